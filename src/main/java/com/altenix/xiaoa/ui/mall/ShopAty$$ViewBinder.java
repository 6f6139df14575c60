/*
 * Binds ShopAty's views. For each id it looks up the required view in the source, casts it and
 * stores it in the matching field, and it sends clicks on iv_back and tv_buy to ShopAty.onClick
 * through debouncing listeners. unbind clears the same fields but leaves the click listeners on
 * the views.
 */
package com.altenix.xiaoa.ui.mall;

import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.facebook.drawee.view.SimpleDraweeView;
import com.altenix.xiaoa.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ShopAty$$ViewBinder<T extends ShopAty> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string names the field and method and is used in the error raised when the
    // view is missing from the layout.
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    // DebouncingOnClickListener ignores clicks that arrive while an earlier click is still
    // pending, so a quick double tap on back calls onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_bar_title, "field 'tvBarTitle'");
    target.tvBarTitle = finder.castView(view, R.id.tv_bar_title, "field 'tvBarTitle'");
    view = finder.findRequiredView(source, R.id.tv_right, "field 'tvRight'");
    target.tvRight = finder.castView(view, R.id.tv_right, "field 'tvRight'");
    view = finder.findRequiredView(source, R.id.rl_title, "field 'rlTitle'");
    target.rlTitle = finder.castView(view, R.id.rl_title, "field 'rlTitle'");
    view = finder.findRequiredView(source, R.id.iv_shop, "field 'ivShop'");
    target.ivShop = finder.castView(view, R.id.iv_shop, "field 'ivShop'");
    view = finder.findRequiredView(source, R.id.tablayout, "field 'tabLayout'");
    target.tabLayout = finder.castView(view, R.id.tablayout, "field 'tabLayout'");
    view = finder.findRequiredView(source, R.id.refresh_layout, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refresh_layout, "field 'refreshLayout'");
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recycler_view, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.tv_shop_msg, "field 'tvShopMsg'");
    target.tvShopMsg = finder.castView(view, R.id.tv_shop_msg, "field 'tvShopMsg'");
    view = finder.findRequiredView(source, R.id.tv_cart_number, "field 'tvCartNumber'");
    target.tvCartNumber = finder.castView(view, R.id.tv_cart_number, "field 'tvCartNumber'");
    view = finder.findRequiredView(source, R.id.tv_price, "field 'tvPrice'");
    target.tvPrice = finder.castView(view, R.id.tv_price, "field 'tvPrice'");
    // tv_buy has a click handler but no field, so only the listener is attached, and unbind has
    // nothing to clear for it.
    view = finder.findRequiredView(source, R.id.tv_buy, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields drops the activity's references to its views, so the fields must not be
    // used after unbind.
    target.ivBack = null;
    target.tvBarTitle = null;
    target.tvRight = null;
    target.rlTitle = null;
    target.ivShop = null;
    target.tabLayout = null;
    target.refreshLayout = null;
    target.recyclerView = null;
    target.tvShopMsg = null;
    target.tvCartNumber = null;
    target.tvPrice = null;
  }
}
