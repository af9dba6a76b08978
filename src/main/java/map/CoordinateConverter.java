package map;

import com.baidu.mapapi.model.LatLng;

/** A point of the national (GCJ-02) map turned into Baidu's (BD-09), as {longitude, latitude}. */
public final class CoordinateConverter {

    private CoordinateConverter() {
    }

    public static double[] convert(double lng, double lat) {
        LatLng baidu = new com.baidu.mapapi.utils.CoordinateConverter()
                .from(com.baidu.mapapi.utils.CoordinateConverter.CoordType.COMMON)
                .coord(new LatLng(lat, lng))
                .convert();
        return new double[]{baidu.longitude, baidu.latitude};
    }
}
