// Stand-in for the AMap search SDK: the address at a point and the places near it.
package com.amap.api.services.geocoder;

import com.amap.api.services.core.PoiItem;

import java.util.List;

public class RegeocodeAddress {
    private final String city, district;
    private final List<PoiItem> pois;

    RegeocodeAddress(String city, String district, List<PoiItem> pois) {
        this.city = city;
        this.district = district;
        this.pois = pois;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public List<PoiItem> getPois() {
        return pois;
    }
}
