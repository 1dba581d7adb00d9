// Stand-in for the Android host and device: activity stack, services, looper time, views, text dumps and screenshots under Robolectric.
package standin.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import android.os.MessageQueue;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.Space;
import android.widget.TextView;
import android.widget.Toast;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.igexin.sdk.PushManager;
import com.mimefen.repairmanager2.MyApplication;
import com.mimefen.repairmanager2.activity.update.BlancePartTimeActivity;
import com.mimefen.repairmanager2.bean.ShangHuOrderListBean;
import com.mimefen.repairmanager2.bean.UserModel;
import com.mimefen.repairmanager2.bean.update.CashInfo;
import com.mimefen.repairmanager2.bean.update.IncomeBean;
import com.mimefen.repairmanager2.util.JsonParser;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.time.LocalDate;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;
import se.emilsjolander.stickylistheaders.StickyListHeadersListView;
import standin.backend.Backend;
import standin.backend.PushActions;

public class Host {
    private static class Entry {
        final ActivityController<? extends Activity> c;
        final int requestCode;
        boolean stopped;

        Entry(ActivityController<? extends Activity> c, int requestCode) {
            this.c = c;
            this.requestCode = requestCode;
        }
    }

    private final Application app = RuntimeEnvironment.getApplication();
    private final ShadowApplication shadowApp = shadowOf(app);
    private final ShadowLooper looper = shadowOf(Looper.getMainLooper());
    private final List<Entry> stack = new ArrayList<>();
    private final Map<String, ServiceController<? extends Service>> services = new HashMap<>();
    private final Map<String, ActivityInfo> declared = new HashMap<>();
    private final List<String> notes = new ArrayList<>();
    private int toastMark;
    private int serviceStarts;
    private int pushCount;
    private long lastTick = System.nanoTime();
    private Bitmap frame;

