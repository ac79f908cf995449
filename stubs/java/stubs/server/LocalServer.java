/*
 * Stands in for the servers the app calls, whose hosts are placeholders (see stubs/hosts, which maps them all to
 * 127.0.0.1):
 *  - the ringtone API: POST /free_ringtone/ringtone_maker.php (form category=all or category=<song_cat_name>)
 *    and POST /free_ringtone/popular_ringtone.php;
 *  - the promo server: POST /appdata/all_native_data.php;
 *  - the wallpaper API: GET /free_ringtone_maker/setcaller_wallpapercat.php?action=categories and
 *    GET /free_ringtone_maker/setcaller_wallpaper.php?action=previews&page=&type=&limit=&category=;
 *  - the media those answers point to. Nothing is stored: each file is made when asked. A song's .mp3 URL returns
 *    a WAV (8 kHz, 8-bit PCM mono) sine tone as long as the catalogue says, its frequency different per song.
 *    Every image (thumbnails, wallpapers under /ico_v/, /ico_h/ and /pic_v/, promo icons) is a solid-colour JPEG
 *    made with javax.imageio, its colour different per item (a wallpaper keeps its colour in every size);
 *  - the store's app page over HTTPS: GET /store/apps/details?id=<package>, with the version under "Current Version".
 * Everything is answered from stubs/resources/catalogue.json. Port 80 serves HTTP, port 443 HTTPS with the key
 * store named by -Dlocal.server.keystore (default target/tls/server.p12, password changeit; see scripts/tls.sh).
 */
package stubs.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Loads the catalogue once in start(), which maps every media path to an ordinal and a size, then
 * serves both ports through one handler that routes by path. Fixed API paths get JSON built from
 * the catalogue, and any other path is looked up in the tone and image maps and rendered on
 * demand.
 */
public final class LocalServer {
    static final String RINGTONES = "http://ringtones.example/free_ringtone/";
    static final String WALLPAPERS = "http://www.wallpaper-api.example/images/";
    static final String PROMO = "http://www.promo-server.example/appdata/";

    private static HttpServer http;
    private static HttpsServer https;
    private static ExecutorService pool;
    private static JsonObject catalogue;
    /** Image path -> {ordinal (picks the colour), width, height}. */
    private static final Map<String, int[]> images = new HashMap<>();
    /** Tone path -> {ordinal (picks the frequency), seconds}. */
    private static final Map<String, int[]> tones = new HashMap<>();
    private static final Map<String, JsonObject> songsByName = new HashMap<>();

    private LocalServer() {
    }

    public static void main(String[] args) throws InterruptedException {
        start();
        System.out.println("local server on 127.0.0.1:80 (http) and :443 (https)");
        Thread.currentThread().join();
    }

