// Stand-in for the Baidu map SDK, which is not rebuilt (a map renderer and search service): one driving route, its ends and
// its steps.
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class DrivingRouteLine {
    private RouteNode starting;
    private RouteNode terminal;
    private final List<DrivingStep> allStep = new ArrayList<>();

    public RouteNode getStarting() {
        return starting;
    }

    public RouteNode getTerminal() {
        return terminal;
    }

    public List<DrivingStep> getAllStep() {
        return allStep;
    }

    public static class DrivingStep {
        private final List<LatLng> wayPoints = new ArrayList<>();
        private int[] trafficList;

        public List<LatLng> getWayPoints() {
            return wayPoints;
        }

        public int[] getTrafficList() {
            return trafficList;
        }
    }
}
