// Stand-in for the wallpaper server that the bundled wallpaper list (assets/wallpager_ranking.json)
// points at: a loopback HTTP server that, for each entry of that list, serves the preview image (a
// plain square it makes) and the video (a short MP4 file of its own making); anything else is 404.
// It answers the entries' own addresses, so the device reaches it as its HTTP proxy.
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;

public class WallpaperServer {

    /** Each entry's addresses (absolute URLs) and what they answer. */
    private final Map<String, byte[]> files = new HashMap<>();
    private final HttpServer server;

    private WallpaperServer(Path wallpaperList) throws IOException {
        try (Reader reader = Files.newBufferedReader(wallpaperList)) {
            JsonObject list = JsonParser.parseReader(reader).getAsJsonObject();
            for (JsonElement element : list.getAsJsonObject("data").getAsJsonArray("recommend")) {
                String image = element.getAsJsonObject().get("img_v").getAsString();
                String video = element.getAsJsonObject().get("url").getAsString();
                files.put(image, SoundCloudServer.png(image.hashCode()));
                files.put(video, mp4(video));
            }
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public static WallpaperServer start(Path wallpaperList) throws IOException {
        return new WallpaperServer(wallpaperList);
    }

    public int port() {
        return server.getAddress().getPort();
    }

    private void handle(HttpExchange ex) throws IOException {
        // as a proxy it is asked for the absolute URL
        String url = ex.getRequestURI().toString();
        byte[] body = files.get(url);
        int code = body == null ? 404 : 200;
        if (body == null) {
            body = "404 - Not Found".getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", code == 404 ? "text/plain" : url.endsWith(".mp4") ? "video/mp4" : "image/png");
        ex.sendResponseHeaders(code, body.length);
        ex.getResponseBody().write(body);
        ex.close();
    }

    /** An MP4 file's ftyp box, then an mdat box holding the video's address. */
    private static byte[] mp4(String url) {
        byte[] data = url.getBytes(StandardCharsets.UTF_8);
        return ByteBuffer.allocate(24 + 8 + data.length).putInt(24).put("ftypisom".getBytes()).putInt(0x200)
                .put("isommp41".getBytes()).putInt(8 + data.length).put("mdat".getBytes()).put(data).array();
    }
}
