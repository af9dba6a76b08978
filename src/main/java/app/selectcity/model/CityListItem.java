package app.selectcity.model;

import cn.callalin.android.selectcity.Area;

/**
 * A row of the city list: a section header (data type 0, its section's title) or a city (data
 * type 1, its area), with the index of the section it belongs to.
 */
public class CityListItem {
    public int dataType;
    public int sectionIndex;
    public Section section;
    public Area area;

    public int getDataType() {
        return dataType;
    }

    public int getSectionIndex() {
        return sectionIndex;
    }

    public Section getSection() {
        return section;
    }

    public Area getArea() {
        return area;
    }

    /** A group of cities, e.g. those whose names start with one letter. */
    public static class Section {
        public String title;

        public String getTitle() {
            return title;
        }
    }
}
