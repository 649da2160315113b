package com.br.rj.addressboxnew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.br.rj.AppTestBase;
import com.br.rj.R;
import com.br.rj.module.addressboxnew.AddressGroupActivity;
import com.br.rj.module.addressboxnew.fragment.AddFriendFragment;
import com.br.rj.module.addressboxnew.fragment.AgreeHistoryFragment;
import com.br.rj.module.chat.ChatActivity;
import com.br.rj.module.chat.ContactActivity;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import stubserver.State;

public class AddressBookTest extends AppTestBase {

    private static State.User user(String tel, String name) {
        State.User u = server.state.addUser(tel);
        u.name = name;
        return u;
    }

    /** A friend request that the other user's own client sends over HTTP. */
    private static State.FriendRequest request(State.User from, State.User to) {
        String mids = String.valueOf(to.id);
        assertEquals(1, callAs(from, "/client_api/register/friend/invite_batch", "mids", mids).getIntValue("status"));
        return server.state.friendRequests.stream().filter(r -> r.from == from.id && r.to == to.id).findFirst().get();
    }

    /** The list of the fragment of this type that the address book shows. */
    private static RecyclerView list(AddressGroupActivity a, Class<? extends Fragment> type) {
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f) && f.isVisible()) {
                return f.getView().findViewById(R.id.recycle_view);
            }
        }
        throw new AssertionError("not shown: " + type.getSimpleName());
    }

    private static View row(RecyclerView rv, int i) {
        waitFor(() -> rv.getAdapter().getItemCount() > i && rv.findViewHolderForAdapterPosition(i) != null);
        return rv.findViewHolderForAdapterPosition(i).itemView;
    }

    /** Pulls the list up once it has settled, as a user does; false when it has no more. */
    private static boolean pullUp(RecyclerView rv) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        return ((SmartRefreshLayout) rv.getParent()).autoLoadMore();
    }

    private static String text(View row) {
        return ((TextView) row.findViewById(R.id.tv)).getText().toString();
    }

    @Test
    public void acceptingARequestMovesItToTheHistoryAndTheContacts() {
        State.User me = signIn("13900150001", true);
        State.User li = user("13900150002", "李雷");
        State.FriendRequest r = request(li, me);
        AddressGroupActivity a = Robolectric.setupActivity(AddressGroupActivity.class);
        // the history is opened before the request is answered, so it must reload when shown again
        a.findViewById(R.id.tv_history).performClick();
        RecyclerView history = list(a, AgreeHistoryFragment.class);
        a.findViewById(R.id.tv_friend).performClick();
        RecyclerView requests = list(a, AddFriendFragment.class);
        View row = row(requests, 0);
        assertEquals("李雷", text(row));

        row.findViewById(R.id.tv_agree).performClick();
        waitFor(() -> requests.getAdapter().getItemCount() == 0);
        assertEquals(1, r.status);
        assertTrue(server.state.areFriends(me.id, li.id));

        a.findViewById(R.id.tv_history).performClick();
        assertEquals("李雷", text(row(history, 0)));
        assertEquals("已添加", ((TextView) row(history, 0).findViewById(R.id.tv_history)).getText().toString());

        // the contacts: the letter row, then the friend, who opens the single chat
        ContactActivity c = Robolectric.setupActivity(ContactActivity.class);
        RecyclerView contacts = c.findViewById(R.id.rv);
        assertEquals("L", text(row(contacts, 0)));
        View friend = row(contacts, 1);
        assertEquals("李雷", text(friend));
        RecyclerView slide = c.findViewById(R.id.rv_slide);
        assertEquals("L", text(row(slide, 0)));
        friend.findViewById(R.id.ll).performClick();
        Intent chat = shadowOf(c).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        JSONObject req = JSONObject.parseObject(chat.getStringExtra("chatDetailReq"));
        assertEquals("1001", req.getString("class_type"));
        assertEquals(String.valueOf(li.id), req.getString("id"));
    }

    @Test
    public void decliningARequestRemovesIt() {
        State.User me = signIn("13900150011", true);
        State.User han = user("13900150012", "韩梅梅");
        State.FriendRequest r = request(han, me);
        AddressGroupActivity a = Robolectric.setupActivity(AddressGroupActivity.class);
        a.findViewById(R.id.tv_friend).performClick();
        RecyclerView requests = list(a, AddFriendFragment.class);
        row(requests, 0).findViewById(R.id.tv_disagree).performClick();
        waitFor(() -> requests.getAdapter().getItemCount() == 0);
        assertEquals(2, r.status);
        assertFalse(server.state.areFriends(me.id, han.id));

        // it comes back neither as a request nor in the history
        a.findViewById(R.id.tv_history).performClick();
        RecyclerView history = list(a, AgreeHistoryFragment.class);
        TextView empty = ((View) history.getParent().getParent()).findViewById(R.id.tv_empty);
        waitFor(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals(0, history.getAdapter().getItemCount());
        assertTrue(server.state.friendsOf(me.id).isEmpty());
    }

    @Test
    public void answeringARequestAlreadyHandledShowsTheServersRefusal() {
        State.User me = signIn("13900150021", true);
        State.FriendRequest r = request(user("13900150022", "王五"), me);
        AddressGroupActivity a = Robolectric.setupActivity(AddressGroupActivity.class);
        a.findViewById(R.id.tv_friend).performClick();
        RecyclerView requests = list(a, AddFriendFragment.class);
        View row = row(requests, 0);
        r.status = 1; // answered on another device meanwhile
        row.findViewById(R.id.tv_agree).performClick();
        waitFor(() -> "该申请已处理或不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, requests.getAdapter().getItemCount());
    }

    @Test
    public void bothRequestListsShowTheirRowsAgainWhenTheirTabIsChosenAgain() {
        State.User me = signIn("13900150051", true);
        request(user("13900150052", "孙七"), me);
        request(user("13900150053", "周八"), me).status = 1; // agreed earlier
        AddressGroupActivity a = Robolectric.setupActivity(AddressGroupActivity.class);
        a.findViewById(R.id.tv_friend).performClick();
        RecyclerView requests = list(a, AddFriendFragment.class);
        assertEquals("孙七", text(row(requests, 0)));
        a.findViewById(R.id.tv_history).performClick();
        RecyclerView history = list(a, AgreeHistoryFragment.class);
        assertEquals("周八", text(row(history, 0)));
        // each list loads page 1 again in place of the rows it showed
        a.findViewById(R.id.tv_friend).performClick();
        assertEquals("孙七", text(row(list(a, AddFriendFragment.class), 0)));
        a.findViewById(R.id.tv_history).performClick();
        assertEquals("周八", text(row(list(a, AgreeHistoryFragment.class), 0)));
        assertEquals(1, requests.getChildCount());
        assertEquals(1, history.getChildCount());
    }

    @Test
    public void theGroupListOpensAChatOnlyWhenVerified() {
        State.User me = signIn("13900150031", false);
        State.Group g = server.state.addGroup("晨练群", me.id);
        server.state.addGroup("别人的群", user("13900150032", "赵六").id);
        AddressGroupActivity a = Robolectric.setupActivity(AddressGroupActivity.class);
        RecyclerView groups = a.findViewById(R.id.recycle_view);
        View row = row(groups, 0);
        assertEquals("晨练群", text(row));
        assertEquals(1, groups.getAdapter().getItemCount());

        row.findViewById(R.id.ll).performClick();
        assertNull(shadowOf(a).getNextStartedActivity());
        TextView prompt = ShadowDialog.getLatestDialog().findViewById(R.id.tv_content);
        assertEquals("您尚未实名认证，无法参与聊天。", prompt.getText().toString());

        signIn("13900150031", true);
        row.findViewById(R.id.ll).performClick();
        Intent chat = shadowOf(a).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        JSONObject req = JSONObject.parseObject(chat.getStringExtra("chatDetailReq"));
        assertEquals("1002", req.getString("class_type"));
        assertEquals(String.valueOf(g.id), req.getString("id"));
        assertEquals("晨练群", req.getString("group_name"));
    }

    @Test
    public void theGroupListAndItsSearchLoadTheGroupsAfterTheFirstTwentyWhenPulledUp() {
        State.User me = signIn("13900150061", true);
        for (int i = 1; i <= 25; i++) {
            server.state.addGroup("跑团" + i, me.id);
        }
        server.state.addGroup("书友会", me.id);
        AddressGroupActivity a = Robolectric.setupActivity(AddressGroupActivity.class);
        RecyclerView groups = a.findViewById(R.id.recycle_view);
        waitFor(() -> groups.getAdapter().getItemCount() == 20);
        assertTrue(pullUp(groups));
        waitFor(() -> groups.getAdapter().getItemCount() == 26);
        assertFalse(pullUp(groups));

        ((EditText) a.findViewById(R.id.et_search)).setText("跑团");
        waitFor(() -> groups.getAdapter().getItemCount() == 20);
        assertTrue(pullUp(groups));
        waitFor(() -> groups.getAdapter().getItemCount() == 25);
    }

    @Test
    public void theGroupSearchKeepsOnlyMatchingNames() {
        State.User me = signIn("13900150041", true);
        server.state.addGroup("太极拳", me.id);
        server.state.addGroup("广场舞", me.id);
        AddressGroupActivity a = Robolectric.setupActivity(AddressGroupActivity.class);
        RecyclerView groups = a.findViewById(R.id.recycle_view);
        waitFor(() -> groups.getAdapter().getItemCount() == 2);
        ((EditText) a.findViewById(R.id.et_search)).setText("舞");
        waitFor(() -> groups.getAdapter().getItemCount() == 1);
        assertEquals("广场舞", text(row(groups, 0)));
    }
}
