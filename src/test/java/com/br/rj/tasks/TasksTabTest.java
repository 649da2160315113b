package com.br.rj.tasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.br.rj.R;
import com.br.rj.app.BaseApps;
import com.br.rj.constants.BaseConstants;
import com.br.rj.dialog.CustomerDialog;
import com.br.rj.module.auth.AuthManualActivity;
import com.br.rj.module.chat.entity.HeadlinesRefreshBean;
import com.br.rj.module.h5.PayH5Activity;
import com.br.rj.module.mine.ContributionDetailActivity;
import com.br.rj.module.setting.SettingInfoActivity;
import com.br.rj.module.setting.SettingInviteActivity;
import com.br.rj.ui.MainV3Activity;
import com.br.rj.util.base.RxBus;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import io.reactivex.disposables.Disposable;
import stubserver.AdApi;
import stubserver.State;
import stubserver.StubServer;
import stubserver.TaskApi;

public class TasksTabTest extends TasksTestBase {

    @Test
    public void claimingCoinsCreditsOnceAndStartsTheCountdown() {
        State.User u = signIn("13920000001", true);
        View tab = openTasks();
        assertEquals("领取积分", text(tab, R.id.tv_five));

        tapAd(tab.findViewById(R.id.rl_second));
        waitFor(() -> text(tab, R.id.tv_five).startsWith("距离下次领取还需"));
        assertEquals(10, u.coin);
        assertEquals("积分：10", text(tab, R.id.tv_first));
        View firstSlot = ((android.view.ViewGroup) tab.findViewById(R.id.rv)).getChildAt(0);
        assertEquals("已完成", text(firstSlot, R.id.tv_third));
        String shown = text(tab, R.id.tv_five);
        pass(1);
        assertTrue(shown.compareTo(text(tab, R.id.tv_five)) > 0);

        // after a played video the coin toast waits for the screen to come back
        assertFalse(ShadowToast.showedToast("恭喜获得 +10"));
        videoClosed();
        assertTrue(ShadowToast.showedToast("恭喜获得 +10"));
        settle();
        assertEquals(10, u.coin);
        assertEquals(1, TaskApi.today(u.id).claims);
    }

    @Test
    public void aSecondClaimBeforeTheCountdownEndsSendsNothing() {
        State.User u = signIn("13920000002", true);
        View tab = openTasks();
        tapAd(tab.findViewById(R.id.rl_second));
        waitFor(() -> u.coin == 10 && text(tab, R.id.tv_five).startsWith("距离"));
        int reports = AdApi.reports(u.id).size();

        tapAd(tab.findViewById(R.id.rl_second));
        settle();
        assertEquals(1, AdApi.gates(u.id).size());
        assertEquals(reports, AdApi.reports(u.id).size());
        assertEquals(10, u.coin);

        pass(60);
        assertEquals("领取积分", text(tab, R.id.tv_five));
    }

    @Test
    public void aFinishedDaySaysComeBackTomorrowAndSendsNothing() {
        State.User u = signIn("13920000003", true);
        TaskApi.today(u.id).claims = 6;
        View tab = openTasks();
        assertEquals("明天再来", text(tab, R.id.tv_five));
        tapAd(tab.findViewById(R.id.rl_second));
        settle();
        assertTrue(AdApi.gates(u.id).isEmpty());
    }

    @Test
    public void theTickerUploadsSixtySecondBatchesAndStopsAtTheQuota() {
        State.User u = signIn("13920000004", true);
        TaskApi.Day day = TaskApi.today(u.id);
        day.online = TaskApi.ONLINE_QUOTA - 150;
        List<Integer> events = new CopyOnWriteArrayList<>();
        Disposable d = RxBus.getInstance().toObservable(HeadlinesRefreshBean.class).subscribe(b -> events.add(b.getType()));
        try {
            openTasks();
            passUntil(70, () -> day.uploads.size() == 1);
            assertEquals("在线" + BaseApps.getInstance().getOnlineSecond() + "s", text(row("在线时长"), R.id.tv_btn));
            passUntil(70, () -> day.uploads.size() == 2);
            passUntil(70, () -> day.uploads.size() == 3);
            assertEquals(List.of(60, 60, 30), day.uploads);
            waitFor(() -> events.contains(16));
            assertTrue(events.contains(15));

            pass(300);
            settle();
            assertEquals(3, day.uploads.size());
            assertEquals(TaskApi.ONLINE_QUOTA, day.online);
        } finally {
            d.dispose();
        }
    }

