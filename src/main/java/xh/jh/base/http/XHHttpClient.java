/*
 * Builds a JSON report from a caller's map plus the XHBean values and sends it on one background
 * thread, trying up to count times. A request with localSubmit set that gets no reply is kept in
 * the shared list and resent ahead of whatever is posted next. The setters have to be called
 * before post: post fixes the body at once, but url, count, tag and callback are read later, on
 * the executor thread.
 */
package xh.jh.base.http;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import xh.jh.base.bean.XHBean;
import xh.jh.base.utils.XHDebugUtils;

/**
 * Posts a map as JSON to the ad server. The server answers {"code":0,"msg":"…","data":…}; data is
 * mapped to T. The system property xh.host, where set, replaces the scheme and host of the URL.
 */
public class XHHttpClient<T> {

    // One thread, so requests go out in the order they were posted.
    private static final ExecutorService executor = Executors.newSingleThreadExecutor();
    // setLocalSubmit: requests whose tries all failed, sent once more before the next request.
    // Only the executor thread touches it.
    private static final List<XHHttpClient<?>> localRequests = new ArrayList<>();

    /**
     * Used only as a prefix for log lines.
     */
    private String tag = "";
    private String url;
    /**
     * The number of tries per send. With 0 or less nothing is tried, and the callback gets
     * error(-1, "").
     */
    private int count = 1;
    private boolean localSubmit;
    /**
     * setCallback casts away the type, so nothing checks that the callback takes the T this client
     * maps to.
     */
    private XHHttpCallback<Object> callback;
    private String body;
    private Class<T> clazz;

    public XHHttpClient<T> setTag(String tag) {
        this.tag = tag;
        return this;
    }

    public XHHttpClient<T> setUrl(String url) {
        this.url = url;
        return this;
    }

    public XHHttpClient<T> setCount(int count) {
        this.count = count;
        return this;
    }

    public XHHttpClient<T> setLocalSubmit(boolean localSubmit) {
        this.localSubmit = localSubmit;
        return this;
    }

    @SuppressWarnings("unchecked")
    public XHHttpClient<T> setCallback(XHHttpCallback<?> callback) {
        this.callback = (XHHttpCallback<Object>) callback;
        return this;
    }

    public void post(Map<String, Object> map, Class<T> clazz) {
        // A copy, so the caller's map is not changed.
        HashMap<String, Object> data_map = new HashMap<>(map);
        // The caller's keys win: in XHHttpClientTest a map user_id of u1 beats XHBean.userId
        // "someone". A null bean value is put as a null entry, and Gson's default toJson leaves
        // null entries out of the body.
        data_map.putIfAbsent("package_id", XHBean.package_id);
        data_map.putIfAbsent("channel_package", XHBean.channel_package);
        data_map.putIfAbsent("channel_version", XHBean.channel_version);
        data_map.putIfAbsent("oaid", XHBean.oaid);
        data_map.putIfAbsent("click_id", XHBean.clickId);
        data_map.putIfAbsent("user_id", XHBean.userId);
        // The body is fixed here, so changes to XHBean after post don't reach this request.
        this.body = new Gson().toJson(data_map);
        this.clazz = clazz;
        executor.execute(() -> {
            // Each kept request is resent with keep false: if it fails again it is dropped, not
            // kept. Its callback runs a second time either way, so in XHHttpClientTest the first
            // request sees error -1 and later success.
            while (!localRequests.isEmpty()) {
                localRequests.remove(0).send(false);
            }
            send(localSubmit);
        });
    }

    private void send(boolean keep) {
        String host = System.getProperty("xh.host");
        // The scheme and host before the first slash are replaced and the path is kept. xh.host is
        // read at send time, so it also applies to requests queued before it was set. replaceFirst
        // reads $ and backslashes in host as replacement syntax.
        String target = host == null ? url : url.replaceFirst("^[a-z]+://[^/]+", host);
        XHDebugUtils.i(tag + " 请求:" + target + " " + body);
        JsonObject reply = null;
        String reason = "";
        // Stops at the first try that gives a parsed reply.
        for (int i = 0; i < count && reply == null; i++) {
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(target).openConnection();
                connection.setRequestMethod("POST");
                connection.setConnectTimeout(10000);
                connection.setReadTimeout(10000);
                connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                connection.setDoOutput(true);
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body.getBytes(StandardCharsets.UTF_8));
                }
                // getInputStream throws on an HTTP error status, so such an answer counts as a
                // failed try. A body that is not a JSON object also throws and is tried again.
                try (InputStream in = connection.getInputStream()) {
                    String text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
                    XHDebugUtils.i(tag + " 返回:" + text);
                    reply = JsonParser.parseString(text).getAsJsonObject();
                }
            } catch (Exception e) {
                // Only the last failure's text is kept for the callback.
                reason = e.toString();
                XHDebugUtils.e(tag + " 请求失败:" + reason);
            }
        }
        if (reply == null) {
            if (keep) {
                // Kept before the callback runs, so the request is already queued when error is
                // seen.
                localRequests.add(this);
            }
            callback.error(-1, reason);
        } else if (reply.get("code").getAsInt() == 0) {
            // When data is JSON null the callback gets null; XHHttpClientTest records that as
            // "success".
            callback.success(new Gson().fromJson(reply.get("data"), clazz));
        } else {
            // A reply with a non-zero code is not tried again and is never kept, even with keep
            // set.
            callback.error(reply.get("code").getAsInt(), reply.get("msg").getAsString());
        }
    }
}
