/*
 * Shows a paged product list for one category passed in the launching intent, lets the user filter
 * it by keyword, open a product, and change its cart quantity. A search from the keyboard or the
 * right icon, and a resume when a category id is set, reset to page 1 and call getListData.
 * getListData builds a query URL from the current user, the category id, the page size and the
 * page number, then fills the shared datas list that the adapter renders. Scrolling to the last
 * row requests the next page while the isAll and isLoadFinish flags allow it. A request sequence
 * number makes any reply older than the latest request be ignored.
 */
package com.eltador.aplan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.eltador.aplan.ApplicationController;
import com.eltador.aplan.R;
import com.eltador.aplan.activity.adapter.GoodsListAdapter;
import com.eltador.aplan.webdata.WebUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商品搜索页
 *
 */
public class GoodsSearchActivity extends GoodsCartActivity {

    private EditText et_input;
    private TextView tv_type;
    private ListView lv_list;
    private View footer;

    private ArrayList<HashMap<String, String>> datas;
    private GoodsListAdapter adapter;

    /**
     * number is the page size sent as recnum; page is the 1-based page sent as curpage, stepped
     * back when a later page fails to load.
     */
    public int number = 10, page = 1;

    /**
     * Category id, read from the intent extras at the end of onCreate; onResume loads only when it
     * is non-empty.
     */
    private String tId = "";
    /**
     * Holds the already URL-encoded keyword, reused by onResume and by scroll paging so that later
     * pages keep the same filter.
     */
    private String searchKey = "";
    /**
     * Incremented for each request; each handler keeps its own value and ignores its reply if a
     * newer request was sent since.
     */
    private int reqSeq = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        View view = LayoutInflater.from(this).inflate(R.layout.activity_goodssearch, null);

        setContent(view);

        ImageView iv_left = (ImageView) view.findViewById(R.id.iv_left);
        iv_left.setOnClickListener(click);

        ImageView iv_right = (ImageView) view.findViewById(R.id.iv_right);
        iv_right.setOnClickListener(click);

        et_input = (EditText) view.findViewById(R.id.et_input);
        et_input.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                // Either the IME search action or a hardware Enter key counts as a search; other
                // actions return false and are left to the editor.
                if (actionId == EditorInfo.IME_ACTION_SEARCH
                        || (event != null && event.getKeyCode()== KeyEvent.KEYCODE_ENTER)) {
                    searchKey = "";
                    try {
                        // Encoded because the key is appended directly into the query string; if
                        // encoding fails the key falls back to empty.
                        searchKey = URLEncoder.encode(et_input.getText().toString(), "UTF-8");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                        searchKey = "";
                    }
                    // A new search starts at page 1, which makes getListData clear the list before
                    // loading.
                    page = 1;
                    getListData(searchKey);
                    handled = true;
                }

