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
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.br.rj.AppTestBase;
import com.br.rj.R;
import com.br.rj.share.Storage;
import com.br.rj.http.bean.entity.ChatDetailListReq;
import com.br.rj.http.bean.entity.item.ChatDetailItem;
import com.br.rj.module.chat.ChatActivity;
import com.br.rj.module.chatdetail.ChatDetailFragment;
import com.br.rj.module.socket.SocketBroadcastReceiveActivity;
import com.br.rj.module.socket.SocketClient;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;
import stubserver.ChatApi;
import stubserver.State;

/**
 * The chat screen against the stand-in: history, sending, live messages, leaving.
 */
public class ChatActivityTest extends AppTestBase {

    @After
    public void closeSocket() {
        SocketClient.getInstance().stop();
    }

    static JSONObject obj(Object... kv) {
        JSONObject o = new JSONObject(true);
        for (int i = 0; i < kv.length; i += 2) {
            o.put((String) kv[i], kv[i + 1]);
        }
        return o;
    }

    /** Opens a chat the way the group list and the contacts do. */
    static ActivityController<ChatActivity> open(String classType, int id, String name, String sid) {
        ChatDetailListReq req = new ChatDetailListReq(classType, String.valueOf(id), name);
        req.setToid(sid);
        Intent intent = new Intent().putExtra("chatDetailReq", JSONObject.toJSONString(req));
        return Robolectric.buildActivity(ChatActivity.class, intent).setup();
    }

    static RecyclerView list(ChatActivity activity) {
        return activity.findViewById(R.id.rv);
    }

    static ChatDetailItem item(RecyclerView rv, int position) {
        return (ChatDetailItem) ((MultiTypeAdapter) rv.getAdapter()).getItems().get(position);
    }

