/*
 * Runs the rental and sales home screen, made of an ad banner, shortcut buttons, three filter tabs
 * and a paged listing list, all fed by Rentsales().index requests. Each request sends the selected
 * tab as type, the shared static keywords and a page number, plus a code: 0 asks for a fresh first
 * page and 1 for the next page. onSuccess and onError branch on that code. A first-page response
 * replaces the list, rebuilds the banner and stores the response in info, which banner clicks read
 * later. A load-more response only appends rows. Banner autoplay follows onStart and onStop.
 */
package com.altenix.xiaoa.ui.rental;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.android.frame.util.AppJsonUtil;
import com.android.frame.util.StatusBarNewUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.altenix.xiaoa.R;
import com.altenix.xiaoa.adapter.RentalAdapter;
import com.altenix.xiaoa.base.RentalInfo;
import com.altenix.xiaoa.base.UserManger;
import com.altenix.xiaoa.http.Rentsales;
import com.altenix.xiaoa.ui.BaseFgt;
import com.altenix.xiaoa.ui.login.LoginAty;
import com.altenix.xiaoa.ui.mine.RentalHistoryAty;
import com.altenix.xiaoa.util.GlideImageLoader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class RentalFgt extends BaseFgt {
    @Bind(R.id.tv_bar_title)
    TextView tvBarTitle;
    @Bind(R.id.iv_right)
    ImageView ivRight;
    @Bind(R.id.banner)
    Banner banner;
    @Bind(R.id.recycler_view)
    RecyclerView recyclerView;
    @Bind(R.id.scroll)
    NestedScrollView Scroll;
    @Bind(R.id.tv_buy_house)
    TextView tvBuyHouse;
    @Bind(R.id.tv_rent_house)
    TextView tvRentHouse;
    @Bind(R.id.tv_entrust_rent)
    TextView tvEntrustRent;
    @Bind(R.id.tv_entrust_sell)
    TextView tvEntrustSell;
    @Bind(R.id.tv_newest)
    TextView tvNewest;
    @Bind(R.id.tv_sell)
    TextView tvSell;
    @Bind(R.id.tv_lease)
    TextView tvLease;
    @Bind(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    /**
     * Built over the same list instance as the field below, so in-place edits to list show up in
     * the adapter.
     */
    RentalAdapter adapter;
    /**
     * Rows shown in the RecyclerView; row clicks index into it by adapter position.
     */
    private List<RentalInfo.ListsBean> list;

    @Override
    public int getLayoutId() {
        return R.layout.rental_fgt;
    }

    /**
     * Index of the selected tab as a string ("0", "1" or "2"), written only by setTab and sent as
     * the type of every request.
     */
    private String type = "0";
    /**
     * Last page loaded successfully; load-more requests ask for page + 1.
     */
    private int page = 1;
    /**
     * Counts tab selections; a load-more response is dropped if the tab changed after its request.
     */
    private int tabChanges;
    private int loadMoreTabChanges;
    /**
     * Last first-page response; banner clicks look ads up in it by position.
     */
    RentalInfo info;

    @Override
    public void initData() {
        // The list sits inside the NestedScrollView, so its own nested scrolling is turned off and
        // the outer view scrolls the whole page; onUserVisible repeats this.
        recyclerView.setNestedScrollingEnabled(false);
        StatusBarNewUtil.setStatusBarColor(getActivity(), R.color.white);
        Scroll.requestFocus();
        list = new ArrayList<>();
        // The order here fixes the tab indices: newest is 0, sell is 1 and lease is 2, and setTab
        // turns that index into type.
        tab_list = new ArrayList<>();
        tab_list.add(tvNewest);
        tab_list.add(tvSell);
        tab_list.add(tvLease);
        // Runs before any request is sent, so the first load always uses type "0".
        setTab(0);
        adapter = new RentalAdapter(R.layout.rental_item, list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
        DividerItemDecoration divider = new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL);
        divider.setDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.shape_divider_gray_1));
        recyclerView.addItemDecoration(divider);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                bundle.putString("id", list.get(position).getRs_id());
                startActivity(HouseDetailsAty.class, bundle);
            }
        });
        // Asks for page + 1 without moving page; page only advances once a non-empty page arrives,
        // so a failed load asks for the same page again. Example: with page 1 it requests "2", and
        // on success page becomes 2.
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                loadMoreTabChanges = tabChanges;
                new Rentsales().index(type, keywords, (page + 1) + "", RentalFgt.this, 1);
            }
        });
        Scroll.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // A positive difference means scrolling down; a single step of more than 1000
                // pixels turns banner swiping off, and any other step turns it back on.
                if (scrollY - oldScrollY > 1000)
                    banner.setViewPagerIsScroll(false);
                else
                    banner.setViewPagerIsScroll(true);
            }
        });
    }

    @Override
    public void requestData() {
        // Initial load of page "1" with code 0, so onSuccess replaces the list.
        showLoadingContentDialog(0, 0);
        new Rentsales().index(type, keywords, "1", this, 0);
    }

    @Override
    public void onUserVisible() {
        StatusBarNewUtil.setStatusBarColor(getActivity(), R.color.white);
        recyclerView.setNestedScrollingEnabled(false);
    }

    List<TextView> tab_list;

    /**
     * Public and static, so it can be set from outside this fragment; it goes into every request.
     */
    public static String keywords;

    @Override
    @OnClick({R.id.iv_right, R.id.tv_buy_house, R.id.tv_rent_house, R.id.tv_entrust_rent, R.id.tv_entrust_sell, R.id.tv_newest, R.id.tv_sell, R.id.tv_lease})
    public void onClick(View view) {
        // The bundle is filled only for the buy and rent cases; the other cases pass null.
        Bundle b = new Bundle();
        switch (view.getId()) {
            case R.id.iv_right:
                startActivity(RentalHistoryAty.class, null);
                break;
            case R.id.tv_buy_house:
                // The buy shortcut passes type "2" and the rent shortcut passes "1".
                b.putString("type", "2");
                startActivity(BuyRentHouseAty.class, b);
                break;
            case R.id.tv_rent_house:
                b.putString("type", "1");
                startActivity(BuyRentHouseAty.class, b);
                break;
            case R.id.tv_entrust_rent:
                // Both entrust actions need a login; without one the user gets a toast and is sent
                // to LoginAty.
                if (UserManger.isLogin()) {
                    startActivity(EntrustRentAty.class, null);
                } else {
                    showToast("你尚未登录，请登录");
                    startActivity(LoginAty.class, null);
                }
                break;
            case R.id.tv_entrust_sell:
                if (UserManger.isLogin()) {
                    startActivity(EntrustSellAty.class, null);
                } else {
                    showToast("你尚未登录，请登录");
                    startActivity(LoginAty.class, null);
                }
                break;
            case R.id.tv_newest:
                // Each tab sets type first, then reloads page "1" with code 0, so the list is
                // replaced, not appended.
                setTab(0);
                showLoadingDialog("");
                new Rentsales().index(type, keywords, "1", this, 0);
                break;
            case R.id.tv_sell:
                setTab(1);
                showLoadingDialog("");
                new Rentsales().index(type, keywords, "1", this, 0);
                break;
            case R.id.tv_lease:
                setTab(2);
                showLoadingDialog("");
                new Rentsales().index(type, keywords, "1", this, 0);
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // When keywords is non-empty, every resume reloads the first page with the current tab's
        // type.
        if (!TextUtils.isEmpty(keywords)) {
            showLoadingContentDialog(0, 0);
            new Rentsales().index(type, keywords, "1", this, 0);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        banner.startAutoPlay();
    }

    @Override
    public void onStop() {
        super.onStop();
        banner.stopAutoPlay();
    }

    @Override
    public void onSuccess(String result, Call call, Response response, int code) {
        switch (code) {
            case 0://首页租售
                // Assigns the field, not a local, because banner clicks read the ad list from it.
                info = AppJsonUtil.getObject(result, RentalInfo.class);
                // This local list of image URLs hides the field, so the rows below are reached
                // through this.list.
                List<String> list = new ArrayList<>();
                for (int i = 0; i < info.getAd_lists().size(); i++) {
                    list.add(info.getAd_lists().get(i).getImage());
                }
                setBanner(list);
                // Clear plus addAll edits the list in place, so the adapter and the click listener
                // keep sharing one instance.
                this.list.clear();
                this.list.addAll(info.getLists());
                adapter.setNewData(this.list);
                // A first page with fewer than 20 rows is taken as the last page by the adapter.
                if (this.list.size() < 20) {
                    adapter.loadMoreEnd();
                }
                // Resets paging so the next load-more asks for page 2.
                page = 1;
                refreshLayout.setNoMoreData(false);
                break;
            case 1://首页租售加载更多
                if (loadMoreTabChanges != tabChanges) {
                    refreshLayout.finishLoadMore();
                    break;
                }
                // This local hides the field, so banner clicks keep using the ads from the last
                // first-page response.
                RentalInfo info = AppJsonUtil.getObject(result, RentalInfo.class);
                List<RentalInfo.ListsBean> lists = info.getLists();
                // An empty page ends loading with no more data and leaves page unchanged.
                if (lists.size() > 0) {
                    page++;
                    adapter.addData(lists);
                    refreshLayout.finishLoadMore();
                } else {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }
                break;
        }
        super.onSuccess(result, call, response, code);
    }

    @Override
    public void onError(String result, Call call, Response response, int code, String msg) {
        // Only load-more failures show a toast here; first-page failures are left to the base
        // class.
        if (code == 1) {
            showToast("加载失败，请重试");
            refreshLayout.finishLoadMore();
        }
        super.onError(result, call, response, code, msg);
    }

    /**
     * Marks tab i with orange 16sp text and the others with gray 14sp text, then stores i as type;
     * for example, setTab(2) makes type "2".
     */
    private void setTab(int i) {
        for (int j = 0; j < tab_list.size(); j++) {
            if (i == j) {
                tab_list.get(j).setTextColor(ContextCompat.getColor(getActivity(), R.color.text_orange));
                tab_list.get(j).setTextSize(16);
            } else {
                tab_list.get(j).setTextColor(ContextCompat.getColor(getActivity(), R.color.text_gray));
                tab_list.get(j).setTextSize(14);
            }
        }
        type = i + "";
        tabChanges++;
    }

    /**
     * Image URLs are in the same order as info's ad list, so a click position maps straight back
     * to its ad.
     */
    private void setBanner(List<String> list) {
        // Loader, images and listener are set again on every first-page response before start() is
        // called.
        banner.setImageLoader(new GlideImageLoader());
        banner.setImages(list);
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                if (!info.getAd_lists().get(position).getRs_id().equals("0")) {
                    Bundle bundle = new Bundle();
                    bundle.putString("id", info.getAd_lists().get(position).getRs_id());
                    startActivity(HouseDetailsAty.class, bundle);
                }
            }
        });
        banner.start();
    }
}
