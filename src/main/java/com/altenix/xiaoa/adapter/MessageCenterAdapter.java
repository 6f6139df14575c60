/*
 * Binds one message-centre row per MessageCenterBean. The item's type string picks both the icon
 * and the category label, and the title and creation time fill the content and time text views.
 * BaseQuickAdapter calls convert for each position as rows are bound, so a row's content comes
 * only from its own item.
 */
package com.altenix.xiaoa.adapter;

import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.altenix.xiaoa.R;
import com.altenix.xiaoa.bean.MessageCenterBean;

import java.util.List;

public class MessageCenterAdapter extends BaseQuickAdapter<MessageCenterBean, BaseViewHolder> {

    public MessageCenterAdapter(int layoutResId, @Nullable List<MessageCenterBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, MessageCenterBean item) {
        ImageView iv = baseViewHolder.getView(R.id.iv_icon);
        TextView tv = baseViewHolder.getView(R.id.tv_title);

        // Type "2" shows the system-message icon and label, and "3" shows the notice icon and
        // label. Any other value falls through to the "other" icon and label, including codes not
        // listed here.
        if (item.getType().equals("2")) {
            iv.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.imgv_message_system));
            tv.setText("系统消息");
        } else if (item.getType().equals("3")) {
            iv.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.imgv_message_notice));
            tv.setText("通知公告");
        } else {
            iv.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.imgv_message_other));
            tv.setText("其他");
        }
        baseViewHolder.setText(R.id.tv_content, item.getTitle());
        baseViewHolder.setText(R.id.tv_time, item.getCreate_time());
    }
}
