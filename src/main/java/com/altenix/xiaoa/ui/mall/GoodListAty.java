/*
 * Shows a two-column grid of goods fetched page by page, filtered by category or keywords and
 * optionally sorted. initData reads the launch intent into the shared filter bean, and every later
 * filter change mutates that same bean and calls getData(1). Filter changes come from the search
 * box, the category screen's result and the sort popup. Because the bean is reused, category,
 * keywords and sort accumulate across requests. getData wraps the filter and page number into
 * param, serialises it as JSON and sends it with request id 0 for the first page or 1 for any
 * later page. onSuccess uses that id to either replace the list or append to it and advance page.
 */
package com.altenix.xiaoa.ui.mall;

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
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.android.frame.util.AppJsonUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.altenix.xiaoa.R;
import com.altenix.xiaoa.adapter.GoodListAdapter;
import com.altenix.xiaoa.adapter.StringAdapter1;
import com.altenix.xiaoa.bean.GoodListParam;
import com.altenix.xiaoa.bean.GoodlistBean;
import com.altenix.xiaoa.bean.PaginationBean;
import com.altenix.xiaoa.bean.getGoodListBean;
import com.altenix.xiaoa.http.Mall;
import com.altenix.xiaoa.ui.BaseAty;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 商品列表
 */
public class GoodListAty extends BaseAty {

