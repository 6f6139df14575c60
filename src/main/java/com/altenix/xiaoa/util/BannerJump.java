/*
 * Turns a banner's type code and fields into an Intent and starts the matching screen: a web page,
 * product details, a message, a shop or a product category list. Each case fills only the extras
 * its target screen reads and ignores the other arguments. Codes with no case, such as "4" or "7",
 * launch nothing.
 */
package com.altenix.xiaoa.util;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.altenix.xiaoa.ui.WebViewAty;
import com.altenix.xiaoa.ui.mall.GoodDetailsAty;
import com.altenix.xiaoa.ui.mall.GoodListAty;
import com.altenix.xiaoa.ui.mall.ShopAty;
import com.altenix.xiaoa.ui.mine.message.MessageDetailsAty;

public class BannerJump {
    public void BannerJump(Context context, String loaclType,String title, String webUrl, String good_id, String jump_url, String message_id, String shop_id, String cate_id, String cate_name){
        Intent intent = new Intent();
        // loaclType must not be null, since a switch on a null String throws NullPointerException.
        switch (loaclType) {
            case "1": //html网页
            case "6":
                intent.setClass(context, WebViewAty.class);
                intent.putExtra("title", title);
                intent.putExtra("url", webUrl);
                intent.putExtra("type", "1");
                // Nothing starts when the URL is null or empty, so a banner without a link does
                // nothing on tap.
                if (!TextUtils.isEmpty(webUrl))
                context.startActivity(intent);
                break;
            case "2": //跳转外链
                // External links reuse the web view screen but read jump_url and send type "2",
                // where the web page case above sends type "1".
                intent.setClass(context, WebViewAty.class);
                intent.putExtra("title", title);
                intent.putExtra("url", jump_url);
                intent.putExtra("type","2");
                if (!TextUtils.isEmpty(jump_url))
                context.startActivity(intent);
                break;
            case "3": //商品详情
                intent.setClass(context, GoodDetailsAty.class);
                intent.putExtra("id",good_id);
                context.startActivity(intent);
                break;
            case "5"://消息详情
                intent.setClass(context, MessageDetailsAty.class);
                intent.putExtra("id",message_id);
                context.startActivity(intent);
                break;
            case "8": // 商家店铺
                intent.setClass(context, ShopAty.class);
                // shop_id is parsed to an Integer here, while the other ids are passed as strings;
                // a null or non-numeric value throws NumberFormatException before the screen
                // starts.
                intent.putExtra("id",Integer.valueOf(shop_id));
                context.startActivity(intent);
                break;
            case "9": // 商品分类
                intent.setClass(context, GoodListAty.class);
                intent.putExtra("type","1");
                intent.putExtra("id",cate_id);
                intent.putExtra("name",cate_name);
                context.startActivity(intent);
                break;
        }
    }
}
