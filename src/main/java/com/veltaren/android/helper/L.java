/*
 * Writes debug and error logs under one shared tag. The format overload runs String.format, so
 * L.d("code %d", 3) logs "code 3", and e logs a null exception message as "null".
 */
package com.veltaren.android.helper;

import android.util.Log;

public class L {
    private static final String TAG = "Veltaren";

    public static void d(String message) {
        Log.d(TAG, message);
    }

    public static void d(String format, Object... args) {
        Log.d(TAG, String.format(format, args));
    }

    public static void e(Throwable throwable) {
        Log.e(TAG, String.valueOf(throwable.getMessage()), throwable);
    }
}
