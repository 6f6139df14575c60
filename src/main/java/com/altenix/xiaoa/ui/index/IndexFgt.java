/*
 * Builds the home screen for the currently selected project from a single index response. That
 * response fills a banner, a notice ticker, an icon grid, three ad slots, sale and rent lists,
 * product recommendations, activity blocks, nearby items and neighbor posts. initData creates each
 * backing list once and hands it to its adapter. Every successful index load clears and refills
 * those same list instances, so adapters and click listeners always read the current data through
 * the shared fields. All network replies come back through onSuccess or onError, told apart by an
 * integer request code: 0 is the index, 1 a red packet page URL, 2 a praise, 4 a button URL and 5
 * an alert-read log.
 */
package com.altenix.xiaoa.ui.index;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.android.frame.util.AppJsonUtil;
import com.android.frame.util.StatusBarNewUtil;
import com.android.frame.view.dialog.NiftyDialogBuilder;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.facebook.drawee.view.SimpleDraweeView;
import com.altenix.xiaoa.R;
import com.altenix.xiaoa.adapter.IndexBlockAdapter;
import com.altenix.xiaoa.adapter.IndexClassifyAdapter;
import com.altenix.xiaoa.adapter.IndexNeighborAdapter;
import com.altenix.xiaoa.adapter.IndexPeripheryAdapter;
import com.altenix.xiaoa.adapter.IndexRecommendAdapter;
import com.altenix.xiaoa.adapter.IndexRentAdapter;
import com.altenix.xiaoa.adapter.IndexSaleAdapter;
import com.altenix.xiaoa.adapter.NoticeAdapter;
import com.altenix.xiaoa.base.Application;
import com.altenix.xiaoa.base.UserManger;
import com.altenix.xiaoa.bean.IndexInfo;
import com.altenix.xiaoa.http.Index;
import com.altenix.xiaoa.ui.BaseFgt;
import com.altenix.xiaoa.ui.FinanceWebViewAty;
import com.altenix.xiaoa.ui.HouseTipsAty;
import com.altenix.xiaoa.ui.MainAty;
import com.altenix.xiaoa.ui.WebViewAty;
import com.altenix.xiaoa.ui.index.neighborhood.DynamicDetailsAty;
import com.altenix.xiaoa.ui.index.neighborhood.NeighborhoodAty;
import com.altenix.xiaoa.ui.login.LoginAty;
import com.altenix.xiaoa.ui.mall.GoodDetailsAty;
import com.altenix.xiaoa.ui.mall.GoodListAty;
import com.altenix.xiaoa.ui.mall.RecommendAty;
import com.altenix.xiaoa.ui.mine.wojia.RepairAty;
import com.altenix.xiaoa.ui.rental.BuyRentHouseAty;
import com.altenix.xiaoa.ui.rental.HouseDetailsAty;
import com.altenix.xiaoa.ui.rental.RentalFgt;
import com.altenix.xiaoa.util.BannerJump;
import com.altenix.xiaoa.util.ClassifyJump;
import com.altenix.xiaoa.util.GlideImageLoader;
import com.altenix.xiaoa.view.NoticeView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.yzq.zxinglibrary.android.CaptureActivity;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * initData reads the bound views straight away, so the annotated fields must be bound before it
 * runs.
 */
public class IndexFgt extends BaseFgt {

    @Bind(R.id.iv_scan)
    ImageView ivScan;
    @Bind(R.id.iv_weather)
    ImageView ivWeather;
    @Bind(R.id.banner)
    Banner banner;
    @Bind(R.id.notice_view)
    NoticeView noticeView;

