/*
 * Shows the signed-in member a QR pass for one of their bound properties, brightening the screen
 * to full while the activity is visible. onCreate either fetches the binding list from the server
 * through getDoorInfo or, when offline, reads the cached BindInfoModel; both paths end in show(),
 * which parses the JSON array into bindVillages and selects index 0. The address row's popup lets
 * the user pick another entry, and setAddresstwo then rebuilds the QR image. An entry whose
 * qrversion is "1" gets the 25-char layout from setZxing, and any other entry gets the 79-char
 * layout built inline. bindInfo must be set before show() or the builders run, because they read
 * its id and binds.
 */
package com.eltador.aplan.activity;

import android.content.Intent;
import android.graphics.Bitmap;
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

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.baidu.mobstat.StatService;
import com.githang.statusbar.StatusBarCompat;
import com.google.zxing.WriterException;
import com.eltador.aplan.ApplicationController;
import com.eltador.aplan.R;
import com.eltador.aplan.activity.entity.BindInfoModel;
import com.eltador.aplan.activity.entity.UserInfoModel;
import com.eltador.aplan.activity.entity.VillageModel;
import com.eltador.aplan.util.BrightnessUtil;
import com.eltador.aplan.util.EncodingHandler;
import com.eltador.aplan.util.NetworkUtill;
import com.eltador.aplan.view.SpinerPopWindow;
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

public class DoorMyPassportActivity extends BaseActivity {

	public TextView tv_address;
	private int userId;
	private BindInfoModel bindInfo;
	/**
	 * Parsed from bindInfo's binds JSON by show(); it stays null until show() runs, so the address
	 * popup shows nothing before data arrives.
	 */
	private VillageModel[] bindVillages;
	/**
	 * Index into bindVillages of the entry whose QR code is on screen; setAddresstwo updates it
	 * before reading the entry.
	 */
	public int addressIndex = 0;
	private SpinerPopWindow pop;
	private ImageView qrImgImageView;
	private TextView tv_village;
	private LinearLayout ll_load;
	/**
	 * Set only by seterweima and read by setAddress, which needs it already to hold at least 79
	 * chars.
	 */
	String erweima;

