/*
 * Connects GoodDetailsAty's annotated fields to views found by id in source, and routes clicks on
 * eight views to target.onClick. The four comment tabs are both fields and click targets, so each
 * is looked up once and used for both. tv_shop, tv_cart, tv_add_cart and tv_buy get only a
 * listener. Every listener is a ButterKnife DebouncingOnClickListener, which ignores rapid repeat
 * clicks, and unbind clears only the fields.
 */
package com.altenix.xiaoa.ui.mall;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.altenix.xiaoa.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.youth.banner.Banner;

/**
 * The bound type T may be GoodDetailsAty or any subclass of it, and bind writes straight into its
 * package-visible fields.
 */
public class GoodDetailsAty$$ViewBinder<T extends GoodDetailsAty> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView fails when the id is missing from source. The quoted description names
        // the field in that error, and castView checks the view's type against the field.
        target.tvBarTitle = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_bar_title, "field 'tvBarTitle'"), R.id.tv_bar_title, "field 'tvBarTitle'");
        target.mToolbar = (Toolbar) finder.castView((View) finder.findRequiredView(source, R.id.m_toolbar, "field 'mToolbar'"), R.id.m_toolbar, "field 'mToolbar'");
        target.banner = (Banner) finder.castView((View) finder.findRequiredView(source, R.id.banner, "field 'banner'"), R.id.banner, "field 'banner'");
        target.recyclerMsg = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.recycler_msg, "field 'recyclerMsg'"), R.id.recycler_msg, "field 'recyclerMsg'");
        target.recyclerGoods = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.recycler_goods, "field 'recyclerGoods'"), R.id.recycler_goods, "field 'recyclerGoods'");
        target.webView = (WebView) finder.castView((View) finder.findRequiredView(source, R.id.web_view, "field 'webView'"), R.id.web_view, "field 'webView'");
        target.recyclerComment = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.recycler_comment, "field 'recyclerComment'"), R.id.recycler_comment, "field 'recyclerComment'");
        target.tvGoodName = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_good_name, "field 'tvGoodName'"), R.id.tv_good_name, "field 'tvGoodName'");
        target.tvGoodPrice = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_good_price, "field 'tvGoodPrice'"), R.id.tv_good_price, "field 'tvGoodPrice'");
        // The local view is reused for each tab: it is cast into the field and then given a
        // listener that forwards the click to target.onClick.
        View view = (View) finder.findRequiredView(source, R.id.tv_all, "field 'tvAll' and method 'onClick'");
        target.tvAll = (TextView) finder.castView(view, R.id.tv_all, "field 'tvAll'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.tv_good, "field 'tvGood' and method 'onClick'");
        target.tvGood = (TextView) finder.castView(view, R.id.tv_good, "field 'tvGood'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.tv_general, "field 'tvGeneral' and method 'onClick'");
        target.tvGeneral = (TextView) finder.castView(view, R.id.tv_general, "field 'tvGeneral'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.tv_low, "field 'tvLow' and method 'onClick'");
        target.tvLow = (TextView) finder.castView(view, R.id.tv_low, "field 'tvLow'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Last field binding; after it, the shop, cart, add-cart and buy views are looked up only
        // to attach listeners and are kept in no field.
        target.refreshLayout = (SmartRefreshLayout) finder.castView((View) finder.findRequiredView(source, R.id.refresh_layout, "field 'refreshLayout'"), R.id.refresh_layout, "field 'refreshLayout'");
        ((View) finder.findRequiredView(source, R.id.tv_shop, "method 'onClick'")).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        ((View) finder.findRequiredView(source, R.id.tv_cart, "method 'onClick'")).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        ((View) finder.findRequiredView(source, R.id.tv_add_cart, "method 'onClick'")).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        ((View) finder.findRequiredView(source, R.id.tv_buy, "method 'onClick'")).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only the bound fields are set to null; the listeners attached in bind stay on their
        // views.
        target.tvBarTitle = null;
        target.mToolbar = null;
        target.banner = null;
        target.recyclerMsg = null;
        target.recyclerGoods = null;
        target.webView = null;
        target.recyclerComment = null;
        target.tvGoodName = null;
        target.tvGoodPrice = null;
        target.tvAll = null;
        target.tvGood = null;
        target.tvGeneral = null;
        target.tvLow = null;
        target.refreshLayout = null;
    }
}
