/*
 * Lets layout values win and fills the gaps with defaults: after the standard constructor chain it
 * reads only textColor and background from the layout, and applies the app's colour or drawable
 * where either is missing.
 */
package com.altenix.xiaoa.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.Button;

import com.altenix.xiaoa.R;

/**
 * 扁平按钮：无阴影、不转大写；布局没有给背景时用默认的圆角橙色背景（按下变深，禁用变灰）
 */
public class FButton extends Button {

    public FButton(Context context) {
        this(context, null);
    }

    public FButton(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.buttonStyle);
    }

    public FButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setAllCaps(false);
        // setStateListAnimator exists from API 21 on; clearing it removes the elevation change on
        // press.
        if (Build.VERSION.SDK_INT >= 21) {
            setStateListAnimator(null);
        }
        // 布局或其 style 给了背景、字色时用它们
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.textColor, android.R.attr.background}, 0, 0);
        if (!a.hasValue(0)) {
            setTextColor(getResources().getColor(R.color.fbutton_text));
        }
        if (!a.hasValue(1)) {
            setBackgroundResource(R.drawable.fbutton_bg);
        }
        a.recycle();
    }
}
