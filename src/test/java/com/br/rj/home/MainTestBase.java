package com.br.rj.home;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.br.rj.AppTestBase;
import com.br.rj.ui.MainV3Activity;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * The main screen opened for a signed-in user. The tab fragments are kept in static fields by the
 * app, so each test closes its main screen again, as a logout does.
 */
abstract class MainTestBase extends AppTestBase {
    private final List<ActivityController<MainV3Activity>> opened = new ArrayList<>();

    MainV3Activity openMain() {
        ActivityController<MainV3Activity> c = Robolectric.buildActivity(MainV3Activity.class).setup();
        opened.add(c);
        return c.get();
    }

    /** The controller of the main screen opened last. */
    ActivityController<MainV3Activity> controller() {
        return opened.get(opened.size() - 1);
    }

    @After
    public void closeMain() {
        for (ActivityController<MainV3Activity> c : opened) {
            if (!c.get().isDestroyed()) {
                c.pause().stop().destroy();
            }
        }
    }

    /** The list's row count once it holds more than min rows. */
    static int waitRows(RecyclerView rv, int min) {
        waitFor(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() > min);
        return rv.getAdapter().getItemCount();
    }

    /** Taps the text as a user does: the nearest clickable view that holds it. */
    static void tap(View root, String text) {
        View v = find(root, text);
        assertNotNull("no \"" + text + "\" shown", v);
        while (!v.isClickable() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        v.performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** The last dialog shown of this class that is still showing, or null. */
    static <T extends Dialog> T showing(Class<T> cls) {
        T found = null;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (cls == d.getClass() && d.isShowing()) {
                found = cls.cast(d);
            }
        }
        return found;
    }

    /** The next screen the app started, or null. */
    static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    static String screenOf(Intent intent) {
        return intent == null ? null : intent.getComponent().getClassName();
    }
}
