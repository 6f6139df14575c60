/*
 * Shows one repair request fetched from the server and, while the request awaits rating, sends the
 * user's rating back. onCreate reads the request ID, user ID and type from the launching Intent's
 * extras, picks the personal or public layout by that type, then initView starts the detail
 * request. showRepairInfo fills the common fields through showRepair and, by the numeric status,
 * reveals a set of status panels that grows with the status: statuses 1–4 and 7 repeat the earlier
 * panels before adding their own. In status 4 the rating panel's button calls submit, which sends
 * score, comment and fee as query parameters.
 */
package com.eltador.aplan.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.eltador.aplan.ApplicationController;
import com.eltador.aplan.R;
import com.eltador.aplan.activity.dialog.LoadDialog;
import com.eltador.aplan.activity.entity.SeeModel;
import com.eltador.aplan.util.DialogUtil;
import com.eltador.aplan.util.PageUtil;
import com.eltador.aplan.util.StrUtil;
import com.eltador.aplan.view.LinearLayoutForAdapter;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

public class RepairActivity extends Activity {
	private ImageView btn_left;
	
	/**
	 * Created on the first load and reused for retries; onKeyDown also checks it so Back can close
	 * it while it shows.
	 */
	private LoadDialog loadDialog;
	
	private String id;	//报修ID
	private int userId;	//用户id
	/**
	 * Besides the layout, this decides whether the address is read from the "housename" or the
	 * "cpname" key.
	 */
	private int tType;	//报修类型（0个人，1公共）
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// The activity must be started with extras carrying "id", "userId" and "tType";
		// getExtras() gives null when the Intent has none.
		Bundle bundle = getIntent().getExtras();
		id = bundle.getString("id");
		userId = bundle.getInt("userId");
		
		tType = bundle.getInt("tType");
		// Both layouts must define every view ID used below, since showRepair and the status
		// methods look them up and use them without null checks.
		if (tType == 0) {
			setContentView(R.layout.activity_perrepair);
		} else {
			setContentView(R.layout.activity_pubrepair);
		}
		
