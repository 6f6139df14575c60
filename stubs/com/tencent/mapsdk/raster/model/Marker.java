/*
 * Stand-in for the Tencent raster map SDK (not served): a marker on the map (the map draws no
 * tiles, so nothing is drawn for it).
 */
package com.tencent.mapsdk.raster.model;

public class Marker {

    public void remove() {
    }

    /** The marker has no title or snippet, so there is no info window to show. */
    public void showInfoWindow() {
    }
}
