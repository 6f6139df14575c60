/*
 * Shows nearby-business rows from a list of string maps, writing each map's "title", "content1"
 * and "content2" strings into the three text views of an item_nearlist row. A ViewHolder kept in
 * the view's tag lets a recycled row skip the view lookups.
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
 * 周边商家列表：名称、地址、电话
 */
public class NearListAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private ArrayList<HashMap<String, String>> datas;

	/**
	 * The context only supplies the inflater and is not stored.
	 */
	public NearListAdapter(Activity context, ArrayList<HashMap<String, String>> datas) {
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
		// A null convertView means there is no row to reuse, so one is inflated and its holder is
		// attached.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_nearlist, null);
			holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
			holder.tv_content1 = (TextView) convertView.findViewById(R.id.tv_content1);
			holder.tv_content2 = (TextView) convertView.findViewById(R.id.tv_content2);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The map is looked up by position on every bind, so changes to the shared list show on
		// the next redraw.
		HashMap<String, String> data = datas.get(position);
		holder.tv_title.setText(data.get("title"));
		holder.tv_content1.setText(data.get("content1"));
		holder.tv_content2.setText(data.get("content2"));
		return convertView;
	}

	class ViewHolder {
		TextView tv_title, tv_content1, tv_content2;
	}
}
