/*
 * Builds the add-house form: the user types a name, picks a city and project on SelCityAty, then a
 * building and a room from server lists shown in bottom dialogs, and picks a relation type with
 * the radio group. Each server call carries a request code (0 building list, 1 room list, 2 bind),
 * and onSuccess uses that code to route the reply. The steps must run in order: the building list
 * needs project_id, the room list needs house_id, and the submit needs all of them. The selected
 * ids are kept in fields that the pickers fill and the submit reads.
 */
package com.altenix.xiaoa.ui.mine;

import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.android.frame.util.AppJsonUtil;
import com.android.frame.view.dialog.FormBotomDialogBuilder;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.altenix.xiaoa.R;
import com.altenix.xiaoa.adapter.StringAdapter1;
import com.altenix.xiaoa.bean.AddHouseBean;
import com.altenix.xiaoa.bean.AddHouseRoomBean;
import com.altenix.xiaoa.http.Index;
import com.altenix.xiaoa.http.User;
import com.altenix.xiaoa.ui.BaseAty;
import com.altenix.xiaoa.ui.index.SelCityAty;
import com.altenix.xiaoa.view.FButton;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class AddHouseAty extends BaseAty {


    @Bind(R.id.tv_bar_title)
    TextView tvBarTitle;
    @Bind(R.id.fbtn_binding_phone)
    FButton fbtnBindingPhone;
    @Bind(R.id.m_toolbar)
    Toolbar mToolbar;
    @Bind(R.id.et_name)
    EditText etName;
    @Bind(R.id.tv_choose_city)
    TextView tvChooseCity;
    @Bind(R.id.tv_choose_project)
    TextView tvChooseProject;
    @Bind(R.id.tv_choose_floor)
    TextView tvChooseFloor;
    @Bind(R.id.tv_choose_room)
    TextView tvChooseRoom;
    @Bind(R.id.radio_group)
    RadioGroup radioGroup;

    /**
     * Both dialogs are rebuilt on every showFloor or showRoom call; they are kept in fields only
     * so the item and cancel listeners can dismiss them.
     */
    private FormBotomDialogBuilder floor_dialog;
    private FormBotomDialogBuilder room_dialog;


    /**
     * Selection state, all empty at first so the TextUtils.isEmpty checks in onClick treat them as
     * not chosen: project_id and city_id come from onActivityResult, house_id from the building
     * dialog, room_id from the room dialog, and customer is read from etName on submit.
     */
    private String customer= "", project_id= "", city_id= "", house_id= "", room_id= "";
    /**
     * Holds "0", "1" or "2" to match the radio buttons, and starts at "0", which is what gets sent
     * if the group's listener never fires.
     */
    private String type = "0";

    /**
     * Both lists are refilled in place by onSuccess, and the dialog rows are built in the same
     * order, so row position i always refers to element i.
     */
    private List<AddHouseBean> floor_list;
    private List<AddHouseRoomBean> room_list;

    @Override
    public int getLayoutId() {

        return R.layout.add_house_aty;
    }

    @Override
    public void requestData() {

    }

    @Override
    public void initData() {

        initToolbar(mToolbar, "添加房屋");

        floor_list = new ArrayList<>();
        room_list = new ArrayList<>();

        // Maps the checked radio id to type; an id outside the three cases leaves type unchanged.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId){
                    case R.id.radio_property:
                        type = "0";
                        break;
                    case R.id.radio_relatives:
                        type = "1";
                        break;
                    case R.id.radio_tenant:
                        type = "2";
                        break;
                }
            }
        });
    }

    /**
     * City and project open the same picker; building and room requests are blocked until the
     * earlier step is done. Submit checks name, project, building and room in that order and stops
     * at the first one missing, so with a name but no project only the project toast appears.
     */
    @OnClick({R.id.tv_choose_project, R.id.tv_choose_floor, R.id.tv_choose_room, R.id.tv_choose_city, R.id.fbtn_binding_phone})
    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.tv_choose_city:
            case R.id.tv_choose_project:
                // Both rows share request code 100 because a single SelCityAty result fills both
                // the city and the project.
                startActivityForResult(SelCityAty.class, null, 100);
                break;
            case R.id.tv_choose_floor:
                if (TextUtils.isEmpty(project_id)){
                    showToast("请先选择城市小区");
                    return;
                }
                showLoadingDialog("");
                // Request code 0 makes the reply land in onSuccess case 0, which fills floor_list
                // and opens the building dialog.
                new Index().houseList(project_id, AddHouseAty.this, 0);
                break;
            case R.id.tv_choose_room:
                if (TextUtils.isEmpty(house_id)){
                    showToast("请先选择楼栋");
                    return;
                }
                showLoadingDialog("");
                // Request code 1 routes the reply to case 1, which fills room_list and opens the
                // room dialog.
                new Index().roomList(house_id, AddHouseAty.this, 1);
                break;
            case R.id.fbtn_binding_phone:
                customer = etName.getText().toString();
                if (TextUtils.isEmpty(customer)){
                    showToast("请输入姓名");
                    return;
                }
                if (TextUtils.isEmpty(project_id)){
                    showToast("请先选择城市小区");
                    return;
                }
                if (TextUtils.isEmpty(house_id)){
                    showToast("请先选择楼栋");
                    return;
                }
                if (TextUtils.isEmpty(room_id)){
                    showToast("请先选择房号");
                    return;
                }
                showLoadingDialog("");
                // city_id is not checked on its own because it arrives in the same result that
                // sets project_id. Request code 2 routes the reply to case 2.
                new User().userBindRoom(customer,city_id, project_id ,house_id ,room_id,type, this,2);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from request 100 updates the fields, so cancelling the picker
        // keeps the previous city and project.
        if (requestCode == 100 && resultCode == RESULT_OK) {
            tvChooseProject.setText(data.getStringExtra("name"));
            project_id = data.getStringExtra("id");
            house_id = "";
            room_id = "";
            tvChooseCity.setText(data.getStringExtra("city_name"));
            city_id = data.getStringExtra("city_id");
        }
    }

    @Override
    public void onSuccess(String result, Call call, Response response, int requestCode) {
        switch (requestCode) {
            case 0:
                // Clearing and refilling keeps the same list object that the dialog click
                // listeners index into.
                floor_list.clear();
                floor_list.addAll(AppJsonUtil.getArrayList(result, AddHouseBean.class));

                showFloor();

                break;
            case 1:
                room_list.clear();
                room_list.addAll(AppJsonUtil.getArrayList(result, AddHouseRoomBean.class));

                showRoom();

                break;
            case 2:
                showToast(AppJsonUtil.getResultInfo(result).getMessage());
                // After a successful bind the server message is shown and the screen closes,
                // ending the flow.
                finish();
                break;
        }
        // The base handler runs after every case, once this class has used the reply.
        super.onSuccess(result, call, response, requestCode);
    }

    /**
     * Creates a fresh bottom dialog from the current floor_list, with one name per building in
     * list order, so a tapped position maps straight back to the matching AddHouseBean.
     */
    private void showFloor() {
        //楼栋选择对话框
        floor_dialog = new FormBotomDialogBuilder(this);
        View dia_view = getLayoutInflater().inflate(R.layout.dialog_phone, null);
        floor_dialog.setFB_AddCustomView(dia_view);
        floor_dialog.setCanceledOnTouchOutside(true);
        RecyclerView rv_dia = (RecyclerView) dia_view.findViewById(R.id.recycler_view);

        rv_dia.setLayoutManager(new LinearLayoutManager(this));

        List<String> floor_str_list = new ArrayList<>();
        for (int i = 0; i < floor_list.size() ; i++) {
            floor_str_list.add(floor_list.get(i).getName());
        }

        StringAdapter1 rv_adapter = new StringAdapter1(R.layout.textview_center_layout, floor_str_list);
        rv_dia.setAdapter(rv_adapter);
        //RecycleView 对话框分割线
        DividerItemDecoration division = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        division.setDrawable(ContextCompat.getDrawable(this, R.drawable.shape_divider_gray_1));
        rv_dia.addItemDecoration(division);
        //选中楼栋后关闭对话框
        rv_adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Stores the chosen building id, which the room request and the final submit both
                // need.
                house_id = floor_list.get(position).getHouse_id();
                room_id = "";
                tvChooseFloor.setText(floor_list.get(position).getName());
                floor_dialog.dismiss();
            }
        });

        dia_view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                floor_dialog.dismiss();
            }
        });
        floor_dialog.show();
    }

    /**
     * Works like showFloor but over room_list; choosing a row sets room_id, the last value the
     * submit checks.
     */
    private void showRoom() {
        //房号选择对话框
        room_dialog = new FormBotomDialogBuilder(this);
        View dia_view = getLayoutInflater().inflate(R.layout.dialog_phone, null);
        room_dialog.setFB_AddCustomView(dia_view);
        room_dialog.setCanceledOnTouchOutside(true);
        RecyclerView rv_dia = (RecyclerView) dia_view.findViewById(R.id.recycler_view);

        rv_dia.setLayoutManager(new LinearLayoutManager(this));

        List<String> room_str_list = new ArrayList<>();
        for (int i = 0; i < room_list.size() ; i++) {
            room_str_list.add(room_list.get(i).getName());
        }

        StringAdapter1 rv_adapter = new StringAdapter1(R.layout.textview_center_layout, room_str_list);
        rv_dia.setAdapter(rv_adapter);
        //RecycleView 对话框分割线
        DividerItemDecoration division = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        division.setDrawable(ContextCompat.getDrawable(this, R.drawable.shape_divider_gray_1));
        rv_dia.addItemDecoration(division);
        //选中房号后关闭对话框
        rv_adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Position indexes room_list directly because room_str_list was built from it in
                // the same order.
                room_id = room_list.get(position).getRoom_id();
                tvChooseRoom.setText(room_list.get(position).getName());
                room_dialog.dismiss();
            }
        });

        dia_view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                room_dialog.dismiss();
            }
        });
        room_dialog.show();
    }
}
