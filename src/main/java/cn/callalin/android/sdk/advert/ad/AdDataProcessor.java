/*
 * Turns a loaded ad response into ready item views through a fixed chain: process passes the
 * result through applyFilter, applyServerLogic, applyImageBlur and inflateLayout, then blocks
 * while optimizeLayout runs through ThreadUtils.post. Each stage mutates and returns the same
 * AdRequestResult, filling its image pool and layouts keyed by advert id and its blur bitmaps
 * keyed by image URL, which later stages read. applyFilter must run first, because it throws when
 * nothing usable remains and the later stages rely on the ad it guarantees. Inflation and layout
 * optimisation each wait on a CountDownLatch, so process blocks its caller until both end.
 */
package cn.callalin.android.sdk.advert.ad;

import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.core.utils.ThreadUtils;
import cn.callalin.android.sdk.advert.bean.Ad;
import cn.callalin.android.sdk.advert.bean.AdItem;
import cn.callalin.android.sdk.advert.bean.AdItemContent;
import cn.callalin.android.sdk.advert.bean.AdItemImages;
import cn.callalin.android.sdk.advert.bean.AdItemMedia;
import cn.callalin.android.sdk.advert.db.entity.AdItemEntity;
import cn.callalin.android.sdk.advert.egg.data.AdLogType;
import cn.callalin.android.sdk.advert.exception.AdListNotFoundException;
import cn.callalin.android.sdk.advert.exception.ImageLoadFailException;
import cn.callalin.android.sdk.advert.priv.data.AdDataRecorder;
import cn.callalin.android.sdk.advert.priv.item.AdItemView;
import cn.callalin.android.sdk.advert.priv.item.ItemViewFactory;
import cn.callalin.android.sdk.advert.priv.item.ImageItem;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import config.AdRequestConfig;

import debug.AdDebugConfig;
import mo.AdLogger;

import optimizer.LayoutOptimizer;
import optimizer.LayoutOptimizerRegistry;

import nl.ViewUtils2;
import util.ImageHelper;
import util.PerformanceTracker;

import inflater.AsyncInflater;

import blur.BlurFilter;
import blur.BlurProcessorFactory;

import dao.AdItemDao;

/**
 * 1.过滤广告
 * 2.创建视图
 * 3.数据记录
 * 4.页面优化
 */
class AdDataProcessor {

    static AdLoader.AdRequestResult process(final AdRequestConfig adRequestConfig,
                                            final AdLoader.AdRequestResult result) throws Exception {
        PerformanceTracker tracker = PerformanceTracker.forAdId(adRequestConfig.getAdOptions().getAdId());
        // The calls nest inside-out, so they run as filter, server logic, blur, then inflate; an
        // exception from filtering or server logic stops the chain and reaches the caller through
        // the throws clause.
        AdLoader.AdRequestResult r = inflateLayout(applyImageBlur(applyServerLogic(applyFilter(adRequestConfig.getAdOptions(), result), adRequestConfig.getAdOptions()), adRequestConfig), adRequestConfig.getAdOptions());
        // Runs only after every inflate callback has released its count, so each view appended to
        // layouts is already there for optimizeLayout.
        optimizeLayoutOnMain(r, adRequestConfig);
        tracker.record("total-process");
        return r;
    }

