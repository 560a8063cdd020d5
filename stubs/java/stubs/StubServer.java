/*
 * Stand-in for the app's servers, which can't be had here: the web app that serves the movie list
 * and each movie's detail as JSON (MovieApi), and the store page that the version check reads
 * (AppLinks.getPlayStoreUrl). One small HTTP server on loopback, serving from the data files in a
 * folder (stubs/data by default):
 *   /list          movies.json
 *   /detail?id=X   the entry of details.json whose id is X; an unknown id answers an empty body
 *   /store         store.html
 */
package stubs;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

public final class StubServer implements AutoCloseable {
    /** The port the app's URL settings name (the stub.port property, set by the build). */
    public static final int PORT = Integer.getInteger("stub.port", 18766);

    private final HttpServer server;

    public StubServer() throws IOException {
        this(Paths.get("stubs", "data"));
    }

    public StubServer(Path dataDir) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), PORT), 0);
        server.createContext("/list", exchange -> send(exchange, read(dataDir.resolve("movies.json"))));
        server.createContext("/store", exchange -> send(exchange, read(dataDir.resolve("store.html"))));
        server.createContext("/detail", exchange -> {
            String id = queryParameter(exchange, "id");
            String body = "";
            for (JsonElement detail : JsonParser.parseString(read(dataDir.resolve("details.json"))).getAsJsonArray()) {
                if (detail.getAsJsonObject().get("id").getAsString().equals(id)) {
                    body = detail.toString();
                }
            }
            send(exchange, body);
        });
        server.start();
    }

    @Override
    public void close() {
        server.stop(0);
    }

    private static String read(Path file) throws IOException {
        return new String(Files.readAllBytes(file), StandardCharsets.UTF_8);
    }

    private static String queryParameter(HttpExchange exchange, String name) {
        String query = exchange.getRequestURI().getRawQuery();
        if (query != null) {
            for (String pair : query.split("&")) {
                String[] parts = pair.split("=", 2);
                if (parts[0].equals(name)) {
                    return URLDecoder.decode(parts.length > 1 ? parts[1] : "", StandardCharsets.UTF_8);
                }
            }
        }
        return null;
    }

    private static void send(HttpExchange exchange, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(200, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
