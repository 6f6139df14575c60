/*
 * Acts as the process-wide Application object: onCreate stores the instance for the static
 * getInstance accessor, sets up the image loader, initialises push, pre-initialises the X5 web
 * core and starts a background service. Other code reaches shared state through getInstance: a
 * lazily created Volley queue, cached user, bind and detail models, cart totals, area arrays and
 * bind lists. User and bind info are held in memory and mirrored into private SharedPreferences.
 * Their getters read the preferences only while the in-memory field is null, so writes must go
 * through the save methods to keep both in step. Share info lives only in preferences.
 */
package com.eltador.aplan;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Environment;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.Volley;
import com.eltador.aplan.activity.entity.AreaModel;
import com.eltador.aplan.activity.entity.BindInfoModel;
import com.eltador.aplan.activity.entity.GoodsType;
import com.eltador.aplan.activity.entity.UserInfoDetailModel;
import com.eltador.aplan.activity.entity.UserInfoModel;
import com.eltador.aplan.server.AdvanceLoadX5Service;
import com.nostra13.universalimageloader.cache.disc.DiskCache;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.disc.impl.ext.LruDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.nostra13.universalimageloader.utils.StorageUtils;
import com.tencent.smtt.sdk.QbSdk;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

public class ApplicationController extends Application {

    /**
     * Default tag for requests queued without a tag; passing it to cancelPendingRequests cancels
     * every such request.
     */
    public static final String TAG = "VolleyPatterns";

    private RequestQueue mRequestQueue;
    /**
     * In-memory copy of the user; null until saveUserInfo or the first getUserInfo call fills it.
     */
    private UserInfoModel userInfo;
    
    private UserInfoDetailModel userInfoDetail;
    
    private BindInfoModel bindInfo;
    private AreaModel[] provinces;
    private AreaModel[] citys;
    private AreaModel[] villages;
    // 启动时要获取的数据
    private static ArrayList<HashMap<String, String>> binds;   
    public ArrayList<HashMap<String, String>> hTypes;
    public ArrayList<HashMap<String, String>> hUnits;
    public ArrayList<GoodsType>  goodsTypes; 
    private ArrayList<HashMap<String, String>> cartDatas;
    /**
     * Count and price start at 0 and "0.0" and change only together through setCart.
     */
    private int cartNum = 0;
    private String cartPrice = "0.0";
   
    /**
     * Activity registered by other screens so finishBaseActivity can close it; null means there is
     * nothing to close.
     */
    public Activity baseActivity = null;
	public boolean isTGPay = false;

    /**
     * A singleton instance of the application class for easy access in other places
     */
    private static ApplicationController sInstance;

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before any other setup so getInstance already returns this object to anything
        // created by the steps below, such as the started service.
        sInstance = this;

        //初始化图片加载框架
        initImageLoader();
        
        JPushInterface.setDebugMode(true); 
        JPushInterface.init(this);     
        
        //预初始加载X5内核
        preinitX5WebCore(); 
        
