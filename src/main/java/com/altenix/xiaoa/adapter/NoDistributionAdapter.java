/*
 * Lists rooms, each with a nested list of its parcels drawn by NoDistributionChildAdapter. The
 * type flag is passed to both adapters and switches between a plain view ("0") and an edit view
 * ("1") that shows a selectable room title and child check marks. Tapping a child toggles its
 * is_sel and rebinds the whole outer list. It then sets the room's is_sel to whether all of its
 * children are now selected.
 */
package com.altenix.xiaoa.adapter;

import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.altenix.xiaoa.R;
import com.altenix.xiaoa.bean.NoDistributionBean;

import java.util.List;

public class NoDistributionAdapter extends BaseQuickAdapter<NoDistributionBean, BaseViewHolder> {

    /**
     * divider and recyclerView hold whatever the most recent convert call assigned, and both the
     * click handler and setNotify read them.
     */
    DividerItemDecoration divider;
    RecyclerView recyclerView;
    private String type = "";//0正常1编辑

    public NoDistributionAdapter(int layoutResId, @Nullable List<NoDistributionBean> data, String type) {
        super(layoutResId, data);
        this.type = type;
    }

    @Override
    protected void convert(BaseViewHolder helper, final NoDistributionBean item) {
        recyclerView = helper.getView(R.id.recycler_view);
        final NoDistributionChildAdapter adapter = new NoDistributionChildAdapter(R.layout.no_distribution_child_item, item.getList(), type);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setAdapter(adapter);
        // A divider is added only when the row's list has none yet, so rebinds do not stack them.
        divider = new DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL);
        divider.setDrawable(ContextCompat.getDrawable(mContext, R.drawable.shape_divider_gray_1));
        if (recyclerView.getItemDecorationCount() == 0) {
            recyclerView.addItemDecoration(divider);
        }
        recyclerView.setFocusable(false);
        recyclerView.requestFocus();

        TextView tv_room_name = helper.getView(R.id.tv_room_name);
        TextView tv_sel_room_name = helper.getView(R.id.tv_sel_room_name);

        // Only "1" shows the selectable title; any other value, including "", shows the plain one.
        if (type.equals("1")) {
            tv_sel_room_name.setVisibility(View.VISIBLE);
            tv_room_name.setVisibility(View.GONE);
        } else {
            tv_sel_room_name.setVisibility(View.GONE);
            tv_room_name.setVisibility(View.VISIBLE);
        }

        tv_room_name.setText(item.getRoom_name());
        tv_sel_room_name.setText(item.getRoom_name());

        tv_sel_room_name.setSelected(item.isIs_sel());
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                item.getList().get(position).setIs_sel(!item.getList().get(position).isIs_sel());

                recyclerView.removeItemDecoration(divider);
                notifyDataSetChanged();

                // Starts true and drops to false at any unselected child, so a room whose list is
                // empty counts as all selected.
                boolean is_sel = true;
                for (int i = 0; i < item.getList().size(); i++) {
                    if (item.getList().get(i).isIs_sel() == false) {
                        is_sel = false;
                    }
                }
                item.setIs_sel(is_sel);
            }
        });
    }

    /**
     * Rebinds every row after selection changes made from outside, removing the last added divider
     * first.
     */
    public void setNotify(){
        recyclerView.removeItemDecoration(divider);
        notifyDataSetChanged();
    }

}
