/*
 * Lists the full status history of one order. initData reads the OrderDetailsInfo passed as the
 * "info" extra, copies its status log into a new list and shows it in a vertical RecyclerView.
 * Nothing is fetched from the network, so requestData does nothing.
 */
package com.altenix.xiaoa.ui.mall;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import butterknife.Bind;

import com.altenix.xiaoa.R;
import com.altenix.xiaoa.adapter.MallOrderStatusAdapter;
import com.altenix.xiaoa.bean.OrderDetailsInfo;
import com.altenix.xiaoa.ui.BaseAty;

import java.util.ArrayList;
import java.util.List;

public class MoreOrderStatusAty extends BaseAty {

    @Bind(R.id.recycler_view)
    RecyclerView recyclerView;
    @Bind(R.id.tv_bar_title)
    TextView tvBarTitle;
    @Bind(R.id.m_toolbar)
    Toolbar mToolbar;

    OrderDetailsInfo info;

    List<OrderDetailsInfo.OrderStatusLogBean> mList;

    MallOrderStatusAdapter mAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.more_order_status_aty;
    }

    @Override
    public void initData() {
        // The "info" extra must be present; a missing extra yields null, and the
        // getOrder_status_log call below then throws NullPointerException.
        info = (OrderDetailsInfo) getIntent().getSerializableExtra("info");

        initToolbar(mToolbar, "更多状态");

        mList = new ArrayList<>();
        mList.addAll(info.getOrder_status_log());

        mAdapter = new MallOrderStatusAdapter(R.layout.order_status_item, mList);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(mAdapter);

    }

    @Override
    public void requestData() {

    }

}
