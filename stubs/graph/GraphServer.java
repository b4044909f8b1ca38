/*
 * Serves plain HTTP on a random loopback port and keeps posts only in memory, where the Graph API
 * is served over HTTPS.
 */
package graph;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the Graph API server, which can't be reached here: on loopback it takes
 * POST /{group-id}/feed?access_token=TOKEN with form fields message and/or link, keeps the post
 * and answers {"id":"<group-id>_<n>"}; a token it wasn't started with gets HTTP 400 with error
 * code 190, a post with neither message nor link code 100, naming the group.
 */
public class GraphServer {
    /**
     * Must match the whole path, so a version segment ahead of the group id gets 404 here, which
     * the Graph API accepts.
     */
    private static final Pattern FEED = Pattern.compile("/([^/]+)/feed");
    /** The posts kept, in order: group id, message, link (null where not sent). */
    public final List<String[]> posts = new CopyOnWriteArrayList<>();
    private final Set<String> tokens;
    private final HttpServer server;

    public GraphServer(String... tokens) throws IOException {
        this.tokens = new HashSet<>(Arrays.asList(tokens));
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        Matcher feed = FEED.matcher(exchange.getRequestURI().getPath());
        // Reads the token only from the query string; the Graph API also takes it as a form field
        // or an Authorization header.
        Map<String, String> query = form(exchange.getRequestURI().getRawQuery());
        Map<String, String> fields = form(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        String message = fields.get("message"), link = fields.get("link");
        int status = 400;
        String answer;
        if (!exchange.getRequestMethod().equals("POST") || !feed.matches()) {
            status = 404;
            answer = error("Unknown path", 100);
        } else if (!tokens.contains(query.get("access_token"))) {
            answer = error("Invalid OAuth access token", 190);
        } else if (message == null && link == null) {
            answer = error("A message or a link is required to post to " + feed.group(1), 100);
        } else {
            posts.add(new String[]{feed.group(1), message, link});
            System.out.println("graph: kept post to " + feed.group(1) + ": message=" + message + " link=" + link);
            status = 200;
            answer = "{\"id\":\"" + feed.group(1) + "_" + posts.size() + "\"}";
        }
        byte[] body = answer.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static String error(String message, int code) {
        return "{\"error\":{\"message\":\"" + message + "\",\"code\":" + code + "}}";
    }

    private static Map<String, String> form(String text) {
        Map<String, String> values = new HashMap<>();
        for (String pair : text == null || text.isEmpty() ? new String[0] : text.split("&")) {
            String[] keyValue = pair.split("=", 2);
            values.put(URLDecoder.decode(keyValue[0], StandardCharsets.UTF_8),
                    keyValue.length > 1 ? URLDecoder.decode(keyValue[1], StandardCharsets.UTF_8) : "");
        }
        return values;
    }
}
