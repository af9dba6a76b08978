/*
 * Handles clicks inside the share dialog, branching on the clicked view's id: share channels,
 * quoting to the forum, like and dislike toggles, desktop shortcut, album saving, font panel,
 * collect, report, copy link and theme switch. Every branch reads the same ShareData, and several
 * of them dismiss the dialog. The font panel and the cancel button share the ViewSwitcher, and the
 * cancel button's label works as a two-state flag between them. Like and dislike state is kept in
 * ArticleCacheDb, keyed by ShareData.extractId. The shown counts are the base counts from
 * ShareData plus one when the local record is set.
 */
package app.cache;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.qichetoutiao.lib.R;
import cn.callalin.android.qichetoutiao.lib.detail.ReportArticleActivity;
import cn.callalin.android.qichetoutiao.lib.util.EventUtil;
import cn.callalin.android.qichetoutiao.lib.tordaria.TordaRiaPageActivity;
import cn.callalin.android.saturn.core.db.entity.QuoteDataEntity;
import cn.callalin.android.share.refactor.ShareChannel;
import cn.callalin.android.share.refactor.ShareManager;
import cn.callalin.android.share.refactor.ShareType;

import com.alibaba.fastjson.JSON;

import app.callback.CancelCallback;
import app.collect.ArticleCollectTask;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.core.utils.ToastUtils;
import app.detail.ImageUtils;
import cn.callalin.android.core.config.BackgroundExecutor;
import app.util.CommonUtils;
import cn.callalin.android.core.activity.UrlRouter;

import java.util.Map;

public class ShareMenuClickListener implements View.OnClickListener {

    public final ViewSwitcher viewSwitcher;
    public final TextView cancelButton;
    public final Dialog dialog;
    public final CancelCallback listener;
    public final Map extraParams;
    public final ShareMenu.Callback callback;
    public final ShareMenu.ShareData shareData;
    public final ShareMenu shareMenu;
    public final View contentView;

    /**
     * Every collaborator is captured once here. The same dialog, ShareData and extraParams serve
     * each later click, so a new listener is needed to reflect different share data.
     */
    public ShareMenuClickListener(ShareMenu shareMenu, TextView cancelButton, ViewSwitcher viewSwitcher, Dialog dialog, ShareMenu.ShareData shareData, Map extraParams, CancelCallback listener, ShareMenu.Callback callback, View contentView) {
        this.viewSwitcher = viewSwitcher;
        this.cancelButton = cancelButton;
        this.dialog = dialog;
        this.shareMenu = shareMenu;
        this.shareData = shareData;
        this.extraParams = extraParams;
        this.listener = listener;
        this.callback = callback;
        this.contentView = contentView;
    }

    /**
     * 文章详情url
     */
    private String buildArticleUrl(long articleId, int openType) {
        return "http://news.nav.app.example/article/detail?id=" + articleId + "&openType=" + openType;
    }

