/*
 * Stand-in for the Tencent location SDK (served as an AAR, but it loads native code that has no
 * build for this host): location is an outside service, so nothing is located and the manager's
 * settings are not kept.
 */
package com.tencent.map.geolocation;

import android.content.Context;

public class TencentLocationManager {

    private static TencentLocationManager instance;

    public static synchronized TencentLocationManager getInstance(Context context) {
        if (instance == null) {
            instance = new TencentLocationManager();
        }
        return instance;
    }

    /** 0 = WGS84, 1 = GCJ-02. */
    public void setCoordinateType(int coordinateType) {
    }
}
