/*
 * Lists the member's messages page by page, using the page, number, isAll and isLoadFinish fields
 * inherited from BaseListActivity. Each resume starts again at page 1. Each reply appends its rows
 * to datas and sets isAll when a page comes back short. Tapping a row shows its title and content
 * in a dialog.
 */
package com.eltador.aplan.activity;

import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.SimpleAdapter;

import com.baidu.mobstat.StatService;
import com.eltador.aplan.ApplicationController;
import com.eltador.aplan.R;
import com.eltador.aplan.webdata.WebInterfaceUrl;
import com.eltador.aplan.webdata.WebUtil;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 消息中心：分页列出会员的消息（member/msglist.jsp），点击查看全文。
 */
public class MessageActivity extends BaseListActivity {
	private SimpleAdapter adapter;
	/**
	 * Backs the adapter. Each row map holds id, title, content and time, and only the last three
	 * are bound to views.
	 */
	private ArrayList<HashMap<String, String>> datas;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTilte("消息");
		setRightBtn(false);
		showImg(false);

		datas = new ArrayList<HashMap<String, String>>();
		adapter = new SimpleAdapter(this, datas, R.layout.item_message,
				new String[] { "title", "content", "time" },
				new int[] { R.id.tv_msgtitle, R.id.tv_msgcontent, R.id.tv_msgtime });
		setListAdapter(adapter);
		setOnListItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Uses position directly as the index into datas.
				new AlertDialog.Builder(MessageActivity.this)
						.setTitle(datas.get(position).get("title"))
						.setMessage(datas.get(position).get("content"))
						.setPositiveButton("确定", null).show();
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloading from page 1 on every resume picks up messages that arrived while the screen
		// was away.
		page = 1;
		getListData();
		StatService.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		StatService.onPause(this);
	}

	@Override
	public void getListData() {
		String url = WebInterfaceUrl.URL_MESSLIST + "?memberid="
				+ ApplicationController.getInstance().getUserInfo().getId()
				+ "&recnum=" + number + "&curpage=" + page;
		// Cleared while a request is in flight and set again in the handler whatever the outcome.
		isLoadFinish = false;
		Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				if (msg.what == 0) {
					try {
						JSONArray array = new JSONArray(msg.obj.toString());
						int len = array.length();
						// A page shorter than number marks the end. With number 10, a page of 7
						// sets isAll; a full page of 10 leaves it false, so one more, possibly
						// empty, page may be requested.
						isAll = len < number;
						for (int i = 0; i < len; i++) {
							JSONObject json = array.getJSONObject(i);
							HashMap<String, String> map = new HashMap<String, String>();
							map.put("id", json.getString("msgid"));
							map.put("title", json.getString("msgtitle"));
							map.put("content", json.getString("msgcontent"));
							map.put("time", json.getString("msgtime"));
							datas.add(map);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
					adapter.notifyDataSetChanged();
					// The empty notice reflects the whole list, not just this page.
					showNotice(datas.size() == 0);
				}
				isLoadFinish = true;
			}
		};
		// Clearing before the first-page request keeps a refresh from duplicating rows already
		// shown.
		if (page == 1) {
			datas.clear();
			adapter.notifyDataSetChanged();
		}
		WebUtil.submitReq(this, WebUtil.REQ_TYPE_JSON, url, handler, page == 1);
	}
}
