/*
 * Builds three 32dp square TextView cells in code, minus, count and plus, and keeps the count in
 * num. Clicks on the two buttons change num, refresh the middle cell and enable minus only while
 * num is above 1; getNum reads the current count.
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
 * 数量选择：“-” 数量 “+”，数量最小为 1
 */
public class SelectNumberBtn extends LinearLayout implements View.OnClickListener {

    private TextView tvMinus;
    private TextView tvNum;
    private TextView tvAdd;
    private int num = 1;

    public SelectNumberBtn(Context context) {
        this(context, null);
    }

    public SelectNumberBtn(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        tvMinus = addCell("-");
        tvNum = addCell(String.valueOf(num));
        tvAdd = addCell("+");
        tvMinus.setOnClickListener(this);
        tvAdd.setOnClickListener(this);
        // Minus starts disabled because num starts at 1; the colour state list gives the disabled
        // look.
        tvMinus.setEnabled(false);
    }

    private TextView addCell(String text) {
        TextView tv = new TextView(getContext());
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 32, getResources().getDisplayMetrics());
        tv.setGravity(Gravity.CENTER);
        tv.setText(text);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        tv.setTextColor(getResources().getColorStateList(R.color.select_number_text));
        tv.setBackgroundResource(R.drawable.select_number_cell);
        addView(tv, new LayoutParams(size, size));
        return tv;
    }

    @Override
    public void onClick(View v) {
        // Any click not on plus counts as minus, and plus has no upper limit. Example: at 2, minus
        // gives 1 and disables minus; the num > 1 check also keeps a minus click from going below
        // 1.
        if (v == tvAdd) {
            num++;
        } else if (num > 1) {
            num--;
        }
        tvNum.setText(String.valueOf(num));
        tvMinus.setEnabled(num > 1);
    }

    // 当前数量，至少为 1
    public int getNum() {
        return num;
    }
}
