/*
 * Lists the user's shipping addresses, fetched with Mall().address_list using the EC token under
 * request code 0. The list loads in requestData and again in every onResume, so it is current
 * again after returning from AddAddressAty. The "type" intent extra decides what tapping a row
 * does: "1" opens AddAddressAty to edit that address, and any other value, including a missing
 * extra, sends the address back to the caller as the activity result. An empty reply shows the
 * llEmpty panel in place of the list.
 */
package com.altenix.xiaoa.ui.mine;

import android.content.Intent;
import android.os.Bundle;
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
import com.altenix.xiaoa.R;
import com.altenix.xiaoa.adapter.AddressAdapter;
import com.altenix.xiaoa.base.UserManger;
import com.altenix.xiaoa.bean.AddressListBean;
import com.altenix.xiaoa.http.Mall;
import com.altenix.xiaoa.ui.BaseAty;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class AddressAty extends BaseAty {
    @Bind(R.id.m_toolbar)
    Toolbar mToolbar;
    @Bind(R.id.recycler_view)
    RecyclerView recyclerView;
    @Bind(R.id.ll_add_address)
    LinearLayout llAddAddress;
    @Bind(R.id.tv_bar_title)
    TextView tvBarTitle;
    @Bind(R.id.tv_empty)
    TextView tvEmpty;
    @Bind(R.id.ll_empty)
    LinearLayout llEmpty;
    AddressAdapter adapter;
    private List<AddressListBean> list;
    /**
     * Read from the intent in initData and may be null when the extra is absent; "1".equals(type)
     * then simply takes the return-to-caller branch.
     */
    private String type = "";

    @Override
    public int getLayoutId() {
        return R.layout.address_aty;
    }

    @Override
    public void requestData() {
        // Shows the loading state before the first request; the reply reaches onSuccess case 0.
        showLoadingContent(0,0);
        new Mall().address_list(UserManger.getECToken(), this, 0);
    }

    @Override
    public void initData() {
        initToolbar(mToolbar, "新增收货地址");

        type = getIntent().getStringExtra("type");

        list = new ArrayList<>();
        // The adapter is built over the same list object that onSuccess refills, and item clicks
        // index into it by position.
        adapter = new AddressAdapter(R.layout.address_item, list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        //RecycleView 对话框分割线
        DividerItemDecoration division = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        division.setDrawable(ContextCompat.getDrawable(this, R.drawable.shape_divider_gray_1));
        recyclerView.addItemDecoration(division);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int i) {
                // type "1": edit the address; otherwise return it to the caller
                if ("1".equals(type)){
                    Bundle bundle = new Bundle();
                    // The whole AddressListBean is passed to the editor under the key "bean", cast
                    // to Serializable for the Bundle.
                    bundle.putSerializable("bean", (Serializable) list.get(i));
                    startActivity(AddAddressAty.class, bundle);
                }else {
                    Intent intent = new Intent();
                    // The numeric id is sent as a String, and the caller reads it back under "id".
                    intent.putExtra("id", String.valueOf(list.get(i).getId()));
                    // The two address parts are joined with no separator, so "A" and "B" become
                    // "AB".
                    intent.putExtra("address", list.get(i).getAddress() + list.get(i).getAddress_info());
                    intent.putExtra("mobile", list.get(i).getMobile());
                    intent.putExtra("consignee", list.get(i).getConsignee());
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This runs on every resume, including the first one right after requestData, so the list
        // is refreshed whenever the screen becomes visible.
        new Mall().address_list(UserManger.getECToken(), this, 0);
    }

    @OnClick(R.id.ll_add_address)
    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.ll_add_address:
                startActivity(AddAddressAty.class, null);
                break;
        }
    }

    @Override
    public void onSuccess(String result, Call call, Response response, int requestCode) {
        switch (requestCode) {
            case 0:
                list.clear();
                // The list is refilled in place and then handed back to the adapter, so the
                // adapter and the click listener keep using the same object.
                list.addAll(AppJsonUtil.getMallArrayList(result,AddressListBean.class));
                adapter.setNewData(list);
                // Shows either the list or the empty panel, never both.
                if (list.size() > 0) {
                    llEmpty.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                } else {
                    llEmpty.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                }
                break;
        }
        super.onSuccess(result, call, response, requestCode);
    }
}
