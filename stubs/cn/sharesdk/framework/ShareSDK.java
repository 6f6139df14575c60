/*
 * Stand-in for ShareSDK (not served): social sign-in is an outside service. Platforms are handed
 * out by name; none of them can authorize here (see Platform).
 */
package cn.sharesdk.framework;

import android.content.Context;

import cn.sharesdk.wechat.friends.Wechat;

public class ShareSDK {

    /** There is no service to register with. */
    public static void initSDK(Context context) {
    }

    /** The platform of that name, or null when the name is unknown. */
    public static Platform getPlatform(String name) {
        if (Wechat.NAME.equals(name)) {
            return new Wechat();
        }
        return null;
    }
}
