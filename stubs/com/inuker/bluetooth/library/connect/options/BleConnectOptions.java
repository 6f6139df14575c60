/*
 * Stand-in for BluetoothKit (not served): retries and timeouts of a connection (no connection
 * happens here, so they are not kept).
 */
package com.inuker.bluetooth.library.connect.options;

public class BleConnectOptions {

    private BleConnectOptions() {
    }

    public static class Builder {

        public Builder setConnectRetry(int retry) {
            return this;
        }

        public Builder setConnectTimeout(int ms) {
            return this;
        }

        public Builder setServiceDiscoverRetry(int retry) {
            return this;
        }

        public Builder setServiceDiscoverTimeout(int ms) {
            return this;
        }

        public BleConnectOptions build() {
            return new BleConnectOptions();
        }
    }
}
