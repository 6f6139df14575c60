/*
 * Shows one mall order and lets the user act on it. initData builds the request beans from the
 * intent's order id and the stored token, and requestData and onResume send the details request as
 * code 0. onSuccess routes each reply by its request code. The code-0 reply fills info, which
 * every click handler then reads, and for shipped or received delivery orders it also asks for
 * tracking data as code 1. The mid and right buttons change meaning with pay_status and
 * shipping_status, and a successful cancel (2) or receipt confirmation (3) closes the screen.
 */
package com.altenix.xiaoa.ui.mall;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.android.frame.util.AppJsonUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.altenix.xiaoa.R;
import com.altenix.xiaoa.adapter.OrderDetailsGoodAdapter;
import com.altenix.xiaoa.base.UserManger;
import com.altenix.xiaoa.bean.GetOrderDetailsBean;
import com.altenix.xiaoa.bean.OrderDetailsInfo;
import com.altenix.xiaoa.bean.OrderExpressInfo;
import com.altenix.xiaoa.http.Mall;
import com.altenix.xiaoa.ui.BaseAty;
import com.altenix.xiaoa.ui.mall.refund.SelRefundTypeAty;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MallOrderDetailAty extends BaseAty {
	
	@Bind(R.id.m_toolbar)
    Toolbar mToolbar;
    @Bind(R.id.tv_bar_title)
    TextView tvBarTitle;
    @Bind(R.id.tv_msg)
    TextView tvMsg;
    @Bind(R.id.tv_top_status)
    TextView tvTopStatus;
    @Bind(R.id.tv_order_time)
    TextView tvOrderTime;
    @Bind(R.id.tv_more_status)
    TextView tvMoreStatus;
    @Bind(R.id.tv_express_company)
    TextView tvExpressCompany;
    @Bind(R.id.tv_express_person)
    TextView tvExpressPerson;
    @Bind(R.id.tv_telephone)
    TextView tvTelephone;
    @Bind(R.id.tv_phone)
    TextView tvPhone;
    @Bind(R.id.tv_express_time)
    TextView tvExpressTime;
    @Bind(R.id.ll_express)
    LinearLayout llExpress;
    @Bind(R.id.tv_shop_title)
    TextView tvShopTitle;
    @Bind(R.id.tv_order_status)
    TextView tvOrderStatus;
    @Bind(R.id.recycler_goods)
    RecyclerView recyclerGoods;
    @Bind(R.id.tv_total_price)
    TextView tvTotalPrice;
    @Bind(R.id.tv_transport_charge)
    TextView tvTransportCharge;
    @Bind(R.id.tv_pay_price)
    TextView tvPayPrice;
    @Bind(R.id.tv_distribution_person)
    TextView tvDistributionPerson;
    @Bind(R.id.tv_distribution_phone)
    TextView tvDistributionPhone;
    @Bind(R.id.tv_distribution_way)
    TextView tvDistributionWay;
    @Bind(R.id.ll_distribution_info)
    LinearLayout llDistributionInfo;
    @Bind(R.id.tv_getmyself_time)
    TextView tvGetmyselfTime;
    @Bind(R.id.tv_getmyself_code)
    TextView tvGetmyselfCode;
    @Bind(R.id.tv_getmyself_shop)
    TextView tvGetmyselfShop;
    @Bind(R.id.tv_getmyself_address)
    TextView tvGetmyselfAddress;
    @Bind(R.id.ll_getmyself_info)
    LinearLayout llGetmyselfInfo;
    @Bind(R.id.tv_order_number)
    TextView tvOrderNumber;
    @Bind(R.id.tv_create_time)
    TextView tvCreateTime;
    @Bind(R.id.tv_payment_way)
    TextView tvPaymentWay;
    @Bind(R.id.tv_invoice_title)
    TextView tvInvoiceTitle;
    @Bind(R.id.tv_invoice_code)
    TextView tvInvoiceCode;
    @Bind(R.id.tv_order_remark)
    TextView tvOrderRemark;
    @Bind(R.id.ll_order_info)
    LinearLayout llOrderInfo;
    @Bind(R.id.tv_btn_left)
    TextView tvBtnLeft;
    @Bind(R.id.tv_btn_mid)
    TextView tvBtnMid;
    @Bind(R.id.tv_btn_right)
    TextView tvBtnRight;
  

	@Bind(R.id.tv_user_name)
	 TextView tvUserName;
	@Bind(R.id.tv_user_address)
	 TextView tvUserAddress;
	/**
	 * Set only by the code-0 reply, then read by onClick and both adapter listeners, so those
	 * paths depend on that reply having arrived.
	 */
	OrderDetailsInfo info;
	/**
	 * Taken from the intent extra "id"; getStringExtra gives null when the extra is absent, and
	 * that value is sent as is.
	 */
	private String order_id="";
	/**
	 * Shared by the details request and the express request, so both use the same order id and
	 * token.
	 */
	GetOrderDetailsBean getOrderDetailsBean;
	/**
	 * The same list object is handed to the adapter and refilled in place on each details reply,
	 * so positions in the listeners index the rows currently shown.
	 */
	List<OrderDetailsInfo.GoodsListBean> good_list;
	OrderDetailsGoodAdapter goodAdapter;
	/**
	 * Used for the cancel and confirm-receipt calls; its token is set once in initData and its
	 * order id is copied from info at click time.
	 */
	GetOrderDetailsBean cancleBean;

	@Override
	public int getLayoutId() {
		return R.layout.mall_order_detail;
	}

	@Override
	public void initData() {
		cancleBean=new GetOrderDetailsBean();
		cancleBean.setToken(UserManger.getECToken());
		initToolbar(mToolbar, "我的订单");
		order_id=getIntent().getStringExtra("id");
		getOrderDetailsBean=new GetOrderDetailsBean();
		getOrderDetailsBean.setOrder_id(order_id);
		getOrderDetailsBean.setToken(UserManger.getECToken());
	
		good_list =new ArrayList<>();
		goodAdapter=new OrderDetailsGoodAdapter(R.layout.mall_order_child_item,good_list);
		recyclerGoods.setLayoutManager(new LinearLayoutManager(this));
		recyclerGoods.setAdapter(goodAdapter);
		// Row child clicks open the evaluation screen with the tapped goods item and the order id
		// from info.
		goodAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
			@Override
			public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
				Bundle bundle=new Bundle();
				bundle.putSerializable("item",good_list.get(position));
				bundle.putString("order_id",info.getOrder_id());
				startActivity(OrderEvaluateAty.class,bundle);
			}
		});
		// A tap on a whole row opens the goods detail screen, keyed by that row's goods_id.
		goodAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
				Bundle bundle=new Bundle();
				bundle.putString("id",good_list.get(position).getGoods_id());
				startActivity(GoodDetailsAty.class,bundle);
			}
		});
	}

	@Override
	public void requestData() {
		showLoadingContent(0,0);
		new Mall().orderDetails(JSON.toJSONString(getOrderDetailsBean),this,0);

	}



	@Override
	protected void onResume() {
		super.onResume();
		// The token is read again and the details fetched again on every resume, so returning from
		// the pay, refund or evaluate screens shows the order's current state.
		getOrderDetailsBean.setToken(UserManger.getECToken());
		new Mall().orderDetails(JSON.toJSONString(getOrderDetailsBean),this,0);
	}

	@OnClick({R.id.tv_shop_title,R.id.tv_more_status,R.id.tv_btn_mid,R.id.tv_btn_right})
	@Override
	public void onClick(View v) {
		Bundle bundle=new Bundle();
		// One bundle is built up front and filled only by the branch that runs.
		super.onClick(v);
		switch (v.getId()){
			case R.id.tv_shop_title:
				// Integer.valueOf throws NumberFormatException if seller_id is not a plain integer
				// string.
				bundle.putInt("id",Integer.valueOf(info.getSeller_id()));
				startActivity(ShopAty.class,bundle);
				break;
			case R.id.tv_more_status:
				bundle.putSerializable("info",info);
				startActivity(MoreOrderStatusAty.class,bundle);
				break;
			case R.id.tv_btn_mid://取消（没付款时是取消， 付款后是退款）
				// "0" cancels here through request code 2; any other pay_status passes the whole
				// order to the refund-type screen instead.
				if (info.getPay_status().equals("0")) {
						cancleBean.setOrder_id(info.getOrder_id());
						showLoadingDialog("");
						new Mall().orderCancel(JSON.toJSONString(cancleBean), this, 2);
					} else {
						bundle.putSerializable("item",info);
						startActivity(SelRefundTypeAty.class,bundle);
					}
				break;
			case R.id.tv_btn_right:
				// Unpaid goes to payment with order_sn and total_fee. Paid with shipping_status
				// "1" confirms receipt as code 3, and any other paid state does nothing, matching
				// the right button being hidden there.
				if (info.getPay_status().equals("0")) {
					bundle.putString("order_sn",info.getOrder_sn());
					bundle.putString("order_price",info.getTotal_fee());
					startActivity(PayOrderAty.class,bundle);
				}else {
					if (info.getShipping_status().equals("1")){
						cancleBean.setOrder_id(info.getOrder_id());
						showLoadingDialog("");
						new Mall().orderAffirmReceived(JSON.toJSONString(cancleBean), this, 3);
					}
				}
			break;
		}
	}

	@Override
	public void onSuccess(String t, Call call, Response response,int requestCode) {
		// Codes: 0 order details, 1 express tracking, 2 cancel done, 3 receipt confirmed.
		switch (requestCode){
			case 3:
				showToast("操作成功");
				finish();
				break;
			case 2:
				showToast("取消成功");
				finish();
				break;
			case 0:
				// getExpress runs straight after parsing and before the views are filled, so the
				// tracking request is sent as early as possible.
				info=AppJsonUtil.getMallObject(t,OrderDetailsInfo.class);
				getExpress();
				// Shipping id "4" selects the pickup layout and hides the delivery and express
				// blocks.
				if (info.getShipping_id().equals("4")){
					llExpress.setVisibility(View.GONE);
					llGetmyselfInfo.setVisibility(View.VISIBLE);
					llDistributionInfo.setVisibility(View.GONE);
					tvGetmyselfCode.setText(info.getPickup_code());
					tvGetmyselfTime.setText(info.getShipping_time());
					tvGetmyselfShop.setText(info.getSeller_name());
					tvGetmyselfAddress.setText(info.getStore_address());
					// This overwrites the shipping_time set a few lines up, so the pickup time
					// shows expect_shipping_time.
					tvGetmyselfTime.setText(info.getExpect_shipping_time());
				}else {
					// llExpress is only made visible here for status "1" or "2"; for other
					// statuses it keeps its previous visibility.
					llGetmyselfInfo.setVisibility(View.GONE);
					llDistributionInfo.setVisibility(View.VISIBLE);
					tvUserName.setText(info.getConsignee()+"  "+info.getMobile());
					tvUserAddress.setText(info.getAddress());
					tvDistributionPhone.setText(info.getInvoice_no());
					tvDistributionWay.setText(info.getShipping_name());
					if (info.getShipping_status().equals("0")){
						tvDistributionPerson.setText("未发货");
					}else if (info.getShipping_status().equals("1")){
						tvDistributionPerson.setText("已发货,");
						llExpress.setVisibility(View.VISIBLE);
					}else if (info.getShipping_status().equals("2")){
						tvDistributionPerson.setText("已收货");
						llExpress.setVisibility(View.VISIBLE);
					}else if (info.getShipping_status().equals("3")){
						tvDistributionPerson.setText("备货中");
					}

				}
				// Element 0 of order_status_log fills the top banner, so the log must hold at
				// least one entry.
				tvTopStatus.setText(info.getOrder_status_log().get(0).getOrder_status());
				tvOrderTime.setText(info.getOrder_status_log().get(0).getTime());
				tvMsg.setText(info.getOrder_status_log().get(0).getMessage());

				tvShopTitle.setText(info.getSeller_name());
				// Clear then addAll keeps the adapter's list reference; setNewData is given that
				// same list.
				good_list.clear();
				good_list.addAll(info.getGoods_list());
				goodAdapter.setNewData(good_list);

				tvTotalPrice.setText("￥"+info.getGoods_amount());
				tvTransportCharge.setText("￥"+info.getShipping_fee());
				tvPayPrice.setText("实付款："+info.getFormated_total_fee());
				tvOrderNumber.setText(info.getOrder_sn());
				tvCreateTime.setText(info.getFormated_add_time());
				tvPaymentWay.setText(info.getPay_name());
				tvInvoiceTitle.setText(info.getInv_payee());
				tvInvoiceCode.setText(info.getInv_tax_no());
				tvOrderRemark.setText(info.getPostscript());
				// Button table, e.g. pay "1" with shipping "1" gives both buttons as after-sale
				// and confirm receipt; unpaid with order_status "2" hides both.
				if (info.getPay_status().equals("0")){
					tvBtnMid.setVisibility(View.VISIBLE);
					tvBtnRight.setVisibility(View.VISIBLE);
					tvBtnMid.setText("取消订单");
					tvBtnRight.setText("立即付款");
					tvOrderStatus.setText("待付款");
					if (info.getOrder_status().equals("2")){
						tvBtnMid.setVisibility(View.GONE);
						tvBtnRight.setVisibility(View.GONE);
					}
				}else {
					if (info.getShipping_status().equals("0")||info.getShipping_status().equals("3")){
						tvBtnMid.setVisibility(View.VISIBLE);
						tvBtnRight.setVisibility(View.GONE);
						tvBtnMid.setText("申请退款");
						tvBtnRight.setText("提醒发货");
						tvOrderStatus.setText("待发货");
					}else if (info.getShipping_status().equals("1")){
						tvBtnMid.setVisibility(View.VISIBLE);
						tvBtnRight.setVisibility(View.VISIBLE);
						tvBtnMid.setText("申请售后");
						tvBtnRight.setText("确认收货");
						tvOrderStatus.setText("待收货");
					}else {
						tvBtnMid.setVisibility(View.VISIBLE);
						tvBtnRight.setVisibility(View.GONE);
						tvBtnMid.setText("申请售后");
						tvOrderStatus.setText("已收货");
						goodAdapter.setIs_comment(true);
						goodAdapter.notifyDataSetChanged();
					}
				}
				break;
			case 1:
				// Only the first tracking record is used. Its content may be one JSON object or an
				// array, e.g. "[{..},{..}]" shows the first element's context and time. On a
				// JSONException the trace is printed and the views keep their old text.
				List<OrderExpressInfo> list=AppJsonUtil.getMallArrayList(t,OrderExpressInfo.class);
				if (list.size()>0){
					try {
						if (list.get(0).getContent().startsWith("{")){
							JSONObject jsonObject=new JSONObject(list.get(0).getContent());
							tvExpressCompany.setText(jsonObject.getString("context"));
							tvExpressTime.setText(jsonObject.getString("time"));
						}else {
							JSONArray jsonArray=new JSONArray(list.get(0).getContent());
							tvExpressCompany.setText(jsonArray.getJSONObject(0).getString("context"));
							tvExpressTime.setText(jsonArray.getJSONObject(0).getString("time"));
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}

				}
				break;
		}
		// Runs after every branch, including after finish() for codes 2 and 3.
		super.onSuccess(t, call, response,requestCode);
	}

	/**
	 * Requests tracking only for non-pickup orders whose shipping_status is "1" or "2", the same
	 * cases in which llExpress is made visible.
	 */
	private void getExpress() {
		if (!info.getShipping_id().equals("4")){
			if (info.getShipping_status().equals("1")||info.getShipping_status().equals("2")){
				showLoadingDialog("");
				new Mall().orderExpress(JSON.toJSONString(getOrderDetailsBean),this,1);
			}
		}

	}
}
