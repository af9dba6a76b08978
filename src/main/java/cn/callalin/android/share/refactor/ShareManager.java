/*
 * Entry point for sharing. Callers fill a Params and either show a share dialog through a
 * ShareDialogContract using the current activity from CallalinConfig, or, through shareWithDialog,
 * share straight to a chosen channel via the installed ShareController while a loading dialog is
 * shown. The shared instance comes from getInstance and starts with a DefaultShareHandler, which
 * setShareHandler can replace before sharing. launchProgram and subscribeMessage hand their data
 * to a new WXApiSender on each call.
 */
package cn.callalin.android.share.refactor;

import cn.callalin.android.core.utils.StringUtils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;

import app.share.dialog.LoadingProgressDialog;
import app.share.dialog.ShareDialogFragment;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.framework.core.R;
import cn.callalin.android.share.callalin_share_sdk.contract.ShareExtraData;
import cn.callalin.android.share.callalin_share_sdk.data.WXLaunchProgramData;
import cn.callalin.android.share.callalin_share_sdk.data.WXProgramData;
import cn.callalin.android.share.callalin_share_sdk.data.WXSubscribeMessage;
import cn.callalin.android.share.refactor.exceptions.IllegalParamsException;

import com.alibaba.fastjson.JSON;

import wxcallbacks.CancelCallback;
import wxcallbacks.WXLaunchProgramCallback;

import wxapi.WXApiSender;

import cn.callalin.android.share.callalin_share_sdk.resource.ShareResource;

import manager.DialogShareCallback;
import manager.ParamsCreator;

import sharecallback.ShareCallback;
import share.ShareController;
import share.ShareDialogContract;

import handlers.DefaultShareHandler;

public class ShareManager {
    /**
     * Set by init when given a non-null context; no share method in this class checks it.
     */
    public boolean initialized;
    public ShareController shareHandler = null;

    /**
     * Share request built by callers. It holds a place key, title, text, URL, type, channel, extra
     * parameters as JSON text, optional typed extra data, an event, a guide image URL and a share
     * resource.
     */
    public static class Params implements Parcelable {
        public static String DEFAULT_SHARE_KEY = "default";
        public String placeKey;
        public String shareContent;
        public ShareChannel shareChannel;
        public String shareTitle;
        public ShareType shareType = ShareType.SHARE_WEBPAGE;
        public String shareUrl;
        /**
         * Starts as an empty JSON object. setExtraParameter ignores empty input, and a failed
         * serialization resets it to "{}".
         */
        public String extraParameter = "{}";
        public ShareExtraData shareExtraData;
        public String shareEvent;
        public String guideImageUrl;
        public ShareResource shareResource;

        /**
         * A null or empty key falls back to DEFAULT_SHARE_KEY, so new Params("") gets "default".
         */
        public Params(@Nullable String placeKey) {
            this.placeKey = placeKey;
            if (StringUtils.isEmpty(this.placeKey)) {
                this.placeKey = DEFAULT_SHARE_KEY;
            }
        }

        public Params() {
            this.placeKey = "default";
        }

        public ShareChannel getShareChannel() {
            return shareChannel;
        }

        public ShareType getShareType() {
            return shareType;
        }

        public Params setShareEvent(String shareEvent) {
            this.shareEvent = shareEvent;
            return this;
        }

        public void setShareType(@NonNull ShareType shareType) {
            this.shareType = shareType;
        }

        public void setShareChannel(@NonNull ShareChannel shareChannel) {
            this.shareChannel = shareChannel;
        }

        /**
         * Null or empty input keeps the current value, so setExtraParameter("") right after
         * construction still leaves "{}".
         */
        public void setExtraParameter(@NonNull String extraParameter) {
            if (!StringUtils.isEmpty(extraParameter)) {
                this.extraParameter = extraParameter;
            }
        }

        public String getGuideImageUrl() {
            return guideImageUrl;
        }

        public ShareResource getShareResource() {
            return shareResource;
        }

        public String getShareTitle() {
            return this.shareTitle;
        }

        public String getShareUrl() {
            return this.shareUrl;
        }

        public void setShareContent(@Nullable String shareContent) {
            this.shareContent = shareContent;
        }

        public void setShareTitle(@Nullable String shareTitle) {
            this.shareTitle = shareTitle;
        }

