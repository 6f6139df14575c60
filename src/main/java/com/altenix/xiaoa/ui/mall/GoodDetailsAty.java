/*
 * Drives a shop product-detail screen. requestData sends three requests, for the detail (code 0),
 * the HTML description (code 1) and the first comment page (code 3), and each answer returns
 * through onSuccess, chosen by its request code. The shared counter load_num passes true to
 * setIs_dissmiss once three such answers have come in. The comment tabs, pull-to-refresh and
 * load-more all go through getComment, which sends code 3 to replace the list or code 4 to append
 * to it. Add-to-cart and buy both open showCar, whose confirm button posts addCartBean (code 2).
 * For buy_type "2" that success then fetches the cart list (code 5) and opens order submission
 * with the matching rec_id.
 */
package com.altenix.xiaoa.ui.mall;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.android.frame.util.AppJsonUtil;
import com.android.frame.view.dialog.FormBotomDialogBuilder;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.facebook.drawee.view.SimpleDraweeView;
import com.altenix.xiaoa.R;
import com.altenix.xiaoa.adapter.GoodCommentAdapter;
import com.altenix.xiaoa.adapter.GoodDetailsPropertiesAdapter;
import com.altenix.xiaoa.adapter.GoodDetailsRelatedAdapter;
import com.altenix.xiaoa.adapter.GoodDetailsSpecificationsAdapter;
import com.altenix.xiaoa.base.UserManger;
import com.altenix.xiaoa.bean.AddCartBean;
import com.altenix.xiaoa.bean.GetCartListBean;
import com.altenix.xiaoa.bean.GetGoodCommentBean;
import com.altenix.xiaoa.bean.GoodCommentInfo;
import com.altenix.xiaoa.bean.GoodDetailsInfo;
import com.altenix.xiaoa.bean.LocationBean;
import com.altenix.xiaoa.bean.PaginationBean;
import com.altenix.xiaoa.bean.ShoppingCartBean;
import com.altenix.xiaoa.http.Mall;
import com.altenix.xiaoa.ui.BaseAty;
import com.altenix.xiaoa.ui.login.LoginAty;
import com.altenix.xiaoa.util.GlideImageLoader;
import com.altenix.xiaoa.view.SelectNumberBtn;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.youth.banner.Banner;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Overrides BaseAty's hooks: the layout id, initData for one-time setup, requestData for loading,
 * and onSuccess/onError, which receive every Mall call keyed by the integer request code passed
 * in.
 */
