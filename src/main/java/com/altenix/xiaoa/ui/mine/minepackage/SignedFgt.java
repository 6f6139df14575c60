/*
 * Shows the entries fetched with myPackage("3") in a list, or an empty panel when there are none.
 * initData builds the adapter over list once. requestData loads the entries behind a loading
 * dialog, and onUserVisible loads them again without the dialog each time the page becomes
 * visible. Both requests use tag 0, which onSuccess handles by refilling list, passing it to the
 * adapter and switching between the list and ll_empty.
 */
package com.altenix.xiaoa.ui.mine.minepackage;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.android.frame.util.AppJsonUtil;
import com.altenix.xiaoa.R;
import com.altenix.xiaoa.adapter.NoDistributionAdapter;
import com.altenix.xiaoa.bean.NoDistributionBean;
import com.altenix.xiaoa.http.Express;
import com.altenix.xiaoa.ui.BaseFgt;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 已签收
 */

public class SignedFgt extends BaseFgt {

    @Bind(R.id.recycler_view)
    RecyclerView recyclerView;
    List<NoDistributionBean> list;
    NoDistributionAdapter myAdapter;
    @Bind(R.id.tv_empty)
    TextView tvEmpty;
    @Bind(R.id.ll_empty)
    LinearLayout llEmpty;


    @Override
    public int getLayoutId() {
        return R.layout.distribution_fgt;
    }

    @Override
    public void initData() {
        list = new ArrayList<>();
        // The same list object backs the adapter, so replies must refill it in place rather than
        // assign a new list.
        myAdapter = new NoDistributionAdapter(R.layout.no_distribution_item, list,"2");
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(myAdapter);
        DividerItemDecoration divider = new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL);
        divider.setDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.shape_divider_gray_10));
        recyclerView.addItemDecoration(divider);
        recyclerView.setFocusable(false);
        recyclerView.requestFocus();
    }


    @Override
    public void requestData() {
        showLoadingContentDialog(0, 0);
        new Express().myPackage("3",this, 0);
    }

    @Override
    public void onClick(View view) {
    }

    @Override
    public void onUserVisible() {
        // No loading dialog here, so a refresh on returning to the page does not cover the screen.
        new Express().myPackage("3",this, 0);
    }

    @Override
    public void onSuccess(String result, Call call, Response response, int id) {
        switch (id) {
            case 0:
                // After each reply exactly one of recyclerView and llEmpty is visible; zero rows
                // shows the empty panel.
                list.clear();
                list.addAll(AppJsonUtil.getArrayList(result, NoDistributionBean.class));
                myAdapter.setNewData(list);
                if (list.size() > 0) {
                    recyclerView.setVisibility(View.VISIBLE);
                    llEmpty.setVisibility(View.GONE);
                } else {
                    recyclerView.setVisibility(View.GONE);
                    llEmpty.setVisibility(View.VISIBLE);
                }
                break;
        }
        super.onSuccess(result, call, response, id);
    }
}
