package com.br.rj.h5;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.br.rj.AppTestBase;
import com.br.rj.R;
import com.br.rj.module.h5.PureH5Activity;
import com.br.rj.module.h5.entity.H5Bean;

import org.junit.Test;
import org.robolectric.Robolectric;

public class PureH5ActivityTest extends AppTestBase {

    @Test
    public void plainPageShowsTitleProgressAndGoesBackThroughItsHistory() {
        String url = server.url() + "/pages/about/agreement?type=2";
        Intent intent = new Intent().putExtra("extraJumpH5", JSON.toJSONString(new H5Bean(url, "隐私政策")));
        PureH5Activity a = Robolectric.buildActivity(PureH5Activity.class, intent).setup().get();
        WebView web = a.findViewById(R.id.mbd);
        TextView title = a.findViewById(R.id.base_tv_title);
        ProgressBar pb = a.findViewById(R.id.pb);

        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        assertEquals("隐私政策", title.getText().toString());
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 60);
        assertEquals(View.VISIBLE, pb.getVisibility());
        assertEquals(60, pb.getProgress());
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 100);
        assertEquals(View.INVISIBLE, pb.getVisibility());
        shadowOf(web).getWebChromeClient().onReceivedTitle(web, "about:blank");
        assertEquals("隐私政策", title.getText().toString());
        shadowOf(web).getWebChromeClient().onReceivedTitle(web, "第二章");
        assertEquals("第二章", title.getText().toString());

        // a link was followed: back returns to the page before it, then closes the screen
        shadowOf(web).setCanGoBack(true);
        a.onBackPressed();
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        assertFalse(a.isFinishing());
        shadowOf(web).setCanGoBack(false);
        a.onBackPressed();
        assertTrue(a.isFinishing());
    }
}
