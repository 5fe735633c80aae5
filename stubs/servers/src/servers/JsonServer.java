/*
 * Part of the stand-ins for servers that can't be reached here: an in-process HTTP server on
 * 127.0.0.1 and a free port, reached through HttpsRedirect under the hosts it replaces.
 */
package servers;

import com.google.gson.JsonElement;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

public abstract class JsonServer implements AutoCloseable {

    private final HttpServer mServer;

    protected JsonServer(String... hosts) throws IOException {
        mServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        mServer.createContext("/", exchange -> {
            try {
                handle(exchange);
            } catch (Exception e) {
                send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
            } finally {
                exchange.close();
            }
        });
        mServer.start();
        for (String host : hosts) {
            HttpsRedirect.route(host, mServer.getAddress().getPort());
        }
    }

    protected abstract void handle(HttpExchange exchange) throws IOException;

    protected static void send(HttpExchange exchange, int status, JsonElement json) throws IOException {
        send(exchange, status, "application/json", json.toString().getBytes(StandardCharsets.UTF_8));
    }

    protected static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    @Override
    public void close() {
        mServer.stop(0);
    }
}
