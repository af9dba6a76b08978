package cn.callalin.android.qichetoutiao.lib.entity;

/**
 * A sub-channel of a news channel (the learn-car list's tabs): its category id and name.
 */
public class SubCategoryEntity {
    public long categoryId;
    public String categoryName;
}
