/*
 * Static helpers used across the app: time, date and id-list formatting, null and blank checks,
 * resource lookups by built names, device and package queries, dialog and WebView setup, and
 * building an exam paper. buildExamQuestions walks the chapter configs and calls selectQuestions
 * once per question type. selectQuestions reads question ids from the question database and gives
 * each a random weight. Unless practiced questions are removed, it reweights the ones recorded in
 * question_remark, then sorts and keeps the first count. Most helpers read resources and settings
 * through MyApplication.getInstance(), so they need the application to be created first.
 */
package com.zenranix.jiakao.android.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import cn.callalin.android.common.activity.utils.WebViewUtils;
import cn.callalin.android.common.activity.utils.UrlUtils;
import cn.callalin.android.common.utils.DeviceUtils;
import cn.callalin.android.core.utils.LogUtils;
import digest.Md5Utils;

import com.zenranix.jiakao.android.DownloadQuestionService;
import com.zenranix.jiakao.android.data.MyApplication;
import com.zenranix.jiakao.android.data.Question;
import com.zenranix.jiakao.android.data.UserConfig;
import com.zenranix.jiakao.android.kehuo.R;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Random;
import java.util.regex.Pattern;

public final class MiscUtils {

	/**
	 * Calendar months are zero-based, so 3 is the fourth month; only year, month and day are set,
	 * so the time of day is whatever it was when the class loaded.
	 */
	public static final Date cutoffDate;
	static {
		final Calendar calendar = Calendar.getInstance();
		calendar.set(2012, 3, 10);// 首先将本地时间设定为2012年4月10日
		cutoffDate = calendar.getTime();// 获取时间
	}

	/**
	 * Pads ids 1 to 9 to two digits, e.g. 7 gives "headportrait07" and 12 gives "headportrait12",
	 * then resolves that name as a drawable; zero or negative ids return the first portrait
	 * directly, and a name with no drawable resolves to 0.
	 */
	public static int getHeadPortraitId(int protraitId) {
		String id = "headportrait01";// 默认值
		if (protraitId > 0) {
			if (protraitId < 10) {
				id = "headportrait0" + protraitId;
			} else {
				id = "headportrait" + protraitId;
			}
		} else {
			return R.drawable.headportrait01;
		}
		return MyApplication.getInstance().getResources().getIdentifier(id, "drawable", MyApplication.getInstance().getPackageName());
	}

