// Stand-in for the ByteDance Hume SDK, which no registry serves here. The channel data that the
// real SDK reads from the APK comes from the system property hume.data, JSON text such as
// {"channel":"…","click_id":"…"}.
package com.bytedance.hume.readapk;

import android.content.Context;

import org.json.JSONObject;

public class HumeSDK {

    public static String getChannel(Context context) {
        try {
            return new JSONObject(a(context)).optString("channel");
        } catch (Exception e) {
            return "";
        }
    }

    // XHADMethod reads this by reflection for the click id.
    private static String a(Context context) {
        return System.getProperty("hume.data");
    }
}
