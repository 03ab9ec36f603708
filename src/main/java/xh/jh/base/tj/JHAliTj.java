/*
 * Sends a named event to the event endpoint and only logs the outcome. The instance holds no
 * state, and each call builds a new XHHttpClient with the default single try and no local submit,
 * so an event that fails is logged and not sent again. Because the client queues it behind all
 * earlier posts, AdServerTest.settle uses an event to wait for them.
 */
package xh.jh.base.tj;

import java.util.HashMap;

import xh.jh.base.http.XHHttpCallback;
import xh.jh.base.http.XHHttpClient;
import xh.jh.base.utils.XHDebugUtils;

public class JHAliTj {

    private static JHAliTj mInstance;

    public static JHAliTj getInstance() {
        if (mInstance == null) {
            mInstance = new JHAliTj();
        }
        return mInstance;
    }

    public void eventReport(String event) {
        XHDebugUtils.i("事件上报:" + event);
        HashMap<String, Object> data_map = new HashMap<>();
        // The map holds only the event name; post adds the XHBean fields.
        data_map.put("event", event);
        XHHttpCallback<String> callback = new XHHttpCallback<String>() {
            @Override
            public void success(String data) {
                XHDebugUtils.i("事件上报成功:" + event);
            }

            @Override
            public void error(int code, String message) {
                XHDebugUtils.e("事件上报失败:" + event + " " + message);
            }
        };
        XHHttpClient<String> xhHttpClient = new XHHttpClient<>();
        xhHttpClient.setTag("事件接口")
                .setUrl("https://ad-server.example/api/report/event")
                .setCallback(callback)
                .post(data_map, String.class);
    }
}
