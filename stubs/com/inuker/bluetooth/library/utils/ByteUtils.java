/*
 * Stand-in for BluetoothKit (not served): byte helpers.
 */
package com.inuker.bluetooth.library.utils;

public class ByteUtils {

    /** A hex string ("063838d6...") as bytes, two digits a byte. */
    public static byte[] stringToBytes(String hex) {
        if (hex == null) {
            return new byte[0];
        }
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return bytes;
    }
}
