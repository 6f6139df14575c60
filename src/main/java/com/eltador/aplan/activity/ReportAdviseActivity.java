/*
 * Shows a chat-like list of the user's suggestions and the replies to them, and lets the user send
 * new ones. getList fetches pages of history into the shared datas list through WebUtil and adds
 * entries at the front, so each pull-to-refresh loads the next page above the current content.
 * Sending from the button or the keyboard appends a local entry, and submit posts it; the reply
 * handler marks the entry sent or failed. Tapping a row whose error icon is showing resubmits that
 * entry. showList creates the adapter on its first call, reading the user's avatar path from
 * preferences, and afterwards only refreshes it.
 */
package com.eltador.aplan.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.format.DateUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.eltador.aplan.ApplicationController;
import com.eltador.aplan.R;
import com.eltador.aplan.activity.adapter.ReportAdviseAdapter;
import com.eltador.aplan.activity.entity.AdvicModel;
import com.eltador.aplan.activity.entity.UserInfoModel;
import com.eltador.aplan.util.FileUtil;
import com.eltador.aplan.view.pulltorefresh.library.PullToRefreshBase;
import com.eltador.aplan.view.pulltorefresh.library.PullToRefreshListView;
import com.eltador.aplan.webdata.WebUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReportAdviseActivity extends Activity {

	private ImageView btn_left;

	private PullToRefreshListView lv_container;
	private LinkedList<AdvicModel> datas;
	private ReportAdviseAdapter adpter;

	private EditText et_msg;
	private Button btn_send;

	/**
	 * Member id taken from the logged-in user info; it goes into both request URLs.
	 */
	private int userId;
	/**
	 * Page currently loaded, starting at 1. Each refresh increments it, and a failed load steps it
	 * back.
	 */
	private int page = 1;
	/**
	 * Records requested per page, sent as recnum.
	 */
	private int number = 3;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_reportadvise);
		
		UserInfoModel userInfo = ApplicationController.getInstance().getUserInfo();
		userId = userInfo.getId();
		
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
		TextView tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText(R.string.aproperty);

		btn_left = (ImageView) findViewById(R.id.iv_left);
		btn_left.setOnClickListener(click);
		
		ImageView iv_right = (ImageView) findViewById(R.id.iv_right);
		iv_right.setVisibility(View.VISIBLE);
		iv_right.setImageResource(R.drawable.btn_phone);
		iv_right.setOnClickListener(click);

		btn_send = (Button) findViewById(R.id.btn_send);
		btn_send.setOnClickListener(click);

		et_msg = (EditText) findViewById(R.id.et_msg);
		et_msg.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				boolean handled = false;
				// Handles both the IME send action and a hardware Enter key, and reports the event
				// as handled either way, even when empty text only triggers the toast.
				if (actionId == EditorInfo.IME_ACTION_SEND
						|| (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
					String content = et_msg.getText().toString();
					if (content.isEmpty()) {
						Toast.makeText(ReportAdviseActivity.this, R.string.benull,
								Toast.LENGTH_SHORT).show();
					} else {
						try {
							SimpleDateFormat formatter = new SimpleDateFormat(
									"yyyy-MM-dd HH:mm");
							Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
							String time = formatter.format(curDate);
							// The code uses type 0 for the user's own suggestions and 1 for
							// replies, and stamps the entry with the local time before it is sent.
							AdvicModel advic = new AdvicModel(0, time, content, true);
							datas.add(advic);

							// The new entry is last in datas, so its index is size - 1, and submit
							// reads it back by that index.
							submit(datas.size() - 1, URLEncoder.encode(content,
									"UTF-8"));
						} catch (UnsupportedEncodingException e) {
							e.printStackTrace();
							Toast.makeText(ReportAdviseActivity.this,
									"UTF-8转码失败", Toast.LENGTH_SHORT).show();
						}
					}
					handled = true;
				}
				return handled;
			}
		});

		lv_container = (PullToRefreshListView) findViewById(R.id.lv_container);
		lv_container
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

					@Override
					public void onRefresh(
							PullToRefreshBase<ListView> refreshView) {
						String label = DateUtils.formatDateTime(
								getApplicationContext(),
								System.currentTimeMillis(),
								DateUtils.FORMAT_SHOW_TIME
										| DateUtils.FORMAT_SHOW_DATE
										| DateUtils.FORMAT_ABBREV_ALL);
						refreshView.getLoadingLayoutProxy()
								.setLastUpdatedLabel(label);
						// Each pull asks for the next page; its entries are inserted above the
						// ones already shown.
						page++;
						getList(page);
					}
				});
		getList(page);
		
		// 点击发送失败的消息时重新提交
		lv_container.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			 @Override
			 public void onItemClick(AdapterView<?> arg0, View parentView, int position, long arg3) {
				 ImageView iv_err = (ImageView) parentView.findViewById(R.id.iv_error);
				 // Only rows whose error icon is visible are resent; other taps do nothing.
				 if(iv_err.getVisibility() == View.VISIBLE) {
					 try {
						 // The resent text is the entry's stored content, URL-encoded again
						 // because the model holds it unencoded.
						 submit(position, URLEncoder.encode(datas.get(position).getContent(), "UTF-8"));
					 } catch (UnsupportedEncodingException e) {
						 e.printStackTrace();
					 }
				 }
			 }
		});
	}

	private View.OnClickListener click = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			int id = v.getId();
			switch (id) {
			case R.id.iv_right: {
				// 打开拨号界面
				Uri telUri = Uri.parse("tel:"
						+ getResources().getString(R.string.tphonenuber));
				Intent intent2 = new Intent(Intent.ACTION_DIAL, telUri);
				startActivity(intent2);
			}
				break;
			case R.id.iv_left: {
				finish();
			}
				break;
			case R.id.btn_send: {
				String content = et_msg.getText().toString();
				if (content.isEmpty()) {
					Toast.makeText(ReportAdviseActivity.this, R.string.benull,
							Toast.LENGTH_SHORT).show();
				} else {
					try {
						SimpleDateFormat formatter = new SimpleDateFormat(
								"yyyy-MM-dd HH:mm");
						Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
						String time = formatter.format(curDate);
						AdvicModel advic = new AdvicModel(0, time, content, true);
						datas.add(advic);

						submit(datas.size() - 1, URLEncoder.encode(content,
								"UTF-8"));
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
						Toast.makeText(ReportAdviseActivity.this,
								"UTF-8转码失败", Toast.LENGTH_SHORT).show();
					}
				}
			}
				break;
			default:
				break;
			}
		}
	};

	/**
	 * The first call builds the adapter with the avatar path. Later calls only notify it of
	 * changes and end the pull-to-refresh animation.
	 */
	private void showList() {
		if (adpter == null) {
			SharedPreferences sharedPreferences = getSharedPreferences(
					"USER_AVATAR", MODE_PRIVATE);
			String name = ApplicationController.getInstance().getUserInfo()
					.getName();
			String path = sharedPreferences.getString(name, null);
			// An empty or missing preference means there is no avatar. A stored path whose file no
			// longer exists is reset to "" so that later checks skip the file test.
			if (path == null || path.isEmpty()) {
				path = null;
			} else if (!FileUtil.fileIsExists(path)) {
				SharedPreferences.Editor editor = sharedPreferences.edit();
				editor.putString(name, "");
				editor.commit();
				path = null;
			}

			adpter = new ReportAdviseAdapter(this, datas, path);
			lv_container.setAdapter(adpter);
		} else {
			adpter.notifyDataSetChanged();
			lv_container.onRefreshComplete();
		}
	}

	/**
	 * Builds the page URL and parses the JSON array in the handler. For each suggestion, its
	 * backlist replies are added to the front first and then the suggestion itself. For example,
	 * s1 with replies r1 and r2 becomes [s1, r2, r1], and a following s2 goes above that group.
	 */
	private void getList(int page) {
		if (datas == null) {
			datas = new LinkedList<AdvicModel>();
		}
		String url = "http://app.server.example/server/sincere2/wuye/sglist.jsp?memberid="
				+ userId + "&curpage=" + page + "&recnum=" + number;
		Handler handler = new Handler() {
			public void handleMessage(Message msg) {
				if (msg.what == 0) {
					String data = msg.obj.toString();
					try {
						JSONArray jsonArray = new JSONArray(data);
						int len = jsonArray.length();
						for (int i = 0; i < len; i++) {
							JSONObject json = jsonArray.getJSONObject(i);
							{
								JSONArray jArray = json.getJSONArray("backlist");
								if (jArray != null) {
									int jlen = jArray.length();
									for (int j = 0; j < jlen; j++) {
										JSONObject jjson = jArray
												.getJSONObject(j);
										String time = jjson
												.getString("backtime");
										String content = jjson
												.getString("backspec");
										AdvicModel advic = new AdvicModel(1,
												time, content, true);
										datas.addFirst(advic);
									}
								}
							}

							String time = json.getString("suggtime");
							String content = json.getString("suggcontent");
							AdvicModel advic = new AdvicModel(0, time, content, true);
							datas.addFirst(advic);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
					 showList();
				} else {
					// A failed load is rolled back so that the next pull retries the same page;
					// page 1 is never decremented.
					if (ReportAdviseActivity.this.page > 1) {
						ReportAdviseActivity.this.page--;
					}
					lv_container.onRefreshComplete();
				}
			}
		};
		// Page 1 clears the list first, so a fresh load replaces the old content instead of
		// stacking on top of it.
		if (page == 1) {
			datas.clear();
			WebUtil.submitReq(this, WebUtil.REQ_TYPE_JSON, url, handler, true);
		} else {
			WebUtil.submitReq(this, WebUtil.REQ_TYPE_JSON, url, handler, false);
		}
	}

	private void submit(final int position, String content) {
		// The entry is captured before the request so the handler updates this one even if the
		// list changes meanwhile. The list is refreshed right away so the entry appears before the
		// reply arrives.
		final AdvicModel advic = datas.get(position);
		if (adpter == null) {
			showList();
		} else {
			adpter.notifyDataSetChanged();
		}
		String url = "http://app.server.example/server/sincere2/wuye/sgsave.jsp?memberid="
				+ userId + "&content=" + content;
		Handler handler = new Handler() {
			public void handleMessage(Message msg) {
				// 发送失败的消息显示出错图标，点它可重新发送
				advic.setSend(msg.what == 0);
				adpter.notifyDataSetChanged();
				if (msg.what == 0) {
					// The input is cleared only on success, so a failed message's text stays in
					// the box.
					et_msg.setText("");
				} else {
					Toast.makeText(ReportAdviseActivity.this, "提交失败，请重新发送！",
							Toast.LENGTH_SHORT).show();
				}
			}
		};
		WebUtil.submitReq(this, WebUtil.REQ_TYPE_JSON, url, handler, false);
	}

}
