/*
 * Connects MineHomeAty's @Bind fields to views in its inflated layout. It also gives the two list
 * labels click listeners that forward to target.onClick. bind finds each id with findRequiredView,
 * casts it and assigns the field. unbind nulls every field it set, so the activity drops its view
 * references. The two labels serve as both stored fields and click targets, and onClick tells them
 * apart by view id.
 */
package com.altenix.xiaoa.ui.mine;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.facebook.drawee.view.SimpleDraweeView;
import com.altenix.xiaoa.R;

public class MineHomeAty$$ViewBinder<T extends MineHomeAty> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.m_toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.m_toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.iv_head, "field 'ivHead'");
    target.ivHead = finder.castView(view, R.id.iv_head, "field 'ivHead'");
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recycler_view, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.tv_bar_title, "field 'tvBarTitle'");
    target.tvBarTitle = finder.castView(view, R.id.tv_bar_title, "field 'tvBarTitle'");
    // The description names both the field and the method, so a missing tv_mine_dynamic reports
    // both uses.
    view = finder.findRequiredView(source, R.id.tv_mine_dynamic, "field 'tvMineDynamic' and method 'onClick'");
    target.tvMineDynamic = finder.castView(view, R.id.tv_mine_dynamic, "field 'tvMineDynamic'");
    // The debouncing listener collapses rapid repeated taps, so one tap triggers one myDynamic
    // request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View clicked
      ) {
        target.onClick(clicked);
      }
    });
    // The same forwarding pattern is used for the participation label; both listeners call one
    // onClick.
    view = finder.findRequiredView(source, R.id.tv_mine_partake, "field 'tvMinePartake' and method 'onClick'");
    target.tvMinePartake = finder.castView(view, R.id.tv_mine_partake, "field 'tvMinePartake'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View clicked
      ) {
        target.onClick(clicked);
      }
    });
    // tv_empty and ll_empty back the empty state that onSuccess toggles against the RecyclerView.
    view = finder.findRequiredView(source, R.id.tv_empty, "field 'tvEmpty'");
    target.tvEmpty = finder.castView(view, R.id.tv_empty, "field 'tvEmpty'");
    view = finder.findRequiredView(source, R.id.ll_empty, "field 'llEmpty'");
    target.llEmpty = finder.castView(view, R.id.ll_empty, "field 'llEmpty'");
    view = finder.findRequiredView(source, R.id.tv_user_name, "field 'tvUserName'");
    target.tvUserName = finder.castView(view, R.id.tv_user_name, "field 'tvUserName'");
  }

  /**
   * unbind clears only the fields; the listeners attached in bind stay on the label views.
   */
  @Override public void unbind(T target) {
    target.mToolbar = null;
    target.ivHead = null;
    target.recyclerView = null;
    target.tvBarTitle = null;
    target.tvMineDynamic = null;
    target.tvMinePartake = null;
    target.tvEmpty = null;
    target.llEmpty = null;
    target.tvUserName = null;
  }
}
