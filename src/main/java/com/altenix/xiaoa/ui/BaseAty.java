/*
 * Base activity whose onInvalid sends the user to LoginAty; BaseFgt forwards its own onInvalid
 * here when its activity is an HttpListener.
 */
package com.altenix.xiaoa.ui;

import com.altenix.xiaoa.ui.login.LoginAty;
import com.android.frame.ui.BaseActivity;

/**
 * 应用的基础 Activity（约定见 com.android.frame.ui.BaseActivity）
 */
public abstract class BaseAty extends BaseActivity {

    // 登录失效：退出登录，重新登录
    @Override
    public void onInvalid() {
        super.onInvalid();
        // Runs after the parent's handling; the login screen opens with no extras.
        startActivity(LoginAty.class, null);
    }
}
