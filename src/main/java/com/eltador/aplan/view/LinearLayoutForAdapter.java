package com.eltador.aplan.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

/**
 * A LinearLayout that shows one child per item of its adapter. Each child carries its index as
 * an Integer tag and gets the click and long-click listeners.
 */
public class LinearLayoutForAdapter extends LinearLayout {

	private OnClickListener clickListener;
	private OnLongClickListener longClickListener;

	public LinearLayoutForAdapter(Context context) {
		super(context);
	}

	public LinearLayoutForAdapter(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setAdapter(BaseAdapter adapter) {
		removeAllViews();
		for (int i = 0; i < adapter.getCount(); i++) {
			View child = adapter.getView(i, null, this);
			child.setTag(i);
			if (clickListener != null) {
				child.setOnClickListener(clickListener);
			}
			if (longClickListener != null) {
				child.setOnLongClickListener(longClickListener);
			}
			addView(child);
		}
	}

	public void setOnclickLinstener(OnClickListener listener) {
		clickListener = listener;
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).setOnClickListener(listener);
		}
	}

	public void setOnLongClickLinstener(OnLongClickListener listener) {
		longClickListener = listener;
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).setOnLongClickListener(listener);
		}
	}
}
