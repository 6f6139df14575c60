/*
 * Stand-in for the Tencent raster map SDK (not served): how a marker is placed (no marker is drawn
 * here, so the options are not kept).
 */
package com.tencent.mapsdk.raster.model;

public class MarkerOptions {

    public MarkerOptions position(LatLng position) {
        return this;
    }

    public MarkerOptions anchor(float u, float v) {
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        return this;
    }

    public MarkerOptions draggable(boolean draggable) {
        return this;
    }
}
