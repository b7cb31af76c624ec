/*
 * Gives views the theme colour from resources, that colour at a chosen opacity, and a font for a
 * style.
 */
package com.mirabex.tunekast3.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;

import com.mirabex.tunekast3.R;

/**
 * The app's theme colour and font.
 */
public class UiManager {

    private final Context context;

    public UiManager(Context context) {
        this.context = context;
    }

    public int getThemeColor() {
        return context.getColor(R.color.theme_color);
    }

    /**
     * The theme colour at the given opacity, 0 to 100 percent.
     */
    public int asColor(int percent) {
        int color = getThemeColor();
        // Integer division sets the alpha. For example, 50 percent gives 50*255/100 = 127, and 100
        // gives 255.
        return Color.argb(percent * 255 / 100, Color.red(color), Color.green(color), Color.blue(color));
    }

    public Typeface getCustomFont(int style) {
        // Returns the platform's default typeface for the style, such as Typeface.BOLD.
        return Typeface.defaultFromStyle(style);
    }
}
