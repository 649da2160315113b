// Stand-in for the Android device that hosts the app, and for its owner's fingers: it starts the
// backend stand-in, then the app under Robolectric from the manifest's launcher activity, runs the
// main looper, and for each screen the app reaches prints the activity and the texts shown (and
// those of a shown dialog or popup) and saves a PNG of the screen under target/screens/. Like a
// phone, it pauses and stops a screen when another opens over it, restarts and resumes it when
// the one above finishes (handing back that one's result), gives the app mounted shared storage
// under target/sdcard, and prints each notification the app posts and each outside screen it asks
// the phone to open. The property rj.taps lists what the user does, comma-separated, in order:
// a text taps (a finger's touch, down and up) the view showing it in the top window, once it is on
// screen; "hint=value" (or "#name=value") types value into the field showing that hint (with that
// id), {sms} standing for the last SMS code the stand-in printed on its console; "#name" taps the view with that id; "@long:text"
// (or "@long:#name") presses it long; "@up" swipes up on the list on screen, "@down" pulls it
// down; "@back" and "@home" press those keys, "@front" brings the app back from the background;
// "@allow" and "@deny" answer the app's permission prompt or the all-files-access settings screen;
// "@restart", 3 seconds after the last entry, closes the app and starts it again from the launcher.
// rj.seconds is how long the main looper runs (30 by default).
package host;

import android.Manifest;
import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewAnimator;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.LooperMode;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowViewAnimator;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.robolectric.Shadows.shadowOf;

import stubserver.StubServer;

