/*
 * Shows the signed-in user's houses with their property fees and lets the user pick fee items to
 * pay. Each onResume calls getInfo, whose handler rebuilds pPays, installs a new PPayAdapter,
 * totals the bill with refreshTAll and then calls getPayInfo once per house to attach that house's
 * fee items. Expanding a row runs showPay, which draws a checkbox per item; each toggle adjusts
 * the row's amount, writes it back to the house model and re-totals tv_all. The submit button
 * reads that total and, if it is above zero, pay packs the checked items into a string for
 * PayActivity. pPays is shared by all of these and is replaced whole on each fetch.
 */
package com.eltador.aplan.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.githang.statusbar.StatusBarCompat;
import com.eltador.aplan.ApplicationController;
import com.eltador.aplan.R;
import com.eltador.aplan.activity.entity.HouseModel;
import com.eltador.aplan.activity.entity.PPayModel;
import com.eltador.aplan.activity.entity.PayInfoModel;
import com.eltador.aplan.util.DialogUtil;
import com.eltador.aplan.webdata.WebUtil;

import java.math.BigDecimal;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 业主物业费
 */

public class PropertyPayActivity extends Activity {
    /**
     * Grand total of the selected amounts as text; refreshTAll writes it, and both the submit
     * check and pay read it back as the amount.
     */
    private TextView tv_all;
    private ListView lv_list;
    private Button btn_submit;
    /**
     * One model per house from the last getInfo response; adapter row positions and the position
     * arguments of getPayInfo and showPay all index into this list.
     */
    private ArrayList<PPayModel> pPays;
    private PPayAdapter pAdapter;
    private LinearLayout ll_pay_current;
    private TextView tv_spay_current;
    private int cPositon = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_propertypay);
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.base_orange), true);
        initView();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, not just once in onCreate, so coming back from the binding or
        // payment screens refetches the house list; flag is always 0 from here.
        getInfo(ApplicationController.getInstance().getUserInfo().getId(), 0);
        StatService.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPause(this);
    }

    @SuppressWarnings("deprecation")
    private void initView() {
        TextView tv_t = (TextView) findViewById(R.id.tv_title);
        tv_t.setText("物业缴费");
        ImageView iv_left = (ImageView) findViewById(R.id.iv_left);
        iv_left.setVisibility(View.VISIBLE);
        iv_left.setImageResource(R.drawable.btn_back);
        iv_left.setOnClickListener(click);
        ImageView iv_right = (ImageView) findViewById(R.id.iv_right);
        iv_right.setVisibility(View.VISIBLE);
        iv_right.setImageResource(R.drawable.ic_record);
        iv_right.setOnClickListener(click);
        lv_list = (ListView) findViewById(R.id.lv_list);
        lv_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            }
        });
        // The header row opens PropertyBindActivity; as a ListView header it sits above the
        // adapter rows and is hidden along with the list when no houses come back.
        View header = LayoutInflater.from(this).inflate(R.layout.view_propertypay_listhead, null);
        header.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(PropertyPayActivity.this, PropertyBindActivity.class));
            }
        });
        // The header is added here, before getInfo ever calls setAdapter; on Android versions
        // before 4.4, adding a header after setAdapter throws.
        lv_list.addHeaderView(header);
        tv_all = (TextView) findViewById(R.id.tv_all);
        btn_submit = (Button) findViewById(R.id.btn_submit);
        btn_submit.setOnClickListener(click);

    }

    /**
     * Shared by the back icon, the record icon and the submit button, and dispatched by view id.
     */
    private View.OnClickListener click = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            switch (id) {
                case R.id.iv_left:
                    PropertyPayActivity.this.finish();
                    break;
                case R.id.iv_right:
                    startActivity(new Intent(PropertyPayActivity.this, PropertyPayListActivity.class));
                    break;
                case R.id.btn_submit:
                    // The total is the text refreshTAll wrote, such as "0.0" when nothing is
                    // selected, which parses to 0 and shows the zero-amount dialog instead of
                    // starting payment.
                    if (Float.parseFloat(tv_all.getText().toString()) > 0) {
                        pay();
                    } else {
                        DialogUtil
                                .showNAlertDialog("当前缴费金额为零元,无需缴费！", PropertyPayActivity.this);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Adds the sPay of every house whose isPay flag is set and shows the sum in tv_all. Each step
     * goes through BigDecimal built from decimal strings so float binary error does not pile up:
     * 0.1 plus 0.2 gives BigDecimal 0.3, stored as 0.3f and shown as "0.3". A null pPays shows
     * "0.0".
     */
    private void refreshTAll() {
        Float all = 0F;
        if (pPays != null) {
            int len = pPays.size();
            for (int i = 0; i < len; i++) {
                PPayModel ptemp = pPays.get(i);
                if (ptemp.isPay()) {
                    BigDecimal sall = new BigDecimal(Float.toString(all));
                    BigDecimal spay = new BigDecimal(ptemp.getsPay());
                    all = sall.add(spay).floatValue();
                }
            }
        }
        tv_all.setText(all + "");
    }

    /**
     * Builds one entry per checked fee item as itemId|amount|houseId, joins the entries with
     * commas and hands the string, with the displayed total, to PayActivity. Houses whose items
     * have not arrived yet (paies still null) add nothing. For checked items a1 at 30 and b2 at
     * 12.5 on house 7, the string is "a1|30|7,b2|12.5|7".
     */
    private void pay() {
        String payStr = "";
        int len = pPays.size();
        for (int i = 0; i < len; i++) {
            PayInfoModel[] paies = pPays.get(i).getPaies();
            int id = pPays.get(i).getHouse().getId();
            if (paies == null) {
                continue;
            }
            int jlen = paies.length;
            for (int j = 0; j < jlen; j++) {
                PayInfoModel pay = paies[j];
                if (pay.isChenck()) {
                    // 各项之间以逗号分隔
                    if (!payStr.isEmpty()) {
                        payStr += ",";
                    }
                    payStr += pay.getId() + "|" + pay.getsPay() + "|" + id;
                }
            }
        }

        Intent intent = new Intent(this, PayActivity.class);
        intent.putExtra("payType", 0);
        intent.putExtra("payStr", payStr);
        intent.putExtra("payAll", tv_all.getText().toString());
        startActivity(intent);
    }

    /**
     * 获取用户所有房产的缴费信息
     */
    private void getInfo(int id, int flag) {
        String url = "http://app.example/server/sincere/wuye/feehouse2.jsp?id=" + id + "&flag=" + flag;
        Log.d("asd_map", id + "==" + flag);
        // Created on the UI thread in onResume, so handleMessage runs there and may touch views
        // directly. Only messages with what 0 are processed; any other value leaves the list as it
        // was.
        Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 0) {
                    String data = msg.obj.toString();
                    JSONObject json;
                    try {
                        // The array is parsed before pPays is replaced, so if the response is not
                        // a JSON array, pPays keeps its previous list (or stays null) and the
                        // branch below works on that. A bad element midway leaves only the houses
                        // read before it.
                        JSONArray array = new JSONArray(data);
                        int len = array.length();
                        pPays = new ArrayList<PPayModel>();
                        for (int i = 0; i < len; i++) {
                            json = array.getJSONObject(i);
                            HouseModel houseModel = new HouseModel(json.getInt("houseid"), json.getString("housename"), json.getString("housetype"), json.getString("cpcode"), json.getString("isopen"));
                            // Every house starts with isPay true, so all houses count towards the
                            // total and getPayInfo pre-checks all of their items.
                            PPayModel pPayModel = new PPayModel(houseModel, json.getString("yuleave"), json.getString("nopay"), true);
                            pPays.add(pPayModel);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // An empty or missing list hides the whole ListView, header included.
                    if (pPays == null || pPays.size() < 1) {
                        lv_list.setVisibility(View.GONE);
                    } else {
                        // 每次取回的是新的房屋列表，适配器也要换成新列表的
                        pAdapter = new PPayAdapter(PropertyPayActivity.this, pPays);
                        lv_list.setAdapter(pAdapter);
                        refreshTAll();
                        // Detail requests go out for all houses at once and may return in any
                        // order; each handler writes by its captured position.
                        int len = pPays.size();
                        for (int i = 0; i < len; i++) {
                            getPayInfo(pPays.get(i).getHouse().getId(), i);
                        }
                    }
                }
            }
        };
        WebUtil.submitReq(this, WebUtil.REQ_TYPE_JSONARRAY, url, handler, true);
    }

    /**
     * 获取每个房产的缴费详情
     */
    private void getPayInfo(int id, final int position) {
        // Fetches only when the house has no items yet; since getInfo builds fresh models, every
        // house is fetched again after each list reload.
        if (pPays.get(position).getPaies() == null) {
            String url = "http://app.example/server/sincere/wuye/feeys.jsp?memberid=" + ApplicationController.getInstance().getUserInfo().getId() + "&houseid=" + id;
            // The reply is stored at the captured index of whatever list pPays holds when it
            // arrives, not matched by house id.
            Handler handler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    if (msg.what == 0) {
                        String data = msg.obj.toString();
                        JSONObject json;
                        try {
                            JSONArray array = new JSONArray(data);
                            int len = array.length();
                            PayInfoModel[] paies = new PayInfoModel[len];
                            for (int i = 0; i < len; i++) {
                                json = array.getJSONObject(i);
                                PayInfoModel pay = new PayInfoModel();
                                pay.setId(json.getString("shouid"));
                                pay.setName(json.getString("itemname"));
                                pay.setBetween(json.getString("ysperiod"));
                                pay.setsPay(json.getString("yingshou"));
                                pay.setSinglePay(json.getString("perprice"));
                                pay.setUse(json.getString("usingnum"));
                                // Each item's checked state copies its house's isPay flag, which
                                // getInfo sets to true, so all items start selected.
                                pay.setChenck(pPays.get(position).isPay());
                                paies[i] = pay;
                            }
                            // The list is not redrawn here; rows pick up the items the next time
                            // their expand link calls showPay. A parse failure leaves paies null.
                            pPays.get(position).setPaies(paies);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                }
            };
            WebUtil.submitReq(this, WebUtil.REQ_TYPE_JSONARRAY, url, handler, false);
        }
    }


    /**
     * Rebuilds the item rows inside one list row's ll_pay. The first child of ll_pay is kept and
     * the rest are removed, so with 4 children, views 1 to 3 go before new ones are added. For
     * each item a checkbox row is inflated; toggling it adjusts the running row amount kept in
     * tv_spay's tag and updates the models and the grand total. cPositon, ll_pay_current and
     * tv_spay_current record the last row expanded.
     */
    private void showPay(final PayInfoModel[] paies, LinearLayout ll_pay, final int position, final TextView tv_spay, TextView tv_more_close) {
        this.cPositon = position;
        this.ll_pay_current = ll_pay;
        this.tv_spay_current = tv_spay;
        int count = ll_pay.getChildCount() - 1;
        if (count > 0) {
            ll_pay.removeViews(1, count);
        }
        // With null items nothing is drawn and ll_pay's visibility is left to the caller; an empty
        // array hides it.
        if (paies != null) {
            int len = paies.length;
            if (len > 0) {
                ll_pay.setVisibility(View.VISIBLE);
                for (int i = 0; i < len; i++) {
                    final PayInfoModel pay = paies[i];
                    View ll = LayoutInflater.from(PropertyPayActivity.this).inflate(R.layout.ll_pay, null);
                    CheckBox cb_0 = (CheckBox) ll.findViewById(R.id.cb_0);
                    // The saved state is set before the listener is attached, so restoring it does
                    // not change any amounts.
                    cb_0.setChecked(pay.isChenck());
                    cb_0.setText(pay.getName());
                    cb_0.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton arg0, boolean isChenck) {
                            pay.setChenck(isChenck);
                            // The tag holds the row amount as text; getView sets it and each
                            // toggle updates it. Example: tag "120.0" with an item of 30.5
                            // unchecked gives 89.5, shown through R.string.wpay and stored back as
                            // "89.5".
                            String temp = tv_spay.getTag().toString();
                            Float all = 0f;
                            if (temp != null && !temp.isEmpty()) {
                                all = Float.parseFloat(temp);
                            }
                            BigDecimal sall = new BigDecimal(Float.toString(all));
                            BigDecimal spay = new BigDecimal(pay.getsPay());
                            if (isChenck)
                                all = sall.add(spay).floatValue();
                            else
                                all = sall.subtract(spay).floatValue();
                            tv_spay.setText(PropertyPayActivity.this.getResources().getString(R.string.wpay, all + ""));
                            tv_spay.setTag(all + "");
                            // Writing the new row amount into the house model is what makes
                            // refreshTAll's sum follow the item checkboxes.
                            pPays.get(position).setsPay(all+"");
                            refreshTAll();
                        }
                    });
                    TextView tv_1 = (TextView) ll.findViewById(R.id.tv_1);
                    tv_1.setText(pay.getBetween());
                    TextView tv_2 = (TextView) ll.findViewById(R.id.tv_2);
                    tv_2.setText(pay.getsPay() + "");
                    ll_pay.addView(ll);
                }
            } else
                ll_pay.setVisibility(View.GONE);
        }
    }


    /**
     * One row per PPayModel; getItem and getItemId both return the position itself.
     */
    class PPayAdapter extends BaseAdapter {

        private LayoutInflater inflater;
        private Activity context;
        private ArrayList<PPayModel> datas;

        public PPayAdapter(Activity context, ArrayList<PPayModel> datas) {
            this.context = context;
            inflater = LayoutInflater.from(context);
            this.datas = datas;

        }

        @Override
        public int getCount() {
            return datas.size();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, final ViewGroup parent) {
            final ViewHolder holder;
            // Views are looked up once per inflated row and kept in a ViewHolder stored as the
            // row's tag; recycled rows reuse that holder.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = inflater.inflate(R.layout.item_plist, null);
                holder.tv_address = (TextView) convertView.findViewById(R.id.tv_address);
                holder.tv_spaied = (TextView) convertView.findViewById(R.id.tv_spaied);
                holder.btn_wpay = (Button) convertView.findViewById(R.id.btn_wpay);
                holder.btn_wpay.setTag(position);
                holder.tv_apay = (TextView) convertView.findViewById(R.id.tv_apay);
                holder.tv_spay = (TextView) convertView.findViewById(R.id.tv_spay);
                holder.tv_more_close = (TextView) convertView.findViewById(R.id.tv_more_close);
                holder.tv_more_close.setTag(position);
                holder.tv_more_open = (TextView) convertView.findViewById(R.id.tv_more_open);
                holder.tv_more_open.setTag(position);
                holder.ll_pay = (LinearLayout) convertView.findViewById(R.id.ll_pay);
                holder.relativeLayout = (RelativeLayout) convertView.findViewById(R.id.relaline);
                holder.imageView = (ImageView) convertView.findViewById(R.id.imgeview_xinshi);
                convertView.setTag(holder);
            } else
                holder = (ViewHolder) convertView.getTag();

            final PPayModel data = datas.get(position);
            holder.tv_address.setText(data.getHouse().getName());

            holder.tv_spaied.setText("¥"+data.getsPaied());
            // An isopen of "1" shows relativeLayout and hides imageView; any other value does the
            // reverse.
            if (data.getHouse().getIsopen().equals("1")) {
                holder.relativeLayout.setVisibility(View.VISIBLE);
                holder.imageView.setVisibility(View.GONE);
            } else {
                holder.relativeLayout.setVisibility(View.GONE);
                holder.imageView.setVisibility(View.VISIBLE);
            }

            // The row's amount string fills both tv_apay and tv_spay and becomes tv_spay's tag,
            // the starting point for the checkbox arithmetic in showPay.
            String spay = data.getsPay() + "";
            holder.tv_apay.setText("¥" + spay);
            // Listeners are set on every bind, not only on inflation, so a recycled row acts on
            // the house it now shows rather than the one it first held.
            holder.btn_wpay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {

                    // The house id goes out as a string extra.
                    Intent intent = new Intent(PropertyPayActivity.this, PropertyWPayActivity.class);
                    HouseModel house = data.getHouse();
                    intent.putExtra("id", house.getId() + "");
                    intent.putExtra("name", house.getName());
                    startActivity(intent);
                }
            });
            holder.tv_spay.setText(PropertyPayActivity.this.getResources().getString(R.string.wpay, spay));
            holder.tv_spay.setTag(spay);
            holder.tv_more_close.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); // 下划线
            holder.tv_more_close.getPaint().setAntiAlias(true);// 抗锯齿
            holder.tv_more_open.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); // 下划线
            holder.tv_more_open.getPaint().setAntiAlias(true);// 抗锯齿

            holder.tv_more_close.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    // showPay runs on each expand, so the item rows are rebuilt every time from
                    // the model's current items and checked states.
                    showPay(data.getPaies(), holder.ll_pay, position, holder.tv_spay, holder.tv_more_close);
                    arg0.setVisibility(View.GONE);
                    holder.ll_pay.setVisibility(View.VISIBLE);
                    holder.tv_more_open.setVisibility(View.VISIBLE);
                }
            });
            holder.tv_more_open.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    arg0.setVisibility(View.GONE);
                    holder.ll_pay.setVisibility(View.GONE);
                    holder.tv_more_close.setVisibility(View.VISIBLE);
                }
            });
            // Every bind starts collapsed, so a recycled row never shows another house's items.
            holder.ll_pay.setVisibility(View.GONE);

            return convertView;
        }

        class ViewHolder {
            RelativeLayout relativeLayout;
            ImageView imageView;
            TextView tv_address;
            TextView tv_spaied;
            Button btn_wpay;
            TextView tv_apay;
            TextView tv_spay;
            protected Button btn_mor;
            TextView tv_more_close;
            TextView tv_more_open;
            LinearLayout ll_pay;

        }
    }

}
