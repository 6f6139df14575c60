/*
 * Sends rental and sale listing requests to the main server. Each method fills a RequestParams
 * with plain form fields and passes it to HttpUtils at AppConfig.BASE_URL, plus the class's simple
 * name and an action path. Nothing is checked or converted here. Every value, including numeric
 * ones like page, area or coordinates, arrives as a String and goes out as is, so any validation
 * happens elsewhere.
 */
package com.altenix.xiaoa.http;

import com.android.frame.http.HttpListener;
import com.android.frame.http.HttpUtils;
import com.android.frame.http.RequestParams;
import com.altenix.xiaoa.base.AppConfig;

import java.io.File;
import java.util.List;

/**
 * 出租出售
 */
public class Rentsales {

    /**
     * getClass() gives the runtime class, so for this class the value is Rentsales and URLs read
     * BASE_URL + "Rentsales/rentSales". Renaming the class, or calling through a subclass, changes
     * every request path.
     */
    private String module = getClass().getSimpleName();

    /**
     * 出租出售列表
     *
     * @param type       sale 出售 rest 出租
     * @param projectId  小区id
     * @param cityId     城市id
     * @param amountSort 价格排序
     * @param roomType   户型
     * @param page       页码
     */

    public void rentSales(String type, String projectId, String cityId, String amountSort, String roomType, String page, final HttpListener listener, final int requestCode) {
        // All six filters are always added, even when a caller passes null or an empty value for
        // one it does not use.
        RequestParams params = new RequestParams();
        params.addParam("type", type);
        params.addParam("project_id", projectId);
        params.addParam("city_id", cityId);
        params.addParam("amount_sort", amountSort);
        params.addParam("room_type", roomType);
        params.addParam("page", page);
        new HttpUtils().doCall(AppConfig.BASE_URL + module + "/rentSales", params, listener, requestCode);
    }

    /**
     * 出租出售首页列表
     *
     * @param type    sale 出售 rest 出租
     * @param keyword 搜索关键字
     * @param page    页码
     */
    public void index(String type, String keyword, String page, final HttpListener listener, final int requestCode) {
        // Keyword and page go out exactly as given.
        RequestParams params = new RequestParams();
        params.addParam("type", type);
        params.addParam("keyword", keyword);
        params.addParam("page", page);
        new HttpUtils().doCall(AppConfig.BASE_URL + module + "/index", params, listener, requestCode);
    }

    /**
     * 详情
     *
     * @param id 出租出售ID
     */
    public void info(String id, final HttpListener listener, final int requestCode) {
        // A single id field selects the listing.
        RequestParams params = new RequestParams();
        params.addParam("id", id);
        new HttpUtils().doCall(AppConfig.BASE_URL + module + "/info", params, listener, requestCode);
    }

    /**
     * 添加时详情
     */
    public void addContent(final HttpListener listener, final int requestCode) {
        // Sends an empty parameter set to addContent.
        RequestParams params = new RequestParams();
        new HttpUtils().doCall(AppConfig.BASE_URL + module + "/addContent", params, listener, requestCode);
    }

    /**
     * 发布
     *
     * @param title        标题
     * @param contact      联系人
     * @param contact_sex  1 女  2  男
     * @param tel          电话
     * @param room         室
     * @param living       厅
     * @param toilet       卫
     * @param mj           面积
     * @param floor_total  楼层  总楼层
     * @param now_floor    楼层  所在楼层
     * @param direction    1 南 2 北 3东 4 西
     * @param amount       售卖时 总金额
     * @param dep_type     租赁时  1 押一付一 2 押一付三 3押一付六
     * @param rent_type    租赁时  1二房 2 三房 3四房
     * @param match_id_str 配套id 逗号分割
     * @param summary      介绍
     * @param longitude    经度
     * @param latitude     纬度
     * @param imgs         图片数组
     * @param project_id   小区id
     * @param type         租赁的时候 rest 出售的时候 sale
     */
    public void addRentSales(String title, String contact, String contact_sex, String tel, String room,
                             String living, String toilet, String mj, String floor_total, String now_floor, String direction, String amount,
                             String dep_type, String rent_type, String match_id_str, String summary, String longitude, String latitude,
                             List<File> imgs, String project_id, String type, final HttpListener listener, final int requestCode) {
        // Every field is added whatever type says. So amount and the lease fields dep_type and
        // rent_type all go out on each call, and the caller decides which ones carry values.
        RequestParams params = new RequestParams();
        params.addParam("title", title);
        params.addParam("contact", contact);
        params.addParam("contact_sex", contact_sex);
        params.addParam("tel", tel);
        params.addParam("room", room);
        params.addParam("living", living);
        params.addParam("toilet", toilet);
        params.addParam("mj", mj);
        params.addParam("floor_total", floor_total);
        params.addParam("now_floor", now_floor);
        params.addParam("direction", direction);
        params.addParam("amount", amount);

        params.addParam("dep_type", dep_type);
        params.addParam("rent_type", rent_type);
        params.addParam("match_id_str", match_id_str);
        params.addParam("summary", summary);
        params.addParam("longitude", longitude);
        params.addParam("latitude", latitude);
        // Keys are numbered by position. For example, three files give imgs[0], imgs[1] and
        // imgs[2]. An empty list adds none, and a null list throws NullPointerException at size().
        for (int i = 0; i < imgs.size(); i++) {
            params.addParam("imgs[" + i + "]", imgs.get(i));
        }
        params.addParam("project_id", project_id);
        params.addParam("type", type);
        new HttpUtils().doCall(AppConfig.BASE_URL + module + "/addRentSales", params, listener, requestCode);
    }
}
