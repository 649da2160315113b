package com.br.rj.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.br.rj.AppTestBase;
import com.br.rj.R;
import com.br.rj.http.bean.net.GroupHttp;
import com.br.rj.http.bean.net.VideoHttp;
import com.br.rj.module.mine.ContributionDetailActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.State;
import stubserver.StubServer;

public class ContributionDetailActivityTest extends AppTestBase {

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void eachCreditEarnedInTheAppIsListedNewestFirstAndPagesToTheEnd() {
        State.User u = signIn("13800000821", true);
        Context app = RuntimeEnvironment.getApplication();
        // a video of the tasks tab's video task, then the sign-in reward videos of 20 groups
        assertEquals("", errorOf(l -> VideoHttp.getInstance().doAds(app, "task_ads", l)));
        for (int i = 1; i <= 20; i++) {
            String g = String.valueOf(server.state.addGroup("积分群" + i, u.id).id);
            assertEquals("", errorOf(l -> GroupHttp.getInstance().doSigned(app, g, l)));
            assertEquals("", errorOf(l -> VideoHttp.getInstance().doAds(app, "group_sign", l)));
        }

        ContributionDetailActivity a = Robolectric.buildActivity(ContributionDetailActivity.class).setup().get();
        RecyclerView rv = a.findViewById(R.id.rv);
        waitFor(() -> rv.getAdapter().getItemCount() == 21);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("220", text(rv.getChildAt(0), R.id.tv_contribution));
        // newest first: the last group's reward
        assertEquals("群签到奖励", text(rv.getChildAt(1), R.id.tv_event));
        assertEquals("+10", text(rv.getChildAt(1), R.id.tv_num));

        SmartRefreshLayout refresh = a.findViewById(R.id.refresh_layout);
        refresh.autoLoadMore();
        waitFor(() -> rv.getAdapter().getItemCount() == 22);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // the short page ended the paging: a further pull asks for nothing
        assertFalse(refresh.autoLoadMore());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(22, rv.getAdapter().getItemCount());
        // the oldest, on the second page: the video task's
        rv.scrollToPosition(21);
        shadowOf(Looper.getMainLooper()).idle();
        View last = rv.findViewHolderForAdapterPosition(21).itemView;
        assertEquals("看视频任务", text(last, R.id.tv_event));
        assertEquals("+20", text(last, R.id.tv_num));
    }

    @Test
    public void aFailedLoadMoreEndsItsSpinnerAndTheNextPullAsksForThatPageAgain() {
        State.User u = signIn("13800000822", true);
        for (int i = 1; i <= 25; i++) {
            server.state.addCoin(u, i, "记录" + i);
        }
        ContributionDetailActivity a = Robolectric.buildActivity(ContributionDetailActivity.class).setup().get();
        RecyclerView rv = a.findViewById(R.id.rv);
        SmartRefreshLayout refresh = a.findViewById(R.id.refresh_layout);
        waitFor(() -> rv.getAdapter().getItemCount() == 21);

        StubServer.Handler card = server.handler("/v1/member/card");
        server.route("/v1/member/card", req -> {
            throw new StubServer.ApiError("网络不佳，请重新再试");
        });
        try {
            refresh.autoLoadMore();
            waitFor(() -> "网络不佳，请重新再试".equals(ShadowToast.getTextOfLatestToast()));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            assertEquals(RefreshState.None, refresh.getState());
        } finally {
            server.route("/v1/member/card", card);
        }
        assertTrue(refresh.autoLoadMore());
        waitFor(() -> rv.getAdapter().getItemCount() == 26);
        rv.scrollToPosition(21);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("记录5", text(rv.findViewHolderForAdapterPosition(21).itemView, R.id.tv_event));
    }
}
