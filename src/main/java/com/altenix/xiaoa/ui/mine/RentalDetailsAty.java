/*
 * Shows a details screen built from a layout holding a toolbar and a web view. initData passes the
 * bound toolbar and a title to initToolbar, and requestData issues no request.
 */
package com.altenix.xiaoa.ui.mine;

import android.support.v7.widget.Toolbar;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Bind;

import com.altenix.xiaoa.R;
import com.altenix.xiaoa.ui.BaseAty;

/**
 * 我的出租/出售 租售列表详情页面
 */
public class RentalDetailsAty extends BaseAty {


    @Bind(R.id.tv_bar_title)
    TextView tvBarTitle;
    @Bind(R.id.m_toolbar)
    Toolbar mToolbar;
    @Bind(R.id.web_view)
    WebView webView;

    @Override
    public void initData() {
        initToolbar(mToolbar, "详情");

    }

    @Override
    public void requestData() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.rental_details_aty;
    }
}
