/*
 * Lists service groups for the current project. A tap on a group's child item either fetches a
 * button URL or jumps directly. requestData loads the groups with request code 0. A child whose
 * jump_type is "1" sends getWojiaBtnUrl with request code 1, and that response opens RepairAty
 * with the url and the tapped item's name. If code 1 fails, HouseTipsAty opens instead. Any other
 * jump_type is handed to ClassifyJump with no request. wojia_title carries the tapped name from
 * the click to the response.
 */
package com.altenix.xiaoa.ui.index;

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
import com.altenix.xiaoa.adapter.MoreServiceAdapter;
import com.altenix.xiaoa.base.UserManger;
import com.altenix.xiaoa.bean.MoreServiceInfo;
import com.altenix.xiaoa.http.Index;
import com.altenix.xiaoa.ui.BaseAty;
import com.altenix.xiaoa.ui.HouseTipsAty;
import com.altenix.xiaoa.ui.mine.wojia.RepairAty;
import com.altenix.xiaoa.util.ClassifyJump;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class MoreServiceAty extends BaseAty {
    @Bind(R.id.tv_bar_title)
    TextView tvBarTitle;
    @Bind(R.id.m_toolbar)
    Toolbar mToolbar;
    @Bind(R.id.recycler_view)
    RecyclerView recyclerView;

    /**
     * Groups from the latest code-0 response; the adapter is built over this same list.
     */
    List<MoreServiceInfo.ListsBean> list;
    MoreServiceAdapter adapter;
    MoreServiceInfo info;
    /**
     * Name of the child tapped last; read when the code-1 response arrives, because that response
     * supplies only the url.
     */
    private String wojia_title = "";

    @Override
    public int getLayoutId() {
        return R.layout.more_service_aty;
    }

    @Override
    public void initData() {
        initToolbar(mToolbar, "更多服务");
        list = new ArrayList<>();
        // The listener receives the whole group and the child's position within it, so the child
        // is reached as data.getList().get(position).
        adapter = new MoreServiceAdapter(R.layout.more_service_head, list, new MoreServiceAdapter.OnPriceClickListener() {
            @Override
            public void childClick(MoreServiceInfo.ListsBean data, int position) {
                if (data.getList().get(position).getJump_type().equals("1")) {
                    wojia_title = data.getList().get(position).getName();
                    showLoadingDialog("");
                    new Index().getWojiaBtnUrl(data.getList().get(position).getSign(), UserManger.getProject_Id(), MoreServiceAty.this, 1);
                } else
                    new ClassifyJump().ClassifyJump(MoreServiceAty.this, data.getList().get(position).getJump_type(), data.getList().get(position).getSign(), data.getList().get(position).getName(), data.getList().get(position).getJump_url());
            }

        });
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        DividerItemDecoration decoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        decoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.shape_divider_gray_10));
        recyclerView.addItemDecoration(decoration);
    }

    @Override
    public void requestData() {
        // Request code 0 routes the response to the list-loading case.
        showLoadingContent(0, 0);
        // The project id comes from UserManger, so the list depends on the project selected there.
        new Index().moreService(UserManger.getProject_Id(), this, 0);
    }

    @Override
    public void onSuccess(String result, Call call, Response response, int requestCode) {
        switch (requestCode) {
            case 0:
                info = AppJsonUtil.getObject(result, MoreServiceInfo.class);
                list.clear();
                // Cleared before refilling, so a reload replaces the groups instead of appending.
                list.addAll(info.getLists());
                adapter.setNewData(list);
                break;
            case 1:
                Bundle bundle = new Bundle();
                // Reads the "url" key from the response JSON, and RepairAty receives it next to
                // the saved title.
                bundle.putString("url", AppJsonUtil.getString(result, "url"));
                bundle.putString("title", wojia_title);
                startActivity(RepairAty.class, bundle);
                break;
        }
        super.onSuccess(result, call, response, requestCode);
    }

    @Override
    public void onError(String result, Call call, Response response, int requestCode, String msg) {
        // Only a failed button-URL request redirects; a failed list load goes to the base handling
        // alone.
        if (requestCode == 1) {
            startActivity(HouseTipsAty.class, null);
        }
        super.onError(result, call, response, requestCode, msg);

    }

}
