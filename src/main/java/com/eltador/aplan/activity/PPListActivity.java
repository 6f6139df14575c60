/*
 * Hosts two PListFragment instances in a ViewPager: index 0 with type 0 for payments, index 1 with
 * type 1 for deductions. Tapping a tab title moves the pager, and swiping the pager calls
 * changSelected, so the highlighted title stays matched to the visible page. onCreate must build
 * the fragments and adapter before wiring the views, and must wire the views before setting the
 * initial state.
 */
package com.eltador.aplan.activity;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.ListFragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.eltador.aplan.R;
import com.eltador.aplan.activity.adapter.ListFragmentAdapter;

import java.util.ArrayList;

/**
 * 缴费记录列表
 */
public class PPListActivity extends FragmentActivity {
    private ImageView btn_left;
    private TextView tv_pay;
    private TextView tv_deduct;
    private ViewPager mPager;
    public FragmentManager fManager;
    /**
     * Its order fixes the page indices that the click and page-change handlers use: 0 is payments,
     * 1 is deductions.
     */
    private ArrayList<ListFragment> fragmentsList;
    private PListFragment fg_pay;// 缴费Fragment
    private PListFragment fg_deduct;// 抵扣Fragment
    private ListFragmentAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pplist);
        fManager = getSupportFragmentManager();
        // Must precede initViews, which hands mAdapter to the pager; called later, the pager would
        // receive a null adapter.
        initViewPager();
        initViews();
        // Needs tv_pay, tv_deduct and mPager, all assigned in initViews.
        initState();
    }

    private void initViews() {
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.pplist);
        btn_left = (ImageView) findViewById(R.id.iv_left);
        btn_left.setOnClickListener(click);
        mPager = (ViewPager) findViewById(R.id.vp_container);
        tv_pay = (TextView) findViewById(R.id.tv_pay);
        tv_pay.setOnClickListener(click);
        tv_deduct = (TextView) findViewById(R.id.tv_deduct);
        tv_deduct.setOnClickListener(click);
        mPager.setAdapter(mAdapter);
        mPager.setOnPageChangeListener(pageChange);
    }

    // 先初始化Fragment
    private void initViewPager() {
        fragmentsList = new ArrayList<>();
        fg_pay = new PListFragment();
        fg_pay.setType(0);
        fg_deduct = new PListFragment();
        fg_deduct.setType(1);
        fragmentsList.add(fg_pay);
        fragmentsList.add(fg_deduct);
        mAdapter = new ListFragmentAdapter(fManager, fragmentsList);
    }

    // 初始化界面状态
    private void initState() {
        // Starts with the payment tab highlighted, matching pager item 0.
        changSelected(R.id.tv_pay);
        mPager.setCurrentItem(0);
    }

    // 界面事件
    private View.OnClickListener click = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            // The back arrow closes the activity; each tab title highlights itself and shows its
            // page.
            switch (id) {
                case R.id.iv_left:
                    finish();
                    break;
                case R.id.tv_pay:
                    changSelected(id);
                    mPager.setCurrentItem(0);
                    break;
                case R.id.tv_deduct:
                    changSelected(id);
                    mPager.setCurrentItem(1);
                    break;
                default:
                    break;
            }
        }

    };

    // 改变当前选中值
    private void changSelected(int id) {
        Resources res = getResources();
        int defaultColor = res.getColor(R.color.c_gray);
        int focusColor = res.getColor(R.color.c_orange);
        Drawable drawable = getResources().getDrawable(R.drawable.line_orange);
        // setCompoundDrawables draws with the bounds already set on the drawable, so they are set
        // here from its minimum size, or it would not show.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        // Any id other than tv_pay highlights the deduction tab. The orange underline is set on
        // one title and cleared from the other.
        if (id == R.id.tv_pay) {
            tv_pay.setCompoundDrawables(null, null, null, drawable);
            tv_pay.setTextColor(focusColor);
            tv_deduct.setCompoundDrawables(null, null, null, null);
            tv_deduct.setTextColor(defaultColor);
        } else {
            tv_pay.setCompoundDrawables(null, null, null, null);
            tv_pay.setTextColor(defaultColor);
            tv_deduct.setCompoundDrawables(null, null, null, drawable);
            tv_deduct.setTextColor(focusColor);
        }
    }

    // 滑动事件
    private ViewPager.OnPageChangeListener pageChange = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int index) {
            // Runs for swipes and for setCurrentItem calls alike, so the title highlight follows
            // the visible page however it was reached.
            switch (index) {
                case 0:
                    changSelected(R.id.tv_pay);
                    mPager.setCurrentItem(0);
                    break;

                case 1:
                    changSelected(R.id.tv_deduct);
                    mPager.setCurrentItem(1);
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };
}
