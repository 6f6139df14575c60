/*
 * Stand-in for BluetoothKit (not served): notifications of a characteristic, and the outcome of asking for them.
 */
package com.inuker.bluetooth.library.connect.response;

import java.util.UUID;

public interface BleNotifyResponse {
    void onNotify(UUID service, UUID character, byte[] value);

    void onResponse(int code);
}
