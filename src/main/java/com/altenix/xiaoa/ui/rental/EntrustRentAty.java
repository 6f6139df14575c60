/*
 * Collects a rental listing from a form and submits it through Rentsales. requestData fetches the
 * option data with request code 0. onSuccess stores it in info and refills the facility and
 * rent-type grids; the direction and pay-type dialogs read info later. The city screen (request
 * 200), the map screen (request 100), the sex radio group, both dialogs and the rent-type grid
 * each write one string field, and the text inputs are read only at submit. Submit sends the
 * fields plus the photo files with request code 1; on success it shows the server message and
 * closes the screen.
 */
package com.altenix.xiaoa.ui.rental;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.android.frame.adapter.GridChoosePhotoAdapter;
import com.android.frame.ui.BasePhotoActivity;
import com.android.frame.util.AppJsonUtil;
import com.android.frame.view.dialog.FormBotomDialogBuilder;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jph.takephoto.model.TResult;
import com.altenix.xiaoa.R;
import com.altenix.xiaoa.adapter.EntrustFacilityAdapter;
import com.altenix.xiaoa.adapter.EntrustRentAdapter;
import com.altenix.xiaoa.adapter.StringAdapter1;
import com.altenix.xiaoa.bean.EntrustInfo;
import com.altenix.xiaoa.http.Rentsales;
import com.altenix.xiaoa.ui.index.SelCityAty;
import com.altenix.xiaoa.ui.mine.MapViewAty;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Extends BasePhotoActivity, which reports a photo pick started by initPhotoDialog through
 * takeSuccess, takeFail or takeCancel; only takeSuccess does anything here.
 */
public class EntrustRentAty extends BasePhotoActivity {
    //委托出租
    @Bind(R.id.tv_bar_title)
    TextView tvBarTitle;
    @Bind(R.id.m_toolbar)
    Toolbar mToolbar;
    @Bind(R.id.et_estate_name)
    EditText etEstateName;
    @Bind(R.id.et_contact_person)
    EditText etContactPerson;
    @Bind(R.id.rb_male)
    RadioButton rbMale;
    @Bind(R.id.rb_female)
    RadioButton rbFemale;
    @Bind(R.id.rg_sex)
    RadioGroup rgSex;
    @Bind(R.id.et_phone)
    EditText etPhone;
    @Bind(R.id.tv_area_name)
    TextView tvAreaName;
    @Bind(R.id.tv_location)
    TextView tvLocation;
    @Bind(R.id.et_house_num)
    EditText etHouseNum;
    @Bind(R.id.et_hall_num)
    EditText etHallNum;
    @Bind(R.id.et_bath_num)
    EditText etBathNum;
    @Bind(R.id.et_area)
    EditText etArea;
    @Bind(R.id.et_floor)
    EditText etFloor;
    @Bind(R.id.et_all_floor)
    EditText etAllFloor;
    @Bind(R.id.tv_house_direction)
    TextView tvHouseDirection;
    @Bind(R.id.et_rent_price)
    EditText etRentPrice;
    @Bind(R.id.tv_payment_way)
    TextView tvPaymentWay;
    @Bind(R.id.rv_facility_list)
    RecyclerView rvFacilityList;
    @Bind(R.id.ll_rent)
    LinearLayout llRent;
    @Bind(R.id.et_house_introduce)
    EditText etHouseIntroduce;
    @Bind(R.id.rv_img_list)
    RecyclerView rvImgList;
    @Bind(R.id.recycler_rent)
    RecyclerView recyclerRent;

