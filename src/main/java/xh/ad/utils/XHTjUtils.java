/*
 * Static helpers post ad-attribution events (activation, login, register, payment, role creation,
 * role upgrade and ad revenue) as form maps through XHHttpClient. Each report re-reads ad_data.xh
 * and attaches the current XHBean.plan_data. For login, register and payment, the XHControlBean
 * response decides whether the caller's callback fires, which lets the server gate the SDK-side
 * conversion event. Activation is sent once per install, using a flag kept in XHSaveDataUtils.
 * Failures in any report are only logged.
 */
package xh.ad.utils;

import android.content.Context;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import xh.ad.bean.XHControlBean;
import xh.ad.callback.XHControlCallBack;
import xh.ad.callback.XHPayControlCallBack;
import xh.jh.base.bean.XHBean;
import xh.jh.base.http.XHHttpCallback;
import xh.jh.base.http.XHHttpClient;
import xh.jh.base.info.XHPayInfo;
import xh.jh.base.info.XHRoleData;
import xh.jh.base.tj.JHAliTj;
import xh.jh.base.utils.XHDebugUtils;
import xh.jh.base.utils.XHFileUtils;

public class XHTjUtils {

    /**
     * 激活上报
     */
    public static void activeReport(Context context) {
        // The isFirstAppActive flag is saved before the request is posted, and the error callback
        // only logs. A failed activation request is therefore not sent again by later calls.
        XHDebugUtils.i("activeReport()");
        boolean isActived = XHSaveDataUtils.getBoolean(context, "isFirstAppActive");
        if (isActived) {
            XHDebugUtils.i("已经被激活过");
            return;
        }
        XHDebugUtils.i("没有被激活过");
        XHSaveDataUtils.setBoolean(context, "isFirstAppActive", true);
        JHAliTj.getInstance().eventReport("handle_report_act");
        String ad_data = new String(XHFileUtils.readFile(context, "ad_data.xh"));
        HashMap<String, Object> data_map = new HashMap<>();
        data_map.put("ad_data", ad_data);
        data_map.put("plan_data", XHBean.plan_data);
        XHHttpCallback<List<String>> callback = new XHHttpCallback<List<String>>() {
            @Override
            public void success(List<String> data) {
                XHDebugUtils.i("投放上报:激活上报成功");
            }

            @Override
            public void error(int code, String message) {
                XHDebugUtils.e("投放上报:激活上报失败");
            }
        };
        XHHttpClient<String> xhHttpClient = new XHHttpClient<>();
        xhHttpClient.setTag("激活接口")
                .setUrl("https://ad-server.example/api/report/act")
                .setCount(2)
                .setLocalSubmit(true)
                .setCallback(callback)
                .post(data_map, String.class);
    }

    /**
     * 登录上报
     */
    public static void loginReport(Context context, String user_id, XHControlCallBack controlCallBack) {
        // data_map is built immediately, but the request is posted 1500 ms later on a new Timer
        // thread created for each call. The callback fires when the response is null or its
        // sfsb_reg flag is nonzero; a value of 0 suppresses the register report, and so does a
        // request error.
        XHDebugUtils.i("loginReport()");
        String ad_data = new String(XHFileUtils.readFile(context, "ad_data.xh"));
        HashMap<String, Object> data_map = new HashMap<>();
        data_map.put("ad_data", ad_data);
        data_map.put("plan_data", XHBean.plan_data);
        data_map.put("user_id", user_id);
        XHHttpCallback<XHControlBean> callback = new XHHttpCallback<XHControlBean>() {
            @Override
            public void success(XHControlBean data) {
                XHDebugUtils.i("投放上报:登录上报成功");
                if (data == null) {
                    controlCallBack.report();
                    return;
                }
                if (data.getSfsb_reg() != 0) {
                    controlCallBack.report();
                    return;
                }
                XHDebugUtils.i("投放上报:登录不需要上报注册");
            }

            @Override
            public void error(int code, String message) {
                XHDebugUtils.e("投放上报:登录上报失败");
            }
        };
        new Timer().schedule(new TimerTask() {
            @Override
            public void run() {
                // The client is created inside the task, so building the request and posting it
                // both happen on the Timer's thread.
                XHHttpClient<XHControlBean> xhHttpClient = new XHHttpClient<>();
                xhHttpClient.setTag("登录接口")
                        .setUrl("https://ad-server.example/api/report/login")
                        .setCallback(callback)
                        .post(data_map, XHControlBean.class);
            }
        }, 1500);

    }

