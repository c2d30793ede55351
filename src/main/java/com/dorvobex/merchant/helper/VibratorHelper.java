/*
 * Static wrappers around the system Vibrator service for either a single timed buzz or a pattern.
 */
package com.dorvobex.merchant.helper;

import android.app.Activity;
import android.app.Service;
import android.os.Vibrator;

public class VibratorHelper {

    public static void vibrate(Activity activity, long milliseconds) {
        Vibrator vib = (Vibrator) activity.getSystemService(Service.VIBRATOR_SERVICE);
        vib.vibrate(milliseconds);
    }

    public static void vibrate(Activity activity, long[] pattern, boolean isRepeat) {
        Vibrator vib = (Vibrator) activity.getSystemService(Service.VIBRATOR_SERVICE);
        // Repeat index 1 loops the pattern from its second element onward; -1 plays it once.
        vib.vibrate(pattern, isRepeat ? 1 : -1);
    }

}
