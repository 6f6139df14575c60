package com.eltador.aplan.activity.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.eltador.aplan.R;

/**
 * A dialog-styled note for a tapped service item (layout dialog_select); its button closes it.
 * The caller (CListFragment) passes nothing and reads no result.
 */
public class SelectDialog extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_select);
		findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
