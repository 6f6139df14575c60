/*
 * Sends the personal-centre requests: profile, password, phone binding, properties, red packets
 * and listing history. Most go to AppConfig.BASE_URL plus the class's simple name through
 * HttpUtils. The two pay-password steps use the pay/ path instead, and getUnionId makes a GET to
 * an absolute external URL through GetHttpUtils. Each method builds fresh parameters, and no state
 * is kept between calls. So multi-step flows such as phone or pay-password changes must resend
 * what the server needs at each step.
 */
package com.altenix.xiaoa.http;

import com.android.frame.http.GetHttpUtils;
import com.android.frame.http.HttpListener;
import com.android.frame.http.HttpUtils;
import com.android.frame.http.RequestParams;
import com.altenix.xiaoa.base.AppConfig;

import java.io.File;

/**
 * 我的
 */
public class User {
    /**
     * Resolves to User at runtime, so paths read BASE_URL + "User/index" and so on. Renaming the
     * class changes every path built from it.
     */
    private String module = getClass().getSimpleName();

    /**
     * 个人中心首页
     * @param project_id	当前的小区ID
     */
    public void index(String project_id, final HttpListener listener, final int requestCode){
        RequestParams params = new RequestParams();
        params.addParam("project_id",project_id);
        new HttpUtils().doCall(AppConfig.BASE_URL + module + "/index",params,listener,requestCode);
    }

    /**
     * 个人中心的出租出售历史记录
     * @param type	1出租，2出售 3求租
     */
    public void rentSalesHistorySingle(String type,final HttpListener listener, final int requestCode){
        // Shares its endpoint with the no-argument overload below; the only difference is whether
        // a type field is sent.
        RequestParams params = new RequestParams();
        params.addParam("type",type);
        new HttpUtils().doCall(AppConfig.BASE_URL + module + "/rentSalesHistorySingle",params,listener,requestCode);
    }
    
    /**
     * 出租出售下架 
     * @param rs_id 出租出售ID
     */
    public void pullOffShelves(String rs_id,final HttpListener listener, final int requestCode){
        // The listing to take down is identified only by rs_id.
        RequestParams params = new RequestParams();
        params.addParam("rs_id",rs_id);
        new HttpUtils().doCall(AppConfig.BASE_URL + module + "/pullOffShelves",params,listener,requestCode);
    }

	 /**
    * 求租列表 
    */
   public void rentSalesHistorySingle(final HttpListener listener, final int requestCode){
       // Same rentSalesHistorySingle path as the overload above, but with an empty parameter set.
       RequestParams params = new RequestParams();
       new HttpUtils().doCall(AppConfig.BASE_URL + module + "/rentSalesHistorySingle",params,listener,requestCode);
   }
    
    /**
     * 修改密码
     * @param old_password	旧密码
     * @param new_password	新密码
     * @param confirm_password	重复密码
     */
    public void resetPassword(String old_password, String new_password, String confirm_password,final HttpListener listener, final int requestCode){
        // All three passwords are sent as given. Nothing here checks that new_password and
        // confirm_password match.
        RequestParams params = new RequestParams();
        params.addParam("old_password",old_password);
        params.addParam("new_password",new_password);
        params.addParam("confirm_password",confirm_password);
        new HttpUtils().doCall(AppConfig.BASE_URL + module + "/resetPassword",params,listener,requestCode);
    }

    /**
     * 修改绑定手机一
     * @param phone	手机号
     */
    public void editPhoneStep1(String phone, final HttpListener listener, final int requestCode){
        // Step one sends only the phone number.
        RequestParams params = new RequestParams();
        params.addParam("phone",phone);
        new HttpUtils().doCall(AppConfig.BASE_URL + module + "/editPhoneStep1",params,listener,requestCode);
    }

    /**
     * 修改绑定手机二
     * @param verify_code	验证码
     * @param phone	手机号
     */
    public void editPhoneStep2(String verify_code,String phone, final HttpListener listener, final int requestCode){
        // Step two sends the phone again along with the code, since this class holds nothing from
        // step one.
        RequestParams params = new RequestParams();
        params.addParam("verify_code",verify_code);
        params.addParam("phone",phone);
        new HttpUtils().doCall(AppConfig.BASE_URL + module + "/editPhoneStep2",params,listener,requestCode);
    }

