// Part of the backend stand-in (see StubServer): settings, uploads, invitations, points, real-name verification.
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.net.URLConnection;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

class SettingApi {
    /** Coins an inviter earns for each user they invited, and for each user those invited. */
    static final int UNIT_PRICE = 500;
    static final int LEVEL2_PRICE = 100;
    static final int NAME_MAX = 10;

    /** An uploaded file, served back at its url. */
    static class Upload {
        final int owner;
        final String url;

        Upload(int owner, String url) {
            this.owner = owner;
            this.url = url;
        }
    }

    /** One real-name verification submission; status 0 under review, 1 verified, 2 refused. */
    static class AuthRecord {
        String name;
        String tel;
        String idCard;
        String type;
        int status;
        String auditDescription = "";
    }

    private static final AtomicInteger nextUpload = new AtomicInteger(1);
    private static final Map<String, Upload> uploads = new ConcurrentHashMap<>();
    /** When the stand-in first listed a user as an invitee (its invite time). */
    private static final Map<Integer, Long> joined = new ConcurrentHashMap<>();
    private static final Map<Integer, List<AuthRecord>> authRecords = new ConcurrentHashMap<>();

    static void register(StubServer s) {
        s.route("/client_api/friend/uploadSource", req -> upload(s, req));
        simple(s, "/v1/member/setMember", req -> setMember(s.state, req));
        s.route("/v1/member/invite", req -> invite(s, req));
        s.route("/v1/member/card", req -> card(s.state, req));
        s.route("/v1/auth/getPeopleAuthDetail", SettingApi::authDetail);
        simple(s, "/v1/auth/realPeopleAuth", req -> peopleAuth(s.state, req));
    }

    /** A status-only answer whose msg is what the handler returns (the app shows it). */
    private static void simple(StubServer s, String path, StubServer.Handler h) {
        s.rawRoute(path, (req, ex) -> {
            JSONObject env = new JSONObject(true);
            try {
                String msg = String.valueOf(h.handle(req));
                env.put("status", 1);
                env.put("msg", msg);
            } catch (StubServer.ApiError e) {
                env.put("status", e.status);
                env.put("msg", e.getMessage());
            }
            StubServer.send(ex, 200, JSON.toJSONString(env));
        });
    }

    private static Object upload(StubServer s, Req req) {
        State.User u = req.user();
        byte[] bytes = req.files.get("file");
        if (bytes == null || bytes.length == 0) {
            throw new StubServer.ApiError("请选择要上传的文件");
        }
        String name = req.fileNames.getOrDefault("file", "file");
        String ext = name.lastIndexOf('.') >= 0 ? name.substring(name.lastIndexOf('.')) : "";
        String type = URLConnection.guessContentTypeFromName(name);
        if ("head".equals(req.get("type")) && (type == null || !type.startsWith("image/"))) {
            throw new StubServer.ApiError("头像只能上传图片");
        }
        String path = "/uploads/" + u.id + "/" + nextUpload.getAndIncrement() + ext;
        String contentType = type == null ? "application/octet-stream" : type;
        s.rawRoute(path, (r, ex) -> StubServer.sendBytes(ex, 200, contentType, bytes));
        String url = s.url() + path;
        uploads.put(url, new Upload(u.id, url));
        StubServer.console("upload by " + u.id + ": " + name + " (" + bytes.length + " bytes) -> " + url);
        JSONObject data = new JSONObject();
        data.put("url", url);
        return data;
    }

    private static String setMember(State state, Req req) {
        State.User u = req.user();
        String name = req.params.containsKey("name") ? req.get("name").trim() : null;
        String upic = req.params.containsKey("upic") ? req.get("upic").trim() : null;
        if (name == null && upic == null) {
            throw new StubServer.ApiError("没有要修改的资料");
        }
        if (name != null) {
            if (name.isEmpty()) {
                throw new StubServer.ApiError("请输入昵称");
            }
            if (name.length() > NAME_MAX) {
                throw new StubServer.ApiError("昵称不能超过10位");
            }
        }
        if (upic != null) {
            Upload up = uploads.get(upic);
            if (up == null || up.owner != u.id) {
                throw new StubServer.ApiError("头像地址无效，请重新上传");
            }
        }
        if (name != null) {
            u.name = name;
        }
        if (upic != null) {
            u.avatar = upic;
        }
        return "修改成功";
    }

