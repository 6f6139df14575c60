/*
 * Binds mall menu entries to grid cells, loading each entry's image into a Fresco view and showing
 * its text beneath it as the label.
 */
package com.altenix.xiaoa.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.altenix.xiaoa.R;
import com.altenix.xiaoa.bean.MallInfo;

import java.util.List;

public class MallClassifyAdapter extends com.chad.library.adapter.base.BaseQuickAdapter<MallInfo.MobileMenuBean, com.chad.library.adapter.base.BaseViewHolder> {


    public MallClassifyAdapter(int layoutResId, @Nullable List<MallInfo.MobileMenuBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MallInfo.MobileMenuBean item) {
        ((SimpleDraweeView) helper.getView(R.id.iv_icon)).setImageURI(item.getImage());
        // The entry's text goes into tv_service, the same view id the index classify cells use.
        helper.setText(R.id.tv_service, item.getText());

    }
}
