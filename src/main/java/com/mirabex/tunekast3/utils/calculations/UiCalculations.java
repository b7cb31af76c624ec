/*
 * Scales sizes from a 360 by 640 dp design to the current screen. It reads pixel dimens from
 * resources and multiplies them by the ratio of the screen's dp width or height to the design's.
 * Callers give either a dimen id or a view id that shares a dimen's name.
 */
package com.mirabex.tunekast3.utils.calculations;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

import com.mirabex.tunekast3.R;

/**
 * Scales the design sizes, made for a 360 x 640 dp screen, to this screen.
 */
public class UiCalculations {

    private final Resources resources;
    private final String packageName;
    private final int screenWidth;
    private final float widthScale;
    private final float heightScale;

    public UiCalculations(Context context) {
        resources = context.getResources();
        packageName = context.getPackageName();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        screenWidth = metrics.widthPixels;
        // For example, a screen 1440 px wide at density 3.5 is about 411.4 dp wide, so widthScale
        // is about 1.143. On a 1080 px screen at density 3 it is exactly 1.0.
        widthScale = metrics.widthPixels / metrics.density / 360f;
        heightScale = metrics.heightPixels / metrics.density / 640f;
    }

    public float dimen(int dimenResId) {
        // getDimension already returns pixels for this density, so this is design pixels times the
        // width ratio.
        return resources.getDimension(dimenResId) * widthScale;
    }

    public int dimenInPixels(int dimenResId) {
        return Math.round(dimen(dimenResId));
    }

    public float scaledHeightDimen(int dimenResId) {
        return resources.getDimension(dimenResId) * heightScale;
    }

    /**
     * The size of the dimen that has the name of the given id, scaled by the height or the width.
     */
    public int get(int calcId, CalculationTypes type) {
        // Maps an id to the dimen with the same entry name. If there is no such dimen,
        // getIdentifier gives 0 and getDimension then throws Resources.NotFoundException.
        int dimenResId = resources.getIdentifier(resources.getResourceEntryName(calcId), "dimen", packageName);
        // The cast drops the fraction, unlike dimenInPixels, which rounds.
        return (int) (type == CalculationTypes.Height ? scaledHeightDimen(dimenResId) : dimen(dimenResId));
    }

    public int getScreenWidth() {
        return screenWidth;
    }

    /**
     * The left margin id sets the view's left margin; any other id sets its width and height.
     */
    public void setup(int calcId, View view) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // The view's layout params must be MarginLayoutParams for this id, or the cast throws.
        if (calcId == R.id.ui_main_player_button_left_margin) {
            ((ViewGroup.MarginLayoutParams) params).leftMargin = get(calcId, CalculationTypes.Width);
        } else {
            // Any other id makes the view square, using the height scale for both sides.
            params.width = get(calcId, CalculationTypes.Height);
            params.height = params.width;
        }
        view.setLayoutParams(params);
    }
}
