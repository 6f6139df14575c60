/*
 * Shows a two-pane goods browser: a left list of subcategories under one top-level category and a
 * right paged list of goods for the chosen subcategory, with plus and minus buttons that change
 * cart quantities. onCreate reads the starting category id from the intent and wires the views,
 * then initData resolves the top-level category from the goodsTypes cache on
 * ApplicationController, fetching the whole category tree with getGoodsType first when that cache
 * is null. Choosing a subcategory sets tId, resets page to 1 and calls getListData, which replaces
 * the rows on page 1 and appends rows on later pages. ScrollListener asks for the next page when
 * the last row shows, while listRequest, isLoadFinish and isAll decide which responses are applied
 * and whether more pages are fetched.
 */
package com.eltador.aplan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.eltador.aplan.ApplicationController;
import com.eltador.aplan.R;
import com.eltador.aplan.activity.adapter.GoodsListAdapter;
import com.eltador.aplan.activity.adapter.GoodsTypeAdapter;
import com.eltador.aplan.activity.entity.GoodsType;
import com.eltador.aplan.webdata.WebUtil;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GoodsListActivity extends GoodsCartActivity {

    private TextView tv_title;
    private TextView tv_type;
    private ListView lv_list;
    private ListView lv_listtype;

    private GoodsListAdapter adapter;
    private GoodsTypeAdapter tAdapter;

    private ArrayList<HashMap<String, String>> datas;
    private ArrayList<HashMap<String, String>> tDatas;

    /**
     * Page size sent as recnum; a response with fewer rows than this marks the list as complete
     * through isAll.
     */
    public int number = 10;
    /**
     * 1-based page sent as curpage; a request for page 1 clears datas before loading.
     */
    public int page = 1;

    /**
     * Subcategory whose goods are listed; it starts equal to parentId, so the first load lists
     * goods for the id passed in until a subcategory is chosen.
     */
    private String tId = "";
    /**
     * Top-level category id; getType replaces it with the top-level id found for the requested id,
     * and it is passed on to the search screen.
     */
    private String parentId = "";
    private String parentName = "";

    /**
     * Shared by the title-bar buttons and the per-row plus and minus buttons, since the same
     * listener is handed to GoodsListAdapter; row buttons are read through their tag as an index
     * into datas.
     */
    private View.OnClickListener click = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

            int id = v.getId();
            switch (id) {
                case R.id.iv_left:
                    GoodsListActivity.this.finish();
                    break;
                case R.id.iv_right:
                    Intent sIntent = new Intent(GoodsListActivity.this,
                            GoodsSearchActivity.class);
                    sIntent.putExtra("id", parentId);
                    sIntent.putExtra("name", parentName);
                    startActivity(sIntent);
                    break;
                case R.id.iv_plus:
                case R.id.iv_minus:
                    // Cart changes run only when isLogin() returns true; otherwise the tap does
                    // nothing here.
                    if (isLogin()) {
                        // The cart is created through initCart before the first change if
                        // ApplicationController has none yet.
                        if (ApplicationController.getInstance().getCart() == null) {
                            initCart();
                        }
                        int index = (int) v.getTag();
                        int num = 0;
                        try {
                            // An empty or non-numeric "num" leaves num at 0, so plus takes the
                            // addGoods path; for example "3" with plus sends 4 to editGoods, while
                            // "" with plus sends 1 to addGoods.
                            num = Integer.parseInt(datas.get(index).get("num"));
                        } catch (Exception e) {
                        }
                        if (id == R.id.iv_plus) {
                            if (num == 0) {
                                num ++;
                                addGoods(datas.get(index).get("id"), num, index);
                            } else {
                                num ++;
                                editGoods(datas.get(index).get("id"), num, index, false);
                            }
                        } else {
                            // Minus always goes through editGoods with one less than the current
                            // count, for example 1 becomes 0.
                            num --;
                            editGoods(datas.get(index).get("id"), num, index, false);
                        }
                    }
                    break;

                default:
                    break;
            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(this).inflate(
                R.layout.activity_goodslist, null);
        setContent(view);
        tv_title = (TextView) view.findViewById(R.id.tv_title);
        // Without extras the screen falls back to a fixed default category id and name.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null){
            parentId = bundle.getString("id");
            parentName = bundle.getString("name");
        } else {
            parentId = "11";
            parentName = "快消品";
        }
        tId = parentId;
        ImageView iv_left = (ImageView) view.findViewById(R.id.iv_left);
        iv_left.setOnClickListener(click);
        ImageView iv_right = (ImageView) view.findViewById(R.id.iv_right);
        iv_right.setImageResource(R.drawable.ic_search);
        iv_right.setVisibility(View.VISIBLE);
        iv_right.setOnClickListener(click);
        lv_listtype = (ListView) view.findViewById(R.id.lv_listtype);
        tv_type = (TextView) view.findViewById(R.id.tv_type);
        lv_list = (ListView) view.findViewById(R.id.lv_list);
        lv_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // A position at or past datas.size() is the footer row added below, so taps on it
                // are ignored.
                if (position >= datas.size()) {
                    return;
                }
                // Rows without an id are link entries and open their url in WebActivity; the
                // others open GoodsActivity with the id and the current cart count.
                if (datas.get(position).get("id") == null || datas.get(position).get("id").isEmpty()) {
                    Intent intent = new Intent(GoodsListActivity.this, WebActivity.class);
                    intent.putExtra("url", datas.get(position).get("url"));
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(GoodsListActivity.this, GoodsActivity.class);
                    intent.putExtra("id", datas.get(position).get("id"));
                    intent.putExtra("num", datas.get(position).get("num"));
                    startActivity(intent);
                }
            }
        });
        // The footer is the loading indicator shown while a further page is requested; it starts
        // hidden.
        footer = LayoutInflater.from(this).inflate(R.layout.view_listfoot, null);
        lv_list.setOnScrollListener(new ScrollListener());
        lv_list.addFooterView(footer);
        footer.setVisibility(View.GONE);
        datas = new ArrayList<HashMap<String, String>>();
        adapter = new GoodsListAdapter(GoodsListActivity.this, datas, click);
        setDatas(adapter, datas);
        lv_list.setAdapter(adapter);
        lv_listtype.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // typeIndex keeps the selection so that a type adapter rebuilt later in getType
                // highlights the same row.
                typeIndex = position;
                tAdapter.setSelsection(position);
                tAdapter.notifyDataSetInvalidated();
                // Link entries without an id open a web page and leave tId and the goods list
                // unchanged; otherwise the list switches to the chosen subcategory and restarts at
                // page 1.
                if (tDatas.get(position).get("id") == null || tDatas.get(position).get("id").isEmpty()) {
                    Intent intent = new Intent(GoodsListActivity.this, WebActivity.class);
                    intent.putExtra("url", tDatas.get(position).get("url"));
                    startActivity(intent);
                } else {
                    tId = tDatas.get(position).get("id");
                    tv_type.setText(tDatas.get(position).get("name"));
                    page = 1;
                    getListData();
                }


            }
        });
        // Only the category lookup starts here; the first goods request comes from onResume, which
        // runs after onCreate.
        initData();
    }



    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The list reloads from page 1 each time the screen comes back to the front, so the
        // cartnum values are fetched again.
        if (tId != null && !tId.isEmpty()) {
            page = 1;
            getListData();
        }
        StatService.onResume(this);
    }

    private void initData(){
        getType(parentId);
    }

    // Finds the top-level type that is or contains the given id; loads the type list first if needed
    private void getType(String type){
        // A type string that is not numeric falls back to 11.
        int pId = 11;
        try {
            pId = Integer.parseInt(type);
        } catch (NumberFormatException e) {

        }
        // index stays 0 when nothing matches, so the first cached top-level category is used. A
        // match is either a top-level id or the id of any child of a category whose isChild is
        // false, so a requested subcategory id resolves to its parent's index.
        int index = 0;
        if (ApplicationController.getInstance().goodsTypes != null) {
            int len = ApplicationController.getInstance().goodsTypes.size();
            for (int i = 0; i < len; i++){
                if (pId == ApplicationController.getInstance().goodsTypes.get(i).getId()) {
                    index = i;
                    break;
                } else {
                    if (!ApplicationController.getInstance().goodsTypes.get(i).isChild()) {
                        ArrayList<GoodsType> tempType = ApplicationController.getInstance().goodsTypes.get(i).getChilds();
                        int jlen = tempType.size();
                        boolean isBreak = false;
                        for (int j = 0; j < jlen; j++) {
                            if (pId == tempType.get(j).getId()) {
                                index = i;
                                isBreak = true;
                                break;
                            }
                        }
                        if (isBreak) break;
                    }
                }
            }
            // tDatas is replaced before either branch, so a failed subcategory request below
            // leaves an empty type list rather than the previous one.
            tDatas = new ArrayList<>();
            parentId = ApplicationController.getInstance().goodsTypes.get(index).getId() + "";
            parentName = ApplicationController.getInstance().goodsTypes.get(index).getName();
            tv_title.setText(parentName);
            // A top-level category with isChild true has no subcategories and is shown as the
            // single entry of its own type list, with "x" as its num.
            if (ApplicationController.getInstance().goodsTypes.get(index).isChild()) {
                HashMap<String, String> map = new HashMap<String, String>();
                map.put("id", ApplicationController.getInstance().goodsTypes.get(index).getId() + "");
                map.put("name", ApplicationController.getInstance().goodsTypes.get(index).getName());
                map.put("url", ApplicationController.getInstance().goodsTypes.get(index).getUrl());
                map.put("num", "x");
                tDatas.add(map);
                if (tDatas != null) {
                    tAdapter = new GoodsTypeAdapter(GoodsListActivity.this, tDatas);
                    tAdapter.setSelsection(typeIndex);
                    tv_type.setText(tDatas.get(typeIndex).get("name"));
                    lv_listtype.setAdapter(tAdapter);
                }
            } else {
                // Requests the subcategories of the resolved parentId; each entry is compared with
                // tId to find the row to highlight.
                String url = "http://app.shop.example/server/sincere2/psp/tuanmod.jsp?memberid="
                        + ApplicationController.getInstance().getUserInfo().getId()
                        + "&modid=" + parentId
                        + "&cpcode=" + ApplicationController.getInstance().getUserInfo().getVillageId();
                Handler handler = new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        if (msg.what == 0) {
                            String data = msg.obj.toString();
                            tDatas = new ArrayList<HashMap<String, String>>();
                            try {
                                JSONArray array = new JSONArray(data);
                                int len = array.length();
                                for (int i = 0; i < len; i++) {
                                    JSONObject json = array.getJSONObject(i);
                                    HashMap<String, String> map = new HashMap<String, String>();
                                    map.put("id", json.getString("subid"));
                                    // When no subid equals tId, typeIndex keeps its earlier value,
                                    // which is why the name lookup below is bounded by
                                    // tDatas.size().
                                    if (tId.equals(json.getString("subid"))){
                                        typeIndex = i;
                                    }
                                    map.put("name", json.getString("subname"));
                                    map.put("url", json.getString("suburl"));
                                    map.put("num", json.getString("billnum"));
                                    tDatas.add(map);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        if (tDatas != null) {
                            tAdapter = new GoodsTypeAdapter(GoodsListActivity.this, tDatas);
                            tAdapter.setSelsection(typeIndex);
                            if (typeIndex < tDatas.size()) {
                                tv_type.setText(tDatas.get(typeIndex).get("name"));
                            }
                            lv_listtype.setAdapter(tAdapter);
                        }
                    }
                };
                WebUtil.submitReq(GoodsListActivity.this, WebUtil.REQ_TYPE_JSON, url, handler, true);
            }
        } else {
            // With no cached category tree, getGoodsType fetches it and calls initData again on
            // success, which re-runs this lookup against the filled cache.
            getGoodsType();
        }
    }

    private void getListData(){
        // Clearing isLoadFinish stops ScrollListener from asking for another page while this one
        // is pending.
        isLoadFinish = false;
        // Each request takes a new number; the handler drops its response if a newer request was
        // issued meanwhile, for example when the subcategory changes while page 2 is still
        // loading.
        final int request = ++listRequest;
        String url = "http://app.shop.example/server/sincere2/psp/tuanbill.jsp?memberid="
                + ApplicationController.getInstance().getUserInfo().getId()
                + "&cpcode=" + ApplicationController.getInstance().getUserInfo().getVillageId()
                + "&modid=" + tId
                + "&recnum=" + number
                + "&curpage=" + page;
        Handler handler = new Handler(){
            @Override
            public void handleMessage(Message msg) {
                if (request != listRequest) {
                    return;
                }
                if (msg.what == 0) {
                    String data = msg.obj.toString();
                    try {
                        JSONArray array = new JSONArray(data);
                        int len = array.length();
                        // Example: with number at 10, a response of 7 rows sets isAll and paging
                        // stops; exactly 10 rows leaves paging on.
                        if (len < number) {
                            isAll = true;
                        } else {
                            isAll = false;
                        }
                        for (int i = 0; i < len; i ++) {
                            JSONObject json = array.getJSONObject(i);
                            HashMap<String, String> map = new HashMap<String, String>();;
                            map.put("id", json.getString("billid"));
                            map.put("img", json.getString("indexpic"));
                            map.put("title", json.getString("billtitle"));
                            map.put("price", json.getString("tuanprice"));
                            map.put("num", json.getString("cartnum"));
                            datas.add(map);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // On a parse error the rows added before the failing entry stay in datas and
                    // are still shown.
                    if (datas.size() > 0){
                        adapter.notifyDataSetChanged();
                    }
                } else if (page > 1) {
                    page--;
                }
                // Set after success, parse errors and failures alike, but not for dropped stale
                // responses, whose newer request sets it instead.
                isLoadFinish = true;
            }
        };
        // On page 1 the old rows are cleared and the adapter is notified at once, so the previous
        // subcategory's goods vanish before the response arrives; the last submitReq argument is
        // true only for page 1.
        if (page == 1){
            datas.clear();
            adapter.notifyDataSetChanged();
            WebUtil.submitReq(GoodsListActivity.this, WebUtil.REQ_TYPE_JSON, url, handler, true);
        } else {
            WebUtil.submitReq(GoodsListActivity.this, WebUtil.REQ_TYPE_JSON, url, handler, false);
        }
    }

    private void getGoodsType(){
        String url = "http://app.shop.example/server/sincere2/psp/servlist.jsp?memberid="
                + ApplicationController.getInstance().getUserInfo().getId() + "&cpcode="
                + ApplicationController.getInstance().getUserInfo().getVillageId();
        Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 0) {
                    String data = msg.obj.toString();
                    ArrayList<GoodsType> goodsTypes = new ArrayList<GoodsType>();
                    try {
                        JSONArray array = new JSONArray(data);
                        int len = array.length();
                        for (int i = 0; i < len; i ++) {
                            JSONObject jjson = array.getJSONObject(i);
                            int kindId = jjson.getInt("modflag");
                            int tId = jjson.getInt("modid");
                            String tName = jjson.getString("modname");
                            String url = jjson.getString("modurl");
                            String img = jjson.getString("modpic");
                            // Every category starts with isChild true; only one with hassub "1"
                            // and a non-empty sublist is switched to false, so isChild true means
                            // no subcategories.
                            boolean isChild = true;
                            GoodsType goodsType = new GoodsType(kindId, tId, tName, url, img, isChild, null);
                            if ("1".equals(jjson.getString("hassub"))) {
                                ArrayList<GoodsType> childs = new ArrayList<GoodsType>();
                                JSONArray jArray = jjson.getJSONArray("sublist");
                                int jlen = jArray.length();
                                if (jlen > 0) {
                                    goodsType.setChild(false);
                                }
                                for (int j = 0; j < jlen; j++) {
                                    JSONObject jjjson = jArray.getJSONObject(j);
                                    kindId = jjjson.getInt("subflag");
                                    tId = jjjson.getInt("subid");
                                    tName = jjjson.getString("subname");
                                    url = jjjson.getString("suburl");
                                    img = jjjson.getString("subpic");
                                    GoodsType child = new GoodsType(kindId, tId, tName, url, img, true, null);
                                    childs.add(child);
                                }
                                goodsType.setChilds(childs);
                            }
                            goodsTypes.add(goodsType);
                        }
                    } catch (JSONException e) {
                        // Any JSON error abandons the whole parse and leaves the cached tree
                        // unchanged.
                        return;
                    }
                    // An empty result is not cached, which also keeps initData from calling back
                    // into getGoodsType in a loop.
                    if (goodsTypes.isEmpty()) {
                        return;
                    }
                    ApplicationController.getInstance().goodsTypes = goodsTypes;
                    initData();
                }
            }
        };
        WebUtil.submitReq(GoodsListActivity.this, WebUtil.REQ_TYPE_JSON, url, handler, true);
    }

    /**
     * Row index of the highlighted subcategory in tDatas.
     */
    private int typeIndex = 0;
    /**
     * Counter used by getListData to tell the newest list request from stale ones.
     */
    private int listRequest = 0;
    /**
     * True once a page returned fewer than number rows; blocks further paging until a new load
     * resets it.
     */
    public boolean isAll = false;
    public boolean isLoadFinish = false;
    private View footer;
    /**
     * Loads the next page when the list is scrolled to its end. Example: 10 goods plus the footer
     * give totalItemCount 11, so the load starts when the last visible position is 10.
     */
    class ScrollListener implements AbsListView.OnScrollListener {

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem,
                             int visibleItemCount, int totalItemCount) {
            int lastItemid = lv_list.getLastVisiblePosition();
            if (lastItemid + 1 == totalItemCount) {
                // An empty list is skipped, so an empty adapter never triggers paging.
                if (totalItemCount > 0) {
                    if (isAll) {
                    } else {
                        // onScroll fires repeatedly while the last row stays visible, so
                        // isLoadFinish lets only one page request run at a time.
                        if (isLoadFinish) {
                            footer.setVisibility(View.VISIBLE);
                            page++;
                            getListData();
                        }
                    }

                    // Once every page has loaded, the footer is hidden for good.
                    if (isAll)
                        footer.setVisibility(View.GONE);
                }
            }
        }

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {

        }
    }



}
