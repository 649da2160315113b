// Part of the backend stand-in (see StubServer): groups: create, manage, members, settings, sign-in.
package stubserver;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

class GroupApi {

    /** The switches only the owner may turn (GroupEnum's names). */
    private static final List<String> SWITCHES = List.of("is_verify", "is_all_forbidden", "is_see_user");

    /** Join requests waiting for the owner, per group: user ids in asking order. */
    private static final Map<State.Group, List<Integer>> APPLIES = new WeakHashMap<>();
    private static final AtomicInteger NEXT_UPLOAD = new AtomicInteger(1);

    static void register(StubServer s) {
        State st = s.state;

        // 新建群 (with member ids in uid) or, with group_id, rename and change the avatar (owner only).
        s.route("/client_api/group/editGroup", req -> {
            State.User me = req.user();
            String name = req.get("name").trim();
            if (name.isEmpty()) {
                throw new StubServer.ApiError("请输入群聊名称");
            }
            if (!req.get("group_id").isEmpty()) {
                State.Group g = ownGroup(st, req, req.getInt("group_id", 0));
                g.name = name;
                if (!req.get("head_img").isEmpty()) {
                    g.avatar = req.get("head_img");
                }
                return info(st, g, me);
            }
            List<Integer> uids = new ArrayList<>();
            for (String id : req.get("uid").split(",")) {
                if (id.trim().isEmpty()) {
                    continue;
                }
                State.User u = st.users.get(Integer.parseInt(id.trim()));
                if (u == null) {
                    throw new StubServer.ApiError("用户不存在");
                }
                if (u.id != me.id && !uids.contains(u.id)) {
                    uids.add(u.id);
                }
            }
            State.Group g = st.addGroup(name, me.id);
            g.avatar = req.get("head_img");
            g.members.addAll(uids);
            return info(st, g, me);
        });

        // 群信息: name, avatar, counts and the user's place in the group.
        s.route("/client_api/group/info", req -> info(st, group(st, req.getInt("id", 0)), req.user()));

        // 群详情: settings and the user's rights; is_show_member 1 adds the members.
        s.route("/client_api/group/detailInfo", req -> {
            State.User me = req.user();
            State.Group g = memberGroup(st, me, req.getInt("id", 0));
            boolean leader = g.ownerId == me.id;
            JSONObject o = new JSONObject(true);
            o.put("id", g.id);
            o.put("name", g.name);
            o.put("head_img", g.avatar);
            o.put("peoples", g.maxNum);
            o.put("is_open", AddressApi.flag(g, "is_open"));
            o.put("is_auth", AddressApi.flag(g, "is_auth"));
            o.put("is_leader", leader ? 1 : 0);
            o.put("is_bb", 0);
            for (String sw : SWITCHES) {
                o.put(sw, AddressApi.flag(g, sw));
                o.put(sw + "_show", leader ? 1 : 0);
            }
            if (1 == req.getInt("is_show_member", 0)) {
                o.put("u_list", members(st, g, g.members, ""));
            }
            return o;
        });

        // 群成员 (paged, searched by name).
        s.route("/client_api/group/members_new", req -> {
            State.Group g = memberGroup(st, req.user(), req.getInt("id", 0));
            return AddressApi.list("u_list", AddressApi.page(members(st, g, g.members, req.get("keyword")), req));
        });

        // status 0: the join requests waiting for the owner; otherwise the members.
        s.route("/client_api/group/members", req -> {
            State.Group g = memberGroup(st, req.user(), req.getInt("id", 0));
            List<Integer> ids = "0".equals(req.get("status")) ? applies(g) : g.members;
            return AddressApi.list("u_list", AddressApi.page(members(st, g, ids, req.get("keyword")), req));
        });

        // 拉人进群: the owner's picks join at once; a member's wait for the owner while joining needs
        // verification.
        s.route("/client_api/out_group/batchBbGroup", req -> {
            State.User me = req.user();
            State.Group g = memberGroup(st, me, req.getInt("group_id", 0));
            List<Integer> ids = new ArrayList<>();
            for (String id : req.get("uid").split(",")) {
                State.User u = id.trim().isEmpty() ? null : st.users.get(Integer.parseInt(id.trim()));
                if (u == null) {
                    throw new StubServer.ApiError("用户不存在");
                }
                if (!g.members.contains(u.id) && !ids.contains(u.id)) {
                    ids.add(u.id);
                }
            }
            if (1 == AddressApi.flag(g, "is_verify") && g.ownerId != me.id) {
                for (int id : ids) {
                    apply(g, id);
                }
            } else {
                join(g, ids);
            }
            return null;
        });

        // 入群申请: the owner agrees (type 1) or refuses (type 2).
        s.route("/client_api/out_group/agreeApplyGroup", req -> {
            State.Group g = ownGroup(st, req, req.getInt("group_id", 0));
            Integer uid = req.getInt("uid", 0);
            String type = req.get("type");
            if (!applies(g).contains(uid) || (!"1".equals(type) && !"2".equals(type))) {
                throw new StubServer.ApiError("该申请已处理");
            }
            if ("1".equals(type)) {
                join(g, List.of(uid));
            }
            applies(g).remove(uid);
            return null;
        });

        // 邀请链接: opening it joins the group, or asks to join while joining needs verification.
        s.route("/client_api/register/friend/invite", req -> {
            State.User me = req.user();
            State.Group g = group(st, req.getInt("group_id", 0));
            if (g.members.contains(me.id)) {
                throw new StubServer.ApiError("您已在群聊中");
            }
            if (1 == AddressApi.flag(g, "is_verify")) {
                apply(g, me.id);
            } else {
                join(g, List.of(me.id));
            }
            return null;
        });

        // 群二维码: the invite link, carrying the inviting member.
        s.route("/client_api/group/invite_info", req -> {
            State.User me = req.user();
            State.Group g = memberGroup(st, me, req.getInt("id", 0));
            JSONObject o = new JSONObject();
            o.put("url", s.url() + "/client_api/register/friend/invite?group_id=" + g.id + "&pid=" + me.id);
            return o;
        });

        // 群设置的开关 (owner only): mode is the switch's name, to_id "1" on or "0" off.
        s.route("/client_api/group/operateGroup", req -> {
            State.Group g = ownGroup(st, req, req.getInt("group_id", 0));
            String mode = req.get("mode");
            String value = req.get("to_id");
            if (!SWITCHES.contains(mode) || (!"1".equals(value) && !"0".equals(value))) {
                throw new StubServer.ApiError("参数错误");
            }
            g.flags.put(mode, Integer.parseInt(value));
            return null;
        });

        // 保存群设置 (owner only): name, member limit, open, avatar.
        s.route("/client_api/friend/saveGroupInfo", req -> {
            State.Group g = ownGroup(st, req, req.getInt("group_id", 0));
            String name = req.get("name").trim();
            int peoples = req.getInt("peoples", -1);
            if (name.isEmpty()) {
                throw new StubServer.ApiError("请输入群名称");
            }
            if (peoples < 2 || peoples > 2000) {
                throw new StubServer.ApiError("群人数上限为2到2000人");
            }
            if (peoples < g.members.size()) {
                throw new StubServer.ApiError("群人数上限不能少于当前人数");
            }
            g.name = name;
            g.maxNum = peoples;
            g.flags.put("is_open", "1".equals(req.get("is_open")) ? 1 : 0);
            if (!req.get("head_img").isEmpty()) {
                g.avatar = req.get("head_img");
            }
            return null;
        });

        // 群头像上传: a Base64 picture, served back from its own address.
        s.route("/client_api/photo/uploadImages", req -> {
            req.user();
            byte[] bytes;
            try {
                bytes = Base64.getMimeDecoder().decode(req.get("image").replaceFirst("^data:[^,]*,", ""));
            } catch (IllegalArgumentException e) {
                bytes = new byte[0];
            }
            if (bytes.length == 0) {
                throw new StubServer.ApiError("图片上传失败");
            }
            String path = "/uploads/group_" + NEXT_UPLOAD.getAndIncrement() + ".jpg";
            final byte[] body = bytes;
            s.rawRoute(path, (r, ex) -> StubServer.sendBytes(ex, 200, "image/jpeg", body));
            JSONObject o = new JSONObject();
            o.put("url", s.url() + path);
            return o;
        });

        // 移除群成员 (owner only; the owner can't remove himself).
        s.route("/client_api/group/removeMember", req -> {
            State.Group g = ownGroup(st, req, req.getInt("group_id", 0));
            List<Integer> ids = new ArrayList<>();
            for (String id : req.get("remove_id").split(",")) {
                int uid = id.trim().isEmpty() ? 0 : Integer.parseInt(id.trim());
                if (!g.members.contains(uid) || uid == g.ownerId) {
                    throw new StubServer.ApiError("该成员不在群中");
                }
                ids.add(uid);
            }
            g.members.removeAll(ids);
            return null;
        });

        // 转让群主 (owner only) to another member.
        s.route("/client_api/group/auth", req -> {
            State.Group g = ownGroup(st, req, req.getInt("id", 0));
            int uid = req.getInt("uid", 0);
            if (!g.members.contains(uid) || uid == g.ownerId) {
                throw new StubServer.ApiError("只能转让给群成员");
            }
            g.ownerId = uid;
            return null;
        });

        // 退群: the owner has to hand the group over first.
        s.route("/client_api/group/quit_group", req -> {
            State.User me = req.user();
            State.Group g = memberGroup(st, me, req.getInt("id", 0));
            if (g.ownerId == me.id) {
                throw new StubServer.ApiError("您是群主，请先转让群主");
            }
            g.members.remove(Integer.valueOf(me.id));
            return null;
        });
    }

