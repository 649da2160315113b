// Part of the backend stand-in (see StubServer): the state every area shares — its users and
// their tokens. Areas keep their own state in their own classes, keyed by user id.
package stubserver;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public class State {

    public static class User {
        public final int id;
        public String tel;
        public String password = "";
        public String name;
        public String avatar = "";
        public int coin;
        /** real-name verified */
        public boolean auth;
        /** this user's own invite code, and the user who invited them (0: none) */
        public String inviteCode;
        public int parentId;

        User(int id, String tel) {
            this.id = id;
            this.tel = tel;
            this.name = "用户" + id;
            this.inviteCode = "RJ" + id;
        }
    }

    private final AtomicInteger nextId = new AtomicInteger(10001);
    public final Map<Integer, User> users = new ConcurrentHashMap<>();
    private final Map<String, Integer> tokens = new ConcurrentHashMap<>();

    public User addUser(String tel) {
        User u = new User(nextId.getAndIncrement(), tel);
        users.put(u.id, u);
        return u;
    }

    public User userByTel(String tel) {
        for (User u : users.values()) {
            if (u.tel.equals(tel)) {
                return u;
            }
        }
        return null;
    }

    /** Issues a new token for the user. */
    public String login(User u) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, u.id);
        return token;
    }

    public void logout(String token) {
        tokens.remove(token);
    }

    public User userByInviteCode(String code) {
        for (User u : users.values()) {
            if (u.inviteCode.equalsIgnoreCase(code)) {
                return u;
            }
        }
        return null;
    }

    public User userByToken(String token) {
        Integer id = token == null ? null : tokens.get(token);
        return id == null ? null : users.get(id);
    }
}
