// Part of the backend stand-in (see StubServer): the H5 screens: shield check, media confirm.
package stubserver;

import com.alibaba.fastjson.JSONObject;

import java.net.URI;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

class H5Api {

    /** The users who have confirmed the media authorisation. */
    private static final Set<Integer> CONFIRMED_MEDIA = ConcurrentHashMap.newKeySet();

    static void register(StubServer s) {
        // The H5 screen asks before it opens a page (mode 0) or downloads a file (mode 1): type 0
        // may open, type 1 is shielded.
        s.route("/client_api/setShieldInfo", req -> {
            String url = req.get("url").trim();
            String mode = req.get("mode");
            if (url.isEmpty()) {
                throw new StubServer.ApiError("地址不能为空");
            }
            if (!"0".equals(mode) && !"1".equals(mode)) {
                throw new StubServer.ApiError("参数错误");
            }
            boolean shielded = isShielded(url);
            if (shielded) {
                StubServer.console("shielded " + ("1".equals(mode) ? "download " : "page ") + url);
            }
            JSONObject data = new JSONObject();
            data.put("type", shielded ? 1 : 0);
            return data;
        });
        // The page names this address in setYS; the user confirms, and the app posts its uid here.
        s.rawRoute("/client_api/media/confirm", (req, ex) -> {
            JSONObject env = new JSONObject(true);
            try {
                State.User u = req.user();
                if (!String.valueOf(u.id).equals(req.get("uid"))) {
                    throw new StubServer.ApiError("用户信息不符");
                }
                boolean added = CONFIRMED_MEDIA.add(u.id);
                env.put("status", 1);
                env.put("msg", added ? "授权成功" : "已授权，无需重复确认");
            } catch (StubServer.ApiError e) {
                env.put("status", e.status);
                env.put("msg", e.getMessage());
            }
            StubServer.send(ex, 200, env.toJSONString());
        });
    }

    static boolean isShielded(String url) {
        String host;
        try {
            host = URI.create(url).getHost();
        } catch (IllegalArgumentException e) {
            return false;
        }
        if (host == null) {
            return false;
        }
        host = host.toLowerCase(Locale.ROOT);
        // the domains of the shield list the domain config hands out: a page or download under
        // one of them (or a subdomain) is refused
        for (String h : DomainApi.shielded) {
            h = h.toLowerCase(Locale.ROOT);
            if (host.equals(h) || host.endsWith("." + h)) {
                return true;
            }
        }
        return false;
    }
}
