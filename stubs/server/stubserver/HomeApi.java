// Part of the backend stand-in (see StubServer): the home tab: categories, announcements, the article
// list; and the main screen's entry dialogs.
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

class HomeApi {

    /**
     * The categories in the order of the home header's grid; the app asks for one by its place + 1
     * (bid 1 to 6). Each holds its own number of articles (心理 none yet).
     */
    static final String[] CATEGORIES = {"养生", "饮食", "运动", "睡眠", "中医", "心理"};
    private static final int[] ARTICLE_COUNTS = {45, 23, 12, 8, 30, 0};

    static final String[] NOTICES = {"每日签到可领积分，连续签到奖励更多", "邀请好友注册，双方都得积分"};
    static final String AUTH_NOTICE = "完成实名认证后即可查看全部文章";

    /** An entry dialog; onlyUnverified ones go to users without real-name verification. */
    static class EntryDialog {
        final int id;
        final String title;
        final String content;
        final boolean onlyUnverified;

        EntryDialog(int id, String title, String content, boolean onlyUnverified) {
            this.id = id;
            this.title = title;
            this.content = content;
            this.onlyUnverified = onlyUnverified;
        }
    }

    static final List<EntryDialog> DIALOGS = new ArrayList<>();

    static {
        DIALOGS.add(new EntryDialog(1, "公告", NOTICES[0], false));
        DIALOGS.add(new EntryDialog(2, "实名认证", AUTH_NOTICE, true));
    }

    private final List<JSONObject> articles = new ArrayList<>();
    /** the entry dialogs each user has been shown (by user id) */
    private final Map<Integer, Set<Integer>> shownDialogs = new ConcurrentHashMap<>();
    /** the entry dialogs' box, which their title and text stand on */
    private final String dialogImage;

    private HomeApi(String base) {
        dialogImage = base + "/static/dialog/box.png";
        int id = 1;
        for (int c = 0; c < CATEGORIES.length; c++) {
            for (int n = 1; n <= ARTICLE_COUNTS[c]; n++, id++) {
                JSONObject a = new JSONObject(true);
                a.put("id", id);
                a.put("bid", c + 1);
                // the three cards: 1 and 4 with the author's avatar, 3 small, 2 large
                a.put("type", 1 + (n - 1) % 4);
                a.put("title", CATEGORIES[c] + "第" + n + "篇");
                a.put("cover", "");
                a.put("avatar", "");
                a.put("author", CATEGORIES[c] + "编辑部");
                a.put("likes", id * 7 % 100);
                a.put("publish_time", String.format("2024-05-%02d", 1 + (ARTICLE_COUNTS[c] - n) % 28));
                a.put("url", base + "/pages/article/detail?id=" + id);
                articles.add(a);
            }
        }
    }

    static void register(StubServer s) {
        HomeApi api = new HomeApi(s.url());
        s.route("/v1/index", api::index);
        s.route("/v1/article/list", api::articleList);
        s.route("/v3/getDialog", api::getDialog);
        s.route("/v3/doDialog", api::doDialog);
        s.route("/v1/doDialog", api::doDialog);
        s.image("/static/dialog/box.png", 360, 288, 0xFFF3E0);
    }

    /** The header: the announcements, led by the verification notice for an unverified user. */
    private Object index(Req req) {
        State.User u = req.user();
        JSONArray notices = new JSONArray();
        if (!u.auth) {
            notices.add(AUTH_NOTICE);
        }
        for (String n : NOTICES) {
            notices.add(n);
        }
        JSONObject data = new JSONObject(true);
        data.put("announcement", notices);
        return data;
    }

    /** One page of a category's articles; only for verified users. */
    private Object articleList(Req req) {
        State.User u = req.user();
        if (!u.auth) {
            throw new StubServer.ApiError("您尚未实名认证，实名后查看。");
        }
        int bid = req.getInt("bid", 0);
        if (bid < 1 || bid > CATEGORIES.length) {
            throw new StubServer.ApiError("分类不存在");
        }
        int page = Math.max(1, req.getInt("page", 1));
        int limit = Math.max(1, Math.min(50, req.getInt("limit", 20)));
        List<JSONObject> inCategory = new ArrayList<>();
        for (JSONObject a : articles) {
            if (a.getIntValue("bid") == bid) {
                inCategory.add(a);
            }
        }
        JSONArray list = new JSONArray();
        for (int i = (page - 1) * limit; i < Math.min(page * limit, inCategory.size()); i++) {
            list.add(inCategory.get(i));
        }
        JSONObject data = new JSONObject(true);
        data.put("list", list);
        return data;
    }

    /** The entry dialogs this user has not been shown yet. */
    private Object getDialog(Req req) {
        State.User u = req.user();
        Set<Integer> shown = shownDialogs.getOrDefault(u.id, Set.of());
        JSONArray list = new JSONArray();
        for (EntryDialog d : DIALOGS) {
            if (shown.contains(d.id) || (d.onlyUnverified && u.auth)) {
                continue;
            }
            JSONObject o = new JSONObject(true);
            o.put("id", d.id);
            o.put("type", 1);
            o.put("image", dialogImage);
            o.put("height_d_w_ratio", 0.8);
            o.put("title", d.title);
            o.put("title_top", 0.1);
            o.put("title_size", 18);
            o.put("title_color", "#E51C20");
            o.put("title_weight", 1);
            o.put("content", d.content);
            o.put("content_top", 0.35);
            o.put("content_height", 0.4);
            o.put("content_width", 0.8);
            o.put("content_size", 14);
            o.put("content_color", "#333333");
            // no button: a tap on the box or the close mark closes it
            o.put("btn_type", 2);
            o.put("link", "");
            list.add(o);
        }
        return list;
    }

    /** A report on an entry dialog (type 0 shown, 1 button, 2 closed): once shown, it is not offered again. */
    private Object doDialog(Req req) {
        State.User u = req.user();
        int id = req.getInt("dialog_id", 0);
        boolean known = false;
        for (EntryDialog d : DIALOGS) {
            known |= d.id == id;
        }
        if (!known) {
            throw new StubServer.ApiError("弹窗不存在");
        }
        shownDialogs.computeIfAbsent(u.id, k -> ConcurrentHashMap.newKeySet()).add(id);
        return null;
    }
}
