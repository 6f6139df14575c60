/*
 * Binds nothing: convert leaves each row of the given layout exactly as inflated, so the items, of
 * any type, only set how many rows appear.
 */
package com.altenix.xiaoa.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class EvaluateOrderAdapter extends BaseQuickAdapter<Object, BaseViewHolder> {

    public EvaluateOrderAdapter(@LayoutRes int layoutResId, @Nullable List<Object> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object info) {

    }
}
