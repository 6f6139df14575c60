/*
 * Lists the user's past rental and sale listings in a read-only list with an empty-state view.
 * initData builds the list and adapter. requestData issues one history request with ID 0, and
 * onSuccess fills the list from the JSON reply. Unlike the main listings screen, it sends no type
 * and sets no click listeners.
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

import com.android.frame.util.AppJsonUtil;
import com.altenix.xiaoa.R;
import com.altenix.xiaoa.adapter.MineRentalAdapter;
import com.altenix.xiaoa.bean.MineRentalBean;
import com.altenix.xiaoa.http.User;
import com.altenix.xiaoa.ui.BaseAty;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 历史出租记录
 */
public class RentalHistoryAty extends BaseAty {


    @Bind(R.id.tv_bar_title)
    TextView tvBarTitle;
    @Bind(R.id.m_toolbar)
    Toolbar mToolbar;
    @Bind(R.id.recycler_view)
    RecyclerView recyclerView;
    @Bind(R.id.ll_empty)
    LinearLayout llEmpty;

    private List<MineRentalBean> list;
    MineRentalAdapter adapter;

    @Override
    public void initData() {
        initToolbar(mToolbar, "历史发布");

        list = new ArrayList<>();
        // The adapter gets mode "1" here, while the main listings screen passes "2" for the same
        // item layout.
        adapter = new MineRentalAdapter(R.layout.mine_rental_item, list,"1");
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        DividerItemDecoration decoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        decoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.shape_divider_gray_10));
        recyclerView.addItemDecoration(decoration);
    }

    @Override
    public void requestData() {
        showLoadingContent(0, 0);
        new User().rentSalesHistorySingle(this, 0);
    }

    @Override
    public void onSuccess(String str, Call call, Response response, int id) {
        switch (id) {
            case 0:
                // Refilling the shared list in place keeps the adapter's reference valid, and
                // setNewData is then handed that same list.
                list.clear();
                list.addAll(AppJsonUtil.getArrayList(str, MineRentalBean.class));
                adapter.setNewData(list);
                // A reply with no items hides the list and shows the placeholder. Any other reply
                // leaves visibility as the layout set it.
                if (list.size() == 0) {
                    recyclerView.setVisibility(View.GONE);
                    llEmpty.setVisibility(View.VISIBLE);
                }
                break;
        }
        super.onSuccess(str, call, response, id);
    }

    @Override
    public int getLayoutId() {
        return R.layout.rental_history_aty;
    }
}
