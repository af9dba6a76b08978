/*
 * Location data that, shown as an explore-list item, always reports the location header type.
 */
package cn.callalin.android.mars.core.location;

import cn.callalin.android.core.location.LocationInfo;

import java.io.Serializable;

public class LocationModel extends LocationInfo implements BaseExploreModel, Serializable {
    @Override
    public ExploreItemType getExploreType() {
        return ExploreItemType.LOCATION_HEADER;
    }
}
