// Stand-in: a plain stand-in for the com.ralbenia ad server, answering from the data files of its folder.
package adserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * Answers com.ralbenia.ad.sdk's GETs under its context path: ad?adSpaceId=ID&... answers
 * {"imob":PAYLOAD} with the files of ads/ID/ in turn (sorted by name), or the no-fill payload
 * {"resultCode":"0000000000","adCount":"0"} when that folder has none; "{base}" in a payload
 * becomes http://HOST/ralbenia. img/FILE and NAME.html answer that file.
 */
public final class RalbeniaHandler implements HttpHandler {

    private static final String NO_FILL = "{\"resultCode\":\"0000000000\",\"adCount\":\"0\"}";

    private final File dataDir;
    private final Map<String, Integer> turns = new HashMap<String, Integer>();

    public RalbeniaHandler(File dataDir) {
        this.dataDir = dataDir;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String context = exchange.getHttpContext().getPath();
        String path = exchange.getRequestURI().getPath();
        String query = exchange.getRequestURI().getRawQuery();
        String name = path.substring(context.length());
        String base = "http://" + exchange.getRequestHeaders().getFirst("Host")
                + context.substring(0, context.length() - 1);
        byte[] body = null;
        String type = "application/json; charset=utf-8";
        if (name.equals("ad")) {
            String space = "";
            for (String pair : query == null ? new String[0] : query.split("&")) {
                if (pair.startsWith("adSpaceId=")) {
                    space = URLDecoder.decode(pair.substring(10), "UTF-8");
                }
            }
            String payload = NO_FILL;
            File[] ads = space.matches("[\\w-]+") ? new File(dataDir, "ads/" + space).listFiles() : null;
            if (ads != null && ads.length > 0) {
                Arrays.sort(ads);
                int turn;
                synchronized (turns) {
                    turn = turns.containsKey(space) ? turns.get(space) : 0;
                    turns.put(space, turn + 1);
                }
                payload = new String(Files.readAllBytes(ads[turn % ads.length].toPath()),
                        StandardCharsets.UTF_8).trim().replace("{base}", base);
            }
            body = ("{\"imob\":" + payload + "}").getBytes(StandardCharsets.UTF_8);
        } else if ((name.startsWith("img/") || name.endsWith(".html")) && !name.contains("..")) {
            File file = new File(dataDir, name);
            if (file.isFile()) {
                body = Files.readAllBytes(file.toPath());
                type = name.endsWith(".html") ? "text/html; charset=utf-8"
                        : name.endsWith(".gif") ? "image/gif" : "image/png";
            }
        }
        if (body == null) {
            body = ("no data for " + path).getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(404, body.length);
        } else {
            exchange.getResponseHeaders().set("Content-Type", type);
            exchange.sendResponseHeaders(200, body.length);
        }
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
