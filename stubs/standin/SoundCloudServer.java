// Stand-in for the SoundCloud API servers: v1 (api.soundcloud.com: track search, playlists by id,
// track streams) and v2 (api-v2.soundcloud.com: charts, selections, playlist and album
// search), plus its artwork images. A loopback HTTP server with its own small catalogue; a request
// whose client_id is not in its list is refused with 401.
package standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.awt.image.DataBufferInt;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import javax.imageio.ImageIO;

/**
 * Answers each request on a loopback port from a fixed in-memory catalogue that the static block
 * builds once: 10 users, 40 tracks with ids from 101, and playlists, albums and one-track singles.
 * The track, playlist and user methods turn these into maps, and Gson writes the maps as JSON.
 * handle parses the query first and serves artwork without checking client_id. For any other
 * request whose client_id is not in the current list, it answers 401. Otherwise it routes by path:
 * an unmatched path or an unknown id gives 404, and a RuntimeException while handling gives 400.
 */
public class SoundCloudServer {

    static class User {
        long id;
        String username, full_name;
    }

    static class Track {
        long id, duration, plays, likes;
        String title, genre;
        User user;
    }

    static class Playlist {
        long id;
        String title, label_name;
        boolean album;
        User user;
        List<Track> tracks = new ArrayList<>();
    }

    private static final Map<String, User> USERS = new LinkedHashMap<>();
    private static final Map<Long, Track> TRACKS = new LinkedHashMap<>();
    private static final Map<Long, Playlist> PLAYLISTS = new LinkedHashMap<>();
    /** Selections: id, title, "playlists" or "system_playlists", playlist ids. */
    private static final String[][] SELECTIONS = {
            {"chill", "Chill", "playlists", "1003"},
            {"party", "Party Starters", "playlists", "1002 1004 1005"},
            {"adele", "Adele Favourites", "playlists", "1001 2001 2002"},
            {"made-for-you", "Made for You", "system_playlists", "1011 1012"}};