        //启动自动加载服务
        Intent serviceIntent = new Intent(this, AdvanceLoadX5Service.class);
        startService(serviceIntent);
    }

    /**
     * 预初始加载X5内核
     */
    private void preinitX5WebCore() {
		if (!QbSdk.isTbsCoreInited()) {
			// 内核尚未初始化时才调用preinit
			QbSdk.preInit(getApplicationContext(), null);
		}
	}
    
    public void finishBaseActivity(){
    	if(baseActivity != null){
    		baseActivity.finish();
    	}
    }
    
    /**
     * @return ApplicationController singleton instance
     */
    public static synchronized ApplicationController getInstance() {
        // Returns null if called before onCreate has run, since sInstance is only set there.
        return sInstance;
    }

    /**
     * @return The Volley Request queue, the queue will be created if it is null
     */
    public RequestQueue getRequestQueue() {
        // Created on first use, so no queue exists until a request is added or this getter is
        // called.
        if (mRequestQueue == null) {
            mRequestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        return mRequestQueue;
    }

    /**
     * Adds the specified request to the global queue, if tag is specified then it is used else Default TAG is used.
     *
     * @param req
     * @param tag
     */
    public <T> void addToRequestQueue(Request<T> req, String tag) {
        // set the default tag if tag is empty
        req.setTag(TextUtils.isEmpty(tag) ? TAG : tag);
        // Only this overload logs the URL; the single-argument overload adds without logging.
        VolleyLog.d("Adding request to queue: %s", req.getUrl());
        getRequestQueue().add(req);
    }

    /**
     * Adds the specified request to the global queue using the Default TAG.
     *
     * @param req
     */
    public <T> void addToRequestQueue(Request<T> req) {
        req.setTag(TAG);
        getRequestQueue().add(req);
    }

    /**
     * Cancels all pending requests by the specified TAG, it is important to specify a TAG so that the pending/ongoing requests can be cancelled.
     *
     * @param tag
     */
    public void cancelPendingRequests(Object tag) {
        // If nothing was ever queued the queue is still null, so the call does nothing instead of
        // creating a queue.
        if (mRequestQueue != null) {
            mRequestQueue.cancelAll(tag);
        }
    }
    
    /**
     * 保存用户信息，保留当前的 starid
     */
    public void saveUserInfo(UserInfoModel info){
    	// Passes the model's own star id, so STARID is stored as whatever the model already
    	// carries.
    	saveUserInfo(info, info.getStarId());
    }

    /**
     * 保存用户信息
     */
    public void saveUserInfo(UserInfoModel info, String starid){
    	// The passed model itself becomes the cache and has its star id set, so the caller's
    	// object changes too.
    	userInfo = info;
    	userInfo.setStarId(starid);
    	SharedPreferences folder = getSharedPreferences("USER_INFO", MODE_PRIVATE); 
    	SharedPreferences.Editor edit = folder.edit();
    	edit.putInt("ID", info.getId());
    	edit.putString("NAME", info.getName());
    	// A null password leaves any earlier stored PWD in place instead of clearing it.
    	if(info.getPwd() != null)
    		edit.putString("PWD", info.getPwd());
    	// Money is stored as a float, so getUserInfo reads back a float widened to double; for
    	// example 0.1 comes back as about 0.10000000149.
    	edit.putFloat("MONEY", info.getMoney().floatValue());
    	edit.putInt("INTEGRAL", info.getIntegral());
    	
    	// Village fields are written only for a non-empty village name, so an empty one keeps the
    	// earlier VILLAGEID and VILLAGE.
    	if(info.getVillage() != null && !info.getVillage().isEmpty()){
    		edit.putString("VILLAGEID", info.getVillageId());
    		edit.putString("VILLAGE", info.getVillage());
    	}
    	
    	edit.putString("STARID", starid);
    	
    	// commit writes synchronously and returns only after the preferences are saved.
    	edit.commit();
    }
    public UserInfoModel getUserInfo(){
    	// Only a call with an empty cache reads preferences; later calls return the same object.
    	// With nothing saved the defaults give id -1 and empty strings, which
    	// ActivitiesActivity.isLogin treats as not logged in.
    	if(userInfo == null){
	    	SharedPreferences folder = getSharedPreferences("USER_INFO", MODE_PRIVATE); 
	    	int id = folder.getInt("ID", -1);
	    	String name = folder.getString("NAME", "");
	    	String pwd = folder.getString("PWD", "");
	    	Double money = (double)folder.getFloat("MONEY", 0);
	    	int integral = folder.getInt("INTEGRAL", 0);
	    	String villageId = folder.getString("VILLAGEID", "");
	    	String village = folder.getString("VILLAGE", "");
	    	String starid = folder.getString("STARID", "");
	    	// The constructor takes no star id, so it is applied after construction.
	    	userInfo = new UserInfoModel(id, name, pwd, money, integral, villageId, village);
	    	userInfo.setStarId(starid);
    	}
    	return userInfo;
    }
    
    public void setBinds(ArrayList<HashMap<String, String>> datas){
    	binds = datas;
    }
    public ArrayList<HashMap<String, String>> getBinds(){
    	return binds;
    }
    
    /**
     * Replaces all three cart values at once; the list is kept by reference.
     */
    public void setCart(ArrayList<HashMap<String, String>> cartDatas, int cartNum, String cartPrice){
    	this.cartDatas = cartDatas;
    	this.cartNum = cartNum;
    	this.cartPrice = cartPrice;
    }
    public ArrayList<HashMap<String, String>> getCart(){
    	return cartDatas;
    }
    public int getCartNum(){
    	return cartNum;
    }
    public String getCartPrice(){
    	return cartPrice;
    }
    
    /**
     * 当前选择社区
     * @param as
     */
    public void setVillages(AreaModel[] as){
    	villages = as;
    }
    public AreaModel[] getVillages(){
    	return villages;
    }
    
    
    public void saveUserInfoDetail(UserInfoDetailModel detail){
    	userInfoDetail = detail;
    }
    
    public UserInfoDetailModel getInfoDetailModel(){
    	return userInfoDetail;
    }
    
    /**
     * 配置图片加载规则，使用ImageLoader前调用init()
     */
    private void initImageLoader() {
    	// The primary cache sits in the app's own cache area under this relative path; the reserve
    	// directory on external storage is handed to the cache as its fallback location.
    	File cacheDir = StorageUtils.getOwnCacheDirectory(
                getApplicationContext(), "ilive/Cache");
        DiskCache disk;
        File reserveCacheDir = new File(Environment.getExternalStorageDirectory(), "ilive/CacheImg");
        try {
        	// Caps the LRU cache at 100*1024*1024 = 104857600 bytes and 200 files; if it cannot be
        	// opened, an unlimited cache over the same directories is used.
        	disk = new LruDiskCache(cacheDir, reserveCacheDir, new Md5FileNameGenerator(), 100*1024*1024, 200);
		} catch (IOException e) {
			e.printStackTrace();
			disk = new UnlimitedDiskCache(cacheDir, reserveCacheDir,
	                new Md5FileNameGenerator());
		} 
        // Decodes images to at most 720x1280 for memory and disk, keeps one size per image in
        // memory, loads with 3 threads just below normal priority in FIFO order, and times out
        // after 5 s to connect and 30 s to read.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
        		getApplicationContext())
        		.memoryCacheExtraOptions(720, 1280) 
                .diskCacheExtraOptions(720, 1280, null)
                .threadPoolSize(3)
                .threadPriority(Thread.NORM_PRIORITY - 1)
                .denyCacheImageMultipleSizesInMemory()
                .diskCache(disk)
                .memoryCache(new WeakMemoryCache())
                .tasksProcessingOrder(QueueProcessingType.FIFO)
                .defaultDisplayImageOptions(DisplayImageOptions.createSimple())
                .imageDownloader(new BaseImageDownloader(getApplicationContext(), 5 * 1000, 30 * 1000))
                .build();
        // ImageLoader must be initialised before any image is displayed, which is why this runs
        // first in onCreate.
        ImageLoader.getInstance().init(config);
    }
    
    /**
     * 保存绑定信息
     * @param bi
     */
    public void saveBindInfo(BindInfoModel bi){
    	// Same cache-plus-preferences pattern as user info, kept in a separate USER_INFO_BIND
    	// file.
    	bindInfo = bi;
    	SharedPreferences folder = getSharedPreferences("USER_INFO_BIND", MODE_PRIVATE); 
    	SharedPreferences.Editor edit = folder.edit();
    	edit.putString("ID", bi.getId());
    	edit.putString("BIND", bi.getBinds());
    	edit.commit();
    }
    public BindInfoModel getBindInfo(){
    	// With nothing saved, returns a model built from two empty strings rather than null.
    	if(bindInfo == null){
	    	SharedPreferences folder = getSharedPreferences("USER_INFO_BIND", MODE_PRIVATE); 
	    	String id = folder.getString("ID", "");
	    	String bind = folder.getString("BIND", "");
	    	bindInfo = new BindInfoModel(id, bind);
    	}
    	return bindInfo;
    }
    
    /**
     * Written only to preferences and never cached, so getShareInfo reads fresh values each time.
     */
    public void saveShareInfo(String title, String des, String url, String imgUrl){
		SharedPreferences folder = getSharedPreferences("USER_INFO_SHARE", MODE_PRIVATE); 
		SharedPreferences.Editor edit = folder.edit();
		edit.putString("TITLE", title);
		edit.putString("DES", des);
		edit.putString("URL", url);
		edit.putString("IMGURL", imgUrl);
		
		edit.commit();
    }
    
    /**
     * The returned map uses keys title, des, url and img, unlike the stored keys; absent values
     * come back as empty strings.
     */
    public HashMap<String, String> getShareInfo(){
		SharedPreferences folder = getSharedPreferences("USER_INFO_SHARE", MODE_PRIVATE); 
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("title", folder.getString("TITLE", ""));
		map.put("des", folder.getString("DES", ""));
		map.put("url", folder.getString("URL", ""));
		map.put("img", folder.getString("IMGURL", ""));
		
		return map;
    }
}
