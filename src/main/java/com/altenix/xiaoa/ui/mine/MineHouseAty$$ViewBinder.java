/*
 * Connects MineHouseAty's @Bind fields to views in its inflated layout and wires the add-house
 * row's click to target.onClick. bind finds, casts and assigns each view. unbind nulls the fields,
 * so the activity drops its view references.
 */
package com.altenix.xiaoa.ui.mine;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.altenix.xiaoa.R;

public class MineHouseAty$$ViewBinder<T extends MineHouseAty> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_bar_title, "field 'tvBarTitle'");
    target.tvBarTitle = finder.castView(view, R.id.tv_bar_title, "field 'tvBarTitle'");
    view = finder.findRequiredView(source, R.id.m_toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.m_toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recycler_view, "field 'recyclerView'");
    // ll_add_house is both stored and used as the click target; the debouncing listener collapses
    // rapid repeated taps so AddHouseAty is opened once per tap.
    view = finder.findRequiredView(source, R.id.ll_add_house, "field 'llAddHouse' and method 'onClick'");
    target.llAddHouse = finder.castView(view, R.id.ll_add_house, "field 'llAddHouse'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View clicked
      ) {
        target.onClick(clicked);
      }
    });
  }

  /**
   * Only the fields are cleared; the listener on ll_add_house is left attached.
   */
  @Override public void unbind(T target) {
    target.tvBarTitle = null;
    target.mToolbar = null;
    target.recyclerView = null;
    target.llAddHouse = null;
  }
}
