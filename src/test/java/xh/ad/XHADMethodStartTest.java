/*
 * Checks XHADMethod's startup against AdServer: where the package id and click id come from, that
 * activation is reported once, and where the OAID comes from. The tests feed values in through the
 * system properties hume.data, applog.oaid and device.oaid, and clearDevice removes them so they
 * don't reach the next test.
 */
package xh.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

import xh.jh.base.bean.XHBean;

public class XHADMethodStartTest extends AdServerTest {

    private final XHADMethod method = XHADMethod.getInstance();

    @After
    public void clearDevice() {
        System.clearProperty("hume.data");
        System.clearProperty("applog.oaid");
        System.clearProperty("device.oaid");
    }

    @Test
    public void applicationInitTakesPackageIdFromChannelElsePlanData() {
        System.setProperty("hume.data", "{\"channel\":\"tt_7\",\"click_id\":\"ck_9\"}");
        // With hume.data set, the channel from it is expected as the package id and its click_id
        // as clickId.
        method.applicationInit(app);
        assertEquals("toutiao", XHBean.channel_package);
        assertEquals("tt_7", XHBean.package_id);
        assertEquals("ck_9", XHBean.clickId);

        System.clearProperty("hume.data");
        // Without hume.data, package_id is expected from the plan data and clickId to be "", not
        // null.
        method.applicationInit(app);
        assertEquals("10001", XHBean.package_id);
        assertEquals("", XHBean.clickId);
        assertTrue(XHBean.plan_data.contains("\"package_id\": \"10001\""));
    }

    @Test
    public void oncreateInitStartsAppLogAndReportsActivationOnce() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        method.applicationInit(app);
        method.oncreateInit(activity);
        // A second call is expected not to report activation again.
        method.oncreateInit(activity);
        settle();

        assertTrue(ShadowLog.getLogsForTag("xh_debug").stream()
                .anyMatch(log -> log.msg.equals("头条日志:AppLog init app_id=218888 channel=toutiao")));
        assertEquals(1, reports("act").size());
        // The handle_report_act event is expected to come before settle's own event.
        assertEquals("handle_report_act", reports("event").get(0).get("event").getAsString());
    }

    @Test
    public void oaidComesFromAppLogElseFromDevice() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        System.setProperty("applog.oaid", "applog-1");
        method.applicationInit(app);
        method.oncreateInit(activity);
        // Checked right after the call with no wait, so the OAID is expected to be set by the time
        // oncreateInit returns.
        assertEquals("applog-1", XHBean.oaid);

        // Reset so the next assertion can't pass on the value left from the first call.
        XHBean.oaid = null;
        System.clearProperty("applog.oaid");
        System.setProperty("device.oaid", "device-1");
        method.oncreateInit(activity);
        assertEquals("device-1", XHBean.oaid);
    }
}
