/*
 * Lists an array of TypeWithImgModel entries, each as an image loaded through PageUtil plus a
 * name, and highlights one chosen row with a background colour. The owner sets the data, the
 * selected position and the colour through setters that only store values, so changes appear on
 * the next getView pass.
 */
package com.eltador.aplan.activity.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.eltador.aplan.R;
import com.eltador.aplan.activity.entity.TypeWithImgModel;
import com.eltador.aplan.util.PageUtil;

public class TypeChildAdapter extends BaseAdapter {
	/**
	 * -1 means no row is highlighted.
	 */
	private int selectedPosition = -1;
	private int selectedColor = 0xff888888;
	private TypeWithImgModel[] mChild;
	private LayoutInflater inflater;
	private Activity context;

	public TypeChildAdapter(Activity context) {
		inflater = LayoutInflater.from(context);
		this.context = context;
	}

	public void setChildData(TypeWithImgModel[] child) {
		mChild = child;
	}

	public void setSelectedPosition(int selectedPosition) {
		this.selectedPosition = selectedPosition;
	}

	public void setSelectedColor(int selectedColor) {
		this.selectedColor = selectedColor;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_typewithimg, null);
			holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			holder.iv_img = (ImageView) convertView.findViewById(R.id.iv_img);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		TypeWithImgModel data = mChild[position];
		PageUtil.loadImg(context, data.getImgUrl(), holder.iv_img);
		holder.tv_name.setText(data.getName());
		// Unselected rows get a fully transparent background, which clears the highlight left on a
		// recycled row that was previously selected.
		if (selectedPosition != -1 && selectedPosition == position) {
			convertView.setBackgroundColor(selectedColor);
		} else {
			convertView.setBackgroundColor(Color.argb(0, 0, 0, 0));
		}
		return convertView;
	}

	@Override
	public int getCount() {
		// Reports 0 until setChildData supplies an array, so getView and getItem are not asked for
		// rows before then.
		return null == mChild ? 0 : mChild.length;
	}

	@Override
	public Object getItem(int position) {
		return mChild[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	class ViewHolder {
		ImageView iv_img;
		TextView tv_name;
	}
}
