/*
 * Starts another activity of this app for a result, setting the target class on the intent the
 * caller passes in.
 */
package com.mirabex.tunekast3.utils;

import android.app.Activity;
import android.content.Intent;

public class MirabexAppUtils {

    public static void openActivityForResult(Activity activity, Class<?> activityClass, Intent intent, int requestCode) {
        // Changes the caller's intent in place, so the explicit class replaces any component it
        // held.
        intent.setClass(activity, activityClass);
        activity.startActivityForResult(intent, requestCode);
    }
}
