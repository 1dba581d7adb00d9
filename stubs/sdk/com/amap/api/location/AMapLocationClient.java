// Stand-in for the AMap location SDK's client: the device's position comes from -Dstandin.location ("lat,lon", default a point in Shenzhen, Nanshan; anything else fails the fix with code 12), its address from the nearest entry of the stand-in's address table; one fix per start, delivered on the main looper.
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AddressTable;

public class AMapLocationClient {
    private final Handler main = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;

    public AMapLocationClient(Context context) {
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
    }

    public void startLocation() {
        AMapLocation fix = new AMapLocation();
        String[] at = System.getProperty("standin.location", "22.5200,113.9390").split(",");
        try {
            fix.setLatitude(Double.parseDouble(at[0].trim()));
            fix.setLongitude(Double.parseDouble(at[1].trim()));
            AddressTable.Entry e = AddressTable.nearest(fix.getLatitude(), fix.getLongitude());
            fix.city = e.city;
            fix.district = e.district;
            fix.street = e.street;
            fix.streetNum = e.number;
            fix.aoiName = e.aoi;
            fix.address = e.addressWithAoi();
        } catch (RuntimeException e) {
            fix.errorCode = 12;
        }
        main.post(() -> {
            if (listener != null) listener.onLocationChanged(fix);
        });
    }

    public void onDestroy() {
        listener = null;
    }
}