    /**
     * Starts as "1", the same value the radio listener writes for rb_male; the listener switches
     * it between "1" and "2", and it is sent unchanged on submit.
     */
    private String contact_sex = "1";
    /**
     * direction, dep_type and rent_type hold rs_config_id values chosen in the dialogs or the rent
     * grid, and are sent as empty strings if the user never picks one.
     */
    private String direction = "";
    private String dep_type = "";
    /**
     * Filled from the "id" extra returned by SelCityAty, and empty until then.
     */
    private String project_id = "";
    /**
     * tel through amount are overwritten from the text inputs on every submit, so their initial
     * values are never sent.
     */
    private String tel = "";
    private String room = "";
    private String living = "";
    private String toilet = "";
    private String mj = "";
    private String floor_total = "";
    private String now_floor = "";
    private String amount = "";
    private String rent_type = "";
    /**
     * Rebuilt on every submit as a comma-joined list of the selected facility ids.
     */
    private String match_id_str = "";
    private String title, contact;
    private String summary = "";
    /**
     * longitude starts empty while latitude starts null; both are replaced together from the map
     * screen's result.
     */
    private String longitude = "";
    private String latitude;

    /**
     * Set by the request-code-0 reply and read by showDirection and showPayType to build their
     * option lists.
     */
    EntrustInfo info;

    /**
     * Built on first use and then reused, so each dialog's options are read from info only once.
     */
    private FormBotomDialogBuilder dialog_direction, dialog_pay_type;

    /**
     * Facility options; each item carries its own is_sel flag, so any number can be selected at
     * once.
     */
    List<EntrustInfo.MatchStrArrBean> list;
    EntrustFacilityAdapter adapter;
    /**
     * Rent-type options; the click handler keeps at most one item with is_sel set.
     */
    List<EntrustInfo.RentTypeArrBean> rent_list;
    EntrustRentAdapter rentAdapter;

    GridChoosePhotoAdapter choosePhotoAdapter;
    /**
     * Photo Uris appended by takeSuccess; the grid adapter holds this same list, and on submit
     * files is rebuilt from it.
     */
    List<Uri> uris;
    List<File> files;

    @Override
    public int getLayoutId() {
        return R.layout.entrust_rent_aty;
    }

