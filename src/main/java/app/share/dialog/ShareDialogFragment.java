/*
 * Shows a share panel. showShareDialog stores the params, an optional custom view and a callback,
 * then shows the fragment. onViewCreated binds five item slots and, if the caller set no disabled
 * channels, reads them from per-channel boolean resources. It lays out the remaining channels in a
 * fixed order, then loads or fetches the guide image. Tapping a channel closes the panel, shows a
 * progress dialog and starts a share whose result ShareResultForwarder handles. Tapping a view
 * without a channel tag, such as the cancel button or the background, cancels and tells the
 * callback.
 */
package app.share.dialog;

import cn.callalin.android.core.utils.CollectionUtils;
import util.ProgressDialogUtils;
import cn.callalin.android.core.utils.StringUtils;

import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.callalin.android.framework.core.R;
import cn.callalin.android.share.refactor.ShareChannel;
import cn.callalin.android.share.refactor.ShareManager;
import cn.callalin.android.share.refactor.view.GuideImageView;
import cn.callalin.android.share.refactor.view.ShareDialogItemView;

import video.base.BaseDialogFragment;
import sharecallback.ShareCallback;
import cn.callalin.android.core.webview.share.ShareChannelFilter;
import share.ShareController;
import share.ShareDialogContract;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 微信QQ新浪分享弹出样式
 *
 */
public class ShareDialogFragment extends BaseDialogFragment implements View.OnClickListener,ShareDialogContract {
    /**
     * Set only by showShareDialog. onViewCreated closes the dialog while it is still null, and
     * onClick writes the picked channel into it before sharing.
     */
    public ShareManager.Params params = null;
    public Button cancel;
    /**
     * May be null. onCancel then tells no one, and ShareResultForwarder shows a toast on failure
     * instead.
     */
    public ShareCallback shareCallback = null;
    /**
     * Optional view. customContainer is made visible and given this view only when it is non-null.
     */
    public View customView;
    /**
     * Created on the first showProgressDialog call and reused for later shares.
     */
    public LoadingProgressDialog progressDialog;
    public GuideImageView guideImageView;
    public FrameLayout customContainer;

    /**
     * 禁用的频道
     */
    public List<ShareChannel> disabledChannels = new ArrayList<>();

    /**
     * Checked on each channel tap. When it returns true for the channel, the tap does nothing and
     * the panel stays open.
     */
    public ShareChannelFilter channelFilter;

    /**
     * The five slots in layout order, filled by bindViews. setupShareItems puts the i-th remaining
     * channel into the i-th slot.
     */
    public List<ShareDialogItemView> shareItemViews;

    /**
     * An empty URL is skipped, so the guide view keeps what it already shows.
     */
    private void loadGuideImage(String imageUrl) {
        if (StringUtils.isEmpty(imageUrl)) {
            return;
        }
        guideImageView.loadImage(imageUrl);
    }

    /**
     * Without a custom view the container keeps the visibility it has in the layout.
     */
    private void addCustomView() {
        if (customView == null) {
            return;
        }
        customContainer.setVisibility(View.VISIBLE);
        customContainer.addView(customView);
    }

    /**
     * A guide URL already in the params is loaded directly. Otherwise the share handler is run for
     * QQ, and GuideImageCallback loads the URL from the returned params or hides the image.
     */
    private void initGuideImage() {
        if (StringUtils.isNotEmpty(params.getGuideImageUrl())) {
            loadGuideImage(params.getGuideImageUrl());
        } else {
            // This overwrites the channel on the shared params object. onClick sets the real
            // channel again before sharing.
            params.setShareChannel(ShareChannel.QQ);
            ShareManager.getInstance()
                    .getShareHandler()
                    .share(params, new GuideImageCallback(this));
        }
    }

    /**
     * Runs only when the caller gave no list. Each ShareChannel is matched to a bool resource
     * named core__share_channel_, then its channel string, then _enable, and a false value
     * disables it. A missing resource gives id 0, and getBoolean throws for that, so every channel
     * needs its resource.
     */
    private void filterDisabledChannels() {
        if (CollectionUtils.isEmpty(disabledChannels)) {
            for (ShareChannel channel : ShareChannel.values()) {
                String name = String.format("core__share_channel_%s_enable", channel.getChannelString());
                int id = getResources().getIdentifier(name, "bool", getContext().getPackageName());
                boolean channelEnabled = getResources().getBoolean(id);
                if (!channelEnabled) {
                    disabledChannels.add(channel);
                }
            }
        }
    }

    /**
     * Keeps a single dialog and leaves one that is already showing alone, so repeated taps don't
     * stack dialogs. Back cancels it, but a touch outside does not.
     */
    public void showProgressDialog() {
        if (progressDialog == null) {
            progressDialog = new LoadingProgressDialog(getActivity());
            progressDialog.setIndeterminate(true);
        }
        if (progressDialog.isShowing()) {
            return;
        }
        progressDialog.setMessage(getString(R.string.share_manager_loading_text));
        progressDialog.setCancelable(true);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
    }

    /**
     * ShareResultForwarder calls this on both success and failure.
     */
    public void dismissProgressDialog() {
        ProgressDialogUtils.dismiss(progressDialog);
    }

    /**
     * Runs when the dialog is cancelled, and also from onClick for taps on views without a channel
     * tag. The callback gets null.
     */
    @Override
    public void onCancel(DialogInterface dialog) {
        if (shareCallback != null) {
            shareCallback.cancel(null);
        }
    }

