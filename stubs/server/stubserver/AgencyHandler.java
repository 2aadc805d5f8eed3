package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * /webmail/agencyMail.do (AgencyMailClient): the mailboxes a main account collects mail from. Form
 * type, action, account, index, position. Type 1 lists them ("result:1010" then one address a line);
 * type 3 deletes the one at position ("result:1010", or "result:1011" when there is none there).
 */
public final class AgencyHandler implements HttpHandler {
    /** Main account -> collected mailboxes. */
    public final Map<String, List<String>> mailboxes = new ConcurrentHashMap<>();

    @Override
    public void handle(HttpExchange ex) throws IOException {
        Map<String, String> p = Http.params(ex);
        List<String> list = mailboxes.computeIfAbsent(String.valueOf(p.get("account")), k -> new CopyOnWriteArrayList<>());
        if ("3".equals(p.get("type"))) {
            int position;
            try {
                position = Integer.parseInt(p.get("position"));
            } catch (NumberFormatException e) {
                position = -1;
            }
            if (position < 0 || position >= list.size()) {
                Http.text(ex, 200, "result:1011");
                return;
            }
            list.remove(position);
            Http.text(ex, 200, "result:1010");
        } else {
            Http.text(ex, 200, "result:1010\n" + String.join("\n", list));
        }
    }
}
