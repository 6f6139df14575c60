/*
 * Builds a keypad in code from a String array. setKeyboardKeys replaces any existing keys with
 * rows of three equal-width TextViews, and each key reports its array index and text to the
 * listener. Keys and listener can be set in either order, because the listener field is read only
 * when a key is clicked.
 */
package com.altenix.xiaoa.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.altenix.xiaoa.R;

/**
 * 数字键盘：setKeyboardKeys 给出的键按每行 3 个排开，点击时回调键的位置和文字
 */
public class Keyboard extends LinearLayout {

    private static final int COLUMNS = 3;

    private OnClickKeyboardListener listener;

    public interface OnClickKeyboardListener {
        void onKeyClick(int position, String value);
    }

    public Keyboard(Context context) {
        this(context, null);
    }

    public Keyboard(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setBackgroundResource(R.color.keyboard_bg);
    }

    public void setKeyboardKeys(String[] keys) {
        // Calling setKeyboardKeys again replaces the old keys instead of adding to them.
        removeAllViews();
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, getResources().getDisplayMetrics());
        LinearLayout row = null;
        for (int i = 0; i < keys.length; i++) {
            // A new 50dp row starts at indices 0, 3, 6 and so on, so 12 keys give four full rows,
            // while 10 keys give a last row with a single key that, with weight 1, fills the whole
            // row width.
            if (i % COLUMNS == 0) {
                row = new LinearLayout(getContext());
                row.setOrientation(HORIZONTAL);
                addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, height));
            }
            // Copied into final locals so each click handler reports its own index and text.
            final int position = i;
            final String value = keys[i];
            TextView key = new TextView(getContext());
            key.setGravity(Gravity.CENTER);
            key.setText(value);
            key.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
            key.setTextColor(getResources().getColor(R.color.keyboard_text));
            key.setBackgroundResource(R.drawable.keyboard_key);
            key.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onKeyClick(position, value);
                    }
                }
            });
            LayoutParams lp = new LayoutParams(0, LayoutParams.MATCH_PARENT, 1);
            // The 1px margins let the keyboard_bg colour show as lines between keys.
            lp.setMargins(1, 1, 1, 1);
            row.addView(key, lp);
        }
    }

    public void setOnClickKeyboardListener(OnClickKeyboardListener listener) {
        this.listener = listener;
    }
}