    /** Starts the backend stand-in and the manifest's launcher activity, and settles. */
    public static Host start() {
        // An endless indeterminate progress animation in a dialog would otherwise keep the looper busy for ever.
        ShadowChoreographer.setPaused(true);
        // Retrofit hands its callbacks to the main thread only on Dalvik; the JVM ignores -Djava.vm.name on its command line.
        System.setProperty("java.vm.name", "Dalvik");
        Host h = new Host();
        h.sounds();
        videos();
        PackageManager pm = h.app.getPackageManager();
        try {
            Backend.ensureStarted();
            for (ActivityInfo a : pm.getPackageInfo(h.app.getPackageName(), PackageManager.GET_ACTIVITIES).activities) {
                h.declared.put(a.name, a);
            }
            // The user has allowed what the app asks for in its manifest.
            h.shadowApp.grantPermissions(pm.getPackageInfo(h.app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
            // Other apps installed on the device: -Dstandin.apps=package,package (e.g. com.autonavi.minimap, the AMap app).
            for (String pkg : System.getProperty("standin.apps", "").split(",")) {
                if (pkg.isBlank()) continue;
                PackageInfo info = new PackageInfo();
                info.packageName = pkg.trim();
                shadowOf(pm).installPackage(info);
            }
        } catch (IOException | PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
        h.launch(pm.getLaunchIntentForPackage(h.app.getPackageName()), -1);
        h.settle();
        return h;
    }

    public Activity top() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).c.get();
    }

    /** Runs the main looper in step with real time until every HTTP call the app started has had its reply handled on the main thread, no window waits for a frame and nothing is due (at most ~15 s). */
    public void settle() {
        long start = System.currentTimeMillis();
        while (true) {
            long dt = (System.nanoTime() - lastTick) / 1_000_000;
            lastTick += dt * 1_000_000;
            looper.idleFor(Duration.ofMillis(dt));
            looper.idle();
            boolean moved = pump();
            boolean drawn = frame();
            long now = System.currentTimeMillis();
            // A reply is posted to the looper before its call stops counting, so the looper is asked last.
            boolean busy = moved || HttpCalls.pending() > 0 || Backend.inFlight() > 0 || (drawn && now - start <= 1_000)
                    || framePending();
            if ((!busy && looper.isIdle()) || now - start > 15_000) return;
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    /** Draws changed windows as the device's frames would, so scrolls and animations that move in draw() go on. */
    private boolean frame() {
        boolean drawn = false;
        Dialog d = dialog();
        for (View root : new View[] {top() == null ? null : top().getWindow().getDecorView(), d == null ? null : d.getWindow().getDecorView()}) {
            if (root == null || !root.isDirty() || root.getWidth() == 0 || root.getHeight() == 0) continue;
            if (frame == null || frame.getWidth() < root.getWidth() || frame.getHeight() < root.getHeight()) {
                frame = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            }
            root.draw(new Canvas(frame));
            drawn = true;
        }
        return drawn;
    }

    /** True while a window waits for its next frame with a layout to do, or its sync barrier holds back a message that is due (an animation's redraw alone keeps no one waiting). */
    private boolean framePending() {
        MessageQueue q = Looper.getMainLooper().getQueue();
        boolean barrier = false;
        synchronized (q) {
            for (Message m = ReflectionHelpers.getField(q, "mMessages"); m != null; m = ReflectionHelpers.getField(m, "next")) {
                barrier |= m.getTarget() == null;
                if (barrier && m.getTarget() != null && !m.isAsynchronous() && m.getWhen() <= SystemClock.uptimeMillis()) return true;
            }
        }
        Dialog d = dialog();
        PopupWindow p = popup();
        for (View root : new View[] {top() == null ? null : top().getWindow().getDecorView(),
                d == null ? null : d.getWindow().getDecorView(), p == null ? null : p.getContentView().getRootView()}) {
            if (barrier && root != null && root.isLayoutRequested()) return true;
        }
        return false;
    }

    /** Starts what the app asked for since the last call, and closes finished activities. */
    private boolean pump() {
        boolean moved = false;
        for (String[] push : Backend.takePushes()) {
            if (push[0].equals(PushManager.getInstance().getClientid(app))) {
                deliver(push[1]);
            }
        }
        for (Intent s; (s = shadowApp.getNextStartedService()) != null; moved = true) startService(s);
        List<IntentForResult> started = new ArrayList<>();
        for (IntentForResult r; (r = shadowApp.getNextStartedActivityForResult()) != null; ) started.add(0, r);
        shadowApp.clearNextStartedActivities();
        for (IntentForResult r : started) launch(r.intent, r.requestCode);
        return reap() || moved || !started.isEmpty();
    }

    @SuppressWarnings("unchecked")
    private void startService(Intent intent) {
        if (intent.getComponent() == null) {
            notes.add("intent: service " + describe(intent));
            return;
        }
        ServiceController<? extends Service> sc = services.computeIfAbsent(intent.getComponent().getClassName(),
                n -> Robolectric.buildService((Class<? extends Service>) load(n), intent).create());
        // The device's running task as services see it (what is on top), as pushes check before opening a screen.
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = top() == null ? new ComponentName("android", "Home") : top().getComponentName();
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(List.of(task));
        sc.withIntent(intent).startCommand(0, ++serviceStarts);
    }

    /** The device's video decoder: each video in the gallery folder is 64x64, 1 s long, with a plain first frame. */
    private static void videos() {
        File[] files = new File(System.getProperty("standin.pictures", "stubs/pictures")).listFiles((d, n) -> n.endsWith(".mp4"));
        for (File f : files == null ? new File[0] : files) {
            String path = f.getAbsolutePath();
            ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "64");
            ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "64");
            ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_DURATION, "1000");
            Bitmap frame = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
            frame.eraseColor(Color.DKGRAY);
            ShadowMediaMetadataRetriever.addFrame(path, 500_000, frame);
        }
    }

