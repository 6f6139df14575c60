/*
 * Shows one of three fixed single-choice option lists and returns the tapped option to the caller.
 * The "flag" extra picks the list and the "index" extra picks the row shown as selected. A tap
 * returns the option's code, name and position with RESULT_OK and finishes; the back button
 * finishes without setting a result, so the caller gets RESULT_CANCELED.
 */
package com.eltador.aplan.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.eltador.aplan.R;
import com.eltador.aplan.activity.adapter.AreaAdapter;
import com.eltador.aplan.activity.entity.AreaModel;

public class ChooseActivity extends Activity {
	private AreaModel[] datas;
	private ListView lv_data;
	private AreaAdapter adapter;
	/**
	 * -1 means no preselected row.
	 */
	private int current=-1;
	private ImageView btn_left;
	private int flag;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_choose);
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
		tv_title.setText(R.string.choose);
		btn_left = (ImageView) findViewById(R.id.iv_left);
		btn_left.setOnClickListener(click);
		Bundle bundle = getIntent().getExtras();
		// getExtras is used without a null check; Bundle.getInt returns 0 for a missing key, so a
		// missing flag selects the first list and a missing index preselects row 0.
		flag = bundle.getInt("flag");
		current = bundle.getInt("index");
		lv_data = (ListView) findViewById(R.id.lv_datas);
		initData();
	}

	private void initData() {
		// In each list the first entry has code "-1", the option for no restriction, and the other
		// codes follow the row order except in the second list, where codes start at 0 from row 1.
		if (flag == 0) {
			datas = new AreaModel[12];
			datas[0] = new AreaModel("-1", "不限");
			datas[1] = new AreaModel("1", "单间配套");
			datas[2] = new AreaModel("2", "一室一厅");
			datas[3] = new AreaModel("3", "两室一厅");
			datas[4] = new AreaModel("4", "两室两厅");
			datas[5] = new AreaModel("5", "三室一厅");
			datas[6] = new AreaModel("6", "三室两厅");
			datas[7] = new AreaModel("7", "四室一厅");
			datas[8] = new AreaModel("8", "四室两厅");
			datas[9] = new AreaModel("9", "五室两厅");
			datas[10] = new AreaModel("10", "联排别墅");
			datas[11] = new AreaModel("11", "独栋别墅");
		}else if (1 == flag) {
			datas = new AreaModel[5];
			datas[0]=new AreaModel("-1", "不限");
			datas[1] = new AreaModel("0", "精装");
			datas[2] = new AreaModel("1","中装");
			datas[3]=new AreaModel("2","简装");
			datas[4] = new AreaModel("3", "清水");
		} else {
			datas = new AreaModel[12];
			datas[0] = new AreaModel("-1", "不限");
			datas[1] = new AreaModel("1", "高层");
			datas[2] = new AreaModel("2", "别墅");
			datas[3] = new AreaModel("3", "商铺");
			datas[4] = new AreaModel("4", "写字楼");
			datas[5] = new AreaModel("5", "车位");
			datas[6] = new AreaModel("6", "厂房");
			datas[7] = new AreaModel("7", "洋房");
			datas[8] = new AreaModel("8", "酒店");
			datas[9] = new AreaModel("9", "公寓");
			datas[10] = new AreaModel("10", "独栋别墅");
			datas[11] = new AreaModel("11", "山河");
		}
		adapter = new AreaAdapter(this, datas);
		// The caller can pass back the index it got from an earlier pick, so reopening the screen
		// highlights the same row.
		if (-1 != current) {
			adapter.setSelectedPosition(current);
		}
		// The adapter gets the color it uses to highlight the selected row.
		adapter.setSelectedColor(getResources().getColor(R.color.bg_lv_addressbuild));
		lv_data.setAdapter(adapter);
		lv_data.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				current=position;
				adapter.setSelectedPosition(current);
				// The highlight is redrawn before the result is set and the screen finishes.
				adapter.notifyDataSetInvalidated();
				Intent intent=new Intent();
				// Here current is a list position starting at 0, so the extras are always added.
				if (-1 != current){
					intent.putExtra("id", datas[current].getCode());
					intent.putExtra("name", datas[current].getName());
					intent.putExtra("index", current);
				}
				setResult(RESULT_OK, intent);
				finish();
			}
		});
	}

	private View.OnClickListener click = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			int id = v.getId();
			switch (id) {
			case R.id.iv_left:
				finish();
				break;
			default:
				break;
			}
		}
	};
}