    @Bind(R.id.iv_back)
    ImageView ivBack;
    @Bind(R.id.recycler_view)
    RecyclerView recyclerView;
    @Bind(R.id.et_search)
    EditText etSearch;
    @Bind(R.id.tv_classify)
    TextView tvClassify;
    @Bind(R.id.tv_sort)
    TextView tvSort;
    @Bind(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    @Bind(R.id.tv_empty)
    TextView tvEmpty;
    @Bind(R.id.ll_empty)
    LinearLayout llEmpty;

    PopupWindow popupWindow;
    List<GoodlistBean> list;
    GoodListAdapter adapter;
    /**
     * Last page loaded successfully; it is reset to 1 on a fresh load and incremented only when an
     * appended page is non-empty, so a failed or empty load-more does not skip a page.
     */
    int page = 1;
    /**
     * pageBean, param and bean are created once in initData and reused for every request, so their
     * contents carry over between calls.
     */
    PaginationBean pageBean;
    GoodListParam param;
    getGoodListBean bean;
    private String keywords;
    private String category_id;
    private String category_name;
    /**
     * Overwritten in initData from the intent extra; "1" means entry from a category, anything
     * else means entry from a keyword search.
     */
    private String type = "1";

    @Override
    public int getLayoutId() {
        return R.layout.good_list_aty;
    }

    @Override
    public void initData() {
        param = new GoodListParam();
        bean = new getGoodListBean();
        // The launching intent must carry a "type" extra; with "1" it must also carry a numeric
        // "id" and a "name".
        type = getIntent().getStringExtra("type");
        if (type.equals("1")) {  //分类进入
            category_id = getIntent().getStringExtra("id");
            category_name = getIntent().getStringExtra("name");
            // Integer.valueOf throws NumberFormatException if the id extra is not a decimal
            // integer.
            bean.setCategory_id(Integer.valueOf(category_id));
            tvClassify.setText(category_name);
        } else {  //关键字搜索进入
            keywords = getIntent().getStringExtra("keywords");
            bean.setKeywords(keywords);
        }
        pageBean = new PaginationBean();
        list = new ArrayList<>();
        adapter = new GoodListAdapter(R.layout.recommend_item, list);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        recyclerView.setAdapter(adapter);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Pull-to-refresh reloads from page 1 with whatever filters are currently in bean.
                getData(1);
            }
        });
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Asks for the page after the last loaded one; e.g. with page 2 loaded this
                // requests page 3, and page itself changes only in onSuccess.
                getData(page + 1);
            }
        });
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard search action is consumed (returns true); other actions return
                // false so the default editor handling still runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (TextUtils.isEmpty(etSearch.getText().toString())) {
                        showToast("请输入搜索内容");
                    } else {
                        // The new keywords replace any previous ones, while the category and sort
                        // already in bean stay applied.
                        bean.setKeywords(etSearch.getText().toString());
                        showLoadingDialog("");
                        getData(1);
                    }
                    return true;
                }
                return false;
            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                // position indexes the field list, which is the same list handed to the adapter in
                // setNewData.
                bundle.putString("id", list.get(position).getGoods_id());
                startActivity(GoodDetailsAty.class, bundle);
            }
        });
    }

    @Override
    public void requestData() {
        showLoadingContent(0, 0);
        // Initial load always starts at page 1.
        getData(1);
    }

    @Override
    @OnClick({R.id.iv_back, R.id.tv_classify, R.id.tv_sort})
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_classify:
                Bundle bundle = new Bundle();
                bundle.putString("type", "1");
                bundle.putString("text", "");
                // Request code 100 is the one onActivityResult checks to pick up the chosen
                // category.
                startActivityForResult(GoodClassifyAty.class, bundle, 100);
                break;
            case R.id.tv_sort:
                showSort();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or non-OK result leaves the current filters and list untouched.
        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            category_id = data.getStringExtra("id");
            category_name = data.getStringExtra("name");
            tvClassify.setText(category_name);
            // Replaces the category in bean but keeps existing keywords and sort, then reloads
            // from page 1.
            bean.setCategory_id(Integer.valueOf(category_id));
            showLoadingDialog("");
            getData(1);
        }
    }

    @Override
    public void onSuccess(String t, Call call, Response response, int id) {
        // id is the request id passed to goodList in getData: 0 for a first-page load, 1 for a
        // load-more.
        switch (id) {
            case 0:
                // Cleared and refilled in place rather than reassigned, so the item click listener
                // and adapter keep referring to the same list.
                list.clear();
                list.addAll(AppJsonUtil.getMallArrayList(t, GoodlistBean.class));
                adapter.setNewData(list);
                page = 1;
                refreshLayout.finishRefresh();
                // A paginated "more" value of 0 means the server has no further pages, so
                // load-more is switched off.
                if (AppJsonUtil.getMallResultInfo(t).getPaginated().getMore() == 0)
                    adapter.loadMoreEnd();
                // An empty first page hides the refresh layout and shows the empty view instead;
                // any non-empty result restores the list.
                if (list.size() == 0) {
                    refreshLayout.setVisibility(View.GONE);
                    llEmpty.setVisibility(View.VISIBLE);
                } else {
                    refreshLayout.setVisibility(View.VISIBLE);
                    llEmpty.setVisibility(View.GONE);
                }
                break;
            case 1:
                // Local list holding only the newly fetched page; it shadows the field.
                List<GoodlistBean> list = AppJsonUtil.getMallArrayList(t, GoodlistBean.class);
                // An empty page ends load-more without advancing page.
                if (list.size() > 0) {
                    page++;
                    adapter.addData(list);
                    adapter.loadMoreComplete();
                    if (AppJsonUtil.getMallResultInfo(t).getPaginated().getMore() == 0)
                        adapter.loadMoreEnd();
                } else {
                    adapter.loadMoreEnd();
                }
                break;
        }
        super.onSuccess(t, call, response, id);
    }

    /**
     * The parameter shadows the field page, so building a request never changes the field.
     */
    private void getData(int page) {
        pageBean.setPage(page);
        param.setPagination(pageBean);
        param.setFilter(bean);
        // Page 1 is sent with id 0 (replace) and any other page with id 1 (append).
        if (page == 1)
            new Mall().goodList(JSON.toJSONString(param), this, 0, 0);
        else
            new Mall().goodList(JSON.toJSONString(param), this, 1, 0);
    }

    /**
     * The popup is built once and reused; later calls only show it again under tvSort.
     */
    private void showSort() {
        if (popupWindow != null) {
            popupWindow.showAsDropDown(tvSort, 0, 0);
            return;
        }
        View view = getLayoutInflater().inflate(R.layout.buy_rent_house_apartment, null);
        // The last constructor argument makes the popup focusable.
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setTouchable(true);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Final so the click listener can read the tapped label; it also shadows the field list.
        final List<String> list = new ArrayList<>();
        list.add("价格从高到低");
        list.add("价格从低到高");
        list.add("热销推荐");
        list.add("新品推荐");
        StringAdapter1 adapter = new StringAdapter1(R.layout.textview_layout, list);
        recyclerView.setAdapter(adapter);
        DividerItemDecoration itemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        itemDecoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.shape_divider_gray_1));
        recyclerView.addItemDecoration(itemDecoration);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseAdapter, View view, int position) {
                popupWindow.dismiss();
                // Positions follow the order of the labels added above; only sort_by in bean
                // changes, other filters stay.
                switch (position) {
                    case 0:  //价格：从高到低
                        bean.setSort_by("price_desc");
                        break;
                    case 1:  //价格：从低到高
                        bean.setSort_by("price_asc");
                        break;
                    case 2:  //热销推荐
                        bean.setSort_by("is_hot");
                        break;
                    case 3:  //新品推荐
                        bean.setSort_by("is_new");
                        break;
                }
                tvSort.setText(list.get(position));
                showLoadingDialog("");
                // A new sort always reloads from page 1.
                getData(1);
            }
        });
        popupWindow.showAsDropDown(tvSort, 0, 0);
    }
}
