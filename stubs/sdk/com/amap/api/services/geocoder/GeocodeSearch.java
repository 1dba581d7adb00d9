// Stand-in for the AMap search SDK's geocoder: forward and reverse geocoding by a lookup in the stand-in's address table (AddressTable), results delivered on the main looper.
package com.amap.api.services.geocoder;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.AddressTable;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import java.util.List;

public class GeocodeSearch {
    public static final String AMAP = "autonavi";

    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int rCode);

        void onGeocodeSearched(GeocodeResult result, int rCode);
    }

    private final Handler main = new Handler(Looper.getMainLooper());
    private OnGeocodeSearchListener listener;

    public GeocodeSearch(Context context) {
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    /** Matches the address text against the table. */
    public void getFromLocationNameAsyn(GeocodeQuery query) {
        List<GeocodeAddress> list = new ArrayList<>();
        for (AddressTable.Entry e : AddressTable.find(query.locationName)) {
            list.add(new GeocodeAddress(e.address(), new LatLonPoint(e.lat, e.lon)));
        }
        GeocodeResult result = new GeocodeResult(list);
        main.post(() -> {
            if (listener != null) listener.onGeocodeSearched(result, AMapException.CODE_AMAP_SUCCESS);
        });
    }

    /** The nearest entry's city and district, and the entries within the radius as places, nearest first. */
    public void getFromLocationAsyn(RegeocodeQuery query) {
        double lat = query.point.getLatitude(), lon = query.point.getLongitude();
        AddressTable.Entry at = AddressTable.nearest(lat, lon);
        List<PoiItem> pois = new ArrayList<>();
        for (AddressTable.Entry e : AddressTable.near(lat, lon, query.radius)) {
            pois.add(new PoiItem(e.aoi, e.street + e.number));
        }
        RegeocodeResult result = new RegeocodeResult(new RegeocodeAddress(at.city, at.district, pois));
        main.post(() -> {
            if (listener != null) listener.onRegeocodeSearched(result, AMapException.CODE_AMAP_SUCCESS);
        });
    }
}
