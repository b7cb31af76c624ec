/*
 * Lets controls reach their owner's Handler for work they post.
 */
package com.mirabex.tunekast3.ui;

import android.os.Handler;

/**
 * The player that owns the UI controls.
 */
public interface UiController {

    Handler getHandler();
}
