/*
 * Shows the signed-in user's mall cart for one seller as shop groups of goods, and lets the user
 * change quantities, tick items, tick everything, delete ticked items or send them to order
 * submission. initData builds four reusable request beans that share one location and the user's
 * token. Every Mall call is tagged with a request code that onSuccess switches on: 0 loads the
 * list, and 1 (delete), 2 (quantity) and 3 (tick state) each reload it. The list field is the
 * adapter's backing list, so each reload refills it in place and recomputes the ticked total. An
 * edit flag switches the bottom button between checkout and delete.
 */
package com.altenix.xiaoa.ui.mall;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.android.frame.util.AppJsonUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.altenix.xiaoa.R;
import com.altenix.xiaoa.adapter.ShoppingCartAdapter;
import com.altenix.xiaoa.base.UserManger;
import com.altenix.xiaoa.bean.CartCheckBean;
import com.altenix.xiaoa.bean.DeleteCartBean;
import com.altenix.xiaoa.bean.GetCartListBean;
import com.altenix.xiaoa.bean.LocationBean;
import com.altenix.xiaoa.bean.ShoppingCartBean;
import com.altenix.xiaoa.bean.UpdateCartBean;
import com.altenix.xiaoa.http.Mall;
import com.altenix.xiaoa.ui.BaseAty;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class ShoppingCartAty extends BaseAty {
    @Bind(R.id.iv_back)
    ImageView ivBack;
    @Bind(R.id.tv_bar_title)
    TextView tvBarTitle;
    @Bind(R.id.tv_right)
    TextView tvRight;
    @Bind(R.id.recycler_view)
    RecyclerView recyclerView;
    @Bind(R.id.tv_price)
    TextView tvPrice;
    @Bind(R.id.tv_btn)
    TextView tvBtn;
    @Bind(R.id.ll_total_price)
    LinearLayout llTotalPrice;
    /**
     * Last parsed cart response; only its cart_list is copied into list.
     */
    ShoppingCartBean info;
    ShoppingCartAdapter adapter;
    @Bind(R.id.tv_all)
    TextView tvAll;
    @Bind(R.id.ll_empty)
    LinearLayout llEmpty;
    /**
     * True while the screen is in delete ("管理"/"完成") mode; setChange reads it to pick the bottom
     * bar layout and tv_btn reads it to choose between deleting and checking out.
     */
    private boolean is_edit = false;
    GetCartListBean cartListBean;
    /**
     * Comma-joined rec_ids of ticked goods, rebuilt on every tv_btn click; the other click
     * handlers declare a local of the same name and leave this field untouched.
     */
    private String rec_id = "";
    CartCheckBean cartCheckBean;
    DeleteCartBean deleteBean;
    private double total_price = 0.00;
    UpdateCartBean updateBean;
    /**
     * Seller from the "id" intent extra, or -1 when the extra is absent; only sent in the cart
     * list request.
     */
    private int seller_id;
    /**
     * The same instance is handed to the adapter and refilled in place, so both always see the
     * same rows.
     */
    List<ShoppingCartBean.CartListBean> list;
    /**
     * Set only after leaving for order submission, so onResume reloads the cart only when coming
     * back from that screen.
     */
    private boolean is_onResume = false;
    LocationBean locationBean;


    @Override
    public void initData() {
        // One LocationBean is shared by all four request beans, so all of them send the
        // coordinates read here when the screen opens.
        Intent intent = getIntent();
        seller_id = intent.getIntExtra("id",-1);
        cartListBean = new GetCartListBean();
        locationBean = new LocationBean();
        locationBean.setLongitude(UserManger.getLongitude());
        locationBean.setLatitude(UserManger.getLatitude());
        cartListBean.setLocation(locationBean);
        cartListBean.setToken(UserManger.getECToken());
        cartListBean.setSeller_id(seller_id);
        cartCheckBean = new CartCheckBean();
        cartCheckBean.setToken(UserManger.getECToken());
        cartCheckBean.setLocation(locationBean);
        deleteBean = new DeleteCartBean();
        deleteBean.setToken(UserManger.getECToken());
        deleteBean.setLocation(locationBean);
        updateBean = new UpdateCartBean();
        updateBean.setToken(UserManger.getECToken());
        updateBean.setLocation(locationBean);
        tvBarTitle.setText("购物车");
        tvRight.setText("管理");
        tvRight.setTextColor(ContextCompat.getColor(this, R.color.text_orange));
        list = new ArrayList<>();
        /**
         * adapter中点击事件
         */
        adapter = new ShoppingCartAdapter(R.layout.shopping_cart_item, list, new ShoppingCartAdapter.OnPriceClickListener() {
            @Override
            public void childClick(ShoppingCartBean.CartListBean listBean, int position, String string) {
                /**
                 * 点击"+""-"修改数量
                 */
                int count = 0;
                // "1" means minus and anything else means plus, so goods_number 3 becomes 2 or 4;
                // at 1, minus shows a toast and sends no request.
                if (string.equals("1")) {
                    if (listBean.getGoods_list().get(position).getGoods_number() == 1) {
                        showToast("最少购买1份");
                        return;
                    } else {
                        count = listBean.getGoods_list().get(position).getGoods_number() - 1;
                    }
                } else {
                    count = listBean.getGoods_list().get(position).getGoods_number() + 1;
                }
                // The same updateBean is reused for every change, so rec_id and new_number are
                // overwritten before each send.
                updateBean.setRec_id(listBean.getGoods_list().get(position).getRec_id() + "");
                updateBean.setNew_number(count);
                showLoadingDialog("");
                new Mall().updateCart(JSON.toJSONString(updateBean), ShoppingCartAty.this, 2);
            }
        }, new ShoppingCartAdapter.onPriceChangeListener() {
            @Override
            public void priceChange(ShoppingCartBean.CartListBean.GoodsListBean goodsListBean) {
                // Sends the opposite of the item's current flag, so a ticked item ("1") is sent as
                // "0"; the list only changes once the request-3 reload arrives.
                if (goodsListBean.getIs_checked().equals("1")) {
                    cartCheckBean.setIs_checked("0");
                } else {
                    cartCheckBean.setIs_checked("1");
                }
                cartCheckBean.setRec_id(goodsListBean.getRec_id() + "");
                showLoadingDialog("");
                new Mall().cartCheck(JSON.toJSONString(cartCheckBean), ShoppingCartAty.this, 3);
            }
        });

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                /**
                 * 全选按钮状态切换
                 */
                String rec_id = "";
                // Joins every goods rec_id in every group, not just the tapped group; with groups
                // holding 5,6 and 7 this gives "5,6,7".
                for (int i = 0; i < list.size(); i++) {
                    for (int j = 0; j < list.get(i).getGoods_list().size(); j++) {
                        if (TextUtils.isEmpty(rec_id)) {
                            rec_id = rec_id + list.get(i).getGoods_list().get(j).getRec_id();
                        } else {
                            rec_id = rec_id + "," + list.get(i).getGoods_list().get(j).getRec_id();
                        }
                    }
                }
                cartCheckBean.setRec_id(rec_id);
                // The tapped group's is_choose picks the new state, which is then applied to the
                // whole cart.
                if (list.get(position).isIs_choose()) {
                    cartCheckBean.setIs_checked("0");
                } else {
                    cartCheckBean.setIs_checked("1");
                }
                showLoadingDialog("");
                new Mall().cartCheck(JSON.toJSONString(cartCheckBean), ShoppingCartAty.this, 3);

            }
        });
    }

    @Override
    public void onSuccess(String result, Call call, Response response, int requestCode) {
        // Each request code is one of the values passed to the Mall calls in this class.
        switch (requestCode) {
            case 0:
                info = AppJsonUtil.getMallObject(result, ShoppingCartBean.class);
                // Clears and refills instead of replacing the reference, since the adapter holds
                // this same list.
                list.clear();
                list.addAll(info.getCart_list());
                adapter.setNewData(list);
                if (list.size() > 0) {
                    recyclerView.setVisibility(View.VISIBLE);
                    llEmpty.setVisibility(View.GONE);
                } else {
                    recyclerView.setVisibility(View.GONE);
                    llEmpty.setVisibility(View.VISIBLE);
                }
                tvPrice.setText(getTotal());
                break;
            case 1:
                // Mutations only trigger a reload; the total set here still comes from the old
                // rows and is set again when the reload's request 0 answer arrives.
                requestData();
                tvPrice.setText(getTotal());
                break;
            case 2:
                requestData();
                tvPrice.setText(getTotal());
                break;
            case 3:
                requestData();
                tvPrice.setText(getTotal());
                break;
        }
        super.onSuccess(result, call, response, requestCode);
    }

    @Override
    public void requestData() {
        // Shows the loading state before asking for the list; onResume's reload skips this step.
        showLoadingContent(0, 0);
        new Mall().cartList(JSON.toJSONString(cartListBean), this, 0);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (is_onResume) {
            // Copies the current token onto every request bean before reloading, since each bean
            // kept the token read in initData.
            cartListBean.setToken(UserManger.getECToken());
            cartCheckBean.setToken(UserManger.getECToken());
            deleteBean.setToken(UserManger.getECToken());
            updateBean.setToken(UserManger.getECToken());
            new Mall().cartList(JSON.toJSONString(cartListBean), this, 0);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.shopping_cart_aty;
    }

    @Override
    @OnClick({R.id.tv_right, R.id.iv_back, R.id.tv_btn, R.id.tv_all})
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_right: {
                // Entering or leaving edit mode also unticks every item on the server through
                // request 3, so each mode starts with nothing ticked.
                is_edit = !is_edit;
                if (is_edit) {
                    tvRight.setText("完成");
                } else {
                    tvRight.setText("管理");
                }
                setChange();
                /**
                 * 设置不选中
                 */
                String rec_id = "";
                for (int i = 0; i < list.size(); i++) {
                    for (int j = 0; j < list.get(i).getGoods_list().size(); j++) {
                        if (TextUtils.isEmpty(rec_id)) {
                            rec_id = rec_id + list.get(i).getGoods_list().get(j).getRec_id();
                        } else {
                            rec_id = rec_id + "," + list.get(i).getGoods_list().get(j).getRec_id();
                        }
                    }
                }
                cartCheckBean.setRec_id(rec_id);
                cartCheckBean.setIs_checked("0");
                showLoadingDialog("");
                new Mall().cartCheck(JSON.toJSONString(cartCheckBean), this, 3);
                break;
            }
            case R.id.tv_btn:
                // Collects only goods whose is_checked is "1", e.g. ticked 5 and 7 give "5,7"; an
                // empty result stops with a toast in either mode.
                rec_id = "";
                for (int i = 0; i < list.size(); i++) {
                    for (int j = 0; j < list.get(i).getGoods_list().size(); j++) {
                        if (list.get(i).getGoods_list().get(j).getIs_checked().equals("1")) {
                            if (TextUtils.isEmpty(rec_id)) {
                                rec_id = rec_id + list.get(i).getGoods_list().get(j).getRec_id();
                            } else {
                                rec_id = rec_id + "," + list.get(i).getGoods_list().get(j).getRec_id();
                            }
                        }
                    }
                }
                if (is_edit) {
                    if (TextUtils.isEmpty(rec_id)) {
                        showToast("请选择删除的商品");
                        return;
                    }
                    deleteBean.setRec_id(rec_id);
                    showLoadingDialog("");
                    new Mall().deleteCart(JSON.toJSONString(deleteBean), this, 1);
                } else {
                    if (TextUtils.isEmpty(rec_id)) {
                        showToast("请选择结算的商品");
                        return;
                    }
                    Bundle bundle = new Bundle();
                    bundle.putString("rec_id", rec_id);
                    // Order submission gets the ticked rec_ids under "rec_id"; the flag set next
                    // makes the cart reload when this screen resumes.
                    startActivity(OrderSubmitAty.class, bundle);
                    is_onResume = true;
                }
                break;
            case R.id.tv_all: {
                // With an empty cart there is nothing to tick, and the first-item lookup below
                // would have no row to read.
                if (list.size() == 0) {
                    return;
                }
                String rec_id = "";
                for (int i = 0; i < list.size(); i++) {
                    for (int j = 0; j < list.get(i).getGoods_list().size(); j++) {
                        if (TextUtils.isEmpty(rec_id)) {
                            rec_id = rec_id + list.get(i).getGoods_list().get(j).getRec_id();
                        } else {
                            rec_id = rec_id + "," + list.get(i).getGoods_list().get(j).getRec_id();
                        }
                    }
                }
                cartCheckBean.setRec_id(rec_id);
                // The first goods of the first group decides the direction for the whole cart: if
                // it is ticked, everything is unticked and tv_all is cleared, otherwise everything
                // is ticked.
                if (list.get(0).getGoods_list().get(0).getIs_checked().equals("1")) {
                    cartCheckBean.setIs_checked("0");
                    tvAll.setSelected(false);
                } else {
                    cartCheckBean.setIs_checked("1");
                    tvAll.setSelected(true);

                }
                showLoadingDialog("");
                new Mall().cartCheck(JSON.toJSONString(cartCheckBean), this, 3);
                break;
            }
        }
    }

    /**
     * Edit mode shows delete and the tick-all control and hides the total; normal mode shows
     * checkout and the total.
     */
    private void setChange() {
        if (is_edit) {
            tvBtn.setText("删除");
            tvAll.setVisibility(View.VISIBLE);
            llTotalPrice.setVisibility(View.GONE);
        } else {
            tvBtn.setText("去结算");
            tvAll.setVisibility(View.GONE);
            llTotalPrice.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Sums the subtotal strings of goods whose is_checked is "1" and formats the sum with two
     * decimals, e.g. ticked subtotals "12.5" and "3" give "15.50"; with nothing ticked it gives
     * "0.00".
     */
    private String getTotal() {
        double total = 0;
        for (int i = 0; i < list.size(); i++) {
            for (int j = 0; j < list.get(i).getGoods_list().size(); j++) {
                if (list.get(i).getGoods_list().get(j).getIs_checked().equals("1")) {
                    total += Double.valueOf(list.get(i).getGoods_list().get(j).getSubtotal());
                }
            }
        }
        DecimalFormat format = new DecimalFormat("0.00");
        return String.valueOf(format.format(total));
    }
}
