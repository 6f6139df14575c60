/*
 * Drives three custom input views directly, without an activity. Keyboard key clicks feed a
 * PayEditText through a listener the test wires as a screen would. SelectNumberBtn's first, middle
 * and last children act as its minus button, count text and plus button. SideBar gets synthetic
 * touch events. A last test checks that FButton keeps a background set by a style and otherwise
 * falls back to its own drawable and text color.
 */
package com.altenix.xiaoa.view;

import static org.junit.Assert.assertEquals;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.altenix.xiaoa.R;
import com.altenix.xiaoa.XiaoaTest;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The pay password keypad, the quantity stepper and the letter index strip. */
public class InputViewsTest extends XiaoaTest {

    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
    }

    @Test
    public void keypadFillsSixDigitsAndDeletes() {
        Keyboard keyboard = new Keyboard(context);
        final PayEditText password = new PayEditText(context);
        final List<String> finished = new ArrayList<>();
        // Called with the full text once the sixth digit is entered.
        password.setOnInputFinishedListener(finished::add);
        keyboard.setKeyboardKeys(new String[]{"1", "2", "3", "4", "5", "6", "7", "8", "9", "<<", "0", "完成"});
        // Positions follow the key array: 9 is "<<" and deletes, 10 is "0", and 11, the finish
        // key, adds nothing.
        keyboard.setOnClickKeyboardListener((position, value) -> {
            if (position == 9) {
                password.remove();
            } else if (position < 11) {
                password.add(value);
            }
        });
        // keys sit in rows of three: row 3 holds "<<", "0", "完成"
        tap(keyboard, 0, 0);
        // "0" is added, deleted, then deleted again on an empty field, which must stay "" rather
        // than fail.
        tap(keyboard, 3, 1);
        tap(keyboard, 3, 0);
        tap(keyboard, 3, 0);
        assertEquals("", password.getText());
        // One more delete on the empty field; then row 2 column 2 is position 8, the "9" key,
        // tapped six times.
        tap(keyboard, 3, 0);
        for (int i = 0; i < 6; i++) {
            tap(keyboard, 2, 2);
        }
        assertEquals("999999", password.getText());
        // The finish listener fires exactly once, with all six digits.
        assertEquals(List.of("999999"), finished);
        // Deleting from a full field and adding again replaces only the last digit: "999999"
        // becomes "999990".
        password.remove();
        password.add("0");
        assertEquals("999990", password.getText());
    }

    @Test
    public void quantityNeverDropsBelowOne() {
        SelectNumberBtn stepper = new SelectNumberBtn(context);
        // Minus at 1 leaves 1; two pluses then make 3 and one minus 2, which the middle text also
        // shows.
        stepper.getChildAt(0).performClick();
        assertEquals(1, stepper.getNum());
        stepper.getChildAt(2).performClick();
        stepper.getChildAt(2).performClick();
        stepper.getChildAt(0).performClick();
        assertEquals(2, stepper.getNum());
        assertEquals("2", ((TextView) stepper.getChildAt(1)).getText().toString());
    }

    @Test
    public void sideBarReportsTouchedLetterOnce() {
        SideBar bar = new SideBar(context);
        TextView overlay = new TextView(context);
        bar.setTextView(overlay);
        List<String> letters = new ArrayList<>();
        bar.setOnTouchingLetterChangedListener(letters::add);
        // 270 px over 27 letters gives 10 px each: y 5 and y 8 both fall in index 0 ("A"), so the
        // move reports nothing new, and y 265 falls in index 26 ("#").
        bar.layout(0, 0, 40, 270); // 27 letters, 10 px each
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 20, 5, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 20, 8, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 20, 265, 0));
        assertEquals("#", overlay.getText().toString());
        // Lifting the finger hides the overlay but reports no letter, so the list holds one entry
        // per change.
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 20, 265, 0));
        assertEquals(List.of("A", "#"), letters);
        assertEquals(TextView.INVISIBLE, overlay.getVisibility());
    }

    @Test
    public void buttonKeepsItsLayoutStyleElseTakesTheFlatDefault() {
        // The style sets a plain color background, which must not be replaced by the default
        // drawable.
        FButton styled = new FButton(context, Robolectric.buildAttributeSet().setStyleAttribute("@style/OrangeButton").build());
        assertEquals(context.getResources().getColor(R.color.text_orange), ((ColorDrawable) styled.getBackground()).getColor());
        FButton plain = new FButton(context);
        assertEquals(R.drawable.fbutton_bg, shadowOf(plain.getBackground()).getCreatedFromResId());
        assertEquals(context.getResources().getColor(R.color.fbutton_text), plain.getCurrentTextColor());
    }

    /**
     * The keyboard's children are its rows, and each row's children are the keys.
     */
    private static void tap(Keyboard keyboard, int row, int column) {
        ((ViewGroup) keyboard.getChildAt(row)).getChildAt(column).performClick();
    }
}
