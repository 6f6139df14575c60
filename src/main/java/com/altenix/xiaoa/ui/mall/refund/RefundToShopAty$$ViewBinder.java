/*
 * Butter Knife binder for RefundToShopAty. bind finds each annotated view id as required, casts it
 * into the matching field, and attaches click handling to submit and the three copy views; unbind
 * nulls every field.
 */
package com.altenix.xiaoa.ui.mall.refund;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.altenix.xiaoa.R;

@SuppressWarnings("unchecked")
public class RefundToShopAty$$ViewBinder<T extends RefundToShopAty> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // findRequiredView fails the bind when an id is missing from the inflated layout, naming the
    // quoted field in its message, so removing one of these ids from the layout breaks the screen
    // on startup.
    target.tvBarTitle = finder.castView(finder.findRequiredView(source, R.id.tv_bar_title, "field 'tvBarTitle'"), R.id.tv_bar_title, "field 'tvBarTitle'");
    target.mToolbar = finder.castView(finder.findRequiredView(source, R.id.m_toolbar, "field 'mToolbar'"), R.id.m_toolbar, "field 'mToolbar'");
    target.tvUserName = finder.castView(finder.findRequiredView(source, R.id.tv_user_name, "field 'tvUserName'"), R.id.tv_user_name, "field 'tvUserName'");
    target.tvUserMobile = finder.castView(finder.findRequiredView(source, R.id.tv_user_mobile, "field 'tvUserMobile'"), R.id.tv_user_mobile, "field 'tvUserMobile'");
    target.tvAddress = finder.castView(finder.findRequiredView(source, R.id.tv_address, "field 'tvAddress'"), R.id.tv_address, "field 'tvAddress'");
    View view;
    // Submit and the copy views follow one pattern: the same view is stored in its field and given
    // a DebouncingOnClickListener that forwards to target.onClick, where the switch on view id
    // chooses between submitting and which value to copy.
    view = finder.findRequiredView(source, R.id.fbtn_submit, "field 'fbtnSubmit' and method 'onClick'");
    target.fbtnSubmit = finder.castView(view, R.id.fbtn_submit, "field 'fbtnSubmit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_copy_name, "field 'tvCopyName' and method 'onClick'");
    target.tvCopyName = finder.castView(view, R.id.tv_copy_name, "field 'tvCopyName'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_copy_phone, "field 'tvCopyPhone' and method 'onClick'");
    target.tvCopyPhone = finder.castView(view, R.id.tv_copy_phone, "field 'tvCopyPhone'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_copy_address, "field 'tvCopyAddress' and method 'onClick'");
    target.tvCopyAddress = finder.castView(view, R.id.tv_copy_address, "field 'tvCopyAddress'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Called when the binding is released; clearing the fields drops the activity's references to
   * its views, while the listeners attached in bind stay on them.
   */
  @Override public void unbind(T target) {
    target.tvBarTitle = null;
    target.mToolbar = null;
    target.tvUserName = null;
    target.tvUserMobile = null;
    target.tvAddress = null;
    target.fbtnSubmit = null;
    target.tvCopyName = null;
    target.tvCopyPhone = null;
    target.tvCopyAddress = null;
  }
}
