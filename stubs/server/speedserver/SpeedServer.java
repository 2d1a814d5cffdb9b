// Stand-in for the speed-test servers the app talks to (no such service is reachable here): a small
// HTTP server on this machine's loopback interface. GET /servers lists three entries that all point
// back at it, GET /download?size=N streams N bytes (default 50 MB), POST /upload reads and discards
// the body and answers with its byte count.
// Start: java stubs/server/speedserver/SpeedServer.java [port]   (default port 8080)
package speedserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.Locale;
import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class SpeedServer {
    public static final int DEFAULT_PORT = 8080;
    private static final long DEFAULT_DOWNLOAD_SIZE = 50L * 1024 * 1024;
    private static final int CHUNK_SIZE = 64 * 1024;

    /** Random bytes sent over and over by /download. */
    private static final byte[] CHUNK = new byte[CHUNK_SIZE];

    static {
        new Random(1).nextBytes(CHUNK);
    }

    /** Name, latitude and longitude of each listed server. */
    private static final Object[][] SERVERS = {
            {"Hanoi", 21.0285, 105.8542},
            {"Singapore", 1.3521, 103.8198},
            {"Tokyo", 35.6762, 139.6503},
    };

    private final HttpServer server;
    private final ExecutorService executor;

    private SpeedServer(HttpServer server, ExecutorService executor) {
        this.server = server;
        this.executor = executor;
    }

    /** Starts serving on 127.0.0.1:port; port 0 picks a free port (see getPort). */
    public static SpeedServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        ExecutorService executor = Executors.newFixedThreadPool(8);
        server.setExecutor(executor);
        SpeedServer speedServer = new SpeedServer(server, executor);
        server.createContext("/servers", speedServer::handleServers);
        server.createContext("/download", speedServer::handleDownload);
        server.createContext("/upload", speedServer::handleUpload);
        server.start();
        return speedServer;
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    private void handleServers(HttpExchange exchange) throws IOException {
        try (exchange) {
            if (!checkRequest(exchange, "GET", "/servers")) {
                return;
            }
            String hostPort = "localhost:" + getPort();
            StringBuilder json = new StringBuilder("[");
            for (int i = 0; i < SERVERS.length; i++) {
                if (i > 0) {
                    json.append(',');
                }
                json.append(String.format(Locale.ROOT,
                        "{\"name\":\"%s\",\"lat\":%s,\"lon\":%s,\"host\":\"%s\","
                                + "\"downloadUrl\":\"http://%s/download\",\"uploadUrl\":\"http://%s/upload\"}",
                        SERVERS[i][0], SERVERS[i][1], SERVERS[i][2], hostPort, hostPort, hostPort));
            }
            json.append(']');
            sendText(exchange, 200, "application/json", json.toString());
        }
    }

    private void handleDownload(HttpExchange exchange) throws IOException {
        try (exchange) {
            if (!checkRequest(exchange, "GET", "/download")) {
                return;
            }
            long size = DEFAULT_DOWNLOAD_SIZE;
            String sizeParam = queryParam(exchange.getRequestURI(), "size");
            if (sizeParam != null) {
                try {
                    size = Long.parseLong(sizeParam);
                } catch (NumberFormatException e) {
                    size = -1;
                }
                if (size < 0) {
                    sendText(exchange, 400, "text/plain", "bad size: " + sizeParam);
                    return;
                }
            }
            exchange.getResponseHeaders().set("Content-Type", "application/octet-stream");
            exchange.getResponseHeaders().set("Cache-Control", "no-store");
            // A length of 0 would mean "chunked" to HttpServer; -1 means an empty body.
            exchange.sendResponseHeaders(200, size == 0 ? -1 : size);
            OutputStream out = exchange.getResponseBody();
            long left = size;
            try {
                while (left > 0) {
                    int n = (int) Math.min(CHUNK_SIZE, left);
                    out.write(CHUNK, 0, n);
                    left -= n;
                }
            } catch (IOException e) {
                // The client stopped reading (a download test ends when its time is up).
            }
        }
    }

    private void handleUpload(HttpExchange exchange) throws IOException {
        try (exchange) {
            if (!checkRequest(exchange, "POST", "/upload")) {
                return;
            }
            long count = 0;
            byte[] buffer = new byte[CHUNK_SIZE];
            InputStream in = exchange.getRequestBody();
            int n;
            while ((n = in.read(buffer)) != -1) {
                count += n;
            }
            sendText(exchange, 200, "text/plain", Long.toString(count));
        }
    }

    /** Answers 404 for another path and 405 for another method; true when the request fits. */
    private static boolean checkRequest(HttpExchange exchange, String method, String path) throws IOException {
        if (!exchange.getRequestURI().getPath().equals(path)) {
            sendText(exchange, 404, "text/plain", "not found");
            return false;
        }
        if (!exchange.getRequestMethod().equalsIgnoreCase(method)) {
            exchange.getResponseHeaders().set("Allow", method);
            sendText(exchange, 405, "text/plain", "method not allowed");
            return false;
        }
        return true;
    }

    private static String queryParam(URI uri, String name) {
        String query = uri.getRawQuery();
        if (query == null) {
            return null;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0 && pair.substring(0, eq).equals(name)) {
                return pair.substring(eq + 1);
            }
        }
        return null;
    }

    private static void sendText(HttpExchange exchange, int status, String contentType, String body)
            throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", contentType + "; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        exchange.getResponseBody().write(bytes);
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        SpeedServer speedServer = start(port);
        System.out.println("Speed server: http://localhost:" + speedServer.getPort() + "/servers");
        // Serves until the process is killed.
        Thread.currentThread().join();
    }
}
