// Stand-in: a plain local ad server for both SDKs, serving the data files under stubs/data on loopback.
package adserver;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;

/**
 * Mounts the com.ralbenia handler at /ralbenia/ and the cn.ralvotor handler at /ralvotor/.
 */
public final class StubAdServer {

    private final HttpServer server;

    private StubAdServer(HttpServer server) {
        this.server = server;
    }

    /** Starts the server on a free loopback port, serving the files under dataDir. */
    public static StubAdServer start(File dataDir) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/ralbenia/", new RalbeniaHandler(new File(dataDir, "ralbenia")));
        server.createContext("/ralvotor/", new RalvotorHandler(new File(dataDir, "ralvotor")));
        server.start();
        return new StubAdServer(server);
    }

    /** The base URL of the given SDK's part, e.g. http://127.0.0.1:PORT/ralbenia. */
    public String base(String part) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/" + part;
    }

    public void stop() {
        server.stop(0);
    }
}
