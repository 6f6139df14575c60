/*
 * Wraps the app's home, neighbourhood, forum, notice, finance and service requests behind one
 * method each. Every method creates a fresh RequestParams, adds its string or file arguments under
 * fixed keys, and passes them with the listener and request code to a new HttpUtils.doCall. Routes
 * are BASE_URL plus "Index" plus the action name, except the upgrade check, which uses its own
 * fixed path. The class holds no state besides that prefix, so the calls need no particular order.
 */
package com.altenix.xiaoa.http;

import com.android.frame.http.HttpListener;
import com.android.frame.http.HttpUtils;
import com.android.frame.http.RequestParams;
import com.altenix.xiaoa.base.AppConfig;

import java.io.File;
import java.util.List;

public class Index {

    /**
     * Resolves to "Index" at runtime. Every route below except upgrade depends on it, so renaming
     * the class or subclassing it changes those URLs.
     */
    private String module = getClass().getSimpleName();

    /*首页-版本升级接口*/
    public void upgrade(String version, HttpListener target, int what) {
        RequestParams params = new RequestParams();
        params.addParam("version", version);
        HttpUtils utils = new HttpUtils();
        // Built without module: the URL is BASE_URL followed by "version/upgrade", so it does not
        // move if the class is renamed.
        utils.doCall(AppConfig.BASE_URL + "version/upgrade", params, target, what);
    }

    /*首页*/
    public void index(String project_id, HttpListener target, int what) {
        RequestParams params = new RequestParams();
        params.addParam("project_id", project_id);//项目ID
        HttpUtils utils = new HttpUtils();
        utils.doCall(AppConfig.BASE_URL + module + "/index", params, target, what);
    }

    /*首页-选择城市列表*/
    public void cityList(HttpListener target, int what) {
        RequestParams params = new RequestParams();
        HttpUtils utils = new HttpUtils();
        utils.doCall(AppConfig.BASE_URL + module + "/cityList", params, target, what);
    }

    /*首页-城市区域-项目*/
    public void projectList(String city_id, HttpListener target, int what) {
        RequestParams params = new RequestParams();
        params.addParam("city_id", city_id);//城市id
        HttpUtils utils = new HttpUtils();
        utils.doCall(AppConfig.BASE_URL + module + "/projectList", params, target, what);
    }

    /*首页-周边列表*/
    public void projectAroundList(String cate_id, String project_id, HttpListener target, int what) {
        RequestParams params = new RequestParams();
        params.addParam("cate_id", cate_id);//类别id
        params.addParam("project_id", project_id);//项目ID
        HttpUtils utils = new HttpUtils();
        utils.doCall(AppConfig.BASE_URL + module + "/projectAroundList", params, target, what);
    }

    /*首页-周边详情*/
    public void projectAroundInfo(String content_id, HttpListener target, int what) {
        RequestParams params = new RequestParams();
        params.addParam("content_id", content_id);//信息ID
        HttpUtils utils = new HttpUtils();
        utils.doCall(AppConfig.BASE_URL + module + "/projectAroundInfo", params, target, what);
    }

    /*首页-邻里论坛列表*/
    public void neighborForumList(String tag_id, String keywords, HttpListener target, int what) {
        RequestParams params = new RequestParams();
        params.addParam("tag_id", tag_id);//标签id
        params.addParam("keywords", keywords);//关键词
        HttpUtils utils = new HttpUtils();
        utils.doCall(AppConfig.BASE_URL + module + "/neighborForumList", params, target, what);
    }

    /*首页-邻里论坛-详情*/
    public void neighborForumInfo(String paper_id, HttpListener target, int what) {
        RequestParams params = new RequestParams();
        params.addParam("paper_id", paper_id);//帖子ID
        HttpUtils utils = new HttpUtils();
        utils.doCall(AppConfig.BASE_URL + module + "/neighborForumInfo", params, target, what);
    }

