// Stand-in for the ad server, which can't be had here. It takes the reports under /api/report/,
// prints each path and body, and answers {"code":0,"msg":"ok","data":…}:
// login: {"sfsb_reg":1} the first time a user_id logs in, 0 after that;
// reg: {"sfsb":1} the first time a user_id registers, 0 after that;
// pay: {"sfsb":1,"amount":<the request's amount>}; any other report: null.
// Start: java stubs/adserver/AdServer.java PORT
package adserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AdServer {

    /** Each request as its path, a space and its body, in the order they came. */
    public final List<String> requests = Collections.synchronizedList(new ArrayList<>());
    private final Set<String> loggedIn = new HashSet<>();
    private final Set<String> registered = new HashSet<>();
    private final HttpServer server;

    public AdServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/api/report/", this::handle);
        server.start();
    }

    public static void main(String[] args) throws IOException {
        new AdServer(Integer.parseInt(args[0]));
        System.out.println("ad server on http://127.0.0.1:" + args[0]);
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        System.out.println(path + " " + body);
        requests.add(path + " " + body);
        String report = path.substring("/api/report/".length());
        String data = "null";
        if (report.equals("login")) {
            data = "{\"sfsb_reg\":" + (loggedIn.add(field(body, "user_id")) ? 1 : 0) + "}";
        } else if (report.equals("reg")) {
            data = "{\"sfsb\":" + (registered.add(field(body, "user_id")) ? 1 : 0) + "}";
        } else if (report.equals("pay")) {
            data = "{\"sfsb\":1,\"amount\":" + Double.parseDouble(field(body, "amount")) + "}";
        }
        byte[] reply = ("{\"code\":0,\"msg\":\"ok\",\"data\":" + data + "}").getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, reply.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply);
        }
    }

    // A string field of the flat JSON object that XHHttpClient sends.
    private static String field(String body, String name) {
        Matcher matcher = Pattern.compile("\"" + name + "\":\"([^\"]*)\"").matcher(body);
        return matcher.find() ? matcher.group(1) : "";
    }
}
