package com.br.rj.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.br.rj.R;
import com.br.rj.ad.preload.frozen.BidPreFrozenUtil;
import com.br.rj.app.BaseApps;
import com.br.rj.tasks.TasksTestBase;
import com.br.rj.util.base.SPUtils;
import com.baidu.mobads.sdk.api.BDAdConfig;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.qq.e.comm.managers.GDTAdSdk;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import stubserver.AdApi;
import stubserver.State;
import stubserver.TaskApi;

/**
 * The reward video behind the tasks tab's claim button (ad position 3) and its video task
 * (position 4): the settings check, the server's gate, the ad networks, and the reports.
 */
public class RewardVideoTest extends TasksTestBase {

    @Test
    public void aRewardVideoRunPaysOnceAndReports() {
        State.User u = signIn("13930000001", true);
        adConfig("{\"is_ad_preload\":1}");
        View tab = openTasks();
        tapAd(tab.findViewById(R.id.rl_second));
        waitFor(() -> u.coin == 10);
        settle();
        assertEquals(10, u.coin);
        assertEquals(1, TaskApi.today(u.id).claims);
        // the preloaded Pangle ad played, and its price was reported for this position
        assertTrue(AdApi.reports(u.id).stream().anyMatch(r -> "7".equals(r.get("platform"))
                && "100".equals(r.get("ad_ecpm")) && "3".equals(r.get("ad_pos"))));
    }

    @Test
    public void aFailingFirstPlatformFallsBackToTheNextInTheOrder() {
        State.User u = signIn("13930000002", true);
        adConfig("{\"ad_compensate_order\":\"231\"}");
        GDTAdSdk.failNextLoad = true;
        View tab = openTasks();
        tapAd(tab.findViewById(R.id.rl_second));
        waitFor(() -> u.coin == 10);
        Map<String, String> first = AdApi.reports(u.id).get(0);
        assertEquals("1", first.get("platform"));
        assertEquals("1", first.get("ad_fail"));
        assertEquals("5", SPUtils.get(BaseApps.getInstance(), "AD_PLATFORM"));
    }

    @Test
    public void aRewardTheNetworkDoesNotVerifyPaysNothing() {
        State.User u = signIn("13930000008", true);
        adConfig("{\"ad_compensate_order\":\"3\"}");
        BDAdConfig.rejectNextReward = true;
        View tab = openTasks();
        tapAd(tab.findViewById(R.id.rl_second));
        waitFor(() -> !BDAdConfig.rejectNextReward);
        settle();
        assertEquals(0, u.coin);
        assertEquals(0, TaskApi.today(u.id).claims);
    }

    @Test
    public void aFailedBidFallsBackToTheOrderOnlyWithCompensation() {
        State.User u = signIn("13930000003", true);
        adConfig("{\"is_open_gm\":1,\"is_open_ad_compensate\":0,\"ad_compensate_order\":\"2\"}");
        openTasks();
        TTAdSdk.failNextLoad = true;
        tapAd(row("看视频").findViewById(R.id.tv_btn));
        waitFor(() -> !TTAdSdk.failNextLoad);
        settle();
        assertEquals(0, u.coin);

        adConfig("{\"is_open_gm\":1,\"is_open_ad_compensate\":1,\"ad_compensate_order\":\"2\"}");
        TTAdSdk.failNextLoad = true;
        tapAd(row("看视频").findViewById(R.id.tv_btn));
        waitFor(() -> u.coin == 20);
        assertEquals("1", SPUtils.get(BaseApps.getInstance(), "AD_PLATFORM"));
    }

    @Test
    public void threePreloadFailuresFreezePreloading() {
        State.User u = signIn("13930000004", true);
        adConfig("{\"is_ad_preload\":1}");
        TTAdSdk.failNextLoad = true;
        openMain();
        waitFor(() -> AdApi.reports(u.id).size() == 1);
        for (int i = 2; i <= 3; i++) {
            TTAdSdk.failNextLoad = true;
            main.doPreLoadAd();
            int n = i;
            waitFor(() -> AdApi.reports(u.id).size() == n);
        }
        assertTrue(BidPreFrozenUtil.isFrozen());
        for (Map<String, String> r : AdApi.reports(u.id)) {
            assertEquals("10", r.get("platform"));
            assertEquals("1", r.get("ad_fail"));
        }

        TTAdSdk.failNextLoad = true;
        main.doPreLoadAd();
        settle();
        // no load was asked of the network
        assertTrue(TTAdSdk.failNextLoad);
        assertEquals(3, AdApi.reports(u.id).size());
    }

    @Test
    public void theGatesRefusalShowsNoAd() {
        State.User u = signIn("13930000005", true);
        View tab = openTasks();
        // meanwhile a claim from another device started the server's cool-down
        TaskApi.Day day = TaskApi.today(u.id);
        day.claims = 1;
        day.lastClaim = System.currentTimeMillis();

        tapAd(tab.findViewById(R.id.rl_second));
        waitFor(() -> AdApi.gates(u.id).size() == 1);
        settle();
        assertTrue(AdApi.reports(u.id).isEmpty());
        assertEquals(0, u.coin);
        assertEquals(1, day.claims);
    }

    @Test
    public void theCoolTimeOfThePositionHoldsTheNextVideo() {
        State.User u = signIn("13930000006", true);
        adConfig("{\"ad_pos_conf\":[{\"ad_pos\":4,\"is_open\":1,\"cool_time\":60}]}");
        openTasks();
        tapAd(row("看视频").findViewById(R.id.tv_btn));
        waitFor(() -> u.coin == 20 && row("看视频") != null);
        tapAd(row("看视频").findViewById(R.id.tv_btn));
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().matches("请\\d+s之后再来"));
        settle();
        assertEquals(List.of("4"), AdApi.gates(u.id));
        assertEquals(20, u.coin);
    }

    @Test
    public void aClosedPositionPaysWithoutAVideoOnlyWhenItGivesData() {
        State.User u = signIn("13930000007", true);
        adConfig("{\"ad_delay_time\":2,\"ad_pos_conf\":[{\"ad_pos\":4,\"is_open\":0,\"is_give_data\":1}]}");
        openTasks();
        tapAd(row("看视频").findViewById(R.id.tv_btn));
        settle();
        assertEquals(0, u.coin);
        pass(2);
        // the stand-in credits before it answers; the toast comes with the app's answer
        waitFor(() -> ShadowToast.showedToast("恭喜获得 +20"));
        assertEquals(20, u.coin);

        adConfig("{\"ad_pos_conf\":[{\"ad_pos\":4,\"is_open\":0,\"is_give_data\":0}]}");
        tapAd(row("看视频").findViewById(R.id.tv_btn));
        settle();
        assertTrue(ShadowToast.showedToast("系统繁忙，请稍后再试。"));
        assertEquals(20, u.coin);
        assertTrue(AdApi.gates(u.id).isEmpty());
        assertTrue(AdApi.reports(u.id).isEmpty());
    }
}
