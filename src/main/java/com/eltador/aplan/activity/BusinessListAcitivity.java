/*
 * Shows a paged list of activities for the user's village and opens a tapped item's url in
 * WebActivity. Page 1 is loaded on creation under a loading dialog; tapping the footer requests
 * the next page. Each response appends parsed items to mListItems, records the page number, and
 * hides the footer when fewer than number items arrive, which ends paging.
 */
package com.eltador.aplan.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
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
import com.eltador.aplan.activity.adapter.BusinessAdapter;
import com.eltador.aplan.activity.dialog.LoadDialog;
import com.eltador.aplan.activity.entity.BusinessModel;
import com.eltador.aplan.activity.entity.UserInfoModel;
import com.eltador.aplan.util.DialogUtil;
import com.eltador.aplan.util.PageUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BusinessListAcitivity extends Activity {

	private ImageView btn_left;
	private ListView mListView;
	private ArrayList<BusinessModel> mListItems;
	private BusinessAdapter adapter;
	private View footView;

	private LoadDialog loadDialog;

	/**
	 * Last page loaded successfully; it changes only in a response, so a failed load does not
	 * advance it.
	 */
	private int page = 1;
	/**
	 * Page size, sent as recnum and compared with each response's length.
	 */
	private int number = 10;

	private int userId;
	private String vCode;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_businesslist);
		UserInfoModel userInfo = ApplicationController.getInstance()
				.getUserInfo();
		userId = userInfo.getId();
		// Read once at creation, so a village changed elsewhere takes effect only when this screen
		// is opened again.
		vCode = userInfo.getVillageId();
		initViews();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	private void initViews() {
		((TextView) findViewById(R.id.tv_title)).setText(R.string.businesslist);
		btn_left = (ImageView) findViewById(R.id.iv_left);
		btn_left.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		mListView = (ListView) findViewById(R.id.pv_list);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				BusinessModel business = mListItems.get(position);
				Intent intent = new Intent(BusinessListAcitivity.this,
						WebActivity.class);
				String url = business.getUrl();
				intent.putExtra("url", url);
				startActivity(intent);
			}

		});
		footView = LayoutInflater.from(this).inflate(R.layout.view_foot, null);
		mListView.addFooterView(footView);
		footView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Because page updates only on success, repeated taps before a reply request the
				// same page again.
				getBList(page + 1);
			}
		});
		getBList(page);
	}

	private void getBList(final int page) {
		// Only the first page shows the loading dialog; it is created on the first call and reused
		// afterwards.
		if (1 == page) {
			if (loadDialog == null) {
				loadDialog = DialogUtil.getDownLoadDialog(this);
			} else {
				loadDialog.showLoading();
			}
		}

		if (mListItems == null)
			mListItems = new ArrayList<BusinessModel>();
		String url = "http://app.aplan.example/server/sincere/psp/xgactivity.jsp?cpcode=" + vCode
				+ "&curpage=" + page + "&recnum=" + number;
		JsonArrayRequest mReq = new JsonArrayRequest(url,
				new Response.Listener<JSONArray>() {

					@Override
					public void onResponse(JSONArray jsonArray) {
						// Records the page that actually arrived, e.g. after loading page 2 the
						// footer next asks for page 3.
						BusinessListAcitivity.this.page = page;
						int len = jsonArray.length();
						// A short page means there is nothing more to load
						if (len < number)
							footView.setVisibility(View.GONE);
						for (int i = 0; i < len; i++) {
							BusinessModel business = null;
							try {
								jsonArray.getJSONObject(i);
								JSONObject json = jsonArray.getJSONObject(i);
								String temp = json.getString("pageid");
								// An empty pageid leaves id at -1; otherwise the text is parsed,
								// e.g. "12" gives 12.
								int id = -1;
								if (temp != null && !temp.isEmpty()) {
									id = Integer.parseInt(temp);
								}
								String title = json.getString("acttitle");
								String content = json.getString("actcontent");
								String between = json.getString("actperiod");
								String url = json.getString("acturl");
								String imgUrl = json.getString("actpic");
								business = new BusinessModel(id, title,
										content, between, url, imgUrl);
							} catch (JSONException e) {
								e.printStackTrace();
								DialogUtil.showNAlertDialog("error,back msg!",
										BusinessListAcitivity.this);
							}
							if (business != null)
								mListItems.add(business);
						}
						// The adapter is created once over mListItems, so later pages appended to
						// that list only need a refresh.
						if (adapter == null) {
							adapter = new BusinessAdapter(
									BusinessListAcitivity.this, mListItems);
							mListView.setAdapter(adapter);
						} else {
							adapter.notifyDataSetChanged();
						}
						loadDialog.dismiss();
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError arg0) {
						// The retry reloads the same page number that failed.
						loadDialog.showError(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								getBList(page);
							}
						});
					}
				});
		PageUtil.submitReq(ApplicationController.getInstance()
				.getRequestQueue(), this, mReq);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back while the loading dialog is showing dismisses it and consumes the event instead of
		// closing the screen.
		boolean flag = true;
		if (keyCode == KeyEvent.KEYCODE_BACK && loadDialog != null
				&& loadDialog.isShow()) {
			loadDialog.dismiss();
			flag = false;
		} else {
			flag = super.onKeyDown(keyCode, event);
		}
		return flag;
	}

}
