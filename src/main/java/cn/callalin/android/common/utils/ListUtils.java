package cn.callalin.android.common.utils;

import java.util.ArrayList;
import java.util.List;

public final class ListUtils {

    private ListUtils() {
    }

    public static List copy(List list) {
        return new ArrayList(list);
    }
}
