package com.br.rj.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import com.br.rj.AppTestBase;
import com.br.rj.R;
import com.br.rj.http.base.NetReqUtil;
import com.br.rj.listener.IHttpListener;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicReference;

import stubserver.StubServer;

/**
 * The shared request path against the backend stand-in. The sensitive-word endpoint is one that no
 * job of the app calls, so the test answers it itself.
 */
public class NetReqUtilTest extends AppTestBase {
    private final AtomicReference<String> success = new AtomicReference<>();
    private final AtomicReference<String> error = new AtomicReference<>();

    private void call() {
        Context ctx = RuntimeEnvironment.getApplication();
        NetReqUtil.getLinkEnd(ctx, NetReqUtil.getLinkHead().getSensitiveList(), new IHttpListener() {
            @Override
            public void onSuccess(String s) {
                success.set(s);
            }

            @Override
            public void onError(String s) {
                error.set(s);
            }
        });
        waitFor(() -> success.get() != null || error.get() != null);
    }

    @Test
    public void statusOneGivesData() {
        server.route("/v1/getSensitive", req -> java.util.Collections.singletonList("违规"));
        call();
        assertEquals("[\"违规\"]", success.get());
    }

    @Test
    public void otherStatusGivesTheServersMessage() {
        server.route("/v1/getSensitive", req -> {
            throw new StubServer.ApiError("暂无数据");
        });
        call();
        assertEquals("暂无数据", error.get());
    }

    @Test
    public void transportErrorGivesTheErrorText() {
        server.rawRoute("/v1/getSensitive", (req, ex) -> StubServer.send(ex, 500, "{}"));
        call();
        assertTrue(error.get(), error.get().startsWith("网络不佳，请重新再试500"));
        server.rawRoute("/v1/getSensitive", null);
    }

    @Test
    public void noNetworkGivesTheNoNetworkText() {
        Context ctx = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        assertEquals(ctx.getString(R.string.no_net), NetReqUtil.hasNet());
    }
}
