/*
 * Connects IndexFgt's annotated fields to views in its layout and routes taps on eight of them to
 * IndexFgt.onClick. bind looks up each id with findRequiredView, which fails when the id is
 * absent, naming the quoted field, and casts the view with castView. For the clickable ids it also
 * installs a DebouncingOnClickListener that forwards to target.onClick. unbind sets every field it
 * assigned back to null, so the fragment keeps no view references afterwards. IndexFgt can only
 * use a view field that this binder assigns.
 */
package com.altenix.xiaoa.ui.index;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.facebook.drawee.view.SimpleDraweeView;
import com.altenix.xiaoa.R;
import com.altenix.xiaoa.view.NoticeView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.youth.banner.Banner;

/**
 * T is bounded by IndexFgt and the binder sits in the same package, which lets it write the
 * fragment's package-private fields directly. Making those fields private would break this class.
 */
public class IndexFgt$$ViewBinder<T extends IndexFgt> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // Reused for each clickable view, which needs the raw View both for the cast and for
        // setting the click listener.
        View view;
        // For clickable views, the description names both the field and the method, so a missing
        // id reports both.
        view = (View) finder.findRequiredView(source, R.id.iv_scan, "field 'ivScan' and method 'onClick'");
        target.ivScan = (ImageView) finder.castView(view, R.id.iv_scan, "field 'ivScan'");
        // ButterKnife's debouncing listener drops further clicks until it re-enables, so a quick
        // double tap does not start two activities.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Every clickable view calls the same onClick, which branches on the view id.
                target.onClick(v);
            }
        });
        // Views with no click handling are bound with a single nested find-and-cast call.
        target.ivWeather = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_weather, "field 'ivWeather'"), R.id.iv_weather, "field 'ivWeather'");
        target.banner = (Banner) finder.castView((View) finder.findRequiredView(source, R.id.banner, "field 'banner'"), R.id.banner, "field 'banner'");
        target.noticeView = (NoticeView) finder.castView((View) finder.findRequiredView(source, R.id.notice_view, "field 'noticeView'"), R.id.notice_view, "field 'noticeView'");
        target.recyclerHouse = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.recycler_house, "field 'recyclerHouse'"), R.id.recycler_house, "field 'recyclerHouse'");
        target.recyclerShopowner = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.recycler_shopowner, "field 'recyclerShopowner'"), R.id.recycler_shopowner, "field 'recyclerShopowner'");
        target.recyclerPeriphery = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.recycler_periphery, "field 'recyclerPeriphery'"), R.id.recycler_periphery, "field 'recyclerPeriphery'");
        target.recyclerNeighborhood = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.recycler_neighborhood, "field 'recyclerNeighborhood'"), R.id.recycler_neighborhood, "field 'recyclerNeighborhood'");
        // The project selector label is both written by IndexFgt and routed to onClick, which
        // opens SelCityAty.
        view = (View) finder.findRequiredView(source, R.id.tv_sel_project, "field 'tvSelProject' and method 'onClick'");
        target.tvSelProject = (TextView) finder.castView(view, R.id.tv_sel_project, "field 'tvSelProject'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.recyclerClassify = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.recycler_classify, "field 'recyclerClassify'"), R.id.recycler_classify, "field 'recyclerClassify'");
        target.ivAd1 = (SimpleDraweeView) finder.castView((View) finder.findRequiredView(source, R.id.iv_ad1, "field 'ivAd1'"), R.id.iv_ad1, "field 'ivAd1'");
        target.ivAd2 = (SimpleDraweeView) finder.castView((View) finder.findRequiredView(source, R.id.iv_ad2, "field 'ivAd2'"), R.id.iv_ad2, "field 'ivAd2'");
        target.ivAd3 = (SimpleDraweeView) finder.castView((View) finder.findRequiredView(source, R.id.iv_ad3, "field 'ivAd3'"), R.id.iv_ad3, "field 'ivAd3'");
        // The sale and rent tabs both go to onClick, which swaps the house list's adapter.
        view = (View) finder.findRequiredView(source, R.id.tv_sale, "field 'tvSale' and method 'onClick'");
        target.tvSale = (TextView) finder.castView(view, R.id.tv_sale, "field 'tvSale'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.tv_rent, "field 'tvRent' and method 'onClick'");
        target.tvRent = (TextView) finder.castView(view, R.id.tv_rent, "field 'tvRent'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.recyclerBolck = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.recycler_block, "field 'recyclerBolck'"), R.id.recycler_block, "field 'recyclerBolck'");
        target.tvTemp = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_temp, "field 'tvTemp'"), R.id.tv_temp, "field 'tvTemp'");
        target.tvToday = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_today, "field 'tvToday'"), R.id.tv_today, "field 'tvToday'");
        // The search label is routed to onClick, which opens IndexSearchAty under request code
        // 300.
        view = (View) finder.findRequiredView(source, R.id.tv_search, "field 'tvSearch' and method 'onClick'");
        target.tvSearch = (TextView) finder.castView(view, R.id.tv_search, "field 'tvSearch'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.tvTitle1 = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_title1, "field 'tvTitle1'"), R.id.tv_title1, "field 'tvTitle1'");
        target.rlAd1 = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.rl_ad1, "field 'rlAd1'"), R.id.rl_ad1, "field 'rlAd1'");
        // The fourth ad slot's views are bound, but IndexFgt does not add them to its slot lists.
        target.ivAd4 = (SimpleDraweeView) finder.castView((View) finder.findRequiredView(source, R.id.iv_ad4, "field 'ivAd4'"), R.id.iv_ad4, "field 'ivAd4'");
        target.tvTitle4 = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_title4, "field 'tvTitle4'"), R.id.tv_title4, "field 'tvTitle4'");
        target.rlAd4 = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.rl_ad4, "field 'rlAd4'"), R.id.rl_ad4, "field 'rlAd4'");
        target.tvTitle2 = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_title2, "field 'tvTitle2'"), R.id.tv_title2, "field 'tvTitle2'");
        target.rlAd2 = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.rl_ad2, "field 'rlAd2'"), R.id.rl_ad2, "field 'rlAd2'");
        target.tvTitle3 = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_title3, "field 'tvTitle3'"), R.id.tv_title3, "field 'tvTitle3'");
        target.rlAd3 = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.rl_ad3, "field 'rlAd3'"), R.id.rl_ad3, "field 'rlAd3'");
        // The four "more" links each open a full listing screen through onClick.
        view = (View) finder.findRequiredView(source, R.id.tv_house_more, "field 'tvHouseMore' and method 'onClick'");
        target.tvHouseMore = (TextView) finder.castView(view, R.id.tv_house_more, "field 'tvHouseMore'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.tv_good_more, "field 'tvGoodMore' and method 'onClick'");
        target.tvGoodMore = (TextView) finder.castView(view, R.id.tv_good_more, "field 'tvGoodMore'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.tv_periphery_more, "field 'tvPeripheryMore' and method 'onClick'");
        target.tvPeripheryMore = (TextView) finder.castView(view, R.id.tv_periphery_more, "field 'tvPeripheryMore'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.tv_neighborhood_more, "field 'tvNeighborhoodMore' and method 'onClick'");
        target.tvNeighborhoodMore = (TextView) finder.castView(view, R.id.tv_neighborhood_more, "field 'tvNeighborhoodMore'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // These section containers are shown or hidden by onSuccess depending on whether their
        // lists are empty.
        target.llSale = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_sale, "field 'llSale'"), R.id.ll_sale, "field 'llSale'");
        target.llRecpmmend = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_recommend, "field 'llRecpmmend'"), R.id.ll_recommend, "field 'llRecpmmend'");
        target.llPeriphery = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_periphery, "field 'llPeriphery'"), R.id.ll_periphery, "field 'llPeriphery'");
        target.llNeighborhood = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_neighborhood, "field 'llNeighborhood'"), R.id.ll_neighborhood, "field 'llNeighborhood'");
        // The refresh layout is bound last. IndexFgt sets its refresh listener in initData and
        // ends the refresh after each index load.
        target.refreshLayout = (SmartRefreshLayout) finder.castView((View) finder.findRequiredView(source, R.id.refresh_layout, "field 'refreshLayout'"), R.id.refresh_layout, "field 'refreshLayout'");
    }

    @Override
    public void unbind(T target) {
        // Clears the same fields bind assigned. Any use of them after this point finds null.
        target.ivScan = null;
        target.ivWeather = null;
        target.banner = null;
        target.noticeView = null;
        target.recyclerHouse = null;
        target.recyclerShopowner = null;
        target.recyclerPeriphery = null;
        target.recyclerNeighborhood = null;
        target.tvSelProject = null;
        target.recyclerClassify = null;
        target.ivAd1 = null;
        target.ivAd2 = null;
        target.ivAd3 = null;
        target.tvSale = null;
        target.tvRent = null;
        target.recyclerBolck = null;
        target.tvTemp = null;
        target.tvToday = null;
        target.tvSearch = null;
        target.tvTitle1 = null;
        target.rlAd1 = null;
        target.ivAd4 = null;
        target.tvTitle4 = null;
        target.rlAd4 = null;
        target.tvTitle2 = null;
        target.rlAd2 = null;
        target.tvTitle3 = null;
        target.rlAd3 = null;
        target.tvHouseMore = null;
        target.tvGoodMore = null;
        target.tvPeripheryMore = null;
        target.tvNeighborhoodMore = null;
        target.llSale = null;
        target.llRecpmmend = null;
        target.llPeriphery = null;
        target.llNeighborhood = null;
        target.refreshLayout = null;
    }
}
