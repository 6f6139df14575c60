/*
 * Picks a year and month by hiding the day spinner of a holo-light DatePickerDialog.
 */
package com.eltador.aplan.activity.dialog;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.res.Resources;
import android.view.View;

/**
 * A year-and-month picker: the spinner date picker with its day column hidden.
 */
public class MonPickerDialog extends DatePickerDialog {

	@SuppressWarnings("deprecation")
	public MonPickerDialog(Context context, OnDateSetListener callBack, int year, int monthOfYear, int dayOfMonth) {
		super(context, AlertDialog.THEME_HOLO_LIGHT, callBack, year, monthOfYear, dayOfMonth);
		// The day column is looked up by the framework's internal id name, and 0 means there is no
		// such id. If either the id or the view is not found, the day column simply stays shown.
		int dayId = Resources.getSystem().getIdentifier("day", "id", "android");
		View day = dayId == 0 ? null : getDatePicker().findViewById(dayId);
		if (day != null) {
			day.setVisibility(View.GONE);
		}
	}
}
