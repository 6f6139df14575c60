/*
 * Shows a screen with a four-tab pager of list fragments above a horizontal strip of shops loaded
 * from a server as a JSON array. onCreate prepares the horizontal RecyclerView, then initViews
 * builds the fragments, adapter and listeners, then getList sends the request. Tabs and pager stay
 * in step: a tab click moves the pager, and a swipe recolors the tabs, both through changSelected.
 * Parsed shops are kept in a static list readable through getDatas, and tapping an item opens
 * WebActivity with that shop's name and url.
 */
package com.eltador.aplan.activity;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.ListFragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.eltador.aplan.ApplicationController;
import com.eltador.aplan.R;
import com.eltador.aplan.activity.adapter.GalleryAdapter;
import com.eltador.aplan.activity.adapter.ListFragmentAdapter;
import com.eltador.aplan.activity.entity.NBusinessModel;
import com.eltador.aplan.util.DialogUtil;
import com.eltador.aplan.util.PageUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MCarActivity extends FragmentActivity {

	private ImageView btn_left;

	private TextView tv_set, tv_beauty, tv_clean, tv_other;

	private ArrayList<ListFragment> fragmentsList;

	/** 列表 **/
	private CListFragment fg_set, fg_beauty, fg_clean, fg_other;

	private ViewPager mPager;

	private ListFragmentAdapter adapter;

	public FragmentManager fManager;

	private RecyclerView mRecyclerView;

	/**
	 * Static, so it is shared across instances and stays null until a response has been parsed;
	 * each response replaces it with a new list.
	 */
	private static ArrayList<NBusinessModel> datas;

	private GalleryAdapter mAdapter;

	/**
	 * page and number form the query; page starts at 1 and number asks for 10 records per request.
	 */
	private int page = 1;

	private final int number = 10;

	/**
	 * Returns the list last built by getList, or null if no response has been parsed yet in this
	 * process.
	 */
	public static ArrayList<NBusinessModel> getDatas() {
		return datas;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mcar);
		fManager = getSupportFragmentManager();

		mRecyclerView = (RecyclerView) findViewById(R.id.rv_list);
		// Horizontal orientation makes the shop strip scroll sideways; it is set here so the
		// adapter attached later in getList uses it.
		LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
		linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
		mRecyclerView.setLayoutManager(linearLayoutManager);

		initViews();
		getList();
	}

	private void initViews() {
		// Runs first because it creates the adapter that mPager.setAdapter installs below; calling
		// it later would hand the pager a null adapter.
		initViewPager();
		TextView title = (TextView) findViewById(R.id.tv_title);
		title.setText("车管家");

		tv_set = (TextView) findViewById(R.id.tv_set);
		tv_set.setOnClickListener(click);
		tv_beauty = (TextView) findViewById(R.id.tv_beauty);
		tv_beauty.setOnClickListener(click);
		tv_clean = (TextView) findViewById(R.id.tv_clean);
		tv_clean.setOnClickListener(click);
		tv_other = (TextView) findViewById(R.id.tv_other);
		tv_other.setOnClickListener(click);
		// This id is none of the four tabs, so changSelected takes its else branch and highlights
		// tv_other; the performClick at the end then moves the highlight to tv_set.
		changSelected(R.id.tv_pay);
		btn_left = (ImageView) findViewById(R.id.iv_left);
		btn_left.setOnClickListener(click);

		mPager = (ViewPager) findViewById(R.id.vp_container);
		mPager.setAdapter(adapter);
		mPager.setOnPageChangeListener(pageChange);
		// Simulates a tap on the first tab so the click listener highlights it and shows page 0;
		// it must come after mPager is assigned because the listener calls mPager.setCurrentItem.
		tv_set.performClick();
	}

	/**
	 * Builds the four pages in tab order with setType values 1, 2, 3 and 0; a fragment's list
	 * position is the pager index used by both listeners.
	 */
	private void initViewPager() {
		fragmentsList = new ArrayList<ListFragment>();
		fg_set = new CListFragment();
		fg_set.setType(1);
		fg_beauty = new CListFragment();
		fg_beauty.setType(2);
		fg_clean = new CListFragment();
		fg_clean.setType(3);
		fg_other = new CListFragment();
		fg_other.setType(0);

		fragmentsList.add(fg_set);
		fragmentsList.add(fg_beauty);
		fragmentsList.add(fg_clean);
		fragmentsList.add(fg_other);

		adapter = new ListFragmentAdapter(fManager, fragmentsList);
	}

	/**
	 * Highlights exactly one tab: the match gets orange text and an orange underline drawable at
	 * its bottom, the other three get gray text and no drawable. Any id other than tv_set,
	 * tv_beauty or tv_clean selects tv_other.
	 */
	private void changSelected(int id) {
		Resources res = getResources();
		int defaultColor = res.getColor(R.color.c_gray);
		int focusColor = res.getColor(R.color.c_orange);
		Drawable drawable = getResources().getDrawable(R.drawable.line_orange);
		// setCompoundDrawables draws nothing without explicit bounds, so the drawable is sized to
		// its minimum width and height.
		drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
		if (id == R.id.tv_set) {
			tv_set.setCompoundDrawables(null, null, null, drawable);
			tv_set.setTextColor(focusColor);
			tv_beauty.setCompoundDrawables(null, null, null, null);
			tv_beauty.setTextColor(defaultColor);
			tv_clean.setCompoundDrawables(null, null, null, null);
			tv_clean.setTextColor(defaultColor);
			tv_other.setCompoundDrawables(null, null, null, null);
			tv_other.setTextColor(defaultColor);
		} else if (id == R.id.tv_beauty) {
			tv_set.setCompoundDrawables(null, null, null, null);
			tv_set.setTextColor(defaultColor);
			tv_beauty.setCompoundDrawables(null, null, null, drawable);
			tv_beauty.setTextColor(focusColor);
			tv_clean.setCompoundDrawables(null, null, null, null);
			tv_clean.setTextColor(defaultColor);
			tv_other.setCompoundDrawables(null, null, null, null);
			tv_other.setTextColor(defaultColor);
		} else if (id == R.id.tv_clean) {
			tv_set.setCompoundDrawables(null, null, null, null);
			tv_set.setTextColor(defaultColor);
			tv_beauty.setCompoundDrawables(null, null, null, null);
			tv_beauty.setTextColor(defaultColor);
			tv_clean.setCompoundDrawables(null, null, null, drawable);
			tv_clean.setTextColor(focusColor);
			tv_other.setCompoundDrawables(null, null, null, null);
			tv_other.setTextColor(defaultColor);
		} else {
			tv_set.setCompoundDrawables(null, null, null, null);
			tv_set.setTextColor(defaultColor);
			tv_beauty.setCompoundDrawables(null, null, null, null);
			tv_beauty.setTextColor(defaultColor);
			tv_clean.setCompoundDrawables(null, null, null, null);
			tv_clean.setTextColor(defaultColor);
			tv_other.setCompoundDrawables(null, null, null, drawable);
			tv_other.setTextColor(focusColor);
		}
	}

	private View.OnClickListener click = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			int id = v.getId();
			// iv_left closes the activity; each tab recolors the tabs and moves the pager to its
			// index, tv_set 0 through tv_other 3.
			switch (id) {
			case R.id.iv_left:
				finish();
				break;
			case R.id.tv_set:
				changSelected(id);
				mPager.setCurrentItem(0);
				break;
			case R.id.tv_beauty:
				changSelected(id);
				mPager.setCurrentItem(1);
				break;
			case R.id.tv_clean:
				changSelected(id);
				mPager.setCurrentItem(2);
				break;
			case R.id.tv_other:
				changSelected(id);
				mPager.setCurrentItem(3);
				break;

			default:
				break;
			}
		}

	};

	private ViewPager.OnPageChangeListener pageChange = new ViewPager.OnPageChangeListener() {
		@Override
		public void onPageSelected(int index) {
			switch (index) {
			case 0:
				changSelected(R.id.tv_set);
				mPager.setCurrentItem(0);
				break;
			case 1:
				changSelected(R.id.tv_beauty);
				mPager.setCurrentItem(1);
				break;
			case 2:
				changSelected(R.id.tv_clean);
				mPager.setCurrentItem(2);
				break;
			case 3:
				changSelected(R.id.tv_other);
				mPager.setCurrentItem(3);
				break;

			default:
				break;
			}
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

		}

		@Override
		public void onPageScrollStateChanged(int state) {

		}
	};

	private void getList() {
		// With page 1 and number 10 the request asks for the first 10 records.
		String url = "http://app.example/server/sincere/service/vehshoplist.jsp?curpage=" + page + "&recnum="
				+ number;

		final JsonArrayRequest req = new JsonArrayRequest(url, new Response.Listener<JSONArray>() {
			@Override
			public void onResponse(JSONArray response) {
				datas = new ArrayList<NBusinessModel>();
				NBusinessModel business = null;

				int len = response.length();
				// A missing shopname, shoptel, shoppic or shopurl makes getString throw before the
				// model exists, so that element is skipped; a missing shopaddr throws after it is
				// built, so it is still added without an address. Each bad element shows its own
				// alert, so three bad entries give three dialogs.
				for (int i = 0; i < len; i++) {
					business = null;
					try {
						JSONObject obj = response.getJSONObject(i);
						String name = obj.getString("shopname");
						String tel = obj.getString("shoptel");
						String imgUrl = obj.getString("shoppic");
						String url = obj.getString("shopurl");
						business = new NBusinessModel(0, name, tel, imgUrl, url);
						String address = obj.getString("shopaddr");
						business.setAddress(address);
					} catch (JSONException e) {
						e.printStackTrace();
						DialogUtil.showNAlertDialog("error,back msg!", MCarActivity.this);
					}
					if (business != null)
						datas.add(business);
				}

				// The first response creates the adapter and click listener; later responses only
				// call notifyDataSetChanged. The click handler reads the static datas by position
				// to build the intent.
				if (mAdapter == null) {
					mAdapter = new GalleryAdapter(MCarActivity.this, datas);
					mAdapter.setOnItemClickLitener(new GalleryAdapter.OnItemClickLitener() {
						@Override
						public void onItemClick(View view, int position) {
							Intent intentg = new Intent(MCarActivity.this, WebActivity.class);
							intentg.putExtra("title", MCarActivity.datas.get(position).getName());
							intentg.putExtra("url", MCarActivity.datas.get(position).getUrl());
							startActivity(intentg);
						}
					});
					mRecyclerView.setAdapter(mAdapter);
				} else {
					mAdapter.notifyDataSetChanged();
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				// Shows Volley's error message in an alert dialog.
				DialogUtil.showNAlertDialog(error.getMessage(), MCarActivity.this);

			}
		});

		// The request is handed to the application-wide Volley queue through PageUtil.
		PageUtil.submitReq(ApplicationController.getInstance().getRequestQueue(), this, req);
	}
}
