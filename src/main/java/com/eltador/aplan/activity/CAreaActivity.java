/*
 * Lets the user pick a province and then a city from a list downloaded when the screen opens, and
 * returns both to the calling activity. getcitys fetches a JSON array into the parallel arrays
 * pros and citys, then calls showCitys to bind the province list. Tapping a province rebuilds the
 * city list from citys at that index. Tapping a city puts the codes and names into the result
 * intent and finishes. currentPro and currentCity hold the selection shared by the click handlers
 * and refreshAddress, with -1 meaning nothing chosen, and a loading dialog covers the request and
 * offers a retry on failure.
 */
package com.eltador.aplan.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.eltador.aplan.ApplicationController;
import com.eltador.aplan.R;
import com.eltador.aplan.activity.adapter.AreaAdapter;
import com.eltador.aplan.activity.adapter.AreaChildAdapter;
import com.eltador.aplan.activity.dialog.LoadDialog;
import com.eltador.aplan.activity.entity.AreaModel;
import com.eltador.aplan.util.DialogUtil;
import com.eltador.aplan.util.PageUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CAreaActivity extends Activity {

	private ImageView btn_left;
	private LoadDialog loadDialog;
	private TextView tv_area;
	private ListView proListView;
	private ListView cityListView;
	private AreaModel[] pros;
	/**
	 * citys[i] holds the cities of pros[i]; both arrays get one slot per element of the server
	 * response.
	 */
	private AreaModel[][] citys;

	private AreaAdapter proAdapter;
	private AreaChildAdapter cityAdapter;
	/**
	 * -1 means no province is chosen yet; otherwise it indexes pros and is the first index into
	 * citys.
	 */
	private int currentPro = -1;
	private int currentCity = -1;
	private View.OnClickListener click = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			int id = v.getId();
			switch (id) {
			case R.id.iv_left:
				finish();
				break;
			}
		}

	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_carea);
		initView();
	}

	private void initView() {
		((TextView) findViewById(R.id.tv_title)).setText("选择地区");
		btn_left = (ImageView) findViewById(R.id.iv_left);
		btn_left.setOnClickListener(click);

		tv_area = (TextView) findViewById(R.id.tv_area);
		proListView = (ListView) findViewById(R.id.lv_pro);
		cityListView = (ListView) findViewById(R.id.lv_city);

		// When the caller passed pName and cName, the earlier choice is shown as "province-city"
		// until a tap replaces it.
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			tv_area.setText(bundle.getString("pName") + "-"
					+ bundle.getString("cName"));
		}
		// Both lists stay without adapters until the download answers and showCitys runs.
		getcitys();

	}

	private void showCitys() {

		proListView.setVisibility(View.VISIBLE);
		cityListView.setVisibility(View.VISIBLE);
		proAdapter = new AreaAdapter(this, pros);
		proAdapter
				.setSelectedColor(getResources().getColor(
						R.color.bg_lv_addresshouse));
		proListView.setAdapter(proAdapter);

		proListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				currentPro = arg2;
				// A new province makes the old city index meaningless, so it is reset before
				// refreshAddress reads it.
				currentCity = -1;
				refreshAddress();

				proAdapter.setSelectedPosition(currentPro);
				proAdapter.notifyDataSetInvalidated();

				if (null != citys) {
					// A new city adapter and listener are built on every province tap, so the city
					// list always shows citys[currentPro].
					cityAdapter = new AreaChildAdapter(CAreaActivity.this);
					cityAdapter.setSelectedColor(getResources().getColor(
							R.color.bg_lv_addresshouse));
					cityAdapter.setChildData(citys[currentPro]);
					cityListView.setAdapter(cityAdapter);

					cityListView
							.setOnItemClickListener(new AdapterView.OnItemClickListener() {

								@Override
								public void onItemClick(AdapterView<?> arg0,
										View arg1, int arg2, long arg3) {
									currentCity = arg2;
									cityAdapter.setSelectedPosition(currentCity);
									cityAdapter.notifyDataSetInvalidated();
									refreshAddress();

									if (-1 != currentCity && -1 != currentPro) {
										Intent intent = new Intent();
										// Codes arrive as strings and are parsed to int here, so
										// they must be decimal numbers; a code of "12" is returned
										// as 12 under proId.
										int pId = Integer.parseInt(pros[currentPro]
												.getCode());
										int cId = Integer.parseInt(citys[currentPro][currentCity]
												.getCode());

										intent.putExtra("proId", pId);
										intent.putExtra("proName",
												pros[currentPro].getName());
										intent.putExtra("cityId", cId);
										intent.putExtra("cityName",
												citys[currentPro][currentCity]
														.getName());
										// The caller reads proId, proName, cityId and cityName
										// from this RESULT_OK intent.
										setResult(RESULT_OK, intent);
										finish();
									} else if (-1 == currentPro) {
										DialogUtil.showNAlertDialog("请选择省份",
												CAreaActivity.this);
									} else if (-1 == currentCity) {
										DialogUtil.showNAlertDialog("请选择城市",
												CAreaActivity.this);
									}
								}
							});
				}
			}
		});
	}

	private void refreshAddress() {
		String address = "";
		// Builds "Province" or "Province-City"; with province 2 and city 0 chosen the label is the
		// name of pros[2], a dash, then the name of citys[2][0], and it is empty when nothing is
		// chosen.
		if (-1 != currentPro && null != pros[currentPro]) {
			address += pros[currentPro].getName();
		}
		if (-1 != currentCity) {
			address += "-" + citys[currentPro][currentCity].getName();
		}
		tv_area.setText(address);
	}

	private void getcitys() {
		// The first call gets the dialog from DialogUtil; later calls, such as a retry, reuse it
		// and switch it back to its loading state.
		if (null == loadDialog) {
			loadDialog = DialogUtil.getDownLoadDialog(this);
		} else {
			loadDialog.showLoading();
		}
		String url = "http://app.service.example/server/sincere/allcity.jsp";
		JsonArrayRequest villagesRequest = new JsonArrayRequest(url,
				new Response.Listener<JSONArray>() {
					@Override
					public void onResponse(JSONArray jsonArray) {
						int len = jsonArray.length();
						// Both arrays are sized from the response so that index i in pros and
						// citys refers to the same province.
						pros = new AreaModel[len];
						citys = new AreaModel[len][];
						for (int i = 0; i < len; i++) {
							AreaModel areaModel = null;
							// A JSON error is caught per province, so the loop goes on with the
							// next entry; a province whose code and name were read is still kept
							// even if its city list failed.
							try {
								JSONObject json = jsonArray.getJSONObject(i);
								String code = json.getString("provid");
								String name = json.getString("provname");
								areaModel = new AreaModel(code, name);
								JSONArray jArray = json.getJSONArray("citys");
								if (null != jArray) {
									int jLen = jArray.length();
									AreaModel[] temp = new AreaModel[jLen];
									for (int j = 0; j < jLen; j++) {
										AreaModel jAreaModel = null;
										JSONObject jJson = jArray
												.getJSONObject(j);
										String jCode = jJson
												.getString("cityid");
										String jName = jJson
												.getString("cityname");
										jAreaModel = new AreaModel(jCode, jName);
										if (null != jAreaModel) {
											temp[j] = jAreaModel;
										}
									}
									citys[i] = temp;
								}
							} catch (JSONException e) {
								e.printStackTrace();
								DialogUtil.showNAlertDialog("error,back msg!",
										CAreaActivity.this);
							}
							if (null != areaModel) {
								pros[i] = areaModel;
							}
						}
						// 显示省/市的listview
						showCitys();
						// 收起加载框
						loadDialog.dismiss();
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError arg0) {
						// On a network failure the dialog shows its error state, and its retry
						// button calls getcitys again with the same dialog.
						loadDialog.showError(new View.OnClickListener() {
							@Override
							public void onClick(View arg0) {
								getcitys();
							}
						});
					}
				});
		PageUtil.submitReq(ApplicationController.getInstance()
				.getRequestQueue(), this, villagesRequest);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// While the loading dialog is up, Back only dismisses it; the superclass handler is
		// skipped, so the activity does not finish.
		if (keyCode == KeyEvent.KEYCODE_BACK && null != loadDialog
				&& loadDialog.isShow()) {
			loadDialog.dismiss();
			return false;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

}
