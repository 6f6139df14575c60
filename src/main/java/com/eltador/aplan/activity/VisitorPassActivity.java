/*
 * Lets a logged-in user issue a visitor pass for one of their bound communities and share it as an
 * image. On create it loads the bound communities, either fresh from the server through
 * getDoorInfo (which also caches them) or from the cached copy when offline, and show() parses
 * them into bindVillages and fills the spinner. The form takes a visitor name and phone (typed or
 * picked from contacts) and a reason (a radio label or free text kept in des), and submit() sends
 * them to the server. On success the flipper moves to the card view, setZxing renders a QR code
 * onto the card, and saveBitmap writes the card to storage and sets imgPath. The WeChat, QQ and
 * other-app share buttons all read imgPath, so sharing only has an image after a successful submit
 * and save.
 */
package com.eltador.aplan.activity;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.ContactsContract;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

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
import com.eltador.aplan.util.DialogUtil;
import com.eltador.aplan.util.EncodingHandler;
import com.eltador.aplan.util.NetworkUtill;
import com.eltador.aplan.util.PageUtil;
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
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VisitorPassActivity extends Activity {
	
	/*------------------------------微信---------------------------*/
	private static final int THUMB_SIZE = 150;
	/**
	 * WeChat client handle, created and registered in onCreate and used by both the install check
	 * and shareToWX.
	 */
	private IWXAPI api;
	/**
	 * QQ SDK instance; onActivityResult forwards every result to it so its share listener gets
	 * called back.
	 */
	private Tencent mTencent;
	
	private ImageView btn_left;
	private EditText et_name;
	private EditText et_phone;
	private EditText et_des;
	private Button btn_submit;
	private Spinner sp_village;
	private RadioGroup rg_reason;
	private LinearLayout ll_card;
	private TextView tv_village;
	private TextView tv_name;
	private TextView tv_phone;
	private TextView tv_time;
	private LinearLayout ll_load;
	
	private ViewFlipper mViewFlipper;
	
	/**
	 * Set either from a successful server response or from the cached copy; show() dereferences
	 * it, so it must be non-null before show() runs.
	 */
	private BindInfoModel bindInfo;
	/**
	 * Index i matches spinner position i, because the same array is handed to the adapter;
	 * submit() reads the selected position back into this array.
	 */
	private VillageModel []bindVillages;
	
	private ImageView qrImgImageView;
	
	private int userId;
	
	/**
	 * Stays null until saveBitmap writes the card successfully; the share methods check it before
	 * sending.
	 */
	private String imgPath=null;
	
	/**
	 * Request code that onActivityResult matches to handle the contact picker result.
	 */
	private final int REQ_CONTACTS = 11001;
	
    @Override  
    public void onCreate(Bundle savedInstanceState) {  
    	super.onCreate(savedInstanceState);  
        setContentView(R.layout.activity_visitorpass);  
        
		 // --------------------------微信相关参数----------------------------------
		 api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", false);
		 api.registerApp("YOUR_WX_APP_ID");
		 // --------------------------QQ相关参数----------------------------------
		 mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", getApplicationContext());
        
		// The user id is read once here and sent as memberid in both the lookup and the save
		// request.
		UserInfoModel user =ApplicationController.getInstance().getUserInfo();
		userId =	user.getId();
		
	    ((TextView) findViewById(R.id.tv_title)).setText(R.string.visitorpass);  
	    // 返回按钮
	    btn_left = (ImageView) findViewById(R.id.iv_left);  
	    btn_left.setOnClickListener(click);
	    Button btn_wx=(Button) findViewById(R.id.btn_wx);
	    btn_wx.setOnClickListener(click);
	    Button btn_qq=(Button) findViewById(R.id.btn_qq);
	    btn_qq.setOnClickListener(click);
	    Button btn_other=(Button) findViewById(R.id.btn_other);
	    btn_other.setOnClickListener(click);
	    
	    // Spinner
		sp_village = (Spinner)findViewById(R.id.sp_village);
		// The selection is not tracked here; submit() reads getSelectedItemPosition() when the
		// form is sent.
		sp_village.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent,
										View view,
										int position,
										long id) {
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				
			}
		});
					
		// 联系人选取
		ImageView iv_contacts=  (ImageView) findViewById(R.id.iv_contacts);
		iv_contacts.setOnClickListener(click);

		et_name = (EditText) findViewById(R.id.et_name);
		et_phone = (EditText) findViewById(R.id.et_phone);
		et_des = (EditText) findViewById(R.id.et_des);
		/*---------------原因选择----------------*/
		rg_reason = (RadioGroup)findViewById(R.id.rg_reason);
		// Free-text reason is editable only while the "other" option is checked. des always gets
		// the checked button's label, and submit() replaces it with the typed text only when
		// et_des is enabled.
		rg_reason.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				if(R.id.rb_other==checkedId) {
					// 其他事由处理
					et_des.setEnabled(true);
					et_des.requestFocus();
				} else {
					et_des.setEnabled(false);
				}
				
				RadioButton radioButton = (RadioButton)findViewById(checkedId);
				des =radioButton.getText().toString();
			}
		});
	    
		btn_submit = (Button)findViewById(R.id.btn_submit);
		btn_submit.setOnClickListener(click);
		
		ll_card = (LinearLayout)findViewById(R.id.ll_card);
		mViewFlipper = (ViewFlipper)findViewById(R.id.vf);
		tv_village = (TextView)findViewById(R.id.tv_village);
		qrImgImageView = (ImageView) findViewById(R.id.iv_qr_image);
		// Initial state: QR image shown, loading indicator hidden; submit and setZxing swap these
		// while the code is generated.
		qrImgImageView.setVisibility(View.VISIBLE);
		
		ll_load = (LinearLayout) findViewById(R.id.ll_load);
		ll_load.setVisibility(View.GONE);
		
		tv_name = (TextView)findViewById(R.id.tv_name);
		tv_phone = (TextView)findViewById(R.id.tv_phone);
		tv_time = (TextView)findViewById(R.id.tv_time);
		
		// Online, the binds are fetched and cached; offline, the last cached binds are shown
		// instead.
		if(NetworkUtill.checkNetworkState(this)) {
			getDoorInfo();
		} else {
			// 网络不通
			bindInfo = ApplicationController.getInstance().getBindInfo();
			
			show();
		}
	}
	
    private void getDoorInfo() {
    	String url =  "http://app.example/server/sincere/member/doorauthowner.jsp?memberid="+userId;
		JsonObjectRequest jReq = new JsonObjectRequest(url, null,new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject jsonObject) {
				try {
					// A flag of 0 means success; the bindcp array is kept as a JSON string and
					// saved so the offline path can reuse it.
					if(jsonObject.getInt("flag") ==0 ) {
						
						String id = jsonObject.getString("authid");
						JSONArray bind = jsonObject.getJSONArray("bindcp");
					
						bindInfo = new BindInfoModel(id, bind.toString());
						ApplicationController.getInstance().saveBindInfo(bindInfo);
					} else {
						Toast.makeText(VisitorPassActivity.this, R.string.e_submit, Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
					DialogUtil.showNAlertDialog("error,back msg!", VisitorPassActivity.this);
				}
				 // If flag is non-zero or parsing fails before bindInfo is assigned, it stays
				 // unset and the spinner is left empty.
				 if(null != bindInfo) {
					 show();
				 }
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError volleyError) {
				DialogUtil.showNAlertDialog(VisitorPassActivity.this);                               
			}
		});
		
		PageUtil.submitReq(ApplicationController.getInstance().getRequestQueue(), this, jReq);

    }	
    
	/**
	 * Single listener for every clickable view, dispatched by view id.
	 */
	private View.OnClickListener click = new View.OnClickListener() {
		@Override
		public void onClick(android.view.View v) {
			int id = v.getId();
			switch (id){
				case R.id.iv_left : 
					finish();
					break;
					
				case R.id.btn_submit:{
						// Quick check on the raw text only; submit() repeats the name and phone
						// checks and adds the reason and community checks.
						if(et_name.getText().toString().isEmpty()) {
							DialogUtil.showNAlertDialog("请输入访客姓名！", VisitorPassActivity.this);
							et_name.requestFocus();
							
						} else if(et_phone.getText().toString().isEmpty()){
							DialogUtil.showNAlertDialog("请输入访客电话！", VisitorPassActivity.this);
							et_phone.requestFocus();
						}
					
						else 
							submit();
					break;
				}
				
				case R.id.iv_contacts: {
					// Picking from the phone data URI returns the URI of one phone row, which
					// onActivityResult queries for name and number.
					Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.CommonDataKinds.Phone.CONTENT_URI);
				   	startActivityForResult(intent, REQ_CONTACTS);
					break;
				}
				
				case R.id.btn_wx:{
					if (!isWXAppInstalledAndSupported()) {
						Toast.makeText(VisitorPassActivity.this, "微信客户端未安装，请确认", Toast.LENGTH_SHORT).show();
					} else {
						shareToWX();
					}
					
					break;
				}
		
				case R.id.btn_qq:{
					// Any exception from the QQ check or share is swallowed, so the button simply
					// does nothing.
					try{
						if(isQQApkInstalled()) {
							shareToQQ();
						} else {
							Toast.makeText(VisitorPassActivity.this, "QQ客户端未安装，请确认", Toast.LENGTH_SHORT).show();
						}
					}catch (RuntimeException e){
						break;
					}catch (Exception ex){
						break;
					}
					break;
				}
				case R.id.btn_other:{
					
					
					ShareToOther();
			     	break;
				}
			}
		}
	};
	
	private void submit() {
		// Typed text overrides the radio label only when "other" is selected, since only then is
		// et_des enabled.
		if(et_des.isEnabled()) {
			des =et_des.getText().toString();
		} 
		
		String name ="";
		String phone = "";
		
		try {
			// Values are URL-encoded because they are concatenated straight into the query string;
			// for example a space becomes "+".
			des = URLEncoder.encode(des,"UTF-8");
			name = URLEncoder.encode(et_name.getText().toString(),"UTF-8");
			phone = URLEncoder.encode(String.valueOf(et_phone.getText()),"UTF-8");
				
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}
		
		// Name and reason are checked after encoding and phone on the raw field. An empty des,
		// meaning no option checked or "other" with nothing typed, triggers the reason prompt.
		if(null ==name ||name.length()==0) {
			DialogUtil.showNAlertDialog("访客姓名不能为空！", VisitorPassActivity.this);
		} else if(null ==et_phone.getText() ||et_phone.getText().length()==0) {
			DialogUtil.showNAlertDialog("访客电话不能为空！", VisitorPassActivity.this);
		} else if( null ==des ||des.length()==0) {
			DialogUtil.showNAlertDialog("请输入来访事由！", VisitorPassActivity.this);
		} else if(null == bindVillages || sp_village.getSelectedItemPosition() < 0 || sp_village.getSelectedItemPosition() >= bindVillages.length || null == bindVillages[sp_village.getSelectedItemPosition()]) {
			DialogUtil.showNAlertDialog("请选择访问小区！", VisitorPassActivity.this);
		} else {
			String url = "http://app.example/server/sincere/member/doorauthsave.jsp?memberid="+userId+"&reqcpcode="+bindVillages[sp_village.getSelectedItemPosition()].getCode()+"&reqname="+name+"&reqmobile="+phone+"&reqspec="+des;
			JsonObjectRequest jReq = new JsonObjectRequest(url, null,
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject json) {
						
						String id = null;
						String code=null;
						String time = null;
						try {
							// On success the card is filled from the server's community name plus
							// the locally typed name and phone, then the flipper moves to the card
							// view.
							if(json.getInt("flag") ==0 ) {
								 id = json.getString("authid");
								 code = json.getString("reqcpcode");
								 time = json.getString("validtime");
								 tv_village.setText(json.getString("reqcpname"));
								 tv_name.setText(et_name.getText());
								 tv_phone.setText(et_phone.getText());
								 tv_time.setText(time);
								// ViewFlipper
								mViewFlipper.showNext();
							
								
							} else {
								Toast.makeText(VisitorPassActivity.this, json.getString("err"), Toast.LENGTH_SHORT).show();
							}
						} catch (JSONException e) {
							e.printStackTrace();
							DialogUtil.showNAlertDialog("error,back msg!", VisitorPassActivity.this);
						}
						
						// The QR code is built only when all three fields were read, so a failed
						// or partial response leaves the card without a code.
						if(null!=time && null!=code&& null!=id ) {
							qrImgImageView.setVisibility(View.GONE);
							ll_load.setVisibility(View.VISIBLE);
							setZxing(id,code,time);
						}
					
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError volleyError) {
						DialogUtil.showNAlertDialog(VisitorPassActivity.this);                               
					}
				});
			
		   PageUtil.submitReq(ApplicationController.getInstance().getRequestQueue(), this, jReq);
		}
	}


	
	/**
	 * Builds a 25-char payload: 'Q','R', code unit 21, 'B', the auth id at positions 4–11, the hex
	 * time at 12–19, the community code at 20–23 and a checksum at 24. Slots not written stay char
	 * 0.
	 */
	private void setZxing(String id,String vCode,String vtime) {
		char []ch = new char[25];
		
		// 字头
		ch[0] = 'Q';
		ch[1] = 'R';
		
		ch[2] = 21;
		
		ch[3] = 'B';
		
			
		// 门禁授权ＩＤ
		String temp=id;
		
		// The id is copied starting at index 4 and is expected to fit the eight slots 4–11; a
		// shorter id leaves the rest of those slots as char 0.
		int len = temp.length();
		for(int i=0;i<len;i++){
			ch[i+4] =temp.charAt(i);
		}
		
		// 申请时间
		long time = new Date().getTime()/1000 +8*60*60;
		temp = Long.toHexString(time).toUpperCase();
		len = temp.length();
		for(int i=0;i<len;i++){
			ch[i+12] =temp.charAt(i);
		}
		
		// 访问小区编码
		temp =vCode;
		// Left-pads the community code to four characters, e.g. "12" becomes "0012", which then
		// fills positions 20–23.
		while(temp.length() <4) {
			temp = "0"+temp;
		}
		len = temp.length();
		for(int i=0;i<len;i++){
			ch[i+20] =temp.charAt(i);
		}
		
		// 校验码计算
		int checknum =0;
		// XOR of positions 3 through 24, each cast to byte. ch[24] is still 0 during the loop, so
		// it does not change the result. For example, with only 'B' (0x42) and '1' (0x31)
		// non-zero, the checksum is 0x73.
		for(int i=3;i<25;i++){
			checknum ^= (byte)ch[i];
		}
		ch[24] =(char) checknum;
		
		// 生成ｚｘｉｎｇ码
		String zxing = String.valueOf(ch);
		Bitmap qrCodeBitmap = null;
		try {
			// On WriterException the bitmap stays null, so nothing is saved and the loading view
			// stays visible.
			qrCodeBitmap = EncodingHandler.createQRCode(zxing, 350,true);
		} catch (WriterException e) {
			e.printStackTrace();
		}
		
		if(qrCodeBitmap!=null) {
			qrImgImageView.setImageBitmap(qrCodeBitmap);
			
			qrImgImageView.setVisibility(View.VISIBLE);
			ll_load.setVisibility(View.GONE);
						
			// Measuring unconstrained and laying out at the measured size lets the drawing cache
			// capture the whole card at its natural size, which saveBitmap then writes out.
			ll_card.setDrawingCacheEnabled(true);
			ll_card.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
					View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
			ll_card.layout(0, 0, ll_card.getMeasuredWidth(), ll_card.getMeasuredHeight());
			
			Bitmap card = ll_card.getDrawingCache();
			saveBitmap(card);
		}
	}

	/**
	 * Reason text shared by the radio listener and submit(); it starts empty so submit() asks for
	 * a reason until one is chosen.
	 */
	private String des="";


    /**
     * Parses the cached bindcp JSON into VillageModel entries. With no entries it offers a dialog
     * to bind an address (confirm opens BindActivity); both buttons finish this screen.
     */
    private void show() {
    	try {
    		JSONArray jArray = new JSONArray(bindInfo.getBinds());
        	int len = jArray.length();
        	if(len<1) {
        		// 没有已绑定物业地址，提示绑定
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
   						 startActivity(new Intent(VisitorPassActivity.this,BindActivity.class));
   						 finish();
   					     sDialog.dismiss();
   					           
   					    }
   				});
        		alertDialog.show(); 
        	}
        	
        	// The array is sized even when len is 0, so submit() sees an empty array rather than
        	// null.
        	bindVillages = new VillageModel[len];
        	for(int i=0;i<len;i++){
        		JSONObject json = jArray.getJSONObject(i);
        		String code = json.getString("cpcode");
        		String name = json.getString("cpname");
        		
        		boolean isOpen =false;
        		// Only an isopen value of 1 counts as open; any other integer is false.
        		if(1 ==json.getInt("isopen")) {
        			isOpen = true;
        		}
        		
        		VillageModel village = new VillageModel(code, name, isOpen);
        		bindVillages[i] =village;
        	 }
        	
    	} catch (JSONException e) {
				e.printStackTrace();
			}
    	
	
		// Runs after the catch, so the adapter is set even when parsing stopped partway; unfilled
		// entries stay null and submit() rejects them.
		VillageAdapter adapter = new VillageAdapter(this, bindVillages);
		sp_village.setAdapter(adapter);
	}
	
	/*--------------------------------------------------微信相关的--------------------------------------------------*/
	
	/**
	 * 判断微信客户端是否已经安装
	 */
	private boolean isWXAppInstalledAndSupported() {
		// Requires both an installed client and API support; either one missing disables WeChat
		// sharing.
		boolean sIsWXAppInstalledAndSupported = api.isWXAppInstalled() && api.isWXAppSupportAPI();
		return sIsWXAppInstalledAndSupported;
	}
	
	/**
	 * 分享到微信
	 */
	private void shareToWX(){

		 // Checks the file on disk, not just the path, because the saved image may have been
		 // removed since saveBitmap ran.
		 File file = (null == imgPath) ? null : new File(imgPath);
		 if (null == file || !file.exists()) {
			 String tip = getString(R.string.send_img_file_not_exist);
			 Toast.makeText(VisitorPassActivity.this, tip + " path = " + imgPath, Toast.LENGTH_LONG).show();
		 } else {
			 WXImageObject imgObj = new WXImageObject();
			 imgObj.setImagePath(imgPath);
	
			 WXMediaMessage msg = new WXMediaMessage();
			 msg.mediaObject = imgObj;
	
			 // Decodes the full image, scales it to a 150×150 thumbnail for the message, then
			 // recycles the full-size bitmap, which is no longer needed.
			 Bitmap bmp = BitmapFactory.decodeFile(imgPath);
			 Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, THUMB_SIZE, THUMB_SIZE, true);
			 bmp.recycle();
			 msg.thumbData = Util.bmpToByteArray(thumbBmp, true);
	
			 SendMessageToWX.Req req = new SendMessageToWX.Req();
			 req.transaction = buildTransaction("img");
			 req.message = msg;
			 // WXSceneSession sends the image to a chat rather than posting it publicly.
			 req.scene = SendMessageToWX.Req.WXSceneSession;
			 api.sendReq(req);
		}
	}
	/***
	 * 分享到QQ
	 */
	private void shareToQQ() {
		final Bundle params = new Bundle();
		// 分享类型：图片
		params.putInt("req_type", 5);
		//图片链接
		params.putString("imageLocalUrl",imgPath);
		//app名字
		params.putString("appName", "示例应用");
		params.putInt("cflag", 2);
			
		// Results are only printed to standard output; the user sees no feedback from this
		// listener.
		mTencent.shareToQQ(VisitorPassActivity.this, params, new IUiListener() {

			@Override
			public void onError(UiError error) {
				System.out.print("失败");
			}

			@Override
			public void onComplete(Object response) {
				System.out.print("成功");
			}

			@Override
			public void onCancel() {
				System.out.print("取消");
			}
		});
	}
	
	/**
	 * 分享到其他
	 */
	private void ShareToOther() {
		// Only a null path is rejected here; unlike shareToWX, it does not check that the file
		// exists.
		if (null == imgPath) {
			Toast.makeText(VisitorPassActivity.this, getString(R.string.send_img_file_not_exist), Toast.LENGTH_LONG).show();
			return;
		}
		Intent intent = new Intent(Intent.ACTION_SEND);

		intent.setType("image/jpg");
		intent.putExtra(Intent.EXTRA_SUBJECT, "分享");
		intent.putExtra(Intent.EXTRA_TEXT, "门禁二维码");
		// The authority passed to FileProvider must match the provider declared for this app. The
		// read-permission flag lets the receiving app open the content URI.
		intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(this, "com.eltador.aplan", new File(imgPath)));
		
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
		startActivity(Intent.createChooser(intent, getTitle()));
	
	}
	
	private String buildTransaction(final String type) {
		// Unique transaction id: the type followed by current milliseconds, e.g. "img" plus the
		// millis value, or just the millis when type is null.
		return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
	}
	
	
	  /**
	    * 保存指定的Bitmap对象到SD卡
	    * 
	    * @param ss bitmap对象
	    */
	   public  void saveBitmap( Bitmap ss) {
	       // Always the same file under external storage, deleted and rewritten on each save, so
	       // only the latest pass is kept. The quality argument is ignored for PNG output.
	       File f = new File(Environment.getExternalStorageDirectory(), "ilive/"+"zxing"+ ".jpg");
	       if (f.exists()) {
	           f.delete();
	       }
	       f.getParentFile().mkdirs();
	       try {
	           f.createNewFile();
	       } catch (IOException e) {
	           Toast.makeText(this, "在保存图片时出错", Toast.LENGTH_SHORT).show();
	       }
	       FileOutputStream out = null;
	       try {
	           out = new FileOutputStream(f);
	           ss.compress(Bitmap.CompressFormat.PNG, 90, out);
	           out.flush();
	           out.close();
	           
	           // imgPath is set only after the write completes. On failure it keeps any earlier
	           // path, or stays null if none was ever saved.
	           imgPath =f.getPath();
	       } catch (FileNotFoundException e) {
	           e.printStackTrace();
	           Toast.makeText(this, "在保存图片时出错", Toast.LENGTH_SHORT).show();
	       } catch (IOException e) {
	           e.printStackTrace();
	           Toast.makeText(this, "在保存图片时出错", Toast.LENGTH_SHORT).show();
	       }
	   }
	   
	   @Override
	   protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		   
		   // qq分享
		   if (mTencent != null) {
	            mTencent.onActivityResult(requestCode, resultCode, data);
	        }
		   
		   switch (requestCode) {
		   case REQ_CONTACTS:
		   		if (resultCode == RESULT_OK) {
		   			// Column 0 is the display name and column 1 the phone number column of a phone
		   			// data row; the loop reads them by these indexes.
		   			String[] PHONES_PROJECTION = {"display_name","data1"};
		        	ContentResolver resolver = getContentResolver();
		        	            
			      	//使用ContentResolver查找联系人数据
			    	Uri uri=data.getData();
			    	Cursor phoneCursor = null;
			    	try {
			    		  phoneCursor  =resolver.query(uri, PHONES_PROJECTION,null,null,null);
    				} catch (SecurityException e) {
    					DialogUtil.showNAlertDialog("联系人信息读取失败，请手动输入！", this);
    				} catch (Exception e) {
    					DialogUtil.showNAlertDialog("联系人信息读取失败，请手动输入！", this);
    				}
			    	
			      	//填充数据到输入框
			      	if (phoneCursor != null){
			         	// Rows with an empty number are skipped; if several rows remain, the last
			         	// one fills the fields.
			         	while (phoneCursor.moveToNext()){
			              //得到手机号码
			               String phoneNumber = phoneCursor.getString(1);
			              //当手机号码为空串时，或者为null时，跳过
			                  
			               if (TextUtils.isEmpty(phoneNumber)) {
				                  continue;
			               }
			                  
			               //得到联系人名称
			               String contactName = phoneCursor.getString(0);
			                 
			               et_name.setText(contactName);
			               et_phone.setText(phoneNumber);
			             }
			             phoneCursor.close();
			         }
				
				}
			break;

			}
	   }
	   
	   // ---------QQ分享相关---------------
		
		/**
		 * 检查QQ客户端
		 */
	    private boolean isQQApkInstalled(){
	        PackageManager packageManager = getPackageManager();
			try {
				// A lookup of the QQ package; NameNotFoundException means it is not installed.
				packageManager.getApplicationInfo("com.tencent.mobileqq", PackageManager.GET_UNINSTALLED_PACKAGES);
				return true;
			} catch (PackageManager.NameNotFoundException e) {
				return false;
			}
	    }
	
}
