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
    public final Users users = new Users();
    public final MailApiHandler mailApi = new MailApiHandler(users);
    public final CloudHandler cloud = new CloudHandler(users);
    public final ReportHandler reports = new ReportHandler(users);
    public final AgencyHandler agency = new AgencyHandler();
    /** The port of the first start, kept so URLs the code took from mailapp.server stay valid. */
    private static int port;

    private LocalServer(HttpServer server) {
        this.server = server;
    }

    /** Starts the server on a free port of 127.0.0.1 and points mailapp.server at it. */
    public static LocalServer start() throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        port = http.getAddress().getPort();
        LocalServer local = new LocalServer(http);
        // Each part of the server registers its paths here.
        http.createContext("/mailinterface/", local.mailApi);
        http.createContext("/mailinterface/api/contactOperation.do", new ContactsHandler(local.users));
        http.createContext("/ecloud/", local.cloud);
        http.createContext("/webmail/", local.cloud);
        http.createContext("/webmail/agencyMail.do", local.agency);
        http.createContext("/report/", local.reports);
        http.createContext("/tariff/", local.reports);
        http.createContext("/lookup/", local.reports);
        http.createContext("/upgrade", new UpgradeHandler());
        http.start();
        System.setProperty(SETTING, local.url());
        return local;
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** Stops serving; mailapp.server keeps pointing here, so work still running reaches no other host. */
    public void stop() {
        server.stop(0);
    }
}
