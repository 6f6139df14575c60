/*
 * Shows each nearby place as a card: a Fresco image from the home image string, the category name,
 * the title, and the address prefixed with "地址：".
 */
package com.altenix.xiaoa.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.altenix.xiaoa.R;
import com.altenix.xiaoa.bean.PeripheryInfo;

import java.util.List;

public class PeripheryAdapter extends BaseQuickAdapter<PeripheryInfo.ContentListBean, BaseViewHolder> {

    public PeripheryAdapter(int layoutResId, @Nullable List<PeripheryInfo.ContentListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PeripheryInfo.ContentListBean item) {
        SimpleDraweeView iv_pic = helper.getView(R.id.iv_pic);
        iv_pic.setImageURI(item.getHome_image());
        helper.setText(R.id.tv_type, item.getCate_name());
        helper.setText(R.id.tv_title, item.getTitle());
        // The label is joined by concatenation, so a null address shows as "地址：null". No click
        // handling is registered here.
        helper.setText(R.id.tv_address, "地址：" + item.getAddress());

    }
}
