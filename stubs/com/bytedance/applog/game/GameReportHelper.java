// Stand-in for the ByteDance AppLog SDK's game events, which no registry serves here: the real
// ones go to the ad platform; this one logs each event with its arguments under its own tag.
package com.bytedance.applog.game;

import android.util.Log;

public class GameReportHelper {

    private static final String TAG = "GameReportHelper";

    public static void onEventRegister(String type, boolean isSuccess) {
        Log.i(TAG, "onEventRegister " + type + "," + isSuccess);
    }

    public static void onEventPurchase(String type, String name, String id, int num, String channel,
                                       String currency, boolean isSuccess, int amount) {
        Log.i(TAG, "onEventPurchase " + type + "," + name + "," + id + "," + num + "," + channel + ","
                + currency + "," + isSuccess + "," + amount);
    }
}
