/*
 * Shows the member's profile tab inside NavActivity (name, avatar, balance, points, coupon count)
 * with shortcuts to orders, addresses, messages, password reset, update check and sign-out.
 * onResume calls refresh to redraw from the user info held by ApplicationController, then getAInfo
 * to fetch account figures; refresh calls getInfo when no cached avatar path is stored, and
 * getInfo feeds getAvatar, which writes the bitmap to external storage and records its path with
 * saveAvatar. A newly picked avatar comes back through onActivityResult to setAvatar, which
 * uploads it and reloads it through getAvatar. Sign-out unregisters the device token with
 * setCount, clears the stored user and clears the push alias and tags.
 */
package com.eltador.aplan.activity.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.telephony.TelephonyManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;
import cn.pedant.SweetAlert.SweetAlertDialog;

import com.android.volley.Request.Method;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.baidu.mobstat.StatService;
import com.eltador.aplan.ApplicationController;
import com.eltador.aplan.R;
import com.eltador.aplan.activity.AccountActivity;
import com.eltador.aplan.activity.AddressActvity;
import com.eltador.aplan.activity.CouponActivity;
import com.eltador.aplan.activity.LoginActivity;
import com.eltador.aplan.activity.MessageActivity;
import com.eltador.aplan.activity.NavActivity;
import com.eltador.aplan.activity.OrderListActivity;
import com.eltador.aplan.activity.PropertyBindActivity;
import com.eltador.aplan.activity.PropertyInviteActivity;
import com.eltador.aplan.activity.ResetPwdActivity;
import com.eltador.aplan.activity.StarHomeActivity;
import com.eltador.aplan.activity.dialog.PhotoAlertDialog;
import com.eltador.aplan.activity.entity.UserInfoModel;
import com.eltador.aplan.util.DownFileUtill;
import com.eltador.aplan.util.FileUtil;
import com.eltador.aplan.util.PageUtil;
import com.eltador.aplan.view.RoundImageView;
import com.eltador.aplan.webdata.WebUtil;
import com.eltador.aplan.webdata.file.MultiPartStack;
import com.eltador.aplan.webdata.file.MultiPartStringRequest;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 类说明: 我的信息
 */
public class MeFragment extends Fragment {
	private RoundImageView im_avatar; //头像
	private TextView tv_name; //姓名
	private TextView tv_wallet; //钱包
	private TextView tv_balance; //余额
	private TextView tv_point; //积分
	private TextView tv_coupon; //优惠卷
	private TextView tv_hpage; //个人主页
	/**
	 * Divider shown and hidden together with tv_hpage, depending on whether the user has a star
	 * id.
	 */
	private View v_hpage;
	/**
	 * New-message marker, visible only when signed in and isNewMsg is true at the time refresh
	 * runs.
	 */
	private View v_msg;
	private Button btn_submit; //退出
	private ScrollView scrollView; //滚动视图

	/**
	 * Request code for the avatar picker, matched again in onActivityResult.
	 */
	private final int REQ_IMG = 10080;
	private UserInfoModel userInfo; //用户信息
	private String wallet = "0";
	/**
	 * Account figures as strings from the server; they stay "0" until getAInfo succeeds and are
	 * reset to "0" on sign-out.
	 */
	private String balance = "0";
	private String point = "0";
	private String coupon = "0";
	/**
	 * Non-null while a picked avatar is being uploaded, so refresh does not replace the preview
	 * with the cached image; both upload callbacks set it back to null.
	 */
	private String avatartPath = null;
	
