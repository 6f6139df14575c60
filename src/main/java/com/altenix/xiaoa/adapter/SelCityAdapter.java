/*
 * Lists cities grouped under headings. Each outer row shows the group's alias and hosts a nested
 * vertical list fed by SelCityChildAdapter with that group's cities. A tap on a city sends its id
 * and name to the constructor's callback, so the host deals only with the chosen city and not with
 * the nesting.
 */
package com.altenix.xiaoa.adapter;

import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.altenix.xiaoa.R;
import com.altenix.xiaoa.bean.SelCityBean;

import java.util.List;

public class SelCityAdapter extends BaseQuickAdapter<SelCityBean, BaseViewHolder> {

    /**
     * Set once by the constructor and called on every city tap, so it must not be null.
     */
    onClickcallBack callback;

    public interface onClickcallBack{
        void onCallBack(String city_id,String city_name);
    }

    public SelCityAdapter(int layoutResId, @Nullable List<SelCityBean> data, onClickcallBack callback) {
        super(layoutResId, data);
        this.callback = callback;
    }

    @Override
    protected void convert(BaseViewHolder helper, SelCityBean item) {
        helper.setText(R.id.tv_content, item.getAlias());
        RecyclerView recyclerView = helper.getView(R.id.recycler_view);
        // A fresh child adapter and layout manager are created on every bind, so a recycled row
        // always shows the current group's cities.
        SelCityChildAdapter stringAdapter = new SelCityChildAdapter(R.layout.textview_layout, item.getCity());
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        DividerItemDecoration dividingLine = new DividerItemDecoration(mContext, OrientationHelper.VERTICAL);
        // Gray divider drawn between the cities of a group.
        dividingLine.setDrawable(ContextCompat.getDrawable(mContext, R.drawable.shape_divider_gray_1));
        if (recyclerView.getItemDecorationCount() == 0) {
            recyclerView.addItemDecoration(dividingLine);
        }
        recyclerView.setAdapter(stringAdapter);
        stringAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                  // Index i is the tapped position in the child list, which is the same getCity()
                  // list given to the child adapter, so it picks the tapped city.
                  callback.onCallBack(item.getCity().get(i).getCity_id(),item.getCity().get(i).getCity_name());
            }
        });
    }
}
