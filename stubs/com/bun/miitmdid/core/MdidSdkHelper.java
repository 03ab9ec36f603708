// Stand-in for the MSA device identifier SDK (the OAID service), which no registry serves here.
// The device's OAID is the system property device.oaid; unset, the device is unsupported.
package com.bun.miitmdid.core;

import android.content.Context;

import com.bun.miitmdid.interfaces.IIdentifierListener;

public class MdidSdkHelper {

    /**
     * Returns nothing here, while the real InitSdk returns an int status code.
     */
    public static void InitSdk(Context context, boolean isLogOn, IIdentifierListener listener) {
        String oaid = System.getProperty("device.oaid");
        listener.OnSupport(oaid != null, oaid == null ? null : () -> oaid);
    }
}
