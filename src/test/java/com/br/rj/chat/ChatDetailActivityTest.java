package com.br.rj.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.br.rj.AppTestBase;
import com.br.rj.R;
import com.br.rj.app.BaseApps;
import com.br.rj.http.bean.entity.ChatDetailListReq;
import com.br.rj.module.chat.ChatActivity;
import com.br.rj.module.chat.entity.HeadlinesRefreshBean;
import com.br.rj.module.chatdetail.ChatDetailActivity;
import com.br.rj.module.group.GroupCreateNewActivity;
import com.br.rj.module.group.GroupSuggestActivity;
import com.br.rj.module.socket.SocketClient;
import com.br.rj.util.base.RxBus;
import com.br.rj.util.base.SPUtils;
import com.suke.widget.SwitchButton;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.disposables.Disposable;
import stubserver.ChatApi;
import stubserver.State;

/**
 * A single chat's details, reached from the chat's title button.
 */
public class ChatDetailActivityTest extends AppTestBase {

    @After
    public void closeSocket() {
        SocketClient.getInstance().stop();
    }

    private static ChatDetailActivity open(State.User me, State.User friend) {
        ChatDetailListReq req = new ChatDetailListReq("1001", String.valueOf(friend.id), friend.name);
        req.setToid(State.friendSid(me.id, friend.id));
        Intent intent = new Intent().putExtra("chatDetail", JSONObject.toJSONString(req));
        return Robolectric.buildActivity(ChatDetailActivity.class, intent).setup().get();
    }

    private static ChatDetailActivity details(State.User me, State.User friend) {
        ChatDetailActivity activity = open(me, friend);
        waitFor(() -> friend.name.contentEquals(((TextView) activity.findViewById(R.id.tv)).getText()));
        return activity;
    }

    private static State.User friendOf(State.User me, String tel) {
        State.User friend = server.state.addUser(tel);
        server.state.befriend(me.id, friend.id);
        return friend;
    }

    @Test
    public void theDisturbSwitchReachesTheServerAndComesBack() {
        State.User me = signIn("13900001601", true);
        State.User friend = friendOf(me, "13900001602");
        List<Integer> events = new ArrayList<>();
        Disposable d = RxBus.getInstance().toObservable(HeadlinesRefreshBean.class).subscribe(b -> events.add(b.getType()));
        ChatDetailActivity activity = details(me, friend);
        SwitchButton disturb = activity.findViewById(R.id.sb_disturb);
        assertFalse(disturb.isChecked());

        disturb.setChecked(true);
        waitFor(() -> SPUtils.get(BaseApps.getInstance(), "DISTURB_LIST").contains(State.friendSid(me.id, friend.id)));
        JSONObject change = JSONObject.parseObject(SPUtils.get(BaseApps.getInstance(), "CHANGE_DISTURB"));
        assertEquals(1, change.getIntValue("disturb"));
        assertEquals(State.friendSid(me.id, friend.id), change.getString("sid"));
        assertTrue(events.contains(13));
        d.dispose();

        disturb.setChecked(false);
        waitFor(() -> !SPUtils.get(BaseApps.getInstance(), "DISTURB_LIST").contains(State.friendSid(me.id, friend.id)));
        assertFalse(((SwitchButton) details(me, friend).findViewById(R.id.sb_disturb)).isChecked());

        // the server keeps it: the details open again with the switch on. That screen may send
        // "on" once more as it applies what it loaded, so no change follows it here.
        disturb.setChecked(true);
        waitFor(() -> SPUtils.get(BaseApps.getInstance(), "DISTURB_LIST").contains(State.friendSid(me.id, friend.id)));
        assertTrue(((SwitchButton) details(me, friend).findViewById(R.id.sb_disturb)).isChecked());
    }

