/*
 * Builds the request for each shop server endpoint and hands it to an HTTP helper, one method per
 * endpoint, keeping no state between calls. Almost every method puts a caller-built JSON string
 * into a single parameter named json, so the caller decides the field names inside it. Shop
 * endpoints are joined to AppConfig.SHOP_BASE_URL and sent through MallHttpUtils, whose doCall
 * takes an extra last int. That int is either fixed at 0 or 1 or forwarded from an isHideProgress
 * argument. payOrder and orderQuery instead use AppConfig.BASE_URL and HttpUtils without that int.
 * Every method passes the caller's listener and requestCode to doCall unchanged.
 */
package com.altenix.xiaoa.http;

import android.util.Log;

import com.android.frame.http.HttpListener;
import com.android.frame.http.HttpUtils;
import com.android.frame.http.MallHttpUtils;
import com.android.frame.http.RequestParams;
import com.altenix.xiaoa.base.AppConfig;

import java.io.File;
import java.util.List;

public class Mall {
	/**
	 * Sends an empty parameter set to shop/token. The caller's isHideProgress is forwarded as the
	 * last doCall argument rather than fixed, as it also is in mallIndex and goodList.
	 */
	public void getToken(final HttpListener listener, final int requestCode,final int isHideProgress){
		final RequestParams params = new RequestParams();
		new MallHttpUtils().doCall(AppConfig.SHOP_BASE_URL + "shop/token", params, listener,requestCode,isHideProgress);
	}
    /**
     * 支付订单
     * @param order_sn	订单号
     * @param pay_type	支付方式
     * @param pay_password	支付密码
     */
    public void payOrder(String order_sn, String pay_type, String pay_password, final HttpListener listener, final int requestCode){
        // Unlike the shop calls, the fields go in individually rather than as json, and the
        // request goes to BASE_URL through HttpUtils, whose doCall has no fifth argument. The pay
        // password is added exactly as passed in; nothing here changes it.
        RequestParams params = new RequestParams();
        params.addParam("order_sn",order_sn);
        params.addParam("pay_type",pay_type);
        params.addParam("pay_password",pay_password);
        new HttpUtils().doCall(AppConfig.BASE_URL + "pay/pay_order",params,listener,requestCode);
    }

    /**
     * 订单查询
     * @param order_sn	订单号
     */
    public void orderQuery(String order_sn, final HttpListener listener, final int requestCode){
        // Uses the same BASE_URL and HttpUtils path as payOrder, with only the order number as a
        // field.
        RequestParams params = new RequestParams();
        params.addParam("order_sn",order_sn);
        new HttpUtils().doCall(AppConfig.BASE_URL + "pay/orderQuery",params,listener,requestCode);
    }
	
	public void suggestlist(String json, final HttpListener listener, final int requestCode) {
		RequestParams params = new RequestParams();
		params.addParam("json", json);
		// The last argument is fixed at 0, as in most json-wrapping methods here. Only
		// address_list, ordersComment, RefundReasons and shopPayment fix it at 1.
		new MallHttpUtils().doCall(AppConfig.SHOP_BASE_URL + "goods/suggestlist", params,
				listener, requestCode,0);
	}

	/**
	 * No fields are sent; home/data is fetched with the caller's isHideProgress forwarded.
	 */
	public void mallIndex(final HttpListener listener, final int requestCode, final int isHideProgress) {
		RequestParams params = new RequestParams();
		new MallHttpUtils().doCall(AppConfig.SHOP_BASE_URL + "home/data", params,
				listener, requestCode,isHideProgress);
	}

	public void nearby(String json, final HttpListener listener, final int requestCode) {
		RequestParams params = new RequestParams();
		params.addParam("json", json);
		new MallHttpUtils().doCall(AppConfig.SHOP_BASE_URL + "merchant/nearby", params,
				listener, requestCode,0);
	}

	/**
	 * Takes no input at all, so the category request always carries an empty parameter set.
	 */
	public void category(final HttpListener listener, final int requestCode) {
		RequestParams params = new RequestParams();
		new MallHttpUtils().doCall(AppConfig.SHOP_BASE_URL + "goods/category", params,
				listener, requestCode,0);
	}

	/**
	 * Same json wrapping as detail and the others, but the last argument is the caller's
	 * isHideProgress instead of a fixed 0.
	 */
	public void goodList(String json, final HttpListener listener, final int requestCode,final int isHideProgress) {
		RequestParams params = new RequestParams();
		params.addParam("json", json);
		new MallHttpUtils().doCall(AppConfig.SHOP_BASE_URL + "goods/list", params,
				listener, requestCode,isHideProgress);
	}

