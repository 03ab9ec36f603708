/*
 * Asks MdidSdkHelper for the device's OAID and stores it from the listener.
 */
package xh.jh.oaid;

import android.content.Context;
import android.text.TextUtils;

import com.bun.miitmdid.core.MdidSdkHelper;

import xh.jh.base.bean.XHBean;
import xh.jh.base.utils.XHDebugUtils;

/**
 * Reads the OAID from the device's identifier service into XHBean.oaid.
 */
public class OaidUtils {

    public static void getOaid(Context context) {
        // With no Context the SDK is never asked, and XHBean.oaid keeps whatever value it had.
        if (context == null) {
            XHDebugUtils.e("获取oaid失败:context为空");
            return;
        }
        MdidSdkHelper.InitSdk(context, true, (isSupport, supplier) -> {
            // Unsupported devices, a null supplier and an empty OAID all leave XHBean.oaid
            // unchanged rather than clearing it.
            if (isSupport && supplier != null && !TextUtils.isEmpty(supplier.getOAID())) {
                XHBean.oaid = supplier.getOAID();
                XHDebugUtils.i("设备oaid:" + XHBean.oaid);
            } else {
                XHDebugUtils.e("设备不支持oaid");
            }
        });
    }
}
