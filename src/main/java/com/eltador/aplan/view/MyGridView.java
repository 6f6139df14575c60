package com.eltador.aplan.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A GridView that measures at its full height, for use inside a ScrollView (the same as GridViewForScrollView).
 */
public class MyGridView extends GridViewForScrollView {

	public MyGridView(Context context) {
		super(context);
	}

	public MyGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}
