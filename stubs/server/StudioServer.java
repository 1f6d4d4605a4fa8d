package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

/**
 * Stand-in for the studio's server behind R.string.baseURL, on this machine at port 8765.
 * POST /getapp with form field "package" answers {"banner":{"package":"..."}} with the first of
 * the studio's apps in stubs/server/apps.txt that is not the asking one, or {} when there is none.
 * Start: java stubs/server/StudioServer.java
 */
public class StudioServer {

    public static final int PORT = 8765;

    public static void main(String[] args) throws IOException {
        start(Paths.get("stubs/server/apps.txt"));
    }

    public static HttpServer start(final Path apps) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
        server.createContext("/getapp", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                String asking = null;
                String form = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
                for (String field : form.split("&")) {
                    String[] pair = field.split("=", 2);
                    if (pair.length == 2 && pair[0].equals("package")) {
                        asking = URLDecoder.decode(pair[1], StandardCharsets.UTF_8);
                    }
                }
                String answer = "{}";
                for (String app : Files.readAllLines(apps, StandardCharsets.UTF_8)) {
                    if (!app.isBlank() && !app.trim().equals(asking)) {
                        answer = "{\"banner\":{\"package\":\"" + app.trim() + "\"}}";
                        break;
                    }
                }
                byte[] body = answer.getBytes(StandardCharsets.UTF_8);
                exchange.getResponseHeaders().set("Content-Type", "application/json");
                exchange.sendResponseHeaders(200, body.length);
                OutputStream out = exchange.getResponseBody();
                out.write(body);
                out.close();
            }
        });
        server.start();
        return server;
    }
}
