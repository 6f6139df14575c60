/*
 * Runs the settings screen, which shows the cache size and app version, opens the two password
 * screens, clears the cache, checks for an update and logs out. onClick dispatches by view ID. The
 * update check is the only network call here. It is sent with request ID 0 and answered in
 * onSuccess, which picks between an optional-update dialog, a no-update toast and a dialog with no
 * cancel button. Logging out resets the stored session values before the main screen is rebuilt.
 */
package com.altenix.xiaoa.ui.mine;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Environment;
import android.os.Handler;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.android.frame.config.BaseUserManger;
import com.android.frame.util.AppJsonUtil;
import com.android.frame.util.AppManger;
import com.android.frame.util.UpdateManager;
import com.altenix.xiaoa.R;
import com.altenix.xiaoa.base.UserManger;
import com.altenix.xiaoa.bean.UserInfo;
import com.altenix.xiaoa.http.Index;
import com.altenix.xiaoa.ui.BaseAty;
import com.altenix.xiaoa.ui.MainAty;
import com.altenix.xiaoa.util.CacheUtil;

import java.io.File;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 设置页面
 */
public class SettingAty extends BaseAty {


    @Bind(R.id.tv_bar_title)
    TextView tvBarTitle;
    @Bind(R.id.m_toolbar)
    Toolbar mToolbar;
    @Bind(R.id.tv_login_out)
    TextView tvLoginOut;
    @Bind(R.id.tv_cache)
    TextView tvCache;
    @Bind(R.id.tv_version)
    TextView tvVersion;


    @Override
    public void initData() {
        initToolbar(mToolbar, "设置");
        try {
            // The cache directory's size is measured and formatted for display. Any exception is
            // printed, and the text stays as the layout set it.
            String cacheSize = CacheUtil.getFormatSize(Double.valueOf(CacheUtil.getFolderSize(getCacheDir())));
            tvCache.setText(cacheSize);
        } catch (Exception e) {
            e.printStackTrace();
        }
        tvVersion.setText("V" + UpdateManager.getVersionName(this));
    }

    @Override
    public void requestData() {

    }

    @Override
    @OnClick({R.id.tv_login_out, R.id.tv_alter_pwd, R.id.tv_pay_pwd, R.id.tv_cache, R.id.tv_version})
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.tv_login_out:
                exit();
                break;
            case R.id.tv_alter_pwd:
                startActivity(AlterPwdAty.class, null);
                break;
            case R.id.tv_pay_pwd:
                startActivity(PayPwdAty.class, null);
                break;
            case R.id.tv_cache:
                showLoadingDialog("清理中");
                // The cleanup runs 500 ms later through a Handler on the same thread, so the
                // loading dialog is shown first. It clears the cache using the application
                // context, measures the cache directory again and then dismisses the dialog.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        CacheUtil.clearAllCache(getApplicationContext());
                        try {
                            tvCache.setText(CacheUtil.getFormatSize(Double.valueOf(CacheUtil.getFolderSize(getCacheDir()))));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        dismissLoadingDialog();
                        showToast("清理成功");

                    }
                }, 500);
                break;
            case R.id.tv_version:
                showLoadingDialog("");
                // The current version code is sent as a string, and the reply arrives in onSuccess
                // under ID 0.
                new Index().upgrade(UpdateManager.getVersionCode(this) + "", this,0);
                break;
        }
    }

    @Override
    public void onSuccess(final String result, Call call, Response response, int id) {
        switch (id) {
            case 0:
                // A status of "0" is read as a normal check. If the apk value is non-empty, type
                // "1" offers an optional update and any other type shows the no-update toast. If
                // the apk value is empty, nothing is shown.
                if (AppJsonUtil.getString(result, "status").equals("0")) {
                    if (!TextUtils.isEmpty(AppJsonUtil.getString(result, "apk"))) {
                        if (AppJsonUtil.getString(result, "type").equals("1")) { //版本有更新
                            // Back and outside taps cannot close this dialog, but its negative
                            // button closes it without downloading.
                            new AlertDialog.Builder(this)
                                    .setCancelable(false)
                                    .setTitle("有新的版本")
                                    .setMessage(Html.fromHtml(AppJsonUtil.getString(result, "vn_content")))
                                    .setNegativeButton("以后再说", null)
                                    .setPositiveButton("更新", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            // The download starts with the apk value read from the
                                            // reply; result is final so this listener can capture
                                            // it.
                                            new UpdateManager(SettingAty.this, AppJsonUtil.getString(result, "apk")).showDownloadDialog();
                                        }
                                    })
                                    .create().show();
                        } else {
                            showToast("暂无新版本");
                        }
                    }
                } else {//该版本是强制更新
                    // Any status other than "0" shows an update dialog with only a positive
                    // button. With cancelable turned off, the user can leave it only by choosing
                    // update.
                    new AlertDialog.Builder(this)
                            .setCancelable(false)
                            .setTitle("有新的版本")
                            .setMessage(Html.fromHtml(AppJsonUtil.getString(result, "vn_content")))
                            .setPositiveButton("更新", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    new UpdateManager(SettingAty.this, AppJsonUtil.getString(result, "apk")).showDownloadDialog();
                                }
                            })
                            .create().show();
                }

                break;
        }
        super.onSuccess(result, call, response, id);
    }

    /**
     * Asks for confirmation before logging out, and cancelling only dismisses the dialog.
     */
    private void exit() {
        new AlertDialog.Builder(this)
                .setMessage("是否退出登录？")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int i) {
                        // The token, login flag, user info, ECToken, account and password are all
                        // cleared before the main screen is rebuilt, so that screen starts from a
                        // logged-out state.
                        BaseUserManger.setToken("");
                        BaseUserManger.setIsLogin(false);
                        UserManger.setUserInfo(new UserInfo());
                        UserManger.setECToken("");
                        UserManger.setAccount("");
                        UserManger.setPassword("");
                        dialog.dismiss();
                        // The running MainAty is killed and a new instance is started, and then
                        // finish closes the settings screen.
                        AppManger.getInstance().killActivity(MainAty.class);
                        startActivity(MainAty.class, null);
                        finish();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int i) {
                        dialog.dismiss();
                    }
                })
                .show();

    }

    @Override
    public int getLayoutId() {
        return R.layout.setting_aty;
    }
}
