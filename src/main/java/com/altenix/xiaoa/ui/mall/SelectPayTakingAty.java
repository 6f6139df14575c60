/*
 * Lets the user pick a payment method and a pickup date and time slot from a MySelfInfo passed
 * under "info", and returns both to the caller. Payment works as a single-choice horizontal
 * RecyclerView that records pay_name and pay_id. The pickup time is chosen in a bottom dialog with
 * two WheelViews: dates on the first, and the slots of the chosen date on the second. The date and
 * time fields track the wheels and are joined into expect_pickup_time only when the dialog is
 * confirmed. Save requires both a payment name and a pickup time, then returns them with RESULT_OK
 * and finishes.
 */
package com.altenix.xiaoa.ui.mall;

import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.android.frame.view.dialog.FormBotomDialogBuilder;
import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.contrarywind.listener.OnItemSelectedListener;
import com.contrarywind.view.WheelView;
import com.altenix.xiaoa.R;
import com.altenix.xiaoa.adapter.MySelfPayWayAdapter;
import com.altenix.xiaoa.adapter.MySelfTimeAdapter;
import com.altenix.xiaoa.bean.MySelfInfo;
import com.altenix.xiaoa.ui.BaseAty;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：[选择支付方式和提货时间]
 */

public class SelectPayTakingAty extends BaseAty {
    @Bind(R.id.iv_back)
    ImageView ivBack;
    @Bind(R.id.tv_bar_title)
    TextView tvBarTitle;
    @Bind(R.id.tv_right)
    TextView tvRight;
    @Bind(R.id.recycler_pay)
    RecyclerView recyclerPay;
    @Bind(R.id.ll_distribution_way)
    LinearLayout llDistributionWay;
    @Bind(R.id.tv_time)
    TextView tvTime;
    MySelfPayWayAdapter payWayAdapter;
    MySelfTimeAdapter timeAdapter;
    List<MySelfInfo.PaymentListBean> pay_list;
    List<MySelfInfo.ExpectPickupDateBean> time_list;
    MySelfInfo info;

    /**
     * expect_pickup_time is what save checks and returns; date and time hold the wheels' current
     * values and are combined into it only on confirm.
     */
    private String expect_pickup_time = "";
    private String pay_name = "";
    private String pay_id = "";
    private String date = "";
    private String time = "";

    @Override
    public int getLayoutId() {
        return R.layout.select_pay_taking_aty;
    }

