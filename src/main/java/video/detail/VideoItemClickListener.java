/*
 * One click handler shared by a video item's views. It compares the clicked view with each holder
 * field and runs only the matching branch, so an unmatched view does nothing. Most branches log a
 * statistic with the adapter's channel and delegate to the adapter listener. Like, comment and
 * share are also gated by the network, the video state map and the active flag, and liking or
 * adding a first comment requires oC() to return true. Every tag-related branch uses only the
 * first tag in the list.
 */
package video.detail;

import static video.detail.VideoDetailAdapter.getChannelId;
import static video.detail.VideoDetailAdapter.getChannelName;
import static video.detail.VideoDetailAdapter.getContext;
import static video.detail.VideoDetailAdapter.getListener;
import static video.detail.VideoDetailAdapter.getVideoStates;
import static video.detail.VideoDetailAdapter.performLike;

import utils.AppInfo2;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.NetworkUtils;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.core.utils.ToastUtils;

import android.net.Uri;
import android.view.View;

import app.advert2.AdItemWrapper;
import cn.callalin.android.account.AccountManager;
import cn.callalin.android.account.api.data.CheckType;
import cn.callalin.android.account.data.LoginSmsModel;
import cn.callalin.android.framework.video.lib.R;
import cn.callalin.android.framework.video.lib.common.model.entity.Tag;
import cn.callalin.android.framework.video.lib.common.model.entity.Video;
import cn.callalin.android.framework.video.lib.common.model.entity.VideoState;
import cn.callalin.android.framework.video.lib.utils.VideoStatisticUtils;
import cn.callalin.android.core.activity.UrlRouter;

public class VideoItemClickListener implements View.OnClickListener {
    public final VideoDetailAdapter.VideoViewHolder holder;
    public final Video video;
    public final VideoDetailAdapter adapter;
    /**
     * When false, comment and share show a deleted toast, and like is refused unless the video is
     * already liked.
     */
    public final boolean active;

    public VideoItemClickListener(VideoDetailAdapter adapter,
                                  VideoDetailAdapter.VideoViewHolder holder,
                                  Video video, boolean active) {
        this.adapter = adapter;
        this.holder = holder;
        this.video = video;
        this.active = active;
    }

