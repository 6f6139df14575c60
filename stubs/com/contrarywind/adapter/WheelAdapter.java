/*
 * Stand-in for the Android-PickerView wheel (not served): the items of a wheel.
 */
package com.contrarywind.adapter;

public interface WheelAdapter<T> {
    int getItemsCount();

    T getItem(int index);
}