	public void detail(String json, final HttpListener listener, final int requestCode) {
		RequestParams params = new RequestParams();
		params.addParam("json", json);
		new MallHttpUtils().doCall(AppConfig.SHOP_BASE_URL + "goods/detail", params,
				listener, requestCode,0);
	}

	
	/**
	 * Reaches goods/desc, a separate endpoint from goods/detail, though both take the same json
	 * wrapper.
	 */
	public void desc(String json, final HttpListener listener, final int requestCode){
		RequestParams params = new RequestParams();
		params.addParam("json", json);
		new MallHttpUtils().doCall(AppConfig.SHOP_BASE_URL + "goods/desc", params,
				listener, requestCode,0);
	}
	
	/**
	 * Despite the singular method name, the request path is goods/comments.
	 */
	public void goodComment(String json, final HttpListener listener, final int requestCode){
		RequestParams params = new RequestParams();
		params.addParam("json", json);
		new MallHttpUtils().doCall(AppConfig.SHOP_BASE_URL + "goods/comments", params,
				listener, requestCode,0);
	}
	
	public void add_address(String json, final HttpListener listener, final int requestCode){
		RequestParams params = new RequestParams();
		params.addParam("json", json);
		new MallHttpUtils().doCall(AppConfig.SHOP_BASE_URL + "address/add", params,
				listener, requestCode,0);
	}
	
	public void update_address(String json, final HttpListener listener, final int requestCode){
		RequestParams params = new RequestParams();
		params.addParam("json", json);
		// Writes the whole JSON payload to the Android log at error level under the tag json
		// before sending.
		Log.e("json", json);
		new MallHttpUtils().doCall(AppConfig.SHOP_BASE_URL + "address/update", params,
				listener, requestCode,0);
	}
	
	public void address_info(String json, final HttpListener listener, final int requestCode){
		RequestParams params = new RequestParams();
		params.addParam("json", json);
		// Same logging of the payload as in update_address.
		Log.e("json", json);
		new MallHttpUtils().doCall(AppConfig.SHOP_BASE_URL + "address/info", params,
				listener, requestCode,0);
	}
	
	/**
	 * Takes a bare token field instead of a json wrapper, and fixes the last argument at 1.
	 */
	public void address_list(String token, final HttpListener listener, final int requestCode){
		RequestParams params = new RequestParams();
		params.addParam("token", token);
		new MallHttpUtils().doCall(AppConfig.SHOP_BASE_URL + "address/list", params,
				listener, requestCode,1);
	}
	
	/**
	 * Uses the nested path merchant/home/data, not a path under home/.
	 */
	public void merchantData(String json, final HttpListener listener, final int requestCode){
		RequestParams params = new RequestParams();
		params.addParam("json", json);
		new MallHttpUtils().doCall(AppConfig.SHOP_BASE_URL + "merchant/home/data", params,
				listener, requestCode,0);
	}
	
	public void merchant(String json, final HttpListener listener, final int requestCode){
		RequestParams params = new RequestParams();
		params.addParam("json", json);
		// Despite the method name merchant, this reaches merchant/goods/category.
		new MallHttpUtils().doCall(AppConfig.SHOP_BASE_URL + "merchant/goods/category", params,
				listener, requestCode,0);
	}
	
	public void merchantGoods(String json, final HttpListener listener, final int requestCode){
		RequestParams params = new RequestParams();
		params.addParam("json", json);
		new MallHttpUtils().doCall(AppConfig.SHOP_BASE_URL + "merchant/goods/list", params,
				listener, requestCode,0);
	}
	

	/**
	 * The cart methods from here to updateCart each differ only in path: create, list, checked,
	 * delete and update under cart/.
	 */
	public void addCart(String json, final HttpListener listener, final int requestCode){
		RequestParams params = new RequestParams();
		params.addParam("json", json);
		new MallHttpUtils().doCall(AppConfig.SHOP_BASE_URL + "cart/create", params,
				listener, requestCode,0);
	}
	
	public void cartList(String json, final HttpListener listener, final int requestCode){
		RequestParams params = new RequestParams();
		params.addParam("json", json);
		new MallHttpUtils().doCall(AppConfig.SHOP_BASE_URL + "cart/list", params,
				listener, requestCode,0);
	}
	
	public void cartCheck(String json, final HttpListener listener, final int requestCode){
		RequestParams params = new RequestParams();
		params.addParam("json", json);
		new MallHttpUtils().doCall(AppConfig.SHOP_BASE_URL + "cart/checked", params,
				listener, requestCode,0);
	}
	
	public void deleteCart(String json, final HttpListener listener, final int requestCode){
		RequestParams params = new RequestParams();
		params.addParam("json", json);
		new MallHttpUtils().doCall(AppConfig.SHOP_BASE_URL + "cart/delete", params,
				listener, requestCode,0);
	}
	
