/*
 * Subscribe button for the account page that also offers related accounts. Each onResumeRefresh
 * call except a skipped one runs RelatedFetchTask through CallalinConfig.execute. Its result
 * returns through DataPostTask and postRelatedData to applyRelatedData, which creates or updates
 * the popup and posts ShowPopupTask. Clicks read the state from ArticleCacheDb, then either ask
 * the listener to confirm or send a SubscribeRequest in the background.
 */
package tordaria.subscribe;

import app.cache.ArticleCacheDb;
import app.news.topics.SubscribeButtonBase;
import cn.callalin.android.core.config.BackgroundExecutor;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.ToastUtils;

import android.app.Activity;
import android.view.View;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.qichetoutiao.lib.entity.TordaRiaItemEntity;

import java.util.List;

/**
 * 自媒体页面订阅按钮
 */
public class TordaRiaSubscribeButton extends SubscribeButtonBase {
    /**
     * True at start, so the first onResumeRefresh is skipped; clearSkipFlag makes the next call
     * fetch.
     */
    private boolean skipNextRefresh = true;
    private RelatedTordaRiaPopup relatedPopup;

    public TordaRiaSubscribeButton(View subscribeView, Activity activity, int type, long tordaRiaId, String promoType, String countName, String cancelName) {
        super(subscribeView, activity, type, tordaRiaId, promoType, countName, cancelName, new SubscribeViewStyle(subscribeView));
    }

    long getTordaRiaId() {
        return tordaRiaId;
    }

    View getSubscribeView() {
        return subscribeView;
    }

    RelatedTordaRiaPopup getRelatedPopup() {
        return relatedPopup;
    }

    private void fetchRelated() {
        CallalinConfig.execute(new RelatedFetchTask(this));
    }

    private void applyRelatedData(List<TordaRiaItemEntity> data) {
        // The result arrives later, so a button destroyed meanwhile ignores it; a null or empty
        // list creates and shows no popup.
        if (isDestroyed()) {
            return;
        }
        if (!CollectionUtils.isEmpty(data)) {
            if (relatedPopup == null) {
                relatedPopup = new RelatedTordaRiaPopup(data);
            } else {
                relatedPopup.setData(data);
            }
            ToastUtils.post(new ShowPopupTask(this));
        }
    }

    @Override
    public void destroy() {
        super.destroy();
        // super.destroy runs first; the popup, if one was created, is then dismissed and its list
        // cleared.
        if (relatedPopup != null) {
            relatedPopup.destroy();
        }
    }

    @Override
    public void showSubscribeButton(){
        subscribeView.setVisibility(View.VISIBLE);
        subscribeView.setOnClickListener(this);

        updateSubscribeState();
    }

    @Override
    public void clearSkipFlag() {
        skipNextRefresh = false;
    }

    @Override
    public void onResumeRefresh() {
        if (skipNextRefresh) {
            skipNextRefresh = false;
        } else {
            fetchRelated();
        }
    }

    @Override
    public void onClick(View v) {

        // The state is read fresh from ArticleCacheDb by id string and type rather than taken from
        // the field.
        isSubscribed = ArticleCacheDb.getInstance().isSubscribed(
                tordaRiaId + "",
                type);
        if (subscribeListener != null) {
            subscribeListener.onSubscribeState(isSubscribed);
        }

        // Confirmation happens only when subscribed and the listener asks for it; with no
        // listener, the request is always sent.
        if (subscribeListener != null && isSubscribed && subscribeListener.needsConfirm()) {
            subscribeListener.showConfirm();
        } else {
            // 提交订阅请求
            BackgroundExecutor.execute(new SubscribeRequest(this, tordaRiaId + "", type));

            if (subscribeListener != null) {
                subscribeListener.onClick(v);
            }
        }
    }

    /**
     * Lets DataPostTask reach the private applyRelatedData; the raw list is passed on unchecked.
     */
    static void postRelatedData(TordaRiaSubscribeButton button, List list) {
        button.applyRelatedData(list);
    }
}
