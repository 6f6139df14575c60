/*
 * Draws one parcel row: recipient name, phone, order number and code, plus a check mark that is
 * visible only when type is "1" and reflects the bean's is_sel state.
 */
package com.altenix.xiaoa.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.altenix.xiaoa.R;
import com.altenix.xiaoa.bean.NoDistributionBean;

import java.util.List;

public class NoDistributionChildAdapter extends BaseQuickAdapter<NoDistributionBean.ListBean, BaseViewHolder> {

    private String type = "";//0正常1编辑

    public NoDistributionChildAdapter(int layoutResId, @Nullable List<NoDistributionBean.ListBean> data, String type) {
        super(layoutResId, data);
        this.type = type;
    }

    @Override
    protected void convert(BaseViewHolder helper, NoDistributionBean.ListBean item) {
        ImageView iv_sel = helper.getView(R.id.iv_sel);
        // type is fixed at construction, so changing mode means building a new child adapter,
        // which the parent does on every bind.
        if (type.equals("1")) {
            iv_sel.setVisibility(View.VISIBLE);
        } else {
            iv_sel.setVisibility(View.GONE);
        }
        // Selection is written even while the mark is hidden, so switching to edit mode needs only
        // a rebind to show current state.
        iv_sel.setSelected(item.isIs_sel());
        iv_sel.setFocusable(false);
        helper.setText(R.id.tv_user_name, item.getGet_u_name());
        helper.setText(R.id.tv_tel, item.getGet_u_tel());
        helper.setText(R.id.tv_order_number, item.getDe_sn());
        helper.setText(R.id.tv_code, item.getDe_code());
    }
}
