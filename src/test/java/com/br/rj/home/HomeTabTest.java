package com.br.rj.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.br.rj.R;
import com.br.rj.app.BaseApps;
import com.br.rj.constants.BaseConstants;
import com.br.rj.dialog.ATipsDialog;
import com.br.rj.module.auth.AuthManualActivity;
import com.br.rj.module.h5.PayH5Activity;
import com.br.rj.module.h5.entity.H5Bean;
import com.br.rj.module.question.entity.IndexBean;
import com.br.rj.module.question.index.IndexMultiItemAdapter;
import com.br.rj.module.setting.SettingInviteActivity;
import com.br.rj.ui.MainV3Activity;
import com.br.rj.util.base.SPUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import stubserver.State;
import stubserver.StubServer;

public class HomeTabTest extends MainTestBase {

    private static List<IndexBean> rows(RecyclerView rv) {
        return ((IndexMultiItemAdapter) rv.getAdapter()).getData();
    }

    /** The titles of the article rows, in order. */
    private static List<String> titles(RecyclerView rv) {
        List<String> out = new ArrayList<>();
        for (IndexBean b : rows(rv)) {
            if (b.getItemType() == IndexBean.GOODS) {
                out.add(b.getGoods().getTitle());
            }
        }
        return out;
    }

    /** Runs the main looper, its clock too, until the list has settled. */
    private static void settle(MainV3Activity a) {
        SmartRefreshLayout refresh = a.findViewById(R.id.refresh_layout);
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return refresh.getState() == RefreshState.None;
        });
    }

    /** Pulls the list up, as a user does; false when it has no more. */
    private static boolean pullUp(MainV3Activity a) {
        settle(a);
        boolean pulled = ((SmartRefreshLayout) a.findViewById(R.id.refresh_layout)).autoLoadMore();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return pulled;
    }

    /**
     * The row count that the list's notifications have told the RecyclerView, kept as it keeps
     * it.
     */
    private static int[] told(RecyclerView rv) {
        RecyclerView.Adapter<?> adapter = rv.getAdapter();
        int[] count = {adapter.getItemCount()};
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                count[0] = adapter.getItemCount();
            }

            @Override
            public void onItemRangeInserted(int start, int n) {
                count[0] += n;
            }

            @Override
            public void onItemRangeRemoved(int start, int n) {
                count[0] -= n;
            }
        });
        return count;
    }

    /** Runs the steps while the stand-in refuses the path, as a failed request does. */
    private static void whileRefused(String path, Runnable steps) {
        StubServer.Handler handler = server.handler(path);
        server.route(path, req -> {
            throw new StubServer.ApiError("网络不佳，请重新再试");
        });
        try {
            ShadowToast.reset();
            steps.run();
            waitFor(() -> {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                return "网络不佳，请重新再试".equals(ShadowToast.getTextOfLatestToast());
            });
        } finally {
            server.route(path, handler);
        }
    }

    private static RecyclerView openList(MainTestBase t) {
        RecyclerView rv = t.openMain().findViewById(R.id.rv);
        waitRows(rv, 1);
        return rv;
    }

    @Test
    public void listLoadsPageOneThenPageTwoOnLoadMoreUntilAShortPage() {
        signIn("13910000001", true);
        RecyclerView rv = openList(this);
        MainV3Activity a = (MainV3Activity) rv.getContext();
        assertEquals(IndexBean.HEAD, rows(rv).get(0).getItemType());
        assertNotNull(find(rv, "每日签到可领积分，连续签到奖励更多        邀请好友注册，双方都得积分"));
        List<String> page1 = titles(rv);
        assertEquals(20, page1.size());
        assertEquals("养生第1篇", page1.get(0));

        assertTrue(pullUp(a));
        waitFor(() -> titles(rv).size() > 20);
        assertEquals("养生第40篇", titles(rv).get(39));
        rv.scrollToPosition(40);
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(find(rv.findViewHolderForAdapterPosition(40).itemView, "养生第40篇"));

        assertTrue(pullUp(a));
        waitFor(() -> titles(rv).size() > 40);
        assertEquals(45, titles(rv).size());
        assertFalse(pullUp(a));

        // pull-to-refresh starts again from page 1
        settle(a);
        assertTrue(((SmartRefreshLayout) a.findViewById(R.id.refresh_layout)).autoRefresh());
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return titles(rv).size() == 20;
        });
        assertTrue(pullUp(a));
    }

    @Test
    public void aCategoryTapReloadsThatCategoryFromPageOne() {
        signIn("13910000002", true);
        RecyclerView rv = openList(this);
        MainV3Activity a = (MainV3Activity) rv.getContext();

        tap(rv, "运动");
        waitFor(() -> titles(rv).size() > 0 && titles(rv).get(0).startsWith("运动"));
        assertEquals(12, titles(rv).size());
        assertEquals("运动第12篇", titles(rv).get(11));
        assertFalse(pullUp(a));

        tap(rv, "心理");
        waitFor(() -> rows(rv).size() == 2 && rows(rv).get(1).getItemType() == IndexBean.NO_DATA);
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(find(rv, "暂无内容"));

        // back on a long category the paging is open again
        tap(rv, "养生");
        waitFor(() -> titles(rv).size() == 20);
        assertTrue(pullUp(a));
        waitFor(() -> titles(rv).size() == 40);
    }

    @Test
    public void theListIsToldOfEveryRowThatACategoryOrAPageBrings() {
        signIn("13910000010", true);
        RecyclerView rv = openList(this);
        MainV3Activity a = (MainV3Activity) rv.getContext();
        int[] told = told(rv);
        tap(rv, "运动");
        waitFor(() -> titles(rv).size() == 12);
        assertEquals(13, told[0]);
        tap(rv, "养生");
        waitFor(() -> titles(rv).size() == 20);
        assertEquals(21, told[0]);

        // scrolling on to the list's end loads the next page ahead
        rv.smoothScrollToPosition(20);
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return titles(rv).size() == 40;
        });
        assertEquals(41, told[0]);
        assertTrue(pullUp(a));
        waitFor(() -> titles(rv).size() == 45);
        assertEquals(46, told[0]);
    }

    @Test
    public void aFailedLoadLeavesTheListShownAndItsSpinnerEnded() {
        signIn("13910000011", true);
        MainV3Activity[] a = new MainV3Activity[1];
        whileRefused("/v1/index", () -> a[0] = openMain());
        SmartRefreshLayout refresh = a[0].findViewById(R.id.refresh_layout);
        RecyclerView rv = a[0].findViewById(R.id.rv);
        assertEquals(View.VISIBLE, refresh.getVisibility());
        assertTrue(refresh.autoRefresh());
        waitFor(() -> rv.getAdapter() != null && titles(rv).size() == 20);

        // a pull whose header comes and whose first page does not: the header stays
        settle(a[0]);
        whileRefused("/v1/article/list", () -> assertTrue(refresh.autoRefresh()));
        settle(a[0]);
        assertEquals(1, rows(rv).size());
        assertTrue(refresh.autoRefresh());
        waitFor(() -> titles(rv).size() == 20);

        // a page that fails is asked for again by the next pull
        whileRefused("/v1/article/list", () -> assertTrue(pullUp(a[0])));
        assertTrue(pullUp(a[0]));
        waitFor(() -> titles(rv).size() == 40);
    }

    @Test
    public void anArticleTapOpensItInTheH5Screen() {
        signIn("13910000003", true);
        RecyclerView rv = openList(this);
        nextStarted();
        tap(rv, "养生第2篇");
        Intent next = nextStarted();
        assertEquals(PayH5Activity.class.getName(), screenOf(next));
        H5Bean bean = JSON.parseObject(next.getStringExtra("extraJumpH5"), H5Bean.class);
        assertEquals("养生第2篇", bean.getTitle());
        assertEquals(server.url() + "/pages/article/detail?id=2", bean.getUrl());
    }

    @Test
    public void anUnverifiedUserSeesTheNoAuthRowAndThePromptLeadingToVerification() {
        signIn("13910000004", false);
        RecyclerView rv = openList(this);
        assertEquals(2, rows(rv).size());
        assertEquals(IndexBean.NO_AUTH, rows(rv).get(1).getItemType());
        assertNotNull(find(rv, "您尚未实名认证，实名后查看"));
        View prompt = showing(Dialog.class).getWindow().getDecorView();
        assertNotNull(find(prompt, "您尚未实名认证，实名后查看。"));

        // a category tap only prompts again
        tap(rv, "饮食");
        assertEquals(2, rows(rv).size());
        View again = showing(Dialog.class).getWindow().getDecorView();
        assertTrue(again != prompt);
        nextStarted();
        tap(again, "去实名");
        assertEquals(AuthManualActivity.class.getName(), screenOf(nextStarted()));
    }

    @Test
    public void withAuthTipsConfiguredThePromptIsTheTipsDialog() {
        BaseConstants.getDomainSuccess("{\"auth_warn\":{\"title\":\"请先实名\",\"content\":\"c\",\"news_content\":\"实名后可看全部文章\"}}");
        signIn("13910000005", false);
        openList(this);
        ATipsDialog tips = showing(ATipsDialog.class);
        assertNotNull(tips);
        View root = tips.getWindow().getDecorView();
        assertNotNull(find(root, "请先实名"));
        assertNotNull(find(root, "实名后可看全部文章"));
        nextStarted();
        tap(root, "立即认证");
        assertFalse(tips.isShowing());
        assertEquals(AuthManualActivity.class.getName(), screenOf(nextStarted()));
    }

    @Test
    public void onceVerifiedTheListIsRebuiltWithArticlesOnReturn() {
        State.User u = signIn("13910000006", false);
        MainV3Activity a = openMain();
        RecyclerView rv = a.findViewById(R.id.rv);
        waitRows(rv, 1);
        assertEquals(IndexBean.NO_AUTH, rows(rv).get(1).getItemType());

        // the verification screen was opened and the user verified there
        u.auth = true;
        SPUtils.putBoolean(BaseApps.getInstance(), "IS_AUTH", true);
        controller().pause().resume();
        waitFor(() -> titles(rv).size() == 20);
    }

    @Test
    public void aRefusedListShowsTheServersMessage() {
        // the device still believes the user verified, the server no longer does
        State.User u = signIn("13910000007", true);
        u.auth = false;
        openMain();
        waitFor(() -> "您尚未实名认证，实名后查看。".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(SPUtils.getBoolean(BaseApps.getInstance(), "IS_REFRESH_INDEX"));
    }

    @Test
    public void inviteAndGoToTopButtons() {
        signIn("13910000008", true);
        RecyclerView rv = openList(this);
        MainV3Activity a = (MainV3Activity) rv.getContext();
        View invite = a.findViewById(R.id.iv_invite);
        assertEquals(View.VISIBLE, invite.getVisibility());
        // the app loads its icon as a GIF
        waitFor(() -> ((ImageView) invite).getDrawable() != null);
        nextStarted();
        invite.performClick();
        assertEquals(SettingInviteActivity.class.getName(), screenOf(nextStarted()));

        View top = a.findViewById(R.id.iv_go_top);
        assertEquals(View.INVISIBLE, top.getVisibility());
        rv.scrollBy(0, 3000);
        assertEquals(View.VISIBLE, top.getVisibility());
        top.performClick();
        settle(a);
        assertEquals(0, ((LinearLayoutManager) rv.getLayoutManager()).findFirstVisibleItemPosition());
        assertEquals(View.INVISIBLE, top.getVisibility());
    }

    @Test
    public void inCheckModeTheInviteButtonIsHidden() {
        BaseConstants.getDomainSuccess("{\"check_mode\":1}");
        signIn("13910000009", true);
        MainV3Activity a = openMain();
        assertEquals(View.GONE, a.findViewById(R.id.iv_invite).getVisibility());
        waitRows(a.findViewById(R.id.rv), 1);
        assertNull(find(a.findViewById(R.id.rv), "公告"));
    }
}
