package com.altenix.xiaoa.view;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.Button;

import com.altenix.xiaoa.R;

/**
 * 扁平按钮：无阴影、不转大写；布局没有给背景时用默认的圆角橙色背景（按下变深，禁用变灰）
 */
public class FButton extends Button {

    private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";

    public FButton(Context context) {
        this(context, null);
    }

    public FButton(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.buttonStyle);
    }

    public FButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setAllCaps(false);
        if (Build.VERSION.SDK_INT >= 21) {
            setStateListAnimator(null);
        }
        if (attrs == null || attrs.getAttributeValue(ANDROID_NS, "background") == null) {
            setBackgroundResource(R.drawable.fbutton_bg);
        }
        if (attrs == null || attrs.getAttributeValue(ANDROID_NS, "textColor") == null) {
            setTextColor(getResources().getColor(R.color.fbutton_text));
        }
    }
}
