/*
 * Bridges the app's install, account, payment and lifecycle events to ByteDance's conversion SDKs:
 * HumeSDK supplies the channel and click id, AppLog and BDConvert are started from the ad_data.xh
 * config, and GameReportHelper sends register and purchase events. login, register and pay pass
 * their reporting to the base class, and the SDK event is sent only when the base class invokes
 * the supplied report callback. State is shared through static XHBean fields (package_id, clickId,
 * oaid) and through mActivity. mActivity is set by oncreateInit, so login, register and pay pass
 * null to checkOaid until oncreateInit has run.
 */
package xh.ad;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.util.Log;

import com.bytedance.ads.convert.BDConvert;
import com.bytedance.applog.AppLog;
import com.bytedance.applog.IOaidObserver;
import com.bytedance.applog.InitConfig;
import com.bytedance.applog.game.GameReportHelper;
import com.bytedance.hume.readapk.HumeSDK;

import java.lang.reflect.Method;

import org.json.JSONException;
import org.json.JSONObject;

import xh.ad.bean.XHRegisterInfo;
import xh.ad.callback.XHControlCallBack;
import xh.ad.callback.XHPayControlCallBack;
import xh.jh.base.bean.XHBean;
import xh.jh.base.info.XHPayInfo;
import xh.jh.base.info.XHRoleData;
import xh.jh.base.utils.XHDebugUtils;
import xh.jh.base.utils.XHFileUtils;
import xh.jh.oaid.OaidUtils;

public class XHADMethod extends XHADBaseMethod implements XHADLifeCycle {

    /**
     * Created lazily by getInstance; later calls return the same object.
     */
    private static XHADMethod mInstance;
    /**
     * Stored by oncreateInit and reused as the Context for checkOaid in login, register and pay.
     */
    private Activity mActivity;

    private XHADMethod() {
    }

    public static XHADMethod getInstance() {
        if (mInstance == null) {
            mInstance = new XHADMethod();
        }
        return mInstance;
    }

    /**
     * Takes the channel embedded by HumeSDK, falling back to initPlanData when it is null or
     * empty. As a side effect, each call also refreshes XHBean.clickId.
     */
    @Override
    public String getPackageId(Context context) {
        XHDebugUtils.i("getPackageId");
        String package_id = HumeSDK.getChannel(context);
        if (TextUtils.isEmpty(package_id)) {
            XHDebugUtils.i("头条包id为空");
            package_id = initPlanData(context);
        }
        XHDebugUtils.i("最终包id=" + package_id);
        XHBean.clickId = getClickId(context);
        return package_id;
    }

