/*
 * Lets the user pick an image from the gallery and looks for a barcode in it with ZXing. On
 * success it returns the decoded text as the "result" extra and closes. The picker reply arrives
 * in onActivityResult, which opens the image stream, decodes the bitmap and hands it to decode().
 * Any failure on that path ends in the same toast.
 */
package com.eltador.aplan.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.eltador.aplan.R;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.io.InputStream;

/**
 * 扫描二维码：从相册选取含二维码的图片，用ZXing识别，识别出的文字以extra "result"返回。
 */
public class CaptureActivity extends Activity {

	/**
	 * Request code used to match the picker's reply in onActivityResult.
	 */
	private static final int REQ_PICK = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_capture);
		((TextView) findViewById(R.id.tv_title)).setText("扫一扫");
		findViewById(R.id.iv_left).setOnClickListener(click);
		findViewById(R.id.btn_album).setOnClickListener(click);
	}

	/**
	 * Serves both buttons: iv_left closes the screen, and any other id opens the image picker.
	 */
	private View.OnClickListener click = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (v.getId() == R.id.iv_left) {
				finish();
			} else {
				Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
				intent.setType("image/*");
				startActivityForResult(intent, REQ_PICK);
			}
		}
	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Ignores replies to other requests, a cancelled pick, and a reply without a content URI.
		if (requestCode != REQ_PICK || resultCode != RESULT_OK || data == null || data.getData() == null) {
			return;
		}
		String text = null;
		try {
			InputStream in = getContentResolver().openInputStream(data.getData());
			// decodeStream returns null for data it cannot read; decode() turns that into a null
			// text.
			Bitmap bitmap = BitmapFactory.decodeStream(in);
			in.close();
			text = decode(bitmap);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (text == null) {
			Toast.makeText(this, "未识别到二维码", Toast.LENGTH_SHORT).show();
			return;
		}
		setResult(RESULT_OK, new Intent().putExtra("result", text));
		finish();
	}

	/** 识别图片中的二维码，没有则返回null */
	static String decode(Bitmap bitmap) {
		if (bitmap == null) {
			return null;
		}
		int width = bitmap.getWidth(), height = bitmap.getHeight();
		int[] pixels = new int[width * height];
		bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
		try {
			Result result = new MultiFormatReader().decode(
					new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels))));
			return result.getText();
		} catch (NotFoundException e) {
			return null;
		}
	}
}
