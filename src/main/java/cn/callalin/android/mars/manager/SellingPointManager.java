package cn.callalin.android.mars.manager;

import cn.callalin.android.mars.activity.microschool.SellingPointActivity;

import java.util.List;

/**
 * Loads and saves the service features (selling points) of a coach or a school.
 */
public interface SellingPointManager {
    void saveSellingPoints(SellingPointActivity.Type type, List<CharSequence> list);

    void loadSellingPoints(SellingPointActivity.Type type);
}
