package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * The contacts API, contactOperation.do (CorpContactApi, PersonalContactAgent). bzid 1 lists the
 * company directory (the known users of the caller's domain); 2-7 keep each user's personal address
 * book: list, create/rename group, delete groups, add/update contact, delete contacts, add contacts
 * to a group. Contacts are the LinkManPayload JSON the client sends, with its linkManId set.
 */
public final class ContactsHandler implements HttpHandler {

    private static final class Book {
        final Map<Long, String> groups = new LinkedHashMap<>();
        final Map<Long, JsonObject> contacts = new LinkedHashMap<>();
    }

    private final Users users;
    private final Map<String, Book> books = new ConcurrentHashMap<>();
    private final AtomicLong ids = new AtomicLong(100);

    ContactsHandler(Users users) {
        this.users = users;
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        try {
            String token = ex.getRequestHeaders().getFirst("accessToken");
            if (!MailApiHandler.sign(ex.getRequestHeaders().getFirst("timestamp"), token)
                    .equals(ex.getRequestHeaders().getFirst("appSignature")) || !users.validToken(token)) {
                Http.error(ex, 3, "invalid access token");
                return;
            }
            Map<String, String> p = Http.params(ex);
            Users.User user = users.find(decode(p.get("emailAccount")));
            if (user == null) {
                Http.error(ex, 17, "account does not exist");
                return;
            }
            Book book = books.computeIfAbsent(user.email, k -> new Book());
            synchronized (book) {
                serve(ex, p, user, book);
            }
        } finally {
            ex.close();
        }
    }

    private void serve(HttpExchange ex, Map<String, String> p, Users.User user, Book book) throws IOException {
        JsonObject reply = new JsonObject();
        switch (p.getOrDefault("bzid", "")) {
            case "1": {
                String domain = user.email.substring(user.email.indexOf('@') + 1);
                JsonArray members = new JsonArray();
                int id = 0;
                for (Users.User u : users.all()) {
                    if (u.email.endsWith("@" + domain)) {
                        JsonObject c = new JsonObject();
                        c.addProperty("id", ++id);
                        c.addProperty("name", u.email.substring(0, u.email.indexOf('@')));
                        c.addProperty("email", u.email);
                        c.addProperty("company", domain);
                        members.add(c);
                    }
                }
                JsonObject group = new JsonObject();
                group.addProperty("groupId", 1);
                group.addProperty("groupName", domain);
                group.addProperty("size", members.size());
                group.add("users", members);
                group.add("groups", new JsonArray());
                JsonArray groups = new JsonArray();
                groups.add(group);
                Http.json(ex, groups);
                return;
            }
            case "2": {
                JsonArray groups = new JsonArray();
                for (Map.Entry<Long, String> g : book.groups.entrySet()) {
                    JsonArray members = new JsonArray();
                    for (JsonObject c : book.contacts.values()) {
                        if (inGroup(c, g.getKey())) members.add(c.get("linkManId"));
                    }
                    JsonObject group = new JsonObject();
                    group.add("userids", members);
                    group.addProperty("groupName", g.getValue());
                    group.addProperty("size", members.size());
                    group.addProperty("groupId", g.getKey());
                    groups.add(group);
                }
                JsonArray contacts = new JsonArray();
                book.contacts.values().forEach(contacts::add);
                reply.add("groups", groups);
                reply.add("users", contacts);
                break;
            }
            case "3": {
                long id = Long.parseLong(p.get("groupId"));
                String name = p.get("groupName");
                for (Map.Entry<Long, String> g : book.groups.entrySet()) {
                    if (g.getValue().equals(name) && g.getKey() != id) {
                        Http.error(ex, 9, "group name exists");
                        return;
                    }
                }
                if (!book.groups.containsKey(id)) id = ids.incrementAndGet();
                book.groups.put(id, name);
                reply.addProperty("groupId", id);
                break;
            }
            case "4": {
                JsonArray deleted = new JsonArray();
                for (long id : idList(p.get("groupIdList"))) {
                    if (book.groups.remove(id) != null) {
                        deleted.add(id);
                        for (JsonObject c : book.contacts.values()) {
                            JsonArray kept = new JsonArray();
                            for (long g : groupsOf(c)) if (g != id) kept.add(g);
                            c.add("groupIdList", kept);
                        }
                    }
                }
                reply.addProperty("count", deleted.size());
                reply.add("groupIdList", deleted);
                break;
            }
            case "5": {
                JsonObject c = JsonParser.parseString(decode(p.get("linkMan"))).getAsJsonObject();
                long id = c.has("linkManId") ? c.get("linkManId").getAsLong() : 0;
                String name = c.has("linkManName") ? c.get("linkManName").getAsString() : "";
                for (JsonObject other : book.contacts.values()) {
                    if (other.get("linkManId").getAsLong() != id && name.equals(other.get("linkManName").getAsString())) {
                        Http.error(ex, 9, "contact name exists");
                        return;
                    }
                }
                if (!book.contacts.containsKey(id)) id = ids.incrementAndGet();
                c.addProperty("linkManId", id);
                book.contacts.put(id, c);
                reply.addProperty("linkManId", id);
                break;
            }
            case "6": {
                JsonArray deleted = new JsonArray();
                for (long id : idList(p.get("linkManIdList"))) {
                    if (book.contacts.remove(id) != null) deleted.add(id);
                }
                reply.addProperty("count", deleted.size());
                reply.add("linkManIdList", deleted);
                break;
            }
            case "7": {
                long groupId = Long.parseLong(p.get("groupId"));
                if (!book.groups.containsKey(groupId)) {
                    Http.error(ex, 10, "group does not exist");
                    return;
                }
                JsonArray added = new JsonArray();
                for (long id : idList(p.get("linkManIdList"))) {
                    JsonObject c = book.contacts.get(id);
                    if (c == null) continue;
                    if (!inGroup(c, groupId)) {
                        JsonArray list = c.has("groupIdList") ? c.getAsJsonArray("groupIdList") : new JsonArray();
                        list.add(groupId);
                        c.add("groupIdList", list);
                    }
                    added.add(id);
                }
                reply.addProperty("groupId", groupId);
                reply.add("linkManIdList", added);
                break;
            }
            default:
                Http.error(ex, 2, "unknown bzid");
                return;
        }
        Http.json(ex, reply);
    }

    private static boolean inGroup(JsonObject contact, long groupId) {
        return groupsOf(contact).contains(groupId);
    }

    private static List<Long> groupsOf(JsonObject contact) {
        List<Long> groups = new ArrayList<>();
        if (contact.has("groupIdList")) contact.getAsJsonArray("groupIdList").forEach(g -> groups.add(g.getAsLong()));
        return groups;
    }

    private static List<Long> idList(String list) {
        List<Long> ids = new ArrayList<>();
        if (list != null) {
            for (String id : list.split(",")) if (!id.trim().isEmpty()) ids.add(Long.parseLong(id.trim()));
        }
        return ids;
    }

    /** The client Uri-encodes these values before the request encodes them again. */
    private static String decode(String value) {
        return value == null ? null : URLDecoder.decode(value, StandardCharsets.UTF_8);
    }
}
