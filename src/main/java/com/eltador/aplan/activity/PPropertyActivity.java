/*
 * Shows the property fees that the current user from ApplicationController has to pay for each
 * house, lets the user tick single fee items and hands the ticked ones to a payment screen.
 * Loading starts in initView with getPPayInfo, whose response fills the shared pPays list and
 * calls getPayInfo for each house to fetch the fee items that showPay renders into that row's
 * expandable panel. Ticking a checkbox updates the item, the row's due amount and, through
 * refreshTAll, the grand total in tv_all, which btn_submit and pay() then read. An address picked
 * in CAddressActvity returns through onActivityResult and is added at the top of the list when
 * btn_s is pressed. At most one row's panel stays open; it is tracked by the *_current fields and
 * cPositon.
 */
package com.eltador.aplan.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.eltador.aplan.ApplicationController;
import com.eltador.aplan.R;
import com.eltador.aplan.activity.dialog.LoadDialog;
import com.eltador.aplan.activity.entity.HouseModel;
import com.eltador.aplan.activity.entity.PPayModel;
import com.eltador.aplan.activity.entity.PayInfoModel;
import com.eltador.aplan.activity.entity.UserInfoModel;
import com.eltador.aplan.util.DialogUtil;
import com.eltador.aplan.util.PageUtil;

