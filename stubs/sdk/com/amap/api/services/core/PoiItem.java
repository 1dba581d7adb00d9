// Stand-in for the AMap search SDK: a nearby place of a reverse geocode (title the place name, snippet its street address).
package com.amap.api.services.core;

public class PoiItem {
    private final String title, snippet;

    public PoiItem(String title, String snippet) {
        this.title = title;
        this.snippet = snippet;
    }

    public String getTitle() {
        return title;
    }

    public String getSnippet() {
        return snippet;
    }
}
