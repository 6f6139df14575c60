/*
 * Picks the region of a delivery address level by level (province, city, district) from the mall
 * server's shop/region. Returns RESULT_OK with name ("省-市-区", as AddAddressAty shows it), id and
 * region_id (the district, sent as the address's city and used to list its streets) and region_name.
 */
package com.altenix.xiaoa.ui.mine;

import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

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

public class MallChooseCityAty extends BaseAty {

    // 省、市、区三级
    private static final int LEVELS = 3;

    TextView tvRegion;
    /**
     * The adapter's backing list, refilled in place by onSuccess.
     */
    List<MallChooseCityBean.RegionsBean> list;
    MallChooseCityAdapter adapter;
    // 已选的各级地区
    List<MallChooseCityBean.RegionsBean> chosen;
    // 当前列表所属的层级
    int shownLevel;

    @Override
    public int getLayoutId() {
        return R.layout.mall_choose_city_aty;
    }

    @Override
    public void initData() {
        initToolbar((Toolbar) findViewById(R.id.m_toolbar), "选择地区");
        tvRegion = (TextView) findViewById(R.id.tv_region);
        list = new ArrayList<>();
        chosen = new ArrayList<>();
        adapter = new MallChooseCityAdapter(R.layout.textview_layout, list);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        DividerItemDecoration divider = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        divider.setDrawable(ContextCompat.getDrawable(this, R.drawable.shape_divider_gray_1));
        recyclerView.addItemDecoration(divider);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseAdapter, View view, int position) {
                // Drops choices at or below the shown level before adding the tap, so a repeat tap
                // replaces rather than appends: with chosen [A, B] after a fast double tap and
                // shownLevel 1, clearing gives [A], then the new pick is added.
                chosen.subList(shownLevel, chosen.size()).clear();
                chosen.add(list.get(position));
                tvRegion.setText(getName());
                // The third pick (size 3) returns at once; otherwise the children of the tapped
                // region are fetched.
                if (chosen.size() >= LEVELS) {
                    back();
                } else {
                    // A dialog rather than the content overlay, since the current list stays on
                    // screen while the next level loads.
                    showLoadingDialog("");
                    getRegions(list.get(position).getId());
                }
            }
        });
    }

    @Override
    public void requestData() {
        // The first load covers the content; parent_id "0" fetches the top level.
        showLoadingContent(0, 0);
        getRegions("0");
    }

    private void getRegions(String parent_id) {
        JSONObject object = new JSONObject();
        object.put("parent_id", parent_id);
        // Every level uses request code 0, so onSuccess handles all levels in one branch.
        new Mall().region(object.toJSONString(), this, 0);
    }

    @Override
    public void onSuccess(String result, Call call, Response response, int requestCode) {
        switch (requestCode) {
            case 0:
                MallChooseCityBean bean = AppJsonUtil.getMallObject(result, MallChooseCityBean.class);
                list.clear();
                // Records which depth this list serves: after a province and a city are picked,
                // size is 2 and the list holds districts.
                shownLevel = chosen.size();
                if (bean != null && bean.getRegions() != null) {
                    list.addAll(bean.getRegions());
                }
                // A region without children ends picking early, e.g. a city with no districts
                // returns "A-B" with B as region_id; an empty top level (chosen empty) just shows
                // an empty list.
                if (list.isEmpty() && !chosen.isEmpty()) {//没有下一级
                    back();
                }
                adapter.setNewData(list);
                break;
        }
        // super runs last, so the loading states close after the list is refilled.
        super.onSuccess(result, call, response, requestCode);
    }

    private String getName() {
        String name = "";
        for (MallChooseCityBean.RegionsBean region : chosen) {
            // Joins names with "-": [A, B, C] gives "A-B-C", and a single choice gives just "A".
            name = TextUtils.isEmpty(name) ? region.getName() : name + "-" + region.getName();
        }
        return name;
    }

    private void back() {
        // The deepest choice supplies id, region_id and region_name, and id and region_id carry
        // the same value; both callers run only after at least one pick, so chosen is not empty
        // here.
        MallChooseCityBean.RegionsBean region = chosen.get(chosen.size() - 1);
        Intent intent = new Intent();
        intent.putExtra("name", getName());
        intent.putExtra("id", region.getId());
        intent.putExtra("region_name", region.getName());
        intent.putExtra("region_id", region.getId());
        setResult(RESULT_OK, intent);
        finish();
    }
}
