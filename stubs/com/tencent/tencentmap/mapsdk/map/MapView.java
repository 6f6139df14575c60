/*
 * Stand-in for the Tencent raster map SDK (not served): the map view. Map tiles are an outside
 * service, so the view shows a plain panel with the centre it was given.
 */
package com.tencent.tencentmap.mapsdk.map;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.tencent.mapsdk.raster.model.LatLng;

public class MapView extends FrameLayout {

    private final TencentMap map = new TencentMap(this);
    private final TextView label;

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.rgb(0xE8, 0xEC, 0xE4));
        label = new TextView(context);
        label.setTextColor(Color.DKGRAY);
        label.setGravity(Gravity.CENTER);
        addView(label, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        showCenter(null);
    }

    public TencentMap getMap() {
        return map;
    }

    void showCenter(LatLng center) {
        label.setText(center == null ? "地图不可用" : "地图不可用\n" + center);
    }
}
