// Stand-in for the hosts that the app names and that can't be reached here (its own API server,
// the five news feeds, the live-score apps' icon images): an HTTP server on 127.0.0.1 that the app
// reaches as its proxy (the JVM's http.proxyHost/http.proxyPort). A request for http://HOST/PATH
// is answered with the file DATA/HOST/PATH, the query left out, or with 404 where there is none.
package stubs;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.file.Files;
import java.nio.file.Path;

public class HostServer {

    private final HttpServer server;

    public HostServer(Path data) throws IOException {
        Path root = data.toAbsolutePath().normalize();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            URI uri = exchange.getRequestURI();
            String host = uri.getHost() != null ? uri.getHost() : exchange.getRequestHeaders().getFirst("Host");
            Path file = root.resolve(host + uri.getPath()).normalize();
            byte[] body = Files.isRegularFile(file) ? Files.readAllBytes(file) : null;
            exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
            if (body != null)
                exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
    }

    // Points the JVM's http:// requests at this server.
    public HostServer useAsProxy() {
        System.setProperty("http.proxyHost", server.getAddress().getHostString());
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
        return this;
    }

    public void stop() {
        server.stop(0);
    }
}
