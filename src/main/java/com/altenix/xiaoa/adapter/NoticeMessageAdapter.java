/*
 * One notice row of NoticeMessageAty: the notice's title, time and text.
 */
package com.altenix.xiaoa.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.altenix.xiaoa.R;
import com.altenix.xiaoa.bean.MessageBean;

import java.util.List;

/**
 * Relies on the item layout passed as layoutResId holding views with ids tv_title, tv_time and
 * tv_content.
 */
public class NoticeMessageAdapter extends BaseQuickAdapter<MessageBean, BaseViewHolder> {

    public NoticeMessageAdapter(int layoutResId, @Nullable List<MessageBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MessageBean item) {
        // Called for each row being bound; create_time is shown exactly as the bean holds it, with
        // no date formatting.
        helper.setText(R.id.tv_title, item.getTitle())
                .setText(R.id.tv_time, item.getCreate_time())
                .setText(R.id.tv_content, item.getContent());
    }
}
