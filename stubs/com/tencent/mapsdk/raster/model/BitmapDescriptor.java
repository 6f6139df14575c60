/*
 * Stand-in for the Tencent raster map SDK (not served): a marker icon.
 */
package com.tencent.mapsdk.raster.model;

public class BitmapDescriptor {
}
