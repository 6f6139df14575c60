/*
 * Stand-in for Android-PickerView (not served): a dialog at the bottom of the screen with a wheel
 * for each field the builder turns on (year 1900-2100, month, day, hour, minute, second), each
 * followed by its label, set to the current time. "确定" reports the chosen time and closes;
 * "取消" closes. Fields without a wheel keep the current time's value.
 */
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.contrarywind.listener.OnItemSelectedListener;
import com.contrarywind.view.WheelView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class TimePickerView {

    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    private static final int FIRST_YEAR = 1900, LAST_YEAR = 2100;

    private final TimePickerBuilder builder;
    private final Dialog dialog;
    private final Calendar time = Calendar.getInstance();
    private final WheelView[] wheels = new WheelView[FIELDS.length];

    public TimePickerView(TimePickerBuilder builder) {
        this.builder = builder;
        Context context = builder.context;
        // This stub always opens a Dialog, whereas Android-PickerView by default lays its picker
        // over the activity's content view instead of opening a dialog.
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        LinearLayout bar = new LinearLayout(context);
        bar.setBackgroundColor(Color.rgb(0xF5, 0xF5, 0xF5));
        final TextView cancel = button(context, "取消", builder.cancelColor);
        final TextView submit = button(context, "确定", builder.submitColor);
        View gap = new View(context);
        bar.addView(cancel);
        bar.addView(gap, new LinearLayout.LayoutParams(0, 1, 1));
        bar.addView(submit);
        root.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(44)));

        LinearLayout row = new LinearLayout(context);
        row.setGravity(Gravity.CENTER_VERTICAL);
        for (int i = 0; i < FIELDS.length; i++) {
            if (i >= builder.type.length || !builder.type[i]) {
                continue;
            }
            wheels[i] = new WheelView(context);
            // Every wheel but the year wraps around in this stub, whereas Android-PickerView
            // leaves all of its wheels non-cyclic unless the builder turns cycling on.
            wheels[i].setCyclic(i != 0);
            row.addView(wheels[i], new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            TextView label = new TextView(context);
            label.setText(builder.labels[i]);
            label.setTextColor(Color.rgb(0x2A, 0x2A, 0x2A));
            row.addView(label);
        }
        root.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        dialog.setContentView(root);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        fill(0, numbers(FIRST_YEAR, LAST_YEAR), time.get(Calendar.YEAR) - FIRST_YEAR);
        fill(1, numbers(1, 12), time.get(Calendar.MONTH));
        fillDays(time.get(Calendar.DAY_OF_MONTH) - 1);
        fill(3, numbers(0, 23), time.get(Calendar.HOUR_OF_DAY));
        fill(4, numbers(0, 59), time.get(Calendar.MINUTE));
        fill(5, numbers(0, 59), time.get(Calendar.SECOND));
        OnItemSelectedListener monthChanged = new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                fillDays(wheels[2] == null ? 0 : wheels[2].getCurrentItem());
            }
        };
        if (wheels[0] != null) {
            wheels[0].setOnItemSelectedListener(monthChanged);
        }
        if (wheels[1] != null) {
            wheels[1].setOnItemSelectedListener(monthChanged);
        }

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar chosen = chosen();
                if (TimePickerView.this.builder.listener != null) {
                    TimePickerView.this.builder.listener.onTimeSelect(chosen.getTime(), v);
                }
                dialog.dismiss();
            }
        });
    }

    public void show() {
        dialog.show();
    }

    /** The time on the wheels, fields without a wheel from the time the picker was made. */
    private Calendar chosen() {
        Calendar chosen = (Calendar) time.clone();
        chosen.set(Calendar.MILLISECOND, 0);
        int[] offsets = {FIRST_YEAR, 0, 1, 0, 0, 0};
        chosen.set(Calendar.DAY_OF_MONTH, 1);
        for (int i = 0; i < FIELDS.length; i++) {
            if (wheels[i] != null && i != 2) {
                chosen.set(FIELDS[i], wheels[i].getCurrentItem() + offsets[i]);
            }
        }
        int day = wheels[2] != null ? wheels[2].getCurrentItem() + 1 : time.get(Calendar.DAY_OF_MONTH);
        chosen.set(Calendar.DAY_OF_MONTH, Math.min(day, chosen.getActualMaximum(Calendar.DAY_OF_MONTH)));
        return chosen;
    }

    /** Gives the day wheel as many days as the chosen month has, keeping the day where it can. */
    private void fillDays(int day) {
        if (wheels[2] == null) {
            return;
        }
        Calendar month = chosen();
        int days = month.getActualMaximum(Calendar.DAY_OF_MONTH);
        fill(2, numbers(1, days), Math.min(day, days - 1));
    }

    private void fill(int field, List<String> items, int current) {
        if (wheels[field] != null) {
            wheels[field].setAdapter(new ArrayWheelAdapter<>(items));
            wheels[field].setCurrentItem(current);
        }
    }

    private static List<String> numbers(int from, int to) {
        List<String> list = new ArrayList<>();
        for (int i = from; i <= to; i++) {
            list.add(i < 10 ? "0" + i : String.valueOf(i));
        }
        return list;
    }

    private TextView button(Context context, String text, int color) {
        TextView button = new TextView(context);
        button.setText(text);
        button.setTextColor(color);
        button.setTextSize(16);
        button.setGravity(Gravity.CENTER);
        button.setPadding(dp(16), 0, dp(16), 0);
        button.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return button;
    }

    private int dp(int value) {
        return (int) (value * builder.context.getResources().getDisplayMetrics().density);
    }
}
