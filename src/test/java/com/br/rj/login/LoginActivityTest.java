package com.br.rj.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.br.rj.AppTestBase;
import com.br.rj.R;
import com.br.rj.app.BaseApps;
import com.br.rj.http.bean.net.LoginHttp;
import com.br.rj.listener.IHttpListener;
import com.br.rj.module.login.LoginActivity;
import com.br.rj.module.openinstall.SplashActivity;
import com.br.rj.ui.MainV3Activity;
import com.br.rj.util.base.SPUtils;
import com.umeng.umlink.MobclickLink;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Collections;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import stubserver.State;

/**
 * LoginActivity's modes against the backend stand-in, typed and tapped as a user would. The SMS
 * code is read off the stand-in's console, where it "sends" it.
 */
public class LoginActivityTest extends AppTestBase {
    private final ByteArrayOutputStream console = new ByteArrayOutputStream();
    private PrintStream out;
    private LoginActivity activity;

    @Before
    public void captureConsole() {
        out = System.out;
        System.setOut(new PrintStream(new OutputStream() {
            @Override
            public synchronized void write(int b) {
                out.write(b);
                console.write(b);
            }
        }, true));
    }

    @After
    public void restoreConsole() {
        System.setOut(out);
        MobclickLink.setInstallParams(null, null);
    }

