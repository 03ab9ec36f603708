/*
 * Subclasses supply the package id, the Activity-time setup and exit, and the shared methods hand
 * each game event to XHTjUtils. applicationInit has to run before pay or submitRole, since both
 * pass mContext, which is null until then. initPlanData and logout change XHBean fields that every
 * later report reads.
 */
package xh.ad;

import android.app.Activity;
import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import xh.ad.bean.XHRegisterInfo;
import xh.ad.callback.XHControlCallBack;
import xh.ad.callback.XHPayControlCallBack;
import xh.ad.utils.XHTjUtils;
import xh.jh.base.bean.XHBean;
import xh.jh.base.info.XHPayInfo;
import xh.jh.base.info.XHRoleData;
import xh.jh.base.utils.XHDebugUtils;
import xh.jh.base.utils.XHFileUtils;

/**
 * What every channel adapter shares: the reports to the ad server. The Context from
 * applicationInit serves the calls that get none.
 */
public abstract class XHADBaseMethod {

    /**
     * Set only by applicationInit; nothing here clears it.
     */
    protected Context mContext;

    public void applicationInit(Context context) {
        mContext = context;
    }

    public abstract String getPackageId(Context context);

    public abstract void oncreateInit(Activity activity);

    public abstract void exit();

    /**
     * Reads plan_data.xh into XHBean.plan_data and returns its package_id.
     */
    protected String initPlanData(Context context) {
        // readFile gives an empty array on any read failure, so plan_data becomes an empty string,
        // never null.
        XHBean.plan_data = new String(XHFileUtils.readFile(context, "plan_data.xh"));
        XHDebugUtils.i("plan_data:" + XHBean.plan_data);
        try {
            // An empty or malformed plan_data, or one with no package_id, throws JSONException
            // here, so the method returns "" instead of failing.
            return new JSONObject(XHBean.plan_data).getString("package_id");
        } catch (JSONException e) {
            XHDebugUtils.e("plan_data错误:" + e);
            return "";
        }
    }

    protected void activeTj(Context context) {
        XHTjUtils.activeReport(context);
    }

    public void login(Context context, String user_id, XHControlCallBack controlCallBack) {
        XHTjUtils.loginReport(context, user_id, controlCallBack);
    }

    public void register(Context context, XHRegisterInfo xhRegisterInfo, XHControlCallBack controlCallBack) {
        // Only the user id goes on from here; registerType and success are not passed.
        XHTjUtils.registerReport(context, xhRegisterInfo.getUserId(), controlCallBack);
    }

    public void pay(XHPayInfo xhPayInfo, String channel, XHPayControlCallBack controlCallBack) {
        XHTjUtils.payReport(mContext, xhPayInfo, controlCallBack);
    }

    public void submitRole(XHRoleData xhRoleData) {
        // Any other type, including 0 on a new XHRoleData, reports nothing.
        if (xhRoleData.getType() == XHRoleData.TYPE_CREATE_ROLE) {
            XHTjUtils.roleCreateReport(mContext, xhRoleData);
        } else if (xhRoleData.getType() == XHRoleData.TYPE_LEVEL_UP) {
            XHTjUtils.roleUpdateReport(mContext, xhRoleData);
        }
    }

    public void logout(Activity activity) {
        // Reports posted earlier keep the user id their body was built with, and reports posted
        // after this go out without user_id.
        XHBean.userId = null;
    }
}
