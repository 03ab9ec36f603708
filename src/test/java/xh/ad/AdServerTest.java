/*
 * Each test gets a fresh AdServer and cleared XHBean fields. reports reads back what arrived,
 * await polls a condition, and settle waits until everything posted so far has been sent. After
 * each test it settles before stopping the server.
 */
package xh.ad;

import static org.junit.Assert.fail;

import android.app.Application;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import adserver.AdServer;
import xh.jh.base.bean.XHBean;
import xh.jh.base.tj.JHAliTj;

/**
 * Runs each test against its own ad-server stand-in on this machine, pointed at by xh.host.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AdServerTest {

    protected AdServer server;
    protected Application app;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port, which port() then reads back.
        server = new AdServer(0);
        System.setProperty("xh.host", "http://127.0.0.1:" + server.port());
        app = RuntimeEnvironment.getApplication();
        // channel_package and channel_version are not reset and carry over between tests.
        XHBean.clickId = XHBean.package_id = XHBean.oaid = XHBean.plan_data = XHBean.userId = null;
    }

    @After
    public void stopServer() {
        // xh.host is read at send time, so a request still queued would otherwise go to the next
        // test's server or fail.
        settle();
        server.stop();
        System.clearProperty("xh.host");
    }

    /** The bodies that reached /api/report/NAME, in order. */
    protected List<JsonObject> reports(String name) {
        List<JsonObject> bodies = new ArrayList<>();
        // Iterating a synchronized list needs its lock, since the server thread may be adding to
        // it.
        synchronized (server.requests) {
            for (String request : server.requests) {
                if (request.startsWith("/api/report/" + name + " ")) {
                    // The path has no space, so everything after the first space is the JSON body.
                    bodies.add(JsonParser.parseString(request.substring(request.indexOf(' ') + 1)).getAsJsonObject());
                }
            }
        }
        return bodies;
    }

    protected static void await(BooleanSupplier condition) {
        // Polls every 20 ms and fails the test after 10 seconds.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Requests go out one at a time: once this event arrives, those posted before it are done. */
    protected void settle() {
        // Counts the settle events already seen, so settle still works when it is called twice in
        // one test, as stopServer does after a test's own settle.
        long settled = settles();
        // Goes through the same single-thread executor, so its arrival means every earlier post
        // has been sent and its callback has run.
        JHAliTj.getInstance().eventReport("settle");
        await(() -> settles() > settled);
    }

    private long settles() {
        return reports("event").stream().filter(body -> body.get("event").getAsString().equals("settle")).count();
    }
}
