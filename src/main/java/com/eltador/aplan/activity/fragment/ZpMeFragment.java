/*
 * Backs the personal-center screen: onCreateView wires fixed-id views to one shared click
 * listener, and every onResume rebuilds the shop-page listeners from the stored user_id and
 * session_id, redraws the login-dependent views through refresh(), and asks the shop for balance,
 * points and coupon count. An avatar change runs camera or gallery, then PreviewActivity (request
 * 3), then setPicToView, which saves the cropped bitmap, shows it and uploads it with setAvatar. A
 * successful upload reloads the server image through getAvatar, which writes it to a file and
 * records that path per user name for refresh() to use. Logout resets the shared UserInfoModel,
 * empties the stored shop ids and clears the push alias, and aliasClearPending retries that clear
 * on a later resume when the push callback reports failure.
 */
package com.eltador.aplan.activity.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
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
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;
import cn.pedant.SweetAlert.SweetAlertDialog;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.baidu.mobstat.StatService;
import com.eltador.aplan.ApplicationController;
import com.eltador.aplan.R;
import com.eltador.aplan.activity.BaseActivity;
import com.eltador.aplan.activity.LoginActivity;
import com.eltador.aplan.activity.MessageActivity;
import com.eltador.aplan.activity.NavActivity;
import com.eltador.aplan.activity.OrderListActivity;
import com.eltador.aplan.activity.PropertyBindActivity;
import com.eltador.aplan.activity.PropertyInviteActivity;
import com.eltador.aplan.activity.StarHomeActivity;
import com.eltador.aplan.activity.WebViewActivity;
import com.eltador.aplan.activity.entity.UserInfoModel;
import com.eltador.aplan.image.PreviewActivity;
import com.eltador.aplan.util.DownFileUtill;
import com.eltador.aplan.util.FileUtil;
import com.eltador.aplan.util.PageUtil;
import com.eltador.aplan.util.SDPathUtils;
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

import okhttp3.Call;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 个人中心
 *
 */
@SuppressLint("HandlerLeak")
public class ZpMeFragment extends BaseFragment {
	private RoundImageView im_avatar;
	private TextView tv_name, tv_wallet, tv_address,textViewallorder,textViewdfh,textViewdpj,textViewdfk,textViewdsh,textViewtuiguang,textViewkehuguangwang,textViewqianbao,textViewxryl;
	private TextView textViewruzhuchaxun;
	private TextView textViewruzhushengqing;
	private TextView tv_balance, tv_point, tv_coupon;
	LinearLayout ll_balance, ll_coupon;
	private TextView tv_hpage;
	TextView tv_repwd;
	private View v_hpage, v_msg;
	private Button btn_submit;

	/**
	 * Re-read from ApplicationController on every refresh(). The logout confirmation mutates this
	 * same object before saving it back.
	 */
	private UserInfoModel userInfo;
	private ScrollView scrollView;

	private final int REQ_IMG = 10080;
	/**
	 * Display strings for the three counters. Logout resets them to "0", and the getdata() or
	 * getAInfo() responses overwrite them.
	 */
	private String wallet = "0", balance = "0", point = "0", coupon = "0";
	/**
	 * While null, refresh() looks up or fetches the avatar. setAvatar sets it back to null after
	 * an upload response.
	 */
	private String avatartPath = null;
	private ImageLoader imageLoader = ImageLoader.getInstance();

