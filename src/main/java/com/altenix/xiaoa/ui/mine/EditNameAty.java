/*
 * Edits the user's name. On save, the entered name is checked for emptiness and sent through
 * User.editProfile with request code 0. On success, the reply message is shown and the name is
 * returned to the launching activity as the "user_name" extra with RESULT_OK, and then the screen
 * closes. Back only finishes, with no result set.
 */
package com.altenix.xiaoa.ui.mine;

import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.android.frame.util.AppJsonUtil;
import com.altenix.xiaoa.R;
import com.altenix.xiaoa.http.User;
import com.altenix.xiaoa.ui.BaseAty;

import java.io.File;

import okhttp3.Call;
import okhttp3.Response;

public class EditNameAty extends BaseAty {


    @Bind(R.id.iv_back)
    ImageView ivBack;
    @Bind(R.id.tv_bar_title)
    TextView tvBarTitle;
    @Bind(R.id.tv_right)
    TextView tvRight;
    @Bind(R.id.et_user_name)
    EditText etUserName;


    File file;
    /**
     * Holds the name read at save time, so onSuccess can return it once the request completes.
     */
    private String user_name = "";


    @Override
    public void requestData() {

    }

    @Override
    public void initData() {
        tvBarTitle.setText("填写姓名");
        tvRight.setText("保存");
        tvRight.setTextColor(ContextCompat.getColor(this, R.color.text_orange));

    }

    @Override
    @OnClick({R.id.iv_back, R.id.tv_right})
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_back://点击返回
                finish();
                break;
            case R.id.tv_right://保存
                user_name = etUserName.getText().toString();
                if (TextUtils.isEmpty(user_name)) {
                    showToast("请输入姓名");
                    return;
                }
                showLoadingDialog("");
                // Only the name changes here: the first argument is an empty string and the file
                // field is passed as it stands, alongside user_name.
                new User().editProfile("", file, user_name, this, 0);
                break;
        }
    }


    @Override
    public void onSuccess(String result, Call call, Response response, int what) {
        switch (what) {
            case 0://修改基本信息
                showToast(AppJsonUtil.getResultInfo(result).getMessage());
                // Returns the name as typed at save time, not a value read from the reply.
                Intent intent = new Intent();
                intent.putExtra("user_name",user_name);
                setResult(RESULT_OK,intent);
                finish();
                break;
        }
        super.onSuccess(result, call, response, what);
    }

    @Override
    public int getLayoutId() {
        return R.layout.edit_name_aty;
    }
}