    @Override
    public void onClick(View v) {
        ShareController shareHandler = ShareManager.getInstance().getShareHandler();
        ShareChannel channel = (ShareChannel) v.getTag();
        // A missing tag means the cancel button or the root view set up in bindClickListeners.
        if (channel == null) {
            dismissAllowingStateLoss();
            onCancel(getDialog());
            return;
        }

        if (channelFilter != null && channelFilter.filter(channel)) {
            return;
        }

        params.setShareChannel(channel);
        // The progress dialog belongs to the activity, so it stays up after this panel closes.
        // dismissAllowingStateLoss avoids an exception if the activity has already saved its
        // state.
        showProgressDialog();
        dismissAllowingStateLoss();
        // This first share readies the data. The forwarder then closes the progress dialog and
        // either shares again with the caller's callback or reports the failure.
        shareHandler.share(params, new ShareResultForwarder(this, shareHandler));
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A transparent window background, so only the inflated layout shows.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
        final int layoutId = R.layout.share__weibo_share_dialog;
        View view = inflater.inflate(layoutId, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A recreated fragment has lost the params, which live only in this field, so it closes
        // itself.
        if (params == null) {
            dismiss();
            return;
        }
        bindViews(view);
        bindClickListeners();

        // Disabled channels must be resolved before the items are laid out, and views must be
        // bound before listeners or items are set.
        filterDisabledChannels();
        setupShareItems();

        initGuideImage();

        addCustomView();
    }

    /**
     * Removes the disabled channels from the fixed order, then fills the slots in turn. Slots past
     * the end become INVISIBLE and keep their space, or GONE when no channel is left. For example,
     * with QQ and SINA disabled, slots 1 to 3 get WEIXIN_MOMENT, WEIXIN and QQ_ZONE, and slots 4
     * and 5 are INVISIBLE with no tag or listener set here.
     */
    private void setupShareItems() {
        List<ShareChannel> channels = new ArrayList<>();
        channels.add(ShareChannel.WEIXIN_MOMENT);
        channels.add(ShareChannel.WEIXIN);
        channels.add(ShareChannel.QQ);
        channels.add(ShareChannel.QQ_ZONE);
        channels.add(ShareChannel.SINA);

        channels.removeAll(disabledChannels);

        for (int i = 0; i < shareItemViews.size(); i++) {
            ShareDialogItemView itemView = shareItemViews.get(i);
            if (i >= channels.size()) {
                itemView.setVisibility(channels.size() == 0 ? View.GONE : View.INVISIBLE);
                continue;
            }
            ShareChannel channel = channels.get(i);
            ImageView imageView = itemView.getShareItemImage();
            TextView textView = itemView.getShareItemText();
            imageView.setImageResource(channel.getDrawableRes());
            textView.setText(channel.getName());
            itemView.setTag(channel);
            itemView.setOnClickListener(this);
        }
    }

    /**
     * 设置不需要分享代码的列表
     */
    public void setDisabledChannelList(List<ShareChannel> channels) {
        // An empty list is ignored and keeps the current list. The list must be set before the
        // view is created to change the layout.
        if (CollectionUtils.isEmpty(channels)) {
            return;
        }
        this.disabledChannels.clear();
        this.disabledChannels.addAll(channels);
    }

    /**
     * The order of slots here is the order setupShareItems fills them.
     */
    public void bindViews(View view) {
        cancel = (Button) view.findViewById(R.id.share_cancel);
        shareItemViews = new ArrayList<>();

        shareItemViews.add((ShareDialogItemView) view.findViewById(R.id.share_dialog_item_1));
        shareItemViews.add((ShareDialogItemView) view.findViewById(R.id.share_dialog_item_2));
        shareItemViews.add((ShareDialogItemView) view.findViewById(R.id.share_dialog_item_3));
        shareItemViews.add((ShareDialogItemView) view.findViewById(R.id.share_dialog_item_4));
        shareItemViews.add((ShareDialogItemView) view.findViewById(R.id.share_dialog_item_5));

        guideImageView = (GuideImageView) view.findViewById(R.id.guide_image);
        customContainer = (FrameLayout) view.findViewById(R.id.custom_container);
    }

    public void bindClickListeners() {
        cancel.setOnClickListener(this);
        // The root view gets no channel tag here, so a tap outside the items acts as cancel in
        // onClick.
        getView().setOnClickListener(this);
    }

    public ShareCallback getShareCallback() {
        return shareCallback;
    }

    public GuideImageView getGuideImageView() {
        return guideImageView;
    }

    public void loadGuideImageUrl(String guideImageUrl) {
        loadGuideImage(guideImageUrl);
    }

    /**
     * Unlike setDisabledChannelList, an empty array clears the list, and onViewCreated then falls
     * back to the resource flags.
     */
    public void setDisabledChannels(ShareChannel... channels) {
        if (channels == null) {
            return;
        }
        this.disabledChannels.clear();
        this.disabledChannels.addAll(Arrays.asList(channels));
    }

    /**
     * Returns this for chaining. It may be set at any time, since it is read on each tap.
     */
    public ShareDialogFragment setChannelFilter(ShareChannelFilter channelFilter) {
        this.channelFilter = channelFilter;
        return this;
    }

    @Override
    public void showShareDialog(FragmentActivity activity, ShareManager.Params params) {
        showShareDialog(activity, params, null);
    }

    @Override
    public void showShareDialog(FragmentActivity activity, ShareManager.Params params, ShareCallback shareCallback) {
        showShareDialog(activity, params, null, shareCallback);
    }

    /**
     * Null params show nothing. Otherwise the fragment is shown under the tag shareDialog with no
     * title and the core__share_dialog style.
     */
    public void showShareDialog(FragmentActivity activity, ShareManager.Params params, View customView, ShareCallback shareCallback) {
        if (params == null) {
            return;
        }
        this.shareCallback = shareCallback;
        this.params = params;
        this.customView = customView;
        setStyle(STYLE_NO_TITLE, R.style.core__share_dialog);
        show(activity.getSupportFragmentManager(), "shareDialog");
    }
}
