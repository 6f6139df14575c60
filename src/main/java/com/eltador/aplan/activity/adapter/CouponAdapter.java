/*
 * Fills item_coupon rows from string maps keyed value, title, type, des and time, one map per
 * coupon. No click handling happens here; rows are recycled through a ViewHolder tag, and every
 * bind rewrites all five text views.
 */
package com.eltador.aplan.activity.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.eltador.aplan.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 优惠券列表：面值、名称、类型、说明、有效期
 */
public class CouponAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private ArrayList<HashMap<String, String>> datas;

	/**
	 * Takes the list before the activity, the reverse of the other adapters in this package.
	 */
	public CouponAdapter(ArrayList<HashMap<String, String>> datas, Activity context) {
		this.inflater = LayoutInflater.from(context);
		this.datas = datas;
	}

	@Override
	public int getCount() {
		return datas.size();
	}

	@Override
	public Object getItem(int position) {
		return datas.get(position);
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
			convertView = inflater.inflate(R.layout.item_coupon, null);
			holder.tv_value = (TextView) convertView.findViewById(R.id.tv_value);
			holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
			holder.tv_type = (TextView) convertView.findViewById(R.id.tv_type);
			holder.tv_des = (TextView) convertView.findViewById(R.id.tv_des);
			holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		HashMap<String, String> data = datas.get(position);
		// The value string is shown after a yuan sign, so a value of 20 becomes ¥20; a missing key
		// would show ¥null, because string concatenation prints null.
		holder.tv_value.setText("¥" + data.get("value"));
		holder.tv_title.setText(data.get("title"));
		holder.tv_type.setText(data.get("type"));
		holder.tv_des.setText(data.get("des"));
		holder.tv_time.setText(data.get("time"));
		return convertView;
	}

	class ViewHolder {
		TextView tv_value, tv_title, tv_type, tv_des, tv_time;
	}
}
