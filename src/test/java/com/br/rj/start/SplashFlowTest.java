package com.br.rj.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.br.rj.AppTestBase;
import com.br.rj.R;
import com.br.rj.app.BaseApps;
import com.br.rj.module.h5.PayH5Activity;
import com.br.rj.module.login.LoginActivity;
import com.br.rj.module.openinstall.SplashActivity;
import com.br.rj.ui.MainV3Activity;
import com.br.rj.util.base.SPUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start from the splash screen: the privacy consent on first run, the domain, the emoji and
 * shield lists, and the jump to login or main.
 */
public class SplashFlowTest extends AppTestBase {

    private static SplashActivity start() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return splash;
    }

    private static String nextStarted() {
        Intent next = shadowOf(BaseApps.getInstance()).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void agreeingResolvesTheDomainFetchesTheListsAndOpensLoginWithoutAToken() {
        BaseApps app = BaseApps.getInstance();
        SplashActivity splash = start();
        Dialog privacy = ShadowDialog.getLatestDialog();
        assertTrue(privacy.isShowing());
        TextView skip = splash.findViewById(R.id.tv);

        privacy.findViewById(R.id.btn_left).performClick();
        assertTrue(SPUtils.getBoolean(app, "IS_FIRST_LOAD"));
        assertEquals("5 跳过", skip.getText().toString());
        // before the domain has answered, the skip does nothing
        skip.performClick();
        assertNull(nextStarted());

        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        assertEquals(LoginActivity.class.getName(), nextStarted());
        assertTrue(splash.isFinishing());
        assertEquals("info", JSON.parseObject(SPUtils.get(app, "DOMAIN_INFO")).getString("domain_by"));
        boolean closeAll = false;
        for (Intent i : shadowOf(app).getBroadcastIntents()) {
            closeAll |= "com.br.rjactivity.close.all".equals(i.getAction());
        }
        assertTrue(closeAll);
        waitFor(() -> !SPUtils.get(app, "SMILE_LIST").isEmpty() && !SPUtils.get(app, "DOMAIN_SHIELD_LIST").isEmpty());
        assertTrue(JSON.parseArray(SPUtils.get(app, "SMILE_LIST")).contains("😀"));
        assertTrue(JSON.parseArray(SPUtils.get(app, "DOMAIN_SHIELD_LIST")).contains("blocked.invalid"));
    }

    @Test
    public void theLinksOpenTheAgreementsAndRefusingClosesTheApp() {
        BaseApps app = BaseApps.getInstance();
        SplashActivity splash = start();
        Dialog privacy = ShadowDialog.getLatestDialog();

        privacy.findViewById(R.id.tv_dialog_user).performClick();
        Intent user = shadowOf(app).getNextStartedActivity();
        assertEquals(PayH5Activity.class.getName(), user.getComponent().getClassName());
        JSONObject page = JSON.parseObject(user.getStringExtra("extraJumpH5"));
        assertEquals(server.url() + "/pages/about/agreement?type=1", page.getString("url"));
        privacy.findViewById(R.id.tv_dialog_privacy).performClick();
        page = JSON.parseObject(shadowOf(app).getNextStartedActivity().getStringExtra("extraJumpH5"));
        assertEquals(server.url() + "/pages/about/agreement?type=2", page.getString("url"));

        privacy.findViewById(R.id.btn_right).performClick();
        assertTrue(splash.isFinishing());
        assertFalse(SPUtils.getBoolean(app, "IS_FIRST_LOAD"));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(nextStarted());
        assertEquals("", SPUtils.get(app, "DOMAIN_INFO"));
    }

    @Test
    public void afterConsentWithATokenTheStartOpensTheMainScreen() {
        BaseApps app = BaseApps.getInstance();
        SPUtils.putBoolean(app, "IS_FIRST_LOAD", true);
        signIn("13031600201", true);
        start();
        assertNull(ShadowDialog.getLatestDialog());
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        assertEquals(MainV3Activity.class.getName(), nextStarted());
    }
}
