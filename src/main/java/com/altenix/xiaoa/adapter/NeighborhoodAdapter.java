/*
 * Binds one neighborhood post per row: avatar, author, time, text, tag, like and comment counts,
 * and a nested three-column grid of its images. Taps on the like count are forwarded to the host's
 * child-click listener. Taps on a grid image open ShowBigImageAty with the post's full image list
 * and the tapped index.
 */
package com.altenix.xiaoa.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.altenix.xiaoa.R;
import com.altenix.xiaoa.bean.NeighborhoodInfo;
import com.altenix.xiaoa.ui.ShowBigImageAty;

import java.util.ArrayList;
import java.util.List;

public class NeighborhoodAdapter extends BaseQuickAdapter<NeighborhoodInfo.MainListBean, BaseViewHolder> {

    public NeighborhoodAdapter(int layoutResId, @Nullable List<NeighborhoodInfo.MainListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final NeighborhoodInfo.MainListBean item) {
        SimpleDraweeView iv_head = helper.getView(R.id.iv_head);
        iv_head.setImageURI(item.getAvatar_img());
        helper.setText(R.id.tv_user_name, item.getUser_name());
        helper.setText(R.id.tv_time, item.getCreate_time());
        helper.setText(R.id.tv_content, item.getContent());
        helper.setText(R.id.tv_tag, item.getTag_name());
        helper.setText(R.id.tv_likes, item.getPraise_num());
        helper.setText(R.id.tv_comment, item.getComment_num());

        TextView tv_likes = helper.getView(R.id.tv_likes);
        // is_praised must be non-null. "1" marks the like view selected and any other value clears
        // it, so a recycled row never keeps a previous post's state.
        if (item.getIs_praised().equals("1")) {
            tv_likes.setSelected(true);
        } else {
            tv_likes.setSelected(false);
        }
        helper.addOnClickListener(R.id.tv_likes);

        RecyclerView recyclerView = helper.getView(R.id.recycler_view);
        // A fresh layout manager and PicAdapter are built on every bind, so the grid always shows
        // this item's images; a post with five images fills one row of three and two cells of a
        // second.
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
        PicAdapter picAdapter = new PicAdapter(R.layout.pic_layout, item.getImg());
        recyclerView.setAdapter(picAdapter);
        picAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                // The cast requires getImg() to return an ArrayList; any other List type throws
                // ClassCastException when an image is tapped.
                bundle.putStringArrayList("pics", (ArrayList<String>) item.getImg());
                bundle.putInt("position", position);
                Intent intent = new Intent();
                intent.setClass(mContext, ShowBigImageAty.class);
                intent.putExtras(bundle);
                mContext.startActivity(intent);
            }
        });
    }
}