    /** The chat room of a group. */
    static String sid(State.Group g) {
        return "g" + g.id;
    }

    private static State.Group group(State st, int id) {
        State.Group g = st.groups.get(id);
        if (g == null) {
            throw new StubServer.ApiError("群聊不存在");
        }
        return g;
    }

    private static State.Group memberGroup(State st, State.User me, int id) {
        State.Group g = group(st, id);
        if (!g.members.contains(me.id)) {
            throw new StubServer.ApiError("您不在该群聊中");
        }
        return g;
    }

    /** The group, when the request's user owns it. */
    private static State.Group ownGroup(State st, Req req, int id) {
        State.Group g = memberGroup(st, req.user(), id);
        if (g.ownerId != req.user().id) {
            throw new StubServer.ApiError("只有群主可以操作");
        }
        return g;
    }

    private static synchronized List<Integer> applies(State.Group g) {
        return APPLIES.computeIfAbsent(g, k -> new CopyOnWriteArrayList<>());
    }

    private static void apply(State.Group g, int uid) {
        if (!applies(g).contains(uid)) {
            applies(g).add(uid);
        }
    }

    /** Adds the users as members, within the group's member limit. */
    private static synchronized void join(State.Group g, List<Integer> ids) {
        if (g.members.size() + ids.size() > g.maxNum) {
            throw new StubServer.ApiError("群人数已达上限");
        }
        g.members.addAll(ids);
        applies(g).removeAll(ids);
    }

