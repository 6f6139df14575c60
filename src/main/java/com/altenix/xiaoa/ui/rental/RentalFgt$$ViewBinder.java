/*
 * Wires RentalFgt's bound fields and its click handler to the views found in source. bind looks up
 * each required view by id, casts it and assigns it to the matching field. The eight clickable
 * views also get a DebouncingOnClickListener that forwards to target.onClick, where the view id
 * picks the action. unbind sets every bound field back to null.
 */
package com.altenix.xiaoa.ui.rental;

import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.altenix.xiaoa.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.youth.banner.Banner;

/**
 * The type bound lets subclasses of RentalFgt reuse the same bindings.
 */
public class RentalFgt$$ViewBinder<T extends RentalFgt> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails when the id is missing; the text names the field and method in
        // that error.
        view = finder.findRequiredView(source, R.id.tv_bar_title, "field 'tvBarTitle'");
        target.tvBarTitle = finder.castView(view, R.id.tv_bar_title, "field 'tvBarTitle'");
        view = finder.findRequiredView(source, R.id.iv_right, "field 'ivRight' and method 'onClick'");
        target.ivRight = finder.castView(view, R.id.iv_right, "field 'ivRight'");
        // Butter Knife's debouncing listener drops a repeat click that arrives before the previous
        // one is handled, so one tap does not start the same screen twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The banner, list, scroll view and refresh layout get no click listener; their listeners
        // are set in initData.
        view = finder.findRequiredView(source, R.id.banner, "field 'banner'");
        target.banner = finder.castView(view, R.id.banner, "field 'banner'");
        view = finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'");
        target.recyclerView = finder.castView(view, R.id.recycler_view, "field 'recyclerView'");
        view = finder.findRequiredView(source, R.id.scroll, "field 'Scroll'");
        target.Scroll = finder.castView(view, R.id.scroll, "field 'Scroll'");
        view = finder.findRequiredView(source, R.id.tv_buy_house, "field 'tvBuyHouse' and method 'onClick'");
        target.tvBuyHouse = finder.castView(view, R.id.tv_buy_house, "field 'tvBuyHouse'");
        // Every shortcut and tab view shares the same onClick method, which tells them apart by
        // view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_rent_house, "field 'tvRentHouse' and method 'onClick'");
        target.tvRentHouse = finder.castView(view, R.id.tv_rent_house, "field 'tvRentHouse'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_entrust_rent, "field 'tvEntrustRent' and method 'onClick'");
        target.tvEntrustRent = finder.castView(view, R.id.tv_entrust_rent, "field 'tvEntrustRent'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_entrust_sell, "field 'tvEntrustSell' and method 'onClick'");
        target.tvEntrustSell = finder.castView(view, R.id.tv_entrust_sell, "field 'tvEntrustSell'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_newest, "field 'tvNewest' and method 'onClick'");
        target.tvNewest = finder.castView(view, R.id.tv_newest, "field 'tvNewest'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_sell, "field 'tvSell' and method 'onClick'");
        target.tvSell = finder.castView(view, R.id.tv_sell, "field 'tvSell'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_lease, "field 'tvLease' and method 'onClick'");
        target.tvLease = finder.castView(view, R.id.tv_lease, "field 'tvLease'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Last binding, so all fields are set once bind returns.
        view = finder.findRequiredView(source, R.id.refresh_layout, "field 'refreshLayout'");
        target.refreshLayout = finder.castView(view, R.id.refresh_layout, "field 'refreshLayout'");
    }

    @Override
    public void unbind(T target) {
        // Setting the fields to null stops the fragment from holding the views once they are gone.
        target.tvBarTitle = null;
        target.ivRight = null;
        target.banner = null;
        target.recyclerView = null;
        target.Scroll = null;
        target.tvBuyHouse = null;
        target.tvRentHouse = null;
        target.tvEntrustRent = null;
        target.tvEntrustSell = null;
        target.tvNewest = null;
        target.tvSell = null;
        target.tvLease = null;
        target.refreshLayout = null;
    }
}
