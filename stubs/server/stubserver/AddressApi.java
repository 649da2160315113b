// Part of the backend stand-in (see StubServer): the address book: friends, friend requests, my groups.
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

class AddressApi {

    static void register(StubServer s) {
        State st = s.state;

        // 我的群聊: the groups the user is in, a page at a time, optionally filtered by name.
        s.route("/client_api/friend/myGroups", req -> {
            State.User me = req.user();
            String keywords = req.get("keywords").trim();
            List<JSONObject> rows = new ArrayList<>();
            for (State.Group g : st.groupsOf(me.id)) {
                if (keywords.isEmpty() || g.name.contains(keywords)) {
                    JSONObject o = new JSONObject(true);
                    o.put("group_id", g.id);
                    o.put("sid", GroupApi.sid(g));
                    o.put("bid", 0);
                    o.put("group_name", g.name);
                    o.put("avatar", g.avatar);
                    o.put("is_auth", flag(g, "is_auth"));
                    rows.add(o);
                }
            }
            return list("list", page(rows, req));
        });

        // 新的好友申请: requests to the user still waiting for an answer, newest first.
        s.route("/client_api/friend/newFriends", req -> {
            State.User me = req.user();
            List<JSONObject> rows = new ArrayList<>();
            for (State.FriendRequest r : requests(st, me.id, 0)) {
                State.User from = st.users.get(r.from);
                JSONObject o = new JSONObject(true);
                o.put("mid", from.id);
                o.put("name", from.name);
                o.put("upic", from.avatar);
                rows.add(o);
            }
            return list("list", page(rows, req));
        });

        // 处理好友申请: type 1 agrees (the two become friends), 2 declines.
        s.route("/client_api/friend/addFriend", req -> {
            State.User me = req.user();
            int mid = req.getInt("mid", 0);
            String type = req.get("type");
            if (!"1".equals(type) && !"2".equals(type)) {
                throw new StubServer.ApiError("参数错误");
            }
            State.FriendRequest found = null;
            for (State.FriendRequest r : requests(st, me.id, 0)) {
                if (r.from == mid) {
                    found = r;
                }
            }
            if (found == null) {
                throw new StubServer.ApiError("该申请已处理或不存在");
            }
            if ("1".equals(type)) {
                found.status = 1;
                st.befriend(found.from, found.to);
            } else {
                found.status = 2;
            }
            return null;
        });

        // 私聊添加好友: another client sends friend requests to the users that mids names (comma
        // separated); with group_id, only to members of that group, which the sender is in.
        s.route("/client_api/register/friend/invite_batch", req -> {
            State.User me = req.user();
            State.Group g = req.get("group_id").isEmpty() ? null : st.groups.get(req.getInt("group_id", 0));
            if (!req.get("group_id").isEmpty() && (g == null || !g.members.contains(me.id))) {
                throw new StubServer.ApiError("你不在该群中");
            }
            int sent = 0;
            for (String mid : req.get("mids").split(",")) {
                State.User to = mid.trim().matches("\\d+") ? st.users.get(Integer.parseInt(mid.trim())) : null;
                if (to == null || to.id == me.id || (g != null && !g.members.contains(to.id))) {
                    throw new StubServer.ApiError("用户不存在");
                }
                if (!st.areFriends(me.id, to.id)) {
                    if (requests(st, to.id, 0).stream().noneMatch(r -> r.from == me.id)) {
                        st.friendRequests.add(new State.FriendRequest(me.id, to.id));
                    }
                    sent++;
                }
            }
            if (sent == 0) {
                throw new StubServer.ApiError("对方已经是你的好友");
            }
            return new StubServer.Reply("已发送好友申请", null);
        });

        // 已添加: the requests the user agreed to, newest first.
        s.route("/client_api/normal/getFriendHistory", req -> {
            State.User me = req.user();
            List<JSONObject> rows = new ArrayList<>();
            for (State.FriendRequest r : requests(st, me.id, 1)) {
                State.User from = st.users.get(r.from);
                JSONObject o = new JSONObject(true);
                o.put("name", from.name);
                o.put("avatar", from.avatar);
                rows.add(o);
            }
            return list("u_list", page(rows, req));
        });

        // 通讯录: the user's friends under the first letter of their names; with group_id, those
        // already in that group are marked is_group 1.
        s.route("/client_api/friend/group_new_list", req -> {
            State.User me = req.user();
            State.Group group = st.groups.get(req.getInt("group_id", 0));
            Map<String, JSONArray> byLetter = new TreeMap<>((a, b) -> a.equals(b) ? 0 : "#".equals(a) ? 1 : "#".equals(b) ? -1 : a.compareTo(b));
            for (State.User f : st.friendsOf(me.id)) {
                JSONObject o = new JSONObject(true);
                o.put("id", f.id);
                o.put("mid", f.id);
                o.put("vid", String.valueOf(f.id));
                o.put("name", f.name);
                o.put("avatar", f.avatar);
                o.put("upic", f.avatar);
                o.put("sid", singleSid(me.id, f.id));
                o.put("is_group", group != null && group.members.contains(f.id) ? 1 : 0);
                o.put("remark", "");
                byLetter.computeIfAbsent(letter(f.name), k -> new JSONArray()).add(o);
            }
            JSONArray list = new JSONArray();
            for (Map.Entry<String, JSONArray> e : byLetter.entrySet()) {
                JSONObject o = new JSONObject(true);
                o.put("chr", e.getKey());
                o.put("data", e.getValue());
                list.add(o);
            }
            JSONObject data = new JSONObject();
            data.put("list", list);
            return data;
        });
    }

