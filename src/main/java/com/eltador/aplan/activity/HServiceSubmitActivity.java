/*
 * Lets a member request a housekeeping service: it finds the member's house, loads the service
 * types offered for that house's village code into a grid, takes the chosen type and contact
 * details, and sends them to the server. The house comes from the first cached bind if one exists,
 * else from a member-info request, or later from an address picker started for a result. The
 * fields houseId, villageCode, typeId and selecteView hold the form's state. villageCode must be
 * set before getType runs, because the type list is requested per village.
 */
package com.eltador.aplan.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.JsonObjectRequest;
import com.eltador.aplan.ApplicationController;
import com.eltador.aplan.R;
import com.eltador.aplan.activity.adapter.HServiceAdapter;
import com.eltador.aplan.activity.entity.HServiceTypeModel;
import com.eltador.aplan.activity.entity.HouseModel;
import com.eltador.aplan.activity.entity.UserInfoDetailModel;
import com.eltador.aplan.activity.entity.UserInfoModel;
import com.eltador.aplan.util.DialogUtil;
import com.eltador.aplan.util.PageUtil;
import com.eltador.aplan.view.GridViewForScrollView;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HServiceSubmitActivity extends Activity {

	private ImageView btn_left;
	private EditText et_contacts;
	private EditText et_contactphone;
	private TextView tv_address;
	private EditText et_des;
	private GridViewForScrollView gv_type;
	private HServiceAdapter typeAdapter;
	private UserInfoDetailModel userInfoDetail;
	/**
	 * The grid cell currently drawn as selected, or null. Its only use is to restore that cell's
	 * default style when a different cell is tapped.
	 */
	private View selecteView;
	private EditText et_context;
	private TextView tv_tphone;
	private Button btn_submit;
	
	private String villageCode;
	/**
	 * Raw JSON text of the binds array from the member-info response, passed to the address
	 * picker. It stays null when the binds came from the cached detail model.
	 */
	private String bindStr;

	private final int REQ_ADDRESS = 10009;
	/**
	 * -1 marks "not chosen yet" for both houseId and typeId, and both submit paths check for it.
	 */
	private int houseId = -1;
	private int typeId = -1;
	private int userId;

	/**
	 * Service types in the order the grid shows them. The grid's item index indexes straight into
	 * this array, because the adapter is built from this same compacted array.
	 */
	private HServiceTypeModel[] hServices;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_hservicesubmit);
		initViews();
	}

	private void initViews() {
		((TextView) findViewById(R.id.tv_title)).setText("家政服务");

		btn_left = (ImageView) findViewById(R.id.iv_left);
		btn_left.setOnClickListener(click);
		btn_left.requestFocus();

		tv_address = (TextView) findViewById(R.id.tv_address);
		tv_address.setOnClickListener(click);

		gv_type = (GridViewForScrollView) findViewById(R.id.gv_type);
		gv_type.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View view, int idnex,
					long arg3) {
				// Only a different, previously selected cell is reset, so tapping the selected
				// cell again keeps its highlight.
				if (null != selecteView && selecteView != view) {
					selecteView.setBackgroundResource(R.drawable.bg_hstype_default);
					((TextView) selecteView.findViewById(R.id.tv_type))
							.setTextColor(getResources().getColor(
									R.color.c_orange));
				}
				view.setBackgroundResource(R.drawable.bg_hstype_foucs);
				((TextView) view.findViewById(R.id.tv_type))
						.setTextColor(getResources().getColor(
								R.color.bg_white));
				typeId = (Integer) ((TextView) view.findViewById(R.id.tv_type))
						.getTag();
				// The type's "price" value from the server is shown as the description.
				et_des.setText(hServices[idnex].getDes());
				selecteView = view;
			}

		});

		et_des = (EditText) findViewById(R.id.et_des);
		et_context = (EditText) findViewById(R.id.et_content);
		et_contacts = (EditText) findViewById(R.id.et_contacts);
		et_contactphone = (EditText) findViewById(R.id.et_phone);
		tv_tphone = (TextView) findViewById(R.id.tv_phone);
		tv_tphone.setOnClickListener(click);
		btn_submit = (Button) findViewById(R.id.btn_submit);
		btn_submit.setOnClickListener(click);

		// userId is read before the branch below because getUserInfo builds its URL from it.
		UserInfoModel userInfo = ApplicationController.getInstance()
				.getUserInfo();
		userId = userInfo.getId();

		userInfoDetail = ApplicationController.getInstance()
				.getInfoDetailModel();
		// A cached detail with at least one bind skips the network and uses the first bind. A
		// missing detail or empty binds triggers a member-info fetch.
		if (userInfoDetail != null) {
			HouseModel[] binds = userInfoDetail.getBinds();
			if (binds != null && binds.length > 0) {
				refreshAddress(binds);
			} else {
				getUserInfo();
			}
		} else {
			getUserInfo();
		}

	}

	private void initContacts(String realname, String mobile) {
		et_contacts.setText(realname);
		et_contactphone.setText(mobile);
	}

	/**
	 * The first bind is the default house. houseId and villageCode are set before getType because
	 * getType puts villageCode into its URL.
	 */
	private void refreshAddress(HouseModel[] binds) {
		String address = binds[0].getName();
		houseId = binds[0].getId();
		villageCode = binds[0].getVillageCode();
		tv_address.setText(address);
		getType();
	}

	/**
	 * Used after the address picker returns. The type list is reloaded for the possibly new
	 * village, so the old typeId and highlighted cell are cleared rather than pointing at a type
	 * that may not exist.
	 */
	private void refreshAddress(String address) {
		tv_address.setText(address);
		typeId = -1;
		selecteView = null;
		getType();
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	private void getType() {
		String getUrl = "http://api.service.example/server/sincere/service/dusttype.jsp?cpcode="
				+ villageCode;

		JsonArrayRequest tReq = new JsonArrayRequest(getUrl,
				new Response.Listener<JSONArray>() {
					@Override
					public void onResponse(JSONArray jsonArray) {
						int len = jsonArray.length();
						// The array is sized for every entry and trimmed afterwards, so entries
						// that fail to parse are dropped. For example, with 5 entries where the
						// third lacks "price", n ends at 4, the grid shows 4 types, and one error
						// dialog is shown.
						hServices = new HServiceTypeModel[len];
						int n = 0;
						for (int i = 0; i < len; i++) {
							HServiceTypeModel type = null;
							try {
								JSONObject json = jsonArray.getJSONObject(i);
								int id = json.getInt("id");
								String name = json.getString("name");
								String count = json.getString("num");
								String des = json.getString("price");
								type = new HServiceTypeModel(id, name, count,
										des);
							} catch (JSONException e) {
								e.printStackTrace();
								DialogUtil.showNAlertDialog("error,back msg!",
										HServiceSubmitActivity.this);
							}
							if (null != type) {
								hServices[n++] = type;
							}
						}
						hServices = Arrays.copyOf(hServices, n);
						typeAdapter = new HServiceAdapter(
								HServiceSubmitActivity.this, hServices);
						gv_type.setAdapter(typeAdapter);
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError arg0) {
						DialogUtil.showNAlertDialog("网络异常，报修类型请求失败！",
								HServiceSubmitActivity.this);
					}
				});
		PageUtil.submitReq(ApplicationController.getInstance()
				.getRequestQueue(), this, tReq);

	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A null intent means nothing came back, and the current address is kept. resultCode is
		// not checked.
		if (requestCode == REQ_ADDRESS) {
			if (data == null) {
				return;
			}
			String vCode = data.getStringExtra("vCode");
			String address = "";
			// The label is built as village, then "-building", then "-house", or the house name
			// alone if nothing came before it. For example, vName "Park", bName "B1", houseName
			// "301" gives "Park-B1-301". Parts whose code is absent are left out.
			if (null != vCode && !vCode.isEmpty()) {
				villageCode = vCode;
				address += data.getStringExtra("vName");
			}
			String bCode = data.getStringExtra("bCode");
			if (null != bCode && !bCode.isEmpty()) {
				address += "-" + data.getStringExtra("bName");
			}
			String hId = data.getStringExtra("houseId");
			// houseId changes only when the picker returns one, otherwise the previous house stays
			// selected. A non-numeric value makes parseInt throw.
			if (null != hId && !hId.isEmpty()) {
				houseId = Integer.parseInt(hId);
				if (address.length() > 0) {
					address += "-" + data.getStringExtra("houseName");
				} else {
					address = data.getStringExtra("houseName");
				}
			}
			// Types are reloaded even when no vCode came back, using the previous villageCode.
			refreshAddress(address);
		}
	}

	private void getUserInfo() {
		String url = "http://api.service.example/server/sincere/member/meminfo.jsp?memberid=";
		url += userId;

		JsonObjectRequest jReq = new JsonObjectRequest(url, null,
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject json) {
						try {
							// flag 0 means success. Any other value shows an error dialog and
							// leaves the contact fields empty.
							int flag = json.getInt("flag");
							if (0 == flag) {
								String headpic = json.getString("headpic");
								String nickname = json.getString("nickname");
								String realname = json.getString("realname");
								String mobile = json.getString("mobile");
								userInfoDetail = new UserInfoDetailModel(
										realname, mobile, nickname, headpic);
								// getJSONArray throws if "binds" is absent. The catch below then
								// skips initContacts and the save.
								JSONArray binds = json.getJSONArray("binds");
								if (null != binds && binds.length() > 0) {
									int len = binds.length();
									HouseModel[] houseModels = new HouseModel[len];
									for (int k = 0; k < len; k++) {
										JSONObject j = binds.getJSONObject(k);
										HouseModel bind = new HouseModel(
												j.getInt("houseid"),
												j.getString("housename"),
												j.getString("housetype"),
												j.getString("cpcode"));
										houseModels[k] = bind;
									}
									if (houseModels != null
											&& houseModels.length > 0) {
										refreshAddress(houseModels);
										// The parsed binds are kept on the detail model and saved
										// below, so the next opening of this screen takes the
										// cached path in initViews.
										userInfoDetail.setBinds(houseModels);
										bindStr = binds.toString();
										houseModels[0].getName();
									} else {
										getType();
									}
								}
								// Contacts are filled even when there are no binds. In that case
								// getType is not called, and the grid stays empty until an address
								// is picked.
								initContacts(realname, mobile);
							} else {
								DialogUtil.showNAlertDialog("error,back msg!",
										HServiceSubmitActivity.this);
							}
							if (null != userInfoDetail) {
								ApplicationController.getInstance()
										.saveUserInfoDetail(userInfoDetail);
							}
						} catch (JSONException e) {
							e.printStackTrace();
							DialogUtil.showNAlertDialog("error,back msg!",
									HServiceSubmitActivity.this);
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError arg0) {
						DialogUtil.showNAlertDialog("网络异常，用户信息获取失败！",
								HServiceSubmitActivity.this);
					}
				});
		PageUtil.submitReq(ApplicationController.getInstance()
				.getRequestQueue(), this, jReq);
	}

	/**
	 * Rechecks the -1 markers. The houseId check exists only here, because the click handler
	 * checks only the address text, which can be non-empty while houseId is still -1.
	 */
	private void sumbmit() {
		if (-1 == houseId) {
			DialogUtil
					.showNAlertDialog("请选择地址！", HServiceSubmitActivity.this);
			return;
		}
		if (-1 == typeId) {
			DialogUtil
					.showNAlertDialog("请选择服务！", HServiceSubmitActivity.this);
			return;
		}
		String context = "";
		String names = "";
		String tel = "";
		// Values are URL-encoded as UTF-8 query parameters. If encoding fails, the fields not yet
		// encoded stay as empty strings.
		try {
			context = URLEncoder
					.encode(et_context.getText().toString(), "UTF-8");
			names = URLEncoder.encode(et_contacts.getText().toString(), "UTF-8");
			tel = URLEncoder.encode(et_contactphone.getText().toString(), "UTF-8");
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}
		// servtype is always 1. Of the text fields, only content, contact name and phone are sent,
		// and et_des is not.
		String url = "http://api.service.example/server/sincere/service/servsave.jsp?memberid="
				+ userId + "&houseid="
				+ houseId + "&servtype=1&content=" + context + "&servid="
				+ typeId + "&memname=" + names + "&memtel="
				+ tel;
		JsonObjectRequest jReq = new JsonObjectRequest(url, null,
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject json) {
						try {
							int flag = json.getInt("flag");
							// A flag of 0 is success. Any other flag only shows a short failure
							// toast, and the form stays as it was.
							if (0 == flag) {
								Toast.makeText(HServiceSubmitActivity.this,
										R.string.s_submit, Toast.LENGTH_SHORT)
										.show();
								DialogUtil
										.showNAlertDialogFinish(
												"你的家政服务委托已收到，工作人员会电话联系您，请注意接听。",
												HServiceSubmitActivity.this);
							} else {
								Toast.makeText(HServiceSubmitActivity.this,
										R.string.e_submit, Toast.LENGTH_SHORT)
										.show();
							}
						} catch (JSONException e) {
							e.printStackTrace();
							DialogUtil.showNAlertDialog("error,back msg!",
									HServiceSubmitActivity.this);
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError arg0) {
						DialogUtil
								.showNAlertDialog(HServiceSubmitActivity.this);
					}
				});
		PageUtil.submitReq(ApplicationController.getInstance()
				.getRequestQueue(), this, jReq);
	}
	
	/**
	 * One listener handles the back button, submit, the address label and the phone label,
	 * dispatching on the view id.
	 */
	private View.OnClickListener click = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.iv_left:
				finish();
				break;
			case R.id.btn_submit:
				// The checks run in order: address, type, name, phone. The first failure shows a
				// dialog and returns, and the empty text fields also take focus.
				if (tv_address.getText().toString().isEmpty()) {
					DialogUtil.showNAlertDialog("请选择地址/小区！",
							HServiceSubmitActivity.this);
					return;
				}
				if (-1 == typeId) {
					DialogUtil.showNAlertDialog("请选择清洁类型！！",
							HServiceSubmitActivity.this);
					return;
				}
				if (et_contacts.getText().toString().isEmpty()) {
					DialogUtil.showNAlertDialog("请输入联系人姓名！",
							HServiceSubmitActivity.this);
					et_contacts.requestFocus();
					return;
				}
				if (et_contactphone.getText().toString().isEmpty()) {
					DialogUtil.showNAlertDialog("请输入联系电话！",
							HServiceSubmitActivity.this);
					et_contactphone.requestFocus();
					return;
				}
				sumbmit();
				break;
			case R.id.tv_address:
				Intent intent = new Intent(HServiceSubmitActivity.this,
						CAddressActvity.class);
				// The current village, house and raw binds are passed so the picker can start from
				// the present selection.
				intent.putExtra("flag", 1);
				intent.putExtra("vCode", villageCode);
				intent.putExtra("houseId", houseId);
				intent.putExtra("bind", bindStr);
				startActivityForResult(intent, REQ_ADDRESS);
				break;
			case R.id.tv_phone:
				// ACTION_DIAL opens the dialer with the number shown in tv_tphone without placing
				// the call.
				Uri telUri = Uri.parse("tel:" + tv_tphone.getText());
				Intent intent2 = new Intent(Intent.ACTION_DIAL, telUri);
				startActivity(intent2);
				break;
			default:
				break;
			}
		}
	};

}
