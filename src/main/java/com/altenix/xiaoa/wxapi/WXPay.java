/*
 * Builds a WeChat PayReq from the server's WxParams and sends it through an IWXAPI created on the
 * top activity and registered with the same app id.
 */
package com.altenix.xiaoa.wxapi;

import com.altenix.xiaoa.bean.WxParams;
import com.android.frame.util.AppManger;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信支付：用服务器下发的参数调起微信客户端；结果不回调，由支付页回到前台时向服务器查询
 */
public class WXPay {

    public void pay(WxParams params) {
        IWXAPI api = WXAPIFactory.createWXAPI(AppManger.getInstance().getTopActivity(), params.getAppid());
        api.registerApp(params.getAppid());
        PayReq req = new PayReq();
        // The seven request fields are copied one to one, with packageX going into packageValue.
        req.appId = params.getAppid();
        req.partnerId = params.getPartnerid();
        req.prepayId = params.getPrepayid();
        req.packageValue = params.getPackageX();
        req.nonceStr = params.getNoncestr();
        req.timeStamp = params.getTimestamp();
        req.sign = params.getSign();
        api.sendReq(req);
    }
}
