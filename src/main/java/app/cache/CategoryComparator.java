package app.cache;

import java.util.Comparator;

import cn.callalin.android.qichetoutiao.lib.entity.CategoryEntity;

/**
 * Orders categories by sort, then by id.
 */
public class CategoryComparator implements Comparator<CategoryEntity> {
    private final ArticleCacheDb cacheDb;

    public CategoryComparator(ArticleCacheDb cacheDb) {
        this.cacheDb = cacheDb;
    }

    @Override
    public int compare(CategoryEntity left, CategoryEntity right) {
        int bySort = Integer.compare(left.sort, right.sort);
        return bySort != 0 ? bySort : Long.compare(left.categoryId, right.categoryId);
    }
}
