// Stand-in for the crash-report server: receives the app's form-encoded reports on this machine and prints their fields.
package reportserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;

// Usage: java stubs/reportserver/ReportServer.java PORT (0 picks a free port).
public final class ReportServer {

    public static void main(String[] args) throws IOException {
        HttpServer server = HttpServer.create(
            new InetSocketAddress(InetAddress.getLoopbackAddress(), Integer.parseInt(args[0])), 0);
        server.createContext("/", ReportServer::receive);
        server.start();
        System.out.println("report server listening on port " + server.getAddress().getPort());
    }

    public static void receive(HttpExchange exchange) throws IOException {
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        StringBuilder report = new StringBuilder("report ")
            .append(exchange.getRequestMethod()).append(' ').append(exchange.getRequestURI()).append('\n');
        for (String pair : body.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            report.append("  ").append(URLDecoder.decode(key, "UTF-8")).append(" = ")
                .append(URLDecoder.decode(value, "UTF-8")).append('\n');
        }
        synchronized (System.out) {
            System.out.print(report);
            System.out.flush();
        }
        byte[] answer = "ok\n".getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(200, answer.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(answer);
        }
    }
}
