/*
 * Collects a door-to-door pickup request for a refund and submits it. initData reads the
 * return-way bean and refund number from the launching Intent and pre-fills name, phone and
 * address. Tapping the time field opens a bottom dialog with two wheels built from the bean's
 * dates and time slots, and confirming stores the combined choice in expect_pickup_time. Submit
 * refuses to send until that field is set, then serializes a RefundTheDoorBean to JSON and posts
 * it as request 0. A successful response closes RefundDetailsAty and this screen.
 */
package com.altenix.xiaoa.ui.mall.refund;

import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.android.frame.util.AppManger;
import com.android.frame.view.dialog.FormBotomDialogBuilder;
import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.contrarywind.listener.OnItemSelectedListener;
import com.contrarywind.view.WheelView;
import com.altenix.xiaoa.R;
import com.altenix.xiaoa.base.UserManger;
import com.altenix.xiaoa.bean.RefundDetailsInfo;
import com.altenix.xiaoa.bean.RefundTheDoorBean;
import com.altenix.xiaoa.http.Mall;
import com.altenix.xiaoa.ui.BaseAty;
import com.altenix.xiaoa.view.FButton;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class RefundTheDoorAty extends BaseAty {

    @Bind(R.id.tv_bar_title)
    TextView tvBarTitle;
    @Bind(R.id.m_toolbar)
    Toolbar mToolbar;
    @Bind(R.id.et_address)
    EditText etAddress;
    @Bind(R.id.tv_time)
    TextView tvTime;
    @Bind(R.id.fbtn_submit)
    FButton fbtnSubmit;
    @Bind(R.id.et_name)
    EditText etName;
    @Bind(R.id.et_phone)
    EditText etPhone;
    /**
     * Stays null until the time dialog is confirmed, so submit cannot pass its isEmpty check
     * unless the user has opened and confirmed the dialog at least once.
     */
    private String expect_pickup_time;

    @Override
    public int getLayoutId() {
        return R.layout.refund_the_door_aty;
    }

    @Override
    public void requestData() {

    }


    RefundTheDoorBean doorBean;
    RefundDetailsInfo.ReturnWayListBean bean;
    String refund_sn;

    @Override
    public void initData() {
        initToolbar(mToolbar, "返还地址");
        // Both extras are read without checks; bean must be present because its contact fields are
        // used here and its pickup dates and slots are used later in showTime.
        bean = (RefundDetailsInfo.ReturnWayListBean) getIntent().getSerializableExtra("bean");
        refund_sn = getIntent().getStringExtra("sn");
        etName.setText(bean.getContact_name());
        etPhone.setText(bean.getContact_phone());
        etAddress.setText(bean.getPickup_address());
    }

    @OnClick({R.id.fbtn_submit, R.id.tv_time})
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_time:
                showTime();
                break;
            case R.id.fbtn_submit:
                if (TextUtils.isEmpty(expect_pickup_time)) {
                    showToast("请选择取件时间");
                    return;
                }
                // A new bean is built on every submit from the current text of the editable
                // fields, so any edits to the pre-filled values are what gets sent.
                doorBean = new RefundTheDoorBean();
                doorBean.setToken(UserManger.getECToken());
                doorBean.setRefund_sn(refund_sn);
                doorBean.setContact_name(etName.getText().toString());
                doorBean.setContact_phone(etPhone.getText().toString());
                doorBean.setPickup_address(etAddress.getText().toString());
                doorBean.setExpect_pickup_time(expect_pickup_time);

                // Request id 0 routes the server's reply to the matching case in onSuccess.
                showLoadingDialog("");
                new Mall().home(JSON.toJSONString(doorBean), this, 0);

                break;
        }
    }


    @Override
    public void onSuccess(String s, Call call, Response response, int requestId) {
        switch (requestId) {
            case 0:
                showToast("提交成功");
                // Closes the details screen that opened this one as well, so going back does not
                // land on it.
                AppManger.getInstance().killActivity(RefundDetailsAty.class);
                finish();
                break;
        }
        super.onSuccess(s, call, response, requestId);
    }

    /**
     * Built on the first showTime call and reused afterwards, so wheel positions and the date and
     * time fields carry over between openings.
     */
    FormBotomDialogBuilder time_dialog;
    ArrayWheelAdapter timeAdapter;

    /**
     * Current wheel selections, set to the first date and first slot when the dialog is built;
     * they stay empty when the bean supplies no entries.
     */
    private String date = "";
    private String time = "";

    private void showTime() {
        if (time_dialog != null) {
            time_dialog.show();
            return;
        }

        time_dialog = new FormBotomDialogBuilder(this);
        final View view = getLayoutInflater().inflate(R.layout.dialog_select_pay_time, null);
        time_dialog.setFB_AddCustomView(view);
        final WheelView wheelView1 = (WheelView) view.findViewById(R.id.wheel_view1);
        final WheelView wheelView2 = (WheelView) view.findViewById(R.id.wheel_view2);
        wheelView1.setCyclic(false);
        wheelView2.setCyclic(false);

        final List times = new ArrayList();
        // Copies every date; assigning date inside the loop keeps it at the first entry, which
        // matches the wheel's starting position.
        for (int i = 0; i < bean.getExpect_pickup_date().getDates().size(); i++) {
            times.add(bean.getExpect_pickup_date().getDates().get(i));
            date = (String) times.get(0);
        }
        wheelView1.setAdapter(new ArrayWheelAdapter(times));

        List<RefundDetailsInfo.ReturnWayListBean.ExpectPickupDateBean.TimesBean> timesBeens = new ArrayList<>();
        if (bean.getExpect_pickup_date().getTimes().size() > 0) {
            timesBeens.addAll(bean.getExpect_pickup_date().getTimes());
            // Slot labels join start and end with " - ", e.g. 09:00 and 12:00 give "09:00 -
            // 12:00"; the wheel items below use the same format, so the default and a picked value
            // look alike.
            time = timesBeens.get(0).getStart_time() + " - " + timesBeens.get(0).getEnd_time();
        }

        final List timetimes = new ArrayList();
        for (int i = 0; i < timesBeens.size(); i++) {
            timetimes.add(timesBeens.get(i).getStart_time() + " - " + timesBeens.get(i).getEnd_time());
        }

        timeAdapter = new ArrayWheelAdapter(timetimes);
        wheelView2.setAdapter(timeAdapter);

        // The listeners only update date and time; nothing reaches expect_pickup_time until
        // confirm is tapped.
        wheelView1.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                date = (String) times.get(index);
            }
        });

        wheelView2.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                time = (String) timetimes.get(index);

            }
        });


        view.findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Joins with two spaces, e.g. date D and slot "09:00 - 12:00" give "D  09:00 -
                // 12:00", which is both shown in tvTime and sent as the pickup time.
                expect_pickup_time = date + "  " + time;
                tvTime.setText(expect_pickup_time);
                time_dialog.dismiss();
            }
        });
        view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancel keeps expect_pickup_time at its last confirmed value, although the wheel
                // listeners may already have changed date and time.
                time_dialog.dismiss();
            }
        });


        time_dialog.show();
    }

}
