/*
 * Door-access screen: on load it fetches the user's bound projects (request 0), selects the first
 * one, then fetches the open-door info for that project and house (request 1). The open-door info
 * decides what the open button launches: the QR-code screen for the two qrcode device types, or
 * the Bluetooth screen for the two bluetooth types. Network replies arrive in onSuccess and
 * onError, keyed by request id. The fields project_id, house_id, info and is_open carry the
 * current selection between those handlers and the click handler. A bottom dialog lets the user
 * switch projects, which repeats request 1 for the new choice.
 */
package com.altenix.xiaoa.ui.index.door;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.android.frame.util.AppJsonUtil;
import com.android.frame.view.dialog.FormBotomDialogBuilder;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.facebook.drawee.view.SimpleDraweeView;
import com.altenix.xiaoa.R;
import com.altenix.xiaoa.adapter.StringAdapter1;
import com.altenix.xiaoa.bean.DoorBean;
import com.altenix.xiaoa.bean.OpenDoorInfo;
import com.altenix.xiaoa.http.Door;
import com.altenix.xiaoa.ui.BaseAty;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 门禁
 */
public class DoorAty extends BaseAty {


    @Bind(R.id.iv_back)
    ImageView ivBack;
    @Bind(R.id.tv_bar_title)
    TextView tvBarTitle;
    @Bind(R.id.tv_right)
    TextView tvRight;
    @Bind(R.id.tv_sel_hint)
    TextView tvSelHint;
    @Bind(R.id.tv_sel_quarters)
    TextView tvSelQuarters;
    @Bind(R.id.tv_open_door)
    TextView tvOpenDoor;
    @Bind(R.id.iv_pack)
    SimpleDraweeView ivPack;
    @Bind(R.id.rl_pack)
    RelativeLayout rlPack;


    /**
     * Projects returned by request 0. The picker dialog and its click handler index into this list
     * by position, so its order must match the rows built in showProject.
     */
    List<DoorBean> list;

    private String project_id;          //选择项目的id
    private String house_id;            //选择项目房间id
    /**
     * Set true only when request 1 succeeds and reset when it fails, so the open button checks it
     * before reading info.
     */
    private boolean is_open = false;            //是否已获取到开门信息
    /**
     * Built the first time showProject runs and reused on later calls until request 0 refills list.
     */
    private FormBotomDialogBuilder dialog;

    @Override
    public void initData() {
        tvBarTitle.setText("门禁");
        tvRight.setText("访客授权");
        tvRight.setTextColor(ContextCompat.getColor(this, R.color.text_orange));
        // Starts empty so that showProject can run before request 0 returns.
        list = new ArrayList<>();
    }

    @Override
    public void requestData() {
        // Shows the full-page loading state. Request id 0 sends the reply to the project-list
        // branch of onSuccess.
        showLoadingContent(0, 0);
        new Door().myBindProjects(this, 0);
    }

    @Override
    @OnClick({R.id.iv_back, R.id.tv_right, R.id.tv_sel_quarters, R.id.tv_open_door, R.id.iv_close})
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_back:

                finish();
                break;
            case R.id.iv_close:

                rlPack.setVisibility(View.GONE);
                break;
            case R.id.tv_right:

                startActivity(VisitorAty.class, null);
                break;
            case R.id.tv_sel_quarters:

                showProject();

                break;
            case R.id.tv_open_door:

                // Catches the cases where info is not usable: request 1 has not returned yet, it
                // failed, or it never ran because the project list was empty.
                if (!is_open) {
                    showToast("门禁信息不存在");
                    return;
                }
                Bundle bundle = new Bundle();
                // project_id goes to every target screen; QrCodeAty uses it for its red-pack
                // request.
                bundle.putString("project_id",project_id);
                // A device type that matches no branch launches nothing, and the click is still
                // consumed.
                if (info.getDevice_type().equals("qrcode_one") || info.getDevice_type().equals("qrcode_two")) {

                    bundle.putString("url", info.getQrcode_content());
                    bundle.putString("img_url", info.getRed_pack_img());
                    startActivity(QrCodeAty.class, bundle);
                } else if (info.getDevice_type().equals("bluetooth_one")) {

                    //蓝牙开门，传参： img_url：图片地址，bluetooth_name：蓝牙名称
                    bundle.putString("bluetooth_name", "BLEACC");
                    // bluetooth_one uses the fixed name above, while bluetooth_two takes its name
                    // from the server; both pass house_id for BlueAty's visitor-pass fallback.
                    bundle.putString("img_url", info.getRed_pack_img());
                    bundle.putString("house_id", house_id);
                    startActivity(BlueAty.class, bundle);
                } else if (info.getDevice_type().equals("bluetooth_two")) {

                    bundle.putString("bluetooth_name", info.getBluetooth_name());
                    bundle.putString("img_url", info.getRed_pack_img());
                    bundle.putString("house_id", house_id);
                    startActivity(BlueAty.class, bundle);
                }

