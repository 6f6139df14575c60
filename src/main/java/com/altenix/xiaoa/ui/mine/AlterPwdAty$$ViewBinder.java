/*
 * Binds AlterPwdAty's layout for Butter Knife. bind fills the nine view fields by id and wires the
 * back and save views to target.onClick. unbind sets every field back to null. The three strength
 * bars are assigned as plain View with no cast, matching their declared type. The text and edit
 * fields go through castView, which reports a wrong widget type using the quoted field
 * description.
 */
package com.altenix.xiaoa.ui.mine;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.altenix.xiaoa.R;

public class AlterPwdAty$$ViewBinder<T extends AlterPwdAty> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    // Each tap passes through a debouncing listener, so rapid repeat taps on save produce one
    // onClick call and one resetPassword request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvBarTitle = finder.castView(finder.findRequiredView(source, R.id.tv_bar_title, "field 'tvBarTitle'"), R.id.tv_bar_title, "field 'tvBarTitle'");
    view = finder.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onClick'");
    target.tvRight = finder.castView(view, R.id.tv_right, "field 'tvRight'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.etOldPwd = finder.castView(finder.findRequiredView(source, R.id.et_old_pwd, "field 'etOldPwd'"), R.id.et_old_pwd, "field 'etOldPwd'");
    target.etNewPwd = finder.castView(finder.findRequiredView(source, R.id.et_new_pwd, "field 'etNewPwd'"), R.id.et_new_pwd, "field 'etNewPwd'");
    target.etConfirmPwd = finder.castView(finder.findRequiredView(source, R.id.et_confirm_pwd, "field 'etConfirmPwd'"), R.id.et_confirm_pwd, "field 'etConfirmPwd'");
    // These bars must exist in the layout even though only their background colour is ever
    // changed; if one is missing, bind fails here.
    target.viewWeak = finder.findRequiredView(source, R.id.view_weak, "field 'viewWeak'");
    target.viewCenter = finder.findRequiredView(source, R.id.view_center, "field 'viewCenter'");
    target.viewStrong = finder.findRequiredView(source, R.id.view_strong, "field 'viewStrong'");
  }

  @Override
  public void unbind(T target) {
    target.ivBack = null;
    target.tvBarTitle = null;
    target.tvRight = null;
    target.etOldPwd = null;
    target.etNewPwd = null;
    target.etConfirmPwd = null;
    target.viewWeak = null;
    target.viewCenter = null;
    target.viewStrong = null;
  }
}
