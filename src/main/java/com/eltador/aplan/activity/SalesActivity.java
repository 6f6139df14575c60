/*
 * Shows two pages of sale listings in a ViewPager under a sliding cart Panel, and keeps the cart
 * totals, badge and submit button in step with the server. onCreate builds the fragment adapter,
 * then finds the views and hands that adapter to the pager, then styles the first tab, and each
 * step relies on the one before it. Cart state lives in cartNum, cartDatas and cartPrice, which
 * are loaded from ApplicationController or fetched through WebUtil. Each plus, minus or clear
 * action sends a request whose Handler parses cartnum and allprice from the JSON reply, updates
 * those fields, stores them back in ApplicationController and calls refreshCart. One shared click
 * listener dispatches every button, including the per-row cart buttons passed into
 * GoodsCartAdapter.
 */
package com.eltador.aplan.activity;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.ListFragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.eltador.aplan.ApplicationController;
import com.eltador.aplan.R;
import com.eltador.aplan.activity.adapter.GoodsCartAdapter;
import com.eltador.aplan.activity.adapter.ListFragmentAdapter;
import com.eltador.aplan.activity.fragment.SalesFragment;
import com.eltador.aplan.view.Panel;
import com.eltador.aplan.webdata.WebUtil;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class SalesActivity extends FragmentActivity {

    private TextView tv_title;
    private ImageView btn_left;
    private ViewPager mPager;
    private ArrayList<ListFragment> fragmentsList;
    private SalesFragment fg_today;
    private SalesFragment fg_tomorrow;
    private ListFragmentAdapter mAdapter;
    /**
     * Assigned in onCreate before initViewPager, which passes it to ListFragmentAdapter.
     */
    public FragmentManager fManager;
    private TextView tv_today;
    private TextView tv_tomorrow;
    private TextView tv_village;
    private TextView tv_tag;

    private TextView tv_all;
    private TextView tv_number;
    private TextView tv_del;
    private View v_back;
    private Panel p_cart;
    private ListView lv_carlist;
    private Button btn_submit;
    private GoodsCartAdapter cartAdapter;
    /**
     * Cart rows, each read through its "id" and "num" keys; null when the initial cart fetch
     * failed.
     */
    private ArrayList<HashMap<String, String>> cartDatas;
    /**
     * Item count reported by the server; refreshCart enables the cart controls only when it is
     * above zero.
     */
    private int cartNum = 0;
    /**
     * Total price text as the server returned it, shown after a currency sign.
     */
    private String cartPrice = "0.0";
    private LinearLayout ll_all1;
    private TextView tv_all1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sales);

        // Order matters: initViewPager needs fManager, initViews hands mAdapter to the pager, and
        // initState styles views that initViews looked up.
        fManager = getSupportFragmentManager();
        initViewPager();
        initViews();
        initState();
    }

    @SuppressWarnings("deprecation")
    @Override
    protected void onResume() {
        super.onResume();
        // Analytics resume and pause calls are paired with the activity lifecycle so each visible
        // session is counted.
        StatService.onResume(this);
    }

    @SuppressWarnings("deprecation")
    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPause(this);
    }

    private void initViews() {
        tv_all = (TextView) findViewById(R.id.tv_all);
        // The totals and the submit button start disabled and are only enabled by refreshCart once
        // cartNum is positive.
        tv_all.setEnabled(false);
        ll_all1 = (LinearLayout) findViewById(R.id.ll_all_left);
        tv_all1 = (TextView) findViewById(R.id.tv_all_left);
        tv_all1.setEnabled(false);
        btn_submit = (Button) findViewById(R.id.btn_submit);
        btn_submit.setEnabled(false);
        btn_submit.setOnClickListener(click);

        tv_number = (TextView) findViewById(R.id.tv_number);
        tv_number.setVisibility(View.GONE);

        v_back = findViewById(R.id.v_back);
        v_back.setVisibility(View.INVISIBLE);
        v_back.setOnClickListener(click);

        tv_village = (TextView) findViewById(R.id.tv_village);
        tv_village.setText(ApplicationController.getInstance().getUserInfo().getVillage());
        tv_del = (TextView) findViewById(R.id.tv_del);
        tv_del.setOnClickListener(click);

        lv_carlist = (ListView) findViewById(R.id.lv_carlist);

        p_cart = (Panel) findViewById(R.id.p_cart);
        p_cart.showLink(tv_all, ll_all1, tv_number, v_back);
        // The handle stays locked until the cart has items, so an empty panel cannot be pulled
        // open.
        p_cart.setHandleEnabel(false);
        p_cart.setOnPanelListener(new Panel.OnPanelListener() {

            @Override
            public void onPanelOpened(Panel panel) {
            }

            @Override
            public void onPanelClosed(Panel panel) {
                // Rerunning refreshCart on close lets the count badge reappear, since the badge is
                // only shown while the panel is closed.
                refreshCart();
            }
        });

        // initCart may call refreshCart at once when the cart is cached, so it must run after
        // every view refreshCart touches has been found above.
        initCart();

        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("今日抢购");

        btn_left = (ImageView) findViewById(R.id.iv_left);
        btn_left.setOnClickListener(click);

        mPager = (ViewPager) findViewById(R.id.vp_container);
        tv_today = (TextView) findViewById(R.id.tv_today);
        tv_today.setOnClickListener(click);
        tv_tomorrow = (TextView) findViewById(R.id.tv_tomorrow);
        tv_tomorrow.setOnClickListener(click);
        tv_tag = (TextView) findViewById(R.id.tv_tag);

        mPager.setAdapter(mAdapter);
        // The page listener keeps tab styling in sync when the user swipes instead of tapping a
        // tab.
        mPager.setOnPageChangeListener(pageChange);
    }

    private void initViewPager() {

        fragmentsList = new ArrayList<ListFragment>();
        fg_today = new SalesFragment();
        // Type 0 goes to pager position 0 and type 1 to position 1; the add order below must match
        // the positions used by the tab clicks and pageChange.
        fg_today.setType(0);
        fg_tomorrow = new SalesFragment();
        fg_tomorrow.setType(1);
        fragmentsList.add(fg_today);
        fragmentsList.add(fg_tomorrow);
        mAdapter = new ListFragmentAdapter(fManager, fragmentsList);
    }

    private void initState() {
        changSelected(R.id.tv_today);
        mPager.setCurrentItem(0);
    }

    private void initCart() {
        // A null cart in the controller means none has been loaded yet, so it is fetched;
        // otherwise the cached cart is reused without a request.
        if (ApplicationController.getInstance().getCart() == null) {
            Handler mHandler = new Handler() {
                public void handleMessage(Message msg) {
                    // A what value of 0 means success; any other value resets to an empty cart
                    // with price "0.0" after a toast.
                    if (msg.what != 0) {
                        Toast.makeText(SalesActivity.this, "购物车数据获取失败！", Toast.LENGTH_SHORT).show();
                        cartNum = 0;
                        cartDatas = null;
                        cartPrice = "0.0";
                    } else {
                        cartNum = ApplicationController.getInstance().getCartNum();
                        cartDatas = ApplicationController.getInstance().getCart();
                        cartPrice = ApplicationController.getInstance().getCartPrice();
                    }
                    // With no list there is no adapter, and refreshCart skips the adapter refresh
                    // when cartAdapter is null.
                    if (cartDatas != null) {
                        cartAdapter = new GoodsCartAdapter(SalesActivity.this, cartDatas, click);
                        lv_carlist.setAdapter(cartAdapter);
                    }
                    refreshCart();
                }
            };
            WebUtil.getCartInfo(this, mHandler, false);
        } else {
            cartNum = ApplicationController.getInstance().getCartNum();
            cartDatas = ApplicationController.getInstance().getCart();
            cartPrice = ApplicationController.getInstance().getCartPrice();
            cartAdapter = new GoodsCartAdapter(SalesActivity.this, cartDatas, click);
            lv_carlist.setAdapter(cartAdapter);
            refreshCart();
        }
    }

    private View.OnClickListener click = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            int id = v.getId();
            Intent intent;
            switch (id) {
                case R.id.iv_left:
                    SalesActivity.this.finish();
                    break;
                case R.id.tv_today:
                    changSelected(id);
                    mPager.setCurrentItem(0);
                    break;
                case R.id.tv_tomorrow:
                    changSelected(id);
                    mPager.setCurrentItem(1);
                    break;
                case R.id.tv_del:
                    clearGoods();
                    break;
                case R.id.btn_submit:
                    intent = new Intent(SalesActivity.this, GoodsCartBalanceActivity.class);
                    startActivity(intent);
                    break;
                case R.id.iv_plus:
                case R.id.iv_minus:
                    // The row index comes from the view's tag, which must hold an Integer for this
                    // cast to work.
                    int index = (Integer) v.getTag();
                    int cnum = 0;
                    // A missing or non-numeric "num" leaves cnum at 0, so plus yields 1 and minus
                    // yields -1.
                    try {
                        cnum = Integer.parseInt(cartDatas.get(index).get("num"));
                    } catch (Exception e) {
                    }
                    if (id == R.id.iv_plus) {
                        cnum++;
                    } else {
                        cnum--;
                    }
                    // Example: a row with num "2" and minus gives cnum 1 and an edit request; a
                    // row with num "1" and minus gives 0, which editGoods routes to delGoods.
                    editGoods(cartDatas.get(index).get("id"), cnum, index);
                    break;
            }
        }
    };

    /**
     * Highlights the chosen tab with an orange background and white text and the other with an
     * outline and black text; any id other than tv_today is treated as the second tab.
     */
    private void changSelected(int id) {
        Resources res = this.getResources();
        int defaultColor = res.getColor(R.color.text_black);
        int focusColor = res.getColor(R.color.text_white);
        if (id == R.id.tv_today) {
            tv_title.setText("今日抢购");
            tv_tag.setText("今日抢购");
            tv_today.setBackgroundResource(R.drawable.bg_sq6_orange_left);
            tv_today.setTextColor(focusColor);
            tv_tomorrow.setBackgroundResource(R.drawable.bg_sq6_white_orangeline_right);
            tv_tomorrow.setTextColor(defaultColor);

        } else {
            tv_title.setText("明日预告");
            tv_tag.setText("即将开始，敬请期待");
            tv_today.setBackgroundResource(R.drawable.bg_sq6_white_orangeline_left);
            tv_today.setTextColor(defaultColor);
            tv_tomorrow.setBackgroundResource(R.drawable.bg_sq6_orange_right);
            tv_tomorrow.setTextColor(focusColor);
        }
    }

    /**
     * Example: cartNum 3 and cartPrice "12.5" with the panel closed gives a visible badge "3",
     * both totals "¥12.5" and an enabled submit button.
     */
    private void refreshCart() {
        if (cartAdapter != null) {
            cartAdapter.notifyDataSetChanged();
        }
        if (cartNum > 0) {
            p_cart.setHandleEnabel(true);
            tv_all.setEnabled(true);
            tv_all1.setEnabled(true);
            btn_submit.setEnabled(true);
            if (p_cart.isOpen()) {
                tv_number.setVisibility(View.GONE);
            } else {
                tv_number.setVisibility(View.VISIBLE);
            }
            tv_number.setText("" + cartNum);
            tv_all.setText("¥" + cartPrice);
            tv_all1.setText("¥" + cartPrice);
        } else {
            // With an empty cart the handle stays usable only while the panel is open, so the user
            // can still close it.
            if (p_cart.isOpen()) {
                p_cart.setHandleEnabel(true);
            } else {
                p_cart.setHandleEnabel(false);
            }
            tv_all.setEnabled(false);
            tv_all1.setEnabled(false);
            btn_submit.setEnabled(false);
            tv_number.setVisibility(View.GONE);
            tv_all.setText("购物车是空的");
            tv_all1.setText("¥" + cartPrice);
        }

    }

    /**
     * Removes a single cart line (act=0) on the server; on success the row at index is dropped
     * when number is 0, and index must still point at the same row when the reply arrives.
     */
    public void delGoods(String id, final int number, final int index) {
        String url = "http://app.shop.example/server/sincere2/psp/cartdel.jsp?memberid=" +
                ApplicationController.getInstance().getUserInfo().getId() +
                "&billid=" + id + "&act=0";
        Handler handler = new Handler() {
            public void handleMessage(Message msg) {
                // On success msg.obj is read as the reply text, so it must not be null.
                if (msg.what == 0) {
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
                    // The local list and ApplicationController are only changed once both cartnum
                    // and allprice parse.
                    if (!isException) {
                        if (number == 0) {
                            cartDatas.remove(index);
                        } else {
                            cartDatas.get(index).put("num", number + "");
                        }
                        // Storing the cart back in the controller lets other screens, and a later
                        // initCart, see the same cart without a new request.
                        ApplicationController.getInstance().setCart(cartDatas, cartNum, cartPrice);
                        refreshCart();
                    }
                } else {
                    Toast.makeText(SalesActivity.this, "购物车操作失败！", Toast.LENGTH_SHORT).show();
                }
            }
        };
        WebUtil.submitReq(SalesActivity.this, WebUtil.REQ_TYPE_JSON, url, handler, true);
    }

    /**
     * Sets a line's quantity on the server through billnum; a quantity of 0 is sent to delGoods
     * instead, so this request always carries a nonzero count.
     */
    public void editGoods(String id, final int number, final int index) {
        if (number == 0) {
            delGoods(id, number, index);
        } else {
            String url = "http://app.shop.example/server/sincere2/psp/cartedit.jsp?memberid=" +
                    ApplicationController.getInstance().getUserInfo().getId() +
                    "&billid=" + id + "&billnum=" + number;
            // The handler reads number and index from the enclosing call, which is why both
            // parameters are final.
            Handler handler = new Handler() {
                public void handleMessage(Message msg) {
                    if (msg.what == 0) {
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
                            // Reached only with a nonzero number here, so this path updates the
                            // row's "num" rather than removing it.
                            if (number == 0) {
                                cartDatas.remove(index);
                            } else {
                                cartDatas.get(index).put("num", number + "");
                            }
                            ApplicationController.getInstance().setCart(cartDatas, cartNum, cartPrice);
                            refreshCart();
                        }
                    } else {
                        Toast.makeText(SalesActivity.this, "购物车操作失败！", Toast.LENGTH_SHORT).show();
                    }
                }
            };
            WebUtil.submitReq(SalesActivity.this, WebUtil.REQ_TYPE_JSON, url, handler, true);
        }
    }

    /**
     * Empties the whole cart on the server with act=1 and an empty billid.
     */
    private void clearGoods() {
        String url = "http://app.shop.example/server/sincere2/psp/cartdel.jsp?memberid=" +
                ApplicationController.getInstance().getUserInfo().getId() +
                "&billid=" + "&act=1";
        Handler handler = new Handler() {
            public void handleMessage(Message msg) {
                if (msg.what == 0) {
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
                        // The price is set to "0.0" here whatever allprice the reply carried.
                        cartPrice = "0.0";
                        // the cart list is null when loading it failed
                        if (cartDatas != null) {
                            cartDatas.clear();
                        }
                        ApplicationController.getInstance().setCart(cartDatas, cartNum, cartPrice);
                        refreshCart();
                        // Simulates a tap on the panel's handle after the cart is emptied, so the
                        // panel reacts as if the user had tapped it.
                        p_cart.getHandle().performClick();
                    }
                } else {
                    Toast.makeText(SalesActivity.this, "清空购物车失败！", Toast.LENGTH_SHORT).show();
                }
            }
        };
        WebUtil.submitReq(SalesActivity.this, WebUtil.REQ_TYPE_JSON, url, handler, true);
    }

    /**
     * ViewPager滑动监听
     */
    private ViewPager.OnPageChangeListener pageChange = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageSelected(int arg0) {
            // Swipes reuse the same selection path as tab taps; positions 0 and 1 match the order
            // of fragmentsList.
            switch (arg0) {
                case 0:
                    changSelected(R.id.tv_today);
                    mPager.setCurrentItem(0);
                    break;
                case 1:
                    changSelected(R.id.tv_tomorrow);
                    mPager.setCurrentItem(1);
                    break;
            }
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }

    };


}
