/*
 * Binds QrCodeAty's annotated fields to its layout views by id. Taps on iv_pack and iv_close go to
 * QrCodeAty.onClick through debouncing listeners. tvBarTitle, mToolbar, ivQrCode and llQrCode are
 * bound as fields only, with no listener. unbind nulls the six fields. The iv_close listener has
 * no matching field, so nothing is cleared for it.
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

public class QrCodeAty$$ViewBinder<T extends com.altenix.xiaoa.ui.index.door.QrCodeAty> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    target.tvBarTitle = finder.castView(finder.findRequiredView(source, R.id.tv_bar_title, "field 'tvBarTitle'"), R.id.tv_bar_title, "field 'tvBarTitle'");
    target.mToolbar = finder.castView(finder.findRequiredView(source, R.id.m_toolbar, "field 'mToolbar'"), R.id.m_toolbar, "field 'mToolbar'");
    target.ivQrCode = finder.castView(finder.findRequiredView(source, R.id.iv_qr_code, "field 'ivQrCode'"), R.id.iv_qr_code, "field 'ivQrCode'");
    target.llQrCode = finder.castView(finder.findRequiredView(source, R.id.ll_qr_code, "field 'llQrCode'"), R.id.ll_qr_code, "field 'llQrCode'");
    // ivPack is both a field and a click target, so the found view is kept in view for the
    // listener below.
    view = finder.findRequiredView(source, R.id.iv_pack, "field 'ivPack' and method 'onClick'");
    target.ivPack = finder.castView(view, R.id.iv_pack, "field 'ivPack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rlPack = finder.castView(finder.findRequiredView(source, R.id.rl_pack, "field 'rlPack'"), R.id.rl_pack, "field 'rlPack'");
    // The description names only the method, because iv_close has no field on the target.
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
    target.tvBarTitle = null;
    target.mToolbar = null;
    target.ivQrCode = null;
    target.llQrCode = null;
    target.ivPack = null;
    target.rlPack = null;
  }
}
