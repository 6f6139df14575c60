/*
 * Renders a list of OrderModel orders, each row showing the time, status, goods image, title, unit
 * price, count and total. The numeric order state picks the status text, whether the action button
 * shows, and its label. The click handler later reads that label back to choose between starting
 * PayActivity and SeeGoodsActivity. Tapping elsewhere on the row opens OrderActivity for that
 * order. Both listeners find their order through the row position stored as the button's tag.
 */
package com.eltador.aplan.activity.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.eltador.aplan.R;
import com.eltador.aplan.activity.OrderActivity;
import com.eltador.aplan.activity.PayActivity;
import com.eltador.aplan.activity.SeeGoodsActivity;
import com.eltador.aplan.activity.entity.GoodsModel;
import com.eltador.aplan.activity.entity.OrderModel;
import com.eltador.aplan.util.PageUtil;

import java.util.ArrayList;

/** 订单列表页面数据适配器 */
public class OListAdapter extends BaseAdapter {

	/**
	 * Kept as an Activity rather than a plain Context because the pay action calls finish() on it
	 * after starting PayActivity.
	 */
	private Activity context;
	private LayoutInflater inflater;
	private ArrayList<OrderModel> datas;

	public OListAdapter(Activity context, ArrayList<OrderModel> datas) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		this.datas = datas;
	}

	@Override
	public int getCount() { return datas.size();}

	@Override
	public Object getItem(int position) { return position;}

	@Override
	public long getItemId(int position) { return position;}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_olist, null);

			holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
			holder.tv_state = (TextView) convertView
					.findViewById(R.id.tv_state);
			holder.iv_img = (ImageView) convertView.findViewById(R.id.iv_img);
			holder.tv_title = (TextView) convertView
					.findViewById(R.id.tv_title);
			holder.tv_price = (TextView) convertView
					.findViewById(R.id.tv_price);
			holder.tv_count = (TextView) convertView
					.findViewById(R.id.tv_count);
			holder.tv_sum = (TextView) convertView.findViewById(R.id.tv_sum);
			holder.btn_submit = (Button) convertView
					.findViewById(R.id.btn_submit);
			convertView.setTag(holder);
		}

		else {
			holder = (ViewHolder) convertView.getTag();
		}

		OrderModel order = datas.get(position);

		holder.tv_time.setText(order.getTime());
		// Every order must carry a goods object, since its image URL, title and price are all read
		// during binding.
		PageUtil.loadImg(context, order.getGoods().getImgUrl(), holder.iv_img);

		int state = order.getState();
		// Only states 0 and 8 show the button, labelled for paying and for rating. States 1, 2, 5,
		// 7 and 9 get their own status text with the button hidden, and any other value clears the
		// status text. For example, state 8 sets the label that the click handler matches to open
		// SeeGoodsActivity.
		switch (state) {
		case 0:
			holder.tv_state.setText("待付款");
			holder.btn_submit.setText("付款");
			holder.btn_submit.setVisibility(View.VISIBLE);
			break;
		case 1:
			holder.tv_state.setText("待发货");
			holder.btn_submit.setVisibility(View.INVISIBLE);
			break;
		case 2:
			holder.tv_state.setText("待收货");
			holder.btn_submit.setVisibility(View.INVISIBLE);
			break;
		case 5:
			holder.tv_state.setText("退货");
			holder.btn_submit.setVisibility(View.INVISIBLE);
			break;
		case 7:
			holder.tv_state.setText("已退货");
			holder.btn_submit.setVisibility(View.INVISIBLE);
			break;
		case 8:
			holder.tv_state.setText("待评价");
			holder.btn_submit.setText("评价");
			holder.btn_submit.setVisibility(View.VISIBLE);
			break;
		case 9:
			holder.tv_state.setText("已完成");
			holder.btn_submit.setVisibility(View.INVISIBLE);
			break;
		default:
			holder.tv_state.setText("");
			holder.btn_submit.setVisibility(View.INVISIBLE);
			break;
		}

		holder.tv_title.setText(order.getGoods().getTitle());
		holder.tv_price.setText("￥" + order.getGoods().gettPrice());
		holder.tv_count.setText(" x " + order.getCount());
		holder.tv_sum.setText("共计：￥" + order.getSum());

		holder.btn_submit.setTag(position);// 点击时据此取订单
		// A new listener is attached on every bind, replacing the one from the row's previous
		// position. It reads the index from the button tag at click time, so a recycled row opens
		// the order it currently shows.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, OrderActivity.class);

				int index = (Integer) v.findViewById(R.id.btn_submit).getTag();
				int id = datas.get(index).getId();

				intent.putExtra("oId", id);
				context.startActivity(intent);
			}
		});
		holder.btn_submit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Button btn = (Button) v;
				String btnValue = btn.getText().toString();
				// The branch is chosen by comparing the button's current text with the same
				// literals set in the state switch, so changing a label there means changing it
				// here too.
				if ("付款".equals(btnValue)) {
					int index = (Integer) v.findViewById(R.id.btn_submit)
							.getTag();
					OrderModel cuOrder = datas.get(index);
					Intent intent = new Intent(context, PayActivity.class);
					// Sends payType 2, the order's pay list, the total as a string and the order
					// id, then finishes this Activity so the list is left behind.
					intent.putExtra("payType", 2);
					intent.putExtra("payStr", cuOrder.getPayList());
					intent.putExtra("payAll", cuOrder.getSum() + "");
					intent.putExtra("orderId", cuOrder.getId());
					context.startActivity(intent);
					context.finish();

				} else if ("评价".equals(btnValue)) {
					Intent intent = new Intent(context, SeeGoodsActivity.class);
					int index = (Integer) v.findViewById(R.id.btn_submit)
							.getTag();
					GoodsModel goods = datas.get(index).getGoods();
					// Rating passes the order id plus the goods' id, title, price and image URL,
					// and unlike the pay path it keeps this Activity open.
					intent.putExtra("oId", datas.get(index).getId());
					intent.putExtra("gId", goods.getId());
					intent.putExtra("gTitle", goods.getTitle());
					intent.putExtra("gPrice", goods.gettPrice());
					intent.putExtra("gImg", goods.getImgUrl());
					context.startActivity(intent);
				}

			}
		});

		return convertView;
	}

	class ViewHolder {
		TextView tv_time, tv_state, tv_title, tv_price, tv_count, tv_sum;
		ImageView iv_img;
		Button btn_submit;
	}

}
