// Part of the backend stand-in (see StubServer): the state every area shares — its users and
// their tokens. Areas keep their own state in their own classes, keyed by user id.
package stubserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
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

    /** A group chat: its owner, members in joining order, and its settings by field name. */
    public static class Group {
        public final int id;
        public String name;
        public String avatar = "";
        public int ownerId;
        public final List<Integer> members = new ArrayList<>();
        public final Map<String, Integer> flags = new ConcurrentHashMap<>();
        public String notice = "";
        public int maxNum = 500;

        Group(int id, String name, int ownerId) {
            this.id = id;
            this.name = name;
            this.ownerId = ownerId;
            members.add(ownerId);
        }
    }

    /** A friend request from one user to another; status 0 waiting, 1 accepted, 2 declined. */
    public static class FriendRequest {
        public final int from;
        public final int to;
        public int status;

        FriendRequest(int from, int to) {
            this.from = from;
            this.to = to;
        }
    }

    /** One change of a user's coins (points): type 1 a gain, 2 a spend; time in seconds. */
    public static class CoinRecord {
        public final int type;
        public final int coin;
        public final String memo;
        public final long addTime;

        CoinRecord(int delta, String memo) {
            this.type = delta >= 0 ? 1 : 2;
            this.coin = Math.abs(delta);
            this.memo = memo;
            this.addTime = System.currentTimeMillis() / 1000;
        }
    }

    private final AtomicInteger nextId = new AtomicInteger(10001);
    private final AtomicInteger nextGroupId = new AtomicInteger(501);
    public final Map<Integer, Group> groups = new ConcurrentHashMap<>();
    public final List<FriendRequest> friendRequests = new java.util.concurrent.CopyOnWriteArrayList<>();
    private final Set<String> friendships = ConcurrentHashMap.newKeySet();
    public final Map<Integer, User> users = new ConcurrentHashMap<>();
    private final Map<String, Integer> tokens = new ConcurrentHashMap<>();
    private final Map<Integer, List<CoinRecord>> coinLog = new ConcurrentHashMap<>();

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

    /** Changes the user's coins and keeps the change in the user's points record. */
    public void addCoin(User u, int delta, String memo) {
        synchronized (u) {
            u.coin += delta;
            coinLog.computeIfAbsent(u.id, k -> new java.util.concurrent.CopyOnWriteArrayList<>())
                    .add(new CoinRecord(delta, memo));
        }
    }

    /** The user's coin changes, oldest first. */
    public List<CoinRecord> coinLog(int userId) {
        List<CoinRecord> log = coinLog.get(userId);
        return log == null ? new ArrayList<>() : new ArrayList<>(log);
    }

    public User userByInviteCode(String code) {
        for (User u : users.values()) {
            if (u.inviteCode.equalsIgnoreCase(code)) {
                return u;
            }
        }
        return null;
    }

    public Group addGroup(String name, int ownerId) {
        Group g = new Group(nextGroupId.getAndIncrement(), name, ownerId);
        groups.put(g.id, g);
        return g;
    }

    public List<Group> groupsOf(int userId) {
        List<Group> out = new ArrayList<>();
        for (Group g : groups.values()) {
            if (g.members.contains(userId)) {
                out.add(g);
            }
        }
        out.sort((a, b) -> a.id - b.id);
        return out;
    }

    private static String pair(int a, int b) {
        return Math.min(a, b) + ":" + Math.max(a, b);
    }

    public void befriend(int a, int b) {
        friendships.add(pair(a, b));
    }

    public void unfriend(int a, int b) {
        friendships.remove(pair(a, b));
    }

    public boolean areFriends(int a, int b) {
        return friendships.contains(pair(a, b));
    }

    public List<User> friendsOf(int userId) {
        List<User> out = new ArrayList<>();
        for (User u : users.values()) {
            if (u.id != userId && areFriends(userId, u.id)) {
                out.add(u);
            }
        }
        out.sort((a, b) -> a.id - b.id);
        return out;
    }

    public User userByToken(String token) {
        Integer id = token == null ? null : tokens.get(token);
        return id == null ? null : users.get(id);
    }
}
