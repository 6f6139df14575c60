/*
 * Drives the mall home screen: a banner, a category grid, nearby shops each showing a few of their
 * goods, and a paged grid of recommended goods. Every server request carries an integer result
 * code, and onSuccess switches on it: 0 fills the banner and categories, 1 fills the shop list and
 * then sends one goods request per shop with codes 2 to 6, 7 replaces the recommendations with
 * page 1, and 8 appends a later page. The request beans built in initData are kept and changed in
 * place, so location and token updates made in onResume reach every later request. Picking a place
 * on the map screen from the header stores the new location and reloads every section.
 */
package com.altenix.xiaoa.ui.mall;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.android.frame.util.AppJsonUtil;
import com.android.frame.util.StatusBarNewUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.altenix.xiaoa.R;
import com.altenix.xiaoa.adapter.MallClassifyAdapter;
import com.altenix.xiaoa.adapter.MallRecommendAdapter;
import com.altenix.xiaoa.adapter.MallShopGoodAdapter;
import com.altenix.xiaoa.base.UserManger;
import com.altenix.xiaoa.bean.GetMallNearbyBean;
import com.altenix.xiaoa.bean.GetShopGoodList;
import com.altenix.xiaoa.bean.GoodlistBean;
import com.altenix.xiaoa.bean.LocationBean;
import com.altenix.xiaoa.bean.MallInfo;
import com.altenix.xiaoa.bean.MallShopBean;
import com.altenix.xiaoa.bean.MallSuggestlistBean;
import com.altenix.xiaoa.bean.PaginationBean;
import com.altenix.xiaoa.bean.RecommendGetDataBean;
import com.altenix.xiaoa.http.Mall;
import com.altenix.xiaoa.ui.BaseFgt;
import com.altenix.xiaoa.ui.mine.MapViewAty;
import com.altenix.xiaoa.util.GlideImageLoader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tencent.map.geolocation.TencentLocationManager;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class MallFgt extends BaseFgt {
    @Bind(R.id.banner)
    Banner banner;
    @Bind(R.id.recycler_classify)
    RecyclerView recyclerClassify;
    @Bind(R.id.recycler_shop)
    RecyclerView recyclerShop;
    @Bind(R.id.recycler_suggestlist)
    RecyclerView recyclerSuggestlist;
    @Bind(R.id.tv_sel_project)
    TextView tvSelProject;
    @Bind(R.id.scrollView)
    NestedScrollView scrollView;
    @Bind(R.id.tv_search)
    TextView tvSearch;
    @Bind(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    @Bind(R.id.iv_right)
    ImageView ivRight;
    /**
     * Latest index response; the banner click listener reads it to find the link for a tapped
     * slide, so it must be set before the banner is shown.
     */
    MallInfo info;
    MallShopGoodAdapter mallShopAdapter;
    /**
     * A shop's position in this list decides the result code of its goods request: shop i is
     * requested with code 2 + i.
     */
    List<MallShopBean> mallShopList;
    List<MallInfo.MobileMenuBean> classify_list;
    List<MallSuggestlistBean> suggest_list;

    /**
     * Last recommendation page accepted; load-more asks for page + 1, and only a non-empty reply
     * advances it, so an empty page is asked for again next time.
     */
    int page = 1;
    /**
     * Pagination for the nearby-shop request, 5 per page, which lines up with the five shop codes
     * 2 to 6.
     */
    PaginationBean paginationBean;
    MallClassifyAdapter classifyAdapter;
    MallRecommendAdapter suggestListAdapter;
    LocationBean locationBean;
    GetMallNearbyBean nearbyBean;
    /**
     * One request bean is reused for every shop; each loop pass turns it into JSON before the
     * seller id is changed, so the requests don't mix values.
     */
    GetShopGoodList goodListBean;
    /**
     * Recommendation request of type "hot"; its pagination object is replaced on every call to
     * getGoodData.
     */
    RecommendGetDataBean bean;
    PaginationBean pageBean;

    /**
     * Handles the three header views bound by the view binder; the search screen opens with type
     * "3" and the category screen with no arguments.
     */
    @Override
    @OnClick({R.id.iv_right, R.id.tv_sel_project, R.id.tv_search})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_search://搜索
                Bundle bundle1 = new Bundle();
                bundle1.putString("type", "3");
                startActivity(GoodListAty.class, bundle1);
                break;
            case R.id.tv_sel_project://选择定位
                // Request code 100 is the one onActivityResult checks before reading back the
                // chosen coordinates and address.
                startActivityForResult(MapViewAty.class, null, 100);
                break;
            case R.id.iv_right://进入分类
                startActivity(GoodClassifyAty.class, null);
                break;
        }
    }


    /**
     * Builds the request beans from the stored location and token, then sets up the three lists
     * and the refresh callbacks; no request is sent here.
     */
    @Override
    public void initData() {
        tvSelProject.setText(UserManger.getProject_Name());

        nearbyBean = new GetMallNearbyBean();
        locationBean = new LocationBean();
        locationBean.setLatitude(UserManger.getLatitude());
        locationBean.setLongitude(UserManger.getLongitude());

        paginationBean = new PaginationBean();
        paginationBean.setCount(5);
        paginationBean.setPage(1);

        nearbyBean.setToken(UserManger.getECToken());
        nearbyBean.setLocation(locationBean);
        nearbyBean.setPagination(paginationBean);

        goodListBean = new GetShopGoodList();

        bean = new RecommendGetDataBean();
        pageBean = new PaginationBean();
        pageBean.setCount(10);
        pageBean.setPage(1);
        bean.setLocation(locationBean);
        bean.setPagination(pageBean);
        bean.setAction_type("hot");
        bean.setToken(UserManger.getECToken());

        StatusBarNewUtil.setStatusBarColor(getActivity(), R.color.white);

        classify_list = new ArrayList<>();
        DividerItemDecoration divider = new DividerItemDecoration(
                getActivity(), DividerItemDecoration.VERTICAL);
        Drawable drawable = ContextCompat.getDrawable(getActivity(), R.drawable.shape_divider_white_10);
        divider.setDrawable(drawable);
        classifyAdapter = new MallClassifyAdapter(R.layout.mall_classify_item, classify_list);
        // Categories show five per row.
        recyclerClassify.setLayoutManager(new GridLayoutManager(getActivity(), 5));
        recyclerClassify.setAdapter(classifyAdapter);
        recyclerClassify.addItemDecoration(divider);
        classifyAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                // The tapped category's text is passed with type "2" to the category screen.
                bundle.putString("text", classify_list.get(position).getText());
                bundle.putString("type", "2");
                startActivity(GoodClassifyAty.class, bundle);
            }
        });
        recyclerClassify.setHasFixedSize(true);
        // Nested scrolling is turned off on each inner list so the enclosing scroll view scrolls
        // the whole page as one.
        recyclerClassify.setNestedScrollingEnabled(false);

        mallShopList = new ArrayList<>();
        mallShopAdapter = new MallShopGoodAdapter(getActivity(), mallShopList);
        recyclerShop.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerShop.setAdapter(mallShopAdapter);
        recyclerShop.setHasFixedSize(true);
        recyclerShop.setNestedScrollingEnabled(false);

        suggest_list = new ArrayList<>();
        suggestListAdapter = new MallRecommendAdapter(R.layout.recommend_item, suggest_list);
        recyclerSuggestlist.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        recyclerSuggestlist.setAdapter(suggestListAdapter);
        suggestListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                // Opens the goods detail screen with the tapped item's goods id.
                bundle.putString("id", suggest_list.get(position).getGoods_id());
                startActivity(GoodDetailsAty.class, bundle);
            }
        });
        recyclerSuggestlist.setHasFixedSize(true);
        recyclerSuggestlist.setNestedScrollingEnabled(false);


        mLocationManager = TencentLocationManager.getInstance(getActivity());
        // GCJ-02 coordinates
        mLocationManager.setCoordinateType(1);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Pull-to-refresh reloads every section, not only the recommendations.
                requestData();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Load-more asks for the page after the last one accepted; the reply comes back
                // with code 8.
                getGoodData(page + 1);
            }
        });
    }

    @Override
    public void requestData() {
        // Fires the index (0), nearby-shop (1) and first recommendation page (7) requests
        // together; replies may arrive in any order, and the per-shop goods requests only go out
        // once code 1 arrives.
        showLoadingContentDialog(0, 0);
        new Mall().mallIndex(this, 0, 0);
        new Mall().nearby(JSON.toJSONString(nearbyBean), this, 1);
        getGoodData(1);
    }

    @Override
    public void onUserVisible() {
        StatusBarNewUtil.setStatusBarColor(getActivity(), R.color.white);
    }

    /**
     * 根据缓存设置定位
     */
    @Override
    public void onResume() {
        super.onResume();
        // The static flag, set after a map pick, makes the chosen address win over the stored
        // project name.
        if (is_address) {
            tvSelProject.setText(address);
        } else {
            tvSelProject.setText(UserManger.getProject_Name());
        }
        // A fresh location is built from the stored coordinates and set on both request beans, so
        // a pick saved in onActivityResult reaches later requests.
        locationBean = new LocationBean();
        locationBean.setLatitude(UserManger.getLatitude());
        locationBean.setLongitude(UserManger.getLongitude());
        nearbyBean.setLocation(locationBean);
        bean.setLocation(locationBean);
        bean.setToken(UserManger.getECToken());
        nearbyBean.setToken(UserManger.getECToken());
        // The first resume after creation only refreshes the beans and the header; later resumes,
        // including the direct call from onActivityResult, reload the index, the shops and
        // recommendation page 1.
        if (is_onResume) {
            new Mall().mallIndex(this, 0, 0);
            new Mall().nearby(JSON.toJSONString(nearbyBean), this, 1);
            getGoodData(1);
        }
        is_onResume = true;
    }

    /**
     * Stays false until the end of the first onResume.
     */
    private boolean is_onResume = false;

    @Override
    public void onStart() {
        super.onStart();
        // Auto-play runs only while the fragment is started and is paused again in onStop.
        banner.startAutoPlay();
    }

    @Override
    public void onStop() {
        super.onStop();
        banner.stopAutoPlay();
    }

    private String address = "";

    /**
     * 根据返回值设置地址
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 100:
                    // The picked latitude and longitude are stored before onResume is called by
                    // hand, because onResume reads them back from the store.
                    UserManger.setLatitude(data.getStringExtra("lat"));
                    UserManger.setLongitude(data.getStringExtra("lng"));
                    address = data.getStringExtra("address");
                    is_address = true;
                    onResume();
                    break;
            }
        }
    }

    /**
     * Static, so the choice to show a picked address outlives this fragment and is shared by every
     * instance.
     */
    public static boolean is_address = false;

    private TencentLocationManager mLocationManager;

    @Override
    public void onSuccess(final String t, Call call, Response response, int resultCode) {
        switch (resultCode) {
            case 0:
                info = AppJsonUtil.getMallObject(t, MallInfo.class);
                List<String> list = new ArrayList<>();
                // Slides keep the order of the index's player entries, so a slide's position
                // equals its player index in the click listener.
                for (int i = 0; i < info.getPlayer().size(); i++) {
                    list.add(info.getPlayer().get(i).getPhoto().getThumb());
                }
                setBanner(list);
                classify_list.clear();
                classify_list.addAll(info.getMobile_menu());
                classifyAdapter.setNewData(classify_list);
                break;
            case 1:
                mallShopList.clear();
                mallShopList.addAll(AppJsonUtil.getMallArrayList(t, MallShopBean.class));
                for (MallShopBean shop : mallShopList) {
                    // no goods until its own reply comes, which may come after another shop's
                    shop.setList(new ArrayList<GoodlistBean>());
                }
                getGoodList();
                break;
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
                // request codes 2..6 map to the shop at index code - 2
                List<GoodlistBean> goodList = new ArrayList<>();
                goodList.addAll(AppJsonUtil.getMallArrayList(t, GoodlistBean.class));
                // The whole adapter is notified because each shop row holds its own goods list.
                mallShopList.get(resultCode - 2).setList(goodList);
                mallShopAdapter.notifyDataSetChanged();
                break;
            case 7:
                suggest_list.clear();
                suggest_list.addAll(AppJsonUtil.getMallArrayList(t, MallSuggestlistBean.class));
                suggestListAdapter.setNewData(suggest_list);
                // A fresh first page resets paging so the next load-more asks for page 2.
                page = 1;
                // A more flag of 0 means the server has no further pages, so load-more is closed
                // for this list.
                if (AppJsonUtil.getMallResultInfo(t).getPaginated().getMore() == 0) {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                } else {
                    refreshLayout.setNoMoreData(false);
                }
                refreshLayout.finishRefresh();
                break;
            case 8:
                List<MallSuggestlistBean> suggest_list_more = AppJsonUtil.getMallArrayList(t, MallSuggestlistBean.class);
                // Example: with page 1 shown, load-more asks for page 2; a non-empty reply is
                // appended and sets page to 2, while an empty reply leaves page at 1 and ends
                // load-more.
                if (suggest_list_more.size() > 0) {
                    page += 1;
                    suggestListAdapter.addData(suggest_list_more);
                    refreshLayout.finishLoadMore();
                    if (AppJsonUtil.getMallResultInfo(t).getPaginated().getMore() == 0) {
                        refreshLayout.finishLoadMoreWithNoMoreData();
                    }
                } else {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }
                suggestListAdapter.notifyDataSetChanged();
                recyclerSuggestlist.setLayoutManager(new GridLayoutManager(getActivity(), 2));
                break;
        }
        super.onSuccess(t, call, response, resultCode);
    }

    /**
     * Copies the URLs into a new list, sets Glide-based loading, attaches the click handler and
     * starts the banner; this runs again on every index reply.
     */
    private void setBanner(List<String> img_list) {
        List<String> list = new ArrayList<>();
        list.addAll(img_list);
        banner.setImageLoader(new GlideImageLoader());
        banner.setImages(list);
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                Bundle bundle = new Bundle();
                // The player entry's url is sent as the goods id to the detail screen.
                bundle.putString("id", info.getPlayer().get(position).getUrl());
                startActivity(GoodDetailsAty.class, bundle);
            }
        });
        banner.start();
    }

    /**
     * Sends one goods request per shop, six goods each from page 1; shop i uses code 2 + i, so
     * onSuccess can put each reply back on the same shop.
     */
    private void getGoodList() {
        PaginationBean paginationBean = new PaginationBean();
        paginationBean.setPage(1);
        paginationBean.setCount(6);
        for (int i = 0; i < mallShopList.size(); i++) {
            goodListBean.setPagination(paginationBean);
            goodListBean.setSeller_id(Integer.valueOf(mallShopList.get(i).getId()));
            goodListBean.setToken(UserManger.getECToken());
            new Mall().merchantGoods(JSON.toJSONString(goodListBean), this, 2 + i);
        }
    }

    /**
     * Builds a ten-item pagination for the given page; page 1 goes out with code 7 so its reply
     * replaces the list, any other page with code 8 so its reply is appended.
     */
    private void getGoodData(int num) {
        pageBean = new PaginationBean();
        pageBean.setCount(10);
        pageBean.setPage(num);
        bean.setPagination(pageBean);
        Log.e("bean", JSON.toJSONString(bean));
        if (num == 1) {
            new Mall().suggestlist(JSON.toJSONString(bean), this, 7);
        } else {
            new Mall().suggestlist(JSON.toJSONString(bean), this, 8);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Fields are bound right after the parent inflates the layout, so initData and the
        // callbacks can use them.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding clears the view fields once the view is destroyed.
        ButterKnife.unbind(this);
    }

    @Override
    public int getLayoutId() {
        // Layout inflated by the parent's onCreateView.
        return R.layout.mall_fgt;
    }

}
