package com.eltador.aplan;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.eltador.aplan.activity.BaseActivity;

import org.robolectric.Robolectric;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import okhttp3.Dispatcher;

/** What aplan's tests and start command do as a user: start screens, wait for the server, read and tap texts. */
public final class AplanScreens {

    private AplanScreens() {
    }

    /** Runs the main looper until no Volley or OkHttp request of the shown screens is in flight. */
    public static void settle(Activity... screens) {
        for (int quiet = 0, i = 0; quiet < 3 && i < 500; i++) {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
            shadowOf(Looper.getMainLooper()).idle();
            quiet = inFlight(screens) == 0 ? quiet + 1 : 0;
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
        settle(activity);
        return activity;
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
        collect(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    /** The texts of the shown TextViews under the view, on screen or scrolled off it. */
    public static List<String> texts(View root) {
        List<String> texts = new ArrayList<>();
        collect(root, texts, false);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        collect(view, texts, true);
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
}
