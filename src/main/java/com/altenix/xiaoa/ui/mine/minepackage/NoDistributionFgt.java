/*
 * Lists undelivered packages in rows, each row holding a nested package list, and lets the user
 * pick packages for property delivery. Tapping a row toggles its is_sel flag and that of every
 * package in it. The tv_property button then walks all rows and joins the selected packages' de_id
 * values with commas. It opens PropertyDistributionAty with those ids and the first selected
 * package's receiver name and phone. The list is fetched with myPackage("1", ...) and code 0, both
 * on load and on each return to view.
 */
package com.altenix.xiaoa.ui.mine.minepackage;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.android.frame.util.AppJsonUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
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
 * Function:未配送
 */

public class NoDistributionFgt extends BaseFgt {


    NoDistributionAdapter myAdapter;
    List<NoDistributionBean> list;
    @Bind(R.id.tv_empty)
    TextView tvEmpty;
    @Bind(R.id.ll_empty)
    LinearLayout llEmpty;
    @Bind(R.id.recycler_view)
    RecyclerView recyclerView;
    @Bind(R.id.tv_property)
    TextView tvProperty;

    @Override
    @OnClick({R.id.tv_property})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_property:
                // Built as comma-separated de_id values, for example "3" and then "3,7" for two
                // selected packages; it stays empty when nothing is picked.
                String de_id = "";
                is_true = false;
                for (int j = 0; j < list.size(); j++) {
                    for (int i = 0; i < list.get(j).getList().size(); i++) {
                        if (list.get(j).getList().get(i).isIs_sel()) {
                            // The first selected package sets is_true and records its row in index,
                            // and a selected package in any other row after that triggers the toast
                            // and stops. Example: picks in rows 1 and 2 give the toast. Picks only
                            // in row 2 go through.
                            if (!is_true) {//点击的是相同地址
                                index = j;
                                is_true = true;
                            } else if (j != index) {//点击的不是相同地址

                                    showToast("每次配送只能选择一个地址配送哦！");
                                    // Both flags are reset so the next tap starts fresh, and the
                                    // return leaves before anything is opened.
                                    index=0;
                                 is_true = false;
                                return;

                            }
                            // Name and phone come from the first selected package only.
                            if (TextUtils.isEmpty(de_id)) {
                                name = list.get(j).getList().get(i).getGet_u_name();
                                tel = list.get(j).getList().get(i).getGet_u_tel();
                                de_id = list.get(j).getList().get(i).getDe_id();
                            } else {
                                de_id = de_id + "," + list.get(j).getList().get(i).getDe_id();
                            }
                        }
                    }
                }

                if (TextUtils.isEmpty(de_id)) {
                    showToast("请选择包裹");
                } else {
                    Bundle extras = new Bundle();
                    extras.putString("de_id", de_id);
                    extras.putString("name", name);
                    extras.putString("tel", tel);
                    startActivity(PropertyDistributionAty.class, extras);
                }

                break;
            default:
                break;
        }
    }

    /**
     * is_true is cleared at the start of each tap of the button; onUserVisible also clears is_true.
     */
    private boolean is_true = false;
    private int index = 0;
    private String name = "";
    private String tel = "";

    @Override
    public void initData() {
        list = new ArrayList<>();
        myAdapter = new NoDistributionAdapter(R.layout.no_distribution_item, list, "1");
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(myAdapter);
        DividerItemDecoration itemDecoration = new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL);
        Drawable drawable = ContextCompat.getDrawable(getActivity(), R.drawable.shape_divider_gray_10);
        itemDecoration.setDrawable(drawable);
        recyclerView.addItemDecoration(itemDecoration);
        recyclerView.setFocusable(false);
        recyclerView.requestFocus();
        myAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Toggles the row's flag and gives every package in it the same new value, so one
                // tap selects or clears the whole row.
                if (list.get(position).isIs_sel()) {
                    list.get(position).setIs_sel(false);
                    for (int i = 0; i < list.get(position).getList().size(); i++) {
                        list.get(position).getList().get(i).setIs_sel(false);
                    }
                } else {
                    list.get(position).setIs_sel(true);
                    for (int i = 0; i < list.get(position).getList().size(); i++) {
                        list.get(position).getList().get(i).setIs_sel(true);
                    }
                }
                // Called after the flags change in place, so the adapter can show the new
                // selection.
                myAdapter.setNotify();
            }
        });
    }

    @Override
    public void requestData() {
        showLoadingContentDialog(0, 0);
        Express express = new Express();
        express.myPackage("1", NoDistributionFgt.this, 0);
    }

    @Override
    public void onUserVisible() {
        Express express = new Express();
        express.myPackage("1", NoDistributionFgt.this, 0);
        // Clearing is_true on return keeps a match from the last visit from blocking the next
        // selection.
        is_true = false;
    }

    @Override
    public void onSuccess(String result, Call call, Response response, int reqeustCode) {
        if (reqeustCode == 0) {
            list.clear();
            // Refilled in place, because the adapter and both click handlers keep using this list.
            list.addAll(AppJsonUtil.getArrayList(result, NoDistributionBean.class));
            myAdapter.setNewData(list);
            // An empty response shows ll_empty instead of the list.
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
        return R.layout.no_distribution_fgt;
    }
}
