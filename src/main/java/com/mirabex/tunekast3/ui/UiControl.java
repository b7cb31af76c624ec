/*
 * The base class of the player's controls. It keeps the owning player and gives empty initialize
 * and setupView hooks that subclasses override.
 */
package com.mirabex.tunekast3.ui;

import android.view.View;

import com.mirabex.tunekast3.utils.calculations.UiCalculations;

import java.util.HashMap;

/**
 * One control of the player's layout. The player calls initialize() and then setupView().
 */
public abstract class UiControl {

    /**
     * Kept as the general type. MenuControl casts it when it needs menu access.
     */
    protected UiController player;

    public UiControl(UiController player, int layoutResId) {
        this.player = player;
    }

    public void initialize() {
    }

    public void setupView(UiCalculations calculations, View topView) {
    }

    public abstract HashMap<String, View> listUsedViews();

    public abstract String getName();
}
