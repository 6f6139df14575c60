/*
 * Butter Knife's generated binder for the order detail activity. bind looks up each required view
 * in source by id, casts it to the field's type and writes it straight into the activity's fields,
 * which is why those fields cannot be private. For the four ids named in @OnClick it also installs
 * a debouncing listener that forwards to target.onClick, so that switch receives the clicks.
 * unbind clears every field afterwards. Field order here differs from declaration order, which
 * does not matter since each lookup is independent.
 */
package com.altenix.xiaoa.ui.mall;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.altenix.xiaoa.R;

// Generated code from Butter Knife. Do not modify!
public class MallOrderDetailAty$$ViewBinder<T extends com.altenix.xiaoa.ui.mall.MallOrderDetailAty> implements ButterKnife.ViewBinder<T> {
  /**
   * Called once the layout exists; a view missing from the layout makes findRequiredView throw,
   * and the message string names the field so the failure points at it.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // Reused for every lookup; each listener is attached right after its own lookup, before the
    // variable is overwritten.
    View view;
    view = finder.findRequiredView(source, R.id.tv_bar_title, "field 'tvBarTitle'");
    target.tvBarTitle = finder.castView(view, R.id.tv_bar_title, "field 'tvBarTitle'");
    view = finder.findRequiredView(source, R.id.m_toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.m_toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.tv_top_status, "field 'tvTopStatus'");
    target.tvTopStatus = finder.castView(view, R.id.tv_top_status, "field 'tvTopStatus'");
    view = finder.findRequiredView(source, R.id.tv_order_time, "field 'tvOrderTime'");
    target.tvOrderTime = finder.castView(view, R.id.tv_order_time, "field 'tvOrderTime'");
    // The message names both the field and the method, because this view backs a field and a click
    // binding.
    view = finder.findRequiredView(source, R.id.tv_more_status, "field 'tvMoreStatus' and method 'onClick'");
    target.tvMoreStatus = finder.castView(view, R.id.tv_more_status, "field 'tvMoreStatus'");
    // The debouncing listener ignores clicks that arrive in quick succession, which makes a rapid
    // double tap less likely to send two cancel or confirm requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        // Forwards the clicked view, so onClick can switch on its id; the same forwarding is used
        // for all four bound views.
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_express_company, "field 'tvExpressCompany'");
    target.tvExpressCompany = finder.castView(view, R.id.tv_express_company, "field 'tvExpressCompany'");
    view = finder.findRequiredView(source, R.id.tv_express_person, "field 'tvExpressPerson'");
    target.tvExpressPerson = finder.castView(view, R.id.tv_express_person, "field 'tvExpressPerson'");
    view = finder.findRequiredView(source, R.id.tv_telephone, "field 'tvTelephone'");
    target.tvTelephone = finder.castView(view, R.id.tv_telephone, "field 'tvTelephone'");
    view = finder.findRequiredView(source, R.id.tv_phone, "field 'tvPhone'");
    target.tvPhone = finder.castView(view, R.id.tv_phone, "field 'tvPhone'");
    view = finder.findRequiredView(source, R.id.tv_express_time, "field 'tvExpressTime'");
    target.tvExpressTime = finder.castView(view, R.id.tv_express_time, "field 'tvExpressTime'");
    view = finder.findRequiredView(source, R.id.ll_express, "field 'llExpress'");
    target.llExpress = finder.castView(view, R.id.ll_express, "field 'llExpress'");
    view = finder.findRequiredView(source, R.id.tv_shop_title, "field 'tvShopTitle' and method 'onClick'");
    target.tvShopTitle = finder.castView(view, R.id.tv_shop_title, "field 'tvShopTitle'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_order_status, "field 'tvOrderStatus'");
    target.tvOrderStatus = finder.castView(view, R.id.tv_order_status, "field 'tvOrderStatus'");
    // The activity sets a layout manager and adapter on this view in initData, so binding must
    // happen before initData runs.
    view = finder.findRequiredView(source, R.id.recycler_goods, "field 'recyclerGoods'");
    target.recyclerGoods = finder.castView(view, R.id.recycler_goods, "field 'recyclerGoods'");
    view = finder.findRequiredView(source, R.id.tv_total_price, "field 'tvTotalPrice'");
    target.tvTotalPrice = finder.castView(view, R.id.tv_total_price, "field 'tvTotalPrice'");
    view = finder.findRequiredView(source, R.id.tv_transport_charge, "field 'tvTransportCharge'");
    target.tvTransportCharge = finder.castView(view, R.id.tv_transport_charge, "field 'tvTransportCharge'");
    view = finder.findRequiredView(source, R.id.tv_pay_price, "field 'tvPayPrice'");
    target.tvPayPrice = finder.castView(view, R.id.tv_pay_price, "field 'tvPayPrice'");
    view = finder.findRequiredView(source, R.id.tv_distribution_person, "field 'tvDistributionPerson'");
    target.tvDistributionPerson = finder.castView(view, R.id.tv_distribution_person, "field 'tvDistributionPerson'");
    view = finder.findRequiredView(source, R.id.tv_distribution_phone, "field 'tvDistributionPhone'");
    target.tvDistributionPhone = finder.castView(view, R.id.tv_distribution_phone, "field 'tvDistributionPhone'");
    view = finder.findRequiredView(source, R.id.tv_distribution_way, "field 'tvDistributionWay'");
    target.tvDistributionWay = finder.castView(view, R.id.tv_distribution_way, "field 'tvDistributionWay'");
    view = finder.findRequiredView(source, R.id.ll_distribution_info, "field 'llDistributionInfo'");
    target.llDistributionInfo = finder.castView(view, R.id.ll_distribution_info, "field 'llDistributionInfo'");
    view = finder.findRequiredView(source, R.id.tv_getmyself_time, "field 'tvGetmyselfTime'");
    target.tvGetmyselfTime = finder.castView(view, R.id.tv_getmyself_time, "field 'tvGetmyselfTime'");
    view = finder.findRequiredView(source, R.id.tv_getmyself_code, "field 'tvGetmyselfCode'");
    target.tvGetmyselfCode = finder.castView(view, R.id.tv_getmyself_code, "field 'tvGetmyselfCode'");
    view = finder.findRequiredView(source, R.id.tv_getmyself_shop, "field 'tvGetmyselfShop'");
    target.tvGetmyselfShop = finder.castView(view, R.id.tv_getmyself_shop, "field 'tvGetmyselfShop'");
    view = finder.findRequiredView(source, R.id.tv_getmyself_address, "field 'tvGetmyselfAddress'");
    target.tvGetmyselfAddress = finder.castView(view, R.id.tv_getmyself_address, "field 'tvGetmyselfAddress'");
    view = finder.findRequiredView(source, R.id.ll_getmyself_info, "field 'llGetmyselfInfo'");
    target.llGetmyselfInfo = finder.castView(view, R.id.ll_getmyself_info, "field 'llGetmyselfInfo'");
    view = finder.findRequiredView(source, R.id.tv_order_number, "field 'tvOrderNumber'");
    target.tvOrderNumber = finder.castView(view, R.id.tv_order_number, "field 'tvOrderNumber'");
    view = finder.findRequiredView(source, R.id.tv_create_time, "field 'tvCreateTime'");
    target.tvCreateTime = finder.castView(view, R.id.tv_create_time, "field 'tvCreateTime'");
    view = finder.findRequiredView(source, R.id.tv_payment_way, "field 'tvPaymentWay'");
    target.tvPaymentWay = finder.castView(view, R.id.tv_payment_way, "field 'tvPaymentWay'");
    view = finder.findRequiredView(source, R.id.tv_invoice_title, "field 'tvInvoiceTitle'");
    target.tvInvoiceTitle = finder.castView(view, R.id.tv_invoice_title, "field 'tvInvoiceTitle'");
    view = finder.findRequiredView(source, R.id.tv_invoice_code, "field 'tvInvoiceCode'");
    target.tvInvoiceCode = finder.castView(view, R.id.tv_invoice_code, "field 'tvInvoiceCode'");
    view = finder.findRequiredView(source, R.id.tv_order_remark, "field 'tvOrderRemark'");
    target.tvOrderRemark = finder.castView(view, R.id.tv_order_remark, "field 'tvOrderRemark'");
    view = finder.findRequiredView(source, R.id.ll_order_info, "field 'llOrderInfo'");
    target.llOrderInfo = finder.castView(view, R.id.ll_order_info, "field 'llOrderInfo'");
    // Bound as a field only; no click listener is attached, so taps on this view never reach
    // onClick.
    view = finder.findRequiredView(source, R.id.tv_btn_left, "field 'tvBtnLeft'");
    target.tvBtnLeft = finder.castView(view, R.id.tv_btn_left, "field 'tvBtnLeft'");
    // Mid action button: the activity's onClick treats it as cancel when unpaid and refund
    // otherwise.
    view = finder.findRequiredView(source, R.id.tv_btn_mid, "field 'tvBtnMid' and method 'onClick'");
    target.tvBtnMid = finder.castView(view, R.id.tv_btn_mid, "field 'tvBtnMid'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    // Right action button: the activity's onClick treats it as pay when unpaid and confirm receipt
    // when shipped.
    view = finder.findRequiredView(source, R.id.tv_btn_right, "field 'tvBtnRight' and method 'onClick'");
    target.tvBtnRight = finder.castView(view, R.id.tv_btn_right, "field 'tvBtnRight'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    // The top message view is assigned last among the header views; the activity fills it from the
    // first status-log entry.
    view = finder.findRequiredView(source, R.id.tv_msg, "field 'tvMsg'");
    target.tvMsg = finder.castView(view, R.id.tv_msg, "field 'tvMsg'");
    // tvUserName and tvUserAddress receive the consignee details only on the delivery branch of
    // the details reply.
    view = finder.findRequiredView(source, R.id.tv_user_name, "field 'tvUserName'");
    target.tvUserName = finder.castView(view, R.id.tv_user_name, "field 'tvUserName'");
    view = finder.findRequiredView(source, R.id.tv_user_address, "field 'tvUserAddress'");
    target.tvUserAddress = finder.castView(view, R.id.tv_user_address, "field 'tvUserAddress'");
  }

  /**
   * Clears every field bound above, one assignment per field; the click listeners set in bind are
   * not removed here.
   */
  @Override public void unbind(T target) {
    // Any later use of these fields by pending network callbacks would see null after this point.
    target.tvBarTitle = null;
    target.mToolbar = null;
    target.tvTopStatus = null;
    target.tvOrderTime = null;
    target.tvMoreStatus = null;
    target.tvExpressCompany = null;
    target.tvExpressPerson = null;
    target.tvTelephone = null;
    target.tvPhone = null;
    target.tvExpressTime = null;
    target.llExpress = null;
    target.tvShopTitle = null;
    target.tvOrderStatus = null;
    target.recyclerGoods = null;
    target.tvTotalPrice = null;
    target.tvTransportCharge = null;
    target.tvPayPrice = null;
    target.tvDistributionPerson = null;
    target.tvDistributionPhone = null;
    target.tvDistributionWay = null;
    target.llDistributionInfo = null;
    target.tvGetmyselfTime = null;
    target.tvGetmyselfCode = null;
    target.tvGetmyselfShop = null;
    target.tvGetmyselfAddress = null;
    target.llGetmyselfInfo = null;
    target.tvOrderNumber = null;
    target.tvCreateTime = null;
    target.tvPaymentWay = null;
    target.tvInvoiceTitle = null;
    target.tvInvoiceCode = null;
    target.tvOrderRemark = null;
    target.llOrderInfo = null;
    target.tvBtnLeft = null;
    target.tvBtnMid = null;
    target.tvBtnRight = null;
    target.tvMsg = null;
    // The last two clears match the last two lookups in bind, so adding a view means adding a line
    // in both methods.
    target.tvUserName = null;
    target.tvUserAddress = null;
  }
}
