/*
 * Shows a product detail screen with a slide-up cart panel, a two-page vertical drag layout and an
 * auto-scrolling image banner. On creation it reads the product id and its cart quantity from the
 * launching intent, then each resume shows the cart cached in ApplicationController and asks
 * WebUtil for a fresh copy. Plus, minus and clear clicks go through one shared listener to
 * addGoods, editGoods, delGoods or clearGoods, and cart actions other than clearing first pass the
 * isLogin check. Each of these sends a JSON request; its reply updates cartNum, cartPrice,
 * cartDatas and the shared cart before refreshCart redraws the panel.
 */
package com.eltador.aplan.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.baidu.mobstat.StatService;
import com.eltador.aplan.ApplicationController;
import com.eltador.aplan.R;
import com.eltador.aplan.activity.adapter.GoodsCartAdapter;
import com.eltador.aplan.activity.fragment.VerticalFragment1;
import com.eltador.aplan.activity.fragment.VerticalFragment2;
import com.eltador.aplan.util.FixedSpeedScroller;
import com.eltador.aplan.view.Panel;
import com.eltador.aplan.view.verticalslide.DragLayout;
import com.eltador.aplan.webdata.WebUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商品详情
 */
public class GoodsActivity extends FragmentActivity {

	/**
	 * Banner entries: the adapter reads each map's "img" key, and the list size is the modulus
	 * that maps endless pager positions back to real images.
	 */
	private ArrayList<HashMap<String, String>> aDatas;
	
	private TextView tv_num_goods;
	private String id = "";// 商品ID
	/**
	 * Zero means the product is not in the cart yet, which makes the plus button call addGoods
	 * instead of editGoods.
	 */
	private int num = 0;// 商品购买数量
	private String title = "";// 商品标题
	private String price = "";// 商品价格
	
