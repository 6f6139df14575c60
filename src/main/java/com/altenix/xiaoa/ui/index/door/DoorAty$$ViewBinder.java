/*
 * Connects DoorAty's annotated fields to views in its layout and wires the clickable ones to
 * DoorAty.onClick. Each view is found by id with findRequiredView and cast to the field's type.
 * Each of the five click targets gets a DebouncingOnClickListener that forwards to onClick, so
 * every tap goes through that one switch on view id. unbind clears the view fields afterwards.
 * iv_close has a listener but no field, so unbind has nothing of it to clear.
 */
package com.altenix.xiaoa.ui.index.door;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.facebook.drawee.view.SimpleDraweeView;
import com.altenix.xiaoa.R;

public class DoorAty$$ViewBinder<T extends com.altenix.xiaoa.ui.index.door.DoorAty> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string names the field and the method; it goes into the error message if the
    // id is missing from the layout.
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    // The debouncing listener drops rapid repeat taps before forwarding, and the target decides
    // what to do by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Display-only views are looked up and cast in one expression, with no listener.
    target.tvBarTitle = finder.castView(finder.findRequiredView(source, R.id.tv_bar_title, "field 'tvBarTitle'"), R.id.tv_bar_title, "field 'tvBarTitle'");
    view = finder.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onClick'");
    target.tvRight = finder.castView(view, R.id.tv_right, "field 'tvRight'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvSelHint = finder.castView(finder.findRequiredView(source, R.id.tv_sel_hint, "field 'tvSelHint'"), R.id.tv_sel_hint, "field 'tvSelHint'");
    view = finder.findRequiredView(source, R.id.tv_sel_quarters, "field 'tvSelQuarters' and method 'onClick'");
    target.tvSelQuarters = finder.castView(view, R.id.tv_sel_quarters, "field 'tvSelQuarters'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_open_door, "field 'tvOpenDoor' and method 'onClick'");
    target.tvOpenDoor = finder.castView(view, R.id.tv_open_door, "field 'tvOpenDoor'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ivPack = finder.castView(finder.findRequiredView(source, R.id.iv_pack, "field 'ivPack'"), R.id.iv_pack, "field 'ivPack'");
    target.rlPack = finder.castView(finder.findRequiredView(source, R.id.rl_pack, "field 'rlPack'"), R.id.rl_pack, "field 'rlPack'");
    // iv_close is only a click target, so the view is looked up but never stored on the target.
    view = finder.findRequiredView(source, R.id.iv_close, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the fields are cleared; the listeners stay attached to the views.
    target.ivBack = null;
    target.tvBarTitle = null;
    target.tvRight = null;
    target.tvSelHint = null;
    target.tvSelQuarters = null;
    target.tvOpenDoor = null;
    target.ivPack = null;
    target.rlPack = null;
  }
}
