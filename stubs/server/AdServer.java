/*
 * Stand-in for the two ad servers, on 127.0.0.1 (the real ones are not reachable here):
 * - the ad-management server under /ad_management/: app/ad_manage_info?channel&appid&uuid and
 *   app/sdk/ad_ids?appPkgName answer from data/ad_management/<app id>/, 404 for an unknown app;
 *   "workday" is worked out from today's date;
 * - the API ad server under /api/: ad?position&appPkgName&uuid answers one ad from
 *   data/api/<position>.json (an empty batch when there is none), image.png is the ads'
 *   placeholder image, and track/... counts the impression and click URLs called.
 * In the data, ${base} stands for this server's own address.
 * Start: java ... server.AdServer [port]; without one, the port of the manifest's
 * FENVABEX_AD_MANAGEMENT_HOST setting.
 */
package server;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class AdServer implements HttpHandler {

    private static final File DATA = new File("stubs/server/data");
    private static final String EMPTY_BATCH = "{\"ad\":{\"batch_cnt\":0,\"batch_ma\":[]}}";
    private static final Map<String, AtomicInteger> TRACKED = new ConcurrentHashMap<>();
    private static HttpServer sServer;

    private final String mBase;

    private AdServer(int port) {
        mBase = "http://127.0.0.1:" + port;
    }

    /**
     * Starts the server at the port that the manifest's ad-management setting names.
     */
    public static void start() throws IOException {
        String manifest = new String(Files.readAllBytes(new File("src/main/AndroidManifest.xml").toPath()), StandardCharsets.UTF_8);
        Matcher host = Pattern.compile("FENVABEX_AD_MANAGEMENT_HOST\"\\s+android:value=\"http://127\\.0\\.0\\.1:(\\d+)/").matcher(manifest);
        if (!host.find()) {
            throw new IOException("the manifest names no ad-management host on 127.0.0.1");
        }
        start(Integer.parseInt(host.group(1)));
    }

    /**
     * Starts the server once; later calls leave it running.
     */
    public static synchronized void start(int port) throws IOException {
        if (sServer != null) {
            return;
        }
        sServer = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        sServer.createContext("/", new AdServer(port));
        sServer.start();
        System.out.println("AdServer: listening on 127.0.0.1:" + port);
    }

    public static synchronized void stop() {
        if (sServer != null) {
            sServer.stop(0);
            sServer = null;
        }
    }

    /**
     * How often a tracking path (e.g. "/api/track/click/banner") was called.
     */
    public static int trackedCount(String path) {
        AtomicInteger count = TRACKED.get(path);
        return count == null ? 0 : count.get();
    }

    public static void main(String[] args) throws IOException {
        if (args.length > 0) {
            start(Integer.parseInt(args[0]));
        } else {
            start();
        }
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
        System.out.println("AdServer: GET " + exchange.getRequestURI());
        try {
            if (path.equals("/ad_management/app/ad_manage_info")) {
                File file = appFile(query.get("appid"), "ad_manage_info.json");
                ObjectNode json = (ObjectNode) new ObjectMapper().readTree(file);
                DayOfWeek today = LocalDate.now().getDayOfWeek();
                ((ObjectNode) json.get("apiManageInfo")).put("workday",
                        today != DayOfWeek.SATURDAY && today != DayOfWeek.SUNDAY);
                send(exchange, 200, "application/json", json.toString().getBytes(StandardCharsets.UTF_8));
            } else if (path.equals("/ad_management/app/sdk/ad_ids")) {
                send(exchange, 200, "application/json", Files.readAllBytes(appFile(query.get("appPkgName"), "ad_ids.json").toPath()));
            } else if (path.equals("/api/ad")) {
                File file = new File(DATA, "api/" + query.get("position") + ".json");
                String body = file.isFile() ? new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8) : EMPTY_BATCH;
                send(exchange, 200, "application/json", body.replace("${base}", mBase).getBytes(StandardCharsets.UTF_8));
            } else if (path.equals("/api/image.png")) {
                send(exchange, 200, "image/png", Files.readAllBytes(new File(DATA, "api/image.png").toPath()));
            } else if (path.startsWith("/api/track/") || path.startsWith("/api/landing/")) {
                TRACKED.computeIfAbsent(path, k -> new AtomicInteger()).incrementAndGet();
                send(exchange, 200, "text/plain", "ok".getBytes(StandardCharsets.UTF_8));
            } else {
                throw new NotFound();
            }
        } catch (NotFound e) {
            send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        }
    }

    private static File appFile(String app, String name) throws NotFound {
        File file = new File(DATA, "ad_management/" + app + "/" + name);
        if (app == null || app.contains("..") || !file.isFile()) {
            throw new NotFound();
        }
        return file;
    }

    private static Map<String, String> parseQuery(String rawQuery) throws IOException {
        Map<String, String> query = new HashMap<>();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                String[] nameValue = pair.split("=", 2);
                query.put(URLDecoder.decode(nameValue[0], "UTF-8"),
                        nameValue.length > 1 ? URLDecoder.decode(nameValue[1], "UTF-8") : "");
            }
        }
        return query;
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    private static final class NotFound extends IOException {
    }
}
