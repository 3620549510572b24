// Stand-in for the Axon3d engine's log helper (the engine can't be had here).
package com.garneto.axonlib;

import android.util.Log;

public class LogUtils {
    public static final String TAG = "axon3d";

    public static void d(String msg) {
        Log.d(TAG, msg);
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }
}
