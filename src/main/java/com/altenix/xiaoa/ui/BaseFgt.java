/*
 * Base fragment that joins views, loading states and HTTP callbacks. The inflated layout is
 * wrapped in a FrameLayout so content loading and retry views can cover it. The callbacks close
 * the loading states: success only while is_dissmiss is true, errors always, and a network failure
 * swaps in a retry view that calls requestData again.
 */
package com.altenix.xiaoa.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.android.frame.http.HttpListener;
import com.android.frame.ui.BaseFragment;
import com.android.frame.ui.Loading;
import com.android.frame.util.AppJsonUtil;

import butterknife.ButterKnife;
import okhttp3.Call;
import okhttp3.Response;

/**
 * 基础 Fragment：onCreateView 加载 getLayoutId 的布局并绑定，视图建好后 initData、requestData（每个实例一次）；
 * 再次显示时 onUserVisible
 */
public abstract class BaseFgt extends BaseFragment implements HttpListener, View.OnClickListener {

    /**
     * Created on first use through loading(), never directly, so every path shares one instance.
     */
    private Loading loading;
    // 整页加载盖在这个布局上
    private FrameLayout root;
    /**
     * Lives as long as the instance, so a view rebuilt from the back stack skips initData and
     * requestData.
     */
    private boolean is_init;
    // 请求成功后是否关闭加载状态
    private boolean is_dissmiss = true;

    public abstract int getLayoutId();

    public abstract void initData();

    public abstract void requestData();

    @Override
    public abstract void onUserVisible();

    @Override
    public abstract void onClick(View v);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        root = new FrameLayout(getActivity());
        // attachToRoot is false so the XML layout params are kept and the view is added exactly
        // once, by addView.
        root.addView(inflater.inflate(getLayoutId(), root, false));
        // Binds against root, which contains the inflated layout, so ButterKnife finds the ids
        // inside it.
        ButterKnife.bind(this, root);
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (!is_init) {
            is_init = true;
            initData();
            requestData();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closes every loading state so none outlives the fragment; if no request ever ran,
        // loading() creates the instance only to dismiss it.
        loading().dismissAll();
    }

    private Loading loading() {
        if (loading == null) {
            loading = new Loading(getActivity());
        }
        return loading;
    }

    public void showToast(String msg) {
        // Drops the toast when detached (no activity) or when the text is null or empty, e.g. an
        // error body with no message.
        if (getActivity() != null && !TextUtils.isEmpty(msg)) {
            Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
        }
    }

    public void showLoadingDialog(String msg) {
        loading().showDialog(msg);
    }

    public void dismissLoadingDialog() {
        loading().dismissDialog();
    }

    public void showLoadingContentDialog(int top, int bottom) {
        loading().showContent(root, top, bottom);
    }

    public void showLoadingContentDialog() {
        showLoadingContentDialog(0, 0);
    }

    public void dismissLoadingContentDialog() {
        loading().dismissContent();
    }

    /**
     * The value holds for every later success, not only the next one, until it is set again.
     */
    public void setIs_dissmiss(boolean is_dissmiss) {
        this.is_dissmiss = is_dissmiss;
    }

    public void startActivity(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(getActivity(), cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    // 结果回到本 Fragment 的 onActivityResult
    public void startActivityForResult(Class<?> cls, Bundle bundle, int requestCode) {
        Intent intent = new Intent(getActivity(), cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivityForResult(intent, requestCode);
    }

    @Override
    public void onSuccess(String json, Call call, Response response, int requestType) {
        if (is_dissmiss) {
            loading().dismissAll();
        }
    }

    @Override
    public void onError(String json, Call call, Response response, int requestType, String errorType) {
        loading().dismissAll();
        // The message parsed from the error body goes to showToast, which ignores empty text.
        showToast(AppJsonUtil.getResultInfo(json).getMessage());
    }

    @Override
    public void onFailure(Call call, int requestType) {
        // Only the dialog closes; the retry view's Runnable calls requestData, so subclasses must
        // make requestData safe to repeat.
        loading().dismissDialog();
        loading().showRetry(new Runnable() {
            @Override
            public void run() {
                requestData();
            }
        });
        showToast("网络连接失败，请检查网络");
    }

    @Override
    public void onParseFail() {
        loading().dismissAll();
    }

    // 登录失效：由所在的 Activity 处理
    @Override
    public void onInvalid() {
        loading().dismissAll();
        // Only an activity that implements HttpListener receives the call; otherwise nothing more
        // happens after the loading states close.
        if (getActivity() instanceof HttpListener) {
            ((HttpListener) getActivity()).onInvalid();
        }
    }

    @Override
    public boolean isFinish() {
        // True once the fragment has no activity, is being removed or is detached, so callers can
        // check it before touching views.
        return getActivity() == null || isRemoving() || isDetached();
    }
}
