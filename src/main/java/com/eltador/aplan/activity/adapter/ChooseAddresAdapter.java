/*
 * Lists map entries in item_area rows, showing only each map's name value. Other keys in the maps
 * are ignored here, and the caller reads the chosen map back through getItem by position.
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
 * 城市/小区/楼栋/房号选择列表：显示 name
 */
public class ChooseAddresAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private ArrayList<HashMap<String, String>> datas;

	/**
	 * Holds the caller's list itself, so replacing its contents and calling notifyDataSetChanged
	 * refreshes the rows.
	 */
	public ChooseAddresAdapter(Activity context, ArrayList<HashMap<String, String>> datas) {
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
			convertView = inflater.inflate(R.layout.item_area, null);
			holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		HashMap<String, String> data = datas.get(position);
		// A map without a name key yields null text, which TextView shows as empty.
		holder.tv_name.setText(data.get("name"));
		return convertView;
	}

	class ViewHolder {
		TextView tv_name;
	}
}
