package com.br.rj.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.br.rj.AppTestBase;
import com.br.rj.R;
import com.br.rj.app.BaseApps;
import com.br.rj.dialog.InviteRuleDialog;
import com.br.rj.dialog.PosterDialog;
import com.br.rj.module.setting.SettingInviteActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import stubserver.State;
import stubserver.StubServer;

public class SettingInviteActivityTest extends AppTestBase {

    private static String text(android.app.Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void codeLinkRulesCountdownAndPosterSavedToTheGallery() {
        State.User u = signIn("13800000811", true);
        shadowOf(BaseApps.getInstance()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        SettingInviteActivity a = Robolectric.buildActivity(SettingInviteActivity.class).setup().get();
        waitFor(() -> text(a, R.id.tv_ym).contains(u.inviteCode));
        assertEquals("500积分", text(a, R.id.tv));
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_no_data).getVisibility());
        assertTrue(text(a, R.id.tv_five).endsWith(server.url() + "/invite?code=" + u.inviteCode));

        ClipboardManager clip = (ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE);
        a.findViewById(R.id.tv_copy).performClick();
        assertEquals(u.inviteCode, clip.getPrimaryClip().getItemAt(0).getText().toString());
        a.findViewById(R.id.tv_link).performClick();
        assertEquals(text(a, R.id.tv_five), clip.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());

        a.findViewById(R.id.iv).performClick();
        Dialog rules = ShadowDialog.getLatestDialog();
        assertTrue(rules instanceof InviteRuleDialog);
        assertTrue(text(rules.getWindow().getDecorView(), R.id.tv).startsWith("1.好友填写你的邀请码注册"));
        rules.dismiss();

        // the countdown to midnight goes down each second
        String before = text(a, R.id.tv_first) + text(a, R.id.tv_second) + text(a, R.id.tv_third);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        String after = text(a, R.id.tv_first) + text(a, R.id.tv_second) + text(a, R.id.tv_third);
        assertFalse(before.equals(after));

        a.findViewById(R.id.tv_poster).performClick();
        Dialog poster = ShadowDialog.getLatestDialog();
        assertTrue(poster instanceof PosterDialog);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(text(poster.getWindow().getDecorView(), R.id.tv_invite_code).contains(u.inviteCode));
        poster.findViewById(R.id.iv_save).performClick();
        assertEquals("图片已保存至本地", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void inviteeListPagesToTheEnd() {
        State.User u = signIn("13800000812", true);
        State.User first = null;
        for (int i = 0; i < 25; i++) {
            State.User x = server.state.addUser("1390000" + String.format("%04d", 812 + i * 10));
            x.parentId = u.id;
            first = first == null ? x : first;
        }
        State.User second = server.state.addUser("13900009812");
        second.parentId = first.id;

        SettingInviteActivity a = Robolectric.buildActivity(SettingInviteActivity.class).setup().get();
        RecyclerView rv = a.findViewById(R.id.rv);
        waitFor(() -> rv.getAdapter().getItemCount() == 20);
        assertEquals("一级邀请人数：25　二级邀请人数：1", text(a, R.id.tv_four_1));
        // newest first: the second-level invitee heads the list with its parent
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(text(rv.getChildAt(0), R.id.tv).contains("二级邀请\n上级：" + first.name));

        NestedScrollView sv = a.findViewById(R.id.sv);
        sv.scrollTo(0, sv.getChildAt(0).getMeasuredHeight() - sv.getMeasuredHeight());
        waitFor(() -> rv.getAdapter().getItemCount() == 26);
        shadowOf(Looper.getMainLooper()).idle();
        sv.scrollTo(0, sv.getChildAt(0).getMeasuredHeight() - sv.getMeasuredHeight());
        shadowOf(Looper.getMainLooper()).idle();
        View last = rv.getLayoutManager().findViewByPosition(25);
        assertEquals(View.VISIBLE, last.findViewById(R.id.ll_no_data).getVisibility());
        assertTrue(text(last, R.id.tv).startsWith(first.name + " 一级邀请"));
        assertEquals(26, rv.getAdapter().getItemCount());
    }

    @Test
    public void aFailedPageIsAskedForAgainOnTheNextScroll() {
        State.User u = signIn("13800000813", true);
        List<State.User> invitees = new ArrayList<>();
        for (int i = 0; i < 22; i++) {
            invitees.add(server.state.addUser("1390001" + String.format("%04d", 813 + i * 10)));
            invitees.get(i).parentId = u.id;
        }
        StubServer.Handler invite = server.handler("/v1/member/invite");
        try {
            SettingInviteActivity a = Robolectric.buildActivity(SettingInviteActivity.class).setup().get();
            RecyclerView rv = a.findViewById(R.id.rv);
            waitFor(() -> rv.getAdapter().getItemCount() == 20);
            shadowOf(Looper.getMainLooper()).idle();

            NestedScrollView sv = a.findViewById(R.id.sv);
            server.route("/v1/member/invite", req -> {
                throw new StubServer.ApiError("网络不佳，请重新再试");
            });
            sv.scrollTo(0, sv.getChildAt(0).getMeasuredHeight() - sv.getMeasuredHeight());
            waitFor(() -> "网络不佳，请重新再试".equals(ShadowToast.getTextOfLatestToast()));
            server.route("/v1/member/invite", invite);
            sv.scrollTo(0, 0);
            sv.scrollTo(0, sv.getChildAt(0).getMeasuredHeight() - sv.getMeasuredHeight());
            waitFor(() -> rv.getAdapter().getItemCount() == 22);
        } finally {
            // the shared state is left as the other tests expect it: no invitees in the notices
            server.route("/v1/member/invite", invite);
            invitees.forEach(x -> x.parentId = 0);
        }
    }
}