public class AppHost {
    public static void main(String[] args) throws Exception {
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        StubServer server = StubServer.start(Integer.getInteger("rj.port", 0));
        System.setProperty("rj.server", server.url());
        System.out.println("backend stand-in on " + server.url());
        Result result = JUnitCore.runClasses(Device.class);
        for (Failure f : result.getFailures()) {
            System.out.println(f.getTrace());
        }
        server.stop();
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /** A phone's view flipper with nothing to flip stays on nothing. */
    @Implements(ViewAnimator.class)
    public static class EmptyFlipper extends ShadowViewAnimator {
        @RealObject
        private ViewAnimator flipper;

        @Implementation
        @Override
        protected void showNext() {
            if (flipper.getChildCount() > 0) {
                super.showNext();
            }
        }
    }

    /** An activity the app has started, in the phone's back stack. */
    private static final class Screen {
        final ActivityController<? extends Activity> c;
        /** The screen that started this one for a result, which gets it back when this one finishes. */
        final Screen caller;
        final Intent intent;
        boolean resumed = true;
        boolean stopped;

        Screen(ActivityController<? extends Activity> c, Screen caller, Intent intent) {
            this.c = c;
            this.caller = caller;
            this.intent = intent;
        }

        Activity activity() {
            return c.get();
        }

        void pause() {
            if (resumed) {
                c.pause();
                resumed = false;
            }
        }

        void stop() {
            pause();
            if (!stopped) {
                c.stop();
                stopped = true;
            }
        }

        void show() {
            show(null);
        }

        /** Starts the screen again, hands it a result as it comes back (as a phone does), and resumes it. */
        void show(Runnable result) {
            if (stopped) {
                c.restart();
                stopped = false;
            }
            if (result != null) {
                result.run();
            }
            if (!resumed) {
                c.resume();
                resumed = true;
            }
        }
    }

    @RunWith(RobolectricTestRunner.class)
    @LooperMode(LooperMode.Mode.PAUSED)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(shadows = EmptyFlipper.class, qualifiers = "w360dp-h780dp")
    public static class Device {
        /** What the screen last printed showed. */
        private String shown = "";
        private final Set<String> notified = new LinkedHashSet<>();
        private final List<String> taps = new ArrayList<>();
        private final List<Screen> screens = new ArrayList<>();
        private int screenNo;
        /** Ticks since the last entry of rj.taps was carried out. */
        private int quiet;
        /** When the last entry was done: a user's next tap comes a second later at the soonest. */
        private long lastTapAt;
        private static final Pattern SMS = Pattern.compile("SMS to \\d+: \\D*(\\d+)");
        /** The last SMS code the stand-in printed on its console, read as the phone's owner would. */
        private volatile String lastSms = "";
        private Toast lastToast;
        private Application app;
        /** The home key sent the app to the background. */
        private boolean background;
        /** The screen that asks the user (a permission prompt or the settings screen), or null. */
        private Screen asking;
        /** The runtime permission request that the phone's prompt answers, or null. */
        private Intent request;
        private Intent settings;
        /** A runtime permission request the app has just made, for the prompt to take. */
        private Intent newRequest;

        @Test
        public void run() throws Exception {
            String tapArg = System.getProperty("rj.taps", "");
            if (!tapArg.isEmpty()) {
                taps.addAll(Arrays.asList(tapArg.split(",")));
            }
            int seconds = Integer.getInteger("rj.seconds", 30);
            PrintStream console = System.out;
            System.setOut(new PrintStream(new OutputStream() {
                private final StringBuilder line = new StringBuilder();

                @Override
                public synchronized void write(int b) {
                    console.write(b);
                    if (b == '\n') {
                        Matcher m = SMS.matcher(line);
                        if (m.find()) {
                            lastSms = m.group(1);
                        }
                        line.setLength(0);
                    } else {
                        line.append((char) b);
                    }
                }
            }, true));
            // frames come as the clock passes them, so an animation on screen (a marquee) does not
            // run the clock ahead of the phone's
            ShadowChoreographer.setPaused(true);
            app = RuntimeEnvironment.getApplication();
            File sdcard = new File("target/sdcard").getAbsoluteFile();
            sdcard.mkdirs();
            ShadowEnvironment.setExternalStorageDirectory(sdcard.toPath());
            ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
            ShadowEnvironment.addExternalDir("sdcard");
            // a new install may not manage all files until the user allows it in the settings
            shadowOf(app.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE,
                    app.getApplicationInfo().uid, app.getPackageName(), AppOpsManager.MODE_DEFAULT);
            Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            if (launch == null) {
                System.out.println("no launcher activity in the manifest; the application started: " + app.getClass().getName());
                return;
            }
            screens.add(start(launch, null));
            for (int tick = 0; tick < seconds * 10; tick++) {
                quiet++;
                if (!taps.isEmpty() && "@restart".equals(taps.get(0)) && quiet >= 30) {
                    taps.remove(0);
                    quiet = 0;
                    System.out.println("-- restart");
                    for (Screen s : screens) {
                        if (!s.activity().isDestroyed()) {
                            s.stop();
                            s.c.destroy();
                        }
                    }
                    screens.clear();
                    background = false;
                    asking = null;
                    screens.add(start(launch, null));
                }
                // the main looper keeps pace with the clock, as another client's messages do
                long tickStart = System.currentTimeMillis();
                idle(100);
                Thread.sleep(Math.max(20, 100 - (System.currentTimeMillis() - tickStart)));
                takeStarts();
                takeFinishes();
                Screen top = top();
                if (top == null) {
                    System.out.println("the app has closed");
                    return;
                }
                takeRequest(top);
                notifications();
                if (!background && !report(top.activity())) {
                    // the user taps what the screen shows once it is laid out
                    continue;
                }
                tapNext(top.activity());
            }
        }

        private static void idle(long ms) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
        }

        /** The app's activity class that the intent names, or null for a screen outside the app. */
        @SuppressWarnings("unchecked")
        private static Class<? extends Activity> activityClass(Intent intent) {
            try {
                return intent.getComponent() == null ? null
                        : (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            } catch (ClassNotFoundException e) {
                return null;
            }
        }

        private static Screen start(Intent intent, Screen caller) {
            ActivityController<? extends Activity> c = Robolectric.buildActivity(activityClass(intent), intent);
            c.setup();
            return new Screen(c, caller, intent);
        }

        /** The top screen of the back stack that is not finishing. */
        private Screen top() {
            for (int i = screens.size() - 1; i >= 0; i--) {
                Activity a = screens.get(i).activity();
                if (!a.isFinishing() && !a.isDestroyed()) {
                    return screens.get(i);
                }
            }
            return null;
        }

        /**
         * Opens the screens the app has started over the top one, which pauses, then stops; and
         * those that a new screen starts as it opens.
         */
        private void takeStarts() {
            List<ShadowActivity.IntentForResult> started = new ArrayList<>();
            ShadowActivity.IntentForResult next;
            while ((next = shadowOf(app).getNextStartedActivityForResult()) != null) {
                started.add(next);
            }
            if (started.isEmpty()) {
                return;
            }
            shadowOf(app).clearNextStartedActivities();
            Collections.reverse(started);
            for (ShadowActivity.IntentForResult r : started) {
                Screen under = top();
                Screen caller = r.requestCode >= 0 ? under : null;
                Intent intent = r.intent;
                if (Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION.equals(intent.getAction()) && under != null) {
                    System.out.println("-- the phone's settings: allow " + intent.getData() + " to manage all files? (@allow or @deny)");
                    under.stop();
                    asking = under;
                    settings = intent;
                    request = null;
                    continue;
                }
                if (PackageManager.ACTION_REQUEST_PERMISSIONS.equals(intent.getAction())) {
                    newRequest = intent; // the runtime prompt, shown once the screens are in place
                    continue;
                }
                if (activityClass(intent) == null) {
                    System.out.println("-- the phone opens " + intent);
                    continue;
                }
                if (under != null) {
                    under.pause();
                }
                screens.add(start(intent, caller));
                if (under != null) {
                    under.stop();
                }
            }
            takeStarts();
        }

        /** Closes finished screens, handing back their results, and shows again the one beneath. */
        private void takeFinishes() {
            for (Screen s : new ArrayList<>(screens)) {
                Activity a = s.activity();
                if (a.isDestroyed()) {
                    screens.remove(s);
                } else if (a.isFinishing()) {
                    s.pause();
                    Screen top = top();
                    Runnable result = s.caller == null || s.caller.activity().isDestroyed() ? null
                            : () -> shadowOf(s.caller.activity()).receiveResult(s.intent,
                                    shadowOf(a).getResultCode(), shadowOf(a).getResultIntent());
                    if (top != null && !background && top != asking) {
                        top.show(result);
                    } else if (result != null) {
                        result.run();
                    }
                    s.stop();
                    s.c.destroy();
                    screens.remove(s);
                }
            }
        }

        /** A new runtime permission request shows the phone's prompt, or is answered at once if all is granted. */
        private void takeRequest(Screen top) {
            Intent r = newRequest;
            if (r == null) {
                return;
            }
            newRequest = null;
            String[] names = r.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
            boolean granted = true;
            for (String p : names) {
                granted &= app.checkSelfPermission(p) == PackageManager.PERMISSION_GRANTED;
            }
            asking = top;
            request = r;
            settings = null;
            if (granted) {
                answer(true);
                return;
            }
            System.out.println("-- the phone asks: allow " + String.join(", ", names) + "? (@allow or @deny)");
            top.pause();
        }

        private void answer(boolean allow) {
            Screen s = asking;
            asking = null;
            Runnable result;
            if (request != null) {
                Intent r = request;
                String[] names = r.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
                int[] results = new int[names.length];
                if (allow) {
                    shadowOf(app).grantPermissions(names);
                }
                Arrays.fill(results, allow ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
                // the answer comes back as the prompt's result, which also ends the activity's pending request
                Intent answer = new Intent().putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, names)
                        .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, results);
                result = () -> shadowOf(s.activity()).receiveResult(r, Activity.RESULT_OK, answer);
            } else {
                if (allow) {
                    shadowOf(app).grantPermissions(Manifest.permission.MANAGE_EXTERNAL_STORAGE);
                }
                // the user leaves the settings screen by back, which gives no result
                Intent intent = settings;
                result = () -> shadowOf(s.activity()).receiveResult(intent, Activity.RESULT_CANCELED, null);
            }
            if (background) {
                result.run();
            } else {
                s.show(result);
            }
        }

        /** Prints each notification the app posts, as the phone's status bar shows it. */
        private void notifications() {
            NotificationManager nm = app.getSystemService(NotificationManager.class);
            for (Notification n : shadowOf(nm).getAllNotifications()) {
                String text = n.extras.getCharSequence(Notification.EXTRA_TITLE) + " / " + n.extras.getCharSequence(Notification.EXTRA_TEXT);
                if (notified.add(text)) {
                    System.out.println("-- notification \"" + text + "\"");
                }
            }
        }

        private static Activity activityOf(Context context) {
            while (context instanceof ContextWrapper && !(context instanceof Activity)) {
                context = ((ContextWrapper) context).getBaseContext();
            }
            return context instanceof Activity ? (Activity) context : null;
        }

        /** The shown dialog over the activity, the latest first, or null. */
        private static Dialog dialogOver(Activity activity) {
            List<Dialog> dialogs = ShadowDialog.getShownDialogs();
            for (int i = dialogs.size() - 1; i >= 0; i--) {
                Dialog d = dialogs.get(i);
                Activity owner = activityOf(d.getContext());
                if (d.isShowing() && d.getWindow() != null && (owner == null || owner == activity)) {
                    return d;
                }
            }
            return null;
        }

        /** The shown popup window over the activity, or null. */
        private PopupWindow popupOver(Activity activity) {
            PopupWindow p = shadowOf(app).getLatestPopupWindow();
            if (p == null || !p.isShowing() || p.getContentView() == null) {
                return null;
            }
            Activity owner = activityOf(p.getContentView().getContext());
            return owner == null || owner == activity ? p : null;
        }

        /** The window that takes the user's touches and keys: a popup, else a dialog, else the screen. */
        private View topWindow(Activity activity) {
            PopupWindow popup = popupOver(activity);
            if (popup != null) {
                return popup.getContentView().getRootView();
            }
            Dialog dialog = dialogOver(activity);
            return dialog != null ? dialog.getWindow().getDecorView() : activity.getWindow().getDecorView();
        }

        /**
         * Prints the screen each time what it shows changes, and saves it as a PNG; false while it
         * is not laid out yet.
         */
        private boolean report(Activity activity) throws Exception {
            Toast toast = ShadowToast.getLatestToast();
            if (toast != null && toast != lastToast) {
                lastToast = toast;
                System.out.println("-- toast \"" + ShadowToast.getTextOfLatestToast() + "\"");
            }
            View root = activity.getWindow().getDecorView();
            Dialog dialog = dialogOver(activity);
            PopupWindow popup = popupOver(activity);
            View dialogRoot = dialog != null ? dialog.getWindow().getDecorView() : null;
            View popupRoot = popup != null ? popup.getContentView().getRootView() : null;
            if (root.isLayoutRequested() || (dialogRoot != null && dialogRoot.isLayoutRequested())
                    || (popupRoot != null && popupRoot.isLayoutRequested())) {
                // reported once a frame has laid it out
                return false;
            }
            List<String> texts = new ArrayList<>();
            collect(root, texts);
            if (dialogRoot != null) {
                texts.add("| dialog:");
                collect(dialogRoot, texts);
            }
            if (popupRoot != null) {
                texts.add("| popup:");
                collect(popupRoot, texts);
            }
            String key = activity + texts.toString();
            if (key.equals(shown)) {
                return true;
            }
            shown = key;
            screenNo++;
            System.out.println("== screen " + screenNo + ": " + activity.getClass().getName());
            System.out.println("   " + String.join(" / ", texts));
            File dir = new File("target/screens");
            dir.mkdirs();
            File png = new File(dir, String.format("%02d-%s.png", screenNo, activity.getClass().getSimpleName()));
            save(root, dialogRoot, popupRoot, png);
            return true;
        }

        private void tapNext(Activity activity) {
            if (taps.isEmpty() || System.currentTimeMillis() - lastTapAt < 1000) {
                return;
            }
            String text = taps.get(0);
            if (asking != null || background) {
                // the prompt, or the phone's home screen, is all the user has in front of them
                boolean allow = "@allow".equals(text);
                if (asking != null && (allow || "@deny".equals(text))) {
                    done(text);
                    answer(allow);
                } else if (asking == null && "@front".equals(text)) {
                    done(text);
                    background = false;
                    top().show();
                }
                return;
            }
            View window = topWindow(activity);
            if ("@back".equals(text) || "@home".equals(text)) {
                done(text);
                if ("@home".equals(text)) {
                    background = true;
                    top().stop();
                    return;
                }
                for (int action : new int[]{KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP}) {
                    long now = SystemClock.uptimeMillis();
                    window.dispatchKeyEvent(new KeyEvent(now, now, action, KeyEvent.KEYCODE_BACK, 0));
                }
                return;
            }
            if ("@up".equals(text) || "@down".equals(text)) {
                View list = findList(window, null);
                if (list != null) {
                    done(text);
                    swipe(list, "@up".equals(text));
                }
                return;
            }
            boolean longPress = text.startsWith("@long:");
            String what = longPress ? text.substring(6) : text;
            int eq = what.indexOf('=');
            if (eq > 0 && !longPress) {
                View byId = what.startsWith("#") ? byId(activity, window, what.substring(1, eq)) : null;
                EditText field = byId instanceof EditText ? (EditText) byId : findHint(window, what.substring(0, eq));
                // {sms} waits for a code that has not been typed yet.
                if (field != null && !(what.contains("{sms}") && lastSms.isEmpty())) {
                    String value = what.substring(eq + 1).replace("{sms}", lastSms);
                    if (what.contains("{sms}")) {
                        lastSms = "";
                    }
                    done("type \"" + value + "\" into \"" + what.substring(0, eq) + "\"");
                    field.setText(value);
                }
                return;
            }
            View target;
            if (what.startsWith("#")) {
                target = byId(activity, window, what.substring(1));
            } else {
                target = find(window, what);
            }
            if (target != null) {
                done(text);
                touch(target, longPress);
            }
        }

        /** The shown view in the window with that id name, or null. */
        private static View byId(Activity activity, View window, String name) {
            int id = activity.getResources().getIdentifier(name, "id", activity.getPackageName());
            View v = id == 0 ? null : window.findViewById(id);
            return v != null && v.isShown() ? v : null;
        }

        private void done(String entry) {
            taps.remove(0);
            quiet = 0;
            lastTapAt = System.currentTimeMillis();
            System.out.println(entry.startsWith("type ") || entry.startsWith("@") ? "-- " + entry : "-- tap \"" + entry + "\"");
        }

        /** A finger on the middle of the view's shown part: down, then up (after a long press's time for a long one). */
        private static void touch(View target, boolean longPress) {
            View root = target.getRootView();
            Rect visible = new Rect();
            if (!target.getGlobalVisibleRect(visible) || visible.height() < target.getHeight()) {
                // the user first scrolls it into view
                target.requestRectangleOnScreen(new Rect(0, 0, target.getWidth(), target.getHeight()), true);
                idle(300);
            }
            target.getGlobalVisibleRect(visible);
            float x = visible.exactCenterX();
            float y = visible.exactCenterY();
            long down = SystemClock.uptimeMillis();
            root.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
            idle(longPress ? 700 : 60);
            root.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        }

        /** A finger's swipe over the middle of the list, up (to see more) or down (to pull it). */
        private static void swipe(View list, boolean up) {
            View root = list.getRootView();
            int[] xy = new int[2];
            list.getLocationInWindow(xy);
            float x = xy[0] + list.getWidth() / 2f;
            float from = xy[1] + list.getHeight() * (up ? 0.8f : 0.2f);
            float to = xy[1] + list.getHeight() * (up ? 0.2f : 0.8f);
            long down = SystemClock.uptimeMillis();
            root.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, from, 0));
            for (int i = 1; i <= 10; i++) {
                idle(20);
                root.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x, from + (to - from) * i / 10, 0));
            }
            idle(20);
            root.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, to, 0));
        }

        /** The largest list shown in the window. */
        private static View findList(View v, View best) {
            if (!v.isShown()) {
                return best;
            }
            if ((v instanceof RecyclerView || v instanceof AbsListView)
                    && (best == null || v.getWidth() * v.getHeight() > best.getWidth() * best.getHeight())) {
                best = v;
            }
            if (v instanceof ViewGroup) {
                ViewGroup g = (ViewGroup) v;
                for (int i = 0; i < g.getChildCount(); i++) {
                    best = findList(g.getChildAt(i), best);
                }
            }
            return best;
        }

        private static View find(View v, String text) {
            if (v.getVisibility() != View.VISIBLE) {
                return null;
            }
            if (v instanceof TextView && text.equals(String.valueOf(((TextView) v).getText()).trim())) {
                return v;
            }
            if (v instanceof ViewGroup) {
                ViewGroup g = (ViewGroup) v;
                for (int i = 0; i < g.getChildCount(); i++) {
                    View f = find(g.getChildAt(i), text);
                    if (f != null) {
                        return f;
                    }
                }
            }
            return null;
        }

        private static EditText findHint(View v, String hint) {
            if (!v.isShown()) {
                return null;
            }
            if (v instanceof EditText && hint.equals(String.valueOf(((EditText) v).getHint()))) {
                return (EditText) v;
            }
            if (v instanceof ViewGroup) {
                ViewGroup g = (ViewGroup) v;
                for (int i = 0; i < g.getChildCount(); i++) {
                    EditText f = findHint(g.getChildAt(i), hint);
                    if (f != null) {
                        return f;
                    }
                }
            }
            return null;
        }

        private static void collect(View v, List<String> out) {
            if (v.getVisibility() != View.VISIBLE) {
                return;
            }
            if (v instanceof TextView) {
                String t = String.valueOf(((TextView) v).getText()).trim();
                if (!t.isEmpty()) {
                    out.add(t.replace('\n', ' '));
                }
            }
            if (v instanceof ViewGroup) {
                ViewGroup g = (ViewGroup) v;
                for (int i = 0; i < g.getChildCount(); i++) {
                    collect(g.getChildAt(i), out);
                }
            }
        }

        private static void save(View root, View dialogRoot, View popupRoot, File file) throws Exception {
            int w = Math.max(root.getWidth(), 1);
            int h = Math.max(root.getHeight(), 1);
            Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            root.draw(canvas);
            if (dialogRoot != null && dialogRoot.getWidth() > 0) {
                canvas.drawARGB(0x66, 0, 0, 0);
                canvas.save();
                canvas.translate((w - dialogRoot.getWidth()) / 2f, (h - dialogRoot.getHeight()) / 2f);
                dialogRoot.draw(canvas);
                canvas.restore();
            }
            if (popupRoot != null && popupRoot.getWidth() > 0) {
                int[] xy = new int[2];
                popupRoot.getLocationOnScreen(xy);
                canvas.save();
                canvas.translate(xy[0], xy[1]);
                popupRoot.draw(canvas);
                canvas.restore();
            }
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
    }
}
