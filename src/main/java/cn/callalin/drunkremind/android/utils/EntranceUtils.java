package cn.callalin.drunkremind.android.utils;

import java.util.HashMap;
import java.util.Map;

/** The way the user came into the buy-car pages: the page entered at each level, for statistics. */
public final class EntranceUtils {

    public enum EntranceNode {
        车辆对比, 车辆详情
    }

    private static final Map<Integer, EntranceNode> ENTRANCES = new HashMap<>();

    private EntranceUtils() {
    }

    public static synchronized void markEntrance(int level, EntranceNode node) {
        ENTRANCES.put(level, node);
    }
}
