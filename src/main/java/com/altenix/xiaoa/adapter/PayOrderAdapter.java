/*
 * Lists payment methods by name and marks the chosen one by setting the text view's selected state
 * from the bean's is_sel flag.
 */
package com.altenix.xiaoa.adapter;

import android.support.annotation.Nullable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.altenix.xiaoa.R;
import com.altenix.xiaoa.bean.PaymentInfo;

import java.util.List;

public class PayOrderAdapter extends BaseQuickAdapter<PaymentInfo.PaymentBean, BaseViewHolder> {

    public PayOrderAdapter(int layoutResId, @Nullable List<PaymentInfo.PaymentBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final PaymentInfo.PaymentBean item) {
        TextView tv_content = helper.getView(R.id.tv_content);
        tv_content.setText(item.getPay_name());
        // The state is written on every bind, so a recycled row shows only its own bean's choice,
        // and a change to is_sel appears after the next rebind.
        tv_content.setSelected(item.isIs_sel());
    }
}
