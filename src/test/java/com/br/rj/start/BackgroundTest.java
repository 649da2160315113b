package com.br.rj.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Layout;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.view.MotionEvent;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.br.rj.AppTestBase;
import com.br.rj.R;
import com.br.rj.app.BaseApps;
import com.br.rj.constants.BaseConstants;
import com.br.rj.http.bean.entity.item.ChatDetailItem;
import com.br.rj.module.chatdetail.binder.CDRightTvViewBinder;
import com.br.rj.module.h5.PayH5Activity;
import com.br.rj.module.openinstall.OpenInstallActivity;
import com.br.rj.module.openinstall.SplashActivity;
import com.br.rj.util.base.SPUtils;
import com.br.rj.util.base.badger.BadgerManger;
import com.br.rj.util.notification.NotificationPromptHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

/**
 * The app while it is in the background: message notifications, the launcher badge, the network
 * broadcasts, the foreground flags and the online ticker, and links in message text.
 */
public class BackgroundTest extends AppTestBase {

    private static BaseApps app() {
        return BaseApps.getInstance();
    }

    private static ShadowNotificationManager notifications() {
        return shadowOf((NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE));
    }

    /** The device's launcher: a home screen that takes the badge broadcast. */
    private static void installLauncher() {
        ResolveInfo home = new ResolveInfo();
        home.activityInfo = new ActivityInfo();
        home.activityInfo.packageName = "device.launcher";
        home.activityInfo.name = "device.launcher.Home";
        shadowOf(app().getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME), home);
        ResolveInfo badge = new ResolveInfo();
        badge.activityInfo = new ActivityInfo();
        badge.activityInfo.packageName = "device.launcher";
        badge.activityInfo.name = "device.launcher.BadgeReceiver";
        shadowOf(app().getPackageManager()).addResolveInfoForIntent(new Intent("android.intent.action.BADGE_COUNT_UPDATE"), badge);
    }

    /** The count of the latest badge broadcast, or null when none was sent. */
    private static Integer lastBadge() {
        Integer count = null;
        for (Intent i : shadowOf(app()).getBroadcastIntents()) {
            if ("android.intent.action.BADGE_COUNT_UPDATE".equals(i.getAction())) {
                count = i.getIntExtra("badge_count", -1);
            }
        }
        return count;
    }

    @Test
    public void aMessageNotificationOpensTheAppThroughItsLauncherAndLogoutClearsIt() {
        BaseApps app = app();
        NotificationPromptHelper.showAGroupChatMsgNotivication(app, "晚上好", "张三", "晨练群", "1002");
        Notification group = notifications().getNotification(NotificationPromptHelper.NOTIFICATION_UNIQE_IDENT_ID_RECIEVED$BBS$MESSAGE);
        assertEquals("晨练群", group.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("张三 说:晚上好", group.extras.getString(Notification.EXTRA_TEXT));
        Intent tap = shadowOf(group.contentIntent).getSavedIntent();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(launcher.getComponent(), tap.getComponent());
        assertEquals("1002", tap.getStringExtra("chatSid"));
        Robolectric.buildActivity(OpenInstallActivity.class, tap).setup();
        assertEquals(SplashActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        NotificationPromptHelper.showRecievedFriendMessageNotivication(app, "李四", "在吗", "1001");
        NotificationPromptHelper.showAOfficialChatMsgNotivication(app, "系统维护通知", "官方", "官方消息", "1003");
        Notification friend = notifications().getNotification(NotificationPromptHelper.NOTIFICATION_UNIQE_IDENT_ID_RECIEVED$FRIEND$MESSAGE);
        assertEquals("李四发来一条新消息", friend.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("李四：在吗", friend.tickerText.toString());
        assertEquals(3, notifications().size());

        BaseConstants.logoutClearSp();
        assertEquals(0, notifications().size());
    }

    @Test
    public void theBadgeShowsTheCountAndClearsWhenTheLoggedOutAppGoesToTheBackground() {
        installLauncher();
        BadgerManger.addBadgerNum(app(), 1500, true);
        assertEquals(Integer.valueOf(999), lastBadge());

        // signed in, the badge stays in the background
        signIn("13031600101", true);
        ActivityController<Activity> screen = Robolectric.buildActivity(Activity.class).setup();
        screen.pause().stop();
        assertEquals(Integer.valueOf(999), lastBadge());

        BaseConstants.logoutClearSp();
        screen.restart().resume();
        screen.pause().stop();
        assertEquals(Integer.valueOf(0), lastBadge());
    }

    @Test
    public void onXiaomiTheBadgeTravelsWithANotification() {
        String manufacturer = Build.MANUFACTURER;
        ReflectionHelpers.setStaticField(Build.class, "MANUFACTURER", "Xiaomi");
        try {
            BadgerManger.addBadgerNum(app(), 5);
            List<Notification> shown = notifications().getAllNotifications();
            assertEquals(1, shown.size());
            assertEquals("RJ 您还有5未读消息", shown.get(0).extras.getString(Notification.EXTRA_TITLE));
            assertEquals(OpenInstallActivity.class.getName(), shadowOf(shown.get(0).contentIntent).getSavedIntent().getComponent().getClassName());

            BadgerManger.addBadgerNum(app(), 0);
            shown = notifications().getAllNotifications();
            assertEquals(1, shown.size());
            assertEquals("欢迎使用RJ", shown.get(0).extras.getString(Notification.EXTRA_TITLE));
        } finally {
            ReflectionHelpers.setStaticField(Build.class, "MANUFACTURER", manufacturer);
        }
    }

    private static void network(boolean connected) {
        ConnectivityManager cm = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = ShadowNetworkInfo.newInstance(connected ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, connected ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED);
        shadowOf(cm).setActiveNetworkInfo(info);
        app().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The app's own network broadcasts, in order. */
    private static List<String> netBroadcasts() {
        List<String> sent = new ArrayList<>();
        for (Intent i : shadowOf(app()).getBroadcastIntents()) {
            if (i.getAction() != null && i.getAction().contains("network.")) {
                sent.add(i.getAction());
            }
        }
        return sent;
    }

    private static String lastNetBroadcast() {
        List<String> sent = netBroadcasts();
        return sent.isEmpty() ? null : sent.get(sent.size() - 1);
    }

    @Test
    public void losingAndRegainingTheNetworkSendsTheAppsBroadcasts() {
        network(true);
        network(false);
        assertEquals("com.br.rjcom.network.disconnect", lastNetBroadcast());
        int sent = netBroadcasts().size();
        // no change, no broadcast
        network(false);
        assertEquals(sent, netBroadcasts().size());
        network(true);
        assertEquals("com.br.rj.network.connect", lastNetBroadcast());
    }

    @Test
    public void theFlagsFollowTheLifecycleAndTheOnlineTickerStopsInTheBackground() {
        BaseApps app = app();
        ActivityController<Activity> screen = Robolectric.buildActivity(Activity.class).setup();
        assertFalse(SPUtils.getBoolean(app, "IS_BACKGROUND"));
        assertTrue(SPUtils.getBoolean(app, "IS_NEW_COPY_TEXT"));

        app.startActShareOnline(120, 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        int counted = Integer.parseInt(app.getOnlineSecond());
        assertTrue(counted >= 3);

        SPUtils.putBoolean(app, "IS_NEW_COPY_TEXT", false);
        screen.pause().stop();
        assertTrue(SPUtils.getBoolean(app, "IS_BACKGROUND"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        // the tick that finds the app in the background is the last one
        assertTrue(Integer.parseInt(app.getOnlineSecond()) <= counted + 1);
        int stopped = Integer.parseInt(app.getOnlineSecond());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(stopped, Integer.parseInt(app.getOnlineSecond()));

        screen.restart().resume();
        assertFalse(SPUtils.getBoolean(app, "IS_BACKGROUND"));
        assertTrue(SPUtils.getBoolean(app, "IS_NEW_COPY_TEXT"));
    }

    /** Presses the first line of the text where the layout puts a link (or plain text), and lets go. */
    private static void touch(TextView tv, boolean onLink, long holdMillis) throws InterruptedException {
        Layout layout = tv.getLayout();
        Spanned text = (Spanned) tv.getText();
        int x = 0;
        while (x < 2000) {
            int off = layout.getOffsetForHorizontal(0, x);
            if ((text.getSpans(off, off, URLSpan.class).length > 0) == onLink) {
                break;
            }
            x++;
        }
        float px = x + tv.getTotalPaddingLeft();
        float py = (layout.getLineTop(0) + layout.getLineBottom(0)) / 2f + tv.getTotalPaddingTop();
        long t = SystemClock.uptimeMillis();
        tv.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, px, py, 0));
        Thread.sleep(holdMillis);
        tv.onTouchEvent(MotionEvent.obtain(t, t + holdMillis, MotionEvent.ACTION_UP, px, py, 0));
    }

    @Test
    public void aLinkInAMessageOpensInTheAppsWebPage() throws Exception {
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView rv = new RecyclerView(screen);
        rv.setLayoutManager(new LinearLayoutManager(screen));
        MultiTypeAdapter adapter = new MultiTypeAdapter();
        adapter.register(ChatDetailItem.class, new CDRightTvViewBinder(null, null, null, null, null));
        ChatDetailItem item = new ChatDetailItem();
        String url = server.url() + "/pages/news?id=7";
        item.setTxt(url + "谢谢");
        adapter.setItems(Collections.singletonList(item));
        rv.setAdapter(adapter);
        screen.setContentView(rv);
        shadowOf(Looper.getMainLooper()).idle();
        TextView tv = rv.getChildAt(0).findViewById(R.id.tv_content);

        // a tap on the plain text opens nothing
        touch(tv, false, 0);
        assertNull(shadowOf(app()).getNextStartedActivity());

        touch(tv, true, 0);
        Intent opened = shadowOf(app()).getNextStartedActivity();
        assertNotNull(opened);
        assertEquals(PayH5Activity.class.getName(), opened.getComponent().getClassName());
        assertTrue(opened.getStringExtra("extraJumpH5").contains(url));

        // a long press, or a tap in the select mode, opens nothing
        touch(tv, true, 400);
        assertNull(shadowOf(app()).getNextStartedActivity());
        item.setShowChoose(true);
        touch(tv, true, 0);
        assertNull(shadowOf(app()).getNextStartedActivity());
    }
}
