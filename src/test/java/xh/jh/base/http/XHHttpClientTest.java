/*
 * Tests XHHttpClient directly against AdServer: the body it builds, the mapping of the reply, and
 * the resend of a failed local-submit request. The callback runs on the client's executor thread,
 * so its answers go into a thread-safe list that the test polls.
 */
package xh.jh.base.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;

import org.junit.Test;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import adserver.AdServer;
import xh.ad.AdServerTest;
import xh.ad.bean.XHControlBean;
import xh.jh.base.bean.XHBean;

public class XHHttpClientTest extends AdServerTest {

    private final List<Object> answers = new CopyOnWriteArrayList<>();

    private final XHHttpCallback<Object> callback = new XHHttpCallback<Object>() {
        @Override
        public void success(Object data) {
            // Null data is recorded as "success" so that the list shows which call succeeded.
            answers.add(data == null ? "success" : data);
        }

        @Override
        public void error(int code, String message) {
            answers.add("error " + code);
        }
    };

    @Test
    public void postSendsMapWithBeanFieldsAndMapsReply() {
        XHBean.package_id = "p1";
        XHBean.channel_package = "toutiao";
        XHBean.channel_version = "6.16.9";
        XHBean.oaid = "o1";
        XHBean.clickId = "c1";
        // Overridden by the map's user_id u1, since post adds bean values only for missing keys.
        XHBean.userId = "someone";
        HashMap<String, Object> map = new HashMap<>();
        map.put("user_id", "u1");
        map.put("amount", "6.99");
        new XHHttpClient<XHControlBean>().setUrl("https://ad-server.example/api/report/pay")
                .setCallback(callback).post(map, XHControlBean.class);
        await(() -> answers.size() == 1);

        JsonObject sent = reports("pay").get(0);
        assertEquals("p1", sent.get("package_id").getAsString());
        assertEquals("toutiao", sent.get("channel_package").getAsString());
        assertEquals("6.16.9", sent.get("channel_version").getAsString());
        assertEquals("o1", sent.get("oaid").getAsString());
        assertEquals("c1", sent.get("click_id").getAsString());
        assertEquals("u1", sent.get("user_id").getAsString());
        XHControlBean reply = (XHControlBean) answers.get(0);
        // AdServer answers pay with sfsb 1 and echoes the request's amount.
        assertEquals(1, reply.getSfsb());
        assertEquals(6.99, reply.getAmount(), 0);
    }

    @Test
    public void failedRequestEndsInErrorAndLocalSubmitSendsItFirstLater() throws Exception {
        int port = server.port();
        // With the server stopped both tries fail to connect, which gives error -1 and keeps the
        // request because localSubmit is set.
        server.stop();
        HashMap<String, Object> first = new HashMap<>();
        first.put("n", "1");
        new XHHttpClient<String>().setUrl("https://ad-server.example/api/report/act").setCount(2)
                .setLocalSubmit(true).setCallback(callback).post(first, String.class);
        await(() -> answers.size() == 1);
        assertEquals("error -1", answers.get(0));

        // The same port, since the client's target still points there.
        server = new AdServer(port);
        new XHHttpClient<String>().setUrl("https://ad-server.example/api/report/role_upgrade")
                .setCallback(callback).post(new HashMap<>(), String.class);
        // Three answers: the kept act request is resent first and succeeds, and then role_upgrade
        // succeeds.
        await(() -> answers.size() == 3);

        assertEquals(List.of("error -1", "success", "success"), answers);
        // The failed tries reached no server, so the new one sees only these two, in queue order.
        assertEquals(2, server.requests.size());
        assertTrue(server.requests.get(0).startsWith("/api/report/act {"));
        assertTrue(server.requests.get(1).startsWith("/api/report/role_upgrade {"));
    }
}
