/*
 * Shows a list of image URL strings, one SimpleDraweeView per item. NeighborhoodAdapter uses it
 * for each post's image grid and attaches the tap handling there.
 */
package com.altenix.xiaoa.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.altenix.xiaoa.R;

import java.util.List;

public class PicAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public PicAdapter(int layoutResId, @Nullable List<String> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        SimpleDraweeView imgv_pic = helper.getView(R.id.imgv_pic);
        imgv_pic.setImageURI(item);
    }
}
