/*
 * Wraps android.util.Log under the single tag xh_debug, which the tests read back through
 * ShadowLog.
 */
package xh.jh.base.utils;

import android.util.Log;

public class XHDebugUtils {

    private static final String TAG = "xh_debug";

    public static void i(String msg) {
        Log.i(TAG, msg);
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }
}
