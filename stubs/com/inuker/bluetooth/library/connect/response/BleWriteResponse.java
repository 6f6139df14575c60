/*
 * Stand-in for BluetoothKit (not served): the outcome of a write.
 */
package com.inuker.bluetooth.library.connect.response;

public interface BleWriteResponse {
    void onResponse(int code);
}
