package com.br.rj.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.br.rj.AppTestBase;
import com.br.rj.R;
import com.br.rj.module.mine.ContributionDetailActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;

import stubserver.State;

public class ContributionDetailActivityTest extends AppTestBase {

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void pointsListShowsTheTotalOnTopAndPagesToTheEnd() {
        State.User u = signIn("13800000821", true);
        for (int i = 1; i <= 24; i++) {
            server.state.addCoin(u, 10 * i, "签到奖励" + i);
        }
        server.state.addCoin(u, -30, "兑换");

        ContributionDetailActivity a = Robolectric.buildActivity(ContributionDetailActivity.class).setup().get();
        RecyclerView rv = a.findViewById(R.id.rv);
        waitFor(() -> rv.getAdapter().getItemCount() == 21);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(String.valueOf(u.coin), text(rv.getChildAt(0), R.id.tv_contribution));
        // newest first: the spend, then the last gain
        assertEquals("兑换", text(rv.getChildAt(1), R.id.tv_event));
        assertEquals("-30", text(rv.getChildAt(1), R.id.tv_num));
        assertEquals("+240", text(rv.getChildAt(2), R.id.tv_num));

        SmartRefreshLayout refresh = a.findViewById(R.id.refresh_layout);
        refresh.autoLoadMore();
        waitFor(() -> rv.getAdapter().getItemCount() == 26);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // the short page ended the paging: a further pull asks for nothing
        assertFalse(refresh.autoLoadMore());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(26, rv.getAdapter().getItemCount());
    }
}
