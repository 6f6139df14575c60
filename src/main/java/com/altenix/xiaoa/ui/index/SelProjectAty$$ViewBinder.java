/*
 * Binds SelProjectAty's toolbar title, toolbar and list fields to their layout views by id, and
 * clears them in unbind. Each lookup's text names the field in the error raised if the view is
 * missing. No listeners are set here.
 */
package com.altenix.xiaoa.ui.index;

import android.view.View;

import butterknife.ButterKnife;

import com.altenix.xiaoa.R;

public class SelProjectAty$$ViewBinder<T extends SelProjectAty> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_bar_title, "field 'tvBarTitle'");
    target.tvBarTitle = finder.castView(view, R.id.tv_bar_title, "field 'tvBarTitle'");
    view = finder.findRequiredView(source, R.id.m_toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.m_toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recycler_view, "field 'recyclerView'");
  }

  /**
   * Nulls the three references set in bind.
   */
  @Override public void unbind(T target) {
    target.tvBarTitle = null;
    target.mToolbar = null;
    target.recyclerView = null;
  }
}
