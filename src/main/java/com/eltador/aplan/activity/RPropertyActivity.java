/*
 * Collects a property-service complaint and submits it: a community address, one category chosen
 * from labels fetched from the server, free text, and optional photos. On create it wires the
 * views and fills the address and contacts from the user detail cached in ApplicationController,
 * or requests member info when that detail or its bound houses are missing. onStart loads the
 * categories, and picked photos and addresses come back through onActivityResult. Submitting sends
 * the URL-encoded text as a GET query; on success with photos, upFile posts them as multipart with
 * the returned order id, and each success path then opens the complaint list and closes this
 * screen. The shared state is typeCode (-1 until a label is tapped), villageCode and houseId,
 * imgPaths (kept in index step with the photo strip's children) and isShake for delete mode.
 */
package com.eltador.aplan.activity;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.eltador.aplan.ApplicationController;
import com.eltador.aplan.R;
import com.eltador.aplan.activity.adapter.ImageAdapter;
import com.eltador.aplan.activity.adapter.LableAdapter;
import com.eltador.aplan.activity.dialog.PhotoAlertDialog;
import com.eltador.aplan.activity.entity.HouseModel;
import com.eltador.aplan.activity.entity.LabelModel;
import com.eltador.aplan.activity.entity.UserInfoDetailModel;
import com.eltador.aplan.activity.entity.UserInfoModel;
import com.eltador.aplan.util.DialogUtil;
import com.eltador.aplan.util.PageUtil;
import com.eltador.aplan.view.LinearLayoutForAdapter;
import com.eltador.aplan.webdata.file.MultiPartStack;
import com.eltador.aplan.webdata.file.MultiPartStringRequest;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 物业服务评级界面
 */
public class RPropertyActivity extends FragmentActivity {
	// 地址请求
	private final int REQ_ADDRESS = 10001;
	/**
	 * Request code for the photo picker; onActivityResult uses it and REQ_ADDRESS to tell the two
	 * results apart.
	 */
	private final int REQ_IMG = 10002;
	// 分类数组
	private ArrayList<LabelModel> types;
	/**
	 * Stays null until the category request succeeds; onStart checks it to decide whether to fetch
	 * again.
	 */
	private LableAdapter typeAdapter;
	private ImageAdapter imgAdapter;

