/*
 * Attaches SelCityAty's annotated fields to their layout views and detaches them. bind looks up
 * each id in source, casts the view to the field's type and stores it on target, in the order the
 * fields are declared. Each lookup's text names the field in the error raised if the layout lacks
 * that view. No listeners are set here: the side bar and the list are wired in
 * SelCityAty.initData.
 */
package com.altenix.xiaoa.ui.index;

import android.view.View;

import butterknife.ButterKnife;

import com.altenix.xiaoa.R;

public class SelCityAty$$ViewBinder<T extends SelCityAty> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_bar_title, "field 'tvBarTitle'");
    target.tvBarTitle = finder.castView(view, R.id.tv_bar_title, "field 'tvBarTitle'");
    view = finder.findRequiredView(source, R.id.m_toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.m_toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.et_search, "field 'etSearch'");
    target.etSearch = finder.castView(view, R.id.et_search, "field 'etSearch'");
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recycler_view, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.top_layout, "field 'topLayout'");
    target.topLayout = finder.castView(view, R.id.top_layout, "field 'topLayout'");
    view = finder.findRequiredView(source, R.id.side_bar, "field 'sideBar'");
    target.sideBar = finder.castView(view, R.id.side_bar, "field 'sideBar'");
    // This text view is later handed to the side bar through setTextView.
    view = finder.findRequiredView(source, R.id.dialog_textview, "field 'dialogTextview'");
    target.dialogTextview = finder.castView(view, R.id.dialog_textview, "field 'dialogTextview'");
  }

  /**
   * Nulls all seven references set in bind.
   */
  @Override public void unbind(T target) {
    target.tvBarTitle = null;
    target.mToolbar = null;
    target.etSearch = null;
    target.recyclerView = null;
    target.topLayout = null;
    target.sideBar = null;
    target.dialogTextview = null;
  }
}