	/**
	 * One shared listener for the back icon, the address row and the submit button, dispatched on
	 * view id.
	 */
	private View.OnClickListener click = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			int id = v.getId();
			switch (id) {
			case R.id.iv_left:
				finish();
				break;
			case R.id.rl_address:
				AdapterView.OnItemClickListener itemClick = new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						setAddresstwo(position);
						pop.dismiss();
					}
				};
				// The popup is built fresh on each tap from the current names, so list positions
				// match bindVillages indexes one-to-one.
				if (bindVillages != null && bindVillages.length > 0) {
					ArrayList<String> strList = new ArrayList<>();
					for (VillageModel village : bindVillages) {
						strList.add(village.getName());
					}
					pop = new SpinerPopWindow(DoorMyPassportActivity.this, v.getWidth(), strList, itemClick, true);
					pop.showAsDropDown(v, 0, getResources().getDimensionPixelOffset(R.dimen.pop_top));
				}
				break;
			case R.id.btn_submit:
				Intent it = new Intent(DoorMyPassportActivity.this,
						DoorVisitorPassportActivity.class);
				startActivity(it);
				break;
			default:
				break;
			}
		}
	};
	
	@Override
    protected void onPause() {
    	super.onPause();
    	StatService.onPause(this);
    }
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mydoorpassport);
		StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.base_orange), true);
		UserInfoModel user = ApplicationController.getInstance().getUserInfo();
		userId = user.getId();
        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText(R.string.mypass);
        ImageView iv_left = (ImageView) findViewById(R.id.iv_left);
        iv_left.setVisibility(View.VISIBLE);
        iv_left.setImageResource(R.drawable.btn_back);
        iv_left.setOnClickListener(click);
		
		Button btn_submit = (Button) findViewById(R.id.btn_submit);
		btn_submit.setOnClickListener(click);
		RelativeLayout rl_address = (RelativeLayout) findViewById(R.id.rl_address);
		rl_address.setOnClickListener(click);
		tv_address = (TextView) findViewById(R.id.tv_address);
		tv_village = (TextView) findViewById(R.id.tv_village);
		qrImgImageView = (ImageView) findViewById(R.id.iv_qr_image);
		qrImgImageView.setVisibility(View.VISIBLE);
        ll_load = (LinearLayout) findViewById(R.id.ll_load);
        ll_load.setVisibility(View.GONE);
		// Offline, the bind info saved by the last successful fetch is reused, so the pass can
		// still be shown without a network.
		if (NetworkUtill.checkNetworkState(this)) {
			getDoorInfo();
		} else {
			bindInfo = ApplicationController.getInstance().getBindInfo();
			show();
		}
	}
	
	/**
	 * Brightness state captured in onResume so onStop can put back whichever mode was active
	 * before.
	 */
	private boolean isAutoBrightness = false;
    private int screenBrightness = -1;
    /**
     * Auto mode is switched off first because a fixed level would otherwise be overridden; the
     * manual level is remembered only when auto was off, then the screen is forced to the maximum
     * of 255.
     */
    @Override
    protected void onResume() {
    	StatService.onResume(this);
    	if (BrightnessUtil.isAutoBrightness(getContentResolver())) {
    		isAutoBrightness = true;
    		BrightnessUtil.stopAutoBrightness(DoorMyPassportActivity.this);
    	} else {
    		screenBrightness = BrightnessUtil.getScreenBrightness(DoorMyPassportActivity.this);
    	}
    	BrightnessUtil.setBrightness(DoorMyPassportActivity.this, 255);
    	super.onResume();
    }
    
    /**
     * Restores auto mode or the saved level, then resets both fields so the next onResume records
     * fresh values.
     */
    @Override
    protected void onStop() {
    	super.onStop();
    	if (isAutoBrightness) {
    		BrightnessUtil.startAutoBrightness(DoorMyPassportActivity.this);
    	} else {
    		BrightnessUtil.setBrightness(DoorMyPassportActivity.this, screenBrightness);
    	}
    	isAutoBrightness = false;
        screenBrightness = -1;
    }

	/**
	 * Requests the owner's bind data for userId; the reply arrives on the Handler, which caches it
	 * and calls show().
	 */
	private void getDoorInfo() {
		String url = "http://app.doorpass.example/server/sincere2/member/doorauthowner2.jsp?memberid=" + userId;
		Log.d("asd_u", url);
		Handler handler = new Handler(){
		    @Override
		    public void handleMessage(Message msg) {
		    	Log.d("asd_u1", msg.what + "");
		    	// Only what == 0 is handled; any other value leaves the screen with no QR code and
		    	// bindInfo untouched.
		    	if (msg.what == 0) {
		        	String data = msg.obj.toString();
		        	try {
		        		JSONObject json = new JSONObject(data);
		        		String id = json.getString("authid");
		        		JSONArray bind = json.getJSONArray("bindcp");
		        		// The bindcp array is kept as its JSON text, which show() parses again,
		        		// and the same model is saved for offline use.
		        		bindInfo = new BindInfoModel(id, bind.toString());
		        		ApplicationController.getInstance().saveBindInfo(bindInfo);
		        	} catch (JSONException e) {
		        		e.printStackTrace();
		        		// A reply missing authid or bindcp returns here, so show() is never
		        		// reached and the cached info is not replaced.
		        		return;
		        	}
		        	show();
		        }
		    }
		};
		WebUtil.submitReq(DoorMyPassportActivity.this, WebUtil.REQ_TYPE_JSON, url, handler, true);
	}

	/**
	 * Turns bindInfo's JSON array into VillageModel objects and selects the first; each object
	 * must carry cpcode, cpname, isopen, qrversion, usertype, devcode, limithours and validend.
	 */
	private void show() {
		try {
			JSONArray jArray = new JSONArray(bindInfo.getBinds());
			final int len = jArray.length();
			// With no bindings a dialog offers to leave or to open PropertyBindActivity; execution
			// still continues, leaving an empty bindVillages so nothing is selected below.
			if (len < 1) {
				SweetAlertDialog alertDialog = new SweetAlertDialog(
						DoorMyPassportActivity.this);
				alertDialog.changeAlertType(SweetAlertDialog.NORMAL_TYPE);
				alertDialog.setTitleText("提示");
				alertDialog.setContentText("你尚未绑定物业地址，请先绑定！");
				alertDialog.showCancelButton(true);
				alertDialog
						.setCancelClickListener(new SweetAlertDialog.OnSweetClickListener(){
			                 @Override
			                 public void onClick(SweetAlertDialog sDialog) {
			                 	 finish();
			                     sDialog.dismiss();
			                 }
			    	 	 });
				alertDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener(){
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {
                    	startActivity(new Intent(DoorMyPassportActivity.this, PropertyBindActivity.class));
                        finish();
                        sDialog.dismiss();
                    }
	 	 		});
				alertDialog.show();
			}
			bindVillages = new VillageModel[len];
			for (int i = 0; i < len; i++) {
				JSONObject json = jArray.getJSONObject(i);
				String code = json.optString("cpcode");
				String name = json.optString("cpname");
				boolean isOpen = false;
				// Unlike the optString reads, getInt throws when isopen is missing or not numeric,
				// which jumps to the catch below.
				if (1 == json.getInt("isopen")) {
					isOpen = true;
				}
				String qrversion = json.optString("qrversion");
				String usertype = json.optString("usertype");
				String devcode = json.optString("devcode");
				String limithours = json.optString("limithours");
				String validend = json.optString("validend");
				Log.d("asd_m", code + "==" + name + "==" + isOpen + "==" + qrversion + "==" + usertype + "==" + devcode +
						"==" + limithours + "==" + validend);
				VillageModel village = new VillageModel(code, name, isOpen, qrversion, usertype, devcode, limithours, validend);
				bindVillages[i] = village;
			}
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		// An empty array skips selection, so the loading view and QR image stay as onCreate left
		// them.
		if (bindVillages != null && bindVillages.length > 0) {
			setAddresstwo(0);
		}
	}

	/**
	 * Builds the 25-char payload for qrversion "1": "QR", char 0x15 and 'A' at 0-3, the bind id
	 * from 4, the current time in hex from 12, vCode zero-padded to four chars at 20-23, and an
	 * XOR check byte at 24.
	 */
	private void setZxing(String vCode, boolean isOpen) {
		char[] ch = new char[25];
		ch[0] = 'Q';
		ch[1] = 'R';
		ch[2] = (char) 0x15;
		ch[3] = 'A';
		String temp = bindInfo.getId();
		int len = temp.length();
		// The id is copied without a length check, so an id longer than 8 chars overwrites the
		// time field that starts at 12.
		for (int i = 0; i < len; i++) {
			ch[4 + i] = temp.charAt(i);
		}
		long time = new Date().getTime();
		// Milliseconds become seconds plus 28800 (eight hours), then upper-case hex; e.g.
		// 1700000000 plus 28800 gives "6554BF00", filling 12-19.
		time = time / 1000 + 60 * 60 * 8;
		temp = Long.toHexString(time).toUpperCase();
		len = temp.length();
		for (int i = 0; i < len; i++) {
			ch[12 + i] = temp.charAt(i);
		}
		temp = vCode;
		// Left-pads the code to at least four chars, e.g. "12" becomes "0012" at 20-23.
		while (temp.length() < 4) {
			temp = "0" + temp;
		}
		len = temp.length();
		for (int i = 0; i < len; i++) {
			ch[20 + i] = temp.charAt(i);
		}
		byte checknum = 0;
		// XORs indexes 3 to 24; ch[24] is still the default zero here, so the value equals the XOR
		// of 3-23, truncated to a byte before storage.
		for (int i = 3; i < 25; i++) {
			checknum = (byte) (checknum ^ ch[i]);
		}
		ch[24] = (char) checknum;
		String zxing = String.valueOf(ch);
		Bitmap qrCodeBitmap = null;
		try {
			qrCodeBitmap = EncodingHandler.createQRCode(zxing,
					getResources().getDimensionPixelOffset(R.dimen.size_zxing), isOpen);
		} catch (WriterException e) {
			e.printStackTrace();
		}
		if (qrCodeBitmap != null) {
			qrImgImageView.setImageBitmap(qrCodeBitmap);
			qrImgImageView.setVisibility(View.VISIBLE);
			ll_load.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Writes bmp as PNG to ilive/zxing.jpg under external storage, replacing any old file; PNG is
	 * lossless, so the 90 quality argument has no effect.
	 */
	public void saveBitmap(Bitmap bmp) {
		File f = new File(Environment.getExternalStorageDirectory(), "ilive/zxing.jpg");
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
			// The stream is also closed in finally, so a compress or flush failure still releases
			// the file handle.
			bmp.compress(Bitmap.CompressFormat.PNG, 90, out);
			out.flush();
			out.close();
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

	/**
	 * Selects an entry and recomputes the check byte at index 78 of the existing erweima text (XOR
	 * of 2-77), then hands the result to seterweima; the fields read and logged before that do not
	 * feed the output.
	 */
	private void setAddress(int index) {
		addressIndex = index;
		tv_address.setText(bindVillages[addressIndex].getName());
		Log.d("asd_17", bindVillages[addressIndex].getName() + "==" + bindVillages[index].isOpen());
		qrImgImageView.setVisibility(View.GONE);
		ll_load.setVisibility(View.VISIBLE);
		String istring = "";
		char [] s = bindVillages[addressIndex].getLimithours().toCharArray();
		for (int i = 0 ; i<s.length; i ++){
			istring += s[i];
			istring += s[i];
		}
		Log.d("asd_11",istring+ "=="+ bindVillages[addressIndex].getLimithours());
		long time = new Date().getTime();
		time = time / 1000 + 60 * 60 * 8;
		String temp = Long.toHexString(time).toUpperCase();
		Log.d("asd_12",temp+ "=="+ userId);
		Log.d("asd_13",bindVillages[addressIndex].getDevcode());
		Log.d("asd_14",bindVillages[addressIndex].getUsertype());
		Log.d("asd_15",bindVillages[addressIndex].getValidend());
		String devcode = bindVillages[addressIndex].getDevcode();
		String usertype = bindVillages[addressIndex].getUsertype();
		String validend = bindVillages[addressIndex].getValidend();
		char[] chars1  = erweima.toCharArray();
		byte checknum1 = 0;
		for(int i=2;i<78;i++){
			checknum1 = (byte) (checknum1 ^ chars1[i]);
		}
		chars1[78] = (char) checknum1;
		String str = String.valueOf(chars1);
		seterweima(str,bindVillages[index].isOpen());
		tv_village.setText(bindVillages[index].getName());
	}

	/**
	 * Renders str as a hex listing from index 2 on, e.g. byte 'A' gives "0x41 ", prefixed with
	 * "0x51 0x4C ", stores it in erweima, draws it as a QR code and returns it.
	 */
	private String seterweima(String str,boolean isOpen) {
		
		char[]  chars= "0123456789ABCDEF".toCharArray(); 
        StringBuilder sb = new StringBuilder("");
        byte[] bs = str.getBytes();
        Log.d("asd_len", bs.length + "==" + str.length());
        int bit;
        // Index 2 starts past the first two bytes, which the fixed "0x51 0x4C " prefix stands in
        // for.
        for (int i = 2; i < bs.length; i++) {
            bit = (bs[i] & 0x0f0) >> 4;
            sb.append("0x"+chars[bit]);
            bit = bs[i] & 0x0f;
            sb.append(chars[bit]);
            sb.append(' ');
        }
        erweima = "0x51 0x4C " + sb.toString();
        Log.d("asd_erweima", erweima);
        Bitmap qrCodeBitmap = null;
		try {
			qrCodeBitmap = EncodingHandler.createQRCode(erweima,
					getResources().getDimensionPixelOffset(R.dimen.size_zxing), isOpen);
		} catch (WriterException e) {
			e.printStackTrace();
		}
		if (qrCodeBitmap != null) {
			qrImgImageView.setImageBitmap(qrCodeBitmap);
			qrImgImageView.setVisibility(View.VISIBLE);
			ll_load.setVisibility(View.GONE);
		}
        return erweima;
        }

	/**
	 * Hex-encodes the platform-default bytes of str with no separators, e.g. "AB" gives "4142",
	 * and hands that to yihuo.
	 */
	private void shilv(String str,boolean isOpen) {
		
		char[]  chars= "0123456789ABCDEF".toCharArray(); 
        StringBuilder sb = new StringBuilder("");
        byte[] bs = str.getBytes();
        Log.d("asd_len", bs.length + "==" + str.length());
        int bit;
        for (int i = 0; i < bs.length; i++) {
            bit = (bs[i] & 0x0f0) >> 4;
            sb.append(""+chars[bit]);
            bit = bs[i] & 0x0f;
            sb.append(chars[bit]);
        }
        Log.d("asd_016",sb.toString());
        yihuo(sb.toString(),isOpen);	
	}
	
	/**
	 * Splits content into two-digit hex pairs, XORs them, and returns the result; e.g. "0A1B"
	 * gives 0x0A^0x1B = 0x11, which draws a QR code via seterweimatwo and returns "11".
	 */
	public String yihuo(String content,boolean isOpen) {
		String s = change(content);
		String[] hexPairs = s.split(" ");
		int xorValue = 0;
		for (int i = 0; i < hexPairs.length; i++) {
			xorValue = xorValue ^ Integer.parseInt (hexPairs[i], 16);
		}
		String s1;
		// Values under 10 get a leading zero in decimal and draw nothing, e.g. 5 returns "05"; 10
		// to 15 give one hex digit such as "a".
		if(xorValue<10){
			StringBuffer sb = new StringBuffer();
			sb.append("0");
			sb.append(xorValue);
			s1 = sb.toString(); 
		}else{
			Log.d("asd_0116",Integer.toHexString(xorValue));
			String inj = Integer.toHexString(xorValue);
			seterweimatwo(s,isOpen,inj);
			s1 = Integer.toHexString(xorValue);
		}	
		return s1;
	}

	/**
	 * Same XOR and return as yihuo, except the QR code, when drawn, always uses true for isOpen.
	 */
	public String yihuotwo(String content) {
		String s = change(content);
		String[] hexPairs = s.split(" ");
		int xorValue = 0;
		for (int i = 0; i < hexPairs.length; i++) {
			xorValue = xorValue ^ Integer.parseInt (hexPairs[i], 16);
		}
		String s1;
		if(xorValue<10){
			StringBuffer sb = new StringBuffer();
			sb.append("0");
			sb.append(xorValue);
			s1 = sb.toString(); 
		}else{
			Log.d("asd_0116",Integer.toHexString(xorValue));
			String inj = Integer.toHexString(xorValue);
			seterweimatwo(s,true,inj);
			s1 = Integer.toHexString(xorValue);
		}	
		return s1;
	}
	
	 /**
	  * Puts a space before every even index and trims, e.g. "0A1B" becomes "0A 1B"; an odd-length
	  * input leaves a single char as the last group.
	  */
	 public String change(String content ){
         String str = "";  
         for(int i=0; i<content.length(); i++){  
                 if (i%2 == 0) {  
                         str += " "+ content.substring(i,i+1);  
                 }else{  
                         str += content.substring(i,i+1);  
                 }  
         }  
         return str.trim();  
	 }
	 
	/**
	 * Hex-encodes each byte of str as "0xHH ", prefixes "0xFD 0x4C " and appends "0x" plus
	 * checksum, then shows it as a QR code; the image is replaced only when encoding succeeds.
	 */
	public void seterweimatwo(String str, boolean isOpen, String checksum) {
		
		char[]  chars= "0123456789ABCDEF".toCharArray(); 
        StringBuilder sb = new StringBuilder("");
        byte[] bs = str.getBytes();
        Log.d("asd_len", bs.length + "==" + str.length());
        int bit;
        for (int i = 0; i < bs.length; i++) {
            bit = (bs[i] & 0x0f0) >> 4;
            sb.append("0x"+chars[bit]);
            bit = bs[i] & 0x0f;
            sb.append(chars[bit]);
            sb.append(' ');
        }
        String mer;
        mer = "0xFD 0x4C " + sb.toString() + "0x" + checksum;
        
        Log.d("asd_erweimatwo", mer);
        Bitmap qrCodeBitmap = null;
		try {
			qrCodeBitmap = EncodingHandler.createQRCode(mer,
					getResources().getDimensionPixelOffset(R.dimen.size_zxing), isOpen);
		} catch (WriterException e) {
			e.printStackTrace();
		}
		if (qrCodeBitmap != null) {
			qrImgImageView.setImageBitmap(qrCodeBitmap);
			qrImgImageView.setVisibility(View.VISIBLE);
			ll_load.setVisibility(View.GONE);
		}
        }

        
	
	/**
	 * Selects entry index for display and redraws its QR code, showing the loading view until a
	 * bitmap is set.
	 */
	private void setAddresstwo(int index) {
		addressIndex = index;
		tv_address.setText(bindVillages[addressIndex].getName());
		Log.d("asd_17", bindVillages[addressIndex].getName() + "==" + bindVillages[index].isOpen());
		qrImgImageView.setVisibility(View.GONE);
		ll_load.setVisibility(View.VISIBLE);
		// getQrversion() must not be null here or equals throws; only the exact text "1" picks the
		// short format.
		if (bindVillages[addressIndex].getQrversion().equals("1")){
			setZxing(bindVillages[index].getCode(), bindVillages[index].isOpen());
		}else{
			String istring = "";
			// Each limithours char is doubled and every '1' then becomes 'F', e.g. "10" gives
			// "1100" then "FF00".
			char [] s = bindVillages[addressIndex].getLimithours().toCharArray();
			for (int i = 0 ; i<s.length; i ++){
				istring += s[i];
				istring += s[i];
			}
			String istringtwo = istring.replace("1", "F");
			Log.d("asd_11",istring+ "=="+ bindVillages[addressIndex].getLimithours());
			long time = new Date().getTime();
			time = time / 1000 + 60 * 60 * 8;
			String temp = Long.toHexString(time).toUpperCase();
			Log.d("asd_12",temp+ "=="+ userId);
			Log.d("asd_13",bindVillages[addressIndex].getDevcode());
			Log.d("asd_14",bindVillages[addressIndex].getUsertype());
			Log.d("asd_15",bindVillages[addressIndex].getValidend());
			String devcode = bindVillages[addressIndex].getDevcode();
			String usertype = bindVillages[addressIndex].getUsertype();
			String validend = bindVillages[addressIndex].getValidend();
			String souquanid = bindInfo.getId();
			
			String erweima = "WWQ" + bindVillages[addressIndex].getDevcode() + souquanid + bindVillages[addressIndex].getUsertype() + istringtwo +
					 bindVillages[addressIndex].getValidend() + temp + "0";
			
			// Layout of the 79 chars: "QLQ" at 0-2, devcode at 3-10, bind id from 11, usertype at
			// 19, limithours pattern from 20, validend from 62, hex time from 70, check char at
			// 78.
			char[] ch = new char[79];
			ch[0] = 'Q';
			ch[1] = 'L';
			ch[2] = 'Q';
			// devcode must have at least 8 chars, otherwise charAt throws
			// StringIndexOutOfBoundsException.
			for (int k = 0; k < 8; k++) {
				ch[3+k] = devcode.charAt(k);  //8
			}
			for (int k = 0; k < souquanid.length(); k++) {
				ch[11+k] = souquanid.charAt(k); //8
			}
			// Every usertype char goes to slot 19, so only its last char remains.
			for (int k = 0; k < usertype.length(); k++) {
				ch[19] = usertype.charAt(k);  //1
			}
			for (int k = 0; k < istringtwo.length(); k++) {
				ch[20+k] = istringtwo.charAt(k); //42
			}
			for (int k = 0; k < validend.length(); k++) {
				ch[62+k] = validend.charAt(k);  //8
			}
			for (int k = 0; k < temp.length(); k++) {
				ch[70+k] = temp.charAt(k);  //8
			}
			
			// Slots no field reaches keep the default zero char, and those zeros are part of the
			// XOR below.
			ch[78] = '\0';  //校验位
			
			String str1 = "";
			
			// Collects indexes 2 to 77, so the third 'Q' is in the check but the leading "QL" is
			// not.
			for (int k=2;k<=77 ;k++){
				str1 = str1 + ch[k];
			}
			
			char[] r = str1.toCharArray();  
	        char num = '\0';    
	        for (int  i = 0; i < r.length; i++) {   
	            num = (char) (r[i]^num);  
	        } 
	        // Unlike setZxing the check char is a full 16-bit XOR, not truncated to a byte.
	        ch[78] = num;
        
			String qrstr = "";
			for(int i = 0;i < ch.length; i++ ){
				qrstr = qrstr + ch[i];
			}
			
			Bitmap qrCodeBitmap = null;
			try {
				// isOpen is passed through to EncodingHandler.createQRCode together with the size
				// from R.dimen.size_zxing.
				qrCodeBitmap = EncodingHandler.createQRCode(qrstr,
					getResources().getDimensionPixelOffset(R.dimen.size_zxing), bindVillages[addressIndex].isOpen());
			} catch (WriterException e) {
				e.printStackTrace();
			}
			if (qrCodeBitmap != null) {
				qrImgImageView.setImageBitmap(qrCodeBitmap);
				qrImgImageView.setVisibility(View.VISIBLE);
				ll_load.setVisibility(View.GONE);
			}
			tv_village.setText(bindVillages[index].getName());
		}
	}
}