    public static synchronized void start() {
        // Calling start again while a server is up does nothing; stop nulls the fields, so a start
        // after stop reads the catalogue and binds again.
        if (http != null) {
            return;
        }
        try {
            index();
            pool = Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "local-server");
                t.setDaemon(true);
                return t;
            });
            // the address the hosts file gives the app's hosts (127.0.0.1 in stubs/hosts)
            InetAddress here = InetAddress.getByName("www.ringtone-api.example");
            http = HttpServer.create(new InetSocketAddress(here, 80), 0);
            https = HttpsServer.create(new InetSocketAddress(here, 443), 0);
            https.setHttpsConfigurator(new HttpsConfigurator(tls()));
            for (HttpServer s : new HttpServer[]{http, https}) {
                s.createContext("/", LocalServer::handle);
                s.setExecutor(pool);
                s.start();
            }
        } catch (Exception e) {
            // stop skips null servers, so it also closes whatever was already bound when a later
            // step failed.
            stop();
            throw new IllegalStateException("local server did not start: " + e, e);
        }
    }

    public static synchronized void stop() {
        if (http != null) {
            http.stop(0);
        }
        if (https != null) {
            https.stop(0);
        }
        if (pool != null) {
            pool.shutdownNow();
        }
        http = null;
        https = null;
        pool = null;
    }

    private static SSLContext tls() throws Exception {
        char[] pw = "changeit".toCharArray();
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(System.getProperty("local.server.keystore", "target/tls/server.p12"))) {
            ks.load(in, pw);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, pw);
        // The default provider: under Robolectric that is Conscrypt; SunJSSE breaks there.
        SSLContext ctx = SSLContext.getInstance("TLS");
        ctx.init(kmf.getKeyManagers(), null, null);
        return ctx;
    }

    /** Reads the catalogue and gives every media file an ordinal, so that each item gets its own colour/tone. */
    private static void index() throws Exception {
        try (InputStream in = LocalServer.class.getResourceAsStream("/catalogue.json")) {
            catalogue = new Gson().fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), JsonObject.class);
        }
        images.clear();
        tones.clear();
        songsByName.clear();
        // n runs across all images, so each item gets its own colour, while a wallpaper takes one
        // ordinal for its three sizes. Songs count from 0 on their own, which sets the frequency.
        int n = 0;
        int song = 0;
        for (JsonElement c : catalogue.getAsJsonArray("ringtone_categories")) {
            String name = c.getAsJsonObject().get("name").getAsString();
            images.put(path(homeThumb(name)), new int[]{n++, 300, 300});
            images.put(path(categoryThumb(name)), new int[]{n++, 600, 300});
            for (JsonElement s : c.getAsJsonObject().getAsJsonArray("songs")) {
                JsonObject o = s.getAsJsonObject();
                songsByName.put(o.get("name").getAsString(), o);
                tones.put(path(songLink(o)), new int[]{song++, o.get("seconds").getAsInt()});
            }
        }
        for (JsonElement c : catalogue.getAsJsonArray("wallpaper_categories")) {
            images.put(path(wallpaperCategoryThumb(c.getAsJsonObject())), new int[]{n++, 300, 300});
        }
        for (JsonElement w : catalogue.getAsJsonArray("wallpapers")) {
            int ordinal = n++;
            images.put(path(wallpaperUrl(w.getAsJsonObject(), "ico_v")), new int[]{ordinal, 270, 480});
            images.put(path(wallpaperUrl(w.getAsJsonObject(), "ico_h")), new int[]{ordinal, 480, 270});
            images.put(path(wallpaperUrl(w.getAsJsonObject(), "pic_v")), new int[]{ordinal, 1080, 1920});
        }
        for (JsonElement a : catalogue.getAsJsonArray("promo_apps")) {
            String pkg = a.getAsJsonObject().get("package").getAsString();
            images.put(path(PROMO + "icons/" + pkg + ".jpg"), new int[]{n++, 192, 192});
            images.put(path(PROMO + "banners/" + pkg + ".jpg"), new int[]{n++, 600, 300});
        }
    }

    private static String path(String url) {
        return url.substring(url.indexOf('/', "http://".length()));
    }

    static String homeThumb(String category) {
        return RINGTONES + "thumbs/" + category + ".jpg";
    }

    static String categoryThumb(String category) {
        return RINGTONES + "thumbs/" + category + "_cat.jpg";
    }

    static String songLink(JsonObject song) {
        return RINGTONES + "mp3/" + song.get("name").getAsString() + ".mp3";
    }

    static String wallpaperCategoryThumb(JsonObject category) {
        return WALLPAPERS + "black_cat/" + category.get("name").getAsString().toLowerCase() + ".jpg";
    }

    static String wallpaperUrl(JsonObject wallpaper, String type) {
        int category = wallpaper.get("category").getAsInt();
        String folder = "";
        // When several categories share the id, the last one wins. When none matches, folder stays
        // empty and the URL holds "//" before the type.
        for (JsonElement c : catalogue.getAsJsonArray("wallpaper_categories")) {
            if (c.getAsJsonObject().get("id").getAsInt() == category) {
                folder = c.getAsJsonObject().get("name").getAsString().toLowerCase();
            }
        }
        return WALLPAPERS + folder + "/" + type + "/" + wallpaper.get("id").getAsInt() + ".jpg";
    }

    private static void handle(HttpExchange ex) {
        try {
            String path = ex.getRequestURI().getPath();
            Map<String, String> query = form(ex.getRequestURI().getRawQuery());
            switch (path) {
                case "/free_ringtone/ringtone_maker.php":
                    json(ex, ringtones(form(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)).get("category")));
                    return;
                case "/free_ringtone/popular_ringtone.php":
                    json(ex, popular());
                    return;
                case "/appdata/all_native_data.php":
                    json(ex, promoApps());
                    return;
                case "/free_ringtone_maker/setcaller_wallpapercat.php":
                    json(ex, wallpaperCategories());
                    return;
                case "/free_ringtone_maker/setcaller_wallpaper.php":
                    json(ex, previews(query));
                    return;
                case "/store/apps/details":
                    storePage(ex, query.get("id"));
                    return;
                default:
                    if (tones.containsKey(path)) {
                        send(ex, 200, "audio/wav", tone(tones.get(path)));
                    } else if (images.containsKey(path)) {
                        send(ex, 200, "image/jpeg", jpeg(images.get(path)));
                    } else {
                        send(ex, 404, "text/plain; charset=utf-8", ("not found: " + path).getBytes(StandardCharsets.UTF_8));
                    }
            }
        } catch (Exception e) {
            e.printStackTrace();
            try {
                send(ex, 500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
            } catch (Exception ignored) {
            }
        } finally {
            ex.close();
        }
    }

    /** Parses "a=1&b=2" (query or form body); later keys win. */
    private static Map<String, String> form(String s) {
        Map<String, String> m = new HashMap<>();
        if (s != null) {
            for (String pair : s.split("&")) {
                int eq = pair.indexOf('=');
                // Pairs without '=' or with an empty key are dropped.
                if (eq > 0) {
                    m.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                            URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return m;
    }

    private static JsonObject song(JsonObject s) {
        int seconds = s.get("seconds").getAsInt();
        JsonObject o = new JsonObject();
        o.addProperty("song_id", s.get("id").getAsString());
        o.addProperty("song_name", s.get("name").getAsString());
        o.addProperty("song_link", songLink(s));
        o.addProperty("duration", String.format("%d:%02d", seconds / 60, seconds % 60));
        return o;
    }

    /** category "all" gives every category; a song_cat_name gives only that category; anything else none. */
    private static JsonObject ringtones(String category) {
        JsonArray data = new JsonArray();
        for (JsonElement e : catalogue.getAsJsonArray("ringtone_categories")) {
            JsonObject c = e.getAsJsonObject();
            String name = c.get("name").getAsString();
            if (!"all".equals(category) && !name.equals(category)) {
                continue;
            }
            JsonArray songs = new JsonArray();
            for (JsonElement s : c.getAsJsonArray("songs")) {
                songs.add(song(s.getAsJsonObject()));
            }
            JsonObject o = new JsonObject();
            o.addProperty("song_cat", c.get("id").getAsString());
            o.addProperty("song_cat_name", name);
            o.addProperty("home_thumb", homeThumb(name));
            o.addProperty("category_thumb", categoryThumb(name));
            o.addProperty("size_music", String.valueOf(songs.size()));
            o.add("song_list", songs);
            data.add(o);
        }
        return data(data);
    }

    private static JsonObject popular() {
        JsonArray data = new JsonArray();
        for (JsonElement name : catalogue.getAsJsonArray("popular")) {
            data.add(song(songsByName.get(name.getAsString())));
        }
        return data(data);
    }

    private static JsonObject promoApps() {
        JsonArray data = new JsonArray();
        for (JsonElement e : catalogue.getAsJsonArray("promo_apps")) {
            JsonObject a = e.getAsJsonObject();
            String pkg = a.get("package").getAsString();
            JsonObject o = new JsonObject();
            o.addProperty("package_name", pkg);
            o.addProperty("app_link", "market://details?id=" + pkg);
            o.addProperty("native_banner", PROMO + "banners/" + pkg + ".jpg");
            o.addProperty("native_icon", PROMO + "icons/" + pkg + ".jpg");
            o.addProperty("native_title", a.get("title").getAsString());
            o.addProperty("native_desc", a.get("desc").getAsString());
            data.add(o);
        }
        return data(data);
    }

    private static JsonObject data(JsonArray data) {
        JsonObject o = new JsonObject();
        o.add("data", data);
        return o;
    }

    /** A bare array of every category; the app skips the first three entries. */
    private static JsonArray wallpaperCategories() {
        JsonArray out = new JsonArray();
        for (JsonElement e : catalogue.getAsJsonArray("wallpaper_categories")) {
            JsonObject c = e.getAsJsonObject();
            JsonObject o = new JsonObject();
            o.addProperty("id", c.get("id").getAsString());
            o.addProperty("name", c.get("name").getAsString());
            o.addProperty("thumb", wallpaperCategoryThumb(c));
            out.add(o);
        }
        return out;
    }

    /** One page (1-based) of a category's wallpapers (category 0: all), thumbnails under the asked type's folder. */
    private static JsonObject previews(Map<String, String> q) {
        int page = Integer.parseInt(q.getOrDefault("page", "1"));
        int limit = Integer.parseInt(q.get("limit"));
        int category = Integer.parseInt(q.getOrDefault("category", "0"));
        String type = q.getOrDefault("type", "ico_v");
        boolean landscape = type.equals("ico_h");
        JsonArray previews = new JsonArray();
        int count = 0;
        for (JsonElement e : catalogue.getAsJsonArray("wallpapers")) {
            JsonObject w = e.getAsJsonObject();
            if (category != 0 && w.get("category").getAsInt() != category) {
                continue;
            }
            // Keeps matches whose 0-based position falls in the page: page 2, limit 10 keeps
            // positions 10 to 19. count ends as the number of matches, so 25 matches give pages
            // (25 + 9) / 10 = 3. A limit of 0 throws ArithmeticException, which handle answers
            // with 500.
            if (count >= (page - 1) * limit && count < page * limit) {
                JsonObject o = new JsonObject();
                o.addProperty("id", w.get("id").getAsInt());
                o.addProperty("url", wallpaperUrl(w, type));
                o.addProperty("tags", w.get("tags").getAsString());
                o.addProperty("width", landscape ? 1920 : 1080);
                o.addProperty("height", landscape ? 1080 : 1920);
                previews.add(o);
            }
            count++;
        }
        JsonObject paging = new JsonObject();
        paging.addProperty("page", page);
        paging.addProperty("limit", limit);
        paging.addProperty("pages", (count + limit - 1) / limit);
        JsonObject o = new JsonObject();
        o.add("previews", previews);
        o.add("paging", paging);
        o.addProperty("count", count);
        return o;
    }

    /** The store's app page: the version sits in the element after the one whose own text is "Current Version". */
    private static void storePage(HttpExchange ex, String id) throws Exception {
        JsonElement version = id == null ? null : catalogue.getAsJsonObject("store").get(id);
        if (version == null) {
            send(ex, 404, "text/html; charset=utf-8", "<html><body>Not found</body></html>".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String html = "<!DOCTYPE html><html><head><title>" + id + "</title></head><body><h1>" + id + "</h1>"
                + "<div class=\"info\"><div class=\"row\"><div class=\"label\">Current Version</div>"
                + "<span class=\"value\">" + version.getAsString() + "</span></div></div></body></html>";
        send(ex, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    private static void json(HttpExchange ex, JsonElement body) throws Exception {
        send(ex, 200, "application/json; charset=utf-8", body.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws Exception {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        ex.getResponseBody().write(body);
    }

    /** A solid-colour JPEG; the hue steps by the golden ratio per ordinal, so neighbours differ clearly. */
    private static byte[] jpeg(int[] item) throws Exception {
        BufferedImage img = new BufferedImage(item[1], item[2], BufferedImage.TYPE_INT_RGB);
        // Hue is ordinal × 0.618034 mod 1: ordinal 0 gives 0, 1 gives 0.618, 2 gives 0.236.
        int rgb = Color.HSBtoRGB((item[0] * 0.618034f) % 1f, 0.6f, 0.85f);
        for (int y = 0; y < item[2]; y++) {
            for (int x = 0; x < item[1]; x++) {
                img.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "jpg", out);
        return out.toByteArray();
    }

    /** A WAV file: 8 kHz, 8-bit unsigned PCM, mono sine at 330 Hz + 30 Hz per song ordinal. */
    private static byte[] tone(int[] song) {
        int rate = 8000;
        int samples = rate * song[1];
        double hz = 330 + 30 * song[0];
        // The 44-byte header is followed by one byte per sample. Byte rate equals the sample rate
        // and block align is 1 because each frame is a single byte.
        byte[] b = new byte[44 + samples];
        ByteBuffer h = ByteBuffer.wrap(b).order(ByteOrder.LITTLE_ENDIAN);
        h.put("RIFF".getBytes(StandardCharsets.US_ASCII)).putInt(36 + samples).put("WAVEfmt ".getBytes(StandardCharsets.US_ASCII))
                .putInt(16).putShort((short) 1).putShort((short) 1).putInt(rate).putInt(rate).putShort((short) 1).putShort((short) 8)
                .put("data".getBytes(StandardCharsets.US_ASCII)).putInt(samples);
        for (int i = 0; i < samples; i++) {
            // Centred on 128 with amplitude 100, samples stay between 28 and 228. With song
            // ordinal 2, the tone is 330 + 60 = 390 Hz.
            b[44 + i] = (byte) (128 + 100 * Math.sin(2 * Math.PI * hz * i / rate));
        }
        return b;
    }
}
