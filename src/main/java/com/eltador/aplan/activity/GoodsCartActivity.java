/*
 * Shows the user's shopping cart in a sliding panel and keeps three copies of it in step: the cart
 * rows here, a goods list handed in through setDatas, and the shared cart held by
 * ApplicationController. Each change (add, edit, delete, clear) is sent as a request through
 * WebUtil, and its Handler reads the new total count and price from the JSON reply. It then
 * patches the local lists, writes the shared cart back and calls refreshCart to redraw totals and
 * buttons. onResume calls initCart, which shows the cached cart at once and then asks for a fresh
 * copy. Plus, minus, clear and submit clicks all go through one listener, and plus, minus and
 * submit first require a logged-in user.
 */
package com.eltador.aplan.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.baidu.mobstat.StatService;
import com.eltador.aplan.ApplicationController;
import com.eltador.aplan.R;
import com.eltador.aplan.activity.adapter.GoodsCartAdapter;
import com.eltador.aplan.view.Panel;
import com.eltador.aplan.webdata.WebUtil;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class GoodsCartActivity extends Activity {
	private TextView tv_cartPrice, tv_cartNum, tv_village, tv_del,
			tv_cartPrice1;
	private LinearLayout ll_content, ll_cartPrice1;
	private Button btn_submit;
	private ListView lv_carlist;
	private Panel p_cart;
	private View v_back;
	private GoodsCartAdapter cartAdapter;
	private BaseAdapter goodsAdapter;
	/**
	 * Rows are maps keyed by "id", "title", "price" and "num", with values kept as strings.
	 * goodsDatas stays null until setDatas is called.
	 */
	private ArrayList<HashMap<String, String>> cartDatas, goodsDatas;
	/**
	 * cartNum and cartPrice mirror the last server reply. The price stays a string and is shown
	 * behind a "¥" prefix.
	 */
	private int cartNum = 0;
	private String cartPrice = "0.0";
	/**
	 * Holds the most recently shown dialog so the login confirm listener can dismiss it.
	 */
	public SweetAlertDialog alertDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_goodscart);

		ll_content = (LinearLayout) findViewById(R.id.ll_content);

		tv_cartPrice = (TextView) findViewById(R.id.tv_all);
		// Price, total and submit start disabled and are enabled only once refreshCart sees a
		// non-zero count.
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
		tv_village.setText(ApplicationController.getInstance().getUserInfo()
				.getVillage());
		tv_del = (TextView) findViewById(R.id.tv_del);
		tv_del.setOnClickListener(click);

		lv_carlist = (ListView) findViewById(R.id.lv_carlist);
		p_cart = (Panel) findViewById(R.id.p_cart);
		p_cart.showLink(tv_cartPrice, ll_cartPrice1, tv_cartNum, v_back);
		// The panel handle stays disabled until the cart holds something; refreshCart decides this
		// later.
		p_cart.setHandleEnabel(false);

		p_cart.setOnPanelListener(new Panel.OnPanelListener() {

			@Override
			public void onPanelOpened(Panel panel) {
			}

			// Refreshing on close brings the count badge back, since refreshCart shows it only
			// while the panel is closed.
			@Override
			public void onPanelClosed(Panel panel) {
				refreshCart();
			}
		});

	}

	@Override
	protected void onPause() {
		super.onPause();
		StatService.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, so the cart is reloaded each time the screen comes back to the
		// front.
		initCart();
		StatService.onResume(this);
	}

	public void initCart() {
		// If a cached cart exists it is shown straight away. Otherwise the list has no adapter
		// until the reply arrives.
		if (ApplicationController.getInstance().getCart() != null) {
			cartNum = ApplicationController.getInstance().getCartNum();
			cartDatas = ApplicationController.getInstance().getCart();
			cartPrice = ApplicationController.getInstance().getCartPrice();
			cartAdapter = new GoodsCartAdapter(this, cartDatas, click);
			lv_carlist.setAdapter(cartAdapter);
			refreshCart();
		}

		// A no-argument Handler binds to the calling thread's looper, here the main thread, so the
		// reply may touch views.
		Handler mHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				// A non-zero what means the fetch failed. The cart is then reset to empty rather
				// than left stale.
				if (0 != msg.what) {
					Toast.makeText(GoodsCartActivity.this, "购物车数据获取失败！",
							Toast.LENGTH_SHORT).show();
					cartNum = 0;
					cartDatas = new ArrayList<HashMap<String, String>>();
					cartPrice = "0.0";
				} else {
					cartNum = ApplicationController.getInstance().getCartNum();
					cartDatas = ApplicationController.getInstance().getCart();
					cartPrice = ApplicationController.getInstance()
							.getCartPrice();
				}
				// A new adapter is built because cartDatas may now be a different list object than
				// the old adapter holds.
				cartAdapter = new GoodsCartAdapter(GoodsCartActivity.this,
						cartDatas, click);
				lv_carlist.setAdapter(cartAdapter);
				refreshCart();
			}
		};
		WebUtil.getCartInfo(GoodsCartActivity.this, mHandler, false);
	}

	public void setContent(View view) {
		ll_content.addView(view);
	}

	/**
	 * Must be called before any add, edit, delete or clear reply succeeds, because those handlers
	 * dereference goodsDatas and goodsAdapter.
	 */
	public void setDatas(BaseAdapter adapter, ArrayList<HashMap<String, String>> list) {
		goodsAdapter = adapter;
		goodsDatas = list;
	}

	/**
	 * With cartNum 3 and cartPrice "12.5", the badge reads "3" (hidden while the panel is open)
	 * and both price texts read "¥12.5". With 0, the main text shows the empty-cart message.
	 */
	private void refreshCart() {
		if (null != cartAdapter) {
			cartAdapter.notifyDataSetChanged();
		}
		if (cartNum > 0) {
			p_cart.setHandleEnabel(true);
			tv_cartPrice.setEnabled(true);
			tv_cartPrice1.setEnabled(true);
			btn_submit.setEnabled(true);
			if (p_cart.isOpen()) {
				tv_cartNum.setVisibility(View.GONE);
			} else {
				tv_cartNum.setVisibility(View.VISIBLE);
			}
			tv_cartNum.setText(cartNum + "");
			tv_cartPrice.setText("¥" + cartPrice);
			tv_cartPrice1.setText("¥" + cartPrice);
		} else {
			// With an empty cart the handle stays usable only while the panel is open, so it can
			// still be closed; once closed, it cannot be reopened.
			if (p_cart.isOpen()) {
				p_cart.setHandleEnabel(true);
			} else {
				p_cart.setHandleEnabel(false);
			}
			tv_cartPrice.setEnabled(false);
			btn_submit.setEnabled(false);
			tv_cartNum.setVisibility(View.GONE);
			tv_cartPrice.setText("购物车是空的");
			tv_cartPrice1.setText("¥" + cartPrice);
		}
	}

	/**
	 * goodsIndex is a position in goodsDatas. On success it sets that row's num and appends a new
	 * cart row copied from it, without looking for an existing cart row with the same id.
	 */
	public void addGoods(final String id, final int number, final int goodsIndex) {
		String url = "http://shop.example/server/sincere2/psp/cartadd.jsp?"
				+ "memberid="
				+ ApplicationController.getInstance().getUserInfo().getId()
				+ "&billid=" + id + "&billnum=" + number;
		Handler handler = new Handler() {

			@Override
			public void handleMessage(Message msg) {
				if (0 == msg.what) {
					String data = msg.obj.toString();
					boolean isException = false;
					try {
						JSONObject json = new JSONObject(data);
						cartNum = json.getInt("cartnum");
						cartPrice = json.getString("allprice");
					} catch (JSONException e) {
						e.printStackTrace();
						isException = true;
						Toast.makeText(GoodsCartActivity.this, "加入购物车失败！",
								Toast.LENGTH_SHORT).show();
						initCart();
					}
					if (!isException) {
						goodsDatas.get(goodsIndex).put("num", number + "");
						goodsAdapter.notifyDataSetChanged();
						HashMap<String, String> map = new HashMap<String, String>();
						map.put("id", id);
						map.put("title", goodsDatas.get(goodsIndex).get("title"));
						map.put("price", goodsDatas.get(goodsIndex).get("price"));
						map.put("num", number + "");
						cartDatas.add(map);
						refreshCart();
						// The shared cart is written only after the local list is patched, so both
						// hold the same rows and totals.
						ApplicationController.getInstance().setCart(cartDatas,
								cartNum, cartPrice);
					}
				} else {
					Toast.makeText(GoodsCartActivity.this, "加入购物车失败！",
							Toast.LENGTH_SHORT).show();
				}

			}
		};
		WebUtil.submitReq(GoodsCartActivity.this, WebUtil.REQ_TYPE_JSON,
				url, handler, true);
	}

	/**
	 * act=0 deletes one item. number is the resulting quantity (0 when routed from editGoods), and
	 * index points into cartDatas when isFromCart is true, else into goodsDatas.
	 */
	public void delGoods(final String id, final int number, final int index, final boolean isFromCart) {
		String url = "http://shop.example/server/sincere2/psp/cartdel.jsp?memberid="
				+ ApplicationController.getInstance().getUserInfo().getId()
				+ "&billid=" + id + "&act=0";
		Handler handler = new Handler() {

			@Override
			public void handleMessage(Message msg) {
				if (0 == msg.what) {
					boolean isException = false;
					String data = msg.obj.toString();
					try {
						JSONObject json = new JSONObject(data);
						cartNum = json.getInt("cartnum");
						cartPrice = json.getString("allprice");
					} catch (JSONException e) {
						e.printStackTrace();
						isException = true;
					}
					if (!isException) {
						if (isFromCart) {
							if (number == 0) {
								cartDatas.remove(index);
							} else {
								cartDatas.get(index).put("num", number + "");
							}

							ApplicationController.getInstance().setCart(cartDatas,
									cartNum, cartPrice);
							// With isFromCart true, getIndex searches goodsDatas, giving -1 when
							// the goods list does not show this item.
							int gIndex = getIndex(id, isFromCart);
							if (-1 != gIndex) {
								goodsDatas.get(gIndex).put("num", number + "");
								goodsAdapter.notifyDataSetChanged();
							}
						} else {
							goodsDatas.get(index).put("num", number + "");
							goodsAdapter.notifyDataSetChanged();
							// Three cases: absent from the cart with a non-zero quantity adds a
							// row, present with zero removes it, present otherwise updates its
							// num.
							int cIndex = getIndex(id, isFromCart);
							if (-1 == cIndex) {
								if (number != 0) {
									HashMap<String, String> map = new HashMap<String, String>();
									map.put("id", id);
									map.put("title", goodsDatas.get(index)
											.get("title"));
									map.put("price", goodsDatas.get(index)
											.get("price"));
									map.put("num", number + "");
									cartDatas.add(map);
								}
							} else {
								if (number == 0) {
									cartDatas.remove(cIndex);
								} else {
									cartDatas.get(cIndex).put("num",
											number + "");
								}
							}

							ApplicationController.getInstance().setCart(cartDatas,
									cartNum, cartPrice);
						}
						refreshCart();
					}
				} else {
					Toast.makeText(GoodsCartActivity.this, "购物车操作失败！",
							Toast.LENGTH_SHORT).show();
				}

			}
		};
		WebUtil.submitReq(GoodsCartActivity.this, WebUtil.REQ_TYPE_JSON,
				url, handler, true);
	}

	/**
	 * A quantity of zero is sent as a delete instead of an edit. For example, a cart row at "1"
	 * minus becomes 0 and goes to delGoods, while "2" minus sends billnum=1 here.
	 */
	public void editGoods(final String id, final int number, final int index, final boolean isFromCart) {
		if (number == 0) {
			delGoods(id, number, index, isFromCart);
		} else {
			String url = "http://shop.example/server/sincere2/psp/cartedit.jsp?memberid="
					+ ApplicationController.getInstance().getUserInfo().getId()
					+ "&billid=" + id + "&billnum=" + number;
			Handler handler = new Handler() {

				@Override
				public void handleMessage(Message msg) {
					if (0 == msg.what) {
						boolean isException = false;
						String data = msg.obj.toString();
						try {
							JSONObject json = new JSONObject(data);
							cartNum = json.getInt("cartnum");
							cartPrice = json.getString("allprice");
						} catch (JSONException e) {
							e.printStackTrace();
							isException = true;
						}
						if (!isException) {
							if (isFromCart) {
								if (number == 0) {
									cartDatas.remove(index);
								} else {
									cartDatas.get(index).put("num",
											number + "");
								}

								ApplicationController.getInstance().setCart(
										cartDatas, cartNum, cartPrice);
								int gIndex = getIndex(id, isFromCart);
								if (-1 != gIndex) {
									goodsDatas.get(gIndex).put("num",
											number + "");
									goodsAdapter.notifyDataSetChanged();
								}
							} else {
								goodsDatas.get(index).put("num", number + "");
								goodsAdapter.notifyDataSetChanged();
								int cIndex = getIndex(id, isFromCart);
								if (-1 == cIndex) {
									if (number != 0) {
										HashMap<String, String> map = new HashMap<String, String>();
										map.put("id", id);
										map.put("title", goodsDatas.get(index)
												.get("title"));
										map.put("price", goodsDatas.get(index)
												.get("price"));
										map.put("num", number + "");
										cartDatas.add(map);
									}
								} else {
									if (number == 0) {
										cartDatas.remove(cIndex);
									} else {
										cartDatas.get(cIndex).put("num",
												number + "");
									}
								}

								ApplicationController.getInstance().setCart(
										cartDatas, cartNum, cartPrice);
							}
							refreshCart();
						}
					} else {
						Toast.makeText(GoodsCartActivity.this, "购物车操作失败！",
								Toast.LENGTH_SHORT).show();
					}

				}
			};
			WebUtil.submitReq(GoodsCartActivity.this,
					1, url, handler, true);
		}
	}

	/**
	 * act=1 with an empty billid asks the server to clear the whole cart.
	 */
	private void clearGoods() {
		String url = "http://shop.example/server/sincere2/psp/cartdel.jsp?"
				+ "memberid="
				+ ApplicationController.getInstance().getUserInfo().getId()
				+ "&billid=" + "&act=1";
		Handler handler = new Handler() {

			@Override
			public void handleMessage(Message msg) {
				if (0 == msg.what) {
					boolean isException = false;
					String data = msg.obj.toString();
					try {
						JSONObject json = new JSONObject(data);
						cartNum = json.getInt("cartnum");
						cartPrice = json.getString("allprice");
					} catch (JSONException e) {
						e.printStackTrace();
						isException = true;
					}
					if (!isException) {
						// The price is forced to "0.0" whatever the reply said, while the count is
						// taken from the reply.
						cartPrice = "0.0";
						cartDatas.clear();
						ApplicationController.getInstance().setCart(cartDatas,
								cartNum, cartPrice);
						// Every goods row is reset to "0" so the goods list no longer shows any
						// quantity in the cart.
						int len = goodsDatas.size();
						for (int i = 0; i < len; i++) {
							goodsDatas.get(i).put("num", "0");
						}

						goodsAdapter.notifyDataSetChanged();
						refreshCart();
						// Toggles the panel through its handle, as a tap would.
						p_cart.getHandle().performClick();
					}
				} else {
					Toast.makeText(GoodsCartActivity.this, "清空购物车失败！",
							Toast.LENGTH_SHORT).show();
				}

			}
		};
		WebUtil.submitReq(GoodsCartActivity.this, WebUtil.REQ_TYPE_JSON,
				url, handler, true);
	}

	/**
	 * The flag names the list the caller's index came from, and the search runs over the other
	 * list. Returns the first row whose "id" equals id, or -1. id must not be null.
	 */
	private int getIndex(String id, boolean isFromCart) {
		int index = -1;
		int len;
		if (!isFromCart) {
			len = cartDatas.size();
			for (int i = 0; i < len; i++) {
				if (id.equals(cartDatas.get(i).get("id"))) {
					index = i;
					break;
				}
			}
		} else {
			len = goodsDatas.size();
			for (int i = 0; i < len; i++) {
				if (id.equals(goodsDatas.get(i).get("id"))) {
					index = i;
					break;
				}
			}
		}
		return index;
	}

	/**
	 * Each call replaces alertDialog with a new dialog. Cancel always just dismisses, and confirm
	 * runs the caller's listener.
	 */
	public void showAlertDialog(String title, String content,
			SweetAlertDialog.OnSweetClickListener OnSweetClickListener,
			boolean isShowCancelButton) {
		alertDialog = new SweetAlertDialog(this);
		alertDialog.changeAlertType(SweetAlertDialog.NORMAL_TYPE);
		alertDialog.setTitleText(title);
		alertDialog.setContentText(content);
		alertDialog.showCancelButton(isShowCancelButton);
		alertDialog.setCancelText("取消");
		alertDialog.setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
			@Override
			public void onClick(SweetAlertDialog sDialog) {
				sDialog.dismiss();
			}
		});
		alertDialog.setConfirmClickListener(OnSweetClickListener);
		alertDialog.show();
	}

	/**
	 * Counts as logged out when user info is null or its id is -1. It then returns false at once
	 * while the dialog offers to open LoginActivity with "isBack" set.
	 */
	public boolean isLogin(){
		if (ApplicationController.getInstance().getUserInfo() == null
				|| ApplicationController.getInstance().getUserInfo().getId() == -1) {
			showAlertDialog("登录提示", "您尚未登录，请先登录！",
					new SweetAlertDialog.OnSweetClickListener() {
						@Override
						public void onClick(SweetAlertDialog sDialog) {
							Intent intent = new Intent(
									GoodsCartActivity.this,
									LoginActivity.class);
							intent.putExtra("isBack", true);
							startActivity(intent);
							alertDialog.dismiss();
						}
					}, true);
			return false;
		}else{
			return true;
		}
	}
	/**
	 * Shared with the cart adapter (passed in initCart), so the plus and minus views in each row
	 * arrive here.
	 */
	private View.OnClickListener click = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			int id = v.getId();
			switch (id) {
			case R.id.iv_plus:
			case R.id.iv_minus:
				if (isLogin()) {
					// The plus and minus views must carry their cart row index as an Integer tag.
					int index = (Integer) v.getTag();
					int num = 0;
					// A missing or unparsable num counts as 0. For example, "3" with plus sends 4,
					// and a blank num with minus sends -1.
					try {
						num = Integer.parseInt(cartDatas.get(index).get("num"));
					} catch (Exception e) {
					}
					if (id == R.id.iv_plus) {
						num = num + 1;
					} else {
						num = num - 1;
					}
					editGoods(cartDatas.get(index).get("id"), num, index, true);
				}
				break;
			case R.id.tv_del:
				clearGoods();
				break;
			// Checkout opens only for a logged-in user, and the button is enabled only while the
			// cart is non-empty.
			case R.id.btn_submit:
				if (isLogin()) {
					startActivity(new Intent(GoodsCartActivity.this,
							GoodsCartBalanceActivity.class));
				}
				break;
			default:
				break;
			}
		}
	};

}
