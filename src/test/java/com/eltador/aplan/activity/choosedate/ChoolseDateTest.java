/*
 * Robolectric tests that launch ChoolseDate with a start date in the intent, drag its wheels by
 * touch events, and read the date string the activity returns. The `open` helper passes "date" and
 * "showHm", and the `drag` helper sends a down, one move per item and an up. Confirming must set
 * RESULT_OK with the picked date in "date", and cancelling must finish with no result intent.
 */
package com.eltador.aplan.activity.choosedate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.SystemClock;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.eltador.aplan.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

/** Picking a date on the wheels and confirming it, as the activity form does. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ChoolseDateTest {

    /**
     * The date string's format follows showHm: "yyyy-MM-dd HH:mm" with time, "yyyy-MM-dd" without.
     */
    private static Activity open(String date, boolean showHm) {
        Intent intent = new Intent().putExtra("date", date).putExtra("showHm", showHm);
        return Robolectric.buildActivity(ChoolseDate.class, intent).setup().get();
    }

    /** A finger drag on a wheel by whole items (negative: upwards, to the next items). */
    private static void drag(View wheel, int items) {
        // One item's step is 36 dp turned into pixels with the device density, so a move of this
        // length shifts the wheel by exactly one item.
        float step = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 36, wheel.getResources().getDisplayMetrics());
        // All events share one timestamp, so the wheel sees the drag as having no speed and no
        // fling follows.
        long t = SystemClock.uptimeMillis();
        float y = 100;
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, y, 0));
        for (int i = 0; i < Math.abs(items); i++) {
            // Positive items move the finger down, to earlier values; negative items move it up,
            // to later ones.
            y += Math.signum(items) * step;
            wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 10, y, 0));
        }
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, y, 0));
    }

    @Test
    public void turningTheYearFromALeapDayGivesTheFirstOfMarch() {
        Activity activity = open("2024-02-29 10:30", true);
        // 2024 → 2025; 2025 has no 29 February, so the day must be moved, and the expected result
        // is 1 March with 10:30 kept.
        drag(activity.findViewById(R.id.id_year), -1);
        activity.findViewById(R.id.btn_confirm).performClick();
        ShadowActivity shadow = shadowOf(activity);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        assertEquals("2025-03-01 10:30", shadow.getResultIntent().getStringExtra("date"));
    }

    @Test
    public void dateOnlyPickerReturnsNoTimeAndCancelReturnsNothing() {
        Activity activity = open("2023-12-31", false);
        // Going up one month from December wraps to January of the same year (the expected result
        // stays 2023).
        drag(activity.findViewById(R.id.id_month), -1);
        // January has 31 days, so day 31 is kept, and dragging down two items moves 31 → 29.
        drag(activity.findViewById(R.id.id_day), 2);
        activity.findViewById(R.id.btn_confirm).performClick();
        assertEquals("2023-01-29", shadowOf(activity).getResultIntent().getStringExtra("date"));

        Activity cancelled = open("2023-12-31", false);
        cancelled.findViewById(R.id.btn_cancel).performClick();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(cancelled).getResultCode());
        assertNull(shadowOf(cancelled).getResultIntent());
    }
}
