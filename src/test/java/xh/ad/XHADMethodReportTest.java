/*
 * Drives XHADMethod's report calls against AdServer and checks both the bodies the server got and
 * what reached the ad platform, read from the GameReportHelper log tag. Most tests post several
 * calls and then settle, so the assertions see every reply handled. AdServer's answers decide the
 * outcomes: sfsb_reg and sfsb are 1 only the first time a user_id logs in or registers.
 */
package xh.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

import java.util.HashMap;
import java.util.List;
import java.util.stream.Collectors;

import xh.ad.bean.XHRegisterInfo;
import xh.ad.utils.XHTjUtils;
import xh.jh.base.bean.XHBean;
import xh.jh.base.info.XHPayInfo;
import xh.jh.base.info.XHRoleData;

public class XHADMethodReportTest extends AdServerTest {

    /**
     * getInstance is shared by all tests, so init calls applicationInit again before each one.
     */
    private final XHADMethod method = XHADMethod.getInstance();

    @Before
    public void init() {
        method.applicationInit(app);
    }

    /** What reached the ad platform. */
    private static List<String> adEvents() {
        // Each entry is the message of one log line under that tag.
        return ShadowLog.getLogsForTag("GameReportHelper").stream().map(log -> log.msg).collect(Collectors.toList());
    }

    private XHPayInfo payInfo() {
        XHPayInfo info = new XHPayInfo();
        info.setUserId("u3");
        // AdServer echoes this amount in its pay reply, and the test expects the purchase event to
        // end in 6.
        info.setAmount("6.99");
        info.setGoodsName("钻石");
        info.setGoodsId("g1");
        return info;
    }

    @Test
    public void firstLoginOfUserReportsRegister() {
        method.login(app, "u1");
        // AdServer answers the first login of u1 with sfsb_reg 1, and the test expects one
        // register event with type xh and true.
        await(() -> adEvents().size() == 1);
        assertEquals("onEventRegister xh,true", adEvents().get(0));

        method.login(app, "u1");
        // The second login is answered with sfsb_reg 0. Waiting for both bodies and then settling
        // makes sure its reply has been handled before the count is checked.
        await(() -> reports("login").size() == 2);
        settle();
        assertEquals(1, adEvents().size());
    }

    @Test
    public void registerPassesTypeAndSuccessOncePerUser() {
        XHRegisterInfo info = new XHRegisterInfo();
        info.setUserId("u2");
        info.setRegisterType("phone");
        info.setSuccess(false);
        method.register(app, info);
        // The same user twice: sfsb is 1 and then 0, so one event is expected, and it carries the
        // info's own type and success.
        method.register(app, info);
        settle();

        assertEquals(List.of("onEventRegister phone,false"), adEvents());
    }

    @Test
    public void payReportsServerAmountAndNullPaysNothing() {
        // Expected to send nothing: only the second call gives a pay body.
        method.pay(null, "alipay");
        method.pay(payInfo(), "alipay");
        settle();

        assertEquals(List.of("onEventPurchase 钻石,钻石,g1,1,alipay,￥,true,6"), adEvents());
        assertEquals(1, reports("pay").size());
    }

    @Test
    public void submitRoleSendsEachKindToItsEndpoint() {
        XHRoleData role = new XHRoleData();
        role.setUserId("u4");
        role.setRoleId("r1");
        role.setRoleName("剑客");
        role.setServerId("s1");
        role.setType(XHRoleData.TYPE_CREATE_ROLE);
        method.submitRole(role);
        role.setRoleLevel(30);
        role.setType(XHRoleData.TYPE_LEVEL_UP);
        // The level is set only before the level-up, so the role_create body is not expected to
        // carry 30.
        method.submitRole(role);
        settle();

        JsonObject created = reports("role_create").get(0);
        assertEquals("r1", created.get("role_id").getAsString());
        assertEquals("剑客", created.get("role_name").getAsString());
        JsonObject upgraded = reports("role_upgrade").get(0);
        assertEquals("u4", upgraded.get("user_id").getAsString());
        assertEquals(30, upgraded.get("role_level").getAsInt());
    }

    @Test
    public void gameAdMasterSetsItsOwnKeysOverTheCallers() {
        HashMap<String, String> sendInfo = new HashMap<>();
        sendInfo.put("ad_data", "mine");
        sendInfo.put("ad_info", "mine");
        sendInfo.put("plan_data", "mine");
        sendInfo.put("ecpm", "12.5");
        // The caller's ad_data, ad_info and plan_data are expected to be replaced, and ecpm to
        // pass through as given.
        XHTjUtils.gameAdMaster(app, sendInfo, "banner");
        settle();

        JsonObject sent = reports("ad_master").get(0);
        assertEquals("{\"app_id\": \"218888\", \"app_channel\": \"toutiao\"}\n", sent.get("ad_data").getAsString());
        assertEquals("banner", sent.get("ad_info").getAsString());
        // init's applicationInit has filled XHBean.plan_data from the asset, and the body is
        // expected to carry it.
        assertEquals(XHBean.plan_data, sent.get("plan_data").getAsString());
        assertEquals("12.5", sent.get("ecpm").getAsString());
    }

    @Test
    public void logoutClearsTheUserThatPayStored() {
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        // The test expects pay to store u3 as XHBean.userId.
        method.pay(payInfo(), "alipay");
        XHTjUtils.gameAdMaster(app, new HashMap<>(), "before");
        method.logout(activity);
        // Posted after logout, so its body is built with a null user id, and Gson leaves that key
        // out.
        XHTjUtils.gameAdMaster(app, new HashMap<>(), "after");
        settle();

        // The first body was built before logout, so it keeps u3 even though the request may go
        // out after logout ran.
        assertEquals("u3", reports("ad_master").get(0).get("user_id").getAsString());
        assertFalse(reports("ad_master").get(1).has("user_id"));
    }
}
