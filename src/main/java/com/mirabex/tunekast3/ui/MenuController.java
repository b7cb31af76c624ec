/*
 * Gives menu controls the shared DataManager as well as the handler.
 */
package com.mirabex.tunekast3.ui;

import com.mirabex.tunekast3.data.DataManager;

public interface MenuController extends UiController {

    DataManager getDataManager();
}
