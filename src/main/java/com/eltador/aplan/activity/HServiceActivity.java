/*
 * Shows the user's housekeeping contract with its latest service visit, a paged list of customer
 * comments, and buttons to renew the contract or rate the visit. onCreate reads the logged-in user
 * id, then initView wires the views and fires two requests: getService fills the shared hservice
 * model and calls showService, and getSeeContent appends comments to datas and calls showList. An
 * empty contract list sends the user to the application screen instead. The page and number fields
 * act as the paging cursor, and the footer view advances it to load more comments.
 */
package com.eltador.aplan.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.JsonObjectRequest;
import com.eltador.aplan.ApplicationController;
import com.eltador.aplan.R;
import com.eltador.aplan.activity.adapter.SeeHSAdapter;
import com.eltador.aplan.activity.dialog.sweetdialog.SweetAlertDialog;
import com.eltador.aplan.activity.entity.HServiceModel;
import com.eltador.aplan.activity.entity.HServicedModel;
import com.eltador.aplan.activity.entity.SeeModel;
import com.eltador.aplan.activity.entity.UserInfoModel;
import com.eltador.aplan.util.DialogUtil;
import com.eltador.aplan.util.PageUtil;
import com.eltador.aplan.view.ListViewForScrollView;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HServiceActivity extends Activity {
	private ImageView btn_left, btn_list, btn_add;
	private TextView tv_hstate, tv_address, tv_content, tv_area, tv_count, tv_pay, tv_btime, tv_type, tv_time,
			tv_person, tv_state, tv_scontent;
	private Button btn_tenure, btn_see;
	private SeeHSAdapter adapter;
	private ListViewForScrollView lv_see;
	private ArrayList<SeeModel> datas;
	private View footView;
	private int userId;
	/**
	 * One listener serves every clickable view and dispatches on its view id; ids it does not
	 * recognise are ignored.
	 */
	private View.OnClickListener click = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			int i = view.getId();
			switch (i) {
			case R.id.iv_left:
				finish();
				break;
			case R.id.iv_add:
				startActivity(new Intent(HServiceActivity.this, HServiceSubmitActivity.class));
				break;
			case R.id.iv_right:
				startActivity(new Intent(HServiceActivity.this, HServiceListActivity.class));
				break;
			case R.id.btn_tenure:
				submit();
				break;
			// Takes the first entry of hservice's service list, so it depends on getService having
			// set that list; showService only makes this button visible when the list is present
			// and the visit is not yet rated.
			case R.id.btn_see:
				Intent intent = new Intent(HServiceActivity.this, HSSeeSubmitActivity.class);
				intent.putExtra("userId", userId);
				intent.putExtra("orderId", hservice.getId());
				HServicedModel model = hservice.getServices().get(0);
				intent.putExtra("serviceId", model.getId());
				intent.putExtra("type", model.getType());
				intent.putExtra("time", model.getTime());
				intent.putExtra("person", model.getPerson());
				intent.putExtra("state", model.getState());
				startActivity(intent);
				break;
			default:
				break;
			}
		}
	};
	/**
	 * page and number are shared by getService and getSeeContent; getService runs only from
	 * initView while page is still 1, and after that only the comment footer changes page.
	 */
	private int page = 1;
	private int number = 6;
	HServiceModel hservice = new HServiceModel();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_hservice);
		UserInfoModel user = ApplicationController.getInstance().getUserInfo();
		userId = user.getId();
		initView();
	}

	private void initView() {
		btn_left = (ImageView) findViewById(R.id.iv_left);
		btn_left.setOnClickListener(click);
		btn_list = (ImageView) findViewById(R.id.iv_right);
		btn_list.setOnClickListener(click);
		btn_add = (ImageView) findViewById(R.id.iv_add);
		btn_add.setOnClickListener(click);
		tv_hstate = (TextView) findViewById(R.id.tv_hstate);
		btn_tenure = (Button) findViewById(R.id.btn_tenure);
		btn_tenure.setOnClickListener(click);
		tv_address = (TextView) findViewById(R.id.tv_address);
		tv_content = (TextView) findViewById(R.id.tv_content);
		tv_area = (TextView) findViewById(R.id.tv_area);
		tv_count = (TextView) findViewById(R.id.tv_count);
		tv_pay = (TextView) findViewById(R.id.tv_pay);
		tv_btime = (TextView) findViewById(R.id.tv_btime);
		tv_type = (TextView) findViewById(R.id.tv_type);
		tv_time = (TextView) findViewById(R.id.tv_time);
		tv_person = (TextView) findViewById(R.id.tv_person);
		tv_state = (TextView) findViewById(R.id.tv_state);
		tv_scontent = (TextView) findViewById(R.id.tv_scontent);
		btn_see = (Button) findViewById(R.id.btn_see);
		btn_see.setOnClickListener(click);

		lv_see = (ListViewForScrollView) findViewById(R.id.lv_see);
		footView = LayoutInflater.from(this).inflate(R.layout.view_foot, null);
		lv_see.addFooterView(footView);
		// Moves page forward before asking for the next batch of comments; if the request fails,
		// the error listener moves it back so the same page can be tried again.
		footView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				page = page + 1;
				getSeeContent();
			}
		});

		getService();
		getSeeContent();
	}

	private void getService() {
		String url = "http://app.service.example/server/sincere/service/dustcontlist.jsp?recnum=" + number + "&curpage="
				+ page + "&memberid=" + userId;
		// Only the first element of the array is read, so only one contract is ever shown.
		JsonArrayRequest rreq = new JsonArrayRequest(url, new Response.Listener<JSONArray>() {
			@Override
			public void onResponse(JSONArray array) {
				if (array.length() > 0) {
					try {
						JSONObject json = array.getJSONObject(0);
						hservice.setId(json.getInt("contid"));
						hservice.setCode(json.getString("contcode"));
						hservice.setState(json.getString("cursta"));
						hservice.setAddressId(json.getInt("houseid"));
						hservice.setAddress(json.getString("housename"));
						hservice.setType(json.getString("servtypename"));
						hservice.setArea(json.getString("servarea"));
						hservice.setCount(json.getString("allservnum"));
						hservice.setPay(json.getString("contprice"));
						hservice.setTime(json.getString("contdate"));

						// A visit is recorded only when servlog has a servid; otherwise services
						// stays null and the visit labels and rating button are left as the layout
						// sets them.
						JSONObject jjson = json.getJSONObject("servlog");
						HServicedModel sm = null;
						ArrayList<HServicedModel> lists = null;
						if (jjson.has("servid")) {
							sm = new HServicedModel();
							sm.setId(jjson.getInt("servid"));
							sm.setType(jjson.getString("servtype"));
							sm.setTime(jjson.getString("servtime"));
							sm.setPerson(jjson.getString("servclerk"));
							sm.setState(jjson.getString("servstaname"));
							// optString gives an empty string when commtype is absent, which marks
							// an unrated visit; when it is present, commspec must also be there or
							// getString throws.
							String temp = jjson.optString("commtype");
							if (temp != null && !temp.isEmpty()) {
								sm.setSlevel(Integer.parseInt(temp));
								temp = jjson.getString("commspec");
								sm.setSee(temp);
							}
							lists = new ArrayList<HServicedModel>();
							lists.add(sm);
							hservice.setServices(lists);
						}
					} catch (JSONException e) {
						// Fields parsed before the failure stay in hservice, and showService still
						// runs afterwards with that partial data.
						e.printStackTrace();
						DialogUtil.showNAlertDialog("error,back msg!", HServiceActivity.this);
					}
					showService();
				} else {
					// An empty array means the user has no contract yet, so confirming opens the
					// application form and closes this screen.
					SweetAlertDialog sweetDialog = new SweetAlertDialog(HServiceActivity.this);
					sweetDialog.changeAlertType(SweetAlertDialog.NORMAL_TYPE);
					sweetDialog.setTitleText("提示");
					sweetDialog.setContentText("请先填写家政服务申请！");
					sweetDialog.showCancelButton(false);
					sweetDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {

						@Override
						public void onClick(SweetAlertDialog sDialog) {
							Intent intent = new Intent(HServiceActivity.this, HServiceSubmitActivity.class);
							startActivity(intent);
							sDialog.dismiss();
							finish();
						}
					});
					sweetDialog.show();
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				DialogUtil.showNAlertDialog("网络连接错误，获取评价失败！", HServiceActivity.this);
			}
		});
		PageUtil.submitReq(ApplicationController.getInstance().getRequestQueue(), this, rreq);
	}

	private void showService() {
		String hsate = hservice.getState();
		// A loaded contract hides the renewal button and shows its state text in its place.
		btn_tenure.setVisibility(View.GONE);
		tv_hstate.setVisibility(View.VISIBLE);
		tv_hstate.setText(hsate);
		tv_address.setText(hservice.getAddress());
		tv_content.setText(hservice.getType());
		tv_area.setText(hservice.getArea() + " ㎡");
		tv_count.setText(hservice.getCount());
		tv_pay.setText("¥ " + hservice.getPay());
		tv_btime.setText(hservice.getTime());

		if (hservice.getServices() != null) {
			HServicedModel model = hservice.getServices().get(0);
			tv_type.setText(model.getType());
			tv_time.setText(model.getTime());
			tv_person.setText(model.getPerson());
			tv_state.setText(model.getState());
			// A visit already rated shows its stars and comment; otherwise the rating button is
			// offered.
			boolean issee = model.isIssee();
			if (issee) {
				btn_see.setVisibility(View.GONE);
				Resources res = this.getResources();
				Drawable drawable;
				int level = model.getSlevel();
				// Levels 1 to 5 pick the matching star image, and any other value, such as 0,
				// falls back to the empty-star image.
				switch (level) {
				case 1:
					drawable = res.getDrawable(R.drawable.img_starscore_1);
					drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
					break;
				case 2:
					drawable = res.getDrawable(R.drawable.img_starscore_2);
					drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
					break;
				case 3:
					drawable = res.getDrawable(R.drawable.img_starscore_3);
					drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
					break;
				case 4:
					drawable = res.getDrawable(R.drawable.img_starscore_4);
					drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
					break;
				case 5:
					drawable = res.getDrawable(R.drawable.img_starscore_5);
					drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
					break;
				default:
					drawable = res.getDrawable(R.drawable.img_starscore_0);
					drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
					break;
				}

				// setCompoundDrawables draws nothing unless the drawable has bounds, which is why
				// every branch above sets them to the image's minimum size.
				tv_scontent.setCompoundDrawables(drawable, null, null, null);
				tv_scontent.setText(model.getSee());
			} else {
				btn_see.setVisibility(View.VISIBLE);
			}
		}
	}

	private void getSeeContent() {
		String url = "http://app.service.example/server/sincere/service/dustcommlist.jsp?recnum=" + number + "&curpage="
				+ page;
		JsonArrayRequest rreq = new JsonArrayRequest(url, new Response.Listener<JSONArray>() {
			@Override
			public void onResponse(JSONArray array) {
				int len = array.length();
				// A short page means there are no more comments: with number 6, a reply of 4 items
				// hides the footer, while exactly 6 keeps it even when the next page turns out to
				// be empty.
				if (len < number) {
					footView.setVisibility(View.GONE);
				}
				// datas is created on the first reply and then only grows, so each later page adds
				// to what is already listed.
				if (datas == null) {
					datas = new ArrayList<SeeModel>();
				}
				JSONObject json;
				SeeModel message;
				for (int i = 0; i < len; i++) {
					// Clearing message first makes an entry that fails to parse get skipped
					// instead of adding the previous entry again; each such failure opens its own
					// dialog.
					message = null;
					try {
						json = array.getJSONObject(i);
						int level = json.getInt("commtype");
						String content = json.getString("commcontent");
						String name = json.getString("commname");
						String time = json.getString("commtime");
						message = new SeeModel();
						message.setLevel(level);
						message.setContent(content);
						message.setLevelName(name);
						message.setTime(time);
					} catch (JSONException e) {
						e.printStackTrace();
						DialogUtil.showNAlertDialog("error,back msg!", HServiceActivity.this);
					}
					if (message != null) {
						datas.add(message);
					}
				}
				showList();
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				// Undoes the footer's page increment, but never drops below the first page.
				if (page > 1) {
					page = page - 1;
				}
				DialogUtil.showNAlertDialog("网络连接错误，获取评价失败！", HServiceActivity.this);
			}
		});
		PageUtil.submitReq(ApplicationController.getInstance().getRequestQueue(), this, rreq);
	}

	private void showList() {
		// The adapter is built once over datas; later pages change the same list, so a notify is
		// enough to redraw it.
		if (adapter == null) {
			adapter = new SeeHSAdapter(this, datas);
			lv_see.setAdapter(adapter);
		} else {
			adapter.notifyDataSetChanged();
		}
	}

	private void submit() {
		String req = "";
		try {
			// The renewal text includes the contract code and is URL-encoded because it goes into
			// the query string; servtype is fixed at 1 and the house id comes from the loaded
			// contract.
			req = URLEncoder.encode("家政合同续约，合同编号：" + hservice.getCode(), "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		String url = "http://app.service.example/server/sincere/service/servsave.jsp?memberid=" + userId + "&houseid="
				+ hservice.getAddressId() + "&servtype=1&content=" + req;
		JsonObjectRequest jReq = new JsonObjectRequest(url, null, new Response.Listener<JSONObject>() {

			@Override
			public void onResponse(JSONObject json) {
				int resState;
				try {
					resState = json.getInt("flag");
					// flag 0 shows a toast and a confirmation dialog; the screen stays open, so
					// the button can be pressed again.
					if (resState == 0) {
						Toast.makeText(HServiceActivity.this, R.string.s_submit, Toast.LENGTH_SHORT).show();
						DialogUtil.showNAlertDialog("您的你的家政续约服务委托已收到，工作人员会电话联系您，请注意接听。", HServiceActivity.this);
					} else {
						Toast.makeText(HServiceActivity.this, R.string.e_submit, Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
					DialogUtil.showNAlertDialog("error,back msg!", HServiceActivity.this);
				}
			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				DialogUtil.showNAlertDialog(HServiceActivity.this);
			}
		});
		PageUtil.submitReq(ApplicationController.getInstance().getRequestQueue(), this, jReq);
	}
}
