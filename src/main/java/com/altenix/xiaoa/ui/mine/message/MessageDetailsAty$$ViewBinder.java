/*
 * Connects MessageDetailsAty's six view fields to the views with matching ids in its layout: the
 * toolbar, bar title, title, time, content text and WebView. It clears them again on unbind.
 */
package com.altenix.xiaoa.ui.mine.message;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.altenix.xiaoa.R;

public class MessageDetailsAty$$ViewBinder<T extends com.altenix.xiaoa.ui.mine.message.MessageDetailsAty> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each view is looked up by id as a required view, so a layout that lacks one of these ids
    // fails binding, and the field's name appears in the message.
    view = finder.findRequiredView(source, R.id.tv_bar_title, "field 'tvBarTitle'");
    target.tvBarTitle = (TextView) finder.castView(view, R.id.tv_bar_title, "field 'tvBarTitle'");
    view = finder.findRequiredView(source, R.id.m_toolbar, "field 'mToolbar'");
    target.mToolbar = (Toolbar) finder.castView(view, R.id.m_toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = (TextView) finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
    target.tvTime = (TextView) finder.castView(view, R.id.tv_time, "field 'tvTime'");
    view = finder.findRequiredView(source, R.id.tv_content, "field 'tvContent'");
    target.tvContent = (TextView) finder.castView(view, R.id.tv_content, "field 'tvContent'");
    // The WebView is cast like the others, so a view of another type under web_view makes castView
    // fail.
    view = finder.findRequiredView(source, R.id.web_view, "field 'webView'");
    target.webView = (WebView) finder.castView(view, R.id.web_view, "field 'webView'");
  }

  @Override
  public void unbind(T target) {
    // Nulling all six fields releases the views, so they must not be used after unbind.
    target.tvBarTitle = null;
    target.mToolbar = null;
    target.tvTitle = null;
    target.tvTime = null;
    target.tvContent = null;
    target.webView = null;
  }
}
