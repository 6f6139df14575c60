/*
 * Wraps the AMap location client to get a single device fix and report it through
 * MyLocationListener. The constructor configures a battery-saving, single-shot request that also
 * asks for an address, and starts it at once. The AMap callback stores latitude, longitude,
 * address and district, then calls sussessLocation, or calls error when no usable fix arrives.
 * Getcoordinatr starts a new request with the same client and options, and stopLocation halts it.
 */
package com.altenix.xiaoa.util;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.orhanobut.logger.Logger;

public class MyLocationUtil {

    private AMapLocationClient mlocationClient;
    private AMapLocationClientOption mLocationOption;
    /**
     * lat and lon stay 0.0, and address and area stay null, until the first successful fix.
     */
    private double lat;
    private double lon;
    private int errorCode;
    private AMapLocation amapLocation;
    private String address, area;
    private MyLocationListener locationListener;

    /**
     * Built with the no-argument Handler constructor, so it binds to the Looper of the thread that
     * creates this object; what 0 reports the stored coordinates and location, and what 1 reports
     * failure.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    locationListener.sussessLocation(getLat(), getLon(), amapLocation);
                    break;
                case 1:
                    locationListener.error();
                    break;
                default:
                    break;
            }
        }
    };

    public MyLocationUtil(Context context, MyLocationListener locationListener) {
        mlocationClient = new AMapLocationClient(context);
        mLocationOption = new AMapLocationClientOption();
        //设置定位回调监听
        mlocationClient.setLocationListener(listener);
        //设置为低功耗定位模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving);
        //设置是否优先返回GPS定位结果
        mLocationOption.setGpsFirst(true);
        mLocationOption.setNeedAddress(true);
        mLocationOption.setGpsFirst(true);
        mLocationOption.setLocationCacheEnable(true);
        //设置定位间隔,单位毫秒
        mLocationOption.setInterval(5000);
        // Single-shot mode ends each request after one result, so a new fix needs another
        // startLocation call.
        mLocationOption.setOnceLocation(true);
        //设置定位参数
        mlocationClient.setLocationOption(mLocationOption);
        // The listener is stored before startLocation, so it is already set when results can begin
        // arriving.
        this.locationListener = locationListener;
        mlocationClient.startLocation();
    }

    AMapLocationListener listener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation amapLocation) {
            if (amapLocation != null) {
                Logger.i("定位colde" + amapLocation.getErrorCode() + amapLocation.getErrorInfo());
                // Only error code 0 counts as success; a null location or any other code falls
                // past this block to error().
                if (amapLocation.getErrorCode() == 0) {
                    MyLocationUtil.this.amapLocation = amapLocation;
                    lat = amapLocation.getLatitude();
                    lon = amapLocation.getLongitude();
                    address = amapLocation.getAddress();
                    area = amapLocation.getDistrict();
                    //定位成功
                    if (locationListener != null) {
                        locationListener.sussessLocation(amapLocation.getLatitude(), amapLocation.getLongitude(), amapLocation);
                    }
                    // Returning here keeps a successful fix from also reaching the error call
                    // below.
                    return;
                }
            }
            //定位失败
            locationListener.error();
        }
    };


    public double getLat() {
        return lat;
    }

    public double getLon() {
        return lon;
    }

    public String getAddress() {
        return address;
    }

    public String getArea() {
        return area;
    }

    public void Getcoordinatr() {

        mlocationClient.startLocation();
    }

    //停止定位
    public void stopLocation() {
        mlocationClient.stopLocation();
    }

    /**
     * Callback contract for callers: sussessLocation gets the fix's coordinates plus the full
     * AMapLocation, and error gets no details.
     */
    public interface MyLocationListener {

        public void sussessLocation(double lat, double lon, AMapLocation amapLocation);

        public void error();
    }

}
