/*
 * Activity that lets the user pick a date, and optionally an hour and minute, on scrolling wheels
 * and returns it to the caller. onCreate reads the optional "showHm" and "date" extras into the
 * date format and the shared calendar, then runs setUpViews, setUpListener and setUpData in that
 * order: setUpData needs the wheels already found and the calendar already set. Each wheel change
 * in onChanged is written into that calendar, and the dependent wheels are re-synced from it.
 * Confirm formats the calendar back into a "date" extra with RESULT_OK.
 */
package com.eltador.aplan.activity.choosedate;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.eltador.aplan.R;
import com.eltador.aplan.activity.choosearea.BaseActivity;
import com.eltador.aplan.view.wheelview.OnWheelChangedListener;
import com.eltador.aplan.view.wheelview.WheelView;
import com.eltador.aplan.view.wheelview.adapters.NumericWheelAdapter;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class ChoolseDate extends BaseActivity implements View.OnClickListener,OnWheelChangedListener{

	private WheelView mViewYear;
	private WheelView mViewMonth;
	private WheelView mViewDay;
	private WheelView mViewHour;
	private WheelView mViewMin;
	private Button mBtnConfirm;
	private Button mBtnCancel;

	private Calendar calendar;
	
	/**
	 * Used both to parse the incoming "date" extra and to format the result, so input and output
	 * share one pattern.
	 */
	private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
	
	/**
	 * Defaults to showing hour and minute when the caller passes no "showHm" extra.
	 */
	private boolean showHm = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_choosedate);
		
		Bundle bundle = getIntent().getExtras();
		if(bundle!=null){
			// "showHm" is read before "date" is parsed, so a date-only caller's string such as
			// "2024-02-29" is parsed with the date-only pattern.
			if(bundle.containsKey("showHm")){
				showHm = bundle.getBoolean("showHm");
				if(!showHm){
					sdf = new SimpleDateFormat("yyyy-MM-dd");
				}
			}
			String tempdate = bundle.getString("date");
			if(tempdate!=null && !tempdate.isEmpty()){
				Date date;
				try {
					// A string that doesn't match the pattern falls back to the current time
					// rather than failing.
					date = sdf.parse(tempdate);
				} catch (ParseException e) {
					e.printStackTrace();
					date = new Date();
				}
				calendar = Calendar.getInstance();
				calendar.setTime(date);
			}else{
				calendar = Calendar.getInstance();
			}
		}else{
			calendar = Calendar.getInstance();
		}

		setUpViews();
		setUpListener();
		setUpData();
	}

	private void setUpViews() {
		mViewYear = (WheelView) findViewById(R.id.id_year);
		mViewMonth = (WheelView) findViewById(R.id.id_month);
		mViewDay = (WheelView) findViewById(R.id.id_day);
		mViewHour = (WheelView) findViewById(R.id.id_hour);
		mViewMin = (WheelView) findViewById(R.id.id_min);
		TextView tv_hour = (TextView) findViewById(R.id.tv_hour);
		TextView tv_min = (TextView) findViewById(R.id.tv_min);
		
		// Hidden hour and minute wheels keep their adapters and listeners; the calendar keeps its
		// time, but the date-only format drops it from the result.
		if(showHm){//展示时分操作
			mViewHour.setVisibility(View.VISIBLE);
			mViewMin.setVisibility(View.VISIBLE);
			tv_hour.setVisibility(View.VISIBLE);
			tv_min.setVisibility(View.VISIBLE);
		}else{
			mViewHour.setVisibility(View.GONE);
			mViewMin.setVisibility(View.GONE);
			tv_hour.setVisibility(View.GONE);
			tv_min.setVisibility(View.GONE);
		}
		
		mBtnConfirm = (Button) findViewById(R.id.btn_confirm);
		mBtnCancel = (Button) findViewById(R.id.btn_cancel);
	}

	private void setUpListener() {
		mViewYear.addChangingListener(this);

		mViewMonth.addChangingListener(this);

		mViewDay.addChangingListener(this);
		
		mViewHour.addChangingListener(this);
		
		mViewMin.addChangingListener(this);

		mBtnConfirm.setOnClickListener(this);

		mBtnCancel.setOnClickListener(this);
	}

	private void setUpData() {
		// Year index 0 is 1900, so index = year - 1900, e.g. 2024 -> 124.
		NumericWheelAdapter numericWheelAdapter = new NumericWheelAdapter(this, 1900, 9999);
		mViewYear.setViewAdapter(numericWheelAdapter);

		mViewMonth.setViewAdapter(new NumericWheelAdapter(this, 1, 12, "%02d"));
		mViewMonth.setCyclic(true);

		// The day wheel is sized to the real length of the calendar's month, e.g. February 2024
		// gives 01..29.
		int maxday_of_month = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
		mViewDay.setViewAdapter(new NumericWheelAdapter(this, 1, maxday_of_month, "%02d"));
		mViewDay.setCyclic(true);
		
		mViewHour.setViewAdapter(new NumericWheelAdapter(this, 0, 23, "%02d"));
		mViewHour.setCyclic(true);
		
		mViewMin.setViewAdapter(new NumericWheelAdapter(this, 0, 59, "%02d"));
		mViewMin.setCyclic(true);

		mViewYear.setVisibleItems(5);// 设置显示行数
		mViewMonth.setVisibleItems(5);
		mViewDay.setVisibleItems(5);
		
		mViewYear.setCurrentItem(calendar.get(Calendar.YEAR) - 1900);
		// Calendar.MONTH is 0-based, so it is the wheel index directly, shown as 01..12. Day index
		// is day - 1, and hour and minute indexes equal their values because those ranges start at
		// 0.
		mViewMonth.setCurrentItem(calendar.get(Calendar.MONTH));
		mViewDay.setCurrentItem(calendar.get(Calendar.DAY_OF_MONTH) - 1);
		mViewHour.setCurrentItem(calendar.get(Calendar.HOUR_OF_DAY));
		mViewMin.setCurrentItem(calendar.get(Calendar.MINUTE));
	}
	
	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		if (wheel == mViewYear) {//选择年
			// Calendar.getInstance is lenient, so changing the year can move the date: Feb 29 2024
			// set to 2023 becomes Mar 1. The month and day wheels are re-synced from the calendar,
			// and the day range is rebuilt for the new month.
			calendar.set(Calendar.YEAR, newValue + 1900);
			mViewMonth.setCurrentItem(calendar.get(Calendar.MONTH));
			mViewDay.setCurrentItem(calendar.get(Calendar.DAY_OF_MONTH) - 1);
			mViewDay.setViewAdapter(new NumericWheelAdapter(this, 1, calendar.getActualMaximum(Calendar.DAY_OF_MONTH), "%02d"));
			
		} else if (wheel == mViewMonth) {//选择月
			// The wheel index is already the 0-based month. Jan 31 moved to February rolls over to
			// early March, and the month and day wheels are re-synced to that date.
			calendar.set(Calendar.MONTH, newValue + 1-1);
			mViewMonth.setCurrentItem(calendar.get(Calendar.MONTH));
			mViewDay.setCurrentItem(calendar.get(Calendar.DAY_OF_MONTH) - 1);
			mViewDay.setViewAdapter(new NumericWheelAdapter(this, 1, calendar.getActualMaximum(Calendar.DAY_OF_MONTH), "%02d"));
			
		} else if (wheel == mViewDay) {//选择日
			// Index + 1 is the day of month; the day range stays that of the current month.
			calendar.set(Calendar.DAY_OF_MONTH, newValue + 1);
			mViewDay.setViewAdapter(new NumericWheelAdapter(this, 1, calendar.getActualMaximum(Calendar.DAY_OF_MONTH), "%02d"));
			
		}else if (wheel == mViewHour){//选择小时
			calendar.set(Calendar.HOUR_OF_DAY, newValue);
		} else if (wheel == mViewMin){//选择分钟
			calendar.set(Calendar.MINUTE, newValue);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_confirm:
			Intent intent = new Intent();
			// Result looks like "2024-03-01 09:05", or "2024-03-01" when hour and minute are
			// hidden.
			intent.putExtra("date", sdf.format(calendar.getTime()));
			setResult(RESULT_OK, intent);
			finish();
			break;
			
		case R.id.btn_cancel:
			// Finishing without setResult leaves the caller with RESULT_CANCELED and no data.
			finish();
			break;
		}
	}
}
