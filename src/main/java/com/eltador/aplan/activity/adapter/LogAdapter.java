/*
 * Shows account record rows from a list of string maps. The "title", "time" and "value" of the map
 * at each position go unchanged into the three text views of an item_log row, which is recycled
 * through a ViewHolder kept in its tag.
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
 * 账户记录：来源、时间、金额（"+  n" 或 "-  n"）
 */
public class LogAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private ArrayList<HashMap<String, String>> datas;

	/**
	 * The context is used only to get the inflater and is not kept.
	 */
	public LogAdapter(Activity context, ArrayList<HashMap<String, String>> datas) {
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
			convertView = inflater.inflate(R.layout.item_log, null);
			holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
			holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
			holder.tv_value = (TextView) convertView.findViewById(R.id.tv_value);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		HashMap<String, String> data = datas.get(position);
		holder.tv_title.setText(data.get("title"));
		holder.tv_time.setText(data.get("time"));
		// The amount is shown as stored, so any sign or spacing must already be part of the
		// "value" string.
		holder.tv_value.setText(data.get("value"));
		return convertView;
	}

	class ViewHolder {
		TextView tv_title, tv_time, tv_value;
	}
}
