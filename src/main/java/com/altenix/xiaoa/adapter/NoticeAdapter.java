/*
 * Feeds a NoticeView with notice titles: the view asks getCount and getItem for text, inflates a
 * row with getView, and fills it with setItem. mDatas holds the titles and notice_list the
 * matching records, indexed in parallel. A tapped row at position n opens MessageDetailsAty with
 * the id of notice_list entry n.
 */
package com.altenix.xiaoa.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.altenix.xiaoa.R;
import com.altenix.xiaoa.bean.IndexInfo;
import com.altenix.xiaoa.ui.BaseAty;
import com.altenix.xiaoa.ui.mine.message.MessageDetailsAty;
import com.altenix.xiaoa.view.NoticeView;

import java.util.List;

public class NoticeAdapter {

    private List<String> mDatas;
    private List<IndexInfo.NoticeListBean> notice_list;

    private Context mcontext;

    public NoticeAdapter(List<String> datas,List<IndexInfo.NoticeListBean> notice_list, Context mcontext) {
        this.mDatas = datas;
        this.mcontext = mcontext;
        this.notice_list = notice_list;
        if (datas != null && !datas.isEmpty()) {
        } else {
        }
    }

    public int getCount() {
        // A null title list reports zero items.
        return mDatas==null?0:mDatas.size();
    }

    public String getItem(int i) {
        // No bounds check is made; an index outside 0 to count minus one throws.
        return mDatas.get(i);
    }

    public View getView(final NoticeView sNoticeView) {
        View view = LayoutInflater.from(sNoticeView.getContext()).inflate(R.layout.index_notice_item, null);
        return view;
    }

    public void setItem(View view, String text, final int position) {
        ((TextView) view.findViewById(R.id.tv_title)).setText(text);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Bundle bundle = new Bundle();
                bundle.putString("id",notice_list.get(position).getId()+"");
                startActiviy(MessageDetailsAty.class,bundle);
            }
        });
    }

    /**
     * mcontext must be a BaseAty, otherwise the cast throws when a notice is tapped.
     */
    public void startActiviy(Class<?> T ,Bundle bundle){
        ((BaseAty)mcontext).startActivity(T,bundle);
    }
}
