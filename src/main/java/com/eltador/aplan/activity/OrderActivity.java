/*
 * Shows the detail of one group-buy order, fetched by the order id from the intent, and routes the
 * bottom button either to payment or to review. onResume calls getOrder, whose Handler fills the
 * views and stores gId, payStr, payAll, img and name. The click listener later reads these fields,
 * so they stay null until a successful reply arrives. The visibility of rl_pay doubles as the
 * order-state flag: it is made visible only for an unpaid order (ordersta 0), and the submit
 * handler checks it to choose between PayActivity and SeeGoodsActivity.
 */
package com.eltador.aplan.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.eltador.aplan.ApplicationController;
import com.eltador.aplan.R;
import com.eltador.aplan.webdata.WebUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderActivity extends Activity {
	private TextView tv_state, tv_gtitle, tv_price, tv_num, tv_pay,
			tv_allprice, tv_coupon, tv_value, tv_type, tv_code, tv_time,
			tv_name, tv_phone, tv_address, tv_note;
	private Button btn_submit;
	private ImageView iv_img;
	private LinearLayout ll_order;
	private RelativeLayout rl_pay;
	/**
	 * Order id from the caller's "id" extra (OrderListActivity puts the row's orderid there); it
	 * is sent as orderid in the detail request and forwarded to the next screen.
	 */
	private String oId = "";
	private String gId, payStr, payAll, img, name;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_order);
		initView();
	}
	

	@Override
	protected void onPause() {
		super.onPause();
		StatService.onPause(this);
	}


	private void initView() {
		TextView tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText(R.string.order);
		// getExtras() is read without a null check, so this activity expects to be started with an
		// "id" extra.
		oId = getIntent().getExtras().getString("id");

		ImageView iv_left = (ImageView) findViewById(R.id.iv_left);
		iv_left.setVisibility(View.VISIBLE);
		iv_left.setImageResource(R.drawable.btn_back);
		iv_left.setOnClickListener(click);

		ImageView iv_right = (ImageView) findViewById(R.id.iv_right);
		iv_right.setVisibility(View.VISIBLE);
		iv_right.setImageResource(R.drawable.btn_phone);
		iv_right.setOnClickListener(click);

		tv_state = (TextView) findViewById(R.id.tv_state);

		iv_img = (ImageView) findViewById(R.id.iv_img);

		tv_gtitle = (TextView) findViewById(R.id.tv_gtitle);
		tv_price = (TextView) findViewById(R.id.tv_price);
		tv_num = (TextView) findViewById(R.id.tv_num);

		rl_pay = (RelativeLayout) findViewById(R.id.rl_pay);
		tv_pay = (TextView) findViewById(R.id.tv_pay);

		ll_order = (LinearLayout) findViewById(R.id.ll_order);
		tv_allprice = (TextView) findViewById(R.id.tv_allprice);
		tv_coupon = (TextView) findViewById(R.id.tv_coupon);
		tv_value = (TextView) findViewById(R.id.tv_value);
		tv_type = (TextView) findViewById(R.id.tv_type);

		tv_code = (TextView) findViewById(R.id.tv_code);
		tv_time = (TextView) findViewById(R.id.tv_time);
		tv_name = (TextView) findViewById(R.id.tv_name);
		tv_phone = (TextView) findViewById(R.id.tv_phone);
		tv_address = (TextView) findViewById(R.id.tv_address);
		tv_note = (TextView) findViewById(R.id.tv_note);

		btn_submit = (Button) findViewById(R.id.btn_submit);
		btn_submit.setOnClickListener(click);
	}

	private View.OnClickListener click = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.iv_left:
				finish();
				break;
			case R.id.iv_right:
				// ACTION_DIAL opens the dialer with the number filled in rather than placing the
				// call.
				Uri telUri = Uri.parse("tel:"
						+ getResources().getString(R.string.tphonenuber));
				Intent phoneIntent = new Intent(Intent.ACTION_DIAL, telUri);
				startActivity(phoneIntent);
				break;
			case R.id.btn_submit:
				// rl_pay is visible only after a reply with ordersta 0, so this branch is the pay
				// path; every other state, including the review state 8, goes to SeeGoodsActivity.
				if (rl_pay.getVisibility() == View.VISIBLE) {
					Intent in = new Intent(OrderActivity.this,
							PayActivity.class);
					in.putExtra("payType", 1);
					in.putExtra("payStr", payStr);
					in.putExtra("payAll", payAll);
					in.putExtra("idList", gId);
					in.putExtra("oIdList", oId);
					startActivity(in);
				} else {
					Intent in = new Intent(OrderActivity.this,
							SeeGoodsActivity.class);
					in.putExtra("id", gId);
					in.putExtra("oId", oId);
					in.putExtra("img", img);
					in.putExtra("name", name);
					startActivity(in);
				}
				// The screen closes after either launch, so the order is fetched again only when
				// the user reopens it.
				finish();
				break;
			}
		}
	};

	@Override
	protected void onResume() {
		super.onResume();
		getOrder();
		StatService.onResume(this);
	}

	private void getOrder() {
		String url = "http://app.service.example/server/sincere2/member/tuanorderdetail.jsp?memberid="
				+ ApplicationController.getInstance().getUserInfo().getId()
				+ "&orderid=" + oId;

		Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				if (msg.what == 0) {
					String data = msg.obj.toString();
					try {

						JSONObject json = new JSONObject(data);

						tv_state.setText("订单状态：" + json.getString("orderstaname"));

						// These fields feed the submit button's extras; for an unpaid order,
						// payAll is overwritten below with the summed amount.
						gId = json.getString("billid");
						payStr = json.getString("shouidlist");
						payAll = json.getString("ordermoney");
						img = json.getString("indexpic");
						name = json.getString("billtitle");

						tv_gtitle.setText(name);
						WebUtil.loadImg(OrderActivity.this, img,
								iv_img, R.drawable.ic_normal_rectangle);
						tv_price.setText("¥" + json.getString("billprice"));
						tv_num.setText("x" + json.getString("ordernum"));

						int state = json.getInt("ordersta");
						if (state == 0) {//待支付
							// payStr is a comma-separated list whose entries carry an amount
							// between their first and last '|', and these amounts are summed. For
							// "a|12.5|x,b|3|y" the entries give 12.5 and 3, so payAll becomes
							// "15.5".
							String[] temp = payStr.split(",");
							float all = 0;
							int len = temp.length;
							for (int i = 0; i < len; i++) {
								String tempStr = temp[i];
								int sIndex = tempStr.indexOf("|");
								int eIndex = tempStr.lastIndexOf("|");
								// An entry with fewer than two '|' has equal indices (both -1 when
								// there is none) and is skipped, as is text that does not parse as
								// a float; an empty payStr leaves all at 0 and payAll at "0.0".
								if (eIndex > sIndex) {
									tempStr = tempStr.substring(sIndex + 1,
											eIndex);
									try {
										float tempPayValue = Float
												.parseFloat(tempStr);
										all = all + tempPayValue;
									} catch (NumberFormatException e) {
										continue;
									}
								}
							}
							payAll = all + "";
							rl_pay.setVisibility(View.VISIBLE);
							tv_pay.setText("¥" + payAll);

							// Unpaid orders hide the settled-payment block ll_order and show only
							// the amount due in rl_pay.
							ll_order.setVisibility(View.GONE);

							btn_submit.setVisibility(View.VISIBLE);
							btn_submit.setText("立即支付");
						} else {
							//8待评价 
							if (8==state) {
								// For state 8 the button is relabelled for review; a click then
								// opens SeeGoodsActivity, because rl_pay is hidden a few lines
								// below.
								btn_submit.setVisibility(View.VISIBLE);
								btn_submit.setText("去评价");
							} else {
								btn_submit.setVisibility(View.GONE);
							}
							
							rl_pay.setVisibility(View.GONE);

							ll_order.setVisibility(View.VISIBLE);
							tv_allprice.setText("¥"
									+ json.getString("ordermoney"));
							String typeStr = "";
							// type stays -1 when trantype is empty, which matches no case and adds
							// no suffix; a non-empty value that is not an integer throws and lands
							// in the catch below.
							int type = -1;
							if (!json.getString("trantype").isEmpty()) {
								type = json.getInt("trantype");
							}
							switch (type) {
							case 0:
								typeStr = "（余额抵扣）";
								break;
							case 1:
								typeStr = "（积分抵扣）";
								break;
							case 2:
								typeStr = "（优惠券抵扣）";
								break;
							}
							// Example: tranmoney 5 with trantype 2 shows "¥5（优惠券抵扣）".
							tv_coupon.setText("¥" + json.getString("tranmoney")
									+ typeStr);
							tv_value.setText("¥" + json.getString("paymoney"));
							tv_type.setText(json.getString("paymodename"));
						}

						tv_code.setText("订单号码："
								+ json.getString("ordercode"));
						tv_time.setText("下单时间："
								+ json.getString("ordertime"));
						tv_name.setText("姓        名："
								+ json.getString("postname"));
						tv_phone.setText("电        话："
								+ json.getString("posttel"));
						tv_address.setText("地        址："
								+ json.getString("sendaddr"));
						tv_note.setText("订单备注："
								+ json.getString("orderremark"));

					} catch (JSONException e) {
						// On a parse failure, views set before the error keep their values, but
						// the button is hidden so it cannot be pressed with incomplete fields.
						btn_submit.setVisibility(View.GONE);
					}
				}
			}
		};

		WebUtil.submitReq(this, WebUtil.REQ_TYPE_JSON, url, handler, true);

	}

}
