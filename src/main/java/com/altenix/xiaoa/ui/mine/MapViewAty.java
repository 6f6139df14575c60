/*
 * Picks the place used for the mall's nearby shops and for a delivery address: the map (Tencent
 * map SDK) shows the current point, the user types the address, and "确定" returns RESULT_OK with
 * the String extras lat, lng and address. Started for a result by MallFgt and AddAddressAty.
 */
package com.altenix.xiaoa.ui.mine;

import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.altenix.xiaoa.R;
import com.altenix.xiaoa.base.UserManger;
import com.altenix.xiaoa.ui.BaseAty;
import com.tencent.mapsdk.raster.model.BitmapDescriptorFactory;
import com.tencent.mapsdk.raster.model.LatLng;
import com.tencent.mapsdk.raster.model.MarkerOptions;
import com.tencent.tencentmap.mapsdk.map.MapView;
import com.tencent.tencentmap.mapsdk.map.TencentMap;

public class MapViewAty extends BaseAty {

    EditText etSearch;

    /**
     * Both are read from UserManger once in initData and are put into the result as they are;
     * typing an address does not move the map or change them.
     */
    private String lat;
    private String lng;

    @Override
    public int getLayoutId() {
        return R.layout.map_view_aty;
    }

    @Override
    public void initData() {
        etSearch = (EditText) findViewById(R.id.et_search);
        TextView tvRight = (TextView) findViewById(R.id.tv_right);
        tvRight.setTextColor(ContextCompat.getColor(this, R.color.text_orange));
        tvRight.setOnClickListener(this);
        findViewById(R.id.iv_back).setOnClickListener(this);
        lat = UserManger.getLatitude();
        lng = UserManger.getLongitude();
        TencentMap map = ((MapView) findViewById(R.id.map_view)).getMap();
        // The zoom is set first; with no cached location the centering and marker steps are
        // skipped.
        map.setZoom(16);
        if (!TextUtils.isEmpty(lat) && !TextUtils.isEmpty(lng)) {
            // Double.valueOf parses the cached strings, so they must be decimal numbers or this
            // throws NumberFormatException.
            LatLng latLng = new LatLng(Double.valueOf(lat), Double.valueOf(lng));
            map.setCenter(latLng);
            map.addMarker(new MarkerOptions().position(latLng).icon(BitmapDescriptorFactory.defaultMarker()));
        }
    }

    @Override
    public void requestData() {
    }

    @Override
    public void onClick(View v) {
        // The base class sees the click first; the back icon and the 确定 text were both registered
        // with this activity as listener in initData.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_right://确定
                // Only a non-empty trimmed address is accepted; on empty input the toast shows and
                // the screen stays open with no result set.
                String address = etSearch.getText().toString().trim();
                if (TextUtils.isEmpty(address)) {
                    showToast("请输入地址");
                    return;
                }
                Intent intent = new Intent();
                intent.putExtra("lat", lat);
                intent.putExtra("lng", lng);
                intent.putExtra("address", address);
                setResult(RESULT_OK, intent);
                finish();
                break;
        }
    }
}
