/*
 * Shows one sign-up row per map in a caller-supplied list. getView reads the "img", "name" and
 * "time" keys of the map at the row's position into a row inflated from item_joinlist, and a
 * ViewHolder kept in the row's tag lets recycled rows skip the view lookups.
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
import com.eltador.aplan.webdata.WebUtil;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 活动报名列表：头像、姓名、报名时间
 */
public class JoinListAdapter extends BaseAdapter {
	private Activity context;
	private LayoutInflater inflater;
	/**
	 * This is the caller's own list, not a copy, so getCount and getView see any later changes the
	 * caller makes to it.
	 */
	private ArrayList<HashMap<String, String>> datas;

	public JoinListAdapter(Activity context, ArrayList<HashMap<String, String>> datas) {
		this.context = context;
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
		// A null convertView means there is no recycled row to reuse, so a new one is inflated and
		// its child views are cached in the tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_joinlist, null);
			holder.iv_avatar = (ImageView) convertView.findViewById(R.id.iv_avatar);
			holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// All three fields are set on every call, so a reused row keeps nothing from its previous
		// item.
		HashMap<String, String> data = datas.get(position);
		WebUtil.loadAvatar(context, data.get("img"), holder.iv_avatar);
		holder.tv_name.setText(data.get("name"));
		holder.tv_time.setText(data.get("time"));
		return convertView;
	}

	class ViewHolder {
		ImageView iv_avatar;
		TextView tv_name, tv_time;
	}
}
