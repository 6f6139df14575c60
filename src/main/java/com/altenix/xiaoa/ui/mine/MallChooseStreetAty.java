/*
 * Picks the street of a delivery address among those of the district in the String extra city,
 * from the mall server's shop/region/detail. Returns RESULT_OK with name and id.
 */
package com.altenix.xiaoa.ui.mine;

import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.android.frame.util.AppJsonUtil;
import com.altenix.xiaoa.R;
import com.altenix.xiaoa.adapter.MallChooseCityAdapter;
import com.altenix.xiaoa.bean.MallChooseCityBean;
import com.altenix.xiaoa.http.Mall;
import com.altenix.xiaoa.ui.BaseAty;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class MallChooseStreetAty extends BaseAty {

    /**
     * The adapter is built on this same list object, and onSuccess refills it in place instead of
     * replacing it, so list.get(position) in the click handler reads the same item the tapped row
     * shows.
     */
    List<MallChooseCityBean.RegionsBean> list;
    MallChooseCityAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.mall_choose_street_aty;
    }

    @Override
    public void initData() {
        initToolbar((Toolbar) findViewById(R.id.m_toolbar), "选择街道");
        list = new ArrayList<>();
        adapter = new MallChooseCityAdapter(R.layout.textview_layout, list);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        DividerItemDecoration divider = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        divider.setDrawable(ContextCompat.getDrawable(this, R.drawable.shape_divider_gray_1));
        recyclerView.addItemDecoration(divider);
        // Tapping a street puts its name and id in the result and closes the screen; the caller
        // receives them through onActivityResult.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseAdapter, View view, int position) {
                Intent intent = new Intent();
                intent.putExtra("name", list.get(position).getName());
                intent.putExtra("id", list.get(position).getId());
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    @Override
    public void requestData() {
        // Request code 0 links this call to case 0 in onSuccess, and parent_id carries the
        // district id passed in the city extra.
        showLoadingContent(0, 0);
        JSONObject object = new JSONObject();
        object.put("parent_id", getIntent().getStringExtra("city"));
        new Mall().region_detail(object.toJSONString(), this, 0);
    }

    @Override
    public void onSuccess(String result, Call call, Response response, int requestCode) {
        switch (requestCode) {
            case 0:
                MallChooseCityBean bean = AppJsonUtil.getMallObject(result, MallChooseCityBean.class);
                // Clearing first means a repeated response replaces the streets instead of
                // appending to them; a null bean or null regions leaves the list empty, which
                // brings up the toast below.
                list.clear();
                if (bean != null && bean.getRegions() != null) {
                    list.addAll(bean.getRegions());
                }
                if (list.isEmpty()) {
                    showToast("暂无可选街道");
                }
                // The same list object is passed back so the adapter redraws with the new
                // contents.
                adapter.setNewData(list);
                break;
        }
        // The base class's own success handling runs only after the list has been filled.
        super.onSuccess(result, call, response, requestCode);
    }
}
