// Stand-in for the AMap search SDK: a forward geocoding query (address text; the city is not used, the stand-in's table being small).
package com.amap.api.services.geocoder;

public class GeocodeQuery {
    final String locationName;

    public GeocodeQuery(String locationName, String city) {
        this.locationName = locationName;
    }
}
