/*
 * Stand-in for BluetoothKit (not served): the Bluetooth door controller is a device that isn't here. The
 * client reads whether the system Bluetooth is on; a search finds no device and ends after the
 * requested time; connect, write and notify answer REQUEST_FAILED. Null addresses and UUIDs are
 * accepted.
 */
package com.inuker.bluetooth.library;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.inuker.bluetooth.library.connect.options.BleConnectOptions;
import com.inuker.bluetooth.library.connect.response.BleConnectResponse;
import com.inuker.bluetooth.library.connect.response.BleNotifyResponse;
import com.inuker.bluetooth.library.connect.response.BleWriteResponse;
import com.inuker.bluetooth.library.receiver.listener.BluetoothBondListener;
import com.inuker.bluetooth.library.search.SearchRequest;
import com.inuker.bluetooth.library.search.response.SearchResponse;

import java.util.UUID;

public class BluetoothClient {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private SearchResponse searching;
    private final Runnable searchEnd = new Runnable() {
        @Override
        public void run() {
            SearchResponse response = searching;
            searching = null;
            if (response != null) {
                response.onSearchStopped();
            }
        }
    };

    public BluetoothClient(Context context) {
    }

    public boolean isBluetoothOpened() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        return adapter != null && adapter.isEnabled();
    }

    /** No device is here to bond with, so no bond state ever changes. */
    public void registerBluetoothBondListener(BluetoothBondListener listener) {
    }

    public void unregisterBluetoothBondListener(BluetoothBondListener listener) {
    }

    /** Starts a search that finds nothing and stops after the request's total duration. */
    public void search(SearchRequest request, SearchResponse response) {
        stopSearch();
        if (response == null) {
            return;
        }
        searching = response;
        response.onSearchStarted();
        handler.postDelayed(searchEnd, request == null ? 0 : request.getDuration());
    }

    /** Cancels a running search (onSearchCanceled); does nothing when none runs. */
    public void stopSearch() {
        SearchResponse response = searching;
        searching = null;
        handler.removeCallbacks(searchEnd);
        if (response != null) {
            response.onSearchCanceled();
        }
    }

    public void connect(String mac, BleConnectOptions options, BleConnectResponse response) {
        if (response != null) {
            response.onResponse(Constants.REQUEST_FAILED, null);
        }
    }

    public void write(String mac, UUID service, UUID character, byte[] value, BleWriteResponse response) {
        if (response != null) {
            response.onResponse(Constants.REQUEST_FAILED);
        }
    }

    public void notify(String mac, UUID service, UUID character, BleNotifyResponse response) {
        if (response != null) {
            response.onResponse(Constants.REQUEST_FAILED);
        }
    }

    public void disconnect(String mac) {
    }
}
