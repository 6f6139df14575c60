/*
 * Stand-in for the Tencent location SDK (served as an AAR, but it loads native code that has no
 * build for this host): location is an outside service. The manager only keeps its settings.
 */
package com.tencent.map.geolocation;

import android.content.Context;

public class TencentLocationManager {

    private static TencentLocationManager instance;

    private int coordinateType;

    public static synchronized TencentLocationManager getInstance(Context context) {
        if (instance == null) {
            instance = new TencentLocationManager();
        }
        return instance;
    }

    /** 0 = WGS84, 1 = GCJ-02. */
    public void setCoordinateType(int coordinateType) {
        this.coordinateType = coordinateType;
    }
}
