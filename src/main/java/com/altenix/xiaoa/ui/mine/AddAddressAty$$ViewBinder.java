/*
 * Connects AddAddressAty's fields to their views by id and sends clicks on the back, save, map,
 * region and street controls to AddAddressAty.onClick. These are the same ids its OnClick
 * annotation lists. Every listener is a DebouncingOnClickListener, so a second tap arriving before
 * the first is handled is dropped. unbind nulls every field but leaves the listeners on the views.
 */
package com.altenix.xiaoa.ui.mine;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.altenix.xiaoa.R;

public class AddAddressAty$$ViewBinder<T extends AddAddressAty> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails at bind time with this description if the layout lacks the id. A
    // renamed id therefore has to change in the layout and here together.
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_bar_title, "field 'tvBarTitle'");
    target.tvBarTitle = finder.castView(view, R.id.tv_bar_title, "field 'tvBarTitle'");
    // The save control is debounced, so a fast double tap does not reach onClick twice and send
    // the add or update request twice.
    view = finder.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onClick'");
    target.tvRight = finder.castView(view, R.id.tv_right, "field 'tvRight'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The text fields get no listener, because onClick reads their contents only when save is
    // tapped.
    view = finder.findRequiredView(source, R.id.et_address, "field 'etAddress'");
    target.etAddress = finder.castView(view, R.id.et_address, "field 'etAddress'");
    view = finder.findRequiredView(source, R.id.iv_sel_address, "field 'ivSelAddress' and method 'onClick'");
    target.ivSelAddress = finder.castView(view, R.id.iv_sel_address, "field 'ivSelAddress'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_address_info, "field 'etAddressInfo'");
    target.etAddressInfo = finder.castView(view, R.id.et_address_info, "field 'etAddressInfo'");
    view = finder.findRequiredView(source, R.id.et_user_name, "field 'etUserName'");
    target.etUserName = finder.castView(view, R.id.et_user_name, "field 'etUserName'");
    view = finder.findRequiredView(source, R.id.et_user_tel, "field 'etUserTel'");
    target.etUserTel = finder.castView(view, R.id.et_user_tel, "field 'etUserTel'");
    // castView casts to the field's type, here SwitchButton, and fails with the description if the
    // layout holds a different view class.
    view = finder.findRequiredView(source, R.id.switch_button, "field 'switchButton'");
    target.switchButton = finder.castView(view, R.id.switch_button, "field 'switchButton'");
    view = finder.findRequiredView(source, R.id.tv_sel_region, "field 'tvSelRegin' and method 'onClick'");
    target.tvSelRegin = finder.castView(view, R.id.tv_sel_region, "field 'tvSelRegin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Street clicks are bound even before a region exists, and AddAddressAty.onClick refuses them
    // with a toast until region_id is set.
    view = finder.findRequiredView(source, R.id.tv_sel_street, "field 'tvSelStreet' and method 'onClick'");
    target.tvSelStreet = finder.castView(view, R.id.tv_sel_street, "field 'tvSelStreet'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Every bound field is released, so the activity no longer holds these views after unbinding.
   */
  @Override
  public void unbind(T target) {
    target.ivBack = null;
    target.tvBarTitle = null;
    target.tvRight = null;
    target.etAddress = null;
    target.ivSelAddress = null;
    target.etAddressInfo = null;
    target.etUserName = null;
    target.etUserTel = null;
    target.switchButton = null;
    target.tvSelRegin = null;
    target.tvSelStreet = null;
  }
}
