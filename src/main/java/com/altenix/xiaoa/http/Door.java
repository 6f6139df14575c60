/*
 * Builds the access-control requests. Each method packs its arguments into a fresh RequestParams
 * and hands them, the listener and the request code to a new HttpUtils. The target URL is BASE_URL
 * plus the class's simple name plus an action name. Methods share no state apart from that route
 * prefix and can be called in any order.
 */
package com.altenix.xiaoa.http;

import com.android.frame.http.HttpListener;
import com.android.frame.http.HttpUtils;
import com.android.frame.http.RequestParams;
import com.altenix.xiaoa.base.AppConfig;

public class Door {
    /**
     * getSimpleName yields "Door" here, so every route reads BASE_URL followed by "Door/" and the
     * action. Because getClass() returns the runtime class, a subclass would change the prefix to
     * its own name.
     */
    private String module = getClass().getSimpleName();

    /*门禁-获取我的小区列表*/
    public void myBindProjects(HttpListener target, int what) {
        RequestParams params = new RequestParams();
        HttpUtils utils = new HttpUtils();
        utils.doCall(AppConfig.BASE_URL + module + "/myBindProjects", params, target, what);
    }

    /*门禁-获取用户某小区所有房间的钥匙*/
    public void getOpenData(String project_id, String house_id, HttpListener target, int what) {
        RequestParams params = new RequestParams();
        params.addParam("house_id", house_id);//房间id
        params.addParam("project_id", project_id);//小区id
        HttpUtils utils = new HttpUtils();
        utils.doCall(AppConfig.BASE_URL + module + "/getOpenData", params, target, what);
    }

    /*门禁-临时访客*/
    public void doorVisit(String name, String sex, String visit_time_range, String house_id, String visit_destination, String project_id, HttpListener target, int what) {
        RequestParams params = new RequestParams();
        params.addParam("name", name);//姓名
        params.addParam("sex", sex);//性别
        params.addParam("visit_time_range", visit_time_range);//来访时间段
        params.addParam("house_id", house_id);//房间编号
        params.addParam("visit_destination", visit_destination);//来访去向
        params.addParam("project_id", project_id);//小区编号
        HttpUtils utils = new HttpUtils();
        utils.doCall(AppConfig.BASE_URL + module + "/doorVisit", params, target, what);
    }
}