	/**
	 * Built in onCreateView and used by setImageUrl for the locally cropped avatar. getAvatar
	 * builds its own options instead.
	 */
	private DisplayImageOptions options;
	/**
	 * Name of the last cropped avatar file inside the SDPathUtils cache directory.
	 */
	private String localImg;
	/**
	 * Set from outside through isNewMsg() and cleared when the message screen is opened. refresh()
	 * shows v_msg only while this is true and a user is logged in.
	 */
	private boolean isNewMsg = false;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_me, container, false);

		// Stub, empty-URI and failure images all fall back to the launcher icon. RGB_565 stores 2
		// bytes per pixel instead of 4 and drops alpha.
		options = new DisplayImageOptions.Builder()
				.showStubImage(R.drawable.ic_launcher)
				.showImageForEmptyUri(R.drawable.ic_launcher)
				.showImageOnFail(R.drawable.ic_launcher).cacheInMemory(true)
				.cacheOnDisc(true).bitmapConfig(Bitmap.Config.RGB_565)
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT).build();
		// The layout root itself is the ScrollView, and refresh() uses it to scroll back to the
		// top.
		scrollView = (ScrollView) view;
		im_avatar = (RoundImageView) view.findViewById(R.id.iv_avatar);
		// Views given the shared listener are dispatched by id in click. The shop entries are
		// wired in initevent() instead, because their URLs carry ids that can change between
		// resumes.
		im_avatar.setOnClickListener(click);
		tv_name = (TextView) view.findViewById(R.id.tv_name);
		tv_name.setOnClickListener(click);
		tv_wallet = (TextView) view.findViewById(R.id.tv_wallet);
		textViewallorder = (TextView) view.findViewById(R.id.my_all_order);
		textViewdfk = (TextView) view.findViewById(R.id.user_dingdan_dfk);
		textViewdfh = (TextView) view.findViewById(R.id.user_dingdan_dfh);
		textViewdsh = (TextView) view.findViewById(R.id.user_dingdan_dsh);
		textViewdpj = (TextView) view.findViewById(R.id.user_dingdan_dpj);

		textViewtuiguang = (TextView) view.findViewById(R.id.tv_tuiguang);
		textViewkehuguangwang = (TextView) view.findViewById(R.id.tv_kehuguanwang);
		textViewqianbao = (TextView) view.findViewById(R.id.my_qianbao);

		textViewxryl = (TextView) view.findViewById(R.id.tv_xinrenyouli);
		textViewruzhushengqing = (TextView) view.findViewById(R.id.tv_dianpuruzhu);
		textViewruzhuchaxun = (TextView) view.findViewById(R.id.tv_dianpuruzhuchaxun);
		ll_balance = (LinearLayout) view.findViewById(R.id.ll_balance);
		tv_balance = (TextView) view.findViewById(R.id.tv_balance);
		LinearLayout ll_point = (LinearLayout) view.findViewById(R.id.ll_point);
		tv_point = (TextView) view.findViewById(R.id.tv_point);
		ll_coupon = (LinearLayout) view.findViewById(R.id.ll_coupon);
		tv_coupon = (TextView) view.findViewById(R.id.tv_coupon);
		tv_hpage = (TextView) view.findViewById(R.id.tv_hpage);
		v_hpage = view.findViewById(R.id.v_hpage);
		tv_hpage.setOnClickListener(click);
		TextView tv_pro = (TextView) view.findViewById(R.id.tv_pro);
		tv_pro.setOnClickListener(click);
		TextView tv_order = (TextView) view.findViewById(R.id.tv_order);
		tv_order.setOnClickListener(click);
		tv_address = (TextView) view.findViewById(R.id.tv_address);
		TextView tv_msg = (TextView) view.findViewById(R.id.tv_msg);
		tv_msg.setOnClickListener(click);
		v_msg = view.findViewById(R.id.v_msg);

		// Only looked up here; its listener is attached in initevent() together with the other
		// shop pages.
		tv_repwd = (TextView) view.findViewById(R.id.tv_repwd);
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
		// Retries an alias clear that failed earlier, but only while the current user id is 0.
		if (aliasClearPending && ApplicationController.getInstance().getUserInfo().getId() == 0) {
			cancelJpushAliasTag();
		}
		// 商城的user_id、session_id在登录、退出后会变，每次回到此页重新读取
		initevent();
		refresh();
		getdata();
		// Paired with the call in onPause so the statistics SDK can time this page.
		StatService.onResume(this);
	}
	@Override
	public void onPause() {
		super.onPause();
		StatService.onPause(this);
	}
	/**
	 * Reads user_id and session_id once, and each listener captures these final copies until the
	 * next onResume replaces the listeners. Every page opens in WebViewActivity with user_id,
	 * session_id, isapp=1, cpcode (village id) and memberid (user id) appended. The last two are
	 * read when the view is clicked, not when the listener is built.
	 */
	public void initevent(){
		final String user_id=((BaseActivity)getActivity()).mPreferences.getString("user_id", "");
		final String session_id=((BaseActivity)getActivity()).mPreferences.getString("session_id","");
		//全部订单
		textViewallorder.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The page is started only when NavActivity.isLogin() returns true. Otherwise the
				// click does nothing further here.
				if(((NavActivity)getActivity()).isLogin()) {
					Log.d("asd_us", user_id);
					Intent intent = new Intent(getActivity(), WebViewActivity.class);
					// The type parameter picks the order list. This entry uses whole, and the next
					// four use await_pay, await_ship, shipped and allow_comment. For example,
					// user_id 12 and session_id ab make the query end in
					// user_id=12&session_id=ab&isapp=1 followed by cpcode and memberid.
					intent.putExtra("url", "http://m.shop.example/sites/m/index.php?m=user&c=order&a=order_list&type=whole&user_id=" + user_id + "&session_id=" + session_id+"&isapp=1"+"&cpcode="+ApplicationController.getInstance().getUserInfo().getVillageId()+"&memberid="+ApplicationController.getInstance().getUserInfo().getId());
					startActivity(intent);
				}
			}
		});
		//待付款
		textViewdfk.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(((NavActivity)getActivity()).isLogin()) {
					Log.d("asd_us", user_id);
					Intent intent = new Intent(getActivity(), WebViewActivity.class);
					intent.putExtra("url", "http://m.shop.example/sites/m/index.php?m=user&c=order&a=order_list&type=await_pay&user_id=" + user_id + "&session_id=" + session_id+"&isapp=1"+"&cpcode="+ApplicationController.getInstance().getUserInfo().getVillageId()+"&memberid="+ApplicationController.getInstance().getUserInfo().getId());
					startActivity(intent);
				}
			}
		});
		//待发货
		textViewdfh.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(((NavActivity)getActivity()).isLogin()) {
					Log.d("asd_us", user_id);
					Intent intent = new Intent(getActivity(), WebViewActivity.class);
					intent.putExtra("url", "http://m.shop.example/sites/m/index.php?m=user&c=order&a=order_list&type=await_ship&user_id=" + user_id + "&session_id=" + session_id+"&isapp=1"+"&cpcode="+ApplicationController.getInstance().getUserInfo().getVillageId()+"&memberid="+ApplicationController.getInstance().getUserInfo().getId());
					startActivity(intent);
				}
			}
		});
		//已发货
		textViewdsh.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(((NavActivity)getActivity()).isLogin()) {
					Log.d("asd_us", user_id);
					Intent intent = new Intent(getActivity(), WebViewActivity.class);
					intent.putExtra("url", "http://m.shop.example/sites/m/index.php?m=user&c=order&a=order_list&type=shipped&user_id=" + user_id + "&session_id=" + session_id+"&isapp=1"+"&cpcode="+ApplicationController.getInstance().getUserInfo().getVillageId()+"&memberid="+ApplicationController.getInstance().getUserInfo().getId());
					startActivity(intent);
				}
			}
		});
		//待评价
		textViewdpj.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(((NavActivity)getActivity()).isLogin()) {
					Log.d("asd_us", user_id);
					Intent intent = new Intent(getActivity(), WebViewActivity.class);
					intent.putExtra("url", "http://m.shop.example/sites/m/index.php?m=user&c=order&a=order_list&type=allow_comment&user_id=" + user_id + "&session_id=" + session_id+"&isapp=1"+"&cpcode="+ApplicationController.getInstance().getUserInfo().getVillageId()+"&memberid="+ApplicationController.getInstance().getUserInfo().getId());
					startActivity(intent);
				}
			}
		});
		//我的钱包
		textViewqianbao.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(((NavActivity)getActivity()).isLogin()) {
					Log.d("asd_us", user_id);
					Intent intent = new Intent(getActivity(), WebViewActivity.class);
					// The wallet page uses the account controller with action init, and is
					// otherwise built the same way as the order lists.
					intent.putExtra("url", "http://m.shop.example/sites/m/index.php?m=user&c=account&a=init" + "&user_id=" + user_id + "&session_id=" + session_id+"&isapp=1"+"&cpcode="+ApplicationController.getInstance().getUserInfo().getVillageId()+"&memberid="+ApplicationController.getInstance().getUserInfo().getId());
					startActivity(intent);
				}
			}
		});
		//收货地址
		tv_address.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(((NavActivity)getActivity()).isLogin()) {
					Log.d("asd_us", user_id);
					Intent intent = new Intent(getActivity(), WebViewActivity.class);
					intent.putExtra("url", "http://m.shop.example/sites/m/index.php?m=user&c=address&a=address_list&user_id=" + user_id + "&session_id=" + session_id+"&isapp=1"+"&cpcode="+ApplicationController.getInstance().getUserInfo().getVillageId()+"&memberid="+ApplicationController.getInstance().getUserInfo().getId());
					startActivity(intent);
				}
			}
		});
		//推广
		textViewtuiguang.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(((NavActivity)getActivity()).isLogin()) {
					Log.d("asd_us", user_id);
					Intent intent = new Intent(getActivity(), WebViewActivity.class);
					intent.putExtra("url", "http://m.shop.example/sites/m/index.php?m=user&c=index&a=spread&name=13800000000&user_id=" + user_id + "&session_id=" + session_id+"&isapp=1"+"&cpcode="+ApplicationController.getInstance().getUserInfo().getVillageId()+"&memberid="+ApplicationController.getInstance().getUserInfo().getId());
					startActivity(intent);
				}
			}
		});
		//拨打客服电话
		textViewkehuguangwang.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(((NavActivity)getActivity()).isLogin()) {
					// ACTION_DIAL opens the dialer prefilled with the number from
					// R.string.tphonenuber. It does not place the call, so no call permission is
					// involved.
					Uri telUri = Uri.parse("tel:" + getResources().getString(R.string.tphonenuber));
					Intent intent2 = new Intent(Intent.ACTION_DIAL, telUri);
					startActivity(intent2);
				}
			}
		});
		//新人有礼
		textViewxryl.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(((NavActivity)getActivity()).isLogin()) {
					Log.d("asd_us", user_id);
					Intent intent = new Intent(getActivity(), WebViewActivity.class);
					intent.putExtra("url", "http://m.shop.example/sites/m/index.php?m=user&c=mobile_reward&a=init&user_id=" + user_id + "&session_id=" + session_id+"&isapp=1"+"&cpcode="+ApplicationController.getInstance().getUserInfo().getVillageId()+"&memberid="+ApplicationController.getInstance().getUserInfo().getId());
					startActivity(intent);
				}
			}
		});
		//店铺入驻申请
		textViewruzhushengqing.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// This entry has no isLogin() check, so a logged-out user opens the store
				// application page with whatever ids are stored, possibly empty strings.
				Log.d("asd_us", user_id);
				Intent intent = new Intent(getActivity(), WebViewActivity.class);
				intent.putExtra("url", "http://m.shop.example/sites/m/index.php?m=franchisee&c=index&a=first&user_id=" + user_id + "&session_id=" + session_id+"&isapp=1"+"&cpcode="+ApplicationController.getInstance().getUserInfo().getVillageId()+"&memberid="+ApplicationController.getInstance().getUserInfo().getId());
				startActivity(intent);
			}
		});
		//入驻查询
		textViewruzhuchaxun.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(((NavActivity)getActivity()).isLogin()) {
					Log.d("asd_us", user_id);
					Intent intent = new Intent(getActivity(), WebViewActivity.class);
					intent.putExtra("url", "http://m.shop.example/sites/m/index.php?m=franchisee&c=index&a=search&user_id=" + user_id + "&session_id=" + session_id+"&isapp=1"+"&cpcode="+ApplicationController.getInstance().getUserInfo().getVillageId()+"&memberid="+ApplicationController.getInstance().getUserInfo().getId());
					startActivity(intent);
				}
			}
		});
		//修改密码
		tv_repwd.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(((NavActivity)getActivity()).isLogin()) {
					Log.d("asd_us", user_id);
					Intent intent = new Intent(getActivity(), WebViewActivity.class);
					intent.putExtra("url", "http://m.shop.example/sites/m/index.php?m=user&c=profile&a=edit_password&user_id=" + user_id + "&session_id=" + session_id+"&isapp=1"+"&cpcode="+ApplicationController.getInstance().getUserInfo().getVillageId()+"&memberid="+ApplicationController.getInstance().getUserInfo().getId());
					startActivity(intent);
				}
			}
		});
		//可用金额
		ll_balance.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(((NavActivity)getActivity()).isLogin()) {
					Log.d("asd_us6", user_id);
					Intent intent = new Intent(getActivity(), WebViewActivity.class);
					// The balance panel opens the account balance action. Only the log tag differs
					// from the other entries.
					intent.putExtra("url", "http://m.shop.example/sites/m/index.php?m=user&c=account&a=balance&user_id=" + user_id + "&session_id=" + session_id+"&isapp=1"+"&cpcode="+ApplicationController.getInstance().getUserInfo().getVillageId()+"&memberid="+ApplicationController.getInstance().getUserInfo().getId());
					startActivity(intent);
				}
			}
		});
		//优惠券
		ll_coupon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(((NavActivity)getActivity()).isLogin()) {
					Log.d("asd_us", user_id);
					Intent intent = new Intent(getActivity(), WebViewActivity.class);
					intent.putExtra("url", "http://m.shop.example/sites/m/index.php?m=user&c=bonus&a=init&user_id=" + user_id + "&session_id=" + session_id+"&isapp=1"+"&cpcode="+ApplicationController.getInstance().getUserInfo().getVillageId()+"&memberid="+ApplicationController.getInstance().getUserInfo().getId());
					startActivity(intent);
				}
			}
		});
	}
	/**
	 * Only stores the flag. The dot is updated the next time refresh() runs, which is on the next
	 * onResume.
	 */
	public void isNewMsg(boolean isNewMsg) {
		this.isNewMsg = isNewMsg;
	}

	/**
	 * Handles the views registered in onCreateView, switching on the view id.
	 */
	private View.OnClickListener click = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.iv_avatar:// 头像
				// The if covers only the next statement, so the photo sheet opens only for a
				// logged-in user.
				if(((NavActivity)getActivity()).isLogin())
				showSheetDialog();

				break;

			case R.id.tv_name:
				// Uses the no-dialog login check. When it returns false, tapping the name opens
				// LoginActivity with isBack=true.
				if (!((NavActivity) getActivity()).isLoginNoDialog()) {
					Intent intent = new Intent(getActivity(), LoginActivity.class);
					intent.putExtra("isBack", true);
					startActivity(intent);
				}
				break;

			case R.id.tv_hpage:// 我的明星家
				if(((NavActivity)getActivity()).isLogin()){
				Intent hpage = new Intent(getActivity(), StarHomeActivity.class);
				hpage.putExtra("point", "0");
				// userInfo is the object loaded by the most recent refresh().
				hpage.putExtra("id", userInfo.getStarId());
				startActivity(hpage);}
				break;
			case R.id.tv_pro:// 物业绑定
				if(((NavActivity)getActivity()).isLogin())
				startActivity(new Intent(getActivity(), PropertyBindActivity.class));
				break;
			case R.id.tv_order:// 我的订单
				if(((NavActivity)getActivity()).isLogin())
				startActivity(new Intent(getActivity(), OrderListActivity.class));
				break;
			case R.id.tv_msg:// 消息
				if(((NavActivity)getActivity()).isLogin()) {
					startActivity(new Intent(getActivity(), MessageActivity.class));
					// Clearing the flag hides the unread dot when refresh() runs again on return
					// to this fragment.
					isNewMsg = false;
				}
				break;
			case R.id.tv_check:// 版本更新检查
				update();
				break;
			case R.id.tv_about:// 关于
				Intent iintent = new Intent(getActivity(), PropertyInviteActivity.class);
				iintent.putExtra("isShare", false);
				startActivity(iintent);
				break;
			case R.id.btn_submit:// 退出登录/登录
			{if (userInfo.getName() != null
					&& !userInfo.getName().isEmpty()) {
				SweetAlertDialog sDialog = new SweetAlertDialog(getActivity(),
						SweetAlertDialog.NORMAL_TYPE);
				// The dialog texts are set only while the fragment is attached to its activity.
				if (isAdded()) {
					sDialog.setTitleText("退出登录");
					sDialog.setContentText("您确定要退出登录吗？");
				}
				sDialog.setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
					@Override
					public void onClick(SweetAlertDialog sweetAlertDialog) {
						sweetAlertDialog.dismiss();
					}
				});
				sDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
					@Override
					public void onClick(SweetAlertDialog sDialog) {
						// Runs before the id is overwritten, so the device-token request still
						// carries the outgoing member id.
						setCount(userInfo.getId() + "");
						balance = "0";
						point = "0";
						coupon = "0";
						// Mutating the shared UserInfoModel and then saving it makes later
						// getUserInfo() calls return the logged-out state. getInfo and getAInfo
						// skip their requests for id -1.
						userInfo.setId(-1);
						userInfo.setName("");
						userInfo.setPwd("");
						userInfo.setStarId("");
						((NavActivity) getActivity()).isPay = false;
						ApplicationController.getInstance().saveUserInfo(userInfo, "");
						ApplicationController.getInstance().setBinds(null);
						((BaseActivity) getActivity()).mEditor.putString("user_id", "");
						((BaseActivity) getActivity()).mEditor.putString("session_id", "");
						((BaseActivity) getActivity()).mEditor.commit();
						// Clears the push alias first, then redraws. With the emptied name,
						// refresh() shows the login prompt, the default avatar and counts of 0.
						cancelJpushAliasTag();
						refresh();
						sDialog.dismiss();
					}
				});
				sDialog.show();
			}else {
				((BaseActivity) getActivity()).mEditor.putString("user_id","");
				((BaseActivity) getActivity()).mEditor.putString("session_id","");
				((BaseActivity) getActivity()).mEditor.commit();
				// Reached when no one is logged in. The stored shop ids have just been emptied, so
				// initevent() reads empty values until a login stores new ones.
				Intent intent = new Intent(getActivity(), LoginActivity.class);
				intent.putExtra("isBack", true);
				startActivity(intent);
			}

			}break;
			default:
				break;
			}
		}
	};

	/**
	 * Redraws every login-dependent view from the user held by ApplicationController. A non-empty
	 * name means logged in.
	 */
	private void refresh() {
		userInfo = ApplicationController.getInstance().getUserInfo();
		if (userInfo.getStarId() != null && !userInfo.getStarId().isEmpty()) {
			tv_hpage.setVisibility(View.GONE);
			v_hpage.setVisibility(View.GONE);
		} else {
			tv_hpage.setVisibility(View.GONE);
			v_hpage.setVisibility(View.GONE);
		}

		if (userInfo.getName() != null
				&& !userInfo.getName().isEmpty()) {
			tv_name.setText(userInfo.getName());
			// Avatar lookup order: a file path stored in the USER_AVATAR prefs under the user name
			// is shown if the file exists. If the file is gone, the entry is blanked and the
			// default image is shown. If there is no entry, the server avatar is fetched through
			// getInfo().
			if (avatartPath == null) {
				SharedPreferences sp = getActivity().getSharedPreferences(
						"USER_AVATAR", Context.MODE_PRIVATE);
				String path = sp.getString(userInfo.getName(), null);
				if (path != null && !path.isEmpty()) {
					if (FileUtil.fileIsExists(path)) {
						im_avatar.setImageURI(Uri.parse(path));
					} else {
						im_avatar.setImageResource(R.drawable.img_me);
						SharedPreferences.Editor editor = sp.edit();
						// Blanking the entry rather than removing it still makes the next
						// refresh() see an empty path and fall through to getInfo().
						editor.putString(userInfo.getName(), "");
						editor.commit();
					}
				} else {
					getInfo();
				}
			}
			btn_submit.setText("退出登录");
			tv_wallet.setVisibility(View.GONE);
			if (isNewMsg) {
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
		// Shows whatever the fields hold, which is "0" until a network response arrives. Only this
		// line adds the ￥ prefix; the response handlers set tv_balance without it.
		tv_balance.setText("￥" + balance);
		tv_point.setText(point);
		tv_coupon.setText(coupon);
		// Returns the page to its top on every refresh, including after logout.
		scrollView.scrollTo(0, 0);
	}

	/**
	 * Installed versionCode, kept in a field so showUpdate can compare against it when the
	 * asynchronous response arrives.
	 */
	private int code = 0;

	/**
	 * Sends the installed versionCode to the version endpoint and passes the returned version,
	 * name, description and download URL to showUpdate. If the package info cannot be read, the
	 * method returns without a request. A response missing any key is only logged.
	 */
	private void update() {
		PackageManager pm = getActivity().getPackageManager();
		PackageInfo pInfo = null;
		try {
			pInfo = pm.getPackageInfo(getActivity().getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		if (pInfo == null) {
			return;
		}
		code= pInfo.versionCode;
		String url = "http://app.shop.example/server/sincere/version.jsp?curversion=" + code;
		JsonObjectRequest jReq = new JsonObjectRequest(url, null,
				new Response.Listener<JSONObject>() {

					@Override
					public void onResponse(JSONObject arg0) {
						try {
							int versionCode = arg0.getInt("version");
							String versionName = arg0.getString("versionname");
							String des = arg0.getString("versiondesc");
							String url = arg0.getString("versionurl");
							showUpdate(versionCode, versionName, des, url);
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError arg0) {
						// The fragment may be detached by the time the error arrives, so the toast
						// needs a non-null activity.
						if (getActivity() != null) {
							Toast.makeText(getActivity(), "检查更新失败", Toast.LENGTH_SHORT).show();
						}
					}
				});
		// Queued through PageUtil on the app-wide Volley request queue.
		PageUtil.submitReq(ApplicationController.getInstance().getRequestQueue(), getActivity(), jReq);
	}

	private void showUpdate(int versionCode, String versionName, String des,
			final String url) {
		// Only a strictly newer server version shows the dialog. For example, installed 12 and
		// server 13 shows it, while server 12 or lower shows the up-to-date toast.
		if (code < versionCode) {
			Dialog dialog = new AlertDialog.Builder(getActivity())
					.setTitle(versionName + "版本更新")
					.setMessage(des)
					// 设置内容
					.setPositiveButton("更新",// 设置确定按钮
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									// The download is handed to DownFileUtill along with the URL
									// the server returned.
									new DownFileUtill(getActivity(), url);
								}

							}).setNegativeButton("暂不更新",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int whichButton) {
									dialog.dismiss();
								}
							}).create();// 创建
			dialog.show();
		} else {
			Toast.makeText(getActivity(), "当前应用版本是最新帮本", Toast.LENGTH_SHORT)
					.show();
		}
	}

	/**
	 * Fetches member info and passes its headpic URL to getAvatar. When msg.what is not 0 or the
	 * JSON lacks headpic, getAvatar is still called, with an empty URL.
	 */
	private void getInfo() {
		// -1 is the id the logout path assigns, so a logged-out user sends no request.
		if(userInfo == null || userInfo.getId() == -1){
			return;
		}
		String url = "http://app.shop.example/server/sincere2/member/meminfo.jsp?memberid=" + userInfo.getId();
		// A no-argument Handler binds to the looper of the thread that creates it, which is the UI
		// thread when called from refresh(). msg.what 0 is treated as success, with msg.obj as the
		// JSON text.
		Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				String avatarUrl = "";
				if (msg.what == 0) {
					try {
						JSONObject json = new JSONObject(msg.obj.toString());
						avatarUrl = json.getString("headpic");
					} catch (JSONException e) {
					}
				}
				getAvatar(avatarUrl);
			}
		};
		WebUtil.submitReq(getActivity(), WebUtil.REQ_TYPE_JSON,url, handler,false);
	}

	private void getAInfo() {
		if(userInfo == null || userInfo.getId() == -1){
			return;
		}
		String url = "http://app.shop.example/server/sincere2/member/memaccount.jsp?memberid=" + userInfo.getId();
		Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				if (msg.what == 0) {
					try {
						JSONObject json = new JSONObject(msg.obj.toString());
						balance = json.getString("curacc");
						point = json.getString("curjf");
						coupon = json.getString("couponnum");
						tv_balance.setText(balance);
						tv_point.setText(point);
						tv_coupon.setText(coupon);
					} catch (JSONException e) {
					}
				}
			}
		};
		WebUtil.submitReq(getActivity(), WebUtil.REQ_TYPE_JSON,url, handler,false);
	}

	/**
	 * Posts user_id as a multipart form field through the activity's shared OkHttpClient. OkHttp
	 * runs the callback on a worker thread, so the body is read there and the fields and views are
	 * updated only inside runOnUiThread.
	 */
	private void getdata() {
		final String user_id=((BaseActivity)getActivity()).mPreferences.getString("user_id", "");
		RequestBody formBody = new MultipartBody.Builder().setType(MultipartBody.FORM).addFormDataPart("user_id", user_id).build();
		Request request = new Request.Builder()
				.url("http://m.shop.example/sites/m/index.php?m=user&c=privilege&a=appuser")
				.post(formBody)
				.build();
		Call call = ((BaseActivity) getActivity()).mOkHttpClient.newCall(request);

		call.enqueue(new okhttp3.Callback() {
			@Override
			public void onFailure(Call call, IOException e) {
			}

			@Override
			public void onResponse(Call call, final okhttp3.Response response) throws IOException {
				// string() reads the whole body and can be called only once per response.
				final String data = response.body().string();
				Log.d("asd_remai", data.toString());
				final BaseActivity activity = (BaseActivity) getActivity();
				// The fragment may have been detached while the call was running. In that case
				// getActivity() is null and the result is dropped.
				if (activity == null) return;
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						try {
							JSONObject jsonObject1 = new JSONObject(data);
							// Only status 200 updates the counters. For example, user_money 12.5,
							// pay_points 30 and user_bonus_count 2 give "12.5", "30" and "2". A
							// money value of 10 shows as "10.0" because it passes through
							// getDouble.
							if (jsonObject1.getInt("status") == 200) {
								JSONObject jsonObject = jsonObject1.getJSONObject("data");
								balance=""+jsonObject.getDouble("user_money");
								point=""+jsonObject.getInt("pay_points");
								coupon=""+jsonObject.getInt("user_bonus_count");
								tv_balance.setText(balance);
								tv_point.setText(point);
								tv_coupon.setText(coupon);
							}
						} catch (Exception e) {
							// Any parse problem, such as a non-JSON body or a missing key, leaves
							// the previous values on screen.
							e.printStackTrace();
						}
					}
				});
			}
		});
	}

	/**
	 * Loads the URL into im_avatar, with img_me as the loading and failure image. On success it
	 * writes the bitmap to external storage as <userId>.jpg and stores that path through
	 * saveAvatar, so refresh() can show it from disk next time.
	 */
	private void getAvatar(String avatarUrl) {
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.img_me)
				.showImageOnFail(R.drawable.img_me)
				.imageScaleType(ImageScaleType.EXACTLY).cacheInMemory(true)
				.cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565).build();
		ImageLoader.getInstance().displayImage(avatarUrl, im_avatar,
				options, new ImageLoadingListener() {

					@Override
					public void onLoadingStarted(String arg0, View arg1) {

					}

					@Override
					public void onLoadingFailed(String arg0, View arg1,
							FailReason arg2) {

					}

					@Override
					public void onLoadingComplete(String url, View view,
							Bitmap bmp) {
						// A completed load can deliver no bitmap, and the default image is shown
						// in that case.
						if (bmp == null) {
							im_avatar.setImageResource(R.drawable.img_me);
						} else {
							// 从网络获取图片后将其保存为文件
							File f = new File(
									Environment.getExternalStorageDirectory(),
									userInfo.getId() + ".jpg");
							// Any earlier file for this user id is deleted before the new image is
							// written.
							if (f.exists()) {
								f.delete();
							}
							try {
								FileOutputStream out = new FileOutputStream(f);
								try {
									// The bytes are PNG despite the .jpg name. PNG is lossless and
									// ignores the quality argument of 100.
									bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
									out.flush();
								} finally {
									// Closing in finally releases the stream even if compress or
									// flush throws.
									out.close();
								}
							} catch (FileNotFoundException e) {
								e.printStackTrace();
							} catch (IOException e) {
								e.printStackTrace();
							}
							// Called even when writing failed. A path that names a missing file is
							// later blanked by refresh().
							saveAvatar(f.getPath());
						}
					}

					@Override
					public void onLoadingCancelled(String arg0, View arg1) {
					}
				});
	}

	/**
	 * Keyed by user name to match the lookup in refresh(). commit() writes synchronously.
	 */
	private void saveAvatar(String path) {
		SharedPreferences sp = getActivity().getSharedPreferences("USER_AVATAR",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString(userInfo.getName(), path);
		editor.commit();
	}

	/**
	 * Uploads the cropped image as a multipart POST: file part img, plus fields memberid and pics,
	 * the latter empty. It uses a one-off Volley queue built on MultiPartStack. Both listeners
	 * stop that queue once the single request has finished.
	 */
	private void setAvatar(String avaPath) {
		final RequestQueue mQueue = Volley.newRequestQueue(
				getActivity(), new MultiPartStack());

		Response.Listener<String> mResonseListenerString = new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				mQueue.stop();
				try {
					JSONObject json = new JSONObject(response);
					int flag = json.getInt("flag");
					// flag 0 means success. The returned pic URL then goes through getAvatar,
					// which both displays and caches it. Any other flag shows the server's err
					// text and the default image.
					if (flag == 0) {// 上传成功
						Toast.makeText(
								getActivity(),
								"头像上传成功！",
								Toast.LENGTH_SHORT).show();
						getAvatar(json.getJSONObject("data").getString("pic"));
					} else {// 失败
						Toast.makeText(
								getActivity(),
								json.getString("err"),
								Toast.LENGTH_SHORT).show();
						im_avatar.setImageResource(R.drawable.img_me);
					}
				} catch (JSONException e) {
					e.printStackTrace();
					im_avatar.setImageResource(R.drawable.img_me);
				}
				avatartPath = null;
			}
		};

		Response.ErrorListener mErrorListener = new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				// On a transport error the local preview is replaced by the default image.
				// avatartPath is not touched on this path.
				mQueue.stop();
				Toast.makeText(
						getActivity(),
						"头像上传失败！", Toast.LENGTH_SHORT)
						.show();
				im_avatar.setImageResource(R.drawable.img_me);
			}
		};

		final Map<String, File> files = new HashMap<String, File>();
		files.put("img", new File(avaPath));

		final Map<String, String> params = new HashMap<String, String>();
		params.put("memberid", userInfo.getId() + "");
		params.put("pics", "");

		MultiPartStringRequest multiPartRequest = new MultiPartStringRequest(
				com.android.volley.Request.Method.POST, "http://app.shop.example/server/sincere2/member/editheadpic.jsp", mResonseListenerString,
				mErrorListener) {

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
	/**
	 * Set from the push SDK callback when the clear fails, and read in onResume. It is volatile so
	 * that write is visible to the UI thread.
	 */
	private volatile boolean aliasClearPending = false;

	/**
	 * 清除推送
	 */
	private void cancelJpushAliasTag(){
		// Cleared before the call and set again only when the result code is non-zero. A success
		// leaves it false, and a failure schedules a retry on a later resume.
		aliasClearPending = false;
		Set<String> tags = new HashSet<String>();
		// Skipped when the fragment is detached, which also leaves the flag false.
		if(getActivity()!=null) {
			JPushInterface.setAliasAndTags(getActivity(), "", tags, new TagAliasCallback() {
				@Override
				public void gotResult(int arg0, String arg1, Set<String> arg2) {
					if (arg0 != 0) {
						aliasClearPending = true;
					}
				}
			});
		}
	}
	/**
	 * 提交设备标识
	 */
	private void setCount(String id) {
		// Reports this device to the member token endpoint with fromos=android, act=1 and the
		// getMark() hash. The empty handler ignores the reply.
		String weburl = "http://app.shop.example/server/sincere/member/memtoken.jsp?memberid=" + id + "&fromos=android&act=" + 1 + "&devicetoken=" + getMark();
		Handler mHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
			}
		};
		WebUtil.submitReq(getActivity(), WebUtil.REQ_TYPE_JSON, weburl, mHandler, false);
	}

	/**
	 * Builds a device fingerprint by concatenating the IMEI, a digit string derived from build
	 * fields, the Android ID, the Wi-Fi MAC and the Bluetooth MAC. It returns the MD5 of that text
	 * as 32 uppercase hex characters.
	 */
	private String getMark() {
		TelephonyManager TelephonyMgr = (TelephonyManager) getActivity().getSystemService(Context.TELEPHONY_SERVICE);
		String m_szImei = null;
		try {
			// Without the phone permission, getDeviceId throws SecurityException and m_szImei
			// stays null.
			m_szImei = TelephonyMgr.getDeviceId();
		} catch (SecurityException e) {
			// 没有电话权限时（Android 6.0起需运行时授权）不用IMEI
		}
		// Each of the 13 build fields adds one digit, its length modulo 10, after the
		// two-character prefix, giving 15 characters. For example, a BOARD of length 12
		// contributes 2.
		String m_szDevIDShort = "35" + (Build.BOARD.length() % 10)
				+ (Build.BRAND.length() % 10) + (Build.CPU_ABI.length() % 10)
				+ (Build.DEVICE.length() % 10) + (Build.DISPLAY.length() % 10)
				+ (Build.HOST.length() % 10) + (Build.ID.length() % 10)
				+ (Build.MANUFACTURER.length() % 10)
				+ (Build.MODEL.length() % 10) + (Build.PRODUCT.length() % 10)
				+ (Build.TAGS.length() % 10) + (Build.TYPE.length() % 10)
				+ (Build.USER.length() % 10);
		String m_szAndroidID = Settings.Secure.getString(getActivity()
				.getContentResolver(), Settings.Secure.ANDROID_ID);
		WifiManager wm = (WifiManager) getActivity().getSystemService(
				Context.WIFI_SERVICE);
		String m_szWLANMAC = wm.getConnectionInfo().getMacAddress();
		BluetoothAdapter bt = BluetoothAdapter.getDefaultAdapter();
		String m_szBTMAC = bt == null ? null : bt.getAddress();
		// String concatenation turns each null part (no IMEI, no Bluetooth adapter) into the text
		// null, so the digest input is always a defined string.
		String m_szLongID = m_szImei + m_szDevIDShort + m_szAndroidID
				+ m_szWLANMAC + m_szBTMAC;
		MessageDigest m = null;
		try {
			m = MessageDigest.getInstance("MD5");
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		m.update(m_szLongID.getBytes(), 0, m_szLongID.length());
		byte p_md5Data[] = m.digest();
		String m_szUniqueID = new String();
		// Each byte is masked to 0–255 and written as two hex digits. Values up to 0xF get a
		// leading 0, so 0x0A becomes "0a" and 0xB3 stays "b3", and 16 bytes yield 32 characters
		// before toUpperCase.
		for (int i = 0; i < p_md5Data.length; i++) {
			int b = (0xFF & p_md5Data[i]);
			if (b <= 0xF) {
				m_szUniqueID += "0";
			}
			m_szUniqueID += Integer.toHexString(b);
		}
		return m_szUniqueID.toUpperCase();
	}

	/**
	 * Shows the camera / gallery / cancel sheet in a dialog whose window is full width, with y set
	 * to the display height and a custom window animation.
	 */
	private void showSheetDialog() {
		final View view = getActivity().getLayoutInflater()
				.inflate(R.layout.sp_photo_choose_dialog, null);
		final Dialog dialog = new Dialog(getActivity(),
				R.style.transparentFrameWindowStyle);
		dialog.setContentView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		Window window = dialog.getWindow();
		window.setWindowAnimations(R.style.main_menu_animstyle);
		WindowManager.LayoutParams wl = window.getAttributes();
		wl.x = 0;
		wl.y = getActivity().getWindowManager().getDefaultDisplay().getHeight();
		wl.width = LinearLayout.LayoutParams.MATCH_PARENT;
		wl.height = LinearLayout.LayoutParams.WRAP_CONTENT;
		dialog.onWindowAttributesChanged(wl);
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();

		// Must equal the camera branch (request code 2) in onActivityResult.
		final int CAMERA_REQ = 2;

		Button btnCamera = (Button) view.findViewById(R.id.btn_to_camera);
		btnCamera.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				// Permissions are requested one at a time: camera, then write storage, then read
				// storage. Each request ends this click, so the camera starts only on a tap made
				// after all three are granted.
				if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
					ActivityCompat.requestPermissions(getActivity(),
							new String[]{Manifest.permission.CAMERA},
							222);
				} else if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
					ActivityCompat.requestPermissions(getActivity(),
							new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
							222);
				} else if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
					ActivityCompat.requestPermissions(getActivity(),
							new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
							222);
				} else {
					// 以下是生成临时文件的代码，作为拍照的照片存储用
					Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
					// Below API 24 a file URI can go in EXTRA_OUTPUT. From 24 on, a file URI
					// passed to another app raises FileUriExposedException, so a FileProvider
					// content URI with a read grant is used instead. The authority string must
					// match the app's declared provider.
					if (Build.VERSION.SDK_INT < 24) {
						// Both branches point the camera at temp.jpg in the SDPathUtils cache
						// path, which onActivityResult reads back.
						openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(SDPathUtils.getCachePath(), "temp.jpg")));
						ZpMeFragment.this.startActivityForResult(openCameraIntent, CAMERA_REQ);
					} else {
						Uri imageUri = FileProvider.getUriForFile(getActivity(), "com.eltador.aplan", new File(SDPathUtils.getCachePath(), "temp.jpg"));
						openCameraIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
						openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
						startActivityForResult(openCameraIntent, CAMERA_REQ);
					}
				}
			}
		});

		Button btnPhoto = (Button) view.findViewById(R.id.btn_to_photo);
		btnPhoto.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The same one-at-a-time permission chain as the camera button. Here the sheet
				// stays open until the picker actually starts.
				if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
					ActivityCompat.requestPermissions(getActivity(),
							new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
							222);
				} else if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
					ActivityCompat.requestPermissions(getActivity(),
							new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
							222);
				} else if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
					ActivityCompat.requestPermissions(getActivity(),
							new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
							222);
				} else {
					Intent intent = new Intent(Intent.ACTION_PICK, null);
					intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
					// Request code 1 routes the picked image to the gallery branch of
					// onActivityResult.
					startActivityForResult(intent, 1);
					dialog.dismiss();
				}
			}
		});

		Button btnCancel = (Button) view.findViewById(R.id.btn_to_cancel);
		btnCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
	}

	// 然后通过一个函数处理返回的图片，
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Drives the avatar pipeline by request code. 1 (gallery pick) goes to crop. 2 (camera,
		// only on RESULT_OK) crops temp.jpg. 3 (crop result) goes to setPicToView. The gallery and
		// crop branches check only that data is non-null.
		super.onActivityResult(requestCode, resultCode, data);
		// 如果是直接从相册获取
		if (requestCode == 1 && data != null) {
			startPhotoZoom(data.getData());
		}
		// 如果是调用相机拍照时
		else if (requestCode == 2 && resultCode == android.app.Activity.RESULT_OK) {
			File temp = new File(SDPathUtils.getCachePath(), "temp.jpg");
			// The photo is read back from the file the camera was told to write, not from data.
			startPhotoZoom(Uri.fromFile(temp));
		}
		// 取得裁剪后的图片
		else if (requestCode == 3 && data != null) {
			setPicToView(data);
		}
	}

	/**
	 * 裁剪图片方法实现
	 *
	 * @param uri
	 */
	public void startPhotoZoom(Uri uri) {
		// Sends the image to PreviewActivity under request code 3. setPicToView later reads the
		// result from its bitmap byte-array extra.
		Intent intent = new Intent(getActivity(), PreviewActivity.class);
		intent.setDataAndType(uri, "image/*");
		startActivityForResult(intent, 3);
	}

	/**
	 * 保存裁剪之后的图片数据
	 */
	private void setPicToView(Intent picdata) {
		byte[] bis = picdata.getByteArrayExtra("bitmap");
		Bitmap bitmap = BitmapFactory.decodeByteArray(bis, 0, bis.length);
		// The millisecond timestamp gives each crop its own file name in the cache directory.
		localImg = System.currentTimeMillis() + ".JPEG";
		if (bitmap != null) {
			SDPathUtils.saveBitmap(bitmap, localImg);
			Log.e("本地图片绑定", SDPathUtils.getCachePath() + localImg);
			// The local file is shown at once with the fragment's options, and the same path is
			// then uploaded. After a successful upload, getAvatar replaces the image with the
			// server copy.
			setImageUrl(im_avatar, "file:/" + SDPathUtils.getCachePath()+ localImg, R.drawable.ic_launcher);
			Log.d("asd_a",localImg);
			Log.d("asd_a1",SDPathUtils.getCachePath()+localImg);
			setAvatar(SDPathUtils.getCachePath() + localImg);
		}
	}

	/**
	 * Displays through the shared ImageLoader using the options built in onCreateView.
	 */
	public void setImageUrl(ImageView ivId, String imageUrl, int emptyImgId) {
		ImageLoader.getInstance().displayImage(imageUrl, ivId, options);
	}
}
