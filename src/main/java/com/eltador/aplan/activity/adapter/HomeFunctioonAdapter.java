/*
 * Draws function cells in item_homefunction from maps where id holds a drawable resource number as
 * a decimal string and name holds the label. The icon is set from local resources, so no network
 * loading happens here.
 */
package com.eltador.aplan.activity.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.eltador.aplan.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 首页功能格子：id 是图标的 drawable 资源号，name 是名称
 */
public class HomeFunctioonAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private ArrayList<HashMap<String, String>> datas;

	public HomeFunctioonAdapter(Activity context, ArrayList<HashMap<String, String>> datas) {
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
			convertView = inflater.inflate(R.layout.item_homefunction, null);
			holder.iv_img = (ImageView) convertView.findViewById(R.id.iv_img);
			holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		HashMap<String, String> data = datas.get(position);
		// id must parse as an int; a missing or non-numeric value makes Integer.parseInt throw
		// NumberFormatException from getView. The parsed number is used directly as the resource
		// id, so it has to come from R.drawable, for example String.valueOf(R.drawable.x).
		holder.iv_img.setImageResource(Integer.parseInt(data.get("id")));
		holder.tv_name.setText(data.get("name"));
		return convertView;
	}

	class ViewHolder {
		ImageView iv_img;
		TextView tv_name;
	}
}
