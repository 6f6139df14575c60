/*
 * Binds rental listings to list rows, with a Fresco cover image, a title, a combined layout and
 * area line, the address and the amount. It matches the sale adapter except for the bean type.
 */
package com.altenix.xiaoa.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.altenix.xiaoa.R;
import com.altenix.xiaoa.bean.IndexInfo;

import java.util.List;

public class IndexRentAdapter extends com.chad.library.adapter.base.BaseQuickAdapter<IndexInfo.RentSalesListBean.RentListBean, com.chad.library.adapter.base.BaseViewHolder> {


    public IndexRentAdapter(int layoutResId, @Nullable List<IndexInfo.RentSalesListBean.RentListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, IndexInfo.RentSalesListBean.RentListBean item) {
        ((SimpleDraweeView) helper.getView(R.id.iv_pic)).setImageURI(item.getHome_image());
        helper.setText(R.id.tv_name, item.getTitle());
        // Joins room count, living-room count and area into one line, for example room 3, living
        // 2, mj 89 gives "3室2厅/89㎡".
        helper.setText(R.id.tv_mj, item.getRoom() + "室" + item.getLiving() + "厅/" + item.getMj() + "㎡" );
        helper.setText(R.id.tv_address, item.getAddress());
        helper.setText(R.id.tv_amount, item.getAmount());

    }
}
