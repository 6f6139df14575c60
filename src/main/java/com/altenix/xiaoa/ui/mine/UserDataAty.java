/*
 * Shows the user's profile (avatar, name, sex, phone) and lets each part be edited. initData fills
 * the views from the UserInfo passed in the "info" extra. A click goes to the photo picker, a name
 * editor, a sex-choice dialog or the phone screen. A finished photo and a sex choice both go
 * through setData, which sends the current sex and file fields in one editProfile request tagged
 * 0. For that id, onSuccess shows the server message and, when a sex was chosen, updates the
 * cached user info and the label. A new name comes back through onActivityResult with request code
 * 100.
 */
package com.altenix.xiaoa.ui.mine;

import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.android.frame.ui.BasePhotoActivity;
import com.android.frame.util.AppJsonUtil;
import com.android.frame.view.dialog.FormBotomDialogBuilder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.jph.takephoto.model.TResult;
import com.altenix.xiaoa.R;
import com.altenix.xiaoa.base.UserManger;
import com.altenix.xiaoa.bean.UserInfo;
import com.altenix.xiaoa.http.User;

import java.io.File;

import okhttp3.Call;
import okhttp3.Response;

public class UserDataAty extends BasePhotoActivity {
    @Bind(R.id.tv_bar_title)
    TextView tvBarTitle;
    @Bind(R.id.m_toolbar)
    Toolbar mToolbar;
    @Bind(R.id.iv_head)
    SimpleDraweeView ivHead;
    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.tv_sex)
    TextView tvSex;
    @Bind(R.id.tv_phone)
    TextView tvPhone;
    /**
     * Created on the first showSex call and reused for later taps.
     */
    FormBotomDialogBuilder sex_dialog;
    /**
     * Holds "0", "1" or "2" once a choice is made, using the same codes as the labels in initData.
     * It is sent with every later setData call, including avatar uploads.
     */
    private String sex = "";
    /**
     * Null until a photo has been taken. Once set, it is sent with every later setData call,
     * including sex changes.
     */
    private File file;

    UserInfo userInfo;

    @Override
    public void requestData() {

    }

    @Override
    public void initData() {

        initToolbar(mToolbar, "个人资料");
        userInfo = (UserInfo) getIntent().getSerializableExtra("info");
        ivHead.setImageURI(userInfo.getAvatar_img());
        tvName.setText(userInfo.getUser_name());
        // Code "0" shows 保密, "1" shows 男, and any other value shows 女.
        if (userInfo.getSex().equals("0")) {
            tvSex.setText("保密");
        } else if (userInfo.getSex().equals("1")) {
            tvSex.setText("男");
        } else {
            tvSex.setText("女");
        }
        tvPhone.setText(userInfo.getMobile_phone());
    }


    @OnClick({R.id.iv_head, R.id.tv_name, R.id.tv_sex, R.id.tv_phone})
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_head:
                initPhotoDialog();
                break;
            case R.id.tv_name:
                // Request code 100 is the one onActivityResult checks to pick up the edited name.
                startActivityForResult(EditNameAty.class, null, 100);
                break;
            case R.id.tv_sex:
                showSex();
                break;
            case R.id.tv_phone:
                startActivity(AlterPhoneAty.class, null);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK from the name editor changes the label, and the new text comes from the
        // "user_name" extra.
        if (requestCode == 100) {
            if (resultCode == RESULT_OK) {
                tvName.setText(data.getStringExtra("user_name"));
            }
        }
    }

    @Override
    public void onSuccess(String result, Call call, Response response, int id) {
        if (id == 0) {
            showToast(AppJsonUtil.getResultInfo(result).getMessage());
            // sex stays empty when only the avatar was changed
            if (!sex.isEmpty()) {
                // Keeps the stored user info in line with what the server accepted, before the
                // label is updated.
                UserManger.getUserInfo().setSex(sex);
                if (sex.equals("0")) {
                    tvSex.setText("保密");
                } else if (sex.equals("1")) {
                    tvSex.setText("男");
                } else {
                    tvSex.setText("女");
                }
            }
        }

        super.onSuccess(result, call, response, id);
    }


    private void showSex() {
        // On later taps the existing dialog is shown again with its listeners already attached.
        if (sex_dialog != null) {
            sex_dialog.show();
            return;
        }

        sex_dialog = new FormBotomDialogBuilder(this);
        View valuesView = getLayoutInflater().inflate(R.layout.dialog_sex, null);
        sex_dialog.setFB_AddCustomView(valuesView);
        sex_dialog.setCanceledOnTouchOutside(true);
        // Each option sets the code, closes the dialog and sends the change right away. Cancel
        // only closes the dialog.
        valuesView.findViewById(R.id.tv_male).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sex = "1";
                sex_dialog.dismiss();
                setData();
            }
        });
        valuesView.findViewById(R.id.tv_female).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sex = "2";
                sex_dialog.dismiss();
                setData();
            }
        });
        valuesView.findViewById(R.id.tv_secrecy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sex = "0";
                sex_dialog.dismiss();
                setData();
            }
        });
        valuesView.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sex_dialog.dismiss();
            }
        });
        sex_dialog.show();
    }

    @Override
    public void takeSuccess(TResult result) {
        // The compressed image is used. The preview shows the local file before the upload is
        // answered.
        file = new File(result.getImage().getCompressPath());
        ivHead.setImageURI(Uri.fromFile(file));
        setData();
    }

    @Override
    public void takeFail(TResult result, String msg) {

    }

    @Override
    public void takeCancel() {

    }

    /**
     * Sends both fields on each call. With sex "" and a file set, this is an avatar-only change.
     * The reply arrives in onSuccess with id 0.
     */
    private void setData() {
        showLoadingDialog("");
        new User().editProfile(sex, file, "", this, 0);
    }

    @Override
    public int getLayoutId() {
        return R.layout.user_data_aty;
    }
}