    @Test
    public void theBlacklistAsksBeforeAddingAndRemovesAtOnce() {
        State.User me = signIn("13900001611", true);
        State.User friend = friendOf(me, "13900001612");
        ChatDetailActivity activity = details(me, friend);
        SwitchButton black = activity.findViewById(R.id.sb_blacklist);

        black.setChecked(true);
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog ask = ShadowDialog.getLatestDialog();
        ask.findViewById(R.id.tv_cancel).performClick();
        waitFor(() -> !black.isChecked());

        black.setChecked(true);
        waitFor(() -> ShadowDialog.getLatestDialog() != ask);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        waitFor(() -> "已加入黑名单".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(((SwitchButton) details(me, friend).findViewById(R.id.sb_blacklist)).isChecked());

        black.setChecked(false);
        waitFor(() -> "已移出黑名单".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(((SwitchButton) details(me, friend).findViewById(R.id.sb_blacklist)).isChecked());
    }

    @Test
    public void theBlacklistSwitchWorksWhenTheInfoDidNotLoad() {
        State.User me = signIn("13900001651", true);
        State.User friend = friendOf(me, "13900001652");
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        ChatDetailActivity activity = open(me, friend);
        shadowOf(cm).setActiveNetworkInfo(online);
        SwitchButton black = activity.findViewById(R.id.sb_blacklist);

        black.setChecked(true);
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        waitFor(() -> "已加入黑名单".equals(ShadowToast.getTextOfLatestToast()));
        black.setChecked(false);
        waitFor(() -> "已移出黑名单".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void deletingTheFriendClosesTheChat() {
        State.User me = signIn("13900001621", true);
        State.User friend = friendOf(me, "13900001622");
        ChatActivity chat = ChatActivityTest.open("1001", friend.id, friend.name, State.friendSid(me.id, friend.id)).get();
        chat.findViewById(R.id.base_iv_right).performClick();
        Intent started = shadowOf(chat).getNextStartedActivity();
        assertEquals(ChatDetailActivity.class.getName(), started.getComponent().getClassName());

        ChatDetailActivity activity = Robolectric.buildActivity(ChatDetailActivity.class, started).setup().get();
        waitFor(() -> friend.name.contentEquals(((TextView) activity.findViewById(R.id.tv)).getText()));
        activity.findViewById(R.id.tv_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        waitFor(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertFalse(server.state.areFriends(me.id, friend.id));
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());

        shadowOf(chat).receiveResult(started, Activity.RESULT_OK, null);
        assertTrue(chat.isFinishing());
        assertTrue(SPUtils.getBoolean(BaseApps.getInstance(), "CHAT_DETAIL_DELETE"));
    }

    @Test
    public void clearingEmptiesTheHistoryAndAComplaintIsKept() {
        State.User me = signIn("13900001631", true);
        State.User friend = friendOf(me, "13900001632");
        ChatApi.of(server).post("1001", me.id, friend.id, 100, ChatActivityTest.obj("txt", "推荐一个理财产品"));
        ChatDetailActivity activity = details(me, friend);

        activity.findViewById(R.id.rl_clear).performClick();
        waitFor(() -> "清理完成".equals(ShadowToast.getTextOfLatestToast()));
        ChatActivity chat = ChatActivityTest.open("1001", friend.id, friend.name, State.friendSid(me.id, friend.id)).get();
        RecyclerView rv = ChatActivityTest.list(chat);
        waitFor(() -> ChatActivityTest.loaded(chat) && ChatActivityTest.count(rv) == 0);

        activity.findViewById(R.id.rl_complaint).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        GroupSuggestActivity suggest = Robolectric.buildActivity(GroupSuggestActivity.class, started).setup().get();
        assertEquals("投诉该用户", ((TextView) suggest.findViewById(R.id.tv_target)).getText().toString());
        RecyclerView reasons = suggest.findViewById(R.id.rv);
        reasons.measure(0, 0);
        reasons.layout(0, 0, 1000, 2000);
        reasons.getChildAt(0).findViewById(R.id.ll).performClick();
        ((EditText) suggest.findViewById(R.id.et)).setText("发广告");
        suggest.findViewById(R.id.tv_submit).performClick();
        waitFor(suggest::isFinishing);
        JSONObject complaint = ChatApi.of(server).complaints.get(ChatApi.of(server).complaints.size() - 1);
        assertEquals(me.id, complaint.getIntValue("from"));
        assertEquals(friend.id, complaint.getIntValue("id"));
        assertEquals(1, complaint.getIntValue("type"));
        assertEquals("发广告", complaint.getString("content"));
        assertFalse(complaint.getString("reason").isEmpty());
    }

    @Test
    public void addingAMemberOpensGroupCreationWithTheFriend() {
        State.User me = signIn("13900001641", true);
        State.User friend = friendOf(me, "13900001642");
        ChatDetailActivity activity = details(me, friend);
        activity.findViewById(R.id.iv_add).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(GroupCreateNewActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(String.valueOf(friend.id), SPUtils.get(RuntimeEnvironment.getApplication(), "OTHER_ID"));
    }
}
