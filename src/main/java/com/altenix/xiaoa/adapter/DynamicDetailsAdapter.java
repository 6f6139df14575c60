/*
 * Binds each commenter under a post: an avatar image loaded by URI into a SimpleDraweeView, the
 * user name, the creation time and the comment text.
 */
package com.altenix.xiaoa.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.altenix.xiaoa.R;
import com.altenix.xiaoa.bean.DynamicDetailsInfo;

import java.util.List;

public class DynamicDetailsAdapter extends BaseQuickAdapter<DynamicDetailsInfo.CommnetUserListBean, BaseViewHolder> {

    public DynamicDetailsAdapter(@LayoutRes int layoutResId, @Nullable List<DynamicDetailsInfo.CommnetUserListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DynamicDetailsInfo.CommnetUserListBean info) {
        ((SimpleDraweeView) helper.getView(R.id.iv_head)).setImageURI(info.getAvatar_img());
        helper.setText(R.id.tv_user_name, info.getUser_name());
        // The creation time is shown exactly as received; no formatting happens here.
        helper.setText(R.id.tv_time, info.getCreate_time());
        helper.setText(R.id.tv_content, info.getContent());
    }
}
