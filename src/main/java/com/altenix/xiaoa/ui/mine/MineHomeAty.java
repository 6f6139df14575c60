/*
 * Shows the user's profile header and one list that switches between "my dynamic" posts and "my
 * participation" entries, with a delete action on posts. The type taken from the intent decides
 * what requestData loads. "1" loads Index.myDynamic with flag 0, and anything else loads
 * myParticipate with flag 1. Both lists share one RecyclerView. Each reply builds a fresh adapter
 * and swaps it in. Deleting a post calls delNeighborForum with flag 2, and a successful delete
 * reloads the dynamic list.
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
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.facebook.drawee.view.SimpleDraweeView;
import com.altenix.xiaoa.R;
import com.altenix.xiaoa.adapter.MineDynamicAdapter;
import com.altenix.xiaoa.adapter.MinePartakeAdapter;
import com.altenix.xiaoa.base.UserManger;
import com.altenix.xiaoa.bean.MineDynamicBean;
import com.altenix.xiaoa.bean.MinePartakeBean;
import com.altenix.xiaoa.http.Index;
import com.altenix.xiaoa.ui.BaseAty;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class MineHomeAty extends BaseAty {


    @Bind(R.id.m_toolbar)
    Toolbar mToolbar;
    @Bind(R.id.iv_head)
    SimpleDraweeView ivHead;
    @Bind(R.id.recycler_view)
    RecyclerView recyclerView;
    @Bind(R.id.tv_bar_title)
    TextView tvBarTitle;
    @Bind(R.id.tv_mine_dynamic)
    TextView tvMineDynamic;
    @Bind(R.id.tv_mine_partake)
    TextView tvMinePartake;
    @Bind(R.id.tv_empty)
    TextView tvEmpty;
    @Bind(R.id.ll_empty)
    LinearLayout llEmpty;


    MineDynamicAdapter dynamicAdapter;
    MinePartakeAdapter partakeAdapter;
    @Bind(R.id.tv_user_name)
    TextView tvUserName;
    /**
     * Each list is cleared and refilled on every reply of its flag, then wrapped in a new adapter.
     */
    private List<MineDynamicBean> dynamic_list;     //我的动态
    private List<MinePartakeBean> partake_list;          //我的参与

    /**
     * type defaults to "1" and is changed only from the intent. The label clicks in onClick load
     * data directly and leave it as it is.
     */
    private String type = "1";         //打开页面参与或动态

    @Override
    public int getLayoutId() {
        return R.layout.mine_hone_aty;
    }

    @Override
    public void initData() {
        initToolbar(mToolbar, "我的主页");

        // With extras present, "2" also recolors the labels to mark participation as selected.
        // requestData loads participation for any value other than "1".
        if (getIntent().getExtras() != null) {
            type = getIntent().getStringExtra("type");
            if (type.equals("2")) {
                tvMineDynamic.setTextColor(ContextCompat.getColor(this, R.color.hint_gray));
                tvMinePartake.setTextColor(ContextCompat.getColor(this, R.color.white));
            }
        }
        // Avatar and name are read once, from UserManger.getUserInfo, when the screen is set up.
        ivHead.setImageURI(UserManger.getUserInfo().getAvatar_img());
        tvUserName.setText(UserManger.getUserInfo().getUser_name());
        dynamic_list = new ArrayList<>();
        partake_list = new ArrayList<>();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The divider belongs to the RecyclerView rather than to an adapter, so it survives the
        // adapter swaps in onSuccess.
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(
                this, DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.shape_divider_gray_1));
        recyclerView.addItemDecoration(dividerItemDecoration);
    }

    @Override
    public void requestData() {
        showLoadingContent(0, 0);
        if (type.equals("1"))
            new Index().myDynamic(this, 0);
        else {
            new Index().myParticipate(this, 1);
        }

    }

    @Override
    @OnClick({R.id.tv_mine_dynamic, R.id.tv_mine_partake})
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.tv_mine_dynamic:
                // White marks the selected list and hint_gray marks the other; the partake branch
                // mirrors this.
                tvMineDynamic.setTextColor(ContextCompat.getColor(this, R.color.white));
                tvMinePartake.setTextColor(ContextCompat.getColor(this, R.color.hint_gray));
                showLoadingDialog("");
                new Index().myDynamic(this, 0);
                break;
            case R.id.tv_mine_partake:
                tvMineDynamic.setTextColor(ContextCompat.getColor(this, R.color.hint_gray));
                tvMinePartake.setTextColor(ContextCompat.getColor(this, R.color.white));
                showLoadingDialog("");
                new Index().myParticipate(this, 1);
                break;
        }
    }

    @Override
    public void onSuccess(String object, Call call, Response response, int flag) {
        switch (flag) {
            case 0:     //我的动态
                dynamic_list.clear();
                dynamic_list.addAll(AppJsonUtil.getArrayList(object, MineDynamicBean.class));
                // A new adapter is created on every reply, so any child-click listener set on the
                // previous one is lost.
                dynamicAdapter = new MineDynamicAdapter(R.layout.mine_dynamic_item, dynamic_list);
                recyclerView.setAdapter(dynamicAdapter);
                if (dynamic_list.size() == 0) {
                    llEmpty.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                } else {
                    llEmpty.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                }
                // This must run after dynamicAdapter is reassigned so the delete listener lands on
                // the adapter now on screen. The participation branch gets no child listener.
                childOnclick();
                break;
            case 1:     //我的参与
                partake_list.clear();
                partake_list.addAll(AppJsonUtil.getArrayList(object, MinePartakeBean.class));
                partakeAdapter = new MinePartakeAdapter(R.layout.mine_partake_item, partake_list);
                recyclerView.setAdapter(partakeAdapter);
                if (partake_list.size() == 0) {
                    llEmpty.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                } else {
                    llEmpty.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                }
                break;
            case 2:     //删除
                // The server's result message is shown as-is. Only posts have a delete action, so
                // the dynamic list is the one reloaded.
                showToast(AppJsonUtil.getResultInfo(object).getMessage());
                showLoadingDialog("");
                new Index().myDynamic(this, 0);
                break;
        }
        super.onSuccess(object, call, response, flag);
    }

    /**
     * Registers the child-click handler on the current dynamicAdapter. Only iv_delete is handled.
     * The position indexes dynamic_list, the list the adapter displays, and that item's paper_id
     * is sent with flag 2.
     */
    private void childOnclick() {
        dynamicAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.iv_delete:
                        showLoadingDialog("");
                        new Index().delNeighborForum( dynamic_list.get(position).getPaper_id(), MineHomeAty.this, 2);
                        break;
                }
            }
        });

    }
}