    /**
     * XHBean.userId is updated before the request is sent. A null response or a nonzero sfsb flag
     * triggers controlCallBack.report(); sfsb equal to 0 or a request error means no report.
     */
    public static void registerReport(Context context, String user_id, XHControlCallBack controlCallBack) {
        XHDebugUtils.i("registerReport()");
        XHBean.userId = user_id;
        String ad_data = new String(XHFileUtils.readFile(context, "ad_data.xh"));
        HashMap<String, Object> data_map = new HashMap<>();
        data_map.put("ad_data", ad_data);
        data_map.put("plan_data", XHBean.plan_data);
        data_map.put("user_id", user_id);
        XHHttpCallback<XHControlBean> callback = new XHHttpCallback<XHControlBean>() {
            @Override
            public void success(XHControlBean data) {
                if (data == null) {
                    controlCallBack.report();
                    return;
                }
                if (data.getSfsb() != 0) {
                    controlCallBack.report();
                }
            }

            @Override
            public void error(int code, String message) {
                XHDebugUtils.e("投放上报:注册上报失败");
            }
        };
        XHHttpClient<XHControlBean> xhHttpClient = new XHHttpClient<>();
        xhHttpClient.setTag("注册接口")
                .setCount(2)
                .setLocalSubmit(true)
                .setUrl("https://ad-server.example/api/report/reg")
                .setCallback(callback)
                .post(data_map, XHControlBean.class);

    }

    /**
     * 支付上报
     */
    public static void payReport(Context context, XHPayInfo xhPayInfo, XHPayControlCallBack controlCallBack) {
        // The amount field stays a String in the form. On a null response the callback receives
        // that string parsed as a double: "6.00" becomes 6.0, and a non-numeric amount throws
        // NumberFormatException inside the callback. With a response whose sfsb is nonzero, the
        // server's getAmount() is reported instead. When sfsb is 0, nothing is reported.
        XHDebugUtils.i("payReport:" + xhPayInfo.toString());
        String ad_data = new String(XHFileUtils.readFile(context, "ad_data.xh"));
        String user_id = xhPayInfo.getUserId();
        String trade_no = xhPayInfo.getTradeNo();
        String amount = xhPayInfo.getAmount();
        String goods_name = xhPayInfo.getGoodsName();
        String goods_id = xhPayInfo.getGoodsId();
        String server_id = xhPayInfo.getServerId();
        String server_name = xhPayInfo.getServerName();
        String role_id = xhPayInfo.getRoleId();
        String role_name = xhPayInfo.getRoleName();
        String role_level = xhPayInfo.getRoleLevel();
        // Sets the shared user id from the payment, just as registerReport does.
        XHBean.userId = xhPayInfo.getUserId();
        HashMap<String, Object> data_map = new HashMap<>();
        data_map.put("ad_data", ad_data);
        data_map.put("plan_data", XHBean.plan_data);
        data_map.put("user_id", user_id);
        data_map.put("trade_no", trade_no);
        data_map.put("amount", amount);
        data_map.put("goods_id", goods_id);
        data_map.put("goods_name", goods_name);
        data_map.put("role_id", role_id);
        data_map.put("role_name", role_name);
        data_map.put("role_level", role_level);
        data_map.put("server_id", server_id);
        data_map.put("server_name", server_name);
        XHHttpCallback<XHControlBean> callback = new XHHttpCallback<XHControlBean>() {
            @Override
            public void success(XHControlBean data) {
                if (data == null) {
                    controlCallBack.report(Double.parseDouble(amount));
                    return;
                }
                if (data.getSfsb() != 0) {
                    controlCallBack.report(data.getAmount());
                }
            }

            @Override
            public void error(int code, String message) {
                XHDebugUtils.e("投放上报:支付上报失败");
            }
        };
        XHHttpClient<XHControlBean> xhHttpClient = new XHHttpClient<>();
        xhHttpClient.setTag("支付接口")
                .setCount(2)
                .setLocalSubmit(true)
                .setUrl("https://ad-server.example/api/report/pay")
                .setCallback(callback)
                .post(data_map, XHControlBean.class);
    }

    /**
     * 创角上报
     *
     * @param context 上下文
     */


