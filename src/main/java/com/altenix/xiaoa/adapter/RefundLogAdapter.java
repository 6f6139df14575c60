/*
 * Renders refund log entries as a vertical timeline. Each row shows a status, a time and a
 * description. The connector lines above and below the marker are hidden on the first and last
 * rows, so the line starts at the top entry and ends at the bottom one.
 */
package com.altenix.xiaoa.adapter;

import android.support.annotation.Nullable;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.altenix.xiaoa.R;
import com.altenix.xiaoa.bean.RefundDetailsInfo;

import java.util.List;

public class RefundLogAdapter extends BaseQuickAdapter<RefundDetailsInfo.RefundLogsBean, BaseViewHolder> {

    public RefundLogAdapter(int layoutResId, @Nullable List<RefundDetailsInfo.RefundLogsBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RefundDetailsInfo.RefundLogsBean item) {
        helper.setText(R.id.tv_status, item.getLabel_status())
                .setText(R.id.tv_time, item.getFormatted_action_time())
                .setText(R.id.tv_content, item.getLog_description());
        View vTop = helper.getView(R.id.v_top);
        View vBottom = helper.getView(R.id.v_bottom);
        // The top connector uses INVISIBLE rather than GONE, so the first row keeps its spacing
        // while the line is hidden.
        if (helper.getAdapterPosition() == 0) {
            vTop.setVisibility(View.INVISIBLE);
        } else {
            vTop.setVisibility(View.VISIBLE);
        }
        // With 4 entries, position 3 hides the bottom connector. Both branches set visibility
        // because holders are recycled and may carry the previous row's state.
        if (helper.getAdapterPosition() == getData().size() - 1) {
            vBottom.setVisibility(View.GONE);
        } else {
            vBottom.setVisibility(View.VISIBLE);
        }


    }
}
