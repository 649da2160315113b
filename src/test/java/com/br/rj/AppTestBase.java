package com.br.rj;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.alibaba.fastjson.JSONObject;
import com.br.rj.constants.BaseConstants;
import com.br.rj.listener.IHttpListener;
import com.br.rj.module.question.QFirstFragment;
import com.br.rj.module.question.QFourFragment;
import com.br.rj.module.question.QSecondFragment;
import com.br.rj.util.base.ClickRepeatUtil;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import stubserver.State;
import stubserver.StubServer;

/**
 * Runs the app under Robolectric against the backend stand-in, which listens on the address that
 * the build gives the app (system property rj.server).
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected static final StubServer server = startServer();

    /**
     * Each test is a fresh start of the app's process: the tab fragments the app keeps in static
     * fields for the whole process start out empty, and no tap has been made yet.
     */
    @Before
    public void freshProcess() throws Exception {
        for (Class<?> c : new Class<?>[]{QFirstFragment.class, QSecondFragment.class, QFourFragment.class}) {
            Field f = c.getDeclaredField("instance");
            f.setAccessible(true);
            f.set(null, null);
        }
        Field last = ClickRepeatUtil.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        last.set(null, Long.MIN_VALUE / 2);
    }

    private static StubServer startServer() {
        keepOnLoopback();
        try {
            return StubServer.start(URI.create(System.getProperty("rj.server")).getPort());
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * No test reaches any address but this machine's: a library's own call out (the WeChat SDK
     * asks its server about a shared web page) goes to a closed local port and fails.
     */
    private static void keepOnLoopback() {
        ProxySelector.setDefault(new ProxySelector() {
            @Override
            public List<Proxy> select(URI uri) {
                String host = uri.getHost();
                if (host == null || host.equals("localhost") || host.startsWith("127.")) {
                    return List.of(Proxy.NO_PROXY);
                }
                return List.of(new Proxy(Proxy.Type.HTTP, new InetSocketAddress("127.0.0.1", 1)));
            }

            @Override
            public void connectFailed(URI uri, SocketAddress sa, IOException ioe) {
            }
        });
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

    /** Another client's request to the stand-in over HTTP, logged in as that user: the answer's envelope. */
    protected static JSONObject callAs(State.User as, String path, String... fields) {
        FormBody.Builder form = new FormBody.Builder().add("token", server.state.login(as));
        for (int i = 0; i < fields.length; i += 2) {
            form.add(fields[i], fields[i + 1]);
        }
        Request request = new Request.Builder().url(server.url() + path).post(form.build()).build();
        try (Response r = new OkHttpClient().newCall(request).execute()) {
            return JSONObject.parseObject(r.body().string());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Makes one of the app's own requests and waits for its answer: "" on success, else the server's refusal. */
    protected static String errorOf(Consumer<IHttpListener> call) {
        AtomicReference<String> error = new AtomicReference<>();
        call.accept(new IHttpListener() {
            @Override
            public void onSuccess(String msg) {
                error.set("");
            }

            @Override
            public void onError(String msg) {
                error.set(msg);
            }
        });
        waitFor(() -> error.get() != null);
        return error.get();
    }

    /** The shown view whose text is exactly this, or null. */
    protected static View find(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (v instanceof TextView && text.equals(String.valueOf(((TextView) v).getText()))) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), text);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }
}
