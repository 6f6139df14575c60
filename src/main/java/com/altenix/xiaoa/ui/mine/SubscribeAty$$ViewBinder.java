/*
 * Connects SubscribeAty's annotated view fields to the views in its inflated layout and clears
 * them again. bind looks up each id with findRequiredView and casts the result to the field's
 * type. unbind drops every reference. A new @Bind field in SubscribeAty needs a matching lookup
 * here and a matching line in unbind.
 */
package com.altenix.xiaoa.ui.mine;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.altenix.xiaoa.R;

public class SubscribeAty$$ViewBinder<T extends com.altenix.xiaoa.ui.mine.SubscribeAty> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string names the field, so a layout without this id fails with a message
    // that says which field could not be bound.
    view = finder.findRequiredView(source, R.id.tv_bar_title, "field 'tvBarTitle'");
    target.tvBarTitle = (TextView) finder.castView(view, R.id.tv_bar_title, "field 'tvBarTitle'");
    view = finder.findRequiredView(source, R.id.m_toolbar, "field 'mToolbar'");
    target.mToolbar = (Toolbar) finder.castView(view, R.id.m_toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'");
    target.recyclerView = (RecyclerView) finder.castView(view, R.id.recycler_view, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.tv_empty, "field 'tvEmpty'");
    target.tvEmpty = (TextView) finder.castView(view, R.id.tv_empty, "field 'tvEmpty'");
    view = finder.findRequiredView(source, R.id.ll_empty, "field 'llEmpty'");
    target.llEmpty = (LinearLayout) finder.castView(view, R.id.ll_empty, "field 'llEmpty'");
  }

  /**
   * Nulls the same five fields that bind sets, so the activity stops holding its views.
   */
  @Override
  public void unbind(T target) {
    target.tvBarTitle = null;
    target.mToolbar = null;
    target.recyclerView = null;
    target.tvEmpty = null;
    target.llEmpty = null;
  }
}
