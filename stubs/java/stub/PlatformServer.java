package stub;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Plain stand-in for the platform server, at the manifest's base_url: answers each ac with
 * stubs/server/AC.json, else a plain success, or with what a test put in answers; forms keeps the
 * last form sent to each ac.
 */
public class PlatformServer {
    public static final Map<String, String> answers = new ConcurrentHashMap<>();
    public static final Map<String, String> forms = new ConcurrentHashMap<>();
    private static HttpServer server;

    public static synchronized void start() throws IOException {
        if (server != null) {
            return;
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 18452), 0);
        server.createContext("/", exchange -> {
            String ac = exchange.getRequestURI().getQuery().replaceAll(".*ac=", "");
            forms.put(ac, new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            Path file = Paths.get("stubs/server", ac + ".json");
            String answer = answers.getOrDefault(ac, Files.exists(file)
                    ? Files.readString(file) : "{\"status\":\"200\",\"msg\":\"成功\",\"data\":{}}");
            byte[] body = answer.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
    }
}
