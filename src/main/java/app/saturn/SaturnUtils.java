/*
 * Gathers stateless static helpers used across the saturn screens: image compression and saving to
 * external storage, unit and dimension conversion, day-boundary time math, keyboard and scroll
 * control, analytics forwarding, account lookups and price formatting. Most helpers reach
 * resources and system services through CallalinConfig.getContext() instead of taking a Context,
 * so that context has to be set up before they are called. Images reach the gallery through
 * saveBitmapToGallery or saveFileToGallery, which both write a time-named file into the saturn
 * folder on external storage and then ask the media scanner to index it. The two scroll helpers
 * pair a smooth scroll with a Runnable posted 100 ms later that jumps to position 0.
 */
package app.saturn;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.annotation.ColorRes;
import android.support.annotation.DimenRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.ListView;

import fetch.FetchResult;

import cn.callalin.android.account.AccountManager;
import cn.callalin.android.account.api.data.UpdateUserInfo;
import cn.callalin.android.account.data.AuthUser;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.saturn.R;
import cn.callalin.android.saturn.core.api.data.topic.CarVote;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import util.Analytics;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.FileUtils;
import cn.callalin.android.core.utils.IoUtils;
import cn.callalin.android.core.utils.Logger;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.core.utils.ToastUtils;

public final class SaturnUtils {

    /**
     * Folder name under external storage for gallery saves, and also the analytics category sent
     * with every onEvent and onEventWithParams call.
     */
    public static final String SATURN = "saturn";

    /**
     * Size limit in kilobytes for compressBitmap; the byte count is integer-divided by 1024 first,
     * so output of up to 103423 bytes (100 × 1024 + 1023) already passes.
     */
    public static final int MAX_IMAGE_SIZE_KB = 100;
    /**
     * Starting JPEG quality for compressBitmap; each retry in its loop lowers it by 10.
     */
    public static final int JPEG_QUALITY = 100;

    /**
     * Divisor that turns stored car prices into units of 万 (ten thousand) in formatCarPriceRange.
     */
    public static final int DIVIDER = 10000;
    /**
     * Added before truncation in dpToPx so the float result rounds to the nearest pixel instead of
     * always down.
     */
    public static final float APPEND = 0.5f;
    /**
     * Used by formatSeconds to split a second count into minutes and leftover seconds.
     */
    public static final int SECONDS_PER_MINUTE = 60;

    /**
     * 压缩图片至 MAX_IMAGE_SIZE_KB 以下
     */
    public static Bitmap compressBitmap(Bitmap image) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int quality = JPEG_QUALITY;

        // This first pass at quality 100 only measures the size; the loop then recompresses at
        // 100, 90, 80 and so on, checking each result. For an image of 300 KB at quality 100 and
        // 95 KB at quality 70, passes run at 100, 100, 90, 80, 70 and the loop stops on the 70
        // output; the last possible pass is at quality 0.
        image.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        // 循环判断如果压缩后图片是否大于100kb,大于继续压缩
        while (baos.toByteArray().length / 1024 > MAX_IMAGE_SIZE_KB && quality >= 0) {
            // 重置baos即清空baos
            baos.reset();
            // 这里压缩quality%，把压缩后的数据存放到baos中
            image.compress(Bitmap.CompressFormat.JPEG, quality, baos);
            quality -= 10;
        }

