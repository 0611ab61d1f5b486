package server;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the push server and the network check address, on 127.0.0.1 (stubs/hosts points
 * their names here). Port 8888 keeps each registration posted to the push callback and answers 200,
 * or 400 without a device token; port 80 answers /generate_204 with 204 and an empty body.
 */
public class StandInServer {
    public static final List<Map<String, String>> registrations = new CopyOnWriteArrayList<>();
    private static HttpServer push;
    private static HttpServer check;

    public static void start() throws IOException {
        push = HttpServer.create(new InetSocketAddress("127.0.0.1", 8888), 0);
        push.createContext("/serverpush_android_app_callback.php", exchange -> {
            Map<String, String> form = new HashMap<>();
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            for (String pair : body.split("&")) {
                String[] keyValue = pair.split("=", 2);
                form.put(keyValue[0], keyValue.length > 1 ? URLDecoder.decode(keyValue[1], StandardCharsets.UTF_8) : "");
            }
            boolean hasToken = !form.getOrDefault("deviceToken", "").isEmpty();
            if (hasToken) {
                registrations.add(form);
            }
            exchange.sendResponseHeaders(hasToken ? 200 : 400, -1);
            exchange.close();
        });
        check = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
        check.createContext("/generate_204", exchange -> {
            exchange.getResponseHeaders().set("Content-Length", "0");
            exchange.sendResponseHeaders(204, -1);
            exchange.close();
        });
        push.start();
        check.start();
    }

    public static void stop() {
        if (push != null) {
            push.stop(0);
            check.stop(0);
            push = null;
        }
    }
}
