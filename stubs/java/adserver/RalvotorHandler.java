// Stand-in: a plain stand-in for the cn.ralvotor ad server, answering from the data files of its folder.
package adserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Answers the GET calls of cn.ralvotor.ad.api.AdApi and HttpTransport under its context path:
 * NAME?k=v&... answers the data file NAME-v.json of the first query value that has one, else
 * NAME.json, else 404; "{base}" in it becomes http://HOST/ralvotor. img/FILE answers that file.
 */
public final class RalvotorHandler implements HttpHandler {

    private final File dataDir;
    /** Path and query of every request, in order. */
    public static final List<String> requests = Collections.synchronizedList(new ArrayList<String>());

    public RalvotorHandler(File dataDir) {
        this.dataDir = dataDir;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String context = exchange.getHttpContext().getPath();
        String path = exchange.getRequestURI().getPath();
        String query = exchange.getRequestURI().getRawQuery();
        requests.add(query == null ? path : path + "?" + query);
        String name = path.substring(context.length());
        File file = null;
        if (name.startsWith("img/") && !name.contains("..")) {
            file = new File(dataDir, name);
        } else if (name.matches("[\\w-]+")) {
            for (String pair : query == null ? new String[0] : query.split("&")) {
                String value = URLDecoder.decode(pair.substring(pair.indexOf('=') + 1), "UTF-8");
                File candidate = new File(dataDir, name + "-" + value + ".json");
                if (value.matches("[\\w-]+") && candidate.isFile()) {
                    file = candidate;
                    break;
                }
            }
            if (file == null) {
                file = new File(dataDir, name + ".json");
            }
        }
        byte[] body;
        if (file == null || !file.isFile()) {
            body = ("no data for " + path).getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(404, body.length);
        } else {
            body = Files.readAllBytes(file.toPath());
            if (file.getName().endsWith(".json")) {
                String base = "http://" + exchange.getRequestHeaders().getFirst("Host")
                        + context.substring(0, context.length() - 1);
                body = new String(body, StandardCharsets.UTF_8).replace("{base}", base)
                        .getBytes(StandardCharsets.UTF_8);
                exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            } else {
                exchange.getResponseHeaders().set("Content-Type", "image/png");
            }
            exchange.sendResponseHeaders(200, body.length);
        }
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