    /**
     * Hands optimizeLayout to ThreadUtils.post and blocks the calling thread on a one-count latch
     * until that task ends. The finally block releases the latch even when optimisation throws,
     * which keeps the wait from hanging; the exception is only printed. An interrupted wait is
     * printed and the method returns without waiting further.
     */
    private static void optimizeLayoutOnMain(final AdLoader.AdRequestResult result, final AdRequestConfig adRequestConfig) {
        PerformanceTracker tracker = PerformanceTracker.forAdId(adRequestConfig.getAdOptions().getAdId());
        final CountDownLatch latch = new CountDownLatch(1);
        ThreadUtils.post(new Runnable() {
            @Override
            public void run() {
                try {
                    optimizeLayout(result, adRequestConfig.getAdOptions());
                } catch (Exception e) {
                    new RuntimeException("已经catch", e).printStackTrace();
                } finally {
                    latch.countDown();
                }
            }
        });
        try {
            latch.await();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        tracker.record("total-optimizeLayoutOnMain");
    }

    /**
     * Applies the optimizer registered for each item's layout resource to that item's inflated
     * view. Items with no view in layouts, as on the dynamic-layout path where nothing is
     * inflated, or with no registered optimizer, are logged and skipped; an optimizer that throws
     * is logged and the loop moves to the next item.
     */
    private static void optimizeLayout(AdLoader.AdRequestResult adRequestResult, AdOptions adOptions) {
        if (adRequestResult == null) {
            return;
        }
        for (AdItem adItem : adRequestResult.ad.getList()) {
            View layout = adRequestResult.getLayouts().get(adItem.getAdvertId());
            if (layout == null) { // 未inflate-layout的情况
                AdLogger.record(adRequestResult.ad, "layout not found,abandon optimize", AdLogType.DEBUG);
                continue;
            }
            // The layout resource id is computed the same way inflateLayout chose it, and serves
            // as the registry key.
            int layoutName = AdItemFactory.getInstance().getItemLayout(adRequestResult.ad, adItem, adOptions).getLayoutResId();
            LayoutOptimizer layoutOptimizer = LayoutOptimizerRegistry.getOptimizer(layoutName);
            if (layoutOptimizer == null) {
                AdLogger.record(adRequestResult.ad, "layoutOptimizer not found,abandon optimize", AdLogType.DEBUG);
                continue;
            }
            try {
                layoutOptimizer.optimize(layout, layoutName, adRequestResult.ad, adItem, adOptions);
            } catch (Exception e) {
                e.printStackTrace();
                AdLogger.record(adRequestResult.ad, "layoutOptimizer error:" + e, AdLogType.ERROR);
            }
        }
    }

    /**
     * 异步创造广告View，过滤的数据需要在调用方法前完了
     */
    private static AdLoader.AdRequestResult inflateLayout(final AdLoader.AdRequestResult adRequestResult, final AdOptions adOptions) {
        PerformanceTracker tracker = PerformanceTracker.forAdId(adOptions.getAdId());
        if (adRequestResult == null
                || adRequestResult.ad == null
                || CollectionUtils.isEmpty(adRequestResult.ad.getList())) {
            return adRequestResult;
        }

        // Dynamic-layout styles skip inflation, so layouts stays empty for them and optimizeLayout
        // later skips every item.
        if (adOptions.getStyle().isDynamicLayout()) {
            return adRequestResult;
        }

        int count = adRequestResult.ad.getList().size();
        // There is one count per item, and it is released when that item's inflate finishes, with
        // or without a view. Because await has no timeout, every item's inflate must call back
        // for the caller to resume.
        final CountDownLatch latch = new CountDownLatch(count);

        // One inflater serves every item and uses the context from CallalinConfig, not the page
        // held in AdContext.
        AsyncInflater asyncInflater = new AsyncInflater(CallalinConfig.getContext());
        for (final AdItem adItem : adRequestResult.ad.getList()) {
            final AdItemFactory.LayoutInformation layoutInformation = AdItemFactory.getInstance().getItemLayout(adRequestResult.ad, adItem, adOptions);
            asyncInflater.inflate(layoutInformation.getLayoutResId(), null, new AsyncInflater.InflateCallback() {
                @Override
                public void onInflateFinished(View view, int resid, ViewGroup parent) {
                    if (view != null) {
                        adRequestResult.getLayouts().append(adItem.getAdvertId(), view);
                        // The view is stored under the item's advert id before the count drops,
                        // and setUpView is called only after it drops, so the waiting thread may
                        // resume while this item is still being set up.
                        latch.countDown();
                        setUpView(layoutInformation.getStyle(), view, adOptions, adRequestResult.ad, adItem, adRequestResult);
                    } else {
                        // A null view still releases its count, leaving this item with no entry in
                        // layouts.
                        latch.countDown();
                    }
                }
            });
        }
        try {
            latch.await();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        tracker.record("total-inflate");
        return adRequestResult;
    }

    /**
     * Builds the item view for the chosen style, displays it and measures the layout, then records
     * the layout with AdDataRecorder. Any Throwable from building, display or measuring is only
     * logged, so the record call at the end runs for every inflated view.
     */
    private static void setUpView(AdOptions.Style style,
                                  View layout,
                                  AdOptions adOptions,
                                  Ad ad,
                                  AdItem adItem,
                                  AdLoader.AdRequestResult adRequestResult) {
        try {
            // A layout whose params declare a width other than MATCH_PARENT is measured
            // unconstrained with size 0; a MATCH_PARENT or param-less layout is capped at the
            // screen width in pixels.
            boolean hasWidth = (layout.getLayoutParams() != null && layout.getLayoutParams().width != ViewGroup.LayoutParams.MATCH_PARENT);
            int w = hasWidth ? 0 : CallalinConfig.getContext().getResources().getDisplayMetrics().widthPixels;
            int widthSpec = View.MeasureSpec.makeMeasureSpec(w, hasWidth ? View.MeasureSpec.UNSPECIFIED : View.MeasureSpec.AT_MOST);
            int heightSpec = View.MeasureSpec.UNSPECIFIED;
            AdItemView adItemView = ItemViewFactory.INSTANCE.create(style,
                    layout,
                    ad,
                    adItem,
                    adOptions,
                    widthSpec,
                    0,
                    adRequestResult);
            // The extra measure happens only with debug enabled, to log the layout size before
            // display runs.
            if (AdDebugConfig.getInstance().isDebugEnable()) {
                layout.measure(widthSpec, heightSpec);
                AdLogger.log("display before width:" + layout.getMeasuredWidth() +
                        ",height:" + layout.getMeasuredHeight());
            }
            if (adItemView != null) {
                adItemView.display();
                AdLogger.log("display valid,style:" + style);
            }
            // With a positive aspect ratio both specs become EXACTLY; adding the mode constant to
            // the size builds the same spec as makeMeasureSpec while the size fits in the size
            // bits, and the cast truncates. Example: w 1080 and ratio 1.7 give 635.29, so 635 px
            // high at exactly 1080 px wide.
            if (adOptions.getAspectRatio() > 0) {
                heightSpec = (int) (w / adOptions.getAspectRatio()) + View.MeasureSpec.EXACTLY;
                widthSpec = w + View.MeasureSpec.EXACTLY;
            }
            layout.measure(widthSpec, heightSpec);
            AdLogger.log("display width:" + layout.getMeasuredWidth() +
                    ",height:" + layout.getMeasuredHeight());
        } catch (Throwable t) {
            AdLogger.log(t.toString());
        }
        AdDataRecorder.INSTANCE.record(adRequestResult.ad, layout);
    }

    /**
     * Blurs every image of each item from the image cache and stores the result keyed by image
     * URL. It does nothing for an empty list, with blur background off, or for dynamic-layout
     * styles. A blur filter from BlurProcessorFactory, when present, can veto single images, and
     * the veto is logged with request and bitmap sizes. Each image has its own try, so one failure
     * skips only that image.
     */
    private static AdLoader.AdRequestResult applyImageBlur(AdLoader.AdRequestResult adRequestResult, AdRequestConfig adRequestConfig) {
        PerformanceTracker tracker = PerformanceTracker.forAdId(adRequestConfig.getAdOptions().getAdId());
        if (adRequestResult == null
                || adRequestResult.ad == null
                || CollectionUtils.isEmpty(adRequestResult.ad.getList())) {
            return adRequestResult;
        }
        if (!adRequestConfig.getAdOptions().isEnableBlurBackground() || adRequestConfig.getAdOptions().getStyle().isDynamicLayout()) {
            return adRequestResult;
        }
        BlurFilter filterProcessor = BlurProcessorFactory.getInstance().create(adRequestConfig);
        for (AdItem adItem : adRequestResult.ad.getList()) {
            // The image list comes from AdItemHandler for this ad, item and options, not straight
            // from the item content.
            List<AdItemImages> list = new AdItemHandler(0, adRequestResult.ad, adItem, adRequestConfig.getAdOptions()).getAdImages();
            if (!CollectionUtils.isEmpty(list)) {
                for (AdItemImages adItemImages : list) {
                    try {
                        Bitmap inBm = ImageHelper.getCachedBitmap(adItemImages.getImage());
                        if (filterProcessor != null) {
                            boolean isFilter = filterProcessor.isFiltered(inBm, adRequestConfig);
                            if (isFilter) {
                                AdLogger.record(adItem, "adId:" + adItem.getAdId() +
                                        ",adItemId:" + adItem.getAdvertId() +
                                        ",resId:" + adItem.getResourceId() +
                                        " NOT BLUR for filter,req-width:" + adRequestConfig.getRequestWidth() +
                                        ",req-height:" + adRequestConfig.getRequestHeight() +
                                        ",bm-width:" + inBm.getWidth() +
                                        ",bm-height:" + inBm.getHeight(), AdLogType.DEBUG);
                                // Moves on to the item's next image, leaving this one without a
                                // blur bitmap.
                                continue;
                            }
                        }
                        Bitmap bitmap = ImageHelper.blurBitmap(adItemImages.getImage(), inBm);
                        adRequestResult.putBlurBitmap(adItemImages.getImage(), bitmap);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        tracker.record("total-blur");
        return adRequestResult;
    }

    /**
     * 数据过滤+加载图片
     */
    private static AdLoader.AdRequestResult applyFilter(AdOptions adOptions, AdLoader.AdRequestResult adRequestResult) throws Exception {
        PerformanceTracker tracker = PerformanceTracker.forAdId(adOptions.getAdId());
        if (adRequestResult == null
                || adRequestResult.ad == null
                || CollectionUtils.isEmpty(adRequestResult.ad.getList())) {
            // Unlike the later stages, a missing or empty result is an error here, which lets the
            // following stages assume the ad is present.
            throw new AdListNotFoundException();
        }
        Ad ad = adRequestResult.ad;
        AdOptions.AdFilterProvider adFilterProvider = AdFilterFactory.getDefaultAdFilterProvider(adOptions);
        AdOptions.AdItemFilterProvider adItemFilterProvider = AdFilterFactory.getDefaultAdItemFilterProvider(adOptions);

        // 广告过滤
        if (CollectionUtils.isNotEmpty(adFilterProvider.getFilters())) {
            // Ad-level filters reject the whole response: the first filter that returns true ends
            // the request with AdListNotFoundException.
            for (AdOptions.AdFilter filter : adFilterProvider.getFilters()) {
                if (filter.doFilter(ad)) {
                    AdLogger.record(ad, "remove ad that filtered:" + ad.getId(), AdLogType.INFO);
                    throw new AdListNotFoundException();
                }
            }
        }

        SparseArray<List<ImageItem>> imagePool = new SparseArray<List<ImageItem>>();
        // 广告Item过滤
        for (int i = 0; i < ad.getList().size(); i++) {
            // Item filters run twice per item, once before its images load and once after, when
            // the item also carries its image download time.
            AdItem adItem = ad.getList().get(i);
            boolean customFilter = false;
            if (!CollectionUtils.isEmpty(adItemFilterProvider.getFilters())) {
                for (AdOptions.AdItemFilter itemFilter : adItemFilterProvider.getFilters()) {
                    customFilter = itemFilter.doFilter(adItem);
                    if (customFilter) {
                        break;
                    }
                }
            }
            // Removing at i and then decrementing i makes the loop revisit the same index, which
            // now holds the next item. Example: for [A, B, C] with A filtered, the list becomes
            // [B, C], i goes to -1 and back to 0, so B is checked next.
            if (customFilter) {
                AdLogger.record(ad.getList().remove(i), "remove ad item that filtered:" + adItem.getAdvertId(), AdLogType.INFO);
                i--;
                continue;
            }
            long s = System.currentTimeMillis();
            // With this option set, the memory cache is cleared before each item's images load,
            // not once per request.
            if (adOptions.isClearMemoryCacheBeforeLoad()) {
                ImageHelper.clearMemoryCache();
            }
            List<ImageItem> images = loadAllImages(adItem);
            long time = System.currentTimeMillis() - s;
            adItem.setImageDownloadTime(time);
            // A single image with zero width or height fails the whole request, not just this
            // item.
            for (AdItemImages itemImage : images) {
                if (itemImage.getWidth() == 0
                        || itemImage.getHeight() == 0) {
                    AdLogger.record(adItem, "invalid image：" + images.toString(), AdLogType.INFO);
                    throw new ImageLoadFailException("Image width:" + itemImage.getWidth() + ",height:" + itemImage.getHeight() + ",url:" + itemImage.getImage());
                }
            }
            // second filter
            if (!CollectionUtils.isEmpty(adItemFilterProvider.getFilters())) {
                for (AdOptions.AdItemFilter itemFilter : adItemFilterProvider.getFilters()) {
                    customFilter = itemFilter.doFilter(adItem);
                    if (customFilter) {
                        break;
                    }
                }
            }
            // Every loaded image carries this item's advert id, so remove empties the image list;
            // i is decremented for the same reason as in the first pass.
            if (customFilter) {
                AdItem _adItem = ad.getList().remove(i);
                remove(images, _adItem.getAdvertId());
                AdLogger.record(_adItem, "Remove ad item filtered:" + adItem.getAdvertId(), AdLogType.INFO);
                i--;
            }
            // SparseArray.put replaces any earlier entry stored under the same advert id.
            imagePool.put(adItem.getAdvertId(), images);
            AdItemContent content = adItem.getContent();
            String icon = content != null ? content.getIcon() : null;
            List<AdItemImages> adItemImages = new ArrayList<>();
            // Image sizes leave out any image whose URL equals the icon. Example: with image "a"
            // and icon "b", the sizes list holds only "a"; if the main image URL also equals the
            // icon, it is dropped too.
            for (int z = 0; z < images.size(); z++) {
                ImageItem imageItem = images.get(z);
                if (imageItem.getImage() != null &&
                        imageItem.getImage().equals(icon)) {
                    continue;
                }
                AdItemImages item = new AdItemImages();
                item.setHeight(imageItem.getHeight());
                item.setWidth(imageItem.getWidth());
                item.setImage(imageItem.getImage());
                adItemImages.add(item);
            }
            adItem.setImageSizes(adItemImages);
        }
        // Reached when every item was filtered out.
        if (CollectionUtils.isEmpty(ad.getList())) {
            throw new AdListNotFoundException();
        }
        adRequestResult.ad = ad;
        adRequestResult.images = imagePool;
        tracker.record("total-filter");
        return adRequestResult;
    }

    /**
     * Removes in place every entry with the given advert id; the index is decremented after each
     * removal so the element that shifted into that slot is still checked. A null list is ignored.
     */
    private static void remove(List<ImageItem> images, int id) {
        if (images != null) {
            for (int i = 0; i < images.size(); i++) {
                if (images.get(i).getAdvertId() == id) {
                    images.remove(i);
                    i--;
                }
            }
        }
    }

    /**
     * Reads adRequestResult.ad without a null check, relying on applyFilter having run first. For
     * each item it sets the show type, then merges the stored click and view times.
     */
    private static AdLoader.AdRequestResult applyServerLogic(AdLoader.AdRequestResult adRequestResult, AdOptions adOptions) {
        PerformanceTracker tracker = PerformanceTracker.forAdId(adOptions.getAdId());
        if (CollectionUtils.isEmpty(adRequestResult.ad.getList())) {
            throw new AdListNotFoundException();
        }
        for (AdItem adItem : adRequestResult.ad.getList()) {
            applyServerAtvLogic(adItem);
            applyServerViewAndClickLogic(adRequestResult, adItem, adOptions);
        }
        tracker.record("total-serverLogic");
        return adRequestResult;
    }

    private static void applyServerViewAndClickLogic(AdLoader.AdRequestResult adRequestResult,
                                                     AdItem adItem,
                                                     AdOptions adOptions) {
        // The stored record is looked up by ad id, advert id and a key built from the options.
        String key = ViewUtils2.buildKey(adOptions);
        AdItemEntity entity = AdItemDao.find(adItem.getAdId(), adItem.getAdvertId(), key);
        // With no stored record, only the processed flag changes.
        if (entity != null) {
            // Only positive stored times are copied onto the item.
            if (entity.getClickTime() > 0) {
                adItem.setLastClickTime(entity.getClickTime());
                AdLogger.record(adItem, "fill item，click:" + ViewUtils2.formatTime(adItem.getLastClickTime()), AdLogType.INFO);
            }
            if (entity.getViewTime() > 0) {
                adItem.sv();
                adItem.setLastViewTime(entity.getViewTime());
                AdLogger.record(adItem, "fill item，View:" + ViewUtils2.formatTime(adItem.getLastViewTime()), AdLogType.INFO);
            }
            // The reset block runs once per item object, because the item is always marked
            // processed at the end of this method.
            if (!adItem.hadProcessed()) {
                // A network result takes precedence and clears the view time without enabling the
                // cached view count; only a non-network result with show log type 1 also calls
                // setCacheViewCount(true).
                if (adRequestResult.isFromNet) {
                    adItem.snv();
                    adItem.setLastViewTime(0);
                    AdLogger.record(adItem, "from net，clear view time", AdLogType.INFO);
                } else if (adRequestResult.ad.getShowLogType() == 1) {
                    adItem.snv();
                    adItem.setLastViewTime(0);
                    adItem.setCacheViewCount(true);
                    AdLogger.record(adItem, "enable cache view count，clear view time", AdLogType.INFO);
                }
                // When the item's view time is zero or less, whether cleared above or never filled
                // from the record, the record's view time is written back as 0.
                if (adItem.getLastViewTime() <= 0) {
                    entity.setViewTime(0);
                    AdItemDao.update(entity);
                    AdLogger.record(adItem, "update db viewTime->0", AdLogType.INFO);
                }
            }
        }
        adItem.setProcessed(true);
    }

    /**
     * Chooses the show type from getAdShowTime: odd values give ATV, values leaving 2 when divided
     * by 4 give TSV, and the rest give SAV. Example: 5 gives ATV, 6 gives TSV, 8 gives SAV. Java's
     * % keeps the sign, so -3 gives -1, not 1, and falls through to SAV.
     */
    private static void applyServerAtvLogic(AdItem adItem) {
        if (adItem.getAdShowTime() % 2 == 1) {
            adItem.setShowType(AdItemShowType.ATV);
        } else if (adItem.getAdShowTime() % 4 == 2) {
            adItem.setShowType(AdItemShowType.TSV);
        } else {
            adItem.setShowType(AdItemShowType.SAV);
        }
    }

    /**
     * Downloads each image the item content names, in the order main image, image list, icon,
     * media first frame, and wraps each as an ImageItem tagged with the item's advert id so remove
     * can match it later. Empty URLs are skipped, and null content gives an empty list, never
     * null. Any exception from a download propagates out to process.
     */
    @NonNull
    private static List<ImageItem> loadAllImages(AdItem adItem) throws Exception {
        List<ImageItem> list = new ArrayList<ImageItem>();
        AdItemContent content = adItem.getContent();
        if (content != null) {
            String imageUrl = content.getImage();
            if (StringUtils.isNotEmpty(imageUrl)) {
                Bitmap image = ImageHelper.downloadBitmap(adItem.getAdId(), adItem.getAdvertId(), imageUrl);
                ImageItem imageItem = new ImageItem();
                imageItem.setBitmap(image);
                imageItem.setWidth(image.getWidth());
                imageItem.setHeight(image.getHeight());
                imageItem.setImage(imageUrl);
                imageItem.setAdvertId(adItem.getAdvertId());
                list.add(imageItem);
            }
            if (!CollectionUtils.isEmpty(content.getImages())) {
                for (AdItemImages image : content.getImages()) {
                    String _imageUrl = image.getImage();
                    // The negated check skips list entries whose URL is empty.
                    if (!StringUtils.isNotEmpty(_imageUrl)) {
                        continue;
                    }
                    Bitmap _image = ImageHelper.downloadBitmap(adItem.getAdId(), adItem.getAdvertId(), _imageUrl);
                    ImageItem imageItem = new ImageItem();
                    imageItem.setBitmap(_image);
                    imageItem.setWidth(_image.getWidth());
                    imageItem.setHeight(_image.getHeight());
                    imageItem.setImage(_imageUrl);
                    imageItem.setAdvertId(adItem.getAdvertId());
                    list.add(imageItem);
                }
            }

            // The icon is downloaded like any other image; applyFilter later leaves it out of the
            // item's image sizes.
            String icon = content.getIcon();
            if (StringUtils.isNotEmpty(icon)) {
                Bitmap image = ImageHelper.downloadBitmap(adItem.getAdId(), adItem.getAdvertId(), icon);
                ImageItem imageItem = new ImageItem();
                imageItem.setImage(icon);
                imageItem.setWidth(image.getWidth());
                imageItem.setHeight(image.getHeight());
                imageItem.setBitmap(image);
                imageItem.setAdvertId(adItem.getAdvertId());
                list.add(imageItem);
            }

            AdItemMedia media = content.getMedia();
            if (media != null &&
                    StringUtils.isNotEmpty(media.getFirstFrame())) {
                Bitmap image = ImageHelper.downloadBitmap(adItem.getAdId(), adItem.getAdvertId(), media.getFirstFrame());
                ImageItem imageItem = new ImageItem();
                imageItem.setImage(media.getFirstFrame());
                imageItem.setWidth(image.getWidth());
                imageItem.setHeight(image.getHeight());
                imageItem.setBitmap(image);
                imageItem.setAdvertId(adItem.getAdvertId());
                list.add(imageItem);
            }
        }
        return list;
    }

}