	public void updateCart(String json, final HttpListener listener, final int requestCode){
		RequestParams params = new RequestParams();
		params.addParam("json", json);
		new MallHttpUtils().doCall(AppConfig.SHOP_BASE_URL + "cart/update", params,
				listener, requestCode,0);
	}
	
	public void shopShip(String json, final HttpListener listener, final int requestCode){
		RequestParams params = new RequestParams();
		params.addParam("json", json);
		// Goes to flow/checkOrder. shopShipSubmit goes to flow/done, and the two myselfTaking
		// methods reach the same endpoint names under storepickup/.
		new MallHttpUtils().doCall(AppConfig.SHOP_BASE_URL + "flow/checkOrder", params,
				listener, requestCode,0);
	}
	
	public void shopShipSubmit(String json, final HttpListener listener, final int requestCode){
		RequestParams params = new RequestParams();
		params.addParam("json", json);
		new MallHttpUtils().doCall(AppConfig.SHOP_BASE_URL + "flow/done", params,
				listener, requestCode,0);
	}
	
	public void myselfTaking(String json, final HttpListener listener, final int requestCode){
		RequestParams params = new RequestParams();
		params.addParam("json", json);
		// Same checkOrder endpoint name as shopShip, prefixed with storepickup/.
		new MallHttpUtils().doCall(AppConfig.SHOP_BASE_URL + "storepickup/flow/checkOrder", params,
				listener, requestCode,0);
	}
	
	public void myselfTakingSubmit(String json, final HttpListener listener, final int requestCode){
		RequestParams params = new RequestParams();
		params.addParam("json", json);
		new MallHttpUtils().doCall(AppConfig.SHOP_BASE_URL + "storepickup/flow/done", params,
				listener, requestCode,0);
	}
	
	/**
	 * The order methods up to orderAffirmReceived each send only the json wrapper, to list,
	 * detail, express, cancel and affirmReceived under order/.
	 */
	public void orderList(String json, final HttpListener listener, final int requestCode){
		RequestParams params = new RequestParams();
		params.addParam("json", json);
		new MallHttpUtils().doCall(AppConfig.SHOP_BASE_URL + "order/list", params,
				listener, requestCode,0);
	}
	
	public void orderDetails(String json, final HttpListener listener, final int requestCode){
		RequestParams params = new RequestParams();
		params.addParam("json", json);
		new MallHttpUtils().doCall(AppConfig.SHOP_BASE_URL + "order/detail", params,
				listener, requestCode,0);
	}
	
	public void orderExpress(String json, final HttpListener listener, final int requestCode){
		RequestParams params = new RequestParams();
		params.addParam("json", json);
		new MallHttpUtils().doCall(AppConfig.SHOP_BASE_URL + "order/express", params,
				listener, requestCode,0);
	}
	
	public void orderCancel(String json, final HttpListener listener, final int requestCode){
		RequestParams params = new RequestParams();
		params.addParam("json", json);
		new MallHttpUtils().doCall(AppConfig.SHOP_BASE_URL + "order/cancel", params,
				listener, requestCode,0);
	}
	
	public void orderAffirmReceived(String json, final HttpListener listener, final int requestCode){
		RequestParams params = new RequestParams();
		params.addParam("json", json);
		new MallHttpUtils().doCall(AppConfig.SHOP_BASE_URL + "order/affirmReceived", params,
				listener, requestCode,0);
	}
	
	public void ordersComment(String token, String object_id, String rec_id, String content, String rank, List<File> list,final HttpListener listener, final int requestCode){
		// Builds individual fields rather than a json wrapper. object_type is always the string
		// goods and is_anonymous is always 0, so callers cannot change either.
		RequestParams params = new RequestParams();
		params.addParam("token", token);
		params.addParam("object_id", object_id);
		params.addParam("object_type", "goods");
		params.addParam("rec_id", rec_id);
		params.addParam("content", content);
		params.addParam("rank", rank);
		params.addParam("is_anonymous", "0");
		// Every file is added under the same key, picture. This differs from Rentsales, which
		// numbers its image keys. An empty list adds no picture field, and a null list throws
		// NullPointerException at size().
		for(int i=0;i<list.size();i++){
			params.addParam("picture", list.get(i));
		}
		params.addParam("token",token);
		// Fixed last argument of 1, like the other methods that send plain fields instead of json.
		new MallHttpUtils().doCall(AppConfig.SHOP_BASE_URL + "comment/create", params,
				listener, requestCode,1);
	}
	
	/**
	 * Sends token and type as separate fields rather than json, with the last argument fixed at 1.
	 */
	public void RefundReasons(String token, String type, final HttpListener listener, final int requestCode){
		RequestParams params = new RequestParams();
		params.addParam("token", token);
		params.addParam("type", type);
		new MallHttpUtils().doCall(AppConfig.SHOP_BASE_URL + "refund/reasons", params,
				listener, requestCode,1);
	}
	
