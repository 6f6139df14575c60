/*
 * Shows the recommended products for the current project in a two-column grid. The first load
 * (requestData) and pull-to-refresh both call providerRecommend with the project id from
 * UserManger and tag 0, so they share one handling branch. onSuccess replaces the whole list and
 * stops the refresh animation. Tapping a product opens GoodDetailsAty with that product's id.
 */
package com.altenix.xiaoa.ui.mall;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.android.frame.util.AppJsonUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.altenix.xiaoa.R;
import com.altenix.xiaoa.adapter.RecommendAdapter;
import com.altenix.xiaoa.base.UserManger;
import com.altenix.xiaoa.bean.PaginationBean;
import com.altenix.xiaoa.bean.RecommendBean;
import com.altenix.xiaoa.bean.RecommendGetDataBean;
import com.altenix.xiaoa.http.Index;
import com.altenix.xiaoa.ui.BaseAty;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class RecommendAty extends BaseAty {
    @Bind(R.id.tv_bar_title)
    TextView tvBarTitle;
    @Bind(R.id.m_toolbar)
    Toolbar mToolbar;
    @Bind(R.id.recycler_view)
    RecyclerView recyclerView;
    @Bind(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    /**
     * Shared with the adapter, so list positions match adapter positions.
     */
    List<RecommendBean> list;
    RecommendAdapter adapter;
    PaginationBean pageBean;
    RecommendGetDataBean bean;
    int page = 1;

    @Override
    public void initData() {

        initToolbar(mToolbar, "今日推荐");
        list = new ArrayList<>();
        bean = new RecommendGetDataBean();
        pageBean = new PaginationBean();
        adapter = new RecommendAdapter(R.layout.recommend_item, list);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        recyclerView.setAdapter(adapter);

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Reuses tag 0 so a refresh follows the same path as the first load, and
                // finishRefresh in onSuccess ends the spinner.
                new Index().providerRecommend(UserManger.getProject_Id(), RecommendAty.this, 0);
            }
        });

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                // The product id is passed under the key "id", which the detail page reads.
                bundle.putString("id", list.get(position).getProduct_id());
                startActivity(GoodDetailsAty.class, bundle);
            }
        });
    }

    @Override
    public void requestData() {
        showLoadingContent(0, 0);
        new Index().providerRecommend(UserManger.getProject_Id(), this, 0);
    }


    @Override
    public void onSuccess(String t, Call call, Response response, int tag) {
        switch (tag) {
            case 0:
                // Clearing before adding makes each response fully replace the grid rather than
                // append to it; every load fetches the full list.
                list.clear();
                list.addAll(AppJsonUtil.getArrayList(t, RecommendBean.class));
                adapter.setNewData(list);
                refreshLayout.finishRefresh();
                break;
        }
        super.onSuccess(t, call, response, tag);
    }

    @Override
    public int getLayoutId() {
        return R.layout.recommend_aty;
    }
}
