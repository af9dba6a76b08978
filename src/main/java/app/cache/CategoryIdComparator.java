package app.cache;

import java.util.Comparator;

import cn.callalin.android.qichetoutiao.lib.entity.CategoryEntity;

/**
 * Orders categories by id.
 */
public class CategoryIdComparator implements Comparator<CategoryEntity> {
    @Override
    public int compare(CategoryEntity left, CategoryEntity right) {
        return Long.compare(left.categoryId, right.categoryId);
    }
}
