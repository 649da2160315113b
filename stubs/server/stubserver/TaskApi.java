// Part of the backend stand-in (see StubServer): the tasks tab: task list, sign-in, coins, online time.
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class TaskApi {

    /** The "claim coins" slots of a day, in order: the coins each pays. */
    static final int[] CLAIM_COINS = {10, 20, 30, 50, 80, 100};
    /** Seconds between two claims. */
    static final int CLAIM_COOL_SECONDS = 60;
    /** Task 4: videos a day, and the coins each pays. */
    static final int TASK_ADS_NUMS = 5;
    static final int TASK_ADS_COIN = 20;
    /** Task 6: online seconds counted a day. */
    public static final int ONLINE_QUOTA = 600;
    /** Reward videos a user may watch a day, whatever the position. */
    static final int DAILY_AD_MAX = 30;

    private static final String[] WEEK = {"周一", "周二", "周三", "周四", "周五", "周六", "周日"};

    /** One user's counters for one day; a new day starts from zero. */
    public static class Day {
        final LocalDate date;
        public int claims;
        public long lastClaim;
        public int taskAds;
        public int online;
        public int ads;
        /** The online seconds of each upload, in order. */
        public final List<Integer> uploads = new java.util.concurrent.CopyOnWriteArrayList<>();

        Day(LocalDate date) {
            this.date = date;
        }

        /** Seconds until the next claim may be made. */
        int expire(long now) {
            if (claims == 0) {
                return 0;
            }
            long left = CLAIM_COOL_SECONDS - (now - lastClaim) / 1000;
            return (int) Math.max(0, left);
        }
    }

    private static final Map<Integer, Day> DAYS = new ConcurrentHashMap<>();
    private static final Map<Integer, Set<LocalDate>> SIGNS = new ConcurrentHashMap<>();

    /** Today's counters of the user. */
    public static synchronized Day today(int userId) {
        LocalDate now = LocalDate.now();
        Day d = DAYS.get(userId);
        if (d == null || !d.date.equals(now)) {
            d = new Day(now);
            DAYS.put(userId, d);
        }
        return d;
    }

    /** Records a sign-in of the user on that day (the sign page's work). */
    public static void sign(int userId, LocalDate day) {
        SIGNS.computeIfAbsent(userId, k -> ConcurrentHashMap.newKeySet()).add(day);
    }

    static Set<LocalDate> signs(int userId) {
        return SIGNS.getOrDefault(userId, Set.of());
    }

    static void register(StubServer s) {
        s.route("/v1/getTaskList", req -> taskList(s, req.user()));
        s.image("/static/customer_qr.png", 200, 200, 0x333333);
        s.route("/v1/member/onlineStatus", req -> {
            Day d = today(req.user().id);
            JSONObject data = new JSONObject();
            data.put("second", ONLINE_QUOTA - d.online);
            data.put("online", d.online);
            return data;
        });
        s.route("/v1/member/online", req -> {
            Day d = today(req.user().id);
            int duration = req.getInt("duration", 0);
            if (duration <= 0) {
                throw new StubServer.ApiError("时长不正确");
            }
            synchronized (d) {
                d.online = Math.min(ONLINE_QUOTA, d.online + duration);
                d.uploads.add(duration);
            }
            return null;
        });
    }

    private static JSONObject taskList(StubServer s, State.User u) {
        long now = System.currentTimeMillis();
        Day d = today(u.id);
        LocalDate date = LocalDate.now();
        Set<LocalDate> signs = signs(u.id);
        JSONObject data = new JSONObject(true);

        JSONObject info = new JSONObject(true);
        info.put("name", u.name);
        info.put("upic", u.avatar);
        info.put("coin", u.coin);
        info.put("card_code", "");
        info.put("card_url", s.url() + "/pages/card/index");
        info.put("sign_url", s.url() + "/pages/sign/index");
        info.put("ym_code", u.inviteCode);
        info.put("qrcode", s.url() + "/static/customer_qr.png");
        info.put("today_sign", signs.contains(date) ? 1 : 0);
        info.put("sign_total", signs.size());
        State.User parent = u.parentId == 0 ? null : s.state.users.get(u.parentId);
        if (parent != null) {
            JSONObject p = new JSONObject();
            p.put("name", parent.name);
            info.put("parent", p);
        }
        data.put("info", info);

        JSONObject signInfo = new JSONObject(true);
        signInfo.put("is_show", 1);
        JSONArray week = new JSONArray();
        LocalDate monday = date.with(DayOfWeek.MONDAY);
        for (int i = 0; i < 7; i++) {
            LocalDate day = monday.plusDays(i);
            JSONObject w = new JSONObject(true);
            w.put("week", WEEK[i]);
            w.put("date", String.format("%02d.%02d", day.getMonthValue(), day.getDayOfMonth()));
            boolean signed = signs.contains(day);
            w.put("is_sign", signed ? 1 : 0);
            w.put("is_repair", !signed && day.isBefore(date) ? 1 : 0);
            week.add(w);
        }
        signInfo.put("list", week);
        data.put("signInfo", signInfo);

        JSONObject ads = new JSONObject(true);
        ads.put("is_finish", d.claims >= CLAIM_COINS.length ? 1 : 0);
        ads.put("expire", d.expire(now));
        JSONArray slots = new JSONArray();
        for (int i = 0; i < CLAIM_COINS.length; i++) {
            JSONObject slot = new JSONObject();
            slot.put("coin", String.valueOf(CLAIM_COINS[i]));
            slot.put("is_done", i < d.claims ? 1 : 0);
            slots.add(slot);
        }
        ads.put("list", slots);
        data.put("ads_info", ads);

        List<JSONObject> daily = new ArrayList<>();
        daily.add(task(1, "read", "阅读文章", "到首页阅读一篇文章", 10, 1, 0, "去阅读"));
        daily.add(task(2, "share", "分享文章", "到首页分享一篇文章", 10, 1, 0, "去分享"));
        daily.add(task(3, "health", "浏览养生", "到养生页看一看", 10, 1, 0, "去看看"));
        daily.add(task(4, "video", "看视频", "看完一个视频", TASK_ADS_COIN, TASK_ADS_NUMS, d.taskAds, "去观看"));
        daily.add(task(5, "health_more", "养生打卡", "到养生页打卡", 10, 1, 0, "去打卡"));
        JSONObject online = task(6, "online", "在线时长", "今日在线" + ONLINE_QUOTA / 60 + "分钟", 0, 1,
                d.online >= ONLINE_QUOTA ? 1 : 0, "");
        daily.add(online);
        daily.add(task(7, "sign", "每日签到", "到签到页签到", 0, 1, signs.contains(date) ? 1 : 0, "去签到"));
        data.put("daily", daily);

        List<JSONObject> disp = new ArrayList<>();
        int invited = 0;
        for (State.User other : s.state.users.values()) {
            if (other.parentId == u.id) {
                invited++;
            }
        }
        JSONObject quiz = task(8, "quiz", "健康问答", "答对一组养生题", 30, 1, 0, "去答题");
        quiz.put("open_type", "webview");
        quiz.put("open_url", s.url() + "/pages/question/index");
        disp.add(quiz);
        disp.add(task(9, "promotion", "邀请好友", "邀请好友注册", 100, 1, Math.min(invited, 1), "去邀请"));
        disp.add(task(10, "bind", "绑定上级", "填写邀请人的邀请码", 50, 1, u.parentId != 0 ? 1 : 0, "去绑定"));
        disp.add(task(11, "customer", "添加客服", "添加客服微信", 0, 1, 0, "去添加"));
        disp.add(task(12, "auth", "实名认证", "完成实名认证", 100, 1, u.auth ? 1 : 0, "去认证"));
        JSONObject later = task(13, "game", "小游戏", "玩一局小游戏", 0, 1, 0, "去玩");
        later.put("open_type", "develop");
        disp.add(later);
        data.put("disp", disp);

        List<State.User> users = new ArrayList<>(s.state.users.values());
        users.sort((a, b) -> b.coin != a.coin ? Integer.compare(b.coin, a.coin) : a.id - b.id);
        JSONArray rank = new JSONArray();
        for (State.User r : users.subList(0, Math.min(10, users.size()))) {
            JSONObject row = new JSONObject(true);
            row.put("name", r.name);
            row.put("upic", r.avatar);
            row.put("coin", String.valueOf(r.coin));
            rank.add(row);
        }
        data.put("rank_list", rank);
        return data;
    }

    /** A task row: done once finishs reaches nums. */
    private static JSONObject task(int id, String name, String title, String introduce, int coin, int nums,
                                   int finishs, String btn) {
        JSONObject t = new JSONObject(true);
        t.put("id", id);
        t.put("name", name);
        t.put("title", title);
        t.put("introduce", introduce);
        t.put("icon", "");
        t.put("coin", String.valueOf(coin));
        t.put("nums", nums);
        t.put("finishs", Math.min(finishs, nums));
        t.put("is_done", finishs >= nums ? 1 : 0);
        t.put("btn_title", btn);
        t.put("finish_btn_title", "已完成");
        t.put("open_type", "native");
        t.put("open_url", "");
        return t;
    }
}
