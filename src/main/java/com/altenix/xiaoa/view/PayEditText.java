/*
 * Keeps up to six entered characters in a StringBuilder while six TextView cells each show a dot
 * per character. Callers feed it through add and remove and read the value with getText or the
 * listener. The listener fires each time the length reaches six, so removing one character and
 * adding another fires it again.
 */
package com.altenix.xiaoa.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.altenix.xiaoa.R;

/**
 * 6 位支付密码框：add 加一位、remove 删最后一位，每位显示为圆点；满 6 位时回调 onInputFinished
 */
public class PayEditText extends LinearLayout {

    private static final int LENGTH = 6;

    private final StringBuilder text = new StringBuilder();
    private final TextView[] cells = new TextView[LENGTH];
    private OnInputFinishedListener listener;

    public interface OnInputFinishedListener {
        void onInputFinished(String text);
    }

    public PayEditText(Context context) {
        this(context, null);
    }

    public PayEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setBackgroundResource(R.drawable.pay_edit_bg);
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 46, getResources().getDisplayMetrics());
        for (int i = 0; i < LENGTH; i++) {
            TextView cell = new TextView(context);
            cell.setGravity(Gravity.CENTER);
            cell.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
            cell.setTextColor(getResources().getColor(R.color.keyboard_text));
            // Only cells after the first get the pay_edit_cell background.
            if (i > 0) {
                cell.setBackgroundResource(R.drawable.pay_edit_cell);
            }
            cells[i] = cell;
            addView(cell, new LayoutParams(0, height, 1));
        }
    }

    public void add(String value) {
        // Once six characters are held, further input is ignored until remove is called.
        if (text.length() >= LENGTH) {
            return;
        }
        text.append(value);
        // The dot goes in the cell of the newest character: after the fifth add the length is 5
        // and cells[4] is filled.
        cells[text.length() - 1].setText("●");
        if (text.length() == LENGTH && listener != null) {
            listener.onInputFinished(getText());
        }
    }

    public void remove() {
        if (text.length() == 0) {
            return;
        }
        text.deleteCharAt(text.length() - 1);
        // After deletion the length equals the index of the cell just emptied: from 6 characters
        // the length becomes 5 and cells[5] is cleared.
        cells[text.length()].setText("");
    }

    public String getText() {
        return text.toString();
    }

    public void setOnInputFinishedListener(OnInputFinishedListener listener) {
        this.listener = listener;
    }
}