        /**
         * Serializes obj with fastjson. A null obj changes nothing. If serialization throws, the
         * value is reset to "{}" rather than keeping the previous text.
         */
        public void setExtraParameterJson(@NonNull Object obj) {
            if (obj != null) {
                try {
                    this.extraParameter = JSON.toJSONString(obj);
                } catch (Exception e) {
                    this.extraParameter = "{}";
                    e.printStackTrace();
                }
            }
        }

        public String getShareEvent() {
            return this.shareEvent;
        }

        public ShareExtraData getShareExtraData() {
            return shareExtraData;
        }

        public Params setGuideImageUrl(String guideImageUrl) {
            this.guideImageUrl = guideImageUrl;
            return this;
        }

        public void setShareUrl(@Nullable String shareUrl) {
            this.shareUrl = shareUrl;
        }

        /** The names other pages set the title, the text and the extra parameters by. */
        public void setTitle(String title) {
            this.shareTitle = title;
        }

        public void setContent(String content) {
            this.shareContent = content;
        }

        /**
         * This and setShareData replace the same extraParameter text, so whichever runs last wins.
         */
        public void setExtraParams(Object extraParams) {
            setExtraParameterJson(extraParams);
        }

        public void setShareData(Object shareData) {
            setExtraParameterJson(shareData);
        }

        public String getExtraParameter() {
            return this.extraParameter;
        }

        /** The extra parameters as JSON text, as setExtraParameterJson wrote them. */
        public Object getExtraParameterJson() {
            return this.extraParameter;
        }

        public String getPlaceKey() {
            return placeKey;
        }

        public static final Creator<Params> CREATOR = new ParamsCreator();

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The write order must match Params(Parcel) value for value. shareResource is not
            // written, so a copy read back from a parcel has it null.
            dest.writeString(this.placeKey);
            dest.writeString(this.shareTitle);
            dest.writeString(this.shareContent);
            dest.writeString(this.shareUrl);
            // -1 marks a null enum value
            dest.writeInt(this.shareChannel == null ? -1 : this.shareChannel.ordinal());
            dest.writeInt(this.shareType != null ? this.shareType.ordinal() : -1);
            dest.writeString(this.extraParameter);
            dest.writeParcelable(this.shareExtraData, 0);
            dest.writeString(this.shareEvent);
            dest.writeString(this.guideImageUrl);
        }

        public Params(Parcel in) {
            // placeKey is read as written and does not get the "default" fallback that the other
            // constructors apply.
            this.placeKey = in.readString();
            this.shareTitle = in.readString();
            this.shareContent = in.readString();
            this.shareUrl = in.readString();
            int tmpShareChannel = in.readInt();
            // Both enums travel as ordinals, so values()[n] relies on ShareChannel and ShareType
            // keeping the same constant order. For example, a written ordinal 2 reads back as
            // values()[2].
            this.shareChannel = tmpShareChannel == -1 ? null : ShareChannel.values()[tmpShareChannel];
            int tmpShareType = in.readInt();
            this.shareType = tmpShareType == -1 ? null : ShareType.values()[tmpShareType];
            this.extraParameter = in.readString();
            // The Params class loader resolves the concrete ShareExtraData class named in the
            // parcel, such as WXProgramData.
            this.shareExtraData = in.readParcelable(Params.class.getClassLoader());
            this.shareEvent = in.readString();
            this.guideImageUrl = in.readString();
        }

        public String getShareContent() {
            return shareContent;
        }

        public Params setShareResource(ShareResource shareResource) {
            this.shareResource = shareResource;
            return this;
        }

        public Params setShareExtraData(ShareExtraData shareExtraData) {
            this.shareExtraData = shareExtraData;
            return this;
        }

