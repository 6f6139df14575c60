/*
 * Shows either the balance history or the points history, choosing the header texts by the "flag"
 * extra. It displays the "value" extra as given and hosts the list in an AccountFragment.
 */
package com.eltador.aplan.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.eltador.aplan.R;
import com.eltador.aplan.activity.fragment.AccountFragment;

/**
 * 余额/积分明细：extra "flag"（0余额，1积分）和"value"（当前值）；
 * 明细列表为AccountFragment（流水类型logtype：1余额，0积分）。
 */
public class AccountActivity extends FragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_account);

		// A missing extra defaults to 0, so the screen then shows the balance view.
		int flag = getIntent().getIntExtra("flag", 0);
		((TextView) findViewById(R.id.tv_title)).setText(flag == 0 ? "余额明细" : "积分明细");
		((TextView) findViewById(R.id.tv_label)).setText(flag == 0 ? "当前余额（元）" : "当前积分");
		((TextView) findViewById(R.id.tv_all)).setText(getIntent().getStringExtra("value"));
		findViewById(R.id.iv_left).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// After a recreation the fragment manager restores the fragment itself; adding it again
		// would put a second list into fl_content.
		if (savedInstanceState == null) {
			AccountFragment fragment = new AccountFragment();
			// The mapping is inverted: flag 0 gives log type 1, and any other flag gives 0.
			fragment.setType(flag == 0 ? 1 : 0);
			getSupportFragmentManager().beginTransaction().add(R.id.fl_content, fragment).commit();
		}
	}
}
