/*
 * Shows a paged list of the current user's repair records or complaint records, picked by pType
 * and filtered by the status type. onResume clears the list and calls getList for page 1. getList
 * builds a query URL and sends a Volley JSON array request. On success it hands the array to
 * anaTData or anaRData, which append parsed rows to the shared datas list and then create the
 * adapter once or notify it. A footer view asks for the next page when tapped and is hidden once a
 * page comes back with fewer than number rows; values given to setType before onResume decide the
 * first request, otherwise both filters stay 0.
 */
package com.eltador.aplan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.ListFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.eltador.aplan.ApplicationController;
import com.eltador.aplan.R;
import com.eltador.aplan.activity.adapter.TListAdapter;
import com.eltador.aplan.activity.adapter.TListComplainAdapter;
import com.eltador.aplan.activity.dialog.LoadDialog;
import com.eltador.aplan.activity.entity.ComplainModel;
import com.eltador.aplan.activity.entity.RepairModel;
import com.eltador.aplan.activity.entity.UserInfoModel;
import com.eltador.aplan.util.DialogUtil;
import com.eltador.aplan.util.NetworkUtill;
import com.eltador.aplan.util.PageUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TListFragment extends ListFragment {
    /**
     * Rows gathered across pages: RepairModel objects when pType is 0, ComplainModel objects
     * otherwise; null after a reset in onResume until the first response is parsed.
     */
    private ArrayList datas;
    private View listFoot;
    private LoadDialog loadDialog;
    private FragmentManager manager;
    private FragmentTransaction transaction;
    private int userId;

    /**
     * Status filter, sent as cursta.
     */
    private int type = 0;// 状态
    /**
     * Last page requested; the footer click increments it before asking for the next page.
     */
    private int page = 1;
    /**
     * Page size, sent as recnum; a shorter response marks the last page, e.g. 4 rows against 6
     * hides the footer.
     */
    private final int number = 6;
    /**
     * 0 selects repair records (bxlist, anaTData, TListAdapter); any other value selects
     * complaints (tslist, anaRData, TListComplainAdapter).
     */
    private int pType = 0;// 状态
    /**
     * Created from the first parsed page and set back to null in onResume, so a reload builds a
     * fresh adapter over the new list.
     */
    private BaseAdapter adapter;//自定义适配器

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_list, container, false);
        return view;
    }

    /**
     * Reads the logged-in user's id, which every request and complaint tap uses, and adds the
     * tap-to-load-more footer; this happens before getList ever calls setListAdapter, so the
     * footer is attached ahead of the adapter.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        UserInfoModel userModel = ApplicationController.getInstance().getUserInfo();
        userId = userModel.getId();
        listFoot = getLayoutInflater(savedInstanceState).inflate(R.layout.view_foot, null);
        listFoot.setOnClickListener(click);
        ListView listView = getListView();
        listView.addFooterView(listFoot);
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        super.onListItemClick(l, v, position, id);
        // Only when pType is exactly 1 does a tap open ComplainActivity with the record id and
        // user id; the position indexes datas directly.
        if (1 == pType) {// 投诉
            Intent intent = new Intent(getActivity(), ComplainActivity.class);
            intent.putExtra("id", ((ComplainModel) datas.get(position)).getId());
            intent.putExtra("userId", userId);
            startActivity(intent);
        }
    }

    /**
     * Every return to the fragment reloads from page 1: list and adapter are dropped so the next
     * response starts a new list, and the footer is shown again in case an earlier short page hid
     * it. Without a network only an alert appears, and only while the fragment is attached, since
     * getResources needs a host activity.
     */
    @Override
    public void onResume() {
        if (NetworkUtill.checkNetworkState(getActivity())) {
            datas = null;
            adapter = null;
            page = 1;
            listFoot.setVisibility(View.VISIBLE);
            getList(page);
        } else {
            if (isAdded()) {
                DialogUtil.showNAlertDialog(getResources().getString(R.string.err_net), getActivity());
            }
        }
        super.onResume();
    }

    /**
     * Stores the status filter and list kind; they take effect on the next getList call, which
     * onResume triggers.
     */
    public void setType(int type, int pType){
        this.type = type;
        this.pType = pType;
    }

    /**
     * Requests one page; the page argument is captured so the retry action in the error dialog
     * asks for that same page again.
     */
    private void getList(final int page) {
        // The loading dialog is shown only for the first page; later pages load without it, but
        // the response and error handlers reuse the dialog created for page 1.
        if (1 == page) {
            if (loadDialog == null) {
                loadDialog = DialogUtil.getDownLoadDialog(getActivity());
            } else {
                loadDialog.showLoading();
            }
        }
        String url;
        // Both endpoints take the same parameters; for example user 12, type 0, page 2 gives
        // ?memberid=12&cursta=0&curpage=2&recnum=6.
        if (pType == 0) {
            url = "http://app.example/server/sincere/wuye/bxlist.jsp";
            url += "?memberid=" + userId + "&cursta=" + type
                    + "&curpage=" + page + "&recnum=" + number;
        } else {
            url = "http://app.example/server/sincere/wuye/tslist.jsp";
            url += "?memberid=" + userId + "&cursta=" + type
                    + "&curpage=" + page + "&recnum=" + number;
        }
        JsonArrayRequest req = new JsonArrayRequest(url,
                new Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray jsonArray) {
                        // A null array leaves the list and footer as they are but still dismisses
                        // the dialog.
                        if (jsonArray != null) {
                            final int len = jsonArray.length();
                            // A short page means no more rows, so the footer is removed; an
                            // exactly full last page leaves it visible until a later request comes
                            // back short.
                            if (len < number) {
                                listFoot.setVisibility(View.GONE);
                            }
                            if (pType == 0) {
                                anaTData(jsonArray, len);
                            } else {
                                anaRData(jsonArray, len);
                            }
                        }
                        loadDialog.dismiss();
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On failure the dialog switches to an error state whose action retries the same
                // page; the page field keeps its incremented value.
                loadDialog.showError(new View.OnClickListener() {
                    //重新加载
                    @Override
                    public void onClick(View view) {
                        getList(page);
                    }
                });
            }
        });
        PageUtil.submitReq(ApplicationController.getInstance().getRequestQueue(), getActivity(), req);
    }

    /**
     * 报修信息解析
     */
    private void anaTData(JSONArray jsonArray, int len) {
        // Appends to rows already loaded, so page 2 lands after page 1; datas is created only for
        // the first page after a reset.
        if (datas == null) {
            datas = new ArrayList();
        }
        for (int i = 0; i < len; i++) {
            RepairModel repair = new RepairModel();
            // A JSONException shows an alert, yet the partly filled RepairModel is still added
            // below, so a bad row shows with missing fields.
            try {
                JSONObject json = jsonArray.getJSONObject(i);
                repair.setId(json.getString("billid"));
                // A positive houseid means the record belongs to a house and its name is used;
                // otherwise cpname serves as the address.
                if (json.getInt("houseid") > 0) {
                    repair.setAddress(json.getString("housename"));
                } else {
                    repair.setAddress(json.getString("cpname"));
                }
                // mendtype is parsed only when non-empty, leaving the model's own default type
                // otherwise.
                String temp = json.getString("mendtype");
                if (temp != null && !temp.isEmpty()) {
                    repair.setType(Integer.parseInt(temp));
                }
                temp = json.getString("modname");
                if (temp != null && !temp.isEmpty()) {
                    repair.setTitle(temp);
                }
                repair.setTitle(json.getString("modname"));
                repair.setContent(json.getString("mendcontent"));
                repair.setSubTime(json.getString("calltime"));
                repair.setExpTime(json.getString("yuyuetime"));
                temp = json.getString("haspic");
                repair.setHasImg(false);
                // Only a haspic value of exactly 1 marks the record as having images.
                if (temp != null && !temp.isEmpty() && 1 == Integer.parseInt(temp)) {
                    repair.setHasImg(true);
                }
                // mendsta picks which nested object carries the handler details; each of 1 to 7
                // has a branch, other values keep only the top-level fields. The nested key must
                // be present, since getJSONObject throws when it is missing and the row falls into
                // the catch.
                int htype = json.getInt("mendsta");
                repair.sethType(htype);
                repair.sethTypeName(json.getString("mendstaname"));
                repair.sethNote(json.getString("replystr"));
                if (htype == 1 || htype == 5 || htype == 6) {// 前台已接收，服务员已接收，待确认
                    JSONObject hJson = json.getJSONObject("receiveinfo");
                    if (hJson != null) {
                        repair.sethName(hJson.getString("receivename"));
                        repair.sethAcpTime(hJson.getString("receivetime"));
                    }
                } else if (htype == 2 || htype == 3) {// 已受理,待检查
                    JSONObject hJson = json.getJSONObject("acceptinfo");
                    if (hJson != null) {
                        repair.sethName(hJson.getString("acceptname"));
                        repair.sethPhone(hJson.getString("accepttel"));
                        repair.sethAcpTime(hJson.getString("accepttime"));
                        // For accepted records the note taken from replystr is replaced by the
                        // planned repair time.
                        repair.sethNote(hJson.getString("yumendtime"));
                    }
                } else if (htype == 4) {// 已安排
                    JSONObject hJson = json.getJSONObject("mendinfo");
                    if (hJson != null) {
                        repair.sethName(hJson.getString("mendclerkname"));
                        repair.sethPhone(hJson.getString("mendclerktel"));
                        repair.sethAcpTime(hJson.getString("mendtime"));
                    }
                } else if (htype == 7) {// 已评价
                    JSONObject hJson = json.getJSONObject("comminfo");
                    if (hJson != null) {
                        // A rated record carries the rating level and text instead of handler
                        // contact details.
                        repair.setsLevel(hJson.getInt("commtype"));
                        repair.setsIsPay(false);
                        repair.setsContent(hJson.getString("commspec"));
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
                DialogUtil.showNAlertDialog("error,back msg!", getActivity());
            }
            datas.add(repair);
        }
        // The adapter is built only while the fragment has an activity; when detached the rows
        // stay in datas and a later response builds the adapter.
        if (adapter == null) {
            if (getActivity() != null) {
                adapter = new TListAdapter(getActivity(), datas, userId, pType);
                setListAdapter(adapter);
            }
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 投诉信息解析
     */
    private void anaRData(JSONArray jsonArray, int len) {
        // Parses complaint rows; unlike anaTData, a row whose fields fail to parse is skipped,
        // because comModel stays null.
        if (datas == null) {
            datas = new ArrayList();
        }
        for (int i = 0; i < len; i++) {
            ComplainModel comModel = null;
            try {
                JSONObject json = jsonArray.getJSONObject(i);
                String id = json.getString("billid");
                String address = json.getString("cpname");
                String title = json.getString("modname");
                // An empty title falls back to the fixed complaint label.
                if (title == null || title.isEmpty()) {
                    title = "物业投诉";
                }
                String content = json.getString("tscontent");
                String subTime = json.getString("calltime");
                int hType = json.getInt("toususta");
                String hTypeName = json.getString("tousustaname");
                boolean hasImg = false;
                String temp = json.getString("haspic");
                if (temp != null && !temp.isEmpty() && 1 == Integer.parseInt(temp)) {
                    hasImg = true;
                }
                comModel = new ComplainModel(id, address, title, content, subTime,
                        hType, hTypeName, hasImg);
            } catch (JSONException e) {
                e.printStackTrace();
                DialogUtil.showNAlertDialog("error,back msg!", getActivity());
            }
            if (comModel != null) {
                datas.add(comModel);
            }
        }
        // Same adapter rule as anaTData, but the complaint adapter takes no user id or list kind.
        if (adapter == null) {
            if (getActivity() != null) {
                adapter = new TListComplainAdapter(getActivity(), datas);
                setListAdapter(adapter);
            }
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Footer tap: page is advanced before the request, so the field names the page just asked for.
     */
    private View.OnClickListener click = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            page++;
            getList(page);
        }
    };
}
