/*
 * Binds each buy or rent listing row: a picture loaded by URI into a SimpleDraweeView, the title,
 * the address and the amount string, all as received.
 */
package com.altenix.xiaoa.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.altenix.xiaoa.R;

import java.util.List;

public class BuyRentHouseAdapter extends BaseQuickAdapter<BuyRentHouseBean, BaseViewHolder> {

    public BuyRentHouseAdapter(@LayoutRes int layoutResId, @Nullable List<BuyRentHouseBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, BuyRentHouseBean info) {
        ((SimpleDraweeView) helper.getView(R.id.iv_pic)).setImageURI(info.getHome_image());
        helper.setText(R.id.tv_name, info.getTitle());
        // Joins room count, living-room count and area into one line; rooms 3, living 2 and area
        // 89 give 3室2厅/89㎡.
        helper.setText(R.id.tv_mj, info.getRoom()+"室"+info.getLiving()+"厅/"+info.getMj()+"㎡");
        helper.setText(R.id.tv_address, info.getAddress());
        helper.setText(R.id.tv_amount, info.getAmount());
    }
}
