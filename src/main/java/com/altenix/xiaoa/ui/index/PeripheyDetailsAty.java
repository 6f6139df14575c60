/*
 * Shows one surroundings entry. requestData fetches it by the content_id read in initData.
 * onSuccess fills the title, phone and address views and renders the entry's summary HTML in the
 * web view. The parsed reply is kept in info so that a tap on the phone number can open the dialer
 * with it.
 */
package com.altenix.xiaoa.ui.index;

import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.android.frame.util.AppJsonUtil;
import com.altenix.xiaoa.R;
import com.altenix.xiaoa.bean.PeripheyDetailsInfo;
import com.altenix.xiaoa.http.Index;
import com.altenix.xiaoa.ui.BaseAty;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 小区周边详情
 */
public class PeripheyDetailsAty extends BaseAty {

    @Bind(R.id.tv_bar_title)
    TextView tvBarTitle;
    @Bind(R.id.m_toolbar)
    Toolbar mToolbar;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.web_view)
    WebView webView;
    @Bind(R.id.tv_phone)
    TextView tvPhone;
    @Bind(R.id.tv_address)
    TextView tvAddress;

    PeripheyDetailsInfo info;
    private String content_id;

    @Override
    public void initData() {
        initToolbar(mToolbar, "详情");
        // Id of the entry to show, supplied by the opening intent under "content_id"; requestData
        // sends it as is.
        content_id = getIntent().getStringExtra("content_id");
    }

    @Override
    public void requestData() {
        showLoadingContent(0, 0);
        new Index().projectAroundInfo(content_id, this, 0);
    }

    @Override
    @OnClick(R.id.tv_phone)
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_phone:
                // ACTION_DIAL only fills the dialer with the number; the user still places the
                // call. Example: tel "5550100" becomes the URI "tel:5550100".
                Intent intent = new Intent(Intent.ACTION_DIAL);
                // info is set in onSuccess, so the number comes from the last loaded reply.
                intent.setData(Uri.parse("tel:" + info.getTel()));
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onSuccess(String result, Call call, Response response, int requestCode) {
        if (requestCode == 0) {
            info = AppJsonUtil.getObject(result, PeripheyDetailsInfo.class);
            tvTitle.setText(info.getTitle());
            tvPhone.setText(info.getTel());
            tvAddress.setText(info.getAddress());
            // These settings are applied each time a reply arrives, before the content loads.
            WebSettings webSettings = webView.getSettings();
            webSettings.setDefaultTextEncodingName("UTF-8");
            // Single-column layout with all zoom turned off, so the text is laid out to the screen
            // width.
            webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
            webSettings.setBuiltInZoomControls(false);
            webSettings.setSupportZoom(false);
            webSettings.setDisplayZoomControls(false);
            // The summary is loaded as inline HTML text in utf-8 rather than fetched from a URL.
            webView.loadDataWithBaseURL(info.getSummary(), info.getSummary(), "text/html", "utf-8", null);
        }
        super.onSuccess(result, call, response, requestCode);
    }

    @Override
    public int getLayoutId() {
        return R.layout.periphey_details_aty;
    }
}
