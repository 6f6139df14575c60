/*
 * Collects a recipient name, phone, delivery time and delivery person, then sends them with de_id
 * in one addExpress request. initData reads de_id, name and phone from the launching intent. The
 * time picker and the person dialog fill time and sendMember, and submit checks all four values
 * before sending. Requests are tagged 0 (person list) and 1 (submit), and onSuccess switches on
 * that tag: 0 fills list and opens the dialog, 1 shows the returned message and closes the screen.
 * The person dialog is built once and then reused, so list is read into its rows only on that
 * first build.
 */
package com.altenix.xiaoa.ui.mine.minepackage;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.android.frame.util.AppJsonUtil;
import com.android.frame.util.DateTool;
import com.android.frame.view.dialog.FormBotomDialogBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.altenix.xiaoa.R;
import com.altenix.xiaoa.adapter.StringAdapter1;
import com.altenix.xiaoa.bean.SendNameBean;
import com.altenix.xiaoa.http.Express;
import com.altenix.xiaoa.ui.BaseAty;
import com.altenix.xiaoa.view.FButton;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 物业配送
 */

public class PropertyDistributionAty extends BaseAty {




    @Bind(R.id.tv_bar_title)
    TextView tvBarTitle;
    @Bind(R.id.m_toolbar)
    Toolbar mToolbar;
    @Bind(R.id.et_user_name)
    EditText etUserName;
    @Bind(R.id.et_phone)
    EditText etPhone;
    @Bind(R.id.tv_time)
    TextView tvTime;
    @Bind(R.id.tv_send_name)
    TextView tvSendName;
    @Bind(R.id.fbtn_submit)
    FButton fbtnSubmit;
    /**
     * Built lazily by showMember on first use; once non-null it also tells onClick that the person
     * list was already fetched, so later taps skip the request.
     */
    FormBotomDialogBuilder dialog;

    /**
     * Delivery persons from the last tag-0 response; the dialog rows use the same positions, so a
     * row click maps straight back to an entry here.
     */
    List<SendNameBean> list;

    /**
     * Id of the chosen delivery person; it stays empty until a dialog row is tapped, and submit
     * treats empty as not chosen.
     */
    private String sendMember="";

    @Override
    public int getLayoutId() {
        return R.layout.property_distribution_aty;
    }

    @Override
    public void initData() {
        initToolbar(mToolbar,"物业配送");
        list=new ArrayList<>();

        // The order id and default contact come from intent extras; name and phone stay editable
        // and are read again at submit.
        de_id=getIntent().getStringExtra("de_id");
        etUserName.setText(getIntent().getStringExtra("name"));
        etPhone.setText(getIntent().getStringExtra("tel"));
    }

    /**
     * Held as strings for addExpress; time stays empty until the picker confirms, which blocks
     * submit.
     */
    private String de_id="";
    private String time="";
    private String accept_name="";
    private String accept_tel="";




    @Override
    public void requestData() {

    }

    @Override
    @OnClick({R.id.tv_time, R.id.tv_send_name,R.id.fbtn_submit})
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.tv_time:
                TimePickerView pvCustomLunar = new TimePickerBuilder(this, new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        // The picker has seconds switched off (the last setType flag is false), so
                        // the label shows minutes only and the sent value gets a fixed ':00', e.g.
                        // a pick of 14:05 shows '... 14:05' and is sent as '... 14:05:00'.
                        tvTime.setText(DateTool.dateToStr(date,"yyyy-MM-dd HH:mm"));
                        time= DateTool.dateToStr(date,"yyyy-MM-dd HH:mm");
                        time+=":00";
                    }
                })
                        .setType(new boolean[]{true, true, true, true, true, false})
                        .setCancelColor(ContextCompat.getColor(this, R.color.text_black))
                        .setSubmitColor(ContextCompat.getColor(this, R.color.text_black))
                        .setLabel("年", "月", "日", "时", "分", "秒")
                        .build();
                pvCustomLunar.show();
                break;
            case R.id.tv_send_name:
                // The first tap fetches the list and opens the dialog from onSuccess; later taps
                // reopen the cached dialog without a new request.
                if (dialog!=null)
                {
                    showMember();
                }else {
                    showLoadingDialog("");
                    new Express().sendMemberList(this, 0);
                }
                break;
            case R.id.fbtn_submit:
                // Checks run in the order name, phone, time, person; the first empty value shows
                // its toast and returns before any request is sent.
                accept_name=etUserName.getText().toString();
                accept_tel=etPhone.getText().toString();
                if (TextUtils.isEmpty(accept_name))
                {
                    showToast("请输入收货人姓名");
                    return;
                }
                if (TextUtils.isEmpty(accept_tel))
                {
                    showToast("请输入收货人电话");
                    return;
                }
                if (TextUtils.isEmpty(time))
                {
                    showToast("请选择收货时间");
                    return;
                }
                if (TextUtils.isEmpty(sendMember))
                {
                    showToast("请选择配送人员");
                    return;
                }
                showLoadingDialog("");
                // Tag 1 sends the reply to the onSuccess branch that toasts the message and
                // finishes.
                new Express().addExpress(de_id,accept_name,accept_tel,time,sendMember,this,1);
                break;
        }
    }

    @Override
    public void onSuccess(String result, Call call, Response response, int id) {
        switch (id) {
            case 0:
                // Clearing before addAll makes a repeated response replace the entries rather than
                // append to them.
                list.clear();
                list.addAll(AppJsonUtil.getArrayList(result,SendNameBean.class));
                showMember();
                break;
            case 1:
                showToast(AppJsonUtil.getResultInfo(result).getMessage());
                finish();
                break;
        }
        super.onSuccess(result, call, response, id);
    }

    private void showMember()
    {
        // Reuse path: the rows and click handler from the first build are kept unchanged.
        if (dialog!=null)
        {
            dialog.show();
            return;
        }
        dialog = new FormBotomDialogBuilder(this);
        //加自定义布局!
        View viewDialog=getLayoutInflater().inflate(R.layout.dialog_recyclerview_layout,null);
        viewDialog.setMinimumHeight(10);
        dialog.setFB_AddCustomView(viewDialog);
        TextView tvTitle = viewDialog.findViewById(R.id.tv_title);
        tvTitle.setText("选择人员");
        RecyclerView recyclerView=viewDialog.findViewById(R.id.recycler_view);
        // Names are copied in list order, so adapter position i is list entry i.
        List<String> stringList=new ArrayList<>();
        for (int i=0;i<list.size();i++)
        {
            stringList.add(list.get(i).getName());
        }

        StringAdapter1 myAdapter=new StringAdapter1(R.layout.textview_layout,stringList);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        DividerItemDecoration divider = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        divider.setDrawable(ContextCompat.getDrawable(this, R.drawable.shape_divider_gray_10));
        recyclerView.addItemDecoration(divider);
        recyclerView.setAdapter(myAdapter);
        myAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Stores the id for submit and shows the name; dismiss only hides the dialog, so
                // it can be shown again.
                sendMember=list.get(position).getSend_delivery_name_id();
                tvSendName.setText(list.get(position).getName());
                dialog.dismiss();
            }
        });
        dialog.show();
    }
}
