/*
 * Hosts two PropertyPayListFragment pages in a ViewPager, one given type 0 and one type 1, with a
 * tab label for each above them. Tapping a label moves the pager, and swiping the pager restyles
 * the labels, so changSelected and setCurrentItem together keep label and page in step. onCreate
 * must call initViewPager before initViews, since initViews hands mAdapter to the pager, and must
 * call initState last, since it styles the labels found in initViews.
 */
package com.eltador.aplan.activity;

import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.ListFragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.eltador.aplan.R;
import com.eltador.aplan.activity.adapter.ListFragmentAdapter;
import com.eltador.aplan.activity.fragment.PropertyPayListFragment;

import java.util.ArrayList;

/**
 * 物业缴费明细
 */
public class PropertyPayListActivity extends FragmentActivity {
    private ViewPager mPager;
    private ListFragmentAdapter mAdapter;
    /**
     * Page order: index 0 is fg_pay (type 0) and index 1 is fg_deduct (type 1); the tab code
     * assumes this order.
     */
    private ArrayList<ListFragment> fragmentsList;
    private PropertyPayListFragment fg_pay;
    private PropertyPayListFragment fg_deduct;
    private TextView tv_pay;
    private TextView tv_deduct;
    private ImageView btn_left;
    /**
     * Support fragment manager, taken in onCreate before initViewPager needs it to build the
     * adapter.
     */
    public FragmentManager fManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pplist);
        fManager = getSupportFragmentManager();
        initViewPager();
        initViews();
        initState();
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatService.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPause(this);
    }

    private void initViews() {
        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText(R.string.pplist);
        btn_left = (ImageView) findViewById(R.id.iv_left);
        btn_left.setOnClickListener(click);
        mPager = (ViewPager) findViewById(R.id.vp_container);
        tv_pay = (TextView) findViewById(R.id.tv_pay);
        tv_pay.setOnClickListener(click);
        tv_deduct = (TextView) findViewById(R.id.tv_deduct);
        tv_deduct.setOnClickListener(click);
        // mAdapter is already built here only because onCreate runs initViewPager first; in the
        // other order the pager would get null.
        mPager.setAdapter(mAdapter);
        mPager.setOnPageChangeListener(pageChange);
    }

    /**
     * 初始化fragment序列
     */
    private void initViewPager() {
        fragmentsList = new ArrayList<>();
        fg_pay = new PropertyPayListFragment();
        fg_pay.setType(0);

        fg_deduct = new PropertyPayListFragment();
        fg_deduct.setType(1);

        fragmentsList.add(fg_pay);
        fragmentsList.add(fg_deduct);

        mAdapter = new ListFragmentAdapter(fManager, fragmentsList);
    }

    /**
     * 初始化状态
     */
    private void initState() {
        changSelected(R.id.tv_pay);
        mPager.setCurrentItem(0);
    }

    private ViewPager.OnPageChangeListener pageChange = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        // Keeps the label styling in step when the user swipes; indexes other than 0 and 1 are
        // ignored.
        @Override
        public void onPageSelected(int index) {
            switch (index) {
                case 0:
                    changSelected(R.id.tv_pay);
                    mPager.setCurrentItem(0);
                    break;
                case 1:
                    changSelected(R.id.tv_deduct);
                    mPager.setCurrentItem(1);
                    break;
            }
        }
    };

    private View.OnClickListener click = new View.OnClickListener() {

        @Override
        public void onClick(View arg0) {
            int id = arg0.getId();
            switch (id) {
                case R.id.iv_left:
                    PropertyPayListActivity.this.finish();
                    break;
                case R.id.tv_pay:
                case R.id.tv_deduct:
                    changSelected(id);
                    // Maps the tapped label to its page: tv_pay to 0, tv_deduct to 1.
                    int index = id == R.id.tv_pay ? 0 : 1;
                    mPager.setCurrentItem(index);
                    break;
            }
        }
    };

    /**
     * Gives the selected label the filled orange background and text_white color, and the other
     * label the outlined background and text_black color; any id other than tv_pay selects
     * tv_deduct.
     */
    private void changSelected(int id) {
        Resources res = PropertyPayListActivity.this.getResources();
        int defaultColor = res.getColor(R.color.text_black);
        int focusColor = res.getColor(R.color.text_white);
        if (id == R.id.tv_pay) {
            tv_pay.setBackgroundResource(R.drawable.bg_sq6_orange_left);
            tv_pay.setTextColor(focusColor);
            tv_deduct
                    .setBackgroundResource(R.drawable.bg_sq6_white_orangeline_right);
            tv_deduct.setTextColor(defaultColor);
        } else {
            tv_pay.setBackgroundResource(R.drawable.bg_sq6_white_orangeline_left);
            tv_pay.setTextColor(defaultColor);
            tv_deduct.setBackgroundResource(R.drawable.bg_sq6_orange_right);
            tv_deduct.setTextColor(focusColor);
        }
    }

}
