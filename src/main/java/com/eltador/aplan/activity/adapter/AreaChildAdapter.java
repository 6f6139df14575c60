/*
 * Shows an array of AreaModel names in item_area rows and paints the background of one chosen row,
 * leaving every other row transparent. The owner sets the array, the chosen position and the
 * colour through setters. None of the setters refreshes the list, so the owner must ask the list
 * to redraw.
 */
package com.eltador.aplan.activity.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.eltador.aplan.R;
import com.eltador.aplan.activity.entity.AreaModel;

public class AreaChildAdapter extends BaseAdapter {
	private AreaModel[] mChild;
	private LayoutInflater inflater;
	/**
	 * A value of -1 means no row is highlighted.
	 */
	private int selectedPosition = -1;
	private int selectedColor = Color.GRAY;
	public AreaChildAdapter(Context context) {
		inflater = LayoutInflater.from(context);
	}

	public void setChildData(AreaModel[] child) {
		mChild = child;
	}
	
	public void setSelectedPosition(int position) {
		this.selectedPosition = position;
	}
	
	public void setSelectedColor(int color) {
		this.selectedColor = color;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_area, null);
			holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		AreaModel area = mChild[position];
		holder.tv_name.setText(area.getName());
		if (selectedPosition != -1 && selectedPosition == position) {
		   holder.tv_name.setBackgroundColor(selectedColor);
		} else {
			// Resetting to transparent clears a highlight that a recycled row may still carry.
			holder.tv_name.setBackgroundColor(Color.TRANSPARENT);
		}
		return convertView;
	}

	class ViewHolder {
		TextView tv_name;
	}

	@Override
	public int getCount() {
		// A null array counts as empty, so the list shows no rows before setChildData is called.
		return (mChild == null ? 0 : mChild.length);
	}

	@Override
	public Object getItem(int position) {
		return mChild[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
}
