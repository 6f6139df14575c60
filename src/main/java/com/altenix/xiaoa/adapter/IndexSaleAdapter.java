/*
 * Binds for-sale listings to list rows, with a Fresco cover image, a title, a combined layout and
 * area line, the address and the amount. It matches the rent adapter except for the bean type.
 */
package com.altenix.xiaoa.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.altenix.xiaoa.R;
import com.altenix.xiaoa.bean.IndexInfo;

import java.util.List;

public class IndexSaleAdapter extends com.chad.library.adapter.base.BaseQuickAdapter<IndexInfo.RentSalesListBean.SaleListBean, com.chad.library.adapter.base.BaseViewHolder> {


    public IndexSaleAdapter(int layoutResId, @Nullable List<IndexInfo.RentSalesListBean.SaleListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, IndexInfo.RentSalesListBean.SaleListBean item) {
        ((SimpleDraweeView) helper.getView(R.id.iv_pic)).setImageURI(item.getHome_image());
        helper.setText(R.id.tv_name, item.getTitle());
        // Uses the same layout string as rentals, for example room 2, living 1, mj 60 gives
        // "2室1厅/60㎡".
        helper.setText(R.id.tv_mj, item.getRoom() + "室" + item.getLiving() + "厅/" + item.getMj() + "㎡" );
        helper.setText(R.id.tv_address, item.getAddress());
        helper.setText(R.id.tv_amount, item.getAmount());

    }
}
