// Stand-in for the app's backend (the server MyHttpUtil reaches on BaseHttpConfig.HOST_PROMISUS).
// Request convention: URL = host + path; POST carries its params as a form body
// (application/x-www-form-urlencoded), GET in the query string; the login token travels in the
// HTTP header "token". Every answer is {"resultCode":..,"resultMsg":..,"resultBody":..}, 1 = success.
// An unknown path answers 404. The images it names (State.IMAGES) are answers' paths on the host and
// port each request came to, served here as plain placeholders.
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

public class BackendServer {
    private final HttpServer http;
    private final State state = new State();
    private final Api api = new Api(state);
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();

    private BackendServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(port), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    /** Starts serving on the port (0 = a free one). */
    public static BackendServer start(int port) {
        try {
            return new BackendServer(port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    /** What the stand-in holds, for tests to check. */
    public State state() {
        return state;
    }

    private void handle(HttpExchange ex) throws IOException {
        Map<String, String> params = new HashMap<>();
        parse(ex.getRequestURI().getRawQuery(), params);
        if ("POST".equalsIgnoreCase(ex.getRequestMethod())) {
            parse(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), params);
        }
        String path = ex.getRequestURI().getPath().replaceFirst("^/+", "");
        if (("/" + path).startsWith(State.IMAGES)) {
            send(ex, 200, "image/png", placeholder(path));
            return;
        }
        Object answer;
        synchronized (state) {
            try {
                answer = api.call(path, params, ex.getRequestHeaders().getFirst("token"));
            } catch (RuntimeException e) {
                answer = Api.fail("服务异常：" + e.getMessage());
            }
        }
        String images = "http://" + ex.getRequestHeaders().getFirst("Host") + State.IMAGES;
        byte[] out = answer == null ? new byte[0]
                : gson.toJson(answer).replace("\"" + State.IMAGES, "\"" + images).getBytes(StandardCharsets.UTF_8);
        send(ex, answer == null ? 404 : 200, "application/json; charset=utf-8", out);
    }

    private static void send(HttpExchange ex, int code, String type, byte[] out) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, out.length == 0 ? -1 : out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    /** One solid square, its colour by the image's kind (product, avatar, raffle, barrage). */
    private static byte[] placeholder(String path) throws IOException {
        String kind = path.substring(State.IMAGES.length() - 1).split("/")[0];
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.getHSBColor(List.of("product", "avatar", "raffle", "barrage").indexOf(kind) / 5f, 0.6f, 0.9f));
        g.fillRect(0, 0, 64, 64);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    private static void parse(String raw, Map<String, String> into) {
        if (raw == null || raw.isEmpty()) return;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    /** Port from the first argument, else system property pritania.port, else 8866. */
    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("pritania.port", 8866);
        BackendServer server = start(port);
        System.out.println("Backend stand-in listening on port " + server.port());
    }
}
