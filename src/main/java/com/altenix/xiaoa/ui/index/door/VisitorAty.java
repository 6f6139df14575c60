/*
 * Collects a visitor pass request and shows the pass the server returns. The request is built from
 * the name field, the sex from the radio group, a time range returned by SelTimeAty, a project and
 * house picked in a bottom dialog, and a destination picked in a three-column grid. The submit
 * button checks the inputs and calls Door.doorVisit with request id 1. The project button calls
 * Door.myBindProjects with id 0 the first time it is tapped. onSuccess routes on that id: 0 fills
 * the project list and opens the picker, and 1 stores type and ciphertext and opens the pass
 * dialog, which draws a QR code or shows the text with copy and refresh buttons. All choices are
 * kept in fields shared by these callbacks, so a refresh resends the last values that passed the
 * checks.
 */
package com.altenix.xiaoa.ui.index.door;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.IdRes;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.android.frame.util.AppJsonUtil;
import com.android.frame.util.OnMultiClickListener;
import com.android.frame.view.dialog.FormBotomDialogBuilder;
import com.android.frame.view.dialog.NiftyDialogBuilder;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.altenix.xiaoa.R;
import com.altenix.xiaoa.adapter.StringAdapter1;
import com.altenix.xiaoa.adapter.VisitorAdapter;
import com.altenix.xiaoa.bean.DoorBean;
import com.altenix.xiaoa.http.Door;
import com.altenix.xiaoa.ui.BaseAty;
import com.altenix.xiaoa.view.FButton;
import com.yzq.zxinglibrary.encode.CodeCreator;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 访客通行
 */

public class VisitorAty extends BaseAty {

    @Bind(R.id.tv_bar_title)
    TextView tvBarTitle;
    @Bind(R.id.m_toolbar)
    Toolbar mToolbar;
    @Bind(R.id.recycler_view)
    RecyclerView recyclerView;
    @Bind(R.id.fbtn_binding_phone)
    FButton fbtnBindingPhone;
    @Bind(R.id.et_name)
    EditText etName;
    @Bind(R.id.radio_sir)
    RadioButton radioSir;
    @Bind(R.id.radio_madam)
    RadioButton radioMadam;
    @Bind(R.id.radio_group)
    RadioGroup radioGroup;

    private String name = "";
    /**
     * The default "1" matches the radio_sir branch, so "1" is sent if the radio group is never
     * changed.
     */
    private String sex = "1";
    /**
     * An empty string means nothing has been chosen yet. The submit handler tests
     * visit_time_range, project_id and visit_destination with TextUtils.isEmpty.
     */
    private String visit_time_range = "";
    /**
     * house_id is never checked on submit. It is set together with project_id from the same
     * DoorBean row.
     */
    private String house_id="";
    private String visit_destination = "";
    private String project_id = "";
    @Bind(R.id.tv_sel_time)
    TextView tvSelTime;
    @Bind(R.id.tv_project)
    TextView tvProject;
    /**
     * Built once in showProject and then reused. A non-null value also tells onClick that the
     * project list has already been fetched.
     */
    private FormBotomDialogBuilder dialog;
    /**
     * Holds the DoorBean rows from response id 0. It is cleared and refilled on each such
     * response, and picker rows index into it by position.
     */
    List<DoorBean> list;
    List<String> destination;
    VisitorAdapter mAdapter;

