// Stand-in for the news host (NewsFragment's signed GET of /topic/list): the articles and the secret key come from
// the "news" key of /standin/genesis.json; the pictures the articles name under /topic/img/ are drawn here.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

/**
 * Serves two GET routes from one handler: /topic/list returns the configured articles only when
 * the request's sign equals the MD5 of access_key, date and the configured secret, and otherwise
 * an error object, still with status 200. Each /topic/img/N.png is drawn on demand as a flat
 * colour picked by N, so any number yields a picture.
 */
public class News implements HttpHandler {
    private final JsonObject cfg = JsonParser.parseReader(new InputStreamReader(News.class.getResourceAsStream("/standin/genesis.json"),
            StandardCharsets.UTF_8)).getAsJsonObject().getAsJsonObject("news");

    @Override
    public void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        if (path.matches("/topic/img/\\d+\\.png")) {
            Backend.send(ex, 200, "image/png", picture(Integer.parseInt(path.replaceAll("\\D", ""))));
            return;
        }
        if (!path.equals("/topic/list")) {
            Backend.send(ex, 404, "application/json; charset=utf-8", "{\"error\":\"Not found\"}".getBytes(StandardCharsets.UTF_8));
            return;
        }
        Map<String, String> p = Backend.params(ex);
        String sign = md5("access_key=" + p.get("access_key") + "&date=" + p.get("date") + "&secret_key="
                + cfg.get("secret_key").getAsString());
        JsonElement out = sign.equals(p.get("sign")) ? list("http://" + ex.getRequestHeaders().getFirst("Host")) : error();
        Backend.send(ex, 200, "application/json; charset=utf-8", out.toString().getBytes(StandardCharsets.UTF_8));
    }

    /** The articles, newest first; picture paths get the host the request came to, as config.rule_image_url does. */
    private JsonArray list(String host) {
        List<JsonObject> articles = new ArrayList<>();
        for (JsonElement e : cfg.getAsJsonArray("articles")) {
            JsonObject a = e.getAsJsonObject().deepCopy();
            a.addProperty("thumbnail", host + a.get("thumbnail").getAsString());
            a.addProperty("content", a.get("content").getAsString().replace("src=\"/", "src=\"" + host + "/"));
            articles.add(a);
        }
        articles.sort(Comparator.comparing((JsonObject a) -> a.get("published_time").getAsString()).reversed());
        JsonArray list = new JsonArray();
        articles.forEach(list::add);
        return list;
    }

    private static JsonObject error() {
        JsonObject error = new JsonObject();
        error.addProperty("error", "invalid sign");
        return error;
    }

    /** Lower-case hex MD5, as the app signs. */
    private static String md5(String s) {
        try {
            return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A plain 540 x 300 picture, one colour per number. */
    private static byte[] picture(int n) throws IOException {
        BufferedImage img = new BufferedImage(540, 300, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(Color.getHSBColor(n * 0.23f % 1, 0.6f, 0.85f));
        g.fillRect(0, 0, img.getWidth(), img.getHeight());
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }
}
