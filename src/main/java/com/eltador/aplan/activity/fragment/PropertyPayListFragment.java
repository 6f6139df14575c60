/*
 * Shows a paged list of the member's payment records, filtered by type, which is sent as logtype.
 * Each onResume resets to page 1 and reloads. getListData builds the request from page and number,
 * and anaTData appends the parsed records to datas, which the adapter displays. isLoadFinish is
 * false while a request is outstanding and is set true when the handler runs. isAll is set true
 * when a page comes back shorter than number.
 */
package com.eltador.aplan.activity.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.baidu.mobstat.StatService;
import com.eltador.aplan.ApplicationController;
import com.eltador.aplan.activity.adapter.PropertyPayListAdapter;
import com.eltador.aplan.activity.entity.CostModel;
import com.eltador.aplan.activity.entity.PRecordModel;
import com.eltador.aplan.webdata.WebUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PropertyPayListFragment extends BaseListFragment {
    private ArrayList<PRecordModel> datas;
    private PropertyPayListAdapter adapter;
    /**
     * Sent as logtype and defaults to 0. setType has to be called before onResume to affect the
     * first load.
     */
    private int type=0;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        datas = new ArrayList<PRecordModel>();
        adapter = new PropertyPayListAdapter(getActivity(), datas);
        setListAdapter(adapter);
    }

    @Override
    public void onResume() {
        // Clears the list and goes back to page 1 so the reload replaces the old records instead
        // of appending to them.
        datas.clear();
        adapter.notifyDataSetChanged();
        page = 1;
        getListData();


        super.onResume();
        StatService.onResume(this);
    }
    public void setType(int type){
        this.type=type;
    }

    @Override
    public void getListData() {
        isLoadFinish = false;
        String url = "http://app.community.example/server/sincere/wuye/feelist.jsp?" +
                "memberid=" + ApplicationController.getInstance().getUserInfo().getId() + "&" +
                "curpage=" + page + "&recnum=" + number + "&logtype=" + type;
        Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 0) {
                    String data = msg.obj.toString();
                    anaTData(data);
                }
                isLoadFinish = true;
            }
        };
        // The first page clears the list before requesting; later pages append. The last argument
        // differs between first and later pages.
        if (page == 1) {
            datas.clear();
            adapter.notifyDataSetChanged();
            WebUtil.submitReq(getActivity(), WebUtil.REQ_TYPE_JSONARRAY, url, handler, true);
        } else {
            WebUtil.submitReq(getActivity(), WebUtil.REQ_TYPE_JSONARRAY, url, handler, false);
        }
        super.getListData();
    }


    //解析缴费记录数据
    private void anaTData(String arrayStr) {
        try {
            JSONArray array = new JSONArray(arrayStr);
            int len = array.length();
            // For example, with number 10, a reply of 7 records sets isAll. A reply of exactly 10
            // leaves it false, so the next page may come back empty.
            if (len < number) {
                isAll = true;
            } else {
                isAll = false;
            }
            for (int i = 0; i < len; i++) {
                JSONObject json = array.getJSONObject(i);
                PRecordModel record = new PRecordModel();
                record.setCode(json.getString("billcode"));
                record.setDate(json.getString("billdate"));
                record.setSpay(json.getString("billpay"));
                record.setName(json.getString("dealname"));
                record.setMpay(json.getString("paymode"));
                record.setHname(json.getString("housename"));
                record.setOname(json.getString("houseowner"));
                // Each shoulist entry becomes a CostModel, kept in reply order. A missing key
                // throws, and the records added before it stay in the list.
                JSONArray jArray = json.getJSONArray("shoulist");
                if (jArray != null) {
                    int jLen = jArray.length();
                    CostModel[] costs = new CostModel[jLen];
                    for (int j = 0; j < jLen; j++) {
                        CostModel cost = new CostModel();
                        JSONObject jjson = jArray.getJSONObject(j);
                        cost.setId(jjson.getString("itemid"));
                        cost.setName(jjson.getString("itemname"));
                        cost.setBetween(jjson.getString("ysperiod"));
                        cost.setSpay(jjson.getString("ysval"));
                        costs[j] = cost;
                    }
                    record.setPlist(costs);
                }
                datas.add(record);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The empty notice depends on the whole list, not on this page. An empty later page leaves
        // the earlier records visible.
        if (datas.size() < 1) {
            showNotice(true);
        } else {
            showNotice(false);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onPause() {
        super.onPause();
        StatService.onPause(this);
    }
}