    @Override
    public void initData() {
        initToolbar(mToolbar, "委托出租");
        uris = new ArrayList<>();
        files = new ArrayList<>();
        // The adapter is handed uris itself, so adding to uris and calling notifyDataSetChanged
        // makes a new photo appear.
        choosePhotoAdapter = new GridChoosePhotoAdapter(this, uris);
        rvImgList.setLayoutManager(new GridLayoutManager(this, 3));
        rvImgList.setAdapter(choosePhotoAdapter);
        choosePhotoAdapter.setListener(new GridChoosePhotoAdapter.OnChoosePhotoListener() {
            @Override
            public void toChoosePhoto() {
                initPhotoDialog();
            }
        });

        // Created empty here and later refilled in place by onSuccess, so the adapters keep
        // pointing at the same list objects.
        list = new ArrayList<>();
        rent_list = new ArrayList<>();

        adapter = new EntrustFacilityAdapter(R.layout.house_matching_item, list);
        rvFacilityList.setLayoutManager(new GridLayoutManager(this, 3));
        rvFacilityList.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Flips only the tapped item's flag; the submit step later joins the ids of every
                // flagged item.
                list.get(position).setIs_sel(!list.get(position).isIs_sel());
                adapter.notifyDataSetChanged();
            }
        });

        DividerItemDecoration decoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        decoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.shape_divider_white_10));
        rentAdapter = new EntrustRentAdapter(R.layout.house_matching_item, rent_list);
        recyclerRent.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerRent.setAdapter(rentAdapter);
        recyclerRent.addItemDecoration(decoration);

        rentAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Single choice: only the tapped item is marked and its id is stored. Tapping
                // position 2 of three items unmarks items 0 and 1, marks item 2 and sets rent_type
                // to item 2's id. No tap clears rent_type back to empty.
                for (int i = 0; i < rent_list.size(); i++) {
                    if (position == i) {
                        rent_list.get(i).setIs_sel(true);
                        rent_type = rent_list.get(i).getRs_config_id();
                    } else {
                        rent_list.get(i).setIs_sel(false);
                    }
                }
                adapter.notifyDataSetChanged();
            }
        });

        rgSex.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // Any checked id other than rb_male yields "2".
                if (i == R.id.rb_male) {
                    contact_sex = 1 + "";
                } else {
                    contact_sex = 2 + "";
                }
            }
        });

    }

    @Override
    public void requestData() {
        // Request code 0 sends the reply to the option-loading branch of onSuccess.
        showLoadingContent(0, 0);
        new Rentsales().addContent(this, 0);
    }

    @OnClick({R.id.tv_area_name, R.id.tv_location, R.id.tv_house_direction, R.id.tv_payment_way, R.id.fbtn_submit})
    public void onClick(View view) {
        // Lets the base class handle the click first, before the screen-specific branches below.
        super.onClick(view);
        switch (view.getId()) {
            case R.id.tv_area_name:
                // Request code 200 must match the branch in onActivityResult that reads the city
                // id and name.
                startActivityForResult(SelCityAty.class, null, 200);
                break;
            case R.id.tv_location:
                // Request code 100 must match the branch in onActivityResult that reads the
                // coordinates.
                startActivityForResult(MapViewAty.class, null, 100);
                break;
            case R.id.tv_house_direction:
                showDirection();
                break;
            case R.id.tv_payment_way:
                showPayType();
                break;
            case R.id.fbtn_submit:
                // Inputs are read only at this moment and are not checked here, so empty boxes go
                // out as empty strings.
                title = etEstateName.getText().toString();
                contact = etContactPerson.getText().toString();
                tel = etPhone.getText().toString();
                room = etHouseNum.getText().toString();
                living = etHallNum.getText().toString();
                toilet = etBathNum.getText().toString();
                mj = etArea.getText().toString();
                now_floor = etFloor.getText().toString();
                floor_total = etAllFloor.getText().toString();
                amount = etRentPrice.getText().toString();
                summary = etHouseIntroduce.getText().toString();

                // Clearing first keeps a second submit from sending every photo twice. getPath
                // yields a file path because each Uri was made with Uri.fromFile.
                files.clear();
                for (int i = 0; i < uris.size(); i++) {
                    files.add(new File(uris.get(i).getPath()));
                }
                // Reset, then join the selected ids. With ids "3" and "7" selected the result is
                // "3,7"; with none selected it stays "".
                match_id_str = "";
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).isIs_sel()) {
                        if (TextUtils.isEmpty(match_id_str)) {
                            match_id_str = list.get(i).getId();
                        } else {
                            match_id_str += "," + list.get(i).getId();
                        }
                    }
                }
                showLoadingDialog("");
                // Arguments are positional and must keep the order addRentSales expects. The reply
                // comes back to onSuccess with request code 1.
                new Rentsales().addRentSales(title, contact, contact_sex, tel, room, living,
                        toilet, mj, floor_total, now_floor, direction, amount, dep_type, rent_type,
                        match_id_str, summary, longitude, latitude, files, project_id, "1", this, 1);
                break;

        }
    }

    @Override 
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are used, so a cancelled pick keeps the earlier values.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 100) {
                // The map screen returns the coordinates as string extras "lat" and "lng".
                latitude = data.getStringExtra("lat");
                longitude = data.getStringExtra("lng");

            } else if (requestCode == 200) {
                // The id is kept for submit, and the name is shown in the area field.
                project_id = data.getStringExtra("id");
                tvAreaName.setText(data.getStringExtra("name"));
            }
        }
    }

    @Override
    public void onSuccess(String t, Call call, Response response, int requestCode) {
        switch (requestCode) {
            case 0:
                // Both lists are cleared and refilled from the parsed data, then handed back to
                // their adapters so the grids redraw.
                info = AppJsonUtil.getObject(t, EntrustInfo.class);
                list.clear();
                list.addAll(info.getMatch_str_arr());
                adapter.setNewData(list);
                rent_list.clear();
                rent_list.addAll(info.getRent_type_arr());
                rentAdapter.setNewData(rent_list);
                break;

            case 1:
                // Shows the server's message and closes the screen; the form is not reset, because
                // the activity ends.
                showToast(AppJsonUtil.getResultInfo(t).getMessage());
                finish();
                break;
        }
        // The base handler runs after the switch, for every request code.
        super.onSuccess(t, call, response, requestCode);
    }

    /**
     * 选择朝向
     */
    private void showDirection() {
        // On later opens the existing dialog is shown again; options are not rebuilt even if info
        // has changed since.
        if (dialog_direction != null) {
            dialog_direction.show();
        } else {
            dialog_direction = new FormBotomDialogBuilder(this);
            View dialogView = getLayoutInflater().inflate(R.layout.dialog_phone, null);
            dialog_direction.setFB_AddCustomView(dialogView);
            dialog_direction.setCanceledOnTouchOutside(true);
            RecyclerView recycler_view = (RecyclerView) dialogView.findViewById(R.id.recycler_view);
            recycler_view.setLayoutManager(new LinearLayoutManager(this));
            // This local list holds only the names. Its indexes line up with direction_arr, so a
            // clicked position maps straight back to the matching config entry.
            List<String> list = new ArrayList<>();
            for (int i = 0; i < info.getDirection_arr().size(); i++) {
                list.add(info.getDirection_arr().get(i).getName());
            }
            StringAdapter1 adapter = new StringAdapter1(R.layout.textview_center_layout, list);
            recycler_view.setAdapter(adapter);
            DividerItemDecoration decoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
            decoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.shape_divider_gray_1));

            recycler_view.addItemDecoration(decoration);
            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // Stores the chosen entry's rs_config_id for submit and shows its name.
                    direction = info.getDirection_arr().get(position).getRs_config_id();
                    tvHouseDirection.setText(info.getDirection_arr().get(position).getName());
                    dialog_direction.dismiss();
                }
            });
            dialogView.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog_direction.dismiss();
                }
            });
            dialog_direction.show();
        }
    }

    /**
     * 选择付款方式
     */
    private void showPayType() {
        // Same lazy build-once pattern as showDirection, over pay_type_arr.
        if (dialog_pay_type != null) {
            dialog_pay_type.show();
        } else {
            dialog_pay_type = new FormBotomDialogBuilder(this);
            View dialogView = getLayoutInflater().inflate(R.layout.dialog_phone, null);
            dialog_pay_type.setFB_AddCustomView(dialogView);
            dialog_pay_type.setCanceledOnTouchOutside(true);
            RecyclerView recycler_view = (RecyclerView) dialogView.findViewById(R.id.recycler_view);
            recycler_view.setLayoutManager(new LinearLayoutManager(this));
            List<String> list = new ArrayList<>();
            for (int i = 0; i < info.getPay_type_arr().size(); i++) {
                list.add(info.getPay_type_arr().get(i).getName());
            }
            StringAdapter1 adapter = new StringAdapter1(R.layout.textview_center_layout, list);
            recycler_view.setAdapter(adapter);
            DividerItemDecoration decoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
            decoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.shape_divider_gray_1));

            recycler_view.addItemDecoration(decoration);
            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // The chosen pay type's id becomes dep_type for submit.
                    dep_type = info.getPay_type_arr().get(position).getRs_config_id();
                    tvPaymentWay.setText(info.getPay_type_arr().get(position).getName());
                    dialog_pay_type.dismiss();
                }
            });
            dialogView.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog_pay_type.dismiss();
                }
            });
            dialog_pay_type.show();
        }
    }

    @Override
    public void takeSuccess(TResult result) {
        // Uses the compressed image path; each success adds one more Uri, and no limit is applied
        // here.
        File file = new File(result.getImage().getCompressPath());
        uris.add(Uri.fromFile(file));
        choosePhotoAdapter.notifyDataSetChanged();
    }

    /**
     * A failed pick leaves the photo list unchanged.
     */
    @Override
    public void takeFail(TResult result, String msg) {

    }

    /**
     * A cancelled pick leaves the photo list unchanged.
     */
    @Override
    public void takeCancel() {

    }
}
