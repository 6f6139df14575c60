/*
 * Shows the surroundings listing for the current project: a row of category tabs above a list of
 * entries, both filled from the same projectAroundList reply. initData wires the adapter, divider
 * and listeners over the shared list and class_list. requestData then asks for cate_id "0", and
 * onSuccess parses the reply, builds the tabs once and swaps in the entries. Choosing a tab stores
 * that category's id in cate_id and repeats the request. Its reply comes back through the same
 * onSuccess branch because every call is tagged with request code 0.
 */
package com.altenix.xiaoa.ui.index;

import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.OnClick;

import com.android.frame.util.AppJsonUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.altenix.xiaoa.R;
import com.altenix.xiaoa.adapter.PeripheryAdapter;
import com.altenix.xiaoa.base.UserManger;
import com.altenix.xiaoa.bean.PeripheryInfo;
import com.altenix.xiaoa.http.Index;
import com.altenix.xiaoa.ui.BaseAty;
import com.altenix.xiaoa.util.BannerJump;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class PeripheryAty extends BaseAty {

    @Bind(R.id.iv_back)
    ImageView ivBack;
    @Bind(R.id.iv_right)
    ImageView ivRight;
    @Bind(R.id.recycler_view)
    RecyclerView recyclerView;
    @Bind(R.id.tablayout)
    TabLayout tabLayout;

    PeripheryInfo info;
    PeripheryAdapter adapter;
    /**
     * Backing list handed to the adapter; onSuccess refills it in place, so the adapter keeps the
     * same reference.
     */
    private List<PeripheryInfo.ContentListBean> list;
    PeripheryInfo.ContentListBean item;
    /**
     * Categories in tab order, so a tab's position is also its index here.
     */
    private List<PeripheryInfo.CateListBean> class_list;

    /**
     * Category sent with each request; "0" is what the first load uses, before any tab is chosen.
     */
    private String cate_id = "0";
    /**
     * Set to false after the first successful parse, so later replies only refresh the entries.
     */
    private boolean is_first = true;

    @Override
    public void initData() {
        list = new ArrayList<>();
        class_list = new ArrayList<PeripheryInfo.CateListBean>();
        adapter = new PeripheryAdapter(R.layout.periphery_item, list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        DividerItemDecoration decoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        decoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.shape_divider_gray_1));
        recyclerView.addItemDecoration(decoration);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int i) {
                // The click position indexes list directly, which holds because the adapter was
                // built over this same list.
                item = list.get(i);
                // Hands every routing field of the tapped entry to BannerJump, with this activity
                // as the context.
                new BannerJump().BannerJump(PeripheryAty.this, item.getJump_type(), item.getTitle(), item.getJump_url(), item.getProduct_id(), item.getContent(), item.getNotice_id(), item.getStore_id(), item.getGoods_category_id(), item.getCate_name());
            }
        });

        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Position maps straight to class_list: tapping the third tab reads
                // class_list.get(2).getCate_id() and sends that id.
                cate_id = class_list.get(tab.getPosition()).getCate_id();
                showLoadingDialog("");
                new Index().projectAroundList(cate_id, UserManger.getProject_Id(), PeripheryAty.this, 0);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    @Override
    public void requestData() {
        showLoadingContent(0, 0);
        new Index().projectAroundList(cate_id, UserManger.getProject_Id(), this, 0);
    }

    @Override
    @OnClick(R.id.iv_back)
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }

    @Override
    public void onSuccess(String result, Call call, Response response, int requestCode) {
        // Code 0 matches the tag given to both the initial request and the tab-switch requests.
        if (requestCode == 0) {
            info = AppJsonUtil.getObject(result, PeripheryInfo.class);
            // The category tabs are only built from the first response
            if (is_first) {
                class_list.clear();
                class_list.addAll(info.getCate_list());
                // Tabs are added in cate_list order, the same order copied into class_list above,
                // which keeps tab positions and list indexes aligned.
                for (int i = 0; i < info.getCate_list().size(); i++) {
                    tabLayout.addTab(tabLayout.newTab().setText(info.getCate_list().get(i).getCate_name()));
                }
            }
            // Entries are replaced, not appended, so switching tabs shows only the new category's
            // entries.
            list.clear();
            list.addAll(info.getContent_list());
            adapter.setNewData(list);
            is_first = false;
        }
        // Passes the reply on to BaseAty after this screen has applied it.
        super.onSuccess(result, call, response, requestCode);
    }

    @Override
    public int getLayoutId() {
        return R.layout.periphery_aty;
    }
}