    /** Requests to the user with this status, newest first. */
    private static List<State.FriendRequest> requests(State st, int to, int status) {
        List<State.FriendRequest> out = new ArrayList<>();
        for (State.FriendRequest r : st.friendRequests) {
            if (r.to == to && r.status == status && st.users.containsKey(r.from)) {
                out.add(0, r);
            }
        }
        return out;
    }

    static int flag(State.Group g, String name) {
        Integer v = g.flags.get(name);
        return v == null ? 0 : v;
    }

    /** The chat room of two users. */
    static String singleSid(int a, int b) {
        return "u" + Math.min(a, b) + "_" + Math.max(a, b);
    }

    /** One page of rows by the request's page (from 1) and limit (20 when absent). */
    static <T> List<T> page(List<T> rows, Req req) {
        int page = Math.max(1, req.getInt("page", 1));
        int limit = req.getInt("limit", 20);
        if (limit <= 0) {
            limit = 20;
        }
        int from = Math.min(rows.size(), (page - 1) * limit);
        return new ArrayList<>(rows.subList(from, Math.min(rows.size(), from + limit)));
    }

    static JSONObject list(String key, List<?> rows) {
        JSONObject data = new JSONObject();
        data.put(key, rows);
        return data;
    }

    /** Region-position codes in GB2312 where each pinyin initial begins (its level-1 characters are in pinyin order). */
    private static final int[] GB_STARTS = {1601, 1637, 1833, 2078, 2274, 2302, 2433, 2594, 2787, 3106, 3212, 3472,
            3635, 3722, 3730, 3858, 4027, 4086, 4390, 4558, 4684, 4925, 5249, 5590};
    private static final String GB_LETTERS = "ABCDEFGHJKLMNOPQRSTWXYZ";

    /** The index letter of a name: its first Latin letter, or the pinyin initial of a common Chinese character, else "#". */
    static String letter(String name) {
        if (name == null || name.isEmpty()) {
            return "#";
        }
        char c = name.charAt(0);
        if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z')) {
            return String.valueOf(Character.toUpperCase(c));
        }
        byte[] gb = String.valueOf(c).getBytes(Charset.forName("GB2312"));
        if (gb.length == 2) {
            int code = ((gb[0] & 0xff) - 160) * 100 + ((gb[1] & 0xff) - 160);
            for (int i = 0; i < GB_LETTERS.length(); i++) {
                if (code >= GB_STARTS[i] && code < GB_STARTS[i + 1]) {
                    return String.valueOf(GB_LETTERS.charAt(i));
                }
            }
        }
        return "#";
    }
}
