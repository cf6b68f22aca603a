// Stand-in for the Google Play store's app details pages (play.google.com/store/apps/details?id=):
// a loopback HTTP server that answers each app it knows with a page listing the app's version in
// the markup the app reads (".hAyfc .htlgb", eighth match), and 404 for an unknown app id.
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class PlayStoreServer {

    private final Map<String, String> versions = new ConcurrentHashMap<>();
    private final HttpServer server;

    private PlayStoreServer(Map<String, String> appVersions) throws IOException {
        versions.putAll(appVersions);
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public static PlayStoreServer start(Map<String, String> appVersions) throws IOException {
        return new PlayStoreServer(appVersions);
    }

    public String detailsUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/store/apps/details?id=";
    }

    /** A null version removes the app. */
    public void setVersion(String appId, String version) {
        if (version == null) {
            versions.remove(appId);
        } else {
            versions.put(appId, version);
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        String id = null;
        String query = ex.getRequestURI().getRawQuery();
        for (String pair : query == null ? new String[0] : query.split("&")) {
            if (pair.startsWith("id=")) {
                id = URLDecoder.decode(pair.substring(3), StandardCharsets.UTF_8);
            }
        }
        String version = id == null ? null : versions.get(id);
        String html;
        int code = 200;
        if (!ex.getRequestURI().getPath().equals("/store/apps/details") || version == null) {
            code = 404;
            html = "<html><body><h1>Not Found</h1></body></html>";
        } else {
            // the page's details: eight rows, the version in the last
            StringBuilder rows = new StringBuilder();
            for (String detail : new String[]{"Updated", "Size", "Installs", "Rating", "Content", "Offered by", "Developer", version}) {
                rows.append("<div class=\"hAyfc\"><span class=\"htlgb\">").append(detail).append("</span></div>");
            }
            html = "<html><head><title>" + id + "</title></head><body><h1>" + id + "</h1>" + rows + "</body></html>";
        }
        byte[] body = html.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
        ex.sendResponseHeaders(code, body.length);
        ex.getResponseBody().write(body);
        ex.close();
    }
}
