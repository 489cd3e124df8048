// Stand-in for the AMap search SDK's GeocodeSearch (a web service): answers from the local place table.
package com.amap.api.services.geocoder;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PlaceTable;
import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class GeocodeSearch {
    public static final String AMAP = "autonavi";
    public static final String GPS = "gps";
    /** The search service's success code. */
    private static final int CODE_OK = 1000;

    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int rCode);

        void onGeocodeSearched(GeocodeResult result, int rCode);
    }

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGeocodeSearchListener listener;

    public GeocodeSearch(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    /** Answers on the main thread, like the SDK, so a listener set after this call still hears it. */
    public void getFromLocationAsyn(final RegeocodeQuery query) {
        handler.post(() -> {
            if (listener != null) {
                // The code passed here is always 1000, even when nothing matched. The SDK passes
                // other codes when a search fails.
                listener.onRegeocodeSearched(new RegeocodeResult(query, getFromLocation(query)), CODE_OK);
            }
        });
    }

    public void getFromLocationNameAsyn(final GeocodeQuery query) {
        handler.post(() -> {
            if (listener != null) {
                listener.onGeocodeSearched(new GeocodeResult(query, getFromLocationName(query)), CODE_OK);
            }
        });
    }

    /** The area of the nearest place, and the places within the query radius, nearest first. */
    public RegeocodeAddress getFromLocation(RegeocodeQuery query) {
        RegeocodeAddress address = new RegeocodeAddress();
        // The query's coordinate type is never read, so GPS and AMap points are treated alike. The
        // SDK takes that type into account.
        LatLonPoint point = query.getPoint();
        PoiItem nearest = PlaceTable.nearest(context, point.getLatitude(), point.getLongitude());
        if (nearest == null) {
            return address;
        }
        boolean near = PlaceTable.distance(point.getLatitude(), point.getLongitude(), nearest.getLatLonPoint()) <= query.getRadius();
        address.setProvince(nearest.getProvinceName());
        address.setCity(nearest.getCityName());
        address.setCityCode(nearest.getCityCode());
        address.setDistrict(nearest.getAdName());
        address.setAdCode(nearest.getAdCode());
        address.setFormatAddress(near ? PlaceTable.formatAddress(nearest)
                : nearest.getProvinceName() + nearest.getCityName() + nearest.getAdName());
        List<PoiItem> pois = new ArrayList<>();
        for (PoiItem item : PlaceTable.all(context)) {
            PoiItem measured = PlaceTable.measured(item, point.getLatitude(), point.getLongitude());
            if (measured.getDistance() <= query.getRadius()) {
                pois.add(measured);
            }
        }
        Collections.sort(pois, Comparator.comparingInt(PoiItem::getDistance));
        address.setPois(pois);
        return address;
    }

    /** Places named like the query, then districts, cities and provinces of that name. */
    public List<GeocodeAddress> getFromLocationName(GeocodeQuery query) {
        List<GeocodeAddress> result = new ArrayList<>();
        String name = query.getLocationName() == null ? "" : query.getLocationName().trim();
        if (name.isEmpty()) {
            return result;
        }
        List<String> areas = new ArrayList<>();
        for (PoiItem item : PlaceTable.all(context)) {
            if (!PlaceTable.inCity(context, item, query.getCity())) {
                continue;
            }
            if (item.getTitle().contains(name) || name.contains(item.getTitle())) {
                result.add(new GeocodeAddress(item.getLatLonPoint(), PlaceTable.formatAddress(item), item.getProvinceName(),
                        item.getCityName(), item.getAdName(), item.getAdCode(), "兴趣点"));
            } else if (!item.getAdName().isEmpty() && name.contains(item.getAdName()) && !areas.contains(item.getAdCode())) {
                areas.add(item.getAdCode());
                result.add(new GeocodeAddress(item.getLatLonPoint(), item.getProvinceName() + item.getCityName() + item.getAdName(),
                        item.getProvinceName(), item.getCityName(), item.getAdName(), item.getAdCode(), "区县"));
            } else if (!item.getCityName().isEmpty() && name.contains(item.getCityName()) && !areas.contains(item.getCityCode())) {
                areas.add(item.getCityCode());
                result.add(new GeocodeAddress(item.getLatLonPoint(), item.getProvinceName() + item.getCityName(),
                        item.getProvinceName(), item.getCityName(), "", item.getAdCode(), "市"));
            } else if (!item.getProvinceName().isEmpty() && name.contains(item.getProvinceName()) && !areas.contains(item.getProvinceName())) {
                areas.add(item.getProvinceName());
                result.add(new GeocodeAddress(item.getLatLonPoint(), item.getProvinceName(),
                        item.getProvinceName(), "", "", item.getAdCode(), "省"));
            }
        }
        final List<String> levels = java.util.Arrays.asList("兴趣点", "区县", "市", "省");
        Collections.sort(result, Comparator.comparingInt(a -> levels.indexOf(a.getLevel())));
        return result;
    }
}