	//user info
	private UserInfoDetailModel userInfoDetail;
	// views
	private ImageView btn_left, btn_right;
	private EditText et_context;
	private TextView tv_address;
	private TextView tv_contacts, tv_contactphone, tv_contactaddress, tv_tphone;
	private LinearLayoutForAdapter ll_type, ll_pic;// 投线类型和图片ll
	private ImageButton ib_addpic;
	private Button btn_submit;
	// 物业地址
	private int houseId;
	// 用户ID
	private int userId;
	// 物业管理处编码
	private String villageCode;
	// 投诉类型编码
	private int typeCode = -1;
	// 图片本地路径
	private ArrayList<String> imgPaths;
	// 提交成功以后返回的ID
	private int orderId;
	// 上次选中ImageView
	private ImageView iv_selectedOld;
	/**
	 * Together with iv_selectedOld, remembers the last tapped label so the next tap can reset its
	 * check mark and background, keeping a single selection.
	 */
	private TextView tv_selectedOld;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_rproperty);
		initViews();

	}

	/** 初始化视图 */
	private void initViews() {
		// 标题
		TextView tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText(R.string.rproperty);
		// 返回
		btn_left = (ImageView) findViewById(R.id.iv_left);
		btn_left.setOnClickListener(click);
		// 我的投诉列表
		btn_right = (ImageView) findViewById(R.id.iv_right);
		btn_right.setImageResource(R.drawable.btn_list);
		btn_right.setOnClickListener(click);
		// 设置物业地址
		tv_address = (TextView) findViewById(R.id.tv_address);
		tv_address.setOnClickListener(click);
		// 投诉类容
		et_context = (EditText) findViewById(R.id.et_content);
		// 地址信息
		tv_contacts = (TextView) findViewById(R.id.tv_contacts);
		tv_contactphone = (TextView) findViewById(R.id.tv_contactphone);
		tv_contactaddress = (TextView) findViewById(R.id.tv_contactaddress);
		tv_tphone = (TextView) findViewById(R.id.tv_phone);
		tv_tphone.setOnClickListener(click);

		// 分类ll
		ll_type = (LinearLayoutForAdapter) findViewById(R.id.ll_type);
		// Label tap: resets the previous row, marks this one, and reads the category code from the
		// label's tag, so every row's label must carry an Integer tag.
		ll_type.setOnclickLinstener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				if (iv_selectedOld != null) {
					iv_selectedOld.setVisibility(View.INVISIBLE);
				}
				if(tv_selectedOld != null){
					tv_selectedOld.setBackgroundResource(R.drawable.bg_rlabel_default);
				}

				RelativeLayout parentView = (RelativeLayout) view;
				ImageView iv_selected = (ImageView) parentView
						.findViewById(R.id.iv_selecte);
				TextView tv_selected = (TextView) parentView
						.findViewById(R.id.tv_label);

				iv_selected.setVisibility(View.VISIBLE);
				tv_selected.setBackgroundResource(R.drawable.bg_rlabel_focus);
				// Moving typeCode off -1 is what lets the submit check for a category pass.
				typeCode = (Integer) tv_selected.getTag();
				iv_selectedOld = iv_selected;
				tv_selectedOld = tv_selected;
			}
		});

		// 图片
		ll_pic = (LinearLayoutForAdapter) findViewById(R.id.ll_pic);
		// Shake
		ll_pic.setOnLongClickLinstener(new View.OnLongClickListener() {

			@Override
			public boolean onLongClick(View arg0) {
				// Long press puts every photo into delete mode: the delete marker is shown, the
				// retry marker is hidden, and a shake starts with fillAfter so the view keeps its
				// end state; isShake lets the back key leave this mode.
				int count = ll_pic.getChildCount();
				for (int i = 0; i < count; i++) {
					View v = ll_pic.getChildAt(i);
					// 显示删除
					((ImageView) v.findViewById(R.id.iv_delete))
							.setVisibility(View.VISIBLE);
					// 隐藏提交
					((ImageView) v.findViewById(R.id.iv_error))
							.setVisibility(View.GONE);
					// 开始抖动！
					Animation shake = AnimationUtils.loadAnimation(
							RPropertyActivity.this, R.anim.shake);
					shake.reset();
					shake.setFillAfter(true);
					v.startAnimation(shake);
					isShake = true;
				}
				return true;
			}
		});
		// 设置图片点击事件
		ll_pic.setOnclickLinstener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				// In delete mode a tap removes the photo. If the error marker is showing after a
				// failed upload, the tap instead retries the upload of all paths with the stored
				// orderId.
				RelativeLayout parentView = (RelativeLayout) view;
				ImageView iv_del = (ImageView) parentView
						.findViewById(R.id.iv_delete);
				ImageView iv_err = (ImageView) parentView
						.findViewById(R.id.iv_error);
				if (iv_del.getVisibility() == View.VISIBLE) {
					// 修改视图
					iv_del.setVisibility(View.GONE);
					iv_err.setVisibility(View.GONE);
					ImageView iv_img = (ImageView) parentView
							.findViewById(R.id.iv_img);
					iv_img.setVisibility(View.GONE);
					// 删除当前点击的图片
					int index = ll_pic.indexOfChild(view);
					// Removes the path at the child's own index, which keeps imgPaths aligned with
					// the views; for example, tapping the third photo removes imgPaths[2], and the
					// later photos shift down together with their views.
					imgPaths.remove(index);
					// 移除视图
					ll_pic.removeView(view);
				} else if (iv_err.getVisibility() == View.VISIBLE) {
					iv_del.setVisibility(View.GONE);
					iv_err.setVisibility(View.GONE);
					// orderId was set by the earlier upFile call, so the retry posts to the same
					// complaint.
					upFile(imgPaths, orderId);
				}
				
				//如果子视图个数为0，取消抖动
				if(ll_pic.getChildCount() == 0){
					// With no photos left there is nothing to shake, so the back key closes the
					// screen again.
					isShake = false;
				}
			}
		});
		// 添加图片
		ib_addpic = (ImageButton) findViewById(R.id.ib_addpic);
		ib_addpic.setOnClickListener(click);
		// 提交按钮
		btn_submit = (Button) findViewById(R.id.btn_submit);
		btn_submit.setOnClickListener(click);
		//userID
		UserInfoModel userInfo = ApplicationController.getInstance().getUserInfo();
		// The logged-in user's id is sent with the complaint, the picture upload and the
		// member-info request.
		userId = userInfo.getId();
		//获取用户数据
		userInfoDetail = ApplicationController.getInstance().getInfoDetailModel();
		// Address and contacts come from the first bound house, so a missing cached detail or an
		// empty binds array both fall back to the server request.
		if(userInfoDetail == null){
			//userInfo is null, so request userInfo
			getUserInfo();
		} else {
			//用户地址信息
			HouseModel[] binds = userInfoDetail.getBinds();
			if(binds == null || binds.length <= 0){
				//binds is null ,so request userInfo
				getUserInfo();
			} else {
				//直接刷新界面
				refreshAddress(binds);
				// binds[0] is the default house; its full name is shown as the contact address.
				initContacts(userInfoDetail.getRealname(), userInfoDetail.getMobile(), binds[0].getName());
			}
		}
	}
	
	private void initContacts(String name,String phone,String address){
		// Each string resource is a format string that takes the value as its argument.
		tv_contacts.setText(getResources().getString(R.string.contacts, name));
		tv_contactphone.setText(getResources().getString(R.string.contactphone, phone));
		tv_contactaddress.setText(getResources().getString(R.string.contactaddress, address));
	}

	/**
	 * @param binds
	 */
	private void refreshAddress(HouseModel[] binds) {
		// Shows only the text before the first "-"; for example, "Garden-3-101" is shown as
		// "Garden".
		String address = binds[0].getName();
		String[] temp = address.split("-");
		if(temp != null && temp.length > 0){
			address = temp[0];
		}
		tv_address.setText(address);
		// villageCode and houseId come from the same first bind and are later sent by sumbmit.
		villageCode = binds[0].getVillageCode();
		houseId = binds[0].getId();
	}
	
	/**
	 * Used after a community is picked in the address screen; only the label text changes here,
	 * and houseId keeps its earlier value.
	 */
	private void refreshAddress(String address){
		tv_address.setText(address);
	}
	
	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Activity#onStart()
	 */
	@Override
	public void onStart() {
		super.onStart();
		// onStart runs again after returning from the picker screens. typeAdapter is set only on a
		// successful response, so categories load once, while a failed load is retried on the next
		// start.
		if (typeAdapter == null) {
			getType();
		}
	}

	/**
	 * 获取投诉评级分类
	 */
	private void getType() {
		String url = "http://app.property.example/server/sincere/wuye/tstype.jsp";
		JsonArrayRequest tReq = new JsonArrayRequest(url,
				new Response.Listener<JSONArray>() {

					@Override
					public void onResponse(JSONArray jsonArray) {
						// Each element becomes a LabelModel from modid and modname; a malformed
						// element shows a dialog and is skipped, and the rest are still added.
						int len = jsonArray.length();
						types = new ArrayList<LabelModel>();
						for (int i = 0; i < len; i++) {
							LabelModel type = null;
							try {
								JSONObject json = jsonArray.getJSONObject(i);
								int id = json.getInt("modid");
								String name = json.getString("modname");
								type = new LabelModel(id, name);
							} catch (JSONException e) {
								e.printStackTrace();
								DialogUtil.showNAlertDialog("error,back msg!",
										RPropertyActivity.this);
							}
							if (type != null) {
								types.add(type);
							}
						}
						//设置adapter
						typeAdapter = new LableAdapter(RPropertyActivity.this,
								types,R.drawable.bg_rlabel_default);
						ll_type.setAdapter(typeAdapter);
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError arg0) {
						DialogUtil.showNAlertDialog("网络异常，投诉类型请求失败！",
								RPropertyActivity.this);
					}
				});
		// Queued on the application's shared request queue through PageUtil.
		PageUtil.submitReq(ApplicationController.getInstance()
				.getRequestQueue(), this, tReq);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.support.v4.app.FragmentActivity#onActivityResult(int, int,
	 * android.content.Intent)
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// A picked image's content Uri is resolved to a file path through the MediaStore DATA
		// column. The path is appended, and the adapter is rebuilt from the whole list so the
		// strip shows every photo.
		if (requestCode == REQ_IMG) {
			if (data != null) {
				Uri uri = data.getData();
				String res = null;

				String[] proj = { MediaStore.Images.Media.DATA };
				Cursor cursor = getContentResolver().query(uri, proj, null,
						null, null);
				if (cursor.moveToFirst()) {
					int column_index = cursor
							.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
					res = cursor.getString(column_index);
				}
				cursor.close();
				if (imgPaths == null) {
					imgPaths = new ArrayList<String>();
				}
				// A cursor with no rows leaves res null; nothing is added, but the strip is still
				// rebuilt.
				if (res != null) {
					imgPaths.add(res);
				}
				imgAdapter = new ImageAdapter(this, imgPaths);
				ll_pic.setAdapter(imgAdapter);

			}
		}else if(requestCode == REQ_ADDRESS) {
			// Only a non-empty vCode replaces villageCode and the shown name; a cancelled or empty
			// result keeps the previous community.
			if(data != null){
				String vCode = data.getStringExtra("vCode");
				if(vCode != null && !vCode.isEmpty()){
					villageCode = vCode;
					refreshAddress(data.getStringExtra("vName"));
				}
			}
		}
	}

	/**
	 * True while the photos are in delete mode; onKeyDown and the photo tap handler read and reset
	 * it.
	 */
	private boolean isShake = false;
	/** 按钮点击事件 */
	private View.OnClickListener click = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.iv_left: // 返回
				finish();
				break;
			case R.id.iv_right: // 我的投诉列表
				Intent intent = new Intent(RPropertyActivity.this,
						PropertyRListActivity.class);
				intent.putExtra("pType", 1);
				startActivity(intent);
				break;
			case R.id.btn_submit: // 提交
				// Checks run in order (community, category, content); the first one missing shows
				// a dialog and nothing is sent.
				if(tv_address.getText() == null || tv_address.getText().length() < 1){
					//address must be select ！
					DialogUtil.showNAlertDialog("请选择投诉小区！", RPropertyActivity.this);
				} else if(typeCode == -1){
					//please select type 
					DialogUtil.showNAlertDialog("请选择投诉类型！", RPropertyActivity.this);
					et_context.requestFocus();
				} else if(et_context.getText() == null || et_context.getText().length() < 1){
					//please input somethint for complain
					DialogUtil.showNAlertDialog("请输入投诉类容！", RPropertyActivity.this);
					et_context.requestFocus();
				} else {
					//submit
					try {
						// The text is URL-encoded because sumbmit concatenates it straight into
						// the query string.
						String content = URLEncoder.encode(et_context.getText().toString(), "UTF-8");
						sumbmit(content);
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
						Toast.makeText(RPropertyActivity.this, "UTF-8转码失败", Toast.LENGTH_SHORT).show();
					}
				}
				break;
			case R.id.tv_address: //设置物业地址
				Intent iAdd = new Intent(RPropertyActivity.this,CAddressActvity.class);
				// These extras tell CAddressActvity which caller opened it and which community is
				// current; its choice returns under REQ_ADDRESS.
				iAdd.putExtra("flag", 2);//响应物业评级
				iAdd.putExtra("vCode", villageCode);
				iAdd.putExtra("houseId", -1);
				iAdd.putExtra("bind", "");
				startActivityForResult(iAdd, REQ_ADDRESS);
				break;
			case R.id.tv_phone://拨打电话
				// ACTION_DIAL opens the dialer with the shown number filled in and does not place
				// the call itself.
				Uri telu = Uri.parse("tel:"
						+ tv_tphone.getText());
				Intent telI = new Intent(Intent.ACTION_DIAL, telu);
				startActivity(telI);
				break;
			case R.id.ib_addpic: // 拍照上传
				Intent intent2 = new Intent(RPropertyActivity.this,
						PhotoAlertDialog.class);
				// Opens the photo dialog for a result; the chosen image comes back in
				// onActivityResult under REQ_IMG.
				int size = getResources().getDimensionPixelOffset(R.dimen.size_pic);
				intent2.putExtra("width", size);
				intent2.putExtra("width", size);
				intent2.putExtra("isCorp", true);
				startActivityForResult(intent2, REQ_IMG);
				break;
			default:
				break;
			}
		}
	};

	/**
	 * 提交投诉评级
	 * @param conttent
	 */
	private void sumbmit(String conttent) {

		String urlTest = "http://app.property.example/server/sincere/wuye/tssave.jsp";
		// Builds the GET query; for example, userId 7, villageCode "V1", houseId 12 and typeCode 3
		// give "...tssave.jsp?memberid=7&cpcode=V1&content=<encoded>&houseid=12&modid=3".
		String url = urlTest + "?memberid=" + userId + "&cpcode="
				+ villageCode + "&content=" + conttent + "&houseid="
				+ houseId + "&modid=" + typeCode;
		JsonObjectRequest jReq = new JsonObjectRequest(url, null,
				new Response.Listener<JSONObject>() {

					@Override
					public void onResponse(JSONObject json) {
						try {
							int flag = json.getInt("flag");
							// flag 0 means the complaint was saved. With photos, the list screen
							// opens only after the upload succeeds; without photos it opens at
							// once.
							if (flag == 0) {
								Toast.makeText(RPropertyActivity.this,
										R.string.s_submit, Toast.LENGTH_SHORT)
										.show();
								//提交图片
								if(imgPaths != null && imgPaths.size() > 0){//有图
									//提交图片
									upFile(imgPaths, json.getInt("orderid"));
								} else {//无图
									//跳转到列表页面
									Intent intent = new Intent(RPropertyActivity.this,
											PropertyRListActivity.class);
									intent.putExtra("pType", 1);
									startActivity(intent);
									finish();
									
								}
							} else {
								Toast.makeText(RPropertyActivity.this,
										R.string.e_submit, Toast.LENGTH_SHORT)
										.show();
							}
						} catch (JSONException e) {
							e.printStackTrace();
							DialogUtil.showNAlertDialog("error,back msg!",
									RPropertyActivity.this);
						}
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError arg0) {
						DialogUtil.showNAlertDialog(RPropertyActivity.this);
					}
				});
		PageUtil.submitReq(ApplicationController.getInstance()
				.getRequestQueue(), this, jReq);
	}

	/**
	 * Keeps id for the retry path and builds its own RequestQueue on MultiPartStack, separate from
	 * the application queue. Both listeners stop that queue after its single request.
	 */
	private void upFile(ArrayList<String> imgPath, int id) {
		// 投诉成功返回OrderID，在图片上传的时候需要使用
		orderId = id;

		final RequestQueue mQueue;
		// instantiate the RequestQueue with the custom stack
		mQueue = Volley.newRequestQueue(this, new MultiPartStack());

		// 帮助响应
		Response.Listener<String> mResonseListenerString = new Response.Listener<String>() {

			@Override
			public void onResponse(String response) {
				mQueue.stop();
				Toast.makeText(RPropertyActivity.this, "图片上传成功！",
						Toast.LENGTH_SHORT).show();
				//跳转到列表页面
				Intent intent = new Intent(RPropertyActivity.this,
						PropertyRListActivity.class);
				intent.putExtra("pType", 1);
				startActivity(intent);
				finish();
			}
		};
		// 帮助响应
		Response.ErrorListener mErrorListener = new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				mQueue.stop();
				// 显示提交按钮
				int count = ll_pic.getChildCount();
				for (int i = 0; i < count; i++) {
					View v = ll_pic.getChildAt(i);
					// 隐藏删除
					((ImageView) v.findViewById(R.id.iv_delete))
							.setVisibility(View.GONE);
					// 显示提交
					ImageView iv_error = (ImageView) v
							.findViewById(R.id.iv_error);
					iv_error.setVisibility(View.VISIBLE);
				}
				Toast.makeText(RPropertyActivity.this, "图片上传失败！",
						Toast.LENGTH_SHORT).show();
			}
		};

		final Map<String, File> files = new HashMap<String, File>();
		if (imgPath != null) {
			for (int i = 0; i < imgPath.size(); i++) {
				// File fields are named img0, img1 and so on, in the order of the list.
				files.put("img" + i, new File(imgPath.get(i)));
			}
		}

		final Map<String, String> params = new HashMap<String, String>();
		params.put("memberid", userId + "");
		params.put("orderid", id + "");
		params.put("pics", "");
		MultiPartStringRequest multiPartRequest = new MultiPartStringRequest(
				Request.Method.POST, "http://app.property.example/server/sincere/wuye/uploadPic_ts.jsp",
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

	/**
	 * 获取用户更多信息，包括房产姓名等。
	 */
	private void getUserInfo() {
		// Member info is looked up by the current userId in the query string.
		String url = "http://app.property.example/server/sincere/member/meminfo.jsp" + "?memberid="
				+ userId;
		JsonObjectRequest jReq = new JsonObjectRequest(url, null,
				new Response.Listener<JSONObject>() {

					@Override
					public void onResponse(JSONObject json) {
						try {
							int flag = json.getInt("flag");
							if (flag == 0) {// success
								// 获取头像名称
								String headPic = json.getString("headpic");
								// 用户昵称
								String nick = json.getString("nickname");
								// 用户姓名
								String name = json.getString("realname");
								// 用户手机号
								String mobile = json.getString("mobile");

								// Stays "" when there are no bound houses, so the contact address
								// line shows an empty value.
								String addrss = "";
								//设置用户数据
								userInfoDetail = new UserInfoDetailModel(name, mobile,
										nick, headPic);
								
								// 用户地址信息,HouseModel[]
								JSONArray jsonArray = json.getJSONArray("binds");
								if (jsonArray != null && jsonArray.length() > 0) {// 地址不为空
									int len = jsonArray.length();
									HouseModel[] binds = new HouseModel[len];
									for (int i = 0; i < len; i++) {
										JSONObject j = jsonArray
												.getJSONObject(i);
										binds[i] = new HouseModel(
												j.getInt("houseid"), j
														.getString("housename"), j
														.getString("housetype"), j
														.getString("cpcode"));
									}
									//显示第一个（默认）地址
									if(binds != null && binds.length > 0){
										refreshAddress(binds);
										// Binds are stored only when non-empty, so a detail
										// without houses sends initViews back to this request next
										// time.
										userInfoDetail.setBinds(binds);
										addrss = binds[0].getName();
									}
								}
								//设置联系点信息显示
								initContacts(name,mobile,addrss);
							} else {// failed
								DialogUtil.showNAlertDialog("error,back msg!",
										RPropertyActivity.this);
							}
							//保存用户数据
							if(userInfoDetail != null){
								// Stores the detail through ApplicationController so it can be
								// reused instead of requested again.
								ApplicationController.getInstance().saveUserInfoDetail(userInfoDetail);
							}
						} catch (JSONException e) {
							e.printStackTrace();
							DialogUtil.showNAlertDialog("error,back msg!",
									RPropertyActivity.this);
						}
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError arg0) {
						DialogUtil
								.showNAlertDialog("网络异常，用户信息获取失败！",
										RPropertyActivity.this);
					}
				});

		PageUtil.submitReq(ApplicationController.getInstance()
				.getRequestQueue(), this, jReq);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Activity#onKeyDown(int, android.view.KeyEvent)
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back while photos shake only leaves delete mode; otherwise the screen closes. The method
		// returns false without calling super, so other keys get no handling here.
		if(keyCode == KeyEvent.KEYCODE_BACK){
			if(isShake){
				cancelShakeViews();
			}else{
				finish();
			}
				
		}
		return false; 
	}

	/**
	 * 取消抖动动画
	 */
	private void cancelShakeViews() {
		// Undoes the long-press mode: the delete and error markers are hidden on every photo and
		// the shake animation is cleared.
		int count = ll_pic.getChildCount();
		for (int i = 0; i < count; i++) {
			View v = ll_pic.getChildAt(i);
			//隐藏删除
			ImageView iv_del = (ImageView)v.findViewById(R.id.iv_delete);
			iv_del.setVisibility(View.GONE);
			ImageView iv_error = (ImageView)v.findViewById(R.id.iv_error);
			iv_error.setVisibility(View.GONE);
			//取消抖动
			v.clearAnimation();
		}
		isShake = false;
	}
	
	

}
