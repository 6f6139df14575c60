/*
 * Binds order maps to item_orderlist rows with code, state, goods image, title, price, quantity
 * and time. The "state" code picks the action. "0" shows a pay button that opens PayActivity. "8"
 * shows a review button that opens SeeGoodsActivity. "2" colours the state blue with no button,
 * and any other code colours it gray with no button. Values the click handlers need are copied
 * into final locals at bind time.
 */
package com.eltador.aplan.activity.adapter;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.eltador.aplan.R;
import com.eltador.aplan.activity.PayActivity;
import com.eltador.aplan.activity.SeeGoodsActivity;
import com.eltador.aplan.webdata.WebUtil;

import java.util.ArrayList;
import java.util.HashMap;

public class OrderListAdapter extends BaseAdapter {
	private Activity context;
	private LayoutInflater inflater;
	private ArrayList<HashMap<String, String>> datas;
	/**
	 * Both colours are resolved once in the constructor instead of on each bind.
	 */
	private int blue;
	private int gray;

	public OrderListAdapter(Activity context, ArrayList<HashMap<String, String>> datas) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.datas = datas;
		Resources res = context.getResources();
		blue = res.getColor(R.color.text_blue);
		gray = res.getColor(R.color.text_gray1);
	}

	@Override
	public int getCount() {
		return datas.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position boxed as an Integer, not the row's map.
		return position;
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
			convertView = inflater.inflate(R.layout.item_orderlist, null);
			holder.tv_code = (TextView) convertView.findViewById(R.id.tv_code);
			holder.tv_state = (TextView) convertView.findViewById(R.id.tv_state);
			holder.iv_img = (ImageView) convertView.findViewById(R.id.iv_img);
			holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
			holder.tv_price = (TextView) convertView.findViewById(R.id.tv_price);
			holder.tv_num = (TextView) convertView.findViewById(R.id.tv_num);
			holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
			holder.tv_click = (TextView) convertView.findViewById(R.id.tv_click);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		HashMap<String, String> data = datas.get(position);
		// Final locals are captured by the anonymous listeners below, so each handler uses the
		// values of the row it was bound to.
		final String oId = data.get("id");
		final String id = data.get("gId");
		final String payStr = data.get("gPayStr");
		final String payAll = data.get("gAllPrice");
		final String img = data.get("gImg");
		final String name = data.get("gName");
		
		holder.tv_code.setText("订单号：" + data.get("code"));
		holder.tv_state.setText(data.get("sName"));
		
		WebUtil.loadImg(context , data.get("gImg"), holder.iv_img, R.drawable.ic_normal_rectangle);
		holder.tv_title.setText(data.get("gName"));
		holder.tv_price.setText("¥" + data.get("gPrice"));
		holder.tv_num.setText("x" + data.get("gNum"));
		holder.tv_time.setText(data.get("time"));
		
		if ("0".equals(data.get("state"))) {
			holder.tv_click.setVisibility(View.VISIBLE);
			holder.tv_click.setText("立即支付");
			// A new listener is made on each bind and replaces the one a recycled button had.
			holder.tv_click.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(context, PayActivity.class);
					// Pays for a single order. idList and oIdList each carry one goods id and one
					// order id.
					intent.putExtra("payType", 1);
					intent.putExtra("payStr", payStr);
					intent.putExtra("payAll", payAll);
					intent.putExtra("idList", id);
					intent.putExtra("oIdList", oId);
					context.startActivity(intent);
				}
			});
			holder.tv_state.setTextColor(gray);
		} else if ("8".equals(data.get("state"))) {
			holder.tv_click.setVisibility(View.VISIBLE);
			holder.tv_click.setText("去评价");
			holder.tv_click.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(context, SeeGoodsActivity.class);
					intent.putExtra("id", id);
					intent.putExtra("oId", oId);
					intent.putExtra("img", img);
					intent.putExtra("name", name);
					context.startActivity(intent);
				}
			});
			holder.tv_state.setTextColor(gray);
		} else if ("2".equals(data.get("state"))) {
			holder.tv_click.setVisibility(View.GONE);
			holder.tv_state.setTextColor(blue);
		} else {
			holder.tv_state.setTextColor(gray);
			holder.tv_click.setVisibility(View.GONE);
		}
		return convertView;
	}

	/**
	 * Caches the row's child views so getView skips findViewById on recycled rows.
	 */
	class ViewHolder {
		TextView tv_code;
		TextView tv_state;
		ImageView iv_img;
		TextView tv_title;
		TextView tv_price;
		TextView tv_num;
		TextView tv_time;
		TextView tv_click;
	}

}
