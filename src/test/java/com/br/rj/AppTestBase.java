package com.br.rj;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.alibaba.fastjson.JSONObject;
import com.br.rj.constants.BaseConstants;

import java.net.URI;
import java.util.function.BooleanSupplier;

import stubserver.State;
import stubserver.StubServer;

/**
 * Runs the app under Robolectric against the backend stand-in, which listens on the address that
 * the build gives the app (system property rj.server).
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected static final StubServer server = startServer();

    private static StubServer startServer() {
        try {
            return StubServer.start(URI.create(System.getProperty("rj.server")).getPort());
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * A user known to the stand-in, logged in on this device: the login answer is stored through
     * the app's own BaseConstants.getLoginSuccess, as after a login.
     */
    protected static State.User signIn(String tel, boolean verified) {
        State.User u = server.state.userByTel(tel);
        if (u == null) {
            u = server.state.addUser(tel);
        }
        u.auth = verified;
        JSONObject info = new JSONObject();
        info.put("id", u.id);
        info.put("tel", u.tel);
        info.put("name", u.name);
        info.put("is_auth", verified ? 1 : 0);
        JSONObject resp = new JSONObject();
        resp.put("token", server.state.login(u));
        resp.put("userInfo", info);
        BaseConstants.getLoginSuccess(resp.toJSONString());
        return u;
    }

    /**
     * Runs the main looper until the condition holds; the network calls answer on other threads.
     */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        fail("timed out");
    }
}
