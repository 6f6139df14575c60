/*
 * Drives a loading overlay that already exists in the host activity's layout under
 * R.id.loaddialog. The full constructor picks the upload or download panel, starts its frame
 * animation, sets the tip text and shows the overlay. showError and showLoading swap between the
 * error panel and that loading panel, and dismiss hides the whole overlay. Only the full
 * constructor fills the fields; the other methods rely on it having run.
 */
package com.eltador.aplan.activity.dialog;

import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.eltador.aplan.R;

public class LoadDialog {

	private View loaddialog,rl_err,rl_load;
	private ImageView mImageView;
	private TextView mLoadingTv;
	private Button btn_refresh;

	private AnimationDrawable mAnimation;

	public LoadDialog(){};
	public LoadDialog(Activity context,int type, String tipTextString, int src) {
		loaddialog = context.findViewById(R.id.loaddialog);
		// Type 1 selects the upload panel; any other value selects the download panel.
		if(1== type){
			rl_load = context.findViewById(R.id.rl_uploading);
			rl_load.setVisibility(View.VISIBLE);
			mLoadingTv = (TextView) context.findViewById(R.id.tv_uploading);
			mImageView = (ImageView) context.findViewById(R.id.iv_uploading);
		}else{
			rl_load = context.findViewById(R.id.rl_downloading);
			rl_load.setVisibility(View.VISIBLE);
			mLoadingTv = (TextView) context.findViewById(R.id.tv_downloading);
			mImageView = (ImageView) context.findViewById(R.id.iv_downloading);
		}
		
		rl_err = context.findViewById(R.id.rl_err);
		btn_refresh = (Button) context.findViewById(R.id.btn_refresh);
		

		// src must be an animation-list drawable, or the cast to AnimationDrawable throws
		// ClassCastException.
		mImageView.setBackgroundResource(src);
		mAnimation = (AnimationDrawable) mImageView.getBackground();
		// The start is posted to the view's queue, so it runs on a later UI-thread pass instead of
		// during setup.
		mImageView.post(new Runnable() {
			public void run() {
				mAnimation.start();
			}
		});

		mLoadingTv.setText(tipTextString);

		loaddialog.setVisibility(View.VISIBLE);
	}

	public void showError(View.OnClickListener click){
		mAnimation.stop();
		rl_err.setVisibility(View.VISIBLE);
		rl_load.setVisibility(View.GONE);

		btn_refresh.setOnClickListener(click);
	}

	public void showLoading() {

		rl_err.setVisibility(View.GONE);
		rl_load.setVisibility(View.VISIBLE);

		mImageView.post(new Runnable() {
			public void run() {
				mAnimation.start();
			}
		});
	}

	/**
	 * Checks only the outer overlay, not which inner panel is showing.
	 */
	public boolean isShow() {
		return loaddialog.getVisibility()==View.VISIBLE;
	}

	public void dismiss() {
		loaddialog.setVisibility(View.GONE);
	}
}
