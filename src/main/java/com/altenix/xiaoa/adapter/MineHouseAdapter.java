/*
 * Lists the user's houses, showing the room name and the customer text. The customer text also
 * serves as the review status. While it equals 待审核 (pending review), the row shows the unchecked
 * house icon and hides the user icon; any other value shows the checked icon and the user icon.
 */
package com.altenix.xiaoa.adapter;

import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.altenix.xiaoa.R;
import com.altenix.xiaoa.bean.MineHouseBean;

import java.util.List;

public class MineHouseAdapter extends BaseQuickAdapter<MineHouseBean, BaseViewHolder> {

    public MineHouseAdapter(int layoutResId, @Nullable List<MineHouseBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, MineHouseBean item) {
        baseViewHolder.setText(R.id.tv_room_name, item.getRoom_name());

        ImageView iv_icon = baseViewHolder.getView(R.id.iv_icon);
        ImageView iv_user_icon = baseViewHolder.getView(R.id.iv_user_icon);

        baseViewHolder.setText(R.id.tv_user_name, item.getCustomer());
        // Both branches set the icon and the user-icon visibility, so a reused row never keeps the
        // state of the house it showed before.
        if (item.getCustomer().equals("待审核")) {
            iv_icon.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.imgv_house_uncheck));
            iv_user_icon.setVisibility(View.GONE);
        } else {
            iv_icon.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.imgv_house_check));
            iv_user_icon.setVisibility(View.VISIBLE);
        }
    }
}
