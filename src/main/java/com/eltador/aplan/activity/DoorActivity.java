/*
 * Shows two pager pages, the user's own passport and a visitor passport, and keeps the two tab
 * labels and the pager in step. When the network check passes it fetches the member's door binding
 * from the server into bindInfo. It also builds QR bitmaps from that binding, the current time and
 * a device code, writes bitmaps to external storage and parses the bound villages. getZxing reads
 * bindInfo, so the fetch must have finished or getBindVillage must have loaded the stored copy
 * before getZxing is called.
 */
package com.eltador.aplan.activity;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.baidu.mobstat.StatService;
import com.githang.statusbar.StatusBarCompat;
import com.google.zxing.WriterException;
import com.eltador.aplan.ApplicationController;
import com.eltador.aplan.R;
import com.eltador.aplan.activity.adapter.NavFragmentAdapter;
import com.eltador.aplan.activity.entity.BindInfoModel;
import com.eltador.aplan.activity.entity.VillageModel;
import com.eltador.aplan.activity.fragment.MyPassportFragment;
import com.eltador.aplan.activity.fragment.VisitorPassportFragment;
import com.eltador.aplan.util.EncodingHandler;
import com.eltador.aplan.util.NetworkUtill;
import com.eltador.aplan.webdata.WebUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DoorActivity extends FragmentActivity {
	/**
	 * Page order sets the indices 0 and 1 that the tab clicks and the page listener both use.
	 */
	private ArrayList<Fragment> fragmentsList;
	private ViewPager mPager;// 页卡内容
	public FragmentManager fManager;

	private MyPassportFragment fg_my;
	private VisitorPassportFragment fg_visitor;
	private NavFragmentAdapter mAdapter;

	private TextView tv_my;
	private TextView tv_visitor;

	/**
	 * Set when the door-info response arrives, or loaded from the application's saved copy in
	 * getBindVillage; getZxing needs it to be non-null.
	 */
	public BindInfoModel bindInfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_door);
		StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.base_orange), true);
		fManager = getSupportFragmentManager();
		initViews();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Paired with StatService.onPause so the statistics service records this page's visits.
		StatService.onResume(DoorActivity.this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		StatService.onPause(DoorActivity.this);
	}

	private void initViews() {
		// Must run before setAdapter below, because it creates mAdapter.
		initViewPager();
		((TextView) findViewById(R.id.tv_title)).setText("门禁");
		ImageView iv_left = ((ImageView) findViewById(R.id.iv_left));
		iv_left.setVisibility(View.VISIBLE);
		iv_left.setImageResource(R.drawable.btn_back);
		iv_left.setOnClickListener(click);
		((ImageView) findViewById(R.id.iv_right)).setVisibility(View.GONE);

		tv_my = (TextView) findViewById(R.id.tv_my);
		tv_my.setOnClickListener(click);
		tv_visitor = (TextView) findViewById(R.id.tv_visitor);
		tv_visitor.setOnClickListener(click);

		// Runs only after tv_my and tv_visitor are found, since it styles both.
		changSelected(R.id.tv_my);

		mPager = (ViewPager) findViewById(R.id.vp_container);
		mPager.setAdapter(mAdapter);
		mPager.setOnPageChangeListener(pageChange);
		mPager.setCurrentItem(0);
		
		// Without a network no request is sent and bindInfo stays null until getBindVillage falls
		// back to the stored copy.
		if (NetworkUtill.checkNetworkState(this)) {
			getDoorInfo();
		}
	}

	private void initViewPager() {
		fragmentsList = new ArrayList<Fragment>();
		fg_my = new MyPassportFragment();
		fg_visitor = new VisitorPassportFragment();

		fragmentsList.add(fg_my);
		fragmentsList.add(fg_visitor);
		mAdapter = new NavFragmentAdapter(fManager, fragmentsList);
	}

	private View.OnClickListener click = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			int id = v.getId();
			switch (id) {
			case R.id.iv_left:
				finish();
				break;
			case R.id.tv_my:
				changSelected(id);
				mPager.setCurrentItem(0);
				break;
			case R.id.tv_visitor:
				changSelected(id);
				mPager.setCurrentItem(1);
				break;
			}
		}
	};

	private ViewPager.OnPageChangeListener pageChange = new ViewPager.OnPageChangeListener() {

		// Keeps the tab highlight in step when the user swipes rather than taps a tab.
		@Override
		public void onPageSelected(int arg0) {

			switch (arg0) {
			case 0:
				changSelected(R.id.tv_my);
				mPager.setCurrentItem(0);
				break;
			case 1:
				changSelected(R.id.tv_visitor);
				mPager.setCurrentItem(1);
				break;
			}
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		@Override
		public void onPageScrollStateChanged(int arg0) {

		}
	};

	/**
	 * Any id other than tv_my highlights the visitor tab.
	 */
	private void changSelected(int id) {
		Resources res = getResources();
		int defaultColor = res.getColor(R.color.text_black_light);
		int focusColor = res.getColor(R.color.base_orange);
		Drawable drawable = getResources().getDrawable(R.drawable.line_orange);
		// setCompoundDrawables draws using the drawable's own bounds, so without this the
		// underline would have zero size.
		drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
		if (id == R.id.tv_my) {
			tv_my.setCompoundDrawables(null, null, null, drawable);
			tv_my.setTextColor(focusColor);
			tv_visitor.setCompoundDrawables(null, null, null, null);
			tv_visitor.setTextColor(defaultColor);
		} else {
			tv_my.setCompoundDrawables(null, null, null, null);
			tv_my.setTextColor(defaultColor);
			tv_visitor.setCompoundDrawables(null, null, null, drawable);
			tv_visitor.setTextColor(focusColor);
		}
	}
	
	private void getDoorInfo(){
		String webUrl = "http://app.doorserver.example/server/sincere2/member/doorauthowner.jsp?memberid="
				+ ApplicationController.getInstance().getUserInfo().getId();
		// Created on the UI thread, so the response is handled on the thread that owns the views.
		Handler handler = new Handler() {
			public void handleMessage(Message msg) {
				// Only what == 0 is handled; any other result is ignored and bindInfo is left
				// unchanged.
				if (msg.what == 0) {
					String data = msg.obj.toString();
					try {
						JSONObject json = new JSONObject(data);
						String id = json.getString("authid");
						JSONArray binds = json.getJSONArray("bindcp");
						// The bindcp array is kept as a JSON string and is parsed again later in
						// getBindVillage.
						bindInfo = new BindInfoModel(id, binds.toString());
						// Also saved app-wide, so getBindVillage can use it when this request has
						// not completed.
						ApplicationController.getInstance().saveBindInfo(bindInfo);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		};
		WebUtil.submitReq(this, WebUtil.REQ_TYPE_JSON, webUrl, handler, true);
	}
	
	/**
	 * Builds a 25-character payload: a 3-character header, then 'A', the binding id at 4..11, the
	 * hex time at 12..19, the device code at 20..23 and a check character at 24. Returns null if
	 * encoding fails.
	 */
	public Bitmap getZxing(String devCode,boolean isMine){
		char[] code = new char[25];
		code[0] = 'Q';
		code[1] = 'R';
		code[2] = 21;
		
		code[3] = 'A';
		String id = bindInfo.getId();
		int len = id.length();
		// The id must fit in positions 4..11; a shorter id leaves the rest as '\0'.
		for (int i = 0; i < len; i++) {
			code[i + 4] = id.charAt(i);
		}
		Date date = new Date();
		// Seconds since the epoch plus 8 hours. For example 1700000000 gives hex 6553F100, which
		// fills exactly the eight slots 12..19.
		long startTime = date.getTime() / 1000 + 8 * 3600;//北京时区
		String stime = Long.toHexString(startTime).toUpperCase();
		len = stime.length();
		for (int i = 0; i < len; i++) {
			code[i + 12] = stime.charAt(i);
		}
		
		int slen = devCode.length();
		String dev = devCode;
		// Left-pads with zeros to four characters, so "7" becomes "0007". Longer codes are not cut
		// and run past position 23.
		for(int i = slen; i < 4; i++){
			dev = "0"+dev;
		}		
		
		len = dev.length();
		for (int i = 0; i < len; i++) {
			code[i + 20] = dev.charAt(i);
		}
		// XOR checksum over the payload, stored in the last position
		int checknum = 0;
		// Starts at 3, so the 'Q', 'R' and 21 header is not covered. Position 24 is still '\0'
		// here, so it adds nothing to the XOR.
		for (int i = 3; i < 25; i++) {
			checknum = checknum ^ (byte) code[i];
		}
		code[24] = (char) checknum;
		String zxing = String.valueOf(code);		
		Bitmap bitmap = null;
		try {
			// The QR size comes from a dimension resource, and isMine is passed through unchanged.
			bitmap = EncodingHandler.createQRCode(zxing, getResources().getDimensionPixelOffset(R.dimen.size_zxing),isMine);
		} catch (WriterException e) {
			e.printStackTrace();
		}		
		return  bitmap;		
	}
	
	public void saveBitmap(Bitmap bmp){
		File f = new File(Environment.getExternalStorageDirectory(), "ilive/zxing.jpg");
		// Deleted first so the new image fully replaces the old one.
		if (f.exists()) {
			f.delete();
		}		
		try {
			// If the ilive folder does not exist this fails, and the FileOutputStream below then
			// fails too, so two error toasts appear.
			f.createNewFile();
		} catch (IOException e) {
			Toast.makeText(DoorActivity.this, "在保存图片时出错", Toast.LENGTH_SHORT).show();
		}
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(f);
			// Written as PNG, which is lossless, so the quality value 90 has no effect.
			bmp.compress(Bitmap.CompressFormat.PNG, 90, out);
			out.flush();
			out.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			Toast.makeText(DoorActivity.this, "在保存图片时出错", Toast.LENGTH_SHORT).show();
		} catch (IOException e) {
			e.printStackTrace();
			Toast.makeText(DoorActivity.this, "在保存图片时出错", Toast.LENGTH_SHORT).show();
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
	
	public VillageModel[] getBindVillage(){
		VillageModel[]  bindVillages = null;
		// getDoorInfo is asynchronous, so if its response has not arrived yet the app-wide saved
		// binding is used.
		if(bindInfo==null){
			bindInfo = ApplicationController.getInstance().getBindInfo();
		}
		try {
			JSONArray jArray = new JSONArray(bindInfo.getBinds());
			int len = jArray.length();
			// With no bindings the dialog is shown but the method still returns an empty array.
			// Cancel closes this screen, and confirm opens PropertyBindActivity and then closes
			// it.
			if(len<1){
				SweetAlertDialog alertDialog = new SweetAlertDialog(this);
				alertDialog.changeAlertType(SweetAlertDialog.NORMAL_TYPE);
				alertDialog.setTitleText("提示");
				alertDialog.setContentText("你尚未绑定物业地址，请先绑定！");
				alertDialog.showCancelButton(true);
				alertDialog.setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
					@Override
					public void onClick(SweetAlertDialog sDialog) {
						finish();						
						sDialog.dismiss();
					}
				});
				alertDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
					
					@Override
					public void onClick(SweetAlertDialog sDialog) {
						startActivity(new Intent(DoorActivity.this, PropertyBindActivity.class));
						finish();
						sDialog.dismiss();
					}
				});
				alertDialog.show();
			}
			// Allocated before the loop, so a JSON error partway through returns the array with
			// its later entries null. A parse failure at the JSONArray itself returns null.
			bindVillages = new VillageModel[len];
			for(int i = 0;i<len;i++){
				JSONObject json = jArray.getJSONObject(i);
				// cpcode, cpname and isopen are required and throw if missing, while the optString
				// fields become "" when absent.
				String code = json.getString("cpcode");
				String name = json.getString("cpname");
				boolean isOpen = false;
				String qrversion = json.optString("qrversion");
				String usertype = json.optString("usertype");
				String devcode = json.optString("devcode");
				String limithours = json.optString("limithours");
				String validend = json.optString("validend");				
				
				// Only the value 1 counts as open; any other number leaves isOpen false.
				if (1 == json.getInt("isopen")) {
					isOpen = true;
				}
				VillageModel village = new VillageModel(code, name, isOpen,qrversion,usertype,devcode,limithours,validend);
				bindVillages[i] = village;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return bindVillages;
	}

}
