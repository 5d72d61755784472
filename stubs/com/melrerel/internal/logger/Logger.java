// Stands in for the push SDK's logger (not served): lines go to android.util.Log.
package com.melrerel.internal.logger;

import android.util.Log;

import java.util.Arrays;

public class Logger {
    private static final String TAG = "Melrerel";

    public void d(String message, Object... args) {
        Log.d(TAG, message + (args.length > 0 ? " " + Arrays.toString(args) : ""));
    }

    public void i(String message) {
        Log.i(TAG, message);
    }

    public void e(String message) {
        Log.e(TAG, message);
    }

    public void e(Throwable error, Object... args) {
        Log.e(TAG, Arrays.toString(args), error);
    }
}