                return handled;
            }
        });

        tv_type = (TextView) view.findViewById(R.id.tv_type);
        tv_type.setOnClickListener(click);
        // Requires the launching intent to carry extras; the name extra is used only in this
        // label.
        tv_type.setText("查看" + getIntent().getExtras().getString("name") + "相关商品");

        lv_list = (ListView) view.findViewById(R.id.lv_list);
        lv_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A position equal to datas.size() is the footer row, which has no data entry.
                if (position >= datas.size()) {
                    return;
                }
                Intent intent = new Intent(GoodsSearchActivity.this, GoodsActivity.class);
                intent.putExtra("id", datas.get(position).get("id"));
                intent.putExtra("num", datas.get(position).get("num"));
                startActivity(intent);
            }
        });

        footer = LayoutInflater.from(this).inflate(R.layout.view_listfoot, null);

        lv_list.setOnScrollListener(new ScrollListener());

        // The footer is added before setAdapter and stays hidden until a later page is loading.
        lv_list.addFooterView(footer);
        footer.setVisibility(View.GONE);

        datas = new ArrayList<HashMap<String, String>>();
        adapter = new GoodsListAdapter(this, datas, click);
        // Hands the same adapter and list to the parent activity.
        setDatas(adapter, datas);

        lv_list.setAdapter(adapter);

        tId = getIntent().getExtras().getString("id");
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatService.onResume(this);

        // Reloads page 1 with the current key on each resume when a category id is present; this
        // also performs the first load after onCreate.
        if (null != tId && !tId.isEmpty()) {
            page = 1;
            getListData(searchKey);
        }
    }

    private View.OnClickListener click = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.iv_left:
                case R.id.tv_type:
                    finish();
                    break;
                case R.id.iv_right:
                    searchKey = "";
                    try {
                        searchKey = URLEncoder.encode(et_input.getText().toString(), "UTF-8");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                        searchKey = "";
                    }
                    page = 1;
                    getListData(searchKey);
                    break;
                case R.id.iv_plus:
                case R.id.iv_minus:
                    // The cart buttons act only when the user is logged in; otherwise the click
                    // does nothing.
                    if (isLogin()) {
                        if (ApplicationController.getInstance().getCart() == null) {
                            initCart();
                        }
                        // The button's tag is read as the row index into datas.
                        int p = (Integer) v.getTag();
                        int num = 0;
                        try {
                            // A missing or non-numeric count stays 0, so plus then adds the item
                            // as new.
                            num = Integer.parseInt(datas.get(p).get("num"));
                        } catch (Exception e) {}
                        // Example: with count 0, plus calls addGoods with 1; with count 2, plus
                        // calls editGoods with 3 and minus calls editGoods with 1.
                        if (v.getId() == R.id.iv_plus) {
                            if (num == 0) {
                                num++;
                                addGoods(datas.get(p).get("id"), num, p);
                            } else {
                                num++;
                                editGoods(datas.get(p).get("id"), num, p, false);
                            }
                        } else {
                            num--;
                            editGoods(datas.get(p).get("id"), num, p, false);
                        }
                    }
                    break;
            }
        }
    };

    private void getListData(String key) {
        // Cleared so the scroll listener requests no further page until this reply arrives.
        isLoadFinish = false;
        final int seq = ++reqSeq;
        String url = "http://app.shop.example/server/sincere2/psp/tuanbill.jsp?memberid=" + ApplicationController.getInstance().getUserInfo().getId()
                + "&cpcode=" + ApplicationController.getInstance().getUserInfo().getVillageId() + "&modid=" + tId + "&recnum=" + number
                + "&curpage=" + page + "&searchkey=" + key;
        // A new handler is made for each request; msg.what 0 is success, with the JSON text in
        // obj.
        Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // Stale replies return without setting isLoadFinish; the newer request's handler
                // sets it.
                if (seq != reqSeq) {
                    return;
                }
                if (msg.what == 0) {
                    String data = msg.obj.toString();
                    try {
                        JSONArray array = new JSONArray(data);
                        int len = array.length();
                        // A short page ends paging: with number 10, a reply of 7 rows sets isAll,
                        // while 10 rows leaves more to fetch.
                        if (len < number) {
                            isAll = true;
                        } else {
                            isAll = false;
                        }
                        for (int i = 0; i < len; i++) {
                            JSONObject json = array.getJSONObject(i);
                            HashMap<String, String> map = new HashMap<String, String>();
                            map.put("id", json.getString("billid"));
                            map.put("img", json.getString("indexpic"));
                            map.put("title", json.getString("billtitle"));
                            map.put("price", json.getString("tuanprice"));
                            map.put("num", json.getString("cartnum"));
                            datas.add(map);
                        }
                    } catch (JSONException e) {
                        // Rows parsed before the error stay in the list.
                        e.printStackTrace();
                    }
                    if (datas.size() > 0) {
                        adapter.notifyDataSetChanged();
                    }
                } else if (page > 1) {
                    // On failure, undoes the page increment from the scroll listener, so the next
                    // scroll to the end asks for the same page again.
                    page--;
                }
                isLoadFinish = true;
            }
        };
        // Page 1 empties the list and refreshes the view before sending; the final argument to
        // submitReq is true only here.
        if (page == 1) {
            datas.clear();
            adapter.notifyDataSetChanged();

            WebUtil.submitReq(this, WebUtil.REQ_TYPE_JSON, url, handler, true);
        } else {
            WebUtil.submitReq(this, WebUtil.REQ_TYPE_JSON, url, handler, false);
        }
    }

    /**
     * Flags shared by getListData and the scroll listener: isAll means the last page came back
     * short, and isLoadFinish means no reply is pending.
     */
    public boolean isAll = false;
    public boolean isLoadFinish = false;
    class ScrollListener implements AbsListView.OnScrollListener {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            int lastItemid = lv_list.getLastVisiblePosition();
            // True when the last visible position is the final row, the footer included;
            // totalItemCount above 0 rules out an empty list.
            if (lastItemid + 1 == totalItemCount) {
                if (totalItemCount > 0) {
                    if (!isAll && isLoadFinish) {
                        // page is still the last loaded page here, so the footer shows from the
                        // request for page 3 onward, not for page 2.
                        if (page > 1) {
                            footer.setVisibility(View.VISIBLE);
                        }
                        page++;
                        getListData(searchKey);
                    }
                    // Once the last page is reached, the footer is hidden and scrolling requests
                    // nothing more.
                    if (isAll) {
                        footer.setVisibility(View.GONE);
                    }
                }
            }
        }
    }
}
