package com.br.rj.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.br.rj.R;
import com.br.rj.dialog.DoctorDialog;
import com.br.rj.ui.MainV3Activity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

public class HealthTabTest extends MainTestBase {

    private RecyclerView openHealth() {
        MainV3Activity a = openMain();
        a.findViewById(R.id.ll_tab_third).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView rv = a.findViewById(R.id.recycle_view);
        waitRows(rv, 0);
        shadowOf(Looper.getMainLooper()).idle();
        return rv;
    }

    /** Scrolls the list to its end as a user does, a screen at a time. */
    private static void scrollToEnd(RecyclerView rv) {
        for (int i = 0; i < 40 && rv.canScrollVertically(1); i++) {
            rv.scrollBy(0, rv.getHeight());
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void theConsultantListPagesAndARowOpensTheContactDialog() {
        signIn("13940000001", true);
        RecyclerView rv = openHealth();
        assertEquals(20, rv.getAdapter().getItemCount());
        View first = rv.findViewHolderForAdapterPosition(0).itemView;
        assertNotNull(find(first, "养生师1"));
        assertNotNull(find(first, "调理"));
        assertNotNull(find(first, "养生师介绍：从事养生调理4年"));

        scrollToEnd(rv);
        waitRows(rv, 20);
        assertEquals(27, rv.getAdapter().getItemCount());
        scrollToEnd(rv);
        assertNotNull(find(rv.findViewHolderForAdapterPosition(26).itemView, "养生师27"));

        rv.findViewHolderForAdapterPosition(26).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DoctorDialog dialog = showing(DoctorDialog.class);
        View root = dialog.getWindow().getDecorView();
        assertNotNull(find(root, "手机号：13800000027"));
        assertNotNull(find(root, "微信号：ys_27"));
        assertNotNull(find(root, "QQ号：100027"));
        tap(root, "知道了");
        assertFalse(dialog.isShowing());
    }

    @Test
    public void comingBackToTheScreenLoadsTheListAnew() {
        signIn("13940000002", true);
        RecyclerView rv = openHealth();
        scrollToEnd(rv);
        waitRows(rv, 20);
        controller().pause().resume();
        waitFor(() -> rv.getAdapter().getItemCount() == 20);
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(find(rv.findViewHolderForAdapterPosition(0).itemView, "养生师1"));
        scrollToEnd(rv);
        waitRows(rv, 20);
        assertEquals(27, rv.getAdapter().getItemCount());
    }

    @Test
    public void aRecreatedScreenKeepsOneConsultantList() {
        signIn("13940000003", true);
        openHealth();
        controller().recreate();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment doctor = controller().get().getSupportFragmentManager().findFragmentByTag("main_tab_3");
        assertEquals(1, doctor.getChildFragmentManager().getFragments().size());
    }

    @Test
    public void aFailedPageIsAskedForAgainOnTheNextScroll() {
        signIn("13940000004", true);
        RecyclerView rv = openHealth();
        StubServer.Handler list = server.handler("/v1/doctor/list");
        server.route("/v1/doctor/list", req -> {
            throw new StubServer.ApiError("网络不佳，请重新再试");
        });
        try {
            scrollToEnd(rv);
            waitFor(() -> "网络不佳，请重新再试".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            server.route("/v1/doctor/list", list);
        }
        rv.scrollBy(0, -rv.getHeight());
        scrollToEnd(rv);
        waitRows(rv, 20);
        assertEquals(27, rv.getAdapter().getItemCount());
    }
}
