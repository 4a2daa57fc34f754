// Stand-in for the update server that VersionChecker asks (stubs/): over HTTPS on this machine, it
// answers the latest version of the resource asked for, from its own setting such as 47370=2.1.
// The host name is pointed here by -Djdk.net.hosts.file=stubs/hosts, and its key and certificate
// (stubs/target/update.p12, made by keytool at build time) are given as javax.net.ssl.keyStore and
// trusted as javax.net.ssl.trustStore.
package updateserver;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.NoSuchAlgorithmException;
import java.util.Map;

import javax.net.ssl.SSLContext;

import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

public class UpdateServer {

    public static HttpsServer start(Map<String, String> latest) throws IOException, NoSuchAlgorithmException {
        HttpsServer server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 443), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(SSLContext.getDefault()));
        server.createContext("/legacy/update.php", exchange -> {
            String version = null;
            String query = exchange.getRequestURI().getQuery();
            for (String param : query == null ? new String[0] : query.split("&")) {
                if (param.startsWith("resource=")) {
                    version = latest.get(param.substring("resource=".length()));
                }
            }
            byte[] body = (version == null ? "Invalid resource" : version).getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(version == null ? 404 : 200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        return server;
    }
}
