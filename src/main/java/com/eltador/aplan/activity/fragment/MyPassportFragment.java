/*
 * Shows a door-pass QR code for a village chosen from the host DoorActivity's bound villages, and
 * raises the screen brightness to full while the screen is shown. onResume saves the brightness
 * mode or level, sets the brightness to 255 and refreshes bindVillages; onStop restores the saved
 * setting and then resets it. Tapping the address row opens a dropdown of village names. Choosing
 * one calls setAddress, which asks DoorActivity for a bitmap and replaces the loading view with
 * the code when a bitmap is returned.
 */
package com.eltador.aplan.activity.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.eltador.aplan.R;
import com.eltador.aplan.activity.DoorActivity;
import com.eltador.aplan.activity.entity.VillageModel;
import com.eltador.aplan.util.BrightnessUtil;
import com.eltador.aplan.view.SpinerPopWindow;

import java.util.ArrayList;

public class MyPassportFragment extends Fragment {

	private ImageView qrImgImageView;
	private VillageModel[] bindVillages;
	/**
	 * Index into bindVillages of the last chosen village; it starts at 0.
	 */
	public int addressIndex = 0;
	private LinearLayout ll_load;
	private TextView tv_address;
	private TextView tv_village;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_mypassport, container, false);
		
		
		RelativeLayout rl_address = (RelativeLayout)view.findViewById(R.id.rl_address);
		rl_address.setOnClickListener(click); 
		tv_address = (TextView)view.findViewById(R.id.tv_address);
		tv_village = (TextView)view.findViewById(R.id.tv_village);
		qrImgImageView = (ImageView) view.findViewById(R.id.iv_qr_image);
		qrImgImageView.setVisibility(View.VISIBLE);
		ll_load = (LinearLayout)view.findViewById(R.id.ll_load);
		ll_load.setVisibility(View.GONE);
		return view;
	}
	
	@Override
	public void onPause() {
		super.onPause();
		
		StatService.onPause(this);
	}

	private SpinerPopWindow pop;
	private View.OnClickListener click = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			AdapterView.OnItemClickListener itemClick = new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					setAddress(position);
					pop.dismiss();
				}
			};
			
			ArrayList<String> strList = new ArrayList<String>();
			// Names are listed in bindVillages order, so a dropdown position equals the array
			// index that setAddress uses.
			for(VillageModel villageModel : bindVillages){
				strList.add(villageModel.getName());
			}
			pop = new SpinerPopWindow(getActivity(),
					v.getWidth(), strList, itemClick);
			pop.showAsDropDown(v, 0,
					getResources().getDimensionPixelOffset(R.dimen.pop_top));
		}
	};
	
	@Override
	public void onResume() {
		StatService.onResume(this);
		// In auto mode, auto brightness is switched off and the flag records that onStop must turn
		// it back on; otherwise the manual level is saved for onStop to restore.
		if(BrightnessUtil.isAutoBrightness(getActivity().getContentResolver())){
			isAutoBrightness = true;
			BrightnessUtil.stopAutoBrightness(getActivity());
		}else{
			screenBrightness = BrightnessUtil.getScreenBrightness(getActivity());  
		}  
		
		BrightnessUtil.setBrightness(getActivity(), 255);
		
		bindVillages = ((DoorActivity)getActivity()).getBindVillage();
		
		super.onResume();
	}

	private boolean isAutoBrightness = false;  
	private int screenBrightness = -1;  
	@Override
	public void onStop() {
		super.onStop();
		
		if(isAutoBrightness){
			BrightnessUtil.startAutoBrightness(getActivity());
		}else{
			BrightnessUtil.setBrightness(getActivity(), screenBrightness);
		}
		
		// Resetting here means each onResume saves the brightness afresh instead of reusing an old
		// value.
		isAutoBrightness = false;
		screenBrightness = -1;
	}
	
	private void setAddress(int index){
		addressIndex = index;
		tv_address.setText(bindVillages[addressIndex].getName());
		qrImgImageView.setVisibility(View.GONE);
		// The loading view stays visible if getZxing returns null.
		ll_load.setVisibility(View.VISIBLE);
		
		tv_village.setText(bindVillages[index].getName());
		Bitmap qrCodeBitmap= ((DoorActivity)getActivity()).getZxing(bindVillages[index].getCode(), bindVillages[index].isOpen());
		if(null != qrCodeBitmap){
			qrImgImageView.setImageBitmap(qrCodeBitmap);
			qrImgImageView.setVisibility(View.VISIBLE);
			ll_load.setVisibility(View.GONE);
		}
	}
}
