/*
 * Renders neighbourhood forum posts in a list. Each row shows the author, time, text, tag and
 * counters, and marks the likes label as selected when the post is already praised. It also holds
 * a nested three-column grid of the post's images, built by a fresh PicAdapter on every bind.
 * Tapping an image opens ShowBigImageAty with the whole image list and the tapped index, so the
 * viewer can start at that picture.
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
import com.altenix.xiaoa.bean.IndexInfo;
import com.altenix.xiaoa.ui.ShowBigImageAty;

import java.util.ArrayList;
import java.util.List;

public class IndexNeighborAdapter extends com.chad.library.adapter.base.BaseQuickAdapter<IndexInfo.IndexNeighborForumBean, com.chad.library.adapter.base.BaseViewHolder> {

    public IndexNeighborAdapter(int layoutResId, @Nullable List<IndexInfo.IndexNeighborForumBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, IndexInfo.IndexNeighborForumBean item) {
        // Registers tv_likes as a child click target, so taps reach the adapter's item-child click
        // listener instead of the row's item click.
        helper.addOnClickListener(R.id.tv_likes);
        ((SimpleDraweeView) helper.getView(R.id.iv_head)).setImageURI(item.getAvatar_img());
        helper.setText(R.id.tv_user_name, item.getUser_name());
        helper.setText(R.id.tv_time, item.getCreate_time());
        helper.setText(R.id.tv_content, item.getContent());
        helper.setText(R.id.tv_tag, item.getTag_name());
        // Praise and comment counts arrive as strings, so setText shows them as they are and does
        // not look them up as resource ids.
        helper.setText(R.id.tv_likes, item.getPraise_num());
        helper.setText(R.id.tv_comment, item.getComment_num());
        TextView tv_likes = (TextView) helper.getView(R.id.tv_likes);
        // Only the exact string "1" counts as praised. Any other value clears the selected state,
        // which resets recycled rows.
        if (item.getIs_praised().equals("1")) {
            tv_likes.setSelected(true);
        } else {
            tv_likes.setSelected(false);
        }
        helper.addOnClickListener(R.id.tv_likes);
        // Marked final because the anonymous click listener below captures it to pass the full
        // image list on.
        final List<String> imgs = item.getImg();
        RecyclerView recyclerView = (RecyclerView) helper.getView(R.id.recycler_view);
        // Three columns, so a post with 5 images fills one full row and two cells of a second row.
        recyclerView.setLayoutManager(new GridLayoutManager(mContext,3));
        PicAdapter mAdapter = new PicAdapter(R.layout.pic_layout,imgs);
        recyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                // putStringArrayList takes an ArrayList, so the list from the bean is cast, and
                // that needs its runtime type to be ArrayList.
                bundle.putStringArrayList("pics", (ArrayList<String>) imgs);
                bundle.putInt("position", position);
                Intent intent = new Intent();
                intent.setClass(mContext, ShowBigImageAty.class);
                intent.putExtras(bundle);
                mContext.startActivity(intent);
            }
        });

    }
}