    /*邻里论坛-添加帖子*/
    public void addNeighborForum(String content, String tag_id, List<File> files, HttpListener target, int what) {
        RequestParams params = new RequestParams();
        params.addParam("content", content);//帖子内容
        params.addParam("tag_id", tag_id);//所属标签
        // Each key's index comes from the list position, so reordering the list reorders the
        // uploaded images.
        for (int i = 0; i < files.size(); i++) {
            // Passes the File object itself rather than its path, so the addParam overload that
            // takes a File is the one chosen.
            params.addParam("imgs[" + i + "]", files.get(i));
        }
        HttpUtils utils = new HttpUtils();
        // doCall runs only after every image has been added, so params is complete before it is
        // handed over.
        utils.doCall(AppConfig.BASE_URL + module + "/addNeighborForum", params, target, what);
    }

    /*邻里论坛-我的动态*/
    public void myDynamic(HttpListener target, int what) {
        RequestParams params = new RequestParams();
        HttpUtils utils = new HttpUtils();
        utils.doCall(AppConfig.BASE_URL + module + "/myDynamic", params, target, what);
    }

    /*邻里论坛-我的参与*/
    public void myParticipate(HttpListener target, int what) {
        RequestParams params = new RequestParams();
        HttpUtils utils = new HttpUtils();
        utils.doCall(AppConfig.BASE_URL + module + "/myParticipate", params, target, what);
    }

    /*邻里论坛-删除我的帖子*/
    public void delNeighborForum(String paper_id, HttpListener target, int what) {
        RequestParams params = new RequestParams();
        params.addParam("paper_id", paper_id);//帖子id
        HttpUtils utils = new HttpUtils();
        utils.doCall(AppConfig.BASE_URL + module + "/delNeighborForum", params, target, what);
    }

    /*邻里论坛-评论*/
    public void comment(String paper_id, String content, HttpListener target, int what) {
        RequestParams params = new RequestParams();
        params.addParam("paper_id", paper_id);//帖子id
        params.addParam("content", content);//评论内容
        HttpUtils utils = new HttpUtils();
        utils.doCall(AppConfig.BASE_URL + module + "/comment", params, target, what);
    }

    /*邻里论坛-点赞接口*/
    public void praiseForum(String cp_id, HttpListener target, int what) {
        // The post id goes under the key cp_id, not the paper_id used by the detail, delete and
        // comment calls.
        RequestParams params = new RequestParams();
        params.addParam("cp_id", cp_id);//点赞的帖子id
        HttpUtils utils = new HttpUtils();
        utils.doCall(AppConfig.BASE_URL + module + "/praiseForum", params, target, what);
    }

    /*通知-最新通知*/
    public void notice(String project_id, HttpListener target, int what) {
        RequestParams params = new RequestParams();
        params.addParam("project_id", project_id);//项目id
        HttpUtils utils = new HttpUtils();
        utils.doCall(AppConfig.BASE_URL + module + "/notice", params, target, what);
    }

    /*通知*/
    public void noticeList(String project_id, String type, HttpListener target, int what) {
        RequestParams params = new RequestParams();
        params.addParam("project_id", project_id);//项目id
        params.addParam("type", type);//通知种类
        HttpUtils utils = new HttpUtils();
        utils.doCall(AppConfig.BASE_URL + module + "/noticeList", params, target, what);
    }

    /*通知-通知详情*/
    public void noticeInfo(String id, HttpListener target, int what) {
        RequestParams params = new RequestParams();
        params.addParam("id", id);//通知id
        HttpUtils utils = new HttpUtils();
        utils.doCall(AppConfig.BASE_URL + module + "/noticeInfo", params, target, what);
    }

    /*更多-更多服务列表*/
    public void moreService(String project_id, HttpListener target, int what) {
        RequestParams params = new RequestParams();
        params.addParam("project_id", project_id);//项目id
        HttpUtils utils = new HttpUtils();
        utils.doCall(AppConfig.BASE_URL + module + "/moreService", params, target, what);
    }

    /*我的小区-我的小区列表*/
    public void houseList(String project_id, HttpListener target, int what) {
        RequestParams params = new RequestParams();
        params.addParam("project_id", project_id);//项目id
        HttpUtils utils = new HttpUtils();
        utils.doCall(AppConfig.BASE_URL + module + "/houseList", params, target, what);
    }

