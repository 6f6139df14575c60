/*
 * Shows a paged list of payment records, or of deduction records when the type is 1, for the
 * logged-in user. Each resume with a network connection clears the loaded rows and fetches page 1;
 * tapping the list footer fetches the next page. getList sends a JSON array request, and anaTData
 * turns each object into a PRecordModel with its nested CostModel items. Those records are
 * appended to the datas list, which is shared with the adapter. A response shorter than one page
 * hides the footer so no further pages are requested.
 */
package com.eltador.aplan.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ListFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.eltador.aplan.ApplicationController;
import com.eltador.aplan.R;
import com.eltador.aplan.activity.adapter.PListAdapter;
import com.eltador.aplan.activity.dialog.LoadDialog;
import com.eltador.aplan.activity.entity.CostModel;
import com.eltador.aplan.activity.entity.PRecordModel;
import com.eltador.aplan.activity.entity.UserInfoModel;
import com.eltador.aplan.util.DialogUtil;
import com.eltador.aplan.util.NetworkUtill;
import com.eltador.aplan.util.PageUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 缴费记录详情看
 */
public class PListFragment extends ListFragment {
    private int userId; // 用户ID
    private int page = 1; // 当前页号
    /**
     * Page size sent to the server. The length check in getList compares against the literal 6, so
     * both must change together.
     */
    private final int number = 6; // 每页条数
    private View listFoot; // 底部脚注
    /**
     * Sent as the record-type query parameter of every request, so the two fragments share the
     * same code and differ only by this value.
     */
    private int type = 0; // 记录类型 0:缴费，1：抵扣
    private PListAdapter adapter; // 缴费List adapter
    /**
     * The same list object is passed to PListAdapter, so appending here and calling
     * notifyDataSetChanged refreshes the view without a new adapter.
     */
    private ArrayList<PRecordModel> datas;
    private LoadDialog loadDialog;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_plist, container, false);
        return view;
    }

    /**
     * Takes effect only for requests built after the call, since getList reads type when it builds
     * the URL.
     */
    public void setType(int type) {
        this.type = type;
    }

    /**
     * The footer is attached here, before any adapter exists, because setListAdapter is only
     * called later, from anaTData, once the first response arrives.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        UserInfoModel user = ApplicationController.getInstance().getUserInfo();
        userId = user.getId();
        // 设置footview
        listFoot = getLayoutInflater(savedInstanceState).inflate(R.layout.view_foot, null);
        listFoot.setOnClickListener(click);
        ListView listView = getListView();
        listView.addFooterView(listFoot);
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onResume() {
        // Resetting datas, adapter and page makes each resume reload from page 1 rather than
        // append to stale rows; the footer is shown again in case a short last page hid it.
        if (NetworkUtill.checkNetworkState(getActivity())) {
            datas = null;
            adapter = null;
            page = 1;
            listFoot.setVisibility(View.VISIBLE);
            getList(page);
        } else if (isAdded()) {
            DialogUtil.showNAlertDialog(getResources().getString(R.string.err_net), getActivity());
        }
        super.onResume();
    }

    // 获取缴费List
    private void getList(final int page) {
        // Only page 1 shows the loading dialog; footer-triggered pages load without it. The dialog
        // is created once and reused on later resumes.
        if (1 == page) {
            if (loadDialog == null) {
                loadDialog = DialogUtil.getDownLoadDialog(getActivity());
            } else {
                loadDialog.showLoading();
            }
        }
        String url = "http://app.host.example/server/sincere/wuye/feelist.jsp" + "?memberid=" + userId + "&curpage=" + page +
                "&recnum=" + number + "&logtype=" + type;
        JsonArrayRequest request = new JsonArrayRequest(url, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {
                if (response != null) {
                    int len = response.length();
                    // A short page means the server has no more rows, e.g. 4 rows hides the
                    // footer. A full final page of 6 leaves it visible, and the next tap returns 0
                    // rows and hides it then.
                    if (len < 6) {
                        listFoot.setVisibility(View.GONE);
                    }
                    anaTData(response, len);
                }
                loadDialog.dismiss();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The retry handler captures this call's page argument, so a retry re-requests the
                // page that failed, not the field's current value.
                loadDialog.showError(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getList(page);
                    }
                });
            }
        });
        PageUtil.submitReq(ApplicationController.getInstance().getRequestQueue(), getActivity(), request);
    }

    // 解析data
    private void anaTData(JSONArray mjson, int len) {
        // Null after onResume, so the first page starts a fresh list and later pages append to it.
        if (datas == null) {
            datas = new ArrayList<>();
        }
        for (int i = 0; i < len; i++) {
            PRecordModel p = new PRecordModel();
            try {
                JSONObject json = mjson.getJSONObject(i);
                p.setCode(json.getString("billcode"));
                p.setDate(json.getString("billdate"));
                p.setSpay(json.getString("billpay"));
                p.setName(json.getString("dealname"));
                p.setMpay(json.getString("paymode"));
                p.setHname(json.getString("housename"));
                p.setOname(json.getString("houseowner"));
                JSONArray jArray = json.getJSONArray("shoulist");
                if (jArray != null) {
                    int jLen = jArray.length();
                    CostModel[] lists = new CostModel[jLen];
                    for (int j = 0; j < jLen; j++) {
                        CostModel cost = new CostModel();
                        JSONObject jjson = jArray.getJSONObject(j);
                        cost.setId(jjson.getString("itemid"));
                        cost.setName(jjson.getString("itemname"));
                        cost.setBetween(jjson.getString("ysperiod"));
                        cost.setSpay(jjson.getString("ysval"));
                        lists[j] = cost;
                    }
                    p.setPlist(lists);
                }
            } catch (JSONException exception) {
                // A record whose fields fail to parse is still appended below, holding whatever
                // fields were set before the exception.
                exception.printStackTrace();
                DialogUtil.showNAlertDialog("error,back msg!", getActivity());
            }
            datas.add(p);
        }
        // 设置adapter
        if (adapter == null) {
            // Without an attached activity no adapter is made; adapter stays null, so the next
            // response tries again with all rows collected so far.
            if (getActivity() != null) {
                adapter = new PListAdapter(getActivity(), datas);
                setListAdapter(adapter);
            }
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    // 下一页
    private View.OnClickListener click = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Incremented before the request, so page always names the page being loaded.
            page++;
            getList(page);
        }
    };
}