    @Override
    public void initData() {
        initToolbar(mToolbar, "访客通行");

        list = new ArrayList<>();
        destination = new ArrayList<>();
        destination.add("中介看房");
        destination.add("搬家放行");
        destination.add("送货上门");
        destination.add("装修放行");
        destination.add("家政服务");
        destination.add("朋友来访");
        mAdapter = new VisitorAdapter(R.layout.door_textview_layout, destination);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Stores the 1-based cell number as a string (BlueAty sends "6" the same way); for
                // example, the third cell (position 2) stores "3".
                visit_destination = position + 1 +"";
                // The adapter's stored position is updated first, and then every cell is rebound.
                mAdapter.setPosition(position);
                mAdapter.notifyDataSetChanged();
            }
        });


        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                // Only the two known ids change sex. Any other id keeps the previous value.
                switch (checkedId) {
                    case R.id.radio_sir:
                        //先生
                        sex = "1";
                        break;
                    case R.id.radio_madam:
                        //女士
                        sex = "2";
                        break;

                    default:
                        break;
                }
            }
        });


    }

    @Override
    public void requestData() {

    }

    @OnClick({R.id.tv_project, R.id.fbtn_binding_phone, R.id.tv_sel_time})
    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.tv_sel_time:
                // Request code 100 is matched in onActivityResult to read the chosen time.
                startActivityForResult(SelTimeAty.class, null, 100);

                break;
            case R.id.fbtn_binding_phone:
                // The checks run in the order name, time, project, destination. The first empty
                // value shows its toast and returns, so no request is sent.
                name = etName.getText().toString();
                if (TextUtils.isEmpty(name)) {
                    showToast("请输入访客名称");
                    return;
                }
                if (TextUtils.isEmpty(visit_time_range)) {
                    showToast("请选择到访时间");
                    return;
                }

                if (TextUtils.isEmpty(project_id)) {
                    showToast("请选择到访小区");
                    return;
                }
                if (TextUtils.isEmpty(visit_destination)) {
                    showToast("请选择到访目的");
                    return;
                }
                // Request id 1 sends the reply to the pass branch of onSuccess.
                showLoadingDialog("");
                new Door().doorVisit(name, sex, visit_time_range, house_id, visit_destination, project_id, this, 1);
                break;
            case R.id.tv_project:

                // The dialog is non-null only after an id-0 response has built it. Later taps
                // reopen it without a network call, so the list is not fetched again.
                if (dialog != null) {
                    showProject();
                } else {
                    showLoadingDialog("");
                    new Door().myBindProjects(this, 0);
                }

                break;

            default:
                break;
        }

    }

    @Override
    public void onSuccess(String result, Call call, Response response, int id) {
        // id is the value passed to the Door call: 0 for the project list and 1 for the pass.
        // super.onSuccess runs after the branch.
        switch (id) {
            case 0:
                list.clear();
                list.addAll(AppJsonUtil.getArrayList(result, DoorBean.class));
                showProject();
                break;
            case 1:
                // These are kept in fields so that showVisitor and its copy button can read them
                // after this call returns.
                type=AppJsonUtil.getString(result,"type");
                ciphertext=AppJsonUtil.getString(result,"ciphertext");
                showVisitor();
                break;
            default:
                break;
        }
        super.onSuccess(result, call, response, id);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK reply to request 100 is used, so a cancelled selection keeps the
        // previous range. The "time" extra is sent to the server and the "name" extra is shown as
        // the label.
        if (requestCode == 100 && resultCode == RESULT_OK) {
            visit_time_range = data.getStringExtra("time");
            tvSelTime.setText(data.getStringExtra("name"));
        }
    }

    private void showProject() {
        // On later calls the existing dialog is shown with its old rows. Only the first call
        // inflates the layout and builds one row per DoorBean name, in list order, so a row
        // position equals an index into the field list.
        if (dialog != null) {
            dialog.show();
            return;
        }
        dialog = new FormBotomDialogBuilder(this);
        View view = getLayoutInflater().inflate(R.layout.dialog_phone, null);
        dialog.setFB_AddCustomView(view);
        dialog.setCanceledOnTouchOutside(true);
        RecyclerView rvProject = (RecyclerView) view.findViewById(R.id.recycler_view);
        rvProject.setLayoutManager(new LinearLayoutManager(this));
        // This local list of names hides the field, which is why the field is reached as
        // this.list.
        List<String> list = new ArrayList<>();
        for (int i = 0; i < this.list.size(); i++) {
            list.add(this.list.get(i).getName());
        }
        StringAdapter1 adapter = new StringAdapter1(R.layout.textview_center_layout, list);
        rvProject.setAdapter(adapter);
        DividerItemDecoration itemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        itemDecoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.shape_divider_gray_1));
        rvProject.addItemDecoration(itemDecoration);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes the DoorBean field list, which is in the same order as the
                // names. The label, project_id and house_id are set together before the dialog
                // closes.
                tvProject.setText(VisitorAty.this.list.get(position).getName());
                project_id = VisitorAty.this.list.get(position).getProject_id();
                house_id=VisitorAty.this.list.get(position).getHouse_id();
                dialog.dismiss();
            }
        });
        view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    private NiftyDialogBuilder visitor_dialog;
    private String ciphertext;
    private String type;

    private void showVisitor() {
        // A new dialog is built for every id-1 reply, including each refresh.
        visitor_dialog = new NiftyDialogBuilder(this);
        View view = getLayoutInflater().inflate(R.layout.dialog_visitor_layout, null);
        visitor_dialog.setND_AddCustomView(view);
        visitor_dialog.setNd_IsOnTouchOutside(true);
        TextView tvCode = (TextView) view.findViewById(R.id.tv_code);
        ImageView ivQrCode = (ImageView) view.findViewById(R.id.iv_qr_code);
        TextView tvCopy = (TextView) view.findViewById(R.id.tv_copy);
        LinearLayout llButton = (LinearLayout) view.findViewById(R.id.ll_button);
        TextView tvRefush = (TextView) view.findViewById(R.id.tv_refush);
        // For "qrcode", the ciphertext is encoded into a 500 by 500 bitmap and the button row is
        // hidden. For "blue", the ciphertext is shown as text and the button row is shown. Any
        // other type leaves the layout's default visibility.
        if (type.equals("qrcode")) {
            ivQrCode.setVisibility(View.VISIBLE);
            llButton.setVisibility(View.GONE);
            ivQrCode.setImageBitmap(CodeCreator.createQRCode(ciphertext, 500, 500, null));
        } else if (type.equals("blue")) {
            tvCode.setVisibility(View.VISIBLE);
            tvCode.setText(ciphertext);
            llButton.setVisibility(View.VISIBLE);
        }
        tvCopy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Puts the ciphertext on the clipboard, shows a toast and closes the dialog.
                ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                cm.setText(ciphertext);
                showToast("复制成功");
                visitor_dialog.dismiss();
            }
        });
        tvRefush.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                // The current dialog is dismissed first, because the refreshed reply arrives as id
                // 1 and opens a new one.
                visitor_dialog.dismiss();
                getCode();
            }
        });

        visitor_dialog.show();
    }

    /**
     * Resends doorVisit with the stored field values and skips the input checks, since those
     * values already passed them on the first submit.
     */
    private void getCode() {
        showLoadingDialog("");
        new Door().doorVisit(name, sex, visit_time_range, house_id, visit_destination, project_id, this, 1);

    }

    @Override
    public int getLayoutId() {
        // Layout inflated for this screen; it must contain every id bound by the view binder.
        return R.layout.visitor_aty;
    }
}
