// Stand-in for the Baidu map SDK, which is not rebuilt (a map renderer and search service): what a driving route search
// asks for.
package com.baidu.mapapi.search.route;

import java.util.List;

public class DrivingRoutePlanOption {
    private PlanNode from;
    private PlanNode to;
    private List<PlanNode> passBy;
    private DrivingPolicy policy;
    private DrivingTrafficPolicy trafficPolicy;

    public enum DrivingPolicy {
        ECAR_AVOID_JAM,
        ECAR_TIME_FIRST,
        ECAR_DIS_FIRST,
        ECAR_FEE_FIRST
    }

    public enum DrivingTrafficPolicy {
        ROUTE_PATH,
        ROUTE_PATH_AND_TRAFFIC
    }

    public DrivingRoutePlanOption from(PlanNode from) {
        this.from = from;
        return this;
    }

    public DrivingRoutePlanOption to(PlanNode to) {
        this.to = to;
        return this;
    }

    public DrivingRoutePlanOption passBy(List<PlanNode> passBy) {
        this.passBy = passBy;
        return this;
    }

    public DrivingRoutePlanOption policy(DrivingPolicy policy) {
        this.policy = policy;
        return this;
    }

    public DrivingRoutePlanOption trafficPolicy(DrivingTrafficPolicy trafficPolicy) {
        this.trafficPolicy = trafficPolicy;
        return this;
    }
}
