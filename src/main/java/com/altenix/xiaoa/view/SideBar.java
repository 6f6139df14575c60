/*
 * Draws 27 index labels evenly down its height and maps the touch position to a label. While a
 * finger is down it highlights the label under it, calls the listener once per change and shows
 * the label in the given TextView; on release or cancel it clears the highlight, the background
 * and that TextView.
 */
package com.altenix.xiaoa.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.altenix.xiaoa.R;

/**
 * 城市列表右侧的字母索引条：按下或滑过某个字母时回调该字母，并在 setTextView 给的 TextView 中显示它
 */
public class SideBar extends View {

    public static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Index of the highlighted label, or -1 when none is touched.
     */
    private int choose = -1;
    private TextView textView;
    private OnTouchingLetterChangedListener listener;

    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String s);
    }

    public SideBar(Context context) {
        this(context, null);
    }

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics()));
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setTextView(TextView textView) {
        this.textView = textView;
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Each label gets height/27 of the bar; with a height of 540 px the cells are 20 px and
        // label i has its baseline at 20i + 15, so B sits at 35.
        float cell = getHeight() / (float) LETTERS.length;
        for (int i = 0; i < LETTERS.length; i++) {
            paint.setColor(getResources().getColor(i == choose ? R.color.side_bar_choose : R.color.side_bar_text));
            canvas.drawText(LETTERS[i], getWidth() / 2f, cell * i + cell * 0.75f, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Example: y = 100 on a 540 px bar gives 100/540*27 = 5, which is F. The cast truncates
        // toward zero, so a point slightly above the top still gives 0; points further out give
        // indices that the check below rejects.
        int index = (int) (event.getY() / getHeight() * LETTERS.length);
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            // Colour 0 is transparent, which removes the touch background.
            setBackgroundColor(0);
            choose = -1;
            if (textView != null) {
                textView.setVisibility(INVISIBLE);
            }
        } else {
            setBackgroundResource(R.color.side_bar_bg);
            // The listener and TextView update only when the index changes, so moving within one
            // label does not repeat the callback.
            if (index != choose && index >= 0 && index < LETTERS.length) {
                choose = index;
                if (listener != null) {
                    listener.onTouchingLetterChanged(LETTERS[index]);
                }
                if (textView != null) {
                    textView.setText(LETTERS[index]);
                    textView.setVisibility(VISIBLE);
                }
            }
        }
        invalidate();
        // Returning true for every event, including ACTION_DOWN, keeps the rest of the gesture
        // coming to this view.
        return true;
    }
}
