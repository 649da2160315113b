package com.br.rj.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.br.rj.R;
import com.br.rj.constants.BaseConstants;
import com.br.rj.dialog.CustomerDialog;
import com.br.rj.module.addressboxnew.AddressGroupActivity;
import com.br.rj.module.auth.AuthManualActivity;
import com.br.rj.module.chat.ContactActivity;
import com.br.rj.module.h5.PayH5Activity;
import com.br.rj.module.h5.entity.H5Bean;
import com.br.rj.module.mine.ContributionDetailActivity;
import com.br.rj.module.setting.SettingInfoActivity;
import com.br.rj.module.setting.SettingInviteActivity;
import com.br.rj.ui.MainV3Activity;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import stubserver.State;

public class MineTabTest extends MainTestBase {

    private MainV3Activity main;

    /** The mine tab's page on the main screen, once the server's answer is shown. */
    private View openMine() {
        main = openMain();
        main.findViewById(R.id.ll_tab_four).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View page = main.getSupportFragmentManager().findFragmentByTag("main_tab_4").getView();
        waitRows(page.findViewById(R.id.rv_first), 0);
        shadowOf(Looper.getMainLooper()).idle();
        return page;
    }

    private static String text(View page, int id) {
        return String.valueOf(((TextView) page.findViewById(id)).getText());
    }