    @Override
    public void initData() {
        tvBarTitle.setText("选择支付方式提货时间");
        tvRight.setText("保存");
        tvRight.setTextColor(ContextCompat.getColor(this, R.color.text_orange));
        // Copies into new ArrayLists, so removing pay entries below leaves info's own lists
        // unchanged.
        info = (MySelfInfo) getIntent().getSerializableExtra("info");
        time_list = new ArrayList<>();
        pay_list = new ArrayList<>();
        time_list.addAll(info.getExpect_pickup_date());
        pay_list.addAll(info.getPayment_list());
        // 去掉微信支付方式
        for (int i = 0; i < pay_list.size(); i++) {
            String payCode = pay_list.get(i).getPay_code();
            if (payCode.equals("pay_wxpay") || payCode.equals("pay_wxpay_weapp")) {
                pay_list.remove(i);
                // Steps back after a removal because the next element has shifted into index i;
                // without it, two matching entries in a row would leave the second in place.
                i--;
            }
        }
        payWayAdapter = new MySelfPayWayAdapter(R.layout.pay_way_item, pay_list);
        recyclerPay.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        recyclerPay.setAdapter(payWayAdapter);
        payWayAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Rewrites every row's flag so only the clicked row stays selected, and stores
                // that row's name and id for save.
                for (int i = 0; i < pay_list.size(); i++) {
                    if (position == i) {
                        pay_list.get(i).setIs_sel(true);
                        pay_name = pay_list.get(i).getPay_name();
                        pay_id = pay_list.get(i).getPay_id();
                    } else {
                        pay_list.get(i).setIs_sel(false);
                    }
                }
                adapter.notifyDataSetChanged();
            }
        });
        timeAdapter = new MySelfTimeAdapter(R.layout.pay_way_item, time_list);
        timeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                for (int i = 0; i < time_list.size(); i++) {
                    if (position == i) {
                        time_list.get(i).setIs_sel(true);
                        // Uses only the first slot of the clicked date, joined as date, two
                        // spaces, start-end with no spaces around the dash: date D with first slot
                        // S to E gives "D  S-E".
                        expect_pickup_time = time_list.get(i).getDate() + "  " + time_list.get(i).getTime().get(0).getStart_time() + "-" +
                                time_list.get(i).getTime().get(0).getEnd_time();
                    } else {
                        time_list.get(i).setIs_sel(false);
                    }
                }
                // A full refresh is needed because both the new and the previously selected rows
                // change.
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void requestData() {

    }

    @Override
    @OnClick({R.id.iv_back, R.id.tv_right, R.id.tv_time})
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_time:
                // Tapping the time text opens the wheel dialog, which is the path that fills
                // expect_pickup_time.
                showTime();
                break;
            case R.id.tv_right:
                if (TextUtils.isEmpty(pay_name)) {
                    showToast("请选择支付方式");
                    return;
                }
                // Payment is checked first, so with neither chosen only the payment toast shows;
                // returning keeps the screen open with no result.
                if (TextUtils.isEmpty(expect_pickup_time.trim())) {
                    showToast("请选择取货时间");
                    return;
                }
                // Extra keys the caller reads: the pickup text and the chosen payment's name and
                // id.
                Intent intent = new Intent();
                intent.putExtra("expect_pickup_time", expect_pickup_time);
                intent.putExtra("pay_name", pay_name);
                intent.putExtra("pay_id", pay_id);
                setResult(RESULT_OK, intent);
                finish();
                break;
        }
    }

    /**
     * The dialog is built on the first showTime and reused afterwards, so the wheels keep their
     * last positions and date and time keep their last values between openings.
     */
    FormBotomDialogBuilder time_dialog;
    ArrayWheelAdapter adapter2;

    private void showTime() {
        if (time_dialog != null) {
            time_dialog.show();
        } else {
            time_dialog = new FormBotomDialogBuilder(this);
            View view = getLayoutInflater().inflate(R.layout.dialog_select_pay_time, null);
            time_dialog.setFB_AddCustomView(view);
            WheelView wheelView1 = (WheelView) view.findViewById(R.id.wheel_view1);
            final WheelView wheelView2 = (WheelView) view.findViewById(R.id.wheel_view2);
            wheelView1.setCyclic(false);
            wheelView2.setCyclic(false);
            // The first wheel lists dates in time_list order, so wheel index i maps to
            // time_list.get(i).
            List<String> strings = new ArrayList<>();
            for (int i = 0; i < time_list.size(); i++) {
                strings.add(time_list.get(i).getDate());
            }
            wheelView1.setAdapter(new ArrayWheelAdapter(strings));
            final List<MySelfInfo.ExpectPickupDateBean.TimeBean> time_data = new ArrayList<>();
            // Preselects the first date and its first slot, so confirming without scrolling still
            // yields a value; if time_list is empty, date and time keep their earlier values,
            // which are empty on first use.
            if (time_list.size() > 0) {
                time_data.addAll(time_list.get(0).getTime());
                date = time_list.get(0).getDate();
            }
            // These lists are captured by the listeners below and refilled in place, so they
            // always describe the date currently on wheel one; each slot reads "start - end".
            final List<String> strings1 = new ArrayList<>();
            for (int i = 0; i < time_data.size(); i++) {
                strings1.add(time_data.get(i).getStart_time() + " - " + time_data.get(i).getEnd_time());
            }
            adapter2 = new ArrayWheelAdapter(strings1);
            wheelView2.setAdapter(adapter2);
            if (strings1.size() > 0) {
                time = strings1.get(0);
            }
            wheelView1.setOnItemSelectedListener(new OnItemSelectedListener() {
                @Override
                public void onItemSelected(int i) {
                    // Changing the date rebuilds the slot strings, resets time to the new date's
                    // first slot, and gives wheel two a fresh adapter over the refilled list.
                    date = time_list.get(i).getDate();
                    time_data.clear();
                    time_data.addAll(time_list.get(i).getTime());
                    strings1.clear();
                    for (int i1 = 0; i1 < time_data.size(); i1++) {
                        strings1.add(time_data.get(i1).getStart_time() + " - " + time_data.get(i1).getEnd_time());
                    }
                    if (strings1.size() > 0) {
                        time = strings1.get(0);
                    }
                    adapter2 = new ArrayWheelAdapter(strings1);
                    wheelView2.setAdapter(adapter2);
                    wheelView2.setCurrentItem(0);
                }
            });
            wheelView2.setOnItemSelectedListener(new OnItemSelectedListener() {
                @Override
                public void onItemSelected(int i) {
                    // Index i refers to strings1, which mirrors the slots of the currently
                    // selected date.
                    time = strings1.get(i);
                }
            });
            view.findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // With date D and slot "S - E", this gives "D  S - E", which is shown in
                    // tvTime and returned on save.
                    expect_pickup_time = date + "  " + time;
                    tvTime.setText(expect_pickup_time);
                    time_dialog.dismiss();
                }
            });
            view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Cancel leaves expect_pickup_time as it was, though date and time keep the
                    // wheels' latest values for the next confirm.
                    time_dialog.dismiss();
                }
            });
            time_dialog.show();
        }
    }
}
