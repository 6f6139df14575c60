/*
 * Stand-in for the Android-PickerView wheel (not served): the item a wheel settled on.
 */
package com.contrarywind.listener;

public interface OnItemSelectedListener {
    void onItemSelected(int index);
}
