/*
 * Connects ReturnWayAty's annotated fields and click handler to its inflated layout. bind looks up
 * each id in source, casts the view to the field's type and stores it in target. The submit button
 * and the three copy labels get listeners that all forward to target.onClick, where the view id
 * selects the action. findRequiredView throws if an id is absent, and the quoted description names
 * the field or method in the error. unbind clears the view fields only; the listeners stay on the
 * views.
 */
package com.altenix.xiaoa.ui.mall.refund;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.altenix.xiaoa.R;
import com.altenix.xiaoa.view.FButton;

public class ReturnWayAty$$ViewBinder<T extends ReturnWayAty> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // One local variable holds each looked-up view in turn until it is cast or given a listener.
    view = finder.findRequiredView(source, R.id.tv_bar_title, "field 'tvBarTitle'");
    target.tvBarTitle = finder.castView(view, R.id.tv_bar_title, "field 'tvBarTitle'");
    view = finder.findRequiredView(source, R.id.m_toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.m_toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.tv_user_name, "field 'tvUserName'");
    target.tvUserName = finder.castView(view, R.id.tv_user_name, "field 'tvUserName'");
    view = finder.findRequiredView(source, R.id.tv_user_mobile, "field 'tvUserMobile'");
    target.tvUserMobile = finder.castView(view, R.id.tv_user_mobile, "field 'tvUserMobile'");
    view = finder.findRequiredView(source, R.id.tv_address, "field 'tvAddress'");
    target.tvAddress = finder.castView(view, R.id.tv_address, "field 'tvAddress'");
    view = finder.findRequiredView(source, R.id.et_express_name, "field 'etExpressName'");
    target.etExpressName = finder.castView(view, R.id.et_express_name, "field 'etExpressName'");
    view = finder.findRequiredView(source, R.id.et_express_no, "field 'etExpressNo'");
    target.etExpressNo = finder.castView(view, R.id.et_express_no, "field 'etExpressNo'");
    view = finder.findRequiredView(source, R.id.ll_express, "field 'llExpress'");
    target.llExpress = finder.castView(view, R.id.ll_express, "field 'llExpress'");
    // The submit button is both a field and a click target, so its description mentions both.
    view = finder.findRequiredView(source, R.id.fbtn_submit, "field 'fbtnSubmit' and method 'onClick'");
    target.fbtnSubmit = finder.castView(view, R.id.fbtn_submit, "field 'fbtnSubmit'");
    // ButterKnife's DebouncingOnClickListener ignores further clicks until it re-enables itself on
    // the main thread, which limits repeated taps on submit.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The copy labels have no field, so they are only looked up and given a listener, never cast.
    view = finder.findRequiredView(source, R.id.tv_copy_name, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_copy_phone, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_copy_address, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields drops this object's references to the views. The copy labels had no
    // field, so they need no clearing.
    target.tvBarTitle = null;
    target.mToolbar = null;
    target.tvUserName = null;
    target.tvUserMobile = null;
    target.tvAddress = null;
    target.etExpressName = null;
    target.etExpressNo = null;
    target.llExpress = null;
    target.fbtnSubmit = null;
  }
}
