/*
 * Binds each product review row: the reviewer's avatar loaded by URI into a SimpleDraweeView, the
 * name, the time and the review text.
 */
package com.altenix.xiaoa.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.altenix.xiaoa.R;
import com.altenix.xiaoa.bean.GoodCommentInfo;

import java.util.List;

public class GoodCommentAdapter extends BaseQuickAdapter<GoodCommentInfo.ListBean, BaseViewHolder> {

    public GoodCommentAdapter(@LayoutRes int layoutResId, @Nullable List<GoodCommentInfo.ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GoodCommentInfo.ListBean info) {
        ((SimpleDraweeView) helper.getView(R.id.iv_head)).setImageURI(info.getAvatar_img());
        // The name comes from getAuthor and the time from getAdd_time, both shown unchanged.
        helper.setText(R.id.tv_user_name, info.getAuthor());
        helper.setText(R.id.tv_time, info.getAdd_time());
        helper.setText(R.id.tv_content, info.getContent());
    }
}
