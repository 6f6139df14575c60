/*
 * Routes a tap on a home-page service entry to its destination by a type code and, for some types,
 * a key. Type 0 opens the full service list, type 2 picks a feature screen by key, type 3 opens a
 * web page and type 4 launches a WeChat mini program. Type 1 and unknown codes do nothing. One
 * Intent is created up front, and each branch sets its target class and extras before starting it.
 */
package com.altenix.xiaoa.util;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.altenix.xiaoa.base.UserManger;
import com.altenix.xiaoa.ui.WebViewAty;
import com.altenix.xiaoa.ui.index.MoreServiceAty;
import com.altenix.xiaoa.ui.index.door.DoorAty;
import com.altenix.xiaoa.ui.index.neighborhood.NeighborhoodAty;
import com.altenix.xiaoa.ui.login.LoginAty;
import com.altenix.xiaoa.ui.mine.AddHouseAty;
import com.altenix.xiaoa.ui.mine.message.MessageCenterAty;
import com.altenix.xiaoa.ui.mine.minepackage.MinePackageAty;
import com.altenix.xiaoa.ui.rental.BuyRentHouseAty;
import com.altenix.xiaoa.ui.rental.EntrustRentAty;
import com.altenix.xiaoa.ui.rental.EntrustSellAty;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class ClassifyJump {
        public void ClassifyJump(Context context, String loaclType, String key,String title, String webUrl){
            Intent intent = new Intent();
            switch (loaclType) {
                case "0":
                    intent.setClass(context, MoreServiceAty.class);
                    context.startActivity(intent);
                    break;
                case "1":
                    break;
                case "2": // 功能
                    // A null or empty key ends here without launching anything; an unknown
                    // non-empty key fails every test below and also launches nothing.
                    if(TextUtils.isEmpty(key)) {
                        return;
                    }
                    if (key.equals("neibor")) {
                        intent.setClass(context, NeighborhoodAty.class);
                        context.startActivity(intent);
                    } else if (key.equals("buy_room")) {
                        // Buying and renting both open BuyRentHouseAty and differ only in the
                        // "type" extra: "2" for buy_room, "1" for rent_room.
                        intent.putExtra("type","2");
                        intent.setClass(context, BuyRentHouseAty.class);
                        context.startActivity(intent);
                    } else if (key.equals("rent_room")) {
                        intent.putExtra("type","1");
                        intent.setClass(context, BuyRentHouseAty.class);
                        context.startActivity(intent);
                    } else if (key.equals("open_door")) {
                        // Opening the door needs a signed-in user. When UserManger reports no
                        // login, a toast is shown and the same Intent is aimed at the login screen
                        // instead. The unbraced else covers only the setClass line, so the
                        // startActivity below runs in both cases.
                        if (!UserManger.isLogin()){
                            Toast.makeText(context,"请先登录",Toast.LENGTH_LONG).show();
                            intent.setClass(context,LoginAty.class);
                        } else
                        intent.setClass(context, DoorAty.class);
                        context.startActivity(intent);
                    }else if (key.equals("notice")) {
                        intent.setClass(context, MessageCenterAty.class);
                        context.startActivity(intent);
                    } else if (key.equals("room_bind")) {
                        intent.setClass(context, AddHouseAty.class);
                        context.startActivity(intent);
                    } else if (key.equals("entrust_rent")) {
                        intent.setClass(context, EntrustRentAty.class);
                        context.startActivity(intent);
                    } else if (key.equals("entrust_sale")) {
                        intent.setClass(context, EntrustSellAty.class);
                        context.startActivity(intent);
                    } else if (key.equals("express")){
                        intent.setClass(context, MinePackageAty.class);
                        context.startActivity(intent);
                    }
                    break;
                case "3": //外联
                    // Starts the web view without checking webUrl, and always with type "1".
                    intent.setClass(context, WebViewAty.class);
                    intent.putExtra("title",title);
                    intent.putExtra("url",webUrl);
                    intent.putExtra("type","1");
                    context.startActivity(intent);
                    break;
                case "4": //小程序
                    // key must be non-null here, because key.equals is called without the empty
                    // check used by type 2; only "cleaning" leads anywhere.
                    if(key.equals("cleaning")){
                        //跳转小程序
                        String userName = "YOUR_MINI_PROGRAM_ID";//小程序的id
                        String path = "/pages/index/index";//跳转的页面
                        // The WeChat API object is built with the app id on each tap, and sendReq
                        // passes the mini program id and page path to the WeChat client to open.
                        IWXAPI api = WXAPIFactory.createWXAPI(context,"YOUR_WX_APP_ID");
                        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                        req.userName = userName;
                        req.path = path;
                        api.sendReq(req);
                    }
                    break;
            }
    }
}
