package com.br.rj.group;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.br.rj.R;
import com.br.rj.module.addressboxnew.AddressGroupActivity;
import com.br.rj.module.chat.ChatActivity;
import com.br.rj.module.group.GroupAddMemberActivity;
import com.br.rj.module.group.GroupAddSingleActivity;
import com.br.rj.module.group.GroupEditNameActivity;
import com.br.rj.module.group.GroupManageActivity;
import com.br.rj.module.group.GroupRemoveActivity;
import com.br.rj.module.group.GroupTransferActivity;
import com.br.rj.util.base.SPUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.State;

public class GroupManageTest extends GroupTestBase {

    /** The group's chat information, as its chat's title button opens it. */
    static GroupManageActivity manage(State.Group g) {
        Intent i = new Intent().putExtra("groupDetail", "{\"id\":\"" + g.id + "\",\"sid\":\"g" + g.id + "\"}");
        return Robolectric.buildActivity(GroupManageActivity.class, i).setup().get();
    }

    private static void confirm() {
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_right).performClick();
    }

    @Test
    public void theOwnerManagesTheMembersWhileAMemberOnlyAdds() {
        State.User owner = signIn("13900170001", true);
        State.User bo = user("13900170002", "薄一");
        State.Group g = group("登山队", owner, bo, user("13900170003", "蔡二"));
        GroupManageActivity a = manage(g);
        RecyclerView grid = a.findViewById(R.id.rv);
        row(grid, "薄一");
        assertEquals(5, grid.getAdapter().getItemCount()); // three members, "+", "-"
        waitFor(() -> "聊天信息(3)".equals(title(a)));
        assertEquals("登山队", text(a, R.id.tv_name));
        assertEquals(View.VISIBLE, a.findViewById(R.id.rl_setting).getVisibility());
        // a member opens the member's card (while the domain config lets members message), and
        // the card the single chat
        SPUtils.putBoolean(RuntimeEnvironment.getApplication(), "OPEN_FRIEND_MESSAGE", true);
        row(grid, "薄一").findViewById(R.id.ll_layout).performClick();
        GroupAddSingleActivity card = follow(a, GroupAddSingleActivity.class);
        assertEquals("薄一", text(card, R.id.tv));
        card.findViewById(R.id.tv_send).performClick();
        assertEquals("薄一", title(follow(card, ChatActivity.class)));
        row(grid, 3).findViewById(R.id.ll_layout).performClick();
        assertEquals(String.valueOf(g.id), follow(a, GroupAddMemberActivity.class).getIntent().getStringExtra("groupId"));
        row(grid, 4).findViewById(R.id.ll_layout).performClick();
        assertEquals("1", follow(a, GroupRemoveActivity.class).getIntent().getStringExtra("isLeader"));

        signIn("13900170002", true);
        GroupManageActivity m = manage(g);
        RecyclerView mGrid = m.findViewById(R.id.rv);
        waitFor(() -> "登山队".equals(text(m, R.id.tv_name)));
        assertEquals(1, mGrid.getAdapter().getItemCount()); // members hidden from members, only "+"
        assertEquals(View.GONE, m.findViewById(R.id.rl_setting).getVisibility());
        m.findViewById(R.id.rl_name).performClick();
        assertEquals("只有群主可以修改群名称", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void removingAMemberTakesThemOut() {
        State.User owner = signIn("13900170011", true);
        State.User du = user("13900170012", "杜三");
        State.User e = user("13900170013", "鄂四");
        State.Group g = group("钓鱼群", owner, du, e);
        GroupManageActivity m = manage(g);
        row(m.<RecyclerView>findViewById(R.id.rv), 4).findViewById(R.id.ll_layout).performClick();
        GroupRemoveActivity a = follow(m, GroupRemoveActivity.class);
        RecyclerView rv = a.findViewById(R.id.rv);
        row(rv, "杜三").findViewById(R.id.ll).performClick();
        assertFalse(shows(rv, owner.name)); // the owner can't pick himself
        assertEquals("删除(1)", text(a, R.id.base_tv_right));
        a.findViewById(R.id.base_tv_right).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        waitFor(() -> "移除成功".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(g.members.contains(du.id));
        assertTrue(g.members.contains(e.id));
        waitFor(() -> !shows(rv, "杜三") && shows(rv, "鄂四"));
    }

    private static ActivityController<GroupRemoveActivity> removeScreen(State.Group g) {
        Intent i = new Intent().putExtra("groupId", String.valueOf(g.id)).putExtra("isLeader", "1");
        return Robolectric.buildActivity(GroupRemoveActivity.class, i).setup();
    }

    @Test
    public void theRemoveListPagesOnAfterAFailureARemovalOrASearch() {
        State.User first = signIn("13900170041", true);
        State.Group g = group("大合唱", first, user("13900170042", "王小二"));
        join(g, 13900170100L, 24);
        // handed over to 成员20, who comes on the second page
        g.ownerId = server.state.userByTel("13900170120").id;
        signIn("13900170120", true);
        GroupRemoveActivity a = removeScreen(g).get();
        RecyclerView rv = a.findViewById(R.id.rv);
        waitFor(() -> count(rv) == 20);
        // a page that fails comes with the next pull
        server.state.groups.remove(g.id);
        assertTrue(loadMore(a));
        waitFor(() -> "群聊不存在".equals(ShadowToast.getTextOfLatestToast()));
        server.state.groups.put(g.id, g);
        assertTrue(loadMore(a));
        waitFor(() -> count(rv) > 20);
        assertEquals(25, count(rv)); // not the owner himself
        assertFalse(loadMore(a));

        // a removal loads the first page again, and paging goes on
        rv.scrollToPosition(0);
        row(rv, "王小二").findViewById(R.id.ll).performClick();
        a.findViewById(R.id.base_tv_right).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        waitFor(() -> "移除成功".equals(ShadowToast.getTextOfLatestToast()));
        waitFor(() -> count(rv) == 20);
        assertTrue(loadMore(a));
        waitFor(() -> count(rv) == 24);

        // a search shows the first page of its matches: 成员1 and 成员10 to 成员19
        ((EditText) a.findViewById(R.id.et_search)).setText("成员1");
        waitFor(() -> count(rv) == 11);
    }

    @Test
    public void aPickIsUndoneAfterASearchAndAResumeShowsTheMembersOnce() {
        State.User owner = signIn("13900170051", true);
        State.Group g = group("读报组", owner, user("13900170052", "杜三"), user("13900170053", "鄂四"));
        ActivityController<GroupRemoveActivity> c = removeScreen(g);
        GroupRemoveActivity a = c.get();
        RecyclerView rv = a.findViewById(R.id.rv);
        row(rv, "杜三").findViewById(R.id.ll).performClick();
        EditText search = a.findViewById(R.id.et_search);
        search.setText("杜");
        waitFor(() -> count(rv) == 1);
        row(rv, "杜三").findViewById(R.id.ll).performClick();
        assertEquals(Color.parseColor("#999999"), ((TextView) a.findViewById(R.id.base_tv_right)).getCurrentTextColor());

        // back from the home screen, after the box was emptied and someone joined meanwhile
        search.setText("");
        waitFor(() -> count(rv) == 2);
        g.members.add(user("13900170054", "冯五").id);
        c.pause().stop().restart().start().resume();
        waitFor(() -> shows(rv, "冯五"));
        assertEquals(3, count(rv));
    }

    @Test
    public void aRenameShowsInTheChatTitle() {
        State.User owner = signIn("13900170021", true);
        State.Group g = group("老同学", owner);
        AddressGroupActivity list = Robolectric.setupActivity(AddressGroupActivity.class);
        RecyclerView groups = list.findViewById(R.id.recycle_view);
        row(groups, "老同学");

        GroupManageActivity m = manage(g);
        waitFor(() -> "老同学".equals(text(m, R.id.tv_name)));
        m.findViewById(R.id.rl_name).performClick();
        GroupEditNameActivity edit = follow(m, GroupEditNameActivity.class);
        assertEquals("老同学", ((EditText) edit.findViewById(R.id.et)).getHint().toString());
        ((EditText) edit.findViewById(R.id.et)).setText("老同学会");
        edit.findViewById(R.id.btn).performClick();
        waitFor(edit::isFinishing);
        assertEquals("老同学会", g.name);

        // back in the group list, which reloaded (event 8): the chat opens under the new name
        row(groups, "老同学会").findViewById(R.id.ll).performClick();
        ChatActivity chat = follow(list, ChatActivity.class);
        assertEquals("老同学会", title(chat));
    }

    @Test
    public void aMemberQuitsWhileTheOwnerIsSentToHandTheGroupOver() {
        State.User owner = signIn("13900170031", true);
        State.User fu = user("13900170032", "傅五");
        State.Group g = group("棋友", owner, fu);
        GroupManageActivity o = manage(g);
        waitFor(() -> "棋友".equals(text(o, R.id.tv_name)));
        o.findViewById(R.id.tv_quit).performClick();
        assertEquals("您是群主，退出前请先转让群主", text(ShadowDialog.getLatestDialog(), R.id.tv_content));
        confirm();
        follow(o, GroupTransferActivity.class);

        signIn("13900170032", true);
        GroupManageActivity m = manage(g);
        waitFor(() -> "棋友".equals(text(m, R.id.tv_name)));
        m.findViewById(R.id.tv_quit).performClick();
        confirm();
        waitFor(m::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(m).getResultCode());
        assertFalse(g.members.contains(fu.id));
    }

    private static String text(android.app.Dialog d, int id) {
        return ((TextView) d.findViewById(id)).getText().toString();
    }
}
