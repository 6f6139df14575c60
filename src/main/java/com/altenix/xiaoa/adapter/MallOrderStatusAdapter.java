/*
 * Draws an order's status history as a vertical timeline. Each row shows status, time and message,
 * and the connector lines above and below the marker are shown or hidden by the row's position in
 * the data.
 */
package com.altenix.xiaoa.adapter;

import android.support.annotation.Nullable;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.altenix.xiaoa.R;
import com.altenix.xiaoa.bean.OrderDetailsInfo;

import java.util.List;

public class MallOrderStatusAdapter extends com.chad.library.adapter.base.BaseQuickAdapter<OrderDetailsInfo.OrderStatusLogBean, com.chad.library.adapter.base.BaseViewHolder> {


    public MallOrderStatusAdapter(int layoutResId, @Nullable List<OrderDetailsInfo.OrderStatusLogBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderDetailsInfo.OrderStatusLogBean item) {
        helper.setText(R.id.tv_status, item.getOrder_status())
                .setText(R.id.tv_time, item.getTime())
                .setText(R.id.tv_content, item.getMessage());
        View viewTop = helper.getView(R.id.v_top);
        View viewBottom = helper.getView(R.id.v_bottom);
        // The first row hides its top connector. INVISIBLE keeps the space, so the marker stays
        // aligned with the rows below it.
        if (helper.getAdapterPosition() == 0) {
            viewTop.setVisibility(View.INVISIBLE);
        } else {
            viewTop.setVisibility(View.VISIBLE);
        }

        // The last row drops its bottom connector. With 3 entries, position 2 hides it; with one
        // entry, the single row hides both connectors.
        if (helper.getAdapterPosition() == getData().size() - 1) {
            viewBottom.setVisibility(View.GONE);
        } else {
            viewBottom.setVisibility(View.VISIBLE);
        }

    }
}
