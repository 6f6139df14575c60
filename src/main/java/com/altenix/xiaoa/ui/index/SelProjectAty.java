/*
 * Lists the projects of one city and returns the tapped one as the activity result. initData reads
 * city_id and city_name from the opening intent and sets up the list. requestData asks projectList
 * for that city, and onSuccess refills the shared list. A tap packs the project's id, name and
 * coordinates, plus the city, into an intent and finishes.
 */
package com.altenix.xiaoa.ui.index;

import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.android.frame.util.AppJsonUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.altenix.xiaoa.R;
import com.altenix.xiaoa.adapter.ProjectAdapter;
import com.altenix.xiaoa.bean.ProjectBean;
import com.altenix.xiaoa.http.Index;
import com.altenix.xiaoa.ui.BaseAty;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class SelProjectAty extends BaseAty {
    @Bind(R.id.tv_bar_title)
    TextView tvBarTitle;
    @Bind(R.id.m_toolbar)
    Toolbar mToolbar;
    @Bind(R.id.recycler_view)
    RecyclerView recyclerView;

    ProjectAdapter adapter;
    List<ProjectBean> list;

    /**
     * Both come from the intent extras; city_id selects the projects, while city_name is only sent
     * back with the result.
     */
    private String city_id = "";
    private String city_name = "";

    @Override
    public void initData() {
        initToolbar(mToolbar, "选择小区");
        city_id = getIntent().getStringExtra("city_id");
        city_name = getIntent().getStringExtra("city_name");
        list = new ArrayList<>();
        // The adapter works on this same list, so click positions line up with list.get(i).
        adapter = new ProjectAdapter(R.layout.textview_layout, list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        DividerItemDecoration decoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        decoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.shape_divider_gray_1));
        recyclerView.addItemDecoration(decoration);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int i) {
                // Result extras are id, name, latitude and longitude from the project, with
                // city_id and city_name passed through; SelCityAty forwards this intent as is.
                Intent intent = new Intent();
                intent.putExtra("id", list.get(i).getProject_id());
                intent.putExtra("name", list.get(i).getName());
                intent.putExtra("city_id", city_id);
                intent.putExtra("city_name", city_name);
                intent.putExtra("latitude", list.get(i).getLatitude());
                intent.putExtra("longitude", list.get(i).getLongitude());
                // Finishing right after setResult hands the result to the caller's
                // onActivityResult.
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    @Override
    public void requestData() {
        showLoadingContent(0, 0);
        new Index().projectList(city_id, this, 0);
    }

    @Override
    public void onSuccess(String result, Call call, Response response, int requestCode) {
        if (requestCode == 0) {
            // Clear then add replaces the contents, so a repeated reply doesn't duplicate
            // projects.
            list.clear();
            list.addAll(AppJsonUtil.getArrayList(result, ProjectBean.class));
            adapter.setNewData(list);
        }
        super.onSuccess(result, call, response, requestCode);
    }

    @Override
    public int getLayoutId() {
        return R.layout.sel_project;
    }
}
