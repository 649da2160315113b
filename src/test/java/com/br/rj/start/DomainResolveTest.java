package com.br.rj.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.br.rj.AppTestBase;
import com.br.rj.app.BaseApps;
import com.br.rj.app.BaseDomainApps;
import com.br.rj.constants.BaseConstants;
import com.br.rj.http.base.BaseUrl;
import com.br.rj.listener.IHttpListener;
import com.br.rj.util.base.SPUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubserver.DomainApi;
import stubserver.StubServer;

/**
 * BaseDomainApps.initDomain over the stand-in's five config sources: the order, the app's check on
 * an answer, errors and timeouts moving to the next source, and what BaseConstants keeps.
 */
public class DomainResolveTest extends AppTestBase {
    private final List<String> successes = new ArrayList<>();
    private final List<String> errors = new ArrayList<>();

    @Before
    public void shortTimeout() {
        BaseDomainApps.mDomainTimeOut = 1000;
    }

    @After
    public void restore() {
        BaseDomainApps.mDomainTimeOut = 3000;
        DomainApi.setOrder("");
        for (String path : new String[]{"/info.php", "/client_api/getAppConfig", "/v1/getAppConfig", "/oss/app_config.json", "/index.php"}) {
            DomainApi.setDown(path, false);
            server.setSilent(path, false);
        }
        server.rawRoute("/info.php", null);
        idleInStep(300);
    }

    private void resolve(String storedOrder) {
        BaseApps app = BaseApps.getInstance();
        if (storedOrder != null) {
            SPUtils.put(app, "DOMAIN_ORDER", storedOrder);
        }
        app.initDomain(new IHttpListener() {
            @Override
            public void onSuccess(String msg) {
                successes.add(msg);
            }

            @Override
            public void onError(String msg) {
                errors.add(msg);
            }
        });
        waitInStep(() -> !successes.isEmpty() || !errors.isEmpty());
    }

    /** Idles the main looper with its clock kept in step with real time, as on a device. */
    private static void waitInStep(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            if (condition.getAsBoolean()) {
                return;
            }
            idleInStep(20);
        }
        fail("timed out");
    }

    private static void idleInStep(long millis) {
        for (long t = 0; t < millis; t += 10) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    private static String usedSource() {
        return JSONObject.parseObject(SPUtils.get(BaseApps.getInstance(), "DOMAIN_INFO")).getString("domain_by");
    }

    @Test
    public void theFirstSourceAnswersAndItsConfigIsKept() {
        resolve(null);
        assertEquals(1, successes.size());
        assertEquals("info", usedSource());
        BaseApps app = BaseApps.getInstance();
        assertEquals(server.url(), BaseUrl.WEB_BASE);
        assertEquals(server.url(), SPUtils.get(app, "H5_DOMAIN"));
        assertFalse(SPUtils.getBoolean(app, "CHECK_MODE"));
        assertEquals("0", SPUtils.get(app, "CHECK_MODE_STR"));
        assertEquals("实名认证", JSONObject.parseObject(SPUtils.get(app, "A_TIPS")).getString("title"));
        assertEquals("stub-tt-app", BaseConstants.getTTAppID());
        assertEquals("stub-ks-app", BaseConstants.getKSAppID());
        assertEquals("stub-gdt-reward-1", SPUtils.get(app, "GDT_CODE_ID"));
        assertTrue(SPUtils.getBoolean(app, "IS_OPEN_AD_COMPENSATE"));
        assertEquals("123", SPUtils.get(app, "AD_COMPENSATE_ORDER"));
        assertEquals(3, SPUtils.getInt(app, "AD_DELAY_TIME"));
        assertTrue(SPUtils.getBoolean(app, "OPEN_FRIEND_MESSAGE"));
        // the config gives no order: the next start keeps the default
        assertEquals("12345", SPUtils.get(app, "DOMAIN_ORDER"));

        BaseConstants.getDomainFail();
        assertEquals(BaseConstants.CONFIG_1, BaseUrl.WEB_BASE);
    }

    @Test
    public void aStoredOrderPicksTheSourceAndTheConfigsOrderIsKeptForTheNextStart() {
        DomainApi.setOrder("31");
        resolve("53");
        assertEquals("spare", usedSource());
        assertEquals("31", SPUtils.get(BaseApps.getInstance(), "DOMAIN_ORDER"));
    }

    @Test
    public void anErrorAndATimeoutEachMoveToTheNextSource() {
        DomainApi.setDown("/info.php", true);
        server.setSilent("/oss/app_config.json", true);
        resolve("143");
        assertEquals(1, successes.size());
        assertEquals("update3", usedSource());
        assertTrue(errors.isEmpty());
    }

    @Test
    public void anAnswerAfterTheSourcesTimeoutIsNotUsed() {
        StubServer.Handler info = server.handler("/info.php");
        server.rawRoute("/info.php", (req, ex) -> {
            Thread.sleep(1500);
            JSONObject env = new JSONObject();
            env.put("status", 1);
            env.put("data", info.handle(req));
            StubServer.send(ex, 200, env.toJSONString());
        });
        resolve("12");
        idleInStep(1500);
        assertEquals(1, successes.size());
        assertEquals("update", usedSource());
    }

    @Test
    public void theLastSourcesErrorIsReportedOnce() {
        DomainApi.setDown("/client_api/getAppConfig", true);
        DomainApi.setDown("/index.php", true);
        resolve("25");
        assertEquals("配置源维护中", errors.get(0));
        // no timeout of an answered source reports again
        idleInStep(2500);
        assertEquals(1, errors.size());
        assertTrue(successes.isEmpty());
        assertEquals("", SPUtils.get(BaseApps.getInstance(), "DOMAIN_INFO"));
    }

    @Test
    public void anAnswerFailingTheChecksIsNotUsed() {
        server.rawRoute("/info.php", (req, ex) -> {
            JSONObject config = new JSONObject();
            config.put("is_vz", "0");
            config.put("domain", "http://127.0.0.1:1");
            JSONObject env = new JSONObject();
            env.put("status", 1);
            env.put("data", config);
            StubServer.send(ex, 200, env.toJSONString());
        });
        resolve("12");
        assertEquals("update", usedSource());
        assertEquals(server.url(), BaseUrl.WEB_BASE);
    }
}
