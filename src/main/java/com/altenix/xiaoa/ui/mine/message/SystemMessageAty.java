/*
 * Shows a list screen with a fixed title. initData fills a list with three identical entries,
 * hands it to the adapter, and sets up the RecyclerView with a vertical divider.
 */
package com.altenix.xiaoa.ui.mine.message;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;

import butterknife.Bind;

import com.altenix.xiaoa.R;
import com.altenix.xiaoa.adapter.SystemMessageAdapter;
import com.altenix.xiaoa.ui.BaseAty;

import java.util.ArrayList;
import java.util.List;

public class SystemMessageAty extends BaseAty {

    @Bind(R.id.m_toolbar)
    Toolbar mToolbar;
    @Bind(R.id.recycler_view)
    RecyclerView recyclerView;

    SystemMessageAdapter adapter;
    private List<String> list;

    @Override
    public void initData() {
        initToolbar(mToolbar, "系统消息");
        list = new ArrayList<>();
        // Each string becomes one row, so the list shows three rows.
        list.add("1");
        list.add("1");
        list.add("1");
        adapter = new SystemMessageAdapter(R.layout.system_message_item, list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        DividerItemDecoration decoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        // The divider uses the same drawable as NoticeMessageAty's list.
        decoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.shape_divider_gray_10));
        recyclerView.addItemDecoration(decoration);
    }

    @Override
    public int getLayoutId() {
        return R.layout.system_message_aty;
    }

    /**
     * No request is made, so the rows come only from initData.
     */
    @Override
    public void requestData() {

    }
}