    static {
        String[] users = {"adele|Adele", "deepgroove|Deep Groove", "northbeat|North Beat", "lunakeys|Luna Keys",
                "stonefield|Stonefield", "voltline|Voltline", "blueroom|Blue Room Trio", "desicovers|Desi Covers",
                "scpicks|SoundCloud Picks", "adelefans|Adele Fans"};
        for (int i = 0; i < users.length; i++) {
            User u = new User();
            u.id = i + 1;
            u.username = users[i].split("\\|")[0];
            u.full_name = users[i].split("\\|")[1];
            USERS.put(u.username, u);
        }
        // user|title|genre|seconds|plays|likes; ids from 101 in this order
        String[] tracks = {
                "adele|Hello|pop|295|9800000|180000", "adele|Someone Like You|pop|285|9500000|210000",
                "adele|Rolling in the Deep|pop|228|9100000|150000", "adele|Set Fire to the Rain|pop|242|8700000|120000",
                "adele|Skyfall|soundtrack|286|8200000|160000", "adele|When We Were Young|rbsoul|290|7600000|90000",
                "adele|Send My Love (To Your New Lover)|pop|223|7300000|140000", "adele|Easy On Me|pop|224|7100000|250000",
                "adele|Chasing Pavements|rbsoul|210|6400000|70000", "adele|Make You Feel My Love|pop|212|6100000|85000",
                "adele|Rumour Has It|pop|223|5800000|60000", "adele|Turning Tables|pop|250|5200000|55000",
                "adele|Water Under the Bridge|pop|240|4900000|65000", "adele|Love in the Dark|pop|286|4500000|50000",
                "adele|All I Ask|pop|272|4300000|75000", "adele|Hometown Glory|rbsoul|271|3900000|40000",
                "adele|Daydreamer|rbsoul|220|3600000|35000", "adele|I Drink Wine|pop|376|3400000|95000",
                "adele|Oh My God|pop|225|3300000|110000", "adele|To Be Loved|pop|403|2900000|45000",
                "adele|Million Years Ago|pop|227|2700000|30000", "adele|Remedy|pop|245|2500000|28000",
                "adele|River Lea|rbsoul|225|2300000|26000", "adele|Don't You Remember|rbsoul|243|2100000|24000",
                "adele|One and Only|rbsoul|348|1900000|22000",
                "deepgroove|Sunset Groove|house|312|1500000|90000", "deepgroove|Warehouse Lights|house|355|1200000|130000",
                "deepgroove|Floor Filler|house|298|800000|60000", "northbeat|City Blocks|hiphoprap|201|1400000|70000",
                "northbeat|Late Night Cypher|hiphoprap|187|950000|100000", "lunakeys|Quiet Morning|piano|176|600000|40000",
                "lunakeys|Paper Boats|piano|203|450000|38000", "stonefield|Open Road|rock|264|700000|20000",
                "stonefield|Thunder Valley|rock|281|520000|33000", "voltline|Neon Rain|electronic|305|1100000|115000",
                "voltline|Circuit Heart|electronic|290|880000|52000", "voltline|Pulse Engine|techno|366|400000|45000",
                "blueroom|Smoky Room|jazzblues|318|350000|15000", "blueroom|Blue Monday Walk|jazzblues|295|300000|18000",
                "desicovers|Ruk Ja (Adele Tribute)|world|240|1000000|5000"};
        for (int i = 0; i < tracks.length; i++) {
            String[] f = tracks[i].split("\\|");
            Track t = new Track();
            t.id = 101 + i;
            t.user = USERS.get(f[0]);
            t.title = f[1];
            t.genre = f[2];
            t.duration = Long.parseLong(f[3]) * 1000;
            t.plays = Long.parseLong(f[4]);
            t.likes = Long.parseLong(f[5]);
            TRACKS.put(t.id, t);
        }
        playlist(1001, "Adele Essentials", "scpicks", null, "101 102 103 104 105 106 107 108 109 110");
        playlist(1002, "House Party", "scpicks", null, "126 127 128 135 136 137");
        playlist(1003, "Chill Evening", "scpicks", null, "131 132 138 139");
        playlist(1004, "Hip Hop Daily", "scpicks", null, "129 130");
        playlist(1005, "Rock Drive", "scpicks", null, "133 134");
        for (int n = 1; n <= 22; n++) {
            playlist(1010 + n, "Adele Mix Vol. " + n, "adelefans", null,
                    (101 + (n - 1) % 25) + " " + (101 + n % 25) + " " + (101 + (n + 1) % 25));
        }
        playlist(2001, "25", "adele", "XL Recordings", "101 107 106 113 115 122 123 114 121");
        playlist(2002, "21", "adele", "XL Recordings", "103 111 112 124 104 125 102");
        playlist(2003, "30", "adele", "Columbia", "108 119 118 120");
        playlist(2004, "19", "adele", "XL Recordings", "117 116 109 110");
        for (long id = 101; id <= 125; id++) {
            playlist(2000 + id, TRACKS.get(id).title + " - Single", "adele", "XL Recordings", String.valueOf(id));
        }
    }

    /** An album when it has a label. */
    private static void playlist(long id, String title, String user, String label, String trackIds) {
        Playlist p = new Playlist();
        p.id = id;
        p.title = title;
        p.user = USERS.get(user);
        p.label_name = label;
        p.album = label != null;
        for (String t : trackIds.split(" ")) {
            p.tracks.add(TRACKS.get(Long.parseLong(t)));
        }
        PLAYLISTS.put(id, p);
    }

    private static final Pattern STREAM = Pattern.compile("/tracks/(\\d+)/stream");
    private static final Pattern PLAYLIST = Pattern.compile("/playlists/(\\d+)");
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final HttpServer server;
    private volatile List<String> clientIds;

