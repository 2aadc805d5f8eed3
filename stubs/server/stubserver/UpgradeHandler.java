/*
 * Upgrade server of the stand-in (paths under /upgrade), for AppUpgradeFramework's protocol:
 * GET /upgrade/...?productId=P&versionCode=V answers the latest version as UTF-8 "key=value"
 * lines, with its details and package URL where it is newer than V; GET /upgrade/package
 * serves the package. The release lives in memory; until publish() there is none.
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

public final class UpgradeHandler implements HttpHandler {
    private static volatile int versionCode;
    private static volatile int updateType;
    private static volatile String message;
    private static volatile String description;
    private static volatile byte[] apk;

    /** Makes versionCode the latest release, with its package. */
    public static synchronized void publish(int versionCode, int updateType, String message, String description,
            byte[] apk) {
        UpgradeHandler.versionCode = versionCode;
        UpgradeHandler.updateType = updateType;
        UpgradeHandler.message = message;
        UpgradeHandler.description = description;
        UpgradeHandler.apk = apk;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        if (exchange.getRequestURI().getPath().equals("/upgrade/package")) {
            byte[] body = apk;
            if (body == null) {
                send(exchange, 404, "text/plain", new byte[0]);
            } else {
                send(exchange, 200, "application/vnd.android.package-archive", body);
            }
            return;
        }
        String query = exchange.getRequestURI().getQuery();
        int given = 0;
        for (String param : query == null ? new String[0] : query.split("&")) {
            if (param.startsWith("versionCode=")) {
                given = Integer.parseInt(param.substring("versionCode=".length()));
            }
        }
        StringBuilder reply = new StringBuilder("versionCode=").append(Math.max(versionCode, given)).append('\n');
        if (versionCode > given) {
            reply.append("updateType=").append(updateType).append('\n')
                    .append("message=").append(message).append('\n')
                    .append("description=").append(description).append('\n')
                    .append("url=http://").append(exchange.getRequestHeaders().getFirst("Host"))
                    .append("/upgrade/package\n");
        }
        send(exchange, 200, "text/plain; charset=UTF-8", reply.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
