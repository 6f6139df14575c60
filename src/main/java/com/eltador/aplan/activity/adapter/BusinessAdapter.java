/*
 * Renders BusinessModel entries into item_business rows: an image from getImgUrl loaded through
 * WebUtil.loadImg, then title, content and the getBetween text as the time line. Rows are recycled
 * through a ViewHolder stored as the view tag, so each bind overwrites every field of the reused
 * row.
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
import com.eltador.aplan.activity.entity.BusinessModel;
import com.eltador.aplan.webdata.WebUtil;

import java.util.ArrayList;

/**
 * 商家活动列表：图片、标题、内容、活动时间
 */
public class BusinessAdapter extends BaseAdapter {
	/**
	 * Kept alongside the inflater because WebUtil.loadImg takes the activity as its first
	 * argument.
	 */
	private Activity context;
	private LayoutInflater inflater;
	private ArrayList<BusinessModel> datas;

	public BusinessAdapter(Activity context, ArrayList<BusinessModel> datas) {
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
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_business, null);
			holder.iv_img = (ImageView) convertView.findViewById(R.id.iv_img);
			holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
			holder.tv_content = (TextView) convertView.findViewById(R.id.tv_content);
			holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		BusinessModel data = datas.get(position);
		// Called on every bind, so a recycled row's image view is given this row's URL rather than
		// keeping the previous one's; the rectangle drawable is passed as the extra resource
		// argument.
		WebUtil.loadImg(context, data.getImgUrl(), holder.iv_img, R.drawable.ic_normal_rectangle);
		holder.tv_title.setText(data.getTitle());
		holder.tv_content.setText(data.getContent());
		holder.tv_time.setText(data.getBetween());
		return convertView;
	}

	class ViewHolder {
		ImageView iv_img;
		TextView tv_title, tv_content, tv_time;
	}
}
