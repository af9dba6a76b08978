/*
 * Decides whether an article entity can be opened through a bound app and, if so, opens it.
 * canBind checks a flag computed once at construction, a non-null entity, a non-empty bind key,
 * and whether the target app is installed or available. The key check in hasBindKey can write
 * defaultBindKey into the entity. doBind resolves a key through a fallback chain, opens the
 * article, and uploads the entity's stat data.
 */
package app.promo;

import cn.callalin.android.core.utils.StringUtils;
import app.stat.StatUploader;
import app.utils.PackageUtils;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.moon.db.entity.AppEntity;
import cn.callalin.android.qichetoutiao.lib.detail.OpenWithToutiaoManager;
import cn.callalin.android.qichetoutiao.lib.entity.ArticleListEntity;
import moon.AppContext;

public class ArticleBindHandler implements BindHandler {
    public static final int BIND_TYPE_1 = 1;
    public static final int BIND_TYPE_5 = 5;
    public static final int BIND_TYPE_6 = 6;
    public static final int BIND_TYPE_7 = 7;
    public static final int BIND_TYPE_8 = 8;
    /**
     * Read once in the constructor; when false, canBind returns false for every entity.
     */
    public final boolean needsBindCheck;
    public final String defaultBindKey;

    public int appId;

    public ArticleBindHandler(String defaultBindKey) {
        this.defaultBindKey = defaultBindKey;
        needsBindCheck = !OpenWithToutiaoManager.isBindDisabled(CallalinConfig.getContext());
        appId = 1;
    }

    /**
     * Fallback order: the entity's own key, then the handler default, then STRATEGY_KEY_410 when
     * bindAppId is 5, else STRATEGY_KEY_476. Example: empty keys and bindAppId 5 give "moon410";
     * bindAppId 1 gives "moon476".
     */
    private String resolveBindKey(ArticleListEntity entity) {
        if (StringUtils.isNotEmpty(entity.bindKey)) {
            return entity.bindKey;
        }
        if (StringUtils.isNotEmpty(defaultBindKey)) {
            return defaultBindKey;
        }
        if (entity.bindAppId == BIND_TYPE_5) {
            return PromoBase.STRATEGY_KEY_410;
        }
        return PromoBase.STRATEGY_KEY_476;
    }

    /**
     * Passes the entity's bind app id, key and package to OpenWithToutiaoManager to decide
     * availability.
     */
    private boolean matchesApp(ArticleListEntity entity) {
        return OpenWithToutiaoManager.isBindAvailable(entity.bindAppId, entity.bindKey, entity.bindApp);
    }

    @Override
    public boolean canBind(ArticleListEntity entity) {
        // Operands short-circuit left to right, so the null check guards the entity reads after
        // it. hasBindKey runs before matchesApp, so matchesApp sees any key it filled in.
        // isExcluded returns false, so this reduces to: flag on, entity present, non-empty key,
        // and app installed or bind available.
        return needsBindCheck
                && entity != null
                && (this.hasBindKey(entity) || isExcluded(entity))
                && (isExcluded(entity) || isAppInstalled(entity) || matchesApp(entity));
    }

    @Override
    public boolean doBind(ArticleListEntity entity) {
        // The key is resolved once so that both opening paths use the same fallback result.
        String bindKey = resolveBindKey(entity);
        // The "qichebaojia" product opens through a BindInfoEntity; init() is called only after
        // protocol, app id, type and article id are set.
        if ("qichebaojia".equals(entity.bindProduct)) {
            OpenWithToutiaoManager.BindInfoEntity bindInfoEntity = new OpenWithToutiaoManager.BindInfoEntity(bindKey);
            bindInfoEntity.protocol = entity.bindProtocol;
            bindInfoEntity.appId = entity.bindAppId;
            bindInfoEntity.type = entity.getType();
            bindInfoEntity.articleId = entity.getArticleId();
            bindInfoEntity.init();
            OpenWithToutiaoManager.openWithBindInfo(CallalinConfig.getContext(), bindInfoEntity);
        } else {
            if (OpenWithToutiaoManager.hasBindStrategy(CallalinConfig.getContext(), bindKey)) {
                OpenWithToutiaoManager.openArticle(CallalinConfig.getContext(), entity.getArticleId(),
                        entity.getType(), bindKey);
            } else {
                OpenWithToutiaoManager.openArticle(CallalinConfig.getContext(), entity.getArticleId(),
                        entity.getType(), bindKey);
            }
        }
        // The stat upload runs on both paths, and doBind reports true whatever the open calls did.
        StatUploader.upload(entity.uploadEntity);
        return true;
    }

    /**
     * 是否自己下载完成
     */
    public boolean isAppDownloaded(int appId) {
        // The parameter shadows the appId field; a missing AppEntity counts as not downloaded.
        AppEntity e = AppContext.getInstance().getAppEntity(appId);
        return e != null && e.isDownloaded();
    }

    /**
     * 是否自己已经安装
     */
    public boolean isAppInstalled(ArticleListEntity entity) {
        // An explicit package name is checked directly; without one, bindAppId 5 selects the
        // special-app check and any other id selects the default-app check.
        if (entity.bindApp != null) {
            return PackageUtils.isAppInstalled(CallalinConfig.getContext(), entity.bindApp);
        } else {
            if (entity.bindAppId == BIND_TYPE_5) {
                return OpenWithToutiaoManager.isSpecialAppInstalled();
            } else {
                return OpenWithToutiaoManager.isDefaultAppInstalled();
            }
        }
    }

    /**
     * Side effect: for a spread-app entity with an empty key, defaultBindKey is stored on the
     * entity and stays there. The result is still false if defaultBindKey is itself empty.
     */
    public boolean hasBindKey(ArticleListEntity entity) {
        if (StringUtils.isEmpty(entity.bindKey) && entity.isSpreadApp) {
            entity.bindKey = defaultBindKey;
        }
        return StringUtils.isNotEmpty(entity.bindKey);
    }

    /**
     * Returns false for every entity, so in canBind the clauses that use it depend only on their
     * other operands.
     */
    private boolean isExcluded(ArticleListEntity entity) {
        return false;
    }
}
