/*
 * Shows the detail page of one community post, identified by the "id" extra, and lets the viewer
 * like, delete or report it. initData builds a detail request whose handler turns the JSON reply
 * into a flat string map. showData then binds that map to the views and decides which buttons
 * appear. The shared click listener dispatches the back, avatar, like, delete and report taps.
 * Like, delete and report first pass isLogin, and each sends its own request keyed by the same
 * post id. A successful like reruns initData to refresh the page, and a successful delete closes
 * it.
 */
package com.eltador.aplan.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.baidu.mobstat.StatService;
import com.eltador.aplan.ApplicationController;
import com.eltador.aplan.R;
import com.eltador.aplan.activity.entity.UserInfoModel;
import com.eltador.aplan.view.RoundImageView;
import com.eltador.aplan.webdata.WebUtil;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 动态页
 */
public class DynamicsActivity extends Activity {
	private RoundImageView iv_avatar;
	/**
	 * Filled once in initView; showData later writes into them, so initView must run before any
	 * reply arrives.
	 */
	private TextView tv_name, tv_content, tv_time, tv_zan, tv_del, tv_zanlist,
			tv_report;
	private LinearLayout ll_imgs;

	/**
	 * Read from the current user in onCreate and compared with the poster and liker ids; -1 is
	 * also the value isLogin treats as not logged in.
	 */
	private int userId = -1;
	/**
	 * Taken from the launching intent and only passed on to StarHomeActivity when the avatar is
	 * tapped.
	 */
	private String point = "";
	/**
	 * Post id from the launching intent, used as bbsid in every request this page sends.
	 */
	private String id;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dynamics);
		// Reads the extras before initView, because initView calls initData, which puts id into
		// the request URL.
		id = getIntent().getExtras().getString("id");
		point = getIntent().getStringExtra("point");

		userId = ApplicationController.getInstance().getUserInfo().getId();

		initView();
	}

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

	private void initView() {
		((TextView) findViewById(R.id.tv_title)).setText("动态详情");
		// 返回
		ImageView iv_left = (ImageView) findViewById(R.id.iv_left);
		iv_left.setVisibility(View.VISIBLE);
		iv_left.setImageResource(R.drawable.btn_back);
		iv_left.setOnClickListener(click);

		iv_avatar = (RoundImageView) findViewById(R.id.iv_avatar);
		tv_name = (TextView) findViewById(R.id.tv_name);
		tv_content = (TextView) findViewById(R.id.tv_content);
		ll_imgs = (LinearLayout) findViewById(R.id.ll_imgs);
		tv_time = (TextView) findViewById(R.id.tv_time);
		tv_zan = (TextView) findViewById(R.id.tv_zan);
		tv_del = (TextView) findViewById(R.id.tv_del);
		tv_report = (TextView) findViewById(R.id.tv_report);
		tv_zanlist = (TextView) findViewById(R.id.tv_zanlist);

		initData();
	}

	/**
	 * 初始化数据
	 */
	private void initData() {
		// Query carries the current member id, the post id and the user's village id as cpcode.
		String url = "http://app.sample.example/server/sincere2/"
				+ "shequ/bbsdetail.jsp?"
				+ "memberid="
				+ ApplicationController.getInstance().getUserInfo().getId()
				+ "&bbsid=" + id + "&cpcode="
				+ ApplicationController.getInstance().getUserInfo().getVillageId();

		// A what of 0 is handled as a successful reply whose obj holds the JSON text. Any other
		// value shows an error toast and closes the page.
		Handler handler = new Handler() {

			@Override
			public void handleMessage(Message msg) {
				if (msg.what == 0) {
					String data = msg.obj.toString();
					HashMap<String, String> map = null;
					try {
						JSONObject json = new JSONObject(data);
						map = new HashMap<String, String>();

						String publish = "0";
						// getInt throws JSONException if pubmemid is missing or not numeric, which
						// lands in the catch below and closes the page.
						if (userId == json.getInt("pubmemid")) {
							// "1" marks the viewer as the poster; showData then shows delete
							// instead of report.
							publish = "1";
						}
						map.put("publish", publish);// 是否显示删除按钮

						map.put("pId", json.getString("pubmemid"));// 发布人的ID
						map.put("pName", json.getString("pubmemname"));// 发布人的姓名
						map.put("pImg", json.getString("headpic"));// 图像
						map.put("content", json.getString("bbscontent"));// 内容
						map.put("time", json.getString("pubtime"));// 分享时间
						map.put("img", json.getString("pics"));// 图片
						map.put("zNum", json.getString("zannum"));
						map.put("sId", json.getString("starid"));// 发布人的starId
						// 点赞人的名字集合
						JSONArray jArray = json.getJSONArray("zanlist");
						// Stays "0" unless some liker id matches the viewer; "1" later disables
						// the like button.
						String zan = "0";
						String zanlist = "";
						for (int j = 0, jlen = jArray.length(); j < jlen; j++) {
							JSONObject jjson = jArray.getJSONObject(j);
							// Each name gets a trailing comma, so likers A and B give "A,B," and
							// an empty array gives "".
							zanlist += jjson.getString("zanmemname") + ",";
							if (userId == jjson.getInt("zanmemid")) {
								zan = "1";
							}
						}
						map.put("zanlist", zanlist);
						map.put("zan", zan);
					} catch (JSONException e) {
						e.printStackTrace();
						// Clearing the map keeps showData from running with a half-filled map
						// after the page starts closing.
						map = null;
						Toast.makeText(DynamicsActivity.this, "页面错误，不能进入下一页面！",
								Toast.LENGTH_SHORT).show();
						finish();
					}

					if (map != null) {
						showData(map);
					}

				} else {
					Toast.makeText(DynamicsActivity.this, "页面错误，不能进入下一页面！",
							Toast.LENGTH_SHORT).show();
					finish();
				}
			}
		};

		// The handler is created here on the calling thread, so the reply is handled on the main
		// thread when initData runs from onCreate or from the like handler.
		WebUtil.submitReq(this, WebUtil.REQ_TYPE_JSON, url, handler, false);
	}

	/**
	 * 显示数据
	 * 
	 * @param data
	 */
	private void showData(HashMap<String, String> data) {
		// 用户头像
		WebUtil.loadAvatar(DynamicsActivity.this, data.get("pImg"), iv_avatar);

		String starId = data.get("sId");
		// The avatar becomes tappable only when the poster has a non-empty starid; the tag carries
		// that id to the click listener.
		if (starId != null && !starId.isEmpty()) {
			iv_avatar.setOnClickListener(click);
			iv_avatar.setTag(starId);
		}

		// 用户名称
		tv_name.setText(data.get("pName"));
		// 分享内容
		tv_content.setText(data.get("content"));
		// 若有图片显示图片
		WebUtil.showImgs(DynamicsActivity.this, data.get("img"), ll_imgs);

		tv_time.setText(data.get("time"));
		// 如果发布人是自己，则可以删除
		if ("0".equals(data.get("publish"))) {
			tv_report.setVisibility(View.VISIBLE);
			tv_del.setVisibility(View.GONE);
		} else {
			tv_report.setVisibility(View.GONE);
			tv_del.setVisibility(View.VISIBLE);
		}

		// After the viewer has liked the post, the button is disabled and shows the like count
		// instead of the label.
		if ("0".equals(data.get("zan"))) {
			tv_zan.setEnabled(true);
			tv_zan.setText("赞");
		} else {
			tv_zan.setEnabled(false);
			tv_zan.setText(data.get("zNum"));
		}

		String temp = data.get("zanlist");
		// An empty list hides the row, so a post with no likes shows no liker line.
		if (temp != null && !temp.isEmpty()) {
			tv_zanlist.setVisibility(View.VISIBLE);
			tv_zanlist.setText(temp);
		} else {
			tv_zanlist.setVisibility(View.GONE);
		}
		tv_zanlist.setText(data.get("zanlist"));

		// Listeners are attached only after data is shown, so these buttons do nothing until a
		// detail reply succeeds.
		tv_del.setOnClickListener(click);
		tv_zan.setOnClickListener(click);
		tv_report.setOnClickListener(click);
	}

	private View.OnClickListener click = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.iv_left:// 返回
				finish();
				break;
			case R.id.iv_avatar:
				// 进入明星的首页
				Intent sintent = new Intent(DynamicsActivity.this,
						StarHomeActivity.class);
				sintent.putExtra("point", point);
				// The tag is set only in showData when starid is non-empty, and the listener is
				// attached there too, so the tag is present whenever this case runs.
				sintent.putExtra("id", v.getTag().toString());
				startActivity(sintent);
				break;
			case R.id.tv_zan:
				// 点赞
				if (isLogin()) {
					// zan's success handler calls initData again, so the count and disabled state
					// refresh from the server.
					zan();
				}
				break;
			case R.id.tv_del:
				// 删除该条动态
				if (isLogin()) {
					SweetAlertDialog alertDialog = new SweetAlertDialog(
							DynamicsActivity.this);
					alertDialog.changeAlertType(SweetAlertDialog.NORMAL_TYPE);
					alertDialog.setTitleText("删除提示");
					alertDialog.setContentText("您确定要删除该条动态吗?");
					alertDialog.setCancelText("取消");

					alertDialog
							.setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
								@Override
								public void onClick(SweetAlertDialog sDialog) {
									sDialog.dismiss();
								}
							});
					alertDialog
							.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
								@Override
								public void onClick(
										SweetAlertDialog sweetAlertDialog) {
									// Sends the delete request; the page closes only when its
									// reply reports success.
									delete();
									sweetAlertDialog.dismiss();
								}
							});
					alertDialog.show();
				}
				break;
			case R.id.tv_report: {
				if (isLogin()) {
					SweetAlertDialog alertDialog = new SweetAlertDialog(
							DynamicsActivity.this);
					alertDialog.changeAlertType(SweetAlertDialog.NORMAL_TYPE);
					alertDialog.setTitleText("举报提示");
					alertDialog.setContentText("您确定要举报该条动态吗?");
					alertDialog.setCancelText("取消");

					alertDialog
							.setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
								@Override
								public void onClick(SweetAlertDialog sDialog) {
									sDialog.dismiss();
								}
							});
					alertDialog
							.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
								@Override
								public void onClick(
										SweetAlertDialog sweetAlertDialog) {
									report();
									sweetAlertDialog.dismiss();
								}
							});
					alertDialog.show();
				}
				break;
			}
			default:
				break;
			}
		}
	};

	/**
	 * 判断是否登录
	 * 
	 * @return
	 */
	private boolean isLogin() {
		boolean flag = false;
		UserInfoModel userInfo = ApplicationController.getInstance()
				.getUserInfo();
		// A missing user or id -1 counts as logged out. The dialog offers LoginActivity and
		// returns false, so the caller's action is dropped rather than resumed after login.
		if (userInfo == null || userInfo.getId() == -1) {
			SweetAlertDialog alertDialog = new SweetAlertDialog(
					DynamicsActivity.this);
			alertDialog.changeAlertType(SweetAlertDialog.NORMAL_TYPE);
			alertDialog.setTitleText("登录提示");
			alertDialog.setContentText("您尚未登录，请先登录！");
			alertDialog.setCancelText("取消");

			alertDialog
					.setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
						@Override
						public void onClick(SweetAlertDialog sDialog) {
							sDialog.dismiss();
						}
					});
			alertDialog
					.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
						@Override
						public void onClick(SweetAlertDialog sweetAlertDialog) {
							Intent intent = new Intent(DynamicsActivity.this,
									LoginActivity.class);
							intent.putExtra("isBack", true);
							startActivity(intent);
							sweetAlertDialog.dismiss();
						}
					});
			alertDialog.show();
		} else {
			flag = true;
		}

		return flag;
	}

	/**
	 * 举报
	 */
	private void report() {
		String url = "http://app.sample.example/server/sincere2/"
				+ "shequ/bbsreport.jsp?memberid="
				+ ApplicationController.getInstance().getUserInfo().getId()
				+ "&bbsid=" + id;

		Handler handler = new Handler() {

			@Override
			public void handleMessage(Message msg) {
				if (msg.what == 0) {
					// Only success gives feedback; any other reply is ignored silently.
					Toast.makeText(getApplicationContext(), "举报成功！",
							Toast.LENGTH_SHORT).show();
				}
			}
		};

		WebUtil.submitReq(this, WebUtil.REQ_TYPE_JSON, url, handler, true);
	}

	/**
	 * 删除该条动态
	 */
	private void delete() {
		String url = "http://app.sample.example/server/sincere2/"
				+ "shequ/bbsdel.jsp?memberid="
				+ ApplicationController.getInstance().getUserInfo().getId()
				+ "&bbsid=" + id;

		Handler handler = new Handler() {

			@Override
			public void handleMessage(Message msg) {
				if (msg.what == 0) {
					// The toast uses the application context, so it can still show after this
					// activity has finished.
					finish();
					Toast.makeText(getApplicationContext(), "删除成功！",
							Toast.LENGTH_SHORT).show();
				}
			}
		};

		WebUtil.submitReq(this, WebUtil.REQ_TYPE_JSON, url, handler, true);
	}

	/**
	 * 点赞
	 */
	private void zan() {
		String url = "http://app.sample.example/server/sincere2/"
				+ "shequ/bbszan.jsp?memberid="
				+ ApplicationController.getInstance().getUserInfo().getId()
				+ "&bbsid=" + id;

		Handler handler = new Handler() {

			@Override
			public void handleMessage(Message msg) {
				if (msg.what == 0) {
					initData();
					Toast.makeText(getApplicationContext(), "点赞成功！",
							Toast.LENGTH_SHORT).show();
				}
			}
		};

		WebUtil.submitReq(this, WebUtil.REQ_TYPE_JSON, url, handler, true);
	}
}
