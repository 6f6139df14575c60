/*
 * Shared base for report and complaint detail screens. onCreate binds the common views, hides
 * iv_btn, stores the "id" extra and then calls getInfo(). getInfo() and submit() do nothing here,
 * so subclasses override them. The click listener builds the rating dialog and passes the
 * converted values to submit().
 */
package com.eltador.aplan.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.eltador.aplan.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 报事报修详情、投诉详情的基类。子类先setContentView再调用super.onCreate，
 * 这里只查找公共控件、读取单号（extra "id"）并加载详情（getInfo）。
 * iv_btn的点击（click）弹出评价框：星级、是否已付费（iv_btn的tag为1即投诉时不显示）和评价内容，
 * 确定后调用submit(level, ispay, content)，level = 5 - 星数。
 */
public class ReportActivity extends Activity {

	public String id;
	public ArrayList<HashMap<String, String>> datas;
	public BaseAdapter adapter;
	public ListView lv_list;
	public TextView tv_title, tv_time, tv_address, tv_content, tv_contact;
	public LinearLayout ll_imgs;
	public ImageView iv_btn;

	/**
	 * findViewById needs the layout already set, so a subclass must call setContentView before
	 * super.onCreate; otherwise iv_left is null and this throws.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		tv_title = (TextView) findViewById(R.id.tv_title);
		ImageView iv_left = (ImageView) findViewById(R.id.iv_left);
		iv_left.setVisibility(View.VISIBLE);
		iv_left.setImageResource(R.drawable.btn_back);
		iv_left.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		lv_list = (ListView) findViewById(R.id.lv_list);
		tv_time = (TextView) findViewById(R.id.tv_time);
		tv_address = (TextView) findViewById(R.id.tv_address);
		tv_content = (TextView) findViewById(R.id.tv_content);
		tv_contact = (TextView) findViewById(R.id.tv_contact);
		ll_imgs = (LinearLayout) findViewById(R.id.ll_imgs);
		iv_btn = (ImageView) findViewById(R.id.iv_btn);
		// Hidden here; a subclass shows it and attaches click when a rating is allowed.
		iv_btn.setVisibility(View.GONE);

		id = getIntent().getStringExtra("id");
		// Called last, so an override can use id and every view bound above.
		getInfo();
	}

	public void setTilte(String title) {
		tv_title.setText(title);
	}

	/** 加载详情，由子类实现 */
	public void getInfo() {
	}

	/** 提交评价，由子类实现 */
	public void submit(String level, boolean ispay, String content) {
	}

	/** 弹出评价框 */
	public View.OnClickListener click = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			View view = LayoutInflater.from(ReportActivity.this).inflate(R.layout.dialog_reportsee, null);
			final RatingBar rb_level = (RatingBar) view.findViewById(R.id.rb_level);
			final CheckBox cb_pay = (CheckBox) view.findViewById(R.id.cb_pay);
			final EditText et_see = (EditText) view.findViewById(R.id.et_see);
			Button btn_see = (Button) view.findViewById(R.id.btn_see);
			// Any non-null tag on iv_btn hides the paid checkbox, not only the value 1.
			cb_pay.setVisibility(iv_btn.getTag() == null ? View.VISIBLE : View.GONE);
			// Created before the button listener so the listener can dismiss this dialog.
			final AlertDialog dialog = new AlertDialog.Builder(ReportActivity.this).setView(view).create();
			btn_see.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
					// The rating is truncated and then inverted: 4.5 stars gives (int) 4, so "1",
					// and 0 stars gives "5". The dialog closes before submit runs.
					submit(String.valueOf(5 - (int) rb_level.getRating()), cb_pay.isChecked(), et_see.getText().toString());
				}
			});
			dialog.show();
		}
	};
}