    /** The texts of a list's rows (their name view), in order. */
    private static List<String> names(RecyclerView rv) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            out.add(String.valueOf(((TextView) rv.getChildAt(i).findViewById(R.id.tv)).getText()));
        }
        return out;
    }

    @Test
    public void showsTheUsersValuesFromTheServer() {
        State.User u = signIn("13931000001", true);
        u.name = "小林";
        u.coin = 120;
        State.User f1 = server.state.addUser("13930000091");
        State.User f2 = server.state.addUser("13930000092");
        server.state.befriend(u.id, f1.id);
        server.state.befriend(f2.id, u.id);
        server.state.addGroup("晨练群", f1.id).members.add(u.id);

        View a = openMine();
        RecyclerView menu = a.findViewById(R.id.rv_menu);
        assertEquals("小林", text(a, R.id.tv));
        assertEquals("ID：" + u.inviteCode, text(a, R.id.tv_1));
        assertEquals(List.of("股份", "积分", "好友", "群聊"), names(menu));
        assertNotNull(find(menu.getChildAt(1), "120"));
        assertNotNull(find(menu.getChildAt(2), "2"));
        assertNotNull(find(menu.getChildAt(3), "1"));
        assertEquals(Color.parseColor("#E51C20"), ((TextView) a.findViewById(R.id.tv_auth)).getCurrentTextColor());

        a.findViewById(R.id.tv_2).performClick();
        ClipboardManager cm = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(u.inviteCode, cm.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());

        // coming back to the screen shows the values anew
        u.coin = 150;
        controller().pause().resume();
        waitFor(() -> find(menu.getChildAt(1), "150") != null);
    }

    @Test
    public void theStatsMenuOpensItsFourScreens() {
        State.User u = signIn("13931000002", true);
        View a = openMine();
        RecyclerView menu = a.findViewById(R.id.rv_menu);
        nextStarted();

        tap(menu, "股份");
        Intent cert = nextStarted();
        assertEquals(PayH5Activity.class.getName(), screenOf(cert));
        H5Bean bean = JSON.parseObject(cert.getStringExtra("extraJumpH5"), H5Bean.class);
        assertEquals("证书", bean.getTitle());
        assertEquals(server.url() + "/pages/mine/cert?uid=" + u.id, bean.getUrl());
        tap(menu, "积分");
        assertEquals(ContributionDetailActivity.class.getName(), screenOf(nextStarted()));
        tap(menu, "好友");
        assertEquals(ContactActivity.class.getName(), screenOf(nextStarted()));
        tap(menu, "群聊");
        assertEquals(AddressGroupActivity.class.getName(), screenOf(nextStarted()));
    }

    @Test
    public void theHeaderOpensSettingsForAResultAndTheGreyBadgeOpensVerification() {
        signIn("13931000003", false);
        View a = openMine();
        ShadowActivity shadow = shadowOf(main);
        assertEquals(Color.parseColor("#666666"), ((TextView) a.findViewById(R.id.tv_auth)).getCurrentTextColor());
        for (int id : new int[]{R.id.ll_setting, R.id.iv, R.id.tv}) {
            a.findViewById(id).performClick();
            ShadowActivity.IntentForResult next = shadow.getNextStartedActivityForResult();
            assertEquals(SettingInfoActivity.class.getName(), screenOf(next.intent));
            assertEquals(10003, next.requestCode);
        }
        nextStarted();
        a.findViewById(R.id.ll).performClick();
        assertEquals(AuthManualActivity.class.getName(), screenOf(nextStarted()));
    }

    @Test
    public void aVerifiedUsersBadgeOpensNothing() {
        signIn("13931000004", true);
        View a = openMine();
        nextStarted();
        a.findViewById(R.id.ll).performClick();
        assertNull(nextStarted());
    }

    @Test
    public void theNavGridMenuListAndBannerOpenTheirScreensAndRepeatedTapsAreDropped() throws Exception {
        signIn("13931000005", false);
        View a = openMine();
        RecyclerView list = a.findViewById(R.id.rv_first);
        assertEquals(List.of("个人资料", "实名认证", "邀请好友", "客服", "关于我们"), names(list));
        assertEquals(View.GONE, list.getChildAt(4).findViewById(R.id.line).getVisibility());
        nextStarted();

        tap(list, "实名认证");
        assertEquals(AuthManualActivity.class.getName(), screenOf(nextStarted()));
        // a second tap within the second is dropped
        tap(a.findViewById(R.id.rv), "积分明细");
        assertNull(nextStarted());
        // the window is a second of wall-clock time
        Thread.sleep(1000);
        tap(a.findViewById(R.id.rv), "积分明细");
        assertEquals(ContributionDetailActivity.class.getName(), screenOf(nextStarted()));

        a.findViewById(R.id.banner).performClick();
        assertEquals(SettingInviteActivity.class.getName(), screenOf(nextStarted()));

        tap(list, "客服");
        CustomerDialog customer = showing(CustomerDialog.class);
        assertNotNull(customer);
        customer.findViewById(R.id.ll_close).performClick();
        assertNull(showing(CustomerDialog.class));
    }

    @Test
    public void inCheckModeTheStatsMenuHasOnlyFriendsAndGroupsAndNoInvite() {
        BaseConstants.getDomainSuccess("{\"check_mode\":1}");
        signIn("13931000006", true);
        View a = openMine();
        assertEquals(List.of("好友", "群聊"), names(a.findViewById(R.id.rv_menu)));
        assertEquals(List.of("个人资料", "客服", "关于我们"), names(a.findViewById(R.id.rv_first)));
    }

    @Test
    public void aLapsedLoginShowsTheServersMessage() {
        signIn("13931000007", true);
        server.state.logout(com.br.rj.util.base.SPUtils.get(com.br.rj.app.BaseApps.getInstance(), "TOKEN"));
        main = openMain();
        // the home tab is refused first, with the same message
        waitFor(() -> "登录已失效，请重新登录".equals(ShadowToast.getTextOfLatestToast()));
        int before = ShadowToast.shownToastCount();
        main.findViewById(R.id.ll_tab_four).performClick();
        waitFor(() -> ShadowToast.shownToastCount() > before
                && "登录已失效，请重新登录".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void theNextMainScreensMineTabKeepsNothingOfTheLastOne() {
        signIn("13931000008", true);
        openMine();
        // a logout closes the main screen; the next user's login has lapsed
        controller().pause().stop().destroy();
        signIn("13931000009", true);
        server.state.logout(com.br.rj.util.base.SPUtils.get(com.br.rj.app.BaseApps.getInstance(), "TOKEN"));
        main = openMain();
        main.findViewById(R.id.ll_tab_four).performClick();
        waitFor(() -> "登录已失效，请重新登录".equals(ShadowToast.getTextOfLatestToast())
                && main.getSupportFragmentManager().findFragmentByTag("main_tab_4") != null);
        ShadowToast.reset();
        main.getSupportFragmentManager().findFragmentByTag("main_tab_4").getView().findViewById(R.id.tv_2).performClick();
        assertFalse(ShadowToast.showedToast("复制成功"));
    }
}