    /** Whether the chat's first page has come back (it replaces what the list held before). */
    static boolean loaded(ChatActivity activity) {
        try {
            java.lang.reflect.Field list = ChatActivity.class.getDeclaredField("chatDetailFragment");
            list.setAccessible(true);
            java.lang.reflect.Field loaded = ChatDetailFragment.class.getDeclaredField("hasLoaded");
            loaded.setAccessible(true);
            return loaded.getBoolean(list.get(activity));
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    static int count(RecyclerView rv) {
        return rv.getAdapter() == null ? -1 : rv.getAdapter().getItemCount();
    }

    /** A group of two: the owner and the signed-in user. */
    private static State.Group group(State.User owner, State.User me) {
        State.Group g = server.state.addGroup("健康群" + me.id, owner.id);
        g.members.add(me.id);
        return g;
    }

    private static void send(ChatActivity activity, String text) {
        ((EditText) activity.findViewById(R.id.et)).setText(text);
        activity.findViewById(R.id.tv_send).performClick();
    }

    @Test
    public void historyShowsEachMessageTypeWithItsBinder() {
        State.User me = signIn("13900001201", true);
        State.User other = server.state.addUser("13900001202");
        State.Group g = group(other, me);
        ChatApi chat = ChatApi.of(server);
        String quote = obj("name", me.name, "typ", 100, "txt", "早上好").toJSONString();
        chat.post("1002", g.id, other.id, 100, obj("txt", "你好 " + server.url() + "/article?id=1", "quote_content", quote));
        chat.post("1002", g.id, other.id, 101, obj("audio", server.url() + "/a.amr", "duration", "3"));
        chat.post("1002", g.id, other.id, 102, obj("card_id", String.valueOf(other.id), "card_name", other.name));
        chat.post("1002", g.id, other.id, 103, obj("list", Collections.singletonList(
                obj("cid", server.url() + "/article?id=2", "article_title", "养生", "article_desc", "", "article_pic", ""))));
        chat.post("1002", g.id, other.id, 104, obj("img", server.url() + "/p.png", "img_w", 40, "img_h", 30));
        chat.post("1002", g.id, other.id, 105, obj("url", server.url() + "/article?id=3", "title", "链接", "description", "说明", "cover", ""));
        chat.post("1002", g.id, other.id, 107, obj("address", "公园", "latitude", 30.1, "longitude", 120.2, "clockTime", 1700000000L, "remark", "打卡"));
        // a video, an official card, an official article and a type the app doesn't know, as the
        // other member's own client sends them: the stand-in relays them as sent
        String send = "/v3/client_api/friend/send_notice", id = String.valueOf(g.id);
        callAs(other, send, "class_type", "1002", "id", id, "type", "106", "content", obj("video_id", "7", "video_title", "视频").toJSONString());
        callAs(other, send, "class_type", "1002", "id", id, "type", "112", "content", obj("card_vid", "9", "card_name", "健康号").toJSONString());
        callAs(other, send, "class_type", "1002", "id", id, "type", "103", "article", server.url() + "/article?id=2", "sys_type", "1");
        chat.notice("1002", g.id, me.id, "完成了今日群签到");
        chat.post("1002", g.id, me.id, 100, obj("txt", "收到"));
        callAs(other, send, "class_type", "1002", "id", id, "type", "999");

        ChatActivity activity = open("1002", g.id, g.name, State.groupSid(g.id)).get();
        RecyclerView rv = list(activity);
        waitFor(() -> count(rv) == 13);
        MultiTypeAdapter adapter = (MultiTypeAdapter) rv.getAdapter();
        List<String> binders = new ArrayList<>();
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            int type = adapter.getItemViewType(i);
            binders.add(adapter.getTypePool().getItemViewBinder(type).getClass().getSimpleName().replace("ViewBinder", ""));
            RecyclerView.ViewHolder holder = adapter.createViewHolder(rv, type);
            adapter.bindViewHolder(holder, i);
            rows.add(holder.itemView);
        }
        assertEquals(Arrays.asList("CDLeftTv", "CDLeftVoice", "CDLeftCard", "CDLeftArticle", "CDLeftIv", "CDLeftMeta",
                "CDLeftClock", "CDLeftVideo", "CDLeftOfficial", "CDOfficialArticle", "CDCenterTv", "CDRightTv", "CDEmptyTv"), binders);
        // the quote, the own system notice and the time header of the first message
        assertEquals(me.name + "：早上好", ((TextView) rows.get(0).findViewById(R.id.tv_cite)).getText().toString());
        assertEquals(View.VISIBLE, rows.get(0).findViewById(R.id.tv).getVisibility());
        assertEquals(View.GONE, rows.get(1).findViewById(R.id.tv).getVisibility());
        assertEquals("你完成了今日群签到", ((TextView) rows.get(10).findViewById(R.id.tv)).getText().toString());
        assertEquals("健康号", ((TextView) rows.get(8).findViewById(R.id.tv_official_title)).getText().toString());
    }

    @Test
    public void aLongScreenshotStaysWithinTheMaximumHeight() {
        State.User me = signIn("13900001381", true);
        State.User other = server.state.addUser("13900001382");
        State.Group g = group(other, me);
        for (State.User from : Arrays.asList(other, me)) {
            ChatApi.of(server).post("1002", g.id, from.id, 104, obj("img", server.url() + "/p.png", "img_w", 400, "img_h", 8000));
        }
        RecyclerView rv = list(open("1002", g.id, g.name, State.groupSid(g.id)).get());
        waitFor(() -> count(rv) == 2);
        for (int i = 0; i < 2; i++) {
            RecyclerView.ViewHolder holder = rv.getAdapter().createViewHolder(rv, rv.getAdapter().getItemViewType(i));
            rv.getAdapter().bindViewHolder(holder, i);
            assertEquals(700, holder.itemView.findViewById(R.id.iv).getLayoutParams().height);
        }
    }

    @Test
    public void aClockInWithoutAddressOrTimeShowsNoneOfTheRowBeforeIt() {
        State.User me = signIn("13900001391", true);
        State.User other = server.state.addUser("13900001392");
        State.Group g = group(other, me);
        ChatApi.of(server).post("1002", g.id, other.id, 107, obj("address", "公园", "latitude", 30.1, "longitude", 120.2, "clockTime", 1700000000L));
        ChatApi.of(server).post("1002", g.id, other.id, 107, obj("latitude", 30.1, "longitude", 120.2, "remark", "晨练"));
        RecyclerView rv = list(open("1002", g.id, g.name, State.groupSid(g.id)).get());
        waitFor(() -> count(rv) == 2);
        // one row bound to the first, then recycled for the second
        RecyclerView.ViewHolder holder = rv.getAdapter().createViewHolder(rv, rv.getAdapter().getItemViewType(0));
        rv.getAdapter().bindViewHolder(holder, 0);
        rv.getAdapter().bindViewHolder(holder, 1);
        for (int id : new int[]{R.id.tv_address, R.id.tv_clock_time, R.id.tv_des}) {
            assertEquals("", ((TextView) holder.itemView.findViewById(id)).getText().toString());
        }
    }

    @Test
    public void pullingDownLoadsTheOlderPage() {
        State.User me = signIn("13900001211", true);
        State.User other = server.state.addUser("13900001212");
        State.Group g = group(other, me);
        for (int i = 1; i <= 25; i++) {
            ChatApi.of(server).post("1002", g.id, other.id, 100, obj("txt", "第" + i + "条"));
        }
        ChatActivity activity = open("1002", g.id, g.name, State.groupSid(g.id)).get();
        RecyclerView rv = list(activity);
        waitFor(() -> count(rv) == 20);
        assertEquals("第6条", item(rv, 0).getTxt());

        ((SmartRefreshLayout) activity.findViewById(R.id.refresh_layout)).autoRefresh();
        // the pull's animation runs on the looper's clock
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        waitFor(() -> count(rv) == 25);
        assertEquals("第1条", item(rv, 0).getTxt());
        assertEquals("第25条", item(rv, 24).getTxt());
    }

    @Test
    public void sentTextShowsSendingThenSentOrFailedByTheServersAnswer() {
        State.User me = signIn("13900001221", true);
        State.User friend = server.state.addUser("13900001222");
        server.state.befriend(me.id, friend.id);
        ChatActivity activity = open("1001", friend.id, friend.name, State.friendSid(me.id, friend.id)).get();
        RecyclerView rv = list(activity);
        waitFor(() -> loaded(activity) && count(rv) == 0);

        send(activity, "晚上一起散步");
        // the answer is handled on the main looper, so the row is still sending here
        assertEquals(1, count(rv));
        assertEquals(1, item(rv, 0).getStatus());
        waitFor(() -> item(rv, 0).getStatus() == 0);
        assertEquals("晚上一起散步", item(rv, 0).getTxt());
        assertEquals(1, server.state.friendsOf(me.id).size());

        // no longer friends: the server refuses, the row turns failed
        server.state.unfriend(me.id, friend.id);
        send(activity, "还在吗");
        assertEquals(1, item(rv, 1).getStatus());
        waitFor(() -> item(rv, 1).getStatus() == 2);
        RecyclerView.ViewHolder holder = rv.getAdapter().createViewHolder(rv, rv.getAdapter().getItemViewType(1));
        rv.getAdapter().bindViewHolder(holder, 1);
        ImageView status = holder.itemView.findViewById(R.id.iv_send_status);
        assertEquals(View.VISIBLE, status.getVisibility());
        assertEquals(R.mipmap.ic_chatting_item_msg_send_retry, shadowOf(status.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void aSecondTextSentBeforeTheFirstAnswerLeavesBothSent() {
        ChatActivity activity = chatWithNewFriend("13900001341", "13900001342");
        RecyclerView rv = list(activity);
        waitFor(() -> loaded(activity) && count(rv) == 0);
        send(activity, "早");
        send(activity, "吃了吗");
        waitFor(() -> item(rv, 0).getStatus() == 0 && item(rv, 1).getStatus() == 0);
    }

    @Test
    public void aMessagePostedByAnotherMemberArrivesLive() {
        State.User me = signIn("13900001231", true);
        State.User other = server.state.addUser("13900001232");
        State.Group g = group(other, me);
        State.Group second = group(other, me);
        ChatActivity activity = open("1002", g.id, g.name, State.groupSid(g.id)).get();
        RecyclerView rv = list(activity);
        waitFor(() -> loaded(activity) && count(rv) == 0 && SocketClient.getInstance().isConnected());

        ChatApi.of(server).post("1002", g.id, other.id, 100, obj("txt", "大家好"));
        waitFor(() -> count(rv) == 1);
        assertEquals("大家好", item(rv, 0).getTxt());
        assertEquals(String.valueOf(other.id), item(rv, 0).getId());

        // a message of another conversation pops the bubble instead
        ChatApi.of(server).post("1002", second.id, other.id, 100, obj("txt", "另一个群"));
        waitFor(() -> bubbleFor(State.groupSid(second.id)));
        android.widget.PopupWindow first = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(first.isShowing());
        assertEquals(1, count(rv));

        // the next one a second later takes its place for 1.5 seconds of its own
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        ChatApi.of(server).post("1002", second.id, other.id, 100, obj("txt", "还在吗"));
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != first);
        assertFalse(first.isShowing());
        android.widget.PopupWindow next = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertTrue(next.isShowing());
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
        assertFalse(next.isShowing());
    }

    private static boolean bubbleFor(String sid) {
        for (Intent i : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            if (SocketBroadcastReceiveActivity.ACTION_SOCKET_BUBBLE.equals(i.getAction())
                    && i.getStringExtra(SocketBroadcastReceiveActivity.EXTRA_BUBBLE).contains(sid)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void backMarksTheChatReadAndCloses() {
        State.User me = signIn("13900001241", true);
        State.User other = server.state.addUser("13900001242");
        State.Group g = group(other, me);
        ChatApi.Msg last = ChatApi.of(server).post("1002", g.id, other.id, 100, obj("txt", "记得吃药"));
        ChatActivity activity = open("1002", g.id, g.name, State.groupSid(g.id)).get();
        waitFor(() -> count(list(activity)) == 1);
        assertEquals(1, ChatApi.of(server).unread(me.id, "1002", g.id));

        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        waitFor(activity::isFinishing);
        assertEquals(last.chatId, ChatApi.of(server).lastRead(me.id, "1002", g.id));
        assertEquals(0, ChatApi.of(server).unread(me.id, "1002", g.id));
    }

    @Test
    public void aViolationIsRefusedAndItsWarningClosesTheChat() {
        State.User me = signIn("13900001251", true);
        State.User other = server.state.addUser("13900001252");
        State.Group g = group(other, me);
        ChatActivity activity = open("1002", g.id, g.name, State.groupSid(g.id)).get();
        RecyclerView rv = list(activity);
        waitFor(() -> loaded(activity) && count(rv) == 0 && SocketClient.getInstance().isConnected());

        send(activity, "带你赌博赚钱");
        waitFor(() -> item(rv, 0).getStatus() == 2 && ShadowDialog.getLatestDialog() != null);
        Dialog warn = ShadowDialog.getLatestDialog();
        assertTrue(warn.isShowing());
        assertTrue(((TextView) warn.findViewById(R.id.tv_content)).getText().toString().contains("警告"));
        warn.findViewById(R.id.tv_confirm).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void withoutNetworkTheErrorPageShowsAndRefreshReloads() {
        State.User me = signIn("13900001261", true);
        State.User other = server.state.addUser("13900001262");
        State.Group g = group(other, me);
        ChatApi.of(server).post("1002", g.id, other.id, 100, obj("txt", "在吗"));
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        ChatActivity activity = open("1002", g.id, g.name, State.groupSid(g.id)).get();
        waitFor(() -> activity.findViewById(R.id.ll_network_error).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_no_net).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.ll_chat).getVisibility());

        shadowOf(cm).setActiveNetworkInfo(online);
        activity.findViewById(R.id.tv_refresh).performClick();
        waitFor(() -> count(list(activity)) == 1);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_chat).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.ll_network_error).getVisibility());
        assertFalse(activity.isFinishing());
    }

    /** Taps the row of a list that shows the text (the list is laid out first). */
    static void tapRow(RecyclerView rv, int textId, String text) {
        tapRow(rv, textId, text, R.id.ll);
    }

    static void tapRow(RecyclerView rv, int textId, String text, int clickId) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        rv.layout(0, 0, 1080, rv.getMeasuredHeight());
        for (int i = 0; i < rv.getChildCount(); i++) {
            View row = rv.getChildAt(i);
            if (text.contentEquals(((TextView) row.findViewById(textId)).getText())) {
                row.findViewById(clickId).performClick();
                return;
            }
        }
        throw new AssertionError("no row " + text);
    }

    @Test
    public void theInputToolsSendMyCardAndAnArticle() {
        State.User me = signIn("13900001271", true);
        State.User other = server.state.addUser("13900001272");
        State.Group g = group(other, me);
        ChatActivity activity = open("1002", g.id, g.name, State.groupSid(g.id)).get();
        RecyclerView rv = list(activity);
        waitFor(() -> loaded(activity) && count(rv) == 0);
        activity.findViewById(R.id.iv_add).performClick();

        tapRow(activity.findViewById(R.id.rv_chat), R.id.tv, "名片");
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_right).performClick();
        waitFor(() -> count(rv) == 1 && item(rv, 0).getStatus() == 0);
        assertEquals(102, item(rv, 0).getTyp());
        assertEquals(me.id, item(rv, 0).getCard_id());

        tapRow(activity.findViewById(R.id.rv_chat), R.id.tv, "文章");
        waitFor(() -> {
            androidx.fragment.app.Fragment f = activity.getSupportFragmentManager().findFragmentByTag("dialog");
            return f != null && ((androidx.fragment.app.DialogFragment) f).getDialog() != null
                    && count(((androidx.fragment.app.DialogFragment) f).getDialog().findViewById(R.id.rv)) == 4;
        });
        Dialog articles = ((androidx.fragment.app.DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("dialog")).getDialog();
        RecyclerView choices = articles.findViewById(R.id.rv);
        tapRow(choices, R.id.tv_article_title, "每天走多少步最合适");
        articles.findViewById(R.id.tv_confirm).performClick();
        waitFor(() -> count(rv) == 2 && item(rv, 1).getStatus() == 0);
        assertEquals(103, item(rv, 1).getTyp());
        assertEquals("每天走多少步最合适", item(rv, 1).getList().get(0).getArticle_title());
    }

    @Test
    public void aPickedPictureIsUploadedThenSentAndServedBack() throws Exception {
        ChatActivity activity = chatWithNewFriend("13900001281", "13900001282");
        RecyclerView rv = list(activity);
        waitFor(() -> loaded(activity) && count(rv) == 0);
        java.io.File png = java.io.File.createTempFile("photo", ".png");
        byte[] bytes = {(byte) 0x89, 'P', 'N', 'G', 1, 2, 3};
        java.nio.file.Files.write(png.toPath(), bytes);
        pickPicture(activity, png);
        assertEquals(1, item(rv, 0).getStatus());
        waitFor(() -> item(rv, 0).getStatus() == 0);
        String url = item(rv, 0).getImg();
        assertTrue(url.startsWith(server.url()));
        try (java.io.InputStream in = new java.net.URL(url).openStream()) {
            assertTrue(Arrays.equals(bytes, in.readAllBytes()));
        }
    }

    /** Picks the picture in the album, as the picker hands it back. */
    private static void pickPicture(ChatActivity activity, java.io.File png) throws Exception {
        // the picker opens at most once in 800 ms of the clock, and this process has opened none
        java.lang.reflect.Field last = com.luck.picture.lib.tools.DoubleUtils.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        last.setLong(null, 0);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        activity.findViewById(R.id.iv_add).performClick();
        tapRow(activity.findViewById(R.id.rv_chat), R.id.tv, "相册");
        Intent picker = shadowOf(activity).getNextStartedActivity();
        assertNotNull(picker);
        com.luck.picture.lib.entity.LocalMedia media = new com.luck.picture.lib.entity.LocalMedia();
        media.setPath(png.getAbsolutePath());
        media.setCompressPath(png.getAbsolutePath());
        media.setWidth(40);
        media.setHeight(30);
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK,
                com.luck.picture.lib.PictureSelector.putIntentResult(new ArrayList<>(Collections.singletonList(media))));
    }

