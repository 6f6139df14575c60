/*
 * Hosts two TInputFragment pages in a ViewPager, built with 0 and 1, behind two tab labels, and
 * keeps curFragmentTag in step with the visible page so activity results and the back key reach
 * the matching fragment. Tab taps and swipes both call changSelected to recolour the labels and
 * update the tag. onCreate builds the fragments and adapter first so initViews can hand the
 * adapter to the pager, and initState runs last because it needs the labels and pager. The right
 * header button opens PropertyRListActivity with pType 0.
 */
package com.eltador.aplan.activity;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import com.eltador.aplan.R;
import com.eltador.aplan.activity.adapter.NavFragmentAdapter;

import java.util.ArrayList;

public class TPropertyActivity extends FragmentActivity {

    private ImageView btn_left;
    private ImageView btn_right;
    private TInputFragment fg_personal;
    private TInputFragment fg_public;
    public FragmentManager fManager;

    /**
     * Tag "1" stands for the first page (fg_personal, index 0) and "0" for the second (fg_public,
     * index 1); tag values run opposite to the page indexes.
     */
    private final String personalTag = "1";
    private final String publicTag = "0";

    /**
     * Tag of the visible page, set by tab taps, swipes and initState; it decides which fragment
     * gets results and back presses.
     */
    private String curFragmentTag = "1";
    private TextView tv_personal, tv_public;// 导航

    private ViewPager mPager;// 页卡内容
    private ArrayList<Fragment> fragmentsList;
    private ArrayList<Animation> shakes;

    private NavFragmentAdapter mAdapter;// 适配器

    /**
     * 初始化控件
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tproperty);
        fManager = this.getSupportFragmentManager();
        initViewPager();
        initViews();
        initState();
    }

    /**
     * 初始化控件函数
     */
    private void initViews() {
        TextView title = (TextView) findViewById(R.id.tv_title);
        title.setText(R.string.trouble);

        btn_left = (ImageView) findViewById(R.id.iv_left);
        btn_left.setOnClickListener(click);
        btn_right = (ImageView) findViewById(R.id.iv_right);
        btn_right.setImageResource(R.drawable.btn_list);
        btn_right.setOnClickListener(click);
        mPager = (ViewPager) findViewById(R.id.vp_container);

        tv_personal = (TextView) findViewById(R.id.tv_personal);
        tv_personal.setOnClickListener(click);
        tv_public = (TextView) findViewById(R.id.tv_public);
        tv_public.setOnClickListener(click);

        // With only two pages, a limit of 2 keeps both fragments attached, so neither page's view
        // is torn down when the other is shown.
        mPager.setOffscreenPageLimit(2);
        mPager.setAdapter(mAdapter);
        mPager.setOnPageChangeListener(pageChange);
    }

    /**
     * 初始化ViewPager
     */
    private void initViewPager() {
        fragmentsList = new ArrayList<Fragment>();
        // The constructor argument is what tells the two pages apart; index 0 in fragmentsList is
        // the personal page.
        fg_personal = new TInputFragment(0);
        fg_public = new TInputFragment(1);
        fragmentsList.add(fg_personal);
        fragmentsList.add(fg_public);
        mAdapter = new NavFragmentAdapter(fManager, fragmentsList);
    }

    /**
     * 初始化导航状态
     */
    private void initState(){
        // Starts on the personal tab; this runs after initViews because changSelected and
        // setCurrentItem need the views found there.
        changSelected(R.id.tv_personal);
        curFragmentTag = personalTag;
        mPager.setCurrentItem(0);
    }

    /**
     * 将结果转交给当前的fragment
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Fragment f;
        // Every result goes only to the visible fragment, chosen by tag, whichever fragment
        // started the request.
        if (personalTag.equals(curFragmentTag)) {
            f = fg_personal;
        } else {
            f = fg_public;
        }
        f.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * ViewPager页面变更加载事件
     */
    private ViewPager.OnPageChangeListener pageChange = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageSelected(int index) {
            // Keeps labels and tag in step with swipes; with two pages only indexes 0 and 1
            // arrive.
            switch (index) {
                case 0:
                    changSelected(R.id.tv_personal);
                    curFragmentTag = personalTag;
                    break;
                case 1:
                    changSelected(R.id.tv_public);
                    curFragmentTag = publicTag;
                    break;
            }
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }
    };

    /**
     * 点击事件
     */
    private View.OnClickListener click = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.iv_left:// 返回
                    finish();
                    break;
                case R.id.iv_right:// 跳转
                    Intent intent = new Intent(TPropertyActivity.this, PropertyRListActivity.class);
                    intent.putExtra("pType", 0);
                    startActivity(intent);
                    break;
                // The tag is set before setCurrentItem; onPageSelected writes the same value when
                // the page actually changes.
                case R.id.tv_public:
                    changSelected(v.getId());
                    curFragmentTag = publicTag;
                    mPager.setCurrentItem(1);
                    break;
                case R.id.tv_personal:
                    changSelected(v.getId());
                    curFragmentTag = personalTag;
                    mPager.setCurrentItem(0);
                    break;
            }
        }
    };

    /**
     * 导航切换
     */
    private void changSelected(int id) {
        Resources res = getResources();
        int defaultColor = res.getColor(R.color.c_gray);
        int focusColor = res.getColor(R.color.c_orange);
        // setCompoundDrawables draws with the drawable's existing bounds, so they are set to its
        // minimum size first or the underline would not show.
        Drawable drawable = getResources().getDrawable(R.drawable.line_orange);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable
                .getMinimumHeight());
        // Any id other than tv_personal highlights the public tab.
        if (id == R.id.tv_personal) {
            tv_personal.setCompoundDrawables(null, null, null, drawable);
            tv_personal.setTextColor(focusColor);
            tv_public.setCompoundDrawables(null, null, null, null);
            tv_public.setTextColor(defaultColor);
        } else {
            tv_personal.setCompoundDrawables(null, null, null, null);
            tv_personal.setTextColor(defaultColor);
            tv_public.setCompoundDrawables(null, null, null, drawable);
            tv_public.setTextColor(focusColor);
        }
    }

    /**
     * 返回事件键控制
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first cancels an active shake state in the visible fragment and closes the activity
        // only when none is active. Every key, back or not, returns false without calling super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {// 点击返回键
            Fragment f;
            if (personalTag.equals(curFragmentTag)) {
                f = fg_personal;
            } else {
                f = fg_public;
            }
            if (((TInputFragment) f).isShake) {
                ((TInputFragment) f).cancelShakeViews();
            } else {
                finish();
            }
        }
        return false;
    }
}
