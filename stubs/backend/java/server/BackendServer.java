// Small stand-in for the app's back end, used by tests and the start command.
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;

/**
 * POST /zodiac answers {"zodiac":[...]} from root/zodiac.json, with "${WeekNumber}" there replaced by
 * the posted "dd-MM-yyyy" WeekNumber. GET /<path> serves root/files/<path>.
 */
public class BackendServer {
    private static final DateTimeFormatter WEEK = DateTimeFormatter.ofPattern("dd-MM-yyyy");

    public static HttpServer start(int port, Path root) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", exchange -> {
            try {
                handle(exchange, root.toAbsolutePath().normalize());
            } finally {
                exchange.close();
            }
        });
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        Path root = Paths.get(args.length > 1 ? args[1] : "stubs/backend");
        start(port, root);
        System.out.println("Back end stand-in listening on http://127.0.0.1:" + port + "/ serving " + root.toAbsolutePath());
    }

    private static void handle(HttpExchange exchange, Path root) throws IOException {
        String method = exchange.getRequestMethod();
        String path = exchange.getRequestURI().getPath();
        if (method.equals("POST") && path.equals("/zodiac")) {
            String week = formField(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), "WeekNumber");
            try {
                LocalDate.parse(week == null ? "" : week, WEEK);
            } catch (DateTimeParseException e) {
                send(exchange, 400, "text/plain", "WeekNumber must be a dd-MM-yyyy date".getBytes(StandardCharsets.UTF_8));
                return;
            }
            String signs = Files.readString(root.resolve("zodiac.json")).replace("${WeekNumber}", week);
            send(exchange, 200, "application/json; charset=utf-8", ("{\"zodiac\":" + signs + "}").getBytes(StandardCharsets.UTF_8));
        } else if (method.equals("GET")) {
            Path files = root.resolve("files");
            Path file = files.resolve(path.substring(1)).normalize();
            if (!file.startsWith(files)) {
                send(exchange, 403, "text/plain", "Forbidden".getBytes(StandardCharsets.UTF_8));
            } else if (Files.isRegularFile(file)) {
                String type = URLConnection.guessContentTypeFromName(file.getFileName().toString());
                send(exchange, 200, type == null ? "application/octet-stream" : type, Files.readAllBytes(file));
            } else {
                send(exchange, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
            }
        } else {
            send(exchange, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
        }
    }

    /** The decoded value of a field of an application/x-www-form-urlencoded body, or null. */
    private static String formField(String body, String name) {
        for (String pair : body.split("&")) {
            String[] kv = pair.split("=", 2);
            if (kv.length == 2 && URLDecoder.decode(kv[0], StandardCharsets.UTF_8).equals(name)) {
                return URLDecoder.decode(kv[1], StandardCharsets.UTF_8);
            }
        }
        return null;
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