	/**
	 * Shared by the header, the panel buttons and every cart row, because the same instance is
	 * passed to GoodsCartAdapter; row buttons carry their list position as the view tag.
	 */
	private View.OnClickListener click = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.iv_left:
				finish();
				break;
			
			
			case R.id.btn_submit:
				// Submitting needs a logged-in user; otherwise isLogin shows the login prompt and
				// nothing opens.
				if (isLogin())
					startActivity(new Intent(GoodsActivity.this,GoodsCartBalanceActivity.class));
				break;
			case R.id.iv_plus:
			case R.id.iv_minus:
				if(isLogin()){
					// 改变购物车内商品数量
					int index = (Integer) v.getTag();
					int cnum = 0;
					try {
						// A missing or non-numeric "num" leaves cnum at 0, so plus sends 1 and
						// minus sends -1.
						cnum = Integer.parseInt(cartDatas.get(index).get("num"));
					} catch (Exception e) {
					}
					if (v.getId() == R.id.iv_plus) {
						cnum = cnum + 1;
					} else {
						cnum = cnum - 1;
					}
					// Example: a row showing "3" and minus gives editGoods(id, 2, index, true);
					// from "1" the count becomes 0 and editGoods hands off to delGoods.
					editGoods(cartDatas.get(index).get("id"), cnum, index, true);
				}
				break;
			case R.id.iv_plus_goods:
			case R.id.iv_minus_goods:
				if(isLogin()){
					// initCart only starts an asynchronous fetch, so its result reaches cartDatas
					// later through its handler.
					if (ApplicationController.getInstance().getCart() == null)
						initCart();
					// 改变当前商品在购物车里的数量
					if (v.getId() == R.id.iv_plus_goods) {
						// 购物车里不存在该商品
						if (num == 0) {
							num ++;
							addGoods(id, num);
						} else {
							num ++;
							// Index -1 with isFromCart false makes the reply handler find the cart
							// row by product id instead of by position.
							editGoods(id, num, -1, false);
						}
					} else {
						num --;
						// Going from 1 to 0 ends in editGoods calling delGoods, which removes the
						// product from the cart.
						editGoods(id, num, -1, false);
					}
				}
				break;
			case R.id.tv_del:
				// 清空购物车
				clearGoods();
				break;
			}
		}
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_goods);
		
		Bundle bundle = getIntent().getExtras();
		// Both extras are strings; a missing or non-numeric "num" falls back to 0, meaning not in
		// the cart.
		if (bundle != null && bundle.containsKey("id")) {
			id = bundle.getString("id");
			try {
				num = Integer.parseInt(bundle.getString("num"));
			} catch (Exception e) {
				num = 0;
			}
		}
		
		tv_cartPrice = (TextView) findViewById(R.id.tv_all);
		// The price, submit button and badge stay disabled or hidden until refreshCart sees at
		// least one item.
		tv_cartPrice.setEnabled(false);
		ll_cartPrice1 = (LinearLayout) findViewById(R.id.ll_all_left);
		tv_cartPrice1 = (TextView) findViewById(R.id.tv_all_left);
		tv_cartPrice1.setEnabled(false);
		btn_submit = (Button) findViewById(R.id.btn_submit);
		btn_submit.setEnabled(false);
		btn_submit.setOnClickListener(click);
		tv_cartNum = (TextView) findViewById(R.id.tv_number);
		tv_cartNum.setVisibility(View.GONE);
		v_back = findViewById(R.id.v_back);
		v_back.setVisibility(View.INVISIBLE);
		v_back.setOnClickListener(click);
		tv_village = (TextView) findViewById(R.id.tv_village);
		tv_village.setText(ApplicationController.getInstance().getUserInfo().getVillage());
		tv_del = (TextView) findViewById(R.id.tv_del);
		tv_del.setOnClickListener(click);
		lv_carlist = (ListView) findViewById(R.id.lv_carlist);
		p_cart = (Panel) findViewById(R.id.p_cart);
		p_cart.showLink(tv_cartPrice, ll_cartPrice1, tv_cartNum, v_back);
		// 初始化时，当购物车为空时，禁用点开购物车
		p_cart.setHandleEnabel(false);
		p_cart.setOnPanelListener(new Panel.OnPanelListener() {
			@Override
			public void onPanelOpened(Panel panel) {
				
			}

			@Override
			public void onPanelClosed(Panel panel) {
				// Re-running refreshCart on close brings back the count badge, which stays hidden
				// while the panel is open.
				refreshCart();
			}
		});

		initView();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloading on every resume picks up cart changes made on other screens, such as the
		// balance screen.
		initCart();
		StatService.onResume(this);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		StatService.onPause(this);
	}

	// 购物车
	private TextView tv_cartPrice, tv_cartPrice1;
	private LinearLayout ll_cartPrice1;
	private Button btn_submit;
	private TextView tv_cartNum;
	private View v_back;
	private TextView tv_village, tv_del;
	private ListView lv_carlist;
	private Panel p_cart;
	private int cartNum = 0;
	private String cartPrice = "0.0";
	private ArrayList<HashMap<String, String>> cartDatas;
	private GoodsCartAdapter cartAdapter;
	/**
	 * Works in two phases: the cached cart is shown at once if present, then the network reply
	 * replaces it.
	 */
	private void initCart(){
		// 如果购物车中有值，则先加载
		if (ApplicationController.getInstance().getCart() != null) {
			cartNum = ApplicationController.getInstance().getCartNum();
			cartDatas = ApplicationController.getInstance().getCart();
			cartPrice = ApplicationController.getInstance().getCartPrice();
			cartAdapter = new GoodsCartAdapter(this, cartDatas, click);
			lv_carlist.setAdapter(cartAdapter);
			refreshCart();
		}
		
		Handler mHandler = new Handler() {
			public void handleMessage( Message msg ){
				// Any non-zero result is a failed fetch; the cart is reset to empty so the panel
				// shows the empty state instead of stale data.
				if(msg.what!=0){
					Toast.makeText(GoodsActivity.this, "购物车数据获取失败！", Toast.LENGTH_SHORT).show();
					cartNum = 0;
					cartDatas = null;
					cartPrice = "0.0";
				}else{
					cartNum = ApplicationController.getInstance().getCartNum();
					cartDatas = ApplicationController.getInstance().getCart();
					cartPrice = ApplicationController.getInstance().getCartPrice();
				}
				// Guarantees a non-null list, since the adapter, addGoods and clearGoods all use
				// cartDatas directly.
				if(cartDatas==null)cartDatas = new ArrayList<HashMap<String,String>>();
				cartAdapter = new GoodsCartAdapter(GoodsActivity.this, cartDatas, click);
				lv_carlist.setAdapter(cartAdapter);
				refreshCart();
			}
		};
		WebUtil.getCartInfo(this, mHandler, false);
	}
	
	/**
	 * Runs on the main thread so that ScrollTask, which runs on an executor thread, can move the
	 * pager without touching views itself.
	 */
	private Handler handler = new Handler() {
		public void handleMessage( Message msg ){
			viewPager.setCurrentItem(currentItem);
		}
	};
	
	private ScheduledExecutorService scheduledExecutorService;
	private ViewPager viewPager;
	/**
	 * Starting well above zero on an endless adapter leaves positions to swipe back into; with 4
	 * images, 300 % 4 = 0 shows the first image.
	 */
	private int currentItem = 300;
	private int oldPosition = 0; // 记录上一次点的位置
	/**
	 * Seconds, used as both the first delay and the period of auto-scrolling.
	 */
	private int pauseTime = 5;
	private FixedSpeedScroller mScroller;
	private int myPosition = 0;
	class MyPageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageSelected(int position) {
			int len = aDatas.size();
			currentItem = position;
			// Example: with 3 images, position 301 gives 301 % 3 = 1, so the second dot gets the
			// focus drawable and the previous one is reset.
			myPosition = position % len;
			dots.get(oldPosition).setBackgroundResource(R.drawable.dot_default);
			dots.get(myPosition).setBackgroundResource(R.drawable.dot_focus);
			oldPosition = myPosition;
		}

		@Override
		public void onPageScrollStateChanged(int arg0) {

		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}
	}
	
	class ImageOnTouchListener implements View.OnTouchListener {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// 停止滚动
				scheduledExecutorService.shutdown();
				break;
			case MotionEvent.ACTION_UP:
				if (v.getId() == viewPager.getId()) {
					// 重新开始自动滚动
					scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
					scheduledExecutorService.scheduleAtFixedRate(new ScrollTask(), pauseTime, pauseTime, TimeUnit.SECONDS);
				}
				break;
			default:
				break;
			}

			// Returning false leaves the event unconsumed so the pager can still handle swipes.
			return false;
		}
	}
	
	class ImageOnClickListener implements View.OnClickListener {
		Intent intent = null;
		Uri content_url = null;
		int y;

		public ImageOnClickListener(int y) {
			this.y = y;
		}

		@Override
		public void onClick(View v) {

		}

	}
	
	/* 动画 */
	class ScrollTask implements Runnable {
		public void run() {
			// Locks on the pager while it increments currentItem, then posts an empty message; the
			// handler reads currentItem when it runs.
			synchronized (viewPager) {
				System.out.println("currentItem: " + currentItem);
				currentItem = currentItem + 1;
				handler.obtainMessage().sendToTarget();
			}
		}
	}

	/* ViewPager适配器 */
	class MyPagerAdapter extends PagerAdapter {
		@Override
		public int getCount() {
			// instantiateItem reduces each position modulo the image count, so the same images
			// repeat without end.
			return Integer.MAX_VALUE;// 设这个值可以有无限张，主要在这里
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			ImageView imageView = new ImageView(GoodsActivity.this);
			int len = aDatas.size();
			// Only a non-null entry starts loading its "img" URL into the new view, with
			// ic_normal_large passed as the drawable argument.
			if (aDatas.get(position % len) != null) {
				WebUtil.loadImg(
						GoodsActivity.this,
						aDatas.get(position % len).get("img"),
						imageView,
						R.drawable.ic_normal_large);
			}
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			imageView.setOnTouchListener(new ImageOnTouchListener());
			container.addView(imageView);
			return imageView;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// Views are created per position and removed here, so the pager only keeps the pages
			// it currently needs.
			container.removeView((View) object);
		}
	}
	
	private TextView tv_state, tv_statedes;
	private LinearLayout ll_state;
	private TextView tv_oprice, tv_price, tv_gtitle;
	private ImageView iv_plus_goods, iv_minus_goods;
	private LinearLayout ll_dot;
	private List<View> dots;
	private void initView() {
		((TextView) findViewById(R.id.tv_title)).setText("商品详情");
		
		ImageView iv_left = (ImageView) findViewById(R.id.iv_left);
		iv_left.setOnClickListener(click);
		ImageView iv_right = (ImageView) findViewById(R.id.iv_right);
		iv_right.setVisibility(View.GONE);
		
		fragment1 = new VerticalFragment1();
		fragment2 = new VerticalFragment2();
		// Both fragments are added in one transaction into the first and second containers of the
		// drag layout.
		getSupportFragmentManager().beginTransaction().add(R.id.first, fragment1).add(R.id.second, fragment2).commit();
		DragLayout.ShowNextPageNotifier nextIntf = new DragLayout.ShowNextPageNotifier() {
			@Override
			public void onDragNext() {
				// The second page's content is built only when the user drags through to it.
				fragment2.initView();
			}
		};

		draglayout = (DragLayout) findViewById(R.id.draglayout);
		draglayout.setNextPageListener(nextIntf);
	}

	private DragLayout draglayout;
	private VerticalFragment1 fragment1;
	private VerticalFragment2 fragment2;
	/**
	 * Redraws the panel from cartNum and cartPrice. Example: cartNum 2 and cartPrice "12.5" with
	 * the panel closed shows badge "2" and "¥12.5" in both price views.
	 */
	private void refreshCart(){
		if(cartAdapter != null) cartAdapter.notifyDataSetChanged();
		if(p_cart != null){
			if (cartNum > 0) {
				// 设置Panel可用
				p_cart.setHandleEnabel(true);
				tv_cartPrice.setEnabled(true);
				tv_cartPrice1.setEnabled(true);
				btn_submit.setEnabled(true);
				if(p_cart.isOpen())tv_cartNum.setVisibility(View.GONE);
				else tv_cartNum.setVisibility(View.VISIBLE);
				tv_cartNum.setText(""+cartNum);
				tv_cartPrice.setText("¥"+cartPrice);
				tv_cartPrice1.setText("¥"+cartPrice);
			} else {
				// 购物车为空时，仅在打开状态下保持Panel可用
				if (p_cart.isOpen())
					p_cart.setHandleEnabel(true);
				else
					p_cart.setHandleEnabel(false);
				tv_cartPrice.setEnabled(false);
				btn_submit.setEnabled(false);
				tv_cartNum.setVisibility(View.GONE);
				tv_cartPrice.setText("购物车是空的");
				tv_cartPrice1.setText("¥"+cartPrice);
			}
		}
	}
	
	// 增加商品
	public void addGoods(final String id, final int number) {
		String actionUrl = "http://app.shop.example/server/sincere2/psp/cartadd.jsp?";
		String params = "memberid="
				+ ApplicationController.getInstance().getUserInfo().getId()
				+ "&billid=" + id 
				+ "&billnum=" + number;
		String url = actionUrl + params;
		Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				if (msg.what == 0) {
					String data = msg.obj.toString();
					JSONObject result;
					boolean isException = false;
					try {
						result = new JSONObject(data);
						cartNum = result.getInt("cartnum");
						cartPrice = result.getString("allprice");
					} catch (JSONException e) {
						e.printStackTrace();
						isException = true;
					}
					if (!isException) {
						// num changes only after the server confirms, on this path.
						GoodsActivity.this.num = number;
						HashMap<String, String> map = new HashMap<String, String>();
						map.put("id", id);
						map.put("title", title);
						map.put("price", price);
						map.put("num", number+"");
						cartDatas.add(map);
						ApplicationController.getInstance().setCart(cartDatas,cartNum,cartPrice);
						refreshCart();
					}
				} else {
					Toast.makeText(GoodsActivity.this, "加入购物车失败！",
							Toast.LENGTH_SHORT).show();
				}
			}
		};
		WebUtil.submitReq(this, WebUtil.REQ_TYPE_JSON, url, handler, true);
	}
	
	// 删减商品，如果为0则删除该商品
	public void delGoods(final String id, final int number,final int index, final boolean isFromCart) {
		String actionUrl = "http://app.shop.example/server/sincere2/psp/cartdel.jsp?";
		String params = "memberid="
				+ ApplicationController.getInstance().getUserInfo().getId()
				+ "&billid=" + id + "&act=0";
		String url = actionUrl + params;
		Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				if (msg.what == 0) {
					boolean isException = false;
					String data = msg.obj.toString();
					JSONObject result;
					try {
						result = new JSONObject(data);
						cartNum = result.getInt("cartnum");
						cartPrice = result.getString("allprice");
					} catch (JSONException e) {
						e.printStackTrace();
						isException = true;
					}
					if (!isException) {
						// Cart rows are known by position; detail-screen calls pass -1 and fall
						// through to the id lookup below.
						if (isFromCart) {
							if (number == 0) {
								cartDatas.remove(index);
							} else {
								cartDatas.get(index).put(
										"num", number + "");
							}
							ApplicationController.getInstance().setCart(cartDatas,cartNum,cartPrice);
							// 修改的是当前商品时，同步当前商品数量
							if (id.equals(GoodsActivity.this.id)) {
								num = number;
							}
						} else {
							num = number;
							int cIndex = getIndex(id);
							// 如果购物车中有该商品则更新购物车中该商品的数量
							if (-1 != cIndex) {
								if (number == 0) {
									cartDatas.remove(cIndex);
								} else {
									cartDatas.get(cIndex).put(
											"num", number + "");
								}
							}
							ApplicationController.getInstance().setCart(cartDatas,cartNum,cartPrice);
						}
						refreshCart();
					}
				} else {
					Toast.makeText(GoodsActivity.this, "购物车操作失败！",
							Toast.LENGTH_SHORT).show();
				}
			}
		};
		WebUtil.submitReq(this, WebUtil.REQ_TYPE_JSON, url, handler, true);
	}
	
	// 编辑商品， 改变商品数量，如果数量为0，则丛购物车删除
	public void editGoods(final String id, final int number,final int index, final boolean isFromCart) {
		if(number == 0){
			delGoods(id, number, index, isFromCart);
		}else{
			String actionUrl = "http://app.shop.example/server/sincere2/psp/cartedit.jsp?";
			String params = "memberid="
					+ ApplicationController.getInstance().getUserInfo().getId()
					+ "&billid=" + id 
					+ "&billnum=" + number;
			String url = actionUrl + params;
			Handler handler = new Handler() {
				@Override
				public void handleMessage(Message msg) {
					if (msg.what == 0) {
						boolean isException = false;
						String data = msg.obj.toString();
						JSONObject result;
						try {
							result = new JSONObject(data);
							cartNum = result.getInt("cartnum");
							cartPrice = result.getString("allprice");
						} catch (JSONException e) {
							e.printStackTrace();
							isException = true;
						}
						if (!isException) {
							// Same local update as in delGoods: by row position from the panel, or
							// by product id lookup from the detail buttons.
							if (isFromCart) {
								if (number == 0) {
									cartDatas.remove(index);
								} else {
									cartDatas.get(index).put(
											"num", number + "");
								}
								ApplicationController.getInstance().setCart(cartDatas,cartNum,cartPrice);
								// 修改的是当前商品时，同步当前商品数量
								if (id.equals(GoodsActivity.this.id)) {
									num = number;
								}
							} else {
								num = number;
								int cIndex = getIndex(id);
								// 如果购物车中有该商品则更新购物车中该商品的数量
								if (-1 != cIndex) {
									if (number == 0) {
										cartDatas.remove(cIndex);
									} else {
										cartDatas.get(cIndex).put(
												"num", number + "");
									}
								}
								ApplicationController.getInstance().setCart(cartDatas,cartNum,cartPrice);
							}
							refreshCart();
						}
					} else {
						Toast.makeText(GoodsActivity.this, "购物车操作失败！",
								Toast.LENGTH_SHORT).show();
					}
				}
			};
			WebUtil.submitReq(this, WebUtil.REQ_TYPE_JSON, url, handler, true);
		}
	}
	
	// 清空购物车
	private void clearGoods(){
		String actionUrl = "http://app.shop.example/server/sincere2/psp/cartdel.jsp?";
		String params = "memberid="
				+ ApplicationController.getInstance().getUserInfo().getId()
				+ "&billid=&act=1";
		String url = actionUrl + params;
		Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				if (msg.what == 0) {
					boolean isException = false;
					String data = msg.obj.toString();
					JSONObject result;
					try {
						result = new JSONObject(data);
						cartNum = result.getInt("cartnum");
						cartPrice = result.getString("allprice");
					} catch (JSONException e) {
						e.printStackTrace();
						isException = true;
					}
					if (!isException) {
						// The displayed total is forced to "0.0" whatever the server returned, and
						// the shared cart is stored after the list is emptied.
						cartPrice = "0.0";
						cartDatas.clear();
						ApplicationController.getInstance().setCart(cartDatas,cartNum,cartPrice);
						num = 0;
						refreshCart();
						// 关闭购物车
						p_cart.getHandle().performClick();
					}
				} else {
					Toast.makeText(GoodsActivity.this, "清空购物车失败！",
							Toast.LENGTH_SHORT).show();
				}
			}
		};
		WebUtil.submitReq(this, WebUtil.REQ_TYPE_JSON, url, handler, true);
	}
	
	/**
	 * Linear search returning the first row whose "id" equals the given id, or -1 if none matches;
	 * cartDatas must not be null.
	 */
	private int getIndex(String id) {
		int index = -1;
		int len = cartDatas.size();
		for (int i = 0; i < len; i++) {
			if (id.equals(cartDatas.get(i).get("id"))) {
				index = i;
				break;
			}
		}
		return index;
	}
	
	/**
	 * 用户登录
	 */
	public SweetAlertDialog alertDialog;
	/**
	 * Kept in a field so the confirm listener passed by isLogin can dismiss this dialog; the
	 * cancel button always just dismisses it.
	 */
	public void showAlertDialog(String title, String content, SweetAlertDialog.OnSweetClickListener clickListener, boolean isShowCancel) {
		alertDialog = new SweetAlertDialog(this);
		alertDialog.changeAlertType(SweetAlertDialog.NORMAL_TYPE);
		alertDialog.setTitleText(title);
		alertDialog.setContentText(content);
		alertDialog.showCancelButton(isShowCancel);
		alertDialog.setCancelText("取消");
		alertDialog.setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
			@Override
			public void onClick(SweetAlertDialog sDialog) {
				sDialog.dismiss();
			}
		});
		alertDialog.setConfirmClickListener(clickListener);
		alertDialog.show();
	}
	
	/**
	 * No user info, or a user id of -1, counts as logged out. The method shows the prompt and
	 * returns false at once, without waiting, so the caller skips its action; confirming opens
	 * LoginActivity with isBack set to true.
	 */
	public boolean isLogin() {
		boolean isBack = true;
		if (ApplicationController.getInstance().getUserInfo() == null
				|| ApplicationController.getInstance().getUserInfo().getId() == -1) {
			showAlertDialog("登录提示", "您尚未登录，请先登录！", new SweetAlertDialog.OnSweetClickListener() {
				@Override
				public void onClick(SweetAlertDialog sDialog) {
					Intent intent = new Intent(GoodsActivity.this, LoginActivity.class);
					intent.putExtra("isBack", true);
					startActivity(intent);
					alertDialog.dismiss();
				}
			}, true);
			isBack = false;
		}
		return isBack;
	}
}