                break;
            default:
                break;
        }
    }

    /**
     * Last open-door info from request 1. The open-button branch reads it, and it only counts
     * while is_open is true.
     */
    OpenDoorInfo info;

    @Override
    public void onSuccess(String result, Call call, Response response, int requestId) {

        switch (requestId) {
            case 0:
                // The list is cleared before refilling, so a repeated request 0 replaces the
                // entries instead of appending to them.
                list.clear();
                list.addAll(AppJsonUtil.getArrayList(result, DoorBean.class));
                if (dialog != null) {
                    dialog.dismiss();
                    dialog = null;
                }

                // With an empty list nothing is selected and request 1 is never sent, so is_open
                // stays false.
                if (list.size() > 0) {
                    tvSelQuarters.setText(list.get(0).getName());
                    project_id = list.get(0).getProject_id();
                    house_id = list.get(0).getHouse_id();

                    getOpenDoor();
                }

                break;

            case 1:
                //开门信息

                info = AppJsonUtil.getObject(result, OpenDoorInfo.class);
                is_open = true;
                // The red-pack banner shows only when the server sends a non-empty image address.
                // Otherwise it is hidden, so a banner from an earlier selection does not stay on
                // screen.
                if (!TextUtils.isEmpty(info.getRed_pack_img())) {
                    rlPack.setVisibility(View.VISIBLE);
                    ivPack.setImageURI(info.getRed_pack_img());
                } else {
                    rlPack.setVisibility(View.GONE);
                }

                break;
        }

        // The base handler runs after the request-specific work.
        super.onSuccess(result, call, response, requestId);
    }

    @Override
    public void onError(String result, Call call, Response response, int requestId, String msg) {
        // Only a failed open-door request clears state. A failed project list leaves the selection
        // fields untouched.
        if (requestId == 1) {
            is_open = false;
            rlPack.setVisibility(View.GONE);
        }
        super.onError(result, call, response, requestId, msg);
    }

    /**
     * 获取门禁信息
     */
    private void getOpenDoor() {

        // Request id 1 sends the reply to the open-door branch of onSuccess.
        new Door().getOpenData(project_id, house_id, this, 1);
    }

    private void showProject() {
        // The dialog and its rows are built once, and later calls only reshow it. The rows
        // therefore reflect list as it was when the dialog was last built.
        if (dialog != null) {
            dialog.show();
            return;
        }
        dialog = new FormBotomDialogBuilder(this);
        View pView = getLayoutInflater().inflate(R.layout.dialog_phone, null);
        dialog.setFB_AddCustomView(pView);
        dialog.setCanceledOnTouchOutside(true);

        RecyclerView recyclerView = (RecyclerView) pView.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        //设置适配器
        List<String> data = new ArrayList<>();
        // Rows follow list order, which lets onItemClick map a position back to its DoorBean.
        for (int i = 0; i < list.size(); i++) {
            data.add(list.get(i).getName());
        }
        StringAdapter1 adapter = new StringAdapter1(R.layout.textview_center_layout, data);
        recyclerView.setAdapter(adapter);
        DividerItemDecoration itemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        itemDecoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.shape_divider_gray_1));
        recyclerView.addItemDecoration(itemDecoration);
        //设置Item点击事件
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                tvSelQuarters.setText(list.get(position).getName());
                house_id = list.get(position).getHouse_id();

                project_id = list.get(position).getProject_id();
                // A later switch shows the loading dialog, not the full-page loading used on first
                // load, and then sends request 1 directly.
                showLoadingDialog("");
                new Door().getOpenData(project_id, house_id, DoorAty.this, 1);
                dialog.dismiss();
            }
        });
        pView.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    public int getLayoutId() {
        return R.layout.door_aty;
    }
}
