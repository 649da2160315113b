package com.br.rj.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.br.rj.AppTestBase;
import com.br.rj.R;
import com.br.rj.constants.BaseConstants;
import com.br.rj.module.h5.PayH5Activity;
import com.br.rj.module.setting.SettingAboutUsActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class SettingAboutUsActivityTest extends AppTestBase {

    @Test
    public void rowsOpenTheAgreementsOnTheH5DomainAndLogoTapsCheckForAnUpdate() {
        BaseConstants.getDomainSuccess("{\"h5_domain\":\"" + server.url() + "/h5\",\"version\":{\"android_version\":\"0.0.1\","
                + "\"android_url\":\"" + server.url() + "/rj.apk\"}}");
        SettingAboutUsActivity a = Robolectric.buildActivity(SettingAboutUsActivity.class).setup().get();
        RecyclerView rv = a.findViewById(R.id.rv);
        assertEquals(2, rv.getChildCount());
        assertEquals("用户协议", ((TextView) rv.getChildAt(0).findViewById(R.id.tv)).getText().toString());
        assertEquals("隐私政策", ((TextView) rv.getChildAt(1).findViewById(R.id.tv)).getText().toString());

        rv.getChildAt(1).findViewById(R.id.ll).performClick();
        Intent h5 = shadowOf(a).getNextStartedActivity();
        assertEquals(PayH5Activity.class.getName(), h5.getComponent().getClassName());
        JSONObject bean = JSONObject.parseObject(h5.getStringExtra("extraJumpH5"));
        assertEquals(server.url() + "/h5/pages/about/agreement?type=2", bean.getString("url"));

        // quick taps on the logo: the third starts a manual check, which offers even this version
        a.findViewById(R.id.iv_update).performClick();
        a.findViewById(R.id.iv_update).performClick();
        assertTrue(ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
        a.findViewById(R.id.iv_update).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        assertTrue(d.getClass().getName().contains("Update"));
    }
}
