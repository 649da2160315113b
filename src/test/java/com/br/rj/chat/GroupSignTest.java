package com.br.rj.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.br.rj.AppTestBase;
import com.br.rj.R;
import com.br.rj.app.BaseApps;
import com.br.rj.http.bean.net.GroupHttp;
import com.br.rj.http.bean.net.VideoHttp;
import com.br.rj.module.chat.ChatActivity;
import com.br.rj.module.chat.dialog.GroupSignDialog;
import com.br.rj.module.chat.dialog.GroupSignedDialog;
import com.br.rj.module.h5.PayH5Activity;
import com.br.rj.module.socket.SocketClient;
import com.br.rj.util.base.SPUtils;

import org.junit.After;
import org.junit.Test;

import java.time.LocalDate;

import stubserver.State;

/**
 * Group sign-in from the group chat's sign entry, and its reward video.
 */
public class GroupSignTest extends AppTestBase {

    @After
    public void closeSocket() {
        SocketClient.getInstance().stop();
    }

    private static Dialog dialogOf(ChatActivity chat, Class<? extends Fragment> type) {
        Fragment f = chat.getSupportFragmentManager().findFragmentByTag("dialog");
        return type.isInstance(f) ? ((androidx.fragment.app.DialogFragment) f).getDialog() : null;
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    private ChatActivity signPanel(State.Group g) {
        ChatActivity chat = ChatActivityTest.open("1002", g.id, g.name, State.groupSid(g.id)).get();
        chat.findViewById(R.id.ll_top_card).performClick();
        waitFor(() -> dialogOf(chat, GroupSignDialog.class) != null);
        return chat;
    }

    /** Signs in through the panel; the signed dialog shows the reward. */
    private Dialog sign(ChatActivity chat) {
        dialogOf(chat, GroupSignDialog.class).findViewById(R.id.tv_sign).performClick();
        waitFor(() -> dialogOf(chat, GroupSignedDialog.class) != null);
        return dialogOf(chat, GroupSignedDialog.class);
    }

    @Test
    public void signingShowsTheSignedDialogAndTwiceADayIsRefused() {
        State.User me = signIn("13900001401", true);
        State.User rich = server.state.addUser("13900001402");
        rich.coin = 900;
        me.coin = 100;
        State.Group g = server.state.addGroup("签到群", rich.id);
        g.members.add(me.id);
        SPUtils.putBoolean(BaseApps.getInstance(), "IS_SHOW_SHOP_AD", true);

        ChatActivity chat = signPanel(g);
        Dialog panel = dialogOf(chat, GroupSignDialog.class);
        assertEquals("群签到", text(panel, R.id.tv_sign));
        RecyclerView rank = panel.findViewById(R.id.rv);
        assertEquals(2, rank.getAdapter().getItemCount());
        RecyclerView calendar = panel.findViewById(R.id.rv_calender);
        assertTrue(calendar.getAdapter().getItemCount() >= LocalDate.now().lengthOfMonth());

        Dialog signed = sign(chat);
        assertEquals("已连续签到1天", text(signed, R.id.tv_days));
        assertEquals(View.VISIBLE, signed.findViewById(R.id.tv_chat_video).getVisibility());
        assertTrue(text(signed, R.id.tv_chat_video).startsWith("观看视频得10"));
        // the goods link opens in the web page
        assertEquals(View.VISIBLE, signed.findViewById(R.id.rl_goods).getVisibility());
        signed.findViewById(R.id.rl_goods).performClick();
        assertEquals(PayH5Activity.class.getName(), shadowOf(chat).getNextStartedActivity().getComponent().getClassName());

        // the server refuses a second sign-in the same day
        assertEquals("今天已经签过到了", errorOf(l -> GroupHttp.getInstance().doSigned(chat, String.valueOf(g.id), l)));
        // and the panel shows the day signed
        signed.findViewById(R.id.ll_close).performClick();
        ChatActivity again = signPanel(g);
        assertEquals("已签到", text(dialogOf(again, GroupSignDialog.class), R.id.tv_sign));
    }

    @Test
    public void theSignRewardCreditsOnce() {
        State.User me = signIn("13900001411", true);
        State.User owner = server.state.addUser("13900001412");
        State.Group g = server.state.addGroup("奖励群", owner.id);
        g.members.add(me.id);
        int before = me.coin;
        ChatActivity chat = signPanel(g);
        Dialog signed = sign(chat);

        signed.findViewById(R.id.tv_chat_video).performClick();
        // the reward video plays for a while on the looper's clock
        waitFor(() -> {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
            return "已领取".equals(text(signed, R.id.tv_chat_video));
        });
        assertEquals(before + 10, me.coin);
        signed.findViewById(R.id.tv_chat_video).performClick();
        assertEquals("已领取", text(signed, R.id.tv_chat_video));

        assertEquals("今日签到奖励已领取", errorOf(l -> VideoHttp.getInstance().doAds(chat, "group_sign", l)));
        assertEquals(before + 10, me.coin);
    }
}
