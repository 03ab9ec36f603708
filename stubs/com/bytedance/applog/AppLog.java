// Stand-in for the ByteDance AppLog SDK, which no registry serves here: just what XHADMethod calls.
// The OAID it loads is the system property applog.oaid (empty when unset): an observer set before
// init is told at init, one set after init at once.
package com.bytedance.applog;

import android.app.Activity;
import android.content.Context;

public class AppLog {

    private static IOaidObserver oaidObserver;
    private static boolean started;

    /**
     * Empty in this stub; the real AppLog turns encryption and compression of uploaded events on
     * or off.
     */
    public static void setEncryptAndCompress(boolean enable) {
    }

    public static void init(Context context, InitConfig config, Activity activity) {
        started = true;
        if (config.logger != null) {
            config.logger.log("AppLog init app_id=" + config.appId + " channel=" + config.channel, null);
        }
        loadOaid();
    }

    public static void setOaidObserver(IOaidObserver observer) {
        oaidObserver = observer;
        if (started) {
            loadOaid();
        }
    }

    private static void loadOaid() {
        if (oaidObserver != null) {
            oaidObserver.onOaidLoaded(new IOaidObserver.Oaid(System.getProperty("applog.oaid", "")));
        }
    }
}