public class GoodDetailsAty extends BaseAty {
    @Bind(R.id.tv_bar_title)
    TextView tvBarTitle;
    @Bind(R.id.m_toolbar)
    Toolbar mToolbar;
    @Bind(R.id.banner)
    Banner banner;
    @Bind(R.id.recycler_msg)
    RecyclerView recyclerMsg;
    @Bind(R.id.recycler_goods)
    RecyclerView recyclerGoods;
    @Bind(R.id.web_view)
    WebView webView;
    @Bind(R.id.recycler_comment)
    RecyclerView recyclerComment;
    @Bind(R.id.tv_good_name)
    TextView tvGoodName;
    @Bind(R.id.tv_good_price)
    TextView tvGoodPrice;
    @Bind(R.id.tv_all)
    TextView tvAll;
    @Bind(R.id.tv_good)
    TextView tvGood;
    @Bind(R.id.tv_general)
    TextView tvGeneral;
    @Bind(R.id.tv_low)
    TextView tvLow;
    @Bind(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;

    /**
     * Each adapter is built over one of the list fields below. onSuccess clears and refills those
     * same list instances, so the field and the adapter's data stay one object.
     */
    GoodDetailsPropertiesAdapter propertiesAdapter;
    GoodDetailsRelatedAdapter relatedAdapter;
    GoodCommentAdapter commentAdapter;

    List<GoodDetailsInfo.PropertiesBean> properties_list;//商品属性
    List<GoodDetailsInfo.RelatedGoodsBean> related_goods;//相关商品

    private String goods_id = "";//商品Id
    /**
     * Carries only goods_id and is sent unchanged as the body of both the detail request and the
     * description request.
     */
    GetGoodCommentBean good_idBean;
    /**
     * One comment request bean is reused for every page; getComment overwrites its type and page
     * just before each send.
     */
    GetGoodCommentBean commentBean;
    PaginationBean paginationBean;//分页
    AddCartBean addCartBean;//加入购物车参数
    GetCartListBean cartListBean;//获取购物车参数
    /**
     * Reassigned in initData, so addCartBean and cartListBean each end up holding their own
     * LocationBean instance.
     */
    LocationBean locationBean;
    /**
     * Starts as an empty GoodDetailsInfo and is replaced when the code 0 response arrives; the
     * click handlers and showCar read seller and goods data from it.
     */
    GoodDetailsInfo info;
    ShoppingCartBean cartInfo;
    List<ShoppingCartBean.CartListBean> cart_list;//购物车商品列表
    GoodCommentInfo commentInfo;
    List<GoodCommentInfo.ListBean> comment_list;//评论列表

    /**
     * Last comment page shown successfully. Code 3 resets it to 1 and a non-empty code 4 raises
     * it. For example, after page 1 is shown, load-more asks for page 2; if that returns items,
     * page becomes 2 and the next load-more asks for 3.
     */
    int page = 1;//当前页码
    /**
     * The index order matters to chooseTitle and onClick: 0 is all, 1 good, 2 general, 3 low.
     */
    List<TextView> comment_title;
    private String comment_type = "all";
    /**
     * Raised by responses with codes 0, 1 and 3. Later code 3 responses from tabs or refresh raise
     * it further, and the >= 3 test still holds.
     */
    private int load_num = 0;//请求次数，当请求3次后数据加载完成
    /**
     * Set by tv_add_cart ("1") or tv_buy ("2") before showCar, then read in onSuccess code 2 to
     * choose between a toast and the buy flow.
     */
    private String buy_type = "1";//1,加入购物车，2加入购物车并购买


    @Override
    public int getLayoutId() {
        return R.layout.good_details_aty;
    }

    @Override
    public void initData() {
        info = new GoodDetailsInfo();
        initToolbar(mToolbar, "商品详情");
        Intent intent = getIntent();
        // The goods id arrives as a String extra named "id"; related-goods clicks pass the same
        // extra, so this screen can open further copies of itself.
        goods_id = intent.getStringExtra("id");
        cart_list = new ArrayList<>();
        comment_list = new ArrayList<>();
        comment_title = new ArrayList<>();
        // The tabs must be added before chooseTitle(0) runs, because chooseTitle walks this list;
        // index 0 matches the default "all" comment_type.
        comment_title.add(tvAll);
        comment_title.add(tvGood);
        comment_title.add(tvGeneral);
        comment_title.add(tvLow);
        chooseTitle(0);

        good_idBean = new GetGoodCommentBean();
        good_idBean.setGoods_id(goods_id);
        addCartBean = new AddCartBean();
        locationBean = new LocationBean();
        locationBean.setLongitude(UserManger.getLongitude());
        locationBean.setLatitude(UserManger.getLatitude());
        addCartBean.setLocation(locationBean);
        commentBean = new GetGoodCommentBean();
        paginationBean = new PaginationBean();
        paginationBean.setPage(1);
        // Comments are requested 10 per page.
        paginationBean.setCount(10);
        commentBean.setComment_type(comment_type);
        commentBean.setGoods_id(goods_id);
        commentBean.setPagination(paginationBean);
        cartListBean = new GetCartListBean();
        // A fresh instance, so the cart-list bean does not share its location object with
        // addCartBean.
        locationBean = new LocationBean();
        locationBean.setLongitude(UserManger.getLongitude());
        locationBean.setLatitude(UserManger.getLatitude());
        cartListBean.setLocation(locationBean);
        // The cart-list token is captured once here, while addCartBean's token is read again at
        // dialog confirm.
        cartListBean.setToken(UserManger.getECToken());

        // specification_list is declared lower in the class. It is created here so that code 0 can
        // refill it and showCar can hand it to its adapter.
        specification_list = new ArrayList<>();
        properties_list = new ArrayList<>();
        propertiesAdapter = new GoodDetailsPropertiesAdapter(R.layout.good_details_properties_item, properties_list);
        recyclerMsg.setLayoutManager(new LinearLayoutManager(this));
        recyclerMsg.setAdapter(propertiesAdapter);

        related_goods = new ArrayList<>();
        relatedAdapter = new GoodDetailsRelatedAdapter(R.layout.recommend_item, related_goods);
        recyclerGoods.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        recyclerGoods.setAdapter(relatedAdapter);
        // Tapping a related product opens another GoodDetailsAty for that goods id, on top of this
        // one.
        relatedAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                bundle.putString("id", "" + related_goods.get(position).getGoods_id());
                startActivity(GoodDetailsAty.class, bundle);
            }
        });

        commentAdapter = new GoodCommentAdapter(R.layout.good_comment_item, comment_list);
        recyclerComment.setLayoutManager(new LinearLayoutManager(this));
        recyclerComment.setAdapter(commentAdapter);

        // Pull-to-refresh reloads page 1 with the current comment_type; the code 3 handler calls
        // finishRefresh.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refresh) {
                getComment(1);
            }
        });
        // Load-more asks for the page after the last one shown, and the answer comes back as code
        // 4.
        commentAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                getComment(page + 1);
            }
        });

        // Stays false until load_num reaches 3 in onSuccess.
        setIs_dissmiss(false);

    }

    @Override
    public void requestData() {
        // The three requests are independent and may finish in any order, which is why completion
        // is counted instead of chained.
        showLoadingContent(0, 0);
        new Mall().detail(JSON.toJSONString(good_idBean), this, 0);
        new Mall().desc(JSON.toJSONString(good_idBean), this, 1);
        getComment(1);
    }

    @OnClick({R.id.tv_shop, R.id.tv_cart, R.id.tv_add_cart, R.id.tv_buy, R.id.tv_all, R.id.tv_good, R.id.tv_general, R.id.tv_low})
    @Override
    public void onClick(View view) {
        super.onClick(view);
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            case R.id.tv_shop:
                // The shop and cart buttons require login; without it the user sees a "not logged
                // in, please log in" toast and is sent to LoginAty.
                if (UserManger.isLogin()) {
                    if (info.getSeller_id() != 0&&info!=null) {
                        bundle.putInt("id", info.getSeller_id());
                        startActivity(ShopAty.class, bundle);
                    }
                } else {
                    showToast("你尚未登录，请登录");
                    startActivity(LoginAty.class, null);
                }

                break;
            case R.id.tv_cart:
                if (UserManger.isLogin()) {
                    if (info.getSeller_id() != 0&&info!=null) {
                        bundle.putInt("id", info.getSeller_id());
                        startActivity(ShoppingCartAty.class, bundle);
                    }
                } else {
                    showToast("你尚未登录，请登录");
                    startActivity(LoginAty.class, null);
                }

                break;
            case R.id.tv_add_cart:
                // Add-to-cart and buy do not check login here; showCar's confirm button does.
                if (info.getSeller_id() != 0&&info!=null) {
                    buy_type = "1";
                    showCar();
                }
                break;
            case R.id.tv_buy:
                if (info.getSeller_id() != 0&&info!=null) {
                    buy_type = "2";
                    showCar();
                }
                break;
            case R.id.tv_all:
                chooseTitle(0);
                comment_type = "all";
                showLoadingDialog("");
                getComment(1);
                break;
            case R.id.tv_good:
                chooseTitle(1);
                comment_type = "good";
                showLoadingDialog("");
                getComment(1);
                break;
            case R.id.tv_general:
                chooseTitle(2);
                comment_type = "general";
                showLoadingDialog("");
                getComment(1);
                break;
            case R.id.tv_low:
                chooseTitle(3);
                comment_type = "low";
                showLoadingDialog("");
                getComment(1);
                break;
        }
    }

    @Override
    public void onSuccess(String result, Call call, Response response, int requestCode) {
        switch (requestCode) {
            case 0:
                info = AppJsonUtil.getMallObject(result, GoodDetailsInfo.class);
                List<String> image_list = new ArrayList<>();
                // The banner takes each picture's thumb URL, in the order the server sent them.
                for (int i = 0; i < info.getPictures().size(); i++) {
                    image_list.add(info.getPictures().get(i).getThumb());
                }
                setBanner(image_list);
                tvGoodName.setText(info.getGoods_name());
                tvGoodPrice.setText(info.getShop_price());
                properties_list.clear();
                properties_list.addAll(info.getProperties());
                propertiesAdapter.setNewData(properties_list);
                related_goods.clear();
                related_goods.addAll(info.getRelated_goods());
                relatedAdapter.setNewData(related_goods);
                // Refilling the specification list gives the next showCar dialog the current
                // product's choices.
                specification_list.clear();
                specification_list.addAll(info.getSpecification());

                load_num += 1;
                if (load_num >= 3) {
                    setIs_dissmiss(true);
                }
                // The seller id is copied into the cart-list request so that code 5 later asks for
                // this seller's cart.
                cartListBean.setSeller_id(info.getSeller_id());
                break;
            case 1:
                // The description response's data is an HTML string rendered by loadWeb.
                loadWeb(AppJsonUtil.getMallResultInfo(result).getData());
                load_num += 1;
                if (load_num >= 3) {
                    setIs_dissmiss(true);
                }
                break;
            case 2:
                // Buy flow: after the add succeeds, fetch the cart to find the new entry's rec_id.
                // setIs_dissmiss(false) is held until code 5 completes.
                if (buy_type.equals("2")) {
                    setIs_dissmiss(false);
                    new Mall().cartList(JSON.toJSONString(cartListBean), this, 5);
                } else {
                    showToast("添加成功");
                }
                break;
            case 3:
                commentInfo = AppJsonUtil.getMallObject(result, GoodCommentInfo.class);
                tvAll.setText("全部 " + commentInfo.getComment_number().getAll());
                tvGood.setText("好评 " + commentInfo.getComment_number().getGood());
                tvGeneral.setText("中评 " + commentInfo.getComment_number().getGeneral());
                tvLow.setText("差评 " + commentInfo.getComment_number().getLow());
                refreshLayout.finishRefresh();
                // The list is refilled when the paginated total is above 0; with a total of 0
                // the list is emptied.
                page = 1;
                if (AppJsonUtil.getMallResultInfo(result).getPaginated().getTotal() <= 0) {
                    comment_list.clear();
                    commentAdapter.setNewData(comment_list);
                } else {
                    comment_list.clear();
                    comment_list.addAll(commentInfo.getList());
                    commentAdapter.setNewData(comment_list);
                    // A more value of 0 means the server has no further pages, so load-more is
                    // switched off.
                    if (AppJsonUtil.getMallResultInfo(result).getPaginated().getMore() == 0) {
                        commentAdapter.loadMoreEnd();
                    }
                }
                load_num += 1;
                if (load_num >= 3) {
                    setIs_dissmiss(true);
                }
                break;
            case 4:
                // Appended page: a non-empty list advances page and adds the items; an empty list
                // ends load-more and leaves page unchanged.
                List<GoodCommentInfo.ListBean> list = AppJsonUtil.getMallObject(result, GoodCommentInfo.class).getList();
                if (list.size() > 0) {
                    page++;
                    commentAdapter.addData(list);
                    commentAdapter.loadMoreComplete();
                    if (AppJsonUtil.getMallResultInfo(result).getPaginated().getMore() == 0) {
                        commentAdapter.loadMoreEnd();
                    }
                } else {
                    commentAdapter.loadMoreEnd();
                }
                break;
            case 5:
                cartInfo = AppJsonUtil.getMallObject(result, ShoppingCartBean.class);
                cart_list.clear();
                cart_list.addAll(cartInfo.getCart_list());
                boolean found = false;
                for (int i = 0; i < cart_list.size() && !found; i++) {
                    // Every goods item in each cart group is matched by goods_id. The first match
                    // opens OrderSubmitAty with that item's rec_id as a String extra.
                    for (int j = 0; j < cart_list.get(i).getGoods_list().size(); j++) {
                        if (cart_list.get(i).getGoods_list().get(j).getGoods_id() == info.getGoods_id()) {
                            Bundle bundle = new Bundle();
                            bundle.putString("rec_id", "" + cart_list.get(i).getGoods_list().get(j).getRec_id());
                            startActivity(OrderSubmitAty.class, bundle);
                            found = true;
                            break;
                        }
                    }
                }
                setIs_dissmiss(true);
                break;
        }
        super.onSuccess(result, call, response, requestCode);
    }

    @Override
    public void onError(String result, Call call, Response response, int requestCode, String message) {
        // Only a detail request (code 0) whose error_code is "does_not_exist" closes the screen;
        // every error still reaches super.onError.
        if (requestCode == 0 && AppJsonUtil.getMallResultInfo(result).getStatus().getError_code().equals("does_not_exist")) {
            finish();
        }

        super.onError(result, call, response, requestCode, message);
    }

    //设置banner
    private void setBanner(List<String> list) {
        // The banner receives a copy of the list, not the caller's list.
        List<String> banner_message = new ArrayList<>();
        banner_message.addAll(list);
        banner.setImageLoader(new GlideImageLoader());
        banner.setImages(banner_message);
        banner.start();
    }

    /**
     * Configures the WebView settings on every call, then renders the description HTML passed in
     * as UTF-8 text/html.
     */
    private void loadWeb(String content) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setAllowFileAccess(true);
        settings.setBuiltInZoomControls(true);
        settings.setAppCacheEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.supportMultipleWindows();
        settings.setAllowContentAccess(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setSavePassword(true);
        settings.setSaveFormData(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setLoadsImagesAutomatically(true);
        // With a plain WebViewClient set, links open inside this WebView instead of being handed
        // to another app.
        webView.setWebViewClient(new WebViewClient());
        webView.loadDataWithBaseURL(null, content, "text/html", "UTF-8", null);
    }


    /**
     * The dialog and its adapter are rebuilt on every showCar call; specification_list is shared
     * with the detail data.
     */
    FormBotomDialogBuilder addCarDialog;
    GoodDetailsSpecificationsAdapter specificationsAdapter;
    List<GoodDetailsInfo.SpecificationBean> specification_list;

    //选择购买数量规格弹框
    private void showCar() {
        addCarDialog = new FormBotomDialogBuilder(this);
        View view = getLayoutInflater().inflate(R.layout.dialog_add_car, null);
        addCarDialog.setFB_AddCustomView(view);
        SimpleDraweeView iv_pic = (SimpleDraweeView) view.findViewById(R.id.iv_pic);
        iv_pic.setImageURI(info.getImg().getThumb());
        TextView tv_name = (TextView) view.findViewById(R.id.tv_name);
        tv_name.setText(info.getGoods_name());
        TextView tv_price = (TextView) view.findViewById(R.id.tv_price);
        tv_price.setText(info.getShop_price());
        final SelectNumberBtn number_btn = (SelectNumberBtn) view.findViewById(R.id.number_btn);
        RecyclerView recycler_specifications = (RecyclerView) view.findViewById(R.id.recycler_specifications);

        specificationsAdapter = new GoodDetailsSpecificationsAdapter(R.layout.good_specifications_item, specification_list);
        recycler_specifications.setLayoutManager(new LinearLayoutManager(this));
        recycler_specifications.setAdapter(specificationsAdapter);

        view.findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (UserManger.isLogin()) {
                    addCartBean.setToken(UserManger.getECToken());
                    addCartBean.setGoods_id(info.getGoods_id());
                    // The quantity comes from the SelectNumberBtn in the dialog at confirm time.
                    addCartBean.setNumber(number_btn.getNum());
                    List<Integer> spec_list = new ArrayList<>();
                    // Collects the id of every value marked chosen, across all specification
                    // groups, into spec_list.
                    if (specification_list.size() > 0) {
                        for (int i = 0; i < specification_list.size(); i++) {
                            for (int j = 0; j < specification_list.get(i).getValue().size(); j++) {
                                if (specification_list.get(i).getValue().get(j).isIs_choose()) {
                                    spec_list.add(specification_list.get(i).getValue().get(j).getId());
                                }
                            }
                        }
                        // At least as many chosen values as groups are required. For example, with
                        // 2 groups and only 1 value chosen, 2 > 1, so a "please choose a
                        // specification" toast is shown and the dialog stays open.
                        if (spec_list.size() == 0 || specification_list.size() > spec_list.size()) {
                            showToast("请选择规格");
                            return;
                        }
                        addCartBean.setSpec(spec_list.toArray(new Integer[spec_list.size()]));
                    }
                    // The dialog closes only after validation passes; the result comes back as
                    // code 2, where buy_type decides what follows.
                    addCarDialog.dismiss();
                    showLoadingDialog("");
                    new Mall().addCart(JSON.toJSONString(addCartBean), GoodDetailsAty.this, 2);
                } else {
                    showToast("你尚未登录，请登录");
                    startActivity(LoginAty.class, null);
                }

            }
        });
        view.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addCarDialog.dismiss();
            }
        });
        addCarDialog.show();
    }

    //获取评论
    private void getComment(int page) {
        paginationBean.setPage(page);
        commentBean.setComment_type(comment_type);
        commentBean.setPagination(paginationBean);
        if (page == 1) {
            new Mall().goodComment(JSON.toJSONString(commentBean), this, 3);
        } else {
            new Mall().goodComment(JSON.toJSONString(commentBean), this, 4);
        }

    }

    /**
     * Colours the tab at position orange and the rest gray; a position outside 0 to 3 leaves every
     * tab gray.
     */
    private void chooseTitle(int position) {
        for (int i = 0; i < comment_title.size(); i++) {
            if (position == i) {
                comment_title.get(i).setTextColor(ContextCompat.getColor(this, R.color.text_orange));
                comment_title.get(i).setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.shape_round_orange_line_3));
            } else {
                comment_title.get(i).setTextColor(ContextCompat.getColor(this, R.color.text_black));
                comment_title.get(i).setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.shape_round_gray_3));
            }
        }
    }
}
