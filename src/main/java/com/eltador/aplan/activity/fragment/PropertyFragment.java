/*
 * Builds the property-services home screen. onCreateView inflates the layout, wires each tappable
 * row to one shared click listener, sets up the category grid and then calls initData. getData
 * requests a summary whose flags show or hide three indicator views, and its handler calls getNear
 * whatever the message code. So the category request starts only after the summary has answered.
 * getNear fills nDatas and binds a new PropertyNearAdapter to the grid, and the grid's item
 * listener reads that same list by position. The click handling casts the host activity to
 * NavActivity and BaseActivity, so the fragment relies on a host that is both.
 */
package com.eltador.aplan.activity.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import com.baidu.mobstat.StatService;
import com.eltador.aplan.ApplicationController;
import com.eltador.aplan.R;
import com.eltador.aplan.activity.BaseActivity;
import com.eltador.aplan.activity.DoorMyPassportActivity;
import com.eltador.aplan.activity.NavActivity;
import com.eltador.aplan.activity.NearActivity;
import com.eltador.aplan.activity.NoticeListActivity;
import com.eltador.aplan.activity.PropertyCarActivity;
import com.eltador.aplan.activity.PropertyPayActivity;
import com.eltador.aplan.activity.PropertyStarActivity;
import com.eltador.aplan.activity.ReportAdviseActivity;
import com.eltador.aplan.activity.ReportComplainListActivity;
import com.eltador.aplan.activity.ReportFixListActivity;
import com.eltador.aplan.activity.WebViewActivity;
import com.eltador.aplan.activity.adapter.PropertyNearAdapter;
import com.eltador.aplan.view.GridViewForScrollView;
import com.eltador.aplan.webdata.WebUtil;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PropertyFragment extends BaseFragment {

    /**
     * Tappable rows. Each one gets the same listener, and onClick tells them apart by view id.
     */
    private RelativeLayout rl_payment_property, rl_payment_car, rl_payment_other,
            rl_community_door, rl_community_notice, rl_community_star,
            rl_report_fix, rl_report_complain, rl_report_advise,
            rl_fangwu, rl_jiazheng, rl_qita;
    /**
     * Indicator views driven by the summary flags hasfee, hasparkfee and hasnews, in that order.
     */
    private View v_payment_property, v_payment_car,
            v_community_notice;
    private GridViewForScrollView gv_near;
    private PropertyNearAdapter nAdapter;
    /**
     * Backing list for the grid; each map holds id, name and img. getNear replaces it with a new
     * list, and the item listener indexes into it by position.
     */
    private ArrayList<HashMap<String, String>> nDatas;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_property, container, false);
        rl_payment_property = (RelativeLayout) view.findViewById(R.id.rl_payment_property);
        rl_payment_property.setOnClickListener(click);
        v_payment_property = view.findViewById(R.id.v_payment_property);
        rl_payment_car = (RelativeLayout) view.findViewById(R.id.rl_payment_car);
        rl_payment_car.setOnClickListener(click);
        v_payment_car = view.findViewById(R.id.v_payment_car);
        rl_payment_other = (RelativeLayout) view.findViewById(R.id.rl_payment_other);
        rl_payment_other.setOnClickListener(click);
        // This row gets the listener but is disabled, so it ignores taps; onClick also has no case
        // for its id.
        rl_payment_other.setEnabled(false);
        rl_community_door = (RelativeLayout) view.findViewById(R.id.rl_community_door);
        rl_community_door.setOnClickListener(click);
        rl_community_notice = (RelativeLayout) view.findViewById(R.id.rl_community_notice);
        rl_community_notice.setOnClickListener(click);
        v_community_notice = view.findViewById(R.id.v_community_notice);
        rl_community_star = (RelativeLayout) view.findViewById(R.id.rl_community_star);
        rl_community_star.setOnClickListener(click);
        rl_report_fix = (RelativeLayout) view.findViewById(R.id.rl_report_fix);
        rl_report_fix.setOnClickListener(click);
        rl_report_complain = (RelativeLayout) view.findViewById(R.id.rl_report_complain);
        rl_report_complain.setOnClickListener(click);
        rl_report_advise = (RelativeLayout) view.findViewById(R.id.rl_report_advise);
        rl_report_advise.setOnClickListener(click);
        rl_fangwu = (RelativeLayout) view.findViewById(R.id.rl_fangwu_re);
        rl_fangwu.setOnClickListener(click);
        rl_jiazheng = (RelativeLayout) view.findViewById(R.id.rl_jiazheng_re);
        rl_jiazheng.setOnClickListener(click);
        rl_qita = (RelativeLayout) view.findViewById(R.id.rl_qita_re);
        rl_qita.setOnClickListener(click);

        gv_near = (GridViewForScrollView) view.findViewById(R.id.gv_near);
        gv_near.setFocusable(false);
        gv_near.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Opens NearActivity for the tapped category, passing its id, and its name as the
                // title. The position matches nDatas because the adapter was built over that same
                // list.
                Intent intent = new Intent(getActivity(), NearActivity.class);
                intent.putExtra("id", nDatas.get(position).get("id"));
                intent.putExtra("title", nDatas.get(position).get("name"));
                startActivity(intent);
            }
        });

        // The requests start on every onCreateView, so a recreated view loads its data again.
        initData();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reports resume and pause to StatService so time on this fragment is counted.
        StatService.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        StatService.onPause(this);
    }

    /**
     * Payment, door, fix, complain and advise rows need both isLogin and isBind. The car-payment
     * row and the two web-service rows need only isLogin. The notice, star and house-service rows
     * open with no check. When a check fails, nothing is started from here.
     */
    private View.OnClickListener click = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.rl_payment_property:
                    // Both checks must pass before the property payment screen opens.
                    if (((NavActivity) getActivity()).isLogin() && ((NavActivity) getActivity()).isBind()) {
                        startActivity(new Intent(getActivity(), PropertyPayActivity.class));
                    }
                    break;

                case R.id.rl_payment_car:
                    // Car payment checks the login only, not the binding.
                    if (((NavActivity) getActivity()).isLogin()) {
                        startActivity(new Intent(getActivity(), PropertyCarActivity.class));
                    }
                    break;

                //小区门禁
                case R.id.rl_community_door:
                    if (((NavActivity) getActivity()).isLogin() && ((NavActivity) getActivity()).isBind()) {
                        startActivity(new Intent(getActivity(), DoorMyPassportActivity.class));
                    }
                    break;
                //小区公告
                case R.id.rl_community_notice:
                    // Notices open even for users who are not logged in.
                    startActivity(new Intent(getActivity(), NoticeListActivity.class));
                    break;

                case R.id.rl_community_star:
                    startActivity(new Intent(getActivity(), PropertyStarActivity.class));


                    break;
                //报事报修
                case R.id.rl_report_fix:
                    if (((NavActivity) getActivity()).isLogin() && ((NavActivity) getActivity()).isBind()) {
                        startActivity(new Intent(getActivity(), ReportFixListActivity.class));
                    }
                    break;

                case R.id.rl_report_complain:
                    if (((NavActivity) getActivity()).isLogin() && ((NavActivity) getActivity()).isBind()) {
                        startActivity(new Intent(getActivity(), ReportComplainListActivity.class));
                    }
                    break;

                case R.id.rl_report_advise:
                    if (((NavActivity) getActivity()).isLogin() && ((NavActivity) getActivity()).isBind()) {
                        startActivity(new Intent(getActivity(), ReportAdviseActivity.class));
                    }
                    break;

                //切至到房屋服务页面
                case R.id.rl_fangwu_re:
                    ((NavActivity) getActivity()).mPager.setCurrentItem(2);

                    break;

                //家政服务页面
                case R.id.rl_jiazheng_re:
                    if (((NavActivity) getActivity()).isLogin()) {
                        // Reads user_id and session_id from the host's preferences, falling back
                        // to empty strings. It appends them, together with the village id and
                        // member id from ApplicationController's user info, to the page address.
                        // WebViewActivity receives that address in the "url" extra.
                        String us = ((BaseActivity) getActivity()).mPreferences.getString("user_id", "");
                        String ses = ((BaseActivity) getActivity()).mPreferences.getString("session_id", "");
                        Log.d("asd_us", us);
                        Intent intent = new Intent(getActivity(), WebViewActivity.class);
                        intent.putExtra("url", "http://m.community.example/sites/m/index.php?m=goods&c=category&a=store_list&cid=1240" + "&user_id=" + us + "&session_id=" + ses + "&isapp=1&cpcode=" + ApplicationController.getInstance().getUserInfo().getVillageId() + "&memberid=" + ApplicationController.getInstance().getUserInfo().getId());
                        startActivity(intent);
                    }
                    break;
                //其他服务页面
                case R.id.rl_qita_re:
                    // Builds its address exactly as the rl_jiazheng_re case does, category
                    // parameter included.
                    if (((NavActivity) getActivity()).isLogin()) {
                        String us = ((BaseActivity) getActivity()).mPreferences.getString("user_id", "");
                        String ses = ((BaseActivity) getActivity()).mPreferences.getString("session_id", "");
                        Log.d("asd_us", us);
                        Intent intent = new Intent(getActivity(), WebViewActivity.class);
                        intent.putExtra("url", "http://m.community.example/sites/m/index.php?m=goods&c=category&a=store_list&cid=1240" + "&user_id=" + us + "&session_id=" + ses + "&isapp=1&cpcode=" + ApplicationController.getInstance().getUserInfo().getVillageId() + "&memberid=" + ApplicationController.getInstance().getUserInfo().getId());
                        startActivity(intent);
                    }

                    break;


                default:
                    break;
            }
        }
    };
    /**
     * Public entry to the request chain. Each call requests the summary again, and then the
     * categories again.
     */
    public void initData() {
        getData();
    }

    private void getData() {
        String url = "http://app.community.example/server/sincere2/wuye/wuyeindex.jsp?" +
                "memberid=" + ApplicationController.getInstance().getUserInfo().getId();
        // The Handler is created on the thread that calls getData, which is the main thread when
        // called from onCreateView. So handleMessage runs there and may change views.
        Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // A what of 0 means the body is in msg.obj. Any other code skips the indicator
                // updates but still goes on to getNear.
                if (msg.what == 0) {
                    String data = msg.obj.toString();
                    try {
                        JSONObject json = new JSONObject(data);
                        // A flag above zero shows its indicator; zero or less hides it. A missing
                        // key throws and ends the updates at that point. For example, if
                        // hasparkfee is missing, the fee indicator is already set, but the car and
                        // notice indicators stay as they were.
                        if (json.getInt("hasfee") > 0) {
                            v_payment_property.setVisibility(View.VISIBLE);
                        } else {
                            v_payment_property.setVisibility(View.GONE);
                        }

                        if (json.getInt("hasparkfee") > 0) {
                            v_payment_car.setVisibility(View.VISIBLE);
                        } else {
                            v_payment_car.setVisibility(View.GONE);
                        }

                        if (json.getInt("hasnews") > 0) {
                            v_community_notice.setVisibility(View.VISIBLE);
                        } else {
                            v_community_notice.setVisibility(View.GONE);
                        }
                    } catch (JSONException e) {
                    }
                }

                // Sits outside the success check, so the category request follows even a failed
                // summary.
                getNear();
            }
        };
        WebUtil.submitReq(getActivity(), WebUtil.REQ_TYPE_JSON, url, handler, true);
    }

    private void getNear() {
        // A fresh list on each call, so repeated loads do not duplicate items. The grid keeps its
        // old adapter until a successful reply binds a new one.
        nDatas=new ArrayList<HashMap<String,String>>();
        String url = "http://app.community.example/server/sincere2/wuye/buzstype.jsp?" +
                "memberid=" + ApplicationController.getInstance().getUserInfo().getId() + "&" +
                "cpcode=" + ApplicationController.getInstance().getUserInfo().getVillageId();
        Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 0) {
                    String data = msg.obj.toString();
                    try {
                        // Each element's typeid, typename and typepic become the map's id, name
                        // and img. The adapter and the item listener read those keys.
                        JSONArray array = new JSONArray(data);
                        int len = array.length();
                        // If an element lacks a key, parsing stops at that element and earlier
                        // items are still shown. For example, a failure on the third element
                        // leaves two items in the grid.
                        for (int i = 0; i < len; i++) {
                            JSONObject json = array.getJSONObject(i);
                            HashMap<String, String> map = new HashMap<String, String>();
                            map.put("id", json.getString("typeid"));
                            map.put("name", json.getString("typename"));
                            map.put("img", json.getString("typepic"));
                            nDatas.add(map);
                        }
                    } catch (JSONException e) {
                    }

                    // Only a what of 0 rebinds the grid; on other codes the grid keeps whatever
                    // adapter it had.
                    nAdapter=new PropertyNearAdapter(getActivity(),nDatas);
                    gv_near.setAdapter(nAdapter);
                }
            }
        };
        WebUtil.submitReq(getActivity(), WebUtil.REQ_TYPE_JSON, url, handler, false);
    }
}