    @Test
    public void aPictureWhoseUploadFailsTurnsFailed() throws Exception {
        ChatActivity activity = chatWithNewFriend("13900001361", "13900001362");
        RecyclerView rv = list(activity);
        waitFor(() -> loaded(activity) && count(rv) == 0);
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        pickPicture(activity, java.io.File.createTempFile("photo", ".png"));
        waitFor(() -> count(rv) == 1 && item(rv, 0).getStatus() == 2);
    }

    /** Taps an entry of the long-press menu. */
    private static void tapMenu(String text) {
        android.widget.PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(pop.isShowing());
        tapRow(pop.getContentView().findViewById(R.id.rv), R.id.tv, text, R.id.tv);
    }

    private static View row(RecyclerView rv, int position) {
        rv.scrollToPosition(position);
        waitFor(() -> rv.getLayoutManager().findViewByPosition(position) != null);
        return rv.getLayoutManager().findViewByPosition(position);
    }

    @Test
    public void longPressWithdrawsASentMessageAndBackLeavesSelectModeFirst() {
        State.User me = signIn("13900001291", true);
        State.User other = server.state.addUser("13900001292");
        State.Group g = group(other, me);
        ChatApi.of(server).post("1002", g.id, other.id, 100, obj("txt", "今天降温"));
        ChatActivity activity = open("1002", g.id, g.name, State.groupSid(g.id)).get();
        RecyclerView rv = list(activity);
        waitFor(() -> count(rv) == 1);
        send(activity, "多穿点");
        waitFor(() -> item(rv, 1).getStatus() == 0);

        row(rv, 1).findViewById(R.id.tv_content).performLongClick();
        tapMenu("撤回");
        waitFor(() -> "你撤回了一条消息".equals(item(rv, 1).getTxt()));

        row(rv, 0).findViewById(R.id.tv_content).performLongClick();
        tapMenu("多选");
        assertTrue(item(rv, 0).isShowChoose() && item(rv, 0).isChosen());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_multi).getVisibility());
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertEquals(View.GONE, activity.findViewById(R.id.ll_multi).getVisibility());
        assertFalse(item(rv, 0).isShowChoose());
        assertFalse(activity.isFinishing());
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        waitFor(activity::isFinishing);
    }

    @Test
    public void inTheBackgroundANewMessageNotifiesUnlessDisturbed() {
        State.User me = signIn("13900001301", true);
        State.User friend = server.state.addUser("13900001302");
        friend.name = "老张";
        server.state.befriend(me.id, friend.id);
        State.Group g = group(friend, me);
        ActivityController<ChatActivity> c = open("1002", g.id, g.name, State.groupSid(g.id));
        waitFor(() -> count(list(c.get())) == 0 && SocketClient.getInstance().isConnected());
        // the app goes to the background
        c.pause().stop();
        android.app.NotificationManager nm = (android.app.NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);

        ChatApi.of(server).post("1001", me.id, friend.id, 100, obj("txt", "明早公园见"));
        waitFor(() -> shadowOf(nm).getAllNotifications().size() == 1);
        android.app.Notification n = shadowOf(nm).getAllNotifications().get(0);
        assertEquals("老张发来一条新消息", n.extras.getString(android.app.Notification.EXTRA_TITLE));
        assertEquals("明早公园见", n.extras.getString(android.app.Notification.EXTRA_TEXT));

        // a conversation set to do-not-disturb stays quiet
        nm.cancelAll();
        java.util.concurrent.atomic.AtomicBoolean quiet = new java.util.concurrent.atomic.AtomicBoolean();
        com.br.rj.http.bean.net.GroupHttp.getInstance().doDisturb(c.get(), String.valueOf(g.id), "1", "2", new com.br.rj.listener.IHttpListener() {
            @Override
            public void onSuccess(String msg) {
                quiet.set(true);
            }

            @Override
            public void onError(String msg) {
            }
        });
        waitFor(quiet::get);
        ChatApi.of(server).post("1002", g.id, friend.id, 100, obj("txt", "群里通知"));
        waitFor(() -> bubbleFor(State.groupSid(g.id)));
        assertEquals(0, shadowOf(nm).getAllNotifications().size());
    }

    @Test
    public void avatarTapOpensTheCardAndALongPressMentionsInAQuotedReply() {
        State.User me = signIn("13900001311", true);
        State.User other = server.state.addUser("13900001312");
        other.name = "王阿姨";
        State.Group g = group(other, me);
        ChatApi.of(server).post("1002", g.id, other.id, 100, obj("txt", "谁去买菜"));
        ChatActivity activity = open("1002", g.id, g.name, State.groupSid(g.id)).get();
        RecyclerView rv = list(activity);
        waitFor(() -> count(rv) == 1);

        row(rv, 0).findViewById(R.id.iv_head).performClick();
        Intent card = shadowOf(activity).getNextStartedActivity();
        assertEquals(com.br.rj.module.group.GroupAddSingleActivity.class.getName(), card.getComponent().getClassName());
        assertEquals(String.valueOf(other.id), JSONObject.parseObject(card.getStringExtra("memberInfo")).getString("id"));

        row(rv, 0).findViewById(R.id.iv_head).performLongClick();
        row(rv, 0).findViewById(R.id.tv_content).performLongClick();
        tapMenu("引用");
        EditText et = activity.findViewById(R.id.et);
        et.append("我去");
        activity.findViewById(R.id.tv_send).performClick();
        waitFor(() -> count(rv) == 2 && item(rv, 1).getStatus() == 0);
        send(activity, "好的");
        waitFor(() -> count(rv) == 3 && item(rv, 2).getStatus() == 0);

        // as the server keeps it: the plain text after it mentions no one
        RecyclerView again = list(open("1002", g.id, g.name, State.groupSid(g.id)).get());
        waitFor(() -> count(again) == 3);
        assertEquals("@王阿姨 我去", item(again, 1).getTxt());
        assertEquals("谁去买菜", JSONObject.parseObject(item(again, 1).getQuote_content()).getString("txt"));
        JSONObject plain = callAs(other, "/v3/client_api/friend/chat_detail", "class_type", "1002", "id", String.valueOf(g.id))
                .getJSONObject("data").getJSONArray("list").getJSONObject(2).getJSONObject("data").getJSONObject("content");
        assertEquals("好的", plain.getString("txt"));
        assertFalse(plain.containsKey("at_mid"));
    }

    /** A single chat with a new friend, opened by the signed-in user. */
    private static ChatActivity chatWithNewFriend(String myTel, String friendTel) {
        State.User me = signIn(myTel, true);
        State.User friend = server.state.addUser(friendTel);
        server.state.befriend(me.id, friend.id);
        return open("1001", friend.id, friend.name, State.friendSid(me.id, friend.id)).get();
    }

    @Test
    public void voiceModeOpensOnceTheMicrophoneAndThenAllFilesAreAllowed() {
        ChatActivity activity = chatWithNewFriend("13900001331", "13900001332");
        waitFor(() -> loaded(activity));
        Storage.mount();
        activity.findViewById(R.id.iv_voice).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.RECORD_AUDIO);
        activity.onRequestPermissionsResult(200, new String[]{android.Manifest.permission.RECORD_AUDIO},
                new int[]{android.content.pm.PackageManager.PERMISSION_GRANTED});
        Intent settings;
        do {
            settings = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        } while (!android.provider.Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION.equals(settings.getAction()));
        View hold = activity.findViewById(R.id.tv_voice);
        assertEquals(View.GONE, hold.getVisibility());

        Storage.allowFiles();
        shadowOf(activity).receiveResult(settings, Activity.RESULT_CANCELED, null);
        assertEquals(View.VISIBLE, hold.getVisibility());
    }

    @Test
    public void aVoiceDialogClosedBeforeItShowedDoesNothing() {
        com.br.rj.module.chat.dialog.SendVoiceDialog dialog = new com.br.rj.module.chat.dialog.SendVoiceDialog(
                Robolectric.buildActivity(Activity.class).setup().get(), null);
        dialog.hide();
        dialog.dismiss();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void aRecordedVoiceIsUploadedThenSent() throws Exception {
        ChatActivity activity = chatWithNewFriend("13900001321", "13900001322");
        RecyclerView rv = list(activity);
        waitFor(() -> loaded(activity) && count(rv) == 0);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.RECORD_AUDIO);
        activity.findViewById(R.id.iv_voice).performClick();
        View hold = activity.findViewById(R.id.tv_voice);
        assertEquals(View.VISIBLE, hold.getVisibility());

        long before = System.currentTimeMillis();
        hold.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 10, 10, 0));
        long after = System.currentTimeMillis();
        // what the microphone gives the recorder's file (named by the time the recording began)
        for (long t = before; t <= after; t++) {
            java.io.File clip = new java.io.File(new java.io.File(activity.getCacheDir(), "voice"), t + ".m4a");
            java.nio.file.Files.write(clip.toPath(), new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'});
        }
        Thread.sleep(1600);
        hold.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 1600, android.view.MotionEvent.ACTION_UP, 10, 10, 0));

        assertEquals(1, count(rv));
        assertEquals(101, item(rv, 0).getTyp());
        assertTrue(Integer.parseInt(item(rv, 0).getDuration()) >= 1);
        waitFor(() -> item(rv, 0).getStatus() == 0);
        assertTrue(item(rv, 0).getAudioUrl().startsWith(server.url() + "/uploads/"));
    }
}
