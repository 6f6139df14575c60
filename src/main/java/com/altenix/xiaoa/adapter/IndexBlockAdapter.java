/*
 * Binds each home-page block: its title, click targets on the more link and on four fixed picture
 * slots, and images for those slots from the block's list. Clicks are registered with
 * addOnClickListener, so they arrive through the adapter's child-click callback. The host tells
 * them apart by view id.
 */
package com.altenix.xiaoa.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.altenix.xiaoa.R;
import com.altenix.xiaoa.bean.IndexInfo;

import java.util.ArrayList;
import java.util.List;

public class IndexBlockAdapter extends BaseQuickAdapter<IndexInfo.BlockListBean, BaseViewHolder> {

    /**
     * Rebuilt on every bind, so it only ever holds the four slots of the row bound most recently.
     */
    List<SimpleDraweeView> ivpics;

    public IndexBlockAdapter(@LayoutRes int layoutResId, @Nullable List<IndexInfo.BlockListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, IndexInfo.BlockListBean info) {
        helper.setText(R.id.tv_title, info.getBlock_name());
        final SimpleDraweeView iv_pic1 = (SimpleDraweeView) helper.getView(R.id.iv_pic1);
        final SimpleDraweeView iv_pic2 = (SimpleDraweeView) helper.getView(R.id.iv_pic2);
        final SimpleDraweeView iv_pic3 = (SimpleDraweeView) helper.getView(R.id.iv_pic3);
        final SimpleDraweeView iv_pic4 = (SimpleDraweeView) helper.getView(R.id.iv_pic4);

        helper.addOnClickListener(R.id.tv_more)
                .addOnClickListener(R.id.iv_pic1)
                .addOnClickListener(R.id.iv_pic2)
                .addOnClickListener(R.id.iv_pic3)
                .addOnClickListener(R.id.iv_pic4);

        ivpics = new ArrayList<>();
        ivpics.add(iv_pic1);
        ivpics.add(iv_pic2);
        ivpics.add(iv_pic3);
        ivpics.add(iv_pic4);
        // Entry i fills slot i and makes it visible; the list is expected to hold no more than
        // four entries, one per slot.
        for (int i = 0; i < info.getList().size(); i++) {
            ivpics.get(i).setVisibility(View.VISIBLE);
            ivpics.get(i).setImageURI(info.getList().get(i).getBlock_img());
        }
        for (int i = info.getList().size(); i < ivpics.size(); i++) {
            ivpics.get(i).setVisibility(View.INVISIBLE);
        }


    }
}
