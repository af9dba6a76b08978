package cn.callalin.android.qichetoutiao.lib.entity;

import cn.callalin.android.core.db.IdEntity;

/**
 * A news category (t_category): mine when the user shows it, isManual when the user added it.
 */
public class CategoryEntity extends IdEntity {
    public long categoryId;
    public String categoryName;
    public String icon;
    public boolean mine;
    public int sort;
    public boolean isManual;
    public boolean isLastedAdd;
    public Boolean showAds;
    public boolean banner;
    public boolean pull;
    public boolean feeds;
    public int newsClickCount;

    public long getCategoryId() {
        return categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public boolean getMine() {
        return mine;
    }

    public void setMine(boolean mine) {
        this.mine = mine;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public void setIsLastedAdd(boolean isLastedAdd) {
        this.isLastedAdd = isLastedAdd;
    }
}
