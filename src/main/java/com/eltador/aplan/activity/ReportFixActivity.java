/*
 * Shows one repair request in detail. getInfo fetches its detail JSON for the inherited id, fills
 * the text views and image strip, and makes a ReportAdapter row from each stalist entry. It passes
 * the before- and after-repair image strings to showOptions, which rebuilds a picture grid below
 * the list. submit posts a rating with a fee flag from ispay and reloads through getInfo on
 * success, which is why footer is kept between loads. The button in iv_btn appears only while
 * bxsta is 1.
 */
package com.eltador.aplan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.eltador.aplan.ApplicationController;
import com.eltador.aplan.R;
import com.eltador.aplan.activity.adapter.PropertyOptionsAdapter;
import com.eltador.aplan.activity.adapter.ReportAdapter;
import com.eltador.aplan.view.GridViewForScrollView;
import com.eltador.aplan.view.bigimg.ShowBigImg;
import com.eltador.aplan.webdata.WebUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 报事报修详情界面，继承自ReportActivity类
 * 
 *
 */
public class ReportFixActivity extends ReportActivity {

	/**
	 * Before-repair images come first, then after-repair ones; both the grid and the full-screen
	 * viewer follow this order.
	 */
	private ArrayList<HashMap<String, String>> oDatas;
	private View footer;
/**设置布局和标题*/
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout is set before super.onCreate, so the parent's onCreate runs with it in place.
		setContentView(R.layout.activity_reportfix);
		super.onCreate(savedInstanceState);
		setTilte("报事报修详情");
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Paired with StatService.onPause in onPause to mark when this screen is shown and left.
		StatService.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		StatService.onPause(this);
	}

	@Override
	public void getInfo() {
		// A new list on each call, so a reload replaces rows instead of adding to them.
		datas = new ArrayList<HashMap<String, String>>();
		String url = "http://service.example/server/sincere2/wuye/bxdetail.jsp?memberid=" + ApplicationController.getInstance().getUserInfo().getId() + "&billid=" + id;
		Handler handler = new Handler() {
			@Override
			public void handleMessage(final Message msg) {
				// Only what 0 is handled, with the JSON text in obj; other codes leave the screen
				// unchanged.
				if (msg.what == 0) {
					String data = msg.obj.toString();
					try {
						JSONObject json = new JSONObject(data);
						// 填充数据
						tv_time.setText(json.getString("calltime"));
						tv_address.setText(json.getString("housename"));
						tv_content.setText(json.getString("msgcontent"));
						tv_contact.setText("联系人：" + json.getString("callname") + "\t" + json.getString("calltel"));
						WebUtil.showImgs(ReportFixActivity.this, json.getString("pics"), ll_imgs);
						JSONArray array = json.getJSONArray("stalist");
						int len = array.length();
						// 通过循环生成每条处理流程
						for (int i = 0; i < len; i++) {
							JSONObject jjson = array.getJSONObject(i);
							HashMap<String, String> map = new HashMap<String, String>();
							// 状态9附带评价等级
							if (9 == jjson.getInt("mendsta")) {
								map.put("level", json.getString("commtype"));
							}
							map.put("state", jjson.getString("mendsta"));
							map.put("sName", jjson.getString("mendstaname"));
							map.put("content", jjson.getString("mendstaspec"));
							datas.add(map);
						}
						// 状态为1时显示按钮
						int state = json.getInt("bxsta");
						if (1 == state) {
							iv_btn.setVisibility(View.VISIBLE);
							iv_btn.setImageResource(R.drawable.ic_seeadd_report);
							// click is the listener inherited from ReportActivity; for any state
							// other than 1 the button is hidden.
							iv_btn.setOnClickListener(click);
						} else {
							iv_btn.setVisibility(View.GONE);
						}
						String optStr = json.getString("beforepics");
						String optStr0 = json.getString("afterpics");
						// A missing beforepics or afterpics key throws, skipping the footer and
						// the first adapter assignment.
						showOptions(optStr, optStr0);
						if (datas != null && datas.size() > 0) {
							adapter = new ReportAdapter(ReportFixActivity.this, datas);
							lv_list.setAdapter(adapter);
						}
					} catch (JSONException e) {

						e.printStackTrace();
					}
					// Runs after the try as well, so rows parsed before a failure still reach the
					// list.
					adapter = new ReportAdapter(ReportFixActivity.this, datas);
					lv_list.setAdapter(adapter);
				}
			}
		};

		WebUtil.submitReq(this, WebUtil.REQ_TYPE_JSON, url, handler, true);
	}

	/**
	 * 将维修前后的图片添加到列表底部
	 * @param bimg 维修前图片
	 * @param aimg 维修后图片
	 */
	private void showOptions(String bimg, String aimg) {
		// Rebuilt on each call so the grid and the viewer see only the latest images.
		oDatas = new ArrayList<HashMap<String, String>>();
		if (bimg != null && !bimg.isEmpty()) {
			ArrayList<String> tempList = WebUtil.splitStr(bimg);
			int len = tempList.size();
			for (int i = 0; i < len; i++) {
				HashMap<String, String> map = new HashMap<String, String>();
				map.put("img", tempList.get(i));
				// Labels count within each group: two before-repair images and one after-repair
				// image give 维修前图片1, 维修前图片2 and 维修后图片1.
				map.put("name", "维修前图片" + (i + 1));
				oDatas.add(map);
			}
		}
		if (aimg != null && !aimg.isEmpty()) {
			ArrayList<String> tempList = WebUtil.splitStr(aimg);
			int len = tempList.size();
			for (int i = 0; i < len; i++) {
				HashMap<String, String> map = new HashMap<String, String>();
				map.put("img", tempList.get(i));
				map.put("name", "维修后图片" + (i + 1));
				oDatas.add(map);
			}
		}

		// When both strings are empty nothing changes, and any earlier footer stays attached.
		if (oDatas.size() > 0) {
			// 评价后重新加载详情时，先去掉上次加的图片列表尾
			if (footer != null) {
				lv_list.removeFooterView(footer);
			}
			// Inflated without a parent; addFooterView attaches it.
			footer = LayoutInflater.from(this).inflate(R.layout.view_reportfoot, null);
			GridViewForScrollView gv_pics = (GridViewForScrollView) footer.findViewById(R.id.gv_pics);
			gv_pics.setAdapter(new PropertyOptionsAdapter(ReportFixActivity.this, oDatas));
			gv_pics.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					// All paths go to the viewer with the tapped position, which matches the
					// oDatas index because the grid adapter wraps oDatas.
					Intent intent = new Intent(ReportFixActivity.this, ShowBigImg.class);
					ArrayList<String> imgs = new ArrayList<String>();
					int len = oDatas.size();
					for (int i = 0; i < len; i++) {
						imgs.add(oDatas.get(i).get("img"));
					}
					intent.putExtra("imgs", imgs);
					intent.putExtra("cur", position);
					startActivity(intent);
				}
			});
			lv_list.addFooterView(footer);
		}
	}

	/**
	 * 提交报修评价
	 */
	@Override
	public void submit(final String level, boolean ispay, String content) {
		try {
			// Encoded so the text stays one query value; it falls back to an empty comment if
			// UTF-8 is unavailable.
			content = URLEncoder.encode(content, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			content = "";
		}

		String url = "http://service.example/server/sincere2/wuye/bxcommsave.jsp?memberid=" + ApplicationController.getInstance().getUserInfo().getId() + "&billid=" + id + "&comminfo=" + content + "&commtype=" + level;

		// isfee is 1 when ispay is true and 0 otherwise; a paid repair rated 5 ends its URL with
		// &commtype=5&isfee=1.
		if (ispay) {
			url += "&isfee=1";
		} else {
			url += "&isfee=0";
		}

		Handler handler = new Handler() {
			@Override
			public void handleMessage(final Message msg) {
				if (msg.what == 0) {
					Toast.makeText(ReportFixActivity.this, "评价提交成功！", Toast.LENGTH_SHORT).show();
					// Reloading shows the new rating step and the updated state.
					getInfo();
				} else {
					Toast.makeText(ReportFixActivity.this, "评价提交失败，请重新评价！", Toast.LENGTH_SHORT).show();
				}
			}
		};

		WebUtil.submitReq(this, WebUtil.REQ_TYPE_JSON, url, handler, false);
	}
}
