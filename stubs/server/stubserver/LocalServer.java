/*
 * Stand-in for the program's HTTP servers (mail API, contacts, cloud drive, reports, data plan,
 * lookup, upgrade), which can't be reached here. Tests and the start run it in-process on
 * 127.0.0.1 and point the code at it through the system property mailapp.server.
 */
package stubserver;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;

public final class LocalServer {

    public static final String SETTING = "mailapp.server";

    private final HttpServer server;

    private LocalServer(HttpServer server) {
        this.server = server;
    }

    /** Starts the server on a free port of 127.0.0.1 and points mailapp.server at it. */
    public static LocalServer start() throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        LocalServer local = new LocalServer(http);
        // Each part of the server registers its paths here.
        http.createContext("/upgrade", new UpgradeHandler());
        http.start();
        System.setProperty(SETTING, local.url());
        return local;
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
        System.clearProperty(SETTING);
    }
}