    private void open() {
        activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private <T extends View> T view(int id) {
        return activity.findViewById(id);
    }

    private void type(int id, String text) {
        ((EditText) view(id)).setText(text);
    }

    private void tap(int id) {
        view(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    private String smsSentTo(String tel) {
        Pattern p = Pattern.compile("SMS to " + tel + ": \\D*(\\d{6})");
        String code = null;
        synchronized (console) {
            Matcher m = p.matcher(new String(console.toByteArray(), StandardCharsets.UTF_8));
            while (m.find()) {
                code = m.group(1);
            }
        }
        return code;
    }

    /** Taps 获取验证码 and waits for the stand-in's answer (its toast). */
    private String getCode(String tel) {
        type(R.id.et_phone, tel);
        tap(R.id.ll_get_code);
        waitFor(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        return smsSentTo(tel);
    }

    private void submitAndWaitFor(String toast) {
        ShadowToast.reset();
        tap(R.id.tv);
        waitFor(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
    }

    private Intent submitAndWaitForMain() {
        tap(R.id.tv);
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        assertEquals(MainV3Activity.class.getName(), next[0].getComponent().getClassName());
        assertTrue(activity.isFinishing());
        return next[0];
    }

    private static String sp(String key) {
        return SPUtils.get(BaseApps.getInstance(), key);
    }

    @Test
    public void codeLoginStoresTheLoginAndOpensMain() {
        State.User u = server.state.addUser("13800000401");
        u.auth = true;
        open();
        assertEquals("登录", text(R.id.tv_title));
        String code = getCode("13800000401");
        assertNotNull(code);
        // The 60 s countdown runs and the button is off until it ends.
        assertEquals("60 秒", text(R.id.tv_get_code_login_again));
        assertFalse(view(R.id.ll_get_code).isEnabled());
        assertEquals(View.GONE, view(R.id.ll_invite).getVisibility());
        type(R.id.et_code, code);
        tap(R.id.cb);
        submitAndWaitForMain();
        assertEquals(u, server.state.userByToken(sp("TOKEN")));
        assertEquals(String.valueOf(u.id), sp("UID"));
        assertEquals(String.valueOf(u.id), sp("ID"));
        assertTrue(SPUtils.getBoolean(BaseApps.getInstance(), "IS_AUTH"));
        assertTrue(sp("USER_INFO").contains("\"tel\":\"13800000401\""));

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals("重新获取", text(R.id.tv_get_code_login_again));
        assertTrue(view(R.id.ll_get_code).isEnabled());
    }

    @Test
    public void nextStartGoesStraightToMain() {
        signIn("13800000402", false);
        SPUtils.putBoolean(BaseApps.getInstance(), "IS_FIRST_LOAD", true);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(splash).getNextStartedActivity()) != null);
        assertEquals(MainV3Activity.class.getName(), next[0].getComponent().getClassName());
    }

    @Test
    public void newNumberRegistersWithTheInviteCodeFromTheInstallLink() {
        State.User inviter = server.state.addUser("13800000403");
        MobclickLink.setInstallParams(Collections.singletonMap("invite_code", inviter.inviteCode),
                Uri.parse("https://link.example/open?channel=1"));
        open();
        assertEquals(inviter.inviteCode, sp("INVITE_CODE"));
        assertEquals(inviter.inviteCode, text(R.id.et_invite));

        String code = getCode("13800000404");
        // is_reg 0: the screen turns to registration.
        assertEquals("注册", text(R.id.tv_title));
        assertEquals(View.VISIBLE, view(R.id.ll_invite).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.tv_new).getVisibility());
        type(R.id.et_code, code);
        type(R.id.et_psw, "abc123");
        tap(R.id.cb);
        // An invite code that names nobody is refused, and nobody is registered.
        type(R.id.et_invite, "NOSUCH");
        submitAndWaitFor("邀请码不存在");
        assertNull(server.state.userByTel("13800000404"));

        type(R.id.et_invite, inviter.inviteCode);
        submitAndWaitForMain();
        State.User u = server.state.userByTel("13800000404");
        assertEquals("abc123", u.password);
        assertEquals(inviter.id, u.parentId);
        // the inviter earned the invitation reward, in the points log
        assertEquals(500, inviter.coin);
        assertEquals("邀请好友注册", server.state.coinLog(inviter.id).get(0).memo);
        assertEquals(u, server.state.userByToken(sp("TOKEN")));
        assertEquals("", sp("INVITE_CODE"));
    }

    @Test
    public void passwordLoginRefusesAWrongPassword() {
        State.User u = server.state.addUser("13800000405");
        u.password = "secret1";
        open();
        tap(R.id.tv_code_psw);
        assertEquals(activity.getString(R.string.login_psw), text(R.id.tv));
        assertEquals(View.GONE, view(R.id.ll_code).getVisibility());
        type(R.id.et_phone, "13800000405");
        type(R.id.et_psw, "secret2");
        tap(R.id.cb);
        submitAndWaitFor("密码错误");
        assertNull(shadowOf(activity).getNextStartedActivity());

        type(R.id.et_psw, "secret1");
        submitAndWaitForMain();
        assertEquals(u, server.state.userByToken(sp("TOKEN")));
    }

    @Test
    public void forgottenPasswordSetsTheNewOneAndReturnsToPasswordLogin() {
        State.User u = server.state.addUser("13800000406");
        u.password = "oldpass";
        open();
        tap(R.id.tv_forget);
        assertEquals("找回密码", text(R.id.tv_title));
        String code = getCode("13800000406");
        // Sending a code keeps the recovery mode.
        assertEquals("找回密码", text(R.id.tv_title));
        type(R.id.et_code, code);
        type(R.id.et_psw, "newpass");
        type(R.id.et_psw_again, "newpass");
        tap(R.id.cb);
        // The show/hide toggles unmask and mask each field again.
        EditText psw = view(R.id.et_psw);
        EditText again = view(R.id.et_psw_again);
        tap(R.id.ll_show);
        tap(R.id.ll_show_again);
        assertTrue(psw.getTransformationMethod() instanceof HideReturnsTransformationMethod);
        assertTrue(again.getTransformationMethod() instanceof HideReturnsTransformationMethod);
        tap(R.id.ll_show);
        assertTrue(psw.getTransformationMethod() instanceof PasswordTransformationMethod);

        tap(R.id.tv);
        waitFor(() -> "newpass".equals(u.password));
        waitFor(() -> "登录".equals(text(R.id.tv_title)));
        assertEquals(activity.getString(R.string.login_psw), text(R.id.tv));
        assertEquals(View.GONE, view(R.id.ll_psw_again).getVisibility());
    }

    @Test
    public void checksRefuseBeforeAnyRequest() {
        open();
        type(R.id.et_phone, "12345");
        tap(R.id.ll_get_code);
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        assertEquals("获取验证码", text(R.id.tv_get_code_login_again));
        assertTrue(view(R.id.ll_get_code).isEnabled());

        String[][] cases = {
                // phone, code, agreement ticked, toast
                {"", "123456", "1", "请输入账号"},
                {"23800000407", "123456", "1", "请输入正确的手机号"},
                {"13800000407", "", "1", "请输入验证码"},
                {"13800000407", "12", "1", "请输入正确的验证码"},
                {"13800000407", "123456", "0", "请先阅读并同意协议"},
        };
        for (String[] c : cases) {
            type(R.id.et_phone, c[0]);
            type(R.id.et_code, c[1]);
            ((android.widget.CheckBox) view(R.id.cb)).setChecked("1".equals(c[2]));
            tap(R.id.tv);
            assertEquals(c[3], ShadowToast.getTextOfLatestToast());
        }
        // Recovery: the two passwords must match.
        tap(R.id.tv_forget);
        type(R.id.et_phone, "13800000407");
        type(R.id.et_code, "123456");
        type(R.id.et_psw, "newpass");
        type(R.id.et_psw_again, "newpas2");
        tap(R.id.tv);
        assertEquals("确认密码不正确", ShadowToast.getTextOfLatestToast());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("确认密码不正确", ShadowToast.getTextOfLatestToast());
        assertNull(smsSentTo("13800000407"));
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertNull(server.state.userByTel("13800000407"));
    }

    @Test
    public void logoutDropsTheToken() {
        signIn("13800000409", false);
        String token = sp("TOKEN");
        boolean[] done = new boolean[1];
        LoginHttp.getInstance().doLogout(BaseApps.getInstance(), new IHttpListener() {
            @Override
            public void onSuccess(String msg) {
                done[0] = true;
            }

            @Override
            public void onError(String msg) {
            }
        });
        waitFor(() -> done[0]);
        assertNull(server.state.userByToken(token));
    }

    @Test
    public void wrongCodeGetsTheServersMessage() {
        server.state.addUser("13800000408");
        open();
        String code = getCode("13800000408");
        type(R.id.et_code, code.equals("000000") ? "000001" : "000000");
        tap(R.id.cb);
        submitAndWaitFor("验证码错误");
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("", sp("TOKEN"));
    }
}
