// Stands in for the app's feedback server (the feedback and user-rights posts). It is a small
// HTTP server on this machine that keeps each JSON body it gets, in order. A run points the app at
// it by setting the system property "app.feedback.url" to url(); the app's own address stays the
// default of that setting.
package host;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class FeedbackServer {
    public final HttpServer server;
    // Bodies are added from the server's thread and read from the test's, so the list is safe for both.
    public final List<String> bodies = new CopyOnWriteArrayList<>();

    public FeedbackServer() throws Exception {
        // Port 0 lets the system pick a free port, so runs never collide.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = exchange.getRequestBody()) {
                in.transferTo(body);
            }
            bodies.add(body.toString(StandardCharsets.UTF_8.name()));
            byte[] reply = "{}".getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, reply.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(reply);
            }
        });
        server.start();
    }

    public final String url() {
        return "http://" + server.getAddress().getHostString() + ":" + server.getAddress().getPort() + "/feedback";
    }

    public final void stop() {
        server.stop(0);
    }
}
