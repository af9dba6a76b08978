package cn.callalin.android.select.car.library.model;

/** Which cars the car picker lists: all, only parallel imports, or all but parallel imports. */
public enum AscDataType {
    ALL, PARALLEL_IMPORT, NON_PARALLEL_IMPORT
}
