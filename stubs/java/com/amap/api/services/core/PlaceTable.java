// Stand-in data source for the AMap search service: places read from the app's string-array "amap_places".
package com.amap.api.services.core;

import android.content.Context;
import android.content.res.Resources;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Each entry is "name|address|province|city|cityCode|district|adCode|latitude|longitude|type".
 * Geocoding, reverse geocoding, POI search and the location client's addresses all work over it.
 */
public final class PlaceTable {
    private static List<PoiItem> places;

    private PlaceTable() {
    }

    /**
     * The table is parsed once per process and then reused, so every search here answers from the
     * same fixed rows. When the app has no amap_places array, the list is empty and every geocode,
     * reverse geocode and POI search finds nothing, where the SDK would query its online service.
     */
    public static synchronized List<PoiItem> all(Context context) {
        if (places == null) {
            List<PoiItem> list = new ArrayList<>();
            Resources res = context.getResources();
            int id = res.getIdentifier("amap_places", "array", context.getPackageName());
            if (id != 0) {
                String[] rows = res.getStringArray(id);
                for (int i = 0; i < rows.length; i++) {
                    String[] f = rows[i].split("\\|", -1);
                    PoiItem item = new PoiItem("P" + i, new LatLonPoint(Double.parseDouble(f[7]), Double.parseDouble(f[8])), f[0], f[1]);
                    item.setProvinceName(f[2]);
                    item.setCityName(f[3]);
                    item.setCityCode(f[4]);
                    item.setAdName(f[5]);
                    item.setAdCode(f[6]);
                    item.setTypeDes(f[9]);
                    list.add(item);
                }
            }
            places = Collections.unmodifiableList(list);
        }
        return places;
    }

    /** The place closest to the point, or null when there are none. */
    public static PoiItem nearest(Context context, double lat, double lng) {
        PoiItem best = null;
        double bestDistance = Double.MAX_VALUE;
        for (PoiItem item : all(context)) {
            double d = distance(lat, lng, item.getLatLonPoint());
            if (d < bestDistance) {
                bestDistance = d;
                best = item;
            }
        }
        return best;
    }

    /** A copy of the place with its distance (metres) and direction from the point. */
    public static PoiItem measured(PoiItem item, double lat, double lng) {
        PoiItem copy = new PoiItem(item.getPoiId(), item.getLatLonPoint(), item.getTitle(), item.getSnippet());
        copy.setTypeDes(item.getTypeDes());
        copy.setProvinceName(item.getProvinceName());
        copy.setCityName(item.getCityName());
        copy.setCityCode(item.getCityCode());
        copy.setAdName(item.getAdName());
        copy.setAdCode(item.getAdCode());
        copy.setDistance((int) Math.round(distance(lat, lng, item.getLatLonPoint())));
        copy.setDirection(direction(lat, lng, item.getLatLonPoint()));
        return copy;
    }

    /** True when city is empty or names no city of the table (the search is then nationwide), or the place is in it. */
    public static boolean inCity(Context context, PoiItem item, String city) {
        if (city == null || city.trim().isEmpty() || !knownCity(context, city)) {
            return true;
        }
        return city.equals(item.getCityName()) || city.equals(item.getCityCode()) || city.equals(item.getAdCode());
    }

    private static boolean knownCity(Context context, String city) {
        for (PoiItem item : all(context)) {
            if (city.equals(item.getCityName()) || city.equals(item.getCityCode()) || city.equals(item.getAdCode())) {
                return true;
            }
        }
        return false;
    }

    public static String formatAddress(PoiItem item) {
        return item.getProvinceName() + item.getCityName() + item.getAdName() + item.getSnippet();
    }

    public static double distance(double lat, double lng, LatLonPoint to) {
        double r = 6371000;
        double dLat = Math.toRadians(to.getLatitude() - lat);
        double dLng = Math.toRadians(to.getLongitude() - lng);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat)) * Math.cos(Math.toRadians(to.getLatitude())) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * r * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    private static String direction(double lat, double lng, LatLonPoint to) {
        double dy = to.getLatitude() - lat;
        double dx = (to.getLongitude() - lng) * Math.cos(Math.toRadians(lat));
        if (Math.abs(dx) < 1e-9 && Math.abs(dy) < 1e-9) {
            return "";
        }
        String[] names = {"东", "东北", "北", "西北", "西", "西南", "南", "东南"};
        int sector = (int) Math.round(Math.toDegrees(Math.atan2(dy, dx)) / 45.0);
        return names[(sector + 8) % 8];
    }
}
