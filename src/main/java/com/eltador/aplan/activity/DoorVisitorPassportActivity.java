/*
 * Lets a resident issue a time-limited visitor pass for one of their bound properties and share it
 * as an image. onCreate wires the back icon, the two selector rows and every button to the single
 * click listener, loads the bound properties from the app-wide bind info into bindVillages, and
 * fills the duration list; addressIndex and dateIndex hold the current choices. Submitting sends
 * the member id, property code, hours and URL-encoded purpose to the server. The reply picks one
 * of two character layouts, which is drawn as a QR code, rendered with the card view into a bitmap
 * and saved to a file. The share buttons read the file path that saveBitmap records.
 */
package com.eltador.aplan.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.baidu.mobstat.StatService;
import com.githang.statusbar.StatusBarCompat;
import com.google.zxing.WriterException;
import com.eltador.aplan.ApplicationController;
import com.eltador.aplan.R;
import com.eltador.aplan.activity.entity.BindInfoModel;
import com.eltador.aplan.activity.entity.UserInfoModel;
import com.eltador.aplan.activity.entity.VillageModel;
import com.eltador.aplan.util.DialogUtil;
import com.eltador.aplan.util.EncodingHandler;
import com.eltador.aplan.view.SpinerPopWindow;
import com.eltador.aplan.webdata.WebUtil;
import com.eltador.aplan.wx.Util;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXImageObject;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 访客授权
 *
 */
public class DoorVisitorPassportActivity extends Activity {

	/**
	 * One entry per element of the bind JSON array, in array order; addressIndex indexes into it.
	 */
	private VillageModel[] bindVillages;
	private BindInfoModel bindInfo;
	/**
	 * Duration labels shown in the date popup; a label's position becomes dateIndex through
	 * setDate.
	 */
	private ArrayList<String> dateStr;
	private TextView tv_title;
	private ViewFlipper mViewFlipper;
	private LinearLayout ll_card;
	private LinearLayout ll_load;
	private TextView tv_address;
	private TextView tv_date;
	private Button btn_1;
	private Button btn_2;
	private Button btn_3;
	private Button btn_4;
	private Button btn_5;
	private Button btn_6;
	/**
	 * The purpose button currently selected, or null when none; its text becomes the request's
	 * purpose.
	 */
	private Button btn_current;
	private Button btn_submit;
	/**
	 * Shared by both popups; each item handler dismisses whichever popup was created last.
	 */
	private SpinerPopWindow pop;

	private int userId;
	private TextView tv_village;
	private ImageView qrImgImageView;
	private TextView tv_time;

	private static final int THUMB_SIZE = 150;
	private Tencent mTencent;
	private IWXAPI api;
	/**
	 * Path of the last saved card image; stays null until saveBitmap succeeds, and shareToWX
	 * refuses to share while it is null or the file is missing.
	 */
	private String imgPath = null;
	/**
	 * 1-based duration choice: 1, 2, 3 and 4 map to 1, 2, 12 and 24 hours in submit.
	 */
	private int dateIndex = 1;
	private String des = "";

	@Override
	protected void onResume() {
		super.onResume();
		StatService.onResume(this);
	}
	@Override
	protected void onPause() {
		super.onPause();
		StatService.onPause(this);
	}

