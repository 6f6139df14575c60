/*
 * Shows the project's message categories in a list. initData builds an empty list, its adapter and
 * the RecyclerView. requestData sends a notice request for the current project with request code
 * 0, and onSuccess fills the list from the response. Tapping a row opens NoticeMessageAty with
 * that row's type.
 */
package com.altenix.xiaoa.ui.mine.message;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import butterknife.Bind;

import com.android.frame.util.AppJsonUtil;
import com.altenix.xiaoa.R;
import com.altenix.xiaoa.adapter.MessageCenterAdapter;
import com.altenix.xiaoa.base.UserManger;
import com.altenix.xiaoa.bean.MessageCenterBean;
import com.altenix.xiaoa.http.Index;
import com.altenix.xiaoa.ui.BaseAty;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class MessageCenterAty extends BaseAty {

    @Bind(R.id.m_toolbar)
    Toolbar mToolbar;
    @Bind(R.id.recycler_view)
    RecyclerView recyclerView;
    @Bind(R.id.tv_bar_title)
    TextView tvBarTitle;

    /**
     * The adapter is built over list, and the click handler reads list by position, so list must
     * hold the same rows in the same order the adapter shows.
     */
    MessageCenterAdapter adapter;
    List<MessageCenterBean> list;

    @Override
    public void initData() {
        initToolbar(mToolbar, "消息中心");
        list = new ArrayList<>();
        adapter = new MessageCenterAdapter(R.layout.message_center_item, list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        DividerItemDecoration decoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        decoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.shape_divider_gray_1));
        recyclerView.addItemDecoration(decoration);

        adapter.setOnItemClickListener((adapter1, view, position) -> {
            Bundle bundle = new Bundle();
            // Only the type is passed on, under the key "type" that NoticeMessageAty reads.
            bundle.putString("type", list.get(position).getType());
            startActivity(NoticeMessageAty.class, bundle);
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.message_center_aty;
    }

    @Override
    public void requestData() {
        showLoadingContent(0, 0);
        // Request code 0 is the value onSuccess checks for, so changing it here means changing it
        // there too.
        new Index().notice(UserManger.getProject_Id(), this, 0);
    }

    @Override
    public void onSuccess(String data, Call call, Response response, int requestCode) {
        if (requestCode == 0) {
            // Clearing first makes each response replace the rows rather than append, so a
            // repeated requestData does not duplicate them.
            list.clear();
            list.addAll(AppJsonUtil.getArrayList(data, MessageCenterBean.class));
            adapter.setNewData(list);
        }
        // Every result, whatever its code, is still passed on to BaseAty after this screen's own
        // handling.
        super.onSuccess(data, call, response, requestCode);
    }
}
