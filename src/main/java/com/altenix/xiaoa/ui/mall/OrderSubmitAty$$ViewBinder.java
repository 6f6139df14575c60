/*
 * Connects OrderSubmitAty's fields to the views in its layout and sends taps on nine of them to
 * its onClick. bind looks up each id with findRequiredView, casts the view to the field's type
 * with castView, and for clickable views attaches a debouncing listener that calls target.onClick.
 * unbind clears every field set by bind, so the activity holds no views after teardown. The string
 * passed with each lookup names the field and method so that a missing view can be reported
 * clearly.
 */
package com.altenix.xiaoa.ui.mall;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.altenix.xiaoa.R;
import com.tencent.tencentmap.mapsdk.map.MapView;

/**
 * The type parameter lets the same binder serve OrderSubmitAty and any subclass of it, with target
 * typed as that subclass.
 */
public class OrderSubmitAty$$ViewBinder<T extends OrderSubmitAty> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // Reused for every lookup; each block reassigns it before casting and attaching.
        View view;
        // findRequiredView throws when the id is absent from the layout, with this string in the
        // message, so a renamed id fails at bind time rather than later as a null field.
        view = (View) finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
        target.ivBack = (ImageView) finder.castView(view, R.id.iv_back, "field 'ivBack'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View v
            ) {
                // DebouncingOnClickListener ignores a click that comes before the previous click's
                // debounce has been reset on the main thread. A double tap on submit therefore
                // sends one order request, not two.
                target.onClick(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.tv_merchant_distribution, "field 'tvMerchantDistribution' and method 'onClick'");
        target.tvMerchantDistribution = (TextView) finder.castView(view, R.id.tv_merchant_distribution, "field 'tvMerchantDistribution'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View v
            ) {
                target.onClick(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.tv_get_myself, "field 'tvGetMyself' and method 'onClick'");
        target.tvGetMyself = (TextView) finder.castView(view, R.id.tv_get_myself, "field 'tvGetMyself'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View v
            ) {
                target.onClick(v);
            }
        });
        // Display-only views are assigned without a listener, because onClick's id list leaves
        // them out.
        view = (View) finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
        target.tvName = (TextView) finder.castView(view, R.id.tv_name, "field 'tvName'");
        view = (View) finder.findRequiredView(source, R.id.tv_address, "field 'tvAddress'");
        target.tvAddress = (TextView) finder.castView(view, R.id.tv_address, "field 'tvAddress'");
        view = (View) finder.findRequiredView(source, R.id.tv_select_address, "field 'tvSelectAddress'");
        target.tvSelectAddress = (TextView) finder.castView(view, R.id.tv_select_address, "field 'tvSelectAddress'");
        view = (View) finder.findRequiredView(source, R.id.rl_select_address, "field 'rlSelectAddress' and method 'onClick'");
        target.rlSelectAddress = (RelativeLayout) finder.castView(view, R.id.rl_select_address, "field 'rlSelectAddress'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View v
            ) {
                target.onClick(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.tv_payment_way, "field 'tvPaymentWay'");
        target.tvPaymentWay = (TextView) finder.castView(view, R.id.tv_payment_way, "field 'tvPaymentWay'");
        view = (View) finder.findRequiredView(source, R.id.ll_merchant_distribution, "field 'llMerchantDistribution'");
        target.llMerchantDistribution = (LinearLayout) finder.castView(view, R.id.ll_merchant_distribution, "field 'llMerchantDistribution'");
        view = (View) finder.findRequiredView(source, R.id.tv_self_payment, "field 'tvSelfPayment' and method 'onClick'");
        target.tvSelfPayment = (TextView) finder.castView(view, R.id.tv_self_payment, "field 'tvSelfPayment'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View v
            ) {
                target.onClick(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.tv_get_time, "field 'tvGetTime'");
        target.tvGetTime = (TextView) finder.castView(view, R.id.tv_get_time, "field 'tvGetTime'");
        view = (View) finder.findRequiredView(source, R.id.recycler_shop, "field 'recyclerShop'");
        target.recyclerShop = (RecyclerView) finder.castView(view, R.id.recycler_shop, "field 'recyclerShop'");
        // The bonus label is both a display field and a click target; a tap opens the bonus dialog
        // through onClick.
        view = (View) finder.findRequiredView(source, R.id.tv_balance, "field 'tvBalance' and method 'onClick'");
        target.tvBalance = (TextView) finder.castView(view, R.id.tv_balance, "field 'tvBalance'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View v
            ) {
                target.onClick(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.tv_points, "field 'tvPoints'");
        target.tvPoints = (TextView) finder.castView(view, R.id.tv_points, "field 'tvPoints'");
        view = (View) finder.findRequiredView(source, R.id.tv_goods_price, "field 'tvGoodsPrice'");
        target.tvGoodsPrice = (TextView) finder.castView(view, R.id.tv_goods_price, "field 'tvGoodsPrice'");
        view = (View) finder.findRequiredView(source, R.id.tv_available_points, "field 'tvAvailablePoints'");
        target.tvAvailablePoints = (TextView) finder.castView(view, R.id.tv_available_points, "field 'tvAvailablePoints'");
        view = (View) finder.findRequiredView(source, R.id.tv_pay_price, "field 'tvPayPrice'");
        target.tvPayPrice = (TextView) finder.castView(view, R.id.tv_pay_price, "field 'tvPayPrice'");
        view = (View) finder.findRequiredView(source, R.id.tv_invoice, "field 'tvInvoice' and method 'onClick'");
        target.tvInvoice = (TextView) finder.castView(view, R.id.tv_invoice, "field 'tvInvoice'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View v
            ) {
                target.onClick(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.tv_all_price, "field 'tvAllPrice'");
        target.tvAllPrice = (TextView) finder.castView(view, R.id.tv_all_price, "field 'tvAllPrice'");
        // The submit button is debounced like the others, which stops quick repeat taps from
        // reaching onClick's submit branch.
        view = (View) finder.findRequiredView(source, R.id.tv_submit_order, "field 'tvSubmitOrder' and method 'onClick'");
        target.tvSubmitOrder = (TextView) finder.castView(view, R.id.tv_submit_order, "field 'tvSubmitOrder'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View v
            ) {
                target.onClick(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.tv_sel_mode, "field 'tvSelMode' and method 'onClick'");
        target.tvSelMode = (TextView) finder.castView(view, R.id.tv_sel_mode, "field 'tvSelMode'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View v
            ) {
                target.onClick(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.ll_self_taking, "field 'llSelfTaking'");
        target.llSelfTaking = (LinearLayout) finder.castView(view, R.id.ll_self_taking, "field 'llSelfTaking'");
        view = (View) finder.findRequiredView(source, R.id.tv_store_address, "field 'tvStoreAddress'");
        target.tvStoreAddress = (TextView) finder.castView(view, R.id.tv_store_address, "field 'tvStoreAddress'");
        // The map view is bound like any other view. initData reads its map, so binding must
        // finish before initData runs.
        view = (View) finder.findRequiredView(source, R.id.map_view, "field 'mapView'");
        target.mapView = (MapView) finder.castView(view, R.id.map_view, "field 'mapView'");
        view = (View) finder.findRequiredView(source, R.id.tv_property_price, "field 'tvPropertyPrice'");
        target.tvPropertyPrice = (TextView) finder.castView(view, R.id.tv_property_price, "field 'tvPropertyPrice'");
        view = (View) finder.findRequiredView(source, R.id.ll_property, "field 'llProperty'");
        target.llProperty = (LinearLayout) finder.castView(view, R.id.ll_property, "field 'llProperty'");
    }

    @Override
    public void unbind(T target) {
        target.ivBack = null;
        target.tvMerchantDistribution = null;
        target.tvGetMyself = null;
        target.tvName = null;
        target.tvAddress = null;
        target.tvSelectAddress = null;
        target.rlSelectAddress = null;
        target.tvPaymentWay = null;
        target.llMerchantDistribution = null;
        target.tvSelfPayment = null;
        target.tvGetTime = null;
        target.recyclerShop = null;
        target.tvBalance = null;
        target.tvPoints = null;
        target.tvGoodsPrice = null;
        target.tvAvailablePoints = null;
        target.tvPayPrice = null;
        target.tvInvoice = null;
        target.tvAllPrice = null;
        target.tvSubmitOrder = null;
        target.tvSelMode = null;
        target.llSelfTaking = null;
        target.tvStoreAddress = null;
        target.mapView = null;
        target.tvPropertyPrice = null;
        target.llProperty = null;
    }
}
