/*
 * Stand-in for the Tencent raster map SDK (not served): the map. Tiles come from Tencent's
 * servers, an outside service, so the map has its view show the centre it is given; with no tiles
 * drawn, zoom and markers change nothing.
 */
package com.tencent.tencentmap.mapsdk.map;

import com.tencent.mapsdk.raster.model.LatLng;
import com.tencent.mapsdk.raster.model.Marker;
import com.tencent.mapsdk.raster.model.MarkerOptions;

public class TencentMap {

    private final MapView view;

    TencentMap(MapView view) {
        this.view = view;
    }

    public void setZoom(int zoom) {
    }

    public void setCenter(LatLng center) {
        view.showCenter(center);
    }

    public Marker addMarker(MarkerOptions options) {
        return new Marker();
    }
}
