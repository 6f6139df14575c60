/*
 * Sends the parcel requests. Every method builds a new RequestParams from its arguments and passes
 * it, with the listener and request code, to a new HttpUtils call routed as BASE_URL plus
 * "Express" plus the action name. No state is kept between calls beyond that prefix, so the
 * methods are independent.
 */
package com.altenix.xiaoa.http;

import com.android.frame.http.HttpListener;
import com.android.frame.http.HttpUtils;
import com.android.frame.http.RequestParams;
import com.altenix.xiaoa.base.AppConfig;

public class Express {
    /**
     * Taken from the runtime class name, so renaming the class or calling through a subclass
     * changes every URL built below.
     */
    private String module = getClass().getSimpleName();

    /*快递-快递信息*/
    public void myPackage(String type, HttpListener target, int what) {
        RequestParams params = new RequestParams();
        // type is sent exactly as given; no value is checked or rejected before the call.
        params.addParam("type", type);
        HttpUtils utils = new HttpUtils();
        utils.doCall(AppConfig.BASE_URL + module + "/myPackage", params, target, what);
    }

    /*快递-快递发送提示内容*/
    public void sending(HttpListener target, int what) {
        // Actions without parameters still pass an empty RequestParams, so doCall always receives
        // a params object.
        RequestParams params = new RequestParams();
        HttpUtils utils = new HttpUtils();
        utils.doCall(AppConfig.BASE_URL + module + "/sending", params, target, what);
    }

    /*快递-快递配送人员列表*/
    public void sendMemberList(HttpListener target, int what) {
        RequestParams params = new RequestParams();
        HttpUtils utils = new HttpUtils();
        utils.doCall(AppConfig.BASE_URL + module + "/sendMemberList", params, target, what);
    }

    /*快递提示-快递详情*/
    public void expressInfo(String room_id, String accept_time, HttpListener target, int what) {
        RequestParams params = new RequestParams();
        params.addParam("room_id", room_id);//房间编号
        params.addParam("accept_time", accept_time);//到货时间
        HttpUtils utils = new HttpUtils();
        utils.doCall(AppConfig.BASE_URL + module + "/expressInfo", params, target, what);
    }

    /*快递提示-录入快递*/
    public void addExpress(String de_id, String accept_name, String accept_tel, String accept_time, String send_delivery_name_id, HttpListener target, int what) {
        RequestParams params = new RequestParams();
        params.addParam("de_id", de_id);//快递公司id
        params.addParam("accept_name", accept_name);//取件人姓名
        params.addParam("accept_tel", accept_tel);//取件人手机号
        params.addParam("accept_time", accept_time);//到货时间
        params.addParam("send_delivery_name_id", send_delivery_name_id);//配送员id
        HttpUtils utils = new HttpUtils();
        utils.doCall(AppConfig.BASE_URL + module + "/addExpress", params, target, what);
    }

    /*管家端-确认取件*/
    public void confirm(String room_id, String accept_time, HttpListener target, int what) {
        RequestParams params = new RequestParams();
        params.addParam("room_id", room_id);//房间编号
        params.addParam("accept_time", accept_time);//取件时间
        HttpUtils utils = new HttpUtils();
        utils.doCall(AppConfig.BASE_URL + module + "/confirm", params, target, what);
    }
}
