/*
 * Shows offer rows from a list of string maps, one map per item_sales row. The image comes from
 * "img" and the title from "content", and the "price" and "oprice" values are each shown after a
 * yuan sign, with "oprice" struck through. Rows are recycled through a ViewHolder kept in the
 * row's tag, and SalesAdapter builds on this getView and its row layout.
 */
package com.eltador.aplan.activity.adapter;

import android.app.Activity;
import android.graphics.Paint;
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
 * 优惠活动：图片、标题、优惠价、原价（划线）
 */
public class LifeActivityAdapter extends BaseAdapter {
	private Activity context;
	private LayoutInflater inflater;
	private ArrayList<HashMap<String, String>> datas;

	public LifeActivityAdapter(Activity context, ArrayList<HashMap<String, String>> datas) {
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
			convertView = inflater.inflate(R.layout.item_sales, null);
			holder.iv_img = (ImageView) convertView.findViewById(R.id.iv_img);
			holder.tv_content = (TextView) convertView.findViewById(R.id.tv_content);
			holder.tv_price = (TextView) convertView.findViewById(R.id.tv_price);
			holder.tv_oprice = (TextView) convertView.findViewById(R.id.tv_oprice);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		HashMap<String, String> data = datas.get(position);
		WebUtil.loadImg(context, data.get("img"), holder.iv_img, R.drawable.ic_normal_square);
		holder.tv_content.setText(data.get("content"));
		// The value is joined to the sign as text, so a price of "9.9" reads "¥9.9".
		holder.tv_price.setText("¥" + data.get("price"));
		holder.tv_oprice.setText("¥" + data.get("oprice"));
		// setFlags replaces the paint's flags instead of adding to them, so anti-aliasing is
		// passed again alongside strike-through. Setting it on every bind keeps a recycled row
		// struck through.
		holder.tv_oprice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
		return convertView;
	}

	class ViewHolder {
		ImageView iv_img;
		TextView tv_content, tv_price, tv_oprice;
	}
}
