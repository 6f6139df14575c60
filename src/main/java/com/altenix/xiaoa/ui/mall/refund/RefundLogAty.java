/*
 * Lists the log entries of a refund passed in as the "info" extra by RefundDetailsAty. initData
 * copies refund_logs into a local list shown by RefundLogAdapter, and requestData does nothing
 * because all data arrives with the intent.
 */
package com.altenix.xiaoa.ui.mall.refund;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import butterknife.Bind;

import com.altenix.xiaoa.R;
import com.altenix.xiaoa.adapter.RefundLogAdapter;
import com.altenix.xiaoa.bean.RefundDetailsInfo;
import com.altenix.xiaoa.ui.BaseAty;

import java.util.ArrayList;
import java.util.List;

/**
 * 售后日志
 */

public class RefundLogAty extends BaseAty {


    @Bind(R.id.tv_bar_title)
    TextView tvBarTitle;
    @Bind(R.id.m_toolbar)
    Toolbar mToolbar;
    @Bind(R.id.recycler_view)
    RecyclerView recyclerView;

    RefundDetailsInfo info;
    List<RefundDetailsInfo.RefundLogsBean> list;
    RefundLogAdapter adapter;

    @Override
    public void requestData() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.refund_log_aty;
    }

    @Override
    public void initData() {
        initToolbar(mToolbar, "申请退款");
        // If the extra is missing, info is null and the addAll call below throws.
        info = (RefundDetailsInfo) getIntent().getSerializableExtra("info");
        list = new ArrayList<>();
        list.addAll(info.getRefund_logs());
        adapter = new RefundLogAdapter(R.layout.refund_log_item, list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
    }
}
