package com.br.rj.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;

import com.br.rj.AppTestBase;
import com.br.rj.app.callback.ForegroundCallbacks;
import com.br.rj.util.base.SPUtils;
import com.br.rj.util.net.NetStateChangeReceiver;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

public class BaseAppsTest extends AppTestBase {

    @Test
    public void onCreateRegistersCallbacksAndReceiverAndPreInitsOnlyAfterConsent() {
        BaseApps app = (BaseApps) RuntimeEnvironment.getApplication();
        assertNotNull(ForegroundCallbacks.get());
        boolean registered = false;
        for (ShadowApplication.Wrapper w : shadowOf(app).getRegisteredReceivers()) {
            registered |= w.broadcastReceiver instanceof NetStateChangeReceiver
                    && w.intentFilter.hasAction(ConnectivityManager.CONNECTIVITY_ACTION);
        }
        assertTrue(registered);
        // first start: no consent yet, so no pre-init
        assertEquals("", SPUtils.get(app, "UM_PRE"));

        SPUtils.putBoolean(app, "IS_FIRST_LOAD", true);
        app.onCreate();
        assertFalse(SPUtils.get(app, "UM_PRE").isEmpty());
    }

    @Test
    public void networkLossAndReturnSendTheAppBroadcasts() {
        BaseApps app = (BaseApps) RuntimeEnvironment.getApplication();
        app.onNetDisconnected();
        app.onNetConnected(com.br.rj.util.net.NetworkType.NETWORK_WIFI);
        java.util.List<Intent> sent = shadowOf(app).getBroadcastIntents();
        assertEquals("com.br.rjcom.network.disconnect", sent.get(sent.size() - 2).getAction());
        assertEquals("com.br.rj.network.connect", sent.get(sent.size() - 1).getAction());
    }
}