import java.math.BigDecimal;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PPropertyActivity extends Activity {

	private ImageView btn_left;
	private ImageView btn_right;
	private ListView lv_container;
	private TextView tv_add;
	private Button btn_s;
	private TextView tv_all;
	private Button btn_submit;

	/**
	 * Request code given to startActivityForResult for the address picker; onActivityResult
	 * ignores replies with any other code.
	 */
	private final int REQ_ADDRESS = 10005;
	/**
	 * Id of the house last picked in the address picker; btn_s checks it against pPays for
	 * duplicates and addAddress loads it.
	 */
	private int houseId;
	/**
	 * Created on the first successful getPPayInfo response; later responses only notify it, since
	 * it holds the same pPays list those responses add to.
	 */
	private PPayAdapter pAdapter;

	/**
	 * Created lazily by the first getPPayInfo call and reused for later loads, retries and the
	 * Back-key check in onKeyDown.
	 */
	private LoadDialog loadDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pproperty);
		initView();
	}

	private void initView() {
		((TextView) findViewById(R.id.tv_title)).setText(R.string.pproperty);// 标题
		btn_left = (ImageView) findViewById(R.id.iv_left);
		btn_left.setOnClickListener(click);
		btn_right = (ImageView) findViewById(R.id.iv_right);
		btn_right.setImageResource(R.drawable.btn_list);
		btn_right.setOnClickListener(click);
		lv_container = (ListView) findViewById(R.id.lv_container);
		tv_add = (TextView) findViewById(R.id.tv_add);
		tv_add.setOnClickListener(click);
		btn_s = (Button) findViewById(R.id.btn_s);
		btn_s.setOnClickListener(click);
		tv_all = (TextView) findViewById(R.id.tv_all);
		btn_submit = (Button) findViewById(R.id.btn_submit);
		btn_submit.setOnClickListener(click);

		UserInfoModel userInfo = ApplicationController.getInstance().getUserInfo();
		// userId must be set before the first request: it is the id of this first getPPayInfo call
		// (flag 0, so results are appended) and the memberid of every detail URL.
		userId = userInfo.getId();
		// 获取住宅信息
		getPPayInfo(userId, 0);
	}

	// 刷新总计
	private void refreshTAll() {
		// Sums the due amount of every house whose pay flag is set and writes it to tv_all; before
		// the first response pPays is null and nothing changes. Each step adds through BigDecimal
		// built from decimal strings, e.g. two paying houses due "12.5" and "30.25" give the text
		// "42.75".
		if (pPays != null) {
			int len = pPays.size();
			Float all = 0f;
			for (int i = 0; i < len; i++) {
				PPayModel ptemp = pPays.get(i);
				if (ptemp.isPay()) {
					BigDecimal sall = new BigDecimal(Float.toString(all));
					BigDecimal spay = new BigDecimal(ptemp.getsPay());
					all = sall.add(spay).floatValue();
				}

			}
			tv_all.setText("" + all);
		}
	}

	// 添加地址
	private void addAddress() {
		// Loads the picked house with flag 1, so the response inserts it at index 0 and fetches
		// its fee items for that position.
		getPPayInfo(houseId, 1);
	}

	// 缴费
	private void pay() {
		// Builds one "itemId|amount|houseId" entry per ticked item, comma-separated, e.g.
		// "12|30.5|7,13|20|7" for two items of house 7. Houses whose fee items have not arrived
		// yet (paies null) add nothing.
		String payStr = "";
		int len = pPays.size();
		for (int i = 0; i < len; i++) {
			PayInfoModel[] paies = pPays.get(i).getPaies();
			if (paies == null) {
				continue;
			}
			int id = pPays.get(i).getHouse().getId();
			int jlen = paies.length;
			for (int j = 0; j < jlen; j++) {
				PayInfoModel pay = paies[j];
				if (pay.isChenck()) {
					if (!payStr.isEmpty()) {
						payStr += ",";
					}
					payStr += pay.getId() + "|" + pay.getsPay() + "|" + id;

				}
			}
		}
		// The total passed on is tv_all's text, so it is the value last written by refreshTAll.
		Intent intent = new Intent(this, PayActivity.class);
		intent.putExtra("payType", 0);// 物业缴费
		intent.putExtra("payStr", payStr);
		intent.putExtra("payAll", tv_all.getText().toString());
		startActivity(intent);
	}

	/**
	 * One listener serves every clickable view of the screen and dispatches on the view id.
	 */
	private View.OnClickListener click = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			int id = v.getId();
			switch (id) {
			case R.id.iv_left:
				finish();
				break;
			case R.id.iv_right: {
				startActivity(new Intent(PPropertyActivity.this,
						PPListActivity.class));
			}
				break;
			case R.id.btn_submit:
				// tv_all holds the text written by refreshTAll; a zero total shows an alert
				// instead of opening the payment screen.
				if (Float.parseFloat(tv_all.getText().toString()) > 0) {
					pay();
				} else {
					DialogUtil.showNAlertDialog("当前缴费金额为零元,无需缴费！",
							PPropertyActivity.this);
				}
				break;
			case R.id.tv_add:
				// While btn_s is visible a picked address is waiting to be confirmed, and taps on
				// tv_add are ignored. The picker is opened with houseId -1 and an empty bind.
				if (btn_s.getVisibility() != View.VISIBLE) {
					Intent intent = new Intent(PPropertyActivity.this,
							CAddressActvity.class);
					intent.putExtra("flag", 1);
					intent.putExtra("houseId", -1);
					intent.putExtra("bind", "");
					startActivityForResult(intent, REQ_ADDRESS);
				}
				break;
			case R.id.btn_s:
				// 判断地址是否存在
				boolean isIn = false;
				// A house already in the list is refused and btn_s stays visible; otherwise the
				// house is loaded and btn_s hides, so tv_add can open the picker again.
				if (pPays != null) {
					int len = pPays.size();

					for (int i = 0; i < len; i++) {
						int tempId = pPays.get(i).getHouse().getId();
						if (tempId == houseId) {
							isIn = true;
						}
					}
				}
				if (isIn) {
					DialogUtil.showNAlertDialog("该地址已存在，请选择其他地址！",
							PPropertyActivity.this);
				} else {
					addAddress();
					btn_s.setVisibility(View.GONE);
				}
				// The label is reset in both cases.
				tv_add.setText("其他地址");
				break;
			default:
				break;
			}
		}
	};

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only replies carrying data are handled; resultCode plays no part.
		if (requestCode == REQ_ADDRESS && data != null) {
			String vCode = data.getStringExtra("vCode");
			// Each part is appended only when its code extra is non-empty: all three present give
			// "A-B-C", while a missing vCode gives "-B-C".
			String address = "";
			if (vCode != null && !vCode.isEmpty()) {
				address += data.getStringExtra("vName");
			}
			String bCode = data.getStringExtra("bCode");
			if (bCode != null && !bCode.isEmpty()) {
				address += "-" + data.getStringExtra("bName");
			}
			String hId = data.getStringExtra("houseId");
			if (hId != null && !hId.isEmpty()) {
				// houseId arrives as a string extra; it keeps its old value when the extra is
				// missing or empty.
				houseId = Integer.parseInt(hId);
				address += "-" + data.getStringExtra("houseName");
			}
			tv_add.setText(address);
			// Showing btn_s lets the user confirm adding this address.
			btn_s.setVisibility(View.VISIBLE);
		}
	}

	// 用户ID
	private int userId;
	/**
	 * Shared list of houses, filled by getPPayInfo responses and indexed by position in
	 * getPayInfo, getPaiedInfo, the adapter and the checkbox listener.
	 */
	private ArrayList<PPayModel> pPays;

	// 住宅
	private void getPPayInfo(int id, final int flag) {
		// On first use the dialog comes from DialogUtil; later calls reuse it and call showLoading
		// again.
		if (loadDialog == null) {
			loadDialog = DialogUtil.getDownLoadDialog(this);
		} else {
			loadDialog.showLoading();
		}

		// flag goes to the server and also decides below whether results go to the front (1) or
		// the end (0) of pPays.
		String url = "http://server.example"
				+ "/server/sincere/wuye/feehouse.jsp?id=" + id + "&flag="
				+ flag;
		JsonArrayRequest req = new JsonArrayRequest(url,
				new Response.Listener<JSONArray>() {

					@Override
					public void onResponse(JSONArray jsonArray) {

						int len = jsonArray.length();
						// The list is kept across calls so that addresses added later join the
						// houses already loaded.
						if (pPays == null) {
							pPays = new ArrayList<PPayModel>();
						}
						for (int i = 0; i < len; i++) {
							PPayModel pPayModel = null;
							try {
								JSONObject json = jsonArray.getJSONObject(i);

								HouseModel houseModel = new HouseModel(
										json.getInt("houseid"),
										json.getString("housename"),
										json.getString("housetype"),
										json.getString("cpcode"));
								// Every house starts with its pay flag true, so refreshTAll counts
								// it and getPayInfo starts its fee items ticked.
								pPayModel = new PPayModel(houseModel,
										json.getString("yuleave"),
										json.getString("nopay"), true);
							} catch (JSONException e) {
								e.printStackTrace();
								DialogUtil.showNAlertDialog("error,back msg!",
										PPropertyActivity.this);
							}
							if (pPayModel != null) {
								// With flag 1 each house is inserted at index 0 and getPayInfo
								// reads position 0 at once, so later insertions that shift indexes
								// don't mix up models. Otherwise the index is the new last one,
								// e.g. the third house gets position 2.
								if (flag == 1) {
									pPays.add(0, pPayModel);
									getPayInfo(pPayModel.getHouse().getId(), 0);
								} else {
									pPays.add(pPayModel);
									getPayInfo(pPayModel.getHouse().getId(),
											pPays.size() - 1);
								}

							}

						}

						if (pAdapter == null) {
							pAdapter = new PPayAdapter(PPropertyActivity.this,
									pPays);
							lv_container.setAdapter(pAdapter);
						} else {
							pAdapter.notifyDataSetChanged();
						}
						// The total is recomputed before the dialog is dismissed.
						refreshTAll();
						loadDialog.dismiss();
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError arg0) {
						// Retry repeats the same request with the same id and flag.
						loadDialog.showError(new View.OnClickListener() {

							@Override
							public void onClick(View arg0) {
								getPPayInfo(id, flag);
							}
						});
					}
				});
		PageUtil.submitReq(ApplicationController.getInstance().getRequestQueue(), this, req);
	}

	// 历史缴费详情
	private void getPaiedInfo(int id, final int positon) {
		// Fetches one house's prepaid history for this user and stores it on the model at positon
		// via setPaied; nothing is redrawn here. Each server entry fills one array slot; after a
		// parse alert the partly filled PayInfoModel is still stored.
		String url = "http://server.example"
				+ "/server/sincere//wuye/feeyushou.jsp?memberid=" + userId
				+ "&houseid=" + id;
		JsonArrayRequest req = new JsonArrayRequest(url,
				new Response.Listener<JSONArray>() {
					@Override
					public void onResponse(JSONArray jsonArray) {

						int len = jsonArray.length();
						PayInfoModel[] paieds = new PayInfoModel[len];
						for (int i = 0; i < len; i++) {
							PayInfoModel paied = new PayInfoModel();
							try {
								JSONObject json = jsonArray.getJSONObject(i);
								paied.setId(json.getString("itemid"));
								paied.setName(json.getString("itemname"));
								paied.setBetween(json.getString("yustart") + "-"
										+ json.getString("yuend"));
								paied.setsPay(json.getString("yuval"));
								paied.setrPay(json.getString("yuleave"));
								paied.setSubTime(json.getString("yudate"));
							} catch (JSONException e) {
								e.printStackTrace();
								DialogUtil.showNAlertDialog("error,back msg!",
										PPropertyActivity.this);
							}

							paieds[i] = paied;
						}
						// positon is read when the reply arrives, so it refers to whichever model
						// sits at that index then.
						pPays.get(positon).setPaied(paieds);
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError arg0) {
						DialogUtil.showNAlertDialog("网络异常，预交费明细获取失败！",
								PPropertyActivity.this);
					}
				});
		// 提交请求到请求队列
		PageUtil.submitReq(ApplicationController.getInstance().getRequestQueue(), this, req);
	}

	/**
	 * Redraws ll_paied from paieds: the first two children are kept as fixed rows, everything
	 * after them is removed, then one inflated row per entry is appended; an empty array hides the
	 * whole block.
	 */
	private void showPaied(PayInfoModel[] paieds, LinearLayout ll_paied) {
		// 需要显示的预交费
		int count = ll_paied.getChildCount() - 2;
		if (count > 0) {
			ll_paied.removeViews(2, count);
		}

		int len = paieds.length;
		if (len > 0) {
			ll_paied.setVisibility(View.VISIBLE);
		} else {
			ll_paied.setVisibility(View.GONE);
		}

		for (int i = 0; i < len; i++) {
			// Rows are inflated without a parent and then added, so each call builds fresh views.
			View ll = LayoutInflater.from(this).inflate(R.layout.ll_paied, null);

			TextView tv_0 = (TextView) ll.findViewById(R.id.tv_0);
			tv_0.setText(paieds[i].getName());
			TextView tv_1 = (TextView) ll.findViewById(R.id.tv_1);
			tv_1.setText(paieds[i].getBetween());
			TextView tv_2 = (TextView) ll.findViewById(R.id.tv_2);
			tv_2.setText(paieds[i].getSubTime());
			TextView tv_3 = (TextView) ll.findViewById(R.id.tv_3);
			tv_3.setText(paieds[i].getsPay() + "");
			TextView tv_4 = (TextView) ll.findViewById(R.id.tv_4);
			tv_4.setText(paieds[i].getrPay() + "");

			ll_paied.addView(ll);
		}
	}

	/**
	 * Fetches one house's fee items only when none are stored yet, so repeated calls for a loaded
	 * house send nothing. model is taken now rather than in the reply, so the items land on the
	 * right house even if pPays is reshuffled meanwhile.
	 */
	private void getPayInfo(int id, final int position) {
		if (pPays.get(position).getPaies() == null) {
			final PPayModel model = pPays.get(position);
			String url = "http://server.example"
					+ "/server/sincere/wuye/feeys.jsp?memberid=" + userId
					+ "&houseid=" + id;
			JsonArrayRequest req = new JsonArrayRequest(url,
					new Response.Listener<JSONArray>() {
						@Override
						public void onResponse(JSONArray jsonArray) {

							int len = jsonArray.length();
							PayInfoModel[] paies = new PayInfoModel[len];
							for (int i = 0; i < len; i++) {
								PayInfoModel pay = new PayInfoModel();
								try {
									JSONObject json = jsonArray
											.getJSONObject(i);
									pay.setId(json.getString("shouid"));
									pay.setName(json.getString("itemname"));
									pay.setBetween(json.getString("ysperiod"));
									pay.setsPay(json.getString("yingshou"));
									pay.setSinglePay(json.getString("perprice"));
									pay.setUse(json.getString("usingnum"));
									// Each item starts ticked or not according to its house's pay
									// flag.
									pay.setChenck(model.isPay());
								} catch (JSONException e) {
									e.printStackTrace();
									DialogUtil.showNAlertDialog(
											"error,back msg!",
											PPropertyActivity.this);
								}

								// A slot is filled even when parsing failed, with whatever fields
								// were set before the exception.
								paies[i] = pay;
							}
							// 存储Pay 并更新
							model.setPaies(paies);

							// 设置第一项展开
							if (position == 0 && lv_container.getFirstVisiblePosition() == 0
									&& lv_container.getChildAt(0) != null) {
								// Only the top row is auto-expanded: getChildAt indexes visible
								// children, so child 0 is the row at position 0 only while the
								// first visible position is 0.
								View parentView = lv_container
										.getChildAt(position);
								TextView tv_spay = (TextView) parentView
										.findViewById(R.id.tv_spay);
								Button btn_more = (Button) parentView
										.findViewById(R.id.btn_more);
								LinearLayout ll_pay = (LinearLayout) parentView
										.findViewById(R.id.ll_pay);
								ll_pay.setVisibility(View.VISIBLE);
								showPay(paies, ll_pay, position, tv_spay,
										btn_more);
								btn_more.setText("收起明细");
							}

						}
					}, new Response.ErrorListener() {

						@Override
						public void onErrorResponse(VolleyError arg0) {
							DialogUtil.showNAlertDialog("网络异常，待交费明细获取失败！",
									PPropertyActivity.this);
						}
					});
			// 提交请求到请求队列
			PageUtil.submitReq(ApplicationController.getInstance().getRequestQueue(), this, req);
		}
	}

	/**
	 * Panel, due-amount text and toggle button of the one row whose details are open; showPay
	 * replaces them and the checkbox listener writes through them.
	 */
	private LinearLayout ll_pay_current;
	private TextView tv_spay_current;
	private Button btn_more_current;

	// 刷新展示物业list
	private void showPay(PayInfoModel[] paies, LinearLayout ll_pay,
			int position, TextView tv_spay, Button btn_more) {
		// cPositon and the *_current fields must change together, since the checkbox listener
		// updates pPays at cPositon from the text in tv_spay_current.
		cPositon = position;
		// 收起单个已展示明细
		if (ll_pay_current != null && ll_pay_current.getVisibility() == View.VISIBLE) {
			// Clicking the old row's btn_more runs its toggle, which hides that panel because it
			// is visible.
			if(btn_more_current!=null){
				btn_more_current.performClick();
			}
		}
		btn_more_current = btn_more;
		ll_pay_current = ll_pay;
		tv_spay_current = tv_spay;
		
		// 待缴费list
		int count = ll_pay.getChildCount() - 1;
		// Child 0 of ll_pay is kept as a fixed row; older item rows after it are removed before
		// new ones are added.
		if (count > 0) {
			ll_pay.removeViews(1, count);
		}
		// With null paies the panel is only cleared and its visibility stays as the caller set it.
		if (paies != null) {
			int len = paies.length;
			if (len > 0) {
				ll_pay.setVisibility(View.VISIBLE);
			} else {
				ll_pay.setVisibility(View.GONE);
			}
			for (int i = 0; i < len; i++) {
				final PayInfoModel pay = paies[i];
				View ll = LayoutInflater.from(this).inflate(R.layout.ll_pay,
						null);
				CheckBox cb_0 = (CheckBox) ll.findViewById(R.id.cb_0);
				// The checked state is set before the listener is attached, so filling the row
				// does not run the recalculation.
				cb_0.setChecked(pay.isChenck());
				cb_0.setText(pay.getName());
				cb_0.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton arg0,
							boolean isChenck) {
						pay.setChenck(isChenck);

						// The row's amount lives in the tag as a plain number string, while the
						// text holds the R.string.wpay form. E.g. tag "50.0" and unticking a 20
						// item gives 30.0; ticking it again gives 50.0.
						String temp = tv_spay_current.getTag().toString();
						Float all = 0f;
						if (temp != null && !temp.isEmpty()) {
							all = Float.parseFloat(temp);
						}
						BigDecimal sall = new BigDecimal(Float.toString(all));
						BigDecimal spay = new BigDecimal(pay.getsPay());
						if (isChenck) {
							all = sall.add(spay).floatValue();
						} else {
							all = sall.subtract(spay).floatValue();
						}

						tv_spay_current
								.setText(getResources()
										.getString(R.string.wpay, all + ""));
						tv_spay_current.setTag(all + "");

						// The house's due amount follows its ticked items, and refreshTAll's grand
						// total follows the houses.
						pPays.get(cPositon).setsPay(all + "");
						refreshTAll();
					}
				});
				TextView tv_1 = (TextView) ll.findViewById(R.id.tv_1);
				tv_1.setText(pay.getBetween());
				TextView tv_2 = (TextView) ll.findViewById(R.id.tv_2);
				tv_2.setText(pay.getUse());
				TextView tv_3 = (TextView) ll.findViewById(R.id.tv_3);
				tv_3.setText(pay.getSinglePay() + "");
				TextView tv_4 = (TextView) ll.findViewById(R.id.tv_4);
				tv_4.setText(pay.getsPay() + "");

				ll_pay.addView(ll);
			}
		}
	}

	/**
	 * List index of the row whose details are open; set by showPay.
	 */
	private int cPositon = 0;

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// While the loading dialog shows, Back only closes it and is not passed to super, so the
		// activity stays open.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (loadDialog != null && loadDialog.isShow()) {
				loadDialog.dismiss();
				return false;
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Binds pPays to item_plist rows; it shares that list, so notifyDataSetChanged after additions
	 * is enough.
	 */
	class PPayAdapter extends BaseAdapter {
		private Activity context;
		private LayoutInflater inflater;
		private ArrayList<PPayModel> datas;

		public PPayAdapter(Activity context, ArrayList<PPayModel> datas) {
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
			// Returns the position itself, not the model.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		};

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			ViewHolder holder;
			// Views are looked up once per inflated row and cached in a ViewHolder in the row's
			// tag. The position tags on btn_wpay and btn_more are set only here, so a recycled row
			// keeps the position it was first made for.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = inflater.inflate(R.layout.item_plist, null);

				holder.tv_address = (TextView) convertView
						.findViewById(R.id.tv_address);
				holder.tv_spaied = (TextView) convertView
						.findViewById(R.id.tv_spaied);
				holder.btn_wpay = (Button) convertView
						.findViewById(R.id.btn_wpay);
				holder.btn_wpay.setTag(position);
				holder.tv_apay = (TextView) convertView
						.findViewById(R.id.tv_apay);
				holder.tv_spay = (TextView) convertView
						.findViewById(R.id.tv_spay);
				holder.btn_more = (Button) convertView
						.findViewById(R.id.btn_more);
				holder.btn_more.setTag(position);
				holder.ll_pay = (LinearLayout) convertView
						.findViewById(R.id.ll_pay);

				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			final PPayModel data = datas.get(position);
			data.getHouse().getId();
			// The house type must be a numeric string; codes 0, 2, 3 and 9 pick their own icon and
			// any other code picks img_address_other.
			int htype = Integer.parseInt(data.getHouse().getType());
			Drawable drawable = null;
			if (0 == htype) {
				drawable = getResources().getDrawable(R.drawable.img_house);
			} else if (2 == htype) {
				drawable = getResources().getDrawable(R.drawable.img_plot);
			} else if (3 == htype) {
				drawable = getResources().getDrawable(R.drawable.img_shouse);
			} else if (9 == htype) {
				drawable = getResources().getDrawable(R.drawable.img_bhouse);
			} else {
				drawable = getResources().getDrawable(
						R.drawable.img_address_other);
			}
			// setCompoundDrawables needs bounds already set, so they are taken from the drawable's
			// minimum size.
			drawable.setBounds(0, 0, drawable.getMinimumWidth(),
					drawable.getMinimumHeight());
			holder.tv_address.setCompoundDrawables(drawable, null, null, null);

			holder.tv_address.setText(data.getHouse().getName());
			holder.tv_spaied.setText("¥" + data.getsPaied());
			String spay = data.getsPay() + "";
			holder.tv_apay.setText("待缴费：¥" + spay);

			// Opens WPayActivity for this house and passes as "bind" a JSON array of every loaded
			// house, with the same four keys that feehouse.jsp returns.
			holder.btn_wpay.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					Intent intent = new Intent(PPropertyActivity.this,
							WPayActivity.class);
					HouseModel house = data.getHouse();
					intent.putExtra("id", house.getId());
					intent.putExtra("name", house.getName());
					intent.putExtra("type", house.getType());

					// 数据捆绑
					int len = pPays.size();
					JSONArray jArray = new JSONArray();
					for (int i = 0; i < len; i++) {
						house = pPays.get(i).getHouse();
						JSONObject json = new JSONObject();
						try {

							json.put("houseid", house.getId());
							json.put("housename", house.getName());
							json.put("housetype", house.getType());
							json.put("cpcode", house.getVillageCode());
						} catch (JSONException e) {
							e.printStackTrace();
						}
						jArray.put(json);
					}
					intent.putExtra("bind", jArray.toString());
					startActivity(intent);
				}
			});
			holder.tv_spay.setText(getResources().getString(R.string.wpay,
					spay + ""));
			// The tag holds the plain amount that the checkbox listener in showPay reads and
			// rewrites.
			holder.tv_spay.setTag(spay);

			final ViewHolder holder1 = holder;
			// Toggles this row's panel; opening goes through showPay, which closes any other open
			// row and makes this one current.
			holder.btn_more.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Button btn = (Button) v;
					if (holder1.ll_pay.getVisibility() == View.VISIBLE) {
						btn.setText("展开明细");
						holder1.ll_pay.setVisibility(View.GONE);
					} else {
						showPay(data.getPaies(), holder1.ll_pay, position,
								holder1.tv_spay, holder1.btn_more);
						btn.setText("收起明细");
					}
				}
			});
			// Each bind starts with the panel closed, so a recycled row does not show another
			// house's items.
			holder.ll_pay.setVisibility(View.GONE);
			return convertView;

		}

		class ViewHolder {
			TextView tv_address;
			TextView tv_spaied;
			Button btn_wpay;
			TextView tv_apay;
			TextView tv_spay;
			Button btn_more;
			LinearLayout ll_pay;
		}

	}

}
