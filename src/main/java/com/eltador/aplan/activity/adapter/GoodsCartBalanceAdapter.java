/*
 * Shows the goods being settled in item_goodscartbalance rows: an image, a title, a price after ¥
 * and a quantity after ×, each read from a string map. A status view is shown for any item whose
 * state is anything other than the string "0".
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
 * 结算商品列表：图片、名称、价格、数量；state 不是 "0" 的商品不能下单
 */
public class GoodsCartBalanceAdapter extends BaseAdapter {
	/**
	 * Kept because WebUtil.loadImg takes the activity as its first argument.
	 */
	private Activity context;
	private LayoutInflater inflater;
	private ArrayList<HashMap<String, String>> datas;

	public GoodsCartBalanceAdapter(Activity context, ArrayList<HashMap<String, String>> datas) {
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
			convertView = inflater.inflate(R.layout.item_goodscartbalance, null);
			holder.iv_img = (ImageView) convertView.findViewById(R.id.iv_img);
			holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
			holder.tv_price = (TextView) convertView.findViewById(R.id.tv_price);
			holder.tv_num = (TextView) convertView.findViewById(R.id.tv_num);
			holder.tv_state = (TextView) convertView.findViewById(R.id.tv_state);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		HashMap<String, String> data = datas.get(position);
		// The image URL comes from the img key, and every bind reloads it, so recycled rows do not
		// keep another item's picture.
		WebUtil.loadImg(context, data.get("img"), holder.iv_img, R.drawable.ic_normal_square);
		holder.tv_title.setText(data.get("title"));
		holder.tv_price.setText("¥" + data.get("price"));
		// For example, num 3 shows as ×3.
		holder.tv_num.setText("×" + data.get("num"));
		// 只有 state 为 "0" 的商品会提交
		holder.tv_state.setVisibility("0".equals(data.get("state")) ? View.GONE : View.VISIBLE);
		return convertView;
	}

	class ViewHolder {
		ImageView iv_img;
		TextView tv_title, tv_price, tv_num, tv_state;
	}
}
