package com.eltador.aplan;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.eltador.aplan.activity.BaseActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.function.BooleanSupplier;

import okhttp3.Dispatcher;

/** What aplan's tests and start command do as a user: start screens, wait for the server, read and tap texts. */
public final class AplanScreens {

    private AplanScreens() {
    }

    /** The screens started since the last settleAll, the last one shown when a wait times out. */
    private static final List<Activity> started = new ArrayList<>();

    /** Runs the main looper until no Volley or OkHttp request of the shown screens is in flight. */
    public static void settle(Activity... screens) {
        for (int quiet = 0, i = 0; quiet < 3 && i < 500; i++) {
            sleep();
            shadowOf(Looper.getMainLooper()).idle();
            quiet = inFlight(screens) == 0 ? quiet + 1 : 0;
        }
    }

    /** Lets the requests of every screen started since the last call answer (a test's end). */
    public static void settleAll() {
        settle(started.toArray(new Activity[0]));
        started.clear();
    }

    /** Runs the main looper until the condition holds (the server answers on other threads). */
    public static void await(BooleanSupplier condition) {
        for (int i = 0; i < 400; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            sleep();
        }
        Activity current = started.isEmpty() ? null : started.get(started.size() - 1);
        throw new AssertionError("timed out; screen shows " + (current == null ? "nothing" : rows(current)));
    }

    private static void sleep() {
        try {
            Thread.sleep(20);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

    private static int inFlight(Activity... screens) {
        int count = 0;
        try {
            Field current = RequestQueue.class.getDeclaredField("mCurrentRequests");
            current.setAccessible(true);
            RequestQueue queue = ApplicationController.getInstance().getRequestQueue();
            synchronized (current.get(queue)) {
                count += ((Collection<?>) current.get(queue)).size();
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        for (Activity screen : screens) {
            if (screen instanceof BaseActivity) {
                Dispatcher dispatcher = ((BaseActivity) screen).mOkHttpClient.dispatcher();
                count += dispatcher.runningCallsCount() + dispatcher.queuedCallsCount();
            }
        }
        return count;
    }

    /**
     * Lets the given time pass frame by frame, drawing the window each frame as the screen would:
     * scrolls and animations that advance on draw (a ViewPager's smooth scroll) come to an end.
     */
    public static void frames(Activity activity, int millis) {
        View decor = activity.getWindow().getDecorView();
        android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(
                Math.max(1, decor.getWidth()), Math.max(1, decor.getHeight()), android.graphics.Bitmap.Config.ARGB_8888);
        android.graphics.Canvas canvas = new android.graphics.Canvas(bitmap);
        for (int t = 0; t < millis; t += 16) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(16));
            decor.draw(canvas);
        }
    }

    /** Starts (create, start, resume, visible) the activity of the intent and lets its first requests answer. */
    public static <T extends Activity> T start(Class<T> cls, Intent intent) {
        T activity = Robolectric.buildActivity(cls, intent).setup().get();
        started.add(activity);
        settle(activity);
        return activity;
    }

    public static <T extends Activity> T start(Class<T> cls) {
        return start(cls, null);
    }

    /** Starts the activity that the given one started last. */
    public static <T extends Activity> T next(Activity from, Class<T> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null || !intent.getComponent().getClassName().equals(expected.getName())) {
            throw new AssertionError("expected " + expected.getSimpleName() + " to start, got " + intent);
        }
        return start(expected, intent);
    }

    /** The texts of the shown TextViews (with the hints of empty fields), in screen order. */
    public static List<String> texts(Activity activity) {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts, true);
        return texts;
    }

    /** The texts of the shown TextViews under the view, on screen or scrolled off it. */
    public static List<String> texts(View root) {
        List<String> texts = new ArrayList<>();
        collect(root, texts, false);
        return texts;
    }

    private static void collect(View view, List<String> texts, boolean onScreen) {
        // onScreen: 只收集屏幕内可见的（ViewPager中未选中的标签页不算）
        if (!view.isShown() || (onScreen && !view.getGlobalVisibleRect(new android.graphics.Rect()))) {
            return;
        }
        if (view instanceof TextView) {
            TextView tv = (TextView) view;
            CharSequence text = tv.getText().length() > 0 ? tv.getText() : tv.getHint();
            if (text != null && text.toString().trim().length() > 0) {
                texts.add(text.toString().trim());
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts, onScreen);
            }
        }
    }

    /** Taps the shown view with the given text, or the clickable block it lies in. */
    public static void tap(Activity activity, String text, Activity... waitFor) {
        View view = find(activity.getWindow().getDecorView(), text);
        if (view == null) {
            throw new AssertionError("no \"" + text + "\" on " + activity.getClass().getSimpleName() + ": " + texts(activity));
        }
        view.performClick();
        settle(waitFor.length == 0 ? new Activity[] {activity} : waitFor);
    }

    private static View find(View view, String text) {
        if (!view.isShown()) {
            return null;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString().trim())) {
            // 文字本身或包含它的可点击的块（如物业标签页的格子）
            for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
                if (v.isClickable()) {
                    return v;
                }
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Whether the screen shows a text containing the part (a list's rows all count, also those scrolled out of sight). */
    public static boolean shows(Activity activity, String part) {
        for (String text : rows(activity)) {
            if (text.contains(part)) {
                return true;
            }
        }
        return false;
    }

    /** The texts of the visible TextViews, a list's rows all in. */
    private static List<String> rows(Activity activity) {
        List<String> texts = new ArrayList<>();
        rows(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    private static void rows(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().toString().trim().length() > 0) {
            texts.add(((TextView) view).getText().toString().trim());
        }
        if (view instanceof AdapterView && ((AdapterView<?>) view).getAdapter() != null) {
            AdapterView<?> list = (AdapterView<?>) view;
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                rows(list.getAdapter().getView(i, null, list), texts);
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                rows(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The views with this id under the root, in layout order. */
    public static List<View> all(View root, int id) {
        List<View> found = new ArrayList<>();
        if (root.getId() == id) {
            found.add(root);
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            found.addAll(all(((ViewGroup) root).getChildAt(i), id));
        }
        return found;
    }

    /** The address the first web view under the view (X5 falls back to the system one) loaded last. */
    public static String url(View view) {
        if (view instanceof WebView) {
            return shadowOf((WebView) view).getLastLoadedUrl();
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            String url = url(((ViewGroup) view).getChildAt(i));
            if (url != null) {
                return url;
            }
        }
        return null;
    }

    /** Taps the item of the drop-down list (view.SpinerPopWindow) that is showing, once it shows. */
    public static void pick(String item) {
        await(() -> {
            PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            ListView list = popup == null || !popup.isShowing() ? null : (ListView) popup.getContentView().findViewById(R.id.lv_list);
            for (int i = 0; list != null && i < list.getAdapter().getCount(); i++) {
                if (item.equals(list.getAdapter().getItem(i))) {
                    shadowOf(list).performItemClick(i);
                    return true;
                }
            }
            return false;
        });
    }
}
