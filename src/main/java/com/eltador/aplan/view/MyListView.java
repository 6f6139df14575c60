package com.eltador.aplan.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A ListView that measures at its full height, for use inside a ScrollView (the same as ListViewForScrollView).
 */
public class MyListView extends ListViewForScrollView {

	public MyListView(Context context) {
		super(context);
	}

	public MyListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}
