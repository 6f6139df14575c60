/*
 * Stand-in for the Tencent raster map SDK (not served): a marker on the map.
 */
package com.tencent.mapsdk.raster.model;

import java.util.List;

public class Marker {

    private final MarkerOptions options;
    private final List<Marker> markers;

    /** A marker placed with these options on a map that holds it in markers. */
    public Marker(MarkerOptions options, List<Marker> markers) {
        this.options = options;
        this.markers = markers;
    }

    public void remove() {
        markers.remove(this);
    }

    /** The marker has no title or snippet, so there is no info window to show. */
    public void showInfoWindow() {
    }
}
