package com.br.rj.group;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.br.rj.R;
import com.br.rj.module.group.GroupClearActivity;
import com.br.rj.module.group.GroupSettingActivity;
import com.br.rj.module.group.GroupTransferActivity;
import com.suke.widget.SwitchButton;

import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.ChatApi;
import stubserver.State;

public class GroupSettingTest extends GroupTestBase {

    static GroupSettingActivity settings(State.Group g) {
        Intent i = new Intent().putExtra("groupId", String.valueOf(g.id));
        GroupSettingActivity a = Robolectric.buildActivity(GroupSettingActivity.class, i).setup().get();
        waitFor(() -> g.name.equals(text(a, R.id.tv_name)));
        return a;
    }

    private static Dialog edit(Activity a, int field, String value) {
        a.findViewById(field).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.et)).setText(value);
        d.findViewById(R.id.btn_confirm).performClick();
        return d;
    }

    @Test
    public void onlyTheOwnerMayChangeSettings() {
        State.User owner = signIn("13900180001", true);
        State.User ge = user("13900180002", "葛六");
        State.Group g = group("戏曲社", owner, ge);
        GroupSettingActivity a = settings(g);
        ((SwitchButton) a.findViewById(R.id.sb_all_mute)).toggle(false);
        waitFor(() -> Integer.valueOf(1).equals(g.flags.get("is_all_forbidden")));

        // handing the group over to a member
        a.findViewById(R.id.rl_transfer).performClick();
        GroupTransferActivity t = follow(a, GroupTransferActivity.class);
        row(t.findViewById(R.id.rv), "葛六").findViewById(R.id.ll).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_right).performClick();
        waitFor(t::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(t).getResultCode());
        assertEquals(ge.id, g.ownerId);

        // the former owner's switch is refused now
        ((SwitchButton) a.findViewById(R.id.sb_see_member)).toggle(false);
        waitFor(() -> "只有群主可以操作".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(null, g.flags.get("is_see_user"));
    }

    @Test
    public void theNameTheLimitAndAPickedAvatarAreSaved() throws Exception {
        State.User owner = signIn("13900180011", true);
        State.Group g = group("书法班", owner, user("13900180012", "何七"), user("13900180013", "胡八"));
        g.flags.put("is_open", 1);
        GroupSettingActivity a = settings(g);
        assertEquals("500", text(a, R.id.tv_max));

        Dialog name = edit(a, R.id.tv_name, "书法研习班");
        waitFor(() -> !name.isShowing());
        assertEquals("书法研习班", g.name);
        waitFor(() -> "书法研习班".equals(text(a, R.id.tv_name)));

        Dialog tooFew = edit(a, R.id.tv_max, "2");
        waitFor(() -> "群人数上限不能少于当前人数".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(tooFew.isShowing());
        assertEquals(500, g.maxNum);
        tooFew.findViewById(R.id.btn_cancel).performClick();
        Dialog limit = edit(a, R.id.tv_max, "50");
        waitFor(() -> !limit.isShowing());
        assertEquals(50, g.maxNum);
        waitFor(() -> "50".equals(text(a, R.id.tv_max)));

        a.findViewById(R.id.iv).performClick();
        Intent picker = shadowOf(a).getNextStartedActivityForResult().intent;
        shadowOf(a).receiveResult(picker, Activity.RESULT_OK, GroupCreateTest.picked(GroupCreateTest.pictureFile()));
        // the uploaded picture is shown (Glide holds a request on the view) before saving
        waitFor(() -> a.findViewById(R.id.iv).getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag) != null);
        a.findViewById(R.id.tv_submit).performClick();
        waitFor(a::isFinishing);
        assertTrue(g.avatar.startsWith(server.url() + "/uploads/"));
        assertEquals(1, (int) g.flags.get("is_open"));
    }

    @Test
    public void theClearListScrollsWhileSearchingAndEachSearchPagesFromItsFirstPage() {
        State.User owner = signIn("13900180031", true);
        State.Group g = group("广场舞", owner);
        join(g, 13900180100L, 24);
        Intent i = new Intent().putExtra("groupId", String.valueOf(g.id));
        GroupClearActivity a = Robolectric.buildActivity(GroupClearActivity.class, i).setup().get();
        RecyclerView rv = a.findViewById(R.id.rv);
        waitFor(() -> count(rv) == 20);
        EditText search = a.findViewById(R.id.et_search);
        search.setText("成员");
        rv.scrollBy(0, 3000); // before the answer comes
        waitFor(() -> count(rv) == 20);
        assertTrue(loadMore(a));
        waitFor(() -> count(rv) == 24);
        assertFalse(loadMore(a));

        search.setText("员");
        waitFor(() -> count(rv) > 0);
        assertEquals(20, count(rv));
        assertTrue(loadMore(a));
        waitFor(() -> count(rv) == 24);
    }

    @Test
    public void theChosenMembersHistoryThenAllOfItIsCleared() {
        State.User owner = signIn("13900180021", true);
        State.User jin = user("13900180022", "金九");
        State.User kong = user("13900180023", "孔十");
        State.Group g = group("太极队", owner, jin, kong);
        ChatApi chat = ChatApi.of(server);
        chat.post("1002", g.id, jin.id, 100, new JSONObject(Map.of("txt", "早上好")));
        chat.post("1002", g.id, kong.id, 100, new JSONObject(Map.of("txt", "今天练吗")));
        GroupSettingActivity a = settings(g);

        a.findViewById(R.id.rl_clear_member).performClick();
        GroupClearActivity clear = follow(a, GroupClearActivity.class);
        RecyclerView rv = clear.findViewById(R.id.rv);
        waitFor(() -> shows(rv, "金九"));
        row(rv, "金九").findViewById(R.id.ll).performClick();
        clear.findViewById(R.id.base_tv_right).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        waitFor(clear::isFinishing);
        assertEquals(1, chat.unread(owner.id, "1002", g.id));

        a.findViewById(R.id.rl_clear).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_right).performClick();
        waitFor(() -> "清除成功".equals(ShadowToast.getTextOfLatestToast()) && chat.unread(owner.id, "1002", g.id) == 0);
    }
}
