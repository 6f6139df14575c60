/*
 * Keeps login state, first-launch flags, an ignored version string, tokens and account credentials
 * as static getters and setters over the "userConfig" preferences file. Each call builds a fresh
 * SPUtils on that file and reads or writes one key, casting the returned Object to boolean or
 * String.
 */
package com.android.frame.config;

import com.android.frame.util.SPUtils;

/**
 * 基础类型的getter和setter
 */

public abstract class BaseUserManger {

    // 是否登录
    public static void setIsLogin(boolean flag) {
        SPUtils spUtils = new SPUtils("userConfig");
        spUtils.put("isLogin", flag);
    }

    public static boolean isLogin() {
        // Returns false until setIsLogin has stored a value; the cast throws if the key holds a
        // non-boolean.
        return (boolean) new SPUtils("userConfig").get("isLogin", false);

    }

    /**
     * isFirst and isFirstOpen read the same "isFirst" key, and both setters write it, so the two
     * pairs are interchangeable and both default to true.
     */
    public static boolean isFirst() {
        return (boolean) new SPUtils("userConfig").get("isFirst", true);
    }

    public static void setIsFirst(boolean isFirst) {
        new SPUtils("userConfig").put("isFirst", isFirst);
    }


    // 是否是第一次打开应用
    public static void setIsFirstOpen(boolean flag) {
        new SPUtils("userConfig").put("isFirst", flag);
    }

    public static boolean isFirstOpen() {
        return (boolean) new SPUtils("userConfig").get("isFirst", true);
    }

    // 忽略更新
    public static void setIgnoreVersion(String version) {
        new SPUtils("userConfig").put("ignoreVersion", version);
    }

    public static String getIgnoreVersion() {
        // Returns "0" when no version has been ignored yet.
        return (String) new SPUtils("userConfig").get("ignoreVersion", "0");
    }

    public static String getToken() {
        return (String) new SPUtils("userConfig").get("token", "");
    }
    public static void setToken(String token) {
        new SPUtils("userConfig").put("token", token);
    }

    public static String getECToken() {
        return (String) new SPUtils("userConfig").get("ec_token", "");
    }
    public static void setECToken(String ec_token) {
        new SPUtils("userConfig").put("ec_token", ec_token);
    }
    public static void setAccount(String account) {
        new SPUtils("userConfig").put("account", account);
    }

    public static String getAccount() {
        return (String) new SPUtils("userConfig").get("account", "");
    }
    public static void setPassword(String password) {
        new SPUtils("userConfig").put("password", password);
    }

    public static String getPassword() {
        return (String) new SPUtils("userConfig").get("password", "");
    }

}
