// Stand-in for the app's two HTTP hosts (the weather host's /weather/ and the WMS tile host's /service),
// served in-process; the app reaches them through the JVM's http.proxyHost/http.proxyPort.
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class StubServers {

    public final int port;
    private final HttpServer server;
    private final ExecutorService pool;
    private final String oldHost, oldPort;

    private StubServers() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(pool);
        server.createContext("/", this::handle);
        server.start();
        port = server.getAddress().getPort();
        oldHost = System.getProperty("http.proxyHost");
        oldPort = System.getProperty("http.proxyPort");
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port));
    }

    /** Starts both hosts on 127.0.0.1 and points the JVM's HTTP proxy at them. */
    public static StubServers start() throws IOException {
        return new StubServers();
    }

    /** Stops the server and restores the proxy properties it replaced. */
    public void stop() {
        server.stop(0);
        pool.shutdownNow();
        restore("http.proxyHost", oldHost);
        restore("http.proxyPort", oldPort);
    }

    private static void restore(String key, String value) {
        if (value == null) {
            System.clearProperty(key);
        } else {
            System.setProperty(key, value);
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            // Proxy requests carry an absolute URI; getPath() is its path alone.
            String path = exchange.getRequestURI().getPath();
            Map<String, String> q = query(exchange.getRequestURI().getRawQuery());
            if ("/weather/".equals(path)) {
                reply(exchange, 200, "application/json; charset=utf-8", weather(q).getBytes(StandardCharsets.UTF_8));
            } else if ("/service".equals(path)) {
                reply(exchange, 200, "image/png", tile(q));
            } else {
                reply(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            }
        } catch (IllegalArgumentException e) {
            reply(exchange, 400, "text/plain", String.valueOf(e.getMessage()).getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            reply(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            exchange.close();
        }
    }

    private static String weather(Map<String, String> q) {
        if (q.containsKey("time")) {
            return "{\"time\":" + System.currentTimeMillis() / 1000 + "}";
        }
        if (q.containsKey("lat") || q.containsKey("lng")) {
            return Forecasts.json(Long.parseLong(q.get("lat")) / 1e6, Long.parseLong(q.get("lng")) / 1e6,
                    System.currentTimeMillis());
        }
        if (q.containsKey("loc")) {
            StringBuilder sb = new StringBuilder("[");
            for (Cities.City c : Cities.startingWith(q.get("loc"))) {
                sb.append(sb.length() > 1 ? "," : "").append("{\"n\":\"").append(c.name.replace("\\", "\\\\").replace("\"", "\\\""))
                        .append("\",\"la\":").append(Math.round(c.lat * 1e6)).append(",\"ln\":").append(Math.round(c.lng * 1e6)).append('}');
            }
            return sb.append(']').toString();
        }
        throw new IllegalArgumentException("expected time, lat and lng, or loc");
    }

    private static byte[] tile(Map<String, String> q) throws IOException {
        // Only layers and bbox are read, by exact key case; a WMS GetMap also requires request,
        // format, width and height, and WMS parameter names are case-insensitive.
        String layer = q.get("layers");
        if (!Tiles.LAYERS.contains(layer)) {
            throw new IllegalArgumentException("unknown layer: " + layer);
        }
        String[] box = q.containsKey("bbox") ? q.get("bbox").split(",") : new String[0];
        if (box.length != 4) {
            throw new IllegalArgumentException("bbox needs four numbers");
        }
        double[] b = new double[4];
        for (int i = 0; i < 4; i++) {
            b[i] = Double.parseDouble(box[i]);
        }
        return Tiles.png(layer, b[0], b[1], b[2], b[3]);
    }

    /** First value of each key, percent-decoded as UTF-8. */
    private static Map<String, String> query(String raw) throws UnsupportedEncodingException {
        Map<String, String> result = new HashMap<String, String>();
        if (raw == null) {
            return result;
        }
        // Unencoded UTF-8 bytes in the request line arrive as ISO-8859-1 characters.
        if (raw.chars().anyMatch(c -> c > 0x7F) && raw.chars().allMatch(c -> c <= 0xFF)) {
            raw = new String(raw.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            if (!result.containsKey(key)) {
                result.put(key, value);
            }
        }
        return result;
    }

    private static void reply(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }
}
