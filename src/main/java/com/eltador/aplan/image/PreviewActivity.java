/*
 * Lets the user confirm a picture. onCreate opens the Intent's data URI, decodes it and passes the
 * bitmap with SIZE to PhotoAlertDialog.cut, then shows the result. OK compresses that bitmap to
 * JPEG at quality 90 and returns the bytes as extra "bitmap" with RESULT_OK. Any failure shows a
 * toast and closes at once.
 */
package com.eltador.aplan.image;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.eltador.aplan.R;
import com.eltador.aplan.activity.dialog.PhotoAlertDialog;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

/**
 * 头像预览与裁剪：把传入的图片（Intent的data）居中裁成正方形并缩放，确定后以extra "bitmap"
 * （JPEG数据）返回。
 */
public class PreviewActivity extends Activity {

	/** 裁剪后的边长 */
	private static final int SIZE = 300;

	private Bitmap cropped;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_preview);
		((TextView) findViewById(R.id.tv_title)).setText("预览");
		// crop returns null when there is no data URI or any step throws; the click listeners are
		// then never attached.
		cropped = crop(getIntent());
		if (cropped == null) {
			Toast.makeText(this, "图片读取失败", Toast.LENGTH_SHORT).show();
			finish();
			return;
		}
		((ImageView) findViewById(R.id.iv_preview)).setImageBitmap(cropped);
		findViewById(R.id.iv_left).setOnClickListener(click);
		findViewById(R.id.btn_cancel).setOnClickListener(click);
		findViewById(R.id.btn_ok).setOnClickListener(click);
	}

	private View.OnClickListener click = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// The back and cancel buttons skip setResult and only finish, so the caller receives
			// RESULT_CANCELED.
			if (v.getId() == R.id.btn_ok) {
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				cropped.compress(Bitmap.CompressFormat.JPEG, 90, out);
				setResult(RESULT_OK, new Intent().putExtra("bitmap", out.toByteArray()));
			}
			finish();
		}
	};

	private Bitmap crop(Intent intent) {
		if (intent.getData() == null) {
			return null;
		}
		try {
			InputStream in = getContentResolver().openInputStream(intent.getData());
			Bitmap bitmap = BitmapFactory.decodeStream(in);
			in.close();
			return PhotoAlertDialog.cut(bitmap, SIZE);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
