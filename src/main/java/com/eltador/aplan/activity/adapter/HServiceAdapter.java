/*
 * Adapts an array of HServiceTypeModel into item_hservice cells that show the type name. Each
 * cell's text view carries the type id as its tag, so a click handler on it can read the id
 * without looking up the array.
 */
package com.eltador.aplan.activity.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.eltador.aplan.R;
import com.eltador.aplan.activity.entity.HServiceTypeModel;

/**
 * 家政服务类型格子：名称；tv_type 的tag是类型id
 */
public class HServiceAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private HServiceTypeModel[] datas;

	public HServiceAdapter(Activity context, HServiceTypeModel[] datas) {
		this.inflater = LayoutInflater.from(context);
		this.datas = datas;
	}

	@Override
	public int getCount() {
		// A null array counts as zero items, so getItem and getView are not reached for it.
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
			convertView = inflater.inflate(R.layout.item_hservice, null);
			holder.tv_type = (TextView) convertView.findViewById(R.id.tv_type);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		HServiceTypeModel data = datas[position];
		holder.tv_type.setText(data.getName());
		// Reset on every bind so a recycled cell never carries another type's id.
		holder.tv_type.setTag(data.getId());
		return convertView;
	}

	class ViewHolder {
		TextView tv_type;
	}
}
