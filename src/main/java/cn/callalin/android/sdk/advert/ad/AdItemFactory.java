/*
 * Turns an ad request into page descriptors and builds the AdItemView for each ad item.
 * createViewInfoList wraps every item, or only the first for flat-view styles, in a ViewInfo whose
 * provider calls createView lazily. createView uses the options' custom factory when that returns
 * a view, otherwise picks a LayoutInformation through getItemLayout, instantiates its AdItemView
 * class by reflection and inflates its layout; then it passes in the ad parameters and may set a
 * blurred background. getItemLayout maps the requested style and the item kind (video, image,
 * multi-image, text) to a LayoutInformation, and infers the kind from the ad itself when the style
 * is UNKNOWN.
 */
package cn.callalin.android.sdk.advert.ad;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.annotation.IdRes;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.RestrictTo;
import android.view.LayoutInflater;
import android.view.View;

import cn.callalin.android.advert_sdk.R;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.sdk.advert.bean.Ad;
import cn.callalin.android.sdk.advert.bean.AdItem;
import cn.callalin.android.sdk.advert.bean.AdItemImages;
import cn.callalin.android.sdk.advert.priv.banner.AdItemBannerVideoImpl;
import cn.callalin.android.sdk.advert.priv.flow.AdItemFlowVideoImpl;
import cn.callalin.android.sdk.advert.priv.item.dialog.AdItemDialogImageTextInner;

import java.util.ArrayList;
import java.util.List;

import ml.AdViewRequest;

import mx.StartupLayoutFactory;

