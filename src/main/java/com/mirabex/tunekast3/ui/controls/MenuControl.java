/*
 * Base for controls that need their player as a MenuController. asMenu casts it and throws
 * ClassCastException if it is not one.
 */
package com.mirabex.tunekast3.ui.controls;

import com.mirabex.tunekast3.ui.MenuController;
import com.mirabex.tunekast3.ui.UiControl;
import com.mirabex.tunekast3.ui.UiController;

/**
 * A control whose player is a MenuController.
 */
public abstract class MenuControl extends UiControl {

    public MenuControl(UiController player, int layoutResId) {
        super(player, layoutResId);
    }

    public MenuController asMenu() {
        return (MenuController) player;
    }
}
