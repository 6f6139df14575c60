/*
 * Shows a repair-report form where the user picks one of the bound addresses from a dropdown,
 * types a description and attaches images through the PhotoAlertDialog screen. The binds list from
 * ApplicationController feeds both the address label and the dropdown entries; whether tv_address
 * carries a tag decides if the "name" or "cName" key is used. Returned image paths build up in
 * imgPaths, and showImgs redraws the three image slots from that list after every add or delete.
 * The submit button is enabled only while the text box is non-empty, and pressing it URL-encodes
 * the text and passes it to submit.
 */
package com.eltador.aplan.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eltador.aplan.ApplicationController;
import com.eltador.aplan.R;
import com.eltador.aplan.activity.dialog.PhotoAlertDialog;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;

public class ReportAddActivity extends Activity {

	/**
	 * Request code given to startActivityForResult for the image picker and checked again in
	 * onActivityResult.
	 */
	public final int REQ_IMG = 10001;

	public TextView tv_title;
	public TextView tv_address;
	public EditText et_content;
	public ImageView iv_img1, iv_img1_del, iv_img2, iv_img2_del, iv_img3,
			iv_img3_del;
	public Button btn_submit;

	/**
	 * Image paths in the order they were returned; entry i is shown in slot i+1. Stays null until
	 * the first picker result arrives.
	 */
	public ArrayList<String> imgPaths;
	/**
	 * Bound address records; setAddress and the dropdown read their "name" or "cName" keys by
	 * index.
	 */
	public ArrayList<HashMap<String, String>> binds;
	/**
	 * Index into binds of the chosen address, re-applied on every onResume so the label survives
	 * leaving and returning.
	 */
	public int addressIndex = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_property_add);

		initView();
	}

	private void initView() {
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText("报事报修");

		ImageView iv_left = (ImageView) findViewById(R.id.iv_left);
		iv_left.setVisibility(View.VISIBLE);
		iv_left.setImageResource(R.drawable.btn_back);
		iv_left.setOnClickListener(click);

		ImageView iv_right = (ImageView) findViewById(R.id.iv_right);
		iv_right.setVisibility(View.VISIBLE);
		iv_right.setImageResource(R.drawable.btn_phone);
		iv_right.setOnClickListener(click);

		RelativeLayout rl_address = (RelativeLayout) findViewById(R.id.rl_address);
		rl_address.setOnClickListener(click);

		tv_address = (TextView) findViewById(R.id.tv_address);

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

			// Reacts to every edit so the submit button follows the text: for example, deleting
			// the last character disables it again.
			@Override
			public void afterTextChanged(Editable s) {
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
		// Starts disabled because the watcher only runs on changes, and the box begins empty.
		btn_submit.setEnabled(false);
		btn_submit.setOnClickListener(click);

		binds = ApplicationController.getInstance().getBinds();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
		// Runs after onCreate and on each return to the front, so the first display reads
		// binds.get(0) and later ones use the last chosen index.
		setAddress(addressIndex);
	}

	public View.OnClickListener click = new View.OnClickListener() {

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
			case R.id.rl_address: {
				// A non-null tag makes the popup list "cName" values, the same key setAddress then
				// shows, so the list and the label agree.
				SpinerPopWindow pop = new SpinerPopWindow(
						tv_address.getTag() == null ? false : true,
						ReportAddActivity.this, v.getWidth());
				// The popup is as wide as the tapped row and is dropped below it with the pop_top
				// vertical offset.
				pop.showAsDropDown(
						v,
						0,
						getResources().getDimensionPixelOffset(R.dimen.pop_top));
			}
				break;
			case R.id.iv_img1:
			case R.id.iv_img2:
			// Only the slot currently showing the add icon has this listener, because showImgs
			// clears the listeners of filled slots.
			case R.id.iv_img3: {
				Intent intent1 = new Intent(ReportAddActivity.this,
						PhotoAlertDialog.class);
				intent1.putExtra("isCorp", false);
				startActivityForResult(intent1, REQ_IMG);
			}
				break;
			case R.id.iv_img1_del: {
				// Removing by slot index shifts later paths down: deleting slot 1 of [a, b, c]
				// leaves [b, c], and showImgs then puts the add icon back in slot 3.
				imgPaths.remove(0);
				showImgs();
			}
				break;
			case R.id.iv_img2_del: {
				imgPaths.remove(1);
				showImgs();
			}
				break;
			case R.id.iv_img3_del: {
				imgPaths.remove(2);
				showImgs();
			}
				break;
			case R.id.btn_submit: {
				String content;
				try {
					// The text is URL-encoded as UTF-8 before it is handed on; if encoding fails,
					// an empty string is passed instead.
					content = URLEncoder.encode(et_content.getText()
							.toString(), "UTF-8");
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
					content = "";
				}
				submit(content);
				break;
			}
			default:
				break;
			}
		}
	};

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any non-null result for this request code is accepted whatever the resultCode, and the
		// path comes from the "img" extra.
		if (requestCode == REQ_IMG && data != null) {
			String path = data.getStringExtra("img");
			if (imgPaths == null) {
				imgPaths = new ArrayList<String>();
			}
			imgPaths.add(path);
			showImgs();
		}
	}

	public void setTitle(String title) {
		tv_title.setText(title);
	}

	/**
	 * Stores the index before reading it, so the label and addressIndex always refer to the same
	 * record.
	 */
	private void setAddress(int index) {
		addressIndex = index;
		if (tv_address.getTag() == null) {
			tv_address.setText(binds.get(addressIndex).get("name"));
		} else {
			tv_address.setText(binds.get(addressIndex).get("cName"));
		}
	}

	/**
	 * Redraws all three slots from imgPaths. Filled slots show the file image, have their tap
	 * disabled and show a clickable delete icon. The first empty slot shows the add icon, and any
	 * slots after it are hidden. Four or more paths fall into the last branch, which shows only
	 * the first three.
	 */
	private void showImgs() {
		int size = imgPaths.size();
		if (size == 0) {
			iv_img1.setVisibility(View.VISIBLE);
			iv_img1.setImageResource(R.drawable.ic_addimg);
			iv_img1.setOnClickListener(click);
			iv_img1_del.setVisibility(View.GONE);

			iv_img2.setVisibility(View.GONE);
			iv_img2_del.setVisibility(View.GONE);

			iv_img3.setVisibility(View.GONE);
			iv_img3_del.setVisibility(View.GONE);
		} else if (1 == size) {
			iv_img1.setVisibility(View.VISIBLE);
			iv_img1.setImageURI(Uri.fromFile(new File(imgPaths.get(0))));
			iv_img1.setOnClickListener(null);
			iv_img1_del.setVisibility(View.VISIBLE);
			iv_img1_del.setOnClickListener(click);

			iv_img2.setVisibility(View.VISIBLE);
			iv_img2.setImageResource(R.drawable.ic_addimg);
			iv_img2.setOnClickListener(click);
			iv_img2_del.setVisibility(View.GONE);

			iv_img3.setVisibility(View.GONE);
			iv_img3_del.setVisibility(View.GONE);
		} else if (2 == size) {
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
		} else {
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

	public void submit(String content) {
	}

	/**
	 * Dropdown of bound addresses. Its rows are built in binds order, so a tapped position maps
	 * directly to a binds index for setAddress.
	 */
	class SpinerPopWindow extends PopupWindow {
		private Context mContext;
		private ListView mListView;
		private ArrayAdapter<String> mAdapter;
		private int width;
		private boolean isCom;

		@SuppressWarnings("deprecation")
		public SpinerPopWindow(boolean isCom, Context context, int width) {
			super(context);
			mContext = context;
			this.width = width;
			this.isCom = isCom;
			// Fields are assigned before init because init reads width and isCom.
			init();
		}

		private void init() {
			View view = LayoutInflater.from(mContext).inflate(
					R.layout.pop_list, null);
			setContentView(view);
			setWidth(width);
			setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
			setOutsideTouchable(true);
			setFocusable(true);
			// A transparent background drawable is set together with outside-touchable and
			// focusable, so a tap outside the list closes the popup.
			ColorDrawable dw = new ColorDrawable(0x0);
			this.setBackgroundDrawable(dw);

			mListView = (ListView) view.findViewById(R.id.lv_list);
			ArrayList<String> strList = new ArrayList<String>();
			for (HashMap<String, String> map : binds) {
				if (isCom) {
					strList.add(map.get("cName"));
				} else {
					strList.add(map.get("name"));
				}
			}
			mAdapter = new ArrayAdapter<String>(ReportAddActivity.this,
					R.layout.item_listpop, strList);
			mListView.setAdapter(mAdapter);
			mListView
					.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						public void onItemClick(AdapterView<?> parent,
								View view, int position, long id) {
							// Updates the label through setAddress and closes the popup in one
							// step.
							setAddress(position);
							dismiss();
						}
					});
			// Opens scrolled to the first entry.
			mListView.setSelection(0);
		}
	}

}
