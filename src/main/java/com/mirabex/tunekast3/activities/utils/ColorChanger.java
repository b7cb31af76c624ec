/*
 * Builds solid-colour backgrounds whose corners are rounded one by one.
 */
package com.mirabex.tunekast3.activities.utils;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;

public class ColorChanger {

    /**
     * A drawable of one colour, rounded with the radius on the enabled corners only.
     */
    public static GradientDrawable buildRoundedDrawable(Context context, float radius, int color, boolean topLeft,
            boolean topRight, boolean bottomRight, boolean bottomLeft) {
        float tl = topLeft ? radius : 0;
        float tr = topRight ? radius : 0;
        float br = bottomRight ? radius : 0;
        float bl = bottomLeft ? radius : 0;
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        // GradientDrawable reads the array as x and y radius pairs for top-left, top-right,
        // bottom-right and bottom-left. With radius 8 and only the top corners on, it gets
        // {8,8,8,8,0,0,0,0}.
        drawable.setCornerRadii(new float[] {tl, tl, tr, tr, br, br, bl, bl});
        return drawable;
    }
}
