/*
 * Backs the shopping cart list: each row shows a goods item with a selection checkbox and minus
 * and plus buttons for its quantity. The quantity lives in the GoodsModel's mPrice field as a
 * decimal string. It is shown in tv_count, parsed on each button press and written back. After any
 * change the adapter calls the static ShoppingCartActivity.refreshAll. Quantity changes are also
 * sent to the server through editScart on the application's shared Volley request queue.
 */
package com.eltador.aplan.activity.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.eltador.aplan.ApplicationController;
import com.eltador.aplan.R;
import com.eltador.aplan.activity.ShoppingCartActivity;
import com.eltador.aplan.activity.entity.GoodsModel;
import com.eltador.aplan.util.DialogUtil;
import com.eltador.aplan.util.PageUtil;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/** 购物车订单列表的数据适配器 */
public class SCartAdapter extends BaseAdapter {
	private Activity context;
	private LayoutInflater inflater;
	private ArrayList<GoodsModel> goodses;
	/**
	 * Member id sent as the memberid parameter of each cart edit request.
	 */
	private int userId = 0;

	public SCartAdapter(Activity context, ArrayList<GoodsModel> goodses,
			int userId) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		this.goodses = goodses;
		this.userId = userId;
	}

	@Override
	public int getCount() { return goodses.size();}
	@Override
	public Object getItem(int position) {return position;}
	@Override
	public long getItemId(int position) {return position;}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_scart, null);

			holder.cb_choose = (CheckBox) convertView.findViewById(R.id.cb_choose);
			holder.iv_img = (ImageView) convertView.findViewById(R.id.iv_img);
			holder.tv_title = (TextView) convertView .findViewById(R.id.tv_title);
			holder.tv_price = (TextView) convertView.findViewById(R.id.tv_price);
			holder.btn_sub = (ImageButton) convertView.findViewById(R.id.btn_sub);
			holder.tv_count = (TextView) convertView.findViewById(R.id.tv_count);
			holder.btn_plu = (ImageButton) convertView.findViewById(R.id.btn_plu);
			convertView.setTag(holder);
		}
		else {
			holder = (ViewHolder) convertView.getTag();
		}

		final GoodsModel goods = goodses.get(position);
		PageUtil.loadImg(context, goods.getImgUrl(), holder.iv_img);
		holder.tv_title.setText(goods.getTitle());
		holder.tv_price.setText("￥" + goods.gettPrice());
		// tv_count shows mPrice, which this adapter treats as the quantity. It must hold an
		// integer string, or the buttons' parseInt throws.
		holder.tv_count.setText((goods.getmPrice()));

		final ViewHolder holderRef = holder;
		holder.btn_sub.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				int count = Integer.parseInt(goods.getmPrice());
				// The quantity never drops below 1. From 3 it becomes 2, but from 1 it stays 1,
				// and the text, model, refresh and server call still run with 1.
				if (count > 1)
					count--;
				holderRef.tv_count.setText(count + "");
				goods.setmPrice(count + "");
				// The model is updated before refreshAll so that the activity's recomputation sees
				// the new count. The server request follows without waiting, so the screen does
				// not depend on the reply.
				ShoppingCartActivity.refreshAll();
				editScart(goods.getId(), count);
			}

		});
		holder.btn_plu.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				int count = Integer.parseInt(goods.getmPrice());
				// There is no upper limit; for example, 5 becomes 6 and is sent as billnum=6.
				count++;
				holderRef.tv_count.setText(count + "");
				goods.setmPrice(count + "");
				ShoppingCartActivity.refreshAll();
				editScart(goods.getId(), count);
			}

		});

		// Calling setChecked on a reused row does not fire the OnClickListener below, which reacts
		// only to user clicks, so binding never changes a model's selection.
		holder.cb_choose.setChecked(goods.isAdd());
		holder.cb_choose.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				CheckBox cb_temp = (CheckBox) v;
				goods.setAdd(cb_temp.isChecked());
				ShoppingCartActivity.refreshAll();
			}
		});

		return convertView;
	}

	/**
	 * Issues a GET request, since Volley's JsonObjectRequest uses GET when the body is null, with
	 * the goods id as billid and the new quantity as billnum. A reply with a nonzero flag shows
	 * the e_submit toast. A reply without an integer flag shows an alert dialog, and a network or
	 * HTTP error shows the default alert dialog.
	 */
	private void editScart(int id, int num) {
		String url = "http://app.shop.example/server/sincere/psp/cartedit.jsp?memberid=" + userId
				+ "&billid=" + id + "&billnum=" + num;

		JsonObjectRequest jReq = new JsonObjectRequest(url, null,
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject json) {
						try {
							if (json.getInt("flag") != 0) {
								Toast.makeText(context,  R.string.e_submit,
										Toast.LENGTH_SHORT).show();
							}
						} catch (JSONException e) {
							e.printStackTrace();
							DialogUtil.showNAlertDialog(
									"error,back msg!", context);
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						DialogUtil.showNAlertDialog(context);
					}
				});

		PageUtil.submitReq(ApplicationController.getInstance()
				.getRequestQueue(), context, jReq);
	}

	class ViewHolder {
		CheckBox cb_choose;
		ImageView iv_img;
		TextView tv_title, tv_price, tv_count;
		ImageButton btn_sub, btn_plu;
	}

}