    /** Rows of UListBean for the users among ids whose name holds the keyword; the owner is the manager. */
    private static List<JSONObject> members(State st, State.Group g, List<Integer> ids, String keyword) {
        List<JSONObject> out = new ArrayList<>();
        for (Integer id : ids) {
            State.User u = st.users.get(id);
            if (u == null || (!keyword.isEmpty() && !u.name.contains(keyword))) {
                continue;
            }
            JSONObject o = new JSONObject(true);
            o.put("id", String.valueOf(u.id));
            o.put("name", u.name);
            o.put("avatar", u.avatar);
            o.put("is_manager", u.id == g.ownerId ? 1 : 0);
            out.add(o);
        }
        return out;
    }

    /** GroupInfoResp: the group as the user sees it. */
    private static JSONObject info(State st, State.Group g, State.User me) {
        JSONObject o = new JSONObject(true);
        o.put("id", g.id);
        o.put("name", g.name);
        o.put("head_img", g.avatar);
        o.put("sid", sid(g));
        o.put("bid", 0);
        o.put("manager_id", g.ownerId);
        o.put("annoucement", g.notice);
        o.put("peoples", g.maxNum);
        o.put("current_peoples", g.members.size());
        o.put("members", g.members.size());
        o.put("is_open", AddressApi.flag(g, "is_open"));
        o.put("is_member", g.members.contains(me.id) ? 1 : 0);
        o.put("is_manager", g.ownerId == me.id ? 1 : 0);
        o.put("is_leader", g.ownerId == me.id ? 1 : 0);
        o.put("is_disturb", 0);
        return o;
    }
}
