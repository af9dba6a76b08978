/*
 * Keeps the app's local SQLite cache behind one lazily created shared instance that owns a single
 * Db handle. Separate groups of methods cover categories, cached article lists and the article ids
 * seen per category, subscriptions and badges, reading history, collections, like/dislike records,
 * search history, generic cache rows and a tree of notification counters. Category writes take
 * categoryLock and article list replacement takes articleListLock; every other method goes
 * straight to the database. Article list rows carry an integer sort that new pages extend above
 * the current maximum or below the current minimum. Schema upgrades run numbered asset scripts
 * through the onUpgrade callback.
 */
package app.cache;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import appuser.AppUserHolder;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.db.Db;
import cn.callalin.android.core.db.IdEntity;
import cn.callalin.android.qichetoutiao.lib.entity.ArticleEntity;
import cn.callalin.android.qichetoutiao.lib.entity.ArticleIdEntity;
import cn.callalin.android.qichetoutiao.lib.entity.ArticleListEntity;
import cn.callalin.android.qichetoutiao.lib.entity.CacheEntity;
import cn.callalin.android.qichetoutiao.lib.entity.CategoryEntity;
import cn.callalin.android.qichetoutiao.lib.entity.ConfigEntity;
import cn.callalin.android.qichetoutiao.lib.entity.EventEntity;
import cn.callalin.android.qichetoutiao.lib.entity.SearchHistoryEntity;
import cn.callalin.android.qichetoutiao.lib.entity.SubscribeBadgeEntity;
import cn.callalin.android.qichetoutiao.lib.entity.SubscribeEntity;
import cn.callalin.android.qichetoutiao.lib.entity.UserArticleEntity;
import cn.callalin.android.qichetoutiao.lib.entity.UserCollectIdEntity;
import cn.callalin.android.qichetoutiao.lib.entity.UserReadEntity;
import cn.callalin.android.qichetoutiao.lib.entity.ZanCaiRecorderEntity;
import cn.callalin.android.qichetoutiao.lib.eventnotify.NotifyEventEntity;
import app.database.DbBuilder;
import cn.callalin.android.core.db.SqlQuery;
import app.news.topics.BaseArticleListFragment;
import timing.TimeLogger;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.Logger;
import util.StreamUtils;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.core.utils.ToastUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Acts as the Db callback so the builder in the db field can call onUpgrade when the stored schema
 * version is below DB_VERSION.
 */
public class ArticleCacheDb implements Db.Callback {
    /**
     * Filled only by getInstance; it stays null until the first call.
     */
    public static ArticleCacheDb instance;
    public static final String DB_NAME = "qiche.db";
    public static final int DB_VERSION = 68;
    /**
     * Serializes replaceArticleList, so concurrent refreshes of article lists cannot interleave
     * their delete, sort numbering and insert steps.
     */
    public final Object articleListLock = new Object();
    /**
     * Guards the category methods that write: saveCategories, removeCategory, addCategoryIfAbsent,
     * clearCategoryLatestAdd and replaceCategories. The read-only category queries do not take it.
     */
    public final Object categoryLock = new Object();
    /**
     * Built when the instance is constructed, with the schema script under the assets "db"
     * directory and this object as the callback for version changes.
     */
    public Db db = new DbBuilder()
            .setName(DB_NAME)
            .setVersion(DB_VERSION)
            .setAssetDir("db" + File.separator + "qiche.sql")
            .setCallback(this)
            .build();
    public static final int MAX_LIST_SIZE = 500;
    public static final int MAX_ID_SIZE = 500;

    /**
     * 7 days × 24 h × 60 min × 60 s × 1000 ms = 604,800,000 ms; saveArticleIds drops id rows whose
     * local_time is older than this.
     */
    public static final long WEEK_MILLIS = 7 * 24 * 60 * 60 * 1000L;
    /**
     * Sort value returned by getMaxSort and getMinSort for a category with no list rows, so the
     * first page starts near one million with room above and below it.
     */
    public static final int DEFAULT_SORT = 1000000;
    /**
     * Id limit for category -1 (1500), three times the 500 that applies to every other category.
     */
    public static final int MAX_ARTICLES_ALL = 3 * 500;

    /**
     * Static accessor that hands out the given instance's Db handle.
     */
    public static Db getDb(ArticleCacheDb cacheDb) {
        return cacheDb.db;
    }

    /**
     * Reports whether a freshly fetched subscription list should raise a notification; it must run
     * before the old rows are cleared, because it compares against them.
     */
    private boolean hasSubscribeUpdate(List<SubscribeEntity> subscribeEntities) {
        List<SubscribeEntity> oldEntities = this.db.queryList(SubscribeEntity.class, SqlQuery.create("select * from t_subscribe"));
        // An empty table means everything is new, so any incoming list counts as an update.
        if (CollectionUtils.isEmpty(oldEntities)) {
            return true;
        }
        // Only pairs that match on objectId and type are compared; an incoming entry with no old
        // counterpart does not by itself return true.
        for (int i = 0; i < subscribeEntities.size(); i++) {
            SubscribeEntity entity = subscribeEntities.get(i);
            boolean hasChanged = false;
            for (int j = 0; j < oldEntities.size(); j++) {
                SubscribeEntity old = oldEntities.get(j);
                // Null boxed values are read as 0, so a null id and an id of 0 count as equal
                // here.
                if (unboxLong(entity.objectId) == unboxLong(old.objectId)
                        && unboxInt(entity.type) == unboxInt(old.type)) {
                    if (unboxLong(entity.lastUpdateTime) != unboxLong(old.lastUpdateTime)) {
                        hasChanged = true;
                        break;
                    }
                }
            }
            if (hasChanged) {
                return true;
            }
        }
        return false;
    }

