/*
 * Keeps boolean flags in the private SharedPreferences file xh_ad_data; a key that was never set
 * reads as false.
 */
package xh.ad.utils;

import android.content.Context;

public class XHSaveDataUtils {

    private static final String NAME = "xh_ad_data";

    public static boolean getBoolean(Context context, String key) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE).getBoolean(key, false);
    }

    public static void setBoolean(Context context, String key, boolean value) {
        // apply writes to disk in the background, but a getBoolean that follows already sees the
        // new value.
        context.getSharedPreferences(NAME, Context.MODE_PRIVATE).edit().putBoolean(key, value).apply();
    }
}
