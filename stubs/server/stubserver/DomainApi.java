// Part of the backend stand-in (see StubServer): the domain config sources, the emoji and shield lists.
package stubserver;

import com.alibaba.fastjson.JSONObject;

import java.net.URI;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class DomainApi {
    /**
     * The config sources, each at the path its DomainHttp call uses (all on this server's address),
     * with the name the config reports in domain_by.
     */
    static final Map<String, String> SOURCES = new LinkedHashMap<>();

    static {
        SOURCES.put("/info.php", "info");
        SOURCES.put("/client_api/getAppConfig", "update");
        SOURCES.put("/v1/getAppConfig", "update3");
        SOURCES.put("/oss/app_config.json", "oss");
        SOURCES.put("/index.php", "spare");
    }

    private static final String OSS = "/oss/app_config.json";

    /** The value the app checks a config by (is_vz). */
    private static final String CHECK = "6d34b7d89b3edb5fe24fc0121d02a957";

    /** Sources under maintenance: they refuse with an error. */
    private static final Set<String> down = ConcurrentHashMap.newKeySet();

    /** The source order the config hands out for the next start; empty keeps the app's default. */
    private static volatile String order = "";

    /** Domains the app must not open. */
    static final List<String> shielded = new CopyOnWriteArrayList<>(Arrays.asList("blocked.invalid"));

    /** The emoji the chat keyboard offers. */
    static final List<String> emoji = new CopyOnWriteArrayList<>(Arrays.asList(
            "😀", "😁", "😂", "😃", "😄", "😅", "😆", "😉", "😊", "😋", "😎", "😍", "😘", "🙂", "🤗", "🤔",
            "😐", "😑", "😶", "🙄", "😏", "😣", "😥", "😮", "😪", "😫", "😴", "😌", "😛", "😜", "😝", "👍"));

    static void register(StubServer s) {
        for (Map.Entry<String, String> e : SOURCES.entrySet()) {
            String path = e.getKey();
            String name = e.getValue();
            s.route(path, req -> {
                if (down.contains(path)) {
                    throw new StubServer.ApiError("配置源维护中");
                }
                // the OSS source is a plain file read; the others are asked by the app with its platform
                if (!OSS.equals(path) && !"android".equals(req.get("device_platform"))) {
                    throw new StubServer.ApiError("不支持的平台");
                }
                return config(s, name);
            });
        }
        s.route("/client_api/emoji", req -> new ArrayList<>(emoji));
        s.route("/client_api/getShieldList", req -> new ArrayList<>(shielded));
    }

    /** Puts a source under maintenance (it refuses) or back. */
    public static void setDown(String path, boolean on) {
        if (on) {
            down.add(path);
        } else {
            down.remove(path);
        }
    }

    /** The source order handed out with the config; "" hands out none. */
    public static void setOrder(String o) {
        order = o == null ? "" : o;
    }

    /** The domain config: this server is the API, H5 and ad domain; `name` is the source that answers. */
    private static JSONObject config(StubServer s, String name) {
        String host = URI.create(s.url()).getAuthority();
        JSONObject c = new JSONObject(true);
        c.put("is_vz", CHECK);
        c.put("domain_by", name);
        c.put("domain", s.url());
        c.put("h5_domain", s.url());
        c.put("domain_order", order);
        c.put("domain_order_change", order.isEmpty() ? 0 : 1);
        c.put("check_mode", 0);
        c.put("is_shop", 0);
        c.put("open_friend_message", 1);
        JSONObject warn = new JSONObject(true);
        warn.put("icon", "");
        warn.put("title", "实名认证");
        warn.put("content", "完成实名认证后即可领取奖励");
        warn.put("news_content", "完成实名认证后即可查看");
        c.put("auth_warn", warn);
        JSONObject ad = new JSONObject(true);
        ad.put("ad_app_id_ys_tt", "stub-tt-app");
        ad.put("ad_code_id_ys_tt", "stub-tt-reward-1,stub-tt-reward-2");
        ad.put("ad_app_id_ys_gdt", "stub-gdt-app");
        ad.put("ad_code_id_ys_gdt", "stub-gdt-reward-1");
        ad.put("ad_app_id_ys_ks", "stub-ks-app");
        ad.put("ad_code_id_ys_ks", "stub-ks-reward-1");
        ad.put("is_open_gm", 0);
        ad.put("is_open_ad_compensate", 1);
        ad.put("ad_compensate_order", "123");
        ad.put("ad_delay_time", 3);
        ad.put("is_ad_preload", 0);
        ad.put("ad_pos_conf", new ArrayList<>());
        c.put("ad", ad);
        c.put("u_list", Arrays.asList(host));
        c.put("white_list", Arrays.asList(host));
        c.put("shield_list", new ArrayList<>(shielded));
        return c;
    }
}