    @Test
    public void aFailedUploadsSecondsGoWithTheNextUpload() {
        State.User u = signIn("13920000011", true);
        TaskApi.Day day = TaskApi.today(u.id);
        day.online = TaskApi.ONLINE_QUOTA - 150;
        // the first upload is refused
        server.rawRoute("/v1/member/online", (req, ex) -> {
            server.rawRoute("/v1/member/online", null);
            StubServer.send(ex, 200, "{\"status\":0,\"msg\":\"系统繁忙\"}");
        });
        openTasks();
        passUntil(200, () -> day.uploads.size() == 1);
        assertEquals(List.of(150), day.uploads);
        assertEquals(TaskApi.ONLINE_QUOTA, day.online);
    }

    @Test
    public void leavingTheAppUploadsThePartBatchAndComingBackGoesOn() {
        State.User u = signIn("13920000010", true);
        TaskApi.Day day = TaskApi.today(u.id);
        day.online = 100;
        openMain();
        waitFor(() -> Integer.parseInt(BaseApps.getInstance().getOnlineSecond()) >= 100);
        pass(10);
        toBackground();
        pass(1);
        waitFor(() -> day.uploads.size() == 1);
        assertTrue(day.uploads.get(0) > 0 && day.uploads.get(0) < 60);
        pass(120);
        settle();
        assertEquals(1, day.uploads.size());

        toForeground();
        passUntil(70, () -> day.uploads.size() == 2);
        assertEquals(60, (int) day.uploads.get(1));
    }

