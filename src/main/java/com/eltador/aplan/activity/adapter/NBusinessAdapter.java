/*
 * Fills nearby-business grid cells from a list of NBusinessModel objects. Each item_nbusiness cell
 * gets the model's image URL through WebUtil.loadImg, its name and its type name. A ViewHolder
 * stored as the view's tag lets a recycled cell skip the findViewById calls.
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
import com.eltador.aplan.activity.entity.NBusinessModel;
import com.eltador.aplan.webdata.WebUtil;

import java.util.ArrayList;

/**
 * 周边商家格子：图片、名称、类型
 */
public class NBusinessAdapter extends BaseAdapter {
	private Activity context;
	private LayoutInflater inflater;
	/**
	 * This is the caller's list itself, so getCount and getView read it on every call rather than
	 * from a snapshot.
	 */
	private ArrayList<NBusinessModel> datas;

	public NBusinessAdapter(Activity context, ArrayList<NBusinessModel> datas) {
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
		// Only a missing convertView leads to inflation; otherwise the holder is the tag that was
		// set when the row was first inflated.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_nbusiness, null);
			holder.iv_img = (ImageView) convertView.findViewById(R.id.iv_img);
			holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			holder.tv_type = (TextView) convertView.findViewById(R.id.tv_type);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Position is a direct index into the list, so it must be below the list's size.
		NBusinessModel data = datas.get(position);
		WebUtil.loadImg(context, data.getImgUrl(), holder.iv_img, R.drawable.ic_normal_square);
		holder.tv_name.setText(data.getName());
		holder.tv_type.setText(data.getTypeName());
		return convertView;
	}

	class ViewHolder {
		ImageView iv_img;
		TextView tv_name, tv_type;
	}
}
