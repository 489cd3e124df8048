// Stand-in for the AMap search SDK's PoiSearch (a web service): searches the local place table.
package com.amap.api.services.poisearch;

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

public class PoiSearch {
    /** The search service's success code. */
    private static final int CODE_OK = 1000;

    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int rCode);

        void onPoiItemSearched(PoiItem item, int rCode);
    }

    public static class Query {
        private final String query;
        private final String category;
        private final String city;
        private int pageNum = 1;
        private int pageSize = 20;
        private LatLonPoint location;

        public Query(String query, String category, String city) {
            this.query = query;
            this.category = category;
            this.city = city;
        }

        public String getQueryString() { return query; }
        public String getCategory() { return category; }
        public String getCity() { return city; }
        public int getPageNum() { return pageNum; }
        public void setPageNum(int pageNum) { this.pageNum = pageNum; }
        public int getPageSize() { return pageSize; }
        public void setPageSize(int pageSize) { this.pageSize = pageSize; }
        public LatLonPoint getLocation() { return location; }
        public void setLocation(LatLonPoint location) { this.location = location; }
    }

    public static class SearchBound {
        private final LatLonPoint center;
        private final int range;
        private final boolean distanceSort;

        public SearchBound(LatLonPoint center, int radiusInMeters) {
            this(center, radiusInMeters, true);
        }

        public SearchBound(LatLonPoint center, int radiusInMeters, boolean isDistanceSort) {
            this.center = center;
            this.range = radiusInMeters;
            this.distanceSort = isDistanceSort;
        }

        public LatLonPoint getCenter() { return center; }
        public int getRange() { return range; }
        public boolean isDistanceSort() { return distanceSort; }
    }

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Query query;
    private SearchBound bound;
    private OnPoiSearchListener listener;

    public PoiSearch(Context context, Query query) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.query = query;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    public void setQuery(Query query) {
        this.query = query;
    }

    public void setBound(SearchBound bound) {
        this.bound = bound;
    }

    public void searchPOIAsyn() {
        handler.post(() -> {
            if (listener != null) {
                // The code is always 1000 here, even for an empty page. The SDK reports other
                // codes when a search fails.
                listener.onPoiSearched(searchPOI(), CODE_OK);
            }
        });
    }

    /**
     * Places whose name, address or area contains the keyword (or whose city or district the keyword
     * names), in the query's city and within the bound; nearest first when there is a centre.
     */
    public PoiResult searchPOI() {
        String keyword = query.getQueryString() == null ? "" : query.getQueryString().trim();
        LatLonPoint center = bound != null ? bound.getCenter() : query.getLocation();
        List<PoiItem> found = new ArrayList<>();
        for (PoiItem item : PlaceTable.all(context)) {
            // The query's category is never consulted, so only the keyword, city and bound filter
            // places. The SDK also filters by that type.
            if (!PlaceTable.inCity(context, item, query.getCity()) || !matches(item, keyword)) {
                continue;
            }
            PoiItem hit = center == null ? item : PlaceTable.measured(item, center.getLatitude(), center.getLongitude());
            if (bound == null || hit.getDistance() <= bound.getRange()) {
                found.add(hit);
            }
        }
        if (center != null && (bound == null || bound.isDistanceSort())) {
            Collections.sort(found, Comparator.comparingInt(PoiItem::getDistance));
        }
        int size = Math.max(1, query.getPageSize());
        int from = (Math.max(1, query.getPageNum()) - 1) * size;
        ArrayList<PoiItem> page = new ArrayList<>();
        for (int i = from; i < found.size() && i < from + size; i++) {
            page.add(found.get(i));
        }
        return new PoiResult(query, bound, page, (found.size() + size - 1) / size);
    }

    private static boolean matches(PoiItem item, String keyword) {
        if (keyword.isEmpty()) {
            return true;
        }
        return item.getTitle().contains(keyword) || item.getSnippet().contains(keyword) || item.getAdName().contains(keyword)
                || names(keyword, item.getCityName()) || names(keyword, item.getAdName()) || names(keyword, item.getProvinceName());
    }

    private static boolean names(String keyword, String area) {
        return !area.isEmpty() && keyword.contains(area);
    }
}
