/*
 * Composes a new community post made of text and up to three local images. The text watcher
 * enables submit only while the text is non-empty. Each image slot opens PhotoAlertDialog for a
 * result. Returned paths are appended to imgPaths, and showImgs redraws the three slots from the
 * list size. Submitting first saves the URL-encoded text. The bbsid in that reply is then used to
 * upload the images through WebUtil.upFile, so the text request must succeed before any image is
 * sent. A post with no images simply closes the page.
 */
package com.eltador.aplan.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.eltador.aplan.ApplicationController;
import com.eltador.aplan.R;
import com.eltador.aplan.activity.dialog.PhotoAlertDialog;
import com.eltador.aplan.webdata.WebUtil;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发布动态页
 */
public class DynamicsAddActivity extends Activity {
	public EditText et_content;
	public ImageView iv_img1, iv_img2, iv_img3, iv_img1_del, iv_img2_del,
			iv_img3_del;
	public Button btn_submit;

	/**
	 * Stays null until the first picked image arrives in onActivityResult, and holds local file
	 * paths in slot order.
	 */
	public ArrayList<String> imgPaths;
	
	/**
	 * Request code that onActivityResult matches to recognise a reply from the photo picker.
	 */
	public final int REQ_IMG = 70001;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dynamicsadd);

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
		((TextView) findViewById(R.id.tv_title)).setText("发布动态");
		// 返回
		ImageView iv_left = (ImageView) findViewById(R.id.iv_left);
		iv_left.setVisibility(View.VISIBLE);
		iv_left.setImageResource(R.drawable.btn_back);
		iv_left.setOnClickListener(click);

		// 隐藏右侧按钮
		((ImageView) findViewById(R.id.iv_right)).setVisibility(View.GONE);
		et_content = (EditText) findViewById(R.id.et_content);
		TextWatcher textWatcher = new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Keeps submit enabled only while there is at least one character; initView also
				// starts it disabled to match the empty field.
				if (et_content.getText() == null
						|| et_content.getText().length() == 0) {
					btn_submit.setEnabled(false);
				} else {
					btn_submit.setEnabled(true);
				}
			}
		};
		et_content.addTextChangedListener(textWatcher);

		iv_img1 = (ImageView) findViewById(R.id.iv_img1);
		iv_img1.setImageResource(R.drawable.ic_addimg);
		iv_img1.setOnClickListener(click);
		iv_img1_del = (ImageView) findViewById(R.id.iv_img1_del);
		iv_img2 = (ImageView) findViewById(R.id.iv_img2);
		iv_img2_del = (ImageView) findViewById(R.id.iv_img2_del);
		iv_img3 = (ImageView) findViewById(R.id.iv_img3);
		iv_img3_del = (ImageView) findViewById(R.id.iv_img3_del);
		btn_submit = (Button) findViewById(R.id.btn_submit);
		btn_submit.setEnabled(false);
		btn_submit.setOnClickListener(click);
	}

	public View.OnClickListener click = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.iv_left:
				finish();
				break;
			case R.id.iv_img1:
			case R.id.iv_img2:
			case R.id.iv_img3:
				// 选照片
				Intent intent = new Intent(DynamicsAddActivity.this,
						PhotoAlertDialog.class);
				// Sent to PhotoAlertDialog as "isCorp"; the result is read back from the "img"
				// extra in onActivityResult.
				intent.putExtra("isCorp", false);
				startActivityForResult(intent, REQ_IMG);
				break;
			case R.id.iv_img1_del:
				// Removing by index shifts later paths left, and showImgs repacks the slots. For
				// example, [a,b,c] with the second slot deleted becomes [a,c], and slot three
				// shows the add icon again.
				imgPaths.remove(0);
				showImgs();
				break;
			case R.id.iv_img2_del:
				imgPaths.remove(1);
				showImgs();
				break;
			case R.id.iv_img3_del:
				imgPaths.remove(2);
				showImgs();
				break;
			case R.id.btn_submit:
				// 先提交文字信息
				String content = "";
				// Encoding lets the text sit in the query string of the save URL, where spaces,
				// "&" and Chinese characters would otherwise break it.
				try {
					content = URLEncoder.encode(et_content.getText()
							.toString(), "UTF-8");
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}// 文本处理
				submit(content);
				break;
			default:
				break;
			}
		}
	};

	@Override
	// 选照片页面返回
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Acts on any result that carries an intent, whatever its resultCode.
		if (requestCode == REQ_IMG && data != null) {
			String path = data.getStringExtra("img");

			if (imgPaths == null) {
				imgPaths = new ArrayList<String>();
			}

			imgPaths.add(path);
			showImgs();
		}
	}
	
	private void showImgs() {
		int size = imgPaths.size();

		// Rule for every size: filled slots show a preview and a delete button, the next slot
		// shows the add icon, and later slots are hidden.
		if (size == 0) {
			iv_img1.setVisibility(View.VISIBLE);
			iv_img1.setImageResource(R.drawable.ic_addimg);
			iv_img1.setOnClickListener(click);
			iv_img1_del.setVisibility(View.GONE);
			
			iv_img2.setVisibility(View.GONE);
			iv_img2_del.setVisibility(View.GONE);
			
			iv_img3.setVisibility(View.GONE);
			iv_img3_del.setVisibility(View.GONE);
		}else if (1 == size) {
			iv_img1.setVisibility(View.VISIBLE);
			iv_img1.setImageURI(Uri.fromFile(new File(imgPaths.get(0))));
			// A filled preview loses its click listener, so tapping it does not open the picker
			// again.
			iv_img1.setOnClickListener(null);
			iv_img1_del.setVisibility(View.VISIBLE);
			iv_img1_del.setOnClickListener(click);
			
			iv_img2.setVisibility(View.VISIBLE);
			iv_img2.setImageResource(R.drawable.ic_addimg);
			iv_img2.setOnClickListener(click);
			iv_img2_del.setVisibility(View.GONE);
			
			iv_img3.setVisibility(View.GONE);
			iv_img3_del.setVisibility(View.GONE);
		}else if (2 == size) {
			iv_img1.setVisibility(View.VISIBLE);
			iv_img1.setImageURI(Uri.fromFile(new File(imgPaths.get(0))));
			iv_img1.setOnClickListener(null);
			iv_img1_del.setVisibility(View.VISIBLE);
			iv_img1_del.setOnClickListener(click);
			
			iv_img2.setVisibility(View.VISIBLE);
			iv_img2.setImageURI(Uri.fromFile(new File(imgPaths.get(1))));
			iv_img2.setOnClickListener(null);
			iv_img2_del.setVisibility(View.VISIBLE);
			iv_img2_del.setOnClickListener(click);
			
			iv_img3.setVisibility(View.VISIBLE);
			iv_img3.setImageResource(R.drawable.ic_addimg);
			iv_img3.setOnClickListener(click);
			iv_img3_del.setVisibility(View.GONE);
		}else{
			iv_img1.setVisibility(View.VISIBLE);
			iv_img1.setImageURI(Uri.fromFile(new File(imgPaths.get(0))));
			iv_img1.setOnClickListener(null);
			iv_img1_del.setVisibility(View.VISIBLE);
			iv_img1_del.setOnClickListener(click);
			
			iv_img2.setVisibility(View.VISIBLE);
			iv_img2.setImageURI(Uri.fromFile(new File(imgPaths.get(1))));
			iv_img2.setOnClickListener(null);
			iv_img2_del.setVisibility(View.VISIBLE);
			iv_img2_del.setOnClickListener(click);
			
			iv_img3.setVisibility(View.VISIBLE);
			iv_img3.setImageURI(Uri.fromFile(new File(imgPaths.get(2))));
			iv_img3.setOnClickListener(null);
			iv_img3_del.setVisibility(View.VISIBLE);
			iv_img3_del.setOnClickListener(click);
			
		}
	}

	/**
	 * 提交文字信息
	 */
	private void submit(String content) {
		String url = "http://app.sample.example/server/sincere2/"
				+ "shequ/bbssave.jsp?memberid="
				+ ApplicationController.getInstance().getUserInfo().getId()
				+ "&cpcode="
				+ ApplicationController.getInstance().getUserInfo()
						.getVillageId() + "&bbscontent=" + content;

		Handler handler = new Handler() {

			@Override
			public void handleMessage(Message msg) {
				// A non-zero what gets no feedback and leaves the page open.
				if (msg.what == 0) {
					String data = msg.obj.toString();
					try {
						JSONObject json = new JSONObject(data);
						// 上传图片并发布动态信息
						if (imgPaths != null && imgPaths.size() > 0) {
							// Images are uploaded only after the text is saved, because the upload
							// is keyed by the bbsid the save returns.
							upFile(json.getString("bbsid"));
						}else{
							finish();
						}
					} catch (JSONException e) {
						// Also reached when the reply lacks bbsid; the page stays open so the user
						// can retry.
						Toast.makeText(DynamicsAddActivity.this, "发布失败",
								Toast.LENGTH_SHORT).show();

					}
				}
			}
		};

		WebUtil.submitReq(this, WebUtil.REQ_TYPE_JSON, url, handler, false);
	}

	/**
	 * 提交图片
	 */
	private void upFile(String id) {
		// Form fields sent with the image upload: the current member id, the new post's bbsid and
		// an empty pics value.
		Map<String, String> params = new HashMap<String, String>();
		params.put("memberid", ""
				+ ApplicationController.getInstance().getUserInfo().getId());
		params.put("bbsid", id);
		params.put("pics", "");

		WebUtil.upFile("http://app.sample.example/server/sincere2/wuye/uploadPic_bbs.jsp",
				DynamicsAddActivity.this, imgPaths, params, id);
	}
}
