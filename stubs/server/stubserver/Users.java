package stubserver;

import jakarta.mail.MessagingException;
import jakarta.mail.Session;
import jakarta.mail.Store;

import java.util.Map;
import java.util.Properties;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/** The accounts the server knows, the mail server that holds their mail, and the access tokens it issued. */
public final class Users {

    public static final class User {
        public final String email;
        public String password;
        /** Other names the user logs in with (the lookup answers the email for them). */
        public String login;
        public String mobile;
        public String imsi;
        /** Data plan: balance in yuan, data used and included in MB. */
        public String balance = "0.00";
        public String realTime = "0.00";
        public int usedFlow;
        public int totalFlow;
        String smsCode;
        String smsMobile;

        User(String email, String password) {
            this.email = email;
            this.password = password;
        }
    }

    private final Map<String, User> byEmail = new ConcurrentHashMap<>();
    /** The mail server's IMAP, where save-to-cloud and the preview read mail and saved drafts go. */
    public String imapHost = "127.0.0.1";
    public int imapPort = 143;
    /** Issued tokens: token -> account email ("" for an application token); kept across restarts, as the client keeps them. */
    private static final Map<String, String> tokens = new ConcurrentHashMap<>();

    public User add(String email, String password) {
        User user = new User(email, password);
        byEmail.put(email.toLowerCase(), user);
        return user;
    }

    /** The user with this email, login name, local part or mobile number. */
    public User find(String name) {
        if (name == null) return null;
        User user = byEmail.get(name.toLowerCase());
        if (user != null) return user;
        for (User u : byEmail.values()) {
            if (name.equalsIgnoreCase(u.login) || name.equals(u.mobile)
                    || name.equalsIgnoreCase(u.email.substring(0, u.email.indexOf('@')))) {
                return u;
            }
        }
        return null;
    }

    /** The user's mailbox on the mail server, logged in with the password kept here; the caller closes it. */
    Store mailbox(User user) throws MessagingException {
        Store store = Session.getInstance(new Properties()).getStore("imap");
        store.connect(imapHost, imapPort, user.email, user.password);
        return store;
    }

    Iterable<User> all() {
        return byEmail.values();
    }

    String issueToken(String email) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, email == null ? "" : email);
        return token;
    }

    boolean validToken(String token) {
        return token != null && tokens.containsKey(token);
    }

    /** The user a token was issued to, or null. */
    User owner(String token) {
        return token == null || !tokens.containsKey(token) ? null : byEmail.get(tokens.get(token));
    }
}
