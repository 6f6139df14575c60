/*
 * Shows each second-level category as a titled row holding a three-column grid of its children,
 * drawn by a new ClassifyGoodAdapter on each bind. A tap on a child cell is passed through
 * SubClickListener with the parent category and the cell's position inside it. The receiver then
 * picks the entry from item.getChildren().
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
import com.altenix.xiaoa.bean.GoodClassiftBean;

import java.util.List;

public class GoodsChildClassifyAdapter extends BaseQuickAdapter<GoodClassiftBean.ChildrenBeanX, BaseViewHolder> {

    public GoodsChildClassifyAdapter(@LayoutRes int layoutResId, @Nullable List<GoodClassiftBean.ChildrenBeanX> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final GoodClassiftBean.ChildrenBeanX item) {
        helper.setText(R.id.tv_name, item.getName());
        RecyclerView recycler=(RecyclerView)helper.getView(R.id.recycler_goods);
        ClassifyGoodAdapter adapter = new ClassifyGoodAdapter(R.layout.classify_good_item, item.getChildren());
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 3);
        recycler.setLayoutManager(gridLayoutManager);
        recycler.setAdapter(adapter);

        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The listener is read when the tap happens, so setsubClickListener must be called
                // before any cell is tapped.
                listener.OntopicClickListener(item, position);
            }
        });
    }


    public void setsubClickListener(SubClickListener listener) {
        this.listener = listener;
    }

    /**
     * One receiver shared by every row's grid; setting it again replaces it for all rows.
     */
    SubClickListener listener;

    public interface SubClickListener {
        /**
         * postion indexes the tapped child within item.getChildren(), not the outer row.
         */
        void OntopicClickListener(GoodClassiftBean.ChildrenBeanX item, int postion);
    }
}