    /**
     * Checks only ids and names, unlike isCategoryChanged. Both lists are sorted in place, so the
     * callers' lists come back reordered.
     */
    private boolean isCategoryListChanged(List<CategoryEntity> categories, List<CategoryEntity> oldCategories) {
        // An empty remote list never counts as a change, so an empty server reply cannot mark
        // categories as changed.
        if (CollectionUtils.isEmpty(categories)) {
            return false;
        }
        if (CollectionUtils.isEmpty(oldCategories)) {
            return true;
        }
        if (oldCategories.size() != categories.size()) {
            return true;
        }
        // Both lists are sorted with the same comparator so that index i pairs entries for the
        // element-by-element check below.
        CategoryComparator comparator = new CategoryComparator(this);
        Collections.sort(categories, comparator);
        Collections.sort(oldCategories, comparator);
        for (int i = 0; i < categories.size(); i++) {
            CategoryEntity entity = categories.get(i);
            CategoryEntity old = oldCategories.get(i);
            // A remote entry with an empty name is treated as a change even when the old name was
            // empty too.
            if (entity.getCategoryId() != old.getCategoryId()
                    || !StringUtils.isNotEmpty(entity.getCategoryName())
                    || !entity.getCategoryName().equals(old.getCategoryName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Hook called by saveCategories just before the category table is rewritten; here it does
     * nothing.
     */
    public void onCategoriesChanged(List<CategoryEntity> categories) {

    }

    /**
     * Records one pending sign-up notice under the personal-home parent event and then posts a
     * notifier through ToastUtils. saveNotifyEvent decides whether the parent counter is bumped.
     */
    public static void postSignUpEvent() {
        NotifyEventEntity eventEntity = new NotifyEventEntity();
        eventEntity.eventNumber = 1;
        eventEntity.eventId = "EVENT_I_WANT_SIGN_UP";
        eventEntity.parentEventId = "EVENT_HOME_PERSONAL";
        eventEntity.time = System.currentTimeMillis();
        eventEntity.status = "EVENT_I_WANT_SIGN_UP";
        ArticleCacheDb.getInstance().saveNotifyEvent(eventEntity);
        ToastUtils.post(new SignUpEventNotifier());
    }

    /**
     * Same flow as postSignUpEvent for the subscription notice; saveSubscribes calls it when
     * hasSubscribeUpdate reports a change.
     */
    public static void postSubscribeEvent() {
        NotifyEventEntity eventEntity = new NotifyEventEntity();
        eventEntity.eventNumber = 1;
        eventEntity.eventId = "event_subscribe";
        eventEntity.parentEventId = "EVENT_HOME_PERSONAL";
        eventEntity.time = System.currentTimeMillis();
        eventEntity.status = "event_subscribe";
        ArticleCacheDb.getInstance().saveNotifyEvent(eventEntity);
        ToastUtils.post(new SubscribeEventNotifier());
    }

    /**
     * Takes the single row with the highest sort in the category. replaceArticleList numbers a new
     * head page upward from this value.
     */
    public int getMaxSort(long categoryId) {
        //max_sort
        List<ArticleListEntity> articleListEntities = this.db.queryList(ArticleListEntity.class,
                SqlQuery.create("select * from t_article_list where category_id=? order by sort desc limit ?",
                        String.valueOf(categoryId), String.valueOf(1)));

        // No rows yet: start from DEFAULT_SORT rather than 0, leaving room for pages added below
        // it later.
        if (CollectionUtils.isEmpty(articleListEntities)) {
            return DEFAULT_SORT;
        } else {
            return articleListEntities.get(0).getSort();
        }
    }

    /**
     * 先删除相同cacheId和cacheType的缓存，再保存该缓存
     *
     * @param cache 例如如注册、签到等缓存
     */
    public void saveCache(CacheEntity cache) {
        deleteCache(cache.cacheId, cache.cacheType);
        this.db.insert(cache);
    }

    /**
     * Removes every row with this cacheId and cacheType; saveCache calls it so that one row per
     * pair remains.
     */
    public void deleteCache(long cacheId, int cacheType) {
        this.db.delete(CacheEntity.class, "cache_id = ? and cache_type = ?", new String[]{String.valueOf(cacheId), String.valueOf(cacheType)});
    }

    /**
     * Counterpart of deleteCache keyed by the extra text; replaceCache relies on it to keep one
     * row per extra and type.
     */
    public void deleteCacheByExtra(String extra, int cacheType) {
        this.db.delete(CacheEntity.class, "extra = ? and cache_type = ?", new String[]{extra, String.valueOf(cacheType)});
    }

    public void deleteCacheByType(int cacheType) {
        this.db.delete(CacheEntity.class, "cache_type = ?", new String[]{String.valueOf(cacheType)});
    }

    public void deleteCacheById(long _id) {
        this.db.delete(CacheEntity.class, "_id = ?", new String[]{String.valueOf(_id)});
    }

    /**
     * Keeps at most one row per extra and type, unlike saveCache, which keys on cacheId.
     */
    public void replaceCache(CacheEntity cache) {
        deleteCacheByExtra(cache.extra, cache.cacheType);
        this.db.insert(cache);
    }

    /**
     * Returns the first matching row, or whatever queryFirst gives when none exists; callers
     * elsewhere in this class treat that as null.
     */
    public CacheEntity getCache(long cacheId, int cacheType) {
        return this.db.queryFirst(CacheEntity.class,
                SqlQuery.create("select * from t_cache where cache_id = ? and cache_type = ?",
                        String.valueOf(cacheId), String.valueOf(cacheType)));
    }

    /**
     * Newest first, since a larger _id means a later insert.
     */
    public List<CacheEntity> getCaches(int cacheType) {
        return this.db.queryList(CacheEntity.class,
                SqlQuery.create("select * from t_cache where cache_type = ? order by _id desc", String.valueOf(cacheType)));
    }

    public List<CacheEntity> getCachesByExtra(String extra) {
        return this.db.queryList(CacheEntity.class,
                SqlQuery.create("select * from t_cache where extra = ? order by _id desc", extra));
    }

    /**
     * Writes through update, so the entity must already carry its row id; a null argument is
     * ignored.
     */
    public void saveArticleEntity(ArticleListEntity articleListEntity) {
        if (articleListEntity == null) {
            return;
        }
        this.db.update(articleListEntity);
    }

    /**
     * Counts t_event rows for the article and action pair; the mapper supplies the count column,
     * which is unboxed with intValue.
     */
    public int getEventCount(long articleId, int actionType) {
        return this.db.queryValue(new EventCountMapper(this),
                SqlQuery.create("select article_id,action_type,count(_id) as event_count from t_event where article_id=? and action_type=?",
                        String.valueOf(articleId),
                        String.valueOf(actionType))).intValue();
    }

    /**
     * Keeps at most one read record per article per calendar day. Same-day rows already stored for
     * an incoming article are deleted, then the whole incoming list is inserted.
     */
    public void saveUserReads(List<UserReadEntity> readEntities) {
        if (CollectionUtils.isEmpty(readEntities)) {
            return;
        }
        long time = System.currentTimeMillis();
        for (UserReadEntity entity : readEntities) {
            // The lookup matches on article_id only; the per-day choice happens in the loop below.
            List<UserReadEntity> existEntities = this.db.queryList(UserReadEntity.class, SqlQuery.create("select * from t_user_read where article_id = ?", entity.getArticleId() + ""));
            if (CollectionUtils.isEmpty(existEntities)) {
                continue;
            }
            for (UserReadEntity resEntity : existEntities) {
                // Example: an existing row read at 09:00 and an incoming one read at 21:00 on the
                // same date replace each other, while a row from the previous day is kept.
                if (isSameDay(resEntity.getReadTime(), entity.getReadTime())) {
                    this.db.deleteById(UserReadEntity.class, resEntity.getId().longValue());
                }
            }
        }
        // Runs after all the deletes, so it also inserts entries that had no earlier row.
        this.db.insertAll(readEntities);
        Logger.i("Korin", "save article list time used -- " + (System.currentTimeMillis() - time));
    }

    /**
     * Compares two epoch-millisecond times by their yyyy-MM-dd text in the default time zone, so
     * 23:59 and 00:01 on the next day are different days.
     */
    private boolean isSameDay(long time1, long time2) {
        // Created on each call; SimpleDateFormat keeps mutable state and cannot be shared across
        // threads.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        String date1 = format.format(time1);
        String date2 = format.format(time2);

        if (TextUtils.isEmpty(date1) || TextUtils.isEmpty(date2)) {
            return false;
        }

        return date1.equals(date2);
    }

    /**
     * Merges a server category list into the table and returns true only when it rewrote the
     * table. The remote list is changed in place: it is re-sorted, its mine, sort and isLastedAdd
     * fields are set, and the user's manual categories are appended to it.
     */
    public boolean saveCategories(List<CategoryEntity> remoteCategories) {
        synchronized (categoryLock) {
            if (CollectionUtils.isEmpty(remoteCategories)) {
                return false;
            }
            // Type 3 returns all rows ordered by sort, manual ones included.
            List<CategoryEntity> localCategories = getCategories(3);
            // A full copy taken before manual entries are removed, so the merge below still sees
            // the manual categories and the user's mine and sort values.
            List<CategoryEntity> localCategoriesDupe = new ArrayList<>();
            if (CollectionUtils.isNotEmpty(localCategories)) {
                for (int j = 0; j < localCategories.size(); j++) {
                    localCategoriesDupe.add(localCategories.get(j));
                }
                // Goes backwards so that removing index j does not shift entries not yet visited.
                // Only server-originated categories stay for the comparisons.
                for (int j = localCategories.size() - 1; j >= 0; j--) {
                    CategoryEntity entity = localCategories.get(j);
                    if (entity.isManual) {
                        localCategories.remove(j);
                    }
                }
            }

            // When the category config version is 1 or lower, local mine and sort values are not
            // carried over and nothing is flagged as newly added.
            boolean configPushedCategory = true;
            int version = CategoryConfig.getVersion();
            if (version <= 1) {
                configPushedCategory = false;
            }

            // Flags the change to CategoryConfig only for id or name differences, and only when
            // the version check allows it.
            if (isCategoryListChanged(remoteCategories, localCategories) && configPushedCategory) {
                CategoryConfig.markCategoriesChanged();
            }

            // isCategoryChanged also compares mine, icon and the ad flags. When nothing differs,
            // the method returns before any write.
            if (!isCategoryChanged(remoteCategories, localCategories)) {
                return false;
            }

            onCategoriesChanged(remoteCategories);

            // Every row is deleted, manual ones too; they are added back from localCategoriesDupe
            // below.
            this.db.delete(CategoryEntity.class, null, null);

            // With no local rows at all, the remote list is inserted exactly as received.
            if (CollectionUtils.isNotEmpty(localCategoriesDupe)) {
                for (CategoryEntity remoteEntity : remoteCategories) {
                    // A category is new when no local row has the same id; id -1 is never marked
                    // as new.
                    boolean needAsLastedAdd = remoteEntity.getCategoryId() != -1;
                    for (CategoryEntity localEntity : localCategoriesDupe) {
                        if (localEntity.getCategoryId() == remoteEntity.getCategoryId()) {
                            // Even when copying is disabled, a matched id still counts as known;
                            // the break only stops the search.
                            if (configPushedCategory) {
                                remoteEntity.setMine(localEntity.getMine());
                                remoteEntity.setSort(localEntity.getSort());
                                needAsLastedAdd = false;
                            }
                            break;
                        }
                    }
                    // Example: remote ids 5 and 9 against local id 5 with the version above 1. Id
                    // 5 takes the local mine and sort and is not new; id 9 is marked new.
                    remoteEntity.setIsLastedAdd(needAsLastedAdd && configPushedCategory);
                }
                // Puts each manual category back at its old sort position. Example: a manual sort
                // of 3 with remote sorts 2, 3, 4 gives remote sorts 2, 4, 5, and the manual entry
                // keeps 3.
                for (CategoryEntity localEntity : localCategoriesDupe) {
                    if (localEntity.isManual) {
                        for (int i = 0; i < remoteCategories.size(); i++) {
                            CategoryEntity entity = remoteCategories.get(i);
                            if (entity.sort >= localEntity.sort) {
                                entity.sort++;
                            }
                        }
                        remoteCategories.add(localEntity);
                    }
                }
            }

            // The list written here contains the merged remote entries plus the re-added manual
            // ones.
            this.db.insertAll(remoteCategories);
        }

        return true;
    }

    /**
     * A row whose showAds is null counts as having no banner, whatever its banner column holds.
     */
    public boolean isCategoryBanner(long categoryId) {
        CategoryEntity categoryEntity = this.db.queryFirst(CategoryEntity.class,
                SqlQuery.create("select * from t_category where category_id=?",
                        String.valueOf(categoryId)));
        return categoryEntity != null && categoryEntity.showAds != null && categoryEntity.banner;
    }

    public boolean isCategoryFeeds(long categoryId) {
        CategoryEntity categoryEntity = this.db.queryFirst(CategoryEntity.class,
                SqlQuery.create("select * from t_category where category_id=?",
                        String.valueOf(categoryId)));
        return categoryEntity != null && categoryEntity.showAds != null && categoryEntity.feeds;
    }

    public boolean isCategoryShowAds(long categoryId) {
        CategoryEntity categoryEntity = this.db.queryFirst(CategoryEntity.class,
                SqlQuery.create("select * from t_category where category_id=?",
                        String.valueOf(categoryId)));
        return categoryEntity != null
                && categoryEntity.showAds != null
                && categoryEntity.showAds;
    }

    public boolean isCategoryPull(long categoryId) {
        CategoryEntity categoryEntity = this.db.queryFirst(CategoryEntity.class,
                SqlQuery.create("select * from t_category where category_id=?",
                        String.valueOf(categoryId)));
        return categoryEntity != null
                && categoryEntity.showAds != null
                && categoryEntity.pull;
    }

    /**
     * Sets the three display flags on every row with this category id and leaves showAds
     * unchanged.
     */
    public void updateCategoryFlags(long categoryId, boolean banner, boolean pull, boolean feeds) {
        ContentValues values = new ContentValues();
        values.put("banner", banner);
        values.put("pull", pull);
        values.put("feeds", feeds);
        this.db.updateValues(CategoryEntity.class, values, "category_id=?", new String[]{String.valueOf(categoryId)});
    }

    /**
     * Null-tolerant equality: two nulls are equal, and one null against a non-null value is not.
     */
    public static boolean equalStrings(String src, String dest) {
        if (src == null && dest == null) {
            return true;
        }
        if (src != null && dest != null) {
            return src.equals(dest);
        }
        return false;
    }

    /**
     * Two nulls count as different, so a category with any unset flag always compares as changed.
     */
    public static boolean equalBooleans(Boolean b1, Boolean b2) {
        return b1 != null && b2 != null && b1 == b2;
    }

    /**
     * Full comparison used by saveCategories to decide whether to rewrite the table. It sorts both
     * lists in place.
     */
    public static boolean isCategoryChanged(List<CategoryEntity> remoteEntities, List<CategoryEntity> localEntities) {
        if (CollectionUtils.isEmpty(remoteEntities)) {
            return false;
        }
        if (CollectionUtils.isEmpty(localEntities)) {
            return true;
        }

        // A local id of -2 or a null showAds on any local row forces a rewrite, whatever the
        // remote list holds.
        for (CategoryEntity entity : localEntities) {
            if (entity.getCategoryId() == -2L) {
                return true;
            }
            if (entity.showAds == null) {
                return true;
            }
        }

        // Checked only after the per-row scan above, so those special local rows still force true
        // even when the sizes match.
        if (localEntities.size() != remoteEntities.size()) {
            return true;
        }

        // Sorted with the same comparator so that index i compares the same category in both
        // lists.
        CategoryIdComparator comparator = new CategoryIdComparator();
        Collections.sort(remoteEntities, comparator);
        Collections.sort(localEntities, comparator);
        for (int i = 0; i < remoteEntities.size(); i++) {
            CategoryEntity remoteEntity = remoteEntities.get(i);
            CategoryEntity localEntity = localEntities.get(i);
            if (remoteEntity.getCategoryId() != localEntity.getCategoryId()
                    || remoteEntity.getMine() != localEntity.getMine()
                    || !StringUtils.isNotEmpty(remoteEntity.getCategoryName())
                    || !remoteEntity.getCategoryName().equals(localEntity.getCategoryName())
                    || !equalStrings(remoteEntity.icon, localEntity.icon)
                    || !equalBooleans(remoteEntity.showAds, localEntity.showAds)
                    || !equalBooleans(remoteEntity.banner, localEntity.banner)
                    || !equalBooleans(remoteEntity.pull, localEntity.pull)
                    || !equalBooleans(remoteEntity.feeds, localEntity.feeds)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Null-safe unboxing used by hasSubscribeUpdate; null becomes 0.
     */
    private long unboxLong(Long value) {
        if (value == null) {
            return 0;
        }
        return value;
    }

    private int unboxInt(Integer value) {
        if (value == null) {
            return 0;
        }
        return value;
    }

    /**
     * Comma-joined object ids of one subscription type with positive ids, for example "12,34". It
     * returns an empty string, not null, when there are none.
     */
    public String getSubscribeObjectIds(int type) {
        List<SubscribeEntity> entities = this.db.queryList(SubscribeEntity.class, SqlQuery.create("select * from t_subscribe where object_id > 0 and type = ?", type + ""));
        if (CollectionUtils.isEmpty(entities)) {
            return "";
        }
        StringBuilder builder = new StringBuilder(entities.get(0).objectId + "");
        for (int i = 1; i < entities.size(); i++) {
            builder.append(",").append(entities.get(i).objectId);
        }
        return builder.toString();
    }

    /**
     * Same joining as getSubscribeObjectIds over all types, using subscribe_id.
     */
    public String getSubscribeIds() {
        List<SubscribeEntity> entities = this.db.queryList(SubscribeEntity.class, SqlQuery.create("select * from t_subscribe where subscribe_id > 0"));
        if (CollectionUtils.isEmpty(entities)) {
            return "";
        }
        StringBuilder builder = new StringBuilder(entities.get(0).subscribeId + "");
        for (int i = 1; i < entities.size(); i++) {
            builder.append(",").append(entities.get(i).subscribeId);
        }
        return builder.toString();
    }

    /**
     * Rows with subscribe_id 0 or lower are left out here, although clearSubscribes removes them
     * too.
     */
    public List<SubscribeEntity> getSubscribes() {
        return this.db.queryList(SubscribeEntity.class, SqlQuery.create("select * from t_subscribe where subscribe_id > 0"));
    }

    public void clearSubscribes() {
        this.db.delete(SubscribeEntity.class, null, null);
    }

    /**
     * Replaces the whole subscription table with the given list; an empty list is ignored, so the
     * table is never cleared through this path.
     */
    public void saveSubscribes(List<SubscribeEntity> subscribeEntities) {
        if (CollectionUtils.isEmpty(subscribeEntities)) {
            return;
        }
        // Must run before clearSubscribes, since it compares against the rows about to be deleted.
        boolean hasUpdate = hasSubscribeUpdate(subscribeEntities);
        clearSubscribes();
        this.db.insertAll(subscribeEntities);
        if (hasUpdate) {
            postSubscribeEvent();
        }
    }

    /**
     * The object id is passed as text to the query parameter.
     */
    public boolean isSubscribed(String objectId, int type) {
        return this.db.queryFirst(SubscribeEntity.class, SqlQuery.create("select * from t_subscribe where object_id = ? and type = ?", objectId, type + "")) != null;
    }

    public void deleteSubscribe(String objectId, int type) {
        this.db.delete(SubscribeEntity.class, "object_id = ? and type = ?", new String[]{objectId, String.valueOf(type)});
    }

    /**
     * Removes any row with the same object id and type first, so at most one row per pair remains.
     */
    public void saveSubscribe(SubscribeEntity entity) {
        deleteSubscribe(entity.objectId + "", entity.type);
        this.db.insert(entity);
    }

    /**
     * Replaces the badge row for the entity's subscribeId; a null entity is ignored.
     */
    public void saveSubscribeBadge(SubscribeBadgeEntity entity) {
        if (entity == null) {
            return;
        }
        SubscribeBadgeEntity badgeEntity = this.db.queryFirst(SubscribeBadgeEntity.class, SqlQuery.create("select * from t_subscribe_badge where subscribe_id = ?", String.valueOf(entity.subscribeId)));
        if (badgeEntity != null) {
            deleteSubscribeBadge(badgeEntity.subscribeId);
        }
        this.db.insert(entity);
    }

    public List<SubscribeBadgeEntity> getSubscribeBadges() {
        return this.db.queryList(SubscribeBadgeEntity.class, SqlQuery.create("select * from t_subscribe_badge where subscribe_id > 0"));
    }

    public void deleteSubscribeBadge(long subscribeId) {
        this.db.delete(SubscribeBadgeEntity.class, "subscribe_id = ? ", new String[]{String.valueOf(subscribeId)});
    }

    public int deleteBadgeByObjectId(long objectId) {
        return this.db.delete(SubscribeBadgeEntity.class, "object_id = ? ", new String[]{String.valueOf(objectId)});
    }

    /**
     * Pages of 10, newest read first. Example: page 2 gives offset 20, so rows 21 to 30.
     */
    public List<UserReadEntity> getUserReads(int pageNum) {
        int pageSize = 10;
        // pageNum starts at 0; the two values are put straight into the SQL text.
        int offset = pageNum * pageSize;
        return this.db.queryList(UserReadEntity.class, SqlQuery.create("select * from t_user_read  order by read_time desc limit " + pageSize + "  offset " + offset));
    }

    public void clearUserReads() {
        this.db.delete(UserReadEntity.class, null, null);
    }

    public void saveUserCollect(UserCollectIdEntity userCollectEntity) {
        this.db.insert(userCollectEntity);
    }

    public void saveUserCollectIds(List<UserCollectIdEntity> userCollectIdEntities) {
        this.db.insertAll(userCollectIdEntities);
    }

    /**
     * Deletes row by row, one statement for each id in the list.
     */
    public void deleteUserReads(List<Long> ids) {
        if (CollectionUtils.isEmpty(ids)) {
            return;
        }
        for (Long id : ids) {
            this.db.delete(UserReadEntity.class, "_id=?", new String[]{String.valueOf(id)});
        }
    }

    public List<UserCollectIdEntity> getUserCollects() {
        return this.db.queryList(UserCollectIdEntity.class, SqlQuery.create("select * from t_user_collect_id"));
    }

    /**
     * True when at least one collected id exists; a null count counts as none.
     */
    public boolean hasUserCollects() {
        Integer collectNum = this.db.queryValue(new CollectCountMapper(this), SqlQuery.create("select count(_id) as collect_num from t_user_collect_id"));
        return collectNum != null && collectNum > 0;
    }

    /**
     * Also deletes rows of type 0 for the same article, matching how isUserCollected treats type
     * 0.
     */
    public void deleteUserCollect(long articleId, int type) {
        this.db.delete(UserCollectIdEntity.class, "article_id=? and ( type = ? or type = ? )", new String[]{String.valueOf(articleId), String.valueOf(type), String.valueOf(0)});
    }

    /**
     * A type-0 row counts as collected for any requested type.
     */
    public boolean isUserCollected(long articleId, int type) {
        UserCollectIdEntity result = this.db.queryFirst(UserCollectIdEntity.class, SqlQuery.create("select * from t_user_collect_id where article_id=? and ( type = ? or type = ?)", String.valueOf(articleId), String.valueOf(type), String.valueOf(0)));
        return result != null;
    }

    public void clearUserCollects() {
        this.db.delete(UserCollectIdEntity.class, null, null);
    }

    public void saveEvent(EventEntity event) {
        this.db.insert(event);
    }

    /**
     * Despite the method name, it matches rows with is_manual=0, the same filter as
     * getCategoryIdByName.
     */
    public boolean hasManualCategory(String categoryName) {
        List<CategoryEntity> list = this.db.queryList(CategoryEntity.class, SqlQuery.create("select * from t_category where category_name = ? and is_manual=0", categoryName));
        return CollectionUtils.isNotEmpty(list);
    }

    public boolean hasCategoryName(String categoryName) {
        List<CategoryEntity> list = this.db.queryList(CategoryEntity.class, SqlQuery.create("select * from t_category where category_name = ?", categoryName));
        return CollectionUtils.isNotEmpty(list);
    }

    public Long getCategoryIdByName(String name) {
        List<CategoryEntity> list = this.db.queryList(CategoryEntity.class, SqlQuery.create("select * from t_category where category_name = ? and is_manual=0", name));
        return CollectionUtils.isEmpty(list) ? null : Long.valueOf(list.get(0).categoryId);
    }

    /**
     * Matches only manual (is_manual=1) rows with this name.
     */
    public boolean hasUserCategory(String categoryName) {
        List<CategoryEntity> list = this.db.queryList(CategoryEntity.class, SqlQuery.create("select * from t_category where category_name = ? and is_manual=1", categoryName));
        return CollectionUtils.isNotEmpty(list);
    }

    /**
     * Only manual rows can be removed by name; returns true when at least one row was deleted.
     */
    public boolean removeCategory(String categoryName) {
        synchronized (categoryLock) {
            return this.db.delete(CategoryEntity.class, "category_name = ? and is_manual=1", new String[]{categoryName}) > 0;
        }
    }

    /**
     * The name check and the insert share categoryLock, so two callers cannot both insert the same
     * name through this method. A name already used by any row, manual or not, blocks the insert.
     */
    public void addCategoryIfAbsent(CategoryEntity categoryEntity) {
        synchronized (categoryLock) {
            if (hasCategoryName(categoryEntity.categoryName)) {
                return;
            }
            this.db.insert(categoryEntity);
        }
    }

    /**
     * Clears the newly-added mark that saveCategories sets on categories with no local match.
     */
    public void clearCategoryLatestAdd(long categoryId) {
        synchronized (categoryLock) {
            ContentValues values = new ContentValues();
            values.put("is_lasted_add", false);
            this.db.updateValues(CategoryEntity.class, values, "category_id=?", new String[]{String.valueOf(categoryId)});
        }
    }

    /**
     * The three user-article checks differ only in the action_type they look for: 1 here, -2 for
     * hidden, 2 for reported.
     */
    public boolean isArticleMarked(long articleId) {
        UserArticleEntity result = this.db.queryFirst(UserArticleEntity.class,
                SqlQuery.create("select * from t_user_article where article_id=?" +
                                " and action_type=?",
                        String.valueOf(articleId),
                        String.valueOf(1)));
        return result != null;
    }

    public boolean isArticleHidden(long articleId) {
        UserArticleEntity result = this.db.queryFirst(UserArticleEntity.class,
                SqlQuery.create("select * from t_user_article where article_id=?" +
                                " and action_type=?",
                        String.valueOf(articleId),
                        String.valueOf(-2)));
        return result != null;
    }

    /**
     * Like and dislike records are kept per current app user and article; the flags are stored as
     * text.
     */
    public boolean isZanRecorded(long articleId) {
        ZanCaiRecorderEntity recorderResult = this.db.queryFirst(
                ZanCaiRecorderEntity.class,
                SqlQuery.create("select * from t_zan_cai_recorder where app_user=?" +
                                " and article_id=?",
                        AppUserHolder.getAppuser(),
                        Long.toString(articleId)
                ));
        // Boolean.valueOf returns true only for the text "true", ignoring case; a null field gives
        // false.
        return recorderResult != null && Boolean.valueOf(recorderResult.hasZan);
    }

    /**
     * Replaces any existing record for this user and article, so there is one row per pair.
     */
    public void saveZanRecord(long articleId) {
        ZanCaiRecorderEntity resultEntity = this.db.queryFirst(
                ZanCaiRecorderEntity.class,
                SqlQuery.create("select * from t_zan_cai_recorder where app_user=? and article_id=?",
                        AppUserHolder.getAppuser(),
                        Long.toString(articleId)));
        if (null != resultEntity) {
            this.db.deleteById(ZanCaiRecorderEntity.class, resultEntity.getId().longValue());
        }
        ZanCaiRecorderEntity entity = new ZanCaiRecorderEntity();
        entity.appUser = AppUserHolder.getAppuser();
        // Like and dislike are set in opposite states, so saving one clears the other.
        entity.hasZan = Boolean.toString(true);
        entity.hasCai = Boolean.toString(false);
        entity.articleId = Long.toString(articleId);
        this.db.insert(entity);
    }

    /**
     * Deletes the whole record, so a stored dislike for the same article is removed as well.
     */
    public void removeZanRecord(long articleId) {
        ZanCaiRecorderEntity resultEntity = this.db.queryFirst(
                ZanCaiRecorderEntity.class,
                SqlQuery.create("select * from t_zan_cai_recorder where app_user=? and article_id=?",
                        AppUserHolder.getAppuser(),
                        Long.toString(articleId)));
        if (null != resultEntity) {
            this.db.deleteById(ZanCaiRecorderEntity.class, resultEntity.getId().longValue());
        }
    }

    /**
     * Reads the same row as isZanRecorded and checks the dislike flag.
     */
    public boolean isCaiRecorded(long articleId) {
        ZanCaiRecorderEntity recorderResult = this.db.queryFirst(
                ZanCaiRecorderEntity.class,
                SqlQuery.create("select * from t_zan_cai_recorder where app_user=?" +
                                " and article_id=?",
                        AppUserHolder.getAppuser(),
                        Long.toString(articleId)
                ));
        return recorderResult != null && Boolean.valueOf(recorderResult.hasCai);
    }

    /**
     * Mirror of saveZanRecord with the flags reversed.
     */
    public void saveCaiRecord(long articleId) {
        ZanCaiRecorderEntity resultEntity = this.db.queryFirst(
                ZanCaiRecorderEntity.class,
                SqlQuery.create("select * from t_zan_cai_recorder where app_user=? and article_id=?",
                        AppUserHolder.getAppuser(),
                        Long.toString(articleId)));
        if (null != resultEntity) {
            this.db.deleteById(ZanCaiRecorderEntity.class, resultEntity.getId().longValue());
        }
        ZanCaiRecorderEntity entity = new ZanCaiRecorderEntity();
        entity.appUser = AppUserHolder.getAppuser();
        entity.hasZan = Boolean.toString(false);
        entity.hasCai = Boolean.toString(true);
        entity.articleId = Long.toString(articleId);
        this.db.insert(entity);
    }

    /**
     * Deletes the current user's record for the article, whichever flag it holds.
     */
    public void removeUserZanCai(long articleId) {
        ZanCaiRecorderEntity resultEntity = this.db.queryFirst(
                ZanCaiRecorderEntity.class,
                SqlQuery.create("select * from t_zan_cai_recorder where app_user=? and article_id=?",
                        AppUserHolder.getAppuser(),
                        Long.toString(articleId)));
        if (null != resultEntity) {
            this.db.deleteById(ZanCaiRecorderEntity.class, resultEntity.getId().longValue());
        }
    }

    public boolean isArticleReported(long articleId) {
        UserArticleEntity result = this.db.queryFirst(UserArticleEntity.class,
                SqlQuery.create("select * from t_user_article where article_id=?" +
                                " and action_type=?",
                        String.valueOf(articleId),
                        String.valueOf(2)));
        return result != null;
    }

    /**
     * Synchronized so that concurrent first calls create only one instance, and with it one Db
     * handle.
     */
    public static synchronized ArticleCacheDb getInstance() {
        if (instance == null) {
            instance = new ArticleCacheDb();
        }
        return instance;
    }

    /**
     * Kept for callers; the Db is built without a Context here.
     */
    public void setContext(Context context) {
        // Nothing to set up.
    }

    /**
     * Removes every event row with a positive id.
     */
    public void clearEvents() {
        this.db.delete(EventEntity.class, "_id>0", null);
    }

    /**
     * Returns 0 when the category has no row.
     */
    public int getNewsClickCount(long categoryId) {
        CategoryEntity categoryEntity = this.db.queryFirst(CategoryEntity.class,
                SqlQuery.create("select * from t_category where category_id=?", String.valueOf(categoryId)));
        if (categoryEntity != null) {
            return categoryEntity.newsClickCount;
        }
        return 0;
    }

    /**
     * Reads the row, increments the count and writes it back; a missing category is left alone.
     */
    public void increaseNewsClickCount(long categoryId) {
        CategoryEntity categoryEntity = this.db.queryFirst(CategoryEntity.class,
                SqlQuery.create("select * from t_category where category_id=?", String.valueOf(categoryId)));
        if (categoryEntity != null) {
            categoryEntity.newsClickCount++;
            this.db.update(categoryEntity);
        }
    }

    /**
     * Returns an empty string rather than null for an unknown id.
     */
    public String getCategoryName(long categoryId) {
        CategoryEntity categoryEntity = this.db.queryFirst(CategoryEntity.class,
                SqlQuery.create("select * from t_category where category_id=?", String.valueOf(categoryId)));
        if (categoryEntity != null) {
            return categoryEntity.getCategoryName();
        }
        return "";
    }

    /**
     * Stores the article ids seen in a category and then prunes: duplicates in this category are
     * replaced, rows older than a week in any category are dropped, and this category is trimmed
     * to its limit by removing the oldest. Pruned ids also lose their t_article_list row.
     */
    public void saveArticleIds(List<ArticleIdEntity> idEntities, long categoryId) {
        if (CollectionUtils.isEmpty(idEntities)) {
            return;
        }
        TimeLogger timer = new TimeLogger("saveArticleIdEntity");
        timer.start();

        // Builds a literal list such as "(101,102,103)" from the numeric ids; only the category id
        // is bound as a parameter.
        StringBuilder sb = new StringBuilder();
        sb.append("(");
        sb.append(idEntities.get(0).articleId);
        for (int i = 1; i < idEntities.size(); i++) {
            sb.append(",");
            sb.append(idEntities.get(i).articleId);
        }
        sb.append(")");
        // Deleting the incoming ids first keeps one row per article in this category after the
        // insert.
        this.db.delete(ArticleIdEntity.class, "article_id in " + sb.toString() + " and category_id = ?", new String[]{String.valueOf(categoryId)});

        this.db.insertAll(idEntities);

        timer.stop("插入的时间");


        // The expiry check is not limited to categoryId; it scans every category.
        long expireBaseTime = System.currentTimeMillis() - WEEK_MILLIS;
        List<ArticleIdEntity> oldIdEntities = this.db.queryList(ArticleIdEntity.class, SqlQuery.create("select * from t_article_id where local_time < ?", String.valueOf(expireBaseTime)));
        if (CollectionUtils.isNotEmpty(oldIdEntities)) {
            for (ArticleIdEntity oldIdEntity : oldIdEntities) {
                deleteArticleId(oldIdEntity);
            }
        }

        timer.stop("查找超出日期的时间");

        // The count is taken after expiry, so expired rows no longer count toward the limit.
        Integer idCount = this.db.queryValue(new ArticleIdCountMapper(this), SqlQuery.create("select count(_id) as id_number from t_article_id where category_id=?", String.valueOf(categoryId)));
        if (idCount != null) {
            int categoryLimit = getCategoryLimit(categoryId);
            // Example: 520 rows in an ordinary category with a limit of 500 gives 20, so the 20
            // rows with the smallest time are removed.
            int deleteCount = idCount - categoryLimit;
            if (deleteCount > 0) {
                List<ArticleIdEntity> oldEntities = this.db.queryList(ArticleIdEntity.class, SqlQuery.create("select * from t_article_id where category_id=? order by time asc limit " + deleteCount, String.valueOf(categoryId)));
                if (CollectionUtils.isNotEmpty(oldEntities)) {
                    for (ArticleIdEntity oldEntity : oldEntities) {
                        deleteArticleId(oldEntity);
                    }
                }
            }
        }

        timer.stop("查找超出最大数量的时间");
    }

    // 只有category_id为-1的频道保留更多文章
    private int getCategoryLimit(long categoryId) {
        int categoryLimit = MAX_ID_SIZE;
        if (-1 == categoryId) {
            categoryLimit = MAX_ARTICLES_ALL;
        }
        return categoryLimit;
    }

    /**
     * Removes the id row by its _id and the list row for the same article and category.
     */
    private void deleteArticleId(ArticleIdEntity entity) {
        this.db.deleteById(ArticleIdEntity.class, entity.getId().longValue());
        this.db.delete(ArticleListEntity.class, "article_id = ? and category_id = ?", new String[]{String.valueOf(entity.articleId), String.valueOf(entity.categoryId)});
    }

    /**
     * Clears the id from every category but leaves t_article_list untouched; returns true when a
     * row was deleted.
     */
    public boolean removeArticleId(long articleId) {
        return this.db.delete(ArticleIdEntity.class, "article_id = ?", new String[]{articleId + ""}) > 0;
    }

    /**
     * Comma-joined ids ordered by time ascending, or an empty string when there are none.
     */
    public String getArticleIdsString(long categoryId) {
        List<ArticleIdEntity> entities = this.db.queryList(ArticleIdEntity.class, SqlQuery.create("select * from t_article_id where category_id = ? order by time asc", String.valueOf(categoryId)));
        if (CollectionUtils.isEmpty(entities)) {
            return "";
        }
        StringBuilder builder = new StringBuilder(entities.get(0).articleId + "");
        for (int i = 1; i < entities.size(); i++) {
            builder.append(",").append(entities.get(i).articleId);
        }
        return builder.toString();
    }

    /**
     * Page query by sort: rows below maxSort, highest first. To load the next page, pass the sort
     * of the last row received.
     */
    public List<ArticleListEntity> getArticleListPage(long categoryId, int maxSort, int maxSize) {
        List<ArticleListEntity> entityList = this.db.queryList(ArticleListEntity.class,
                SqlQuery.create("select * from t_article_list" +
                                " where category_id=? and sort<? order by sort desc limit ?",
                        String.valueOf(categoryId),
                        String.valueOf(maxSort),
                        String.valueOf(maxSize)));

        if (CollectionUtils.isEmpty(entityList)) {
            return entityList;
        } else {
            return entityList;
        }
    }

    /**
     * Starts from Integer.MAX_VALUE so the first page begins with the highest sort in the
     * category.
     */
    public List<ArticleListEntity> getArticleList(long categoryId, int maxSize) {
        return getArticleListPage(categoryId, Integer.MAX_VALUE, maxSize);
    }

    /**
     * Clears the article detail table, t_article, not the list rows.
     */
    public void clearArticles() {
        this.db.delete(ArticleEntity.class, "_id>0", null);
    }

    /**
     * True when the category has at least one list row; a null count means none.
     */
    public boolean hasArticles(long categoryId) {
        Integer count = this.db.queryValue(new CategoryArticleCountMapper(this),
                SqlQuery.create("select count(_id) as fuck from t_article_list where category_id=?", String.valueOf(categoryId)));
        return count != null && count > 0;
    }

    /**
     * Allows 20 rows over the limit. Example: for an ordinary category, 521 is beyond and 520 is
     * not.
     */
    public boolean isBeyondCategoryLimit(long categoryId, int count) {
        return count > getCategoryLimit(categoryId) + 20;
    }

    /**
     * The article id and change type are published on static fields of BaseArticleListFragment
     * before the task is handed to CallalinConfig.execute.
     */
    public void notifyArticleChanged(long articleId, int changeType) {
        BaseArticleListFragment.articleId = articleId;
        BaseArticleListFragment.changeType = changeType;
        CallalinConfig.execute(new ArticleChangeTask(this, changeType, articleId));
    }

    /**
     * Returns true when any one of three checks holds: more rows than the category limit, no row
     * with a recent true_time, or any row whose update_time is still below 1.
     */
    public boolean needsRefresh(long categoryId) {
        Integer idNumber = this.db.queryValue(new ArticleListCountMapper(this), SqlQuery.create("select count(_id) as id_number from t_article_list where category_id=?", String.valueOf(categoryId)));
        if (idNumber != null && idNumber > getCategoryLimit(categoryId)) {
            return true;
        }
        long time = System.currentTimeMillis() - 6 * 60 * 60 * 1000; // 上次刷新超过至少6个小时
        // The window is 6 × 60 × 60 × 1000 = 21,600,000 ms. A null count skips this check instead
        // of forcing a refresh.
        Integer countItems = this.db.queryValue(new RecentArticleCountMapper(this), SqlQuery.create("select count(_id) as id_number from t_article_list where category_id=? and true_time > ?", String.valueOf(categoryId), String.valueOf(time)));
        if (countItems != null && countItems <= 0) {
            return true;
        }
        // Rows with update_time below 1 count as unloaded pages.
        Integer unLoadPages = this.db.queryValue(new UnloadedArticleCountMapper(this), SqlQuery.create("select count(_id) as id_number from t_article_list where category_id=? and update_time < 1", String.valueOf(categoryId)));
        return unLoadPages != null && unLoadPages > 0 ? true : false;
    }

    public ArticleEntity getArticle(long articleId) {
        return this.db.queryFirst(ArticleEntity.class,
                SqlQuery.create("select * from t_article where article_id=?",
                        String.valueOf(articleId)));
    }

    public void deleteArticleById(long articleId) {
        this.db.delete(ArticleEntity.class,
                "article_id = ?",
                new String[]{String.valueOf(articleId)});
    }

    /**
     * Returns 0 when the mapper yields null, for example when the category has no rows.
     */
    private long getLatestArticleId(long categoryId) {
        Long id = this.db.queryValue(new LatestArticleRowIdMapper(this),
                SqlQuery.create("select _id from t_article_list where " +
                                "category_id=? order by _id desc limit 500",
                        String.valueOf(categoryId)));
        return id != null ? id : 0;
    }

    /**
     * Deletes the category's list rows with a row id below the given one.
     */
    private void deleteArticlesBefore(long categoryId, long id) {
        this.db.delete(ArticleListEntity.class,
                "category_id=? and _id<?",
                new String[]{String.valueOf(categoryId), String.valueOf(id)});
    }

    /**
     * Row count for one category, 0 when the query yields null.
     */
    private int countArticles(long categoryId) {
        Integer count = this.db.queryValue(new ArticleCountMapper(this),
                SqlQuery.create("select count(_id) as fuck from t_article_list" +
                        " where category_id=?", String.valueOf(categoryId)));
        return count != null ? count : 0;
    }

    /**
     * Up to 10 article ids, most recently inserted first.
     */
    public List<Integer> getArticleIds(long categoryId) {
        return this.db.queryValues(new ArticleIdMapper(this),
                SqlQuery.create("select article_id from t_article_list where category_id=? order by _id desc limit 10", String.valueOf(categoryId)));
    }

    /**
     * Up to 10 thumbnail values in the order the database returns them; there is no ORDER BY.
     */
    public List<String> getThumbnails(long categoryId) {
        return this.db.queryValues(new ThumbnailsMapper(this),
                SqlQuery.create("select thumbnails from t_article_list where category_id=? limit 10", String.valueOf(categoryId)));
    }

    /**
     * Clears article details, reading history and user-article actions; collections, subscriptions
     * and categories are kept.
     */
    public void clearAllUserData() {
        this.db.delete(ArticleEntity.class, null, null);
        this.db.delete(UserReadEntity.class, null, null);
        this.db.delete(UserArticleEntity.class, null, null);
    }

    /**
     * Adds nothing when the same article and action type is already stored, so each pair has one
     * row.
     */
    public void saveUserArticle(UserArticleEntity userArticle) {
        UserArticleEntity existEntity = this.db.queryFirst(UserArticleEntity.class,
                SqlQuery.create("select * from t_user_article where article_id=? and action_type=?",
                        String.valueOf(userArticle.getArticleId()),
                        String.valueOf(userArticle.getActionType())));
        if (existEntity != null) {
            return;
        }
        this.db.insert(userArticle);
    }

    /**
     * Up to 100 ids of action type 1, newest first, joined as "7,8,9". It returns null when there
     * are none, unlike the empty string from the subscription helpers.
     */
    public String getFavoriteArticleIds() {
        List<Long> ids = this.db.queryValues(new UserArticleIdMapper(this),
                SqlQuery.create("select * from t_user_article where action_type=1 order by update_time desc limit 100"));
        if (CollectionUtils.isNotEmpty(ids)) {
            StringBuilder sb = new StringBuilder();
            for (Long id : ids) {
                sb.append(id).append(",");
            }
            // Cuts the comma left after the last id.
            return sb.substring(0, sb.length() - 1);
        }
        return null;
    }

    /**
     * Same shape as getFavoriteArticleIds for action type 3; null when there are none.
     */
    public String getRecentArticleIds() {
        List<UserArticleEntity> items = this.db.queryList(UserArticleEntity.class,
                SqlQuery.create("select * from t_user_article where action_type=3 " +
                        "order by update_time desc limit 100"));
        if (CollectionUtils.isNotEmpty(items)) {
            StringBuilder sb = new StringBuilder();
            for (UserArticleEntity item : items) {
                sb.append(item.getArticleId()).append(",");
            }
            String ids = sb.substring(0, sb.length() - 1);
            return ids;
        }
        return null;
    }

    /**
     * Up to 200 ids, most recently inserted first; null when the category has no rows.
     */
    public String getRecentArticleIdString(long categoryId) {
        List<Integer> articleIds = this.db.queryValues(new ArticleListIdMapper(this),
                SqlQuery.create("select * from t_article_list where category_id=? order by _id desc limit 200", String.valueOf(categoryId)));
        if (CollectionUtils.isNotEmpty(articleIds)) {
            StringBuilder builder = new StringBuilder();
            for (Integer articleId : articleIds) {
                builder.append(articleId).append(",");
            }
            return builder.substring(0, builder.length() - 1);
        }

        return null;
    }

    /**
     * Type 0 gives the user's own categories and type 3 gives all of them, both ordered by sort.
     * Any other type gets an immutable empty list.
     */
    public List<CategoryEntity> getCategories(int type) {
        if (type == 0) {
            return this.db.queryList(CategoryEntity.class, SqlQuery.create("select * from t_category where mine=1 order by sort asc"));
        }
        if (type == 3) {
            return this.db.queryList(CategoryEntity.class, SqlQuery.create("select * from t_category order by sort asc"));
        }
        return Collections.emptyList();
    }

    /**
     * Like type 0 of getCategories, but also leaves out ids of 0 or lower.
     */
    public List<CategoryEntity> getMineCategories() {
        return this.db.queryList(CategoryEntity.class,
                SqlQuery.create("select * from t_category where mine=1" +
                        " and category_id>0 order by sort asc"));
    }

    public List<CategoryEntity> getAllCategories() {
        return this.db.queryList(CategoryEntity.class,
                SqlQuery.create("select * from t_category order by sort asc"));
    }

    /**
     * Updates the row by its id; null is ignored.
     */
    public void updateCategory(CategoryEntity categoryEntity) {
        if (categoryEntity == null) {
            return;
        }
        this.db.update(categoryEntity);
    }

    /**
     * Swaps the whole table under categoryLock without any merge. An empty list leaves the current
     * rows in place.
     */
    public void replaceCategories(List<CategoryEntity> entities) {
        if (CollectionUtils.isEmpty(entities)) {
            return;
        }
        synchronized (categoryLock) {
            this.db.delete(CategoryEntity.class, "_id>0", null);
            this.db.insertAll(entities);
        }
    }

    /**
     * Stores a page of list rows for one category and numbers them. With descByTime the page goes
     * above the current top sort; otherwise it goes below the current bottom. With cacheEnable,
     * all earlier rows of the category are deleted first, so numbering restarts from DEFAULT_SORT.
     */
    public void replaceArticleList(final boolean cacheEnable, final long categoryId, List<ArticleListEntity> articles, boolean descByTime) {
        synchronized (articleListLock) {
            if (CollectionUtils.isEmpty(articles)) {
                return;
            }

            long fromTime = System.currentTimeMillis();

            // Runs before getMaxSort and getMinSort are read, which is why a cleared category is
            // numbered from DEFAULT_SORT.
            if (cacheEnable) {
                this.db.delete(ArticleListEntity.class, "category_id=?", new String[]{
                        String.valueOf(categoryId)
                });
            }

            // Same literal id list as in saveArticleIds, for example "(5,6,7)".
            StringBuilder sb = new StringBuilder();
            sb.append("(");
            sb.append(articles.get(0).getArticleId());
            for (int i = 1; i < articles.size(); i++) {
                sb.append(",");
                sb.append(articles.get(i).getArticleId());
            }
            sb.append(")");

            // Removes earlier copies of these articles so that re-fetched items take their new
            // sort values.
            this.db.delete(ArticleListEntity.class, "article_id in " + sb.toString() + " and category_id = ?", new String[]{String.valueOf(categoryId)});

            int size = articles.size();
            // Example: 3 items with maxSort 1000 gives index 2 → 1001, index 1 → 1002, index 0 →
            // 1003, so the first item ends up on top.
            if (descByTime) {
                int maxSort = getMaxSort(categoryId);
                for (int i = size - 1; i >= 0; i--) {
                    ArticleListEntity item = articles.get(i);
                    int sort = (size - i) + maxSort;
                    item.setSort(sort);
                }
            } else {
                // Example: minSort 1000 gives index 0 → 999, index 1 → 998, index 2 → 997, so the
                // page sits below the existing rows in list order.
                int minSort = getMinSort(categoryId);
                for (int i = 0; i < size; i++) {
                    ArticleListEntity item = articles.get(i);
                    item.setSort(minSort - i - 1);
                }
            }

            // The sort values were set on the caller's objects, so the input list comes back
            // changed.
            this.db.insertAll(articles);
        }
    }

    // 仅在刷新时清除频道50和27的文章ID
    public boolean resetArticleIds(boolean refresh, long categoryId) {
        // Returns whether the ids were cleared, so callers can tell the reset happened.
        if (refresh && (categoryId == 50L || categoryId == 27L)) {
            this.db.delete(ArticleIdEntity.class, "category_id = ?", new String[]{String.valueOf(categoryId)});
            return true;
        }
        return false;
    }

    /**
     * update_time of the row with the highest sort, the top of the list; 0 when the category is
     * empty.
     */
    public long getLatestUpdateTime(long categoryId) {
        List<ArticleListEntity> articleListEntities = this.db.queryList(ArticleListEntity.class,
                SqlQuery.create("select * from t_article_list" +
                                " where category_id=? order by sort desc limit ?",
                        String.valueOf(categoryId), String.valueOf(1)));
        return CollectionUtils.isEmpty(articleListEntities) ? 0 : articleListEntities.get(0).getUpdateTime();
    }

    /**
     * update_time of the row with the lowest sort, the bottom of the list; 0 when the category is
     * empty.
     */
    public long getOldestUpdateTime(long categoryId) {
        List<ArticleListEntity> articleListEntities = this.db.queryList(ArticleListEntity.class,
                SqlQuery.create("select * from t_article_list" +
                                " where category_id=? order by sort asc limit ?",
                        String.valueOf(categoryId), String.valueOf(1)));
        return CollectionUtils.isEmpty(articleListEntities) ? 0 : articleListEntities.get(0).getUpdateTime();
    }

    /**
     * Counterpart of getMaxSort; replaceArticleList numbers pages downward from this value.
     */
    public int getMinSort(long categoryId) {
        //get min_sort
        List<ArticleListEntity> articleListEntities = this.db.queryList(ArticleListEntity.class,
                SqlQuery.create("select * from t_article_list" +
                                " where category_id=? order by sort asc limit ?",
                        String.valueOf(categoryId), String.valueOf(1)));
        if (CollectionUtils.isEmpty(articleListEntities)) {
            return DEFAULT_SORT;
        } else {
            return articleListEntities.get(0).getSort();
        }
    }

    /**
     * Generic update for any id entity; null is ignored.
     */
    public void saveEntity(IdEntity entity) {
        if (entity == null) {
            return;
        }
        this.db.update(entity);
    }

    /**
     * Looks up an existing row by article id and reuses its row id, so save targets that row
     * instead of adding a second one for the same article.
     */
    public void updateArticle(ArticleEntity entity) {
        ArticleEntity existEntity = this.db.queryFirst(ArticleEntity.class,
                SqlQuery.create("select * from t_article where article_id=?",
                        String.valueOf(entity.getArticleId())));
        if (existEntity != null) {
            entity.setId(existEntity.getId());
        }
        this.db.save(entity);
    }

    public void updateConfig(ConfigEntity configEntity) {
        this.db.update(configEntity);
    }

    /**
     * Keeps one row in the "user" config group by deleting the group before the insert.
     */
    public void replaceUserConfig(ConfigEntity configEntity) {
        this.db.delete(ConfigEntity.class, "config_group=?", new String[]{"user"});
        this.db.insert(configEntity);
    }

    public ConfigEntity getUserConfig() {
        return this.db.queryFirst(ConfigEntity.class, SqlQuery.create("select * from t_config where config_group=?", "user"));
    }

    /**
     * Records a search and moves repeats to the front: an existing row with the same text and type
     * is deleted and a fresh one inserted with the current time. The user id is stored as text in
     * extra.
     */
    public void saveSearchHistory(String text, long userId, int type) {
        if (StringUtils.isEmpty(text)) {
            return;
        }
        SearchHistoryEntity searchHistoryEntity = this.db.queryFirst(SearchHistoryEntity.class,
                SqlQuery.create("select * from t_search_history where text = ? and type = ?",
                        text,
                        String.valueOf(type)
                ));
        // Deleting and inserting, instead of updating, gives the repeated entry a new _id, which
        // getSearchHistory sorts on.
        if (searchHistoryEntity != null) {
            this.db.deleteById(SearchHistoryEntity.class, searchHistoryEntity.getId().longValue());
        }
        searchHistoryEntity = new SearchHistoryEntity();
        searchHistoryEntity.text = text;
        searchHistoryEntity.time = System.currentTimeMillis();
        searchHistoryEntity.extra = userId + "";
        searchHistoryEntity.type = type;
        this.db.insert(searchHistoryEntity);
    }

    /**
     * Same as saveSearchHistory, but the caller supplies the extra text.
     */
    public void saveSearchHistoryWithExtra(String text, String extra, int type) {
        if (StringUtils.isEmpty(text)) {
            return;
        }
        SearchHistoryEntity searchHistoryEntity = this.db.queryFirst(SearchHistoryEntity.class,
                SqlQuery.create("select * from t_search_history where text = ? and type = ?", text, String.valueOf(type)));
        if (searchHistoryEntity != null) {
            this.db.deleteById(SearchHistoryEntity.class, searchHistoryEntity.getId().longValue());
        }
        searchHistoryEntity = new SearchHistoryEntity();
        searchHistoryEntity.text = text;
        searchHistoryEntity.time = System.currentTimeMillis();
        searchHistoryEntity.extra = extra;
        searchHistoryEntity.type = type;
        this.db.insert(searchHistoryEntity);
    }

    /**
     * Clears every history entry of one type.
     */
    public void deleteSearchHistory(int type) {
        this.db.delete(SearchHistoryEntity.class, "type = ?", new String[]{String.valueOf(type)});
    }

    /**
     * The 10 newest entries of one type by insert order.
     */
    public List<SearchHistoryEntity> getSearchHistory(int type) {
        return this.db.queryList(SearchHistoryEntity.class, SqlQuery.create("select * from t_search_history where type = ? order by _id desc limit ?", String.valueOf(type), String.valueOf(10)));
    }

    public List<EventEntity> getEvents() {
        List<EventEntity> list = this.db.queryList(EventEntity.class, SqlQuery.create("select * from t_event"));
        return list;
    }

    /**
     * Returns 0 rather than null when the count is unavailable.
     */
    public int getTotalEventCount() {
        Integer count = this.db.queryValue(new TotalEventCountMapper(this), SqlQuery.create("select count(_id) as eventCount from t_event"));
        return count == null ? 0 : count.intValue();
    }

    /**
     * Newest cache row with cache_id 0 and cache type 22, or null when there is none.
     */
    public CacheEntity getDefaultCache() {
        List<CacheEntity> list = this.db.queryList(CacheEntity.class, SqlQuery.create("select * from t_cache where cache_id=0 and cache_type=? order by _id desc", "22"));
        if (CollectionUtils.isEmpty(list)) {
            return null;
        }
        return list.get(0);
    }

    /**
     * Writes the vote counts to every list row of this article, across all categories. A
     * non-positive id or a negative count is ignored.
     */
    public void updateCategoryVoteCounts(long articleId, int upCount, int downCount) {
        if (articleId <= 0 || upCount < 0 || downCount < 0) {
            return;
        }
        ContentValues values = new ContentValues();
        values.put("up_count", Integer.valueOf(upCount));
        values.put("down_count", Integer.valueOf(downCount));
        int effects = this.db.updateValues(ArticleListEntity.class, values, "article_id=?", new String[]{String.valueOf(articleId)});
        // The counts are published to BaseArticleListFragment only when at least one row was
        // updated.
        if (effects > 0) {
            BaseArticleListFragment.articleId = articleId;
            BaseArticleListFragment.upCount = upCount;
            BaseArticleListFragment.downCount = downCount;
        }
    }

    /**
     * Exact lookup by event id; empty input gives null.
     */
    public NotifyEventEntity getNotifyEvent(String eventNickname) {
        if (StringUtils.isEmpty(eventNickname)) {
            return null;
        }
        return this.db.queryFirst(NotifyEventEntity.class, SqlQuery.create("select * from t_notify_event where event_id = ?", eventNickname));
    }

    /**
     * Total for a node is its own eventNumber plus, recursively, that of every row naming it as
     * parent. When no row has this id, the first child row stands in as "event" only to show that
     * the node exists. The node's own count is then 0, and the total is the children's sum.
     */
    public int getEventNumber(String eventNickname) {
        if (StringUtils.isEmpty(eventNickname)) {
            return 0;
        }
        NotifyEventEntity event = this.db.queryFirst(NotifyEventEntity.class, SqlQuery.create("select * from t_notify_event where event_id = ?", eventNickname));
        if (event == null) {
            event = this.db.queryFirst(NotifyEventEntity.class, SqlQuery.create("select * from t_notify_event where parent_event_id = ?", eventNickname));
        }
        if (event == null) {
            return 0;
        }
        List<NotifyEventEntity> children = this.db.queryList(NotifyEventEntity.class, SqlQuery.create("select * from t_notify_event where parent_event_id = ?", eventNickname));
        if (CollectionUtils.isEmpty(children)) {
            // When the row came from the parent lookup above, this branch cannot be reached,
            // because that same row appears in children.
            return event.eventNumber;
        }
        // Example: A has 2, and B (3) and C (1) name A as parent. The result is 2 + 3 + 1 = 6.
        // With no A row, the result is 0 + 3 + 1 = 4.
        int totalNumber = eventNickname.equals(event.eventId) ? event.eventNumber : 0;
        for (NotifyEventEntity child : children) {
            totalNumber += getEventNumber(child.eventId);
        }
        return totalNumber;
    }

    /**
     * A missing row counts as changed, so the first status for an event always reports true.
     */
    public boolean isEventStatusChanged(String eventNickName, String status) {
        if (StringUtils.isEmpty(eventNickName) || StringUtils.isEmpty(status)) {
            return false;
        }
        NotifyEventEntity event = this.db.queryFirst(NotifyEventEntity.class, SqlQuery.create("select * from t_notify_event where event_id = ?", eventNickName));
        if (event == null) {
            return true;
        }
        return !status.equals(event.status);
    }

    /**
     * Lowers an event's counter by one and then lowers its ancestors the same way, posting a
     * notifier for each change. A counter already at 0 stops the walk, and the parent is not
     * touched.
     */
    public void decreaseEventNumber(String eventNickName) {
        if (StringUtils.isEmpty(eventNickName)) {
            return;
        }
        NotifyEventEntity entity = this.db.queryFirst(NotifyEventEntity.class, SqlQuery.create("select * from t_notify_event where event_id = ?", eventNickName));
        if (entity == null) {
            return;
        }
        if (entity.eventNumber > 0) {
            entity.eventNumber--;
            entity.eventNumber = Math.max(0, entity.eventNumber);
            this.db.update(entity);
            ToastUtils.post(new EventNumberChangedNotifier(this, entity));

            if (StringUtils.isEmpty(entity.parentEventId)) {
                return;
            }
            // Stops an event that names itself as parent from recursing forever.
            if (eventNickName.equals(entity.parentEventId)) {
                return;
            }
            // The parent notifier is posted only after the whole chain above has been decreased.
            decreaseEventNumber(entity.parentEventId);
            ToastUtils.post(new ParentEventNumberChangedNotifier(this, entity));
        }
    }

    public void deleteArticleListByArticleId(long articleId) {
        this.db.delete(ArticleListEntity.class, "article_id = ?", new String[]{String.valueOf(articleId)});
    }

    /**
     * Runs each upgrade script from oldVersion + 1 up to newVersion inside one transaction; a
     * missing or empty script is skipped. Example: moving from 65 to 68 reads scripts 66, 67 and
     * 68.
     */
    @Override
    public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        try {
            database.beginTransaction();
            for (int i = oldVersion + 1; i <= newVersion; i++) {
                String sql = StreamUtils.readAsset("db/upgrade/qiche_upgrade_" + i + ".sql");
                if (StringUtils.isEmpty(sql)) {
                    continue;
                }
                // Statements are split on ';', so each statement in a script must end with one.
                String[] sqls = sql.split(";");
                for (String sqlItem : sqls) {
                    sqlItem = sqlItem.trim();
                    if (!TextUtils.isEmpty(sqlItem)) {
                        // A failing statement is caught and skipped; the remaining statements and
                        // scripts still run, and the transaction can still be marked successful.
                        try {
                            database.execSQL(sqlItem);
                        } catch (Exception e) {
                        }
                    }
                }
            }
            // Reached only when no exception escaped the loop. Otherwise endTransaction below
            // rolls back every script.
            database.setTransactionSuccessful();
        } catch (Exception e) {
            Logger.error("默认替换", e);
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Stores an event row, replacing any row with the same id. The parent's counter goes up only
     * when the event is new or its count changed; with an unchanged count, the row is replaced and
     * the parents are left alone.
     */
    public void saveNotifyEvent(NotifyEventEntity eventEntity) {
        NotifyEventEntity entity = this.db.queryFirst(NotifyEventEntity.class, SqlQuery.create("select * from t_notify_event where event_id = ?", eventEntity.eventId));
        if (entity == null) {
            saveNotifyEventWithParent(eventEntity);
        } else {
            if (entity.eventNumber != eventEntity.eventNumber) {
                saveNotifyEventWithParent(eventEntity);
            } else {
                this.db.delete(NotifyEventEntity.class, "event_id = ?", new String[]{eventEntity.eventId});
                this.db.insert(eventEntity);
            }
        }
    }

    /**
     * Replaces the row, then adds one to its parent and saves the parent the same way, so each
     * ancestor up the chain gains one. Example: saving B under A under ROOT raises A by 1 and ROOT
     * by 1.
     */
    private void saveNotifyEventWithParent(NotifyEventEntity eventEntity) {
        this.db.delete(NotifyEventEntity.class, "event_id = ?", new String[]{eventEntity.eventId});
        this.db.insert(eventEntity);
        if (StringUtils.isEmpty(eventEntity.parentEventId)) {
            return;
        }
        // A parent id with no stored row ends the walk; nothing is created for it.
        NotifyEventEntity parent = this.db.queryFirst(NotifyEventEntity.class, SqlQuery.create("select * from t_notify_event where event_id = ?", eventEntity.parentEventId));
        if (parent != null) {
            parent.eventNumber++;
            saveNotifyEventWithParent(parent);
        }
    }
}