import nl.ViewUtils2;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public class AdItemFactory {

    private AdItemFactory() {
    }

    /**
     * Created lazily on the first getInstance call and reused afterwards.
     */
    private static AdItemFactory instance;

    public static AdItemFactory getInstance() {
        if (instance == null) {
            instance = new AdItemFactory();
        }
        return instance;
    }

    List<AdView.ViewInfo> createViewInfoList(final AdViewRequest request) {
        List<AdView.ViewInfo> list = new ArrayList<>();
        // No ad means no pages: an empty list is returned, never null.
        if (request.getAd() == null) {
            return list;
        }

        for (int i = 0; i < request.getAd().getList().size(); i++) {
            final AdItem item = (AdItem) request.getAd().getList().get(i);
            final int position = i;
            // The provider defers view creation: createView runs only when a container asks the
            // ViewInfo for a new view, and each call builds a new one.
            AdView.ViewInfo viewInfo = new AdView.ViewInfo(new AdView.ViewProvider() {
                @Override
                public View createNewView() {
                    return AdItemFactory.getInstance().createView(request, item);
                }
            }, position, new AdView.IndicatorInfo(item));
            // The per-page show duration is copied from the item; containers read it back through
            // getSleepLongMs.
            viewInfo.setShowDurationMs(item.getShowDurationMs());
            list.add(viewInfo);
            // Flat-view styles stop after the first item, so an ad with three items yields a
            // single ViewInfo.
            if (request.getAdOptions().getStyle().isFlatView()) {
                //只创建第一个
                break;
            }
        }
        return list;
    }

    View createView(AdViewRequest request, AdItem item) {
        Context context = request.getContext();
        int adViewInnerId = request.getAdViewInnerId();
        AdLoader.AdRequestResult result = request.getAdRequestResult();
        AdOptions options = request.getAdOptions();
        // ad stays null when there is no request result.
        Ad ad = result == null ? null : result.ad;

        //自定义样式
        View view = null;
        AdItemView container = null;

        // A custom factory takes precedence; if it returns null the built-in layout table is used
        // instead.
        if (options.getAdItemCustomFactory() != null) {
            container = options.getAdItemCustomFactory().onCreateView(context,
                    new AdItemHandler(adViewInnerId, ad, item, options), options);
        }
        if (container == null) {
            Class<? extends AdItemView> adItemViewClass = getItemLayout(ad, item, options).getAdItemViewClass();
            try {
                // Every AdItemView class chosen here needs a public constructor taking only a
                // Context; any reflection failure is printed and leaves container null.
                container = adItemViewClass.getConstructor(Context.class).newInstance(context);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (container == null) {
                // A missing or uninstantiable class becomes an IllegalArgumentException naming the
                // requested style.
                throw new IllegalArgumentException("不支持的style " + options.getStyle().name());
            }
            int layoutResId = 0;
            // Dynamic-layout styles skip inflation, so the container gets no inflated child here.
            if (!options.getStyle().isDynamicLayout()) {
                //直接inflate
                layoutResId = getItemLayout(ad, item, options).getLayoutResId();
                // Passing the container as parent with attachToRoot false gives the inflated root
                // layout params of the container's type before it is added below.
                view = LayoutInflater.from(context).inflate(layoutResId, container, false);//现在inflate，后add
            }
            if (view != null) {
                ViewUtils2.prepareView(view);
                container.addView(view);
            }
        }

        // Runs for both custom and built-in containers, after any inflated child is attached.
        container.setUpAdParams(context, adViewInnerId, ad, item, options, result);
        // A non-null ad implies a non-null result, because ad is taken from result, so result.ad
        // and getBlurBitmap below are reached only with a result.
        if (ad != null && item != null && CollectionUtils.isNotEmpty(item.getAllImages())) {
            //设置模糊背景
            List<AdItemImages> images = new AdItemHandler(adViewInnerId, result.ad, item, options).getAdImages();
            if (CollectionUtils.isNotEmpty(images)) {
                // Only the first image returned by AdItemHandler is blurred for the background; a
                // null bitmap leaves the background unchanged.
                Bitmap bitmap = result.getBlurBitmap(images.get(0).getImage());
                if (bitmap != null) {
                    container.setBackground(new BitmapDrawable(request.getContext().getResources(), bitmap));
                }
            }
        }
        return container;
    }

    /**
     * Style UNKNOWN infers the layout from the ad's own data; every other style goes through the
     * fixed table.
     */
    public LayoutInformation getItemLayout(Ad ad, AdItem item, AdOptions options) {
        //未知类型
        if (options.getStyle() == AdOptions.Style.UNKNOWN) {
            return getUnknownItemLayout(ad, item, options);
        }
        //已知类型
        return getStyleItemLayout(item, options);
    }

    private LayoutInformation getStyleItemLayout(AdItem item, AdOptions options) {
        LayoutInformation information = null;
        // Styles with no case below yield null. In most styles a video item overrides the style's
        // own layout, and the recorded style follows the chosen layout, e.g. IMAGE with a video
        // item records BANNER_VIDEO.
        switch (options.getStyle()) {
            case DIALOG://弹窗
            case DIALOG_IMAGE_TEXT://弹窗
                // Order matters: video is checked before image and multi-image, and a null item
                // falls through to the text dialog. DIALOG_IMAGE_TEXT shares this branch, so its
                // entries record Style.DIALOG.
                if (item != null && item.isVideo()) {
                    //弹窗视频广告
                    information = getBannerVideoLayoutInfo();
                } else if (item != null && item.isImageAd()) {
                    //弹窗图片广告
                    information = getImageDialogLayoutInfo();
                } else if (item != null && item.isMultiImage()) {
                    //图文弹窗
                    information = getImageTextDialogLayoutInfo();
                } else {
                    //弹窗文本广告
                    information = getTextDialogLayoutInfo();
                }
                break;
            case STARTUP:
                // Startup layouts are delegated to StartupLayoutFactory with the item and options.
                information = StartupLayoutFactory.create(item, options);
                break;
            case IMAGE_TEXT:
                if (item != null && item.isVideo()) {
                    information = getBannerVideoLayoutInfo();
                } else {
                    information = new LayoutInformation(AdItemImageTextViewImpl.class, AdOptions.Style.IMAGE_TEXT,
                            R.layout.adsdk__ad_banner_image_text, R.id.close, 0, LayoutInformation.CLICK_SUGGEST_LOCATION_LEFT);
                }
                break;
            case IMAGE:
                if (item != null && item.isVideo()) {
                    information = getBannerVideoLayoutInfo();
                } else {
                    //图片广告
                    information = getBannerImageLayoutInfo();
                }
                break;
            case GRID:
                if (item != null && item.isVideo()) {
                    information = getBannerVideoLayoutInfo();
                } else {
                    // Grid passes 0 for the layout, close and click ids; 0 is never a valid
                    // Android resource id, so none of those views is named.
                    information = new LayoutInformation(AdItemViewGridImpl.class, AdOptions.Style.GRID, 0, 0, 0, 0);
                }
                break;
            case TEXT:
                //文本广告
                information = getTextAdLayoutInfo();
                break;
            case FLOAT_IMAGE:
                if (item != null && item.isVideo()) {
                    information = getBannerVideoLayoutInfo();
                } else {
                    information = new LayoutInformation(AdItemFloatImageViewImpl.class, AdOptions.Style.FLOAT_IMAGE,
                            R.layout.adsdk__ad_banner_float_image, R.id.close, 0, LayoutInformation.CLICK_SUGGEST_LOCATION_LEFT);
                }
                break;
            case FLOW:
                if (item != null && item.isVideo()) {
                    // Flow styles give video items the flow video layout rather than the banner
                    // video one.
                    information = getFlowVideoLayoutInfo();//信息流视频广告
                } else {
                    //信息流广告
                    information = new LayoutInformation(AdItemFlowImpl.class, AdOptions.Style.FLOW,
                            R.layout.adsdk__ad_flow_impl, R.id.ad_tag, 0, LayoutInformation.CLICK_SUGGEST_LOCATION_LEFT);
                }
                break;
            case FLOW_BBX:
                //信息流广告
                information = new LayoutInformation(AdItemFlowBBXImpl.class, AdOptions.Style.FLOW_BBX,
                        R.layout.adsdk__ad_flow_bbx_impl, 0, 0, 0);
                break;
            case FLOW_VIDEO:
                //信息流视频广告
                information = getFlowVideoLayoutInfo();
                break;
            case FLOW_NEW://信息流通栏广告
                if (item != null && item.isVideo()) {
                    information = getFlowVideoLayoutInfo();
                } else {
                    information = new LayoutInformation(AdItemFlowNewImpl.class, AdOptions.Style.FLOW_NEW,
                            R.layout.adsdk__ad_flow_new_impl, R.id.ad_tag, 0, LayoutInformation.CLICK_SUGGEST_LOCATION_LEFT);
                }
                break;
            case FLOW_NEW_2://信息流通栏广告
                if (item != null && item.isVideo()) {
                    information = getFlowVideoLayoutInfo();
                } else {
                    information = new LayoutInformation(AdItemFlowNew2Impl.class, AdOptions.Style.FLOW_NEW_2,
                            R.layout.adsdk__ad_flow_new_2_impl, R.id.ad_tag, 0, LayoutInformation.CLICK_SUGGEST_LOCATION_LEFT);
                }
                break;
            case BANNER_VIDEO:
                //banner视频广告
                information = getBannerVideoLayoutInfo();
                break;
            default:
                break;
        }
        return information;
    }

    /**
     * Records Style.DIALOG, not DIALOG_IMAGE_TEXT, for image-text dialogs.
     */
    private LayoutInformation getImageTextDialogLayoutInfo() {
        return new LayoutInformation(AdItemDialogImageTextInner.class, AdOptions.Style.DIALOG,
                R.layout.adsdk__ad_dialog_image_text_inner, R.id.close, 0, LayoutInformation.CLICK_SUGGEST_LOCATION_LEFT);
    }

    @NonNull
    private LayoutInformation getBannerVideoLayoutInfo() {
        return new LayoutInformation(AdItemBannerVideoImpl.class, AdOptions.Style.BANNER_VIDEO,
                R.layout.adsdk__ad_banner_video_impl, 0, 0, 0);
    }

    @NonNull
    private LayoutInformation getFlowVideoLayoutInfo() {
        return new LayoutInformation(AdItemFlowVideoImpl.class, AdOptions.Style.FLOW_VIDEO,
                R.layout.adsdk__ad_flow_video_impl, 0, 0, 0);
    }

    @NonNull
    private LayoutInformation getTextAdLayoutInfo() {
        return new LayoutInformation(AdItemTextViewImpl.class, AdOptions.Style.TEXT, R.layout.adsdk__ad_text,
                R.id.close, 0, LayoutInformation.CLICK_SUGGEST_LOCATION_LEFT);
    }

    @NonNull
    private LayoutInformation getBannerImageLayoutInfo() {
        return new LayoutInformation(AdItemImageViewImpl.class, AdOptions.Style.IMAGE, R.layout.adsdk__ad_banner_image,
                R.id.close, 0, LayoutInformation.CLICK_SUGGEST_LOCATION_LEFT);
    }

    @NonNull
    private LayoutInformation getTextDialogLayoutInfo() {
        return new LayoutInformation(AdItemTextDialogViewImpl.class, AdOptions.Style.DIALOG,
                R.layout.adsdk__ad_dialog_text_impl, 0, 0, 0);
    }

    @NonNull
    private LayoutInformation getImageDialogLayoutInfo() {
        return new LayoutInformation(AdItemImageDialogViewImpl.class, AdOptions.Style.DIALOG,
                R.layout.adsdk__ad_dialog_image_impl, R.id.close, 0, LayoutInformation.CLICK_SUGGEST_LOCATION_LEFT);
    }

    @NonNull
    private LayoutInformation getUnknownItemLayout(Ad ad, AdItem item, AdOptions options) {
        //弹窗
        if (ad.getDialogAdExtra() != null) {
            if (item != null && item.isImageAd()) {
                //弹窗图片广告
                return getImageDialogLayoutInfo();
            } else if (item != null && item.isMultiImage()) {
                //图文弹窗
                return getImageTextDialogLayoutInfo();
            } else {
                //文本弹窗
                return getTextDialogLayoutInfo();
            }
        } else if (ad.isStartup()) {
            //开屏
            return StartupLayoutFactory.create(item, options);
        } else {
            //图片或文字
            if (item != null && !item.isImageAd()) {
                // Reached only for a non-null, non-image item: video gets the banner video layout,
                // anything else the text layout. A null item or an image item gets the banner
                // image layout instead.
                if (item.isVideo()) {//banner视频广告
                    return getBannerVideoLayoutInfo();
                } else {
                    //文本广告
                    return getTextAdLayoutInfo();
                }
            } else {
                //图片广告
                return getBannerImageLayoutInfo();
            }
        }
    }

    /**
     * 广告样式对应的布局信息
     */
    public static class LayoutInformation {
        /**
         * Layout that createView inflates for non-dynamic styles.
         */
        @LayoutRes
        private int layoutResId;
        /**
         * Id of the close button inside that layout, or 0 where none is named.
         */
        @IdRes
        private int closeViewId;
        /**
         * Id of the view meant to take clicks; every entry built in this class passes 0.
         */
        @IdRes
        private int clickContainerViewId;
        /**
         * One of the CLICK_SUGGEST_LOCATION values, or 0.
         */
        private int clickLocationSuggestFlag;
        /**
         * Instantiated by createView through its single-Context constructor.
         */
        private Class<? extends AdItemView> adItemViewClass;
        private AdOptions.Style style;
        /**
         * Values for clickLocationSuggestFlag; every entry built in this class that sets a flag
         * uses LEFT.
         */
        public static int CLICK_SUGGEST_LOCATION_LEFT = 1;
        public static int CLICK_SUGGEST_LOCATION_RIGHT = 2;

        /**
         * Parameter order is class, style, layout, close id, click container id, click flag, which
         * differs from the field order above.
         */
        public LayoutInformation(Class<? extends AdItemView> adItemViewClass,
                                 AdOptions.Style style,
                                 @LayoutRes int layoutResId,
                                 @IdRes int closeViewId,
                                 @IdRes int clickContainerViewId,
                                 int clickLocationSuggestFlag) {
            this.layoutResId = layoutResId;
            this.closeViewId = closeViewId;
            this.adItemViewClass = adItemViewClass;
            this.clickContainerViewId = clickContainerViewId;
            this.clickLocationSuggestFlag = clickLocationSuggestFlag;
            this.style = style;
        }

        public AdOptions.Style getStyle() {
            return style;
        }

        public int getClickContainerViewId() {
            return clickContainerViewId;
        }

        public int getCloseViewId() {
            return closeViewId;
        }

        public int getClickLocationSuggestFlag() {
            return clickLocationSuggestFlag;
        }

        public int getLayoutResId() {
            return layoutResId;
        }

        public Class<? extends AdItemView> getAdItemViewClass() {
            return adItemViewClass;
        }
    }

}
