/*
 * Loads the user's appointment list from the server and shows it in a vertical RecyclerView, or
 * shows an empty-state panel when the reply has no entries. initData builds the list, the adapter
 * over it and a gray divider once. requestData starts the request tagged with id 0. onSuccess
 * refills that same list from the JSON reply and switches which of the two views is visible.
 */
package com.altenix.xiaoa.ui.mine;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.android.frame.util.AppJsonUtil;
import com.altenix.xiaoa.R;
import com.altenix.xiaoa.adapter.SubscribleAdapter;
import com.altenix.xiaoa.bean.SubscribeBean;
import com.altenix.xiaoa.http.User;
import com.altenix.xiaoa.ui.BaseAty;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 我的预约
 */

public class SubscribeAty extends BaseAty {
    @Bind(R.id.tv_bar_title)
    TextView tvBarTitle;
    @Bind(R.id.m_toolbar)
    Toolbar mToolbar;
    @Bind(R.id.recycler_view)
    RecyclerView recyclerView;
    @Bind(R.id.tv_empty)
    TextView tvEmpty;
    @Bind(R.id.ll_empty)
    LinearLayout llEmpty;

    /**
     * Built in initData over the list below, so both refer to the same data.
     */
    SubscribleAdapter adapter;
    /**
     * Cleared and refilled on every reply rather than replaced, so the adapter's source object
     * never changes.
     */
    private List<SubscribeBean> list;
    @Override
    public void initData() {
        initToolbar(mToolbar, "我的预约");
        list=new ArrayList<>();
        adapter=new SubscribleAdapter(R.layout.subscrible_item,list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        // The vertical orientation matches the LinearLayoutManager, so the divider is drawn
        // between stacked rows.
        DividerItemDecoration dividerItemDecoration=new DividerItemDecoration(this,DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(this,R.drawable.shape_divider_gray_10));
        recyclerView.addItemDecoration(dividerItemDecoration);
    }

    @Override
    public void requestData() {
        showLoadingContent(0,0);
        // The id 0 passed here is what onSuccess checks to recognise this reply.
        new User().mySubscribe(this,0);
    }

    @Override
    public void onSuccess(String json, Call call, Response response, int id) {
        if (id==0){
            // Clearing first makes a repeated request replace the rows instead of appending: 3
            // shown rows and a reply of 2 gives 2 rows, not 5.
            list.clear();
            list.addAll(AppJsonUtil.getArrayList(json,SubscribeBean.class));
            adapter.setNewData(list);

            // Exactly one of the empty panel and the list is visible after each reply.
            if (list.size()==0){
                llEmpty.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
            }else {
                llEmpty.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
            }
        }
        // The base handling runs after the list and views are updated, and also for ids other than
        // 0.
        super.onSuccess(json, call, response, id);
    }

    @Override
    public int getLayoutId() {
        return R.layout.subscribe_aty;
    }
}
