/*
 * Base screen: onCreate sets the layout from getLayoutId, binds views with ButterKnife, then runs
 * initData followed by requestData, and registers the activity with the AppManger stack until
 * onDestroy. As the HttpListener it reacts to request outcomes through one Loading instance.
 * Success and parse failure close the loading state, and an error shows the server message. A
 * network failure turns the full-page cover into a retry that calls requestData again. An invalid
 * login clears the stored login flag and token. Subclasses that override these callbacks need to
 * call super to keep that handling.
 */
package com.android.frame.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.android.frame.R;
import com.android.frame.config.BaseUserManger;
import com.android.frame.http.HttpListener;
import com.android.frame.util.AppJsonUtil;
import com.android.frame.util.AppManger;

import butterknife.ButterKnife;
import okhttp3.Call;
import okhttp3.Response;

/**
 * 基础 Activity：getLayoutId 的布局，ButterKnife 绑定，然后 initData、requestData；
 * 网络回调、提示、加载状态、标题栏和页面跳转
 */
public abstract class BaseActivity extends AppCompatActivity implements View.OnClickListener, HttpListener {

    private Loading loading;
    // 请求成功后是否关闭加载状态
    private boolean is_dissmiss = true;

    public abstract int getLayoutId();

    public abstract void initData();

    public abstract void requestData();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppManger.getInstance().addActivity(this);
        // Loading is created before setContentView and initData, so subclasses can already show a
        // dialog or cover from initData or requestData.
        loading = new Loading(this);
        setContentView(getLayoutId());
        // Binding must follow setContentView, because the views have to exist before ButterKnife
        // can find them.
        ButterKnife.bind(this);
        initData();
        requestData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes any dialog or cover still showing, so none of them outlives this activity.
        loading.dismissAll();
        ButterKnife.unbind(this);
        AppManger.getInstance().removeActivity(this);
    }

    @Override
    public void onClick(View v) {
    }

    public void initToolbar(Toolbar toolbar, String title) {
        // Clears the built-in title so only the custom tv_bar_title text shows. A toolbar without
        // that view ends up with no title at all.
        toolbar.setTitle("");
        TextView tvTitle = (TextView) toolbar.findViewById(R.id.tv_bar_title);
        if (tvTitle != null) {
            tvTitle.setText(title);
        }
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    public void showToast(String msg) {
        // Null or empty messages are skipped. An error whose JSON has no message therefore shows
        // no toast.
        if (!TextUtils.isEmpty(msg)) {
            Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
        }
    }

    public void showLoadingDialog(String msg) {
        loading.showDialog(msg);
    }

    public void dismissLoadingDialog() {
        loading.dismissDialog();
    }

    public void showLoadingContent(int top, int bottom) {
        // android.R.id.content is the activity's root frame, so the cover spans the whole page
        // except the top and bottom margins.
        loading.showContent((ViewGroup) findViewById(android.R.id.content), top, bottom);
    }

    public void dismissLoadingContent() {
        loading.dismissContent();
    }

    /**
     * Passing false leaves the loading state showing after onSuccess, so the subclass must then
     * close it itself.
     */
    public void setIs_dissmiss(boolean is_dissmiss) {
        this.is_dissmiss = is_dissmiss;
    }

    public void startActivity(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(this, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    public void startActivityForResult(Class<?> cls, Bundle bundle, int requestCode) {
        Intent intent = new Intent(this, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivityForResult(intent, requestCode);
    }

    @Override
    public void onSuccess(String json, Call call, Response response, int requestType) {
        if (is_dissmiss) {
            loading.dismissAll();
        }
    }

    @Override
    public void onError(String json, Call call, Response response, int requestType, String errorType) {
        loading.dismissAll();
        // getResultInfo yields an empty message for unreadable JSON, and in that case no toast
        // appears.
        showToast(AppJsonUtil.getResultInfo(json).getMessage());
    }

    @Override
    public void onFailure(Call call, int requestType) {
        // Only the dialog is closed here. The cover is kept so showRetry can turn it into a retry
        // target. If no cover was shown, showRetry does nothing and only the toast appears.
        loading.dismissDialog();
        loading.showRetry(new Runnable() {
            @Override
            public void run() {
                requestData();
            }
        });
        showToast("网络连接失败，请检查网络");
    }

    @Override
    public void onParseFail() {
        loading.dismissAll();
    }

    // 登录失效
    @Override
    public void onInvalid() {
        loading.dismissAll();
        // Only clears the stored login state. It does not leave the screen or open another one.
        BaseUserManger.setIsLogin(false);
        BaseUserManger.setToken("");
    }

    @Override
    public boolean isFinish() {
        // Lets the listener ask whether this screen is already finishing.
        return isFinishing();
    }
}