	/**
	 * Treats the QQ package as installed when the package manager can look it up; a
	 * NameNotFoundException means it is absent.
	 */
	private boolean isQQApkInstalled() {
		boolean isInstall = false;
		try {
			getPackageManager().getApplicationInfo("com.tencent.mobileqq",
					PackageManager.GET_UNINSTALLED_PACKAGES);
			isInstall = true;
		} catch (PackageManager.NameNotFoundException e) {
			isInstall = false;
		}
		return isInstall;
	}
	/**
	 * Uses api, so it can run only after onCreate has created it.
	 */
	private boolean isWXAppInstalledAndSupported() {
		boolean sIsWXAppInstalledAndSupported = api.isWXAppInstalled()
				&& api.isWXAppSupportAPI();
		return sIsWXAppInstalledAndSupported;
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_visitorpass);
		StatusBarCompat.setStatusBarColor(this, getResources().getColor(
				R.color.base_orange), true);
		// 通过WXAPIFactory工厂，获取IWXAPI的实例
		api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", false);
        // 将该app注册到微信
        api.registerApp("YOUR_WX_APP_ID");
		// 实例化QQ分享媒介
		mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", getApplicationContext());
		// The user id is read once here and sent with every submit.
		UserInfoModel userInfo = ApplicationController.getInstance()
				.getUserInfo();
		this.userId = userInfo.getId();
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText("访客授权");
		ImageView iv_left = (ImageView) findViewById(R.id.iv_left);
		iv_left.setVisibility(View.VISIBLE);
		iv_left.setImageResource(R.drawable.btn_back);
		iv_left.setOnClickListener(click);
	    RelativeLayout rl_address = (RelativeLayout) findViewById(R.id.rl_address);
		rl_address.setOnClickListener(click);
		tv_address = (TextView) findViewById(R.id.tv_address);
	    RelativeLayout rl_date = (RelativeLayout) findViewById(R.id.rl_date);
		rl_date.setOnClickListener(click);
		tv_date = (TextView) findViewById(R.id.tv_date);
		btn_1 = (Button) findViewById(R.id.btn_1);
		btn_1.setOnClickListener(click);
		btn_2 = (Button) findViewById(R.id.btn_2);
		btn_2.setOnClickListener(click);
		btn_3 = (Button) findViewById(R.id.btn_3);
		btn_3.setOnClickListener(click);
		btn_4 = (Button) findViewById(R.id.btn_4);
		btn_4.setOnClickListener(click);
		btn_5 = (Button) findViewById(R.id.btn_5);
		btn_5.setOnClickListener(click);
		btn_6 = (Button) findViewById(R.id.btn_6);
		btn_6.setOnClickListener(click);
		Button btn_wx = (Button) findViewById(R.id.btn_wx);
		btn_wx.setOnClickListener(click);
		Button btn_qq = (Button) findViewById(R.id.btn_qq);
		btn_qq.setOnClickListener(click);
		btn_submit = (Button) findViewById(R.id.btn_submit);
		btn_submit.setOnClickListener(click);
		ll_card = (LinearLayout) findViewById(R.id.ll_card);
		mViewFlipper = (ViewFlipper) findViewById(R.id.vf);
		tv_village = (TextView) findViewById(R.id.tv_village);
		qrImgImageView = (ImageView) findViewById(R.id.iv_qr_image);
		qrImgImageView.setVisibility(View.VISIBLE);
		ll_load = (LinearLayout) findViewById(R.id.ll_load);
		ll_load.setVisibility(View.GONE);
		tv_time = (TextView) findViewById(R.id.tv_time);
		bindInfo = ApplicationController.getInstance().getBindInfo();
		// show() runs before dateStr is filled, so it must not touch the duration list.
		show();
		dateStr = new ArrayList<>();
		dateStr.add("1小时");
		dateStr.add("2小时");
		dateStr.add("12小时");
		dateStr.add("24小时");
		// setDate adds one, so this first call with dateIndex 1 shows label 1, 2小时, and leaves
		// dateIndex at 2, which submit maps to 2 hours.
		setDate(dateIndex);

	}

	/**
	 * Parses the bind info's JSON array into bindVillages; each element must carry cpcode, cpname
	 * and an integer isopen, while the other fields fall back to empty strings through optString.
	 */
	private void show() {

		try {
			JSONArray jArray = new JSONArray(bindInfo.getBinds());
			int len = jArray.length();
			// With no bindings, the dialog offers to leave or to go to the binding screen; either
			// button finishes this activity.
			if (len < 1) {
				SweetAlertDialog alertDialog = new SweetAlertDialog(this);
				alertDialog.changeAlertType(SweetAlertDialog.NORMAL_TYPE);
				alertDialog.setTitleText("提示");
				alertDialog.setContentText("你尚未绑定物业地址，请先绑定！");
				alertDialog.showCancelButton(true);
				alertDialog
						.setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
							@Override
							public void onClick(SweetAlertDialog sDialog) {
								finish();
								sDialog.dismiss();
							}
						});
				alertDialog
						.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
							@Override
							public void onClick(SweetAlertDialog sDialog) {
								startActivity(new Intent(
										DoorVisitorPassportActivity.this,
										PropertyBindActivity.class));
								finish();
								sDialog.dismiss();
							}
						});
				alertDialog.show();
			}
			bindVillages = new VillageModel[len];

			for (int i = 0; i < len; i++) {
				JSONObject json = jArray.getJSONObject(i);
				String code = json.getString("cpcode");
				String name = json.getString("cpname");
				boolean isOpen = false;
				String qrversion= json.optString("qrversion");;
				String usertype= json.optString("usertype");;
				String devcode= json.optString("devcode");;
				String limithours= json.optString("limithours");;
				String validend= json.optString("validend");;
				// Only an isopen value of exactly 1 marks the property open.
				if (1==json.getInt("isopen"))
				{
					isOpen=true;
				}else
				{
					isOpen=false;
				}

				VillageModel village = new VillageModel(code, name, isOpen,qrversion,usertype,devcode,limithours,validend);
				bindVillages[i] = village;
			}
		} catch (JSONException e) {
			e.printStackTrace();
			bindVillages = new VillageModel[0];
		}

		// 没有绑定地址时只显示提示框
		if (bindVillages != null && bindVillages.length > 0) {
			setAddress(addressIndex);
		}
	}

	/**
	 * Forwards results to the Tencent SDK so that a QQ share started by shareToQQ reports back
	 * through a new ShareListener.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		IUiListener qCallBack = new ShareListener();
		Tencent.onActivityResultData(requestCode, resultCode, data, qCallBack);
	}

	private void submit() {

		// The purpose is the text of the selected purpose button, URL-encoded for the query
		// string; with no selection it stays empty and no request is sent.
		if (btn_current != null) {
			try {
				des = URLEncoder.encode(btn_current.getText().toString(),"UTF-8") ;
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
				des = "";
			}
		} else {
			des = "";
		}
		if (des==null || des.length()==0){
			DialogUtil.showNAlertDialog("请输入来访目的！", this);
			return;
		}
		int hours;
		if (2 == dateIndex) {
			hours = 2;
		} else if (3 == dateIndex) {
			hours = 12;
		} else if (4 == dateIndex) {
			hours = 24;
		} else {
			hours = 1;
		}
		if (bindVillages == null || bindVillages.length == 0) {
			DialogUtil.showNAlertDialog("你尚未绑定物业地址，请先绑定！", this);
			return;
		}
		// The query string carries the member id, the selected property's code, the hours and the
		// encoded purpose.
		String url = "http://app.example/server/demo2/member/doorauthsave2.jsp"
				+"?memberid="+userId+ "&reqcpcode="+bindVillages[addressIndex].getCode()+ "&validhours="+hours+ "&reqspec="+des;

		Log.d("asd_m", userId+"=="+bindVillages[addressIndex].getCode()+"=="+hours+"=="+des);
		// Runs when WebUtil delivers the reply; only what == 0 is handled, and the text of msg.obj
		// is parsed as a JSON object.
		Handler handler = new Handler() {
			public void handleMessage(Message msg) {
				if (msg.what == 0) {
					String time = null;
					String id = null;
					String code = null;
					String data = msg.obj.toString();
					String qrversion = null;
					String usertype= null;
					String devcode= null;
					String limithours= null;
					String validend= null;
					try {
						JSONObject json = new JSONObject(data);
						id = json.getString("authid");
						code = json.getString("reqcpcode");
						qrversion = json.getString("qrversion");
						usertype = json.getString("usertype");
						devcode = json.getString("devcode");
						limithours = json.getString("limithours");
						validend = json.getString("validend");
						// reqspec must be present, or the whole reply is treated as a failure.
						json.getString("reqspec");

						SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
						// validend is read as hex seconds, turned into milliseconds and reduced by
						// 28800000 before formatting; for example hex "3C" gives 60 s, then 60000
						// ms, then 60000 - 28800000.
						long sx= Long.parseLong(validend,16)*1000L-28800000L;
						time = sdf.format(new Date(sx));

						tv_village.setText(json.getString("reqcpname"));
						tv_time.setText(time);
						// The flipper advances to the card view only after every required field
						// has parsed.
						mViewFlipper.showNext();
					} catch (JSONException e) {
						e.printStackTrace();
						Toast.makeText(DoorVisitorPassportActivity.this, "授权失败，请重试！",
								Toast.LENGTH_SHORT).show();

					}
					// time, code and id are all set only when the reply parsed fully, so a failure
					// ends here after the toast. qrversion "1" selects the 25-character layout of
					// setZxing; any other value selects the 79-character layout of setAddresstwo.
					if (time != null && code != null && id != null) {
						// Shows the loading view while the QR bitmap is built; each encoder swaps
						// it back once it succeeds.
						qrImgImageView.setVisibility(View.GONE);
						ll_load.setVisibility(View.VISIBLE);
						if(qrversion.equals("1"))
						{
							setZxing(id, code, time);
						}else
						{
							setAddresstwo(limithours,devcode,usertype,validend,id);
						}
					}
				}
			}
		};
		WebUtil.submitReq(this, WebUtil.REQ_TYPE_JSON, url, handler, true);
	}

	/**
	 * Builds a 79-character payload from the server's fields plus the current time, then encodes
	 * it as a QR code and saves the card image.
	 */
	private void setAddresstwo(String limithours, String devcode, String usertype, String validend, String souquanid) {


		// Each character of limithours is doubled, then every 1 becomes F: limithours "10" gives
		// "1100", then "FF00".
		String istring="";
		char[] s = limithours.toCharArray() ;
		for (int i = 0; i<s.length; i++) {
			istring=istring+s[i];
			istring=istring+s[i];
		}
		String istringtwo=istring.replace("1","F");
		Log.d("asd_11", istring+"=="+bindVillages[addressIndex].getLimithours());
		// The current Unix time in seconds plus 28800, written as upper-case hex.
		long time = (new Date().getTime() / 1000L) + 28800;
		String  temp = Long.toHexString(time).toUpperCase();

		// Slots: 0-2 header, 3-10 the first eight characters of devcode, 11 onward the auth id, 19
		// the last character of usertype, 20 onward the expanded hours, 62 onward validend, 70
		// onward the hex time, and 78 a check character.
		char[] ch = new char[79];
		ch[0] = 'Q';
		ch[1] = 'L';
		ch[2] = 'Q';

		for(int k=0;k<8;k++)
		{

			ch[3+k]=devcode.charAt(k);

		}

		for(int k=0;k<souquanid.length();k++)
		{

			ch[11+k]=souquanid.charAt(k);

		}

		for(int k=0;k<usertype.length();k++)
		{

			ch[19]=usertype.charAt(k);

		}

		for(int k=0;k<istringtwo.length();k++)
		{
			ch[20+k]=istringtwo.charAt(k);

		}
		for(int k=0;k<validend.length();k++)
		{
			ch[62+k]=validend.charAt(k);

		}
		for(int k=0;k<temp.length();k++)
		{
			ch[70+k]=temp.charAt(k);
		}
		ch[78]=(char)0x00;

		// The check character is the XOR of characters 2 through 77, so the first two header
		// letters are left out; for example, 'Q' (0x51) XOR '1' (0x31) gives 0x60.
		String str1="";
		for(int i=2;i<=77;i++)
		{
			str1=str1+ch[i];

		}
		char[] r = str1.toCharArray() ;
		char num=0x00;
		for(int i=0;i<r.length;i++)
		{

			num=(char)(r[i]^num);
		}

		ch[78]=num;

		String qrstr = "";
		for (int j = 0; j < ch.length; j++) {
			qrstr = qrstr + ch[j];
		}
		Log.d("asd_qrstr", qrstr);
		Bitmap qrCodeBitmap = null;
		try {
			// An encoding failure leaves the bitmap null, so nothing is shown or saved and the
			// loading view stays visible.
			qrCodeBitmap = EncodingHandler.createQRCode(qrstr, 350, true);
		} catch (WriterException e) {
			e.printStackTrace();
		}
		if (qrCodeBitmap != null) {

			qrImgImageView.setImageBitmap(qrCodeBitmap);
			qrImgImageView.setVisibility(View.VISIBLE);
			ll_load.setVisibility(View.GONE);
			// The card is measured without constraints and laid out at that size, so its drawing
			// cache holds the whole card with the new QR image, which saveBitmap then writes out
			// for sharing.
			ll_card.setDrawingCacheEnabled(true);
			ll_card.measure(View.MeasureSpec.makeMeasureSpec(0,
					View.MeasureSpec.UNSPECIFIED), View.MeasureSpec
					.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
			ll_card.layout(0, 0, ll_card.getMeasuredWidth(),
					ll_card.getMeasuredHeight());
			Bitmap card = ll_card.getDrawingCache();
			saveBitmap(card);
		}
	}

	/**
	 * Builds the 25-character payload: 0-3 header, 4-11 the auth id, 12-19 the hex current time
	 * plus 28800 s, 20-23 the property code, and 24 a check character.
	 */
	private void setZxing(String id, String vCode, String vtime) {

		char[] ch = new char[25];
		ch[0] = 'Q';
		ch[1] = 'R';
		ch[2] = (char) 0x15;
		ch[3] = 'B';
		String temp = id;
		int len = temp.length();
		for (int i = 0; i < len; i++) {
			ch[i + 4] = temp.charAt(i);
		}
		long time = (new Date().getTime() / 1000L) + 28800;
		temp = Long.toHexString(time).toUpperCase();

		len = temp.length();

		for (int i = 0; i < len; i++) {
			ch[i + 12] = temp.charAt(i);
		}
		temp = vCode;
		// Pads codes shorter than four characters with leading zeros: "12" becomes "0012".
		while (temp.length() < 4) {
			temp = "0" + temp;
		}
		len = temp.length();
		for (int i = 0; i < len; i++) {
			ch[i + 20] = temp.charAt(i);
		}

		// XORs the low byte of characters 3 through 24; ch[24] is still zero at this point, so it
		// adds nothing and the result covers 3 through 23.
		byte checknum = 0x00;
		for (int i = 3; i < 25; i++) {

			byte da = (byte) ch[i];
			checknum ^= da;
		}
		ch[24] = (char) checknum;
		String zxing = String.valueOf(ch);

		Bitmap qrCodeBitmap = null;
		try {
			qrCodeBitmap = EncodingHandler.createQRCode(zxing, 350, true);
		} catch (WriterException e) {
			e.printStackTrace();
		}
		if (qrCodeBitmap != null) {

			qrImgImageView.setImageBitmap(qrCodeBitmap);
			qrImgImageView.setVisibility(View.VISIBLE);
			ll_load.setVisibility(View.GONE);
			ll_card.setDrawingCacheEnabled(true);
			ll_card.measure(View.MeasureSpec.makeMeasureSpec(0,
					View.MeasureSpec.UNSPECIFIED), View.MeasureSpec
					.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
			ll_card.layout(0, 0, ll_card.getMeasuredWidth(),
					ll_card.getMeasuredHeight());
			Bitmap card = ll_card.getDrawingCache();
			saveBitmap(card);
		}
	}

	/**
	 * One listener serves every registered view and dispatches on the view id.
	 */
	private View.OnClickListener click = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			int id = v.getId();
			switch (id) {
			case R.id.iv_left:
				finish();
				break;
			// Lists the bound properties by name in array order, so the chosen position indexes
			// bindVillages directly.
			case R.id.rl_address:
				AdapterView.OnItemClickListener itemClick = new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						setAddress(position);
						pop.dismiss();

					}
				};
				ArrayList<String> strList = new ArrayList<String>();
				for (VillageModel mod : bindVillages) {
					strList.add(mod.getName());
				}
				pop = new SpinerPopWindow(DoorVisitorPassportActivity.this, v.getWidth(), strList,
						itemClick);

				pop.showAsDropDown(
						v,
						0,
						getResources().getDimensionPixelOffset(R.dimen.pop_top));
				break;
			// Popup positions 0-3 go through setDate, which stores them as dateIndex 1-4.
			case R.id.rl_date:
				AdapterView.OnItemClickListener itemDateClick = new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						setDate(position);
						pop.dismiss();

					}
				};
				pop = new SpinerPopWindow(DoorVisitorPassportActivity.this, v.getWidth(), dateStr,
						itemDateClick);
				pop.showAsDropDown(
						v,
						0,
						getResources().getDimensionPixelOffset(R.dimen.pop_top));

				break;
			case R.id.btn_submit:
				submit();
				break;
			case R.id.btn_wx:
				// Sharing is offered only when the WeChat client reports that it is installed and
				// supports the API.
				if(isWXAppInstalledAndSupported()) {
					shareToWX();
				}else{
					Toast.makeText(DoorVisitorPassportActivity.this,"微信客户端未安装，请确认",Toast.LENGTH_SHORT).show();
				}
				break;
			case R.id.btn_qq:
				try {
					try {
						if(isQQApkInstalled()) {
							shareToQQ();
						}else{
							Toast.makeText(DoorVisitorPassportActivity.this,"QQ客户端未安装，请确认",Toast.LENGTH_SHORT).show();
						}
					} catch (RuntimeException e) {
						Toast.makeText(DoorVisitorPassportActivity.this,"分享出错!",Toast.LENGTH_SHORT).show();
					}
				} catch (Exception e) {

				}
				break;
			// Only btn_1 to btn_6 reach here. Tapping the selected button deselects it and tapping
			// another moves the selection, so at most one purpose is selected.
			default:
				if (btn_current == null) {
					btn_current = (Button) v;
					btn_current.setSelected(true);
				} else {

					if (btn_current.getId() == v.getId()) {
						btn_current.setSelected(false);
						btn_current = null;
					} else {
						btn_current.setSelected(false);
						btn_current = (Button) v;
						btn_current.setSelected(true);
					}
				}

			}

		}

	};
	/**
	 * Position of the chosen property in bindVillages; submit and setAddresstwo read it, so it
	 * must stay within the array.
	 */
	public int addressIndex = 0;


	/**
	 * Records the choice and shows its name both in the address row and on the card.
	 */
	private void setAddress(int index) {
		addressIndex = index;
		tv_address.setText(bindVillages[addressIndex].getName());
		tv_village.setText(bindVillages[index].getName());
	}

	/**
	 * Converts a 0-based popup position to the 1-based dateIndex: position 2 shows 12小时 and stores
	 * 3, which submit turns into 12 hours.
	 */
	private void setDate(int index) {
		this.dateIndex = index + 1;
		tv_date.setText(dateStr.get(index));
	}

	/**
	 * Reports QQ share outcomes as toasts; it is used both by shareToQQ directly and when results
	 * come back through onActivityResult.
	 */
	private class ShareListener implements IUiListener {

		@Override
		public void onCancel() {

			Toast.makeText(DoorVisitorPassportActivity.this, "分享取消!",
					Toast.LENGTH_SHORT).show();
		}

		@Override
		public void onComplete(Object arg0) {

			Toast.makeText(DoorVisitorPassportActivity.this, "分享成功!",
					Toast.LENGTH_SHORT).show();
		}

		@Override
		public void onError(UiError arg0) {

			Toast.makeText(DoorVisitorPassportActivity.this, "分享出错!",
					Toast.LENGTH_SHORT).show();
		}

	}

	/**
	 * Sends the saved card to a chat session as an image with a 150x150 thumbnail; the full bitmap
	 * is recycled right after scaling because only the thumbnail's bytes are kept.
	 */
	private void shareToWX() {
		if (imgPath == null || !new File(imgPath).exists()) {
			String tip = getString(R.string.send_img_file_not_exist);
			Toast.makeText(this, tip + " path = " + imgPath, Toast.LENGTH_LONG).show();
		} else {

			WXImageObject imgObj = new WXImageObject();
			imgObj.setImagePath(imgPath);

			WXMediaMessage msg = new WXMediaMessage();
			msg.mediaObject = imgObj;

			Bitmap bmp = BitmapFactory.decodeFile(imgPath);
			Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, THUMB_SIZE, THUMB_SIZE, true);
			bmp.recycle();
			msg.thumbData = Util.bmpToByteArray(thumbBmp, true);

			SendMessageToWX.Req req = new SendMessageToWX.Req();
			req.transaction = buildTransaction("img");
			req.message = msg;
			req.scene = SendMessageToWX.Req.WXSceneSession;
			api.sendReq(req);
		}
	}
	/**
	 * Hands the saved card's path to the QQ SDK, with the result delivered to a ShareListener.
	 */
	private void shareToQQ() {
		Bundle params = new Bundle();
		// 纯图片分享
		params.putInt("req_type", 5);
		params.putString("imageLocalUrl", imgPath);
		params.putString("appName", "Demo App");
		params.putInt("cflag", 2);
		mTencent.shareToQQ(this, params, new ShareListener());
	}
	/**
	 * Appends the current time in milliseconds so each request gets its own transaction tag, such
	 * as "img" followed by the millisecond count.
	 */
	private String buildTransaction(final String type) {
		return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
	}


	/**
	 * Overwrites ilive/zxing.jpg under external storage with the card as PNG; imgPath is updated
	 * only after the write and close succeed, so a failed save keeps the previous path.
	 */
	public void saveBitmap(Bitmap bmp) {

		File f = new File(Environment.getExternalStorageDirectory(),
				"ilive/zxing.jpg");
		if (f.exists()) {
			f.delete();
		}

		try {
			f.createNewFile();

		} catch (IOException e) {
			Toast.makeText(this, "在保存图片时出错", Toast.LENGTH_SHORT).show();

		}
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(f);
			bmp.compress(Bitmap.CompressFormat.PNG, 90, out);
			out.flush();
			out.close();
			imgPath = f.getPath();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			Toast.makeText(this, "在保存图片时出错", Toast.LENGTH_SHORT).show();
		} catch (IOException e) {
			e.printStackTrace();
			Toast.makeText(this, "在保存图片时出错", Toast.LENGTH_SHORT).show();

		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

	}

}