    /** The app's R.raw sounds as media the player knows (length from the WAV header); each notes "sound: NAME" as it plays. */
    private void sounds() {
        for (Field f : load(app.getPackageName() + ".R$raw").getFields()) {
            try (InputStream in = app.getResources().openRawResource(f.getInt(null))) {
                byte[] wav = in.readAllBytes();
                int byteRate = ByteBuffer.wrap(wav).order(ByteOrder.LITTLE_ENDIAN).getInt(28);
                ShadowMediaPlayer.MediaInfo info = new ShadowMediaPlayer.MediaInfo((int) ((wav.length - 44) * 1000L / byteRate), 0);
                info.scheduleEventAtOffset(1, (mp, smp) -> {
                    if (!notes.contains("sound: " + f.getName())) notes.add("sound: " + f.getName());
                });
                ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://" + app.getPackageName() + "/" + f.getInt(null)), info);
            } catch (IOException | IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** A push message for an event another party causes: through the backend to the worker logged in here (PushActions), else straight to this device. */
    public void push(JsonObject message) {
        begin();
        if (!PushActions.send(PushManager.getInstance().getClientid(app), message)) {
            deliver(message.toString());
        }
        settle();
    }

    /** Hands a push payload to the device's push client, as its next task. */
    private void deliver(String payload) {
        PushManager.getInstance().deliver("task" + (++pushCount), payload.getBytes(StandardCharsets.UTF_8));
    }

    @SuppressWarnings("unchecked")
    private void launch(Intent intent, int requestCode) {
        ComponentName cn = intent.getComponent();
        if (cn == null || !cn.getPackageName().equals(app.getPackageName())) {
            notes.add("intent: " + describe(intent));
            return;
        }
        ActivityInfo info = declared.get(cn.getClassName());
        if (info == null) {
            notes.add("error: activity not in manifest: " + cn.getClassName());
            return;
        }
        int f = intent.getFlags();
        boolean clearTask = (f & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0 && (f & Intent.FLAG_ACTIVITY_NEW_TASK) != 0;
        boolean singleTop = (f & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0 || info.launchMode == ActivityInfo.LAUNCH_SINGLE_TOP;
        boolean clearTop = (f & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0 || info.launchMode >= ActivityInfo.LAUNCH_SINGLE_TASK;
        int i = stack.size() - 1;
        while (i >= 0 && !stack.get(i).c.get().getClass().getName().equals(cn.getClassName())) i--;
        Entry reuse = null;
        int from = stack.size();
        if (clearTask) {
            from = 0;
        } else if (clearTop && i >= 0) {
            boolean keep = singleTop || info.launchMode != ActivityInfo.LAUNCH_MULTIPLE;
            reuse = keep ? stack.get(i) : null;
            from = keep ? i + 1 : i;
        } else if (singleTop && i >= 0 && i == stack.size() - 1) {
            reuse = stack.get(i);
        }
        Entry old = stack.isEmpty() ? null : stack.get(stack.size() - 1);
        if (old != null) old.c.pause();
        List<Entry> gone = new ArrayList<>(stack.subList(from, stack.size()));
        stack.removeAll(gone);
        if (reuse != null) {
            gone.forEach(Host::close);
            if (reuse.stopped) reuse.c.restart();
            reuse.c.newIntent(intent).resume().topActivityResumed(true);
            reuse.stopped = false;
            return;
        }
        Entry e = new Entry(Robolectric.buildActivity((Class<? extends Activity>) load(cn.getClassName()), intent), requestCode);
        stack.add(e);
        e.c.setup();
        gone.forEach(Host::close);
        if (old != null && !gone.contains(old)) {
            old.c.stop();
            old.stopped = true;
        }
    }

    private static void close(Entry e) {
        (e.stopped ? e.c : e.c.stop()).destroy();
    }

    /** Destroys finishing activities; the one below a finished top gets its result and is resumed. */
    private boolean reap() {
        boolean any = false;
        for (int i = stack.size() - 1; i >= 0; i--) {
            Entry e = stack.get(i);
            if (!e.c.get().isFinishing()) continue;
            any = true;
            boolean wasTop = i == stack.size() - 1;
            if (wasTop) e.c.pause();
            stack.remove(i);
            Entry below = i > 0 ? stack.get(i - 1) : null;
            if (below != null && wasTop && below.stopped) below.c.restart();
            if (below != null && e.requestCode >= 0) {
                Activity child = e.c.get();
                shadowOf(below.c.get()).internalCallDispatchActivityResult(null, e.requestCode,
                        shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
            }
            if (below != null && wasTop) {
                below.c.resume().topActivityResumed(true);
                below.stopped = false;
            }
            close(e);
        }
        return any;
    }

    private static Class<?> load(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String describe(Intent in) {
        StringBuilder b = new StringBuilder(String.valueOf(in.getAction()));
        if (in.getComponent() != null) b.append(' ').append(in.getComponent().flattenToShortString());
        if (in.getData() != null) b.append(' ').append(in.getData());
        Bundle x = in.getExtras();
        if (x != null) x.keySet().forEach(k -> b.append(' ').append(k).append('=').append(x.get(k)));
        return b.toString();
    }

    // ---- windows and views

    /** The latest showing dialog of the top activity (or of no activity). */
    public Dialog dialog() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).isShowing() && onTop(shown.get(i).getContext())) return shown.get(i);
        }
        return null;
    }

    private boolean onTop(Context c) {
        while (!(c instanceof Activity) && c instanceof ContextWrapper w) c = w.getBaseContext();
        return !(c instanceof Activity) || c == top();
    }

    /** The showing popup, laid out against the screen here because Robolectric never adds its window. */
    public PopupWindow popup() {
        PopupWindow p = shadowApp.getLatestPopupWindow();
        if (p == null || !p.isShowing() || p.getContentView() == null || top() == null || !onTop(p.getContentView().getContext())) return null;
        View root = p.getContentView().getRootView();
        View screen = top().getWindow().getDecorView();
        root.measure(spec(p.getWidth(), screen.getWidth()), spec(p.getHeight(), screen.getHeight()));
        root.layout(0, 0, root.getMeasuredWidth(), root.getMeasuredHeight());
        return p;
    }

    private static int spec(int size, int max) {
        if (size >= 0) return View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY);
        return View.MeasureSpec.makeMeasureSpec(max, size == ViewGroup.LayoutParams.MATCH_PARENT
                ? View.MeasureSpec.EXACTLY : View.MeasureSpec.AT_MOST);
    }

    /** The first visible view with this id name in the showing dialog, popup, then top activity; "ID#k" names the k-th; null after printing an error. */
    public View view(String name) {
        boolean nth = name.matches(".+#[1-9]\\d*");
        String idName = nth ? name.substring(0, name.lastIndexOf('#')) : name;
        int k = nth ? Integer.parseInt(name.substring(idName.length() + 1)) : 1;
        int id = app.getResources().getIdentifier(idName, "id", app.getPackageName());
        if (id == 0) id = app.getResources().getIdentifier(idName, "id", "android");
        if (id == 0) return error("unknown id: " + idName);
        int found = id;
        View v = find(x -> x.getId() == found, k);
        return v != null ? v : error("no visible view: " + name);
    }

    /** The k-th visible view that matches, in the showing dialog, popup, then top activity. */
    private View find(Predicate<View> match, int k) {
        Dialog d = dialog();
        PopupWindow p = popup();
        int[] left = {k};
        for (View root : new View[] {d == null ? null : d.getWindow().getDecorView(),
                p == null ? null : p.getContentView().getRootView(), top() == null ? null : top().getWindow().getDecorView()}) {
            View v = root == null ? null : find(root, match, left);
            if (v != null) return v;
        }
        return null;
    }

    private static View find(View v, Predicate<View> match, int[] left) {
        if (match.test(v) && --left[0] == 0) return v;
        if (!(v instanceof ViewGroup g)) return null;
        for (int i = 0; i < g.getChildCount(); i++) {
            View f = shown(g, g.getChildAt(i)) ? find(g.getChildAt(i), match, left) : null;
            if (f != null) return f;
        }
        return null;
    }

    /** Visible, and not wholly beside or above its parent (other ViewPager pages, pull-to-refresh headers); below the fold counts as reachable. A WebView gets no frame here (Robolectric's stands in for the browser engine). */
    private static boolean shown(ViewGroup g, View c) {
        int x = g.getScrollX();
        return c.getVisibility() == View.VISIBLE && (g.getWidth() == 0 || c instanceof WebView
                || (c.getRight() > x && c.getLeft() < x + g.getWidth() && c.getBottom() > g.getScrollY()));
    }

    private static <T> T error(String message) {
        System.out.println("error: " + message);
        return null;
    }

    /** Starts a new round of toasts and intents, and looks up the target of an action. */
    private View target(String name, Class<?> type, Predicate<View> ok, String why) {
        begin();
        View v = view(name);
        if (v == null) return null;
        if (!type.isInstance(v)) return error(name + " is not a " + type.getSimpleName());
        if (!v.isEnabled() || !ok.test(v)) return error(name + " is " + (v.isEnabled() ? why : "disabled"));
        return v;
    }

    private void begin() {
        toastMark = shadowApp.getShownToasts().size();
        notes.clear();
    }

    // ---- actions

    /** Taps the view: it or its nearest clickable parent performs the click. */
    public boolean click(String name) {
        View v = target(name, View.class, x -> clickable(x) != null, "not clickable");
        if (v == null) return false;
        clickable(v).performClick();
        settle();
        return true;
    }

    private static View clickable(View v) {
        while (v != null && !v.isClickable()) v = v.getParent() instanceof View p ? p : null;
        return v;
    }

    /** Types into a text field; on a rating bar, taps the star the number names; on a picker wheel's field, turns the wheel to the value shown as the text. */
    public boolean type(String name, String text) {
        View t = target(name, View.class, x -> x instanceof EditText || x instanceof RatingBar, "not a text field or rating bar");
        if (t == null) return false;
        if (t instanceof RatingBar) {
            ((RatingBar) t).setRating(Float.parseFloat(text));
        } else if (t.getParent() instanceof NumberPicker p) {
            if (!turn(p, text)) return error(name + " has no value " + text) != null;
        } else {
            EditText v = (EditText) t;
            v.requestFocus();
            v.setText(text);
            v.setSelection(v.length());
        }
        settle();
        return true;
    }

    /** Turns a wheel to the value shown as the text (or, on a wheel of numbers, that number), as a scroll that stops there would: its listener hears of it. */
    private static boolean turn(NumberPicker p, String text) {
        String[] shown = p.getDisplayedValues();
        for (int v = p.getMinValue(); v <= p.getMaxValue(); v++) {
            String label = shown != null ? shown[v - p.getMinValue()]
                    : ReflectionHelpers.callInstanceMethod(p, "formatNumber", ClassParameter.from(int.class, v));
            if (text.equals(label) || (shown == null && text.equals(String.valueOf(v)))) {
                ReflectionHelpers.callInstanceMethod(p, "setValueInternal",
                        ClassParameter.from(int.class, v), ClassParameter.from(boolean.class, true));
                return true;
            }
        }
        return false;
    }

    public boolean check(String name) {
        View v = target(name, CompoundButton.class, x -> true, "");
        if (v == null) return false;
        v.performClick();
        settle();
        return true;
    }

    /** Presses the keyboard's action key (search, done …) in a text field, as its imeOptions name it. */
    public boolean enter(String name) {
        TextView v = (TextView) target(name, TextView.class, x -> true, "");
        if (v == null) return false;
        int action = v.getImeOptions() & EditorInfo.IME_MASK_ACTION;
        v.onEditorAction(action == EditorInfo.IME_ACTION_UNSPECIFIED ? EditorInfo.IME_ACTION_DONE : action);
        settle();
        return true;
    }

    /** Clicks row n of an AdapterView, RecyclerView or sticky-header list, scrolled into view first. */
    public boolean item(String name, int n) {
        View v = target(name, View.class, x -> rows(x) >= 0, "not a list");
        if (v == null) return false;
        v = list(v);
        if (n < 0 || n >= rows(v)) return error(name + " has no row " + n) != null;
        if (v instanceof AdapterView<?> av) {
            av.setSelection(n);
            relayout(av);
            int at = n - av.getFirstVisiblePosition();
            Adapter ad = av.getAdapter();
            View row = at >= 0 && at < av.getChildCount() ? av.getChildAt(at) : ad.getView(n, null, av);
            View own = av.getOnItemClickListener() == null ? tappable(row) : null;
            if (own != null) own.performClick();
            else av.performItemClick(row, n, ad.getItemId(n));
        } else {
            RecyclerView rv = (RecyclerView) v;
            rv.scrollToPosition(n);
            relayout(rv);
            RecyclerView.ViewHolder h = rv.findViewHolderForAdapterPosition(n);
            if (h == null) return error(name + " cannot show row " + n) != null;
            View own = tappable(h.itemView);
            (own == null ? h.itemView : own).performClick();
        }
        settle();
        return true;
    }

    /** Taps the day DATE (YYYY-MM-DD) of the showing calendar, turned first to that day's month or week as a swipe would. */
    public boolean day(String date) {
        begin();
        CalendarDay day;
        try {
            LocalDate d = LocalDate.parse(date);
            day = CalendarDay.from(d.getYear(), d.getMonthValue() - 1, d.getDayOfMonth());
        } catch (DateTimeParseException e) {
            return error("not a date: " + date) != null;
        }
        MaterialCalendarView calendar = (MaterialCalendarView) find(x -> x instanceof MaterialCalendarView, 1);
        if (calendar == null) return error("no visible calendar") != null;
        calendar.setCurrentDate(day, false);
        relayout(calendar);
        View cell = find(calendar, x -> x.getClass().getSimpleName().equals("DayView")
                && day.equals(ReflectionHelpers.callInstanceMethod(x, "getDate")), new int[] {1});
        if (cell == null) return error("the calendar has no day " + date) != null;
        cell.performClick();
        settle();
        return true;
    }

    /** Where a tap on a row lands when the list itself takes no row clicks: the row, or its first part with a click listener. */
    private static View tappable(View row) {
        if (row.hasOnClickListeners()) return row;
        if (row instanceof ViewGroup g) {
            for (int i = 0; i < g.getChildCount(); i++) {
                View found = g.getChildAt(i).getVisibility() == View.VISIBLE ? tappable(g.getChildAt(i)) : null;
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The list that holds the rows: a sticky-header list's own ListView, else the view. */
    private static View list(View v) {
        return v instanceof StickyListHeadersListView s ? s.getWrappedList() : v;
    }

    private static int rows(View v) {
        v = list(v);
        if (v instanceof AdapterView<?> av) return av.getAdapter() == null ? 0 : av.getAdapter().getCount();
        if (v instanceof RecyclerView rv) return rv.getAdapter() == null ? 0 : rv.getAdapter().getItemCount();
        return -1;
    }

    private static void relayout(View v) {
        v.measure(View.MeasureSpec.makeMeasureSpec(v.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(v.getHeight(), View.MeasureSpec.EXACTLY));
        v.layout(v.getLeft(), v.getTop(), v.getRight(), v.getBottom());
    }

    /** The back key: to the showing dialog, else closes the popup, else to the top activity (its onKeyDown runs first). */
    public void back() {
        begin();
        Dialog d = dialog();
        PopupWindow p = d == null ? popup() : null;
        if (p != null) {
            p.dismiss();
        } else if (d != null || top() != null) {
            for (int action : new int[] {KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP}) {
                KeyEvent key = new KeyEvent(action, KeyEvent.KEYCODE_BACK);
                if (d != null) d.dispatchKeyEvent(key); else top().dispatchKeyEvent(key);
            }
        }
        settle();
    }

    /** Starts a manifest activity, named by simple or full class name, with string extras on top of the stack. */
    public boolean open(String activity, Map<String, String> extras) {
        begin();
        String full = declared.keySet().stream().filter(n -> n.equals(activity) || n.endsWith("." + activity)).findFirst().orElse(null);
        if (full == null) return error("no activity in manifest: " + activity) != null;
        Intent in = new Intent().setClassName(app, full);
        if (full.equals(BlancePartTimeActivity.class.getName()) && !wallet(in)) return error("no worker logged in") != null;
        for (Map.Entry<String, String> e : extras.entrySet()) {
            if (!orderExtra(full, e.getKey())) {
                in.putExtra(e.getKey(), e.getValue());
                continue;
            }
            JsonObject r = Backend.call("business_order_details", Map.of("orderid", e.getValue()));
            if (!r.has("data")) return error("no order " + e.getValue()) != null;
            try {
                in.putExtra(e.getKey(), JsonParser.parseOrder(new JSONObject(r.get("data").toString())));
            } catch (JSONException x) {
                throw new IllegalStateException(x);
            }
        }
        launch(in, -1);
        settle();
        return true;
    }

    /** What the wallet's caller hands it: the logged-in worker's id, income list and withdrawal figures in "bundle", and the balances, from the backend's replies. */
    private static boolean wallet(Intent in) {
        int worker = MyApplication.getSharedPref().getInt("user_id", -1);
        String id = String.valueOf(worker);
        Gson gson = new Gson();
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", (Serializable) gson.fromJson(Backend.call("getczjl", Map.of("nursing", id, "page", "1", "pagenum", "10", "time", "0")), IncomeBean.class).getData());
        bundle.putSerializable("cash", gson.fromJson(Backend.call("gettx", Map.of("nursing", id)), CashInfo.class));
        UserModel.DataBean user = gson.fromJson(Backend.call("getusermodel", Map.of("userid", id)), UserModel.class).getData();
        if (user == null) return false;
        in.putExtra("orderId", worker).putExtra("bundle", bundle).putExtra("totalrevenue", user.getTotalrevenue()).putExtra("canCash", user.getKtmoney());
        return true;
    }

    /** Whether the screen reads this extra as a merchant order bean, which {@link #open} is given as the order's id. */
    private static boolean orderExtra(String activity, String name) {
        try {
            return Class.forName(activity).getDeclaredField(name).getType() == ShangHuOrderListBean.DataBean.class;
        } catch (ReflectiveOperationException e) {
            return false;
        }
    }

    /** Writes a PNG of the top activity's window with a showing dialog (dimmed behind) and popup drawn over it. */
    public void shot(String file) throws IOException {
        View decor = top().getWindow().getDecorView();
        Bitmap bm = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(bm);
        decor.draw(c);
        Rect screen = new Rect(0, 0, decor.getWidth(), decor.getHeight());
        Rect at = new Rect();
        Dialog d = dialog();
        if (d != null) {
            View root = d.getWindow().getDecorView();
            WindowManager.LayoutParams lp = d.getWindow().getAttributes();
            if ((lp.flags & WindowManager.LayoutParams.FLAG_DIM_BEHIND) != 0) c.drawColor(Color.argb((int) (lp.dimAmount * 255), 0, 0, 0));
            Gravity.apply(lp.gravity, root.getWidth(), root.getHeight(), screen, lp.x, lp.y, at);
            draw(c, root, at);
        }
        PopupWindow p = popup();
        if (p != null) {
            View root = p.getContentView().getRootView();
            WeakReference<View> anchor = ReflectionHelpers.getField(p, "mAnchor");
            if (anchor != null && anchor.get() != null) {
                int[] xy = new int[2];
                anchor.get().getLocationInWindow(xy);
                at.set(xy[0], xy[1] + anchor.get().getHeight(), 0, 0);
            } else {
                int g = ReflectionHelpers.getField(p, "mGravity");
                Gravity.apply(g == 0 ? Gravity.TOP | Gravity.START : g, root.getWidth(), root.getHeight(), screen, 0, 0, at);
            }
            draw(c, root, at);
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            bm.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private static void draw(Canvas c, View v, Rect at) {
        c.save();
        c.translate(at.left, at.top);
        v.draw(c);
        c.restore();
    }

    // ---- text dump

    /** The screen as text: top activity, showing dialog and popup, then toasts and outside intents since the last action. */
    public String screen() {
        Activity a = top();
        if (a == null) return "== screen: (none, the app has closed)\n";
        StringBuilder b = new StringBuilder("== screen: " + a.getClass().getSimpleName() + "\n");
        dump(b, a.findViewById(android.R.id.content), 0);
        Dialog d = dialog();
        if (d != null) dump(b.append("== dialog\n"), d.getWindow().getDecorView(), 1);
        PopupWindow p = popup();
        if (p != null) dump(b.append("== popup\n"), p.getContentView().getRootView(), 1);
        List<Toast> toasts = shadowApp.getShownToasts();
        for (Toast t : toasts.subList(Math.min(toastMark, toasts.size()), toasts.size())) {
            String text = ReflectionHelpers.getField(Shadow.extract(t), "text");
            if (text == null && t.getView() != null) text = texts(t.getView()).trim();
            b.append("toast: ").append(text).append('\n');
        }
        notes.forEach(n -> b.append(n).append('\n'));
        return b.toString();
    }

    /** One line per visible view with an id or text, indented under the printed views it sits in; list rows as [n]. */
    private StringBuilder dump(StringBuilder b, View v, int depth) {
        String line = line(v);
        if (line != null) b.append("  ".repeat(depth++)).append(line).append('\n');
        if (!(v instanceof ViewGroup g)) return b;
        for (int i = 0; i < g.getChildCount(); i++) {
            View c = g.getChildAt(i);
            if (!shown(g, c)) continue;
            if (!(v instanceof AdapterView<?>) && !(v instanceof RecyclerView)) {
                dump(b, c, depth);
                continue;
            }
            int pos = v instanceof AdapterView<?> av ? av.getPositionForView(c) : ((RecyclerView) v).getChildAdapterPosition(c);
            dump(b.append("  ".repeat(depth)).append('[').append(pos).append("]\n"), c, depth + 1);
        }
        return b;
    }

    private static String texts(View v) {
        if (v instanceof TextView tv) return tv.getText() + " ";
        StringBuilder b = new StringBuilder();
        for (int i = 0; v instanceof ViewGroup g && i < g.getChildCount(); i++) b.append(texts(g.getChildAt(i)));
        return b.toString();
    }

    private String line(View v) {
        String id = null;
        if (v.getId() > 0) {
            try {
                id = app.getResources().getResourceEntryName(v.getId());
            } catch (RuntimeException e) {
                id = null;
            }
        }
        String text = null;
        if (v instanceof CompoundButton cb) {
            text = (cb.isChecked() ? "[x] \"" : "[ ] \"") + flat(cb.getText()) + "\"";
        } else if (v instanceof EditText et) {
            text = et.length() > 0 ? "\"" + flat(et.getText()) + "\"" : "hint:\"" + flat(et.getHint()) + "\"";
        } else if (v instanceof TextView tv && tv.length() > 0) {
            text = "\"" + flat(tv.getText()) + "\"";
        } else if (rows(v) >= 0) {
            text = "(" + rows(v) + " rows)";
        } else if (v instanceof RatingBar rb) {
            text = rb.getRating() + "/" + rb.getNumStars();
        } else if (v instanceof WebView w && shadowOf(w).getLastLoadedUrl() != null) {
            text = shadowOf(w).getLastLoadedUrl() + "  \"" + flat(page(shadowOf(w).getLastLoadedUrl())) + "\"";
        }
        boolean container = (v instanceof ViewGroup || v instanceof Space) && text == null && !v.isClickable();
        if ((id == null && text == null) || (id != null && container)) return null;
        Class<?> cls = v.getClass().isAnonymousClass() ? v.getClass().getSuperclass() : v.getClass();
        return (id == null ? "" : id + "  ") + cls.getSimpleName().replaceFirst("^AppCompat", "")
                + (text == null ? "" : "  " + text) + (v.isEnabled() ? "" : "  (disabled)");
    }

    /** The text of the page the server returns for a URL, fetched as a WebView would, markup left out. */
    private static String page(String url) {
        try (InputStream in = new URL(url).openStream()) {
            String html = new String(in.readAllBytes(), StandardCharsets.UTF_8)
                    .replaceAll("(?is)<(head|script|style)\\b.*?</\\1>", "");
            return Html.fromHtml(html, Html.FROM_HTML_MODE_COMPACT).toString().trim();
        } catch (IOException e) {
            return e.toString();
        }
    }

    private static String flat(CharSequence s) {
        return s == null ? "" : s.toString().replace("\n", "\\n");
    }
}
