/*
 * Stand-in for the Tencent raster map SDK (not served): the map's state. Tiles come from Tencent's
 * servers, an outside service, so the map only keeps its centre, zoom and markers and has its view
 * say so.
 */
package com.tencent.tencentmap.mapsdk.map;

import com.tencent.mapsdk.raster.model.LatLng;
import com.tencent.mapsdk.raster.model.Marker;
import com.tencent.mapsdk.raster.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public class TencentMap {

    private final MapView view;
    private final List<Marker> markers = new ArrayList<>();
    private int zoom = 10;

    TencentMap(MapView view) {
        this.view = view;
    }

    public void setZoom(int zoom) {
        this.zoom = zoom;
    }

    public void setCenter(LatLng center) {
        view.showCenter(center);
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options, markers);
        markers.add(marker);
        return marker;
    }
}
