/*
 * Lists community names from a VillageModel array for a dropdown, one item_area row per element.
 * Rows are recycled through a ViewHolder in the tag.
 */
package com.eltador.aplan.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.eltador.aplan.R;
import com.eltador.aplan.activity.entity.VillageModel;

/**
 * 小区下拉框：显示小区名称
 */
public class VillageAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private VillageModel[] datas;

	/**
	 * Takes a plain Context rather than an Activity, and the array may be null.
	 */
	public VillageAdapter(Context context, VillageModel[] datas) {
		this.inflater = LayoutInflater.from(context);
		this.datas = datas;
	}

	@Override
	public int getCount() {
		// A null array counts as zero items, so the list shows no rows and asks for no positions.
		return (datas == null ? 0 : datas.length);
	}

	@Override
	public Object getItem(int position) {
		return datas[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_area, null);
			holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		VillageModel data = datas[position];
		holder.tv_name.setText(data.getName());
		return convertView;
	}

	class ViewHolder {
		TextView tv_name;
	}
}
