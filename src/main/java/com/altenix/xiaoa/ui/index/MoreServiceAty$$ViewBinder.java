/*
 * Implements ButterKnife's ViewBinder for MoreServiceAty. bind finds the title, toolbar and list
 * views and casts them into the target's fields; no click listeners are attached. A missing id
 * fails with the quoted field name. unbind sets the three fields back to null.
 */
package com.altenix.xiaoa.ui.index;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.altenix.xiaoa.R;

public class MoreServiceAty$$ViewBinder<T extends MoreServiceAty> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_bar_title, "field 'tvBarTitle'");
    target.tvBarTitle = finder.castView(view, R.id.tv_bar_title, "field 'tvBarTitle'");
    view = finder.findRequiredView(source, R.id.m_toolbar, "field 'mToolbar'");
    // initData passes this toolbar to initToolbar, so bind must run before initData.
    target.mToolbar = finder.castView(view, R.id.m_toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recycler_view, "field 'recyclerView'");
  }

  @Override
  public void unbind(T target) {
    target.tvBarTitle = null;
    target.mToolbar = null;
    target.recyclerView = null;
  }
}
