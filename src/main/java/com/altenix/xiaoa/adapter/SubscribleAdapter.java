/*
 * Binds subscription entries by copying the block title, title, content and creation time from
 * each SubscribeBean into the row's four text views. No images or click targets are registered.
 */
package com.altenix.xiaoa.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.altenix.xiaoa.R;
import com.altenix.xiaoa.bean.SubscribeBean;

import java.util.List;

public class SubscribleAdapter extends BaseQuickAdapter<SubscribeBean, BaseViewHolder> {


    public SubscribleAdapter(int layoutResId, @Nullable List<SubscribeBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SubscribeBean item) {
        helper.setText(R.id.tv_block,item.getBlock_title());
        helper.setText(R.id.tv_title,item.getTitle());
        helper.setText(R.id.tv_content,item.getContent());
        helper.setText(R.id.tv_time,item.getCreate_time());
    }
}
