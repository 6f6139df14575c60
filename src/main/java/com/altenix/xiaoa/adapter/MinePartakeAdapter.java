/*
 * Shows an activity entry the user took part in. Each row has the avatar, name and time, then
 * either the user's comment text or the like indicator, an optional picture, and the post text
 * prefixed by its coloured tag.
 */
package com.altenix.xiaoa.adapter;

import android.support.annotation.Nullable;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.altenix.xiaoa.R;
import com.altenix.xiaoa.bean.MinePartakeBean;

import java.util.List;

public class MinePartakeAdapter extends BaseQuickAdapter<MinePartakeBean, BaseViewHolder> {

    public MinePartakeAdapter(int layoutResId, @Nullable List<MinePartakeBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, MinePartakeBean item) {
        SimpleDraweeView iv_head = baseViewHolder.getView(R.id.iv_head);
        iv_head.setImageURI(item.getAvatar_img());

        baseViewHolder.setText(R.id.tv_user_name, item.getUser_name());
        baseViewHolder.setText(R.id.tv_time, item.getCreate_time());

        TextView tv_comment_content = baseViewHolder.getView(R.id.tv_comment_content);
        TextView tv_likes = baseViewHolder.getView(R.id.tv_likes);
        // A type of exactly "comment" shows the comment text and hides the like view. Every other
        // type is treated as a like: the comment text is hidden and the like view is shown.
        if (item.getType().equals("comment")) {
            tv_comment_content.setVisibility(View.VISIBLE);
            tv_likes.setVisibility(View.GONE);
            tv_comment_content.setText(item.getComment_content());
        } else {
            tv_comment_content.setVisibility(View.GONE);
            tv_likes.setVisibility(View.VISIBLE);
        }

        SimpleDraweeView iv_pic = baseViewHolder.getView(R.id.iv_pic);
        // TextUtils.isEmpty is true for both null and "", and in either case the picture view is
        // hidden instead of being given an empty URI.
        if (TextUtils.isEmpty(item.getImg())){
            iv_pic.setVisibility(View.GONE);
        }else {
            iv_pic.setVisibility(View.VISIBLE);
            iv_pic.setImageURI(item.getImg());
        }

        // Html.fromHtml turns the font tag into a coloured span, so the tag name appears in
        // #FB652C immediately followed by the content, with no separator. For example, tag "Help"
        // and content "hi" display as "Helphi", with only "Help" coloured.
        baseViewHolder.setText(R.id.tv_content, Html.fromHtml("<font color='#FB652C'>" + item.getTag_name() + "</font>" + item.getContent()));
    }
}
