/*
 * Shows an about screen with the support phone number taken from the launching Intent, the
 * installed version name, and two tappable rows. Tapping the agreement row sends a request with
 * code 0, and onSuccess opens the returned address in WebViewAty. Tapping the phone row asks for
 * confirmation when a number exists and then opens the dialer. The tel field is set once in
 * initData and is the only state that the display, the click handler and the dialog share.
 */
package com.altenix.xiaoa.ui.mine;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.android.frame.util.AppJsonUtil;
import com.android.frame.util.UpdateManager;
import com.altenix.xiaoa.R;
import com.altenix.xiaoa.http.Index;
import com.altenix.xiaoa.ui.BaseAty;
import com.altenix.xiaoa.ui.WebViewAty;

import okhttp3.Call;
import okhttp3.Response;

/** 关于APP*/
public class AboutAty extends BaseAty {


    @Bind(R.id.tv_bar_title)
    TextView tvBarTitle;
    @Bind(R.id.m_toolbar)
    Toolbar mToolbar;
    @Bind(R.id.tv_tel)
    TextView tvTel;
    @Bind(R.id.tv_version)
    TextView tvVersion;

    /**
     * Replaced in initData by the "tel" extra, which may be null when the extra is absent, so
     * readers test it with TextUtils.isEmpty.
     */
    private String tel = "";

    @Override

    public int getLayoutId() {
        return R.layout.about_aty;
    }

    @Override
    public void initData() {

        tel = getIntent().getStringExtra("tel");
        initToolbar(mToolbar, "关于我们");
        if (TextUtils.isEmpty(tel)){
            tvTel.setText("暂未设置客服电话");
        }else {
            tvTel.setText(tel);
        }
        // Appends the installed version name after the V, so a version name of 1.2 ends the label
        // with V1.2.
        tvVersion.setText("小A帮V" + UpdateManager.getVersionName(this));

    }

    @Override
    public void requestData() {

    }



    @Override
    @OnClick({R.id.tv_agreement, R.id.tv_tel})
    public void onClick(View view) {
        super.onClick(view);

        switch (view.getId()) {
            case R.id.tv_agreement://服务协议
                showLoadingDialog("");
                // The 0 is the request code that onSuccess matches to open the agreement page.
                new Index().aboatUs(this,0);
                break;
            case R.id.tv_tel:
                if (TextUtils.isEmpty(tel)){
                    showToast("暂未设置客服电话");
                    return;
                }
                showPhone();
                break;
        }
    }

    @Override
    public void onSuccess(String string, Call call, Response response, int reqeustCode) {

        if (reqeustCode == 0){
            Bundle bundle = new Bundle();
            bundle.putString("title","服务协议");
            // The data field of the response is used as the page address that WebViewAty loads.
            bundle.putString("url", AppJsonUtil.getResultInfo(string).getData());
            bundle.putString("type","2");
            startActivity(WebViewAty.class,bundle);
        }
        super.onSuccess(string, call, response, reqeustCode);
    }

    private void showPhone(){
        new AlertDialog.Builder(this).setTitle("客服电话")
                .setMessage(tel)
                .setPositiveButton("拨打", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // ACTION_DIAL only fills the dialer with the number, so the user still has
                        // to press call.
                        Intent intent = new Intent(Intent.ACTION_DIAL);
                        intent.setData(Uri.parse("tel:"+tel));
                        startActivity(intent);
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                }).show();
    }
}
