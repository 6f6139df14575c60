/*
 * Shows mall orders as five swipeable tabs, all orders, awaiting payment, awaiting shipment,
 * awaiting receipt and awaiting review, each backed by its own MallOrderFragment. The caller's
 * "type" extra chooses which tab opens first.
 */
package com.altenix.xiaoa.ui.mall;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import butterknife.Bind;

import com.altenix.xiaoa.R;
import com.altenix.xiaoa.adapter.TabAdapter;
import com.altenix.xiaoa.ui.BaseAty;
import com.altenix.xiaoa.ui.BaseFgt;

import java.util.ArrayList;
import java.util.List;

public class MallOrderAty extends BaseAty {

    @Bind(R.id.m_toolbar)
    Toolbar mToolbar;
    @Bind(R.id.tab_layout)
    TabLayout tabLayout;
    @Bind(R.id.view_pager)
    ViewPager viewPager;
    @Bind(R.id.tv_bar_title)
    TextView tvBarTitle;
    private TabAdapter mTabAdapter;
    private List<BaseFgt> fragments;
    private List<String> titles;
    /**
     * Tab index to open; the default "0" opens the first tab.
     */
    private String type = "0";

    @Override
    public void initData() {
        initToolbar(mToolbar, "商城订单");
        if (getIntent().getExtras() != null) {
            type = getIntent().getExtras().getString("type", type);
        }

        fragments = new ArrayList<>();
        // Fragments get types "1" to "5" in tab order, so each fragment's type is its tab index
        // plus one.
        for (int i = 1; i < 6; i++) {
            MallOrderFragment message_fragment = new MallOrderFragment();
            Bundle bundle = new Bundle();
            bundle.putString("type", "" + i);
            message_fragment.setArguments(bundle);//放类型到 MallOrderFragment
            fragments.add(message_fragment);
        }

        titles = new ArrayList<>();
        titles.add("全部订单");
        titles.add("待付款");
        titles.add("待发货");
        titles.add("待收货");
        titles.add("待评价");
        mTabAdapter = new TabAdapter(getSupportFragmentManager(), fragments, titles);

        setTabLayout();//设置 TableLayout
    }

    /**
     * 设置 TableLayout
     */
    private void setTabLayout() {
        viewPager.setAdapter(mTabAdapter);
        tabLayout.setupWithViewPager(viewPager);//给TabLayout设置关联上ViewPager
        // Example: an extra of "2" opens the third tab, awaiting shipment, whose fragment carries
        // type "3".
        viewPager.setCurrentItem(Integer.parseInt(type));

    }

    @Override
    public int getLayoutId() {
        return R.layout.mall_order_aty;
    }

    @Override
    public void requestData() {

    }
}
