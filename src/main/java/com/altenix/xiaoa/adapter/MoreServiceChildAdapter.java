/*
 * Binds one service cell in the nested grid, showing the icon from its URL and the service name.
 */
package com.altenix.xiaoa.adapter;

import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.altenix.xiaoa.R;
import com.altenix.xiaoa.bean.MoreServiceInfo;

import java.util.List;

public class MoreServiceChildAdapter extends BaseQuickAdapter<MoreServiceInfo.ListsBean.ListBean, BaseViewHolder> {

    public MoreServiceChildAdapter(int layoutResId, @Nullable List<MoreServiceInfo.ListsBean.ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, MoreServiceInfo.ListsBean.ListBean item) {
        SimpleDraweeView iv = baseViewHolder.getView(R.id.iv_icon);

        // With no icon URL, the bundled drawable is set as the view's background rather than its
        // image. Otherwise the URL is loaded into the SimpleDraweeView as its image.
        if (TextUtils.isEmpty(item.getIcon_url())) {
            iv.setImageURI((String) null);
            iv.setBackgroundDrawable(ContextCompat.getDrawable(mContext, R.drawable.imgv_index_more_service));
        } else
            iv.setImageURI(item.getIcon_url());

        baseViewHolder.setText(R.id.tv_service, item.getName());
    }
}
