/*
 * Central table of the server endpoint addresses the app calls. Each one is a public static final
 * string built by appending a relative JSP path to one of two base prefixes. Because each value is
 * a constant expression, Java inlines it into every class that reads it, so changing a base or a
 * path means rebuilding those classes too, not only this one. The two bases differ only in their
 * last path segment, so the prefix each constant picks decides which server context handles that
 * call. The class has no state and no methods. Its grouping comments mark feature areas such as
 * login, binding, fees, repairs, messages, shop and community.
 */
package com.eltador.aplan.webdata;

/**
 * 网络接口URL
 */
public class WebInterfaceUrl {
	
	//  所有地址头
   /**
    * BASE1
    * 成功通讯服务器接口
    *BASE2
    *问题通讯服务器接口 
    */
   public static final String URL_BASE1 = "http://app.server.example/server/sincere2/";
   /**
    * Ends with a slash like BASE1, because every path below is appended with no separator.
    * Dropping the slash would fuse the last base segment onto each path.
    */
   public static final String URL_BASE2 = "http://app.server.example/server/sincere/";
	
    
    //主页
	public static final String URL_HOME = URL_BASE1+"appindex.jsp";// 主页图片和公告
//    登陆
	public static final String URL_LOGIN = URL_BASE1+"member/login.jsp";
   //注册
	public static final String URL_REGISTE = URL_BASE1 + "member/reg.jsp";// 注册
   //验证码
	public static final String URL_GCAOTCHA = URL_BASE1 + "member/mobilecheckpwd.jsp";// 获取注册验证码
	/**
	 * Checks the code that URL_GCAOTCHA requests. Both endpoints sit under member/ on the BASE1
	 * prefix.
	 */
	public static final String URL_MOBILECHECK = URL_BASE1 + "member/mobilecheck.jsp";// 注册验证码校验
    //找回密码	
	public static final String URL_SCAOTCHA = URL_BASE1 + "member/getpwd.jsp";// 获取找回密码验证码
	/**
	 * The reset flow gets its code from URL_SCAOTCHA just above. Both stay in member/ with the
	 * registration calls.
	 */
	public static final String URL_RESETPWD = URL_BASE1 + "member/editpwd.jsp";// 找回密码
	//版本升级
	public static final String URL_UPDATE = URL_BASE2 + "version.jsp";// 版本升级
	/**
	 * The notice endpoints use BASE1, while the version check just before them uses BASE2. Each
	 * constant picks its prefix on its own, so grouping says nothing about the base.
	 */
	public static final String URL_NOTICE_LISE = URL_BASE1 + "newslist.jsp";// 公告列表
	public static final String URL_NOTICE_INFO = URL_BASE1 + "newsurl.jsp";// 公告详情
	//房间与绑定
	public static final String URL_NUMBER_LIST = URL_BASE2 + "houselist.jsp";// 房间号列表
	public static final String URL_BIND = URL_BASE1 + "bind/bindlist.jsp";// 绑定列表
	public static final String URL_BINDH = URL_BASE1 + "bind/bind.jsp";// 绑定
  	public static final String URL_LBIND = URL_BASE1 + "bind/cancelbind.jsp";// 解除绑定
  	public static final String URL_BIND_MEMBER = URL_BASE1 + "bind/bindmemberlist.jsp";// 住户列表(配置人)
  	public static final String URL_BINDH_HOUSE = URL_BASE1 + "bind/houseinfo.jsp";// 住户查询
	/**
	 * The shipping address calls share the bind/ directory with the house binding calls, not
	 * member/.
	 */
	public static final String URL_ADDRESS = URL_BASE1 + "bind/memaddr.jsp";// 收货地址
	public static final String URL_SADDRESS = URL_BASE1 + "bind/setdefaultaddr.jsp";// 设置默认收货地址
	public static final String URL_ADDRESS_DEFAULT = URL_BASE1 + "bind/getdefaultaddr.jsp";// 默认收货地址
	public static final String URL_AADDRESS = URL_BASE1 + "bind/addmemaddr.jsp";// 增加收货地址
	public static final String URL_EADDRESS = URL_BASE1 + "bind/editmemaddr.jsp";// 修改收货地址
	public static final String URL_DADDRESS = URL_BASE1 + "bind/delmemaddr.jsp";// 删除收货地址
	//个人信息
	public static final String URL_USERINFO = URL_BASE1 + "member/meminfo.jsp";// 个人信息
	public static final String URL_ACCOUNT_AVATAR = URL_BASE1 + "member/editheadpic.jsp";// 设置头像
	public static final String URL_ACCOUNT = URL_BASE1 + "member/memaccount.jsp";// 我的账户
	/**
	 * Same path as URL_ACCOUNT but on the other prefix. For memaccount.jsp, URL_ACCOUNT resolves
	 * under the BASE1 segment and this one under the BASE2 segment.
	 */
	public static final String URL_BACOUNT = URL_BASE2 + "member/memaccount.jsp";// 我的账户
	public static final String URL_ACCOUNT_LOG = URL_BASE1 + "member/accjflist.jsp";// 积分流水log
	public static final String URL_ACCOUNT_COUPON = URL_BASE1 + "member/couponlist.jsp";// 可以使用的卡券列表 
	public static final String URL_ACCOUNT_UCOUPON = URL_BASE1 + "member/coupons.jsp";// 我的卡券列表
	//门禁
	public static final String URL_DOOR_OAUTH = URL_BASE1 + "member/doorauthsave.jsp";// 叮咚业主
	public static final String URL_DOOR_OAUTH_two = URL_BASE1 + "member/doorauthsave2.jsp";// 叮咚业主2
	public static final String URL_DOOR_OWNER = URL_BASE1 + "member/doorauthowner.jsp";// 获取云门禁业主账号
	/**
	 * Targets doorauthowner2.jsp, the second variant beside URL_DOOR_OWNER's doorauthowner.jsp.
	 * URL_DOOR_OAUTH_two pairs with URL_DOOR_OAUTH in the same way.
	 */
	public static final String URL_MENJING = URL_BASE1 + "member/doorauthowner2.jsp";// 获取云门禁业主账号
	public static final String URL_DOOR_VISITOR = URL_BASE1 + "member/doorauthcp.jsp";// 叮咚访客
	//物业
	public static final String URL_PROPERTY = URL_BASE1 + "wuye/wuyeindex.jsp";// 物业缴费首页(即房间列表)
	/**
	 * Holds the same string as URL_POINT_COUNT further down, BASE2 plus wuye/feejf.jsp. Editing
	 * the path in one constant leaves the other unchanged.
	 */
	public static final String URL_PROPERTY_POINT = URL_BASE2 + "wuye/feejf.jsp";// 根据获取缴费后获取可得积分
	public static final String URL_PROPERTY_PAY = URL_BASE2 + "wuye/feeys.jsp";// 物业缴费
	public static final String URL_PROPERTY_WPAY = URL_BASE2 + "wuye/feeyushou.jsp";// 预收物业费缴费
	/**
	 * The fee calls from URL_PROPERTY_POINT through URL_PROPERTY_PLIST all use BASE2. The fee item
	 * detail and the house listing calls after them go back to BASE1.
	 */
	public static final String URL_PROPERTY_PAYLIST = URL_BASE2 + "wuye/feehouse2.jsp";// 查询房间应缴费用
	public static final String URL_PROPERTY_PLIST = URL_BASE2 + "wuye/feelist.jsp";// 缴费列表
	public static final String URL_PROPERTY_ITEMINFO = URL_BASE1 + "wuye/feeiteminfo.jsp";// 缴费同城详情
	/**
	 * Sits at the root of the BASE2 prefix like URL_NUMBER_LIST, not under wuye/.
	 */
	public static final String URL_BUILD_LIST = URL_BASE2 + "buildlist.jsp";// 建筑物列表
	public static final String URL_HOUSE_LIST = URL_BASE1 + "psp/pophouselist.jsp";// 人气房间列表
	public static final String URL_HOUSE_TOP = URL_BASE1 + "psp/curpophouse.jsp";// 人气房间置顶
	public static final String URL_HOUSE_ADVERT = URL_BASE1 + "psp/buildingad.jsp";// 配置房源推荐与头图
	public static final String URL_HOUSE_BASE = URL_BASE1 + "psp/housedata.jsp";// 房间基础数据
	/**
	 * Each feature has its own wuye/uploadPic variant. This one is for house pictures; plain
	 * uploadPic.jsp serves repairs, and the _ts, _act and _bbs suffixes serve complaints,
	 * activities and posts.
	 */
	public static final String URL_HOUSE_SPIC = URL_BASE1 + "wuye/uploadPic_hs.jsp";//图片上传接口	
	public static final String URL_HOUSE_SUBMIT = URL_BASE1 + "wuye/tgsave.jsp";// 提交二手房源
	//维修故障
	public static final String URL_TLIST = URL_BASE1 + "wuye/bxlist.jsp";// 我的报修列表
	public static final String URL_TSUBMIT = URL_BASE1 + "wuye/bxsave.jsp";// 提交故障
	public static final String URL_TSUBMITPIC = URL_BASE1 + "wuye/uploadPic.jsp";//图片上传接口	
	public static final String URL_CLIST = URL_BASE1 + "wuye/tslist.jsp";// 我的投诉列表
	public static final String URL_CSUBMIT = URL_BASE1 + "wuye/tssave.jsp";// 提交投诉
	public static final String URL_CSUBMITPIC = URL_BASE1 + "wuye/uploadPic_ts.jsp";//图片上传接口	
	//交互消息
	public static final String URL_MESSLIST = URL_BASE1 + "member/msglist.jsp";// 消息列表(分类)
	/**
	 * Sits at the root of BASE1 rather than under member/ like the other message calls.
	 */
	public static final String URL_NEWMSG = URL_BASE1 + "n_newmsg.jsp";// 是否有新消息
	public static final String URL_CHECKIN = URL_BASE1 + "member/submitsign.jsp";// 签到
	public static final String URL_CHECKIN_STATE = URL_BASE1+"member/signstatus.jsp";//签到状态
	public static final String URL_DMESS = URL_BASE1 + "member/msgdel.jsp";// 消息删除	
	/**
	 * Both device token endpoints use BASE2. This one is under member/ and URL_PHONE_TOKEN is at
	 * the prefix root.
	 */
	public static final String URL_PHONE_TOKEN_UPDATE = URL_BASE2 + "member/memtoken.jsp"; 
	public static final String URL_PHONE_TOKEN   = URL_BASE2 + "devicetoken.jsp"; 
	//活动订单
	public static final String URL_ORDER_LIST = URL_BASE1 + "member/tuanorderlist.jsp";// 订单列表
	public static final String URL_ORDER = URL_BASE1 + "member/tuanorderdetail.jsp";// 订单详情
	public static final String URL_ORDER_SEE = URL_BASE1 + "member/tuancommsub.jsp";// 评价提交
	//扫二维码
	public static final String URL_ZXING = URL_BASE2 + "scansub.jsp";// 扫二维码取得优惠券
	//停车缴费
	public static final String URL_PAY_PARK = URL_BASE1 + "wuye/vehparkdata.jsp";// 获得可停车位列表
	/**
	 * The parking and vehicle calls all use wuye/ on BASE1. The list, add and delete calls share
	 * the vehicle prefix in their file names.
	 */
	public static final String URL_PAY_CAR = URL_BASE1 + "wuye/vehfeeinfo.jsp";// 获得当前用户车辆停车信息
	public static final String URL_LBIND_CAR = URL_BASE1 + "wuye/vehicledel.jsp";// 解除绑定车牌号
	public static final String URL_ADD_CAR = URL_BASE1 + "wuye/vehicleadd.jsp";// 添加车牌号
	public static final String URL_BIND_CAR = URL_BASE1 + "wuye/vehiclelist.jsp";// 绑定车牌号列表
	//周边缴费
	public static final String URL_NEAR_TYPE = URL_BASE1 + "wuye/buzstype.jsp";// 服务类型列表
	public static final String URL_NEAR_TYPE_LIST = URL_BASE1 + "wuye/buzslist.jsp";// 订单类型列表
	//星级住户评选
	public static final String URL_STAR_LISE = URL_BASE1 + "wuye/starbatchlist.jsp";// 星级住户批次列表
	public static final String URL_STAR_FLOWER = URL_BASE1 + "wuye/starshang.jsp";// 星级住户消息列表
	public static final String URL_STAR = URL_BASE1 + "wuye/starlist.jsp";// 星级住户列表
	public static final String URL_STAR_ZAN = URL_BASE1 + "wuye/starzan.jsp";// 星级住户详情页面点赞
	//生活服务
	public static final String URL_GOOD_TYPE = URL_BASE1 + "psp/tuanmod.jsp";// 服务模块选择
	/**
	 * The service shop calls use psp/ on BASE1, the same directory as the house listing and cart
	 * calls.
	 */
	public static final String URL_GOOD_INFO = URL_BASE1 + "psp/tuandetail.jsp";// 服务详情
	public static final String URL_GOOD_BUY_ORDER = URL_BASE1 + "psp/tuanordersub.jsp";// 订单确认
	public static final String URL_GOOD_LIST = URL_BASE1 + "psp/tuanbill.jsp";// 服务商品列表页
	public static final String URL_LIFE_TODAY = URL_BASE1 + "psp/discountbill.jsp";// 限时特惠
	public static final String URL_LIFE = URL_BASE1 + "psp/tuanad.jsp";// 配置今日推荐与风采活动
	//邻里圈
	public static final String URL_CITY_LIST = URL_BASE1 + "complist.jsp";// 同城列表
	public static final String URL_VILLAGE_LIST = URL_BASE1 + "cplist.jsp";// 同社区列表
	/**
	 * The cart endpoints sit under the neighbour heading but use psp/ like the service shop calls
	 * above.
	 */
	public static final String URL_GOOD_CART_ADD = URL_BASE1 + "psp/cartadd.jsp";// 加入购物车
	public static final String URL_GOOD_CART = URL_BASE1 + "psp/mycart.jsp";// 我的购物车
	public static final String URL_GOOD_CART_EDIT = URL_BASE1 + "psp/cartedit.jsp";// 编辑购物车
	public static final String URL_GOOD_CART_CLEAR = URL_BASE1 + "psp/cartdel.jsp";// 清空购物车
	public static final String URL_GOOD_CART_BALANCE = URL_BASE1 + "psp/cashcart.jsp";// 结算
	public static final String URL_GOOD_CART_ORDER = URL_BASE1 + "psp/cartordersub.jsp";// 订单提交
	//缴费 (住户)  费项所欠费用、积分使用、抵用卷
	public static final String URL_POINT_COUNT = URL_BASE2 + "wuye/feejf.jsp";//  根据已选项目获取可用的积分和卷
	/**
	 * Equal in value to URL_WPAY_ZFB below, just as URL_SPPAY_WX equals URL_WPAY_WX. The resident
	 * payment flow and the scan flow therefore post to the same two endpoints under different
	 * names.
	 */
	public static final String URL_SPPAY_ZFB = URL_BASE2 + "wuye/feepay.jsp";// 物业费（预收物业费）缴费地址
	public static final String URL_SPPAY_WX = URL_BASE2 + "wuye/feepay_weixin.jsp";// 微信预付单接口地址
	//缴费 (业主)  充电卡充值
	public static final String URL_SAPAY = URL_BASE2 + "wuye/chargepay.jsp";// 送充电卡充值缴费
		//扫码
	 public static final String URL_WPAY_ZFB  = URL_BASE2+"wuye/feepay.jsp";//物业费缴费地址
	   /**
	    * Holds the same string as URL_SPPAY_WX; only the constant name separates the scan flow
	    * from the resident flow.
	    */
	   public static final String URL_WPAY_WX  = URL_BASE2+"wuye/feepay_weixin.jsp";//微信预付单接口地址
	//同城——商品活动
	public static final String URL_GOOD_TYPELIST = URL_BASE1 + "psp/servlist.jsp";// 服务类列表
	//发现
	public static final String URL_DISCOVER_LIST = URL_BASE1 + "shequ/shequindex.jsp";// 发现界面列表

