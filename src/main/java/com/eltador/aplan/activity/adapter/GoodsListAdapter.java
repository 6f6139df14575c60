/*
 * Binds goods maps to item_goodslist rows with an image, a title, a price and a cart counter with
 * minus and plus buttons. Both buttons share the caller's click listener and carry the row
 * position as their tag. The listener therefore identifies the button by view and the row by tag.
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
 * 商品列表：图片、名称、价格、购物车数量；加减按钮的tag是行号
 */
public class GoodsListAdapter extends BaseAdapter {
	private Activity context;
	private LayoutInflater inflater;
	private ArrayList<HashMap<String, String>> datas;
	private View.OnClickListener click;

	public GoodsListAdapter(Activity context, ArrayList<HashMap<String, String>> datas, View.OnClickListener click) {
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
			convertView = inflater.inflate(R.layout.item_goodslist, null);
			holder.iv_img = (ImageView) convertView.findViewById(R.id.iv_img);
			holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
			holder.tv_price = (TextView) convertView.findViewById(R.id.tv_price);
			holder.iv_minus = (ImageView) convertView.findViewById(R.id.iv_minus);
			holder.tv_num = (TextView) convertView.findViewById(R.id.tv_num);
			holder.iv_plus = (ImageView) convertView.findViewById(R.id.iv_plus);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		HashMap<String, String> data = datas.get(position);
		WebUtil.loadImg(context, data.get("img"), holder.iv_img, R.drawable.ic_normal_square);
		holder.tv_title.setText(data.get("title"));
		holder.tv_price.setText("¥" + data.get("price"));
		// num starts at 0, and any parse failure is swallowed, including one caused by a missing
		// num key, so such rows show as not in the cart.
		int num = 0;
		try {
			num = Integer.parseInt(data.get("num"));
		} catch (Exception e) {
		}
		// 没加入购物车时只显示加号
		holder.tv_num.setText("" + num);
		// INVISIBLE rather than GONE keeps the space of the counter and minus button, so the row's
		// layout keeps its size as the count goes from 0 to 1. For example, num "2" shows 2 with
		// minus, while "0" or "abc" shows only plus.
		holder.tv_num.setVisibility(num > 0 ? View.VISIBLE : View.INVISIBLE);
		holder.iv_minus.setVisibility(num > 0 ? View.VISIBLE : View.INVISIBLE);
		// Tags are reset on each bind because recycled views would otherwise report an old row's
		// position.
		holder.iv_plus.setTag(position);
		holder.iv_minus.setTag(position);
		holder.iv_plus.setOnClickListener(click);
		holder.iv_minus.setOnClickListener(click);
		return convertView;
	}

	class ViewHolder {
		ImageView iv_img, iv_minus, iv_plus;
		TextView tv_title, tv_price, tv_num;
	}
}
