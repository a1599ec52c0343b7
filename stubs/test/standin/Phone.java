/*
 * Stand-in for the phone, not a part of the SDK: under Robolectric it launches an activity, taps,
 * types, presses back, lets time pass and reads what the screen shows, as a user's fingers and
 * eyes would. It starts the stand-in services and follows activities that the app starts and
 * finishes. It never makes a result itself. The console and the tests drive the app through it.
 */
package standin;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.Fragment;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.Checkable;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.robolectric.Shadows.shadowOf;

public class Phone {
    public static final String ANDROID_ID = "5a3f0c9e7d21b864";
    private static final List<String> FRAMEWORK_TAGS = java.util.Arrays.asList(
            "OverlayConfig", "LifecycleMonitor", "WindowOnBackDispatcher");

    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
    private final Deque<Intent> requests = new ArrayDeque<>();
    private final List<String> toasts = new ArrayList<>();
    private int toastsSeen, logsSeen;
    private Dialog alertSeen;

    /** Gives the phone an Android id and a mounted SD card, and starts the stand-in services. */
    public Phone() {
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, ANDROID_ID);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ZwService.start(10005);
        AggregatorService.start(10006);
    }

    public <T extends Activity> T launch(Class<T> cls) {
        ActivityController<T> controller = Robolectric.buildActivity(cls).setup();
        stack.push(controller);
        settle();
        return controller.get();
    }

    public Activity activity() {
        return stack.isEmpty() ? null : stack.peek().get();
    }

    public Activity first() {
        return stack.isEmpty() ? null : stack.getLast().get();
    }

    /** Taps the view with this id name, or else the one showing this text, in the top window first. */
    public void tap(String name) {
        View view = find(name);
        if (view == null) {
            throw new IllegalArgumentException("nothing on screen is called " + name);
        }
        if (!view.isClickable() && view.getParent() instanceof android.widget.FrameLayout) {
            ViewGroup over = (ViewGroup) view.getParent(); // a word laid over an image: the touch reaches the image
            for (int i = 0; i < over.getChildCount(); i++) {
                view = over.getChildAt(i).isClickable() ? over.getChildAt(i) : view;
            }
        }
        view.performClick();
        settle();
    }

    public void type(String name, String text) {
        View view = find(name);
        if (!(view instanceof EditText)) {
            throw new IllegalArgumentException("no text field " + name);
        }
        ((EditText) view).setText(text);
        settle();
    }

    /** Presses and releases the back key on the top window. */
    public void back() {
        View root = topRoot();
        root.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        root.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        settle();
    }

    /** The app goes to the background and straight back: the top activity pauses and resumes. */
    public void away() {
        stack.peek().pause().resume();
        settle();
    }

    /** Lets this many seconds pass on the phone's clock and in real time. */
    public void pass(double seconds) {
        long end = System.currentTimeMillis() + (long) (seconds * 1000);
        while (System.currentTimeMillis() < end) {
            step();
        }
        settle();
    }

    /** Runs the main looper until the app has been quiet for a while (bounded). */
    public void settle() {
        long end = System.currentTimeMillis() + 8000;
        int quiet = 0;
        while (quiet < 15 && System.currentTimeMillis() < end) {
            boolean idle = shadowOf(Looper.getMainLooper()).isIdle() && !busy();
            step();
            quiet = idle && !followActivities() ? quiet + 1 : 0;
        }
    }

    private void step() {
        try {
            Thread.sleep(30);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        shadowOf(Looper.getMainLooper()).idleFor(30, TimeUnit.MILLISECONDS);
    }

    /** True while one of the app's own worker threads is still running. */
    private static boolean busy() {
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            String name = t.getName();
            if (t.isAlive() && (name.startsWith("Thread-")
                    || name.startsWith("AsyncTask") && t.getState() == Thread.State.RUNNABLE)) {
                return true;
            }
        }
        return false;
    }

    /** Opens activities the top one started, closes finished ones and hands their result back. */
    private boolean followActivities() {
        Activity top = activity();
        if (top == null) {
            return false;
        }
        ShadowActivity.IntentForResult started = shadowOf(top).getNextStartedActivityForResult();
        if (started != null && started.intent.getComponent() != null) {
            try {
                Class<? extends Activity> cls = Class.forName(started.intent.getComponent().getClassName())
                        .asSubclass(Activity.class);
                stack.push(Robolectric.buildActivity(cls, started.intent).setup());
                requests.push(started.intent);
            } catch (ClassNotFoundException e) {
                System.out.println("(the phone has no activity " + started.intent.getComponent() + ")");
            }
            return true;
        }
        if (top.isFinishing()) {
            ActivityController<? extends Activity> done = stack.pop();
            done.pause().stop().destroy();
            if (!stack.isEmpty() && !requests.isEmpty()) {
                shadowOf(activity()).receiveResult(requests.pop(), shadowOf(top).getResultCode(),
                        shadowOf(top).getResultIntent());
            }
            return true;
        }
        return false;
    }

    private static List<View> roots() {
        List<View> all = ReflectionHelpers.getField(WindowManagerGlobal.getInstance(), "mViews");
        List<View> shown = new ArrayList<>();
        for (View v : all) {
            if (v.getVisibility() == View.VISIBLE) {
                shown.add(v);
            }
        }
        return shown;
    }

    public View topRoot() {
        List<View> roots = roots();
        return roots.get(roots.size() - 1);
    }

    public View find(String name) {
        List<View> roots = roots();
        for (int i = roots.size() - 1; i >= 0; i--) {
            View byId = search(roots.get(i), name, true);
            View view = byId != null ? byId : search(roots.get(i), name, false);
            if (view != null) {
                return view;
            }
        }
        return null;
    }

    private static View search(View view, String name, boolean byId) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (byId ? name.equals(idName(view))
                : view instanceof TextView && name.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = search(group.getChildAt(i), name, byId);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static String idName(View view) {
        if (view.getId() == View.NO_ID) {
            return null;
        }
        try {
            return view.getResources().getResourceEntryName(view.getId());
        } catch (RuntimeException e) {
            return "#" + view.getId();
        }
    }

    /** Name of the top window: the activity, the dialog fragment, or the kind of window. */
    public String title() {
        View root = topRoot();
        for (ActivityController<? extends Activity> c : stack) {
            Activity a = c.get();
            if (a.getWindow().getDecorView() == root) {
                return a.getClass().getSimpleName();
            }
            for (Fragment f : a.getFragmentManager().getFragments()) {
                if (f instanceof DialogFragment && ((DialogFragment) f).getDialog() != null
                        && ((DialogFragment) f).getDialog().getWindow().getDecorView() == root) {
                    return f.getClass().getSimpleName();
                }
            }
        }
        Dialog alert = ShadowAlertDialog.getLatestAlertDialog();
        if (alert != null && alert.getWindow().getDecorView() == root) {
            return alert.getClass().getSimpleName();
        }
        return "PopupWindow";
    }

    /** Toasts shown since the last call. */
    public List<String> newToasts() {
        List<Toast> shown = shadowOf(RuntimeEnvironment.getApplication()).getShownToasts();
        for (; toastsSeen < shown.size(); toastsSeen++) {
            toasts.add(ReflectionHelpers.getField(Shadow.extract(shown.get(toastsSeen)), "text"));
        }
        List<String> fresh = new ArrayList<>(toasts);
        toasts.clear();
        return fresh;
    }

    /** Log lines written since the last call, as "tag: message". */
    public List<String> newLogs() {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogs();
        List<String> fresh = new ArrayList<>();
        for (; logsSeen < logs.size(); logsSeen++) {
            if (!FRAMEWORK_TAGS.contains(logs.get(logsSeen).tag))
            fresh.add(logs.get(logsSeen).tag + ": " + logs.get(logsSeen).msg);
        }
        return fresh;
    }

    /** The text of a view found by id name or text. */
    public String text(String name) {
        View view = find(name);
        return view instanceof TextView ? ((TextView) view).getText().toString() : null;
    }

    /** Prints the top window and its views, then the new toasts, alert dialog and log lines. */
    public void print() {
        System.out.println("== " + title() + " ==");
        describe(topRoot());
        for (String toast : newToasts()) {
            System.out.println("toast: " + toast);
        }
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        if (alert != null && alert != alertSeen && alert.isShowing()) {
            alertSeen = alert;
            ShadowAlertDialog shadow = shadowOf(alert);
            System.out.println("alert: " + shadow.getTitle() + " / " + shadow.getMessage());
        }
        for (String line : newLogs()) {
            System.out.println("log " + line);
        }
    }

    private static void describe(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        String id = idName(view);
        if (id != null || view instanceof TextView && ((TextView) view).getText().length() > 0) {
            StringBuilder line = new StringBuilder("  ").append(id == null ? "-" : id)
                    .append("  ").append(view.getClass().getSimpleName());
            if (view instanceof TextView) {
                TextView text = (TextView) view;
                line.append("  \"").append(text.getText()).append('"');
                if (text.getHint() != null) {
                    line.append("  hint=\"").append(text.getHint()).append('"');
                }
            }
            if (view instanceof Checkable) {
                line.append(((Checkable) view).isChecked() ? "  [x]" : "  [ ]");
            }
            if (!view.isEnabled()) {
                line.append("  (disabled)");
            }
            System.out.println(line);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                describe(group.getChildAt(i));
            }
        }
    }
}