	/**
	 * The community activity calls all use shequ/ on BASE1. The image upload in URL_ACTIVITIES_PIC
	 * is the only one placed under wuye/.
	 */
	public static final String URL_ACTIVITY_LIST = URL_BASE1 + "shequ/activitylist.jsp";// 活动列表
	public static final String URL_ACTIVITY_JOIN = URL_BASE1 + "shequ/activitybm.jsp";// 活动报名
	public static final String URL_ACTIVITIES_APPLY = URL_BASE1 + "shequ/activitysave.jsp";// 活动发起
	public static final String URL_ACTIVITIES_JOIN_LISE = URL_BASE1 + "shequ/activitybmlist.jsp";// 活动报名列表
	public static final String URL_ACTIVITIES = URL_BASE1 + "shequ/activitydetail.jsp";// 活动详情
	public static final String URL_ACTIVITIES_PIC = URL_BASE1 + "wuye/uploadPic_act.jsp"; // 活动发起时上传图片
	
	/**
	 * Uses shequ/starlist.jsp, while URL_STAR in the star resident section uses wuye/starlist.jsp.
	 * The two differ only in directory, so pick by path, not by name.
	 */
	public static final String URL_START_LIST = URL_BASE1 + "shequ/starlist.jsp";// 星级住户列表
	public static final String URL_START_HOME = URL_BASE1 + "shequ/persons.jsp";// 星级住户列表
	public static final String URL_START_APPLY = URL_BASE1 + "shequ/starsub.jsp";// 星级住户申请接口
	public static final String URL_START_CONCERN = URL_BASE1 + "shequ/starfollow.jsp";// 星级住户关注
	public static final String URL_STAR_SFLOWER = URL_BASE1 + "shequ/starflower.jsp";// 星级住户送小红花
	