	/**
	 * One listener for every clickable row, dispatching on view id; most rows act only when
	 * NavActivity.isLogin() returns true.
	 */
	private View.OnClickListener click = new View.OnClickListener(){
		public void onClick(View v){
			switch(v.getId()){
			case R.id.iv_avatar:
				if(((NavActivity)getActivity()).isLogin()){
					//跳转到头像选取页面
					Intent intent = new Intent(getActivity(),PhotoAlertDialog.class);
					// The same dimension is passed as width and height, so the picker is asked for
					// a square image of the avatar size.
					int pic_size = getResources().getDimensionPixelOffset(R.dimen.size_avatar);
					intent.putExtra("width", pic_size);
					intent.putExtra("height", pic_size);
					intent.putExtra("isCorp", true);
					startActivityForResult(intent, REQ_IMG);
				}
				break;
			case R.id.tv_name:
				// Uses the no-dialog login check so that tapping the name while signed out opens
				// LoginActivity directly.
				if(!((NavActivity)getActivity()).isLoginNoDialog()){
					Intent Iintent = new Intent(getActivity(),LoginActivity.class);
					Iintent.putExtra("isBack", true);
					startActivity(Iintent);
				}
				break;
			case R.id.ll_coupon:
				if(((NavActivity)getActivity()).isLogin()){
					//跳转到优惠券页面
					Intent intent = new Intent(getActivity(),CouponActivity.class);
					startActivity(intent);
				}
				break;
			case R.id.ll_point:
				//跳转到积分页面
				if(((NavActivity)getActivity()).isLogin()){
					Intent iintent = new Intent(getActivity(),AccountActivity.class);
					iintent.putExtra("flag", 1);
					// Passes the points string last loaded by getAInfo, or "0" if it has not
					// loaded yet.
					iintent.putExtra("value", point);
					startActivity(iintent);
				}
				break;
			case R.id.tv_hpage:
				//跳转到个人主页
				if(((NavActivity)getActivity()).isLogin()){
					Intent intent = new Intent(getActivity(),StarHomeActivity.class);
					intent.putExtra("point", "0");
					// userInfo is the object loaded by the most recent refresh, which onResume
					// always runs before the user can tap.
					intent.putExtra("id", userInfo.getStarId());
					startActivity(intent);
				}
				break;
			case R.id.tv_pro:
				//跳转到小区绑定界面
				if(((NavActivity)getActivity()).isLogin()){
					Intent intent = new Intent(getActivity(),PropertyBindActivity.class);
					startActivity(intent);
				}
				break;
			case R.id.tv_order:
				//跳转到订单页面
				if(((NavActivity)getActivity()).isLogin()){
					Intent intent = new Intent(getActivity(),OrderListActivity.class);
					startActivity(intent);
				}
				break;
			case R.id.tv_address:
				//跳转到地址页面
				if(((NavActivity)getActivity()).isLogin()){
					Intent intent = new Intent(getActivity(),AddressActvity.class);
					startActivity(intent);
				}
				break;
			case R.id.tv_msg:
				//跳转到消息页面
				if(((NavActivity)getActivity()).isLogin()){
					Intent intent = new Intent(getActivity(),MessageActivity.class);
					startActivity(intent);
					// Cleared after opening messages so the marker is hidden the next time refresh
					// runs.
					isNewMsg = false;
				}
				break;
			case R.id.tv_repwd:
				//跳转到重置密码界面
				if(((NavActivity)getActivity()).isLogin()){
					Intent intent = new Intent(getActivity(),ResetPwdActivity.class);
					intent.putExtra("isRest", true);
					startActivity(intent);
				}
				break;
			case R.id.tv_check:
				//检查更新
				update();
				break;
			case R.id.tv_about:
				//跳转到关于我们页面
				Intent intent = new Intent(getActivity(),PropertyInviteActivity.class);
				intent.putExtra("isShare", false);
				startActivity(intent);
				break;
			case R.id.btn_submit:
				//退出登录
				if(userInfo.getName() != null && !userInfo.getName().isEmpty()){
					SweetAlertDialog alertDialog = new SweetAlertDialog(getActivity(),SweetAlertDialog.NORMAL_TYPE);
					// Texts are only set while the fragment is attached.
					if(isAdded()){
						alertDialog.setTitleText("退出登录");
						alertDialog.setContentText("您确定要退出登录吗？");
					}
					alertDialog.setCancelClickListener(new SweetAlertDialog.OnSweetClickListener(){
						public void onClick(SweetAlertDialog sDialog) {
							sDialog.dismiss();
						}
					});
					alertDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener(){
						public void onClick(SweetAlertDialog sDialog) {
							// Must run before the id is reset to -1, because setCount builds its
							// request from the current id.
							setCount(userInfo.getId()+"");
							balance = "0";
							point = "0";
							coupon = "0";
							userInfo.setId(-1);
							userInfo.setName("");
							userInfo.setPwd("");
							userInfo.setStarId("");
							((NavActivity)getActivity()).isPay = false;
							// Persists the cleared user so that refresh, reading from
							// ApplicationController, now sees an empty name.
							ApplicationController.getInstance().saveUserInfo(userInfo, "");
							ApplicationController.getInstance().setBinds(null);
							cancelJpushAliasTag();
							// Redraws in the signed-out state: default avatar, login prompt and
							// zeroed figures.
							refresh();
							sDialog.dismiss();
						}
					});		
					alertDialog.show();
				} else {
					Intent Iintent = new Intent(getActivity(),LoginActivity.class);
					Iintent.putExtra("isBack", true);
					startActivity(Iintent);
				}
				break;
			}
		}
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_me, container, false);

		// The inflated root is cast directly, so the layout's root element must be a ScrollView;
		// refresh scrolls it back to the top.
		scrollView = (ScrollView)view;

		im_avatar = (RoundImageView) view.findViewById(R.id.iv_avatar);
		im_avatar.setOnClickListener(click);
		tv_name = (TextView) view.findViewById(R.id.tv_name);
		tv_name.setOnClickListener(click);
		tv_wallet = (TextView) view.findViewById(R.id.tv_wallet);
		LinearLayout ll_balance = (LinearLayout) view.findViewById(R.id.ll_balance);
		ll_balance.setOnClickListener(click);
		tv_balance = (TextView) view.findViewById(R.id.tv_balance);
		LinearLayout ll_point = (LinearLayout) view.findViewById(R.id.ll_point);
		ll_point.setOnClickListener(click);
		tv_point = (TextView) view.findViewById(R.id.tv_point);
		LinearLayout ll_coupon = (LinearLayout) view.findViewById(R.id.ll_coupon);
		ll_coupon.setOnClickListener(click);
		tv_coupon = (TextView) view.findViewById(R.id.tv_coupon);
		tv_hpage = (TextView) view.findViewById(R.id.tv_hpage);
		v_hpage = view.findViewById(R.id.v_hpage);
		tv_hpage.setOnClickListener(click);
		TextView tv_pro = (TextView) view.findViewById(R.id.tv_pro);
		tv_pro.setOnClickListener(click);
		TextView tv_order = (TextView) view.findViewById(R.id.tv_order);
		tv_order.setOnClickListener(click);
		TextView tv_address = (TextView) view.findViewById(R.id.tv_address);
		tv_address.setOnClickListener(click);
		TextView tv_msg = (TextView) view.findViewById(R.id.tv_msg);
		tv_msg.setOnClickListener(click);
		v_msg = view.findViewById(R.id.v_msg);
		TextView tv_repwd = (TextView) view.findViewById(R.id.tv_repwd);
		tv_repwd.setOnClickListener(click);
		TextView tv_check = (TextView) view.findViewById(R.id.tv_check);
		tv_check.setOnClickListener(click);
		TextView tv_about = (TextView) view.findViewById(R.id.tv_about);
		tv_about.setOnClickListener(click);
		btn_submit = (Button) view.findViewById(R.id.btn_submit);
		btn_submit.setOnClickListener(click);

		return view;
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Retries the push alias clear that a failed callback flagged, but only when the stored
		// user id is 0.
		if (aliasClearPending && ApplicationController.getInstance().getUserInfo().getId() == 0) {
			cancelJpushAliasTag();
		}
		// refresh runs first because getAInfo reads the userInfo field that refresh loads.
		refresh();
		getAInfo();
		StatService.onResume(this);
	};
	
	@Override
	public void onPause() {
		super.onPause();
		StatService.onPause(this);
	};
	
	private boolean isNewMsg = false;
	/**
	 * Only records the flag; the marker changes on the next refresh.
	 */
	public void isNewMsg(boolean isNewMsg){
		this.isNewMsg = isNewMsg;
	}
	
	//刷新页面
	private void refresh(){
		// Rereads the shared user info on every call, so changes made elsewhere in the app appear
		// when the tab resumes.
		userInfo = ApplicationController.getInstance().getUserInfo();
		if(userInfo.getStarId() != null && !userInfo.getStarId().isEmpty()){
			tv_hpage.setVisibility(View.VISIBLE);
			v_hpage.setVisibility(View.VISIBLE);
		} else {
			tv_hpage.setVisibility(View.GONE);
			v_hpage.setVisibility(View.GONE);
		}
		if(userInfo.getName() != null && !userInfo.getName().isEmpty()){
			tv_name.setText(userInfo.getName());
			//头像
			if(avatartPath == null){
				SharedPreferences sp = getActivity().getSharedPreferences("USER_AVATAR", Context.MODE_PRIVATE);
				// Cached avatar paths are stored per user name in the USER_AVATAR preferences that
				// saveAvatar writes.
				String path = sp.getString(userInfo.getName(), null);
				if(path != null && !path.isEmpty()){
					if(FileUtil.fileIsExists(path)){
						//成功
						im_avatar.setImageURI(Uri.parse(path));
					} else {
						// The cached file is gone, so the entry is blanked; on the next refresh
						// the empty path sends control to getInfo to download the avatar again.
						im_avatar.setImageResource(R.drawable.img_me);
						SharedPreferences.Editor editor = sp.edit();
						editor.putString(userInfo.getName(), "");
						editor.commit();
					}
				} else {
					// No cached path yet: fetch the avatar URL from the server.
					getInfo();
				}
			}
			btn_submit.setText("退出登录");
			tv_wallet.setVisibility(View.GONE);
			if(isNewMsg){
				v_msg.setVisibility(View.VISIBLE);
			} else {
				v_msg.setVisibility(View.GONE);
			}
		} else {
			tv_name.setText("你还没有登录哦,点击登录");
			tv_wallet.setVisibility(View.GONE);
			im_avatar.setImageResource(R.drawable.img_me);
			btn_submit.setText("登录");
		}
		// Shows the current values of the fields, either zeros or those from an earlier getAInfo.
		tv_balance.setText("￥"+balance);
		tv_point.setText(point);
		tv_coupon.setText(coupon);
		scrollView.scrollTo(0, 0);
	}
	
	//更新
	private int code = 0;
	private void update(){
		PackageManager manager = getActivity().getPackageManager();
		PackageInfo info = null;
		try {
			info = manager.getPackageInfo(getActivity().getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		// If the package lookup failed, no request is sent and nothing is shown.
		if(info != null){
			code = info.versionCode;
			// The query carries the installed version code.
			String url = "http://app.service.example/server/sincere/version.jsp?curversion="+code;
			JsonObjectRequest jReq = new JsonObjectRequest(url, null,	
					new Response.Listener<JSONObject>() {    		
				@Override    		
				public void onResponse(JSONObject json) { 
					try {
						int versionCode = json.getInt("version");
						String versionName = json.getString("versionname");
						String des = json.getString("versiondesc");
						final String url = json.getString("versionurl");
						// Any missing key throws JSONException, which is only printed, so no
						// dialog or toast appears.
						showUpdate(versionCode,versionName,des,url);
					} catch (JSONException e) {
						e.printStackTrace();	
					}
				}     		  
			}, new Response.ErrorListener() {    		
				// Network errors are ignored without telling the user.
				@Override    		
				public void onErrorResponse(VolleyError arg0) {  
				}    		  
			});
			
			PageUtil.submitReq(ApplicationController.getInstance().getRequestQueue(), getActivity(), jReq);
		}
	}
	
	private void showUpdate(int versionCode, String versionName, String des, final String url){
		// Example: installed code 12 and server code 13 shows the update dialog; server code 12 or
		// lower shows the "latest version" toast.
		if(code < versionCode){
			//升级
			Dialog dialog = new AlertDialog.Builder(getActivity())  
                .setTitle(versionName+ "版本更新")  
                .setMessage(des)  
                // 设置内容  
                .setPositiveButton("更新",  
                new DialogInterface.OnClickListener() {  
                    public void onClick(DialogInterface dialog,int which) { 
						// The DownFileUtill constructor is given the activity and the server's
						// download URL.
						new DownFileUtill(getActivity(), url);
                    }  
                })  
                .setNegativeButton("暂不更新",  
                new DialogInterface.OnClickListener() {  
                    public void onClick(DialogInterface dialog, int whichButton) {  
                        // 关闭对话框  
                        dialog.dismiss();  
                    }  
                }).create();// 创建  
        		// 显示对话框  
        		dialog.show();  
		} else {
			//当前版本是最新版本
			Toast.makeText(getActivity(), "当前应用版本是最新帮本", Toast.LENGTH_SHORT).show();
		}
	}

	//获取用户信息
	private void getInfo(){
		// An id of -1 marks the signed-out state, so no request is made.
		if(userInfo != null && userInfo.getId() != -1){
			String url = "http://app.service.example/server/sincere2/member/meminfo.jsp?memberid="+userInfo.getId();
			// The Handler is bound to the calling thread's looper; msg.what 0 carries the JSON
			// text of a successful reply.
			Handler handler = new Handler(){  
				public void handleMessage(Message msg) {
					String avatarUrl = "";
					if (msg.what == 0) {
						try {
							JSONObject json = new JSONObject(msg.obj.toString());
							avatarUrl = json.getString("headpic");
						} catch (JSONException e) {
							
						}
					} 
					// Called even when the request or parsing failed, in which case the URL is an
					// empty string.
					getAvatar(avatarUrl);
				}
			};
			WebUtil.submitReq(getActivity(),WebUtil.REQ_TYPE_JSON,url,handler,false);
		}
	}
	
	//获取用户账号信息
	private void getAInfo(){
		if(userInfo != null && userInfo.getId() != -1){
			String url = "http://app.service.example/server/sincere2/member/memaccount.jsp?memberid="+userInfo.getId();
			Handler handler = new Handler(){  
				public void handleMessage(Message msg) {
					if (msg.what == 0) {
						try {
							JSONObject json = new JSONObject(msg.obj.toString());
							// Stored in the fields as well as shown, so later calls to refresh
							// keep showing these values.
							balance = json.getString("curacc");
							point = json.getString("curjf");
							coupon = json.getString("couponnum");
							tv_balance.setText("￥"+balance);
							tv_point.setText(point);
							tv_coupon.setText(coupon);
						} catch (JSONException e) {
							
						}
					} 
				}
			};
			WebUtil.submitReq(getActivity(),WebUtil.REQ_TYPE_JSON,url,handler,false);
		}
	}

	//获取头像
	private void getAvatar(String url){
		// The default avatar serves as both loading and failure image; RGB_565 uses two bytes per
		// pixel instead of four, and the image is cached in memory and on disk.
		DisplayImageOptions options = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.img_me)
		.showImageOnFail(R.drawable.img_me)
		.imageScaleType(ImageScaleType.EXACTLY)
		.cacheInMemory(true)
		.cacheOnDisk(true)
		.bitmapConfig(Bitmap.Config.RGB_565)
		.build();

		ImageLoader.getInstance().displayImage(url,im_avatar,options,new ImageLoadingListener() {
			@Override
			public void onLoadingStarted(String arg0, View arg1) {
			}
			@Override
			public void onLoadingFailed(String arg0, View arg1,
			FailReason arg2) {
			}
			@Override
			public void onLoadingComplete(String arg0, View arg1,Bitmap bmp) {
				// A missing bitmap falls back to the default avatar and nothing is saved.
				if(bmp == null){
					im_avatar.setImageResource(R.drawable.img_me);
				} else {
					//将头像保存在手机上，从手机上加载
					File f = new File(Environment.getExternalStorageDirectory(),userInfo.getId()+".jpg") ;
					// 判断文件是否存在，存在就先删除在进行创建
					if(f.exists()){
						f.delete() ;
					}
					try{
						FileOutputStream out = new FileOutputStream(f);
						try{
							// PNG is lossless, so the quality argument of 100 has no effect on the
							// output.
							bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
							out.flush();
						} finally {
							// Closed in finally so the stream is released even when compress or
							// flush throws.
							out.close(); 
						}
					} catch (FileNotFoundException e) {
						e.printStackTrace();
					} catch (IOException e) {
						e.printStackTrace();
					}
					//保存
					saveAvatar(f.getPath());
				}
			}
			@Override
			public void onLoadingCancelled(String arg0, View arg1) {
			}
		});
	}
	
	//保存头像路径
	private void saveAvatar(String path){
		// Same preferences file and user-name key that refresh reads.
		SharedPreferences sp = getActivity().getSharedPreferences("USER_AVATAR", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString(userInfo.getName(), path);
		editor.commit();
	}

	//设置头像
	private void setAvatar(final String avaPath){
		String url = "http://app.service.example/server/sincere2/member/editheadpic.jsp";
		//上传图片
		final RequestQueue mQueue = Volley.newRequestQueue(getActivity(), new MultiPartStack());
		Response.Listener<String> mResonseListenerString = new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				try {
					JSONObject json = new JSONObject(response);
					int flag = json.getInt("flag");
					// Server flag 0 means success; the stored image URL in data.pic is then
					// loaded, cached to disk and its path saved.
					if(flag == 0){
						Toast.makeText(getActivity(), "头像上传成功！", Toast.LENGTH_SHORT).show();
						json = json.getJSONObject("data");
						String imagePath = json.getString("pic");
						getAvatar(imagePath);
					} else {
						// Failure shows the server's err message and restores the default avatar.
						Toast.makeText(getActivity(), json.getString("err"), Toast.LENGTH_SHORT).show();
						im_avatar.setImageResource(R.drawable.img_me);
					}
				} catch (JSONException e) {
					e.printStackTrace();
					im_avatar.setImageResource(R.drawable.img_me);
				}
				// Upload finished, so refresh may load the avatar from the cache again.
				avatartPath = null;
				mQueue.stop();
			}
		};
		Response.ErrorListener mErrorListener = new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				Toast.makeText(getActivity(), "头像上传失败！", Toast.LENGTH_SHORT).show();
				im_avatar.setImageResource(R.drawable.img_me);
				avatartPath = null;
				mQueue.stop();
			}
		};
		final Map<String, File> files = new HashMap<String, File>();      

		// The picked file is sent under the part name "img".
		files.put("img", new File(avaPath)); //文件

		final Map<String, String> params = new HashMap<String, String>();

		params.put("memberid",userInfo.getId()+""); //用户id
		// Sent as an empty form field alongside memberid.
		params.put("pics", "");
		// The anonymous subclass hands the two maps to MultiPartStringRequest through these
		// overrides.
		MultiPartStringRequest multiPartRequest = new MultiPartStringRequest(Method.POST, url,  
				mResonseListenerString, mErrorListener) {    
			@Override
			public Map<String, File> getFileUploads() {              
				return files;  
			}  
			@Override
			public Map<String, String> getStringUploads() {      
				return params;  
			}    
		};

		mQueue.add(multiPartRequest);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only results carrying data are handled; a cancelled picker returns none and leaves the
		// avatar unchanged.
		if(requestCode == REQ_IMG){
			if(data != null){
				String path = data.getStringExtra("img");
				Uri uri = Uri.fromFile(new File(path));
				// Shows the picked file at once, before the upload completes.
				im_avatar.setImageURI(uri);
				avatartPath = path;
				setAvatar(path);
			}
		}
	}
	
	/**
	 * Set by the push callback and read in onResume; volatile makes the write visible to that read
	 * whichever thread runs the callback.
	 */
	private volatile boolean aliasClearPending = false;

	@SuppressWarnings("deprecation")
	private void cancelJpushAliasTag(){
		// Cleared before each attempt; only a failing callback sets it again.
		aliasClearPending = false;
		Set<String> tags = new HashSet<String>();
		if(getActivity() != null){
			// An empty alias and an empty tag set are sent, replacing whatever was registered for
			// this device.
			JPushInterface.setAliasAndTags(getActivity(),"",tags,new TagAliasCallback(){
				public void gotResult(int arg0, String arg1, Set<String> arg2) {
					// A non-zero result code means the clear failed.
					if(arg0 != 0){
						//取消失败，回到此页时重新取消
						aliasClearPending = true;
					}
				}
			});
		}
	}

	/**
	 * Sends the member id, the device token from getMark and act=1; the response is ignored.
	 */
	private void setCount(String id){
		String url = "http://app.service.example/server/sincere/member/memtoken.jsp?memberid="+id+"&fromos=android&act=1&devicetoken="+getMark();
		Handler handler = new Handler(){  
			public void handleMessage(Message msg) {
			}  
		};
		WebUtil.submitReq(getActivity(),WebUtil.REQ_TYPE_JSON,url,handler,false);
	}
	
	/**
	 * Builds a device token from the IMEI, a short string derived from build properties,
	 * ANDROID_ID, the Wi-Fi MAC and the Bluetooth MAC, hashed with MD5 and returned as 32
	 * uppercase hex characters.
	 */
	private String getMark(){
		// 取得用户的不变特征串来生成设备唯一标识串  
	    String m_szDevIDShort = null;  
	    TelephonyManager TelephonyMgr = (TelephonyManager) getActivity().getSystemService(Context.TELEPHONY_SERVICE);  
	    String m_szImei = TelephonyMgr.getDeviceId(); // Requires READ_PHONE_STATE  

	    // Each of the 13 build fields adds one digit, its length mod 10; for example a brand of
	    // length 6 adds "6", so the result is 15 characters.
	    m_szDevIDShort = "35" + (Build.BOARD.length() % 10) + (Build.BRAND.length() % 10)  
	            + (Build.CPU_ABI.length() % 10) + (Build.DEVICE.length() % 10)  
	            + (Build.DISPLAY.length() % 10) + (Build.HOST.length() % 10)  
	            + (Build.ID.length() % 10) + (Build.MANUFACTURER.length() % 10)  
	            + (Build.MODEL.length() % 10) + (Build.PRODUCT.length() % 10)  
	            + (Build.TAGS.length() % 10) + (Build.TYPE.length() % 10)  
	            + (Build.USER.length() % 10);  

	    String m_szAndroidID = Settings.Secure.getString(getActivity().getContentResolver(), Settings.Secure.ANDROID_ID);  

	    WifiManager wm = (WifiManager) getActivity().getSystemService(Context.WIFI_SERVICE);  
	    String m_szWLANMAC = wm.getConnectionInfo().getMacAddress();  

	    // 蓝牙的mac地址
	    BluetoothAdapter btAdapter = BluetoothAdapter.getDefaultAdapter();
	    // Without a Bluetooth adapter this part is null.
	    String m_szBTMAC = btAdapter != null ? btAdapter.getAddress() : null;  

	    // Null parts are concatenated as the text "null", so the token still has a value on
	    // devices missing some identifiers.
	    String m_szLongID = m_szImei + m_szDevIDShort + m_szAndroidID + m_szWLANMAC + m_szBTMAC;  

	    MessageDigest m = null;  
	    try {  
	        m = MessageDigest.getInstance("MD5");  
	    } catch (NoSuchAlgorithmException e) {  
	        e.printStackTrace();  
	    }  

	    m.update(m_szLongID.getBytes(), 0, m_szLongID.length());  
	    // get md5 bytes  
	    byte p_md5Data[] = m.digest();  
	    // create a hex string  
	    String m_szUniqueID = new String();  
	    for (int i = 0; i < p_md5Data.length; i++) {  
	        // Masking gives the byte's unsigned value in 0..255.
	        int b = (0xFF & p_md5Data[i]);  
	        // if it is a single digit, make sure it have 0 in front (proper padding)  
	        if (b <= 0xF)  
	            m_szUniqueID += "0";  
	        // add number to string  
	        m_szUniqueID += Integer.toHexString(b);  
	    }   
	    // hex string to uppercase  
	    m_szUniqueID = m_szUniqueID.toUpperCase();  
	    // Example: a byte of 0x0A is padded to "0a" and uppercased to "0A"; 16 bytes give 32
	    // characters.
	    return m_szUniqueID;
	}
}
