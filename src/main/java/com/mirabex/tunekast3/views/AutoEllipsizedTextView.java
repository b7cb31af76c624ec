/*
 * A text view that always shows one line and ends cut text with an ellipsis.
 */
package com.mirabex.tunekast3.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * One line of text that ends in an ellipsis when it is cut.
 */
public class AutoEllipsizedTextView extends TextView {

    public AutoEllipsizedTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Applied after super, so these override single-line and ellipsize settings from the
        // layout XML.
        setSingleLine(true);
        setEllipsize(TextUtils.TruncateAt.END);
    }
}
