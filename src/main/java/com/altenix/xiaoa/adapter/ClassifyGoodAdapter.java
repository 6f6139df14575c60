/*
 * Shows each third-level category entry as an image loaded by URI and its name.
 * GoodsChildClassifyAdapter creates one of these for each second-level row and lays the cells out
 * in a three-column grid. Taps on a cell are forwarded from there.
 */
package com.altenix.xiaoa.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.altenix.xiaoa.R;
import com.altenix.xiaoa.bean.GoodClassiftBean;

import java.util.List;

public class ClassifyGoodAdapter extends BaseQuickAdapter<GoodClassiftBean.ChildrenBeanX.ChildrenBean, BaseViewHolder> {
    public ClassifyGoodAdapter(@LayoutRes int layoutResId, @Nullable List<GoodClassiftBean.ChildrenBeanX.ChildrenBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GoodClassiftBean.ChildrenBeanX.ChildrenBean info) {
        ((SimpleDraweeView) helper.getView(R.id.iv_pic)).setImageURI(info.getImage());
        helper.setText(R.id.tv_name, info.getName());
    }
}
