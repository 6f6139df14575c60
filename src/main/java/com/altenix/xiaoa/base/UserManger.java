/*
 * Every accessor opens the "userConfig" store through a new SPUtils and reads or writes one key,
 * so values persist across restarts and need SPUtils.init to have run first. Keys never set read
 * back as "".
 */
package com.altenix.xiaoa.base;

import com.alibaba.fastjson.JSON;
import com.altenix.xiaoa.bean.UserInfo;
import com.android.frame.config.BaseUserManger;
import com.android.frame.util.SPUtils;

/**
 * 登录用户的信息，与 BaseUserManger 存在同一个 "userConfig" 中
 */
public class UserManger extends BaseUserManger {

    // 当前小区
    public static String getProject_Id() {
        // The cast assumes the stored value is a String; the setters here only ever put Strings.
        return (String) new SPUtils("userConfig").get("project_id", "");
    }

    public static void setProject_Id(String project_id) {
        new SPUtils("userConfig").put("project_id", project_id);
    }

    public static String getProject_Name() {
        return (String) new SPUtils("userConfig").get("project_name", "");
    }

    public static void setProject_Name(String project_name) {
        new SPUtils("userConfig").put("project_name", project_name);
    }

    // 定位
    public static String getLatitude() {
        return (String) new SPUtils("userConfig").get("latitude", "");
    }

    public static void setLatitude(String latitude) {
        new SPUtils("userConfig").put("latitude", latitude);
    }

    public static String getLongitude() {
        return (String) new SPUtils("userConfig").get("longitude", "");
    }

    public static void setLongitude(String longitude) {
        new SPUtils("userConfig").put("longitude", longitude);
    }

    // 用户信息，以JSON保存；没有时返回空的 UserInfo
    public static UserInfo getUserInfo() {
        String json = (String) new SPUtils("userConfig").get("userInfo", "");
        // An empty string means nothing was saved, so parsing is skipped.
        UserInfo info = json.isEmpty() ? null : JSON.parseObject(json, UserInfo.class);
        // Callers never get null: a missing value or a null parse result becomes a fresh UserInfo.
        return info == null ? new UserInfo() : info;
    }

    public static void setUserInfo(UserInfo userInfo) {
        new SPUtils("userConfig").put("userInfo", JSON.toJSONString(userInfo));
    }
}
