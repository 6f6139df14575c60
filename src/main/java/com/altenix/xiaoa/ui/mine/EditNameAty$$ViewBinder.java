/*
 * Binds EditNameAty's layout for Butter Knife. bind assigns the back, save, title and name-field
 * views by id. Taps on back and save go through debouncing listeners to target.onClick, which
 * switches on the view id. unbind nulls the four fields; the listeners stay on the views.
 */
package com.altenix.xiaoa.ui.mine;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.altenix.xiaoa.R;

public class EditNameAty$$ViewBinder<T extends EditNameAty> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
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
    // The name field gets no listener; its text is read only when save is tapped.
    target.etUserName = finder.castView(finder.findRequiredView(source, R.id.et_user_name, "field 'etUserName'"), R.id.et_user_name, "field 'etUserName'");
  }

  @Override
  public void unbind(T target) {
    target.ivBack = null;
    target.tvBarTitle = null;
    target.tvRight = null;
    target.etUserName = null;
  }
}
