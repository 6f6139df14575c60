/*
 * Lets an owner see the residents bound to one house and unbind them. The list is fetched on every
 * resume into datas, which the BindMemberAdapter was given. The adapter's button calls click,
 * which confirms and then calls cancelBind. A successful unbind triggers getMembers again, so the
 * list always comes from the server after a change.
 */
package com.eltador.aplan.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.eltador.aplan.ApplicationController;
import com.eltador.aplan.R;
import com.eltador.aplan.activity.adapter.BindMemberAdapter;
import com.eltador.aplan.webdata.WebUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 住户管理：业主查看一套房屋（extra "id"房屋编号、"name"房屋名称）下绑定的住户，
 * 点住户的“成员管理”可解除该住户的绑定。
 */
public class PropertyBindMemberActivity extends Activity {

	/**
	 * The house from the "id" extra, used by both the list and the unbind requests.
	 */
	private String houseId;
	/**
	 * Filled in place and followed by notifyDataSetChanged. Replacing the list object would leave
	 * the adapter with the old one.
	 */
	private ArrayList<HashMap<String, String>> datas = new ArrayList<HashMap<String, String>>();
	private BindMemberAdapter adapter;
	private TextView tv_nlist;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_propertybindmember);

		houseId = getIntent().getStringExtra("id");
		((TextView) findViewById(R.id.tv_title)).setText(getIntent().getStringExtra("name"));
		findViewById(R.id.iv_left).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		tv_nlist = (TextView) findViewById(R.id.tv_nlist);
		// click reads the clicked view's tag as an Integer row index, so the adapter must tag each
		// button with its position.
		adapter = new BindMemberAdapter(this, datas, click);
		((ListView) findViewById(R.id.lv_list)).setAdapter(adapter);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloads on every resume, so changes made elsewhere appear on return.
		getMembers();
		StatService.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		StatService.onPause(this);
	}

	private void getMembers() {
		String url = "http://app.property.example/server/sincere2/bind/bindmemberlist.jsp?memberid="
				+ ApplicationController.getInstance().getUserInfo().getId() + "&houseid=" + houseId;
		Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				if (msg.what == 0) {
					// Cleared only on success, so a failed request keeps the rows already shown.
					datas.clear();
					try {
						JSONArray array = new JSONArray(msg.obj.toString());
						for (int i = 0; i < array.length(); i++) {
							JSONObject json = array.getJSONObject(i);
							HashMap<String, String> map = new HashMap<String, String>();
							map.put("id", json.getString("memberid"));
							map.put("name", json.getString("memname"));
							map.put("phone", json.getString("mobile"));
							map.put("identity", json.getString("identity"));
							map.put("validend", json.getString("validend"));
							datas.add(map);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
					adapter.notifyDataSetChanged();
					// The empty notice also shows when parsing failed before any row was added.
					tv_nlist.setVisibility(datas.isEmpty() ? View.VISIBLE : View.GONE);
				}
			}
		};
		WebUtil.submitReq(this, WebUtil.REQ_TYPE_JSON, url, handler, true);
	}

	private View.OnClickListener click = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// The tag must be the Integer position of the row in datas.
			final HashMap<String, String> member = datas.get((Integer) v.getTag());
			new AlertDialog.Builder(PropertyBindMemberActivity.this)
					.setMessage("解除" + member.get("name") + "的绑定？")
					.setNegativeButton("取消", null)
					.setPositiveButton("确定", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// Passes the member's id captured when the dialog opened, so a list
							// refresh while the dialog is open does not change who is unbound.
							cancelBind(member.get("id"));
						}
					}).show();
		}
	};

	private void cancelBind(String memberId) {
		String url = "http://app.property.example/server/sincere2/bind/cancelbind.jsp?memberid="
				+ memberId + "&houseid=" + houseId;
		Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				if (msg.what == 0) {
					try {
						JSONObject json = new JSONObject(msg.obj.toString());
						// flag 0 means success and reloads the list. Any other flag shows the
						// server's err text.
						if (json.getInt("flag") == 0) {
							Toast.makeText(PropertyBindMemberActivity.this, "已解除绑定", Toast.LENGTH_SHORT).show();
							getMembers();
						} else {
							Toast.makeText(PropertyBindMemberActivity.this, json.getString("err"), Toast.LENGTH_SHORT).show();
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		};
		// Uses request type REQ_TYPE_JSON1, unlike the list request. The handler expects an object
		// with flag and err.
		WebUtil.submitReq(this, WebUtil.REQ_TYPE_JSON1, url, handler, true);
	}
}
