/*
 * Builds a shopping home screen: an ad carousel, up to two activity entries, up to three timed
 * discount items, three goods categories, a hot-goods grid and a cart badge. Each section is
 * filled by its own Volley request sent through PageUtil.submitReq, and each response handler
 * parses a JSON array into model arrays and then updates only its own views. onCreateView binds
 * the views and sends the ad, activity, category and cart requests. onStart starts the carousel
 * timer and reloads hot goods, and onResume refreshes the cart badge and discount items. The
 * carousel timer ticks on a worker thread that increments currentItem and posts to a Handler,
 * which moves the ViewPager on the thread that created the Handler.
 */
package com.eltador.aplan.activity;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.JsonObjectRequest;
import com.eltador.aplan.ApplicationController;
import com.eltador.aplan.R;
import com.eltador.aplan.activity.adapter.GoodsAdapter;
import com.eltador.aplan.activity.dialog.sweetdialog.SweetAlertDialog;
import com.eltador.aplan.activity.entity.AdvarteModel;
import com.eltador.aplan.activity.entity.BusinessModel;
import com.eltador.aplan.activity.entity.GoodsModel;
import com.eltador.aplan.activity.entity.GoodsTypeModel;
import com.eltador.aplan.activity.entity.UserInfoModel;
import com.eltador.aplan.util.DialogUtil;
import com.eltador.aplan.util.FixedSpeedScroller;
import com.eltador.aplan.util.NetworkUtill;
import com.eltador.aplan.util.PageUtil;
import com.eltador.aplan.view.GridViewForScrollView;
import com.eltador.aplan.view.NBusinessImageView;
import com.eltador.aplan.view.RoundImageView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LifeFragment extends Fragment {

	/**
	 * Public and static, so other classes can read the cart; getScart clears and refills it from
	 * the server, and onResume turns its size into the badge count.
	 */
	public static ArrayList<GoodsModel> scart = new ArrayList<GoodsModel>();
	private ImageButton btn_scart;
	private ImageButton btn_order;
	private EditText et_search;

	private RelativeLayout rl_advert;
	private LinearLayout ll_dot;
	private ViewPager viewPager;
	private FixedSpeedScroller mScroller;

	private ScheduledExecutorService scheduledExecutorService;
	/**
	 * Start page inside a pager that reports Integer.MAX_VALUE pages, so the user can also swipe
	 * backwards; the ad shown is position % count, e.g. with 3 ads 300 % 3 = 0 selects the first
	 * ad.
	 */
	private int currentItem = 300;
	/**
	 * Seconds both before the first auto-scroll and between later ones.
	 */
	private int pauseTime = 5;

	/**
	 * One indicator view per ad, rebuilt by initAdvertViewPager; oldPosition and myPosition are
	 * indexes into it, not pager positions.
	 */
	private List<View> dots;
	private int oldPosition = 0;
	private int myPosition = 0;

	private TextView tv_bmore;
	private RelativeLayout rl_btype1;
	private RelativeLayout rl_btype2;
	private ImageView iv_bimg1;
	private ImageView iv_bimg2;
	private TextView tv_btitle1;
	private TextView tv_btitle2;
	private TextView tv_bcontent1;
	private TextView tv_bcontent2;

	private TextView tv_gtitle1;
	private TextView tv_gdes1;
	private LinearLayout ll_gtype1;
	private TextView tv_gtitle2;
	private TextView tv_gdes2;
	private RelativeLayout rl_gtype2;
	private TextView tv_gtitle3;
	private TextView tv_gdes3;
	private LinearLayout ll_gtype3;
	private LinearLayout ll_gtype4;
	private ImageView iv_gimg1;
	private ImageView iv_gimg2;
	private ImageView iv_gimg3;
	private GridViewForScrollView gv_goods;
	private TextView tv_gmore;

	private TextView tv_nscart;
	private View rl_bmore;

	private BusinessModel[] businesses;
	private GoodsModel[] goodses;
	/**
	 * Three placeholder categories with id -1 and the same name that the "all goods" buttons send,
	 * used by the category clicks until showGTypes replaces the array with the server list.
	 */
	private GoodsTypeModel[] gTypes = new GoodsTypeModel[] {
			new GoodsTypeModel(-1, "全部商品", "", ""),
			new GoodsTypeModel(-1, "全部商品", "", ""),
			new GoodsTypeModel(-1, "全部商品", "", "") };

	private AdvarteModel[] advartes;
	private GoodsAdapter goodsAdapter;

	/**
	 * Filled from the logged-in user in initData; a userId of 0 makes the order button show the
	 * login prompt, and only a userId above 0 loads the cart.
	 */
	private int userId;
	private String vCode;

	private SweetAlertDialog alertDialog;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// All view lookups must finish before initData, because the request callbacks write into
		// these fields.
		View view = inflater.inflate(R.layout.fragment_life, container, false);

		btn_scart = (ImageButton) view.findViewById(R.id.btn_scart);
		btn_scart.setOnClickListener(click);

		btn_order = (ImageButton) view.findViewById(R.id.btn_order);
		btn_order.setOnClickListener(click);

		et_search = (EditText) view.findViewById(R.id.et_search);
		ImageButton btn_search = (ImageButton) view.findViewById(R.id.btn_search);
		btn_search.setOnClickListener(click);
		// The keyboard search action and a hardware Enter key-down both run the same search as
		// btn_search; returning true consumes the event so the editor does nothing further with
		// it.
		et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				boolean isConsume = false;
				if (actionId == EditorInfo.IME_ACTION_SEARCH
						|| (event != null
								&& event.getKeyCode() == KeyEvent.KEYCODE_ENTER
								&& event.getAction() == KeyEvent.ACTION_DOWN)) {
					String key = et_search.getText().toString();
					// An empty query only shows a toast; a non-empty one opens the goods list with
					// id 0 and the query as "key".
					if (key.isEmpty()) {
						Toast.makeText(getActivity(), R.string.benull,
								Toast.LENGTH_SHORT).show();
					} else {
						Intent intent = new Intent(getActivity(),
								GoodsListActivity.class);
						intent.putExtra("id", 0);
						intent.putExtra("name", "搜索");
						intent.putExtra("key", key);
						startActivity(intent);
					}

					isConsume = true;
				}
				return isConsume;
			}
		});

		rl_advert = (RelativeLayout) view.findViewById(R.id.rl_advert);
		ll_dot = (LinearLayout) view.findViewById(R.id.ll_dot);
		viewPager = (ViewPager) view.findViewById(R.id.vp_advert);

		rl_bmore = view.findViewById(R.id.rl_bmore);
		tv_bmore = (TextView) view.findViewById(R.id.tv_bmore);
		tv_bmore.setOnClickListener(click);

		rl_btype1 = (RelativeLayout) view.findViewById(R.id.rl_btype1);
		rl_btype1.setOnClickListener(click);

		rl_btype2 = (RelativeLayout) view.findViewById(R.id.rl_btype2);
		rl_btype2.setOnClickListener(click);

		iv_bimg1 = (RoundImageView) view.findViewById(R.id.iv_img1);
		iv_bimg2 = (RoundImageView) view.findViewById(R.id.iv_img2);

		tv_btitle1 = (TextView) view.findViewById(R.id.tv_title1);
		tv_btitle2 = (TextView) view.findViewById(R.id.tv_title2);

		tv_bcontent1 = (TextView) view.findViewById(R.id.tv_content1);
		tv_bcontent2 = (TextView) view.findViewById(R.id.tv_content2);

		ll_gtype1 = (LinearLayout) view.findViewById(R.id.ll_gtype1);
		ll_gtype1.setOnClickListener(click);

		rl_gtype2 = (RelativeLayout) view.findViewById(R.id.rl_gtype2);
		rl_gtype2.setOnClickListener(click);

		ll_gtype3 = (LinearLayout) view.findViewById(R.id.ll_gtype3);
		ll_gtype3.setOnClickListener(click);

		ll_gtype4 = (LinearLayout) view.findViewById(R.id.ll_gtype4);
		ll_gtype4.setOnClickListener(click);

		tv_gtitle1 = (TextView) view.findViewById(R.id.tv_gtitle1);
		tv_gdes1 = (TextView) view.findViewById(R.id.tv_gdes1);
		tv_gtitle2 = (TextView) view.findViewById(R.id.tv_gtitle2);
		tv_gdes2 = (TextView) view.findViewById(R.id.tv_gdes2);
		tv_gtitle3 = (TextView) view.findViewById(R.id.tv_gtitle3);
		tv_gdes3 = (TextView) view.findViewById(R.id.tv_gdes3);

		iv_gimg1 = (ImageView) view.findViewById(R.id.iv_gimg1);
		iv_gimg2 = (ImageView) view.findViewById(R.id.iv_gimg2);
		iv_gimg3 = (ImageView) view.findViewById(R.id.iv_gimg3);

		gv_goods = (GridViewForScrollView) view.findViewById(R.id.gv_goods);
		// Keeps the grid from taking focus.
		gv_goods.setFocusable(false);
		gv_goods.setOnItemClickListener(itemClick);

		tv_gmore = (TextView) view.findViewById(R.id.tv_gmore);
		tv_gmore.setOnClickListener(click);

		tv_nscart = (TextView) view.findViewById(R.id.tv_msg);

		// Network requests are sent only after every view field above is set.
		initData();
		return view;
	}

	/**
	 * Reads the user once, then sends four independent requests whose responses can arrive in any
	 * order; each updates only its own section.
	 */
	private void initData() {

		UserInfoModel user = ApplicationController.getInstance().getUserInfo();
		userId = user.getId();
		vCode = user.getVillageId();
		if (NetworkUtill.checkNetworkState(getActivity())) {

			getAdvartes(vCode);
			getBList(vCode);
			getGTypeList();
			if (userId > 0) {
				getScart();
			}

		} else {
			// isAdded guards getResources, which needs the fragment to be attached to an activity.
			if (isAdded()) {
				DialogUtil.showNAlertDialog(getResources()
						.getString(R.string.err_net), getActivity());
			}
		}
	}

	/**
	 * Called from the ad response only when at least one ad arrived, so advartes.length is never 0
	 * here and the % len arithmetic in the adapter and listener cannot divide by zero.
	 */
	private void initAdvertViewPager() {
		dots = new ArrayList<View>();
		int len = advartes.length;
		int dotSize = 0;
		if (isAdded()) {
			// If the fragment is detached the dots are given size 0 and so take no space.
			dotSize = getResources().getDimensionPixelSize(R.dimen.v_dot_size);
		}

		ll_dot.removeAllViews();
		for (int i = 0; i < len; i++) {
			View v_dot = new View(getActivity());
			v_dot.setLayoutParams(new ViewGroup.LayoutParams(dotSize, dotSize));
			v_dot.setBackgroundResource(R.drawable.dot_default);
			ll_dot.addView(v_dot);
			dots.add(v_dot);
		}
		// Keeps up to three pages on each side of the current one alive, so neighbouring ad images
		// are not rebuilt on every swipe.
		viewPager.setOffscreenPageLimit(3);
		viewPager.setAdapter(new MyPagerAdapter());

		// Starts at currentItem, 300 on first load, or wherever the carousel last was if the ads
		// are reloaded.
		viewPager.setCurrentItem(currentItem, true);

		viewPager
				.setOnPageChangeListener(new MyPageChangeListener());

		viewPager.setOnTouchListener(new ImageOnTouchListener());

		// swap in a scroller with a fixed paging speed
		try {
			// Replaces ViewPager's private mScroller field by reflection; if the field is missing
			// or cannot be set the exception is only printed and the pager keeps its default
			// scroller. The smooth scroll started just above begins before the swap.
			Field mField = ViewPager.class.getDeclaredField("mScroller");
			mField.setAccessible(true);
			mScroller = new FixedSpeedScroller(viewPager.getContext(),
					new AccelerateInterpolator());
			mField.set(viewPager, mScroller);
		} catch (NoSuchFieldException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Created when the fragment is constructed, so it is bound to that thread's looper; ScrollTask
	 * sends it an empty message, and it moves the pager to the currentItem that ScrollTask has
	 * already incremented.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			viewPager.setCurrentItem(currentItem);
		}
	};

	@Override
	public void onResume() {
		// The badge is recomputed from the static cart on each resume, so changes made on other
		// screens show up when the user comes back.
		scartNumber = 0;
		if (scart != null) {
			scartNumber = scart.size();
		}
		if (scartNumber > 0) {
			tv_nscart.setText(String.valueOf(scartNumber));
			tv_nscart.setVisibility(View.VISIBLE);
		} else {
			tv_nscart.setVisibility(View.GONE);
		}

		// Discount items are fetched again on every resume, so their states are refreshed each
		// time the screen reappears.
		getTActive();

		super.onResume();
	}

	@Override
	public void onStart() {
		// A new executor is needed each start because onStop shuts the previous one down, and a
		// shut-down executor cannot schedule again.
		scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();

		scheduledExecutorService.scheduleAtFixedRate(new ScrollTask(),
				pauseTime, pauseTime, TimeUnit.SECONDS);
		if (NetworkUtill.checkNetworkState(getActivity())) {
			// Clearing both fields makes the next hot-goods response allocate a fresh array and
			// showGoods build a new adapter instead of notifying the old one.
			goodses = null;
			goodsAdapter = null;
			getGList(vCode);
		} else {
			if (isAdded()) {
				DialogUtil.showNAlertDialog(getResources()
						.getString(R.string.err_net), getActivity());
			}
		}

		super.onStart();
	}

	/**
	 * Fetches the member's cart by userId and rebuilds the static cart and the badge from it.
	 */
	private void getScart() {
		String url = "http://app.shop.example/server/sincere/psp"
				+ "/mycart.jsp?memberid="
				+ userId;
		JsonObjectRequest jReq = new JsonObjectRequest(url, null,
				new Response.Listener<JSONObject>() {

					@Override
					public void onResponse(JSONObject json) {
						// The try covers the whole loop, so a malformed item throws out of it:
						// items parsed before it stay in the cart, and the rest are skipped.
						try {
							if (scart.size() > 0) {
								scart.clear();
							}
							JSONArray jsonArray = json
									.getJSONArray("cartitems");
							int len = jsonArray.length();
							for (int i = 0; i < len; i++) {
								JSONObject jjson = jsonArray.getJSONObject(i);
								int id = jjson.getInt("billid");
								String title = jjson.getString("billtitle");
								String content = jjson.getString("billcontent");
								String tPrice = jjson.getString("tuanprice");
								String mPrice = jjson.getString("billnum");
								String imgUrl = jjson.getString("indexpic");
								GoodsModel goods = new GoodsModel(id, title,
										content, tPrice, mPrice, imgUrl);

								goods.setState(jjson.getInt("billsta"));
								if (goods != null) {
									scart.add(goods);
								}
							}
							// Set here as well as in onResume so the count stays right when the
							// response arrives after the screen resumed.
							scartNumber = scart.size();
							if (scartNumber > 0) {
								tv_nscart.setText(String.valueOf(scart.size()));
								tv_nscart.setVisibility(View.VISIBLE);
							} else {
								tv_nscart.setVisibility(View.GONE);
							}
						} catch (JSONException e) {
							e.printStackTrace();
							DialogUtil.showNAlertDialog("error,back msg!",
									getActivity());
						}
					}
				}, new Response.ErrorListener() {

					// Network failures are ignored; the cart and badge keep their previous values.
					@Override
					public void onErrorResponse(VolleyError error) {
					}
				});
		PageUtil.submitReq(ApplicationController.getInstance()
				.getRequestQueue(), getActivity(), jReq);
	}

	/**
	 * Fetches the ads for the given village code and, when any arrive, shows the carousel.
	 */
	private void getAdvartes(String vCode) {
		String url = "http://app.shop.example/server/sincere/psp" + "/tuanad.jsp?cpcode="
				+ vCode;
		JsonArrayRequest adsRequest = new JsonArrayRequest(url,
				new Response.Listener<JSONArray>() {

					@Override
					public void onResponse(JSONArray jsonArray) {
						int len = jsonArray.length();
						// Replaced on every response; the pager adapter and click listeners read
						// this field, not a copy.
						advartes = new AdvarteModel[len];
						for (int i = 0; i < len; i++) {
							AdvarteModel advarteModel = null;
							try {
								JSONObject json = jsonArray.getJSONObject(i);
								String imgUrl = json.getString("adpic");
								String url = json.getString("adurl");
								int gId = -1;
								String temp = json.getString("billid");
								// An empty billid keeps gId at -1, which is stored as the text
								// "-1" and later sends a click on that ad to the web page instead
								// of a goods page.
								if (temp != null && !temp.isEmpty()) {
									gId = Integer.parseInt(temp);
								}
								advarteModel = new AdvarteModel(imgUrl, url,
										gId + "");

							} catch (JSONException e) {
								e.printStackTrace();
								DialogUtil.showNAlertDialog("error,back msg!",
										getActivity());
							}

							// A parse failure leaves this slot null; the adapter then shows an
							// empty image and the click listener returns early for it.
							if (advarteModel != null) {
								advartes[i] = advarteModel;
							}
						}
						// With no ads the carousel's visibility is left as the layout set it and
						// the pager is not initialized.
						if (len > 0) {
							rl_advert.setVisibility(View.VISIBLE);
							initAdvertViewPager();
						}

					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
					}
				});
		PageUtil.submitReq(ApplicationController.getInstance()
				.getRequestQueue(), getActivity(), adsRequest);
	}

	/**
	 * Asks for page 1 with 2 records, matching the two activity slots that showBusiness can fill.
	 */
	private void getBList(String vCode) {
		String url = "http://app.shop.example/server/sincere/psp" + "/xgactivity.jsp?cpcode="
				+ vCode + "&curpage=1&recnum=2";
		JsonArrayRequest adsRequest = new JsonArrayRequest(url,
				new Response.Listener<JSONArray>() {

					@Override
					public void onResponse(JSONArray jsonArray) {
						int len = jsonArray.length();
						// A local array that shadows the field; showBusiness stores it into the
						// field.
						BusinessModel[] businesses = new BusinessModel[len];
						for (int i = 0; i < len; i++) {
							BusinessModel business = null;
							try {
								JSONObject json = jsonArray.getJSONObject(i);
								int id = -1;
								String temp = json.getString("pageid");
								if (temp != null && !temp.isEmpty()) {
									id = Integer.parseInt((temp));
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
										getActivity());
							}

							if (business != null) {
								businesses[i] = business;
							}
						}
						showBusiness(businesses);

					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
					}
				});
		PageUtil.submitReq(ApplicationController.getInstance()
				.getRequestQueue(), getActivity(), adsRequest);
	}

	/**
	 * Shows slot 1 when at least one entry exists and slot 2 when at least two exist; with none,
	 * both slots and the "more" row are hidden. E.g. one entry shows slot 1 and hides slot 2.
	 */
	private void showBusiness(BusinessModel[] businesses) {
		this.businesses = businesses;
		int len = businesses.length;
		if (len > 0) {
			rl_bmore.setVisibility(View.VISIBLE);
			rl_btype1.setVisibility(View.VISIBLE);
			BusinessModel business = businesses[0];
			PageUtil.loadImg(getActivity(), business.getImgUrl(), iv_bimg1);
			tv_btitle1.setText(business.getTitle());
			tv_bcontent1.setText(business.getContent());
		} else {
			rl_btype1.setVisibility(View.GONE);
			rl_bmore.setVisibility(View.GONE);
		}
		if (len > 1) {
			rl_btype2.setVisibility(View.VISIBLE);
			BusinessModel business = businesses[1];
			PageUtil.loadImg(getActivity(), business.getImgUrl(), iv_bimg2);
			tv_btitle2.setText(business.getTitle());
			tv_bcontent2.setText(business.getContent());
		} else {
			rl_btype2.setVisibility(View.GONE);
		}

	}

	/**
	 * Fetches the discount items for the village code; the response goes to showTActive.
	 */
	private void getTActive() {
		String url = "http://app.shop.example/server/sincere/psp" + "/discountbill.jsp?cpcode="
				+ vCode;
		JsonArrayRequest adsRequest = new JsonArrayRequest(url,
				new Response.Listener<JSONArray>() {

					@Override
					public void onResponse(JSONArray jsonArray) {
						int len = jsonArray.length();
						GoodsModel[] tActives = new GoodsModel[len];
						for (int i = 0; i < len; i++) {
							GoodsModel tActive = null;
							try {
								JSONObject json = jsonArray.getJSONObject(i);
								int id = json.getInt("billid");
								String title = json.getString("billtitle");
								String content = json.getString("acttitle");
								String tPrice = json.getString("discprice");
								String mPrice = json.getString("perprice");
								String imgUrl = json.getString("indexpic");
								int cursta = json.getInt("cursta");
								tActive = new GoodsModel(id, title, content,
										tPrice, mPrice, imgUrl);
								tActive.setState(cursta);
								// The start time is stored as the label and is only read for state
								// 3, which cuts characters 5 to 15 out of it.
								tActive.setLabel(json.getString("starttime"));
							} catch (JSONException e) {
								e.printStackTrace();
								DialogUtil.showNAlertDialog("error,back msg!",
										getActivity());
							}

							if (tActive != null) {
								tActives[i] = tActive;
							}
						}
						showTActive(tActives);

					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
					}
				});
		PageUtil.submitReq(ApplicationController.getInstance()
				.getRequestQueue(), getActivity(), adsRequest);
	}

	/**
	 * The response can arrive after the fragment's view is gone, so a missing root view ends the
	 * update.
	 */
	private void showTActive(GoodsModel[] tActives) {
		if (getView() == null) {
			return;
		}
		View ll_dgoods = getView().findViewById(R.id.ll_dgoods);
		// An empty or null list hides the whole discount section; otherwise up to three entries
		// fill the three fixed slots, and any beyond the third are not shown.
		if (tActives != null && tActives.length > 0) {
			ll_dgoods.setVisibility(View.VISIBLE);
			int len = tActives.length;

			if (len > 0) {
				View rl_dgoods = ll_dgoods.findViewById(R.id.rl_dgoods);
				// The model is stored as the slot's tag so the click listener reads id and price
				// from the tapped view.
				rl_dgoods.setTag(tActives[0]);
				ImageView iv_dgoods_img0 = (ImageView) ll_dgoods
						.findViewById(R.id.iv_dgoods_img);
				PageUtil.loadImg(getActivity(), tActives[0].getImgUrl(),
						iv_dgoods_img0);
				TextView tv_dgoods_price0 = (TextView) ll_dgoods
						.findViewById(R.id.tv_dgoods_price);
				// The price line joins the activity title, a fixed label and the discount price;
				// the market price is drawn struck through with setFlags.
				tv_dgoods_price0.setText(tActives[0].getContent() + "价  ¥"
						+ tActives[0].gettPrice());
				TextView tv_dgoods_mprice0 = (TextView) ll_dgoods
						.findViewById(R.id.tv_dgoods_mprice);
				tv_dgoods_mprice0.setText("市场价¥" + tActives[0].getmPrice());
				tv_dgoods_mprice0.getPaint().setFlags(
						Paint.STRIKE_THRU_TEXT_FLAG);

				TextView tv_dgoods_tag0 = (TextView) ll_dgoods
						.findViewById(R.id.tv_dgoods_tag);
				tv_dgoods_tag0.setText(tActives[0].getContent());

				TextView tv_dgoods_state0 = (TextView) ll_dgoods
						.findViewById(R.id.tv_dgoods_state);

				TextView tv_dgoods_title0 = (TextView) ll_dgoods
						.findViewById(R.id.tv_dgoods_title);
				tv_dgoods_title0.setText(tActives[0].getTitle() + "");
				TextView tv_dgoods_well0 = (TextView) ll_dgoods
						.findViewById(R.id.tv_dgoods_well);

				// Only state 0 attaches a click that opens the goods screen in discount mode with
				// the item's id and price; states 1 to 3 show a status text instead, and any other
				// value leaves the slot's visibility unchanged.
				switch (tActives[0].getState()) {
				case 0:// 可抢
					rl_dgoods.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							Intent intentg = new Intent(getActivity(),
									GoodsActivity.class);
							intentg.putExtra("isTActive", true);
							intentg.putExtra("id", ((GoodsModel) v.getTag()).getId());
							intentg.putExtra("price", ((GoodsModel) v.getTag()).gettPrice());
							startActivity(intentg);
						}
					});
					tv_dgoods_state0.setVisibility(View.GONE);
					tv_dgoods_well0.setVisibility(View.GONE);
					tv_dgoods_price0.setVisibility(View.VISIBLE);
					tv_dgoods_mprice0.setVisibility(View.VISIBLE);
					tv_dgoods_title0.setVisibility(View.VISIBLE);
					break;
				case 1:// end
					tv_dgoods_well0.setVisibility(View.GONE);
					tv_dgoods_state0.setText("已结束");
					tv_dgoods_state0.setVisibility(View.VISIBLE);
					tv_dgoods_price0.setVisibility(View.VISIBLE);
					tv_dgoods_mprice0.setVisibility(View.VISIBLE);
					tv_dgoods_title0.setVisibility(View.VISIBLE);
					break;
				case 2:// lock
					tv_dgoods_well0.setVisibility(View.GONE);
					tv_dgoods_state0.setText("已抢光");
					tv_dgoods_state0.setVisibility(View.VISIBLE);
					tv_dgoods_price0.setVisibility(View.VISIBLE);
					tv_dgoods_mprice0.setVisibility(View.VISIBLE);
					tv_dgoods_title0.setVisibility(View.VISIBLE);
					break;
				case 3:// waite
					tv_dgoods_well0.setVisibility(View.GONE);
					// The label needs at least 16 characters, or substring throws
					// StringIndexOutOfBoundsException.
					tv_dgoods_state0.setText(tActives[0].getLabel().substring(
							5, 16)
							+ "开始");
					tv_dgoods_state0.setVisibility(View.VISIBLE);
					tv_dgoods_price0.setVisibility(View.VISIBLE);
					tv_dgoods_mprice0.setVisibility(View.VISIBLE);
					tv_dgoods_title0.setVisibility(View.VISIBLE);
					break;
				}

			}
			// The second slot repeats the first slot's filling with views from the "1" ids.
			if (len > 1) {
				View rl_dgoods1 = ll_dgoods.findViewById(R.id.rl_dgoods1);
				rl_dgoods1.setTag(tActives[1]);
				NBusinessImageView iv_dgoods_img1 = (NBusinessImageView) ll_dgoods
						.findViewById(R.id.iv_dgoods_img1);
				PageUtil.loadImg(getActivity(), tActives[1].getImgUrl(),
						iv_dgoods_img1);
				TextView tv_dgoods_price1 = (TextView) ll_dgoods
						.findViewById(R.id.tv_dgoods_price1);
				tv_dgoods_price1.setText(tActives[1].getContent() + "价  ¥"
						+ tActives[1].gettPrice());
				TextView tv_dgoods_mprice1 = (TextView) ll_dgoods
						.findViewById(R.id.tv_dgoods_mprice1);
				tv_dgoods_mprice1.setText("市场价¥" + tActives[1].getmPrice());
				tv_dgoods_mprice1.getPaint().setFlags(
						Paint.STRIKE_THRU_TEXT_FLAG);

				TextView tv_dgoods_tag1 = (TextView) ll_dgoods
						.findViewById(R.id.tv_dgoods_tag1);
				tv_dgoods_tag1.setText(tActives[1].getContent());

				TextView tv_dgoods_state1 = (TextView) ll_dgoods
						.findViewById(R.id.tv_dgoods_state1);

				TextView tv_dgoods_title1 = (TextView) ll_dgoods
						.findViewById(R.id.tv_dgoods_title1);
				tv_dgoods_title1.setText(tActives[1].getTitle() + "");
				TextView tv_dgoods_well1 = (TextView) ll_dgoods
						.findViewById(R.id.tv_dgoods_well1);
				switch (tActives[1].getState()) {
				case 0:// 可抢
					rl_dgoods1.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							Intent intentg = new Intent(getActivity(),
									GoodsActivity.class);
							intentg.putExtra("isTActive", true);
							intentg.putExtra("id", ((GoodsModel) v.getTag()).getId());
							intentg.putExtra("price", ((GoodsModel) v.getTag()).gettPrice());
							startActivity(intentg);
						}
					});
					tv_dgoods_state1.setVisibility(View.GONE);
					tv_dgoods_well1.setVisibility(View.GONE);
					tv_dgoods_price1.setVisibility(View.VISIBLE);
					tv_dgoods_mprice1.setVisibility(View.VISIBLE);
					tv_dgoods_title1.setVisibility(View.VISIBLE);
					break;
				case 1:// end
					tv_dgoods_well1.setVisibility(View.GONE);
					tv_dgoods_state1.setText("已结束");
					tv_dgoods_state1.setVisibility(View.VISIBLE);
					tv_dgoods_price1.setVisibility(View.VISIBLE);
					tv_dgoods_mprice1.setVisibility(View.VISIBLE);
					tv_dgoods_title1.setVisibility(View.VISIBLE);
					break;
				case 2:// lock
					tv_dgoods_well1.setVisibility(View.GONE);
					tv_dgoods_state1.setText("已抢光");
					tv_dgoods_state1.setVisibility(View.VISIBLE);
					tv_dgoods_price1.setVisibility(View.VISIBLE);
					tv_dgoods_mprice1.setVisibility(View.VISIBLE);
					tv_dgoods_title1.setVisibility(View.VISIBLE);
					break;
				case 3:// waite
					tv_dgoods_well1.setVisibility(View.GONE);
					tv_dgoods_state1.setText(tActives[1].getLabel().substring(
							5, 16)
							+ "开始");
					tv_dgoods_state1.setVisibility(View.VISIBLE);
					tv_dgoods_price1.setVisibility(View.VISIBLE);
					tv_dgoods_mprice1.setVisibility(View.VISIBLE);
					tv_dgoods_title1.setVisibility(View.VISIBLE);
					break;
				}
			}
			// The third slot repeats the same filling with views from the "2" ids.
			if (len > 2) {
				View rl_dgoods2 = ll_dgoods.findViewById(R.id.rl_dgoods2);
				rl_dgoods2.setTag(tActives[2]);
				NBusinessImageView iv_dgoods_img2 = (NBusinessImageView) ll_dgoods
						.findViewById(R.id.iv_dgoods_img2);
				PageUtil.loadImg(getActivity(), tActives[2].getImgUrl(),
						iv_dgoods_img2);
				TextView tv_dgoods_price2 = (TextView) ll_dgoods
						.findViewById(R.id.tv_dgoods_price2);
				tv_dgoods_price2.setText(tActives[2].getContent() + "价  ¥"
						+ tActives[2].gettPrice());
				TextView tv_dgoods_mprice2 = (TextView) ll_dgoods
						.findViewById(R.id.tv_dgoods_mprice2);
				tv_dgoods_mprice2.setText("市场价¥" + tActives[2].getmPrice());
				tv_dgoods_mprice2.getPaint().setFlags(
						Paint.STRIKE_THRU_TEXT_FLAG);

				TextView tv_dgoods_tag2 = (TextView) ll_dgoods
						.findViewById(R.id.tv_dgoods_tag2);
				tv_dgoods_tag2.setText(tActives[2].getContent());

				TextView tv_dgoods_state2 = (TextView) ll_dgoods
						.findViewById(R.id.tv_dgoods_state2);

				TextView tv_dgoods_title2 = (TextView) ll_dgoods
						.findViewById(R.id.tv_dgoods_title2);
				tv_dgoods_title2.setText(tActives[2].getTitle() + "");
				TextView tv_dgoods_well2 = (TextView) ll_dgoods
						.findViewById(R.id.tv_dgoods_well2);
				switch (tActives[2].getState()) {
				case 0:// 可抢
					rl_dgoods2.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							Intent intentg = new Intent(getActivity(),
									GoodsActivity.class);
							intentg.putExtra("isTActive", true);
							intentg.putExtra("id", ((GoodsModel) v.getTag()).getId());
							intentg.putExtra("price", ((GoodsModel) v.getTag()).gettPrice());
							startActivity(intentg);
						}
					});
					tv_dgoods_state2.setVisibility(View.GONE);
					tv_dgoods_well2.setVisibility(View.GONE);
					tv_dgoods_price2.setVisibility(View.VISIBLE);
					tv_dgoods_mprice2.setVisibility(View.VISIBLE);
					tv_dgoods_title2.setVisibility(View.VISIBLE);
					break;
				case 1:// end
					tv_dgoods_well2.setVisibility(View.GONE);
					tv_dgoods_state2.setText("已结束");
					tv_dgoods_state2.setVisibility(View.VISIBLE);
					tv_dgoods_price2.setVisibility(View.VISIBLE);
					tv_dgoods_mprice2.setVisibility(View.VISIBLE);
					tv_dgoods_title2.setVisibility(View.VISIBLE);
					break;
				case 2:// lock
					tv_dgoods_well2.setVisibility(View.GONE);
					tv_dgoods_state2.setText("已抢光");
					tv_dgoods_state2.setVisibility(View.VISIBLE);
					tv_dgoods_price2.setVisibility(View.VISIBLE);
					tv_dgoods_mprice2.setVisibility(View.VISIBLE);
					tv_dgoods_title2.setVisibility(View.VISIBLE);
					break;
				case 3:// waite
					tv_dgoods_well2.setVisibility(View.GONE);
					tv_dgoods_state2.setText(tActives[2].getLabel().substring(
							5, 16)
							+ "开始");
					tv_dgoods_state2.setVisibility(View.VISIBLE);
					tv_dgoods_price2.setVisibility(View.VISIBLE);
					tv_dgoods_mprice2.setVisibility(View.VISIBLE);
					tv_dgoods_title2.setVisibility(View.VISIBLE);
					break;
				}
			}

		} else {
			ll_dgoods.setVisibility(View.GONE);
		}

	}

	/**
	 * Fetches the category list, which needs no village code, and passes it to showGTypes.
	 */
	private void getGTypeList() {
		String url = "http://app.shop.example/server/sincere/psp" + "/tuantype.jsp";
		JsonArrayRequest adsRequest = new JsonArrayRequest(url,
				new Response.Listener<JSONArray>() {

					@Override
					public void onResponse(JSONArray jsonArray) {
						int len = jsonArray.length();
						GoodsTypeModel[] gTypes = new GoodsTypeModel[len];
						for (int i = 0; i < len; i++) {
							GoodsTypeModel gType = null;
							try {
								JSONObject json = jsonArray.getJSONObject(i);
								int id = json.getInt("modid");
								String name = json.getString("modname");
								String des = json.getString("modspec");
								String imgUrl = json.getString("modpic");
								gType = new GoodsTypeModel(id, name, des,
										imgUrl);
							} catch (JSONException e) {
								e.printStackTrace();
								DialogUtil.showNAlertDialog("error,back msg!",
										getActivity());
							}

							if (gType != null) {
								gTypes[i] = gType;
							}
						}
						showGTypes(gTypes);

					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
					}
				});
		PageUtil.submitReq(ApplicationController.getInstance()
				.getRequestQueue(), getActivity(), adsRequest);
	}

	/**
	 * Replaces the placeholders with the server list and hides each of the three slots that has no
	 * entry or a null entry, so a hidden slot's index is never used by the click handler.
	 */
	private void showGTypes(GoodsTypeModel[] gTypes) {
		this.gTypes = gTypes;
		int len = gTypes.length;
		if (len > 0 && gTypes[0] != null) {
			GoodsTypeModel gtype = gTypes[0];
			tv_gtitle1.setText(gtype.getName());
			tv_gdes1.setText(gtype.getDes());
			PageUtil.loadImg(getActivity(), gtype.getImgUrl(), iv_gimg1);
		} else {
			ll_gtype1.setVisibility(View.GONE);
		}
		if (len > 1 && gTypes[1] != null) {
			GoodsTypeModel gtype = gTypes[1];
			tv_gtitle2.setText(gtype.getName());
			tv_gdes2.setText(gtype.getDes());
			PageUtil.loadImg(getActivity(), gtype.getImgUrl(), iv_gimg2);
		} else {
			rl_gtype2.setVisibility(View.GONE);
		}
		if (len > 2 && gTypes[2] != null) {
			GoodsTypeModel gtype = gTypes[2];
			tv_gtitle3.setText(gtype.getName());
			tv_gdes3.setText(gtype.getDes());
			PageUtil.loadImg(getActivity(), gtype.getImgUrl(), iv_gimg3);
		} else {
			ll_gtype3.setVisibility(View.GONE);
		}

	}

	/**
	 * Fetches the hot goods for the village code into goodses.
	 */
	private void getGList(String vCode) {
		String url = "http://app.shop.example/server/sincere/psp" + "/hotbill.jsp?cpcode="
				+ vCode;
		JsonArrayRequest adsRequest = new JsonArrayRequest(url,
				new Response.Listener<JSONArray>() {

					@Override
					public void onResponse(JSONArray jsonArray) {
						int len = jsonArray.length();
						// A new array is made only when onStart has cleared goodses; otherwise the
						// existing array is overwritten index by index.
						if (goodses == null) {
							goodses = new GoodsModel[len];

						}

						for (int i = 0; i < len; i++) {
							GoodsModel goods = null;
							try {
								JSONObject json = jsonArray.getJSONObject(i);
								int id = json.getInt("billid");
								String title = json.getString("billtitle");
								String content = json.getString("billcontent");
								String tPrice = json.getString("tuanprice");
								String mPrice = json.getString("marketprice");
								String imgUrl = json.getString("indexpic");
								goods = new GoodsModel(id, title, content,
										tPrice, mPrice, imgUrl);
							} catch (JSONException e) {
								e.printStackTrace();
								DialogUtil.showNAlertDialog("error,back msg!",
										getActivity());
							}

							if (goods != null) {
								goodses[i] = goods;
							}
						}
						showGoods(goodses);

					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
					}
				});
		PageUtil.submitReq(ApplicationController.getInstance()
				.getRequestQueue(), getActivity(), adsRequest);
	}

	/**
	 * The first call binds a new adapter to the given array; later calls only notify, relying on
	 * the adapter holding the same array that getGList refilled.
	 */
	private void showGoods(GoodsModel[] goodses) {
		if (goodsAdapter == null) {
			goodsAdapter = new GoodsAdapter(getActivity(), goodses);
			gv_goods.setAdapter(goodsAdapter);
		} else {
			goodsAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onStop() {
		// Stops the auto-scroll ticks while the fragment is not visible; onStart creates a new
		// executor.
		scheduledExecutorService.shutdown();
		super.onStop();
	}

	/**
	 * One listener shared by all buttons and tiles, dispatched on view id.
	 */
	private View.OnClickListener click = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.btn_scart:
				Intent intent = new Intent(getActivity(),
						ShoppingCartActivity.class);
				startActivity(intent);
				break;
			case R.id.btn_search:
				String key = et_search.getText().toString();
				if (key.isEmpty()) {
					Toast.makeText(getActivity(), R.string.benull,
							Toast.LENGTH_SHORT).show();
				} else {
					intent = new Intent(getActivity(), GoodsListActivity.class);
					intent.putExtra("id", 0);
					intent.putExtra("name", "搜索");
					intent.putExtra("key", key);
					startActivity(intent);
				}
				break;
			case R.id.tv_bmore:
				intent = new Intent(getActivity(), BusinessListAcitivity.class);
				startActivity(intent);
				break;
			case R.id.btn_order:
				if (userId == 0) {
					showAlertDialog();
				} else {
					intent = new Intent(getActivity(), OrderListActivity.class);
					startActivity(intent);
				}
				break;
			case R.id.rl_btype1:
				intent = new Intent(getActivity(), BusinessListAcitivity.class);
				startActivity(intent);
				break;
			case R.id.rl_btype2:
				intent = new Intent(getActivity(), BusinessListAcitivity.class);
				startActivity(intent);
				break;
			case R.id.ll_gtype1:
				Intent intentg = new Intent(getActivity(),
						GoodsListActivity.class);
				// Category tiles send the id and name of the matching entry in gTypes, either a
				// server entry or a placeholder with id -1.
				intentg.putExtra("id", gTypes[0].getId());
				intentg.putExtra("name", gTypes[0].getName());
				startActivity(intentg);
				break;
			case R.id.rl_gtype2:
				Intent intentg2 = new Intent(getActivity(),
						GoodsListActivity.class);
				intentg2.putExtra("id", gTypes[1].getId());
				intentg2.putExtra("name", gTypes[1].getName());
				startActivity(intentg2);
				break;
			case R.id.ll_gtype3:
				Intent intentg3 = new Intent(getActivity(),
						GoodsListActivity.class);
				intentg3.putExtra("id", gTypes[2].getId());
				intentg3.putExtra("name", gTypes[2].getName());
				startActivity(intentg3);
				break;
			// The fourth tile and the "more" link both open the full goods list with id -1 and the
			// fixed all-goods name.
			case R.id.ll_gtype4:
				Intent intentg4 = new Intent(getActivity(),
						GoodsListActivity.class);
				intentg4.putExtra("id", -1);
				intentg4.putExtra("name", "全部商品");
				startActivity(intentg4);
				break;
			case R.id.tv_gmore:
				Intent intentg5 = new Intent(getActivity(),
						GoodsListActivity.class);
				intentg5.putExtra("id", -1);
				intentg5.putExtra("name", "全部商品");
				startActivity(intentg5);
				break;
			}
		}
	};

	private AdapterView.OnItemClickListener itemClick = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			Intent intentg = new Intent(getActivity(), GoodsActivity.class);
			// The grid position indexes goodses directly, because the adapter was built on that
			// same array.
			intentg.putExtra("id", goodses[position].getId());
			startActivity(intentg);
		}
	};
	/**
	 * Number of items in the static cart, used to show or hide the badge.
	 */
	private int scartNumber = 0;

	/**
	 * Reports Integer.MAX_VALUE pages so the carousel never reaches an end; each page shows the ad
	 * at position % count, e.g. with 3 ads page 301 shows ad 1.
	 */
	public class MyPagerAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return Integer.MAX_VALUE;
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {

			// instantiateItem returns the page view itself, so a page matches its key by identity.
			return arg0 == arg1;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// A new ImageView is made for every page; there is no view reuse.
			ImageView imageView = new ImageView(getActivity());
			int len = advartes.length;
			if (advartes[position % len] != null) {
				PageUtil.loadAdvImg(getActivity(),
						advartes[position % len].getImgUrl(), imageView);
			}
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			// The touch listener on each image pauses auto-scroll on finger down; the click
			// listener gets the ad index, not the pager position.
			imageView.setOnTouchListener(new ImageOnTouchListener());
			imageView.setOnClickListener(new ImageOnClickListener(position
					% len));
			container.addView(imageView);
			return imageView;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// Removes the page so the pager's few kept pages are the only image views alive.
			container.removeView((View) object);
		}

	}

	private class MyPageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int arg0) {
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		@Override
		public void onPageSelected(int position) {
			int len = advartes.length;
			currentItem = position;

			myPosition = position % len;
			dots.get(oldPosition)
					.setBackgroundResource(R.drawable.dot_default);
			dots.get(myPosition)
					.setBackgroundResource(R.drawable.dot_focus);
			oldPosition = myPosition;

		}
	}

	/**
	 * Runs on the executor thread: it only changes currentItem and signals the handler, leaving
	 * the pager itself to be moved on the handler's thread.
	 */
	private class ScrollTask implements Runnable {

		public void run() {
			synchronized (viewPager) {
				System.out.println("currentItem: " + currentItem);
				currentItem++;
				handler.obtainMessage().sendToTarget();
			}
		}

	}

	/**
	 * Attached to the pager and to each page image; it returns false so the pager and the click
	 * listeners still receive the event.
	 */
	public class ImageOnTouchListener implements View.OnTouchListener {

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// Finger down stops the timer so the carousel does not move while touched.
				scheduledExecutorService.shutdown();
				break;
			case MotionEvent.ACTION_UP:
				// Only an up event reported for the pager itself starts a new timer, with a fresh
				// pauseTime delay before the next move.
				if (v.getId() == viewPager.getId()) {
					scheduledExecutorService = Executors
							.newSingleThreadScheduledExecutor();

					scheduledExecutorService.scheduleAtFixedRate(
							new ScrollTask(), pauseTime, pauseTime,
							TimeUnit.SECONDS);

				}

				break;
			default:
				break;
			}
			return false;
		}
	}

	/**
	 * Holds the ad index, already reduced with % count, chosen when the page was built.
	 */
	public class ImageOnClickListener implements View.OnClickListener {
		Intent intent = null;
		Uri content_url = null;
		int y;

		public ImageOnClickListener(int y) {
			this.y = y;
		}

		@Override
		public void onClick(View v) {
			if (advartes[y] == null) {
				return;
			}
			// A positive goods id opens that goods screen; 0 or -1 opens the ad's URL in the web
			// screen.
			int gId = Integer.parseInt(advartes[y].getPageCode());
			if (gId > 0) {
				intent = new Intent(getActivity(), GoodsActivity.class);
				intent.putExtra("id", gId);
			} else {
				intent = new Intent(getActivity(), WebActivity.class);
				String url = advartes[y].getUrl();
				intent.putExtra("url", url);
			}
			startActivity(intent);

		}
	}

	/**
	 * Asks a user who is not logged in to log in; the title and text are set only while attached,
	 * since getResources needs an activity.
	 */
	private void showAlertDialog() {
		alertDialog = new SweetAlertDialog(getActivity());
		alertDialog.changeAlertType(SweetAlertDialog.NORMAL_TYPE);

		if (isAdded()) {
			Resources res = getResources();
			alertDialog.setTitleText(res
					.getString(R.string.dialog_login_title));
			alertDialog.setContentText(res
					.getString(R.string.dialog_login_content));
		}

		alertDialog.showCancelButton(true);
		alertDialog
				.setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {

					@Override
					public void onClick(SweetAlertDialog sDialog) {
						sDialog.dismiss();

					}
				});
		alertDialog
				.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {

					@Override
					public void onClick(SweetAlertDialog sDialog) {
						// Confirming opens the login screen and finishes the hosting activity;
						// cancelling only closes the dialog.
						Intent intent = new Intent(getActivity(),
								LoginActivity.class);
						startActivity(intent);
						getActivity().finish();
						sDialog.dismiss();

					}
				});
		alertDialog.show();

	}
}
