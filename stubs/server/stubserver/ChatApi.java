// Part of the backend stand-in (see StubServer): chat: history, sending, read marks, live messages,
// chat details, and the group sign-in with its reward. Voice and pictures are uploaded through
// SettingApi's upload endpoint first.
//
// Conversations are the groups of State (class_type 1002, id = the group) and the single chats
// between two users (class_type 1001, id = the other user); each is named by its sid (State.groupSid,
// State.friendSid). Live messages: GET /auth opens a connection for the token (its key and the poll
// address), /client_api/register/friend/online puts it online, and /socket/poll?key= waits up to
// POLL_SECONDS for the connection's events, answering them as the envelope's data (a JSON array):
//   {"kind":"msg", "sid", "class_type", "id", "name", "avatar", "group_name", "group_avatar", "disturb",
//    "list":[ListDTO]}
//     a message another member sent (id: the group, or the sender of a single chat);
//   {"kind":"meta", same fields}: a message this user sent from another login;
//   {"kind":"warn", "sid", "list":[{"type":"warn","data":{"txt"}}]}: a warning about this account;
//   {"kind":"bubble", "name", "headImg", "sid", "type", "groupName"}: another notice for a bubble
//     (see push, for the other areas).
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.UUID;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class ChatApi {
    public static final String CLASS_SINGLE = "1001";
    public static final String CLASS_GROUP = "1002";
    /** System notice naming a member (the app shows "你" for the user's own). */
    public static final int SYS_MEMBER = 21000;
    private static final int PAGE = 20;
    private static final long POLL_SECONDS = 20;
    private static final long REVOKE_SECONDS = 120;
    private static final List<String> SENSITIVE = Arrays.asList("赌博", "诈骗", "代开发票");
    private static final Map<StubServer, ChatApi> APIS = Collections.synchronizedMap(new WeakHashMap<>());

    /** One message of a conversation. */
    public static class Msg {
        public final int chatId;
        final String conv;
        final int from;
        int typ;
        int sysType;
        String txt;
        JSONObject content;
        final long time;
        final Set<Integer> hiddenFor = ConcurrentHashMap.newKeySet();

        Msg(int chatId, String conv, int from, int typ, JSONObject content) {
            this.chatId = chatId;
            this.conv = conv;
            this.from = from;
            this.typ = typ;
            this.content = content;
            this.time = System.currentTimeMillis() / 1000L;
        }
    }

    /** One live connection, opened by /auth for a login (token). */
    static class Conn {
        final String key = UUID.randomUUID().toString().replace("-", "");
        final String sid;
        final int userId;
        final String token;
        volatile boolean online;
        volatile boolean closed;
        final LinkedBlockingQueue<JSONObject> queue = new LinkedBlockingQueue<>();

        Conn(String sid, int userId, String token) {
            this.sid = sid;
            this.userId = userId;
            this.token = token;
        }
    }

    /** A user's sign-ins in one group, and the reward of the last one. */
    static class Sign {
        final TreeSet<LocalDate> days = new TreeSet<>();
        LocalDate rewardDay;
        int rewardCoin;
        boolean rewardTaken;
    }

    private final StubServer server;
    private final State state;
    private final AtomicInteger nextChatId = new AtomicInteger(1);
    private final AtomicInteger nextConn = new AtomicInteger(1);
    private final List<Msg> messages = new ArrayList<>();
    /** "user|conv" to the last chat_id read, and to the last chat_id cleared. */
    private final Map<String, Integer> readMarks = new ConcurrentHashMap<>();
    private final Map<String, Integer> clearMarks = new ConcurrentHashMap<>();
    /** "user|conv" set to do-not-disturb; "user|other" where user blacklisted other. */
    private final Set<String> disturbs = ConcurrentHashMap.newKeySet();
    private final Set<String> blacks = ConcurrentHashMap.newKeySet();
    /** The complaints sent, each with its sender, target, reason and text. */
    public final List<JSONObject> complaints = new java.util.concurrent.CopyOnWriteArrayList<>();
    private final Map<String, Conn> conns = new ConcurrentHashMap<>();
    /** "group|user" to the user's sign-ins in the group. */
    private final Map<String, Sign> signs = new ConcurrentHashMap<>();
    /** The articles a group may send (cid is the article's address). */
    private final List<JSONObject> articles = new ArrayList<>();
    /** The goods offered with the group sign-in, one a day in turn. */
    private final List<JSONObject> goods = new ArrayList<>();

    private ChatApi(StubServer server) {
        this.server = server;
        this.state = server.state;
        String[][] a = {
                {"秋季养生：润肺的五种家常食材", "天气转凉，多吃这些润燥又养肺"},
                {"每天走多少步最合适", "步数不是越多越好，看看适合你的量"},
                {"睡前泡脚的三个讲究", "水温、时间和时机都有门道"},
                {"血压偏高，早餐怎么吃", "少盐少油，这几样可以常吃"},
        };
        for (int i = 0; i < a.length; i++) {
            JSONObject o = new JSONObject(true);
            o.put("cid", server.url() + "/article?id=" + (i + 1));
            o.put("article_title", a[i][0]);
            o.put("article_desc", a[i][1]);
            o.put("article_pic", "");
            articles.add(o);
        }
        String[] g = {"山药礼盒", "红枣枸杞组合", "手工艾草足浴包"};
        for (int i = 0; i < g.length; i++) {
            JSONObject o = new JSONObject(true);
            o.put("title", g[i]);
            o.put("image", "");
            o.put("domain", server.url() + "/goods?id=" + (i + 1));
            goods.add(o);
        }
    }

    /** The chat state of a running stand-in (for the other areas and the tests). */
    public static ChatApi of(StubServer s) {
        return APIS.get(s);
    }

    static void register(StubServer s) {
        ChatApi api = new ChatApi(s);
        APIS.put(s, api);
        api.registerChat(s);
        api.registerSocket(s);
        api.registerDetails(s);
        api.registerSign(s);
    }

    // ------------------------------------------------------------------ conversations

    private static String key(int userId, String conv) {
        return userId + "|" + conv;
    }

    private static String single(int a, int b) {
        return "u:" + Math.min(a, b) + ":" + Math.max(a, b);
    }

    private static int parseId(String s, String msg) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            throw new StubServer.ApiError(msg);
        }
    }

    /** The conversation the user names by class_type and id; refused when it is not the user's. */
    private String conv(State.User u, String classType, String id) {
        if (CLASS_GROUP.equals(classType)) {
            State.Group g = state.groups.get(parseId(id, "群不存在"));
            if (g == null) {
                throw new StubServer.ApiError("群不存在");
            }
            if (!g.members.contains(u.id)) {
                throw new StubServer.ApiError("你不在该群中");
            }
            return "g:" + g.id;
        }
        if (CLASS_SINGLE.equals(classType)) {
            State.User other = state.users.get(parseId(id, "用户不存在"));
            if (other == null || other.id == u.id) {
                throw new StubServer.ApiError("用户不存在");
            }
            return single(u.id, other.id);
        }
        throw new StubServer.ApiError("不支持的会话类型");
    }

    private static boolean isGroup(String conv) {
        return conv.startsWith("g:");
    }

    private static int groupOf(String conv) {
        return Integer.parseInt(conv.substring(2));
    }

    /** The other user of a single chat. */
    private static int otherOf(String conv, int userId) {
        String[] p = conv.split(":");
        int a = Integer.parseInt(p[1]);
        return a == userId ? Integer.parseInt(p[2]) : a;
    }

    public static String sidOf(String conv) {
        if (isGroup(conv)) {
            return State.groupSid(groupOf(conv));
        }
        String[] p = conv.split(":");
        return State.friendSid(Integer.parseInt(p[1]), Integer.parseInt(p[2]));
    }

    private List<Integer> members(String conv) {
        if (isGroup(conv)) {
            State.Group g = state.groups.get(groupOf(conv));
            return g == null ? Collections.emptyList() : new ArrayList<>(g.members);
        }
        String[] p = conv.split(":");
        return Arrays.asList(Integer.parseInt(p[1]), Integer.parseInt(p[2]));
    }

    private synchronized int lastChatId(String conv) {
        for (int i = messages.size() - 1; i >= 0; i--) {
            if (messages.get(i).conv.equals(conv)) {
                return messages.get(i).chatId;
            }
        }
        return 0;
    }

    private synchronized Msg find(String conv, int chatId) {
        for (Msg m : messages) {
            if (m.chatId == chatId && m.conv.equals(conv)) {
                return m;
            }
        }
        return null;
    }

    /** A message as the app's ChatDetailResp.ListDTO. */
    private JSONObject listDto(Msg m) {
        JSONObject data = new JSONObject(true);
        data.put("chat_id", m.chatId);
        data.put("typ", m.typ);
        data.put("sys_type", m.sysType);
        if (m.txt != null) {
            data.put("txt", m.txt);
        }
        data.put("time", m.time);
        State.User from = state.users.get(m.from);
        if (from != null) {
            JSONObject f = new JSONObject(true);
            f.put("id", String.valueOf(from.id));
            f.put("name", from.name);
            f.put("avatar", from.avatar);
            data.put("from", f);
        }
        if (m.content != null) {
            data.put("content", m.content);
        }
        JSONObject dto = new JSONObject(true);
        dto.put("type", "msg");
        dto.put("data", data);
        return dto;
    }

    /**
     * Stores a message of the conversation (a group, or the single chat of fromId with id) and
     * delivers it to the other members' live connections.
     */
    public Msg post(String classType, int id, int fromId, int typ, JSONObject content) {
        String conv = CLASS_GROUP.equals(classType) ? "g:" + id : single(fromId, id);
        return post(conv, fromId, typ, 0, content, null);
    }

    /** A system notice about a member (shown as "你…" to that member, "\"name\"…" to the others). */
    public Msg notice(String classType, int id, int aboutUserId, String txt) {
        String conv = CLASS_GROUP.equals(classType) ? "g:" + id : single(aboutUserId, id);
        Msg m;
        synchronized (this) {
            m = new Msg(nextChatId.getAndIncrement(), conv, aboutUserId, 100, null);
            m.sysType = SYS_MEMBER;
            m.txt = txt;
            messages.add(m);
        }
        deliver(m, null);
        return m;
    }

    private Msg post(String conv, int fromId, int typ, int sysType, JSONObject content, String senderToken) {
        Msg m;
        synchronized (this) {
            m = new Msg(nextChatId.getAndIncrement(), conv, fromId, typ, content);
            m.sysType = sysType;
            messages.add(m);
        }
        deliver(m, senderToken);
        return m;
    }

    /** The chat_id the user last read in the conversation (0: none). */
    public int lastRead(int userId, String classType, int id) {
        String conv = CLASS_GROUP.equals(classType) ? "g:" + id : single(userId, id);
        return readMarks.getOrDefault(key(userId, conv), 0);
    }

    /** The messages of the conversation the user has not read yet. */
    public synchronized int unread(int userId, String classType, int id) {
        String conv = CLASS_GROUP.equals(classType) ? "g:" + id : single(userId, id);
        int read = Math.max(readMarks.getOrDefault(key(userId, conv), 0), clearMarks.getOrDefault(key(userId, conv), 0));
        int n = 0;
        for (Msg m : messages) {
            if (m.conv.equals(conv) && m.chatId > read && m.from != userId && !m.hiddenFor.contains(userId)) {
                n++;
            }
        }
        return n;
    }

    // ------------------------------------------------------------------ history, sending, uploads

    private void registerChat(StubServer s) {
        s.route("/v3/client_api/friend/chat_detail", req -> {
            State.User u = req.user();
            String conv = conv(u, req.get("class_type"), req.get("id"));
            int lastId = req.getInt("lastid", 0);
            int cleared = clearMarks.getOrDefault(key(u.id, conv), 0);
            List<Msg> visible = new ArrayList<>();
            synchronized (this) {
                for (Msg m : messages) {
                    if (m.conv.equals(conv) && m.chatId > cleared && !m.hiddenFor.contains(u.id)
                            && (lastId <= 0 || m.chatId < lastId)) {
                        visible.add(m);
                    }
                }
            }
            JSONArray list = new JSONArray();
            for (Msg m : visible.subList(Math.max(0, visible.size() - PAGE), visible.size())) {
                list.add(listDto(m));
            }
            JSONObject data = new JSONObject(true);
            data.put("list", list);
            return data;
        });

        s.route("/v3/client_api/friend/send_notice", req -> {
            State.User u = req.user();
            String conv = conv(u, req.get("class_type"), req.get("id"));
            if (isGroup(conv)) {
                State.Group g = state.groups.get(groupOf(conv));
                if (Integer.valueOf(1).equals(g.flags.get("is_all_forbidden")) && g.ownerId != u.id) {
                    throw new StubServer.ApiError("全员禁言中，只有群主可以发言");
                }
            } else {
                int other = otherOf(conv, u.id);
                if (!state.areFriends(u.id, other)) {
                    throw new StubServer.ApiError("对方还不是你的好友，请先添加好友");
                }
                if (blacks.contains(other + "|" + u.id)) {
                    throw new StubServer.ApiError("消息已发出，但被对方拒收了");
                }
            }
            int typ = req.getInt("type", 0);
            JSONObject content = content(typ, req);
            String text = content.getString("txt");
            if (text != null) {
                for (String word : SENSITIVE) {
                    if (text.contains(word)) {
                        warn(u.id, sidOf(conv), "你的账号因发送违规内容被警告，请文明聊天");
                        throw new StubServer.ApiError("消息含有违规内容，发送失败");
                    }
                }
            }
            // a non-zero sys_type (an official article's) is relayed too: the app shows it in the middle
            Msg m = post(conv, u.id, typ, req.getInt("sys_type", 0), content, req.token());
            JSONObject data = new JSONObject(true);
            data.put("notice", listDto(m));
            return data;
        });

        s.route("/client_api/friend/read", req -> {
            State.User u = req.user();
            String conv = conv(u, req.get("class_type"), req.get("id"));
            readMarks.put(key(u.id, conv), lastChatId(conv));
            return new StubServer.Reply("已读", null);
        });

        s.route("/client_api/chat/delChatInfo", req -> {
            State.User u = req.user();
            String conv = conv(u, req.get("class_type"), req.get("id"));
            int n = 0;
            for (String id : req.get("chat_ids").split(",")) {
                Msg m = id.trim().isEmpty() ? null : find(conv, parseId(id, "消息不存在"));
                if (m != null) {
                    m.hiddenFor.add(u.id);
                    n++;
                }
            }
            if (n == 0) {
                throw new StubServer.ApiError("消息不存在");
            }
            return new StubServer.Reply("删除成功", null);
        });

        s.route("/client_api/chat/revokeChatInfo", req -> {
            State.User u = req.user();
            String conv = conv(u, req.get("class_type"), req.get("id"));
            Msg m = find(conv, parseId(req.get("chat_id"), "消息不存在"));
            if (m == null || m.sysType != 0) {
                throw new StubServer.ApiError("消息不存在");
            }
            if (m.from != u.id) {
                throw new StubServer.ApiError("只能撤回自己的消息");
            }
            if (System.currentTimeMillis() / 1000L - m.time > REVOKE_SECONDS) {
                throw new StubServer.ApiError("发送时间超过2分钟的消息不能撤回");
            }
            m.sysType = SYS_MEMBER;
            m.typ = 100;
            m.txt = "撤回了一条消息";
            m.content = null;
            return new StubServer.Reply("已撤回", null);
        });

        // The articles a group may still send: those not sent in the group yet.
        s.route("/client_api/group/sendArticle", req -> {
            State.User u = req.user();
            String conv = conv(u, CLASS_GROUP, req.get("group_id"));
            Set<String> sent = new HashSet<>();
            synchronized (this) {
                for (Msg m : messages) {
                    if (m.conv.equals(conv) && m.typ == 103 && m.content != null && m.content.getJSONArray("list") != null) {
                        for (Object o : m.content.getJSONArray("list")) {
                            sent.add(((JSONObject) o).getString("cid"));
                        }
                    }
                }
            }
            JSONArray list = new JSONArray();
            for (JSONObject a : articles) {
                if (!sent.contains(a.getString("cid"))) {
                    list.add(a);
                }
            }
            JSONObject data = new JSONObject(true);
            data.put("list", list);
            return data;
        });
    }

    /** The stored content of a message of the given type, from the send request. */
    private JSONObject content(int typ, Req req) {
        JSONObject c = new JSONObject(true);
        switch (typ) {
            case 100: {
                String txt = req.get("content").trim();
                if (txt.isEmpty()) {
                    throw new StubServer.ApiError("不能发送空白消息");
                }
                c.put("txt", txt);
                if (!req.get("quote_content").isEmpty()) {
                    c.put("quote_content", req.get("quote_content"));
                }
                if (!req.get("at_mid").isEmpty()) {
                    c.put("at_mid", req.get("at_mid"));
                }
                break;
            }
            case 101:
                requireFile(req.get("content"));
                c.put("audio", req.get("content"));
                c.put("duration", req.get("duration").isEmpty() ? "1" : req.get("duration"));
                break;
            case 102: {
                State.User card = state.users.get(parseId(req.get("card_id"), "名片不存在"));
                if (card == null) {
                    throw new StubServer.ApiError("名片不存在");
                }
                c.put("card_id", String.valueOf(card.id));
                c.put("card_vid", String.valueOf(card.id));
                c.put("card_name", card.name);
                c.put("card_avatar", card.avatar);
                c.put("card_brand", req.get("card_brand"));
                break;
            }
            case 103: {
                JSONArray list = new JSONArray();
                for (String cid : req.get("article").split(",")) {
                    JSONObject found = null;
                    for (JSONObject a : articles) {
                        if (a.getString("cid").equals(cid.trim())) {
                            found = a;
                        }
                    }
                    if (found == null) {
                        throw new StubServer.ApiError("文章不存在");
                    }
                    list.add(found);
                }
                c.put("list", list);
                break;
            }
            case 104:
                requireFile(req.get("file"));
                c.put("img", req.get("file"));
                c.put("img_w", req.getInt("img_w", 0));
                c.put("img_h", req.getInt("img_h", 0));
                break;
            case 105:
            case 107: {
                JSONObject in = sent(req);
                String[] keys = typ == 105 ? new String[]{"url", "title", "description", "cover"}
                        : new String[]{"address", "latitude", "longitude", "clockTime", "remark"};
                for (String k : keys) {
                    if (in.get(k) != null) {
                        c.put(k, in.get(k));
                    }
                }
                if (c.get(keys[0]) == null) {
                    throw new StubServer.ApiError("消息内容有误");
                }
                break;
            }
            default:
                // any other type (106 video, 112 official card, one the app doesn't know) is
                // relayed as the client sent it
                if (!req.get("content").isEmpty()) {
                    c.putAll(sent(req));
                }
        }
        return c;
    }

    /** The content the client sent as a JSON object; refused when it is not one. */
    private static JSONObject sent(Req req) {
        JSONObject in;
        try {
            in = JSONObject.parseObject(req.get("content"));
        } catch (RuntimeException e) {
            in = null;
        }
        if (in == null) {
            throw new StubServer.ApiError("消息内容有误");
        }
        return in;
    }

    /** Voice and pictures must have been uploaded first (SettingApi keeps the uploads). */
    private void requireFile(String url) {
        if (!url.startsWith(server.url() + "/uploads/")) {
            throw new StubServer.ApiError("文件未上传");
        }
    }

    // ------------------------------------------------------------------ live messages

    private void registerSocket(StubServer s) {
        s.route("/auth", req -> {
            State.User u = req.user();
            long stamp = req.getInt("timestamp", 0);
            if (Math.abs(System.currentTimeMillis() / 1000L - stamp) > 300) {
                throw new StubServer.ApiError("时间戳无效");
            }
            Conn c = new Conn("conn_" + nextConn.getAndIncrement(), u.id, req.token());
            for (Conn old : conns.values()) {
                if (old.token.equals(c.token)) {
                    close(old);
                }
            }
            conns.put(c.key, c);
            JSONObject data = new JSONObject(true);
            data.put("sid", c.sid);
            data.put("key", c.key);
            data.put("url", server.url() + "/socket/poll");
            return data;
        });

        s.route("/client_api/register/friend/online", req -> {
            State.User u = req.user();
            if (!String.valueOf(u.id).equals(req.get("vid"))) {
                throw new StubServer.ApiError("账号不一致");
            }
            int n = 0;
            for (Conn c : conns.values()) {
                if (c.token.equals(req.token())) {
                    c.online = true;
                    n++;
                }
            }
            if (n == 0) {
                throw new StubServer.ApiError("连接未建立");
            }
            return new StubServer.Reply("已上线", null);
        });

        s.route("/socket/poll", req -> {
            Conn c = conns.get(req.get("key"));
            if (c == null || c.closed) {
                throw new StubServer.ApiError(-1, "连接已失效");
            }
            if (!c.online) {
                throw new StubServer.ApiError("连接未上线");
            }
            JSONArray events = new JSONArray();
            JSONObject first = c.queue.poll(POLL_SECONDS, TimeUnit.SECONDS);
            if (first != null && !first.isEmpty()) {
                events.add(first);
                JSONObject next;
                while ((next = c.queue.poll()) != null) {
                    if (!next.isEmpty()) {
                        events.add(next);
                    }
                }
            }
            if (c.closed) {
                throw new StubServer.ApiError(-1, "连接已失效");
            }
            return events;
        });
    }

    private void close(Conn c) {
        c.closed = true;
        conns.remove(c.key);
        // wakes a waiting poll
        c.queue.add(new JSONObject());
    }

    /** Puts an event on every online connection of the user (other areas' bubbles go here). */
    public void push(int userId, JSONObject event) {
        for (Conn c : conns.values()) {
            if (c.userId == userId && c.online) {
                c.queue.add(event);
            }
        }
    }

    private void warn(int userId, String sid, String txt) {
        JSONObject data = new JSONObject(true);
        data.put("txt", txt);
        JSONObject dto = new JSONObject(true);
        dto.put("type", "warn");
        dto.put("data", data);
        JSONObject event = new JSONObject(true);
        event.put("kind", "warn");
        event.put("sid", sid);
        event.put("list", new JSONArray(Collections.singletonList(dto)));
        push(userId, event);
    }

    /**
     * A new message goes to the online connections of the conversation's other members, and, as
     * "meta", to the sender's connections of other logins.
     */
    private void deliver(Msg m, String senderToken) {
        List<Integer> members = members(m.conv);
        State.User from = state.users.get(m.from);
        State.Group g = isGroup(m.conv) ? state.groups.get(groupOf(m.conv)) : null;
        for (Conn c : conns.values()) {
            if (!c.online || !members.contains(c.userId)) {
                continue;
            }
            String kind;
            if (c.userId != m.from) {
                kind = "msg";
            } else if (senderToken != null && !senderToken.equals(c.token)) {
                kind = "meta";
            } else {
                continue;
            }
            JSONObject event = new JSONObject(true);
            event.put("kind", kind);
            event.put("sid", sidOf(m.conv));
            event.put("class_type", g != null ? CLASS_GROUP : CLASS_SINGLE);
            event.put("id", String.valueOf(g != null ? g.id : ("meta".equals(kind) ? otherOf(m.conv, c.userId) : m.from)));
            event.put("name", from == null ? "" : from.name);
            event.put("avatar", from == null ? "" : from.avatar);
            event.put("group_name", g == null ? "" : g.name);
            event.put("group_avatar", g == null ? "" : g.avatar);
            event.put("disturb", disturbs.contains(key(c.userId, m.conv)));
            event.put("list", new JSONArray(Collections.singletonList(listDto(m))));
            c.queue.add(event);
        }
    }

    // ------------------------------------------------------------------ chat details

    private void registerDetails(StubServer s) {
        // The other user of a single chat, as this user sees them.
        s.route("/v3/client_api/getBaseInfo", req -> {
            State.User u = req.user();
            State.User other = state.users.get(parseId(req.get("id"), "用户不存在"));
            if (other == null) {
                throw new StubServer.ApiError("用户不存在");
            }
            JSONObject data = new JSONObject(true);
            data.put("id", other.id);
            data.put("name", other.name);
            data.put("upic", other.avatar);
            data.put("is_disturb", disturbs.contains(key(u.id, single(u.id, other.id))) ? 1 : 0);
            data.put("is_black", blacks.contains(u.id + "|" + other.id) ? 1 : 0);
            return data;
        });

        // mode 1: a single chat (group_id is the other user), 2: a group; type 1 on, 0 off.
        s.route("/client_api/chat/setDisturb", req -> {
            State.User u = req.user();
            String conv = conv(u, "1".equals(req.get("mode")) ? CLASS_SINGLE : CLASS_GROUP, req.get("group_id"));
            String type = req.get("type");
            if ("1".equals(type)) {
                disturbs.add(key(u.id, conv));
            } else if ("0".equals(type)) {
                disturbs.remove(key(u.id, conv));
            } else {
                throw new StubServer.ApiError("参数错误");
            }
            JSONObject data = new JSONObject(true);
            data.put("is_disturb", Integer.parseInt(type));
            return new StubServer.Reply("1".equals(type) ? "已开启免打扰" : "已关闭免打扰", data);
        });

        // The conversations this user set to do-not-disturb.
        s.route("/client_api/getDisturbInfo", req -> {
            State.User u = req.user();
            JSONArray list = new JSONArray();
            for (String k : disturbs) {
                if (k.startsWith(u.id + "|")) {
                    String conv = k.substring(k.indexOf('|') + 1);
                    JSONObject o = new JSONObject(true);
                    o.put("sid", sidOf(conv));
                    o.put("type", isGroup(conv) ? 2 : 1);
                    o.put("id", isGroup(conv) ? groupOf(conv) : otherOf(conv, u.id));
                    list.add(o);
                }
            }
            JSONObject data = new JSONObject(true);
            data.put("list", list);
            return data;
        });

        s.route("/v3/client_api/chat/setBlack", req -> {
            State.User u = req.user();
            State.User other = state.users.get(parseId(req.get("id"), "用户不存在"));
            if (other == null || other.id == u.id) {
                throw new StubServer.ApiError("用户不存在");
            }
            if ("1".equals(req.get("type"))) {
                blacks.add(u.id + "|" + other.id);
                return new StubServer.Reply("已加入黑名单", null);
            }
            if ("0".equals(req.get("type"))) {
                blacks.remove(u.id + "|" + other.id);
                return new StubServer.Reply("已移出黑名单", null);
            }
            throw new StubServer.ApiError("参数错误");
        });

        // type 1: a single chat, 2: a group; the history before now is gone for this user.
        s.route("/client_api/normal/clearMsg", req -> {
            State.User u = req.user();
            String conv = conv(u, "1".equals(req.get("type")) ? CLASS_SINGLE : CLASS_GROUP, req.get("id"));
            clearMarks.put(key(u.id, conv), lastChatId(conv));
            return new StubServer.Reply("清除成功", null);
        });

        // 删除聊天记录 (owner only): the messages of the members in remove_id (comma-separated, "-1"
        // all of them) are gone from the group for everyone.
        s.route("/client_api/chat/delChatGroupInfo", req -> {
            State.User u = req.user();
            String conv = conv(u, CLASS_GROUP, req.get("group_id"));
            if (state.groups.get(groupOf(conv)).ownerId != u.id) {
                throw new StubServer.ApiError("只有群主可以操作");
            }
            Set<String> ids = new HashSet<>(Arrays.asList(req.get("remove_id").split(",")));
            synchronized (this) {
                messages.removeIf(m -> m.conv.equals(conv) && (ids.contains("-1") || ids.contains(String.valueOf(m.from))));
            }
            return new StubServer.Reply("清除成功", null);
        });

        // Complaints about a user (type 1) or a group (type 2) are kept.
        s.route("/client_api/group/suggest", req -> {
            State.User u = req.user();
            int type = req.getInt("type", 0);
            int id = parseId(req.get("id"), "投诉对象不存在");
            if (type == 1 ? state.users.get(id) == null : type != 2 || state.groups.get(id) == null) {
                throw new StubServer.ApiError("投诉对象不存在");
            }
            if (req.get("reason").trim().isEmpty()) {
                throw new StubServer.ApiError("请选择投诉理由");
            }
            JSONObject c = new JSONObject(true);
            c.put("from", u.id);
            c.put("type", type);
            c.put("id", id);
            c.put("reason", req.get("reason"));
            c.put("content", req.get("content"));
            c.put("time", System.currentTimeMillis() / 1000L);
            complaints.add(c);
            return new StubServer.Reply("提交成功", null);
        });

        s.route("/client_api/friend/delFriend", req -> {
            State.User u = req.user();
            int other = parseId(req.get("id"), "对方不是你的好友");
            if (!state.areFriends(u.id, other)) {
                throw new StubServer.ApiError("对方不是你的好友");
            }
            state.unfriend(u.id, other);
            return new StubServer.Reply("删除成功", null);
        });
    }

    // ------------------------------------------------------------------ group sign-in

    private Sign sign(int groupId, int userId) {
        return signs.computeIfAbsent(groupId + "|" + userId, k -> new Sign());
    }

    /** Days signed in a row up to today (or up to yesterday, before today's sign-in). */
    private static int streak(Sign s) {
        LocalDate day = LocalDate.now();
        if (!s.days.contains(day)) {
            day = day.minusDays(1);
        }
        int n = 0;
        while (s.days.contains(day)) {
            n++;
            day = day.minusDays(1);
        }
        return n;
    }

    private static String serialsTitle(Sign s) {
        int n = streak(s);
        return n == 0 ? "今日未签到" : "已连续签到" + n + "天";
    }

    /** Today's goods of the group's sign-in. */
    private JSONObject goodsOf(State.Group g) {
        return goods.get((g.id + LocalDate.now().getDayOfYear()) % goods.size());
    }

    private State.Group signGroup(State.User u, Req req) {
        String conv = conv(u, CLASS_GROUP, req.get("group_id"));
        return state.groups.get(groupOf(conv));
    }

    private void registerSign(StubServer s) {
        // The sign-in panel: this user's streak and month, and the members ranked by their coins.
        s.route("/client_api/getGroupSign", req -> {
            State.User u = req.user();
            State.Group g = signGroup(u, req);
            Sign mine = sign(g.id, u.id);
            LocalDate today = LocalDate.now();
            JSONObject data = new JSONObject(true);
            data.put("name", u.name);
            data.put("upic", u.avatar);
            data.put("serials_title", serialsTitle(mine));
            data.put("is_sign", mine.days.contains(today) ? 1 : 0);
            JSONArray month = new JSONArray();
            for (LocalDate d : mine.days) {
                if (d.getYear() == today.getYear() && d.getMonth() == today.getMonth()) {
                    month.add(d.getDayOfMonth());
                }
            }
            data.put("month_list", month);
            List<State.User> ranked = new ArrayList<>();
            for (int id : g.members) {
                State.User m = state.users.get(id);
                if (m != null) {
                    ranked.add(m);
                }
            }
            ranked.sort((a, b) -> b.coin != a.coin ? b.coin - a.coin : a.id - b.id);
            JSONArray rank = new JSONArray();
            for (State.User m : ranked.subList(0, Math.min(9, ranked.size()))) {
                JSONObject o = new JSONObject(true);
                o.put("name", m.name);
                o.put("upic", m.avatar);
                o.put("serials_title", serialsTitle(sign(g.id, m.id)));
                rank.add(o);
            }
            data.put("rank_list", rank);
            data.put("goods", goodsOf(g));
            return data;
        });

        // Signs in once a day per group; the reward (10 coins a day of the streak, up to 50)
        // waits for the reward video.
        s.route("/client_api/groupSign", req -> {
            State.User u = req.user();
            State.Group g = signGroup(u, req);
            Sign mine = sign(g.id, u.id);
            LocalDate today = LocalDate.now();
            synchronized (mine) {
                if (!mine.days.add(today)) {
                    throw new StubServer.ApiError("今天已经签过到了");
                }
                mine.rewardDay = today;
                mine.rewardCoin = 10 * Math.min(5, streak(mine));
                mine.rewardTaken = false;
            }
            notice(CLASS_GROUP, g.id, u.id, "完成了今日群签到");
            JSONObject data = new JSONObject(true);
            data.put("name", u.name);
            data.put("upic", u.avatar);
            data.put("serials_title", serialsTitle(mine));
            data.put("is_done", 1);
            data.put("coin", mine.rewardCoin);
            data.put("goods", goodsOf(g));
            return data;
        });

        // The reward video of today's group sign-in credits its coins once; other kinds go to
        // whatever area registered this endpoint before.
        StubServer.Handler before = s.handler("/v1/task/ads");
        s.route("/v1/task/ads", req -> {
            if (!"group_sign".equals(req.get("type"))) {
                if (before == null) {
                    throw new StubServer.ApiError("不支持的奖励类型");
                }
                return before.handle(req);
            }
            State.User u = req.user();
            LocalDate today = LocalDate.now();
            boolean taken = false;
            for (Map.Entry<String, Sign> e : signs.entrySet()) {
                if (!e.getKey().endsWith("|" + u.id)) {
                    continue;
                }
                Sign sg = e.getValue();
                synchronized (sg) {
                    if (today.equals(sg.rewardDay) && !sg.rewardTaken) {
                        sg.rewardTaken = true;
                        state.addCoin(u, sg.rewardCoin, "群签到奖励");
                        JSONObject data = new JSONObject(true);
                        data.put("coin", sg.rewardCoin);
                        return data;
                    }
                    taken |= today.equals(sg.rewardDay);
                }
            }
            throw new StubServer.ApiError(taken ? "今日签到奖励已领取" : "请先完成群签到");
        });
    }
}
