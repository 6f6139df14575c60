package com.eltador.aplan.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * The picture of a business or goods tile: an ImageView as tall as it is wide.
 */
public class NBusinessImageView extends ImageView {

	public NBusinessImageView(Context context) {
		super(context);
	}

	public NBusinessImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public NBusinessImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		setMeasuredDimension(getMeasuredWidth(), getMeasuredWidth());
	}
}
