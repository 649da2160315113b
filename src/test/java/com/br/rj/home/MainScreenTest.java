package com.br.rj.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.br.rj.R;
import com.br.rj.dialog.CommonVDialog;
import com.br.rj.http.bean.net.V3CommonHttp;
import com.br.rj.listener.IHttpListener;
import com.br.rj.module.question.DoctorFragment;
import com.br.rj.module.question.QFirstFragment;
import com.br.rj.module.question.QFourFragment;
import com.br.rj.module.question.QSecondFragment;
import com.br.rj.ui.MainV3Activity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

public class MainScreenTest extends MainTestBase {

    private static Fragment tab(MainV3Activity a, int index) {
        return a.getSupportFragmentManager().findFragmentByTag("main_tab_" + index);
    }

    private static void closeEntryDialogs(MainV3Activity a) {
        CommonVDialog d;
        while ((d = showing(CommonVDialog.class)) != null) {
            d.findViewById(R.id.iv_close).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void opensOnTheHomeTabAndTheBarSwitchesTabs() {
        signIn("13921000001", true);
        MainV3Activity a = openMain();
        assertEquals(MainV3Activity.TAB_HOME, a.getCurrentTab());
        Fragment home = tab(a, 1);
        assertTrue(home instanceof QFirstFragment && home.isVisible());
        assertEquals(Color.parseColor("#E51C20"), ((TextView) a.findViewById(R.id.tv_tab_first)).getCurrentTextColor());
        RecyclerView list = a.findViewById(R.id.rv);
        int rows = waitRows(list, 1);

        a.findViewById(R.id.ll_tab_second).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(MainV3Activity.TAB_TASK, a.getCurrentTab());
        assertTrue(tab(a, 2) instanceof QSecondFragment && tab(a, 2).isVisible());
        assertTrue(home.isHidden());
        assertEquals(Color.parseColor("#999999"), ((TextView) a.findViewById(R.id.tv_tab_first)).getCurrentTextColor());
        assertEquals(Color.parseColor("#E51C20"), ((TextView) a.findViewById(R.id.tv_tab_second)).getCurrentTextColor());

        a.findViewById(R.id.ll_tab_third).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(tab(a, 3) instanceof DoctorFragment && tab(a, 3).isVisible());
        assertTrue(tab(a, 2).isHidden());

        a.findViewById(R.id.ll_tab_four).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(tab(a, 4) instanceof QFourFragment && tab(a, 4).isVisible());
        assertEquals(MainV3Activity.TAB_MINE, a.getCurrentTab());

        // back home: the same page, still holding its list
        a.findViewById(R.id.ll_tab_first).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(home, tab(a, 1));
        assertTrue(home.isVisible() && tab(a, 4).isHidden());
        assertEquals(rows, list.getAdapter().getItemCount());

        // an index outside 1 to 4 changes nothing
        a.refreshTabView(5);
        assertEquals(MainV3Activity.TAB_HOME, a.getCurrentTab());
    }

    @Test
    public void theEntryDialogsShowOneAfterAnotherAndOnlyOnce() {
        signIn("13921000002", false);
        MainV3Activity a = openMain();
        waitFor(() -> showing(CommonVDialog.class) != null);
        CommonVDialog first = showing(CommonVDialog.class);
        assertNotNull(find(first.getWindow().getDecorView(), "公告"));
        first.findViewById(R.id.iv_close).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        CommonVDialog second = showing(CommonVDialog.class);
        assertNotNull(find(second.getWindow().getDecorView(), "实名认证"));
        assertNotNull(find(second.getWindow().getDecorView(), "完成实名认证后即可查看全部文章"));
        closeEntryDialogs(a);
        controller().pause().stop().destroy();

        // the next time the main screen opens, none is offered again
        MainV3Activity again = openMain();
        waitRows(again.findViewById(R.id.rv), 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(showing(CommonVDialog.class));
    }

    @Test
    public void aVerifiedUserGetsOnlyTheNotice() {
        signIn("13921000003", true);
        MainV3Activity a = openMain();
        waitFor(() -> showing(CommonVDialog.class) != null);
        assertNotNull(find(showing(CommonVDialog.class).getWindow().getDecorView(), "公告"));
        closeEntryDialogs(a);
        assertNull(showing(CommonVDialog.class));
    }

    @Test
    public void aRefusedEntryDialogRequestReportsAnError() {
        signIn("13921000005", true);
        server.rawRoute("/v3/getDialog", (req, ex) -> StubServer.send(ex, 200, "{\"status\":0,\"msg\":\"系统繁忙\"}"));
        List<String> answers = new ArrayList<>();
        try {
            V3CommonHttp.getInstance().doV3DialogInfo(RuntimeEnvironment.getApplication(), new IHttpListener() {
                @Override
                public void onSuccess(String msg) {
                    answers.add("success " + msg);
                }

                @Override
                public void onError(String msg) {
                    answers.add("error " + msg);
                }
            });
            waitFor(() -> !answers.isEmpty());
            assertEquals(List.of("error 系统繁忙"), answers);
        } finally {
            server.rawRoute("/v3/getDialog", null);
        }
    }

    @Test
    public void theCloseBroadcastClosesTheMainScreen() {
        signIn("13921000004", true);
        MainV3Activity a = openMain();
        a.sendBroadcast(new Intent("com.br.rjactivity.close.all").setPackage(a.getPackageName()));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(a.isFinishing());
        assertFalse(a.isDestroyed());
    }
}
