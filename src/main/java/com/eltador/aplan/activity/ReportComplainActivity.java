/*
 * Shows one complaint in detail. getInfo fetches the detail JSON for the inherited bill id, fills
 * the text views and image strip, and turns each stalist entry into a row map for ReportAdapter.
 * It then passes the processing-image string to showOptions, which rebuilds a picture grid as the
 * list footer. submit posts a rating with URL-encoded text and, on success, calls getInfo again,
 * so footer must outlive a single load to be swapped cleanly. The button in iv_btn appears only
 * while the complaint state tssta is 1.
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
 * 项目中的投诉管理-投诉详情界面，继承自ReportActivity
 * 
 */
public class ReportComplainActivity extends ReportActivity {

	/**处理图片列表数据*/
	private ArrayList<HashMap<String, String>> oDatas;
	/**
	 * Null until a load returns processing images; after that it is the footer currently attached
	 * to lv_list.
	 */
	private View footer;

	/**设置布局和标题*/
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The content view is set before super.onCreate, so the parent's onCreate runs with this
		// layout already in place.
		setContentView(R.layout.activity_reportcom);
		super.onCreate(savedInstanceState);
		setTilte("投诉详情");
		iv_btn.setTag(1);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Paired with StatService.onPause in onPause so the statistics library sees when this
		// screen is shown and left.
		StatService.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		StatService.onPause(this);
	}

	/**
	 * 获取投诉详情并填充界面
	 */
	@Override
	public void getInfo() {
		// A fresh list on every call, so a reload after rating replaces the rows instead of
		// appending to the earlier ones.
		datas = new ArrayList<HashMap<String, String>>();
		// 获取数据的url
		String url = "http://service.example/server/sincere2/wuye/tsdetail.jsp?memberid=" + ApplicationController.getInstance().getUserInfo().getId() + "&billid=" + id;
		// 初始创建展示数据Handler内部类
		Handler handler = new Handler() {
			@Override
			public void handleMessage(final Message msg) {
				// A what of 0 carries the JSON text in obj; any other code is ignored, leaving the
				// screen as it was.
				if (msg.what == 0) {
					String data = msg.obj.toString();
					try {
						JSONObject json = new JSONObject(data);
						// 开始填充数据
						tv_time.setText(json.getString("calltime"));
						tv_address.setText(json.getString("cpname"));
						tv_content.setText(json.getString("tscontent"));
						// Name, phone and house are joined by tabs on one line after the label.
						tv_contact.setText("联系人：" + json.getString("tousuname") + "\t" + json.getString("tousutel") + "\t" + json.getString("callhouse"));
						WebUtil.showImgs(ReportComplainActivity.this, json.getString("pics"), ll_imgs);
						JSONArray array = json.getJSONArray("stalist");
						int len = array.length();
						for (int i = 0; i < len; i++) {
							JSONObject jjson = array.getJSONObject(i);

							HashMap<String, String> map = new HashMap<String, String>();
							// 状态3和4分别映射为4和6
							if (3 == jjson.getInt("toususta")) {
								map.put("state", "4");
							} else if (4 == jjson.getInt("toususta")) {
								map.put("state", "6");
								// 状态9附带评价等级
							} else if (9 == jjson.getInt("toususta")) {
								map.put("state", jjson.getString("toususta"));
								// commtype is read from the outer detail object, not from the
								// entry, so every status-9 row carries the same rating.
								map.put("level", json.getString("commtype"));
							} else {
								map.put("state", jjson.getString("toususta"));
							}
							map.put("sName", jjson.getString("tousustaname"));
							map.put("content", jjson.getString("tousustaspec"));
							datas.add(map);
						}
						// tssta drives only the button; the per-step states above come from
						// stalist.
						int state = json.getInt("tssta");
						// 状态为1时显示按钮
						if (1 == state) {
							iv_btn.setVisibility(View.VISIBLE);
							iv_btn.setImageResource(R.drawable.ic_seeadd_report);
							iv_btn.setOnClickListener(click);
						} else {
							iv_btn.setVisibility(View.GONE);
						}
						// A missing procpics key throws here, which skips the footer and the first
						// adapter assignment.
						String optStr = json.getString("procpics");
						showOptions(optStr);
						if (datas != null && datas.size() > 0) {
							adapter = new ReportAdapter(ReportComplainActivity.this, datas);
							lv_list.setAdapter(adapter);
						}
					} catch (JSONException e) {

						e.printStackTrace();
					}
					// Runs whether or not parsing failed, so rows parsed before an exception still
					// show, and an empty list replaces the previous adapter.
					adapter = new ReportAdapter(ReportComplainActivity.this, datas);
					lv_list.setAdapter(adapter);
				}
			}
		};

		// The Handler is bound to the looper of the thread that called getInfo, and the view
		// updates in handleMessage run there.
		WebUtil.submitReq(this, WebUtil.REQ_TYPE_JSON, url, handler, true);
	}

	/**
	 * 将处理图片以表格形式添加到列表底部
	 * @param img
	 */
	private void showOptions(String img) {
		// Rebuilt on every call, so the grid and the viewer click handler both read the images of
		// the latest load.
		oDatas = new ArrayList<HashMap<String, String>>();
		if (img != null && !img.isEmpty()) {
			// Each path gets a label counted from 1; three paths give 图片1, 图片2 and 图片3.
			ArrayList<String> tempList = WebUtil.splitStr(img);
			int len = tempList.size();
			for (int i = 0; i < len; i++) {
				HashMap<String, String> map = new HashMap<String, String>();
				map.put("img", tempList.get(i));
				map.put("name", "图片" + (i + 1));
				oDatas.add(map);
			}
		}

		// With no images nothing is added or removed, so a footer from an earlier load stays
		// attached.
		if (oDatas.size() > 0) {
			// 评价后重新加载详情时，先去掉上次加的图片列表尾
			if (footer != null) {
				lv_list.removeFooterView(footer);
			}
			// Inflated without a parent because addFooterView attaches it to the list.
			footer = LayoutInflater.from(this).inflate(R.layout.view_reportfoot, null);
			GridViewForScrollView gv_pics = (GridViewForScrollView) footer.findViewById(R.id.gv_pics);
			gv_pics.setAdapter(new PropertyOptionsAdapter(ReportComplainActivity.this, oDatas));
			gv_pics.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					// Every image path is sent with the tapped position, so the viewer opens on
					// that picture; grid positions match oDatas indexes because the grid adapter
					// is built from oDatas.
					Intent intent = new Intent(ReportComplainActivity.this, ShowBigImg.class);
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
	 * 提交投诉评价
	 */
	@Override
	public void submit(final String level, boolean ispay, String content) {
		try {
			Integer.parseInt(level);
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		try {
			// Encoding keeps spaces, ampersands and Chinese text inside one query value; if UTF-8
			// is unavailable the comment is sent empty.
			content = URLEncoder.encode(content, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			content = "";
		}

		String url = "http://service.example/server/sincere2/wuye/tscommsave.jsp?memberid=" + ApplicationController.getInstance().getUserInfo().getId() + "&billid=" + id + "&comminfo=" + content + "&commtype=" + level;

		Handler handler = new Handler() {
			@Override
			public void handleMessage(final Message msg) {
				if (msg.what == 0) {
					Toast.makeText(ReportComplainActivity.this, "评价提交成功！", Toast.LENGTH_SHORT).show();
					// Reloading the detail brings in the new rating row and the updated state.
					getInfo();
				} else {
					Toast.makeText(ReportComplainActivity.this, "评价提交失败，请重新评价！", Toast.LENGTH_SHORT).show();
				}
			}
		};

		WebUtil.submitReq(this, WebUtil.REQ_TYPE_JSON, url, handler, false);
	}
}