        // Decodes the final JPEG bytes into a new Bitmap, so the caller gets an image with the
        // JPEG loss applied but the same pixel dimensions as the input.
        return BitmapFactory
                .decodeStream(new ByteArrayInputStream(baos.toByteArray()), null, null);
    }

    /**
     * 转码
     */
    public static String urlEncode(String content) {
        // Null and empty input come back unchanged instead of being encoded.
        if (StringUtils.isEmpty(content)) {
            return content;
        }

        // Uses form encoding, so a space becomes + and non-ASCII characters become UTF-8 percent
        // escapes, e.g. "a b" gives "a+b".
        try {
            return URLEncoder.encode(content, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is a charset every Java platform must support, so this branch only logs and
            // falls back to the raw string.
            SaturnLog.printError(e);
            return content;
        }
    }

    /**
     * 保存图片到文件夹
     */
    public static String saveBitmapToGallery(Bitmap bitmap) {
        // Target folder is the external storage root plus /saturn; mkdir creates only that last
        // level, so the root must already exist.
        String saveDir = Environment.getExternalStorageDirectory() + "/" + SATURN;

        File dir = new File(saveDir);

        if (!dir.exists()) {
            dir.mkdir();
        }
        // The current time in milliseconds gives each save its own name, such as <millis>.jpg.
        String fileName = System.currentTimeMillis() + ".jpg";
        File file = new File(saveDir, fileName);
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            // Saved at JPEG quality 100, without the size limit that compressBitmap applies.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            out.close();
        } catch (Exception e) {
            // Any failure to open or write the file is logged and returns null, so no media
            // scanner broadcast is sent.
            Logger.logException(SaturnUtils.class.getSimpleName(), e);
            return null;
        } finally {
            // The close inside try covers the normal path; this one also closes the stream when
            // compress or flush throws first.
            IoUtils.close(out);
        }
        String filePath = file.getAbsolutePath();
        // 最后通知图库更新
        CallalinConfig.getContext().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + filePath)));

        return filePath;
    }

    /**
     * 保存图片到文件
     */
    public static String saveShareImage(Bitmap bitmap) {

        // Writes to a fixed path, so each call replaces the share.png left by the previous one.
        String saveDir = "/sdcard/image";
        File dir = new File(saveDir);
        if (!dir.exists()) {
            try {
                dir.mkdir();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        String fileName = saveDir + "/" + "share.png";
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(fileName);
            // PNG is lossless and ignores the quality argument, so the 90 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 90, fos);
            fos.flush();
            fos.close();
        } catch (IOException e) {
            // An IOException is only printed; the file path is returned in both cases.
            e.printStackTrace();
        } finally {
            IoUtils.close(fos);
        }
        return fileName;
    }

    /**
     * Counts a null, finishing or destroyed activity as dead, so callers can skip UI work on it.
     */
    public static boolean isActivityDead(Activity activity) {
        if (activity == null) {
            return true;
        }


        if (activity.isFinishing()) {
            return true;
        }

        // Activity.isDestroyed exists only from API 17 (JELLY_BEAN_MR1), so older devices depend
        // on the null and isFinishing checks alone.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && activity.isDestroyed()) {
            return true;
        }

        return false;
    }

    /**
     * Returns true when the manufacturer, model or product string contains MIUI in any letter
     * case; null or empty fields are skipped.
     */
    public static boolean isMiui() {
        String manu = android.os.Build.MANUFACTURER;
        String model = android.os.Build.MODEL;
        String product = android.os.Build.PRODUCT;

        if (!TextUtils.isEmpty(manu) && manu.toUpperCase().contains("MIUI")) {
            return true;
        } else if (!TextUtils.isEmpty(model) && model.toUpperCase().contains("MIUI")) {
            return true;
        } else if (!TextUtils.isEmpty(product) && product.toUpperCase().contains("MIUI")) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Opens the system SMS composer filled in with the number and body rather than sending
     * directly; FLAG_ACTIVITY_NEW_TASK is required because the start comes from the application
     * context, not from an Activity.
     */
    public static void sendSms(String mobile, String smsBody) {
        Uri smsToUri = Uri.parse("smsto:" + mobile);
        Intent sendIntent = new Intent(Intent.ACTION_SENDTO, smsToUri);
        sendIntent.putExtra("sms_body", smsBody);
        sendIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        CallalinConfig.getContext().startActivity(sendIntent);
    }

    /**
     * The themed constructor exists from API 11 (HONEYCOMB); older versions fall back to the
     * default dialog theme.
     */
    public static AlertDialog.Builder createAlertDialogBuilder(Activity activity) {
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            return new AlertDialog.Builder(activity, AlertDialog.THEME_HOLO_LIGHT);
        }

        return new AlertDialog.Builder(activity);
    }

    /**
     * Returns exactly what LoginHelper.requireLogin gives for the event name.
     */
    public static boolean isValid(String eventName) {
        return LoginHelper.requireLogin(eventName);
    }

    /**
     * 获取已指定大小的drawable资源图片
     */
    public static Drawable getDrawableWithBounds(@DrawableRes int resourceId) {
        Context ctx = CallalinConfig.getContext();
        Drawable drawable = ctx.getResources().getDrawable(resourceId);
        // A drawable drawn outside an ImageView, as with TextView.setCompoundDrawables, needs
        // explicit bounds; this sets them to the drawable's intrinsic size, and getDrawable below
        // does the same.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        return drawable;
    }

    public static int getDimensionPixels(@DimenRes int resId) {
        Context context = CallalinConfig.getContext();
        // getDimension already returns pixels as a float; the cast truncates, so 10.7px becomes
        // 10, whereas getDimensionPixelSize would round.
        return (int) context.getResources().getDimension(resId);
    }

    /**
     * Moves the given Calendar to midnight of its own day in its own time zone and returns that
     * instant, so the caller's calendar is left changed.
     */
    public static long getDayStartMillis(Calendar dayCalendar) {
        dayCalendar.set(Calendar.HOUR_OF_DAY, 0);
        dayCalendar.set(Calendar.MINUTE, 0);
        dayCalendar.set(Calendar.SECOND, 0);
        dayCalendar.set(Calendar.MILLISECOND, 0);
        return dayCalendar.getTimeInMillis();
    }

    public static int dpToPx(int dp) {
        Resources r = CallalinConfig.getContext().getResources();
        // Example at density 1.5: 3dp gives 4.5 + 0.5 = 5.0, so 5px; dipToPx truncates the same
        // input to 4.
        return (int) (dp * r.getDisplayMetrics().density + APPEND);
    }

    /**
     * 滚动到顶部，使用于RecyclerView
     *
     * @param recyclerView RecyclerView
     */
    public static void scrollRecyclerToTop(RecyclerView recyclerView) {
        if (recyclerView == null) {
            return;
        }
        // The smooth scroll supplies the animation, and the jump posted 100 ms later puts position
        // 0 at the top wherever the animation has got to.
        recyclerView.smoothScrollToPosition(0);
        recyclerView.postDelayed(new RecyclerScrollToTop(recyclerView), 100L);
    }

    public static int getDimensionInt(int dimenId) {
        Context context = CallalinConfig.getContext();
        // Same truncating pixel conversion as getDimensionPixels, without the @DimenRes annotation
        // on the argument.
        return (int) context.getResources().getDimension(dimenId);
    }

    /*
     * 使用svg等图片矢量图，可以使用这个方法进行图片着色，模拟mipmap颜色的设置
     */
    public static void tintDrawable(Drawable drawable, int color) {
        if (drawable != null) {
            // SRC_ATOP paints the color only over the drawable's non-transparent pixels, so the
            // shape and alpha stay and the colors are replaced; unlike tintImage, the drawable is
            // not mutated first.
            drawable.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
        }
    }

    public static int dipToPx(float dp) {
        // Truncates rather than rounds: 3dp at density 1.5 gives 4.5, returned as 4.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dp, CallalinConfig.getContext().getResources().getDisplayMetrics());
    }

    public static int spToPx(int sp) {
        // Scaled-pixel conversion includes the user's font size setting; the result is truncated.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
                sp, CallalinConfig.getContext().getResources().getDisplayMetrics());
    }

    public static void setListDivider(ListView listView) {
        if (listView == null) {
            return;
        }

        listView.setDivider(new ColorDrawable(CallalinConfig.getContext().getResources().getColor(R.color.saturn__divider)));
        // Set after setDivider because setDivider resets the height from the drawable; 1 gives a
        // one-pixel line.
        listView.setDividerHeight(1);
    }

    /**
     * 使用png等位图进行着色
     */
    public static void tintImage(ImageView imageView, int color) {
        if (imageView == null) {
            return;
        }

        Drawable drawable = imageView.getDrawable();
        if (drawable != null) {
            // mutate gives this view its own drawable state, so the filter does not spread to
            // other drawables loaded from the same resource.
            Drawable tintDrawable = drawable.mutate();
            tintDrawable.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
            imageView.setImageDrawable(tintDrawable);
        } else {
            // With no drawable set, the filter goes on the ImageView itself and applies to
            // whatever drawable it shows later.
            imageView.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);        }
    }

    /**
     * Returns the same view so the call can be chained; a null view passes through untouched.
     */
    public static ImageView tintTitleBarIcon(ImageView imageView) {
        Resources resources = CallalinConfig.getContext().getResources();
        tintImage(imageView, resources.getColor(R.color.core__title_bar_icon_tint_color));

        return imageView;
    }


    /**
     * Appends each element's toString plus a comma, then cuts the last comma: {"a", 2} gives
     * "a,2". The array must be non-empty with non-null elements, since an empty one makes the
     * substring end -1 and a null element cannot be converted.
     */
    public static String joinWithComma(Object[] array) {
        StringBuilder sb = new StringBuilder();
        for (Object str : array) {
            sb.append(str.toString()).append(",");
        }

        return sb.substring(0, sb.length() - 1);
    }

    /**
     * 获取颜色
     * @param color 资源id
     */
    public static int getColor(@ColorRes int color) {
        return CallalinConfig.getContext().getResources().getColor(color);
    }

    /**
     * Identical in effect to getDrawableWithBounds.
     */
    public static Drawable getDrawable(@DrawableRes int id) {
        Context ctx = CallalinConfig.getContext();
        Drawable drawable = ctx.getResources().getDrawable(id);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        return drawable;
    }

    public static String getString(@StringRes int textResId) {
        return CallalinConfig.getContext().getResources().getString(textResId);
    }

    /**
     * 获取userId
     */
    public static String getUserId() {
        AccountManager accountManager = AccountManager.getInstance();

        // A logged-out user gets the string "0" instead of null.
        return accountManager.isLogin() ? accountManager.getCurrentUser().getCallalinId() : "0";
    }

    /**
     * AuthUser转UpdateUserInfo
     * @param authUser 当前用户
     */
    public static UpdateUserInfo toUpdateUserInfo(AuthUser authUser) {
        UpdateUserInfo newUserInfo = new UpdateUserInfo();

        // A null user yields an UpdateUserInfo with no fields set instead of null; only these six
        // profile fields are copied.
        if (authUser != null) {
            newUserInfo.setAvatar(authUser.getAvatar());
            newUserInfo.setNickname(authUser.getNickname());
            newUserInfo.setGender(authUser.getGender());
            newUserInfo.setCityName(authUser.getCityName());
            newUserInfo.setCityCode(authUser.getCityCode());
            newUserInfo.setDescription(authUser.getDescription());
        }

        return newUserInfo;
    }


    /**
     * 是否是同一天
     * @param millis 需要比较的时间
     * @return true第一参数传递的时间和当前时间是同一天， false 非同一天
     */
    public static boolean isSameDay(long millis) {
        // Compares year and day of year in the default time zone, so 23:59 and 00:01 on
        // neighbouring days differ although minutes apart, and the year check keeps the same day
        // number in different years apart.
        Calendar nowCalendar = Calendar.getInstance();
        final int targetDay = nowCalendar.get(Calendar.DAY_OF_YEAR);
        final int targetYear = nowCalendar.get(Calendar.YEAR);

        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.setTimeInMillis(millis);
        final int theDay = calendar.get(Calendar.DAY_OF_YEAR);
        final int theYear = calendar.get(Calendar.YEAR);
        return theDay == targetDay && theYear == targetYear;
    }

    /**
     * 格式化秒数（传进的）数据，一般是时长等形式
     *
     * @param seconds 秒数
     * @return 45秒 -> 00:45， 3分20秒 -> 03:20
     */
    public static String formatSeconds(float seconds) {
        // Both parts truncate: 200.7 gives minute 3 and second 20 (from 20.7), so "03:20"; %02d
        // only pads, so 7500 seconds gives "125:00".
        int minute = (int) (seconds / SECONDS_PER_MINUTE);
        int second = (int) (seconds % SECONDS_PER_MINUTE);

        return String.format(Locale.getDefault(), "%02d", minute) + ":" + String.format(Locale.getDefault(), "%02d", second);
    }

    @SuppressWarnings("deprecation")
    public static int getScreenWidthMarked() {
        WindowManager wm = (WindowManager)CallalinConfig.getContext().getSystemService(Context.WINDOW_SERVICE);
        // Adds bit 30 (0x40000000) to the default display width in pixels; 1080 becomes
        // 1073742904, and masking off that bit gives the width back.
        return wm.getDefaultDisplay().getWidth() + 0x40000000;
    }

    public static long getTodayStartMillis() {
        Calendar todayCalendar = Calendar.getInstance();
        return getDayStartMillis(todayCalendar);
    }

    /**
     * 隐藏软键盘
     * @param context 容器
     * @param view 视图
     */
    public static void hideKeyboard(Context context, View view) {
        if (context == null) {
            return;
        }

        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The focused view of an Activity's window is preferred; the passed view is the fallback
        // for non-Activity contexts or when nothing has focus, and if neither gives a window token
        // nothing happens.
        Activity activity = context instanceof Activity ? (Activity) context : null;
        if (activity != null
                && activity.getCurrentFocus() != null
                && activity.getCurrentFocus().getWindowToken() != null) {
            imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
        } else if (view != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void onEvent(String eventName) {
        // Every event goes under the saturn category.
        Analytics.trackEvent(SATURN, eventName);
    }

    public static void showToast(@StringRes int resId) {
        ToastUtils.showToast(getString(resId));
    }

    public static void onEventWithParams(String eventName, Map<String, Object> params) {
        Analytics.onEvent(SATURN, eventName, params, 0L);
    }

    /**
     * 显示软键盘
     */
    public static void showKeyboard(Context context, View editText) {
        // context must be non-null; a null editText does nothing.
        InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (editText != null) {
            inputMethodManager.showSoftInput(editText, 0);
        }
    }

    public static String getCachedImagePath(String imageUrl) {
        String imagePath;
        // Copies the cached file unchanged when it exists; otherwise falls back to a cached
        // Bitmap, which is re-encoded as JPEG. Returns null when neither cache holds the image or
        // the save fails.
        File file = ImageCacheLoader.getCacheFile(CallalinConfig.getContext(), imageUrl);
        if (file != null && file.exists()) {
            imagePath = saveFileToGallery(file);
        } else {
            Bitmap bitmap = ImageCacheLoader.getCacheBitmap(CallalinConfig.getContext(), imageUrl);
            imagePath = bitmap != null ? saveBitmapToGallery(bitmap) : null;
        }

        return imagePath;
    }

    /**
     * 获取指定URL下载的视频时长
     *
     * @param videoUrl 视频路径
     * @return 时长，单位为毫秒
     */
    public static long getVideoDuration(String videoUrl) {
        if (StringUtils.isEmpty(videoUrl)) {
            return 0;
        }

        Uri uri = Uri.parse(videoUrl);
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(CallalinConfig.getContext(), uri);
            String timeStr = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            try {
                // Long.parseLong throws NumberFormatException for null as well, so missing
                // duration metadata also returns 0.
                return Long.parseLong(timeStr); // 单位为毫秒
            } catch (NumberFormatException e) {
                SaturnLog.printError(e);
                return 0;
            }
        } finally {
            // release runs after a return or an exception, and its own failures are swallowed so
            // they cannot replace the result.
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }

    public static String saveFileToGallery(File file) {
        String saveDir = Environment.getExternalStorageDirectory() + "/" + SATURN;

        File dir = new File(saveDir);

        if (!dir.exists()) {
            dir.mkdir();
        }
        // The copy is always named .jpg, whatever the format of the source file.
        String fileName = System.currentTimeMillis() + ".jpg";
        File target = new File(saveDir, fileName);

        // The media scanner is told only when the copy succeeds; a failed copy returns null.
        if (FileUtils.copyFile(file, target)) {
            String filePath = target.getAbsolutePath();
            CallalinConfig.getContext()
                    .sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + filePath)));

            return filePath;
        } else {
            return null;
        }
    }

    public static long getTomorrowStartMillis() {
        Calendar tomorrowCalendar = Calendar.getInstance();
        tomorrowCalendar.add(Calendar.DAY_OF_YEAR, 1);
        return getDayStartMillis(tomorrowCalendar);
    }

    /**
     * 简单截屏
     */
    public static Bitmap captureView(View view) {
        // RGB_565 stores two bytes per pixel and has no alpha, so transparent areas come out
        // black; the view must already have a nonzero size or createBitmap throws.
        Bitmap screenshot = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(screenshot);
        view.draw(canvas);

        return screenshot;
    }

    public static boolean isCurrentUser(String callalinId) {
        AuthUser currentUser = AccountManager.getInstance().getCurrentUser();
        if (currentUser == null) {
            return false;
        }

        // A null callalinId gives false.
        return currentUser.getCallalinId().equals(callalinId);
    }

    public static boolean isHttpUrl(String url) {
        return StringUtils.isNotEmpty(url) && url.toLowerCase().startsWith("http://");
    }

    public static void notifyPageResult(DataCallback2 dataCallback, FetchResult<?> fetchResult) {
        // Unpacks a paged FetchResult into its list and has-more flag.
        notifyListResult(dataCallback, fetchResult.getList(), fetchResult.isHasMore());
    }

    public static void notifyListResult(DataCallback2 dataCallback, List<?> list, boolean hasMore) {
        // onDataLoaded fires only when more pages exist and this page has items; a non-empty last
        // page (hasMore false) still reports onNoData.
        if (hasMore && !CollectionUtils.isEmpty(list)) {
            dataCallback.onDataLoaded();
        } else {
            dataCallback.onNoData();
        }
    }

    public static void scrollListToTop(ListView listView) {
        if (listView == null) {
            return;
        }

        // Same pattern as scrollRecyclerToTop: a smooth scroll, then a jump to position 0 after
        // 100 ms.
        listView.smoothScrollToPosition(0);
        listView.postDelayed(new ListViewScrollToTop(listView), 100L);
    }

    /**
     * 格式化车系的最小数和最大数（一般用于价格）
     */
    public static String formatCarPriceRange(CarVote carVote) {
        // A null vote gives null, not the placeholder text.
        if (carVote == null) {
            return null;
        }

        // Both prices must be positive; if either is zero or less, the fixed 暂无报价 text is
        // returned.
        if (carVote.getCarMaxPrice() > 0 && carVote.getCarMinPrice() > 0) {
            DecimalFormat decimalFormat = new DecimalFormat();
            decimalFormat.applyPattern("0.##");
            // Example: min 105000 and max 158800 become 10.5 and 15.88, shown as "10.5-15.88万";
            // "0.##" drops trailing zeros, so 200000 becomes "20".
            float minPrice = carVote.getCarMinPrice() * 1.0f / DIVIDER;
            float maxPrice = carVote.getCarMaxPrice() * 1.0f / DIVIDER;
            // Equal prices collapse to one value, e.g. "20万" rather than "20-20万".
            if (minPrice == maxPrice) {
                return decimalFormat.format(maxPrice) + "万";
            }

            return decimalFormat.format(minPrice) + "-" + decimalFormat.format(maxPrice) + "万";
        } else {
            return "暂无报价";
        }
    }

    /**
     * Receives the outcome picked by notifyListResult; each call invokes exactly one of the two
     * methods.
     */
    public interface DataCallback2 {
        void onNoData();

        void onDataLoaded();
    }
}
