/*
 * Lists the messages of one type for the current project. initData reads the type from the intent,
 * picks the bar title from it, and builds the list, adapter and RecyclerView. requestData asks for
 * that type's messages with request code 0. onSuccess replaces the rows and switches between the
 * list and an empty view. Tapping a row opens MessageDetailsAty with the message id.
 */
package com.altenix.xiaoa.ui.mine.message;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.android.frame.util.AppJsonUtil;
import com.altenix.xiaoa.R;
import com.altenix.xiaoa.adapter.NoticeMessageAdapter;
import com.altenix.xiaoa.base.UserManger;
import com.altenix.xiaoa.bean.MessageBean;
import com.altenix.xiaoa.http.Index;
import com.altenix.xiaoa.ui.BaseAty;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class NoticeMessageAty extends BaseAty {

    @Bind(R.id.m_toolbar)
    Toolbar mToolbar;
    @Bind(R.id.recycler_view)
    RecyclerView recyclerView;
    @Bind(R.id.tv_bar_title)
    TextView tvBarTitle;
    @Bind(R.id.ll_empty)
    LinearLayout llEmpty;
    @Bind(R.id.tv_empty)
    TextView tvEmpty;

    NoticeMessageAdapter adapter;
    private List<MessageBean> list;
    /**
     * Defaults to empty, which is the value requestData sends when the intent has no extras.
     */
    private String type = "";

    @Override
    public void initData() {
        initToolbar(mToolbar, "通知公告");
        if (getIntent().getExtras() != null) {
            type = getIntent().getStringExtra("type");
            // Types "2" and "3" get their own fixed titles, and any other value, for example "1",
            // falls through to the third title.
            if (type.equals("2")) {
                tvBarTitle.setText("系统消息");
            } else if (type.equals("3")) {
                tvBarTitle.setText("通知公告");
            } else {
                tvBarTitle.setText("其他消息");
            }
        }
        list = new ArrayList<>();
        adapter = new NoticeMessageAdapter(R.layout.notice_message_item, list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        DividerItemDecoration decoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        decoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.shape_divider_gray_10));
        recyclerView.addItemDecoration(decoration);

        adapter.setOnItemClickListener((adapter1, view, position) -> {
            Bundle bundle = new Bundle();
            // The message id goes under "id", the key MessageDetailsAty reads.
            bundle.putString("id", list.get(position).getId());
            startActivity(MessageDetailsAty.class, bundle);
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.notice_message_aty;
    }

    @Override
    public void requestData() {
        showLoadingContent(0, 0);
        // Both the project id and the type go to noticeList, and code 0 matches the check in
        // onSuccess.
        new Index().noticeList(UserManger.getProject_Id(), type, this, 0);
    }

    @Override
    public void onSuccess(String data, Call call, Response response, int requestCode) {
        if (requestCode == 0) {
            // Clearing before adding keeps a reload from doubling the rows that clicks index into.
            list.clear();
            list.addAll(AppJsonUtil.getArrayList(data, MessageBean.class));
            adapter.setNewData(list);
            // An empty result hides the list and shows ll_empty, and any rows do the opposite, so
            // a later non-empty reload brings the list back.
            if (list.size() == 0) {
                recyclerView.setVisibility(View.GONE);
                llEmpty.setVisibility(View.VISIBLE);
            } else {
                recyclerView.setVisibility(View.VISIBLE);
                llEmpty.setVisibility(View.GONE);
            }
        }
        super.onSuccess(data, call, response, requestCode);
    }
}
