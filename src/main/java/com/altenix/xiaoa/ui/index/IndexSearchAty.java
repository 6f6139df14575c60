/*
 * Searches the index. Pressing the keyboard search action sends the typed keyword with request
 * code 0, and the titles of the returned items are shown in a list. Tapping a row returns the
 * keyword and that item's module to the calling screen with RESULT_OK, then closes. list and
 * strings are parallel: position i of strings holds the title of list item i, which lets a row
 * position index list directly. key carries the keyword from the editor listener to the row click
 * listener.
 */
package com.altenix.xiaoa.ui.index;

import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.android.frame.util.AppJsonUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.altenix.xiaoa.R;
import com.altenix.xiaoa.adapter.StringAdapter1;
import com.altenix.xiaoa.bean.IndexSearchBean;
import com.altenix.xiaoa.http.Index;
import com.altenix.xiaoa.ui.BaseAty;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class IndexSearchAty extends BaseAty {
    @Bind(R.id.iv_back)
    ImageView ivBack;
    @Bind(R.id.et_search)
    EditText etSearch;
    @Bind(R.id.recycler_view)
    RecyclerView recyclerView;
    @Bind(R.id.tv_result)
    TextView tvResult;

    /**
     * Full search results; only read at click time for the module of the tapped row.
     */
    List<IndexSearchBean> list;
    StringAdapter1 adapter;
    /**
     * Titles shown in the rows, rebuilt from list on every response.
     */
    List<String> strings;

    @Override
    public int getLayoutId() {
        return R.layout.index_search_aty;
    }

    @Override
    public void requestData() {
    }

    @Override
    public void initData() {
        list = new ArrayList<>();
        strings = new ArrayList<>();
        // The adapter is created over strings, so rows mirror that list.
        adapter = new StringAdapter1(R.layout.textview_layout, strings);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        DividerItemDecoration decoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        decoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.shape_divider_gray_1));
        recyclerView.addItemDecoration(decoration);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                //将关键字和所选模块返回给调用页
                Intent intent = new Intent();
                // key is the text captured when the search was sent, not whatever is in the box
                // now.
                intent.putExtra("keywords", key);
                // Valid because strings was built from list in the same order.
                intent.putExtra("module", list.get(position).getModule());
                setResult(RESULT_OK, intent);
                finish();
            }
        });

        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // Only the search action is handled; returning false for other actions leaves them
                // to the default handling.
                if (i == EditorInfo.IME_ACTION_SEARCH) {
                    //进行搜索操作
                    pendingKey = etSearch.getText().toString();
                    // An empty box shows a toast and sends no request.
                    if (TextUtils.isEmpty(pendingKey)) {
                        showToast("请输入搜索内容");
                    } else {
                        showLoadingDialog("");
                        new Index().indexsearch(pendingKey, IndexSearchAty.this, 0);
                    }
                    // Consumes the action whether or not a request was sent.
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Null until the first search. Rows exist only after a search response, so a row click always
     * finds it set.
     */
    String key;

    /**
     * Keyword of the search most recently sent; copied to key when its results arrive.
     */
    private String pendingKey;

    @Override
    @OnClick({R.id.iv_back})
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }

    @Override
    public void onSuccess(String result, Call call, Response response, int requestCode) {
        switch (requestCode) {
            case 0:
                // Both lists are cleared before refilling, so results never mix between searches.
                list.clear();
                list.addAll(AppJsonUtil.getArrayList(result, IndexSearchBean.class));
                key = pendingKey;
                strings.clear();
                for (int i = 0; i < list.size(); i++) {
                    strings.add(list.get(i).getTitle());
                }
                adapter.setNewData(strings);
                // Shown after the first successful search and never hidden again, even when the
                // list is empty.
                tvResult.setVisibility(View.VISIBLE);
                break;
        }
        super.onSuccess(result, call, response, requestCode);
    }

}
