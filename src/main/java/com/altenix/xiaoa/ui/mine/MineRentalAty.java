/*
 * Shows the user's rental and sale listings in a list with two tabs, a title-bar link to the
 * history screen and an empty-state view. initData builds the list, adapter and listeners, and
 * requestData issues the first load. Both read the shared type field. Each load and each take-down
 * reports back through onSuccess with an ID. ID 0 refills the list; ID 1 shows the server message
 * and then reloads with the current type. The list object is shared by reference with the adapter,
 * so click positions index the same data the adapter shows.
 */
package com.altenix.xiaoa.ui.mine;

import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.android.frame.util.AppJsonUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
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
 * 出租出售记录
 */
public class MineRentalAty extends BaseAty {


    @Bind(R.id.iv_back)
    ImageView ivBack;
    @Bind(R.id.tv_bar_title)
    TextView tvBarTitle;
    @Bind(R.id.tv_right)
    TextView tvRight;
    @Bind(R.id.recycler_view)
    RecyclerView recyclerView;
    @Bind(R.id.tablayout)
    TabLayout tabLayout;
    @Bind(R.id.ll_empty)
    LinearLayout llEmpty;

    /**
     * Backing data for the adapter. It is changed in place with clear and addAll, so the adapter's
     * reference stays valid.
     */
    private List<MineRentalBean> list;

    MineRentalAdapter adapter;

    /**
     * Listing category sent with each load. It starts at "2", the same value that selecting tab 0
     * sets.
     */
    private String type = "2";

    @Override
    public void initData() {
        tvBarTitle.setText("我的租售");
        tvRight.setText("历史记录");
        tvRight.setTextColor(ContextCompat.getColor(this, R.color.text_gray));

        list = new ArrayList<>();
        adapter = new MineRentalAdapter(R.layout.mine_rental_item, list,"2");
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        DividerItemDecoration decoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        decoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.shape_divider_gray_10));
        recyclerView.addItemDecoration(decoration);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.tv_lower:
                        // Tapping take-down on an item whose is_lower flag is false does nothing.
                        // Otherwise the request uses ID 1, so onSuccess reloads the list
                        // afterwards.
                        if (!list.get(position).isIs_lower()) return;
                        showLoadingDialog("");
                        new User().pullOffShelves(list.get(position).getRs_id(), MineRentalAty.this,1);
                        break;
                    case R.id.tv_edit:
                        // The edit action returns early for items whose is_edit flag is false and
                        // otherwise does nothing more here.
                        if (!list.get(position).isIs_edit()) return;
                        break;
                }
            }
        });

        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Position 0 maps to type "2" and any other position to "1". The reload reuses ID
                // 0, so onSuccess refreshes the list for the new tab.
                if(tab.getPosition()==0){
                    type="2";
                }else{
                    type="1";
                }
                showLoadingDialog("");
                new  User().rentSalesHistorySingle(type,MineRentalAty.this,0);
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
        new User().rentSalesHistorySingle(type,this,0);
    }

    @Override
    @OnClick({R.id.iv_back, R.id.tv_right})
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_right:
                startActivity(RentalHistoryAty.class, null);
                break;
        }
    }

    @Override
    public void onSuccess(String str, Call call, Response response, int id) {
        switch (id) {
            case 0:
                // Clearing and refilling the shared list, rather than assigning a new one, keeps
                // the positions used by the click listener in step with the adapter.
                list.clear();
                list.addAll(AppJsonUtil.getArrayList(str, MineRentalBean.class));
                adapter.setNewData(list);
                // An empty result hides the list and shows the placeholder, and a non-empty result
                // reverses that, so switching tabs can bring the list back.
                if (list.size() == 0) {
                    recyclerView.setVisibility(View.GONE);
                    llEmpty.setVisibility(View.VISIBLE);
                } else {
                    recyclerView.setVisibility(View.VISIBLE);
                    llEmpty.setVisibility(View.GONE);
                }
                break;
            case 1:
                // After a take-down, the list is fetched again with the current type so the change
                // shows up.
                showToast(AppJsonUtil.getResultInfo(str).getMessage());
                new User().rentSalesHistorySingle(type,this, 0);
                break;
        }
        super.onSuccess(str, call, response, id);
    }

    @Override
    public int getLayoutId() {
        return R.layout.rental_aty;
    }
}
