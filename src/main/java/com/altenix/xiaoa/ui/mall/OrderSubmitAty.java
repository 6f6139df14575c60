/*
 * Drives the mall checkout screen. It loads order details for the cart items named by the "rec_id"
 * extra, lets the user switch between merchant delivery (type "1") and store pickup (type "2"),
 * and submits the matching order request. Request beans are built once in initData. Child screens
 * fill them in piecemeal through onActivityResult (100 address, 200 payment and shipping, 300
 * invoice, 400 pickup payment and time), and the bonus dialog adds to them too. Network replies
 * come to onSuccess keyed by request code: 0 delivery details, 2 pickup details, and 1 or 3 for a
 * submit result that opens PayOrderAty. The shared good_price, bonus_price and ship_price are
 * recombined into total_price whenever one of them changes.
 */
package com.altenix.xiaoa.ui.mall;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.android.frame.util.AppJsonUtil;
import com.android.frame.view.dialog.FormBotomDialogBuilder;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.altenix.xiaoa.R;
import com.altenix.xiaoa.adapter.MySelfGoodAdapter;
import com.altenix.xiaoa.adapter.OrderSubmitBonusAdapter;
import com.altenix.xiaoa.adapter.OrderSubmitGoodAdapter;
import com.altenix.xiaoa.base.UserManger;
import com.altenix.xiaoa.bean.GetShopShipBean;
import com.altenix.xiaoa.bean.GetShopShipInfo;
import com.altenix.xiaoa.bean.LocationBean;
import com.altenix.xiaoa.bean.MySelfInfo;
import com.altenix.xiaoa.bean.MySelfSubmitInfo;
import com.altenix.xiaoa.bean.OrderPayInfo;
import com.altenix.xiaoa.bean.ShopShipSubmitInfo;
import com.altenix.xiaoa.http.Mall;
import com.altenix.xiaoa.ui.BaseAty;
import com.altenix.xiaoa.ui.mine.AddressAty;
import com.tencent.mapsdk.raster.model.BitmapDescriptorFactory;
import com.tencent.mapsdk.raster.model.LatLng;
import com.tencent.mapsdk.raster.model.Marker;
import com.tencent.mapsdk.raster.model.MarkerOptions;
import com.tencent.tencentmap.mapsdk.map.MapView;
import com.tencent.tencentmap.mapsdk.map.TencentMap;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class OrderSubmitAty extends BaseAty {
    @Bind(R.id.iv_back)
    ImageView ivBack;
    @Bind(R.id.tv_merchant_distribution)
    TextView tvMerchantDistribution;
    @Bind(R.id.tv_get_myself)
    TextView tvGetMyself;
    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.tv_address)
    TextView tvAddress;
    @Bind(R.id.tv_select_address)
    TextView tvSelectAddress;
    @Bind(R.id.rl_select_address)
    RelativeLayout rlSelectAddress;
    @Bind(R.id.tv_payment_way)
    TextView tvPaymentWay;

    @Bind(R.id.ll_merchant_distribution)
    LinearLayout llMerchantDistribution;
    @Bind(R.id.tv_self_payment)
    TextView tvSelfPayment;
    @Bind(R.id.tv_get_time)
    TextView tvGetTime;
    @Bind(R.id.recycler_shop)
    RecyclerView recyclerShop;
    @Bind(R.id.tv_balance)
    TextView tvBalance;
    @Bind(R.id.tv_points)
    TextView tvPoints;
    @Bind(R.id.tv_goods_price)
    TextView tvGoodsPrice;
    @Bind(R.id.tv_available_points)
    TextView tvAvailablePoints;
    @Bind(R.id.tv_pay_price)
    TextView tvPayPrice;
    @Bind(R.id.tv_invoice)
    TextView tvInvoice;
    @Bind(R.id.tv_all_price)
    TextView tvAllPrice;
    @Bind(R.id.tv_submit_order)
    TextView tvSubmitOrder;
    @Bind(R.id.tv_sel_mode)
    TextView tvSelMode;
    @Bind(R.id.ll_self_taking)
    LinearLayout llSelfTaking;
    @Bind(R.id.tv_store_address)
    TextView tvStoreAddress;
    @Bind(R.id.tv_property_price)
    TextView tvPropertyPrice;
    @Bind(R.id.ll_property)
    LinearLayout llProperty;
    /**
     * Holds "1" for merchant delivery (the default) or "2" for store pickup. It decides which
     * submit bean gets the invoice and bonus data, and which submit endpoint onClick calls.
     */
    private String type = "1";
    private FormBotomDialogBuilder bonus_dialog;
    /**
     * Last goods subtotal, chosen bonus amount and shipping fee. All start at 0, so until a bonus
     * or shipping mode is picked the totals subtract and add nothing.
     */
    private float good_price, bonus_price, ship_price;

    GetShopShipInfo getShopShipInfo;
    List<GetShopShipInfo.GoodsListBean> good_list;
    MySelfInfo mySelfInfo;

    /**
     * Recomputed from scratch in each callback that changes a price, never adjusted in place.
     */
    private float total_price;
    /**
     * Replaced in initData by the intent extra, which is null if the launcher did not pass one. It
     * is copied into all three request beans.
     */
    private String rec_id = "";
    /**
     * Request body for both detail loads, delivery (code 0) and pickup (code 2). Choosing an
     * address updates its address id.
     */
    GetShopShipBean getShopShipBean;
    LocationBean locationBean;
    OrderSubmitGoodAdapter submitGoodAdapter;
    /**
     * Submitted when type is "2". It gets the token, rec_id, invoice, bonus and pickup time.
     */
    MySelfSubmitInfo submitInfo; //到店自提提交订单
    /**
     * Submitted when type is "1". It gets the token, rec_id, address, pay and shipping ids,
     * invoice and bonus.
     */
    ShopShipSubmitInfo shopShipSubmitInfo; //商家配送提交订单
    List<GetShopShipInfo.BonusBean> bonus_list;
    private TencentMap mTencentMap;
    @Bind(R.id.map_view)
    MapView mapView;
    MySelfGoodAdapter mySelfGoodAdapter;
    /**
     * Kept as a string for the submit bean. It must be numeric, because Integer.valueOf throws
     * NumberFormatException when it is copied into getShopShipBean.
     */
    private String address_id = "";
    /**
     * Store marker from the last pickup reply, kept so that a later reply can remove it before
     * adding a new one.
     */
    Marker marker;

    @Override
    public int getLayoutId() {
        return R.layout.mall_order_submit_aty;
    }

    @Override
    public void initData() {
        // onSuccess clears and refills these same list instances and never replaces them.
        good_list = new ArrayList<>();
        bonus_list = new ArrayList<>();
        rec_id = getIntent().getStringExtra("rec_id");
        showLoadingContent(0, 0);
        locationBean = new LocationBean();
        // Stored user coordinates go into the detail request alongside the token and cart ids.
        locationBean.setLatitude(UserManger.getLatitude());
        locationBean.setLongitude(UserManger.getLongitude());
        getShopShipBean = new GetShopShipBean();
        getShopShipBean.setToken(UserManger.getECToken());
        getShopShipBean.setLocation(locationBean);
        getShopShipBean.setRec_id(rec_id);
        // Both submit beans get the token and rec_id up front. Their remaining fields arrive later
        // from result screens, the bonus dialog or the delivery reply.
        shopShipSubmitInfo = new ShopShipSubmitInfo();
        shopShipSubmitInfo.setToken(UserManger.getECToken());
        shopShipSubmitInfo.setRec_id(rec_id);
        submitInfo = new MySelfSubmitInfo();
        submitInfo.setToken(UserManger.getECToken());
        submitInfo.setRec_id(rec_id);
        mTencentMap = mapView.getMap();
        // Zoom is set once here; pickup replies later only recentre the map and move the marker.
        mTencentMap.setZoom(16);
    }

    @Override
    public void requestData() {
        // Always starts with delivery details (code 0), which matches the default type "1".
        showLoadingContent(0, 0);
        getShopShip();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK leaves all state untouched. The extras on data are read
        // directly, so only OK results carrying them are handled.
        if (resultCode == RESULT_OK) {
            // An address was chosen. It is shown, its id goes into both the detail request and the
            // delivery bean, and delivery details are reloaded for that address.
            if (requestCode == 100) {
                tvSelectAddress.setVisibility(View.GONE);
                tvAddress.setVisibility(View.VISIBLE);
                tvName.setText(data.getStringExtra("consignee") + "  " + data.getStringExtra("mobile"));
                tvAddress.setText(data.getStringExtra("address"));
                address_id = data.getStringExtra("id");
                getShopShipBean.setAddress_id(Integer.valueOf(address_id));
                showLoadingDialog("");
                getShopShip();
                shopShipSubmitInfo.setAddress_id(address_id);
            } else if (requestCode == 200) {
                // The fee string is both displayed and parsed by Float.valueOf, so it must be a
                // plain number. For example, fee 10, goods 99.5 and bonus 5 give total 0 + 10 +
                // 99.5 − 5 = 104.5.
                tvPropertyPrice.setText("￥" + data.getStringExtra("format_shipping_fee"));
                tvSelMode.setText(data.getStringExtra("pay_name") + "\n" + data.getStringExtra("ship_name"));
                shopShipSubmitInfo.setPay_id(data.getStringExtra("pay_id"));
                shopShipSubmitInfo.setShipping_id(data.getStringExtra("ship_id"));
                total_price = 0;
                ship_price = Float.valueOf(data.getStringExtra("format_shipping_fee"));
                total_price = total_price + ship_price + good_price;
                total_price = total_price - bonus_price;
                tvAllPrice.setText("￥" + total_price);
                tvPayPrice.setText("￥" + total_price);
            } else if (requestCode == 300) {
                // Invoice fields go only into the bean for the current type. Switching type
                // afterwards does not carry them over, and need_inv becomes "1".
                tvInvoice.setText(data.getStringExtra("inv_payee"));
                if (type.equals("1")) {
                    shopShipSubmitInfo.setNeed_inv("1");
                    shopShipSubmitInfo.setInv_payee(data.getStringExtra("inv_payee"));
                    shopShipSubmitInfo.setInv_content(data.getStringExtra("inv_content"));
                    shopShipSubmitInfo.setInv_tax_no(data.getStringExtra("inv_tax_no"));
                    shopShipSubmitInfo.setInv_type(data.getStringExtra("inv_type"));
                    shopShipSubmitInfo.setInv_title_type(data.getStringExtra("inv_title_type"));
                } else {
                    submitInfo.setNeed_inv("1");
                    submitInfo.setInv_payee(data.getStringExtra("inv_payee"));
                    submitInfo.setInv_content(data.getStringExtra("inv_content"));
                    submitInfo.setInv_tax_no(data.getStringExtra("inv_tax_no"));
                    submitInfo.setInv_type(data.getStringExtra("inv_type"));
                    submitInfo.setInv_title_type(data.getStringExtra("inv_title_type"));
                }
            } else if (requestCode == 400) {
                Log.e("pay_name",data.getStringExtra("pay_name"));
                tvSelfPayment.setText(data.getStringExtra("pay_name"));
                tvGetTime.setText(data.getStringExtra("expect_pickup_time"));
                submitInfo.setPay_id(data.getStringExtra("pay_id"));
                submitInfo.setExpect_pickup_time(data.getStringExtra("expect_pickup_time"));
            }
        }
    }

    @Override
    @OnClick({R.id.iv_back, R.id.tv_merchant_distribution, R.id.tv_get_myself, R.id.tv_balance,
            R.id.tv_invoice, R.id.tv_sel_mode, R.id.tv_submit_order, R.id.rl_select_address, R.id.tv_self_payment})
    public void onClick(View view) {
        super.onClick(view);
        // Created on every click but filled only by the cases that open a child screen.
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_merchant_distribution:
                tvMerchantDistribution.setTextColor(ContextCompat.getColor(this, R.color.text_orange));
                tvGetMyself.setTextColor(ContextCompat.getColor(this, R.color.text_gray));
                // Switching to delivery reloads delivery details, whose reply (code 0) recomputes
                // and redisplays the totals.
                type = "1";
                llMerchantDistribution.setVisibility(View.VISIBLE);
                llSelfTaking.setVisibility(View.GONE);
                showLoadingDialog("");
                getShopShip();
                llProperty.setVisibility(View.VISIBLE);
                break;
            case R.id.tv_get_myself:
                tvMerchantDistribution.setTextColor(ContextCompat.getColor(this, R.color.text_gray));
                tvGetMyself.setTextColor(ContextCompat.getColor(this, R.color.text_orange));
                // Pickup loads its details with the same request body (reply code 2). total_price
                // drops the shipping fee and the delivery's bonus.
                type = "2";
                llMerchantDistribution.setVisibility(View.GONE);
                llSelfTaking.setVisibility(View.VISIBLE);
                showLoadingDialog("");
                getmyselfTaking();
                llProperty.setVisibility(View.GONE);
                total_price = good_price;
                tvPayPrice.setText("￥" + total_price);
                tvAllPrice.setText("￥" + total_price);
                break;
            case R.id.tv_balance:
                showBonus();
                break;
            case R.id.tv_invoice:
                // The invoice screen reports back on request 300.
                startActivityForResult(InvoiceAty.class, null, 300);
                break;
            case R.id.tv_submit_order:
                showLoadingDialog("");
                // Serializes the bean for the current type. Delivery replies on code 1 and pickup
                // on code 3, and both branches in onSuccess open the payment screen.
                if (type.equals("1")) {
                    new Mall().shopShipSubmit(JSON.toJSONString(shopShipSubmitInfo), this, 1);
                } else {
                    new Mall().myselfTakingSubmit(JSON.toJSONString(submitInfo), this, 3);
                }
                break;
            case R.id.tv_sel_mode:
                // Hands the last delivery reply to the chooser. It is still null if code 0 has not
                // returned yet.
                bundle.putSerializable("info", getShopShipInfo);
                startActivityForResult(SelectPayAndDistributionWayAty.class, bundle, 200);
                break;
            case R.id.rl_select_address:
                // Address selection returns on request 100 with consignee, mobile, address and id
                // extras.
                bundle.putString("type", "2");
                startActivityForResult(AddressAty.class, bundle, 100);
                break;
            case R.id.tv_self_payment:
                // Hands the pickup reply from code 2 to the pickup payment chooser, whose result
                // returns on request 400.
                bundle.putSerializable("info", mySelfInfo);
                startActivityForResult(SelectPayTakingAty.class, bundle, 400);
                break;

        }
    }

    @Override
    public void onSuccess(String content, Call call, Response response, int what) {
        // `what` is the request code given to each Mall call: 0 and 2 load details, 1 and 3
        // submit.
        switch (what) {
            case 0: //商家配送
                getShopShipInfo = AppJsonUtil.getMallObject(content, GetShopShipInfo.class);
                good_list.clear();
                good_list.addAll(getShopShipInfo.getGoods_list());
                // Adapter and layout manager are rebuilt on every reply, so switching modes swaps
                // the list shown in recyclerShop.
                submitGoodAdapter = new OrderSubmitGoodAdapter(R.layout.mall_order_child_item, good_list);
                recyclerShop.setLayoutManager(new LinearLayoutManager(this));
                recyclerShop.setAdapter(submitGoodAdapter);
                good_price = 0;
                for (int i = 0; i < good_list.size(); i++) {
                    good_price += good_list.get(i).getSubtotal();
                }
                // Adds the shipping fee and subtracts any bonus already chosen, so a reload after
                // an address change keeps both.
                total_price = good_price + ship_price - bonus_price;
                tvGoodsPrice.setText("￥" + good_price);
                tvPayPrice.setText("￥" + total_price);
                tvAllPrice.setText("￥" + total_price);
                bonus_list.clear();
                bonus_list.addAll(getShopShipInfo.getBonus());
                // An empty list shows "none available"; otherwise the label prompts the user to
                // choose.
                if (bonus_list.size() == 0) {
                    tvBalance.setText("暂无可用");
                } else {
                    tvBalance.setText("请选择");
                }
                // A default consignee from the server pre-fills the address the same way result
                // 100 does, but it does not trigger another reload.
                if (getShopShipInfo.getConsignee() != null) {
                    tvSelectAddress.setVisibility(View.GONE);
                    tvAddress.setVisibility(View.VISIBLE);
                    tvName.setText(getShopShipInfo.getConsignee().getConsignee() + "  " + getShopShipInfo.getConsignee().getMobile());
                    tvAddress.setText(getShopShipInfo.getConsignee().getAddress());
                    address_id = getShopShipInfo.getConsignee().getId();
                    getShopShipBean.setAddress_id(Integer.valueOf(address_id));
                    shopShipSubmitInfo.setAddress_id(address_id);
                }
                break;
            case 1://商家配送提交订单
                showToast("提交成功");
                // Order number, amount and pay code go to PayOrderAty. This screen then finishes,
                // so Back does not return to an order already submitted.
                OrderPayInfo payInfo = AppJsonUtil.getMallObject(content, OrderPayInfo.class);
                Bundle bundle = new Bundle();
                bundle.putString("order_sn", payInfo.getOrder_sn());
                bundle.putString("order_price", payInfo.getOrder_info().getOrder_amount());
                bundle.putString("pay_code", payInfo.getOrder_info().getPay_code());
                startActivity(PayOrderAty.class, bundle);
                finish();
                break;
            case 2:
                // Store coordinates arrive as strings and are parsed with Double.valueOf to centre
                // the map and place the marker.
                mySelfInfo = AppJsonUtil.getMallObject(content, MySelfInfo.class);
                tvStoreAddress.setText(mySelfInfo.getStore_info().getStore_address());
                mySelfGoodAdapter = new MySelfGoodAdapter(R.layout.mall_order_child_item, mySelfInfo.getGoods_list());
                recyclerShop.setLayoutManager(new LinearLayoutManager(this));
                recyclerShop.setAdapter(mySelfGoodAdapter);
                LatLng latLng = new LatLng(Double.valueOf(mySelfInfo.getStore_info().getLocation().getLatitude()), Double.valueOf(mySelfInfo.getStore_info().getLocation().getLongitude()));
                mTencentMap.setCenter(latLng);
                // Removes the previous marker so that repeated switches to pickup leave only one.
                if (marker != null)
                    marker.remove();
                marker = mTencentMap.addMarker(new MarkerOptions().position(latLng) // 设置Marker的位置
                        .anchor(.5f, .5f) // 设置Marker点的锚点
                        .icon(BitmapDescriptorFactory.defaultMarker()) // 设置Marker图标为默认图标
                        .draggable(true)); // 设置Marker可拖拽
                marker.showInfoWindow();
                break;
            case 3:
                showToast("提交成功");
                // Same hand-off as case 1, for a pickup order.
                OrderPayInfo payInfo1 = AppJsonUtil.getMallObject(content, OrderPayInfo.class);
                bundle = new Bundle();
                bundle.putString("pay_code", payInfo1.getOrder_info().getPay_code());
                bundle.putString("order_sn", payInfo1.getOrder_sn());
                bundle.putString("order_price", payInfo1.getOrder_info().getOrder_amount());
                startActivity(PayOrderAty.class, bundle);
                finish();
                break;
        }
        // Runs for every request code, after this class's own handling.
        super.onSuccess(content, call, response, what);
    }

    private void getShopShip() {
        // Code 0 routes the reply to the delivery branch of onSuccess.
        new Mall().shopShip(JSON.toJSONString(getShopShipBean), this, 0);
    }

    private void getmyselfTaking() {
        // Pickup reuses the delivery request body; its reply arrives on code 2.
        new Mall().myselfTaking(JSON.toJSONString(getShopShipBean), this, 2);
    }

    private void showBonus() {
        // The dialog is built once on first use and reshown afterwards. Its adapter is built from
        // bonus_list at that moment.
        if (bonus_dialog != null) {
            bonus_dialog.show();
        } else {
            bonus_dialog = new FormBotomDialogBuilder(this);
            View view = getLayoutInflater().inflate(R.layout.dialog_order_bonus, null);
            bonus_dialog.setFB_AddCustomView(view);
            RecyclerView bon_recycler = (RecyclerView) view.findViewById(R.id.recycler_view);
            OrderSubmitBonusAdapter bonus_adapter = new OrderSubmitBonusAdapter(R.layout.mine_coupon_item, bonus_list);
            bon_recycler.setLayoutManager(new LinearLayoutManager(this));
            bon_recycler.setAdapter(bonus_adapter);
            DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
            dividerItemDecoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.shape_divider_gray_10));
            bon_recycler.addItemDecoration(dividerItemDecoration);
            bonus_adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // Total is rebuilt from goods, the delivery's shipping fee and the chosen bonus.
                    // For example, goods 120, shipping 5 and bonus "20" give 105 on both price labels.
                    total_price = good_price + (type.equals("1") ? ship_price : 0);
                    // The bonus id goes into the bean for the current type only.
                    if (type.equals("1"))
                        shopShipSubmitInfo.setBonus(bonus_list.get(position).getBonus_id());
                    else
                        submitInfo.setBonus(bonus_list.get(position).getBonus_id());
                    tvBalance.setText(bonus_list.get(position).getFormatted_bonus_amount());
                    // A delivery bonus is kept in bonus_price so that later reloads (code 0) and
                    // shipping choices (result 200) subtract it too. A non-numeric amount throws
                    // NumberFormatException.
                    if (type.equals("1"))
                        bonus_price = Float.valueOf(bonus_list.get(position).getBonus_amount());
                    total_price = total_price - Float.valueOf(bonus_list.get(position).getBonus_amount());
                    tvPayPrice.setText("￥" + total_price);
                    tvAllPrice.setText("￥" + total_price);
                    bonus_dialog.dismiss();
                }
            });
            // Close only dismisses the dialog; the bonus and totals stay as they were.
            view.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    bonus_dialog.dismiss();
                }
            });
            bonus_dialog.show();
        }
    }
}
