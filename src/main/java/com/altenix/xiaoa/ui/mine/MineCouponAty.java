/*
 * Shows the signed-in user's coupons in a list split across three status tabs, and lets the user
 * redeem a coupon code. The type field holds the selected tab's status code. Both requestData and
 * tab selection send it to User.myBonus with flag 0, and onSuccess refills the shared list and
 * switches between the list and the empty view. Redeeming posts a JSON BonusBindBean through
 * Mall.bonusBind with flag 1. When that succeeds, the coupons for the current type are fetched
 * again so the bound coupon shows up.
 */
package com.altenix.xiaoa.ui.mine;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.android.frame.util.AppJsonUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.android.frame.util.AppManger;
import com.altenix.xiaoa.R;
import com.altenix.xiaoa.adapter.MineCouponAdapter;
import com.altenix.xiaoa.base.UserManger;
import com.altenix.xiaoa.bean.BonusBindBean;
import com.altenix.xiaoa.bean.MineCouponBean;
import com.altenix.xiaoa.http.Mall;
import com.altenix.xiaoa.http.User;
import com.altenix.xiaoa.ui.BaseAty;
import com.altenix.xiaoa.ui.MainAty;
import com.altenix.xiaoa.ui.mall.ShopAty;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class MineCouponAty extends BaseAty {


    @Bind(R.id.tv_bar_title)
    TextView tvBarTitle;
    @Bind(R.id.m_toolbar)
    Toolbar mToolbar;
    @Bind(R.id.tablayout)
    TabLayout tablayout;
    @Bind(R.id.recycler_view)
    RecyclerView recyclerView;

    MineCouponAdapter adapter;
    @Bind(R.id.tv_empty)
    TextView tvEmpty;
    @Bind(R.id.ll_empty)
    LinearLayout llEmpty;
    @Bind(R.id.ll_exchange)
    LinearLayout llExchange;
    @Bind(R.id.et_sn)
    EditText etSn;

    /**
     * type starts at "1", so the first requestData call loads the first tab. bonus_sn keeps the
     * last code entered in the redeem box.
     */
    private String type = "1", bonus_sn = "";      //优惠券种类1未使用2已使用3过期
    /**
     * The same list instance is handed to the adapter, so it is cleared and refilled in place and
     * never replaced.
     */
    private List<MineCouponBean> list;

    MainAty activity;

    @Override
    public int getLayoutId() {
        return R.layout.mine_coupon_aty;
    }

    @Override
    public void initData() {
        initToolbar(mToolbar, "我的优惠券");
        // The list has to exist before the adapter is built, because the adapter is given this
        // exact instance.
        list = new ArrayList();
        adapter = new MineCouponAdapter(R.layout.mine_coupon_item, list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(
                this, DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.shape_divider_white_10));
        recyclerView.addItemDecoration(dividerItemDecoration);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                // Clicks branch on usebonus_type. "0" opens ShopAty with the item's store_id under
                // the key "id". "1" goes back to MainAty on its rental tab. Any other value does nothing.
                if (list.get(position).getUsebonus_type().equals("0")) { //0是店铺使用的优惠券，1是租房使用的优惠券
                    bundle.putInt("id", list.get(position).getStore_id());
                    startActivity(ShopAty.class, bundle);
                } else if (list.get(position).getUsebonus_type().equals("1")) {
                    AppManger.getInstance().killActivity(MineCouponAty.class);//回到首页的租售
                    activity = (MainAty) AppManger.getInstance().getTopActivity();
                    activity.setRental();
                }

            }
        });
        tablayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Tab positions map 0→"1", 1→"2" and anything else→"3". The code-entry row is
                // shown only on the first tab, so redeeming is offered only alongside type "1".
                if (tab.getPosition() == 0) {
                    type = "1";
                    llExchange.setVisibility(View.VISIBLE);
                } else if (tab.getPosition() == 1) {
                    type = "2";
                    llExchange.setVisibility(View.GONE);
                } else {
                    type = "3";
                    llExchange.setVisibility(View.GONE);
                }
                // A tab switch shows a loading dialog over the current list. The first load in
                // requestData uses showLoadingContent instead.
                showLoadingDialog("");
                new User().myBonus(type, MineCouponAty.this, 0);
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
        new User().myBonus(type, this, 0);
    }

    @Override
    @OnClick({R.id.tv_exchange})
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.tv_exchange:
                BonusBindBean bonusBindBean = new BonusBindBean();
                // An empty code shows a toast and returns before any request is built. The check
                // is on length, so a code made only of spaces is still sent.
                bonus_sn = etSn.getText().toString();
                if (TextUtils.isEmpty(bonus_sn)) {
                    showToast("请输入优惠券码");
                    return;
                }
                // The request body carries the token from UserManger.getECToken together with the
                // entered code, serialized by fastjson.
                bonusBindBean.setToken(UserManger.getECToken());
                bonusBindBean.setBonus_sn(bonus_sn);
                showLoadingDialog("");
                new Mall().bonusBind(JSON.toJSONString(bonusBindBean), this, 1);
        }
    }

    @Override
    public void onSuccess(String object, Call call, Response response, int flag) {
        switch (flag) {
            case 0:      //获取用户优惠券
                // Example: a reply with 3 coupons leaves list at size 3 and shows the
                // RecyclerView. A reply with 0 coupons hides the RecyclerView and shows the empty
                // text instead.
                list.clear();
                list.addAll(AppJsonUtil.getArrayList(object, MineCouponBean.class));
                adapter.setNewData(list);
                if (list.size() == 0) {
                    recyclerView.setVisibility(View.GONE);
                    llEmpty.setVisibility(View.VISIBLE);
                    tvEmpty.setText("暂无优惠券...");
                } else {
                    recyclerView.setVisibility(View.VISIBLE);
                    llEmpty.setVisibility(View.GONE);
                }
                break;
            case 1:     //绑定优惠券
                showToast("兑换成功");
                // The refresh uses the current type. The code row is only made visible together
                // with type "1", so this reloads the first tab's coupons.
                new User().myBonus(type, this, 0);
                break;
        }
        // The base handler runs after the flag-specific update, for both flag 0 and flag 1.
        super.onSuccess(object, call, response, flag);
    }
}
