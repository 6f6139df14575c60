/*
 * ButterKnife view binder for BuyRentHouseAty. bind finds each required view by id in the source,
 * failing if one is missing, and casts it into the matching field of the target. The back button,
 * the two tabs and the project, price and apartment labels also get a click listener. Each
 * listener forwards to the target's single onClick, where a switch on the view id decides what
 * happens. The list, empty text, empty layout and refresh layout are bound only as fields. unbind
 * sets every bound field back to null.
 */
package com.altenix.xiaoa.ui.rental;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.altenix.xiaoa.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class BuyRentHouseAty$$ViewBinder<T extends BuyRentHouseAty> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    // DebouncingOnClickListener drops a click that arrives before the previous one has been posted
    // back, so a rapid double tap across these views calls onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_buy_house, "field 'tvBuyHouse' and method 'onClick'");
    target.tvBuyHouse = finder.castView(view, R.id.tv_buy_house, "field 'tvBuyHouse'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_rent_house, "field 'tvRentHouse' and method 'onClick'");
    target.tvRentHouse = finder.castView(view, R.id.tv_rent_house, "field 'tvRentHouse'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // No listener here: the list handles its own item clicks through the adapter set up in
    // initData.
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recycler_view, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.tv_project, "field 'tvProject' and method 'onClick'");
    target.tvProject = finder.castView(view, R.id.tv_project, "field 'tvProject'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_price, "field 'tvPrice' and method 'onClick'");
    target.tvPrice = finder.castView(view, R.id.tv_price, "field 'tvPrice'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_apartment, "field 'tvApartment' and method 'onClick'");
    target.tvApartment = finder.castView(view, R.id.tv_apartment, "field 'tvApartment'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // The empty-state views only need fields; onSuccess toggles ll_empty's visibility.
    view = finder.findRequiredView(source, R.id.tv_empty, "field 'tvEmpty'");
    target.tvEmpty = finder.castView(view, R.id.tv_empty, "field 'tvEmpty'");
    view = finder.findRequiredView(source, R.id.ll_empty, "field 'llEmpty'");
    target.llEmpty = finder.castView(view, R.id.ll_empty, "field 'llEmpty'");
    view = finder.findRequiredView(source, R.id.refresh_layout, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refresh_layout, "field 'refreshLayout'");
  }

  /**
   * Clears the same set of fields that bind filled; the click listeners stay attached to the views
   * themselves.
   */
  @Override public void unbind(T target) {
    target.ivBack = null;
    target.tvBuyHouse = null;
    target.tvRentHouse = null;
    target.recyclerView = null;
    target.tvProject = null;
    target.tvPrice = null;
    target.tvApartment = null;
    target.tvEmpty = null;
    target.llEmpty = null;
    target.refreshLayout = null;
  }
}
