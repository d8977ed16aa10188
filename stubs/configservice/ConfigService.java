// Stand-in for the config service (config.service.example), which can't be reached from here: HTTPS on
// 127.0.0.1:443 with the build's key; GET /?domain=D answers {"url": URL} for each argument D=URL, else 404.
package configservice;

import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class ConfigService {
    public static void main(String[] args) throws Exception {
        Map<String, String> sites = new HashMap<>();
        for (String arg : args) {
            String[] pair = arg.split("=", 2);
            sites.put(pair[0], pair[1]);
        }
        HttpsServer server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
        server.createContext("/", exchange -> {
            String query = String.valueOf(exchange.getRequestURI().getQuery());
            String url = query.startsWith("domain=") ? sites.get(query.substring("domain=".length())) : null;
            System.out.println("config service: " + query + " -> " + url);
            byte[] body = url == null ? new byte[0] : ("{\"url\": \"" + url + "\"}").getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(url == null ? 404 : 200, url == null ? -1 : body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
    }

    /** TLS with the build's key for config.service.example, which the app's JVM trusts. */
    public static SSLContext sslContext() throws Exception {
        char[] password = "changeit".toCharArray();
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream("target/config-service.p12")) {
            keyStore.load(in, password);
        }
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagers.init(keyStore, password);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(keyManagers.getKeyManagers(), null, null);
        return ssl;
    }
}
