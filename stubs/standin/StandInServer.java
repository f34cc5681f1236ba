/*
 * Stand-in for the servers the app talks to, which are not part of this project: the app's portal (activation,
 * device registration, MAC status and login, last updates, channel guide, recorded channels, episodes, the recorder
 * process.php) and an Xtream-style IPTV server (player_api.php and the /live, /movie, /series, /timeshift,
 * /streaming/timeshift.php stream paths). One small HTTP server on 127.0.0.1 answering from data.json beside this
 * file. The portal's encrypted answers use the app's key (see app.valrefen.com.ui.login.CryptoHelper).
 *
 *   new StandInServer().start(port)  -> "http://127.0.0.1:<port>/"  (port 0 picks a free one);  stop()
 *   as a program: standin.StandInServer [port]   (8080 if none is given, as in res/values/settings.xml)
 */
package standin;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class StandInServer {
    private static final byte[] KEY = "ValrefenZalKey16".getBytes(StandardCharsets.UTF_8);
    private static final byte[] IV = "ValrefenZalIv016".getBytes(StandardCharsets.UTF_8);

    private final JsonAdapter<Object> json = new Moshi.Builder().build().adapter(Object.class);
    private final Map<String, Object> data;
    private HttpServer server;
    private ExecutorService executor;
    private String base;

    @SuppressWarnings("unchecked")
    public StandInServer() {
        try (InputStream in = StandInServer.class.getResourceAsStream("data.json")) {
            data = (Map<String, Object>) integral(json.fromJson(new String(in.readAllBytes(), StandardCharsets.UTF_8)));
        } catch (IOException e) {
            throw new IllegalStateException("data.json", e);
        }
    }

    public static void main(String[] args) throws IOException {
        String url = new StandInServer().start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Stand-in portal and Xtream server at " + url);
    }

    /** Starts on 127.0.0.1:port and returns the base address, ending in '/'. */
    public String start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        executor = Executors.newCachedThreadPool();
        server.setExecutor(executor);
        server.createContext("/", this::handle);
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        return base;
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            Map<String, String> q = params(exchange);
            String path = exchange.getRequestURI().getPath();
            String[] parts = path.substring(1).split("/");
            switch (path) {
                case "/player_api.php":
                    playerApi(exchange, q);
                    return;
                case "/portal/activate.php":
                    sendEncrypted(exchange, loginAnswer(account(find("activation_codes", "code", q.get("activecode")))));
                    return;
                case "/portal/register.php":
                    sendEncrypted(exchange, loginAnswer(account(q.get("username"), q.get("password"))));
                    return;
                case "/portal/mac_status.php":
                    Map<String, Object> mac = find("macs", "mac", q.get("uid"));
                    send(exchange, 200, obj("mac", q.get("uid"), "status", mac != null ? "success" : "error"));
                    return;
                case "/portal/mac_login.php":
                    send(exchange, 200, loginAnswer(account(find("macs", "mac", q.get("mac")))));
                    return;
                case "/portal/last_updates.php":
                    sendEncrypted(exchange, lastUpdates(account(q.get("username"), q.get("password"))));
                    return;
                case "/portal/guide.php":
                    guide(exchange, account(q.get("username"), q.get("password")), q.get("category_id"));
                    return;
                case "/portal/recorded.php":
                    recorded(exchange, account(q.get("username"), q.get("password")));
                    return;
                case "/portal/episodes.php":
                    episodes(exchange, account(q.get("user"), q.get("pass")), q.get("ser"));
                    return;
                case "/process.php":
                    recorder(exchange, q);
                    return;
                case "/streaming/timeshift.php":
                    media(exchange, account(q.get("username"), q.get("password")) != null && find("live_streams", "stream_id", q.get("stream")) != null, ".ts");
                    return;
                default:
                    stream(exchange, parts);
            }
        } catch (RuntimeException e) {
            send(exchange, 500, obj("error", String.valueOf(e)));
        }
    }

    // ----------- Xtream player_api.php ----------

    private void playerApi(HttpExchange exchange, Map<String, String> q) throws IOException {
        Map<String, Object> account = account(q.get("username"), q.get("password"));
        if (account == null) {
            send(exchange, 200, obj("user_info", obj("auth", 0)));
            return;
        }
        String action = q.get("action") == null ? "" : q.get("action");
        String category = q.get("category_id");
        switch (action) {
            case "":
                send(exchange, 200, obj("user_info", userInfo(account), "server_info", serverInfo()));
                return;
            case "get_live_categories":
                send(exchange, 200, list("live_categories"));
                return;
            case "get_vod_categories":
                send(exchange, 200, list("vod_categories"));
                return;
            case "get_series_categories":
                send(exchange, 200, list("series_categories"));
                return;
            case "get_live_streams":
                send(exchange, 200, without(filter("live_streams", "category_id", category), "epg_channel_id"));
                return;
            case "get_vod_streams":
                send(exchange, 200, without(filter("vod_streams", "category_id", category), "info"));
                return;
            case "get_series":
                send(exchange, 200, without(filter("series", "category_id", category), "seasons"));
                return;
            case "get_vod_info":
                vodInfo(exchange, find("vod_streams", "stream_id", q.get("vod_id")));
                return;
            case "get_series_info":
                seriesInfo(exchange, find("series", "series_id", q.get("series_id")));
                return;
            case "get_simple_data_table":
                send(exchange, 200, obj("epg_listings", epg(find("live_streams", "stream_id", q.get("stream_id")))));
                return;
            default:
                send(exchange, 400, obj("error", "unknown action " + action));
        }
    }

    private void vodInfo(HttpExchange exchange, Map<String, Object> movie) throws IOException {
        if (movie == null) {
            send(exchange, 200, obj("info", new ArrayList<>(), "movie_data", new ArrayList<>()));
            return;
        }
        Map<String, Object> info = new LinkedHashMap<>(map(movie.get("info")));
        info.put("movie_image", movie.get("stream_icon"));
        info.put("rating", movie.get("rating"));
        Map<String, Object> movieData = new LinkedHashMap<>();
        for (String key : new String[]{"stream_id", "name", "added", "category_id", "container_extension", "custom_sid", "direct_source"}) {
            movieData.put(key, movie.get(key));
        }
        send(exchange, 200, obj("info", info, "movie_data", movieData));
    }

    private void seriesInfo(HttpExchange exchange, Map<String, Object> series) throws IOException {
        if (series == null) {
            send(exchange, 200, obj("seasons", new ArrayList<>(), "info", new ArrayList<>(), "episodes", new ArrayList<>()));
            return;
        }
        List<Object> seasons = new ArrayList<>();
        Map<String, Object> episodes = new LinkedHashMap<>();
        for (Object s : (List<?>) series.get("seasons")) {
            Map<String, Object> season = map(s);
            List<?> seasonEpisodes = (List<?>) season.get("episodes");
            seasons.add(obj("season_number", season.get("season_number"), "name", season.get("name"), "air_date", season.get("air_date"),
                    "episode_count", seasonEpisodes.size(), "id", season.get("season_number"), "cover", series.get("cover"),
                    "cover_big", series.get("cover"), "overview", series.get("plot")));
            List<Object> list = new ArrayList<>();
            for (Object e : seasonEpisodes) {
                Map<String, Object> episode = new LinkedHashMap<>(map(e));
                episode.put("season", season.get("season_number"));
                episode.put("added", series.get("last_modified"));
                episode.put("custom_sid", "");
                episode.put("direct_source", "");
                list.add(episode);
            }
            episodes.put(String.valueOf(season.get("season_number")), list);
        }
        send(exchange, 200, obj("seasons", seasons, "info", without(List.of(series), "seasons", "num", "series_id").get(0), "episodes", episodes));
    }

    private List<Object> epg(Map<String, Object> channel) {
        List<Object> listings = new ArrayList<>();
        if (channel == null) {
            return listings;
        }
        // Programme times are the data.json offsets added to the start of the current hour, so
        // every listing falls around the present, unlike a guide from a real broadcast schedule,
        // whose times do not move with the clock.
        long hour = System.currentTimeMillis() / 3_600_000L * 3_600L;
        long now = System.currentTimeMillis() / 1000L;
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Base64.Encoder b64 = Base64.getEncoder();
        for (Map<String, Object> p : filter("epg", "stream_id", String.valueOf(channel.get("stream_id")))) {
            long start = hour + ((Number) p.get("offset_min")).longValue() * 60L;
            long stop = start + ((Number) p.get("duration_min")).longValue() * 60L;
            listings.add(obj("id", channel.get("stream_id") + "-" + start, "epg_id", channel.get("stream_id"),
                    "title", b64.encodeToString(((String) p.get("title")).getBytes(StandardCharsets.UTF_8)),
                    "lang", "en", "start", format.format(new Date(start * 1000L)), "end", format.format(new Date(stop * 1000L)),
                    "description", b64.encodeToString(((String) p.get("description")).getBytes(StandardCharsets.UTF_8)),
                    // one hour ahead of the true times, as the server the app was written for sends them: EpgListing takes 3600 s off
                    "channel_id", channel.get("epg_channel_id"), "start_timestamp", String.valueOf(start + 3600), "stop_timestamp", String.valueOf(stop + 3600),
                    "now_playing", start <= now && now < stop ? 1 : 0, "has_archive", stop < now ? channel.get("tv_archive") : 0));
        }
        return listings;
    }

    // ----------- the portal ----------

    private Object loginAnswer(Map<String, Object> account) {
        if (account == null) {
            return obj("user_info", obj("auth", 0));
        }
        return obj("user_info", userInfo(account), "server_info", serverInfo(),
                "result", obj("links_encrypted", List.of(base.substring(0, base.length() - 1))), "version", "3.5.6", "update", "0");
    }

    private Object lastUpdates(Map<String, Object> account) {
        List<Object> result = new ArrayList<>();
        if (account == null) {
            return result;
        }
        for (Map<String, Object> update : filter("last_updates", null, null)) {
            boolean movie = "movie".equals(update.get("type"));
            Map<String, Object> item = find(movie ? "vod_streams" : "live_streams", "stream_id", String.valueOf(update.get("id")));
            String container = movie ? (String) item.get("container_extension") : "ts";
            String category = (String) find(movie ? "vod_categories" : "live_categories", "category_id", (String) item.get("category_id")).get("category_name");
            result.add(obj("id", String.valueOf(update.get("id")), "name", item.get("name"), "img", item.get("stream_icon"),
                    "type", update.get("type"), "date", update.get("date"), "container", container, "category", category,
                    "url", streamUrl(movie ? "movie" : "live", account, update.get("id"), container)));
        }
        return result;
    }

    private void guide(HttpExchange exchange, Map<String, Object> account, String category) throws IOException {
        if (account == null) {
            send(exchange, 401, obj("user_info", obj("auth", 0)));
            return;
        }
        List<Object> result = new ArrayList<>();
        for (Map<String, Object> channel : filter("live_streams", "category_id", category)) {
            result.add(obj("name", channel.get("name"), "img", channel.get("stream_icon"),
                    "url", streamUrl("live", account, channel.get("stream_id"), "ts"), "epg", obj("epg_listings", epg(channel)),
                    "stream_id", channel.get("stream_id"), "tvArchive", channel.get("tv_archive")));
        }
        send(exchange, 200, result);
    }

    private void recorded(HttpExchange exchange, Map<String, Object> account) throws IOException {
        if (account == null) {
            send(exchange, 401, obj("user_info", obj("auth", 0)));
            return;
        }
        List<Object> result = new ArrayList<>();
        for (Map<String, Object> record : filter("recorded", "username", (String) account.get("username"))) {
            Map<String, Object> channel = find("live_streams", "stream_id", String.valueOf(record.get("stream_id")));
            result.add(obj("name", record.get("name"), "img", channel.get("stream_icon"), "url", base + "recordings/" + record.get("file")));
        }
        send(exchange, 200, result);
    }

    private void episodes(HttpExchange exchange, Map<String, Object> account, String seriesId) throws IOException {
        Map<String, Object> series = find("series", "series_id", seriesId);
        if (account == null || series == null) {
            send(exchange, account == null ? 401 : 404, new ArrayList<>());
            return;
        }
        List<Object> result = new ArrayList<>();
        for (Object s : (List<?>) series.get("seasons")) {
            Map<String, Object> season = map(s);
            for (Object e : (List<?>) season.get("episodes")) {
                Map<String, Object> episode = map(e);
                result.add(obj("id", Long.parseLong((String) episode.get("id")), "series_id", series.get("series_id"),
                        "name", "episode " + episode.get("episode_num"), "cover", series.get("cover"), "title", episode.get("title"),
                        "container_extension", episode.get("container_extension"),
                        "link", streamUrl("series", account, episode.get("id"), (String) episode.get("container_extension")),
                        "episode_num", episode.get("episode_num"), "season", season.get("season_number")));
            }
        }
        send(exchange, 200, result);
    }

    /** process.php?activecode=&lt;user&gt;&amp;url=&lt;stream&gt;[&amp;action=1]: action 1 starts a recording, none stops it and offers the file. */
    private void recorder(HttpExchange exchange, Map<String, String> q) throws IOException {
        String url = q.get("url") == null ? "" : q.get("url");
        String streamId = url.substring(url.lastIndexOf('/') + 1).replaceAll("\\..*", "");
        if (find("accounts", "username", q.get("activecode")) == null || find("live_streams", "stream_id", streamId) == null) {
            send(exchange, 200, obj("status", "error"));
        } else if ("1".equals(q.get("action"))) {
            // Only the answer is sent and nothing is recorded; the stop branch below offers a file
            // whose body is the same fixed packets that media(".ts") gives for every path.
            send(exchange, 200, obj("status", "success"));
        } else {
            send(exchange, 200, obj("status", "success", "url", base + "recordings/" + streamId + ".ts", "filesize", media(".ts").length));
        }
    }

    // ----------- stream paths ----------

    /** /live|movie|series/user/pass/id.ext, /timeshift/user/pass/duration/start/id.ext, /recordings/file */
    private void stream(HttpExchange exchange, String[] parts) throws IOException {
        String last = parts[parts.length - 1];
        String id = last.replaceAll("\\..*", "");
        String ext = last.contains(".") ? last.substring(last.indexOf('.')) : ".ts";
        String table = null;
        if (parts.length == 4 && parts[0].equals("live")) {
            table = "live_streams";
        } else if (parts.length == 4 && parts[0].equals("movie")) {
            table = "vod_streams";
        } else if (parts.length == 6 && parts[0].equals("timeshift")) {
            table = "live_streams";
        } else if (parts.length == 4 && parts[0].equals("series")) {
            boolean known = account(parts[1], parts[2]) != null && episode(id);
            media(exchange, known, ext);
            return;
        } else if (parts.length == 2 && parts[0].equals("recordings")) {
            media(exchange, true, ext);
            return;
        }
        if (table == null) {
            send(exchange, 404, obj("error", "not found"));
            return;
        }
        media(exchange, account(parts[1], parts[2]) != null && find(table, "stream_id", id) != null, ext);
    }

    private boolean episode(String id) {
        for (Map<String, Object> series : filter("series", null, null)) {
            for (Object s : (List<?>) series.get("seasons")) {
                for (Object e : (List<?>) map(s).get("episodes")) {
                    if (id.equals(map(e).get("id"))) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    private void media(HttpExchange exchange, boolean allowed, String ext) throws IOException {
        if (!allowed) {
            send(exchange, 403, obj("error", "forbidden"));
            return;
        }
        if (ext.equals(".m3u8")) {
            String uri = exchange.getRequestURI().getPath();
            byte[] playlist = ("#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:2\n#EXTINF:2.0,\n"
                    + uri.substring(uri.lastIndexOf('/') + 1).replace(".m3u8", ".ts") + "\n#EXT-X-ENDLIST\n").getBytes(StandardCharsets.UTF_8);
            write(exchange, 200, "application/vnd.apple.mpegurl", playlist);
        } else {
            write(exchange, 200, ext.equals(".mp4") ? "video/mp4" : ext.equals(".mkv") ? "video/x-matroska" : "video/mp2t", media(ext));
        }
    }

    /** A few MPEG-TS null packets: a small body a player can fetch. */
    private static byte[] media(String ext) {
        // Apart from .m3u8 playlists, every channel, film, episode, timeshift and recording gets
        // these same eight 188-byte packets whatever the id, extension or Content-Type, so a
        // player receives no picture, unlike an IPTV server, which sends the stream itself.
        byte[] body = new byte[188 * 8];
        for (int i = 0; i < body.length; i += 188) {
            body[i] = 0x47;
            body[i + 1] = 0x1F;
            body[i + 2] = (byte) 0xFF;
            body[i + 3] = 0x10;
            java.util.Arrays.fill(body, i + 4, i + 188, (byte) 0xFF);
        }
        return body;
    }

    // ----------- data ----------

    private Map<String, Object> userInfo(Map<String, Object> account) {
        return obj("username", account.get("username"), "password", account.get("password"), "message", "", "auth", 1,
                "status", "Active", "exp_date", account.get("exp_date"), "is_trial", "0", "active_cons", "0",
                "created_at", account.get("created_at"), "max_connections", account.get("max_connections"));
    }

    private Map<String, Object> serverInfo() {
        long now = System.currentTimeMillis() / 1000L;
        return obj("url", "127.0.0.1", "port", String.valueOf(server.getAddress().getPort()), "https_port", "",
                "server_protocol", "http", "rtmp_port", "", "timestamp_now", now,
                "time_now", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(now * 1000L)), "timezone", "UTC");
    }

    private String streamUrl(String kind, Map<String, Object> account, Object id, String ext) {
        return base + kind + "/" + account.get("username") + "/" + account.get("password") + "/" + id + "." + ext;
    }

    private Map<String, Object> account(String username, String password) {
        Map<String, Object> account = find("accounts", "username", username);
        return account != null && account.get("password").equals(password) ? account : null;
    }

    private Map<String, Object> account(Map<String, Object> link) {
        return link == null ? null : find("accounts", "username", (String) link.get("username"));
    }

    private List<Object> list(String table) {
        return new ArrayList<>((List<?>) data.get(table));
    }

    /** The rows of a table whose key equals value (all rows when value is null). */
    private List<Map<String, Object>> filter(String table, String key, String value) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Object row : (List<?>) data.get(table)) {
            if (value == null || value.equals(String.valueOf(map(row).get(key)))) {
                rows.add(map(row));
            }
        }
        return rows;
    }

    private Map<String, Object> find(String table, String key, String value) {
        List<Map<String, Object>> rows = value == null ? List.of() : filter(table, key, value);
        return rows.isEmpty() ? null : rows.get(0);
    }

    private static List<Map<String, Object>> without(List<Map<String, Object>> rows, String... keys) {
        List<Map<String, Object>> result = new ArrayList<>();
        for (Map<String, Object> row : rows) {
            Map<String, Object> copy = new LinkedHashMap<>(row);
            for (String key : keys) {
                copy.remove(key);
            }
            result.add(copy);
        }
        return result;
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> map(Object o) {
        return (Map<String, Object>) o;
    }

    private static Map<String, Object> obj(Object... pairs) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            map.put((String) pairs[i], pairs[i + 1]);
        }
        return map;
    }

    /** JSON numbers come back as doubles: whole ones become longs, so they go out as 101 and not 101.0. */
    private static Object integral(Object o) {
        if (o instanceof Double && (Double) o == Math.rint((Double) o)) {
            return ((Double) o).longValue();
        }
        if (o instanceof Map) {
            Map<String, Object> map = new LinkedHashMap<>();
            map(o).forEach((k, v) -> map.put(k, integral(v)));
            return map;
        }
        if (o instanceof List) {
            List<Object> list = new ArrayList<>();
            ((List<?>) o).forEach(v -> list.add(integral(v)));
            return list;
        }
        return o;
    }

    // ----------- HTTP ----------

    private static Map<String, String> params(HttpExchange exchange) throws IOException {
        Map<String, String> params = new HashMap<>();
        String query = exchange.getRequestURI().getRawQuery();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String text : new String[]{query, body}) {
            if (text == null || text.isEmpty()) {
                continue;
            }
            for (String pair : text.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    params.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                            URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return params;
    }

    private void send(HttpExchange exchange, int code, Object answer) throws IOException {
        write(exchange, code, "application/json", json.toJson(answer).getBytes(StandardCharsets.UTF_8));
    }

    /** The portal's encrypted answers: hex of AES-CBC over the Base64 of the JSON. */
    private void sendEncrypted(HttpExchange exchange, Object answer) throws IOException {
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(KEY, "AES"), new IvParameterSpec(IV));
            byte[] sealed = cipher.doFinal(Base64.getEncoder().encode(json.toJson(answer).getBytes(StandardCharsets.UTF_8)));
            StringBuilder hex = new StringBuilder();
            for (byte b : sealed) {
                hex.append(String.format("%02x", b));
            }
            write(exchange, 200, "text/plain", hex.toString().getBytes(StandardCharsets.UTF_8));
        } catch (java.security.GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void write(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
