// Part of the backend stand-in (see StubServer): sharing and the app update: WeChat binding, the APK.
package stubserver;

import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class ShareApi {

    /** A published version of the app: what the domain config offers, and the APK served for it. */
    private static class Release {
        final String version;
        final String info;
        final int force;

        Release(String version, String info, int force) {
            this.version = version;
            this.info = info;
            this.force = force;
        }
    }

    private static final String APK_PATH = "/download/rj.apk";
    /** Every published version by its number; the latest is the one offered. */
    private static final Map<String, Release> RELEASES = new ConcurrentHashMap<>();
    private static volatile Release latest;
    /** Per user: the WeChat account (the code WeChat gave names it) bound to that user. */
    private static final Map<Integer, String> WX_BINDINGS = new ConcurrentHashMap<>();

    /** The app's own version (its BuildConfig's), offered until a newer one is published. */
    public static final String APP_VERSION = "1.0.20";

    static {
        publish(APP_VERSION, "当前版本", 0);
    }

    /** Publishes a version: from now on the domain config offers it and its APK can be downloaded. */
    public static synchronized void publish(String version, String info, int force) {
        Release r = new Release(version, info, force);
        RELEASES.put(version, r);
        latest = r;
        StubServer.console("published version " + version);
    }

    /** The {@code version} object of the domain config (UpdateResp's fields), built for this server's address. */
    static JSONObject versionInfo(StubServer s) {
        Release r = latest;
        JSONObject v = new JSONObject(true);
        v.put("android_version", r.version);
        v.put("android_info", r.info);
        v.put("android_url", s.url() + APK_PATH + "?version=" + r.version);
        v.put("android_force", r.force);
        return v;
    }

    static void register(StubServer s) {
        // The setting rj.update=VERSION,NOTES,FORCE publishes a newer version as the server starts
        // (FORCE 1: a forced update); the notes may hold commas.
        String update = System.getProperty("rj.update", "");
        if (!update.isEmpty()) {
            int a = update.indexOf(','), b = update.lastIndexOf(',');
            if (a < 1 || b <= a) {
                throw new IllegalArgumentException("rj.update is VERSION,NOTES,FORCE, e.g. 1.1.0,新增文章分享,0");
            }
            publish(update.substring(0, a), update.substring(a + 1, b), "1".equals(update.substring(b + 1).trim()) ? 1 : 0);
        }
        // The APK of a published version (the latest without one): a zip archive, as an APK is,
        // naming its version.
        s.rawRoute(APK_PATH, (req, ex) -> {
            String version = req.get("version");
            Release r = version.isEmpty() ? latest : RELEASES.get(version);
            if (r == null) {
                StubServer.send(ex, 404, "{\"status\":0,\"msg\":\"文件不存在\"}");
                return;
            }
            StubServer.sendBytes(ex, 200, "application/vnd.android.package-archive", apk(r));
        });
        // The H5 "bind WeChat": the code WeChat's login answer gave names the WeChat account.
        s.route("/v1/member/bindWx", req -> {
            State.User u = req.user();
            String code = req.get("wxcode").trim();
            if (code.isEmpty()) {
                throw new StubServer.ApiError("微信授权失败");
            }
            for (Map.Entry<Integer, String> e : WX_BINDINGS.entrySet()) {
                if (e.getValue().equals(code) && e.getKey() != u.id) {
                    throw new StubServer.ApiError("该微信已绑定其他账号");
                }
            }
            WX_BINDINGS.put(u.id, code);
            JSONObject data = new JSONObject();
            data.put("is_bind", 1);
            return data;
        });
    }

    private static byte[] apk(Release r) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            zip.setLevel(0);
            zip.putNextEntry(new ZipEntry("META-INF/version.txt"));
            zip.write(("versionName=" + r.version + "\n").getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
            // the app's code and resources: enough bytes that the download shows its progress
            zip.putNextEntry(new ZipEntry("classes.dex"));
            byte[] block = ("rj " + r.version + " ").getBytes(StandardCharsets.UTF_8);
            for (int i = 0; i < 256 * 1024 / block.length; i++) {
                zip.write(block);
            }
            zip.closeEntry();
        }
        return out.toByteArray();
    }
}
