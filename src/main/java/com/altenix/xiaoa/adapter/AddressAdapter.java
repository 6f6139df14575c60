/*
 * Fills each address row with two strings. The first is the consignee and mobile number joined by
 * two spaces. The second is the address followed directly by its detail part, with no separator.
 * Both are taken from AddressListBean as received.
 */
package com.altenix.xiaoa.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.altenix.xiaoa.R;
import com.altenix.xiaoa.bean.AddressListBean;

import java.util.List;

public class AddressAdapter extends BaseQuickAdapter<AddressListBean, BaseViewHolder> {

    public AddressAdapter(@LayoutRes int layoutResId, @Nullable List<AddressListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AddressListBean info) {
        helper.setText(R.id.tv_user_msg, info.getConsignee()+"  "+info.getMobile());
        helper.setText(R.id.tv_content, info.getAddress()+info.getAddress_info());
    }
}
