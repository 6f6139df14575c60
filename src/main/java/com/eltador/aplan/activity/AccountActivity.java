package com.eltador.aplan.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.eltador.aplan.R;

/**
 * 余额/积分明细：extra "flag"（0余额，1积分）和"value"（当前值），内容为AccountFragment。
 */
public class AccountActivity extends FragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_account);

		int flag = getIntent().getIntExtra("flag", 0);
		((TextView) findViewById(R.id.tv_title)).setText(flag == 0 ? "余额明细" : "积分明细");
		findViewById(R.id.iv_left).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction()
					.add(R.id.fl_content, new AccountFragment(flag, getIntent().getStringExtra("value")))
					.commit();
		}
	}
}
