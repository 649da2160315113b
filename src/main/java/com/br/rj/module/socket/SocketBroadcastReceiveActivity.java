package com.br.rj.module.socket;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.br.rj.http.bean.entity.ChatDetailResp;
import com.br.rj.module.bubble.BubbleBean;
import com.br.rj.module.bubble.BubblePopUtil;
import com.br.rj.module.choosepic.activity.ChooseHeadPicActivity;
import com.br.rj.util.base.SPUtils;
import com.br.rj.util.base.lg;

import java.util.List;

/**
 * Base of screens that take live chat messages. The socket client (SocketClient) passes what it
 * receives on as app broadcasts; startRegisterBroadcast starts it when it is not connected yet and
 * registers this screen for them (until onDestroy):
 * <ul>
 * <li>{@link #ACTION_SOCKET_MSG}: new messages of one conversation, extra {@link #EXTRA_SID} the
 * conversation's sid and {@link #EXTRA_MSG_LIST} a JSON array of ChatDetailResp.ListDTO. Messages
 * of the conversation open here (the "SOCKET_GROUP_SID" stored when the screen registered) go to
 * dealBroadcastSocketMsg; others are left to the bubble broadcast.</li>
 * <li>{@link #ACTION_CHAT_META}: messages this user sent to a conversation from elsewhere (a
 * shared page, a card), same extras; the open conversation's go to dealChatMeta.</li>
 * <li>{@link #ACTION_SOCKET_BUBBLE}: a notice worth a bubble (new message of another conversation,
 * friend or group request), extra {@link #EXTRA_BUBBLE} a BubbleBean as JSON. Screens that answer
 * isNeedJudgePop with true get it in doSingleBubblePop, unless the conversation is set to
 * do-not-disturb.</li>
 * </ul>
 */
public abstract class SocketBroadcastReceiveActivity extends ChooseHeadPicActivity {

    public static final String ACTION_SOCKET_MSG = "com.br.rj.socket.msg";
    public static final String ACTION_CHAT_META = "com.br.rj.chat.meta";
    public static final String ACTION_SOCKET_BUBBLE = "com.br.rj.socket.bubble";
    public static final String EXTRA_SID = "sid";
    public static final String EXTRA_MSG_LIST = "msgList";
    public static final String EXTRA_BUBBLE = "bubble";

    private BroadcastReceiver mSocketReceiver;
    /**
     * The conversation open on this screen, taken from "SOCKET_GROUP_SID" when it registered, so a
     * chat opened on top of this one does not change it.
     */
    private String mSid;

    /**
     * Registers for the live-message broadcasts; a second call does nothing.
     */
    protected void startRegisterBroadcast() {
        if (mSocketReceiver != null) {
            return;
        }
        // The connection that sends them; it stays up until logout.
        SocketClient.getInstance().start();
        mSid = SPUtils.get(this, "SOCKET_GROUP_SID");
        mSocketReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                dealReceive(intent);
            }
        };
        IntentFilter filter = new IntentFilter();
        filter.addAction(ACTION_SOCKET_MSG);
        filter.addAction(ACTION_CHAT_META);
        filter.addAction(ACTION_SOCKET_BUBBLE);
        // Only this app sends these.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(mSocketReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(mSocketReceiver, filter);
        }
    }

    private void dealReceive(Intent intent) {
        if (intent == null || intent.getAction() == null || isFinishing()) {
            return;
        }
        switch (intent.getAction()) {
            case ACTION_SOCKET_MSG:
            case ACTION_CHAT_META: {
                String sid = intent.getStringExtra(EXTRA_SID);
                if (TextUtils.isEmpty(sid) || !sid.equals(mSid)) {
                    return;
                }
                List<ChatDetailResp.ListDTO> list = parseList(intent.getStringExtra(EXTRA_MSG_LIST));
                if (list == null || list.isEmpty()) {
                    return;
                }
                if (ACTION_SOCKET_MSG.equals(intent.getAction())) {
                    dealBroadcastSocketMsg(list);
                } else {
                    dealChatMeta(list);
                }
                break;
            }
            case ACTION_SOCKET_BUBBLE: {
                if (!isNeedJudgePop()) {
                    return;
                }
                String json = intent.getStringExtra(EXTRA_BUBBLE);
                BubbleBean bean = null;
                try {
                    bean = TextUtils.isEmpty(json) ? null : JSON.parseObject(json, BubbleBean.class);
                } catch (RuntimeException e) {
                    lg.e(TAG, "bubble " + e);
                }
                if (bean != null && !bean.isDisturb()) {
                    doSingleBubblePop(bean);
                }
                break;
            }
        }
    }

    private List<ChatDetailResp.ListDTO> parseList(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return JSON.parseArray(json, ChatDetailResp.ListDTO.class);
        } catch (RuntimeException e) {
            lg.e(TAG, "msgList " + e);
            return null;
        }
    }

    /**
     * Whether this screen shows bubbles for notices of other conversations.
     */
    public boolean isNeedJudgePop() {
        return false;
    }

    /**
     * New messages of the conversation open on this screen.
     */
    protected void dealBroadcastSocketMsg(List<ChatDetailResp.ListDTO> msg) {
    }

    /**
     * Messages this user sent to the open conversation from another screen.
     */
    public void dealChatMeta(List<ChatDetailResp.ListDTO> msg) {
    }

    /**
     * One bubble notice (only on screens with isNeedJudgePop); the screen decides whether to show
     * it with showBubblePop.
     */
    public void doSingleBubblePop(BubbleBean bean) {
        lg.d(TAG, "bubble sid = " + bean.getSid() + " type = " + bean.getType());
    }

    /**
     * Shows the bubble over this screen for a moment.
     */
    public void showBubblePop(BubbleBean bean) {
        if (isFinishing() || getWindow() == null) {
            return;
        }
        BubblePopUtil.getInstance().initPop(this, getWindow().getDecorView(), bean);
    }

    @Override
    protected void onDestroy() {
        if (mSocketReceiver != null) {
            unregisterReceiver(mSocketReceiver);
            mSocketReceiver = null;
        }
        super.onDestroy();
    }
}