    /**
     * 编辑个人资料
     * @param sex	性别 0,1-男  2女
     * @param avatar_img	头像图片文件
     * @param user_name	用户昵称
     */
    public void editProfile(String sex, File avatar_img, String user_name,final HttpListener listener, final int requestCode){
        // The avatar is added as a File value through the same addParam used for strings.
        RequestParams params = new RequestParams();
        params.addParam("sex",sex);
        params.addParam("avatar_img",avatar_img);
        params.addParam("user_name",user_name);
        new HttpUtils().doCall(AppConfig.BASE_URL + module + "/editProfile",params,listener,requestCode);
    }

    /**
     * 我的红包列表
     * @param bonus_type 红包类型  1可提现现金红包 2 积分红包
     */
    public void myBonus(String bonus_type,final HttpListener listener, final int requestCode){
        RequestParams params = new RequestParams();
        // The Java parameter bonus_type goes out under the key type, so the server sees type, not
        // bonus_type.
        params.addParam("type",bonus_type);
        new HttpUtils().doCall(AppConfig.BASE_URL + module + "/myBonus",params,listener,requestCode);
    }

    /**
     * 我的房产列表
     */
    public void myRooms(final HttpListener listener, final int requestCode){
        RequestParams params = new RequestParams();
        new HttpUtils().doCall(AppConfig.BASE_URL + module + "/myRooms",params,listener,requestCode);
    }

    /**
     * 绑定房产
     * @param customer 客户姓名
     * @param city 城市ID
     * @param project_id 小区ID
     * @param house_id 楼幢
     * @param room_id 房间
     * @param type 地址类型  1 房间地址(urtype=2) 2未有房间地址（urtype=5车位地址）
     */
    public void userBindRoom(String customer,String city, String project_id, String house_id, String room_id, String type,final HttpListener listener, final int requestCode){
        RequestParams params = new RequestParams();
        params.addParam("customer",customer);
        // The city argument is sent under the key city_id.
        params.addParam("city_id",city);
        params.addParam("project_id",project_id);
        params.addParam("house_id",house_id);
        params.addParam("room_id",room_id);
        params.addParam("type",type);
        new HttpUtils().doCall(AppConfig.BASE_URL + module + "/userBindRoom",params,listener,requestCode);
    }

    /**
     * 我的预约
     */
    public void mySubscribe(final HttpListener listener, final int requestCode){
        RequestParams params = new RequestParams();
        new HttpUtils().doCall(AppConfig.BASE_URL + module + "/mySubscribe",params,listener,requestCode);
    }

    /**
     * 设置支付密码一
     */
    public void setPayPasswordStep1(final HttpListener listener, final int requestCode){
        RequestParams params = new RequestParams();
        // Built from the literal path pay/ rather than module, so it does not go under User/.
        new HttpUtils().doCall(AppConfig.BASE_URL + "pay/setPayPasswordStep1",params,listener,requestCode);
    }
    /**
     * 设置支付密码二
     * @param phone	手机号
     * @param verify_code	验证码
     * @param pay_password	支付密码
     */
    public void setPayPasswordStep2(String phone, String verify_code, String pay_password, final HttpListener listener, final int requestCode){
        // Phone, verification code and new pay password are all sent together in this second step.
        RequestParams params = new RequestParams();
        params.addParam("phone",phone);
        params.addParam("verify_code",verify_code);
        params.addParam("pay_password",pay_password);
        new HttpUtils().doCall(AppConfig.BASE_URL + "pay/setPayPasswordStep2",params,listener,requestCode);
    }
    /**
     * 获取unionid
     */
    public void getUnionId(String accessToken, String openid,HttpListener listener, int requestCode){

        RequestParams params = new RequestParams();
        // The access token and openid are joined into the query string exactly as given.
        String url = "https://api.weixin.qq.com/sns/userinfo?access_token=" + accessToken + "&openid=" + openid;
        // GetHttpUtils.doCall takes only the URL, listener and request code, so all the input
        // travels in the URL.
        new GetHttpUtils().doCall(url,listener, requestCode);
    }

}
