// Part of the backend stand-in (see StubServer): the mine tab and the health tab: user info, consultants.
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

class MineApi {

    /** The consultants of the health tab. */
    static final int CONSULTANTS = 27;
    private static final String[][] TAGS = {{"食疗", "调理"}, {"中医", "针灸", "推拿"}, {"睡眠"}};

    private final String base;
    /** each user's shares (the stats menu's first count), by user id */
    final Map<Integer, Long> stocks = new ConcurrentHashMap<>();
    private final State state;

    private MineApi(String base, State state) {
        this.base = base;
        this.state = state;
    }

    static void register(StubServer s) {
        MineApi api = new MineApi(s.url(), s.state);
        s.route("/v1/user/info", api::userInfo);
        s.route("/v1/doctor/list", api::doctorList);
        s.image("/static/banner/invite.png", 690, 200, 0xF5A623);
        s.image("/static/customer/qrcode.png", 200, 200, 0x333333);
    }

    /**
     * The mine tab: the user's own values and counts, the nav grid, the menus (the verification
     * entry only while unverified) and the banner.
     */
    private Object userInfo(Req req) {
        State.User u = req.user();
        JSONObject info = new JSONObject(true);
        info.put("name", u.name);
        info.put("upic", u.avatar);
        info.put("ym_code", u.inviteCode);
        info.put("is_auth", u.auth ? 1 : 0);
        info.put("stocks", stocks.getOrDefault(u.id, 0L));
        info.put("coin", u.coin);
        info.put("friends", state.friendsOf(u.id).size());
        info.put("groups", state.groupsOf(u.id).size());

        JSONArray nav = new JSONArray();
        nav.add(entry(1, "积分明细", 1, "ContributionDetailActivity"));
        nav.add(entry(2, "通讯录", 1, "ContactActivity"));
        nav.add(entry(3, "我的群聊", 1, "AddressGroupActivity"));

        JSONArray menus = new JSONArray();
        menus.add(entry(10, "个人资料", 1, "SettingInfoActivity"));
        if (!u.auth) {
            menus.add(entry(11, "实名认证", 1, "AuthManualActivity"));
        }

        JSONArray banner = new JSONArray();
        JSONObject invite = entry(30, "邀请有礼", 1, "SettingInviteActivity");
        invite.put("image", base + "/static/banner/invite.png");
        banner.add(invite);

        JSONObject data = new JSONObject(true);
        data.put("info", info);
        data.put("team_url", base + "/pages/team/index?uid=" + u.id);
        data.put("qrcode", base + "/static/customer/qrcode.png");
        data.put("cert_url", base + "/pages/mine/cert?uid=" + u.id);
        data.put("nav_list", nav);
        data.put("menus", menus);
        data.put("banner", banner);
        return data;
    }

    private static JSONObject entry(int id, String name, int type, String url) {
        JSONObject o = new JSONObject(true);
        o.put("id", id);
        o.put("name", name);
        o.put("icon", "");
        o.put("type", type);
        o.put("url", url);
        return o;
    }

    /** One page of the consultants. */
    private Object doctorList(Req req) {
        req.user();
        int page = Math.max(1, req.getInt("page", 1));
        int limit = Math.max(1, Math.min(50, req.getInt("limit", 20)));
        JSONArray list = new JSONArray();
        for (int i = (page - 1) * limit; i < Math.min(page * limit, CONSULTANTS); i++) {
            int id = i + 1;
            JSONObject d = new JSONObject(true);
            d.put("id", id);
            d.put("name", "养生师" + id);
            d.put("upic", "");
            d.put("description", "从事养生调理" + (3 + id % 10) + "年");
            d.put("tags_list", TAGS[i % TAGS.length]);
            d.put("tel", String.format("1380000%04d", id));
            d.put("weixin", "ys_" + id);
            d.put("qq", String.valueOf(100000 + id));
            list.add(d);
        }
        JSONObject data = new JSONObject(true);
        data.put("list", list);
        return data;
    }
}
