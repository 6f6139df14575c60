/*
 * Shows one tab of the user's mall orders as a paged list that can be pulled to refresh, and lets
 * each row open the order, open the seller's shop, pay, cancel or confirm receipt. initData maps
 * the "type" argument to a status filter and wires the listeners and the adapter. getData then
 * posts the list request, using request code 0 for the first page and 1 for later pages, and
 * onSuccess handles every reply by that code. The page field only moves when a reply arrives, so a
 * failed load leaves it where it was. Cancel and confirm replies (codes 2 and 3) both reload page
 * 1.
 */
package com.altenix.xiaoa.ui.mall;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.alibaba.fastjson.JSON;
import com.android.frame.util.AppJsonUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.altenix.xiaoa.R;
import com.altenix.xiaoa.adapter.MallOrderAdapter;
import com.altenix.xiaoa.base.UserManger;
import com.altenix.xiaoa.bean.GetOrderDetailsBean;
import com.altenix.xiaoa.bean.GetOrderListBean;
import com.altenix.xiaoa.bean.MallOrderBean;
import com.altenix.xiaoa.bean.PaginationBean;
import com.altenix.xiaoa.http.Mall;
import com.altenix.xiaoa.ui.BaseFgt;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class MallOrderFragment extends BaseFgt {

    @Bind(R.id.recycler_view)
    RecyclerView recyclerView;
    @Bind(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    @Bind(R.id.tv_empty)
    TextView tvEmpty;
    @Bind(R.id.ll_empty)
    LinearLayout llEmpty;

    /**
     * Tab key read from the fragment arguments; initData switches on it, so the argument must be
     * present.
     */
    private String type;
    /**
     * Last page number loaded and shown; a page-1 reply sets it to 1 and each non-empty later page
     * raises it by one.
     */
    private int page = 1;

    MallOrderAdapter mAdapter;
    private MallOrderBean item;

    GetOrderListBean listBean;
    PaginationBean paginationBean;
    /**
     * Request body reused for both the cancel and the confirm-receipt calls; its token is set once
     * in initData and its order id is overwritten on every tap.
     */
    GetOrderDetailsBean cancleBean;

    /**
     * Backing list handed to the adapter; the click handlers index into it by adapter position, so
     * it must stay the list the adapter shows.
     */
    List<MallOrderBean> mallOrderBeanList;


    private String order_status = "";

    @Override
    public int getLayoutId() {
        return R.layout.mall_order_fgt;
    }

    @Override
    public void initData() {

        listBean = new GetOrderListBean();
        paginationBean = new PaginationBean();
        cancleBean = new GetOrderDetailsBean();
        cancleBean.setToken(UserManger.getECToken());

        // Switching on a null String throws NullPointerException, so the caller must pass "type".
        // A value outside "1".."5" leaves order_status empty, the same as "1".
        type = getArguments().getString("type");
        switch (type) {
            case "1":
                order_status = "";
                break;

            case "2":
                order_status = "await_pay";
                break;

            case "3":
                order_status = "await_ship";
                break;

            case "4":
                order_status = "shipped";
                break;

            case "5":
                order_status = "finished";
                break;
        }

        // Filter is fixed for the fragment's life; only the pagination part of listBean changes
        // per request.
        listBean.setType(order_status);

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                getData(1);
            }
        });

        mallOrderBeanList = new ArrayList<>();

        mAdapter = new MallOrderAdapter(R.layout.mall_order_item, mallOrderBeanList);

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(mAdapter);

        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Asks for the page after the last one loaded, e.g. a request for page 3 when page
                // 2 is loaded; the field is not advanced until the reply holds rows.
                getData(page + 1);
            }
        });

        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            Bundle bundle = new Bundle();
            // Order id goes as a String under "id", while the shop screens below get the seller id
            // as an int under the same key.
            bundle.putString("id", mallOrderBeanList.get(position).getOrder_id());
            startActivity(MallOrderDetailAty.class, bundle);
        });

        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            switch (view.getId()) {
                case R.id.tv_shop_title:

                    Bundle bundle = new Bundle();
                    bundle.putInt("id", mallOrderBeanList.get(position).getSeller_id());
                    startActivity(ShopAty.class, bundle);

                    break;
                case R.id.tv_btn_right:

                    // The button's action is chosen in this order: an unpaid order (pay_status
                    // "0") goes to payment, a shipped one (shipping_status "1") confirms receipt,
                    // and any other state opens the seller's shop.
                    if (mallOrderBeanList.get(position).getPay_status().equals("0")) {
                        //待支付  在线支付

                        bundle = new Bundle();
                        bundle.putString("order_sn", mallOrderBeanList.get(position).getOrder_sn());
                        bundle.putString("order_price", mallOrderBeanList.get(position).getTotal_fee());
                        bundle.putString("pay_code", mallOrderBeanList.get(position).getOrder_info().getPay_code());
                        startActivity(PayOrderAty.class, bundle);

                    } else if (mallOrderBeanList.get(position).getShipping_status().equals("1")) {
                        //确认收货

                        cancleBean.setOrder_id(mallOrderBeanList.get(position).getOrder_id());
                        showLoadingDialog("");
                        // Reply comes back with request code 3, which reloads page 1 so the row
                        // shows its new state.
                        new Mall().orderAffirmReceived(JSON.toJSONString(cancleBean), MallOrderFragment.this, 3);

                    } else if (mallOrderBeanList.get(position).getShipping_status().equals("0")) {
                        bundle = new Bundle();
                        bundle.putInt("id", mallOrderBeanList.get(position).getSeller_id());
                        startActivity(ShopAty.class, bundle);
                    } else {
                        bundle = new Bundle();
                        bundle.putInt("id", mallOrderBeanList.get(position).getSeller_id());
                        startActivity(ShopAty.class, bundle);
                    }

                    break;
                case R.id.tv_btn_left:

                    if (mallOrderBeanList.get(position).getPay_status().equals("0")) {
                        //待付款 取消订单
                        cancleBean.setOrder_id(mallOrderBeanList.get(position).getOrder_id());
                        showLoadingDialog("");
                        // Only an unpaid order can be cancelled from the left button; the reply
                        // arrives as request code 2 and reloads page 1.
                        new Mall().orderCancel(JSON.toJSONString(cancleBean), this, 2);
                    }
                default:

                    break;

            }
        });


    }

    @Override
    public void requestData() {
        showLoadingContentDialog();
        getData(1);
    }

    @Override
    public void onUserVisible() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads page 1 on every resume, so changes made on screens opened from this list show up
        // on return.
        getData(1);
    }

    @Override
    public void onSuccess(String data, Call call, Response response, int requestCode) {

        List<MallOrderBean> list;

        switch (requestCode) {

            case 0:
                //刷新

                mallOrderBeanList.clear();
                // Page-1 reply replaces the whole list rather than appending, so a refresh never
                // leaves duplicate rows.
                mallOrderBeanList.addAll(AppJsonUtil.getMallArrayList(data, MallOrderBean.class));

                mAdapter.setNewData(mallOrderBeanList);

                // A "more" flag of 0 marks the last page, so the adapter stops offering load-more.
                if (AppJsonUtil.getMallResultInfo(data).getPaginated().getMore() == 0) {
                    mAdapter.loadMoreEnd();    //没有更多数据了
                }

                refreshLayout.finishRefresh();
                // Page counter is reset only here, after the page-1 reply, so the next load-more
                // asks for page 2.
                page = 1;

                // With no orders, the list and its refresh layout are hidden and the empty view is
                // shown instead.
                if (mallOrderBeanList.size() > 0) {
                    refreshLayout.setVisibility(View.VISIBLE);
                    llEmpty.setVisibility(View.GONE);
                } else {
                    refreshLayout.setVisibility(View.GONE);
                    llEmpty.setVisibility(View.VISIBLE);
                }

                break;

            case 1:
                //加载更多
                list = AppJsonUtil.getMallArrayList(data, MallOrderBean.class);

                // An empty later page leaves the counter unchanged and ends load-more. A non-empty
                // page advances it, e.g. from 2 to 3, and appends the rows; load-more still ends
                // if "more" is 0.
                if (list.size() > 0) {
                    page++;
                    mAdapter.addData(list);
                    mAdapter.loadMoreComplete();

                    if (AppJsonUtil.getMallResultInfo(data).getPaginated().getMore() == 0) {
                        mAdapter.loadMoreEnd();    //没有更多数据了
                    }

                } else {
                    mAdapter.loadMoreEnd();    //没有更多数据了
                }

                break;

            case 2:
                getData(1);
                showToast("取消成功");
                break;

            case 3:
                getData(1);
                showToast("操作成功");
                break;

        }

        super.onSuccess(data, call, response, requestCode);
    }


    @Override
    public void onClick(View view) {
    }

    /**
     * Parameter shadows the page field and never changes it; only onSuccess does. Page 1 is sent
     * with code 0 so its reply replaces the list, and any other page with code 1 so its reply is
     * appended. The token is re-read from UserManger for every request.
     */
    private void getData(int page) {

        paginationBean.setPage(page);
        listBean.setPagination(paginationBean);
        listBean.setToken(UserManger.getECToken());

        if (page == 1) {
            new Mall().orderList(JSON.toJSONString(listBean), this, 0);
        } else {
            new Mall().orderList(JSON.toJSONString(listBean), this, 1);
        }

    }
}
