package com.br.rj.h5;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.br.rj.R;
import com.br.rj.module.h5.PayH5Activity;
import com.br.rj.module.h5.entity.H5Bean;
import com.github.lzyzsd.jsbridge.BridgeWebView;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

/**
 * The H5 screen with the test acting as its page (no JavaScript runs under Robolectric): the
 * page's calls go through the bridge's entry for page messages, and every message the screen sends
 * to the page is kept.
 */
public class H5Page {
    public final ActivityController<PayH5Activity> controller;
    public final PayH5Activity activity;
    public final List<JSONObject> toPage = new ArrayList<>();
    private int callbackIds;

    private H5Page(ActivityController<PayH5Activity> controller) {
        this.controller = controller;
        this.activity = controller.get();
        web().setOnMessageToPageListener(m -> toPage.add(JSON.parseObject(m)));
    }

    /** Opens the screen as the app does (an H5Bean in "extraJumpH5") and waits for the shield check. */
    public static H5Page open(String url, String title, Consumer<BooleanSupplier> waitFor) {
        Intent intent = new Intent().putExtra("extraJumpH5", JSON.toJSONString(new H5Bean(url, title)));
        return open(intent, waitFor);
    }

    /** Opens the screen from an intent the app started. */
    public static H5Page open(Intent intent, Consumer<BooleanSupplier> waitFor) {
        H5Page page = new H5Page(Robolectric.buildActivity(PayH5Activity.class, intent).setup());
        waitFor.accept(() -> shadowOf(page.web()).getLastLoadedUrl() != null
                || page.activity.findViewById(R.id.ll_error).getVisibility() == View.VISIBLE);
        return page;
    }

    public BridgeWebView web() {
        return activity.findViewById(R.id.mbd);
    }

    /** The page has loaded: the bridge is in and the messages held back go to the page. */
    public H5Page loaded() {
        BridgeWebView web = web();
        shadowOf(web).getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadedUrl());
        return this;
    }

    /** The page calls a handler; returns the handler's answer to the page, or null. */
    public String call(String handler, Object data) {
        String id = "js_cb_" + (++callbackIds);
        JSONObject m = new JSONObject();
        m.put("handlerName", handler);
        m.put("data", data instanceof String ? data : JSON.toJSONString(data));
        m.put("callbackId", id);
        web().handleMessageFromPage(m.toJSONString());
        for (JSONObject sent : toPage) {
            if (id.equals(sent.getString("responseId"))) {
                return sent.getString("responseData");
            }
        }
        return null;
    }

    /** The data of every call the screen made to the page's handler {@code name}. */
    public List<String> sent(String name) {
        List<String> out = new ArrayList<>();
        for (JSONObject m : toPage) {
            if (name.equals(m.getString("handlerName"))) {
                out.add(m.getString("data"));
            }
        }
        return out;
    }
}