    @Test
    public void theUserCardShowsTheUserAndItsLinksOpenTheirScreens() {
        State.User parent = server.state.addUser("13920000005");
        parent.name = "老王";
        State.User u = signIn("13920000006", true);
        u.parentId = parent.id;
        u.coin = 987654321;
        try {
            TaskApi.sign(u.id, LocalDate.now());
            View tab = openTasks();

            assertEquals(u.name, text(tab, R.id.tv));
            assertEquals("积分：987654321", text(tab, R.id.tv_first));
            assertEquals("点击激活卡号", text(tab, R.id.tv_second));
            assertEquals("已签到", text(tab, R.id.tv_sign));
            assertEquals("已累计签到 1 天", text(tab, R.id.tv_third));
            assertEquals(7, ((android.view.ViewGroup) tab.findViewById(R.id.rv_sign)).getChildCount());
            assertEquals("上级：老王", text(row("绑定上级"), R.id.tv_des));
            // the richest user heads the ranking
            View first = ((android.view.ViewGroup) tab.findViewById(R.id.rv_third)).getChildAt(0);
            assertEquals(u.name, text(first, R.id.tv_second));

            tap(row("邀请好友").findViewById(R.id.tv_copy));
            ClipboardManager cm = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
            assertEquals(u.inviteCode, cm.getPrimaryClip().getItemAt(0).getText().toString());
            assertEquals("我的邀请码：" + u.inviteCode, text(row("邀请好友"), R.id.tv_add));

            tap(tab.findViewById(R.id.ll));
            assertTrue(nextH5().contains("/pages/card/index"));
            tap(tab.findViewById(R.id.ll_sign));
            assertTrue(nextH5().contains("/pages/sign/index"));
            tap(tab.findViewById(R.id.tv_first));
            assertEquals(ContributionDetailActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        } finally {
            // the shared state is left as other areas expect it: no inviter, no record coins
            u.parentId = 0;
            u.coin = 0;
        }
    }

    @Test
    public void eachTaskButtonDoesWhatItsTypeAndIdSay() {
        State.User u = signIn("13920000007", false);
        TaskApi.sign(u.id, LocalDate.now());
        openTasks();

        tap(row("健康问答").findViewById(R.id.tv_btn));
        assertTrue(nextH5().contains("/pages/question/index"));
        tap(row("小游戏").findViewById(R.id.tv_btn));
        assertTrue(ShadowToast.showedToast("敬请期待…"));
        tap(row("邀请好友").findViewById(R.id.tv_btn));
        assertEquals(SettingInviteActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        tap(row("绑定上级").findViewById(R.id.tv_btn));
        org.robolectric.shadows.ShadowActivity.IntentForResult forResult = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(SettingInfoActivity.class.getName(), forResult.intent.getComponent().getClassName());
        assertEquals(10003, forResult.requestCode);
        shadowOf(main).getNextStartedActivity();
        tap(row("实名认证").findViewById(R.id.tv_btn));
        assertEquals(AuthManualActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        tap(row("添加客服").findViewById(R.id.tv_btn));
        assertTrue(ShadowDialog.getLatestDialog() instanceof CustomerDialog);
        ShadowDialog.getLatestDialog().dismiss();

        // a done task has no action: signed today, the sign task stays on this tab
        assertEquals("已完成", text(row("每日签到"), R.id.tv_btn));
        tap(row("每日签到").findViewById(R.id.tv_btn));
        assertEquals(MainV3Activity.TAB_TASK, main.getCurrentTab());

        tap(row("浏览养生").findViewById(R.id.tv_btn));
        assertEquals(MainV3Activity.TAB_HEALTH, main.getCurrentTab());
        tap(row("阅读文章").findViewById(R.id.tv_btn));
        assertEquals(MainV3Activity.TAB_HOME, main.getCurrentTab());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void theVideoTaskPlaysAnAdAndCreditsItsCoins() {
        State.User u = signIn("13920000008", true);
        openTasks();
        tapAd(row("看视频").findViewById(R.id.tv_btn));
        waitFor(() -> u.coin == 20 && text(row("看视频"), R.id.tv_des).contains("1/5"));
        videoClosed();
        assertTrue(ShadowToast.showedToast("恭喜获得 +20"));
        assertEquals(List.of("4"), AdApi.gates(u.id));
    }

    @Test
    public void checkModeHidesTheAdRowTheCardAndTheRanking() {
        signIn("13920000009", true);
        BaseConstants.getDomainSuccess("{\"check_mode\":1}");
        View tab = openTasks();
        assertEquals(View.GONE, tab.findViewById(R.id.ll).getVisibility());
        assertEquals(View.GONE, ((View) tab.findViewById(R.id.rv).getParent()).getVisibility());
        assertEquals(View.GONE, tab.findViewById(R.id.rl_third).getVisibility());
    }

    @Test
    public void theRankingShowsAgainOnceARefreshBringsRanks() {
        signIn("13920000010", true);
        StubServer.Handler list = server.handler("/v1/getTaskList");
        server.route("/v1/getTaskList", req -> {
            JSONObject data = (JSONObject) list.handle(req);
            data.put("rank_list", new JSONArray());
            return data;
        });
        View tab;
        try {
            tab = openTasks();
            assertEquals(View.GONE, tab.findViewById(R.id.rl_third).getVisibility());
        } finally {
            server.route("/v1/getTaskList", list);
        }
        toBackground();
        toForeground();
        waitFor(() -> tab.findViewById(R.id.rl_third).getVisibility() == View.VISIBLE);
    }

    private String nextH5() {
        Intent i = shadowOf(main).getNextStartedActivity();
        assertEquals(PayH5Activity.class.getName(), i.getComponent().getClassName());
        return i.getStringExtra("extraJumpH5");
    }
}
