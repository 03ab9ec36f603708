// Stand-in for the ByteDance conversion SDK, which no registry serves here: init only logs.
package com.bytedance.ads.convert;

import android.content.Context;
import android.util.Log;

public class BDConvert {

    private static final BDConvert instance = new BDConvert();

    public static BDConvert getInstance() {
        return instance;
    }

    public void init(Context context) {
        Log.i("BDConvert", "init " + context.getPackageName());
    }
}
