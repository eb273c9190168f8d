/*
 * Stand-in for the TV service's channel-list server (the real one can't be had here). It serves the
 * channels of a file, a line each as "type;name;address", at /channels?type=N: the JSON array
 * [{"name": ..., "url": ...}] of that type's channels. It listens on 127.0.0.1 only.
 * Start: java stubs/tvservice/ChannelListServer.java FILE [PORT]  (port 8089 by default)
 */
package tvservice;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

public class ChannelListServer {
    private final HttpServer server;

    public ChannelListServer(int port, List<String> lines) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/channels", exchange -> {
            StringBuilder json = new StringBuilder("[");

            for (String line : lines) {
                String[] parts = line.split(";", 3);

                if (parts.length == 3 && ("type=" + parts[0].trim()).equals(exchange.getRequestURI().getQuery())) {
                    json.append(json.length() > 1 ? "," : "").append("{\"name\":").append(quote(parts[1].trim()))
                        .append(",\"url\":").append(quote(parts[2].trim())).append('}');
                }
            }
            byte[] body = json.append(']').toString().getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    private static String quote(String text) {
        return '"' + text.replace("\\", "\\\\").replace("\"", "\\\"") + '"';
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 1 ? Integer.parseInt(args[1]) : 8089;
        new ChannelListServer(port, Files.readAllLines(Paths.get(args[0]), StandardCharsets.UTF_8));
        System.out.println("Serving the channels of " + args[0] + " at http://127.0.0.1:" + port + "/channels?type=N");
    }
}
