/*
 * Extends the library's SweetAlertDialog with one extra alert type that shows a single-line text
 * field directly under the content text, and wraps the library's click callbacks so listeners
 * receive this subclass. changeAlertType records whether the input type was chosen. onCreate
 * builds the field and applies that flag, and later changeAlertType calls switch its visibility
 * once the field exists. getInupt reads what was typed.
 */
package com.eltador.aplan.activity.dialog.sweetdialog;

import android.content.Context;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

/**
 * The app's SweetAlertDialog: the library's (cn.pedant) dialog with the app's own listener type,
 * plus an input type (9) that shows a text field under the content; getInupt() reads it.
 */
public class SweetAlertDialog extends cn.pedant.SweetAlert.SweetAlertDialog {

	/**
	 * Alert type that shows the text field when passed to changeAlertType; any other value hides
	 * it.
	 */
	public static final int INPUT_TYPE = 9;

	public interface OnSweetClickListener {
		void onClick(SweetAlertDialog sweetAlertDialog);
	}

	private EditText mInput;
	private boolean mShowInput;

	public SweetAlertDialog(Context context) {
		super(context);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Relies on the library layout having a content_text view; the new field is added to that
		// view's parent.
		View content = findViewById(cn.pedant.SweetAlert.R.id.content_text);
		ViewGroup parent = (ViewGroup) content.getParent();
		mInput = new EditText(getContext());
		mInput.setSingleLine(true);
		mInput.setInputType(InputType.TYPE_CLASS_TEXT);
		mInput.setVisibility(mShowInput ? View.VISIBLE : View.GONE);
		// Inserting at the content's index plus one puts the field right after the message, so it
		// shows beneath it.
		parent.addView(mInput, parent.indexOfChild(content) + 1,
				new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
	}

	@Override
	public void changeAlertType(int alertType) {
		// The flag is stored before super and the null check so that a call made before onCreate
		// still takes effect when the field is built.
		mShowInput = alertType == INPUT_TYPE;
		super.changeAlertType(alertType);
		if (mInput != null) {
			mInput.setVisibility(mShowInput ? View.VISIBLE : View.GONE);
		}
	}

	public String getInupt() {
		// Gives an empty string before onCreate has built the field; otherwise the text without
		// outer spaces, so "  abc " gives "abc".
		return mInput == null ? "" : mInput.getText().toString().trim();
	}

	public SweetAlertDialog setConfirmClickListener(final OnSweetClickListener listener) {
		// Wraps the app listener in the library's listener type and passes it this subclass; a
		// null listener passes null through to the library.
		super.setConfirmClickListener(listener == null ? null : new cn.pedant.SweetAlert.SweetAlertDialog.OnSweetClickListener() {
			@Override
			public void onClick(cn.pedant.SweetAlert.SweetAlertDialog dialog) {
				listener.onClick(SweetAlertDialog.this);
			}
		});
		return this;
	}

	public SweetAlertDialog setCancelClickListener(final OnSweetClickListener listener) {
		super.setCancelClickListener(listener == null ? null : new cn.pedant.SweetAlert.SweetAlertDialog.OnSweetClickListener() {
			@Override
			public void onClick(cn.pedant.SweetAlert.SweetAlertDialog dialog) {
				listener.onClick(SweetAlertDialog.this);
			}
		});
		return this;
	}
}