    private SoundCloudServer(String... acceptedClientIds) throws IOException {
        setClientIds(acceptedClientIds);
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public static SoundCloudServer start(String... acceptedClientIds) throws IOException {
        return new SoundCloudServer(acceptedClientIds);
    }

    public String v1Url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public String v2Url() {
        return v1Url() + "v2/";
    }

    public void setClientIds(String... ids) {
        clientIds = Arrays.asList(ids);
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        String raw = ex.getRequestURI().getRawQuery();
        Map<String, String> q = new LinkedHashMap<>();
        try {
            for (String pair : raw == null ? new String[0] : raw.split("&")) {
                int eq = pair.indexOf('=');
                q.put(decode(eq < 0 ? pair : pair.substring(0, eq)), eq < 0 ? "" : decode(pair.substring(eq + 1)));
            }
            if (path.startsWith("/artworks/")) {
                // Artwork here is a 100×100 PNG of one colour taken from the path's hash. In the
                // real API, artwork_url points at SoundCloud's image CDN and its files are JPEG.
                send(ex, 200, "image/png", png(path.hashCode()));
                return;
            }
            if (!clientIds.contains(q.get("client_id"))) {
                error(ex, 401, "401 - Unauthorized");
                return;
            }
            Matcher stream = STREAM.matcher(path);
            Matcher playlist = PLAYLIST.matcher(path);
            Object body = null;
            if (path.equals("/tracks")) {
                body = page(matching(TRACKS.values(), t -> matches(q, t.title, t.user)), q, this::track);
            } else if (stream.matches() && TRACKS.containsKey(Long.parseLong(stream.group(1)))) {
                // The WAV bytes are sent directly in this response, whereas the real v1 stream
                // endpoint answers with a redirect to an MP3 file on a CDN.
                send(ex, 200, "audio/wav", wav(TRACKS.get(Long.parseLong(stream.group(1))).duration));
                return;
            } else if (playlist.matches() && PLAYLISTS.containsKey(Long.parseLong(playlist.group(1)))) {
                body = playlist(PLAYLISTS.get(Long.parseLong(playlist.group(1))));
            } else if (path.equals("/v2/charts")) {
                body = chart(q);
            } else if (path.equals("/v2/selections")) {
                List<Object> selections = new ArrayList<>();
                for (String[] s : SELECTIONS) {
                    List<Object> playlists = Arrays.stream(s[3].split(" "))
                            .map(id -> playlist(PLAYLISTS.get(Long.parseLong(id)))).collect(Collectors.toList());
                    selections.add(map("id", s[0], "title", s[1], s[2], map("collection", playlists)));
                }
                body = map("collection", selections);
            } else if (path.equals("/v2/search/playlists_without_albums")) {
                body = collection(PLAYLISTS.values(), p -> !p.album && matches(q, p.title, p.user), q, this::playlist);
            } else if (path.equals("/v2/search/albums")) {
                body = collection(PLAYLISTS.values(), p -> p.album && matches(q, p.title, p.user), q, this::playlist);
            }
            if (body == null) {
                error(ex, 404, "404 - Not Found");
            } else {
                send(ex, 200, "application/json; charset=utf-8", gson.toJson(body).getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            error(ex, 400, "400 - Bad Request: " + e.getMessage());
        }
    }

    /** kind top ranks by plays, trending (kind=trending or a trending parameter) by likes. */
    private Object chart(Map<String, String> q) {
        String kind = q.containsKey("trending") ? "trending" : q.getOrDefault("kind", "top");
        if (!kind.equals("top") && !kind.equals("trending")) {
            throw new IllegalArgumentException("kind " + kind);
        }
        // the app sends genres already encoded ("soundcloud%3Agenres%3Ahouse"), so they arrive twice encoded
        String genre = q.get("genre") != null && q.get("genre").contains("%") ? decode(q.get("genre")) : q.get("genre");
        Function<Track, Long> score = kind.equals("top") ? t -> t.plays : t -> t.likes;
        List<Track> ranked = TRACKS.values().stream()
                .filter(t -> genre == null || genre.equals("soundcloud:genres:" + t.genre))
                .sorted(Comparator.comparing(score).reversed()).collect(Collectors.toList());
        return map("kind", kind, "genre", genre, "collection",
                page(ranked, q, t -> map("score", (double) score.apply(t), "track", track(t))));
    }

    private Object track(Track t) {
        String uri = v1Url() + "tracks/" + t.id;
        return map("id", t.id, "kind", "track", "title", t.title, "genre", t.genre, "duration", t.duration,
                "playback_count", t.plays, "likes_count", t.likes, "uri", uri, "stream_url", uri + "/stream",
                "artwork_url", v1Url() + "artworks/t" + t.id + "-large.png", "user", user(t.user));
    }

    private Object playlist(Playlist p) {
        return map("id", p.id, "kind", "playlist", "title", p.title, "is_album", p.album, "label_name", p.label_name,
                "artwork_url", v1Url() + "artworks/p" + p.id + "-large.png", "track_count", p.tracks.size(),
                "user", user(p.user), "tracks", p.tracks.stream().map(this::track).collect(Collectors.toList()));
    }

    private Object user(User u) {
        return map("id", u.id, "kind", "user", "username", u.username, "full_name", u.full_name,
                "avatar_url", v1Url() + "artworks/u" + u.id + "-large.png");
    }

    /** q (case-insensitive) in the title or the user's names; no q matches all. */
    private static boolean matches(Map<String, String> q, String title, User user) {
        String k = q.getOrDefault("q", "").toLowerCase();
        return title.toLowerCase().contains(k)
                || user.username.toLowerCase().contains(k) || user.full_name.toLowerCase().contains(k);
    }

    private static <T> List<T> matching(Iterable<T> all, Predicate<T> filter) {
        List<T> matched = new ArrayList<>();
        all.forEach(x -> {
            if (filter.test(x)) matched.add(x);
        });
        return matched;
    }

    /** The items from offset, at most limit (50 unless given). */
    private static <T> List<Object> page(List<T> items, Map<String, String> q, Function<T, Object> json) {
        int offset = Math.min(Integer.parseInt(q.getOrDefault("offset", "0")), items.size());
        int end = Math.min(offset + Integer.parseInt(q.getOrDefault("limit", "50")), items.size());
        return items.subList(offset, end).stream().map(json).collect(Collectors.toList());
    }

    /** A v2 search page: {collection, total_results}. */
    private static <T> Object collection(Iterable<T> all, Predicate<T> filter, Map<String, String> q, Function<T, Object> json) {
        List<T> matched = matching(all, filter);
        // Real v2 search pages also carry a next_href for the following page. Here paging rests
        // only on the client's offset and limit, with total_results as the only count.
        return map("collection", page(matched, q, json), "total_results", matched.size());
    }

    private static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            m.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return m;
    }

    private static String decode(String s) {
        return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }

    /** PCM WAV, 8-bit mono at 1000 samples a second: one byte per millisecond of the track (a 250 Hz tone). */
    public static byte[] wav(long durationMs) {
        int n = (int) durationMs;
        ByteBuffer b = ByteBuffer.allocate(44 + n).order(ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes()).putInt(36 + n).put("WAVEfmt ".getBytes()).putInt(16).putShort((short) 1)
                .putShort((short) 1).putInt(1000).putInt(1000).putShort((short) 1).putShort((short) 8)
                .put("data".getBytes()).putInt(n);
        for (int i = 0; i < n; i++) {
            b.put((byte) (i % 4 < 2 ? 0xA0 : 0x60));
        }
        return b.array();
    }

    /** A plain square of one colour. */
    static byte[] png(int rgb) throws IOException {
        BufferedImage image = new BufferedImage(100, 100, BufferedImage.TYPE_INT_RGB);
        Arrays.fill(((DataBufferInt) image.getRaster().getDataBuffer()).getData(), rgb & 0xFFFFFF);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    private static void error(HttpExchange ex, int code, String message) throws IOException {
        String json = "{\"errors\":[{\"error_message\":\"" + message.replace("\"", "'") + "\"}]}";
        send(ex, code, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        ex.getResponseBody().write(body);
        ex.close();
    }
}
