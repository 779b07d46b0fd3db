// Stand-in for the photo service's server, which these machines can't reach: serves the posts in a
// folder as the JSON that decodelink reads, and their files.
// Run: java stubs/postserver/PostServer.java PORT FOLDER   (listens on 127.0.0.1)
// A post is FOLDER/<code>/ holding post.properties (id, owner_id, username, full_name, caption,
// location, profile_pic) and its photos (.jpg, .png) and videos (.mp4), in name order.
package postserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;

public class PostServer {

    public static void main(String[] args) throws IOException {
        HttpServer server = start(Integer.parseInt(args[0]), new File(args[1]));
        System.out.println("Serving " + args[1] + " on http://127.0.0.1:" + server.getAddress().getPort() + "/p/CODE/");
    }

    /**
     * Starts the server on 127.0.0.1; port 0 takes a free one.
     */
    public static HttpServer start(int port, File folder) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", exchange -> {
            try {
                handle(exchange, folder);
            } finally {
                exchange.close();
            }
        });
        server.start();
        return server;
    }

    private static void handle(HttpExchange exchange, File folder) throws IOException {
        String[] parts = exchange.getRequestURI().getPath().split("/");
        // /p/<code>/ is the post, /media/<code>/<file> one of its files
        if (parts.length == 3 && parts[1].equals("p") && new File(folder, parts[2] + "/post.properties").isFile()) {
            String base = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/media/" + parts[2] + "/";
            send(exchange, 200, "application/json", postJson(new File(folder, parts[2]), base).getBytes(StandardCharsets.UTF_8));
        } else if (parts.length == 4 && parts[1].equals("media") && !parts[2].startsWith(".")
                && !parts[3].startsWith(".") && new File(folder, parts[2] + "/" + parts[3]).isFile()) {
            File file = new File(folder, parts[2] + "/" + parts[3]);
            String type = parts[3].endsWith(".mp4") ? "video/mp4" : parts[3].endsWith(".png") ? "image/png" : "image/jpeg";
            send(exchange, 200, type, Files.readAllBytes(file.toPath()));
        } else {
            send(exchange, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    static String postJson(File post, String base) throws IOException {
        Properties properties = new Properties();
        try (InputStream in = new FileInputStream(new File(post, "post.properties"))) {
            properties.load(new InputStreamReader(in, StandardCharsets.UTF_8));
        }
        String profilePic = properties.getProperty("profile_pic", "");
        List<String> media = new ArrayList<>();
        String[] names = post.list();
        Arrays.sort(names);
        for (String name : names) {
            if (!name.equals(profilePic) && (name.endsWith(".jpg") || name.endsWith(".png") || name.endsWith(".mp4"))) {
                media.add(name);
            }
        }

        StringBuilder json = new StringBuilder("{\"graphql\":{\"shortcode_media\":{");
        json.append("\"id\":").append(quote(properties.getProperty("id", post.getName())));
        if (media.size() == 1) {
            json.append(',').append(mediaFields(media.get(0), base));
        } else {
            json.append(",\"is_video\":false,\"edge_sidecar_to_children\":{\"edges\":[");
            for (int i = 0; i < media.size(); i++) {
                json.append(i == 0 ? "" : ",").append("{\"node\":{").append(mediaFields(media.get(i), base)).append("}}");
            }
            json.append("]}");
        }
        String caption = properties.getProperty("caption");
        json.append(",\"edge_media_to_caption\":{\"edges\":[");
        if (caption != null) {
            json.append("{\"node\":{\"text\":").append(quote(caption)).append("}}");
        }
        json.append("]}");
        String location = properties.getProperty("location");
        if (location != null) {
            json.append(",\"location\":{\"name\":").append(quote(location)).append('}');
        }
        json.append(",\"owner\":{\"id\":").append(quote(properties.getProperty("owner_id", "")))
                .append(",\"profile_pic_url\":").append(quote(profilePic.isEmpty() ? "" : base + profilePic))
                .append(",\"username\":").append(quote(properties.getProperty("username", "")))
                .append(",\"full_name\":").append(quote(properties.getProperty("full_name", "")))
                .append("}}}}");
        return json.toString();
    }

    private static String mediaFields(String name, String base) {
        boolean video = name.endsWith(".mp4");
        return "\"is_video\":" + video + (video ? ",\"video_url\":" : ",\"display_url\":") + quote(base + name);
    }

    private static String quote(String text) {
        StringBuilder out = new StringBuilder("\"");
        for (char c : text.toCharArray()) {
            if (c == '"' || c == '\\') {
                out.append('\\').append(c);
            } else if (c < 0x20 || c > 0x7e) {
                out.append(String.format("\\u%04x", (int) c));
            } else {
                out.append(c);
            }
        }
        return out.append('"').toString();
    }
}
