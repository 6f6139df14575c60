/*
 * Holds the app's fixed web addresses, each built by joining one base URL with a path under
 * sites/m/index.php and a query string. Most constants end with an open parameter such as user_id=
 * or goods_id=, so a caller appends the value to get a full page address. The rest end with a
 * complete query and are used as they stand.
 */
package com.eltador.aplan.util;

public class ComContants {
       /**
        * Every other constant is concatenated onto this base, so changing it moves all addresses
        * at once; it ends with a slash because each suffix starts without one.
        */
       public static final String URL = "http://m.shop.example/";
       /**
        * LOGIN, REGIN and USERINFO end with a complete query and take no appended value, unlike
        * ASHANGCEHNG, which ends with user_id= and needs the id appended.
        */
       public static final String LOGIN =URL+"sites/m/index.php?m=user&c=privilege&a=applogin";
       public static final String REGIN =URL+"sites/m/index.php?m=user&c=privilege&a=appregister";
       public static final String ASHANGCEHNG =URL+"sites/m/index.php?m=touch&c=index&a=init&user_id=";
       public static final String USERINFO =URL+"sites/m/index.php?m=user&c=privilege&a=appuser";
       /**
        * 待支付订单
        */
       public static final String DFK =URL+"sites/m/index.php?m=user&c=order&a=order_list&type=await_pay&user_id=";
       /**
        *待发货
        */
       public static final String DFH =URL+"sites/m/index.php?m=user&c=order&a=order_list&type=await_ship&user_id=";
       /**
        *已发货
        */
       public static final String DSH =URL+"sites/m/index.php?m=user&c=order&a=order_list&type=shipped&user_id=";
       /**
        * 所有订单
        */
       public static final String ALLORDER =URL+"sites/m/index.php?m=user&c=order&a=order_list&type=whole&user_id=";
       /**
        * 待评价
        */
       public static final String DPJ =URL+"sites/m/index.php?m=user&c=order&a=order_list&type=allow_comment&user_id=";
       /**
        * 地址列表
        */
       public static final String SHOUHUODIZHI =URL+"sites/m/index.php?m=user&c=address&a=address_list&user_id=";
       /**
        * 店铺认证
        */
       public static final String  DPRZSQ=URL+"sites/m/index.php?m=franchisee&c=index&a=first&user_id=";
       /**
        *
        * 我的钱包
        */
       public static final String  WODEQIANBAO=URL+"sites/m/index.php?m=user&c=account&a=init&user_id=";
       /**
        * 我的推广
        */
       public static final String  WODETUIGUANG=URL+"sites/m/index.php?m=user&c=index&a=spread&name=10000000000&user_id=";
       /**
        * 修改密码
        */
       public static final String  XGMM=URL+"sites/m/index.php?m=user&c=profile&a=edit_password&user_id=";
       /**
        * 分类
        */
       public static final String  JIAZHENG=URL+"sites/m/index.php?m=goods&c=category&a=store_list&cid=1240&user_id=";
       /**
        * 旅游
        */
       public static final String  LVYOU=URL+"sites/m/index.php?m=goods&c=category&a=store_list&cid=1342&user_id=";

       /**
        * REIMAISHANGPING and CHUXIAO end with a complete query, while their "more" counterparts
        * below end with user_id= and expect a user id appended.
        */
       public static final String  REIMAISHANGPING=URL+"sites/m/index.php?m=touch&c=index&a=apprex";
       public static final String  REIMAIGENGDUO=URL+"sites/m/index.php?m=goods&c=index&a=hot&user_id=";
       public static final String  CHUXIAO=URL+"sites/m/index.php?m=touch&c=index&a=apppromotion";
       public static final String  CHUXIAOGENGDUO=URL+"sites/m/index.php?m=goods&c=index&a=promotion&user_id=";
       public static final String  FAXIAN=URL+"sites/m/index.php?m=article&c=index&a=init&user_id=";
       /**
        * Like most constants here, the user id is appended directly, e.g. YHQ + "42" ends in
        * "&user_id=42".
        */
       public static final String  YHQ=URL+"sites/m/index.php?m=user&c=bonus&a=init&user_id=";
       /**
        * 新人指南
        */
       public static final String  XRYL=URL+"sites/m/index.php?m=user&c=mobile_reward&a=init&user_id=";
       /**
        * 余额
        */
       public static final String  YHYE=URL+"sites/m/index.php?m=user&c=account&a=balance&user_id=";
       public static final String  DPRZCX=URL+"sites/m/index.php?m=franchisee&c=index&a=search&user_id=";
       /**
        * Ends with goods_id=, so a caller appends a goods id here rather than a user id.
        */
       public static final String SHOPDETAILS=URL+"sites/m/index.php?m=goods&c=index&a=show&goods_id=";
}