    /**
     * 按文章类型生成分享链接
     */
    private String buildArticleLink(long id, int type) {
        // Maps the article type to the openType query value, with anything other than 5, 4 or 1
        // falling back to -1000. For example, id 42 with type 4 yields
        // "...detail?id=42&openType=2".
        if (type == 5) {
            return buildArticleUrl(id, 3);
        } else if (type == 4) {
            return buildArticleUrl(id, 2);
        } else if (type == 1) {
            return buildArticleUrl(id, 1);
        } else {
            return buildArticleUrl(id, -1000);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_share_cancel) {
            // A label of "返回" means the font panel was opened by the font-setting branch, so
            // cancel steps back to the menu and restores "取消" instead of closing the dialog.
            if (cancelButton.getText().equals("返回")) {
                cancelButton.setText("取消");
                viewSwitcher.showPrevious();
            } else {
                dialog.dismiss();
            }
        } else if (v.getId() == R.id.share_item_saturn) {
            // Builds the quote payload from whichever of article or articleList is set, checking
            // article first. If neither is set, only the type and id are filled before navigation.
            QuoteDataEntity data = new QuoteDataEntity();
            data.dataType = "article";
            data.dataId = ShareMenu.ShareData.extractId(shareData);
            if (shareData.article != null) {
                data.title = shareData.article.getTitle();
                // The image prefers the first thumbnail, then falls back to the first entry of
                // images, and ends as an empty string when both are missing.
                if (StringUtils.hasValue(shareData.article.getThumbnails())) {
                    String[] thumbnails = ImageUtils.splitImages(shareData.article.getThumbnails());
                    if (thumbnails != null && thumbnails.length > 0) {
                        data.imageUrl = thumbnails[0];
                    }
                }
                if (StringUtils.isEmpty(data.imageUrl)) {
                    String[] images = ImageUtils.splitImages(shareData.article.getImages());
                    data.imageUrl = (images == null || images.length == 0) ? "" : images[0];
                }
                data.actionLink = buildArticleLink(shareData.article.getArticleId(), shareData.article.getType());
            } else if (shareData.articleList != null) {
                data.title = shareData.articleList.getTitle();
                data.imageUrl = shareData.articleList.getCoverImage();
                data.actionLink = buildArticleLink(shareData.articleList.getArticleId(), shareData.articleList.getType());
            }
            // The payload is serialized to JSON and URL-encoded so it can travel as the single
            // linkData query parameter of the forum publish route.
            UrlRouter.navigate("http://forum.nav.app.example/topic/publish?topicType=100&linkData=" + CommonUtils.encode(JSON.toJSONString(data)));
            dialog.dismiss();
        } else if (v.getId() == R.id.share_item_weixin_moment) {
            // Each channel branch follows the same order: start the share with the extra params
            // and cancel callback, queue a DismissTask for this id on the background executor,
            // then dismiss the dialog.
            TordaRiaListFragment.shareToChannel(shareData, ShareChannel.WEIXIN_MOMENT, extraParams, listener);
            BackgroundExecutor.execute(new ShareMenu.DismissTask(dialog, ShareMenu.ShareData.extractId(shareData)));
            dialog.dismiss();
        } else if (v.getId() == R.id.share_item_weixin_friend) {
            TordaRiaListFragment.shareToChannel(shareData, ShareChannel.WEIXIN, extraParams, listener);
            BackgroundExecutor.execute(new ShareMenu.DismissTask(dialog, ShareMenu.ShareData.extractId(shareData)));
            dialog.dismiss();
        } else if (v.getId() == R.id.share_item_qq) {
            TordaRiaListFragment.shareToChannel(shareData, ShareChannel.QQ, extraParams, listener);
            BackgroundExecutor.execute(new ShareMenu.DismissTask(dialog, ShareMenu.ShareData.extractId(shareData)));
            dialog.dismiss();
        } else if (v.getId() == R.id.share_item_qzone) {
            TordaRiaListFragment.shareToChannel(shareData, ShareChannel.QQ_ZONE, extraParams, listener);
            BackgroundExecutor.execute(new ShareMenu.DismissTask(dialog, ShareMenu.ShareData.extractId(shareData)));
            dialog.dismiss();
        } else if (v.getId() == R.id.share_item_sina) {
            TordaRiaListFragment.shareToChannel(shareData, ShareChannel.SINA, extraParams, listener);
            BackgroundExecutor.execute(new ShareMenu.DismissTask(dialog, ShareMenu.ShareData.extractId(shareData)));
            dialog.dismiss();
        } else if (v.getId() == R.id.share_item_zan) {
            if (callback != null) {
                callback.onZanClicked();
            }

            // The icon is looked up inside the clicked item, while the count text is looked up
            // through the dialog window.
            ImageView iv = (ImageView) v.findViewById(R.id.image_share_item_zan);
            TextView tvZanCount = (TextView) dialog.getWindow().findViewById(R.id.tv_zan);
            // The flag passed to ZanCaiTask is computed before the local record is toggled, so it
            // is true when this click turns the like on.
            BackgroundExecutor.execute(new ShareMenu.ZanCaiTask(dialog, ShareMenu.ShareData.extractId(shareData), !ArticleCacheDb.getInstance().isZanRecorded(ShareMenu.ShareData.extractId(shareData))));
            if (ArticleCacheDb.getInstance().isZanRecorded(ShareMenu.ShareData.extractId(shareData))) {
                ArticleCacheDb.getInstance().removeUserZanCai(ShareMenu.ShareData.extractId(shareData));
                iv.setBackground(null);
                iv.setImageResource(R.drawable.toutiao__share_item_zan_default);
            } else {
                // Turning on a like while a dislike is recorded first resets the dislike icon and
                // count to its base, removes that record, and queues a second ZanCaiTask carrying
                // (false, true).
                if (ArticleCacheDb.getInstance().isCaiRecorded(ShareMenu.ShareData.extractId(shareData))) {
                    LinearLayout linearLayout = (LinearLayout) dialog.getWindow().findViewById(R.id.share_item_cai);
                    ImageView imageView = (ImageView) linearLayout.findViewById(R.id.image_share_item_cai);
                    TextView tvCaiCount = (TextView) linearLayout.findViewById(R.id.tv_cai);
                    imageView.setImageResource(R.drawable.toutiao__share_item_cai_default);
                    tvCaiCount.setText("踩 " + shareData.caiCount);
                    ArticleCacheDb.getInstance().removeZanRecord(ShareMenu.ShareData.extractId(shareData));
                    BackgroundExecutor.execute(new ShareMenu.ZanCaiTask(dialog, ShareMenu.ShareData.extractId(shareData), false, true));
                }
                ArticleCacheDb.getInstance().saveZanRecord(ShareMenu.ShareData.extractId(shareData));
                iv.setBackground(null);
                iv.setImageResource(R.drawable.toutiao__share_item_zan_colorful);
            }
            // The count is recomputed after the toggle. For example, with zanCount 10, a newly
            // recorded like shows "赞 11" and a removed one shows "赞 10".
            tvZanCount.setText("赞 " + (shareData.zanCount + (ArticleCacheDb.getInstance().isZanRecorded(ShareMenu.ShareData.extractId(shareData)) ? 1 : 0)));
            Intent intent = new Intent("share_menu_zan");
            LocalBroadcastManager.getInstance(CallalinConfig.getContext())
                    .sendBroadcast(intent);

            // The cast requires R.anim.toutiao_zan_cai to load as a ScaleAnimation, otherwise a
            // ClassCastException is thrown. Here and in the dislike branch, the end of the
            // animation is handled by the listener that receives this instance.
            ScaleAnimation animation = (ScaleAnimation) AnimationUtils.loadAnimation(CallalinConfig.getCurrentActivity(), R.anim.toutiao_zan_cai);
            iv.setAnimation(animation);
            animation.setAnimationListener(new ZanAnimListener(this));
            animation.start();
        } else if (v.getId() == R.id.share_item_cai) {
            if (callback != null) {
                callback.onCaiClicked();
            }

            ImageView iv = (ImageView) v.findViewById(R.id.image_share_item_cai);
            TextView tvCaiCount = (TextView) dialog.getWindow().findViewById(R.id.tv_cai);
            // Mirrors the like branch: the flag is taken before the toggle, and a recorded like is
            // reset to its base count and removed before the dislike record is saved.
            BackgroundExecutor.execute(new ShareMenu.ZanCaiTask(dialog, ShareMenu.ShareData.extractId(shareData), !ArticleCacheDb.getInstance().isCaiRecorded(ShareMenu.ShareData.extractId(shareData))));
            if (ArticleCacheDb.getInstance().isCaiRecorded(ShareMenu.ShareData.extractId(shareData))) {
                ArticleCacheDb.getInstance().removeZanRecord(ShareMenu.ShareData.extractId(shareData));
                iv.setBackground(null);
                iv.setImageResource(R.drawable.toutiao__share_item_cai_default);
            } else {
                if (ArticleCacheDb.getInstance().isZanRecorded(ShareMenu.ShareData.extractId(shareData))) {
                    LinearLayout linearLayout = (LinearLayout) dialog.getWindow().findViewById(R.id.share_item_zan);
                    ImageView imageView = (ImageView) linearLayout.findViewById(R.id.image_share_item_zan);
                    TextView tvZanCount = (TextView) linearLayout.findViewById(R.id.tv_zan);
                    imageView.setImageResource(R.drawable.toutiao__share_item_zan_default);
                    tvZanCount.setText("赞 " + shareData.zanCount);
                    ArticleCacheDb.getInstance().removeUserZanCai(ShareMenu.ShareData.extractId(shareData));
                    BackgroundExecutor.execute(new ShareMenu.ZanCaiTask(dialog, ShareMenu.ShareData.extractId(shareData), true, true));
                }
                ArticleCacheDb.getInstance().saveCaiRecord(ShareMenu.ShareData.extractId(shareData));
                iv.setBackground(null);
                iv.setImageResource(R.drawable.toutiao__share_item_cai_colorful);
            }
            // With caiCount 3, a dislike that is now recorded shows "踩 4". Otherwise the base
            // count "踩 3" is shown.
            tvCaiCount.setText("踩 " + (shareData.caiCount + (ArticleCacheDb.getInstance().isCaiRecorded(ShareMenu.ShareData.extractId(shareData)) ? 1 : 0)));
            Intent intent = new Intent("share_menu_cai");
            LocalBroadcastManager.getInstance(CallalinConfig.getContext())
                    .sendBroadcast(intent);

            ScaleAnimation animation = (ScaleAnimation) AnimationUtils.loadAnimation(CallalinConfig.getCurrentActivity(), R.anim.toutiao_zan_cai);
            iv.setAnimation(animation);
            animation.setAnimationListener(new CaiAnimListener(this));
            animation.start();

        } else if (v.getId() == R.id.share_item_add_2_desktop) {
            shareMenu.addShortcut(shareData.tordaRiaName, shareData.tordaRiaAvatar, ShareMenu.ShareData.extractId(shareData));
            dialog.dismiss();
            // 自媒体页面-功能键-添加
            EventUtil.onEvent("自媒体页面-功能键-添加到桌面-点击总次数");
        } else if (v.getId() == R.id.share_item_toutiao_num) {
            // Only a positive id opens the page. Zero or a negative id shows a toast and leaves
            // the dialog open.
            if (shareData.tordaRiaId > 0) {
                TordaRiaPageActivity.start(shareData.tordaRiaId, "detail");
            } else {
                ToastUtils.show("噢, 头条号数据不见鸟!");
            }
        } else if (v.getId() == R.id.share_item_save_2_album) {
            // 保存到相册
            final String imageUrl = shareData.imageUrl;
            // The URL is copied into a final local before the save is handed to
            // CallalinConfig.execute together with this listener.
            CallalinConfig.execute(new SaveAlbumTask(this,imageUrl));
        } else if (v.getId() == R.id.share_item_font_setting) {
            EventUtil.onEvent(shareData.source + "-调整字体总次数");
            // Switching to the font panel relabels cancel to "返回", which the cancel branch reads
            // to decide between going back and dismissing.
            viewSwitcher.showNext();
            cancelButton.setText("返回");
        } else if (v.getId() == R.id.share_item_collect) {
            if (callback != null) {
                callback.onCollectClicked();
            }
            // The collect task is created lazily on the first click and stored on the ShareMenu.
            // Later clicks reuse it, so the article id and collect source come from the first
            // click.
            if (ShareMenu.getCollectTask(shareMenu) == null) {
                ShareMenu.setCollectTask(shareMenu, new ArticleCollectTask(shareMenu,shareData.getArticleId(), shareData.collectSource));
            }
            ShareMenu.getCollectTask(shareMenu).execute();
        } else if (v.getId() == R.id.share_item_report) {
            EventUtil.onEvent(shareData.source + "-举报总次数");
            ReportArticleActivity.start(CallalinConfig.getCurrentActivity(), shareData.getArticleId());
            dialog.dismiss();
        } else if (v.getId() == R.id.share_item_copy_link) {
            ToastUtils.show("正在获取文章链接...");

            // Builds webpage share parameters on the QQ channel only to obtain the link. The
            // result goes to CopyLinkCallback, and the dialog stays open in this branch.
            final ShareManager.Params params = new ShareManager.Params(shareData.shareContent);
            params.setShareType(ShareType.SHARE_WEBPAGE);
            // Extra parameters are attached as a JSON string only when the map is non-empty.
            if (CollectionUtils.isNotEmpty(extraParams)) {
                params.setExtraParameter(JSON.toJSONString(extraParams));
            }
            params.setShareChannel(ShareChannel.QQ);

            ShareManager.getInstance().getShareHandler().share(params, new CopyLinkCallback(this));
        } else if (v.getId() == R.id.share_item_theme) {
            // When isNightMode returns true, the item switches to the day icon and label and the
            // dark overlay is removed. Otherwise an overlay is added.
            boolean isDayModel = ThemeHelper.getInstance().isNightMode(CallalinConfig.getCurrentActivity());
            String eventName = "文章-文章详情-功能键-夜间模式-点击总量";
            EventUtil.onEvent(eventName);
            // 更改Theme样式
            if (isDayModel) {
                ViewGroup ll = (ViewGroup) v;
                ll.getChildAt(0).setBackgroundResource(R.drawable.toutiao__theme_share_day);
                ((TextView) ll.getChildAt(1)).setText("白天模式");
                View alphaBackground = contentView.findViewById(R.id.toutiao__night_theme_view);
                // The overlay is found by its fixed id and removed only when its parent is a
                // ViewGroup. If no overlay is present, nothing is removed.
                if (alphaBackground != null && alphaBackground.getParent() != null && alphaBackground.getParent() instanceof ViewGroup) {
                    ((ViewGroup) alphaBackground.getParent()).removeView(alphaBackground);
                }
            } else {
                ViewGroup ll = (ViewGroup) v;
                ll.getChildAt(0).setBackgroundResource(R.drawable.toutiao__theme_share_night);
                ((TextView) ll.getChildAt(1)).setText("黑夜模式");
                // The first child of contentView must be a RelativeLayout for this cast to
                // succeed, and the overlay is appended on top of that layout.
                RelativeLayout rlContainer = (RelativeLayout) ((ViewGroup) contentView).getChildAt(0);
                int alpha = (int) ThemeHelper.getInstance().getNightAlpha();
                // The night alpha becomes the alpha channel of plain black. For example, 128 gives
                // a half-transparent black, 0x80000000.
                int bgColor = Color.argb(alpha, 0, 0, 0);
                View alphaBackground = new View(contentView.getContext());
                alphaBackground.setBackgroundColor(bgColor);
                // The fixed id lets the day branch locate and remove this overlay on a later
                // click.
                alphaBackground.setId(R.id.toutiao__night_theme_view);
                rlContainer.addView(alphaBackground);
            }
            dialog.dismiss();
        }
    }

}
