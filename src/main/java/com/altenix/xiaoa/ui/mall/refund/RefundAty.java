/*
 * Lists the user's refund requests in pages of ten, with pull-to-refresh, load-more, a per-row
 * cancel button and a tap that opens the details screen. One request body and one pagination
 * object are kept and reused. getData writes the page into them and sends request code 0 for page
 * 1, which replaces the list, or 1 for later pages, which appends. onSuccess handles those codes
 * plus code 2, a successful cancel, which reloads page 1. The page field records the last page
 * loaded and only moves forward when an append brings rows.
 */
package com.altenix.xiaoa.ui.mall.refund;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.alibaba.fastjson.JSON;
import com.android.frame.util.AppJsonUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.altenix.xiaoa.R;
import com.altenix.xiaoa.adapter.RefundAdapter;
import com.altenix.xiaoa.base.UserManger;
import com.altenix.xiaoa.bean.GetRefundListBean;
import com.altenix.xiaoa.bean.PaginationBean;
import com.altenix.xiaoa.bean.RefundCancelBean;
import com.altenix.xiaoa.bean.RefundListBean;
import com.altenix.xiaoa.http.Mall;
import com.altenix.xiaoa.ui.BaseAty;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class RefundAty extends BaseAty {
    @Bind(R.id.tv_bar_title)
    TextView tvBarTitle;
    @Bind(R.id.m_toolbar)
    Toolbar mToolbar;
    @Bind(R.id.recycler_view)
    RecyclerView recyclerView;
    @Bind(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;

    RefundAdapter adapter;

    /**
     * Rows behind the adapter; the adapter was given this list, and click positions index into it.
     */
    List<RefundListBean> list;

    /**
     * Last page shown. Load-more asks for page + 1, only a non-empty append increments it, and a
     * page-1 result resets it to 1.
     */
    private int page = 1;

    GetRefundListBean getRefundListBean;
    PaginationBean paginationBean;

    RefundCancelBean cancelBean;

    @Override
    public void initData() {
        list = new ArrayList<>();
        initToolbar(mToolbar, "退款/售后");

        paginationBean = new PaginationBean();
        getRefundListBean = new GetRefundListBean();
        paginationBean.setCount(10);
        paginationBean.setPage(1);
        getRefundListBean.setToken(UserManger.getECToken());
        getRefundListBean.setPagination(paginationBean);

        cancelBean = new RefundCancelBean();

        adapter = new RefundAdapter(R.layout.mall_order_item, list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                getData(1);
            }
        });
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // For example, with page 2 loaded this asks for page 3, and page stays at 2 until
                // that response returns rows.
                getData(page + 1);
            }
        });
        //撤销退款
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                int id = view.getId();
                // Only the right-hand button cancels. The refund is named by its refund_sn, and a
                // successful request 2 then reloads the list.
                if (id == R.id.tv_btn_right) {
                    cancelBean.setToken(UserManger.getECToken());
                    cancelBean.setRefund_sn(list.get(position).getRefund_sn());
                    showLoadingDialog("");
                    new Mall().RefundCancel(JSON.toJSONString(cancelBean), RefundAty.this, 2);
                }
            }
        });
        //退款详情
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                bundle.putString("refund_sn", list.get(position).getRefund_sn());
                startActivity(RefundDetailsAty.class, bundle);
            }
        });
    }

    @Override
    public void requestData() {
        showLoadingContent(0, 0);
        getData(1);
    }

    @Override
    public void onSuccess(String json, Call call, Response response, int requestCode) {
        switch (requestCode) {
            case 0:
                // Clearing and refilling the same list the adapter holds replaces all rows, so a
                // refresh or a reload after a cancel leaves no stale entries.
                list.clear();
                list.addAll(AppJsonUtil.getMallArrayList(json, RefundListBean.class));
                adapter.setNewData(list);
                page = 1;
                refreshLayout.finishRefresh();
                // A more value of 0 means the server reports no further pages, so load-more is
                // switched off.
                if (AppJsonUtil.getMallResultInfo(json).getPaginated().getMore() == 0) {
                    adapter.loadMoreEnd();
                }
                break;
            case 1:
                List<RefundListBean> list2 = AppJsonUtil.getMallArrayList(json, RefundListBean.class);
                // An empty page also ends loading and leaves page unchanged.
                if (list2.size() > 0) {
                    page++;
                    adapter.addData(list2);
                    adapter.loadMoreComplete();
                    if (AppJsonUtil.getMallResultInfo(json).getPaginated().getMore() == 0) {
                        adapter.loadMoreEnd();
                    }
                } else {
                    adapter.loadMoreEnd();
                }
                break;
            case 2:
                showToast("撤销成功");

                getData(1);
                break;
        }
        super.onSuccess(json, call, response, requestCode);
    }

    /**
     * The parameter shadows the page field, which is left for onSuccess to update.
     */
    private void getData(int page) {
        // The token and the shared pagination are written on every call, so each fetch carries the
        // current token and the requested page.
        getRefundListBean.setToken(UserManger.getECToken());
        paginationBean.setPage(page);
        getRefundListBean.setPagination(paginationBean);
        if (page == 1) {
            new Mall().RefundList(JSON.toJSONString(getRefundListBean), this, 0);
        } else {
            new Mall().RefundList(JSON.toJSONString(getRefundListBean), this, 1);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.refund_aty;
    }
}