    private static List<State.User> invitedBy(State state, int userId) {
        List<State.User> out = new ArrayList<>();
        for (State.User x : state.users.values()) {
            if (x.parentId == userId && x.id != userId) {
                out.add(x);
            }
        }
        out.sort((a, b) -> a.id - b.id);
        return out;
    }

    private static Object invite(StubServer s, Req req) {
        State state = s.state;
        State.User u = req.user();
        int page = Math.max(1, req.getInt("page", 1));
        int limit = Math.max(1, req.getInt("limit", 20));
        SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd HH:mm");

        // Everyone this user invited (level 1) and everyone those invited (level 2), newest first.
        List<State.User> level1 = invitedBy(state, u.id);
        List<JSONObject> rows = new ArrayList<>();
        int level2Count = 0;
        for (State.User a : level1) {
            rows.add(inviteRow(a, 1, null, UNIT_PRICE, fmt));
            for (State.User b : invitedBy(state, a.id)) {
                rows.add(inviteRow(b, 2, a, LEVEL2_PRICE, fmt));
                level2Count++;
            }
        }
        rows.sort((x, y) -> y.getIntValue("uid") - x.getIntValue("uid"));
        List<JSONObject> pageRows = new ArrayList<>();
        for (int i = (page - 1) * limit; i < rows.size() && i < page * limit; i++) {
            JSONObject row = rows.get(i);
            row.remove("uid");
            pageRows.add(row);
        }

        JSONObject info = new JSONObject();
        info.put("ym_code", u.inviteCode);
        info.put("unit_price", String.valueOf(UNIT_PRICE));
        JSONObject share = new JSONObject();
        share.put("title", u.name + "邀请你一起来赚积分");
        share.put("description", "填写邀请码 " + u.inviteCode + " 注册，一起领积分");
        share.put("content", "我的邀请码：" + u.inviteCode + "，点击链接下载注册：");
        share.put("image", u.avatar);
        share.put("url", s.url() + "/invite?code=" + u.inviteCode);

        // The notice strip: the users with the most invitees.
        List<JSONObject> notice = new ArrayList<>();
        List<State.User> all = new ArrayList<>(state.users.values());
        List<int[]> counts = new ArrayList<>();
        for (State.User x : all) {
            int n = invitedBy(state, x.id).size();
            if (n > 0) {
                counts.add(new int[]{x.id, n});
            }
        }
        counts.sort((a, b) -> b[1] != a[1] ? b[1] - a[1] : a[0] - b[0]);
        for (int i = 0; i < counts.size() && i < 5; i++) {
            JSONObject n = new JSONObject();
            n.put("name", state.users.get(counts.get(i)[0]).name);
            n.put("num", counts.get(i)[1]);
            n.put("coin", String.valueOf(counts.get(i)[1] * UNIT_PRICE));
            notice.add(n);
        }

        JSONObject data = new JSONObject();
        data.put("info", info);
        data.put("share", share);
        data.put("total", String.valueOf(level1.size() * UNIT_PRICE + level2Count * LEVEL2_PRICE));
        data.put("total_people_1", level1.size());
        data.put("total_people_2", level2Count);
        data.put("notice", notice);
        data.put("rules", "1.好友填写你的邀请码注册，你得" + UNIT_PRICE + "积分；\n"
                + "2.好友邀请的好友注册，你再得" + LEVEL2_PRICE + "积分；\n"
                + "3.每日24点前邀请的好友计入当日。");
        data.put("list", pageRows);
        return data;
    }

    private static JSONObject inviteRow(State.User x, int level, State.User parent, int coin, SimpleDateFormat fmt) {
        JSONObject row = new JSONObject();
        row.put("uid", x.id);
        row.put("name", x.name);
        row.put("upic", x.avatar);
        row.put("level", level);
        row.put("is_bind", 1);
        row.put("coin", String.valueOf(coin));
        row.put("add_time", fmt.format(new Date(joined.computeIfAbsent(x.id, k -> System.currentTimeMillis()))));
        if (parent != null) {
            JSONObject p = new JSONObject();
            p.put("name", parent.name);
            row.put("parent", p);
        }
        return row;
    }

