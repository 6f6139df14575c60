/*
 * Lists discounted offers for the member's village. type is sent as act and is also given to
 * SalesAdapter. Each onResume clears the list, creating the list and adapter the first time, then
 * requests the offers again. The handler appends the parsed offers and switches between the list
 * and the empty-notice text. Tapping an item with type 0 needs a login and opens
 * GoodsCartBalanceActivity with the item's id, image, title and price. Any other type opens
 * GoodsActivity with the id and a num of "0". isLogin shows a dialog leading to LoginActivity when
 * no user is logged in.
 */
package com.eltador.aplan.activity.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ListFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;
import android.util.Log;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.baidu.mobstat.StatService;
import com.eltador.aplan.ApplicationController;
import com.eltador.aplan.R;
import com.eltador.aplan.activity.GoodsActivity;
import com.eltador.aplan.activity.GoodsCartBalanceActivity;
import com.eltador.aplan.activity.LoginActivity;
import com.eltador.aplan.activity.adapter.SalesAdapter;
import com.eltador.aplan.webdata.WebUtil;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SalesFragment extends ListFragment {
    private ArrayList<HashMap<String, String>> datas;
    private SalesAdapter adapter;

    private TextView tv_nlist;
    private ListView lv_list;
    public SweetAlertDialog alertDialog;
    /**
     * Defaults to 0. The adapter receives it only when it is created. So a setType after the first
     * onResume changes the request and the tap handling, but not the adapter.
     */
    private int type = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sales, container, false);
        tv_nlist = (TextView) view.findViewById(R.id.tv_nlist);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        lv_list = this.getListView();
        lv_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // type is read at tap time, so it follows the latest setType.
                if (type == 0) {
                    if (isLogin()) {
                        Intent intent = new Intent(getActivity(), GoodsCartBalanceActivity.class);
                        intent.putExtra("id", datas.get(position).get("id"));
                        intent.putExtra("img", datas.get(position).get("img"));
                        intent.putExtra("title", datas.get(position).get("content"));
                        intent.putExtra("price", datas.get(position).get("price"));
                        startActivity(intent);
                    }
                } else {
                    Intent intent = new Intent(getActivity(), GoodsActivity.class);
                    intent.putExtra("id", datas.get(position).get("id"));
                    intent.putExtra("num", "0");
                    startActivity(intent);
                }
            }
        });
        super.onActivityCreated(savedInstanceState);
    }

    //是否显示无数据提示
    public void showNotice(boolean isShow) {
        // Shows exactly one of the notice text and the list.
        if (isShow) {
            tv_nlist.setVisibility(View.VISIBLE);
            lv_list.setVisibility(View.GONE);
        } else {
            tv_nlist.setVisibility(View.GONE);
            lv_list.setVisibility(View.VISIBLE);
        }
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public void onResume() {
        // datas is null only on the first resume. Later resumes reuse the same list and adapter,
        // clearing the list first.
        if (datas == null) {
            datas = new ArrayList<HashMap<String, String>>();
            adapter = new SalesAdapter(getActivity(), datas, type);
            setListAdapter(adapter);
        } else {
            datas.clear();
            adapter.notifyDataSetChanged();
        }

        // Runs after the clear, so the reply replaces the old items instead of adding to them.
        getDatas();
        super.onResume();
        StatService.onResume(this);
    }

    private void getDatas() {
        String url = "http://app.community.example/server/sincere2/psp/discountbill.jsp?" +
                "memberid=" + ApplicationController.getInstance().getUserInfo().getId() + "&" +
                "cpcode=" + ApplicationController.getInstance().getUserInfo().getVillageId() + "&act=" + type;
        Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // A parse failure keeps any entries added before it. The toast appears only while
                // the fragment is still attached to an activity.
                if (msg.what == 0) {
                    String data = msg.obj.toString();
                    try {
                        JSONArray array = new JSONArray(data);
                        int len = array.length();
                        for (int i = 0; i < len; i++) {
                            JSONObject jjson = array.getJSONObject(i);
                            HashMap<String, String> map = new HashMap<String, String>();
                            map.put("id", jjson.getString("billid"));
                            map.put("img", jjson.getString("indexpic"));
                            map.put("content", jjson.getString("billtitle"));
                            map.put("price", jjson.getString("discprice"));
                            map.put("oprice", jjson.getString("perprice"));
                            datas.add(map);
                        }
                    } catch (JSONException e) {
                        Log.e("SalesFragment", "parse sales data failed", e);
                        if (getActivity() != null) {
                            Toast.makeText(getActivity(), "数据解析失败", Toast.LENGTH_SHORT).show();
                        }
                    }

                    // An empty result, whether from an empty reply or a failure on the first
                    // element, shows the notice.
                    if (datas.size() > 0) {
                        showNotice(false);
                        adapter.notifyDataSetChanged();
                    } else {
                        showNotice(true);
                    }
                } else {
                    // Any non-zero code counts as no data.
                    showNotice(true);
                }
            }
        };
        WebUtil.submitReq(getActivity(), WebUtil.REQ_TYPE_JSON, url, handler, true);
    }

    @Override
    public void onPause() {
        super.onPause();
        StatService.onPause(this);
    }

    /**
     * Keeps the dialog in alertDialog so confirm listeners can dismiss it. Cancel only dismisses,
     * while confirm runs clickListener, which must dismiss the dialog itself.
     */
    public void showAlertDialog(String title, String content,
                                SweetAlertDialog.OnSweetClickListener clickListener, boolean isShowCancel) {
        alertDialog = new SweetAlertDialog(getActivity());
        alertDialog.changeAlertType(SweetAlertDialog.NORMAL_TYPE);
        alertDialog.setTitleText(title);
        alertDialog.setContentText(content);
        alertDialog.showCancelButton(isShowCancel);
        alertDialog.setCancelText("取消");
        alertDialog
                .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {

                    @Override
                    public void onClick(SweetAlertDialog sDialog) {
                        sDialog.dismiss();
                    }
                });
        alertDialog.setConfirmClickListener(clickListener);
        alertDialog.show();
    }

    public boolean isLogin() {
        // A user counts as logged out when the user info is null or its id is -1. In that case the
        // dialog is shown and false is returned, so callers should stop on false.
        if (ApplicationController.getInstance().getUserInfo() == null ||
                ApplicationController.getInstance().getUserInfo().getId() == -1) {
            showAlertDialog("登录提示", "您尚未登录，请先登录！",
                    new SweetAlertDialog.OnSweetClickListener() {

                        @Override
                        public void onClick(SweetAlertDialog sDialog) {
                            Intent intent = new Intent(getActivity(), LoginActivity.class);
                            intent.putExtra("isBack", true);
                            startActivity(intent);
                            // alertDialog holds the most recent dialog built by showAlertDialog,
                            // which is this one unless another has been shown since.
                            alertDialog.dismiss();
                        }
                    }, true);
            return false;
        } else {
            return true;
        }
    }
}
