// Stand-in for the Baidu map SDK (com.baidu.mapapi, not served): a plain replacement with only the
// members the app calls; the map keeps its markers and status in memory and draws no tiles.
package com.baidu.mapapi.map;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {
    private final List<MarkerOptions> overlays = new ArrayList<>();
    private MapStatus mapStatus;
    private MyLocationConfiguration locationConfiguration;

    BaiduMap(MapStatus status) {
        this.mapStatus = status != null ? status : new MapStatus.Builder().build();
    }

    public void addOverlay(MarkerOptions options) {
        overlays.add(options);
    }

    public void clear() {
        overlays.clear();
    }

    public void setMapStatus(MapStatusUpdate update) {
        mapStatus = update.applyTo(mapStatus);
    }

    public void animateMapStatus(MapStatusUpdate update) {
        setMapStatus(update);
    }

    public MapStatus getMapStatus() {
        return mapStatus;
    }

    public void setMyLocationConfigeration(MyLocationConfiguration configuration) {
        this.locationConfiguration = configuration;
    }

    /** The markers on the map, oldest first. */
    public List<MarkerOptions> getOverlays() {
        return new ArrayList<>(overlays);
    }
}
