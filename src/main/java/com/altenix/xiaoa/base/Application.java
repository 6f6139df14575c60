/*
 * onCreate runs once per process before any activity, so every later SPUtils read, such as those
 * in UserManger, depends on the init call here; is_showDialog is static and not saved, so it is
 * false again on each process start.
 */
package com.altenix.xiaoa.base;

import com.android.frame.util.SPUtils;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;
import com.umeng.analytics.MobclickAgent;

import cn.jpush.android.api.JPushInterface;
import cn.sharesdk.framework.ShareSDK;

/**
 * 应用入口：初始化应用使用的各个库
 */
public class Application extends android.app.Application {

    // 首页弹窗是否已显示
    public static boolean is_showDialog;

    @Override
    public void onCreate() {
        super.onCreate();
        SPUtils.init(this);
        Logger.addLogAdapter(new AndroidLogAdapter());
        Fresco.initialize(this);
        // 微信登录
        ShareSDK.initSDK(this);
        // 推送
        JPushInterface.setDebugMode(false);
        JPushInterface.init(this);
        // 统计
        MobclickAgent.setScenarioType(this, MobclickAgent.EScenarioType.E_UM_NORMAL);
    }
}
