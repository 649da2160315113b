package com.br.rj.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.br.rj.AppTestBase;
import com.br.rj.R;
import com.br.rj.app.BaseApps;
import com.br.rj.module.auth.AuthManualActivity;
import com.br.rj.util.base.SPUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import stubserver.State;

public class AuthManualActivityTest extends AppTestBase {

    private static AuthManualActivity open() {
        AuthManualActivity a = Robolectric.buildActivity(AuthManualActivity.class).setup().get();
        // the form opens once the last submission has been read: it takes a submission, or it is
        // locked as verified
        waitFor(() -> canSubmit(a) || "已实名".equals(((TextView) a.findViewById(R.id.tv_submit)).getText().toString()));
        shadowOf(Looper.getMainLooper()).idle();
        return a;
    }

    private static boolean canSubmit(AuthManualActivity a) {
        try {
            java.lang.reflect.Field f = AuthManualActivity.class.getDeclaredField("isCanClick");
            f.setAccessible(true);
            return f.getBoolean(a);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static void fill(Activity a, String name, String tel, String no) {
        ((EditText) a.findViewById(R.id.et_name)).setText(name);
        ((EditText) a.findViewById(R.id.et_phone)).setText(tel);
        ((EditText) a.findViewById(R.id.et_no)).setText(no);
    }

    /** The submit button ignores presses closer than 1.5 s apart. */
    private static void submit(Activity a) throws InterruptedException {
        Thread.sleep(1510);
        a.findViewById(R.id.rl_submit).performClick();
    }

    @Test
    public void emptyNameIsRefusedAndAFullFormVerifies() throws Exception {
        State.User u = signIn("13800000831", false);
        AuthManualActivity a = open();
        fill(a, "  ", u.tel, "11010519491231002X");
        submit(a);
        assertEquals("请输入您的姓名", ShadowToast.getTextOfLatestToast());
        fill(a, "张三", u.tel, "");
        submit(a);
        assertEquals("请输入填写您的身份证号", ShadowToast.getTextOfLatestToast());

        fill(a, "张三", u.tel, "11010519491231002X");
        submit(a);
        waitFor(a::isFinishing);
        assertEquals("认证成功", ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertTrue(u.auth);
        assertTrue(SPUtils.getBoolean(BaseApps.getInstance(), "IS_AUTH"));
        assertTrue(SPUtils.getBoolean(BaseApps.getInstance(), "IS_PEOPLE_AUTH"));

        // the history now locks the form as verified
        AuthManualActivity again = open();
        assertEquals("已实名", ((TextView) again.findViewById(R.id.tv_submit)).getText().toString());
        assertEquals("11010519491231002X", ((EditText) again.findViewById(R.id.et_no)).getText().toString());
        assertEquals(View.VISIBLE, again.findViewById(R.id.view).getVisibility());
    }

    @Test
    public void aRefusedSubmissionShowsItsReasonAndCanBeSentAgain() throws Exception {
        State.User u = signIn("13800000832", false);
        SPUtils.putBoolean(BaseApps.getInstance(), "IS_PEOPLE_AUTH", false);
        AuthManualActivity a = open();
        fill(a, "李四", u.tel, "110101199003070018");
        submit(a);
        waitFor(() -> "身份证号码有误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(a.isFinishing());
        assertFalse(u.auth);
        assertFalse(SPUtils.getBoolean(BaseApps.getInstance(), "IS_PEOPLE_AUTH"));

        AuthManualActivity again = open();
        assertEquals(View.VISIBLE, again.findViewById(R.id.rl_msg).getVisibility());
        assertTrue(((TextView) again.findViewById(R.id.tv_msg)).getText().toString().endsWith("审核失败：身份证号码有误"));
        assertEquals("确定认证", ((TextView) again.findViewById(R.id.tv_submit)).getText().toString());
        fill(again, "李四", u.tel, "440301199001011234");
        submit(again);
        waitFor(again::isFinishing);
        assertTrue(u.auth);
    }
}
