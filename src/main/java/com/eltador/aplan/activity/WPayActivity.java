/*
 * Lets a user prepay fees for a house by picking a fee item, a month range and a payment channel,
 * then submitting an order. Tapping an item label calls selectView, which highlights the label and
 * calls getPLInfo to fetch that item's monthly fee for houseId. The response stores mPay and runs
 * refreshSE, which multiplies it by the inclusive month count into et_all and derives points; the
 * free-amount item instead lets the user type the amount, and a text watcher keeps points in step.
 * Submit validates the amount and calls subPay, whose server reply is handed to PayWX, to PayAPP
 * (reporting back through mHandler) or to WebActivity. A house picked in CAddressActvity returns
 * through onActivityResult, which fetches the fee again.
 */
package com.eltador.aplan.activity;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.eltador.aplan.ApplicationController;
import com.eltador.aplan.R;
import com.eltador.aplan.activity.dialog.MonPickerDialog;
import com.eltador.aplan.pay.PayAPP;
import com.eltador.aplan.pay.PayResult;
import com.eltador.aplan.pay.PayWX;
import com.eltador.aplan.util.DateUtils;
import com.eltador.aplan.util.DialogUtil;
import com.eltador.aplan.util.PageUtil;

import java.math.BigDecimal;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class WPayActivity extends Activity {
	// 未选中标签的文字颜色
	private static int color = Color.parseColor("#45aeff");
	private TextView tv_old;
	/**
	 * Request code that matches the CAddressActvity result in onActivityResult.
	 */
	private final int REQ_ADDRESS = 10001;
	private TextView tv_s, tv_e, tv_a, tv_m, tv_cm;
	private TextView tv_p, tv_c, tv_o;
	private TextView tv_paywx, tv_payapp, tv_payweb, tv_point;
	private TextView et_all;
	/**
	 * Monthly fee of the selected item as last returned by getPLInfo; it stays 0 until the first
	 * response arrives.
	 */
	private float mPay = 0;
	/**
	 * Multiplier behind points: an amount of 482.0 gives Math.round(964.0) = 964.
	 */
	private final int point = 2;// 支付一元可获得多少积分

	/**
	 * minStart is next month at creation and bounds the start picker; minEnd is re-read from tv_s
	 * each time the end picker opens; start and end hold the chosen months and are set in initView
	 * before any picker or refreshSE runs.
	 */
	private Date minStart, start, minEnd, end;
	private Button btn_submit;
	private ImageView btn_left;
	private RadioGroup rg_pay;
	private LinearLayout ll_mpay, ll_between;

	private int houseId, userId;
	private String name, type, bind;
	private float points;// 所获得积分
	/**
	 * -1 marks the free-amount item and 1, 2 and 3 the fixed-fee items; the value goes both to
	 * getPLInfo and to the front of the payment list in subPay.
	 */
	private int pId;// 物业项目id，根据tv点击变动

	private static final int SDK_PAY_FLAG = 1;
	private static final int SDK_CHECK_FLAG = 2;
	/**
	 * Receives results from PayAPP, which is given this handler in subPay; SDK_PAY_FLAG carries
	 * the raw result string and SDK_CHECK_FLAG reports that the wallet app is not installed.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SDK_PAY_FLAG:
				PayResult payResult = new PayResult((String) msg.obj);

				payResult.getResult();

				String resultStatus = payResult.getResultStatus();

				// resultStatus 为“9000”则代表支付成功
				if (TextUtils.equals(resultStatus, "9000")) {
					// On success opens PPListActivity and finishes this screen, so going back does
					// not return to the paid form.
					startActivity(new Intent(WPayActivity.this,
							PPListActivity.class));
					finish();
				} else {
					// Status 8000 only shows a toast and keeps the screen open; any other
					// non-success status is reported as a failure.
					if (TextUtils.equals(resultStatus, "8000")) {
						Toast.makeText(WPayActivity.this,
								"支付结果确认中", Toast.LENGTH_SHORT)
								.show();

					} else {
						Toast.makeText(WPayActivity.this,
								"支付失败", Toast.LENGTH_SHORT).show();

					}
				}
				break;
			case SDK_CHECK_FLAG:
				Toast.makeText(WPayActivity.this,
						"未安装支付宝钱包，请先安装", Toast.LENGTH_SHORT).show();
				break;
			default:
				break;
			}
		};
	};

	/**
	 * Opens a month picker for tv_s or tv_e. For tv_e the lower bound is the month currently shown
	 * in tv_s, so the end cannot be picked before the start; for tv_s it is minStart. The picker
	 * opens on the field's current month, or on the bound when that month is null or earlier than
	 * the bound.
	 */
	public void showMonPicker(final TextView v) {
		Date minDate = minStart;
		String title = "设置开始时间";
		if (v.getId() == R.id.tv_e) {
			minEnd = DateUtils
					.strToDate("yyyy-MM", tv_s.getText().toString());
			Calendar calender = Calendar.getInstance();
			calender.setTime(minEnd);
			minEnd = calender.getTime();
			minDate = minEnd;
			title = "设置结束时间";

		}
		final Calendar localCalendar = Calendar.getInstance();
		Date cur = v.getId() == R.id.tv_e ? end : start;
		if (cur == null || cur.before(minDate))
			localCalendar.setTime(minDate);
		else
			localCalendar.setTime(cur);
		MonPickerDialog momPickerDialog = new MonPickerDialog(this,
				new DatePickerDialog.OnDateSetListener() {
					@Override
					public void onDateSet(DatePicker view, int year,
							int monthOfYear, int dayOfMonth) {
						// Only year and month are copied; the day stays from the date the calendar
						// was seeded with.
						localCalendar.set(Calendar.YEAR, year);
						localCalendar.set(Calendar.MONTH, monthOfYear);
						if (v.getId() == R.id.tv_e) {
							end = localCalendar.getTime();
						} else {
							start = localCalendar.getTime();
						}
						v.setText(DateUtils.dateToStr("yyyy-MM",
								localCalendar.getTime()));
					}
				}, localCalendar.get(Calendar.YEAR), localCalendar
						.get(Calendar.MONTH), localCalendar
						.get(Calendar.DAY_OF_MONTH));
		// Keeps the dialog from scrolling to months below the bound.
		momPickerDialog.getDatePicker().setMinDate(minDate.getTime());
		momPickerDialog.setTitle(title);
		momPickerDialog.show();
		// Runs on every dismissal, whether the user set a month or cancelled, so the total is
		// recomputed either way.
		momPickerDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				refreshSE(v);
			}
		});
	}

	/**
	 * Recomputes the amount for the chosen month range, first pulling end up to start when it lies
	 * before it. The count is inclusive: start month index 10 of one year and end month index 1 of
	 * the next give 1 * 12 + (1 - 10) + 1 = 4 months.
	 */
	private void refreshSE(TextView v) {
		Calendar starCal = Calendar.getInstance();
		starCal.setTime(start);
		int sYear = starCal.get(Calendar.YEAR);
		int sMonth = starCal.get(Calendar.MONTH);

		Calendar endCal = Calendar.getInstance();
		if (end.before(start)) {
			end = start;
			endCal.setTime(end);
			tv_e.setText(DateUtils.dateToStr("yyyy-MM", endCal.getTime()));
		} else
			endCal.setTime(end);
		int eYear = endCal.get(Calendar.YEAR);
		int eMonth = endCal.get(Calendar.MONTH);
		int month = (eYear - sYear) * 12 + (eMonth - sMonth) + 1;
		// Going through Float.toString gives BigDecimal the short decimal form (0.1f becomes 0.1,
		// not its binary expansion), so a fee of 120.5 times 4 months is exactly 482.0 before
		// converting back to float.
		BigDecimal sall = new BigDecimal(Float.toString(mPay));
		BigDecimal spay = new BigDecimal(Integer.toString(month));
		float aPay = sall.multiply(spay).floatValue();

		// Also recomputed by the et_all watcher, which fires when the lines below write et_all.
		points = Math.round(aPay * point);
		// A zero or negative product, as when mPay is still 0, clears the field so that submit
		// asks for an amount.
		if (aPay > 0)
			et_all.setText(aPay + "");
		else
			et_all.setText("");
		tv_point.setText(getResources().getString(R.string.getpoint, points
				+ ""));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wpaymonth);
		initView();

	}

	/**
	 * Reads house id, name, type and bind from the launch extras, wires every label and sets both
	 * months to next month. The performClick at the end selects the default item and fires the
	 * first fee request, so tv_m, tv_point and the listeners are all bound before it runs.
	 */
	private void initView() {
		Bundle bunble = getIntent().getExtras();
		houseId = bunble.getInt("id");
		name = bunble.getString("name");
		type = bunble.getString("type");
		bind = bunble.getString("bind");

		TextView tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText(R.string.prepay);
		btn_left = (ImageView) findViewById(R.id.iv_left);
		btn_left.setOnClickListener(click);

		tv_p = (TextView) findViewById(R.id.tv_p);
		tv_p.setOnClickListener(click);
		tv_c = (TextView) findViewById(R.id.tv_c);
		tv_c.setOnClickListener(click);
		tv_cm = (TextView) findViewById(R.id.tv_cm);
		tv_cm.setOnClickListener(click);
		tv_o = (TextView) findViewById(R.id.tv_o);
		tv_o.setOnClickListener(click);

		tv_paywx = (TextView) findViewById(R.id.tv_paywx);
		tv_paywx.setOnClickListener(click);
		tv_payapp = (TextView) findViewById(R.id.tv_payapp);
		tv_payapp.setOnClickListener(click);
		tv_payweb = (TextView) findViewById(R.id.tv_payweb);
		tv_payweb.setOnClickListener(click);
		rg_pay = (RadioGroup) findViewById(R.id.rg_pay);// 支付方式选择

		// 交费周期月份设置，默认本月之后
		Calendar calender = Calendar.getInstance();
		calender.setTime(new Date());
		// One month ahead of today, so the pickers cannot reach the current month.
		calender.add(Calendar.MONTH, 1);
		tv_s = (TextView) findViewById(R.id.tv_s);
		tv_s.setOnClickListener(click);
		tv_s.setText(DateUtils.dateToStr("yyyy-MM", calender.getTime()));
		minStart = calender.getTime();
		start = minStart;

		tv_e = (TextView) findViewById(R.id.tv_e);
		tv_e.setOnClickListener(click);
		tv_e.setText(DateUtils.dateToStr("yyyy-MM", calender.getTime()));
		minEnd = calender.getTime();
		end = minEnd;

		tv_a = (TextView) findViewById(R.id.tv_a);
		tv_a.setText(name);
		tv_a.setOnClickListener(click);
		tv_m = (TextView) findViewById(R.id.tv_m);
		tv_m.setOnClickListener(click);

		et_all = (EditText) findViewById(R.id.et_all);
		et_all.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Parses the edited amount and recomputes points; empty or unparsable text sets
				// points to 0 without writing tv_point.
				String temp = et_all.getText().toString();
				if (temp != null && !temp.isEmpty()) {
					float aPay;
					try {
						aPay = Float.parseFloat(temp);
					} catch (NumberFormatException e) {
						points = 0;
						return;
					}
					points = Math.round(aPay * point);
					tv_point.setText(getResources().getString(
							R.string.getpoint, points + ""));
				} else
					points = 0;
			}
		});
		ll_mpay = (LinearLayout) findViewById(R.id.ll_mpay);
		ll_between = (LinearLayout) findViewById(R.id.ll_between);

		tv_point = (TextView) findViewById(R.id.tv_point);
		btn_submit = (Button) findViewById(R.id.btn_submit);
		btn_submit.setOnClickListener(click);

		// 用户对象
		userId = ApplicationController.getInstance().getUserInfo().getId();
		// Type "2" offers items 2 and 3 and preselects item 2; any other type offers item 1 and
		// preselects it. The free-amount label is shown in both cases.
		if (type.equals("2")) {
			tv_p.setVisibility(View.GONE);
			tv_c.setVisibility(View.VISIBLE);
			tv_c.performClick();
			tv_cm.setVisibility(View.VISIBLE);
			tv_o.setVisibility(View.VISIBLE);
		} else {
			tv_p.setVisibility(View.VISIBLE);
			tv_p.performClick();
			tv_c.setVisibility(View.GONE);
			tv_cm.setVisibility(View.GONE);
			tv_o.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Builds the address label from the vName, bName and houseName extras whose codes came
		// back non-empty, joined by "-".
		if (requestCode == REQ_ADDRESS && data != null) {
			// 获取后页数据，并存储
			String vCode = data.getStringExtra("vCode");
			String address = "";
			if (vCode != null && !vCode.isEmpty())
				address += data.getStringExtra("vName");
			String bCode = data.getStringExtra("bCode");
			if (bCode != null && !bCode.isEmpty())
				address += "-" + data.getStringExtra("bName");
			String hId = data.getStringExtra("houseId");
			if (hId != null && !hId.isEmpty()) {
				// A new house id changes the fee, so the current label is reselected to fetch it
				// again.
				houseId = Integer.parseInt(hId);
				if (address.length() > 0)
					address += "-" + data.getStringExtra("houseName");
				else
					address = data.getStringExtra("houseName");
				selectView(tv_old);
			}
			tv_a.setText(address);
		}
	}

	private View.OnClickListener click = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.iv_left:
				finish();
				break;
			case R.id.btn_submit:
				// Cleared on each submit attempt, before validation.
				ApplicationController.getInstance().isTGPay = false;
				String temp = et_all.getText().toString();
				int payFlag;
				float fPay;
				// Float.parseFloat throws on empty text too, so NaN stands for both empty and
				// unparsable input in the check below.
				try {
					fPay = Float.parseFloat(temp);
				} catch (NumberFormatException e) {
					fPay = Float.NaN;
				}
				if (temp == null || temp.isEmpty() || Float.isNaN(fPay)) {
					Toast.makeText(WPayActivity.this,
							"请输入支付金额！", Toast.LENGTH_SHORT).show();
					return;
				} else if (0 >= fPay) {
					Toast.makeText(WPayActivity.this,
							"待支付金额为0，无需支付！", Toast.LENGTH_SHORT).show();
					return;
				}
				// Web payment unless one of the other radios is checked; 0 and 1 select the PayWX
				// and PayAPP paths in subPay.
				payFlag = 2;// 默认网页支付
				if (rg_pay.getCheckedRadioButtonId() == R.id.rb_paywx) {
					payFlag = 0;
				} else if (rg_pay.getCheckedRadioButtonId() == R.id.rb_payapp) {
					payFlag = 1;
				}
				// Payment list format is item|start|end|amount^house, e.g.
				// "2|<start>|<end>|482.0^15"; the month fields are sent even for the free-amount
				// item, whose period row is hidden.
				subPay(payFlag,
						pId + "|" + tv_s.getText() + "|" + tv_e.getText()
								+ "|" + et_all.getText() + "^" + houseId, et_all
								.getText().toString(), points + "");
				break;
			case R.id.tv_payweb:
				rg_pay.check(R.id.rb_payweb);
				break;
			case R.id.tv_payapp:
				rg_pay.check(R.id.rb_payapp);
				break;
			case R.id.tv_paywx:
				rg_pay.check(R.id.rb_paywx);
				break;
			// The free-amount item enables manual entry and hides the fee and period rows, while
			// the fixed-fee items do the reverse. pId is set before selectView because selectView
			// fetches the fee for it.
			case R.id.tv_o:
				et_all.setEnabled(true);
				ll_mpay.setVisibility(View.GONE);
				ll_between.setVisibility(View.GONE);
				pId = -1;
				selectView((TextView) v);
				break;
			case R.id.tv_p:
				ll_mpay.setVisibility(View.VISIBLE);
				ll_between.setVisibility(View.VISIBLE);
				pId = 1;
				selectView((TextView) v);
				et_all.setEnabled(false);
				break;
			case R.id.tv_c:
				et_all.setEnabled(false);
				ll_mpay.setVisibility(View.VISIBLE);
				ll_between.setVisibility(View.VISIBLE);
				pId = 2;
				selectView((TextView) v);
				break;
			case R.id.tv_cm:
				et_all.setEnabled(false);
				ll_mpay.setVisibility(View.VISIBLE);
				ll_between.setVisibility(View.VISIBLE);
				pId = 3;
				selectView((TextView) v);
				break;
			case R.id.tv_s:
				showMonPicker(tv_s);
				break;
			case R.id.tv_e:
				showMonPicker(tv_e);
				break;
			case R.id.tv_a:
				Intent intent = new Intent(WPayActivity.this,
						CAddressActvity.class);
				intent.putExtra("flag", 1);
				intent.putExtra("houseId", houseId);
				intent.putExtra("bind", bind);

				startActivityForResult(intent, REQ_ADDRESS);
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Swaps highlight styles from the previous label to the new one, remembers the new one in
	 * tv_old and requests its fee. Reselecting the same label skips restyling but still fetches
	 * the fee.
	 */
	private void selectView(TextView tv_now) {
		if (tv_old != null && tv_old.getId() != tv_now.getId()) {
			tv_old.setTextColor(color);
			tv_old.setBackgroundResource(R.drawable.bg_tv_label_default);
		}
		tv_now.setTextColor(Color.WHITE);
		tv_now.setBackgroundResource(R.drawable.bg_tv_label_focus);
		tv_old = tv_now;
		getPLInfo(houseId, pId);
	}

	/**
	 * 提交支付请求
	 * 
	 */
	private void subPay(final int payFlag, String payList, final String spay,
			final String points) {
		final ProgressDialog progressdialog = ProgressDialog.show(
				WPayActivity.this, "请等待", "正在提交数据...");
		progressdialog.show();
		String url;
		if (payFlag == 0) {
			url = "http://service.example/server/sincere/wuye/feepay_weixin.jsp?"
					+ "memberid=" + userId + "&isyu=1&shouidlist=" + payList
					+ "&ysmoney=" + spay + "&jfval=" + points;

		} else {
			url = "http://service.example/server/sincere/wuye/feepay.jsp?" + "memberid="
					+ userId + "&isyu=1&shouidlist=" + payList + "&ysmoney="
					+ spay + "&jfval=" + points;
		}

		JsonObjectRequest jReq = new JsonObjectRequest(url, null,
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject json) {
						progressdialog.dismiss();
						int flag;
						try {
							flag = json.getInt("flag");
							// Server flag 0 means the order was created, -1 carries an error text
							// in "err", and any other value gets a generic message. A missing key
							// raises JSONException and shows an alert.
							if (flag == 0) {
								if (payFlag == 0) {
									String prepayId = json
											.getString("prepayid");
									String nonceStr = json.getString("noncestr");
									String timeStamp = json
											.getString("timestamp");
									String packageValue = json
											.getString("package");
									String sign = json.getString("sign");

									PayWX payWx = new PayWX(WPayActivity.this);
									payWx.pay(prepayId, nonceStr, timeStamp,
											packageValue, sign);
								} else {
									String orderCode = json
											.getString("ordercode");
									String paymoney = json
											.getString("paymoney");
									String paytitle = json.getString("paytitle");
									String paybody = json.getString("paybody");
									String notifyurl = json
											.getString("notifyurl");
									String backurl = json.getString("backurl");
									// Flag 1 hands the order to PayAPP, whose result comes back
									// through mHandler; flag 2 opens the order in WebActivity and
									// finishes this screen.
									if (1 == payFlag) {
										PayAPP payAPP = new PayAPP(
												WPayActivity.this, mHandler);
										payAPP.pay(orderCode, paytitle, paybody,
												paymoney, notifyurl, backurl);
									} else if (2 == payFlag) {
										Intent intent = new Intent(
												WPayActivity.this,
												WebActivity.class);
										// The title is URL-encoded because it is free text from
										// the server; order code and amount are appended as
										// received.
										String url = "http://service.example/server/alipay/alipayapi.jsp?WIDsubject="
												+ Uri.encode(paytitle)
												+ "&WIDout_trade_no="
												+ orderCode
												+ "&WIDtotal_fee=" + spay;
										intent.putExtra("url", url);
										intent.putExtra("title", "支付宝支付");
										intent.putExtra("flag", 0);
										startActivity(intent);
										Toast.makeText(WPayActivity.this,
												R.string.s_submit,
												Toast.LENGTH_SHORT).show();
										finish();
									}
								}
							} else if (-1 == flag) {
								Toast.makeText(WPayActivity.this,
										json.getString("err"),
										Toast.LENGTH_SHORT).show();
							} else {
								Toast.makeText(WPayActivity.this,
										R.string.e_submit, Toast.LENGTH_SHORT)
										.show();
							}
						} catch (JSONException e) {
							e.printStackTrace();
							DialogUtil.showNAlertDialog("error,back msg!",
									WPayActivity.this);
						}

					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						progressdialog.dismiss();
						DialogUtil.showNAlertDialog("网络异常，请求数据失败！",
								WPayActivity.this);
					}
				});
		PageUtil.submitReq(ApplicationController.getInstance()
				.getRequestQueue(), WPayActivity.this, jReq);
	}

	/**
	 * 获取项目的物业服务费
	 * 
	 */
	private void getPLInfo(int hId, int iId) {
		// Asks the server for the monthly fee of item iId on house hId.
		String url = "http://service.example/server/sincere/wuye/feeiteminfo.jsp?houseid="
				+ hId + "&itemid=" + iId;
		JsonObjectRequest jReq = new JsonObjectRequest(url, null,
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject json) {
						try {
							// monthys holds the monthly fee as text; storing it and calling
							// refreshSE rewrites et_all and points for the current month range.
							mPay = Float.parseFloat(json.getString("monthys"));
							tv_m.setText(mPay + "");
							refreshSE(null);
						} catch (JSONException e) {
							e.printStackTrace();
							DialogUtil.showNAlertDialog("error,back msg!",
									WPayActivity.this);
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						DialogUtil.showNAlertDialog("网络异常，请求数据失败！",
								WPayActivity.this);
					}
				});
		PageUtil.submitReq(ApplicationController.getInstance()
				.getRequestQueue(), WPayActivity.this, jReq);
	}
}
