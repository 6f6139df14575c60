/*
 * Time picker: lists six fixed durations and returns the tapped one to the calling screen. The
 * result intent carries time, the hour count as a string, and name, the row's label, under
 * RESULT_OK; then the screen finishes. Nothing is loaded from the network.
 */
package com.altenix.xiaoa.ui.index.door;

import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.altenix.xiaoa.R;
import com.altenix.xiaoa.adapter.StringAdapter1;
import com.altenix.xiaoa.ui.BaseAty;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择时间
 */
public class SelTimeAty extends BaseAty {


    @Bind(R.id.tv_bar_title)
    TextView tvBarTitle;
    @Bind(R.id.m_toolbar)
    Toolbar mToolbar;
    @Bind(R.id.recycler_view)
    RecyclerView recyclerView;
    List<String> list;

    StringAdapter1 adapter;
    @Override
    public void initData() {

        initToolbar(mToolbar, "选择时间");

        // Row order matters: the switch in onItemClick maps each position to the hour count in the
        // label at that position.
        list = new ArrayList<>();
        list.add("1小时以内");
        list.add("2小时以内");
        list.add("4小时以内");
        list.add("6小时以内");
        list.add("12小时以内");
        list.add("24小时以内");

        // Rows use textview_layout, one label per list entry.
        adapter = new StringAdapter1(R.layout.textview_layout, list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        DividerItemDecoration itemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        itemDecoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.shape_divider_gray_1));
        recyclerView.addItemDecoration(itemDecoration);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                String time = "";

                // Example: tapping the third row, position 2, gives time "4" and name "4小时以内". A
                // position outside 0 to 5 leaves time as the empty string.
                switch (position){
                    case 0:
                        time = "1";
                        break;
                    case 1:
                        time = "2";
                        break;
                    case 2:
                        time = "4";
                        break;
                    case 3:
                        time = "6";
                        break;
                    case 4:
                        time = "12";
                        break;
                    case 5:
                        time = "24";
                        break;
                        default:
                            break;
                }

                Intent intent = new Intent();
                intent.putExtra("time",time);
                // name is read from the list at the same position, so it always matches the row
                // that was tapped.
                intent.putExtra("name",list.get(position));
                // The caller receives both extras with RESULT_OK before this screen closes.
                setResult(RESULT_OK,intent);
                finish();

            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.sel_time_aty;
    }

    @Override
    public void requestData() {

    }
}
