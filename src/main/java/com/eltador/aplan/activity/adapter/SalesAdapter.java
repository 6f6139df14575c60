/*
 * Builds on LifeActivityAdapter's offer rows. After a row is bound, it shows that row's buy
 * button, whose label depends on the type given at construction.
 */
package com.eltador.aplan.activity.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.eltador.aplan.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 限时抢购：图片、标题、抢购价、原价（划线）；type 0 今日可抢，1 明日预告
 * （同优惠活动的 item_sales 行，另显示抢购按钮）
 */
public class SalesAdapter extends LifeActivityAdapter {
	private int type;

	public SalesAdapter(Activity context, ArrayList<HashMap<String, String>> datas, int type) {
		super(context, datas);
		this.type = type;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = super.getView(position, convertView, parent);
		TextView tv_buy = (TextView) view.findViewById(R.id.tv_buy);
		tv_buy.setVisibility(View.VISIBLE);
		// Type 0 gives the buy-now label, and any other value gives the tomorrow label.
		tv_buy.setText(type == 0 ? "立即抢购" : "明日开抢");
		return view;
	}
}