        /**
         * Stores the program data as the generic shareExtraData, replacing any extra data set
         * before.
         */
        public Params setWxProgramData(WXProgramData programData) {
            return setShareExtraData(programData);
        }
    }

    /**
     * Holder idiom: the JVM creates INSTANCE the first time getInstance touches this class, with
     * no explicit locking.
     */
    private static class SingletonHolder {
        public static final ShareManager INSTANCE = new ShareManager();
    }

    public static ShareManager getInstance() {
        return SingletonHolder.INSTANCE;
    }


    /**
     * Installs DefaultShareHandler so shareWithDialog has a controller even if setShareHandler is
     * never called.
     */
    public ShareManager() {
        setShareHandler(new DefaultShareHandler());
    }

    /**
     * Builds a fresh ShareDialogFragment on each call; shareViaFragment decides whether it is
     * shown.
     */
    public void share(@NonNull Params params) {
        shareViaFragment(new ShareDialogFragment(), params);
    }

    public void shareWithCallback(@NonNull Params params, @Nullable ShareCallback shareCallback) {
        shareViaFragmentWithCallback(new ShareDialogFragment(), params, shareCallback);
    }

    /**
     * Only records that a non-null context was seen; the context itself is not kept.
     */
    public void init(@NonNull Context context) {
        if (context == null) {
            return;
        }
        initialized = true;
    }

    /**
     * Shows the indeterminate loading dialog at once. Back can cancel it, but a touch outside
     * cannot. It is returned so shareWithDialog can hand it to the callback wrapper.
     */
    private ProgressDialog createLoadingDialog(Activity activity) {
        ProgressDialog progressDialog = new LoadingProgressDialog(activity);
        progressDialog.setIndeterminate(true);
        progressDialog.setMessage(StringUtils.getString(R.string.share_manager_loading_text));
        progressDialog.setCancelable(true);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
        return progressDialog;
    }

    public boolean isInitialized() {
        return this.initialized;
    }

    public ShareController getShareHandler() {
        return this.shareHandler;
    }

    public ShareController getShareController() {
        return getShareHandler();
    }

    public ShareManager setShareHandler(ShareController shareHandler) {
        this.shareHandler = shareHandler;
        return this;
    }

    /**
     * A new WXApiSender is made for every call, and this manager keeps no sender state.
     */
    public void launchProgram(WXLaunchProgramData launchProgramData, WXLaunchProgramCallback launchProgramCallback) {
        new WXApiSender().launchProgram(launchProgramData, launchProgramCallback);
    }

    public void subscribeMessage(WXSubscribeMessage message, CancelCallback callback) {
        new WXApiSender().subscribeMessage(message, callback);
    }

    /**
     * Casts the current activity to FragmentActivity, so a plain Activity throws
     * ClassCastException. The dialog is dropped without notice when there is no activity or its
     * fragment manager has already saved state, since fragment transactions are not allowed after
     * that point.
     */
    public void shareViaFragment(@NonNull ShareDialogContract dialogContract, @NonNull Params params) {
        if (params == null) {
            return;
        }
        FragmentActivity activity = (FragmentActivity) CallalinConfig.getCurrentActivity();
        if (activity != null && !activity.getSupportFragmentManager().isStateSaved()) {
            dialogContract.showShareDialog(activity, params);
        }
    }

    /**
     * Shows the dialog with the caller's callback attached, passing the current activity on as it
     * is.
     */
    public void shareViaFragmentWithCallback(@NonNull ShareDialogContract dialogContract, @NonNull Params params, @Nullable ShareCallback shareCallback) {
        if (params == null) {
            return;
        }
        FragmentActivity activity = (FragmentActivity) CallalinConfig.getCurrentActivity();
        dialogContract.showShareDialog(activity, params, shareCallback);
    }

    // Shares straight to the channel set in params, showing only a loading dialog meanwhile
    public void shareWithDialog(@NonNull Params params, @Nullable ShareCallback shareCallback) {
        if (params == null) {
            return;
        }
        // No dialog lets the user pick a channel on this path, so a missing channel throws
        // IllegalParamsException.
        if (params.getShareChannel() == null) {
            throw new IllegalParamsException("shareChannel不能为Null,由于是单独的分享逻辑,不存在对话框界面,因此请单独自己设置Params中的shareChannel");
        }
        Activity activity = CallalinConfig.getCurrentActivity();
        // With no live activity, nothing is shown or shared, and shareCallback is never called.
        if (activity != null && !activity.isDestroyed()) {
            ProgressDialog progressDialog = createLoadingDialog(activity);
            // DialogShareCallback receives this manager, the caller's callback and the loading
            // dialog, so the result handling can reach all three.
            shareHandler.share(params, new DialogShareCallback(this, shareCallback, progressDialog));
        }
    }
}
