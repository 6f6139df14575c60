/*
 * A notice screen whose one button opens AddHouseAty and closes the notice, so Back from the
 * binding screen doesn't return to it.
 */
package com.altenix.xiaoa.ui;

import android.support.v7.widget.Toolbar;
import android.view.View;

import com.altenix.xiaoa.R;
import com.altenix.xiaoa.ui.mine.AddHouseAty;

/**
 * "我家"服务打不开时的提示：还没有绑定房屋，可去绑定
 */
public class HouseTipsAty extends BaseAty {

    @Override
    public int getLayoutId() {
        return R.layout.house_tips_aty;
    }

    @Override
    public void initData() {
        initToolbar((Toolbar) findViewById(R.id.m_toolbar), "温馨提示");
        findViewById(R.id.tv_bind).setOnClickListener(this);
    }

    @Override
    public void requestData() {
    }

    @Override
    public void onClick(View v) {
        // super.onClick runs first, so BaseAty's own click handling, if any, still happens.
        super.onClick(v);
        if (v.getId() == R.id.tv_bind) {
            startActivity(AddHouseAty.class, null);
            finish();
        }
    }
}
