/*
 * Renders each product specification as a row with its name and a nested three-column grid of its
 * values. Each grid uses a SpecificationsChildAdapter with the house_matching_item layout. Tapping
 * a value makes it the only chosen one in that specification by rewriting the is_choose flags on
 * the shared value list. The outer list is then refreshed so the grids are rebuilt.
 */
package com.altenix.xiaoa.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.altenix.xiaoa.R;
import com.altenix.xiaoa.bean.GoodDetailsInfo;

import java.util.List;

public class GoodDetailsSpecificationsAdapter extends BaseQuickAdapter<GoodDetailsInfo.SpecificationBean, BaseViewHolder> {

    public GoodDetailsSpecificationsAdapter(@LayoutRes int layoutResId, @Nullable List<GoodDetailsInfo.SpecificationBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final GoodDetailsInfo.SpecificationBean item) {
        helper.setText(R.id.tv_name, item.getName());
        // A new child adapter and layout manager are made on every bind, so each grid is drawn
        // from the current state of item.getValue().
        SpecificationsChildAdapter adapter = new SpecificationsChildAdapter(R.layout.house_matching_item, item.getValue());
        RecyclerView recycler=(RecyclerView)helper.getView(R.id.recycler_specifications);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 3);
        recycler.setLayoutManager(gridLayoutManager);
        recycler.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                //只保留当前点击项的选中标记
                for (int i=0;i<item.getValue().size();i++){
                    // Tapping position 1 of three values leaves the flags as false, true, false.
                    if (i==position){
                        item.getValue().get(i).setIs_choose(true);
                    }else {
                        item.getValue().get(i).setIs_choose(false);
                    }
                }
               // Resolves to the outer adapter; rebinding every row creates new child grids that
               // pick up the changed flags.
               notifyDataSetChanged();
            }
        });

    }
}
