/*
 * Shows the signed-in user's shopping cart, held in the shared list LifeFragment.scart, lets the
 * user swipe to delete items and tick items to total, and moves on to order submission. onCreate
 * reads the user ID and init wires the views; a positive ID loads the cart from the server,
 * otherwise the shared list is emptied. The select-all box, the total label and the total value
 * are static so the static refreshAll can update them without an instance; it sums the ticked
 * items and keeps select-all in step. submit goes on only when that total is above zero.
 */
package com.eltador.aplan.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.eltador.aplan.ApplicationController;
import com.eltador.aplan.R;
import com.eltador.aplan.activity.adapter.SCartAdapter;
import com.eltador.aplan.activity.dialog.LoadDialog;
import com.eltador.aplan.activity.entity.GoodsModel;
import com.eltador.aplan.activity.entity.UserInfoModel;
import com.eltador.aplan.util.DialogUtil;
import com.eltador.aplan.util.PageUtil;

import java.math.BigDecimal;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShoppingCartActivity extends Activity {
	private ImageView btn_left;
	private SwipeMenuListView lv_list;
	/**
	 * Static so refreshAll can reach them; onDestroy clears them only while they still belong to
	 * this activity.
	 */
	private static CheckBox cb_all;
	private static TextView tv_all;
	private Button btn_submit;
	
	/**
	 * Total of ticked items from the last refreshAll; being static, it keeps its value across
	 * instances until the next refresh or reset in init.
	 */
	private static float all = 0;
	private float pall;
	
	private int userId = 0;
	private int count = 1;
	
	private LoadDialog loadDialog;
	
	private SCartAdapter adapter;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_shoppingcart);
		
		UserInfoModel userInfo = ApplicationController.getInstance().getUserInfo();
		userId = userInfo.getId();
		
		init();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// A newer cart activity may already have stored its own views in the static fields;
		// comparing the context to this keeps that instance's views.
		if (cb_all != null && cb_all.getContext() == this) {
			cb_all = null;
			tv_all = null;
		}
	}
	
	private void init() {
		TextView tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText(R.string.scart);
		
		btn_left = (ImageView) findViewById(R.id.iv_left);
		btn_left.setOnClickListener(click);
		
		lv_list = (SwipeMenuListView) findViewById(R.id.list);
		tv_all = (TextView) findViewById(R.id.tv_all);
		btn_submit = (Button) findViewById(R.id.btn_submit);
		btn_submit.setOnClickListener(click);
		
		SwipeMenuCreator creator = new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                // create "delete" item
                SwipeMenuItem deleteItem = new SwipeMenuItem(
                        getApplicationContext());
                // set item background
                deleteItem.setBackground(new ColorDrawable(Color.rgb(201, 201, 206)));
                // set item width
                deleteItem.setWidth(dp2px(90));
                deleteItem.setIcon(R.drawable.ic_delete);
                // add to menu
                menu.addMenuItem(deleteItem);
            }
        };
        // set creator
        lv_list.setMenuCreator(creator);
        
        lv_list.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
			@Override
			public void onMenuItemClick(final int position, SwipeMenu menu, int index) {
				// The row position indexes LifeFragment.scart, the same list the adapter is built
				// on.
				delScart(position);
			}
		});
        
        // set SwipeListener
        lv_list.setOnSwipeListener(new SwipeMenuListView.OnSwipeListener() {
            @Override
            public void onSwipeStart(int position) {
                // swipe start
            }

            @Override
            public void onSwipeEnd(int position) {
                // swipe end
            }
        });
        
        cb_all = (CheckBox) findViewById(R.id.cb_choose);
        cb_all.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// The box's new state is copied to every item, then rows are redrawn and the total
				// and select-all state are recomputed.
				int len = LifeFragment.scart.size();
            	for (int i = 0; i < len; i++) {
            		LifeFragment.scart.get(i).setAdd(cb_all.isChecked());
            	}
				
            	// The adapter stays null until the cart has been loaded from the server.
            	if (adapter != null) adapter.notifyDataSetChanged();
            	
            	refreshAll();
			}
        });
		
		// Without a positive user ID nothing is fetched: the shared cart is emptied and the total
		// zeroed, so submit refuses to continue.
		if (userId > 0) {
			getScart();
		} else {
			if (LifeFragment.scart != null && LifeFragment.scart.size() > 0)
				LifeFragment.scart.clear();
			all = 0;
		}
	}
	
	private View.OnClickListener click = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			int id = view.getId();
			
			switch (id) {
			case R.id.iv_left:
				finish();
				break;
			case R.id.btn_submit:
				submit();
				break;
			}
		}
	};
	
	/**
     * dp to px
     *
     * @param dp
     * @return
     */
    private int dp2px(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                getResources().getDisplayMetrics());
    }
    
    public static void refreshAll() {
    	boolean isAll = true;
    	// An empty cart leaves select-all unchecked even though no item is unticked.
    	if (LifeFragment.scart == null || LifeFragment.scart.size() < 1) isAll = false;
    	
    	int len = LifeFragment.scart.size();
    	
    	GoodsModel tempGoods = null;
    	all = 0;
    	BigDecimal sum = BigDecimal.ZERO;
    	
    	for (int i = 0; i < len; i++) {
    		tempGoods = LifeFragment.scart.get(i);
    		
    		// Each ticked item adds tPrice × mPrice, and getScart fills mPrice from "billnum".
    		// BigDecimal keeps the decimal strings exact: "19.9" × "3" gives 59.7 and the label
    		// reads "¥59.7". Any unticked item unchecks select-all.
    		if (tempGoods.isAdd()) {
    			BigDecimal price = new BigDecimal(tempGoods.gettPrice());
    			BigDecimal ccount = new BigDecimal(tempGoods.getmPrice());
    			
    			sum = sum.add(price.multiply(ccount));
    		} else {
    			isAll = false;
    		}
    	}
    	// The float copy only feeds the positive check in submit; the label uses the exact sum.
    	all = sum.floatValue();
    	if (cb_all != null) cb_all.setChecked(isAll);
    	
    	if (tv_all != null) tv_all.setText("¥" + sum.toPlainString());
    }
    
    private void submit() {
    	// The cart activity finishes once the order screen starts, so Back from that screen does
    	// not return here.
    	if (all > 0) {
    		Intent intent = new Intent(ShoppingCartActivity.this, 
    				SubmitOrderActivity.class);

    		startActivity(intent);
    		finish();
    	} else {
    		DialogUtil.showNAlertDialog("清先选购商品!", ShoppingCartActivity.this);
    	}
    }
    
    private void getScart() {
    	// Same dialog handling as elsewhere: created once, then switched back to its loading state
    	// on later calls.
    	if (loadDialog == null) {
			loadDialog = DialogUtil.getDownLoadDialog(ShoppingCartActivity.this);
		} else {
			loadDialog.showLoading();
		}
		
		String url = "http://app.service.example/server/sincere/psp/mycart.jsp?memberid=" + userId;
		
		JsonObjectRequest jReq = new JsonObjectRequest(url, null, 
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject json) {
						try {
							// The shared list is rebuilt from scratch on each load, replacing
							// whatever an earlier load or another screen put in it.
							if (LifeFragment.scart.size() > 0) LifeFragment.scart.clear();
							
							JSONArray jsonArray = json.getJSONArray("cartitems");
							
							int len = jsonArray.length();
							
							JSONObject jjson;
							GoodsModel goods;
							int id;
							String title, content, tPrice, mPrice, imgUrl;
							
							for (int i = 0; i < len; i++) {
								jjson = jsonArray.getJSONObject(i);
								
								id = jjson.getInt("billid");
								title = jjson.getString("billtitle");
								content = jjson.getString("billcontent");
								tPrice = jjson.getString("tuanprice");
								mPrice = jjson.getString("billnum");
								
								imgUrl = jjson.getString("indexpic");
								
								// The item count from "billnum" goes into the mPrice slot, which
								// refreshAll multiplies by the group price.
								goods = new GoodsModel(id, title, content, tPrice, mPrice, imgUrl);
								goods.setState(jjson.getInt("billsta"));
								goods.setCartId(jjson.getString("cartid"));
								
								if (goods != null) LifeFragment.scart.add(goods);
							}
							
							loadDialog.dismiss();
							
							// A new adapter is built over the shared list on each load; refreshAll
							// then sets the total and the select-all box.
							adapter = new SCartAdapter(
									ShoppingCartActivity.this, LifeFragment.scart, userId);
							lv_list.setAdapter(adapter);
							refreshAll();
							
						} catch (JSONException e) {
							e.printStackTrace();
							loadDialog.dismiss();
							DialogUtil.showNAlertDialog("error,back msg!", ShoppingCartActivity.this);
						}
					}
				}, 
				new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError arg0) {
						// A failed load offers no retry here: the dialog closes and an alert is
						// shown.
						loadDialog.dismiss();
						DialogUtil.showNAlertDialog(ShoppingCartActivity.this);
					}
				});
		
		PageUtil.submitReq(ApplicationController.getInstance().getRequestQueue(), 
				ShoppingCartActivity.this, jReq);
    }
    
    public void delScart(final int position) {
		// The item is captured now and later removed by identity, so the intended item goes even
		// if positions shift before the response arrives.
		final GoodsModel goods = LifeFragment.scart.get(position);
		String url = "http://app.service.example/server/sincere/psp/cartdel.jsp?memberid=" + userId + "&billid=" + 
				LifeFragment.scart.get(position).getId() + "&act=0";
		
		JsonObjectRequest jReq = new JsonObjectRequest(url, null, 
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject json) {
						try {
							// Only a flag of 0 removes the item locally; otherwise the list stays
							// as is and a failure toast is shown.
							if (json.getInt("flag") == 0) {
								LifeFragment.scart.remove(goods);
								adapter.notifyDataSetChanged();
								refreshAll();
							} else {
								Toast.makeText(ShoppingCartActivity.this, R.string.e_submit, Toast.LENGTH_SHORT).show();
							}
						} catch (JSONException e) {
							e.printStackTrace();
							DialogUtil.showNAlertDialog("error,back msg!", ShoppingCartActivity.this);
						}
					}
				}, 
				new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError arg0) {
						DialogUtil.showNAlertDialog(ShoppingCartActivity.this);
					}
				});
		
		PageUtil.submitReq(ApplicationController.getInstance().getRequestQueue(), 
				ShoppingCartActivity.this, jReq);
	}
}