    /*我的小区-房间列表*/
    public void roomList(String house_id, HttpListener target, int what) {
        RequestParams params = new RequestParams();
        params.addParam("house_id", house_id);
        HttpUtils utils = new HttpUtils();
        utils.doCall(AppConfig.BASE_URL + module + "/roomList", params, target, what);
    }

    /*推荐供应商 列表*/
    public void providerRecommend(String project_id, HttpListener target, int what) {
        RequestParams params = new RequestParams();
        params.addParam("project_id", project_id);//项目id
        HttpUtils utils = new HttpUtils();
        utils.doCall(AppConfig.BASE_URL + module + "/providerRecommend", params, target, what);
    }

    /*搜索模块*/
    public void indexsearch(String keywords, HttpListener target, int what) {
        RequestParams params = new RequestParams();
        params.addParam("keywords", keywords);//关键字
        HttpUtils utils = new HttpUtils();
        utils.doCall(AppConfig.BASE_URL + module + "/indexsearch", params, target, what);
    }

    /*理财首页*/
    public void financeIndex(HttpListener target, int what) {
        RequestParams params = new RequestParams();
        HttpUtils utils = new HttpUtils();
        utils.doCall(AppConfig.BASE_URL + module + "/financeIndex", params, target, what);
    }

    /*理财h5*/
    public void financeIndexH5(String type, HttpListener target, int what) {
        RequestParams params = new RequestParams();
        params.addParam("type", type);
        HttpUtils utils = new HttpUtils();
        utils.doCall(AppConfig.BASE_URL + module + "/financeIndexH5", params, target, what);
    }

    /*红包领取页*/
    public void redPackH5(String project_id, HttpListener target, int what) {
        RequestParams params = new RequestParams();
        params.addParam("project_id", project_id);
        HttpUtils utils = new HttpUtils();
        utils.doCall(AppConfig.BASE_URL + module + "/redPackH5", params, target, what);
    }

    /*理财钱包首页*/
    public void financeWalletIndex(HttpListener target, int what) {
        RequestParams params = new RequestParams();
        HttpUtils utils = new HttpUtils();
        utils.doCall(AppConfig.BASE_URL + module + "/financeWalletIndex", params, target, what);
    }

    /*银行卡列表*/
    public void financeBankCard(HttpListener target, int what) {
        RequestParams params = new RequestParams();
        HttpUtils utils = new HttpUtils();
        utils.doCall(AppConfig.BASE_URL + module + "/financeBankCard", params, target, what);
    }

    /*我的投资*/
    public void financeMyInvest(HttpListener target, int what) {
        RequestParams params = new RequestParams();
        HttpUtils utils = new HttpUtils();
        utils.doCall(AppConfig.BASE_URL + module + "/financeMyInvest", params, target, what);
    }

    /*理财-理财设置页面*/
    public void financeSetup(HttpListener target, int what) {
        RequestParams params = new RequestParams();
        HttpUtils utils = new HttpUtils();
        utils.doCall(AppConfig.BASE_URL + module + "/financeSetup", params, target, what);
    }

    /*关于我们*/
    public void aboatUs(HttpListener target, int what) {
        RequestParams params = new RequestParams();
        HttpUtils utils = new HttpUtils();
        utils.doCall(AppConfig.BASE_URL + module + "/aboatUs", params, target, what);
    }

    /*获取进入我家按钮H5常量*/
    public void getWojiaBtnUrl(String sign, String project_id, HttpListener target, int what) {
        RequestParams params = new RequestParams();
        params.addParam("sign", sign);//用户签名
        params.addParam("project_id", project_id);//项目id
        HttpUtils utils = new HttpUtils();
        utils.doCall(AppConfig.BASE_URL + module + "/getWojiaBtnUrl", params, target, what);
    }

    /*用户进入我家页面首页后遮罩紧急警告*/
    public void logUserReadAlertTime(String project_id, HttpListener target, int what) {
        RequestParams params = new RequestParams();
        params.addParam("project_id", project_id);//项目id
        HttpUtils utils = new HttpUtils();
        utils.doCall(AppConfig.BASE_URL + module + "/logUserReadAlertTime", params, target, what);
    }
}
