/*
 * Renders one of the user's rental or sale listings. The adapter-wide type, fixed in the
 * constructor, decides whether the bottom action bar is shown. Each item's own fields fill the
 * publish time, picture, title, layout summary, address and price. The item's rs_status sets the
 * lower and edit buttons' caption and selected state, and also writes is_lower and is_edit back
 * onto the bean, so code handling the tv_lower and tv_edit child clicks can read those flags from
 * the item.
 */
package com.altenix.xiaoa.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.altenix.xiaoa.R;
import com.altenix.xiaoa.bean.MineRentalBean;

import java.util.List;

public class MineRentalAdapter extends BaseQuickAdapter<MineRentalBean, BaseViewHolder> {

    /**
     * Set once at construction. "1" hides the action bar on every row; any other value shows it.
     */
    private String type;

    public MineRentalAdapter(int layoutResId, @Nullable List<MineRentalBean> data, String type) {
        super(layoutResId, data);
        this.type = type;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, MineRentalBean item) {
        LinearLayout ll_bottom = baseViewHolder.getView(R.id.ll_bottom);
        if (type.equals("1")) {
            ll_bottom.setVisibility(View.GONE);
        } else {
            ll_bottom.setVisibility(View.VISIBLE);
        }

        baseViewHolder.setText(R.id.tv_start_time, "发布时间  " + item.getCreate_time());

        SimpleDraweeView iv_pic = baseViewHolder.getView(R.id.iv_pic);
        iv_pic.setImageURI(item.getImage());

        baseViewHolder.setText(R.id.tv_title, item.getTitle());
        // Builds a layout summary from room, living and mj. For example, room=3, living=2 and
        // mj=89 give 3室2厅/89㎡.
        baseViewHolder.setText(R.id.tv_room, item.getRoom() + "室" + item.getLiving() + "厅/" + item.getMj() + "㎡");
        baseViewHolder.setText(R.id.tv_address, item.getAddress());

        baseViewHolder.setText(R.id.tv_amount, item.getAmount());
        TextView tv_unit = baseViewHolder.getView(R.id.tv_unit);
        // Item type "1" is priced per month (/月). Any other type is shown in 万, units of ten
        // thousand.
        if (item.getType().equals("1")) {
            tv_unit.setText("/月");
        } else {
            tv_unit.setText("万");
        }

        TextView tv_lower = baseViewHolder.getView(R.id.tv_lower);
        TextView tv_edit = baseViewHolder.getView(R.id.tv_edit);
        // Status "-1" shows 上架 with both flags true and both buttons selected. "2" shows 下架 with
        // only the lower flag and button set. Any other status shows 下架, clears both flags and
        // deselects both buttons.
        if (item.getRs_status().equals("-1")) {
            tv_lower.setText("上架");
            item.setIs_lower(true);
            item.setIs_edit(true);

            tv_lower.setSelected(true);
            tv_edit.setSelected(true);
        } else if (item.getRs_status().equals("2")) {
            tv_lower.setText("下架");
            item.setIs_lower(true);
            item.setIs_edit(false);

            tv_lower.setSelected(true);
            tv_edit.setSelected(false);
        } else {
            tv_lower.setText("下架");
            item.setIs_lower(false);
            item.setIs_edit(false);
            tv_lower.setSelected(false);
            tv_edit.setSelected(false);
        }

        // Registered on every bind, whatever the status, so taps on either button always reach the
        // outer adapter's child-click listener.
        baseViewHolder.addOnClickListener(R.id.tv_lower);
        baseViewHolder.addOnClickListener(R.id.tv_edit);
    }
}
