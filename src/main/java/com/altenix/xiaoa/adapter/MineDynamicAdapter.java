/*
 * Shows one of the user's posts: the avatar is loaded by URI into a SimpleDraweeView, and the
 * name, time, text, tag and like and comment counts are filled in. The row also has a delete icon
 * and a nested three-column grid of the post's images. Taps on the delete icon go to the outer
 * adapter's child-click listener. A tap on a thumbnail opens ShowBigImageAty with the post's full
 * image list and the tapped index.
 */
package com.altenix.xiaoa.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.altenix.xiaoa.R;
import com.altenix.xiaoa.bean.MineDynamicBean;
import com.altenix.xiaoa.ui.ShowBigImageAty;

import java.util.ArrayList;
import java.util.List;

public class MineDynamicAdapter extends BaseQuickAdapter<MineDynamicBean, BaseViewHolder> {

    public MineDynamicAdapter(int layoutResId, @Nullable List<MineDynamicBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, final MineDynamicBean item) {

        SimpleDraweeView iv_head = baseViewHolder.getView(R.id.iv_head);
        iv_head.setImageURI(item.getAvatar_img());

        baseViewHolder.setText(R.id.tv_user_name, item.getUser_name());
        baseViewHolder.setText(R.id.tv_time, item.getCreate_time());
        baseViewHolder.setText(R.id.tv_content, item.getContent());
        baseViewHolder.setText(R.id.tv_tag, item.getTag_name());

        baseViewHolder.setText(R.id.tv_likes, item.getPraise_num());
        baseViewHolder.setText(R.id.tv_comment, item.getComment_num());

        View iv_delete = baseViewHolder.getView(R.id.iv_delete);
        iv_delete.setVisibility(View.VISIBLE);
        // Sets visibility on every bind so a reused row always shows the icon. addOnClickListener
        // routes taps on the icon to the outer adapter's item-child click listener instead of
        // handling them inside the row.
        baseViewHolder.addOnClickListener(R.id.iv_delete);

        RecyclerView recyclerView = baseViewHolder.getView(R.id.recycler_view);
        // A new three-span GridLayoutManager and a new PicAdapter over this item's image list are
        // attached each time the row binds, so the grid always shows the current post's pictures.
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
        PicAdapter adapter = new PicAdapter(R.layout.pic_layout, item.getImg());
        recyclerView.setAdapter(adapter);

        // item is declared final so this listener can reach the post's image list. i is the tapped
        // thumbnail's position within that list.
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, final int i) {
                Bundle bundle = new Bundle();
                // The whole list goes in under "pics" and the index under "position", so the
                // viewer can open at the tapped picture. For example, tapping the second of three
                // thumbnails sends position 1.
                bundle.putStringArrayList("pics", (ArrayList<String>) item.getImg());
                bundle.putInt("position",i);
                Intent intent = new Intent();
                intent.setClass(mContext, ShowBigImageAty.class);
                intent.putExtras(bundle);
                mContext.startActivity(intent);
            }
        });
    }
}