	// 格式化String类型为Int类型
	public static int parseIntOrDefault(String string, int defaultValue) {
		// The default is overwritten only when parsing succeeds; null or non-numeric input prints
		// the stack trace and returns the caller's default.
		try {
			defaultValue = Integer.parseInt(string);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return defaultValue;

	}

	/**
	 * Hashes "deviceName.product" with MD5, so the key is the same for every install on the same
	 * device model with the same product string.
	 */
	public static String buildProductKey() {
		String deviceName = DeviceUtils.getDeviceName();
		String product = MyApplication.getInstance().getString(R.string.product);
		String s = String.format("%s.%s", deviceName, product);
		return Md5Utils.md5(s);
	}

	/**
	 * E.g. 125 seconds gives m=2, s=5 and so "02"+minutesZh+"05"+secondsZh; minutes are not
	 * capped, so 6000 seconds gives "100" minutes.
	 */
	public static String formatMinutesSeconds(int seconds, String minutesZh, String secondsZh) {

		int m = seconds / 60;
		int s = seconds - m * 60;
		StringBuilder sb = new StringBuilder();
		if (m < 10) {
			sb.append("0");
		}
		sb.append(m).append(minutesZh);
		if (s < 10) {
			sb.append("0");
		}
		sb.append(s).append(secondsZh);
		return sb.toString();
	}

	/**
	 * Hashes the encoded path, plus "?" and the query when the query is not blank, with the secret
	 * appended last, e.g. path "/a" and query "x=1" hash "/a?x=1"+secret; a null uri gives "".
	 */
	public static String buildUriPath(Uri uri, String secret) {
		if (uri == null) {
			return "";
		} else {
			final String path = uri.getEncodedPath();
			final String query = uri.getEncodedQuery();
			final String finalPath = Md5Utils.md5(isNotBlank(query) ? (path + "?" + query + secret) : (path + secret));
			return finalPath;
		}
	}

	public static final String formatDate(Date date) {
		return formatDateWithPattern(date, "yyyy-MM-dd");
	}

	/**
	 * A new SimpleDateFormat is made on each call with the default locale, so no formatter is
	 * shared between threads; a null date gives "".
	 */
	public static final String formatDateWithPattern(Date date, String pattern) {
		if (date == null) {
			return "";
		}
		return new SimpleDateFormat(pattern).format(date);
	}

	/**
	 * Appends every id followed by a comma and then drops the last comma, e.g. [3,5] builds "3,5,"
	 * and returns "3,5"; a null or empty list returns "" before the deletion could fail.
	 */
	public static String joinIds(List<Integer> ids) {
		if (!isEmpty(ids)) {

			final StringBuilder sb = new StringBuilder();

			for (Integer id : ids) {
				sb.append(id).append(",");
			}
			sb.deleteCharAt(sb.length() - 1);
			return sb.toString();
		}
		return "";
	}

	/**
	 * values must not be null; the list is sized to the array so it does not grow while filling.
	 */
	public static ArrayList<String> toArrayList(String[] values) {
		ArrayList<String> list = new ArrayList<String>(values.length);
		for (String v : values) {
			list.add(v);
		}
		return list;
	}

	/**
	 * Returns count question ids of one chapter, and of one section when section is positive,
	 * filtered by answer type; the same chapter may be asked for once per type.
	 */
	private static List<WeightedQuestion> selectQuestions(int chapter, int section, boolean removePracticed,
                                                          QuestionType file, int count) {
		// A count of zero or less returns an immutable empty list without opening any database.
		if (count > 0) {
			Cursor cursor = null;
			SQLiteDatabase questionDb = null;

			StringBuilder sql = new StringBuilder();
			sql.append("select question_id from t_question where chapter_id=").append(chapter);
			if (section > 0) {
				sql.append(" and section=").append(section);
			}
			// TF, Single and Multi map to option_type 0, 1 and 2; any other type adds no filter.
			switch (file) {
				case TF:
					sql.append(" and option_type=0");
					break;
				case Single:
					sql.append(" and option_type=1");
					break;
				case Multi:
					sql.append(" and option_type=2");
					break;
			}
			sql.append(" order by question_id asc");
			final List<Question> questions = DbUtils.queryQuestions(sql.toString(), DbUtils.openDatabase());

			final List<WeightedQuestion> list = new LinkedList<WeightedQuestion>();
			final Random random = new Random();

			// Every question starts with a weight from 10000 to 19999.
			for (Question q : questions) {
				list.add(new WeightedQuestion(q.getQuestionId(), random.nextInt(10000) + 10000));
			}

			// 未移除做过的题时，按已做次数调整权重
			if (!removePracticed) {
				// The remark query filters by chapter and type but not by section, so remarks for
				// ids outside the list find no match in the inner loop and are skipped.
				try {
					questionDb = ChapterUtils.getDbHelper().getWritableDatabase();
					sql = new StringBuilder();
					sql.append(
							"select question_id, right_count+error_count from question_remark where chapter=")
							.append(chapter);
					switch (file) {
						case TF:
							sql.append(" and option_type=0");
							break;
						case Single:
							sql.append(" and option_type=1");
							break;
						case Multi:
							sql.append(" and option_type=2");
							break;
					}
					cursor = questionDb.rawQuery(sql.toString(), null);
					while (cursor.moveToNext()) {
						int questionId = cursor.getInt(0);
						int v = cursor.getInt(1);
						for (WeightedQuestion marked : list) {
							if (marked.getQuestionId() == questionId) {
								// The new weight is 0 to 9999 minus 100 per recorded answer, e.g.
								// 3 answers give -300 to 9699; with a non-negative count this is
								// below every unpracticed weight, so the order by weight sets
								// practiced questions apart.
								marked.setWeight(random.nextInt(10000) + v * (-100));
								break;
							}
						}
					}
				} catch (Exception e) {
					// A failed remark query is only printed; the base random weights then stand
					// and the selection still goes on.
					e.printStackTrace();
				} finally {
					// The cursor and the remark database are closed on both success and failure.
					DbUtils.closeCursor(cursor);
					ChapterUtils.closeDatabase(questionDb);
				}
			}

			// 按照新的权重成绩进行排序
			Collections.sort(list);

			List<WeightedQuestion> chanceList = new ArrayList<WeightedQuestion>();

			// Having fewer questions than requested is an error; the message carries the chapter
			// and the configured city to show which data set is short.
			if (list.size() < count) {
				throw new IllegalArgumentException(
						"The chapterList.size can not be less than chance count,list.size=" + list.size()
								+ ",count=" + count + ",chapter=" + chapter + ",city="
								+ MyApplication.getInstance().getSettings().getCity());
			}

			// Keeps the first count entries in the order given by WeightedQuestion's comparison.
			for (int i = 0; i < count; i++) {
				chanceList.add(list.get(i));
			}

			return chanceList;
		} else {
			return Collections.emptyList();
		}
	}

	/**
	 * Works on a copy so the caller's list is left unchanged, and removes each pick from the copy
	 * so no item is taken twice; count equal to the size returns every item in random order, and a
	 * count larger than the size throws.
	 */
	public static List pickRandomSubset(List items, int count) {
		if (items.size() < count) {
			throw new IllegalArgumentException("the count must be less than the source size");
		}
		final List source = copyList(items);
		final List result = new ArrayList();
		final Random random = new Random(System.currentTimeMillis());
		for (int i = 0; i < count; i++) {
			final int index = random.nextInt(source.size());
			result.add(source.get(index));
			source.remove(index);
		}
		return result;
	}

	/**
	 * Builds the exam in chapter-config order, and within each chapter in the order true/false,
	 * single choice, then multiple choice; any exception from selectQuestions, such as a chapter
	 * with too few questions, propagates to the caller.
	 */
	public static List buildExamQuestions(boolean removePracticed) {
		final List<ChapterConfig> list = DbUtils.getChapterConfigs();
		final List<Question> questions = new ArrayList<Question>();

		int seq = 1;
		for (ChapterConfig chapter : list) {
			final List<WeightedQuestion> chapterList = new LinkedList<WeightedQuestion>();

			if (chapter.chapterId == 32) {// 第32章固定抽5道判断题
				List<WeightedQuestion> a32 = selectQuestions(chapter.chapterId, chapter.sectionId, removePracticed,
						QuestionType.TF, 5);
				chapterList.addAll(a32);
			} else {
				// The per-type counts come from the chapter config; a count of zero yields no
				// questions of that type.
				final List<WeightedQuestion> a = selectQuestions(chapter.chapterId, chapter.sectionId,
						removePracticed, QuestionType.TF,

						chapter.tfCount);

				chapterList.addAll(a);

				final List<WeightedQuestion> b = selectQuestions(chapter.chapterId, chapter.sectionId,
						removePracticed, QuestionType.Single, chapter.singleCount);

				chapterList.addAll(b);

                final List<WeightedQuestion> c = selectQuestions(chapter.chapterId, chapter.sectionId,
                        removePracticed, QuestionType.Multi,

                        chapter.multiCount);

                chapterList.addAll(c);

			}

			// seq runs across all chapters starting at 1, so indexes are unique and continuous
			// over the whole paper; every question starts with user answer 0 before init().
			for (WeightedQuestion wq : chapterList) {
				final Question test = new Question(wq.getQuestionId());
				test.setIndex(seq++);
				test.setUserAnswer(0);
				test.init();
				questions.add(test);
			}
		}

		return questions;
	}

	public static void sleepQuietly(long time) {
		try {
			Thread.sleep(time);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * The bitmap takes the full display size from the application's metrics, so it covers the
	 * whole screen whatever the window size.
	 */
	public static void captureScreen(Activity activitiy, File file) {
		LogUtils.debug("JaneDoe", "MiscUtils.captureScreen....");
		DisplayMetrics dm = MyApplication.getInstance().getDisplayMetrics();// 通过这句代码获得手机屏幕的相关信息
		Bitmap screenShoot = Bitmap.createBitmap(dm.widthPixels, dm.heightPixels, Bitmap.Config.ARGB_8888);// 通过创建位图的函数，生成位图，因为需要获得整个屏幕的宽高
		Canvas canvas = new Canvas(screenShoot);// 创建画布，将画布与位图进行关联
		// The canvas is filled with an opaque light colour before the window is drawn, so
		// transparent parts of the window do not come out empty in the PNG.
		canvas.drawARGB(0xff, 228, 245, 255);
		activitiy.getWindow().getDecorView().draw(canvas);// 将windows中的内容画到画布上
		FileOutputStream fos = null;

		try {
			fos = new FileOutputStream(file);
			screenShoot.compress(Bitmap.CompressFormat.PNG, 100, fos);// 将截屏文件输出
		} catch (Exception e) {
			// A failed write is only printed; the stream is still closed in finally.
			e.printStackTrace();
		} finally {
			closeQuietly(fos);
		}
	}

	/**
	 * Unregistering a receiver that is not registered throws IllegalArgumentException; this
	 * swallows that and any other failure.
	 */
	static void unregisterReceiverQuietly(Context context, BroadcastReceiver receiver) {
		try {
			context.unregisterReceiver(receiver);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Shows a dialog that back-press cannot dismiss, listens for the download service's broadcasts
	 * and then starts the service with the caller's bundle as extras.
	 */
	public static void showDownloadDialog(Context context, Bundle bundle, final DownloadCallback callback) {
		final Dialog dialog = new Dialog(context, R.style.dialog);
		dialog.setCancelable(false);
		final View contentView = View.inflate(context, R.layout.download_question_dialog, null);
		dialog.setContentView(contentView);
		final View progress = contentView.findViewById(R.id.progress_view);
		final View progressLayout = contentView.findViewById(R.id.progress_parent);
		final TextView hintText = (TextView) contentView.findViewById(R.id.progress_title);
		final Button cancelButton = (Button) contentView.findViewById(R.id.btn_cancel);

		final DownloadReceiver downloadReceiver = new DownloadReceiver(hintText, progressLayout, progress,
				cancelButton, callback, dialog);

		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.zenranix.jiakao.android.ACTION_DOWNLOAD_COMPLETE");
		intentFilter.addAction("com.zenranix.jiakao.android.ACTION_DOWNLOAD_PROGRESS");
		intentFilter.addAction("com.zenranix.jiakao.android.ACTION_DOWNLOAD_ERROR");
		intentFilter.addAction("com.zenranix.jiakao.android.ACTION_UNPACK_COMPLETE");
		intentFilter.addAction("com.zenranix.jiakao.android.ACTION_NOT_NEED_DOWNLOAD");
		intentFilter.addAction("com.zenranix.jiakao.android.ACTION_UNPACK_PROGRESS");
		// The receiver is registered before the service starts, so no progress, error or
		// completion broadcast from the service is missed.
		context.registerReceiver(downloadReceiver, intentFilter);

		// The cancel listener is handed the dialog, the context and the receiver.
		cancelButton.setOnClickListener(new CancelClickListener2(dialog, context, downloadReceiver));
		dialog.show();

		final Intent intent = new Intent(context, DownloadQuestionService.class);
		intent.putExtras(bundle);
		context.startService(intent);
	}

	/**
	 * Posts to the main looper, so callers on any thread can show a toast.
	 */
	public static void showToast(Context context, String message) {
		Handler handler = new Handler(Looper.getMainLooper());
		handler.post(new ToastRunnable(context, message));
	}
	
	public static void showAlert(Context context, String message, String title) {

                WebViewUtils.openUrl(context, message, title);
	}

	/**
	 * Gives the WebView a transparent background, script interfaces, clients and the page URL, in
	 * that order, so the first page load already sees the interfaces and clients.
	 */
	public static void setupWebView(final Handler handler,final Activity act,final View contentView, final WebView webView,final String uri, int topicId) {
		webView.setBackgroundColor(0x00000000);
		// The same interface class is exposed to script under two names, one instance each.
		webView.addJavascriptInterface(new CallalinInterface(), "callalin");
		webView.addJavascriptInterface(new CallalinInterface(), "mcwebcore");
		 WebViewUtils.setupWebView(act, webView, true);
		webView.setWebViewClient(new AlertWebViewClient(act, handler));
		
		webView.setWebChromeClient(new AlertWebChromeClient(contentView,act, handler));
		
		StringBuilder finalUrl = new StringBuilder(uri);
		// The topic id goes into the URL fragment as "#adid=", and UrlUtils then appends its
		// common parameters.
		finalUrl.append("#adid=").append(topicId);
		UrlUtils.appendCommonParams(finalUrl,"4.3",false);
		webView.loadUrl(finalUrl.toString());
	}

	/**
	 * Null is ignored and close failures are logged, so this is safe to call from finally blocks.
	 */
	public static void closeQuietly(Closeable closeable) {
		if (closeable != null) {
			try {
				closeable.close();
			} catch (Exception ioex) {
				LogUtils.error("JaneDoe", ioex);
			}
		}
	}

	public static boolean enabled = false;

	public static void openUrl(Context context, String uri) {
		// Throws ActivityNotFoundException if no activity can view the URI.
		final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
		context.startActivity(intent);
	}

	/**
	 * True when at least one activity can open a market details link for this app's own package.
	 */
	public static boolean isMarketAvailable(Context context) {
		final Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setData(Uri.parse("market://details?id=" + context.getPackageName()));
		return isNotEmpty(context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY));
	}

	/**
	 * Two nulls are equal; when only the first is null, the second's equals(null) decides.
	 */
	public static boolean equalsSafe(Object this_, Object that_) {
		if (this_ != null) {
			return this_.equals(that_);
		}
		if (that_ != null) {
			return that_.equals(this_);
		}
		return this_ == that_;
	}

	public static boolean notEqualsSafe(Object def, Object obj) {
		return !equalsSafe(def, obj);
	}

	public static boolean isPhoneNumber(String str){
		// Matches only a whole string of exactly 11 digits starting with 1; a null string throws.
		return Pattern.compile("1[0-9]{10}").matcher(str).matches();
	}
	
	public static boolean isNotEmpty(Collection collection) {
		return !isEmpty(collection);
	}

	public static boolean isEmpty(Collection collection) {
		return collection == null || collection.isEmpty();
	}

	public static List copyList(List items) {
		final List result = new ArrayList();
		for (Object item : items) {
			result.add(item);
		}
		return result;
	}

	/**
	 * Falls back to the fixed string "123" when the device id is null or empty, so callers always
	 * get a non-empty value.
	 */
	public static String getImei() {
		final TelephonyManager tm = (TelephonyManager) MyApplication.getInstance().getSystemService(
				Context.TELEPHONY_SERVICE);
		String imei = tm.getDeviceId();
		if (TextUtils.isEmpty(imei)) {
			imei = "123";
		}
		LogUtils.debug("JaneDoe", "imei=" + imei);
		return imei;
	}

	/**
	 * Resolves the resource named "dimen_<dip>_dip", e.g. 8 looks up "dimen_8_dip"; a dip with no
	 * such resource resolves to id 0, and the pixel-size lookup then throws
	 * Resources.NotFoundException.
	 */
	public static int getDimenByDip(int dip) {
		if (dip <= 0) {
			return 0;
		}
		final Context context = MyApplication.getInstance();
		final String id = "dimen_" + dip + "_dip";
		final int identifierId = context.getResources().getIdentifier(id, "dimen", context.getPackageName());
		return context.getResources().getDimensionPixelSize(identifierId);
	}

	/**
	 * E.g. 75 seconds gives m=1, s=15 and so "01:15".
	 */
	public static String formatClock(int second_int) {
		int m = second_int / 60;
		int s = second_int - m * 60;
		StringBuilder sb = new StringBuilder();
		if (m < 10) {
			sb.append("0");
		}
		sb.append(m).append(":");
		if (s < 10) {
			sb.append("0");
		}
		sb.append(s);
		return sb.toString();
	}

	/**
	 * E.g. "3,5" gives [3,5]; a null or blank string gives an empty list, while a part that is not
	 * a plain integer, such as " 5" or an empty part, throws NumberFormatException.
	 */
	public static List<Integer> parseIdList(String ids) {
		List<Integer> result = new LinkedList<Integer>();
		if (isNotBlank(ids)) {
			final String[] parts = ids.split(",");
			for (final String p : parts) {
				result.add(Integer.valueOf(p));
			}
			return result;
		} else {
			return result;
		}
	}

	/**
	 * The vehicle setting picks truck or coach and the subject setting picks subject one or four,
	 * giving four possible names.
	 */
	public static String getCourseName() {
		final UserConfig settings = MyApplication.getInstance().getSettings();
		if (settings.isTruck()) {
			return settings.isSubjectOne() ? "货车科目一" : "货车科目四";
		} else {
            return settings.isSubjectOne() ? "客车科目一" : "客车科目四";
		}
	}

	/**
	 * Names longer than 7 characters keep their first 6 plus "...", e.g. an 8-character name
	 * becomes 9 characters; a name of exactly 7 is returned as is, and null or blank names come
	 * back unchanged.
	 */
	public static String abbreviate(String name) {
		if (isBlank(name)) {
			return name;
		} else if (name.length() > 7) {
			final StringBuilder sb = new StringBuilder();
			sb.append(name.substring(0, 6)).append("...");
			return sb.toString();
		} else {
			return name;
		}
	}

	/**
	 * Collects the names of all installed packages and checks for an exact match; any failure from
	 * the package manager returns false.
	 */
	public static boolean isPackageInstalled(Context context, String packageName) {
		try {
			PackageManager pm = context.getPackageManager();
			List<PackageInfo> packages = pm.getInstalledPackages(PackageManager.GET_ACTIVITIES);
			List<String> pName = new ArrayList<String>();
			if (packages != null) {
				for (int i = 0; i < packages.size(); i++) {
					PackageInfo packageInfo = packages.get(i);
					pName.add(packageInfo.packageName);
				}
			}
			return pName.contains(packageName);
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * Returns -1 on any parse failure, so the input "-1" cannot be told apart from bad input.
	 */
	public static int safeParseInt(String s) {
		try {
			return Integer.parseInt(s);
		} catch (Exception ex) {

			return -1;
		}
	}

	/**
	 * Unlike isBlank, whitespace-only strings count as not empty here.
	 */
	public static boolean isEmpty(String s) {
		return s == null || s.length() == 0;
	}

	public static boolean isNotEmpty(String s) {
		return !isEmpty(s);
	}

	/** The car of the current course, put before the names of the practice screens. */
	public static String getTitlePrefix() {
		return MyApplication.getInstance().getSettings().isTruck() ? "货车" : "客车";
	}

	/** A screen title followed by the current subject. */
	public static String appendTitleTrail(String title) {
		return title + (MyApplication.getInstance().getSettings().isSubjectOne() ? "(科目一)" : "(科目四)");
	}

	public static boolean isNotBlank(String s) {
		return !isBlank(s);
	}

	/**
	 * Trims first, so strings of only whitespace count as blank.
	 */
	public static boolean isBlank(String s) {
		return s == null || s.trim().length() == 0;
	}

}
