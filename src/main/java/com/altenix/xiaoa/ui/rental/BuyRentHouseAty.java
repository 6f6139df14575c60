/*
 * Shows a paged, filterable list fetched with Rentsales.rentSales, with rent ("1") and buy ("2")
 * tabs, a project picker, a price-sort toggle and a room-count popup. The first load, resume,
 * refresh and every filter change send the current type, project_id, amount_sort and room_type
 * with page "1" under request code 0. Scrolling to the end sends page + 1 under code 1. onSuccess
 * handles both codes, and the filter fields are shared state that each handler updates before it
 * sends.
 */
package com.altenix.xiaoa.ui.rental;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.android.frame.util.AppJsonUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.altenix.xiaoa.R;
import com.altenix.xiaoa.adapter.BuyRentHouseAdapter;
import com.altenix.xiaoa.adapter.BuyRentHouseBean;
import com.altenix.xiaoa.adapter.StringAdapter1;
import com.altenix.xiaoa.base.UserManger;
import com.altenix.xiaoa.http.Rentsales;
import com.altenix.xiaoa.ui.BaseAty;
import com.altenix.xiaoa.ui.index.SelCityAty;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class BuyRentHouseAty extends BaseAty {


    /**
     * Backing list shared with the adapter: code-0 results clear and refill it in place, load-more
     * pages are appended to it, and item clicks index into it.
     */
    private List<BuyRentHouseBean> list;
    BuyRentHouseAdapter adapter;

    @Bind(R.id.iv_back)
    ImageView ivBack;
    @Bind(R.id.tv_buy_house)
    TextView tvBuyHouse;
    @Bind(R.id.tv_rent_house)
    TextView tvRentHouse;
    @Bind(R.id.recycler_view)
    RecyclerView recyclerView;
    @Bind(R.id.tv_project)
    TextView tvProject;
    @Bind(R.id.tv_price)
    TextView tvPrice;
    @Bind(R.id.tv_apartment)
    TextView tvApartment;
    @Bind(R.id.tv_empty)
    TextView tvEmpty;
    @Bind(R.id.ll_empty)
    LinearLayout llEmpty;
    @Bind(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;

    /**
     * Tab selector sent as the first request argument: "1" highlights rent, any other value
     * highlights buy, and the buy tab sets "2".
     */
    private String type = "";
    private String project_id = "";//楼盘id（UserManger.getProject_Id()）
    private String city_id = "";//城市id
    private String amount_sort = "asc";//价格排序 asc升序，desc降序
    /**
     * Empty until a room count is picked from the popup, then "1" to "5".
     */
    private String room_type = "";
    /**
     * Last page loaded. Every code-0 result resets it to 1, and only a non-empty code-1 page
     * increments it, so load-more always asks for page + 1.
     */
    private int page = 1;


    @Override
    public int getLayoutId() {
        return R.layout.buy_rent_house_aty;
    }

    @Override
    public void initData() {
        list = new ArrayList<>();
        // Without extras, type stays "" and the buy tab is highlighted.
        if (getIntent().getExtras() != null)
            type = getIntent().getStringExtra("type");
        if (type.equals("1")) {//租房
            tvRentHouse.setTextColor(ContextCompat.getColor(this, R.color.text_orange));
            tvBuyHouse.setTextColor(ContextCompat.getColor(this, R.color.text_black_gray));
        } else {//买房
            tvRentHouse.setTextColor(ContextCompat.getColor(this, R.color.text_black_gray));
            tvBuyHouse.setTextColor(ContextCompat.getColor(this, R.color.text_orange));
        }

        // The project filter starts from the user's saved project and is replaced when a project
        // is picked.
        project_id = UserManger.getProject_Id();
        adapter = new BuyRentHouseAdapter(R.layout.rental_item, list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        DividerItemDecoration decoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        decoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.shape_divider_gray_1));
        recyclerView.addItemDecoration(decoration);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                // Opens the detail screen with the clicked item's id under the "id" key.
                bundle.putString("id", list.get(position).getRs_id());
                startActivity(HouseDetailsAty.class, bundle);
            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Pull-to-refresh reloads page "1" under code 0 and keeps all current filters.
                new Rentsales().rentSales(type, project_id, "", amount_sort, room_type, "1", BuyRentHouseAty.this, 0);
            }
        });
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {

                // Asks for the page after the last one loaded; page itself only advances once the
                // response has items.
                new Rentsales().rentSales(type, project_id, "", amount_sort, room_type, (page + 1) + "", BuyRentHouseAty.this, 1);

            }
        });

    }

    @Override
    public void requestData() {
        showLoadingContent(0, 0);
        new Rentsales().rentSales(type, project_id, "", amount_sort, room_type, "1", this, 0);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refetches page 1 each time the screen returns to the foreground, for example after a
        // detail screen closes.
        new Rentsales().rentSales(type, project_id, "", amount_sort, room_type, "1", this, 0);
    }

    @Override
    @OnClick({R.id.iv_back, R.id.tv_buy_house, R.id.tv_rent_house, R.id.tv_project, R.id.tv_price, R.id.tv_apartment})
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_buy_house:
                tvRentHouse.setTextColor(ContextCompat.getColor(this, R.color.text_black_gray));
                tvBuyHouse.setTextColor(ContextCompat.getColor(this, R.color.text_orange));
                // type is set before the request so the new tab value is sent; a loading dialog
                // shows while the request runs.
                type = "2";
                showLoadingDialog("");
                new Rentsales().rentSales(type, project_id, "", amount_sort, room_type, "1", BuyRentHouseAty.this, 0);
                break;
            case R.id.tv_rent_house:
                tvRentHouse.setTextColor(ContextCompat.getColor(this, R.color.text_orange));
                tvBuyHouse.setTextColor(ContextCompat.getColor(this, R.color.text_black_gray));
                type = "1";
                showLoadingDialog("");
                new Rentsales().rentSales(type, project_id, "", amount_sort, room_type, "1", BuyRentHouseAty.this, 0);
                break;
            case R.id.tv_project:
                // Request code 100 is matched in onActivityResult, which reads the picked name and
                // id.
                startActivityForResult(SelCityAty.class, null, 100);
                break;
            case R.id.tv_price:
                // Flips the sort. desc becomes asc with the label unselected, and anything else
                // becomes desc with it selected. Page 1 then reloads.
                if (amount_sort.equals("desc")) {//价格排序 asc升序，desc降序
                    amount_sort = "asc";
                    tvPrice.setSelected(false);
                } else {
                    amount_sort = "desc";
                    tvPrice.setSelected(true);
                }
                showLoadingDialog("");
                new Rentsales().rentSales(type, project_id, "", amount_sort, room_type, "1", BuyRentHouseAty.this, 0);
                break;
            case R.id.tv_apartment:
                showApartment();
                break;
        }
    }

    @Override
    public void onSuccess(String result, Call call, Response response, int requestCode) {
        // Code 0 is a first-page load that replaces everything; code 1 is a load-more page that
        // appends.
        switch (requestCode) {
            case 0:
                list.clear();
                list.addAll(AppJsonUtil.getArrayList(result, BuyRentHouseBean.class));
                adapter.setNewData(list);
                // An empty first page hides the refresh layout, and the list with it, and shows
                // the empty view instead.
                if (list.size() == 0) {
                    llEmpty.setVisibility(View.VISIBLE);
                    refreshLayout.setVisibility(View.GONE);
                } else {
                    llEmpty.setVisibility(View.GONE);
                    refreshLayout.setVisibility(View.VISIBLE);
                }
                page = 1;
                refreshLayout.finishRefresh();
                if (list.size() < 20) {
                    adapter.loadMoreEnd();
                }
                break;
            case 1:
                List<BuyRentHouseBean> beas = AppJsonUtil.getArrayList(result, BuyRentHouseBean.class);
                // An empty extra page ends loading more without advancing page. A non-empty one
                // advances page, appends the items and lets loading continue.
                if (beas.size() > 0) {
                    page++;
                    adapter.addData(beas);
                    adapter.loadMoreComplete();
                } else {
                    adapter.loadMoreEnd();
                }
                break;
        }


        // The base class callback runs only after the list has been updated.
        super.onSuccess(result, call, response, requestCode);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a confirmed pick from the project screen changes the filter; a cancel leaves
        // project_id and the label as they were.
        if (requestCode == 100 && resultCode == RESULT_OK) {
            tvProject.setText(data.getStringExtra("name"));
            project_id = data.getStringExtra("id");
            showLoadingDialog("");
            new Rentsales().rentSales(type, project_id, "", amount_sort, room_type, "1", BuyRentHouseAty.this, 0);
        }
    }

    /**
     * Built on first use and reused afterward, so its room list and listener are created only
     * once.
     */
    PopupWindow popupWindow;

    private void showApartment() {
        if (popupWindow != null) {
            popupWindow.showAsDropDown(tvApartment, 0, 0);
            return;
        }
        View view = getLayoutInflater().inflate(R.layout.buy_rent_house_apartment, null);
        // Full width, content height and focusable.
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setTouchable(true);
        RecyclerView apartmentRecycler = (RecyclerView) view.findViewById(R.id.recycler_view);
        apartmentRecycler.setLayoutManager(new LinearLayoutManager(this));
        List<String> strings = new ArrayList<>();
        strings.add("一居室");
        strings.add("二居室");
        strings.add("三居室");
        strings.add("四居室");
        strings.add("五居室");
        StringAdapter1 adapter = new StringAdapter1(R.layout.textview_layout, strings);
        apartmentRecycler.setAdapter(adapter);
        DividerItemDecoration decoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        decoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.shape_divider_gray_1));
        apartmentRecycler.addItemDecoration(decoration);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The popup is dismissed before the filter is set. For example, the third row
                // (position 2) sends room_type "3" with a page-1 reload.
                popupWindow.dismiss();
                // room count is the 1-based list position
                room_type = (position + 1) + "";
                tvApartment.setText(strings.get(position));
                showLoadingDialog("");
                new Rentsales().rentSales(type, project_id, "", amount_sort, room_type, "1", BuyRentHouseAty.this, 0);
            }
        });
        // Only the first open reaches this line; later opens return early above.
        popupWindow.showAsDropDown(tvApartment, 0, 0);
    }
}
