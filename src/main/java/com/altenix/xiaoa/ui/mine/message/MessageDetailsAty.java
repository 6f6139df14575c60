/*
 * Shows one message. initData reads the message id passed in the intent, and requestData asks for
 * that message's details with request code 0. onSuccess fills the title, time and content from the
 * returned JSON.
 */
package com.altenix.xiaoa.ui.mine.message;

import android.support.v7.widget.Toolbar;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Bind;

import com.android.frame.util.AppJsonUtil;
import com.altenix.xiaoa.R;
import com.altenix.xiaoa.http.Index;
import com.altenix.xiaoa.ui.BaseAty;

import okhttp3.Call;
import okhttp3.Response;

public class MessageDetailsAty extends BaseAty {

    @Bind(R.id.tv_bar_title)
    TextView tvBarTitle;
    @Bind(R.id.m_toolbar)
    Toolbar mToolbar;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_time)
    TextView tvTime;
    @Bind(R.id.tv_content)
    TextView tvContent;
    @Bind(R.id.web_view)
    WebView webView;

    /**
     * Stays empty when the intent carries no extras, and is then sent to noticeInfo as it is.
     */
    private String id = "";

    @Override
    public int getLayoutId() {
        return R.layout.message_details_aty;
    }

    @Override
    public void initData() {
        initToolbar(mToolbar, "消息详情");
        if (getIntent().getExtras() != null) {
            // The key "id" matches the one NoticeMessageAty puts in the bundle.
            id = getIntent().getStringExtra("id");
        }
    }

    @Override
    public void requestData() {
        showLoadingContent(0, 0);
        new Index().noticeInfo(id, this, 0);
    }

    @Override
    public void onSuccess(String data, Call call, Response response, int requestCode) {
        if (requestCode == 0) {
            tvTitle.setText(AppJsonUtil.getString(data, "title"));
            tvTime.setText(AppJsonUtil.getString(data, "create_time"));
            tvContent.setText(AppJsonUtil.getString(data, "content"));
            // The same content field feeds both the text view and the WebView, which renders it as
            // HTML with UTF-8.
            webView.loadDataWithBaseURL(null, AppJsonUtil.getString(data, "content"), "text/html", "UTF-8", null);
        }
        super.onSuccess(data, call, response, requestCode);
    }
}
