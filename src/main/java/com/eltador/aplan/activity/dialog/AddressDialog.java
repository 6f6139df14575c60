/*
 * Activity that shows the address dialog layout and reads the "houseId" int from its intent. The
 * intent must carry extras, since getExtras() is dereferenced directly; a missing "houseId" key
 * yields 0.
 */
package com.eltador.aplan.activity.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Spinner;

import com.eltador.aplan.R;
import com.eltador.aplan.activity.adapter.AreaAdapter;
import com.eltador.aplan.activity.entity.AreaModel;

public class AddressDialog extends Activity {
	
	private Spinner sp_village,sp_build,sp_room;
	private int houseId;
	private AreaModel[] villages,builds,roorms;
	private AreaAdapter villageAdapter,buildAdapter,roomAdapter;
	private int villageCode = 111,buildCode,currentVillage=0,currentBuild=0,currentRoom=0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_address);
		
		houseId = this.getIntent().getExtras().getInt("houseId");
		
	}
	
}
