/*
 * Collects a property-for-sale entrustment form and posts it, along with the chosen photos,
 * through Rentsales. requestData first fetches the form options (request 0) into info, and info's
 * direction list feeds the orientation picker dialog. onActivityResult fills the coordinates and
 * project_id from the map and city screens, and takeSuccess appends photo Uris that the grid
 * adapter shows. On submit, onClick copies every field's text into the string fields, turns the
 * Uris into Files and sends request 1; when that succeeds, the screen shows the server message and
 * closes. The string fields carry state from the pickers to the submit.
 */
package com.altenix.xiaoa.ui.rental;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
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

public class EntrustSellAty extends BasePhotoActivity {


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
    @Bind(R.id.et_sale_price)
    EditText etSalePrice;
    @Bind(R.id.ll_sale)
    LinearLayout llSale;
    @Bind(R.id.et_house_introduce)
    EditText etHouseIntroduce;
    @Bind(R.id.rv_img_list)
    RecyclerView rvImgList;

    EntrustInfo info;


    GridChoosePhotoAdapter choosePhotoAdapter;
    List<Uri> uris;
    List<File> files;

    /**
     * Values sent on submit: the pickers write direction, project_id, longitude and latitude, and
     * onClick overwrites the typed ones each time. contact_sex starts at "1", the code the sex
     * listener uses for rb_male, because the listener only fires on a change. latitude has no
     * initializer, so it stays null until a map result arrives, unlike longitude.
     */
    private String title, contact, contact_sex="1", direction="", dep_type="",project_id="",
            tel="", room="", living="", toilet="", mj="",
            floor_total="", now_floor="", amount="", rent_type="", match_id_str="", summary="", longitude="", latitude;

    @Override
    public void initData() {
        initToolbar(mToolbar, "委托出售");

        uris = new ArrayList<>();
        files = new ArrayList<>();
        // The adapter is given the same uris list, so takeSuccess only has to add to it and
        // notify.
        choosePhotoAdapter = new GridChoosePhotoAdapter(this, uris);
        rvImgList.setLayoutManager(new GridLayoutManager(this,3));
        rvImgList.setAdapter(choosePhotoAdapter);

        // The adapter calls this when the user asks to add a photo; the outcome comes back through
        // the take* callbacks below.
        choosePhotoAdapter.setListener(new GridChoosePhotoAdapter.OnChoosePhotoListener() {
            @Override
            public void toChoosePhoto() {
                initPhotoDialog();
            }
        });

        rgSex.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Any checked id other than rb_male maps to "2".
                if (checkedId == R.id.rb_male){
                    contact_sex = "1";
                }else {
                    contact_sex = "2";
                }
            }
        });
    }

    @Override
    public void requestData() {
        // Loads the form options as request id 0; onSuccess stores them in info, which
        // showDirection later reads.
        showLoadingContent(0, 0);
        new Rentsales().addContent(this, 0);
    }

    @Override
    @OnClick({R.id.fbtn_submit, R.id.tv_location,R.id.tv_area_name,R.id.tv_house_direction})
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            // Reads every input at submit time, so edits made after a picker choice are still
            // captured.
            case R.id.fbtn_submit:
                title = etEstateName.getText().toString();
                contact = etContactPerson.getText().toString();
                tel = etPhone.getText().toString();

                room = etHouseNum.getText().toString();
                living = etHallNum.getText().toString();
                toilet = etBathNum.getText().toString();
                mj = etArea.getText().toString();
                now_floor = etFloor.getText().toString();
                floor_total = etAllFloor.getText().toString();
                amount = etSalePrice.getText().toString();
                summary = etHouseIntroduce.getText().toString();
                // files is rebuilt from uris on every submit, so tapping submit twice with two
                // photos still sends two files, not four.
                files.clear();
                for (int i = 0; i < uris.size(); i++) {
                    files.add(new File(uris.get(i).getPath()));
                }

                showLoadingDialog("");
                // dep_type, rent_type and match_id_str are not assigned in this class, so they go
                // out with their initial values; the reply arrives in onSuccess as request id 1.
                new Rentsales().addRentSales(title, contact, contact_sex, tel, room, living, toilet, mj, floor_total,
                        now_floor, direction, amount, dep_type, rent_type, match_id_str, summary, longitude, latitude, files,
                        project_id, "2", this, 1);
                break;
            case R.id.tv_location:
                // Request codes 100 (map) and 200 (city) tell the two results apart in
                // onActivityResult.
                startActivityForResult(MapViewAty.class,null,100);
                break;
            case R.id.tv_area_name:
                startActivityForResult(SelCityAty.class,null,200);
                break;
            case R.id.tv_house_direction:
                showDirection();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored, so earlier coordinates or project_id are kept; data is
        // only read when the result is RESULT_OK.
        if (resultCode == RESULT_OK){
            if (requestCode == 100){
                latitude = data.getStringExtra("lat");
                longitude = data.getStringExtra("lng");
            }else if (requestCode == 200){
                project_id = data.getStringExtra("id");
                tvAreaName.setText(data.getStringExtra("name"));
            }
        }
    }

    @Override
    public void onSuccess(String json, Call call, Response response, int requestId) {
        switch (requestId){
            case 0:
                info = AppJsonUtil.getObject(json, EntrustInfo.class);
                break;

            case 1:
                showToast(AppJsonUtil.getResultInfo(json).getMessage());
                finish();
                break;
        }
        // super runs after the switch for every id, including after finish() for request 1.
        super.onSuccess(json, call, response, requestId);
    }

    private FormBotomDialogBuilder dialog_direction;
    /**
     * The dialog is built once and reused, so its list reflects info as it was on the first open;
     * building it needs info already filled by request 0.
     */
    private void showDirection() {
        if (dialog_direction != null){
            dialog_direction.show();
            return;
        }

        dialog_direction = new FormBotomDialogBuilder(this);
        View view = getLayoutInflater().inflate(R.layout.dialog_phone, null);
        dialog_direction.setFB_AddCustomView(view);
        dialog_direction.setCanceledOnTouchOutside(true);
        RecyclerView rv_item = (RecyclerView) view.findViewById(R.id.recycler_view);
        rv_item.setLayoutManager(new LinearLayoutManager(this));
        List<String> mData = new ArrayList<>();
        for (int i = 0; i < info.getDirection_arr().size(); i++) {
            mData.add(info.getDirection_arr().get(i).getName());
        }
        StringAdapter1 adapter = new StringAdapter1(R.layout.textview_center_layout, mData);
        rv_item.setAdapter(adapter);
        DividerItemDecoration itemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        itemDecoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.shape_divider_gray_1));
        rv_item.addItemDecoration(itemDecoration);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The id goes into the submitted direction field while only the name is shown to
                // the user.
                direction = info.getDirection_arr().get(position).getRs_config_id();
                tvHouseDirection.setText(info.getDirection_arr().get(position).getName());
                dialog_direction.dismiss();
            }
        });
        view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog_direction.dismiss();
            }
        });
        dialog_direction.show();
    }

    @Override
    public void takeFail(TResult result, String msg) {

    }

    @Override
    public void takeCancel() {

    }

    @Override
    public void takeSuccess(TResult result) {
        // Uses the compressed copy's path; submit later turns each Uri back into a File through
        // getPath.
        File file = new File(result.getImage().getCompressPath());
        uris.add(Uri.fromFile(file));
        choosePhotoAdapter.notifyDataSetChanged();
    }


    @Override
    public int getLayoutId() {
        return R.layout.entrust_sell_aty;
    }
}
