/*
 * An image view whose drawing is clipped to a rectangle rounded only on the enabled corners.
 */
package com.mirabex.tunekast3.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An image clipped to a rectangle rounded on the enabled corners.
 */
public class RoundedImageView extends ImageView {

    private float radius;
    /**
     * Ordered top-left, top-right, bottom-right, bottom-left. All start false, so no corner is
     * rounded until setCornersEnabled runs.
     */
    private final boolean[] corners = new boolean[4];
    private final float[] radii = new float[8];
    private final Path path = new Path();
    private final RectF bounds = new RectF();

    public RoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRadius(float radius) {
        this.radius = radius;
        invalidate();
    }

    public void setCornersEnabled(boolean topLeft, boolean topRight, boolean bottomRight, boolean bottomLeft) {
        corners[0] = topLeft;
        corners[1] = topRight;
        corners[2] = bottomRight;
        corners[3] = bottomLeft;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (int i = 0; i < 8; i++) {
            // i / 2 maps each x and y pair to its corner. With radius 10 and only the bottom
            // corners on, radii becomes {0,0,0,0,10,10,10,10}.
            radii[i] = corners[i / 2] ? radius : 0;
        }
        bounds.set(0, 0, getWidth(), getHeight());
        path.reset();
        path.addRoundRect(bounds, radii, Path.Direction.CW);
        // Clipping before super.onDraw makes the image itself draw inside the rounded path.
        canvas.clipPath(path);
        super.onDraw(canvas);
    }
}
