/*
 * Runs the launch screen. In onCreate it reports the device to a server and records the installed
 * version code; when the installed code is higher than the stored one, it clears the saved session
 * and user data. It then starts the push SDK and, after a three-second delay on a Handler, either
 * shows a swipeable guide or goes straight to the next screen. The guide appears only while the
 * ISFIRST flag in APP_INFO is unset or true. nextPage opens the main navigation screen for a known
 * user or for a launch with extras, otherwise the login screen, and finishes this activity.
 */
package com.eltador.aplan.activity;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.v4.view.GestureDetectorCompat;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ViewFlipper;

import cn.jpush.android.api.JPushInterface;

import com.baidu.mobstat.StatService;
import com.githang.statusbar.StatusBarCompat;
import com.eltador.aplan.ApplicationController;
import com.eltador.aplan.R;
import com.eltador.aplan.activity.entity.UserInfoModel;
import com.eltador.aplan.webdata.WebUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class WelcomeActivity extends  BaseActivity {

	private ViewFlipper vf;
	private RelativeLayout rl_guide;
	private ImageView iv_guideindex;
	private Button btn_guide;

	private Animation leftInAnimation;
	private Animation leftOutAnimation;
	private Animation rightInAnimation;
	private Animation rightOutAnimation;
	private GestureDetectorCompat mDetector;
	private String name = "";
	private String pwd = "";
	private UserInfoModel userInfo;
	/**
	 * Decides in nextPage whether the navigation screen or the login screen opens; it is set true
	 * by a stored user name or by any intent extras.
	 */
	private boolean ispush = false;
	/**
	 * Runs the delayed guide step on the main thread; onDestroy empties its queue.
	 */
	private Handler handler = new Handler();
    /**
     * Version code of the installed package; it stays 0 if the package lookup fails.
     */
    int localVersion;
	/**
	 * Version code last saved under "Version", or -1 when none was saved.
	 */
	int bendilocalVersion;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_welcome);
		// Reports the device with the user id held before the version check below, so a logout
		// caused by an upgrade does not change this request.
		setCount(ApplicationController.getInstance().getUserInfo().getId()+"");
		StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.base_orange), true);

		ApplicationController.getInstance().baseActivity = WelcomeActivity.this;
		try {
			PackageInfo packageInfo = getApplicationContext()
					.getPackageManager()
					.getPackageInfo(getPackageName(), 0);
			localVersion = packageInfo.versionCode;
			Log.d("asd_code",localVersion+"");
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		bendilocalVersion = mPreferences.getInt("Version", -1);
		Log.d("asd_code1",bendilocalVersion+"");
		// A missing (-1) or zero stored code counts as a fresh install: the current code is saved
		// and nothing is cleared.
		if(bendilocalVersion == -1||bendilocalVersion ==  0)

		{
			mEditor.putInt("Version", localVersion);
			mEditor.commit();
		} else{
			// Only an upgrade logs the user out. For example, stored 5 and installed 6 clears
			// session_id, user_id and the in-memory user, then saves 6; an equal or lower code
			// changes nothing.
			if (localVersion > bendilocalVersion) {
				mEditor.putString("session_id", "");
				mEditor.putString("user_id", "");
				mEditor.putInt("Version", localVersion);
				mEditor.commit();
				userInfo = ApplicationController.getInstance().getUserInfo();
				userInfo.setId(-1);
				userInfo.setName("");
				userInfo.setPwd("");
				userInfo.setStarId("");
				ApplicationController.getInstance().saveUserInfo(userInfo, "");
				ApplicationController.getInstance().setBinds(null);
			}
		}

		init();
		// The guide or the next screen appears after 3000 ms, so the welcome layout stays visible
		// that long.
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				showGuid();
			}
		}, 3000);
	}

	private void showGuid() {
		// The flag defaults to true when absent, so the guide keeps showing until the guide button
		// writes false.
		boolean isFirst = getSharedPreferences("APP_INFO", 0).getBoolean(
				"ISFIRST", true);
		if (isFirst) {

			mDetector = new GestureDetectorCompat(WelcomeActivity.this,
					new MyGestureListener());

			leftInAnimation = AnimationUtils.loadAnimation(WelcomeActivity.this,
					R.anim.push_left_in);
			leftOutAnimation = AnimationUtils.loadAnimation(
					WelcomeActivity.this, R.anim.push_left_out);
			rightInAnimation = AnimationUtils.loadAnimation(
					WelcomeActivity.this, R.anim.push_right_in);
			rightOutAnimation = AnimationUtils.loadAnimation(
					WelcomeActivity.this, R.anim.push_right_out);

			rl_guide = (RelativeLayout) findViewById(R.id.rl_guide);
			rl_guide.setVisibility(View.VISIBLE);

			vf = (ViewFlipper) findViewById(R.id.vf);
			// Every touch on the flipper is passed to the gesture detector and consumed, so swipes
			// drive the page changes.
			vf.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {

					mDetector.onTouchEvent(event);
					return true;
				}
			});

			iv_guideindex = (ImageView) findViewById(R.id.iv_guideindex);

			btn_guide = (Button) findViewById(R.id.btn_guide);
			btn_guide.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {

					// Clearing the flag before nextPage keeps the guide from showing on later
					// launches.
					SharedPreferences sharedPreferences = getSharedPreferences(
							"APP_INFO", 0);
					SharedPreferences.Editor editor = sharedPreferences.edit();
					editor.putBoolean("ISFIRST", false);
					editor.commit();
					nextPage();
				}
			});
		} else {
			nextPage();
		}
	}

	private void nextPage() {
		UserInfoModel userInfo = ApplicationController.getInstance()
				.getUserInfo();
		SharedPreferences sp = getSharedPreferences("USER_INFO",
				Context.MODE_PRIVATE);

		// Without a STARID entry in USER_INFO the in-memory user is blanked, which also empties
		// the name checked next; the change is not saved here.
		if (!(sp.contains("STARID"))) {
			userInfo.setId(-1);
			userInfo.setName("");
			userInfo.setPwd("");
			userInfo.setStarId("");
		}

		if (userInfo.getName() != null && !userInfo.getName().isEmpty()) {
			this.ispush = true;

		}
		
		// Any extras at all, for example from a notification tap, send the user to the navigation
		// screen even without a stored name.
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {

			this.ispush = true;
		}

		if (ispush) {

			startActivity(new Intent(this, NavActivity.class));

		} else {

			startActivity(new Intent(this, LoginActivity.class));

		}
		// Finishing removes the welcome screen from the back stack.
		finish();
	}

	private void init() {
		JPushInterface.init(getApplicationContext());
	}

	class MyGestureListener extends GestureDetector.SimpleOnGestureListener {
		private static final String DEBUG_TAG = "Gestures";

		/**
		 * Returning true on down lets the detector go on to report the later fling.
		 */
		@Override
		public boolean onDown(MotionEvent e) {
			return true;
		}

		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
				float velocityY) {
			// A fling counts only after more than 120 pixels of horizontal travel. Starting at
			// x=400 and ending at x=250 gives 150, so the next page slides in; ending at x=300
			// gives 100 and nothing happens. The first and last pages do not wrap.
			if ((e1.getX() - e2.getX()) > 120) {
				vf.setInAnimation(leftInAnimation);
				vf.setOutAnimation(leftOutAnimation);
				if (vf.getDisplayedChild() != vf.getChildCount() - 1) {
					vf.showNext();
					refreshIndex(vf.getDisplayedChild());
				}
			} else if ((e1.getX() - e2.getX()) < -120) {
				vf.setInAnimation(rightInAnimation);
				vf.setOutAnimation(rightOutAnimation);
				if (vf.getDisplayedChild() != 0) {
					vf.showPrevious();
					refreshIndex(vf.getDisplayedChild());
				}
			}
			return true;
		}
	}

	/**
	 * Swaps the page-indicator image for pages 0 to 3; any other index leaves the current image in
	 * place.
	 */
	private void refreshIndex(int i) {
		switch (i) {
		case 0:
			iv_guideindex.setImageResource(R.drawable.guide_index_1);
			break;
		case 1:
			iv_guideindex.setImageResource(R.drawable.guide_index_2);
			break;
		case 2:
			iv_guideindex.setImageResource(R.drawable.guide_index_3);
			break;
		case 3:
			iv_guideindex.setImageResource(R.drawable.guide_index_4);
			break;

		default:
			break;
		}
	}
	protected void onResume() {
		super.onResume();
		StatService.onResume(this);
	}

	protected void onPause() {
		super.onPause();
		StatService.onPause(this);
	}

	@Override
	protected void onDestroy() {
		// Drops the pending delayed guide step so it cannot run after the activity is gone.
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}
	/**
	 * Sends the member id, the OS name, the URL-encoded device model and OS release, and the
	 * getMark device value as a query-string request through WebUtil; the response handler ignores
	 * every message.
	 */
	private void setCount(String memberid){
			String model;
			String version;
			try {
				model = URLEncoder.encode(android.os.Build.MODEL,"UTF-8");
				version = URLEncoder.encode(android.os.Build.VERSION.RELEASE,"UTF-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
				model = "";
				version = "";
			}
			String url = "http://app.example/server/sincere/devicetoken.jsp" + "?memberid=" + memberid + "&fromos=android&model=" + model + "&version=" +version + "&devicetoken=" + getMark();
			Handler h = new Handler() {
				@Override
				public void handleMessage(Message msg) {
				}
			};

			WebUtil.submitReq(this, WebUtil.REQ_TYPE_JSON, url, h, false);

	}

	/**
	 * Builds a device value by joining several hardware and system identifiers and hashing them
	 * with MD5 into a 32-character upper-case hex string.
	 */
	private String getMark(){

		TelephonyManager TelephonyMgr = (TelephonyManager)getSystemService(TELEPHONY_SERVICE);
		String m_szImei = null;
		try {
			// Without phone permission getDeviceId throws; m_szImei then stays null and enters the
			// joined string as the text "null".
			m_szImei = TelephonyMgr.getDeviceId();
		} catch (SecurityException e) {
			// 没有电话权限时（Android 6.0起需运行时授权）不用IMEI
		}

		// Appends one digit per Build field, its length modulo 10: a BOARD of length 7 adds "7"
		// and one of length 12 adds "2".
		String m_szDevIDShort = "35" +
				android.os.Build.BOARD.length()%10+ android.os.Build.BRAND.length()%10 +
				android.os.Build.CPU_ABI.length()%10 + android.os.Build.DEVICE.length()%10 +
				android.os.Build.DISPLAY.length()%10 + android.os.Build.HOST.length()%10 +
				android.os.Build.ID.length()%10 + android.os.Build.MANUFACTURER.length()%10 +
				android.os.Build.MODEL.length()%10 + android.os.Build.PRODUCT.length()%10 +
				android.os.Build.TAGS.length()%10 + android.os.Build.TYPE.length()%10 +
				android.os.Build.USER.length()%10 ;

		String m_szAndroidID = Settings.Secure.getString(this.getContentResolver(), Settings.Secure.ANDROID_ID);

		final WifiManager wm = (WifiManager) this.getSystemService(Context.WIFI_SERVICE);
		String m_szWLANMAC = wm.getConnectionInfo().getMacAddress();

		BluetoothAdapter m_BluetoothAdapter = null; // Local Bluetooth adapter
		m_BluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
		// Devices with no Bluetooth adapter contribute null here.
		String m_szBTMAC = m_BluetoothAdapter == null ? null : m_BluetoothAdapter.getAddress();

		String m_szLongID = m_szImei + m_szDevIDShort
				+ m_szAndroidID+ m_szWLANMAC + m_szBTMAC;
		MessageDigest m= null;
		try {
			m = MessageDigest.getInstance("MD5");
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		m.update(m_szLongID.getBytes(),0,m_szLongID.length());
		byte p_md5Data[] = m.digest();

		String m_szUniqueID = new String();
		for (int i=0;i<p_md5Data.length;i++) {
			// Masking turns the signed byte into 0..255. Values up to 0xF get a leading zero so
			// each byte yields two hex digits; for example, 10 becomes "0a" and later "0A".
			int b =  (0xFF & p_md5Data[i]);
			if (b <= 0xF)
				m_szUniqueID+="0";
			m_szUniqueID+=Integer.toHexString(b);
		}
		m_szUniqueID = m_szUniqueID.toUpperCase();

		return m_szUniqueID;
	}

}
