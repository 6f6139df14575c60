/*
 * Stand-in for BluetoothKit (not served): bond state changes of a device.
 */
package com.inuker.bluetooth.library.receiver.listener;

public abstract class BluetoothBondListener {
    public abstract void onBondStateChanged(String mac, int bondState);
}
