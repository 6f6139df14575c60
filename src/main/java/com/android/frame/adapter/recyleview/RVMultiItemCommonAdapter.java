/*
 * Adapts a list of items into RecyclerView rows of more than one layout. The supplied type-support
 * object maps each position and its item to a view type, then maps that view type to the layout id
 * that onCreateViewHolder builds a holder for.
 */
package com.android.frame.adapter.recyleview;

import android.content.Context;
import android.view.ViewGroup;

import com.android.frame.adapter.ViewHolder;

import java.util.List;

public abstract class RVMultiItemCommonAdapter<T> extends RVCommonAdapter<T> {

    protected RVMultiItemTypeSupport<T> mMultiItemTypeSupport;

    /**
     * Passes -1 as the single layout id because layouts come from the type support; a null support
     * is rejected with IllegalArgumentException after the superclass constructor has run.
     */
    public RVMultiItemCommonAdapter(Context context, List<T> datas, RVMultiItemTypeSupport<T> mMultiItemTypeSupport) {
        super(context, -1, datas);
        this.mMultiItemTypeSupport = mMultiItemTypeSupport;
        if (mMultiItemTypeSupport == null) {
            throw new IllegalArgumentException("the mMultiItemTypeSupport can not be null.");
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (mMultiItemTypeSupport != null) {
            return mMultiItemTypeSupport.getItemViewType(position, mDatas.get(position));
        }
        return super.getItemViewType(position);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (mMultiItemTypeSupport == null) {
            return super.onCreateViewHolder(parent, viewType);
        }
        int layoutId = mMultiItemTypeSupport.getLayoutId(viewType);
        ViewHolder holder = ViewHolder.get(mContext, null, parent, layoutId, -1);
        setListener(parent, holder, viewType);
        return holder;
    }

}
