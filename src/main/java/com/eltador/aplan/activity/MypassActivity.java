/*
 * Shows the signed-in user's pass as a QR code, one per bound property chosen from a spinner. On
 * create it either fetches the binding record from the server through getDoorInfo, which also
 * caches it, or, when offline, takes the cached record; show() then parses its JSON list into
 * bindVillages and fills the spinner. Selecting an entry calls setZxing, which packs the binding
 * id, the current time and the village code into a 25-char payload ending in an XOR byte, and
 * renders it. onResume raises screen brightness and onStop restores the saved mode or level.
 */
package com.eltador.aplan.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.zxing.WriterException;
import com.eltador.aplan.ApplicationController;
import com.eltador.aplan.R;
import com.eltador.aplan.activity.adapter.VillageAdapter;
import com.eltador.aplan.activity.dialog.sweetdialog.SweetAlertDialog;
import com.eltador.aplan.activity.entity.BindInfoModel;
import com.eltador.aplan.activity.entity.UserInfoModel;
import com.eltador.aplan.activity.entity.VillageModel;
import com.eltador.aplan.util.BrightnessUtil;
import com.eltador.aplan.util.DialogUtil;
import com.eltador.aplan.util.EncodingHandler;
import com.eltador.aplan.util.NetworkUtill;
import com.eltador.aplan.util.PageUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MypassActivity extends Activity {
	private ImageView qrImgImageView;
	private BindInfoModel bindInfo;
	
	private int userId;
	private TextView tv_village;
	private Spinner sp_village;
	private ImageView btn_left;
	
	/**
	 * Indexed the same as the spinner rows; show() rebuilds it and onItemSelected reads it by
	 * position.
	 */
	private VillageModel[] bindVillages;
	private LinearLayout ll_load;
	
	/**
	 * Only the back icon is handled; it closes the screen.
	 */
	private View.OnClickListener click = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
            case R.id.iv_left:
            	finish();
                break;
            default:
                break;
            }
        }
    };
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mypass);
		UserInfoModel userInfo = ApplicationController.getInstance().getUserInfo();
		// userId becomes the memberid query parameter in getDoorInfo.
		userId = userInfo.getId();
		
		((TextView) findViewById(R.id.tv_title))
				.setText(R.string.mypass);
		btn_left = (ImageView) findViewById(R.id.iv_left);
		btn_left.setOnClickListener(click);
		
		tv_village = (TextView) findViewById(R.id.tv_village);
		sp_village = (Spinner) findViewById(R.id.sp_village);
		sp_village.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				// The old code is hidden and the loader shown until setZxing gets a bitmap; if
				// bitmap creation throws, the loader stays visible.
				qrImgImageView.setVisibility(View.GONE);
				ll_load.setVisibility(View.VISIBLE);
				setZxing(bindVillages[position].getCode(), bindVillages[position].isOpen());
				tv_village.setText(bindVillages[position].getName());
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				
			}
		});
		qrImgImageView = (ImageView) findViewById(R.id.iv_qr_image);
		qrImgImageView.setVisibility(View.VISIBLE);
		ll_load = (LinearLayout)findViewById(R.id.ll_load);
    	ll_load.setVisibility(View.GONE);
    	
    	// Offline, the binding saved by an earlier successful getDoorInfo is used instead, which
    	// may be null.
    	if(NetworkUtill.checkNetworkState(this)){
			getDoorInfo();
		}else{
			bindInfo = ApplicationController.getInstance().getBindInfo();
			show();
		}
	}
	
	/**
	 * Filled in onResume so onStop can put the screen back; -1 means no manual level was recorded.
	 */
	private boolean isAutoBrightness = false;
	private int screenBrightness = -1;
	@Override
	protected void onResume() {
		// Remember which mode was active before forcing the fixed level of 200.
		if(BrightnessUtil.isAutoBrightness(getContentResolver())){
			isAutoBrightness = true;
			BrightnessUtil.stopAutoBrightness(this);
		}else{
			screenBrightness = BrightnessUtil.getScreenBrightness(this);
		}
		BrightnessUtil.setBrightness(this, 200);
		super.onResume();
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		if(isAutoBrightness){
			BrightnessUtil.startAutoBrightness(this);
		}else{
			BrightnessUtil.setBrightness(this, screenBrightness);
		}
		// Reset so the next onResume records the current state afresh.
		isAutoBrightness = false;
		screenBrightness = -1;
	}
	
	private void getDoorInfo() {
		String url = "http://app.lifeservice.example/server/sincere/member/doorauthowner.jsp?memberid="+userId;
    	JsonObjectRequest jReq = new JsonObjectRequest(url,null, 
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject json) {
						try {
							int flag = json.getInt("flag");
							// Flag 0 means success: authid and the bindcp array, kept as a JSON
							// string, are stored and cached for offline use.
							if(flag == 0){
								String id = json.getString("authid");
								JSONArray bind = json.getJSONArray("bindcp");
								bindInfo = new BindInfoModel(id,bind.toString());
								ApplicationController.getInstance().saveBindInfo(bindInfo);
							}else{
								Toast.makeText(MypassActivity.this, R.string.e_submit, Toast.LENGTH_SHORT).show();
							}
						} catch (JSONException e) {
							e.printStackTrace();
							DialogUtil.showNAlertDialog("error,back msg!",MypassActivity.this);
						}
						// show() runs even after a non-zero flag or a parse error and uses
						// whatever bindInfo holds; the error listener does not call it, so the
						// spinner stays empty.
						show();
					}
				},new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						DialogUtil.showNAlertDialog(MypassActivity.this);
					}
				});
		PageUtil.submitReq(ApplicationController.getInstance().getRequestQueue(),
				MypassActivity.this, jReq);
	}
	
	private void show(){
		if(bindInfo == null){
			return;
		}
		try {
			JSONArray jArray = new JSONArray(bindInfo.getBinds());
			int len = jArray.length();
			// With no bindings the dialog offers cancel, which closes the screen, or confirm,
			// which opens BindActivity and closes; the code below still runs and builds an empty
			// array.
			if(len < 1){
				SweetAlertDialog alertDialog = new SweetAlertDialog(this);
				alertDialog.changeAlertType(SweetAlertDialog.NORMAL_TYPE);
				alertDialog.setTitleText("提示");
				alertDialog.setContentText("你尚未绑定物业地址，请先绑定！");
				alertDialog.showCancelButton(true);
	            alertDialog.setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
					@Override
					public void onClick(SweetAlertDialog sDialog) {
						MypassActivity.this.finish();
						sDialog.dismiss();
					}
				});
	            alertDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
					@Override
					public void onClick(SweetAlertDialog sDialog) {
						MypassActivity.this.startActivity(new Intent(MypassActivity.this,BindActivity.class));
						MypassActivity.this.finish();
						sDialog.dismiss();
					}
				});
	            alertDialog.show();
			}
			bindVillages = new VillageModel[len];
			for(int i=0;i<len;i++){
				JSONObject json = jArray.getJSONObject(i);
				String code = json.getString("cpcode");
				String name = json.getString("cpname");
				boolean isOpen = false;
				// Only isopen equal to 1 counts as open; any other number gives false.
				if(1==json.getInt("isopen")){
					isOpen = true;
				}
				VillageModel village = new VillageModel(code, name, isOpen);
				bindVillages[i] = village;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		sp_village.setAdapter(new VillageAdapter(this, bindVillages));
		// Passing true fires onItemSelected, so the first village's code is generated without user
		// action.
		sp_village.setSelection(0, true);
	}
	
	private void setZxing(String vCode, boolean isOpen){
		char[] qr = new char[25];
		qr[0] = 'Q';
		qr[1] = 'R';
		qr[2] = '\u0015';//长度
		qr[3] = 'A';//指令
		
		int len = 0;
		
		String temp = bindInfo.getId();
		len = temp.length();
		for(int i=0;i<len;i++){
			qr[i+4] = temp.charAt(i);
		}
		// Seconds since the epoch plus a fixed 28800, written as uppercase hex from index 12.
		long time = new Date().getTime()/1000+28800;
		temp = Long.toHexString(time).toUpperCase();
		len = temp.length();
		for(int i=0;i<len;i++){
			qr[i+12] = temp.charAt(i);
		}
		// Left-pads short codes, e.g. "7" becomes "0007"; longer codes are not cut.
		while(vCode.length() < 4){
			vCode = "0"+vCode;
		}
		len = vCode.length();
		for(int i=0;i<len;i++){
			qr[i+20] = vCode.charAt(i);
		}
		// XOR checksum over everything after the header
		int check = 0;
		// The loop reaches index 24, but qr[24] is still 0 there so it changes nothing; the byte
		// cast keeps only the low 8 bits, e.g. 'A' (0x41) ^ '1' (0x31) = 0x70.
		for(int i=3;i<qr.length;i++){
			check ^= (byte)qr[i];
		}
		qr[24] = (char)check;
		String zxing = String.valueOf(qr);
		Bitmap qrCodeBitmap = null;
		try {
			// Size comes from R.dimen.size_zxing; isOpen is handed to EncodingHandler unchanged.
			qrCodeBitmap = EncodingHandler.createQRCode(zxing, getResources().getDimensionPixelOffset(R.dimen.size_zxing),isOpen);
		} catch (WriterException e) {
			e.printStackTrace();
		}
		if(qrCodeBitmap!=null){
			qrImgImageView.setImageBitmap(qrCodeBitmap);
			qrImgImageView.setVisibility(View.VISIBLE);
			ll_load.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Replaces any existing file; if createNewFile fails it toasts and still tries to write the
	 * PNG.
	 */
	public void saveBitmap(Bitmap bmp){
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
		
		FileOutputStream out;
		try {
			out = new FileOutputStream(f);
			bmp.compress(Bitmap.CompressFormat.PNG, 90, out);
			out.flush();
			out.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			Toast.makeText(this, "在保存图片时出错", Toast.LENGTH_SHORT).show();
		} catch (IOException e) {
			e.printStackTrace();
			Toast.makeText(this, "在保存图片时出错", Toast.LENGTH_SHORT).show();
		}
	}
}
