/*
 * Single-choice chip list of strings. The position field holds the chosen layout position, and the
 * chip at that position is styled orange while all others are gray. Callers change the choice with
 * setPosition and must refresh the list themselves.
 */
package com.altenix.xiaoa.adapter;

import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.altenix.xiaoa.R;

import java.util.List;

public class VisitorAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    /**
     * -1 matches no layout position, so at first no chip is highlighted.
     */
    private int position = -1;

    public VisitorAdapter(int layoutResId, @Nullable List<String> data) {
        super(layoutResId, data);

    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        TextView textView = helper.getView(R.id.tv_tag);
        textView.setText(item);
        // Compared with the layout position, so setPosition(2) highlights the third row after the
        // list is redrawn.
        if (position == helper.getLayoutPosition()) {
            textView.setBackgroundDrawable(ContextCompat.getDrawable(mContext, R.drawable.shape_round_orange_line_3));
            textView.setTextColor(ContextCompat.getColor(mContext, R.color.text_orange));
        } else {
            textView.setBackgroundDrawable(ContextCompat.getDrawable(mContext, R.drawable.shape_round_gray_3));
            textView.setTextColor(ContextCompat.getColor(mContext, R.color.text_black));
        }
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
