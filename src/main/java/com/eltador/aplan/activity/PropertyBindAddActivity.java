/*
 * Lets a user bind a property address by choosing a city, then a community, then a building from
 * server-supplied lists, entering a house number and two names, and sending one GET request with
 * the choices. Selection state lives in the three lists and their indices, the codes vCode and
 * bCode, and a single shared popup. Each level's setter clears the levels below it and prefetches
 * the next list. With a non-empty "id" extra the screen instead loads that house's stored address,
 * locks the location inputs and shows an identity picker. check() decides whether submit is
 * enabled after text edits, a building choice or an identity choice.
 */
package com.eltador.aplan.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.eltador.aplan.ApplicationController;
import com.eltador.aplan.R;
import com.eltador.aplan.view.SpinerPopWindow;
import com.eltador.aplan.webdata.WebUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PropertyBindAddActivity extends Activity {

    private RelativeLayout rl_city, rl_village, rl_build;
    private TextView tv_city, tv_vilage, tv_build, tv_phone;
    private EditText et_number, et_oname, et_name;
    private Button btn_submit;

    /**
     * Each entry holds the server's code under "id" and the display label under "name". Every
     * fetch replaces its list with a fresh empty one first, so an empty list means the list is not
     * loaded yet or the load failed.
     */
    private ArrayList<HashMap<String, String>> citys, villages, builds;
    /**
     * Selected list positions. -1 means nothing is chosen, which blocks check() and the next
     * picker. -2 marks edit mode: it passes check(), but because it is below 0 the submit handler
     * skips the list lookups.
     */
    private int cIndex = -1, vIndex = -1, bIndex = -1;
    /**
     * Community and building codes placed in the bind URL. In new mode they are read from the
     * lists at submit time; in edit mode they come from the house-info response.
     */
    private String vCode, bCode;
    /**
     * Only one popup is kept. Each picker's item listener dismisses whatever pop refers to, which
     * is always the popup that was just shown.
     */
    private SpinerPopWindow pop;

    // identity
    private String[] identitys = new String[]{"业主", "家人", "租户", "临时住客"};
    private RelativeLayout rl_identity;
    private LinearLayout ll_identity;
    private TextView tv_identity;
    /**
     * Position in identitys. It stays -1 until chosen or passed in, and any value outside the
     * array keeps submit disabled while flag is above -1.
     */
    private int identity = -1;

    // 用于确定是编辑状态还是其他
    private String hId = null;
    /**
     * Taken from the intent. A value of 0 titles the screen as an identity change, and any value
     * above -1 makes an identity mandatory and sends its label as the remark.
     */
    private int flag = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_propertybindadd);

        // The extras must be read before initView, because initView branches on hId and identity.
        hId = getIntent().getStringExtra("id");
        identity = getIntent().getIntExtra("identity", -1);
        flag = getIntent().getIntExtra("flag", -1);

        initView();
    }

    /**
     * One listener serves the back arrow, the pickers and the submit button, dispatched by view
     * id. The community and building rows refuse to open until the level above has an index other
     * than -1.
     */
    private View.OnClickListener click = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            switch (id) {
                case R.id.rl_city:
                    showCityPop(v);
                    break;
                case R.id.rl_vilage:
                    if (-1 == cIndex) {
                        Toast.makeText(PropertyBindAddActivity.this, "请先选择城市！", Toast.LENGTH_SHORT).show();
                    } else {
                        showVillagePop(v);
                    }
                    break;
                case R.id.rl_build:
                    if (-1 == vIndex) {
                        Toast.makeText(PropertyBindAddActivity.this, "请先选择小区！", Toast.LENGTH_SHORT).show();
                    } else {
                        showBuildPop(v);
                    }
                    break;
                case R.id.rl_identity:
                    showIdentityPop(v);
                    break;

                case R.id.btn_submit:
                    String name = "", number = "", oName = "", mark = "";
                    // The remark is the identity label only when flag is above -1. check() has
                    // already required a valid identity in that case; otherwise mark stays empty.
                    if (flag > -1) {
                        mark = identitys[identity];
                    }

                    // User-typed text is percent-encoded as UTF-8 because it is concatenated
                    // straight into the query string. For example, a space becomes + and each
                    // Chinese character becomes three %XX groups.
                    try {
                        name = URLEncoder.encode(et_name.getText().toString(), "UTF-8");
                        number = URLEncoder.encode(et_number.getText().toString(), "UTF-8");
                        oName = URLEncoder.encode(et_oname.getText().toString(), "UTF-8");
                        mark = URLEncoder.encode(mark, "UTF-8");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }

                    // Only real list positions are turned into codes. In edit mode the indices are
                    // -2, so the codes loaded by getHouseInfo are kept.
                    if (vIndex >= 0) {
                        vCode = villages.get(vIndex).get("id");
                    }
                    if (bIndex >= 0) {
                        bCode = builds.get(bIndex).get("id");
                    }
                    bind(number, oName, name, mark);
                    break;
                case R.id.iv_left:
                    finish();
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with StatService.onPause so the statistics library records the span during which
        // this page is visible.
        StatService.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPause(this);
    }

    private void initView() {
        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        ImageView iv_left = (ImageView) findViewById(R.id.iv_left);
        iv_left.setOnClickListener(click);
        ImageView iv_right = (ImageView) findViewById(R.id.iv_right);
        iv_right.setVisibility(View.GONE);

        ll_identity = (LinearLayout) findViewById(R.id.ll_identity);

        rl_city = (RelativeLayout) findViewById(R.id.rl_city);
        tv_city = (TextView) findViewById(R.id.tv_city);
        rl_village = (RelativeLayout) findViewById(R.id.rl_vilage);
        tv_vilage = (TextView) findViewById(R.id.tv_vilage);
        rl_build = (RelativeLayout) findViewById(R.id.rl_build);
        tv_build = (TextView) findViewById(R.id.tv_build);
        rl_identity = (RelativeLayout) findViewById(R.id.rl_identity);
        tv_identity = (TextView) findViewById(R.id.tv_identity);

        et_number = (EditText) findViewById(R.id.et_number);
        et_oname = (EditText) findViewById(R.id.et_oname);
        et_name = (EditText) findViewById(R.id.et_name);

        // One watcher re-runs check() after every edit. It is attached to the house number only in
        // new mode, because in edit mode that field is disabled and filled by code.
        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                check();
            }
        };
        et_oname.addTextChangedListener(textWatcher);
        et_name.addTextChangedListener(textWatcher);

        tv_phone = (TextView) findViewById(R.id.tv_phone);
        tv_phone.setText(ApplicationController.getInstance().getUserInfo()
                .getName());

        // Prefetches the city list silently (isShow false) so the first tap on the city row can
        // open the popup at once. A failed request still shows a toast.
        getCitys(false);

        btn_submit = (Button) findViewById(R.id.btn_submit);
        btn_submit.setOnClickListener(click);

        // Starts disabled; only check() can turn it on.
        btn_submit.setEnabled(false);

        // Edit mode shows the identity row, gives the location rows no click listener and disables
        // them.
        if (hId != null && !hId.isEmpty()) {
            ll_identity.setVisibility(View.VISIBLE);
            rl_identity.setOnClickListener(click);
            if (identity > -1 && identity < identitys.length) {
                tv_identity.setText(identitys[identity]);
            }
            if (flag == 0) {
                tv_title.setText("身份变更");
            } else {
                tv_title.setText("重新绑定");
            }

            // -2 is not -1, so check() treats the location as chosen. It is also not a valid
            // position, so submit does not look codes up in the community and building lists,
            // which are never loaded in this mode.
            cIndex = -2;
            vIndex = -2;
            bIndex = -2;

            rl_city.setEnabled(false);
            rl_village.setEnabled(false);
            rl_build.setEnabled(false);
            et_number.setEnabled(false);
            getHouseInfo();
        } else {
            tv_title.setText("新增物业地址");
            rl_city.setOnClickListener(click);
            tv_city.requestFocus();
            rl_village.setOnClickListener(click);
            rl_build.setOnClickListener(click);
            et_number.addTextChangedListener(textWatcher);
            ll_identity.setVisibility(View.GONE);
        }
    }

    /**
     * 获取地址信息
     */
    private void getHouseInfo() {
        String url = "http://app.example/server/sincere2/bind/houseinfo.jsp?houseid=" + hId;
        Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // msg.what 0 signals success, with the response text in msg.obj; any other value
                // is ignored here. A missing key throws JSONException, which leaves the fields
                // already set in place and shows an error toast.
                int flag = msg.what;
                if (flag == 0) {
                    String data = msg.obj.toString();
                    JSONObject json;
                    try {
                        json = new JSONObject(data);
                        tv_city.setText(json.getString("cityname"));
                        vCode = json.getString("cpcode");
                        tv_vilage.setText(json.getString("cpname"));
                        bCode = json.getString("buildcode");
                        tv_build.setText(json.getString("buildname"));
                        et_number.setText(json.getString("housename"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Toast.makeText(getApplicationContext(), "err back mag！", Toast.LENGTH_SHORT).show();
                    }

                }
            }
        };
        WebUtil.submitReq(this, WebUtil.REQ_TYPE_JSON, url, handler, true);
    }

    /**
     * 提交绑定请求
     */
    private void bind(String number, String oName, String name, String mark) {
        // memberid comes from the logged-in user. vCode and bCode are inserted as they are, while
        // the other four values arrive already encoded from the click handler.
        String url = "http://app.example/server/sincere2/bind/bind.jsp?memberid="
                + ApplicationController.getInstance().getUserInfo().getId()
                + "&cpcode="
                + vCode
                + "&buildcode="
                + bCode
                + "&housename="
                + number
                + "&memname="
                + oName
                + "&reqname=" + name + "&remark=" + mark;
        Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                int flag = msg.what;
                // Success closes the screen. A non-zero result produces no message from this
                // handler.
                if (flag == 0) {
                    Toast.makeText(getApplicationContext(), "申请提交成功！", Toast.LENGTH_SHORT).show();
                    finish();
                }
            }
        };
        WebUtil.submitReq(this, WebUtil.REQ_TYPE_JSON, url, handler, true);
    }

    /**
     * 获取城市数据
     */
    private void getCitys(final boolean isShow) {
        // The list is replaced before the request, so a failed or empty response leaves it empty
        // and the next tap on the city row fetches again.
        citys = new ArrayList<HashMap<String, String>>();
        String url = "http://app.example/server/sincere2/complist.jsp";
        Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                int flag = msg.what;
                if (flag == 0) {
                    String data = msg.obj.toString();
                    JSONArray array;
                    try {
                        array = new JSONArray(data);
                        int len = array.length();
                        JSONObject json;
                        for (int i = 0; i < len; i++) {
                            json = array.getJSONObject(i);
                            HashMap<String, String> map = new HashMap<String, String>();
                            map.put("id", json.getString("compid"));
                            map.put("name", json.getString("compname"));
                            citys.add(map);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // With isShow true, the fetch was triggered by a tap on an empty list, so the
                    // popup opens once data arrives and zero parsed cities are reported as a
                    // failure. If parsing throws midway, the cities parsed before the bad entry
                    // are kept.
                    if (isShow && citys.size() > 0) {
                        showCityPop(rl_city);
                    } else if (isShow) {
                        Toast.makeText(PropertyBindAddActivity.this, "城市数据获取失败！", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(PropertyBindAddActivity.this, "城市数据获取失败！", Toast.LENGTH_SHORT).show();
                }
            }
        };
        WebUtil.submitReq(this, WebUtil.REQ_TYPE_JSON, url, handler, true);
    }

    private void showCityPop(View v) {
        // An empty or null list starts a fetch whose handler calls back here with rl_city. That
        // second call finds data and opens the popup.
        if (null == citys || citys.size() < 1) {
            getCitys(true);
        } else {
            AdapterView.OnItemClickListener itemClick = new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view,
                                        int position, long id) {
                    setCity(position);
                    pop.dismiss();
                }
            };

            ArrayList<String> strList = new ArrayList<String>();
            for (HashMap<String, String> map : citys) {
                strList.add(map.get("name"));
            }
            // The popup matches the tapped row's width and drops below it by the pop_top
            // dimension.
            pop = new SpinerPopWindow(this, v.getWidth(), strList, itemClick);

            pop.showAsDropDown(v, 0, getResources().getDimensionPixelOffset(R.dimen.pop_top));
        }
    }

    private void setCity(int index) {
        // Re-picking the same city does nothing, so the chosen community and building survive. A
        // new city resets both to -1 and prefetches its communities.
        if (index != cIndex) {
            cIndex = index;
            tv_city.setText(citys.get(index).get("name"));
            tv_vilage.setText("");
            vIndex = -1;
            tv_build.setText("");
            bIndex = -1;

            getVillages(false);
        }
    }

    /**
     * 获取小区数据
     */
    private void getVillages(final boolean isShow) {
        villages = new ArrayList<HashMap<String, String>>();
        // Reads citys at cIndex, so this must only run after a city has been chosen.
        String url = "http://app.example/server/sincere2/cplist.jsp?compid="
                + citys.get(cIndex).get("id");
        Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                int flag = msg.what;
                if (flag == 0) {
                    String data = msg.obj.toString();
                    JSONArray array;
                    try {
                        array = new JSONArray(data);
                        int len = array.length();
                        JSONObject json;
                        for (int i = 0; i < len; i++) {
                            json = array.getJSONObject(i);
                            HashMap<String, String> map = new HashMap<String, String>();
                            map.put("id", json.getString("cpcode"));
                            map.put("name", json.getString("cpname"));
                            villages.add(map);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    // Follows the same pattern as getCitys: a tap-triggered fetch reopens the
                    // picker, while a prefetch stays silent unless the request itself fails.
                    if (isShow && villages.size() > 0) {
                        showVillagePop(rl_village);
                    } else if (isShow) {
                        Toast.makeText(PropertyBindAddActivity.this, "小区数据获取失败！", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(PropertyBindAddActivity.this, "小区数据获取失败！", Toast.LENGTH_SHORT).show();
                }
            }
        };
        WebUtil.submitReq(this, WebUtil.REQ_TYPE_JSON, url, handler, true);
    }

    private void showVillagePop(View v) {
        if (null == villages || villages.size() < 1) {
            getVillages(true);
        } else {
            AdapterView.OnItemClickListener itemClick = new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view,
                                        int position, long id) {
                    setVillage(position);
                    pop.dismiss();
                }
            };

            ArrayList<String> strList = new ArrayList<String>();
            for (HashMap<String, String> map : villages) {
                strList.add(map.get("name"));
            }
            pop = new SpinerPopWindow(this, v.getWidth(), strList, itemClick);
            pop.showAsDropDown(v, 0, getResources().getDimensionPixelOffset(R.dimen.pop_top));
        }
    }

    private void setVillage(int index) {
        // Re-selecting the same community does nothing, as in setCity. A new community clears the
        // building and prefetches its buildings.
        if (index != vIndex) {
            vIndex = index;
            tv_vilage.setText(villages.get(index).get("name"));

            tv_build.setText("");
            bIndex = -1;
            getBuilds(false);
        }
    }

    /**
     * 获取楼栋数据
     */
    private void getBuilds(final boolean isShow) {
        builds = new ArrayList<HashMap<String, String>>();
        // Uses a different server path, and REQ_TYPE_JSONARRAY instead of the type used by the
        // city and community requests.
        String url = "http://app.example/server/sincere/buildlist.jsp?cpcode="
                + villages.get(vIndex).get("id");
        Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // A non-zero result returns without a toast, so a failed building request is
                // silent even when isShow is true.
                if (msg.what != 0) {
                    return;
                }
                String data = msg.obj.toString();
                JSONArray array;
                try {
                    array = new JSONArray(data);
                    int len = array.length();
                    JSONObject json;
                    for (int i = 0; i < len; i++) {
                        json = array.getJSONObject(i);
                        HashMap<String, String> map = new HashMap<String, String>();
                        map.put("id", json.getString("buildcode"));
                        map.put("name", json.getString("buildname"));
                        builds.add(map);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                if (isShow && builds.size() > 0) {
                    showBuildPop(rl_build);
                } else if (isShow) {
                    Toast.makeText(PropertyBindAddActivity.this, "楼栋数据获取失败！", Toast.LENGTH_SHORT).show();
                }
            }
        };
        WebUtil.submitReq(this, WebUtil.REQ_TYPE_JSONARRAY, url, handler, true);
    }

    private void showBuildPop(View v) {
        if (null == builds || builds.size() < 1) {
            getBuilds(true);
        } else {
            AdapterView.OnItemClickListener itemClick = new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view,
                                        int position, long id) {
                    setBuild(position);
                    pop.dismiss();
                }
            };

            ArrayList<String> strList = new ArrayList<String>();
            for (HashMap<String, String> map : builds) {
                strList.add(map.get("name"));
            }
            pop = new SpinerPopWindow(this, v.getWidth(), strList, itemClick);
            pop.showAsDropDown(v, 0, getResources().getDimensionPixelOffset(R.dimen.pop_top));
        }
    }

    private void setBuild(int index) {
        // Unlike the city and community setters, this always applies the choice and re-runs
        // check(), since the building is the last location level.
        bIndex = index;
        tv_build.setText(builds.get(index).get("name"));
        check();
    }

    /**
     * 显示身份Pop
     */
    private void showIdentityPop(View v) {
        AdapterView.OnItemClickListener itemClick = new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // The list position maps directly into identitys, so tapping the first row selects
                // the first label. check() then reconsiders the submit button.
                identity = position;
                tv_identity.setText(identitys[identity]);
                pop.dismiss();
                check();
            }
        };

        ArrayList<String> strList = new ArrayList<String>();
        for (String str : identitys) {
            strList.add(str);
        }
        pop = new SpinerPopWindow(this, v.getWidth(), strList, itemClick);
        pop.showAsDropDown(v, 0, getResources().getDimensionPixelOffset(R.dimen.pop_top));

    }

    private void check() {
        // Submit is enabled only when all three indices differ from -1 (edit-mode -2 passes) and
        // the house number and both names are non-empty. With flag above -1, a valid identity is
        // also required. For example, in edit mode with flag 0, both names typed and identity
        // still -1, the button stays disabled.
        if (-1 != cIndex && -1 != vIndex && -1 != bIndex
                && et_number.getText() != null && et_number.getText().length() != 0
                && et_oname.getText() != null && et_oname.getText().length() != 0
                && et_name.getText() != null && et_name.getText().length() != 0) {
            if (flag > -1) {
                if (identity > -1 && identity < identitys.length) {
                    btn_submit.setEnabled(true);
                } else {
                    btn_submit.setEnabled(false);
                }
            } else {
                btn_submit.setEnabled(true);
            }
        } else {
            btn_submit.setEnabled(false);
        }
    }

}