		initView();
	}
	
	private void initView() {
		TextView tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText(R.string.repair);
		
		btn_left = (ImageView) findViewById(R.id.iv_left);
		btn_left.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		
		// The detail is loaded once per creation; after a failure it is reloaded only through the
		// error view's click handler in getRepairInfo.
		getRepairInfo();
	}
	
	//显示报修信息
	private void showRepairInfo(JSONObject json) {
		String address, time, ttype, content;
		String[] imgs;
		String tname, tphone, taddress;
		
		// Any missing key throws JSONException, which abandons the rest of the display and shows
		// an alert; views already filled keep their values.
		try {
			if (tType == 0) {
				address = json.getString("housename");
			} else {
				address = json.getString("cpname");
			}
			
			time = json.getString("calltime");
			ttype = json.getString("modname");
			
			content = json.getString("msgcontent");
			// "pics" arrives as one string that StrUtil splits into image URLs; an empty array
			// makes showRepair hide the image strip.
			imgs = StrUtil.getStringArray(json.getString("pics"));
			
			tname = json.getString("callname");
			tphone = json.getString("calltel");
			taddress = json.getString("callhouse");
			showRepair(time, address, ttype, content, imgs, 
					tname, tphone, taddress);
			
			int state = json.getInt("mendsta");
			
			// Panels build up with the status: e.g. status 3 shows panels 1, 2 and 3, while
			// statuses 5 and 6 show the notice panel 0 plus their own. A status not listed here
			// shows no panel.
			switch (state) {
			case 0:
				showStata0();
				break;
			case 1:
				// The second argument is the receive time, which lands in the view the helper
				// calls the phone field.
				showStata1(json.getString("receivename"), 
						json.getString("receivetime"));
				break;
			case 2:
				showStata1(json.getString("receivename"), 
						json.getString("receivetime"));
				showStata2(json.getString("accclerkname"), 
						json.getString("accclerktel"), json.getString("accepttime"));
				
				break;
			case 3:
				showStata1(json.getString("receivename"), 
						json.getString("receivetime"));
				showStata2(json.getString("accclerkname"), 
						json.getString("accclerktel"), json.getString("accepttime"));
				// An empty string is passed for the expected time, so that field is shown blank.
				showStata3(json.getString("accclerkname"), 
						json.getString("accclerktel"), json.getString("accepttime"), "");
				
				break;
			case 4:
				showStata1(json.getString("receivename"), 
						json.getString("receivetime"));
				showStata2(json.getString("accclerkname"), 
						json.getString("accclerktel"), json.getString("accepttime"));
				showStata3(json.getString("accclerkname"), 
						json.getString("accclerktel"), json.getString("accepttime"), "");
				showStata4(json.getInt("mendtype"), json.getString("accclerkname"), 
						json.getString("accclerktel"), json.getString("accepttime"));
				
				// Only status 4 exposes the editable rating form; status 7 shows the saved rating
				// read-only instead.
				showSateSee();
				
				break;
			case 5:
				showStata0();
				showStata5();
				break;
			case 6:
				showStata0();
				showStata6(json.getString("backto"));
				break;
			case 7:
				showStata1(json.getString("receivename"), 
						json.getString("receivetime"));
				showStata2(json.getString("accclerkname"), 
						json.getString("accclerktel"), json.getString("accepttime"));
				showStata3(json.getString("accclerkname"), 
						json.getString("accclerktel"), json.getString("accepttime"), "");
				showStata4(json.getInt("mendtype"), json.getString("accclerkname"), 
						json.getString("accclerktel"), json.getString("accepttime"));
				
				SeeModel see = new SeeModel();
				// The stored level is inverted relative to stars: showStata7 displays 5 minus it.
				see.setLevel(json.getInt("wxcommtype"));
				
				// Labour, material and other fees are summed, and an empty string adds nothing.
				// E.g. "20", "12.5" and "" give 32.5, stored as "32.5" and marked paid because it
				// is above 0.
				float sPay = 0;
				String cost = json.getString("rengongfee");
				if (cost != null && !cost.isEmpty()) {
					sPay += Float.parseFloat(cost);
				}
				
				cost = json.getString("cailiaofee");
				if (cost != null && !cost.isEmpty()) {
					sPay += Float.parseFloat(cost);
				}
				
				cost = json.getString("otherfee");
				if (cost != null && !cost.isEmpty()) {
					sPay += Float.parseFloat(cost);
				}
				if (sPay > 0) {
					see.setPay(true);
				} else 
					see.setPay(false);
				
				see.setsMoney(sPay + "");
				see.setContent(json.getString("wxcommspec"));
				showStata7(see);
				break;
			}
			
		} catch (JSONException e) {
			e.printStackTrace();
			DialogUtil.showNAlertDialog("error,back msg!", RepairActivity.this);
		}
	}
	
	private void showRepair(String time, String address, 
			String ttype, String content, String[] imgs,
			String tname, String tphone, String taddress) {
		TextView tv_subTime = (TextView) findViewById(R.id.tv_subTime);
		tv_subTime.setText(time);
		
		TextView tv_address = (TextView) findViewById(R.id.tv_address);
		tv_address.setText(address);
		
		TextView tv_ttype = (TextView) findViewById(R.id.tv_ttype);
		// With no type name the view keeps the text its layout gives it.
		if (ttype != null && !ttype.isEmpty()) {
			tv_ttype.setText(ttype);
		}
		
		TextView tv_content = (TextView) findViewById(R.id.tv_content);
		tv_content.setText(content);
		
		HorizontalScrollView sv_imgs = (HorizontalScrollView) findViewById(R.id.sv_imgs);
		LinearLayoutForAdapter ll_imgs = (LinearLayoutForAdapter) findViewById(R.id.ll_pic);
		// Each URL gets its own inflated item_pic view, appended to ll_pic in array order, with
		// the image loaded by PageUtil.loadImg.
		if (imgs == null || imgs.length < 1) {
			sv_imgs.setVisibility(View.GONE);
		} else {
			sv_imgs.setVisibility(View.VISIBLE);
			
			RelativeLayout rl_pic;
			ImageView pic;
			int len = imgs.length;
			
			for (int i = 0; i < len; i++) {
				rl_pic = (RelativeLayout) LayoutInflater.from(RepairActivity.this) 
						.inflate(R.layout.item_pic, null);
				
				pic = (ImageView) rl_pic.findViewById(R.id.iv_pic);
				
				PageUtil.loadImg(RepairActivity.this, imgs[i], pic);
				
				ll_imgs.addView(rl_pic);
			}
		}
		
		TextView tv_tname = (TextView) findViewById(R.id.tv_contacts);
		tv_tname.setText("联系人：" + tname);
		
		TextView tv_tphone = (TextView) findViewById(R.id.tv_contactphone);
		tv_tphone.setText("联系电话：" + tphone);
		
		TextView tv_taddress = (TextView) findViewById(R.id.tv_contactaddress);
		tv_taddress.setText("联系地址：" + taddress);
	}
	
	/**
	 * 未发布（提交）--------ll_state0
	 * 显示重要提示
	 */
	private void showStata0() {
		View ll = findViewById(R.id.ll_state0);
		ll.setVisibility(View.VISIBLE);
	}
	
	/**
	 * 已发布（提交）待指派--------ll_state1
	 * 显示受让人，受理日期
	 * @param name
	 * @param phone
	 */
	private void showStata1(String name, String phone) {
		View ll = findViewById(R.id.ll_state1);
		ll.setVisibility(View.VISIBLE);
		
		TextView tv_name = (TextView) findViewById(R.id.tv_stata1_name);
		tv_name.setText(name);
		
		TextView tv_phone = (TextView) findViewById(R.id.tv_stata1_phone);
		tv_phone.setText(phone);
	}
	
	/**
	 * 已指派待联系--------ll_state2
	 * 显示管家信息，指派日期
	 * @param name
	 * @param phone
	 * @param time
	 */
	private void showStata2(String name, String phone, String time) {
		View ll = findViewById(R.id.ll_state2);
		ll.setVisibility(View.VISIBLE);
		
		TextView tv_name = (TextView) findViewById(R.id.tv_stata2_name);
		tv_name.setText(name);
		
		TextView tv_phone = (TextView) findViewById(R.id.tv_stata2_phone);
		tv_phone.setText(phone);
		
		TextView tv_time = (TextView) findViewById(R.id.tv_stata2_time);
		tv_time.setText(time);
	}
	
	/**
	 * 已联系待维修--------ll_state3
	 * 显示管家信息,预约时间
	 * @param name
	 * @param phone
	 * @param time
	 * @param exTime
	 */
	private void showStata3(String name, String phone, String time, 
			String exTime) {
		View ll = findViewById(R.id.ll_state3);
		ll.setVisibility(View.VISIBLE);
		
		TextView tv_name = (TextView) findViewById(R.id.tv_stata3_name);
		tv_name.setText(name);
		
		TextView tv_phone = (TextView) findViewById(R.id.tv_stata3_phone);
		tv_phone.setText(phone);
		
		TextView tv_time = (TextView) findViewById(R.id.tv_stata3_time);
		tv_time.setText(time);
		
		TextView tv_exptime = (TextView) findViewById(R.id.tv_stata3_exptime);
		tv_exptime.setText(exTime);
	}
	
	/**
	 * 维修中-------ll_state4
	 * 显示维修员信息和维修时间
	 * @param type
	 * @param name
	 * @param phone
	 * @param time
	 */
	private void showStata4(int type, String name, String phone, String time) {
		View ll = findViewById(R.id.ll_state4);
		ll.setVisibility(View.VISIBLE);
		
		TextView tv_name = (TextView) findViewById(R.id.tv_stata4_name);
		tv_name.setText(name);
		
		TextView tv_phone = (TextView) findViewById(R.id.tv_stata4_phone);
		tv_phone.setText(phone);
		
		TextView tv_time = (TextView) findViewById(R.id.tv_stata4_time);
		tv_time.setText(time);
	}
	
	/**
	 * 待评价(情况为 4)----ll_sstate
	 */
	private void showSateSee() {
		// The four input views are final so the click handler reads their values at tap time, not
		// when the panel is shown.
		View ll = findViewById(R.id.ll_sstate);
		ll.setVisibility(View.VISIBLE);
		
		final RatingBar rb_score = (RatingBar) findViewById(R.id.rb_sstate_score);
		final CheckBox cb_pay = (CheckBox) findViewById(R.id.cb_sstate_pay);
		final EditText et_spay = (EditText) findViewById(R.id.et_sstate_spay);
		final EditText et_input = (EditText) findViewById(R.id.et_sstate_input);
		
		Button btn_sub = (Button) findViewById(R.id.btn_submit);
		btn_sub.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				String content;
				try {
					// The comment is URL-encoded here because submit concatenates it straight into
					// the query string; the fee text is passed exactly as typed.
					content = URLEncoder.encode(et_input.getText().toString(), "UTF-8");
					submit(content, rb_score.getRating(), 
						cb_pay.isChecked(), et_spay.getText().toString());
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
					Toast.makeText(RepairActivity.this, "UTF-8转码失败", Toast.LENGTH_SHORT).show();
				}
			}
		});
	}
	
	/**
	 * 已取消-------ll_state5
	 */
	private void showStata5() {
		View ll = findViewById(R.id.ll_state5);
		ll.setVisibility(View.VISIBLE);
	}
	
	/**
	 * 退回---------ll_state6
	 * @param content
	 */
	private void showStata6(String content) {
		View ll = findViewById(R.id.ll_state6);
		ll.setVisibility(View.VISIBLE);
		
		TextView tv_content = (TextView) findViewById(R.id.tv_stata6);
		tv_content.setText(content);
	}
	
	/**
	 * 订单完成-------ll_state7
	 * 显示评分和评价内容
	 * @param see
	 */
	private void showStata7(SeeModel see) {
		View ll = findViewById(R.id.ll_state7);
		ll.setVisibility(View.VISIBLE);
		
		RatingBar rb_score = (RatingBar) findViewById(R.id.rb_state7_score);
		// Inverse of the commtype computed in submit: a stored level of 1 shows 4 stars.
		rb_score.setRating(5 - see.getLevel());
		
		View ll_pay = findViewById(R.id.ll_state7_pay);
		CheckBox cb_pay = (CheckBox) findViewById(R.id.cb_state7_pay);
		TextView tv_spay = (TextView) findViewById(R.id.tv_state7_spay);
		
		// When nothing was paid the whole fee row is hidden rather than shown with an unchecked
		// box.
		if (see.isPay()) {
			cb_pay.setChecked(true);
			tv_spay.setText(see.getsMoney());
		} else {
			ll_pay.setVisibility(View.GONE);
		}
		
		TextView tv_input = (TextView) findViewById(R.id.tv_state7_input);
		tv_input.setText(see.getContent());
	}
	
	/**
	 * 读取该条报修信息
	 */
	private void getRepairInfo() {
		// The first call creates the dialog through DialogUtil; later calls, such as retries from
		// the error view, reuse it and switch it back to its loading state.
		if (loadDialog == null) {
			loadDialog = DialogUtil.getDownLoadDialog(RepairActivity.this);
		} else {
			loadDialog.showLoading();
		}
		
		String url = "http://app.service.example/server/sincere/wuye/bxdetail.jsp?memberid=" + userId + 
				"&billid=" + id;
		
		JsonObjectRequest jReq = new JsonObjectRequest(url, null, 
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject json) {
						// Views are filled before the dialog is dismissed, so the page appears
						// complete when it goes away.
						showRepairInfo(json);
						loadDialog.dismiss();
					}
				}, 
				new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError arg0) {
						// The dialog changes to an error view whose click runs this method again,
						// so retries reuse the same dialog and request URL.
						loadDialog.showError(new View.OnClickListener() {
							@Override
							public void onClick(View arg0) {
								getRepairInfo();
							}
						});
					}
				});
		
		PageUtil.submitReq(ApplicationController.getInstance().getRequestQueue(), 
				RepairActivity.this, jReq);
	}
	
	/**
	 * 评价提交
	 * @param content
	 * @param score
	 * @param isPay
	 * @param sPay
	 */
	private void submit(String content, float score, boolean isPay, 
			String sPay) {
		// The star rating is truncated and inverted: a rating of 4.5 becomes commtype 5 - 4 = 1,
		// which showStata7 turns back into 4 stars.
		String url = "http://app.service.example/server/sincere/wuye/bxcommsave.jsp?memberid=" + userId + 
				"&billid=" + id + "&comminfo=" + content + "&commtype=" + 
				(5 - (int)score);
		
		// isfee is 1 when the paid box is ticked and 0 otherwise; feeval is sent in both cases.
		int p = 0;
		if (isPay) p = 1;
		url += "&isfee=" + p + "&feeval=" + sPay;
		
		JsonObjectRequest req = new JsonObjectRequest(url, null, new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject json) {
				try {
					// A flag of 0 means success; any other value shows the failure toast. The page
					// is not reloaded in either case.
					if (json.getInt("flag") == 0) {
						Toast.makeText(RepairActivity.this, 
								R.string.s_submit, Toast.LENGTH_SHORT).show();
					} else {
						Toast.makeText(RepairActivity.this, 
								R.string.e_submit, Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
					DialogUtil.showNAlertDialog("error,back msg!", RepairActivity.this);
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError arg0) {
				DialogUtil.showNAlertDialog(RepairActivity.this);
			}
		});
		
		PageUtil.submitReq(ApplicationController.getInstance().getRequestQueue(), 
				RepairActivity.this, req);
	}
	
	/**
	 * 重写返回键，使其可以控制返回键的动作
	 */
	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While the loading dialog is showing, Back only closes it and returns without calling
        // super, so the activity stays open.
        if (keyCode == KeyEvent.KEYCODE_BACK && loadDialog != null && loadDialog.isShow()) {
        	loadDialog.dismiss();
        	
            return false;
        }
        
        return super.onKeyDown(keyCode, event);
    }
}
