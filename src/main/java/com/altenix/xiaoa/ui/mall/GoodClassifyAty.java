/*
 * Shows a two-pane category browser. requestData loads the category tree as request type 0,
 * onSuccess fills the left list and picks a starting category, and tapping a left item marks it
 * chosen, moves its children into the right list and shows its first ad image. Both adapters are
 * built on the same list objects that the code clears and refills, so changes are made in place
 * and then followed by a notify or setNewData call. The optional extras set the starting category
 * (text, matched by name) and what a sub-item tap does: type "1" returns the picked id and name to
 * the caller, and any other value opens GoodListAty.
 */
package com.altenix.xiaoa.ui.mall;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.android.frame.util.AppJsonUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.core.ImagePipeline;
import com.altenix.xiaoa.R;
import com.altenix.xiaoa.adapter.GoodClassifyAdapter;
import com.altenix.xiaoa.adapter.GoodsChildClassifyAdapter;
import com.altenix.xiaoa.bean.GoodClassiftBean;
import com.altenix.xiaoa.http.Mall;
import com.altenix.xiaoa.ui.BaseAty;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class GoodClassifyAty extends BaseAty {
    @Bind(R.id.tv_bar_title)
    TextView tvBarTitle;
    @Bind(R.id.m_toolbar)
    Toolbar mToolbar;
    @Bind(R.id.recycler_classify)
    RecyclerView recyclerClassify;
    @Bind(R.id.iv_ad)
    SimpleDraweeView ivAd;
    @Bind(R.id.recycler_goods)
    RecyclerView recyclerGoods;
    @Bind(R.id.iv_classify_ad)
    ImageView ivClassifyAd;

    @Override
    public int getLayoutId() {
        return R.layout.good_classify_aty;
    }

    GoodClassifyAdapter adapter;
    List<GoodClassiftBean> classifyList;
    List<GoodClassiftBean.ChildrenBeanX> child_list;
    GoodsChildClassifyAdapter childAdapter;
    /**
     * Both fields default to empty and stay empty when the intent has no extras; an empty text
     * selects the first category.
     */
    private String text = "";
    private String type = "";

    @Override
    public void initData() {
        initToolbar(mToolbar, "分类");
        if (getIntent().getExtras() != null) {
            text = getIntent().getStringExtra("text");
            type = getIntent().getStringExtra("type");
        }
        classifyList = new ArrayList<>();
        child_list = new ArrayList<>();
        // The adapter is built on classifyList itself, so later clear and addAll calls change the
        // data it shows.
        adapter = new GoodClassifyAdapter(R.layout.textview_center_layout, classifyList);
        recyclerClassify.setLayoutManager(new LinearLayoutManager(this));
        recyclerClassify.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Rebuilds the right-hand list from scratch and leaves one category flagged as
                // chosen, the tapped one. If the tapped category has no ad, or its first ad image
                // is empty, ivAd keeps the previous image.
                child_list.clear();
                for (int i = 0; i < classifyList.size(); i++) {
                    if (position == i) {
                        classifyList.get(i).setIs_choose(true);
                        child_list.addAll(classifyList.get(i).getChildren());
                        if (classifyList.get(i).getAd().size() > 0) {
                            if (!TextUtils.isEmpty(classifyList.get(i).getAd().get(0).getImage())) {
                                // The image caches are cleared before the new ad is set, so a URL
                                // that was already loaded is fetched again rather than taken from
                                // the cache.
                                setDefult();
                                ivAd.setImageURI(classifyList.get(i).getAd().get(0).getImage());
                            }
                        }
                    } else {
                        classifyList.get(i).setIs_choose(false);
                    }
                }
                adapter.notifyDataSetChanged();
                // childAdapter is assigned below this listener, but the listener runs only on a
                // tap, after initData has returned.
                childAdapter.notifyDataSetChanged();
            }
        });
        childAdapter = new GoodsChildClassifyAdapter(R.layout.good_child_classify_item, child_list);
        recyclerGoods.setLayoutManager(new LinearLayoutManager(this));
        recyclerGoods.setAdapter(childAdapter);
        childAdapter.setsubClickListener(new GoodsChildClassifyAdapter.SubClickListener() {
            @Override
            public void OntopicClickListener(GoodClassiftBean.ChildrenBeanX childBean, int position) {
                // position indexes the children of childBean, not child_list. With type "1" the
                // chosen id and name go back to the caller with RESULT_OK and the screen closes;
                // otherwise GoodListAty opens with type "1" and the same id and name.
                if ("1".equals(type)) {
                    Intent intent = new Intent();
                    intent.putExtra("id", childBean.getChildren().get(position).getId());
                    intent.putExtra("name", childBean.getChildren().get(position).getName());
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("type", "1");
                    bundle.putString("id", childBean.getChildren().get(position).getId());
                    bundle.putString("name", childBean.getChildren().get(position).getName());
                    startActivity(GoodListAty.class, bundle);
                }
            }
        });
    }

    @Override
    public void requestData() {
        // A loading state is shown while the category request with type 0 runs.
        showLoadingContent(0, 0);
        new Mall().category(this, 0);
    }

    @Override
    @OnClick({})
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {

        }
    }

    @Override
    public void onSuccess(String result, Call call, Response response, int requestType) {
        switch (requestType) {
            case 0:
                // Both lists are emptied first, so a repeated response replaces the data rather
                // than appending to it.
                classifyList.clear();
                child_list.clear();
                classifyList.addAll(AppJsonUtil.getMallArrayList(result, GoodClassiftBean.class));
                if (classifyList.size() > 0) {
                    if (TextUtils.isEmpty(text)) {
                        if (classifyList.get(0).getAd().size() > 0) {
                            if (!TextUtils.isEmpty(classifyList.get(0).getAd().get(0).getImage())) {
                                ivAd.setImageURI(classifyList.get(0).getAd().get(0).getImage());
                            }
                        }
                        classifyList.get(0).setIs_choose(true);
                        child_list.addAll(classifyList.get(0).getChildren());
                    } else {
                        // Every category whose name equals text is flagged, and its children are
                        // appended; if none match, nothing is chosen and the right list stays
                        // empty. For example, with text "A" and categories A and B, only A is
                        // flagged and child_list holds A's children.
                        for (int i = 0; i < classifyList.size(); i++) {
                            if (classifyList.get(i).getName().equals(text)) {
                                if (classifyList.get(i).getAd().size() > 0) {
                                    if (!TextUtils.isEmpty(classifyList.get(i).getAd().get(0).getImage())) {
                                        ivAd.setImageURI(classifyList.get(i).getAd().get(0).getImage());
                                    }
                                }
                                classifyList.get(i).setIs_choose(true);
                                child_list.addAll(classifyList.get(i).getChildren());
                            }
                        }
                    }

                }

                // setNewData gets the same lists the adapters already hold, which refreshes them
                // after the in-place changes.
                adapter.setNewData(classifyList);
                childAdapter.setNewData(child_list);
        }
        super.onSuccess(result, call, response, requestType);
    }

    /**
     * Clears Fresco's memory and disk caches through the shared ImagePipeline; only the left-list
     * tap handler calls it, just before a category's ad image is set.
     */
    private void setDefult() {
        ImagePipeline imagePipeline = Fresco.getImagePipeline();
        //可以只清除内存缓存或磁盘缓存，也可以一起清除
        imagePipeline.clearMemoryCaches();
        imagePipeline.clearDiskCaches();
        imagePipeline.clearCaches();
    }
}