    /**
     * Calls HumeSDK's static method named a(Context) through reflection, parses its result as JSON
     * and reads click_id. A missing class or method, a null result or non-JSON text throws, which
     * is caught here, so the method returns "" in those cases. An absent key also gives "" through
     * optString.
     */
    private String getClickId(Context context) {
        String clickId = "";
        try {
            // 通过反射读取HumeSDK内部数据以获取click_id
            Class<?> clazz = Class.forName("com.bytedance.hume.readapk.HumeSDK");
            Method method = clazz.getDeclaredMethod("a", Context.class);
            method.setAccessible(true);
            Object value = method.invoke(null, context);
            JSONObject json = new JSONObject(value.toString());
            clickId = json.optString("click_id");
            XHDebugUtils.i("头条数据 ==> " + value);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return clickId;
    }

    /**
     * super runs first, then the channel fields are filled. getPackageId also sets clickId.
     * checkOaid then starts OAID lookup with the application context.
     */
    @Override
    public void applicationInit(Context context) {
        super.applicationInit(context);
        XHBean.channel_package = "toutiao";
        XHBean.package_id = getPackageId(context);
        XHBean.channel_version = "6.16.9";
        checkOaid(context);
    }

    /**
     * Reads app_id and app_channel from ad_data.xh. If either key is missing, getString throws a
     * JSONException, and BDConvert and AppLog are then not started, yet checkOaid and activeTj
     * still run. BDConvert is initialised before AppLog.init.
     */
    @Override
    public void oncreateInit(Activity activity) {
        XHDebugUtils.i("投放 oncreateInit");
        XHDebugUtils.i("头条SDK初始化");
        mActivity = activity;
        String adData = new String(XHFileUtils.readFile(mActivity, "ad_data.xh"));
        XHDebugUtils.i("投放参数:" + adData);
        try {
            JSONObject jsonObject = new JSONObject(adData);
            String app_id = jsonObject.getString("app_id");
            String app_channel = jsonObject.getString("app_channel");
            InitConfig config = new InitConfig(app_id, app_channel);
            config.setUriConfig(0);
            config.setImeiEnable(false);
            config.setAutoTrackEnabled(true);
            config.setLogEnable(true);
            config.setGaidEnabled(false);
            AppLog.setEncryptAndCompress(true);
            config.setLogger((s, throwable) -> XHDebugUtils.i("头条日志:" + s));
            config.setEnablePlay(true);
            config.setAutoStart(true);
            BDConvert.getInstance().init(mActivity);
            XHDebugUtils.i("头条初始化前：oaid:" + XHBean.oaid);
            AppLog.init(mActivity, config, activity);
        } catch (JSONException e) {
            XHDebugUtils.e("error:" + e.toString());
            e.printStackTrace();
        }
        checkOaid(mActivity);
        activeTj(mActivity);
    }

    /**
     * When the base class asks for a report after login, this sends a register event with method
     * "xh" and success true.
     */
    public void login(Context context, String user_id) {
        Log.d("xh_debug", "投放 login被调用");
        checkOaid(mActivity);
        super.login(context, user_id, new XHControlCallBack() {
            @Override
            public void report() {
                XHDebugUtils.i("投放 登录上报注册:头条注册成功");
                GameReportHelper.onEventRegister("xh", true);
            }
        });
    }

    /**
     * The register event carries the info's own register type and success flag.
     */
    public void register(Context context, XHRegisterInfo xhRegisterInfo) {
        XHDebugUtils.i("投放 register:" + xhRegisterInfo.toString());
        checkOaid(mActivity);
        super.register(context, xhRegisterInfo, new XHControlCallBack() {
            @Override
            public void report() {
                XHDebugUtils.i("投放 register:头条注册成功");
                GameReportHelper.onEventRegister(xhRegisterInfo.getRegisterType(), xhRegisterInfo.isSuccess());
            }
        });
    }

    /**
     * checkOaid runs even when xhPayInfo is null, and the method then returns before any report is
     * made.
     */
    public void pay(XHPayInfo xhPayInfo, String channel) {
        XHDebugUtils.i("投放 pay");
        checkOaid(mActivity);
        if (xhPayInfo == null) {
            XHDebugUtils.e("错误:xhPayInfo为null");
            return;
        }
        super.pay(xhPayInfo, channel, new XHPayControlCallBack() {
            @Override
            public void report(double amount) {
                XHDebugUtils.i("头条支付上报成功:" + xhPayInfo.toString());
                XHDebugUtils.i("返回的money:" + amount);
                // The goods name fills both the type and name arguments, the quantity is 1, and
                // the amount is cast to int, so a reported 6.99 becomes 6.
                GameReportHelper.onEventPurchase(xhPayInfo.getGoodsName(), xhPayInfo.getGoodsName(), xhPayInfo.getGoodsId(), 1, channel, "￥", true, (int) amount);
            }
        });
    }

    /**
     * Acts only while XHBean.oaid is empty, and each such call registers a new observer. When the
     * loaded id is empty, it falls back to OaidUtils with the captured context; otherwise it
     * stores the id in XHBean.oaid for later reports.
     */
    private void checkOaid(Context context) {
        if (TextUtils.isEmpty(XHBean.oaid)) {
            AppLog.setOaidObserver(new IOaidObserver() {
                @Override
                public void onOaidLoaded(Oaid oaid) {
                    if (TextUtils.isEmpty(oaid.id)) {
                        XHDebugUtils.e("头条拿不到");
                        OaidUtils.getOaid(context);
                    } else {
                        XHDebugUtils.i("头条拿到oaid:" + oaid.id);
                        XHBean.oaid = oaid.id;
                    }
                }
            });
        } else {
            XHDebugUtils.i("oaid不为空:" + XHBean.oaid);
        }
    }

    /**
     * Only logs; exit and the lifecycle callbacks below do no SDK work.
     */
    @Override
    public void exit() {
        XHDebugUtils.i("投放 exit");
    }

    @Override
    public void submitRole(XHRoleData xhRoleData) {
        XHDebugUtils.i("投放 submitRole");
        super.submitRole(xhRoleData);
    }

    @Override
    public void logout(Activity activity) {
        super.logout(activity);
        XHDebugUtils.i("投放 logout");
    }

    @Override
    public void onStart(Activity activity) {
        XHDebugUtils.i("投放 onStart");
    }

    @Override
    public void onRestart(Activity activity) {
        XHDebugUtils.i("投放 onRestart");
    }

    @Override
    public void onResume(Activity activity) {
        XHDebugUtils.i("投放 onResume:" + activity.getLocalClassName());
    }

    @Override
    public void onPause(Activity activity) {
        XHDebugUtils.i("投放 onPause:" + activity.getLocalClassName());
    }

    @Override
    public void onStop(Activity activity) {
        XHDebugUtils.i("投放 onStop");
    }

    @Override
    public void onDestroy(Activity activity) {
        XHDebugUtils.i("投放 onDestroy");
    }

    @Override
    public void onNewIntent(Intent intent) {
        XHDebugUtils.i("投放 onNewIntent");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        XHDebugUtils.i("投放 onActivityResult");
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        XHDebugUtils.i("投放 onConfigurationChanged");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        XHDebugUtils.i("投放 onRequestPermissionsResult");
    }
}
