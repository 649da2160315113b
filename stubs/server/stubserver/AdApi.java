// Part of the backend stand-in (see StubServer): the ad gate, eCPM reports, the coin credit for videos.
// (The H5 view report, /v1/ads/doView, is called by nothing in the app, so it is not served.)
package stubserver;

import com.alibaba.fastjson.JSONObject;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class AdApi {

    /** Ad positions the app sends as ad_pos: the tasks tab's claim button and its task 4. */
    private static final String POS_CLAIM = "3";
    private static final String POS_TASK_ADS = "4";

    private static final Map<Integer, List<Map<String, String>>> REPORTS = new ConcurrentHashMap<>();
    private static final Map<Integer, List<String>> GATES = new ConcurrentHashMap<>();

    /** The eCPM reports the user's device sent, oldest first. */
    public static List<Map<String, String>> reports(int userId) {
        return REPORTS.getOrDefault(userId, List.of());
    }

    /** The ad positions the user's device asked the gate about, oldest first. */
    public static List<String> gates(int userId) {
        return GATES.getOrDefault(userId, List.of());
    }

    static void register(StubServer s) {
        // The gate before a reward video: a position the user has used up today plays no video
        // and pays nothing; otherwise a video plays, and one that fails pays nothing either.
        s.route("/v1/ads/doEcpmEvaluate", req -> {
            State.User u = req.user();
            String pos = req.get("ad_pos");
            GATES.computeIfAbsent(u.id, k -> new CopyOnWriteArrayList<>()).add(pos);
            String refusal = refusal(u, pos);
            JSONObject data = new JSONObject();
            data.put("is_give_ad", refusal == null ? 1 : 0);
            data.put("is_give_data", 0);
            return data;
        });
        s.route("/v1/ads/doEcpmNew", req -> {
            State.User u = req.user();
            Map<String, String> report = new ConcurrentHashMap<>(req.params);
            report.remove("token");
            List<Map<String, String>> list = REPORTS.computeIfAbsent(u.id, k -> new CopyOnWriteArrayList<>());
            list.add(report);
            JSONObject data = new JSONObject();
            data.put("id", list.size());
            return data;
        });
        // The tasks tab's coin credit: "task" pays the next claim slot, "task_ads" one video of
        // task 4 (the group sign-in's "group_sign" belongs to the chat area).
        s.route("/v1/task/ads", req -> {
            State.User u = req.user();
            String type = req.get("type");
            TaskApi.Day d = TaskApi.today(u.id);
            int coin;
            String memo;
            synchronized (d) {
                switch (type) {
                    case "task": {
                        String refusal = refusal(u, POS_CLAIM);
                        if (refusal != null) {
                            throw new StubServer.ApiError(refusal);
                        }
                        coin = TaskApi.CLAIM_COINS[d.claims];
                        memo = "看视频领积分";
                        d.claims++;
                        d.lastClaim = System.currentTimeMillis();
                        break;
                    }
                    case "task_ads": {
                        String refusal = refusal(u, POS_TASK_ADS);
                        if (refusal != null) {
                            throw new StubServer.ApiError(refusal);
                        }
                        coin = TaskApi.TASK_ADS_COIN;
                        memo = "看视频任务";
                        d.taskAds++;
                        break;
                    }
                    default:
                        throw new StubServer.ApiError("参数错误");
                }
                d.ads++;
            }
            s.state.addCoin(u, coin, memo);
            JSONObject data = new JSONObject();
            data.put("coin", coin);
            return data;
        });
    }

    /** Why the user may not watch a video at this position now, or null when they may. */
    private static String refusal(State.User u, String pos) {
        TaskApi.Day d = TaskApi.today(u.id);
        if (d.ads >= TaskApi.DAILY_AD_MAX) {
            return "今日视频已看完，明天再来";
        }
        if (POS_CLAIM.equals(pos)) {
            if (d.claims >= TaskApi.CLAIM_COINS.length) {
                return "今日已领完，明天再来";
            }
            int expire = d.expire(System.currentTimeMillis());
            if (expire > 0) {
                return "请" + expire + "秒后再来";
            }
        } else if (POS_TASK_ADS.equals(pos) && d.taskAds >= TaskApi.TASK_ADS_NUMS) {
            return "今日任务已完成";
        }
        return null;
    }
}
