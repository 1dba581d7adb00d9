// Stand-in for the AMap location SDK's coordinate converter: Baidu (BD-09) coordinates to AMap's (GCJ-02), computed locally as the SDK does.
package com.amap.api.location;

import android.content.Context;

public class CoordinateConverter {
    public enum CoordType {
        BAIDU
    }

    private CoordType from;
    private DPoint point;

    public CoordinateConverter(Context context) {
    }

    public CoordinateConverter from(CoordType type) {
        from = type;
        return this;
    }

    public CoordinateConverter coord(DPoint point) {
        this.point = point;
        return this;
    }

    public DPoint convert() throws Exception {
        if (from == null || point == null) throw new IllegalArgumentException("转换坐标类型或坐标不能为空");
        double k = Math.PI * 3000.0 / 180.0;
        double x = point.getLongitude() - 0.0065, y = point.getLatitude() - 0.006;
        double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * k);
        double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * k);
        return new DPoint(z * Math.sin(theta), z * Math.cos(theta));
    }
}
