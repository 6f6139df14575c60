/*
 * Stand-in for BluetoothKit (not served): what a search looks for, and for how long.
 */
package com.inuker.bluetooth.library.search;

public class SearchRequest {

    private final int duration;

    private SearchRequest(int duration) {
        this.duration = duration;
    }

    /** The whole search time in ms: the classic and BLE passes one after the other. */
    public int getDuration() {
        return duration;
    }

    public static class Builder {
        private int duration;

        public Builder searchBluetoothClassicDevice(int ms) {
            duration += ms;
            return this;
        }

        public Builder searchBluetoothLeDevice(int ms) {
            duration += ms;
            return this;
        }

        public SearchRequest build() {
            return new SearchRequest(duration);
        }
    }
}
