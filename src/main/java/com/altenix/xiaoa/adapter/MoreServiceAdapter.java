/*
 * Groups services into titled sections. Each outer row shows a model name and a nested five-column
 * grid, backed by MoreServiceChildAdapter over that section's list. Taps on a grid cell are
 * forwarded to the OnPriceClickListener given at construction, along with the section bean and the
 * cell's position, so the caller can look up the chosen entry.
 */
package com.altenix.xiaoa.adapter;

import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.altenix.xiaoa.R;
import com.altenix.xiaoa.bean.MoreServiceInfo;

import java.util.List;

public class MoreServiceAdapter extends BaseQuickAdapter<MoreServiceInfo.ListsBean, BaseViewHolder> {
    /**
     * Callback for a tap inside a section's grid. childPosition indexes into item.getList().
     */
    public interface OnPriceClickListener {
        void childClick(MoreServiceInfo.ListsBean item, int childPosition);
    }

    /**
     * Called on every child click without a null check, so the constructor must receive a non-null
     * listener.
     */
    OnPriceClickListener listener;

    public MoreServiceAdapter(int layoutResId, @Nullable List<MoreServiceInfo.ListsBean> data, OnPriceClickListener listener) {
        super(layoutResId, data);
        this.listener = listener;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, final MoreServiceInfo.ListsBean item) {
        baseViewHolder.setText(R.id.tv_title, item.getModel_name());

        RecyclerView rv = baseViewHolder.getView(R.id.recycler_view);
        rv.setLayoutManager(new GridLayoutManager(mContext, 5));
        MoreServiceChildAdapter adapter = new MoreServiceChildAdapter(R.layout.index_classify_item, item.getList());
        // Orientation 1 is DividerItemDecoration.VERTICAL, so the shape_divider_white_10 drawable
        // is drawn between the grid's rows.
        DividerItemDecoration helper = new DividerItemDecoration(mContext, 1);
        helper.setDrawable(ContextCompat.getDrawable(mContext, R.drawable.shape_divider_white_10));
        rv.setAdapter(adapter);
        if (rv.getItemDecorationCount() == 0) {
            rv.addItemDecoration(helper);
        }

        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                // For example, tapping the third cell of a section passes that section's bean and
                // i = 2.
                listener.childClick(item, i);
            }
        });
    }
}
