/*
 * Shows service-star rows from a list of string maps, filling the photo, name, "cname",
 * introduction, like count and flower count of an item_star row. The like and flower views share
 * one listener from the caller and carry the row position as their tag, so that listener can tell
 * which map was clicked. Rows are recycled through a ViewHolder in the view's tag.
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
 * 服务明星：照片、姓名、部门、介绍、赞和鲜花数；赞和送花按钮的tag是行号
 */
public class StarAdapter extends BaseAdapter {
	private Activity context;
	private LayoutInflater inflater;
	private ArrayList<HashMap<String, String>> datas;
	/**
	 * One listener handles both buttons on every row, so only the clicked view and its tag show
	 * which button and which row it was.
	 */
	private View.OnClickListener click;

	public StarAdapter(Activity context, ArrayList<HashMap<String, String>> datas, View.OnClickListener click) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.datas = datas;
		this.click = click;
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
			convertView = inflater.inflate(R.layout.item_star, null);
			holder.iv_img = (ImageView) convertView.findViewById(R.id.iv_img);
			holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			holder.tv_cname = (TextView) convertView.findViewById(R.id.tv_cname);
			holder.tv_content = (TextView) convertView.findViewById(R.id.tv_content);
			holder.tv_zan = (TextView) convertView.findViewById(R.id.tv_zan);
			holder.tv_flower = (TextView) convertView.findViewById(R.id.tv_flower);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		HashMap<String, String> data = datas.get(position);
		WebUtil.loadImg(context, data.get("img"), holder.iv_img, R.drawable.ic_normal_rectangle);
		holder.tv_name.setText(data.get("name"));
		holder.tv_cname.setText(data.get("cname"));
		holder.tv_content.setText(data.get("content"));
		holder.tv_zan.setText(data.get("zan"));
		holder.tv_flower.setText(data.get("flower"));
		// Tags and listeners are set on every bind, not only at inflation, so a recycled row
		// reports its new position. The tag is the position boxed as an Integer, for example 3 for
		// the fourth row.
		holder.tv_zan.setTag(position);
		holder.tv_flower.setTag(position);
		holder.tv_zan.setOnClickListener(click);
		holder.tv_flower.setOnClickListener(click);
		return convertView;
	}

	class ViewHolder {
		ImageView iv_img;
		TextView tv_name, tv_cname, tv_content, tv_zan, tv_flower;
	}
}
