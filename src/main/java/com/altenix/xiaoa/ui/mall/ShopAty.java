/*
 * Shows one seller's storefront: a header with the seller's name, banner and notice, category
 * tabs, a paged goods list, and a cart summary with item count and total price. initData builds
 * every request body once from the intent's seller id and the stored token and location, and wires
 * the list, tab, refresh and load-more listeners. requestData then fires the category, seller-info
 * and cart requests. Every response comes back through onSuccess, where the request code picks the
 * handler: 0 categories, 1 first goods page, 2 later goods page, 3 seller info, 4 add-to-cart, 5
 * cart. Loading categories builds the tabs and requests page 1, and a successful add-to-cart
 * reloads the cart totals.
 */
package com.altenix.xiaoa.ui.mall;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.android.frame.util.AppJsonUtil;
import com.android.frame.view.dialog.FormBotomDialogBuilder;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.facebook.drawee.view.SimpleDraweeView;
import com.altenix.xiaoa.R;
import com.altenix.xiaoa.adapter.GoodDetailsSpecificationsAdapter;
import com.altenix.xiaoa.adapter.ShopGoodAdapter;
import com.altenix.xiaoa.base.UserManger;
import com.altenix.xiaoa.bean.AddCartBean;
import com.altenix.xiaoa.bean.GetCartListBean;
import com.altenix.xiaoa.bean.GetMerchantCategory;
import com.altenix.xiaoa.bean.GetShopGoodList;
import com.altenix.xiaoa.bean.GoodDetailsInfo;
import com.altenix.xiaoa.bean.LocationBean;
import com.altenix.xiaoa.bean.PaginationBean;
import com.altenix.xiaoa.bean.ShopCategoryBean;
import com.altenix.xiaoa.bean.ShoppingCartBean;
import com.altenix.xiaoa.http.Mall;
import com.altenix.xiaoa.ui.BaseAty;
import com.altenix.xiaoa.view.SelectNumberBtn;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class ShopAty extends BaseAty {
    @Bind(R.id.iv_back)
    ImageView ivBack;
    @Bind(R.id.tv_bar_title)
    TextView tvBarTitle;
    @Bind(R.id.tv_right)
    ImageView tvRight;
    @Bind(R.id.rl_title)
    RelativeLayout rlTitle;
    @Bind(R.id.iv_shop)
    SimpleDraweeView ivShop;
    @Bind(R.id.tablayout)
    TabLayout tabLayout;
    @Bind(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    @Bind(R.id.recycler_view)
    RecyclerView recyclerView;
    @Bind(R.id.tv_shop_msg)
    TextView tvShopMsg;
    @Bind(R.id.tv_cart_number)
    TextView tvCartNumber;
    @Bind(R.id.tv_price)
    TextView tvPrice;
    /**
     * Seller id from the intent extra "id", or -1 when the extra is absent; it is sent unchanged
     * in the category, goods and cart requests.
     */
    private int id;
    private String seller_name;


    /**
     * Request body shared by the category call and the seller-info call; its token and seller id
     * are set once in initData.
     */
    GetMerchantCategory category;
    GetShopGoodList goodListBean;
    PaginationBean pageBean;
    /**
     * Filter sent with every goods request; the selected tab writes its category id here, with 0
     * meaning the first tab.
     */
    GetShopGoodList.FilterBean filterBean;

    /**
     * Categories from the last code-0 response. Tab i (i > 0) maps to element i - 1, because tab 0
     * is the all-goods tab.
     */
    List<ShopCategoryBean> category_list;
    ShopGoodAdapter adapter;
    /**
     * Goods whose cart icon was tapped last; showCar and its confirm handler both read it.
     */
    GoodDetailsInfo item;
    /**
     * Backing list of the goods adapter; a page-1 response replaces its whole contents.
     */
    List<GoodDetailsInfo> good_list;
    /**
     * Number of the last goods page loaded. A page-1 response resets it to 1, and it only rises
     * when a later page returns items.
     */
    int page = 1;
    /**
     * Raised on each tab change; a later-page response sent under an older value is ignored.
     */
    int goodsVersion = 0;
    int moreVersion = 0;
    //加入购物车
    AddCartBean addCartBean;
    /**
     * Specification groups of the goods in the open cart dialog; refilled each time showCar runs.
     */
    List<GoodDetailsInfo.SpecificationBean> specification_list;
    GoodDetailsSpecificationsAdapter specificationsAdapter;
    FormBotomDialogBuilder addCarDialog;
    //请求购物车数据
    GetCartListBean cartListBean;
    //购物车数据
    ShoppingCartBean cartBean;
    /**
     * One location object shared by addCartBean and cartListBean, filled in initData from the
     * stored longitude and latitude.
     */
    LocationBean locationBean;

    @Override
    public int getLayoutId() {
        return R.layout.shop_aty;
    }

    @Override
    public void initData() {
        specification_list = new ArrayList<>();
        good_list = new ArrayList<>();
        id = getIntent().getIntExtra("id", -1);
        cartListBean = new GetCartListBean();
        addCartBean = new AddCartBean();
        locationBean = new LocationBean();
        locationBean.setLongitude(UserManger.getLongitude());
        locationBean.setLatitude(UserManger.getLatitude());
        addCartBean.setLocation(locationBean);
        cartListBean.setToken(UserManger.getECToken());
        cartListBean.setSeller_id(id);
        cartListBean.setLocation(locationBean);

        category = new GetMerchantCategory();
        category.setToken(UserManger.getECToken());
        category.setSeller_id(id);
        category_list = new ArrayList<>();

        goodListBean = new GetShopGoodList();
        goodListBean.setSeller_id(id);
        pageBean = new PaginationBean();
        pageBean.setPage(1);
        filterBean = new GetShopGoodList.FilterBean();
        /**
         * 商品列表适配器
         */
        adapter = new ShopGoodAdapter(R.layout.shop_good_item, good_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        DividerItemDecoration decoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        decoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.shape_divider_gray_1));
        recyclerView.addItemDecoration(decoration);

        // Only the cart icon inside a row is handled: it remembers that row's goods and opens the
        // add-to-cart dialog.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.iv_car:
                        item = good_list.get(position);
                        showCar();
                        break;
                }
            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                // The details screen gets the goods id as a String extra, while the cart screen
                // below gets the seller id as an int.
                bundle.putString("id", "" + good_list.get(position).getId());
                startActivity(GoodDetailsAty.class, bundle);
            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // Pull-to-refresh reloads page 1 with the current filter, so the selected category
                // is kept.
                getGoods(1);
            }
        });
        /**
         * 加载更多
         */
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Requests the page after the last one loaded. page only advances inside the
                // code-2 handler, so a request with no success response is asked for again with
                // the same number.
                getGoods(page + 1);
            }
        });
        /**
         * 获取tablayout监听
         */
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Tab 0 sends category 0. Any other tab looks up category_list one place lower;
                // for example, tab 2 uses category_list.get(1).
                if (tab.getPosition() == 0) {
                    filterBean.setCategory_id(0);
                } else {
                    filterBean.setCategory_id(category_list.get(tab.getPosition() - 1).getId());
                }
                goodsVersion++;
                showLoadingDialog("");
                getGoods(1);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });


    }

    @Override
    public void requestData() {
        showLoadingContent(0, 0);
        // Both calls send the same body. Codes 0 and 3 route their responses to the category
        // handler and the seller-info handler.
        new Mall().merchant(JSON.toJSONString(category), this, 0);
        new Mall().merchantData(JSON.toJSONString(category), this, 3);
        getCartList();
    }

    private boolean is_onResume = false;

    @Override
    protected void onResume() {
        super.onResume();
        // The first resume is covered by requestData(); later ones refresh the cart
        if (is_onResume) {
            // The token is read from UserManger again before each later cart reload, so the
            // request carries whatever token is stored at that moment.
            cartListBean.setToken(UserManger.getECToken());
            getCartList();
        }
        is_onResume = true;
    }

    @OnClick({R.id.iv_back, R.id.tv_buy})
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_buy:
                Bundle bundle = new Bundle();
                bundle.putInt("id", id);
                startActivity(ShoppingCartAty.class, bundle);
                break;
        }

    }

    @Override
    public void onSuccess(String result, Call call, Response response, int what) {
        switch (what) {
            // Adds the all-goods tab first and then one tab per category, so each tab position
            // equals its category_list index plus one. Then loads page 1.
            case 0:
                category_list.clear();
                category_list.addAll(AppJsonUtil.getMallArrayList(result, ShopCategoryBean.class));
                tabLayout.addTab(tabLayout.newTab().setText("全部商品"));
                for (int i = 0; i < category_list.size(); i++) {
                    tabLayout.addTab(tabLayout.newTab().setText(category_list.get(i).getName()));
                }
                getGoods(1);
                break;
            case 1:
                // First page: replaces the list and closes load-more when the paginated "more"
                // flag is 0. It also resets page and ends any running pull-to-refresh.
                good_list.clear();
                good_list.addAll(AppJsonUtil.getMallArrayList(result, GoodDetailsInfo.class));
                adapter.setNewData(good_list);
                if (AppJsonUtil.getMallResultInfo(result).getPaginated().getMore() == 0) {
                    adapter.loadMoreEnd();
                }
                page = 1;
                refreshLayout.finishRefresh();
                break;
            case 2:
                // Later page. With page 2 loaded, a non-empty page-3 response sets page to 3 and
                // appends the items, while an empty response ends load-more for good.
                if (moreVersion != goodsVersion) {
                    break;
                }
                List<GoodDetailsInfo> items = AppJsonUtil.getMallArrayList(result, GoodDetailsInfo.class);
                if (items.size() > 0) {
                    page++;
                    adapter.addData(items);
                    adapter.loadMoreComplete();
                    if (AppJsonUtil.getMallResultInfo(result).getPaginated().getMore() == 0) {
                        adapter.loadMoreEnd();
                    }
                } else {
                    adapter.loadMoreEnd();
                }
                break;
            case 3:
                // Fills the title and banner from the seller data. When the notice is empty, the
                // notice view keeps whatever text it had.
                tvBarTitle.setText(AppJsonUtil.getMallString(result, "seller_name"));
                String seller_banner = AppJsonUtil.getMallString(result, "seller_banner");
                ivShop.setImageURI(seller_banner);
                String seller_notice = AppJsonUtil.getMallString(result, "seller_notice");
                if (!TextUtils.isEmpty(seller_notice)) {
                    tvShopMsg.setText(seller_notice);
                }
                break;
            case 4:
                // After a successful add, the cart summary is fetched again so the count and price
                // match the server.
                showToast("添加成功");
                getCartList();
                break;
            case 5:
                cartBean = AppJsonUtil.getMallObject(result, ShoppingCartBean.class);
                // Concatenating with "" turns the count into text before it reaches setText.
                tvCartNumber.setText(cartBean.getTotal().getGoods_number() + "");
                tvPrice.setText(cartBean.getTotal().getGoods_price());
                break;
        }
        super.onSuccess(result, call, response, what);
    }

    /**
     * Writes the page number into the shared pagination and filter. It then sends code 1 for page
     * 1, which replaces the list, and code 2 otherwise, which appends. For example, getGoods(3)
     * sends page 3 with code 2.
     */
    private void getGoods(int page) {
        pageBean.setPage(page);
        goodListBean.setPagination(pageBean);
        goodListBean.setFilter(filterBean);
        if (page == 1) {
            new Mall().merchantGoods(JSON.toJSONString(goodListBean), this, 1);
        } else {
            moreVersion = goodsVersion;
            new Mall().merchantGoods(JSON.toJSONString(goodListBean), this, 2);
        }
    }

    /**
     * Builds a new bottom dialog each time it runs, showing item's picture, name, price, a
     * quantity picker and its specification groups. Confirming sends the add-to-cart request with
     * code 4.
     */
    private void showCar() {
        addCarDialog = new FormBotomDialogBuilder(this);
        View view = getLayoutInflater().inflate(R.layout.dialog_add_car, null);
        addCarDialog.setFB_AddCustomView(view);
        SimpleDraweeView iv_pic = (SimpleDraweeView) view.findViewById(R.id.iv_pic);
        iv_pic.setImageURI(item.getImg().getThumb());
        ((TextView) view.findViewById(R.id.tv_name)).setText(item.getGoods_name());
        ((TextView) view.findViewById(R.id.tv_price)).setText(item.getShop_price());
        final SelectNumberBtn numberBtn = (SelectNumberBtn) view.findViewById(R.id.number_btn);
        RecyclerView recyclerView2 = (RecyclerView) view.findViewById(R.id.recycler_specifications);
        // Replaces the contents of the shared list with this item's groups, and gives a new
        // adapter to the dialog's own RecyclerView.
        specification_list.clear();
        specification_list.addAll(item.getSpecification());
        specificationsAdapter = new GoodDetailsSpecificationsAdapter(R.layout.good_specifications_item, specification_list);
        recyclerView2.setLayoutManager(new LinearLayoutManager(this));
        recyclerView2.setAdapter(specificationsAdapter);
        View tv_confirm = view.findViewById(R.id.tv_confirm);
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addCartBean.setToken(UserManger.getECToken());
                addCartBean.setGoods_id(item.getGoods_id());
                addCartBean.setNumber(numberBtn.getNum());
                // Collects the id of every chosen value across all groups.
                List<Integer> choose_specifications = new ArrayList<>();
                addCartBean.setSpec(null);
                if (specification_list.size() > 0) {
                    for (int i = 0; i < specification_list.size(); i++) {
                        for (int j = 0; j < specification_list.get(i).getValue().size(); j++) {
                            if (specification_list.get(i).getValue().get(j).isIs_choose()) {
                                choose_specifications.add(specification_list.get(i).getValue().get(j).getId());
                            }
                        }
                    }
                    // Rejects the add when fewer values are chosen than there are groups. For
                    // example, 2 groups with one pick gives 2 > 1 and shows a toast. Goods with no
                    // groups skip this block entirely.
                    if (choose_specifications.size() == 0 || specification_list.size() > choose_specifications.size()) {
                        showToast("请选择规格");
                        return;
                    }
                    addCartBean.setSpec(choose_specifications.toArray(new Integer[choose_specifications.size()]));

                }
                // The dialog closes only after the checks pass, so an incomplete choice leaves it
                // open.
                addCarDialog.dismiss();
                showLoadingDialog("");
                new Mall().addCart(JSON.toJSONString(addCartBean), ShopAty.this, 4);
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

    private void getCartList() {

        // Code 5 sends the reply to the handler that shows the cart count and total price.
        new Mall().cartList(JSON.toJSONString(cartListBean), this, 5);
    }
}
