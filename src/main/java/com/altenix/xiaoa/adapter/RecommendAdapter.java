/*
 * Shows recommended goods with a Fresco image, a title, and the price text exactly as the bean
 * supplies it. No currency symbol is added and no click handling is registered here.
 */
package com.altenix.xiaoa.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.altenix.xiaoa.R;
import com.altenix.xiaoa.bean.RecommendBean;

import java.util.List;

public class RecommendAdapter extends BaseQuickAdapter<RecommendBean, BaseViewHolder> {

    public RecommendAdapter(int layoutResId, @Nullable List<RecommendBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RecommendBean item) {
        SimpleDraweeView iv_pic = helper.getView(R.id.iv_pic);
        iv_pic.setImageURI(item.getImg());
        helper.setText(R.id.tv_good_name, item.getTitle());
        helper.setText(R.id.tv_price, item.getPrice());

    }
}
