/*
 * Connects BlueAty's six view fields to views in its layout and routes taps on the pack image and
 * the close icon to the activity's onClick. Both listeners are DebouncingOnClickListener
 * instances, so a burst of rapid taps reaches onClick once. unbind clears the fields but leaves
 * the listeners on the views.
 */
package com.altenix.xiaoa.ui.index.door;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.facebook.drawee.view.SimpleDraweeView;
import com.altenix.xiaoa.R;

public class BlueAty$$ViewBinder<T extends BlueAty> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_bar_title, "field 'tvBarTitle'");
    target.tvBarTitle = finder.castView(view, R.id.tv_bar_title, "field 'tvBarTitle'");
    view = finder.findRequiredView(source, R.id.m_toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.m_toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.iv_blue, "field 'ivBlue'");
    target.ivBlue = finder.castView(view, R.id.iv_blue, "field 'ivBlue'");
    view = finder.findRequiredView(source, R.id.ll_qr_code, "field 'llQrCode'");
    target.llQrCode = finder.castView(view, R.id.ll_qr_code, "field 'llQrCode'");
    // iv_pack is both a field and a click target, so one lookup serves the cast and the listener.
    view = finder.findRequiredView(source, R.id.iv_pack, "field 'ivPack' and method 'onClick'");
    target.ivPack = finder.castView(view, R.id.iv_pack, "field 'ivPack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_pack, "field 'rlPack'");
    target.rlPack = finder.castView(view, R.id.rl_pack, "field 'rlPack'");
    // iv_close has no field; it is looked up only to attach the listener, which is why unbind does
    // not touch it.
    view = finder.findRequiredView(source, R.id.iv_close, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Nulls the six fields set in bind; the two click listeners stay on their views.
   */
  @Override public void unbind(T target) {
    target.tvBarTitle = null;
    target.mToolbar = null;
    target.ivBlue = null;
    target.llQrCode = null;
    target.ivPack = null;
    target.rlPack = null;
  }
}
