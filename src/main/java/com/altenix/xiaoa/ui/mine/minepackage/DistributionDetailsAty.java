/*
 * Shows the delivery details for one room and collection time, and lets the user confirm receipt.
 * initData reads room_id and accept_time from the launching intent and puts an empty list behind
 * the adapter. requestData then asks Express for the details with request code 0, and the confirm
 * button sends the same two values with request code 1. onSuccess fills the header texts and rows
 * for code 0; for code 1 it shows the server message and closes the screen.
 */
package com.altenix.xiaoa.ui.mine.minepackage;

import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.android.frame.util.AppJsonUtil;
import com.altenix.xiaoa.R;
import com.altenix.xiaoa.adapter.DistributionDetailsAdapter;
import com.altenix.xiaoa.bean.DistributionDetailsInfo;
import com.altenix.xiaoa.http.Express;
import com.altenix.xiaoa.ui.BaseAty;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Function:配送详情
 */

public class DistributionDetailsAty extends BaseAty {

    @Bind(R.id.m_toolbar)
    Toolbar mToolbar;
    @Bind(R.id.recycler_view)
    RecyclerView recyclerView;
    DistributionDetailsAdapter adapter;
    List<DistributionDetailsInfo.ListBean> list;
    /**
     * Both stay null when the intent has no extras, and are then passed unchanged to both
     * requests.
     */
    private String room_id, accept_time;
    @Bind(R.id.tv_property)
    TextView tvProperty;
    @Bind(R.id.tv_take_type)
    TextView tvTakeType;
    private DistributionDetailsInfo info;
    @Bind(R.id.tv_bar_title)
    TextView tvBarTitle;
    @Bind(R.id.tv_user_name)
    TextView tvUserName;
    @Bind(R.id.tv_time)
    TextView tvTime;
    @Bind(R.id.tv_room_name)
    TextView tvRoomName;

    @Override
    public void initData() {
        initToolbar(mToolbar, "物业配送");
        // The adapter is built on this same list instance, and onSuccess refills it in place
        // instead of replacing it.
        list = new ArrayList<>();
        if (getIntent().getExtras() != null) {
            room_id = getIntent().getStringExtra("room_id");
            accept_time = getIntent().getStringExtra("accept_time");
        }

        tvProperty.setText("确认收货");
        adapter = new DistributionDetailsAdapter(R.layout.no_distribution_child_item, list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        DividerItemDecoration itemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        Drawable drawable = ContextCompat.getDrawable(this, R.drawable.shape_divider_gray_1);
        itemDecoration.setDrawable(drawable);
        recyclerView.addItemDecoration(itemDecoration);
    }

    @Override
    public void requestData() {
        showLoadingContent(0, 0);
        new Express().expressInfo(room_id, accept_time, this, 0);
    }

    @Override
    @OnClick({R.id.tv_property})
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.tv_property:
                // A blocking dialog covers the confirm request; its reply arrives as code 1, which
                // closes the screen.
                showLoadingDialog("");
                new Express().confirm(room_id, accept_time, this, 1);
                break;
            default:
                break;
        }
    }

    @Override
    public void onSuccess(String result, Call call, Response response, int reqeustCode) {
        switch (reqeustCode) {
            case 0:
                info = AppJsonUtil.getObject(result, DistributionDetailsInfo.class);
                tvTakeType.setText(info.getTake_method());
                tvUserName.setText(info.getSend_delivery_name());
                tvTime.setText(info.getAccept_time());
                tvRoomName.setText(info.getRoom_name());
                // Clearing before addAll keeps a repeated load from showing every row twice.
                list.clear();
                list.addAll(info.getList());
                adapter.setNewData(list);
                break;
            case 1:
                // After receipt is confirmed there is nothing left to act on here, so the message
                // is shown and the activity finishes.
                showToast(AppJsonUtil.getResultInfo(result).getMessage());
                finish();
                break;
        }
        // Runs after either branch, so the base class handling comes once the views are already
        // filled.
        super.onSuccess(result, call, response, reqeustCode);
    }

    @Override
    public int getLayoutId() {
        return R.layout.distribution_details_aty;
    }
}
