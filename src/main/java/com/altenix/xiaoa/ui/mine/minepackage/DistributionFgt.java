/*
 * Lists the packages currently being delivered and opens the detail screen for a tapped row. The
 * list is fetched through Express.sending with request code 0, both on first load and each time
 * the fragment becomes visible again. onSuccess replaces the list contents and switches between
 * the recycler and the empty placeholder. Each row's room_id and accept_time become the extras
 * that DistributionDetailsAty reads.
 */
package com.altenix.xiaoa.ui.mine.minepackage;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.android.frame.util.AppJsonUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.altenix.xiaoa.R;
import com.altenix.xiaoa.adapter.DistributionAdapter;
import com.altenix.xiaoa.bean.DistributionBean;
import com.altenix.xiaoa.http.Express;
import com.altenix.xiaoa.ui.BaseFgt;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class DistributionFgt extends BaseFgt {

    /**
     * 配送中
     */
    @Bind(R.id.recycler_view)
    RecyclerView recyclerView;
    DistributionAdapter adapter;
    /**
     * Shared with the adapter and with the click listener, which indexes into it by adapter
     * position, so it must stay in step with what the adapter shows.
     */
    List<DistributionBean> list;
    @Bind(R.id.tv_empty)
    TextView tvEmpty;
    @Bind(R.id.ll_empty)
    LinearLayout llEmpty;


    /**
     * Empty: row taps go through the adapter's item listener set in initData.
     */
    @Override
    public void onClick(View v) {

    }

    @Override
    public void initData() {
        list = new ArrayList<>();
        adapter = new DistributionAdapter(R.layout.distribution_item, list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
        DividerItemDecoration itemDecoration = new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL);
        Drawable drawable = ContextCompat.getDrawable(getActivity(), R.drawable.shape_divider_gray_10);
        itemDecoration.setDrawable(drawable);
        recyclerView.addItemDecoration(itemDecoration);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle extras = new Bundle();
                // These key names must match the ones DistributionDetailsAty.initData reads.
                extras.putString("room_id", list.get(position).getRoom_id());
                extras.putString("accept_time", list.get(position).getAccept_time());
                startActivity(DistributionDetailsAty.class, extras);
            }
        });
    }

    @Override
    public void requestData() {
        // The full loading overlay is shown only for this first request.
        showLoadingContentDialog(0, 0);
        Express express = new Express();
        express.sending(DistributionFgt.this, 0);
    }

    @Override
    public void onUserVisible() {
        Express express = new Express();
        express.sending(DistributionFgt.this, 0);
    }

    @Override
    public void onSuccess(String result, Call call, Response response, int reqeustCode) {
        if (reqeustCode == 0) {
            list.clear();
            list.addAll(AppJsonUtil.getArrayList(result, DistributionBean.class));
            adapter.setNewData(list);
            // An empty result hides the list and shows ll_empty; any row reverses that.
            if (list.size() > 0) {
                recyclerView.setVisibility(View.VISIBLE);
                llEmpty.setVisibility(View.GONE);
            } else {
                recyclerView.setVisibility(View.GONE);
                llEmpty.setVisibility(View.VISIBLE);
            }
        }
        super.onSuccess(result, call, response, reqeustCode);
    }

    @Override
    public int getLayoutId() {
        return R.layout.distribution_fgt;
    }
}
