package com.altenix.xiaoa.ui;

import com.android.frame.ui.BaseActivity;

/**
 * 应用的基础 Activity（约定见 com.android.frame.ui.BaseActivity）
 */
public abstract class BaseAty extends BaseActivity {
}