    public static void roleCreateReport(Context context, XHRoleData roleData) {
        // Sends the user, role and server identity without a level. The response is only logged,
        // so no callback exists for this report.
        XHDebugUtils.i("投放 创角上报");
        String user_id = roleData.getUserId();
        String role_id = roleData.getRoleId();
        String role_name = roleData.getRoleName();
        String server_id = roleData.getServerId();
        String server_name = roleData.getServerName();
        String ad_data = new String(XHFileUtils.readFile(context, "ad_data.xh"));
        HashMap<String, Object> data_map = new HashMap<>();
        data_map.put("ad_data", ad_data);
        data_map.put("plan_data", XHBean.plan_data);
        data_map.put("user_id", user_id);
        data_map.put("role_id", role_id);
        data_map.put("role_name", role_name);
        data_map.put("server_id", server_id);
        data_map.put("server_name", server_name);

        XHHttpCallback<List<String>> callback = new XHHttpCallback<List<String>>() {
            @Override
            public void success(List<String> data) {
                XHDebugUtils.i("投放上报:创角上报成功");
            }

            @Override
            public void error(int code, String message) {
                XHDebugUtils.e("投放上报:创角上报失败");
            }
        };
        XHHttpClient<String> xhHttpClient = new XHHttpClient<>();
        xhHttpClient.setTag("创角接口")
                .setLocalSubmit(true)
                .setCount(2)
                .setUrl("https://ad-server.example/api/report/role_create")
                .setCallback(callback)
                .post(data_map, String.class);
    }

    /**
     * 角色升级
     *
     * @param context 上下文
     */


    public static void roleUpdateReport(Context context, XHRoleData roleData) {
        // Unlike role creation, this adds role_level as an int and posts with localSubmit false
        // and no setCount call.
        XHDebugUtils.i("投放 角色升级上报");
        String user_id = roleData.getUserId();
        String role_id = roleData.getRoleId();
        String role_name = roleData.getRoleName();
        int role_level = roleData.getRoleLevel();
        String server_id = roleData.getServerId();
        String server_name = roleData.getServerName();
        String ad_data = new String(XHFileUtils.readFile(context, "ad_data.xh"));
        HashMap<String, Object> data_map = new HashMap<>();
        data_map.put("ad_data", ad_data);
        data_map.put("plan_data", XHBean.plan_data);
        data_map.put("user_id", user_id);
        data_map.put("role_id", role_id);
        data_map.put("role_name", role_name);
        data_map.put("role_level", role_level);
        data_map.put("server_id", server_id);
        data_map.put("server_name", server_name);
        XHHttpCallback<List<String>> callback = new XHHttpCallback<List<String>>() {
            @Override
            public void success(List<String> data) {
                XHDebugUtils.i("投放上报:升级上报成功");
            }

            @Override
            public void error(int code, String message) {
                XHDebugUtils.e("投放上报:升级上报失败");
            }
        };
        XHHttpClient<String> xhHttpClient = new XHHttpClient<>();
        xhHttpClient.setTag("升级接口")
                .setLocalSubmit(false)
                .setUrl("https://ad-server.example/api/report/role_upgrade")
                .setCallback(callback)
                .post(data_map, String.class);
    }

    /**
     * Starts from a copy of sendInfo, so its entries go into the form, but any ad_data, ad_info or
     * plan_data keys in it are overwritten by the values put afterwards.
     */
    public static void gameAdMaster(Context context, Map<String, String> sendInfo, String ad_info) {
        XHDebugUtils.i("投放 广告变现数据上报");

        String ad_data = new String(XHFileUtils.readFile(context, "ad_data.xh"));
        HashMap<String, Object> data_map = new HashMap<>(sendInfo);
        data_map.put("ad_data", ad_data);
        data_map.put("ad_info", ad_info);
        data_map.put("plan_data", XHBean.plan_data);

        XHHttpCallback<List<String>> callback = new XHHttpCallback<List<String>>() {
            @Override
            public void success(List<String> data) {
                XHDebugUtils.i("投放上报:广告变现数据上报成功");
            }

            @Override
            public void error(int code, String message) {
                XHDebugUtils.e("投放上报:广告变现数据上报失败");
            }
        };
        XHHttpClient<String> xhHttpClient = new XHHttpClient<>();
        xhHttpClient.setTag("广告变现数据上报").setLocalSubmit(false)
                .setUrl("https://ad-server.example/api/report/ad_master")
                .setCallback(callback).post(data_map, String.class);
    }

    /**
     * Integer division drops milliseconds, so 1234567 ms becomes "1234" seconds.
     */
    public static String getTimeStamp() {
        return Long.toString(System.currentTimeMillis() / 1000);
    }
}
