/*
 * ButterKnife view binder for RepairAty. bind looks up the title text, toolbar and WebView by id
 * in the source and assigns them to the target's fields, failing if any is missing. unbind clears
 * the same three fields to null so they no longer hold the views.
 */
package com.altenix.xiaoa.ui.mine.wojia;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.altenix.xiaoa.R;

public class RepairAty$$ViewBinder<T extends RepairAty> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_bar_title, "field 'tvBarTitle'");
    target.tvBarTitle = finder.castView(view, R.id.tv_bar_title, "field 'tvBarTitle'");
    view = finder.findRequiredView(source, R.id.m_toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.m_toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.web_view, "field 'webView'");
    target.webView = finder.castView(view, R.id.web_view, "field 'webView'");
  }

  @Override public void unbind(T target) {
    target.tvBarTitle = null;
    target.mToolbar = null;
    target.webView = null;
  }
}
