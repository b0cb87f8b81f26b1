/*
 * Runnable built by the map status listener that reverse-geocodes the centre of the given map
 * status and reloads event markers around that point, but only while the activity has not located.
 */
package com.valsavia.home;

import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;

class MapStatusReverseGeoTask implements Runnable {
    final HomeMapStatusChangeListener owner;

    private final MapStatus mapStatus;

    MapStatusReverseGeoTask(HomeMapStatusChangeListener owner, MapStatus mapStatus) {
        this.owner = owner;
        this.mapStatus = mapStatus;
    }

    @Override
    public void run() {
        // Once hasLocated is true, a run does nothing.
        if (!owner.activity.hasLocated) {
            owner.activity.geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(mapStatus.target));
            // Coordinates are passed as decimal strings, e.g. latitude 31.23 becomes "31.23".
            owner.activity.loadEventMarkers(String.valueOf(mapStatus.target.latitude), String.valueOf(mapStatus.target.longitude));
        }
    }
}
