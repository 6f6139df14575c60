/*
 * Shows star election records from a list of string maps in item_starlist rows: the name as given,
 * the date after a deadline label, and a state text worked out from "state". Rows are recycled
 * through a ViewHolder in the view's tag.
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
 * 服务明星评选记录：名称、截止日期、状态（"1" 进行中）
 */
public class StarListAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private ArrayList<HashMap<String, String>> datas;

	/**
	 * The context only supplies the inflater.
	 */
	public StarListAdapter(Activity context, ArrayList<HashMap<String, String>> datas) {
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
			convertView = inflater.inflate(R.layout.item_starlist, null);
			holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			holder.tv_date = (TextView) convertView.findViewById(R.id.tv_date);
			holder.tv_state = (TextView) convertView.findViewById(R.id.tv_state);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		HashMap<String, String> data = datas.get(position);
		holder.tv_name.setText(data.get("name"));
		holder.tv_date.setText("截止日期：" + data.get("date"));
		// Only the exact string "1" shows the in-progress text; "0", any other value or a missing
		// key shows the ended text. Calling equals on the literal means a null value never causes
		// a dereference.
		holder.tv_state.setText("1".equals(data.get("state")) ? "进行中" : "已结束");
		return convertView;
	}

	class ViewHolder {
		TextView tv_name, tv_date, tv_state;
	}
}
