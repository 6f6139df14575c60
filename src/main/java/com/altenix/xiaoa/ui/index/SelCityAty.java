/*
 * Lets the user pick a city and then a project in it, and returns that project to whoever opened
 * this screen. cityList fills the city list, and strs mirrors each city's alias at the same index
 * so the side bar can jump to a letter. Tapping a city opens SelProjectAty with request code 200.
 * onActivityResult forwards that screen's OK result unchanged.
 */
package com.altenix.xiaoa.ui.index;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.android.frame.util.AppJsonUtil;
import com.altenix.xiaoa.R;
import com.altenix.xiaoa.adapter.SelCityAdapter;
import com.altenix.xiaoa.bean.SelCityBean;
import com.altenix.xiaoa.http.Index;
import com.altenix.xiaoa.ui.BaseAty;
import com.altenix.xiaoa.view.SideBar;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class SelCityAty extends BaseAty implements SideBar.OnTouchingLetterChangedListener {

    @Bind(R.id.tv_bar_title)
    TextView tvBarTitle;
    @Bind(R.id.m_toolbar)
    Toolbar mToolbar;
    @Bind(R.id.et_search)
    EditText etSearch;
    @Bind(R.id.recycler_view)
    RecyclerView recyclerView;
    @Bind(R.id.top_layout)
    LinearLayout topLayout;
    @Bind(R.id.side_bar)
    SideBar sideBar;
    @Bind(R.id.dialog_textview)
    TextView dialogTextview;

    SelCityAdapter adapter;
    List<SelCityBean> list;
    /**
     * Aliases in list order: strs.get(i) belongs to list.get(i).
     */
    List<String> strs;

    @Override
    public void initData() {
        initToolbar(mToolbar, "选择城市");
        // This activity receives letter changes from the side bar, which also shows the letter in
        // dialogTextview.
        sideBar.setOnTouchingLetterChangedListener(this);
        sideBar.setTextView(dialogTextview);
        list = new ArrayList<>();
        strs = new ArrayList<>();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new SelCityAdapter(R.layout.sel_city_item, list, new SelCityAdapter.onClickcallBack() {
            @Override
            public void onCallBack(String city_id, String city_name) {
                Bundle bu = new Bundle();
                bu.putString("city_id", city_id);
                bu.putString("city_name", city_name);
                // The adapter callback supplies the id and name; both travel as extras so
                // SelProjectAty can query the city and echo it back.
                startActivityForResult(SelProjectAty.class, bu, 200);
            }
        });
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void requestData() {
        showLoadingContent(0, 0);
        new Index().cityList(this, 0);
    }

    @Override
    public void onTouchingLetterChanged(String s) {
        // Letters with no city are ignored. Otherwise it scrolls to the first city with that
        // alias: for aliases A, A, B, a touch on B goes to position 2.
        if (strs.contains(s)) {
            int position = strs.indexOf(s);
            recyclerView.scrollToPosition(position);
        }
    }

    @Override
    public void onSuccess(String result, Call call, Response response, int requestCode) {
        if (requestCode == 0) {
            list.clear();
            list.addAll(AppJsonUtil.getArrayList(result, SelCityBean.class));
            adapter.setNewData(list);
            for (int i = 0; i < list.size(); i++) {
                // Appended in the same order as list, keeping the indexes aligned.
                strs.add(list.get(i).getAlias());
            }
        }
        super.onSuccess(result, call, response, requestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Pass the chosen project back to the caller
        if (requestCode == 200 && resultCode == RESULT_OK) {
            // data already carries the project fields set by SelProjectAty, so it is returned
            // unchanged.
            setResult(RESULT_OK, data);
            finish();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.sel_city_aty;
    }
}
