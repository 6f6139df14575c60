/*
 * Binds one row per delivery entry: the recipient's name and phone, the order number and the code.
 * All four values come unchanged from DistributionDetailsInfo.ListBean.
 */
package com.altenix.xiaoa.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.altenix.xiaoa.R;
import com.altenix.xiaoa.bean.DistributionDetailsInfo;

import java.util.List;

public class DistributionDetailsAdapter extends BaseQuickAdapter<DistributionDetailsInfo.ListBean, BaseViewHolder> {

    public DistributionDetailsAdapter(@LayoutRes int layoutResId, @Nullable List<DistributionDetailsInfo.ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DistributionDetailsInfo.ListBean info) {

        ImageView iv_sel= (ImageView)helper.getView(R.id.iv_sel);
        // The selection mark is hidden but still takes up space, because INVISIBLE, unlike GONE,
        // keeps the layout. It is reset on every bind, so recycled rows never show it.
        iv_sel.setVisibility(View.INVISIBLE);

        helper.setText(R.id.tv_user_name, info.getGet_u_name());
        helper.setText(R.id.tv_tel, info.getGet_u_tel());
        helper.setText(R.id.tv_order_number, info.getDe_sn());
        helper.setText(R.id.tv_code, info.getDe_code());
    }
}
