package stubserver;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/** The accounts the server knows, and the access tokens it issued. */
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
