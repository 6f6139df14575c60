/*
 * Shows the user's group-buy orders page by page, and opens OrderActivity with the id of the
 * tapped order. onResume resets page to 1 and calls getListData. getListData requests number
 * records for that page, and its Handler turns each JSON order into a map appended to datas, the
 * list the adapter draws. For unpaid orders the displayed total is recomputed from the payment
 * list string; other orders use the server's ordermoney. isLoadFinish is false while a request is
 * pending.
 */
package com.eltador.aplan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;

import com.baidu.mobstat.StatService;
import com.eltador.aplan.ApplicationController;
import com.eltador.aplan.activity.adapter.OrderListAdapter;
import com.eltador.aplan.webdata.WebUtil;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OrderListActivity extends BaseListActivity {
	private OrderListAdapter adapter;
	private ArrayList<HashMap<String, String>> datas;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setTilte("订单列表");
		setRightBtn(true);
		showImg(false);

		datas = new ArrayList<HashMap<String, String>>();
		adapter = new OrderListAdapter(this, datas);

		this.setListAdapter(adapter);
		this.setOnListItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent in = new Intent(OrderListActivity.this,
						OrderActivity.class);
				// The order of datas matches the adapter positions, so the row's "id" (the
				// server's orderid) is the extra that OrderActivity reads.
				in.putExtra("id", datas.get(position).get("id"));
				OrderListActivity.this.startActivity(in);
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		page = 1;
		getListData();
		StatService.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		StatService.onPause(this);
	}

	@Override
	public void getListData() {
		String url = "http://app.service.example/server/sincere2/member/tuanorderlist.jsp?memberid="
				+ ApplicationController.getInstance().getUserInfo().getId()
				+ "&recnum=" + number + "&curpage=" + page;

		isLoadFinish = false;
		Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				if (msg.what == 0) {
					String data = msg.obj.toString();
					try {
						JSONArray array = new JSONArray(data);

						int len = array.length();
						// With number 10, a reply of fewer than 10 orders marks the last page
						// through isAll.
						if (len < number) {
							isAll = true;
						} else {
							isAll = false;
						}
						for (int i = 0; i < len; i++) {
							JSONObject json = array.getJSONObject(i);
							HashMap<String, String> map = new HashMap<String, String>();

							map.put("id", json.getString("orderid"));
							map.put("code", json.getString("ordercode"));
							map.put("state", json.getString("ordersta"));
							map.put("sName", json.getString("orderstaname"));
							map.put("time", json.getString("ordertime"));
							map.put("gId", json.getString("billid"));
							map.put("gName", json.getString("billtitle"));
							map.put("gPrice", json.getString("billprice"));
							map.put("gImg", json.getString("indexpic"));
							map.put("gNum", json.getString("ordernum"));
							map.put("gPayStr", json.getString("shouidlist"));

							// getInt throws if ordersta is not an integer, which ends parsing for
							// this and all later records; earlier records remain in datas.
							int state = json.getInt("ordersta");
							if (state == 0) {// 待支付
								String payStr = json.getString("shouidlist");
								float all = 0;
								// Same sum as in OrderActivity: each comma-separated entry adds
								// the float between its first and last '|', and entries without
								// such a pair or with non-numeric text add nothing;
								// "a|2|x,b|1.5|y" gives "3.5".
								String[] temp = payStr.split(",");
								int tlen = temp.length;
								for (int j = 0; j < tlen; j++) {
									String tempStr = temp[j];
									int sIndex = tempStr.indexOf("|");
									int eIndex = tempStr.lastIndexOf("|");
									if (eIndex > sIndex) {
										String s = tempStr.substring(
												sIndex + 1, eIndex);
										try {
											float tempPayValue = Float
													.parseFloat(s);
											all = all + tempPayValue;
										} catch (NumberFormatException e) {
											continue;
										}
									}
								}
								// gAllPrice holds the recomputed sum for unpaid orders and the
								// server's ordermoney otherwise.
								map.put("gAllPrice", all + "");
							} else {
								map.put("gAllPrice", json.getString("ordermoney"));
							}

							datas.add(map);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}

					// The empty notice appears only when no order has loaded across all pages.
					if (datas.size() > 0) {
						adapter.notifyDataSetChanged();
						showNotice(false);
					} else {
						showNotice(true);
					}
				}

				isLoadFinish = true;
			}
		};
		// A first-page load clears the shown rows before the request, so a reload does not append
		// duplicates; only page 1 passes true as the last argument to submitReq.
		if (page == 1) {
			datas.clear();
			adapter.notifyDataSetChanged();
			WebUtil.submitReq(this, WebUtil.REQ_TYPE_JSON, url, handler, true);
		} else {
			WebUtil.submitReq(this, WebUtil.REQ_TYPE_JSON, url, handler, false);
		}

	}

}
