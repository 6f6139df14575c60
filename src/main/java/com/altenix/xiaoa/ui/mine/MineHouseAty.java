/*
 * Lists the user's houses and opens AddHouseAty from the add row. Houses come from User.myRooms
 * with flag 0. That call is made both in requestData and on every onResume, so returning from
 * AddHouseAty brings the list up to date. onSuccess refills the list the adapter was built with.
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
import butterknife.OnClick;

import com.android.frame.util.AppJsonUtil;
import com.altenix.xiaoa.R;
import com.altenix.xiaoa.adapter.MineHouseAdapter;
import com.altenix.xiaoa.bean.MineHouseBean;
import com.altenix.xiaoa.http.User;
import com.altenix.xiaoa.ui.BaseAty;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class MineHouseAty extends BaseAty {


    @Bind(R.id.tv_bar_title)
    TextView tvBarTitle;
    @Bind(R.id.m_toolbar)
    Toolbar mToolbar;
    @Bind(R.id.recycler_view)
    RecyclerView recyclerView;
    @Bind(R.id.ll_add_house)
    LinearLayout llAddHouse;

    MineHouseAdapter adapter;
    /**
     * The same instance is handed to the adapter; it is cleared and refilled in place.
     */
    private List<MineHouseBean> list;

    @Override
    public int getLayoutId() {
        return R.layout.mine_house_aty;
    }

    @Override
    public void initData() {
        initToolbar(mToolbar, "我的房屋");
        list = new ArrayList<>();
        adapter = new MineHouseAdapter(R.layout.mine_house_item, list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(
                this, DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.shape_divider_gray_1));
        recyclerView.addItemDecoration(dividerItemDecoration);
    }

    @Override
    public void requestData() {
        showLoadingContent(0, 0);
        new User().myRooms(this, 0);
    }

    /**
     * Fetches again on every resume so a house added in AddHouseAty appears after returning.
     * Unlike requestData, it shows no loading indicator.
     */
    @Override
    protected void onResume() {
        super.onResume();
        new User().myRooms(this, 0);
    }

    @Override
    @OnClick({R.id.ll_add_house})
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.ll_add_house:
                startActivity(AddHouseAty.class, null);
                break;
        }
    }

    @Override
    public void onSuccess(String object, Call call, Response response, int flag) {
        // Only flag 0 is handled. An empty reply leaves the list empty, and no separate empty view
        // is shown here.
        if (flag == 0) {
            list.clear();
            list.addAll(AppJsonUtil.getArrayList(object, MineHouseBean.class));
            adapter.setNewData(list);
        }
        super.onSuccess(object, call, response, flag);
    }
}
