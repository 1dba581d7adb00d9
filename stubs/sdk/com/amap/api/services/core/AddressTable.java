// Stand-in for AMap's cloud address data: the small address table stubs/amap-addresses.json (-Dstandin.amap.addresses) that the location and geocoding stand-ins look up.
package com.amap.api.services.core;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public final class AddressTable {
    public static final class Entry {
        public final String province, city, district, street, number, aoi;
        public final double lat, lon;

        Entry(JSONObject o) throws JSONException {
            province = o.getString("province");
            city = o.getString("city");
            district = o.getString("district");
            street = o.getString("street");
            number = o.getString("number");
            aoi = o.getString("aoi");
            lat = o.getDouble("lat");
            lon = o.getDouble("lon");
        }

        public String address() {
            return province + city + district + street + number;
        }

        /** The address followed by the place name, as a location fix reports it. */
        public String addressWithAoi() {
            return address() + aoi;
        }

        public double distance(double lat2, double lon2) {
            double p1 = Math.toRadians(lat), p2 = Math.toRadians(lat2);
            double a = Math.pow(Math.sin((p2 - p1) / 2), 2)
                    + Math.cos(p1) * Math.cos(p2) * Math.pow(Math.sin(Math.toRadians(lon2 - lon) / 2), 2);
            return 2 * 6371000 * Math.asin(Math.sqrt(a));
        }
    }

    private static List<Entry> entries;

    private static synchronized List<Entry> entries() {
        if (entries == null) {
            try {
                JSONArray a = new JSONArray(new String(Files.readAllBytes(Paths.get(
                        System.getProperty("standin.amap.addresses", "stubs/amap-addresses.json"))), StandardCharsets.UTF_8));
                List<Entry> list = new ArrayList<>();
                for (int i = 0; i < a.length(); i++) {
                    list.add(new Entry(a.getJSONObject(i)));
                }
                entries = list;
            } catch (IOException | JSONException e) {
                throw new IllegalStateException(e);
            }
        }
        return entries;
    }

    /** Entries whose address text holds the query, or whose street and number or place name the query holds. */
    public static List<Entry> find(String query) {
        List<Entry> found = new ArrayList<>();
        for (Entry e : entries()) {
            if (!query.isEmpty() && (e.addressWithAoi().contains(query) || query.contains(e.street + e.number)
                    || query.contains(e.aoi))) {
                found.add(e);
            }
        }
        return found;
    }

    /** Entries within radius metres of the point, nearest first. */
    public static List<Entry> near(double lat, double lon, double radius) {
        List<Entry> found = new ArrayList<>();
        for (Entry e : entries()) {
            if (e.distance(lat, lon) <= radius) {
                found.add(e);
            }
        }
        found.sort(Comparator.comparingDouble(e -> e.distance(lat, lon)));
        return found;
    }

    public static Entry nearest(double lat, double lon) {
        return near(lat, lon, Double.MAX_VALUE).get(0);
    }
}
