/*
 * Collects the amount owed for one of three payment kinds, chosen by the payType extra (0 fees, 1
 * group-buy orders, 2 parking), and lets the user settle it from the account balance, through one
 * of three external payment routes, or both. Network replies arrive on per-request Handlers that
 * write into the shared fields all, wpay, points, allPoints, singleMoth and account, and most of
 * them then call refreshWPay, which recomputes the amount still due and the on-screen breakdown.
 * Pressing submit runs pay, which picks subAllPay or subParyPay from wpay and the balance check
 * box. The app-SDK route reports back through mHandler, while the other routes finish the activity
 * or open a web page.
 */
package com.eltador.aplan.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.eltador.aplan.ApplicationController;
import com.eltador.aplan.R;
import com.eltador.aplan.pay.PayAPP;
import com.eltador.aplan.pay.PayResult;
import com.eltador.aplan.pay.PayWX;
import com.eltador.aplan.view.SpinerPopWindow;
import com.eltador.aplan.webdata.WebUtil;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PayActivity extends Activity {

	private ImageView btn_left;
	private Button btn_pay;
	private TextView tv_paywx, tv_payapp, tv_payweb, tv_point, tv_npay,
			tv_apay, tv_account, tv_coupon;
	private LinearLayout ll_car, ll_car_default, ll_car_edit, ll_choose,
			ll_coupon;
	private RadioGroup rg_pay;
	private CheckBox cb_account;

	private SpinerPopWindow pop;

	/**
	 * Balance parsed by showBAccount; refreshWPay subtracts it from the amount due only while
	 * cb_account is checked.
	 */
	private float account;

	/**
	 * all is the gross amount before coupon and balance; wpay is what remains to pay through an
	 * external route, recomputed by refreshWPay and clamped there so it is never below zero.
	 */
	private float all, wpay;
	/**
	 * Sent as shouidlist in every submit URL. For parking it is carnum|id|months, with -1 as the
	 * month part for a temporary car.
	 */
	private String payStr;
	/**
	 * Message codes handled by mHandler, which is passed to PayAPP: 1 carries the raw result
	 * string, 2 shows the not-installed toast.
	 */
	private static final int SDK_PAY_FLAG = 1;
	private static final int SDK_CHECK_FLAG = 2;
	/**
	 * Request code for CouponActivity; onActivityResult reads a coupon only when the code matches.
	 */
	private static final int REQ_COUPON = 30010;

	/**
	 * Receives the app-SDK payment result on the main thread. On status 9000 it opens the order
	 * list when the shared isTGPay flag is true, otherwise the fee list, then finishes; any other
	 * status only shows a toast and leaves the page open for another attempt.
	 */
	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SDK_PAY_FLAG: {
				PayResult payResult = new PayResult((String) msg.obj);
				// 支付宝返回此次支付结果及加签，建议对支付宝签名信息拿签约时支付宝提供的
				// 公钥做验签
				payResult.getResult();

				String resultStatus = payResult.getResultStatus();

				// 判断resultStatus 为“9000”则代表支付成功，具体状态码代表含义可参考接口文档
				if (TextUtils.equals(resultStatus, "9000")) {
					// isTGPay is read from the application singleton rather than from type, so it
					// relies on the submit click having stored it before pay ran.
					if(ApplicationController.getInstance().isTGPay){
						startActivity(new Intent(PayActivity.this,
								OrderListActivity.class));
					}else{
						startActivity(new Intent(PayActivity.this,
								PropertyPayListActivity.class));
					}
					finish();
				} else {
					// 判断resultStatus 为非“9000”则代表可能支付失败
					// “8000”代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
					if (TextUtils.equals(resultStatus, "8000")) {
						Toast.makeText(PayActivity.this, "支付结果确认中",
								Toast.LENGTH_SHORT).show();

					} else {
						// 其他值就可以判断为支付失败，包括用户主动取消支付，或者系统返回的错误
						Toast.makeText(PayActivity.this, "支付失败",
								Toast.LENGTH_SHORT).show();

					}
				}
				break;
			}
			case SDK_CHECK_FLAG: {
				Toast.makeText(PayActivity.this, "未安装支付宝钱包，请先安装！",
						Toast.LENGTH_SHORT).show();
				break;
			}
			default:
				break;
			}
		};
	};

	private int userId;
	private int type = 0;// 支付类型：0-欠费业务，1-团购费，2-停车费
	private String[] typeStr = new String[] { "缴物业费", "团购费", "停车费" };
	/**
	 * Points shown to the user and sent as jfval; refreshWPay recomputes them from allPoints, or
	 * from the parking total.
	 */
	private int points = 0;
	/**
	 * Points baseline kept as a string so refreshWPay can recompute points after a coupon changes;
	 * it starts as "0" because points is 0 when this initializer runs.
	 */
	private String allPoints = points + "";
	/**
	 * Balance amount to deduct, sent as chargeval; it is an empty string while the balance box is
	 * unchecked.
	 */
	private String daccount = "";
	/**
	 * Monthly-parking prefix carnum|id| to which setTime appends the chosen month count.
	 */
	private String tempPayStr = "";
	/**
	 * singleMoth is the monthly parking rent, and a positive value switches refreshWPay to rent ×
	 * months. couponValue is the selected coupon amount, 0 when none is selected.
	 */
	private float singleMoth = 0, couponValue = 0;
	private String couponId = "";
	/**
	 * Month counts offered for monthly parking, indexed by timeIndex; setTime and the drop-down
	 * list use this same order.
	 */
	private String[] times = new String[] { "1", "2", "3", "6", "12" };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pay);
		// All setup and every network request start from initView, so the layout must be set
		// before it runs.
		initView();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reports page start and stop to the statistics service, paired across onResume and
		// onPause.
		StatService.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		StatService.onPause(this);
	}

	/**
	 * Binds views, reads the extras and starts the requests for the chosen payment kind. tv_time
	 * and wpay are assigned before the closing refreshWPay call, and the balance request is
	 * started last.
	 */
	private void initView() {
		((TextView) findViewById(R.id.tv_title)).setText(R.string.pay);
		btn_left = (ImageView) findViewById(R.id.iv_left);
		btn_left.setOnClickListener(click);
		ll_car = (LinearLayout) findViewById(R.id.ll_car);
		ll_car_default = (LinearLayout) findViewById(R.id.ll_default);
		ll_car_edit = (LinearLayout) findViewById(R.id.ll_edit);
		tv_apay = (TextView) findViewById(R.id.tv_apay);
		tv_account = (TextView) findViewById(R.id.tv_account);
		cb_account = (CheckBox) findViewById(R.id.cb_account);
		cb_account.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton arg0, boolean isCheck) {
				refreshWPay();
			}
		});
		ll_coupon = (LinearLayout) findViewById(R.id.ll_coupon);
		tv_coupon = (TextView) findViewById(R.id.tv_coupon);
		// The coupon view stays disabled until getCoupon receives a non-empty list, because its
		// click handler reads the tag that getCoupon stores.
		tv_coupon.setEnabled(false);
		tv_coupon.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(PayActivity.this,
						CouponActivity.class);
				// The tag holds the raw JSON array text from getCoupon and is passed to the coupon
				// list unchanged.
				intent.putExtra("data", tv_coupon.getTag().toString());
				startActivityForResult(intent, REQ_COUPON);
			}
		});
		tv_npay = (TextView) findViewById(R.id.tv_npay);
		// wpay is still 0 at this point; the real amount appears once refreshWPay runs at the end
		// of this method.
		tv_npay.setText("¥" + wpay);

		ll_choose = (LinearLayout) findViewById(R.id.ll_choose);
		tv_paywx = (TextView) findViewById(R.id.tv_paywx);
		tv_paywx.setOnClickListener(click);
		tv_payapp = (TextView) findViewById(R.id.tv_payapp);
		tv_payapp.setOnClickListener(click);
		tv_payweb = (TextView) findViewById(R.id.tv_payweb);
		tv_payweb.setOnClickListener(click);
		rg_pay = (RadioGroup) findViewById(R.id.rg_pay);
		tv_point = (TextView) findViewById(R.id.tv_point);
		btn_pay = (Button) findViewById(R.id.btn_submit);
		btn_pay.setOnClickListener(click);

		// userId is embedded in the URLs of getCoupon, getPoints, getBAccount and both submit
		// methods.
		userId = ApplicationController.getInstance().getUserInfo().getId();

		// Stays "0" for parking, so the gross-amount label shows 0 until a parking reply updates
		// it.
		String allStr = "0";

		Bundle bundle = getIntent().getExtras();
		// getExtras is dereferenced directly, so the launching Intent must carry extras.
		type = bundle.getInt("payType", 0);
		if (2 == type) {// 停车费
			ll_coupon.setVisibility(View.GONE);
			ll_car.setVisibility(View.VISIBLE);
			((TextView) ll_car.findViewById(R.id.tv_pname)).setText(bundle
					.getString("name"));
			((TextView) ll_car.findViewById(R.id.tv_cname)).setText(bundle
					.getString("cname"));
			int month = bundle.getInt("month", 0);

			String carnum = bundle.getString("cname");
			try {
				// The car number is URL-encoded once and reused both in payStr and in the fee
				// request; if encoding fails it becomes empty.
				carnum = URLEncoder.encode(carnum, "UTF-8");
			} catch (UnsupportedEncodingException e2) {
				e2.printStackTrace();
				carnum = "";
			}
			String cId = bundle.getString("id");

			// A month of -1 means payment by elapsed time: payStr is fixed now, and both the fee
			// request and the time-limit request run. Any other value means monthly rent, whose
			// payStr is completed by setTime once the rent arrives.
			if (-1 == month) {// 临时车辆
				payStr = carnum + "|" + cId + "|-1";
				ll_car_default.setVisibility(View.VISIBLE);
				ll_car_edit.setVisibility(View.GONE);
				// 预缴费信息
				getParkPayInfo(carnum, cId);
				getParkInfoMin(cId);
			} else {
				payStr = "";
				tempPayStr = carnum + "|" + cId + "|";
				ll_car_default.setVisibility(View.GONE);
				ll_car_edit.setVisibility(View.VISIBLE);
				// 预缴费信息
				getParkInfo(cId);
			}

		} else {
			if (1 == type) {// 团购
				ll_coupon.setVisibility(View.VISIBLE);
				// 获取订单ID和价格
				payStr = bundle.getString("payStr");
				allStr = bundle.getString("payAll");
				// 获取积分
				getPoints(1, payStr);
				ll_car.setVisibility(View.GONE);
				// 获取优惠券
				tv_coupon.setText("0张可用");
				// getCoupon sends the order total and the oIdList extra as query parameters.
				getCoupon(allStr, bundle.getString("oIdList"));
			} else {// 缴费
				ll_coupon.setVisibility(View.GONE);
				payStr = bundle.getString("payStr");
				allStr = bundle.getString("payAll");
				ll_car.setVisibility(View.GONE);
				getPoints(0, payStr);
			}
			// Only fee and group-buy totals are parsed here; parking totals arrive later in the
			// reply handlers. A zero or negative total disables the submit button.
			all = Float.parseFloat(allStr);
			if (all <= 0) {
				Toast.makeText(PayActivity.this, "待支付金额为0，无需支付！",
						Toast.LENGTH_SHORT).show();
				btn_pay.setEnabled(false);
			}
		}
		tv_apay.setText(getResources().getString(R.string.apay, allStr));
		RelativeLayout rl_time = (RelativeLayout) findViewById(R.id.rl_time);
		rl_time.setOnClickListener(click);
		tv_time = (TextView) findViewById(R.id.tv_time);
		// For parking, all is still 0 here, so refreshWPay first shows ¥0 until a reply arrives.
		wpay = all;
		refreshWPay();
		// 获取用户余额
		getBAccount();
	}

	// 优惠券
	private void getCoupon(String ordermoney, String orderid) {
		// Asks for the member's usable coupons. On a reply with what 0, the array length is shown
		// as the count and the raw text is stored as tv_coupon's tag; a parse failure leaves the
		// view unchanged and disabled.
		String url = "http://app.lifeapp.example/server/sincere2/member/coupons.jsp?"
				+ "memberid=" + userId + "&ordermoney=" + ordermoney
				+ "&orderid=" + orderid;
		Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				if (msg.what == 0) {
					// 处理返回内容
					String data = msg.obj.toString();
					try {
						JSONArray array = new JSONArray(data);
						int len = array.length();
						if (len > 0) {
							// 可用优惠券
							tv_coupon.setEnabled(true);
						}
						tv_coupon.setText(len + "张可用");
						tv_coupon.setTag(data);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		};
		WebUtil.submitReq(this, WebUtil.REQ_TYPE_JSON, url, handler, true);
	}

	/**
	 * Recomputes wpay, points and the breakdown text from the shared fields. It picks one base
	 * case, in this order: a coupon, then parking rent, then the plain total. It then clamps the
	 * result to zero and subtracts the balance if the box is checked. Example: all 100, coupon 20,
	 * balance 30 checked gives 100 − 20 − 30 = 50 and the text "100.0 - 20.0 - 30.0 = ¥50.0".
	 */
	private void refreshWPay() {
		// 会被优惠券影响最终价格
		String showStr = "";
		if (couponValue > 0) {
			String temp = "" + couponValue;
			// Both operands go through their decimal string form, so the subtraction works on the
			// printed values: 0.3 − 0.1 gives 0.2 before conversion back to float.
			BigDecimal sall = new BigDecimal(Float.toString(all));
			BigDecimal spay = new BigDecimal(temp);
			wpay = sall.subtract(spay).floatValue();
			// Points drop by the coupon amount, floored at 0: allPoints 100 with a 20 coupon gives
			// 80.
			float temppint = Float.parseFloat(allPoints)
					- Float.parseFloat(temp);
			if (temppint < 0) {
				points = 0;
			} else {
				points = Math.round(temppint);
			}
			tv_point.setText(getResources().getString(R.string.getpoint, points));
			showStr += "" + all + " - " + temp;
		} else if (singleMoth > 0) {// 停车
			couponValue = 0;
			BigDecimal sall = new BigDecimal(Float.toString(singleMoth));
			BigDecimal spay = new BigDecimal(times[timeIndex]);
			all = sall.multiply(spay).floatValue();
			wpay = all;
			// 停车费此时重新计算积分
			points = Math.round(all);
			tv_point.setText(getResources().getString(R.string.getpoint, points));
			tv_apay.setText(getResources().getString(R.string.apay, all));
		} else {
			couponValue = 0;
			wpay = all;
			points = Math.round(Float.parseFloat(allPoints));
			tv_point.setText(getResources().getString(R.string.getpoint, points));
		}
		// A non-positive remaining amount is clamped to 0 and disables the balance box; only
		// showBAccount enables the box again.
		if(wpay <= 0){
			wpay = 0;
			cb_account.setEnabled(false);
		}
		// 余额扣减
		if (cb_account.isChecked()) {
			// daccount first takes the whole remaining amount, for when the balance covers it, and
			// is replaced by the full balance when the balance falls short. Example: wpay 50 with
			// balance 80 gives wpay 0 and daccount "50.0"; with balance 30 it gives wpay 20 and
			// daccount "30.0".
			daccount = "" + wpay;
			// 会被余额-a影响最终价格
			BigDecimal sall = new BigDecimal(Float.toString(wpay));
			BigDecimal spay = new BigDecimal(Float.toString(account));
			wpay = sall.subtract(spay).floatValue();
			if (wpay < 0) {
				wpay = 0;
			}else{
				daccount = "" + account;
			}
			
			if (showStr.isEmpty()) {
				showStr += "" + all + " - " + daccount;
			} else {
				showStr += " - " + daccount;
			}
		}else{
			daccount = "";
		}
		if (showStr.isEmpty()) {
			showStr += "¥" + wpay;
		} else {
			showStr += " = ¥" + wpay;
		}
		
		// With nothing left to pay, the payment-route chooser is hidden.
		if(0 == wpay){
			ll_choose.setVisibility(View.GONE);
		}else{
			ll_choose.setVisibility(View.VISIBLE);
		}
		
		tv_npay.setText(showStr);
	}

	/**
	 * Chooses how to submit. With the balance box unchecked, any positive amount, or one equal to
	 * all, goes to subParyPay with ischarge 0. With nothing left it goes to subAllPay. Otherwise
	 * (box checked and some amount still due) it goes to subParyPay with ischarge 1, and the
	 * balance part travels in daccount.
	 */
	private void pay() {
		if (!cb_account.isChecked() && (wpay == all || wpay > 0)) {//支付宝、微信支付
			// 默认 WEBPAY：1-支付宝APP支付,0-微信支付,2-PC页面支付(支付宝):2-WebView
			int payFlag = 2;//PC页面支付
			if (rg_pay.getCheckedRadioButtonId() == R.id.rb_paywx) {
				payFlag = 0;
			} else if (rg_pay.getCheckedRadioButtonId() == R.id.rb_payapp) {
				payFlag = 1;
			} 
			subParyPay(payFlag, type, payStr, all + "", 0, wpay + "", daccount,
					points + "");
		} else if (0 == wpay) {// 100%使用余额抵消
			subAllPay(type, payStr, daccount, points + "");
		} else {
			// WEBPAY：1-支付宝APP支付,0-微信支付,2-PC页面支付(支付宝)
			int payFlag = 2;
			if (rg_pay.getCheckedRadioButtonId() == R.id.rb_paywx) {
				payFlag = 0;
			} else if (rg_pay.getCheckedRadioButtonId() == R.id.rb_payapp) {
				payFlag = 1;
			}
			subParyPay(payFlag, type, payStr, all + "", 1, wpay + "", daccount,
					points + "");
		}

	}

	/*
	 * 获取积分
	 */
	private void getPoints(int fType, String payList) {
		// Asks how many points the listed items earn; fType is 0 for fees and 1 for group-buy.
		// When flag is 1, jfval is rounded into points; otherwise the current points are shown.
		// After a successful parse the value becomes the allPoints baseline, while a malformed
		// reply leaves allPoints unchanged.
		String url = "http://app.lifeapp.example/server/sincere/"
				+ "wuye/feejf.jsp?memberid=" + userId + "&froms=" + fType
				+ "&isyu=0&shouidlist=" + payList;
		Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				if (msg.what == 0) {
					// 处理返回内容
					String data = msg.obj.toString();
					try {
						JSONObject json = new JSONObject(data);
						// 返回json格式1是获得积分成功，0是失败(本次交易不享受积分),jfval是领取本次订单获得的积分
						if (1 == json.getInt("flag")) {
							points = Math.round(Float.parseFloat(json.getString("jfval")));
						}
						tv_point.setText(getResources().getString(
								R.string.getpoint, points));
						allPoints = points + "";
					} catch (JSONException e) {
						e.printStackTrace();
					}catch(NumberFormatException e){
						 
					}
				}
			}
		};
		WebUtil.submitReq(this, WebUtil.REQ_TYPE_JSON1, url, handler, true);
	}

	/*
	 * 获取余额
	 */
	private void getBAccount() {
		// Fetches the member's balance (curacc) and passes it, together with curjf, to
		// showBAccount, which uses only the balance.
		String url = "http://app.lifeapp.example/server/sincere/"
				+ "member/memaccount.jsp?memberid=" + userId;
		Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				if (msg.what == 0) {
					// 处理返回内容
					String data = msg.obj.toString();
					try {
						JSONObject json = new JSONObject(data);
						showBAccount(json.getString("curacc"),
								json.getString("curjf"));
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		};
		WebUtil.submitReq(this, WebUtil.REQ_TYPE_JSON1, url, handler, true);
	}

	private void showBAccount(String balance, String point) {
		// The parsed balance becomes account for refreshWPay, and the check box is usable only
		// when it is above zero. The label shows the server's string unchanged.
		account = Float.parseFloat(balance);
		if(account > 0){
			cb_account.setEnabled(true);
		}else{
			cb_account.setEnabled(false);
		}
		tv_account.setText(getResources().getString(R.string.acpay, balance));
	}

	/*
	 * 余额 >= 待支付金额
	 */
	private void subAllPay(int fType, String payList, String spay, String points) {
		// Settles the payment entirely from the balance: chargeval carries daccount, jfval carries
		// the points, and a chosen coupon is appended as id|value. Reply flag 0 means success and
		// leads to the order list for type 1 or to the fee list otherwise, then finishes; any
		// other flag shows the failure toast and keeps the page.
		String url = "http://app.lifeapp.example/server/sincere/"
				+ "wuye/chargepay.jsp?memberid=" + userId + "&froms=" + fType
				+ "&shouidlist=" + payList + "&chargeval=" + spay + "&jfval="
				+ points;
		if (couponValue > 0) {
			url += "&iscoupon=1&coupons=" + couponId + "|" + couponValue;
		} else {
			url += "&iscoupon=0";
		}
		Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				if (msg.what == 0) {
					String data = msg.obj.toString();
					try {
						JSONObject json = new JSONObject(data);
						if (0 == json.getInt("flag")) {
							Toast.makeText(PayActivity.this, R.string.s_submit,
									Toast.LENGTH_SHORT).show();
							if(1 == type){
								startActivity(new Intent(PayActivity.this,
										OrderListActivity.class));
							}else{
								startActivity(new Intent(PayActivity.this,
										PropertyPayListActivity.class));
							}
							finish();
						} else {
							Toast.makeText(PayActivity.this, R.string.e_submit,
									Toast.LENGTH_SHORT).show();
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		};
		WebUtil.submitReq(this, WebUtil.REQ_TYPE_JSON1, url, handler, true);
	}

	/*
	 * 支付宝、微信支付
	 */
	private void subParyPay(final int payFlag, int fType, String payList,
			String spay, int ischarge, String pay, String paied, String points) {
		// Builds the external-payment request. Route 0 uses its own endpoint and routes 1 and 2
		// share another. ysmoney is the gross total, paymoney the externally paid part, chargeval
		// the balance part, and ischarge marks whether balance is combined.
		String url;
		if (payFlag == 0){
			url = "http://app.lifeapp.example/server/sincere/"
					+ "wuye/feepay_weixin.jsp";
		} else {
			url = "http://app.lifeapp.example/server/sincere/"
					+ "wuye/feepay.jsp";
		}

		url += "?memberid="
				+ userId + "&isyu=0" + "&froms=" + fType + "&shouidlist="
				+ payList + "&ysmoney=" + spay + "&ischarge=" + ischarge
				+ "&paymoney=" + pay + "&chargeval=" + paied + "&jfval="
				+ points;
		if (couponValue > 0) {
			url += "&iscoupon=1&coupons=" + couponId + "|" + couponValue;
		} else {
			url += "&iscoupon=0";
		}

		Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				if (msg.what == 0) {
					String data = msg.obj.toString();
					try {
						JSONObject json = new JSONObject(data);
						int flag = json.getInt("flag");
						// Flag 0 returns the route's payment parameters. Route 0 hands the five
						// signing fields to PayWX and the activity stays open.
						if (0 == flag) {
							if (payFlag == 0) {
								String prepayId = json.getString("prepayid");
								String nonceStr = json.getString("noncestr");
								String timeStamp = json.getString("timestamp");
								String packageValue = json.getString("package");
								String sign = json.getString("sign");
								PayWX weChatPay = new PayWX(PayActivity.this);
								weChatPay.pay(prepayId, nonceStr, timeStamp,
										packageValue, sign);
							} else {
								// Routes 1 and 2 read the same six order fields. Route 1 passes
								// them to PayAPP, which reports through mHandler; route 2 opens
								// WebActivity on a page built from the encoded title, order code
								// and amount, then finishes at once.
								String orderCode = json.getString("ordercode");
								String paymoney = json.getString("paymoney");
								String paytitle = json.getString("paytitle");
								String paybody = json.getString("paybody");
								String notifyurl = json.getString("notifyurl");
								String backurl = json.getString("backurl");
								if (1 == payFlag) {
									PayAPP appPay = new PayAPP(PayActivity.this,mHandler);
									appPay.pay(orderCode, paytitle, paybody,
											paymoney, notifyurl, backurl);
								}else if(2 == payFlag){
									Intent intent = new Intent(PayActivity.this,WebActivity.class);
									String url = "http://app.lifeapp.example/server/alipay/alipayapi.jsp?WIDsubject="+WebUtil.encode(paytitle)+"&WIDout_trade_no="+WebUtil.encode(orderCode)+"&WIDtotal_fee="+WebUtil.encode(paymoney);
									intent.putExtra("url", url);
									intent.putExtra("title", "支付宝支付");
									// Passes the payment kind on to WebActivity.
									intent.putExtra("flag", type);
									startActivity(intent);
									Toast.makeText(PayActivity.this, R.string.s_submit,
											Toast.LENGTH_SHORT).show();
									finish();
								}
							}
						} else if (-1 == flag) {
							Toast.makeText(PayActivity.this,
									json.getString("err"), Toast.LENGTH_SHORT)
									.show();
						} else {
							Toast.makeText(PayActivity.this, R.string.e_submit,
									Toast.LENGTH_SHORT).show();
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		};
		WebUtil.submitReq(this, WebUtil.REQ_TYPE_JSON1, url, handler, true);
	}

	/*
	 * 获得停车费信息
	 */
	private void getParkPayInfo(final String cName, String id) {
		// Fetches the time-based parking charge: entry time, expected minutes and amount.
		// Afterwards points are rounded from all and allPoints is reset, so later coupon or
		// balance changes start from this charge. If parsing fails part-way, the time labels may
		// be empty and all keeps its earlier value.
		String url = "http://app.lifeapp.example/server/sincere2/"
				+ "wuye/vehfeeinfo.jsp?" + "memberid="
				+ ApplicationController.getInstance().getUserInfo().getId()
				+ "&carnum=" + cName + "&parkid=" + id;
		Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				if (msg.what == 0) {
					// 处理返回内容
					String ctime = "", ctime1 = "";
					String data = msg.obj.toString();
					try {
						JSONObject json = new JSONObject(data);
						// The value is only read, so a reply without carnum fails the parse.
						json.getString("carnum");
						ctime = json.getString("carin");
						ctime1 = json.getString("paymins");//预计时长

						all = Float.parseFloat(json.getString("paymoney"));
						wpay = all;
					} catch (JSONException e) {
						e.printStackTrace();
					}catch(NumberFormatException e){
						 
					}
					((TextView) ll_car.findViewById(R.id.tv_ctime)).setText(ctime);
					((TextView) ll_car.findViewById(R.id.tv_ctime1)).setText(ctime1 +"分钟");

					points = Math.round(all);
					allPoints = points + "";
					// This text is replaced immediately by the refreshWPay call below.
					tv_npay.setText("¥" + wpay);
					tv_apay.setText(getResources().getString(R.string.apay, all));
					refreshWPay();
				}
			}
		};
		WebUtil.submitReq(this, WebUtil.REQ_TYPE_JSON, url, handler, true);
	}
	/*
	 * 获得停车费信息----分钟
	 */
	private void getParkInfoMin(String id) {
		// Fetches the leave-within time limit for a temporary car and writes the notice into
		// tv_point, falling back to 15 minutes when the reply lacks timeoutmins. Because
		// refreshWPay also writes tv_point, the text left showing depends on which reply is
		// handled last.
		String url = "http://app.lifeapp.example/server/sincere2/"
				+ "wuye/vehparkdata.jsp?" + "memberid="
				+ ApplicationController.getInstance().getUserInfo().getId()
				+ "&parkid=" + id;
		Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				if (msg.what == 0) {
					// 处理返回内容
					String data = msg.obj.toString();

					String timeoutmins = "15";
					try {
						JSONObject json = new JSONObject(data);
						
						timeoutmins = json.getString("timeoutmins");
						
					} catch (JSONException e) {
						e.printStackTrace();
					}catch(NumberFormatException e){
						 
					}
					timeoutmins = "为避免再次产生费用，请在支付后"+timeoutmins+"分钟内离场";
					
					tv_point.setText(timeoutmins);
				}
			}
		};
		WebUtil.submitReq(this, WebUtil.REQ_TYPE_JSON, url, handler, true);
	}

	// 时间处理
	public TextView tv_time;
	/**
	 * Index into times for the current monthly choice, read by refreshWPay's rent branch; tv_time
	 * above shows it and is assigned in initView before any parking reply can call setTime.
	 */
	private int timeIndex = 0;

	/*
	 * 获得停车费信息
	 */
	private void getParkInfo(String id) {
		// Fetches the monthly rent for the lot. On success rentmoney becomes singleMoth and all,
		// and setTime(0) then selects 1 month, completes payStr and runs refreshWPay, whose rent
		// branch takes over. If no usable rent arrives, all stays 0 and submit is disabled.
		String url = "http://app.lifeapp.example/server/sincere2/"
				+ "wuye/vehparkdata.jsp?" + "memberid="
				+ ApplicationController.getInstance().getUserInfo().getId()
				+ "&parkid=" + id;
		Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				if (msg.what == 0) {
					// 处理返回内容
					String data = msg.obj.toString();
					try {
						JSONObject json = new JSONObject(data);
						// 月租金额
						singleMoth = Float.parseFloat(json
								.getString("rentmoney"));
						all = singleMoth;
						wpay = all;
					} catch (JSONException e) {
						e.printStackTrace();
					}catch(NumberFormatException e){
						 
					}
					setTime(0);
					points = Math.round(all);
					((TextView) ll_car.findViewById(R.id.tv_m)).setText(""
							+ singleMoth);

					tv_point.setText(getResources().getString(R.string.getpoint,
							points));
					if (all <= 0) {
						Toast.makeText(PayActivity.this, "待支付金额为0，无需支付！",
								Toast.LENGTH_SHORT).show();
						btn_pay.setEnabled(false);
					}
				}
			}
		};
		WebUtil.submitReq(this, WebUtil.REQ_TYPE_JSON, url, handler, true);
	}

	/**
	 * Stores the month index, shows it, rebuilds payStr as tempPayStr plus the month count (e.g.
	 * "<carnum>|<id>|" + "6"), then refreshes the totals.
	 */
	private void setTime(int index) {
		timeIndex = index;
		tv_time.setText(times[timeIndex] + "个月");
		payStr = tempPayStr + times[timeIndex];
		refreshWPay();
	}

	/*
	 * 监听事件
	 */
	private View.OnClickListener click = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// One listener serves the back icon, the three route labels (each checks its radio
			// button), submit and the month picker.
			switch (v.getId()) {
			case R.id.iv_left:
				finish();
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
			case R.id.btn_submit:
				// Stores in the application singleton whether this is a group-buy payment;
				// mHandler reads it after the app-SDK route returns.
				if (1 == type) {
					ApplicationController.getInstance().isTGPay = true;
				}else{
					ApplicationController.getInstance().isTGPay = false;
				}
				pay();
				break;
			case R.id.rl_time:
				// Each tap builds a new drop-down; picking row n calls setTime(n), which matches
				// the order of times, then closes it.
				AdapterView.OnItemClickListener mItemsOnClick = new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						setTime(position);
						pop.dismiss();
					}
				};
				ArrayList<String> list = new ArrayList<String>();
				for (int i = 0, len = times.length; i < len; i++) {
					list.add(times[i] + "个月");
				}
				// 创建下拉列表弹窗
				pop = new SpinerPopWindow(PayActivity.this, v.getWidth(), list,
						mItemsOnClick);
				pop.showAsDropDown(v, 0, -10);

				break;
			default:
				break;
			}
		}
	};

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Handles only the coupon request with returned data; a missing or non-numeric value
		// counts as no coupon. A zero value sets couponValue to 0 but keeps the previous coupon id
		// and label, and does not refresh the totals.
		if (requestCode == REQ_COUPON && data != null) {
			String temp = data.getStringExtra("value");
			try {
				couponValue = Float.parseFloat(temp);
			} catch (NumberFormatException ex) {
				couponValue = 0;
			}
			if (couponValue > 0) {
				couponId = data.getStringExtra("id");
				tv_coupon.setText("-¥" + couponValue);
				refreshWPay();
			}
		}
	}
}