	/**
	 * The refund methods through RefundDetails wrap json for apply, list, cancel and detail under
	 * refund/.
	 */
	public void RefundApply(String json, final HttpListener listener, final int requestCode){
		RequestParams params = new RequestParams();
		params.addParam("json", json);
		new MallHttpUtils().doCall(AppConfig.SHOP_BASE_URL + "refund/apply", params,
				listener, requestCode,0);
	}
	
	public void RefundList(String json, final HttpListener listener, final int requestCode){
		RequestParams params = new RequestParams();
		params.addParam("json", json);
		new MallHttpUtils().doCall(AppConfig.SHOP_BASE_URL + "refund/list", params,
				listener, requestCode,0);
	}
	
	public void RefundCancel(String json, final HttpListener listener, final int requestCode){
		RequestParams params = new RequestParams();
		params.addParam("json", json);
		new MallHttpUtils().doCall(AppConfig.SHOP_BASE_URL + "refund/cancel", params,
				listener, requestCode,0);
	}
	
	public void RefundDetails(String json, final HttpListener listener, final int requestCode){
		RequestParams params = new RequestParams();
		params.addParam("json", json);
		new MallHttpUtils().doCall(AppConfig.SHOP_BASE_URL + "refund/detail", params,
				listener, requestCode,0);
	}
	
	/**
	 * The three return-way methods, express, shop and home, share the refund/returnway/ prefix.
	 */
	public void returnwayExpress(String json, final HttpListener listener, final int requestCode){
		RequestParams params = new RequestParams();
		params.addParam("json", json);
		new MallHttpUtils().doCall(AppConfig.SHOP_BASE_URL + "refund/returnway/express", params,
				listener, requestCode,0);
	}
	
	public void returnwayShop(String json, final HttpListener listener, final int requestCode){
		RequestParams params = new RequestParams();
		params.addParam("json", json);
		new MallHttpUtils().doCall(AppConfig.SHOP_BASE_URL + "refund/returnway/shop", params,
				listener, requestCode,0);
	}
	
	/**
	 * The method name home does not point at the mall home page; the request goes to
	 * refund/returnway/home.
	 */
	public void home(String json, final HttpListener listener, final int requestCode){
		RequestParams params = new RequestParams();
		params.addParam("json", json);
		new MallHttpUtils().doCall(AppConfig.SHOP_BASE_URL + "refund/returnway/home", params,
				listener, requestCode,0);
	}
	
	/**
	 * Sends no fields to shop/payment, with the last argument fixed at 1.
	 */
	public void shopPayment(final HttpListener listener, final int requestCode){
		RequestParams params = new RequestParams();
		new MallHttpUtils().doCall(AppConfig.SHOP_BASE_URL + "shop/payment", params,
				listener, requestCode,1);
	}
	
	
	/**
	 * Goes to the shop server's order/pay, separate from payOrder, which reaches pay/pay_order on
	 * BASE_URL.
	 */
	public void orderPay(String json, final HttpListener listener, final int requestCode){
		RequestParams params = new RequestParams();
		params.addParam("json", json);
		new MallHttpUtils().doCall(AppConfig.SHOP_BASE_URL + "order/pay", params,
				listener, requestCode,0);
	}
	
	public void bonusBind(String json, final HttpListener listener, final int requestCode){
		RequestParams params = new RequestParams();
		params.addParam("json", json);
		new MallHttpUtils().doCall(AppConfig.SHOP_BASE_URL + "bonus/bind", params,
				listener, requestCode,0);
	}
	
	/**
	 * region and region_detail differ only in path: shop/region and shop/region/detail.
	 */
	public void region(String json, final HttpListener listener, final int requestCode){
		RequestParams params = new RequestParams();
		params.addParam("json", json);
		new MallHttpUtils().doCall(AppConfig.SHOP_BASE_URL + "shop/region", params,
				listener, requestCode,0);
	}
	
	public void region_detail(String json, final HttpListener listener, final int requestCode){
		RequestParams params = new RequestParams();
		params.addParam("json", json);
		new MallHttpUtils().doCall(AppConfig.SHOP_BASE_URL + "shop/region/detail", params,
				listener, requestCode,0);
	}

	/**
	 * Reaches user/orders/summary on the shop server, not a path under order/.
	 */
	public void ordersummary(String json, final HttpListener listener, final int requestCode){
		RequestParams params = new RequestParams();
		params.addParam("json", json);
		new MallHttpUtils().doCall(AppConfig.SHOP_BASE_URL + "user/orders/summary", params,
				listener, requestCode,0);
	}



}
