/*
 * Connects MineCouponAty's @Bind fields to views in its inflated layout and wires the redeem
 * button's click. bind looks up each id with findRequiredView, casts the result to the field's
 * type and assigns it. unbind nulls the same fields so the activity no longer holds the views. The
 * redeem button has no field. It only gets a listener that forwards to target.onClick, which is
 * why onClick switches on the view id.
 */
package com.altenix.xiaoa.ui.mine;

import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.altenix.xiaoa.R;

public class MineCouponAty$$ViewBinder<T extends MineCouponAty> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string names the field, so a missing id reports which binding failed.
    view = finder.findRequiredView(source, R.id.tv_bar_title, "field 'tvBarTitle'");
    target.tvBarTitle = finder.castView(view, R.id.tv_bar_title, "field 'tvBarTitle'");
    view = finder.findRequiredView(source, R.id.m_toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.m_toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.tablayout, "field 'tablayout'");
    target.tablayout = finder.castView(view, R.id.tablayout, "field 'tablayout'");
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recycler_view, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.tv_empty, "field 'tvEmpty'");
    target.tvEmpty = finder.castView(view, R.id.tv_empty, "field 'tvEmpty'");
    view = finder.findRequiredView(source, R.id.ll_empty, "field 'llEmpty'");
    target.llEmpty = finder.castView(view, R.id.ll_empty, "field 'llEmpty'");
    view = finder.findRequiredView(source, R.id.ll_exchange, "field 'llExchange'");
    target.llExchange = finder.castView(view, R.id.ll_exchange, "field 'llExchange'");
    view = finder.findRequiredView(source, R.id.et_sn, "field 'etSn'");
    target.etSn = finder.castView(view, R.id.et_sn, "field 'etSn'");
    // tv_exchange is looked up only to attach the click listener; no field keeps it.
    view = finder.findRequiredView(source, R.id.tv_exchange, "method 'onClick'");
    // The debouncing listener collapses rapid repeated taps, so a double tap does not send two
    // bind requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View clicked
      ) {
        target.onClick(clicked);
      }
    });
  }

  /**
   * Only the fields are cleared here; the click listener stays on the tv_exchange view.
   */
  @Override public void unbind(T target) {
    target.tvBarTitle = null;
    target.mToolbar = null;
    target.tablayout = null;
    target.recyclerView = null;
    target.tvEmpty = null;
    target.llEmpty = null;
    target.llExchange = null;
    target.etSn = null;
  }
}