    @Override
    public void onClick(View v) {

        // Uses only the first tag and logs a different statistic when that tag carries action
        // info; an empty tag list does nothing.
        if (v == this.holder.tagView) {
            if (CollectionUtils.isNotEmpty(video.getTags())) {
                if (video.getTags().get(0).getActionInfo() != null) {
                    VideoStatisticUtils.a(getContext(adapter), "点击活动标签", video, getChannelName(adapter), getChannelId(adapter));
                } else {
                    VideoStatisticUtils.a(getContext(adapter), "点击标签", video, getChannelName(adapter), getChannelId(adapter));
                }
                getListener(adapter).onTagClicked(video, video.getTags().get(0));
            }
        } else if (v == this.holder.actionView) {
            // The action button reacts only when the first tag carries action info.
            if (CollectionUtils.isNotEmpty(video.getTags())) {
                Tag tag = video.getTags().get(0);
                if (tag.getActionInfo() != null) {
                    VideoStatisticUtils.a(getContext(adapter), "点击活动底部按钮", video, getChannelName(adapter), getChannelId(adapter));
                    getListener(adapter).onActionClicked(tag);
                }
            }
        } else if (v == this.holder.tvTitle) {
            // A title whose first tag carries action info behaves like a tag click and returns
            // before the title is used.
            if (CollectionUtils.isNotEmpty(video.getTags()) && video.getTags().get(0).getActionInfo() != null) {
                VideoStatisticUtils.a(getContext(adapter), "点击活动标签", video, getChannelName(adapter), getChannelId(adapter));
                getListener(adapter).onTagClicked(video, video.getTags().get(0));
                return;
            }

            // Fall back to the title when the video has no description
            String title = video.getDescription();
            if (StringUtils.isEmpty(title)) {
                title = video.getTitle();
            }

            getListener(adapter).onTitleClicked(title);
        } else if (v == this.holder.tvUserName) {
            // The user name reacts only to a first tag with action info; otherwise the click is
            // ignored.
            if (CollectionUtils.isNotEmpty(video.getTags()) && video.getTags().get(0).getActionInfo() != null) {
                VideoStatisticUtils.a(getContext(adapter), "点击活动标签", video, getChannelName(adapter), getChannelId(adapter));
                getListener(adapter).onTagClicked(video, video.getTags().get(0));
            }
        } else if (v == this.holder.likeView) {
            VideoStatisticUtils.a(getContext(adapter), "点击点赞按钮", video, getChannelName(adapter), getChannelId(adapter));
            // Checks run in order (network, review state, deleted state), and the first failure
            // shows a toast and returns before the login check.
            if (!NetworkUtils.isNetworkAvailable()) {
                ToastUtils.showToast(holder.likeCountView.getContext().getString(R.string.video__action_network_error));
                return;
            }

            VideoState videoState = getVideoStates(adapter).get(video.getId());
            // A video with no state entry passes; one whose state has any status other than 2 is
            // blocked.
            if (videoState != null && videoState.getVideoStatus() != 2) {
                ToastUtils.showToast("视频还未审核，暂时不能操作");
                return;
            }

            // An inactive video is refused only when it is not already liked, so an already liked
            // one still reaches the login check.
            if (!active && !video.isLiked()) {
                ToastUtils.showInfo("视频已删除");
                return;
            }

            // When oC() returns true, the like goes through performLike with a LikeClickCallback
            // wrapping this listener. Otherwise f() receives the like view's context and a
            // LoginSmsModel with CheckType.TRUE, and no like is made.
            if (AccountManager.getInstance().oC()) {
                performLike(adapter, this.holder.likeIconView, new LikeClickCallback(this));
            } else {
                AccountManager.getInstance().f(this.holder.likeView.getContext(),
                        new LoginSmsModel("视频点赞").setCheckType(CheckType.TRUE));
            }
        } else if (v == this.holder.commentView) {
            VideoStatisticUtils.a(getContext(adapter), "点击评论按钮", video, getChannelName(adapter), getChannelId(adapter));
            VideoState state = getVideoStates(adapter).get(video.getId());
            // A missing state or status 2 lets the click through. With a comment count of 0, a
            // user for whom oC() is true opens the add-comment flow; any existing comments open
            // the comment list without the oC() check.
            if (state == null || state.getVideoStatus() == 2) {
                if (active) {
                    if (video.getCommentCount() == 0) {
                        if (AccountManager.getInstance().oC()) {
                            getListener(adapter).onAddComment(video, holder.getAdapterPosition());
                        } else {
                            AccountManager.getInstance().f(this.holder.commentView.getContext(),
                                    new LoginSmsModel("视频评论").setCheckType(CheckType.TRUE));
                        }
                    } else {
                        getListener(adapter).onViewComments(video, holder.getAdapterPosition());
                    }
                } else {
                    ToastUtils.showToast("视频已删除");
                }
            } else {
                ToastUtils.showToast("视频还未审核，暂时不能操作");
            }
        } else if (v == this.holder.shareView) {
            VideoStatisticUtils.a(getContext(adapter), "点击分享按钮", video, getChannelName(adapter), getChannelId(adapter));
            VideoState state = getVideoStates(adapter).get(video.getId());
            if (state == null || state.getVideoStatus() == 2) {
                if (active) {
                    // The share title is built by prefixing the display nickname with @, and the
                    // display title and id are passed alongside it.
                    String shareTitle = "@" + video.getDisplayNickName() + "发了一个短视频，我觉得不错，快来看看吧！";
                    String url = null;
                    String imgUrl = null;
                    if (video.isHardAd() || video.isSoftAd()) {
                        // Ads share their own landing page and icon
                        AdItemWrapper adW = video.getHardAd().getAdItemHandler();
                        url = adW.getClickUrl();
                        imgUrl = adW.getIcon();
                    } else {
                        // Videos that are not ads share a fixed page URL carrying the video id and
                        // app name, and imgUrl stays null.
                        url = "http://share.m.sharehost.example/activity.sharehost.example/qichebaojia-share-video/?"
                                + "shareProduct=qichebaojia"
                                + "&shareKey=qichebaojia-share-video"
                                + "&placeKey=qichebaojia-share-video"
                                + "&id=" + video.getId()
                                + "&_appName=" + AppInfo2.getAppName();
                    }
                    getListener(adapter).onShare(shareTitle, video.getDisplayTitle(), video.getId(), url, imgUrl);
                } else {
                    ToastUtils.showToast("视频已删除");
                }
            } else {
                ToastUtils.showToast("视频还未审核，暂时不能操作");
            }
        } else if (v == this.holder.seriesView) {
            // Only videos with a series navigate; the series name is URI-encoded so spaces or
            // reserved characters cannot break the query string.
            if (video.getSeries() != null) {
                VideoStatisticUtils.a(getContext(adapter), "点击车系", video, getChannelName(adapter), getChannelId(adapter));
                UrlRouter.navigate("http://car.nav.navhost.example/car-serial/view?serialId=" + video.getSeries().getId() + "&serialName=" + Uri.encode(video.getSeries().getName()));
            }
        } else if (v == this.holder.retryView) {
            // This branch and the state and avatar branches do nothing when the adapter has no
            // listener.
            if (getListener(adapter) != null) {
                getListener(adapter).onRetryClicked();
            }
        } else if (v == this.holder.stateView) {
            if (getListener(adapter) != null) {
                // The state entry passed may be null when the map holds nothing for this id.
                getListener(adapter).onVideoStateClicked(video, getVideoStates(adapter).get(video.getId()), holder.getAdapterPosition());
            }
        } else if (v == this.holder.avatarView) {
            if (getListener(adapter) != null) {
                getListener(adapter).onUserClicked(video);
            }
        } else if (v == this.holder.followView) {
            if (getListener(adapter) != null) {
                VideoStatisticUtils.a(getContext(adapter), "点击关注", video, getChannelName(adapter), getChannelId(adapter));
                VideoState state = getVideoStates(adapter).get(video.getId());
                // State changes only when onFollowClicked returns true. Then the state entry, if
                // any, and the adapter's follow state for the user are updated, the icon switches
                // to the followed image, and a task is stored as the view's tag and posted to run
                // after 2000 ms.
                if (getListener(adapter).onFollowClicked(video, state)) {
                    if (state != null) {
                        state.setFollowed(true);
                    }
                    if (video.getUser() != null) {
                        adapter.updateFollowState(true, video.getUser().getUserId());
                    }
                    holder.followView.setImageResource(R.drawable.video__ship_yiguanzhu);
                    Runnable task = new SplashAd(this);
                    holder.followView.setTag(task);
                    ToastUtils.postDelayed(task, 2000);
                }
            }
        }
    }
}