    @Bind(R.id.tv_sale)
    TextView tvSale;
    @Bind(R.id.tv_rent)
    TextView tvRent;
    @Bind(R.id.recycler_house)
    RecyclerView recyclerHouse;
    @Bind(R.id.recycler_shopowner)
    RecyclerView recyclerShopowner;
    @Bind(R.id.recycler_periphery)
    RecyclerView recyclerPeriphery;
    @Bind(R.id.recycler_neighborhood)
    RecyclerView recyclerNeighborhood;
    @Bind(R.id.tv_sel_project)
    TextView tvSelProject;
    @Bind(R.id.recycler_classify)
    RecyclerView recyclerClassify;
    @Bind(R.id.iv_ad1)
    SimpleDraweeView ivAd1;
    @Bind(R.id.iv_ad2)
    SimpleDraweeView ivAd2;
    @Bind(R.id.iv_ad3)
    SimpleDraweeView ivAd3;
    @Bind(R.id.recycler_block)
    RecyclerView recyclerBolck;
    @Bind(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    @Bind(R.id.tv_temp)
    TextView tvTemp;
    @Bind(R.id.tv_today)
    TextView tvToday;
    @Bind(R.id.tv_search)
    TextView tvSearch;
    @Bind(R.id.tv_title1)
    TextView tvTitle1;
    @Bind(R.id.rl_ad1)
    RelativeLayout rlAd1;
    @Bind(R.id.iv_ad4)
    SimpleDraweeView ivAd4;
    @Bind(R.id.tv_title4)
    TextView tvTitle4;
    @Bind(R.id.rl_ad4)
    RelativeLayout rlAd4;
    @Bind(R.id.tv_title2)
    TextView tvTitle2;
    @Bind(R.id.rl_ad2)
    RelativeLayout rlAd2;
    @Bind(R.id.tv_title3)
    TextView tvTitle3;
    @Bind(R.id.rl_ad3)
    RelativeLayout rlAd3;
    @Bind(R.id.tv_house_more)
    TextView tvHouseMore;
    @Bind(R.id.tv_good_more)
    TextView tvGoodMore;
    @Bind(R.id.tv_periphery_more)
    TextView tvPeripheryMore;
    @Bind(R.id.tv_neighborhood_more)
    TextView tvNeighborhoodMore;
    @Bind(R.id.ll_sale)
    LinearLayout llSale;
    @Bind(R.id.ll_recommend)
    LinearLayout llRecpmmend;
    @Bind(R.id.ll_periphery)
    LinearLayout llPeriphery;
    @Bind(R.id.ll_neighborhood)
    LinearLayout llNeighborhood;

    /**
     * These three lists are index-aligned: position i of info.getAd2_list() fills ivAds, tvAds and
     * rlAds at position i. Slots 1 to 4 are added to them.
     */
    List<TextView> tvAds;
    List<RelativeLayout> rlAds;
    List<SimpleDraweeView> ivAds;

    /**
     * Read only by setBanner: the first call starts the banner, and later calls release and
     * restart it or update it.
     */
    private boolean is_first = true;//广告栏是否第一次加载

    /**
     * Created once in initData, each over one of the list fields below. onSuccess refills those
     * lists and passes them back through setNewData.
     */
    IndexRentAdapter rentAdapter;
    IndexSaleAdapter saleAdapter;
    IndexRecommendAdapter recommendAdapter;
    IndexPeripheryAdapter peripheryAdapter;
    IndexNeighborAdapter neighborAdapter;
    IndexBlockAdapter blockAdapter;
    IndexClassifyAdapter classifyAdapter;
    NoticeAdapter noticeAdapter;

    /**
     * Allocated once in initData and then changed only in place by clear and addAll, so the
     * adapters and the position-based click listeners keep pointing at the same objects.
     */
    List<IndexInfo.BtnListBean> classify_list;
    List<IndexInfo.RentSalesListBean.SaleListBean> sale_list;
    List<IndexInfo.RentSalesListBean.RentListBean> rent_list;
    List<IndexInfo.ShopOwnerRecommendBean> recommend_list;
    List<IndexInfo.ProjectAroundListBean> periphery_list;
    List<IndexInfo.IndexNeighborForumBean> neighbor_list;
    List<IndexInfo.BlockListBean> block_list;
    /**
     * The periphery entry tapped last, set just before it is passed to BannerJump.
     */
    IndexInfo.ProjectAroundListBean peripheryItem;

    /**
     * True while the sale tab is shown. It starts true to match saleAdapter, which is attached
     * first, and decides the type sent to BuyRentHouseAty: true gives "2" and false gives "1".
     */
    private boolean is_buy_house = true;
    /**
     * Cast from the host activity in initData. It is used to switch MainAty to its rental tab
     * after a search with the module rent_sale.
     */
    MainAty activity;
    /**
     * The last parsed index payload, or null until the first request-0 success. The banner, ad,
     * alert and classify listeners read it when tapped, not when they are created.
     */
    IndexInfo info;
    /**
     * Holds the name of the tapped jump-type-"1" icon until request 4 returns, and is then passed
     * to RepairAty as its title.
     */
    private String wojia_title = "";

    @Override
    @OnClick({R.id.iv_scan, R.id.tv_good_more, R.id.tv_house_more, R.id.tv_neighborhood_more, R.id.tv_periphery_more, R.id.tv_rent, R.id.tv_sale, R.id.tv_search, R.id.tv_sel_project})
    public void onClick(View view) {
        // Request codes 100 for project selection, 200 for scanning and 300 for search must match
        // the branches in onActivityResult.
        switch (view.getId()) {
            case R.id.iv_scan://扫码
                startActivityForResult(new Intent(getActivity(), CaptureActivity.class), 200);
                break;
            case R.id.tv_good_more://更多好物推荐
                startActivity(RecommendAty.class, null);
                break;
            case R.id.tv_house_more://更多租售
                // Worked example: with the sale tab active, is_buy_house is true, so
                // BuyRentHouseAty receives type "2". With the rent tab active it receives "1".
                Bundle bundle = new Bundle();
                if (is_buy_house) {
                    bundle.putString("type", "2");
                } else {
                    bundle.putString("type", "1");
                }
                startActivity(BuyRentHouseAty.class, bundle);
                break;
            case R.id.tv_neighborhood_more://左邻
                startActivity(NeighborhoodAty.class, null);
                break;
            case R.id.tv_periphery_more://周边
                startActivity(PeripheryAty.class, null);
                break;
            case R.id.tv_rent://租房
                // Switching tabs only swaps which adapter the shared RecyclerView shows. Both
                // adapters already hold the data from the last load, so no request is made. The
                // active tab turns orange at 16sp and the other turns gray at 14sp.
                is_buy_house = false;
                tvSale.setTextColor(ContextCompat.getColor(getActivity(), R.color.text_gray));
                tvRent.setTextColor(ContextCompat.getColor(getActivity(), R.color.text_orange));
                recyclerHouse.setAdapter(rentAdapter);
                tvSale.setTextSize(14);
                tvRent.setTextSize(16);
                break;
            case R.id.tv_sale://买房
                is_buy_house = true;
                tvSale.setTextColor(ContextCompat.getColor(getActivity(), R.color.text_orange));
                tvRent.setTextColor(ContextCompat.getColor(getActivity(), R.color.text_gray));
                recyclerHouse.setAdapter(saleAdapter);
                tvSale.setTextSize(16);
                tvRent.setTextSize(14);
                break;
            case R.id.tv_search://搜索
                startActivityForResult(IndexSearchAty.class, null, 300);
                break;
            case R.id.tv_sel_project://选择项目
                startActivityForResult(SelCityAty.class, null, 100);
                break;
        }
    }


    @Override
    public void requestData() {
        // Uses the stored project id with request code 0. The reply goes to onSuccess case 0,
        // which rebuilds every section.
        showLoadingContentDialog(0, 0);
        new Index().index(UserManger.getProject_Id(), this, 0);

    }

    @Override
    public int getLayoutId() {
        return R.layout.index_fgt;
    }

    @Override
    public void initData() {
        // Assumes the host is MainAty; any other host throws a ClassCastException here.
        activity = (MainAty) getActivity();
        StatusBarNewUtil.setStatusBarColor(getActivity(), R.color.white);

        // With no stored project, SelCityAty opens under code 100. Its result stores the project
        // and issues the first index load itself.
        if (TextUtils.isEmpty(UserManger.getProject_Id())) {//没有去选择城市
            startActivityForResult(SelCityAty.class, null, 100);
        } else {//已经选择了城市，显示城市
            tvSelProject.setText(UserManger.getProject_Name());

        }
        classify_list = new ArrayList<>();

        // The order of the add calls fixes the mapping from ad2_list positions 0 to 3 onto the
        // slot views.
        ivAds = new ArrayList<>();
        ivAds.add(ivAd1);
        ivAds.add(ivAd2);
        ivAds.add(ivAd3);
        ivAds.add(ivAd4);

        rlAds = new ArrayList<>();
        rlAds.add(rlAd1);
        rlAds.add(rlAd2);
        rlAds.add(rlAd3);
        rlAds.add(rlAd4);

        tvAds = new ArrayList<>();
        tvAds.add(tvTitle1);
        tvAds.add(tvTitle2);
        tvAds.add(tvTitle3);
        tvAds.add(tvTitle4);

        sale_list = new ArrayList<>();
        rent_list = new ArrayList<>();

        recommend_list = new ArrayList<>();

        block_list = new ArrayList<>();

        periphery_list = new ArrayList<>();

        neighbor_list = new ArrayList<>();

        //房屋租售分割线
        final DividerItemDecoration divider = new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL);
        divider.setDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.shape_divider_gray_1));
        //分类图标分割线
        final DividerItemDecoration divider1 = new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL);
        divider1.setDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.shape_divider_white_10));

        classifyAdapter = new IndexClassifyAdapter(R.layout.index_classify_item, classify_list);
        // Five icons per row.
        recyclerClassify.setLayoutManager(new GridLayoutManager(getActivity(), 5));
        recyclerClassify.setAdapter(classifyAdapter);
        recyclerClassify.addItemDecoration(divider1);
        classifyAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                // Every icon needs login; a guest only gets a toast and the login screen.
                if (!UserManger.isLogin()) {
                    showToast("你尚未登录，请登录");
                    startActivity(LoginAty.class, null);
                    return;
                }

                // An icon with jump type "2" and sign "open_door" is refused when the loaded info
                // reports no bound room. This reads info, so an index load must have succeeded
                // first.
                if (classify_list.get(position).getJump_type().equals("2") && classify_list.get(position).getSign().equals("open_door") && !info.isIs_bind_room()){
                    showToast("暂未绑定房屋");
                    return;
                }
                // Jump type "1" first fetches a URL under code 4. On success, onSuccess opens
                // RepairAty with that URL and wojia_title; on error, onError opens HouseTipsAty.
                // All other types go straight to ClassifyJump.
                if (classify_list.get(position).getJump_type().equals("1")) {
                    wojia_title = classify_list.get(position).getName();
                    showLoadingDialog("");
                    new Index().getWojiaBtnUrl(classify_list.get(position).getSign(), UserManger.getProject_Id(), IndexFgt.this, 4);
                } else {
                    new ClassifyJump().ClassifyJump(getActivity(),classify_list.get(position).getJump_type(), classify_list.get(position).getSign(),classify_list.get(position).getName(), classify_list.get(position).getJump_url());
                }
            }
        });
        // Along with the other home lists, the grid turns off its own nested scrolling.
        recyclerClassify.setHasFixedSize(true);
        recyclerClassify.setNestedScrollingEnabled(false);
        //租售
        rentAdapter = new IndexRentAdapter(R.layout.rental_item, rent_list);
        saleAdapter = new IndexSaleAdapter(R.layout.rental_item, sale_list);

        recyclerHouse.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerHouse.setAdapter(saleAdapter);
        recyclerHouse.addItemDecoration(divider);
        recyclerHouse.setHasFixedSize(true);
        recyclerHouse.setNestedScrollingEnabled(false);

        // Each adapter has its own listener reading from its own list, so a position always maps
        // to the list shown at the time of the tap.
        rentAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                bundle.putString("id", rent_list.get(position).getRs_id());
                startActivity(HouseDetailsAty.class, bundle);
            }
        });
        saleAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                bundle.putString("id", sale_list.get(position).getRs_id());
                startActivity(HouseDetailsAty.class, bundle);
            }
        });
        //好物推荐
        recommendAdapter = new IndexRecommendAdapter(R.layout.index_shopowner_item, recommend_list);

        recyclerShopowner.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayout.HORIZONTAL, false));
        recyclerShopowner.setAdapter(recommendAdapter);
        recommendAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                bundle.putString("id", recommend_list.get(position).getProduct_id());
                startActivity(GoodDetailsAty.class, bundle);
            }
        });
        recyclerShopowner.setHasFixedSize(true);
        recyclerShopowner.setNestedScrollingEnabled(false);
        //活动布局
        blockAdapter = new IndexBlockAdapter(R.layout.index_block_item, block_list);

        recyclerBolck.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerBolck.setAdapter(blockAdapter);
        // tv_more opens the block's own URL in WebViewAty with type "1". iv_pic1 to iv_pic4 act on
        // entries 0 to 3 of that block's inner list.
        blockAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                switch (view.getId()) {
                    case R.id.tv_more://更多
                        bundle.putString("title", block_list.get(position).getBlock_name());
                        bundle.putString("url", block_list.get(position).getJump_url());
                        bundle.putString("type", "1");
                        startActivity(WebViewAty.class, bundle);
                        break;
                    case R.id.iv_pic1:
                        // Rule shared with the banner, ad slots and alert: jump types "6" and "7"
                        // need login. Type "6" then goes to BannerJump, while "7" requests
                        // redPackH5 under code 1, whose reply URL opens FinanceWebViewAty. Any
                        // other type goes to BannerJump with no login check.
                        if (block_list.get(position).getList().get(0).getJump_type().equals("6") || block_list.get(position).getList().get(0).getJump_type().equals("7")) {
                            if (!UserManger.isLogin()) {
                                showToast("你尚未登录，请登录");
                                startActivity(LoginAty.class, null);
                                return;
                            }
                            if (block_list.get(position).getList().get(0).getJump_type().equals("6")) {
                                new BannerJump().BannerJump(getActivity(),block_list.get(position).getList().get(0).getJump_type(),block_list.get(position).getBlock_name(),block_list.get(position).getList().get(0).getJump_url(),block_list.get(position).getList().get(0).getProduct_id(),block_list.get(position).getList().get(0).getContent(),block_list.get(position).getList().get(0).getNotice_id(),block_list.get(position).getList().get(0).getStore_id(),block_list.get(position).getList().get(0).getGoods_category_id(),block_list.get(position).getList().get(0).getCat_name());
                            } else {
                                showLoadingDialog("");
                                new Index().redPackH5(UserManger.getProject_Id(), IndexFgt.this, 1);
                            }
                        } else {
                            new BannerJump().BannerJump(getActivity(),block_list.get(position).getList().get(0).getJump_type(),block_list.get(position).getBlock_name(),block_list.get(position).getList().get(0).getJump_url(),block_list.get(position).getList().get(0).getProduct_id(),block_list.get(position).getList().get(0).getContent(),block_list.get(position).getList().get(0).getNotice_id(),block_list.get(position).getList().get(0).getStore_id(),block_list.get(position).getList().get(0).getGoods_category_id(),block_list.get(position).getList().get(0).getCat_name());
                        }
                        break;
                    // Same rule as iv_pic1, applied to inner entry 1.
                    case R.id.iv_pic2:
                        if (block_list.get(position).getList().get(1).getJump_type().equals("6") || block_list.get(position).getList().get(1).getJump_type().equals("7")) {
                            if (!UserManger.isLogin()) {
                                showToast("你尚未登录，请登录");
                                startActivity(LoginAty.class, null);
                                return;
                            }
                            if (block_list.get(position).getList().get(1).getJump_type().equals("6")) {
                                new BannerJump().BannerJump(getActivity(),block_list.get(position).getList().get(1).getJump_type(),block_list.get(position).getBlock_name(),block_list.get(position).getList().get(1).getJump_url(),block_list.get(position).getList().get(1).getProduct_id(),block_list.get(position).getList().get(1).getContent(),block_list.get(position).getList().get(1).getNotice_id(),block_list.get(position).getList().get(1).getStore_id(),block_list.get(position).getList().get(1).getGoods_category_id(),block_list.get(position).getList().get(1).getCat_name());
                            } else {
                                showLoadingDialog("");
                                new Index().redPackH5(UserManger.getProject_Id(), IndexFgt.this, 1);
                            }
                        } else {
                            new BannerJump().BannerJump(getActivity(),block_list.get(position).getList().get(1).getJump_type(),block_list.get(position).getBlock_name(),block_list.get(position).getList().get(1).getJump_url(),block_list.get(position).getList().get(1).getProduct_id(),block_list.get(position).getList().get(1).getContent(),block_list.get(position).getList().get(1).getNotice_id(),block_list.get(position).getList().get(1).getStore_id(),block_list.get(position).getList().get(1).getGoods_category_id(),block_list.get(position).getList().get(1).getCat_name());
                        }
                        break;

                    // Same rule as iv_pic1, applied to inner entry 2.
                    case R.id.iv_pic3:

                        if (block_list.get(position).getList().get(2).getJump_type().equals("6") || block_list.get(position).getList().get(2).getJump_type().equals("7")) {
                            if (!UserManger.isLogin()) {
                                showToast("你尚未登录，请登录");
                                startActivity(LoginAty.class, null);
                                return;
                            }
                            if (block_list.get(position).getList().get(2).getJump_type().equals("6")) {
                                new BannerJump().BannerJump(getActivity(),block_list.get(position).getList().get(2).getJump_type(),block_list.get(position).getBlock_name(),block_list.get(position).getList().get(2).getJump_url(),block_list.get(position).getList().get(2).getProduct_id(),block_list.get(position).getList().get(2).getContent(),block_list.get(position).getList().get(2).getNotice_id(),block_list.get(position).getList().get(2).getStore_id(),block_list.get(position).getList().get(2).getGoods_category_id(),block_list.get(position).getList().get(2).getCat_name());
                            } else {
                                showLoadingDialog("");
                                new Index().redPackH5(UserManger.getProject_Id(), IndexFgt.this, 1);
                            }
                        } else {
                            new BannerJump().BannerJump(getActivity(),block_list.get(position).getList().get(2).getJump_type(),block_list.get(position).getBlock_name(),block_list.get(position).getList().get(2).getJump_url(),block_list.get(position).getList().get(2).getProduct_id(),block_list.get(position).getList().get(2).getContent(),block_list.get(position).getList().get(2).getNotice_id(),block_list.get(position).getList().get(2).getStore_id(),block_list.get(position).getList().get(2).getGoods_category_id(),block_list.get(position).getList().get(2).getCat_name());
                        }
                        break;
                    // Same rule as iv_pic1, applied to inner entry 3.
                    case R.id.iv_pic4:
                        if (block_list.get(position).getList().get(3).getJump_type().equals("6") || block_list.get(position).getList().get(3).getJump_type().equals("7")) {
                            if (!UserManger.isLogin()) {
                                showToast("你尚未登录，请登录");
                                startActivity(LoginAty.class, null);
                                return;
                            }
                            if (block_list.get(position).getList().get(3).getJump_type().equals("6")) {
                                new BannerJump().BannerJump(getActivity(),block_list.get(position).getList().get(3).getJump_type(),block_list.get(position).getBlock_name(),block_list.get(position).getList().get(3).getJump_url(),block_list.get(position).getList().get(3).getProduct_id(),block_list.get(position).getList().get(3).getContent(),block_list.get(position).getList().get(3).getNotice_id(),block_list.get(position).getList().get(3).getStore_id(),block_list.get(position).getList().get(3).getGoods_category_id(),block_list.get(position).getList().get(3).getCat_name());
                            } else {
                                showLoadingDialog("");
                                new Index().redPackH5(UserManger.getProject_Id(), IndexFgt.this, 1);
                            }
                        } else {
                            new BannerJump().BannerJump(getActivity(),block_list.get(position).getList().get(3).getJump_type(),block_list.get(position).getBlock_name(),block_list.get(position).getList().get(3).getJump_url(),block_list.get(position).getList().get(3).getProduct_id(),block_list.get(position).getList().get(3).getContent(),block_list.get(position).getList().get(3).getNotice_id(),block_list.get(position).getList().get(3).getStore_id(),block_list.get(position).getList().get(3).getGoods_category_id(),block_list.get(position).getList().get(3).getCat_name());
                        }
                        break;
                }
            }
        });
        recyclerBolck.setHasFixedSize(true);
        recyclerBolck.setNestedScrollingEnabled(false);
        //周边
        peripheryAdapter = new IndexPeripheryAdapter(R.layout.index_periphey_item, periphery_list);
        recyclerPeriphery.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerPeriphery.setAdapter(peripheryAdapter);
        recyclerPeriphery.addItemDecoration(divider);
        peripheryAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Periphery taps skip the login and type-"7" handling and always go through
                // BannerJump. They pass getTitle and getCate_name in the title and category-name
                // positions.
                peripheryItem = periphery_list.get(position);
                new BannerJump().BannerJump(getActivity(),peripheryItem.getJump_type(),peripheryItem.getTitle(),peripheryItem.getJump_url(),peripheryItem.getProduct_id(),peripheryItem.getContent(),peripheryItem.getNotice_id(),peripheryItem.getStore_id(),peripheryItem.getGoods_category_id(),peripheryItem.getCate_name());
            }
        });

        recyclerPeriphery.setHasFixedSize(true);
        recyclerPeriphery.setNestedScrollingEnabled(false);
        //左邻
        neighborAdapter = new IndexNeighborAdapter(R.layout.mine_dynamic_item, neighbor_list);
        recyclerNeighborhood.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerNeighborhood.setAdapter(neighborAdapter);
        recyclerNeighborhood.addItemDecoration(divider);
        // A row tap opens DynamicDetailsAty by paper_id. A child view tap, handled below, praises
        // the post instead.
        neighborAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                bundle.putString("paper_id", neighbor_list.get(position).getPaper_id());
                startActivity(DynamicDetailsAty.class, bundle);
            }
        });
        // Praising needs login. It is sent under code 2, and onSuccess then shows the server
        // message and calls requestData to reload the whole page.
        neighborAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (!UserManger.isLogin()) {
                    showToast("你尚未登录，请登录");
                    startActivity(LoginAty.class, null);
                    return;
                }
                showLoadingDialog("");
                new Index().praiseForum(neighbor_list.get(position).getPaper_id(), IndexFgt.this, 2);
            }
        });
        recyclerNeighborhood.setHasFixedSize(true);
        recyclerNeighborhood.setNestedScrollingEnabled(false);
        // Pull-to-refresh repeats the code-0 request without a loading dialog. The spinner stops
        // through finishRefresh in onSuccess case 0 or in onError.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                new Index().index(UserManger.getProject_Id(), IndexFgt.this, 0);
            }
        });
    }

    /**
     * Sets the status bar back to white each time the fragment becomes visible again, as initData
     * does on first setup.
     */
    @Override
    public void onUserVisible() {
        StatusBarNewUtil.setStatusBarColor(getActivity(), R.color.white);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes user info on every resume, such as after returning from login.
        UserManger.getUserInfo();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Banner auto-play runs only between onStart and onStop.
        banner.startAutoPlay();
    }

    @Override
    public void onStop() {
        super.onStop();
        banner.stopAutoPlay();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored for every request code.
        if (resultCode == Activity.RESULT_OK) {
            // Stores the chosen project's id, name, latitude and longitude in UserManger before
            // loading, so later requests that read UserManger.getProject_Id() use the new project.
            if (requestCode == 100) {//城市
                tvSelProject.setText(data.getStringExtra("name"));
                UserManger.setProject_Id(data.getStringExtra("id"));
                UserManger.setProject_Name(data.getStringExtra("name"));
                UserManger.setLatitude(data.getStringExtra("latitude"));
                UserManger.setLongitude(data.getStringExtra("longitude"));
                showLoadingDialog("");
                new Index().index(data.getStringExtra("id"), this, 0);

            } else if (requestCode == 200) {//扫码
                // The decoded scan content is only shown as a toast.
                if (data != null) {

                    showToast(data.getStringExtra("codedContent"));
                }
            } else if (requestCode == 300) {//搜索
                // The search screen returns keywords and a module. rent_sale switches MainAty's
                // tab, shop_mall opens GoodListAty with type "2", and neighbor opens
                // NeighborhoodAty. Any other module does nothing.
                String content = data.getStringExtra("keywords");
                String type = data.getStringExtra("module");
                Log.e("key", content);
                Bundle bundle = new Bundle();
                switch (type) {
                    case "rent_sale"://租售
                        RentalFgt.keywords = content;
                        activity.setRental();
                        break;
                    case "shop_mall"://商城
                        bundle.putString("type","2");
                        bundle.putString("keywords", content);
                        startActivity(GoodListAty.class, bundle);
                        break;
                    case "neighbor"://社区
                        bundle.putString("keywords", content);
                        startActivity(NeighborhoodAty.class, bundle);
                        break;
                }

            }
        }
    }

    @Override
    public void onSuccess(String result, Call call, Response response, int requestCode) {
        // Each request code has its own branch. Codes with no case, such as 5, go straight to the
        // base class.
        switch (requestCode) {
            case 0:
                info = AppJsonUtil.getObject(result, IndexInfo.class);
                // Worked example: a temp of "26" is shown as "26°C".
                tvTemp.setText(info.getTemp() + "\u00b0C");
                tvToday.setText(info.getToday());
                List<String> images = new ArrayList<>();
                //轮播图
                for (int i = 0; i < info.getAd_list().size(); i++) {
                    images.add(info.getAd_list().get(i).getImg());
                }
                setBanner(images);

                //图标
                classify_list.clear();
                // Refilled in place and then handed back to the adapter through setNewData.
                classify_list.addAll(info.getBtn_list());
                classifyAdapter.setNewData(classify_list);
                initnotice();
                //广告栏
                for (RelativeLayout rlAd : rlAds) {
                    rlAd.setVisibility(View.GONE);
                }
                for (int i = 0; i < info.getAd2_list().size() && i < ivAds.size(); i++) {
                    ivAds.get(i).setImageURI(info.getAd2_list().get(i).getImg());
                    tvAds.get(i).setText(info.getAd2_list().get(i).getTitle());
                    rlAds.get(i).setVisibility(View.VISIBLE);
                    // The loop index is copied to a final local so the listener can capture it.
                    // The listener reads info when tapped, so it uses the latest payload.
                    final int index = i;
                    ivAds.get(i).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (info.getAd2_list().get(index).getJump_type().equals("6") || info.getAd2_list().get(index).getJump_type().equals("7")) {
                                if (!UserManger.isLogin()) {
                                    showToast("你尚未登录，请登录");
                                    startActivity(LoginAty.class, null);
                                    return;
                                }
                                if (info.getAd2_list().get(index).getJump_type().equals("6")) {
                                    new BannerJump().BannerJump(getActivity(),info.getAd2_list().get(index).getJump_type(),info.getAd2_list().get(index).getTitle(),info.getAd2_list().get(index).getJump_url(),info.getAd2_list().get(index).getProduct_id(),info.getAd2_list().get(index).getContent(),info.getAd2_list().get(index).getNotice_id(),info.getAd2_list().get(index).getStore_id(),info.getAd2_list().get(index).getGoods_category_id(),info.getAd2_list().get(index).getCat_name());
                                } else {
                                    showLoadingDialog("");
                                    new Index().redPackH5(UserManger.getProject_Id(), IndexFgt.this, 1);
                                }
                            } else {
                                new BannerJump().BannerJump(getActivity(),info.getAd2_list().get(index).getJump_type(),info.getAd2_list().get(index).getTitle(),info.getAd2_list().get(index).getJump_url(),info.getAd2_list().get(index).getProduct_id(),info.getAd2_list().get(index).getContent(),info.getAd2_list().get(index).getNotice_id(),info.getAd2_list().get(index).getStore_id(),info.getAd2_list().get(index).getGoods_category_id(),info.getAd2_list().get(index).getCat_name());
                            }
                        }
                    });
                }
                //房屋租售
                sale_list.clear();
                sale_list.addAll(info.getRent_sales_list().getSale_list());
                saleAdapter.setNewData(sale_list);

                rent_list.clear();
                rent_list.addAll(info.getRent_sales_list().getRent_list());
                rentAdapter.setNewData(rent_list);
                //没有租售不显示标题
                if (sale_list.size() == 0 && rent_list.size() == 0) {
                    llSale.setVisibility(View.GONE);
                } else {
                    llSale.setVisibility(View.VISIBLE);
                }
                //好物推荐
                recommend_list.clear();
                recommend_list.addAll(info.getShop_owner_recommend());
                recommendAdapter.setNewData(recommend_list);
                //没有好物，隐藏标题
                if (recommend_list.size() == 0) {
                    llRecpmmend.setVisibility(View.GONE);
                } else {
                    llRecpmmend.setVisibility(View.VISIBLE);
                }
                //活动专区
                block_list.clear();
                block_list.addAll(info.getBlock_list());
                blockAdapter.setNewData(block_list);
                //周边
                periphery_list.clear();
                periphery_list.addAll(info.getProject_around_list());
                peripheryAdapter.setNewData(periphery_list);
                //没有周边，隐藏标题
                if (periphery_list.size() == 0) {
                    llPeriphery.setVisibility(View.GONE);
                } else {
                    llPeriphery.setVisibility(View.VISIBLE);
                }
                //左邻
                neighbor_list.clear();
                neighbor_list.addAll(info.getIndex_neighbor_forum());
                neighborAdapter.setNewData(neighbor_list);
                //没有动态，隐藏标题
                if (neighbor_list.size() == 0) {
                    llNeighborhood.setVisibility(View.GONE);
                } else {
                    llNeighborhood.setVisibility(View.VISIBLE);
                }
                //广告弹窗
                if (!TextUtils.isEmpty(info.getAlert().getImg()) && !Application.is_showDialog) {
                    showActivity();
                }
                // Stops the pull-to-refresh spinner started by the listener in initData.
                refreshLayout.finishRefresh();
                break;
            case 1:
                Bundle bundle = new Bundle();
                // The data field of the standard result wrapper is taken as the page URL.
                bundle.putString("url", AppJsonUtil.getResultInfo(result).getData());
                startActivity(FinanceWebViewAty.class, bundle);
                break;
            case 2:
                showToast(AppJsonUtil.getResultInfo(result).getMessage());
                requestData();
                break;
            case 4:
                // The URL comes from the "url" key of the response, and the title from wojia_title
                // saved at tap time.
                Bundle bundle2 = new Bundle();
                bundle2.putString("url", AppJsonUtil.getString(result, "url"));
                bundle2.putString("title", wojia_title);
                startActivity(RepairAty.class, bundle2);
                break;


        }
        // The base handler runs after every branch, whatever the code.
        super.onSuccess(result, call, response, requestCode);
    }

    @Override
    public void onError(String result, Call call, Response response, int requestCode, String message) {
        // A failed code-4 button request opens HouseTipsAty. Any failure stops the pull-to-refresh
        // spinner, then goes to the base class.
        if (requestCode == 4) {
            startActivity(HouseTipsAty.class, null);
        }
        refreshLayout.finishRefresh();
        super.onError(result, call, response, requestCode, message);
    }

    /**
     * Copies the images into a new list, then sets the loader and click listener again on every
     * call. The listener resolves clicks through info.getAd_list().
     */
    private void setBanner(List<String> images) {
        List<String> images_list = new ArrayList<>();
        images_list.addAll(images);
        banner.setImageLoader(new GlideImageLoader());
        banner.setImages(images_list);
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                if (info.getAd_list().get(position).getJump_type().equals("6") || info.getAd_list().get(position).getJump_type().equals("7")) {
                    if (!UserManger.isLogin()) {
                        showToast("你尚未登录，请登录");
                        startActivity(LoginAty.class, null);
                        return;
                    }
                    if (info.getAd_list().get(position).getJump_type().equals("6")) {
                        new BannerJump().BannerJump(getActivity(),info.getAd_list().get(position).getJump_type(),info.getAd_list().get(position).getTitle(),info.getAd_list().get(position).getJump_url(),info.getAd_list().get(position).getProduct_id(),info.getAd_list().get(position).getContent(),info.getAd_list().get(position).getNotice_id(),info.getAd_list().get(position).getStore_id(),info.getAd_list().get(position).getGoods_category_id(),info.getAd_list().get(position).getCat_name());
                    } else {
                        showLoadingDialog("");
                        new Index().redPackH5(UserManger.getProject_Id(), IndexFgt.this, 1);
                    }
                } else {
                    new BannerJump().BannerJump(getActivity(),info.getAd_list().get(position).getJump_type(),info.getAd_list().get(position).getTitle(),info.getAd_list().get(position).getJump_url(),info.getAd_list().get(position).getProduct_id(),info.getAd_list().get(position).getContent(),info.getAd_list().get(position).getNotice_id(),info.getAd_list().get(position).getStore_id(),info.getAd_list().get(position).getGoods_category_id(),info.getAd_list().get(position).getCat_name());
                }
            }
        });
        //第一次加载banner
        if (is_first) {
            banner.start();
            is_first = false;
        } else {
            if (images_list.size() > 0) {
                banner.releaseBanner();
                banner.start();
            } else {
                banner.update(images_list);
            }
        }
    }
    /**
     * Titles follow info.getNotice_list() index for index. The ticker is stopped before its
     * adapter is replaced and restarted afterwards.
     */
    private void initnotice() {

        List<String> titles = new ArrayList<>();
        for (int i = 0; i < info.getNotice_list().size(); i++) {
            titles.add(info.getNotice_list().get(i).getTitle());
        }
        noticeView.stop();
        noticeAdapter = new NoticeAdapter(titles,info.getNotice_list(),getActivity());
        noticeView.setAdapter(noticeAdapter);

        noticeView.start();
    }
    /**
     * Kept as a field so the image and close listeners can dismiss the same dialog.
     */
    NiftyDialogBuilder dialog;
    //弹窗
    private void showActivity() {
        // Sets the global Application.is_showDialog flag before the dialog is built.
        Application.is_showDialog = true;
        dialog = new NiftyDialogBuilder(getActivity());
        View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_index_activity_layout, null);
        dialog.setND_AddCustomView(view);

        ImageView activityImage = (ImageView) view.findViewById(R.id.iv_activity);
        // The image is loaded from the alert URL that decided, in onSuccess, whether this dialog
        // opens.
        Glide.with(getActivity()).load(info.getAlert().getImg()).into(activityImage);
        view.findViewById(R.id.iv_activity).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The read is logged under code 5 on every image tap, before the jump rule is
                // applied. The dialog is dismissed after the jump, except on the guest path, which
                // returns early.
                new Index().logUserReadAlertTime(UserManger.getProject_Id(), IndexFgt.this, 5);
                if (info.getAlert().getJump_type().equals("6") || info.getAlert().getJump_type().equals("7")) {
                    if (!UserManger.isLogin()) {
                        showToast("你尚未登录，请登录");
                        startActivity(LoginAty.class, null);
                        return;
                    }
                    if (info.getAlert().getJump_type().equals("6")) {
                        new BannerJump().BannerJump(getActivity(),info.getAlert().getJump_type(),info.getAlert().getTitle(),info.getAlert().getJump_url(),info.getAlert().getProduct_id(),info.getAlert().getContent(),info.getAlert().getNotice_id(),info.getAlert().getStore_id(),info.getAlert().getGoods_category_id(),info.getAlert().getCat_name());
                    } else {
                        showLoadingDialog("");
                        new Index().redPackH5(UserManger.getProject_Id(), IndexFgt.this, 1);
                    }
                } else {
                    new BannerJump().BannerJump(getActivity(),info.getAlert().getJump_type(),info.getAlert().getTitle(),info.getAlert().getJump_url(),info.getAlert().getProduct_id(),info.getAlert().getContent(),info.getAlert().getNotice_id(),info.getAlert().getStore_id(),info.getAlert().getGoods_category_id(),info.getAlert().getCat_name());
                }
                dialog.dismiss();
            }
        });
        view.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();

    }
}
