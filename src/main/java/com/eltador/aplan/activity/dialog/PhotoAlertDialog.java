/*
 * Lets the user take a photo or pick one from the gallery, and returns its file path as the "img"
 * extra. The camera path is chosen before the camera launches and kept through saved state, while
 * gallery picks are resolved through the media store. Cancelled or unresolved picks finish with no
 * result set.
 */
package com.eltador.aplan.activity.dialog;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.view.View;

import com.eltador.aplan.R;
import com.eltador.aplan.util.SDPathUtils;

import java.io.File;

/**
 * 选择图片：拍照或从相册选择。
 * isCorp false: the result extra "img" is the picture's file path.
 * isCorp true: the picture is cut to the middle square, scaled to "width" pixels, saved and put
 * in the media store; the result's data is its content Uri and "img" its file path.
 */
public class PhotoAlertDialog extends Activity {

	private static final int REQ_CAMERA = 1;
	private static final int REQ_GALLERY = 2;

	/**
	 * Read from the intent extras in onCreate; a width of 0 means the square is not scaled.
	 */
	private boolean isCorp;
	private int width;
	private String cameraPath;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_photo);
		isCorp = getIntent().getBooleanExtra("isCorp", false);
		width = getIntent().getIntExtra("width", 0);
		// The activity can be recreated while the camera app runs, so cameraPath is restored here
		// for when the result arrives.
		if (savedInstanceState != null) {
			cameraPath = savedInstanceState.getString("cameraPath");
		}
		findViewById(R.id.btn_camera).setOnClickListener(click);
		findViewById(R.id.btn_gallery).setOnClickListener(click);
		findViewById(R.id.btn_cancel).setOnClickListener(click);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("cameraPath", cameraPath);
	}

	private View.OnClickListener click = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.btn_camera:
				File file = new File(SDPathUtils.getCachePath(), System.currentTimeMillis() + ".jpg");
				cameraPath = file.getAbsolutePath();
				Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				// The camera writes through a content Uri from FileProvider, which needs a
				// provider declared under this authority. The write grant lets the camera app use
				// that Uri.
				camera.putExtra(MediaStore.EXTRA_OUTPUT,
						FileProvider.getUriForFile(PhotoAlertDialog.this, "com.eltador.aplan", file));
				camera.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
				startActivityForResult(camera, REQ_CAMERA);
				break;
			case R.id.btn_gallery:
				startActivityForResult(new Intent(Intent.ACTION_PICK,
						MediaStore.Images.Media.EXTERNAL_CONTENT_URI), REQ_GALLERY);
				break;
			default:
				finish();
				break;
			}
		}
	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// path stays null when the user cancelled, when the request code is unknown, or when the
		// gallery returned no Uri or no file path.
		String path = null;
		if (resultCode == RESULT_OK) {
			if (requestCode == REQ_CAMERA) {
				path = cameraPath;
			} else if (requestCode == REQ_GALLERY && data != null && data.getData() != null) {
				path = queryPath(data.getData());
			}
		}
		if (path == null) {
			finish();
			return;
		}
		Intent result = new Intent();
		if (isCorp) {
			// A file that cannot be decoded makes cut return null, which also ends with no result.
			Bitmap square = cut(BitmapFactory.decodeFile(path), width);
			if (square == null) {
				finish();
				return;
			}
			path = SDPathUtils.getCachePath() + System.currentTimeMillis() + "_crop.jpg";
			SDPathUtils.saveBitmap(square, new File(path).getName());
			// insertImage may return null; in that case the result carries only the path.
			String uri = MediaStore.Images.Media.insertImage(getContentResolver(), square, new File(path).getName(), null);
			if (uri != null) {
				result.setData(Uri.parse(uri));
			}
		}
		result.putExtra("img", path);
		setResult(RESULT_OK, result);
		finish();
	}

	private String queryPath(Uri uri) {
		// Reads the DATA column of the first row; a null cursor or an empty one gives null.
		Cursor cursor = getContentResolver().query(uri, new String[] { MediaStore.Images.Media.DATA }, null, null, null);
		if (cursor == null) {
			return null;
		}
		try {
			return cursor.moveToFirst() ? cursor.getString(0) : null;
		} finally {
			cursor.close();
		}
	}

	/** The middle square of the picture, scaled to width pixels when a width is given. */
	public static Bitmap cut(Bitmap src, int width) {
		if (src == null) {
			return null;
		}
		// For a 4000×3000 picture, side is 3000, so the crop starts at x 500 and y 0. With a width
		// of 600 it is then scaled to 600×600.
		int side = Math.min(src.getWidth(), src.getHeight());
		Bitmap square = Bitmap.createBitmap(src, (src.getWidth() - side) / 2, (src.getHeight() - side) / 2, side, side);
		return width > 0 ? Bitmap.createScaledBitmap(square, width, width, true) : square;
	}
}
