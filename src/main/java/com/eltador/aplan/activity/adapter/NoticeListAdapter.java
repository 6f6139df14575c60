/*
 * Shows notice rows from a list of string maps in item_noticelist rows. "tName", "title",
 * "content" and "time" fill four text views, and the "read" value decides whether the unread dot
 * shows. Rows are recycled through a ViewHolder kept in the view's tag.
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
 * 社区公告列表：类型、标题、内容、日期；未读的显示红点
 */
public class NoticeListAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private ArrayList<HashMap<String, String>> datas;

	public NoticeListAdapter(Activity context, ArrayList<HashMap<String, String>> datas) {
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
			convertView = inflater.inflate(R.layout.item_noticelist, null);
			// The dot is a plain View, so it needs no cast.
			holder.v_read = convertView.findViewById(R.id.v_read);
			holder.tv_type = (TextView) convertView.findViewById(R.id.tv_type);
			holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
			holder.tv_content = (TextView) convertView.findViewById(R.id.tv_content);
			holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		HashMap<String, String> data = datas.get(position);
		// Only the exact string "1" hides the dot; "0", any other text or a missing key leaves it
		// visible. INVISIBLE, unlike GONE, keeps the dot's space, so the row's text does not shift
		// between read and unread items.
		holder.v_read.setVisibility("1".equals(data.get("read")) ? View.INVISIBLE : View.VISIBLE);
		holder.tv_type.setText(data.get("tName"));
		holder.tv_title.setText(data.get("title"));
		holder.tv_content.setText(data.get("content"));
		holder.tv_time.setText(data.get("time"));
		return convertView;
	}

	class ViewHolder {
		View v_read;
		TextView tv_type, tv_title, tv_content, tv_time;
	}
}
