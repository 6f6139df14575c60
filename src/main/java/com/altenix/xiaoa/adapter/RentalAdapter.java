/*
 * Binds rental listings. Each row gets a cover image loaded into a Fresco SimpleDraweeView, plus
 * the title, a layout summary, the address and the amount.
 */
package com.altenix.xiaoa.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.altenix.xiaoa.R;
import com.altenix.xiaoa.base.RentalInfo;

import java.util.List;

public class RentalAdapter extends BaseQuickAdapter<RentalInfo.ListsBean, BaseViewHolder> {

    public RentalAdapter(int layoutResId, @Nullable List<RentalInfo.ListsBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RentalInfo.ListsBean item) {
        SimpleDraweeView sdvPic = (SimpleDraweeView) helper.getView(R.id.iv_pic);
        sdvPic.setImageURI(item.getHome_image());
        helper.setText(R.id.tv_name, item.getTitle());
        // Builds the layout summary from the room, living-room and area values. For example, room
        // 2, living 1 and mj 89 give "2室1厅/89㎡".
        helper.setText(R.id.tv_mj, item.getRoom() + "室" + item.getLiving() + "厅/" + item.getMj() + "㎡");
        helper.setText(R.id.tv_address, item.getAddress());
        helper.setText(R.id.tv_amount, item.getAmount());
    }
}