	public static final String URL_DIS_BASE = URL_BASE1 + "shequ/shequdata.jsp";	// 发现基础数据
	
	/**
	 * The post calls use shequ/ on BASE1. Their picture upload in URL_DYNAMICS_PIC goes to wuye/
	 * instead.
	 */
	public static final String URL_DYNAMICS = URL_BASE1 + "shequ/bbsdetail.jsp";// 动态详情
	public static final String URL_DYNAMICS_LIST = URL_BASE1 + "shequ/bbslist.jsp";// 动态列表
	public static final String URL_DYNAMICS_ZAN = URL_BASE1 + "shequ/bbszan.jsp";// 动态赞
	public static final String URL_DYNAMICS_ADD = URL_BASE1 + "shequ/bbssave.jsp";// 添加动态
	public static final String URL_DYNAMICS_PIC = URL_BASE1 + "wuye/uploadPic_bbs.jsp";//图片上传接口	
	public static final String URL_DYNAMICS_DEL = URL_BASE1 + "shequ/bbsdel.jsp";// 动态删除
	public static final String URL_DYNAMICS_REPORT = URL_BASE1 + "shequ/bbsreport.jsp";//举报

	/**
	 * The evaluation and detail calls for complaints and repairs stay under wuye/ on BASE1, beside
	 * the tslist and bxlist endpoints whose entries they follow up.
	 */
	public static final String URL_REPOT_COM_SEE = URL_BASE1 + "wuye/tscommsave.jsp";// 投诉的满意度评价 
	public static final String URL_REPOT_ALIST = URL_BASE1 + "wuye/sglist.jsp";// 意见建议列表
	public static final String URL_REPOT_ASUB = URL_BASE1 + "wuye/sgsave.jsp";// 意见建议提交
	/**
	 * The complaint detail uses the ts prefix and the repair detail uses the bx prefix, matching
	 * URL_CLIST and URL_TLIST.
	 */
	public static final String URL_REPOT_COM_INFO = URL_BASE1 + "wuye/tsdetail.jsp";// 投诉详情
	public static final String URL_REPOT_FIX_SEE = URL_BASE1 + "wuye/bxcommsave.jsp";// 维修满意度评价
	public static final String URL_REPOT_FIX_INFO = URL_BASE1 + "wuye/bxdetail.jsp";// 维修详情		
	
}
