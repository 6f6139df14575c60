/*
 * Maps wheel positions to the integers minValue through maxValue: position i shows minValue + i,
 * formatted when a format is given.
 */
package com.eltador.aplan.view.wheelview.adapters;

import android.content.Context;

/**
 * The numbers min..max for a WheelView, each shown with the format (plain when none).
 */
public class NumericWheelAdapter {

	private final int minValue, maxValue;
	private final String format;

	public NumericWheelAdapter(Context context, int minValue, int maxValue) {
		this(context, minValue, maxValue, null);
	}

	public NumericWheelAdapter(Context context, int minValue, int maxValue, String format) {
		this.minValue = minValue;
		this.maxValue = maxValue;
		this.format = format;
	}

	public int getItemsCount() {
		// Both ends count: 1 to 12 gives 12 items.
		return maxValue - minValue + 1;
	}

	public String getItemText(int index) {
		int value = minValue + index;
		// With format "%02d" and minValue 0, position 5 shows 05.
		return format == null ? Integer.toString(value) : String.format(format, value);
	}
}