    private static Object card(State state, Req req) {
        State.User u = req.user();
        int page = Math.max(1, req.getInt("page", 1));
        int limit = Math.max(1, req.getInt("limit", 20));
        List<State.CoinRecord> log = state.coinLog(u.id);
        Collections.reverse(log);
        List<JSONObject> list = new ArrayList<>();
        for (int i = (page - 1) * limit; i < log.size() && i < page * limit; i++) {
            State.CoinRecord r = log.get(i);
            JSONObject row = new JSONObject();
            row.put("type", r.type);
            row.put("memo", r.memo);
            row.put("add_time", r.addTime);
            row.put("coin", r.coin);
            list.add(row);
        }
        JSONObject info = new JSONObject();
        info.put("coin", u.coin);
        JSONObject data = new JSONObject();
        data.put("info", info);
        data.put("list", list);
        return data;
    }

    private static AuthRecord lastRecord(int userId, String type) {
        List<AuthRecord> list = authRecords.get(userId);
        if (list == null) {
            return null;
        }
        for (int i = list.size() - 1; i >= 0; i--) {
            if (type.isEmpty() || type.equals(list.get(i).type)) {
                return list.get(i);
            }
        }
        return null;
    }

    private static Object authDetail(Req req) {
        State.User u = req.user();
        AuthRecord r = lastRecord(u.id, req.get("type"));
        JSONObject data = new JSONObject();
        if (r != null) {
            JSONObject info = new JSONObject();
            info.put("name", r.name);
            info.put("tel", r.tel);
            info.put("id_card", r.idCard);
            info.put("type", r.type);
            info.put("status", r.status);
            info.put("audit_description", r.auditDescription);
            data.put("rs_info", info);
        }
        return data;
    }

    private static String peopleAuth(State state, Req req) {
        State.User u = req.user();
        String name = req.get("name").trim();
        String idCard = req.get("id_card").trim().toUpperCase();
        String type = req.get("type");
        String tel = req.get("tel").trim();
        if (name.isEmpty()) {
            throw new StubServer.ApiError("请输入您的姓名");
        }
        if (idCard.isEmpty()) {
            throw new StubServer.ApiError("请输入您的身份证号");
        }
        if ("2".equals(type) && tel.isEmpty()) {
            throw new StubServer.ApiError("请输入您的手机号码");
        }
        for (List<AuthRecord> list : authRecords.values()) {
            for (AuthRecord r : list) {
                if (r.status == 1 && r.idCard.equals(idCard) && list != authRecords.get(u.id)) {
                    throw new StubServer.ApiError("该身份证号已被其他账号认证");
                }
            }
        }
        AuthRecord last = lastRecord(u.id, "");
        if (last != null && last.status == 1) {
            throw new StubServer.ApiError("您已完成实名认证");
        }
        if (last != null && last.status == 0) {
            throw new StubServer.ApiError("实名认证审核中，请耐心等待");
        }
        AuthRecord r = new AuthRecord();
        r.name = name;
        r.tel = tel;
        r.idCard = idCard;
        r.type = type;
        String refusal = null;
        if ("2".equals(type) && !tel.equals(u.tel)) {
            refusal = "手机号与注册手机号不一致";
        } else if (!validIdCard(idCard)) {
            refusal = "身份证号码有误";
        }
        authRecords.computeIfAbsent(u.id, k -> new CopyOnWriteArrayList<>()).add(r);
        if (refusal != null) {
            r.status = 2;
            r.auditDescription = refusal;
            throw new StubServer.ApiError(refusal);
        }
        r.status = 1;
        u.auth = true;
        return "认证成功";
    }

    /** An 18-character resident ID number whose last character is its check digit (GB 11643). */
    static boolean validIdCard(String id) {
        if (!id.matches("\\d{17}[0-9X]")) {
            return false;
        }
        int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * weights[i];
        }
        return "10X98765432".charAt(sum % 11) == id.charAt(17);
    }
}
