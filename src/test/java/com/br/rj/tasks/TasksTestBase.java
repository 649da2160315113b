package com.br.rj.tasks;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.br.rj.AppTestBase;
import com.br.rj.R;
import com.br.rj.constants.BaseConstants;
import com.br.rj.ui.MainV3Activity;

import com.baidu.mobads.sdk.api.BDAdConfig;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.kwad.sdk.api.KsAdSDK;
import com.qq.e.comm.managers.GDTAdSdk;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/**
 * The main screen of a signed-in user, its tasks tab, and taps made the way a user makes them: the
 * app drops a second ad request within 1 s and a second claim within 2 s, so ad taps are spaced.
 */
public abstract class TasksTestBase extends AppTestBase {
    private static long lastTap;
    private ActivityController<MainV3Activity> controller;
    protected MainV3Activity main;

    /** The ad settings of the domain config, stored through the app's own domain handling. */
    protected static void adConfig(String adJson) {
        BaseConstants.getDomainSuccess("{\"ad\":" + adJson + "}");
    }

    protected MainV3Activity openMain() {
        controller = Robolectric.buildActivity(MainV3Activity.class).setup();
        main = controller.get();
        return main;
    }

    /** Opens the tasks tab from the tab bar and waits for the task list. */
    protected View openTasks() {
        if (main == null) {
            openMain();
        }
        main.findViewById(R.id.ll_tab_second).performClick();
        waitFor(() -> tasks() != null && text(tasks(), R.id.tv).length() > 0);
        return tasks();
    }

    protected View tasks() {
        Fragment f = main.getSupportFragmentManager().findFragmentByTag("main_tab_2");
        return f == null ? null : f.getView();
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The row of the task list (either list) whose title is this. */
    protected View row(String title) {
        View found = findRow(tasks().findViewById(R.id.rv_first), title);
        return found != null ? found : findRow(tasks().findViewById(R.id.rv_second), title);
    }

    private static View findRow(View list, String title) {
        ViewGroup g = (ViewGroup) list;
        for (int i = 0; i < g.getChildCount(); i++) {
            View item = g.getChildAt(i);
            if (title.equals(text(item, R.id.tv))) {
                return item;
            }
        }
        return null;
    }

    protected static void tap(View v) {
        v.performClick();
    }

    /** A tap that asks for an ad (the app drops one that follows another too closely). */
    protected static void tapAd(View v) {
        long wait = lastTap + 2100 - System.currentTimeMillis();
        if (wait > 0) {
            try {
                Thread.sleep(wait);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        lastTap = System.currentTimeMillis();
        v.performClick();
    }

    /**
     * A reward video covers the screen until it closes: the screen under it pauses and resumes
     * (the stand-in ads play in place, so the test does what the video's own screen does).
     */
    protected void videoClosed() {
        controller.pause().resume();
    }

    /** The user leaves the app (home key), and comes back to it. */
    protected void toBackground() {
        controller.pause().stop();
    }

    protected void toForeground() {
        controller.restart().resume();
    }

    /** Lets the main looper's clock run on, as time passes on the device. */
    protected static void pass(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /**
     * Lets the clock run on a second at a time, with the network's answers taken in between,
     * until the condition holds (at most the given seconds).
     */
    protected static void passUntil(int maxSeconds, java.util.function.BooleanSupplier condition) {
        for (int i = 0; i < maxSeconds && !condition.getAsBoolean(); i++) {
            pass(1);
            try {
                Thread.sleep(15);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
        waitFor(condition);
    }

    /** Idles the main looper for a while of real time, for answers that must not come. */
    protected static void settle() {
        long end = System.currentTimeMillis() + 1500;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    @After
    public void closeMain() {
        TTAdSdk.failNextLoad = false;
        GDTAdSdk.failNextLoad = false;
        KsAdSDK.failNextLoad = false;
        BDAdConfig.failNextLoad = false;
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }
}
