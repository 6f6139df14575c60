package com.altenix.xiaoa.base;

/**
 * 服务器地址，都以 "/" 结尾
 */
public class AppConfig {
    // 主服务器
    public static String BASE_URL = "http://app.xiaoa.example/api/";
    // 商城服务器
    public static String SHOP_BASE_URL = "http://shop.xiaoa.example/ecapi/";
}
