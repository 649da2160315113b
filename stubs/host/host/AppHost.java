// Stand-in for the Android device that hosts the app: it starts the backend stand-in, then the app
// under Robolectric from the manifest's launcher activity, runs the main looper, and for each
// screen the app reaches prints the activity and the texts shown and saves a PNG of the screen
// under target/screens/. The property rj.taps lists texts to tap, comma-separated, in order, as a
// user would (for example the privacy dialog's "同意"); each is tapped once a view showing it is on
// screen. An entry "hint=value" types value into the field showing that hint, where {sms} stands
// for the last SMS code the stand-in printed on its console; "#name" taps the view with that id
// (a box without text); "@restart", 3 seconds after the last entry, closes the app and starts it
// again from the launcher.
// rj.seconds is how long the main looper runs (30 by default).
package host;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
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

    @RunWith(RobolectricTestRunner.class)
    @LooperMode(LooperMode.Mode.PAUSED)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public static class Device {
        private final Set<String> shown = new LinkedHashSet<>();
        private final List<String> taps = new ArrayList<>();
        private int screenNo;
        /** Ticks since the last entry of rj.taps was carried out. */
        private int quiet;
        /** When the last entry was done: a user's next tap comes a second later at the soonest. */
        private long lastTapAt;
        private static final Pattern SMS = Pattern.compile("SMS to \\d+: \\D*(\\d+)");
        /** The last SMS code the stand-in printed on its console, read as the phone's owner would. */
        private volatile String lastSms = "";
        private Toast lastToast;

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
            Application app = RuntimeEnvironment.getApplication();
            Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            if (launch == null) {
                System.out.println("no launcher activity in the manifest; the application started: " + app.getClass().getName());
                return;
            }
            List<ActivityController<? extends Activity>> started = new ArrayList<>();
            started.add(start(launch));
            for (int tick = 0; tick < seconds * 10; tick++) {
                quiet++;
                if (!taps.isEmpty() && "@restart".equals(taps.get(0)) && quiet >= 30) {
                    taps.remove(0);
                    quiet = 0;
                    System.out.println("-- restart");
                    for (ActivityController<? extends Activity> c : started) {
                        if (!c.get().isDestroyed()) {
                            c.pause().stop().destroy();
                        }
                    }
                    started.clear();
                    shown.clear();
                    started.add(start(launch));
                }
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                Thread.sleep(20);
                Intent next;
                while ((next = shadowOf(app).getNextStartedActivity()) != null) {
                    if (next.getComponent() != null) {
                        started.add(start(next));
                    }
                }
                Activity top = null;
                for (ActivityController<? extends Activity> c : started) {
                    if (!c.get().isFinishing() && !c.get().isDestroyed()) {
                        top = c.get();
                    }
                }
                if (top == null) {
                    System.out.println("the app has closed");
                    return;
                }
                report(top);
                tapNext(top);
            }
        }

        private ActivityController<? extends Activity> start(Intent intent) throws Exception {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            ActivityController<? extends Activity> c = Robolectric.buildActivity(cls, intent);
            c.setup();
            return c;
        }

        /** Prints a screen once each time what it shows changes, and saves it as a PNG. */
        private void report(Activity activity) throws Exception {
            Toast toast = ShadowToast.getLatestToast();
            if (toast != null && toast != lastToast) {
                lastToast = toast;
                System.out.println("-- toast \"" + ShadowToast.getTextOfLatestToast() + "\"");
            }
            View root = activity.getWindow().getDecorView();
            Dialog dialog = ShadowDialog.getLatestDialog();
            List<String> texts = new ArrayList<>();
            collect(root, texts);
            View dialogRoot = null;
            if (dialog != null && dialog.isShowing() && dialog.getWindow() != null) {
                dialogRoot = dialog.getWindow().getDecorView();
                texts.add("| dialog:");
                collect(dialogRoot, texts);
            }
            String key = activity.getClass().getName() + texts;
            if (!shown.add(key)) {
                return;
            }
            screenNo++;
            System.out.println("== screen " + screenNo + ": " + activity.getClass().getName());
            System.out.println("   " + String.join(" / ", texts));
            File dir = new File("target/screens");
            dir.mkdirs();
            File png = new File(dir, String.format("%02d-%s.png", screenNo, activity.getClass().getSimpleName()));
            save(root, dialogRoot, png);
        }

        private void tapNext(Activity activity) {
            if (taps.isEmpty() || System.currentTimeMillis() - lastTapAt < 1000) {
                return;
            }
            String text = taps.get(0);
            int eq = text.indexOf('=');
            if (eq > 0) {
                // a field in a shown dialog first (the name dialog), else on the screen
                Dialog shown = ShadowDialog.getLatestDialog();
                EditText field = shown != null && shown.isShowing() && shown.getWindow() != null
                        ? findHint(shown.getWindow().getDecorView(), text.substring(0, eq)) : null;
                if (field == null) {
                    field = findHint(activity.getWindow().getDecorView(), text.substring(0, eq));
                }
                // {sms} waits for a code that has not been typed yet.
                if (field != null && !(text.contains("{sms}") && lastSms.isEmpty())) {
                    String value = text.substring(eq + 1).replace("{sms}", lastSms);
                    if (text.contains("{sms}")) {
                        lastSms = "";
                    }
                    taps.remove(0);
                    quiet = 0;
                    lastTapAt = System.currentTimeMillis();
                    System.out.println("-- type \"" + value + "\" into \"" + text.substring(0, eq) + "\"");
                    field.setText(value);
                }
                return;
            }
            if (text.startsWith("#")) {
                int id = activity.getResources().getIdentifier(text.substring(1), "id", activity.getPackageName());
                View box = id == 0 ? null : activity.findViewById(id);
                if (box != null && box.isShown()) {
                    taps.remove(0);
                    quiet = 0;
                    lastTapAt = System.currentTimeMillis();
                    System.out.println("-- tap " + text);
                    box.performClick();
                }
                return;
            }
            Dialog dialog = ShadowDialog.getLatestDialog();
            View target = null;
            if (dialog != null && dialog.isShowing() && dialog.getWindow() != null) {
                target = find(dialog.getWindow().getDecorView(), text);
            }
            if (target == null) {
                target = find(activity.getWindow().getDecorView(), text);
            }
            if (target != null) {
                taps.remove(0);
                quiet = 0;
                lastTapAt = System.currentTimeMillis();
                System.out.println("-- tap \"" + text + "\"");
                View v = target;
                while (v != null && !v.isClickable() && v.getParent() instanceof View) {
                    v = (View) v.getParent();
                }
                (v != null && v.isClickable() ? v : target).performClick();
            }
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

        private static void save(View root, View dialogRoot, File file) throws Exception {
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
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
    }
}
