/*
 * Wires PropertyDistributionAty's @Bind fields and its click handler to the inflated layout. bind
 * finds each id with findRequiredView, casts the view to the field's type and assigns it. The time
 * label, person label and submit button also get a debouncing click listener that forwards to
 * target.onClick, where the view id picks the branch. unbind clears every field so the screen no
 * longer holds its views.
 */
package com.altenix.xiaoa.ui.mine.minepackage;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.altenix.xiaoa.R;
import com.altenix.xiaoa.view.FButton;

public class PropertyDistributionAty$$ViewBinder<T extends PropertyDistributionAty> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One variable is reused for each lookup; the message string names the field and method for
    // the error raised if a required view is missing.
    View view;
    view = finder.findRequiredView(source, R.id.tv_bar_title, "field 'tvBarTitle'");
    target.tvBarTitle = finder.castView(view, R.id.tv_bar_title, "field 'tvBarTitle'");
    view = finder.findRequiredView(source, R.id.m_toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.m_toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.et_user_name, "field 'etUserName'");
    target.etUserName = finder.castView(view, R.id.et_user_name, "field 'etUserName'");
    view = finder.findRequiredView(source, R.id.et_phone, "field 'etPhone'");
    target.etPhone = finder.castView(view, R.id.et_phone, "field 'etPhone'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime' and method 'onClick'");
    target.tvTime = finder.castView(view, R.id.tv_time, "field 'tvTime'");
    // The debouncing listener keeps a quick second tap from running onClick twice, e.g. a double
    // tap on submit sends one addExpress.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_send_name, "field 'tvSendName' and method 'onClick'");
    target.tvSendName = finder.castView(view, R.id.tv_send_name, "field 'tvSendName'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.fbtn_submit, "field 'fbtnSubmit' and method 'onClick'");
    target.fbtnSubmit = finder.castView(view, R.id.fbtn_submit, "field 'fbtnSubmit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the fields are cleared; the click listeners stay attached to the views.
    target.tvBarTitle = null;
    target.mToolbar = null;
    target.etUserName = null;
    target.etPhone = null;
    target.tvTime = null;
    target.tvSendName = null;
    target.fbtnSubmit = null;
  }
}
