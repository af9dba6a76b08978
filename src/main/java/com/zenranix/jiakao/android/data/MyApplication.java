/*
 * Application singleton that owns app-wide resources: a weak-reference drawable cache fed from
 * files and assets, a one-stream notification sound, user settings, and the exercise lists that
 * screens read. onCreate publishes the instance and runs initialize, which builds settings and the
 * sound pool, starts two loader threads and configures usage statistics. The question and chapter
 * accessors first call waitUntilReady, so they block on lock until ready is true. Exercise lists
 * are built by initQuestionList and picked by exam type and subject in getQuestionList.
 */
package com.zenranix.jiakao.android.data;

import android.app.Application;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.SoundPool;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import cn.callalin.android.common.activity.utils.ActivityUtils;
import cn.callalin.android.common.config.CommonConfig;
import cn.callalin.android.core.utils.LogUtils;

import com.baidu.mobstat.SendStrategyEnum;
import com.baidu.mobstat.StatService;
import com.zenranix.jiakao.android.model.ListItem;
import com.zenranix.jiakao.android.kehuo.R;
import com.zenranix.jiakao.android.utils.ChapterUtils;
import com.zenranix.jiakao.android.utils.DbUtils;
import com.zenranix.jiakao.android.utils.MiscUtils;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyApplication extends Application {

	/**
	 * Set in onCreate and cleared in onTerminate; static helpers such as getDataInputStream and
	 * countQuestionsInChapters go through it, so they need onCreate to have run.
	 */
	private static MyApplication instance;

	/**
	 * Maps a file path or asset name to a WeakReference of its Drawable, so entries can be
	 * collected once nothing else holds them; dead entries are removed on lookup.
	 */
	private Map drawableCache;

	UserConfig settings;

	/**
	 * Checked under lock by waitUntilReady; every data accessor below blocks until it is true.
	 */
	volatile boolean ready;

	private boolean soundEnabled = true;

	/**
	 * 声音池
	 */
	private SoundPool soundPool;

	/**
	 * 提示音的ID
	 */
	private int soundId;

	/**
	 * Filled by initQuestionList: specialList1/2 for exam type 100, subjectOne/TwoList otherwise;
	 * each stays null until its combination is initialized.
	 */
	private List specialList1;

	private List specialList2;

	private List subjectOneList;

	private List subjectTwoList;

	List questionListAll;

	List questionListPartial;

	List questionListSpecialAll;

	List questionListSpecialPartial;

	final Object lock = new Object();

	/**
	 * On a cache miss, reads the file, decodes it and caches the new drawable; a failed decode
	 * returns null without caching, and an I/O error returns null. The stream is closed in every
	 * case, including the early return.
	 */
	private static Drawable loadCachedDrawable(String path, Map map) {
		Drawable drawable = getCachedDrawable(map, path);
		if (drawable == null) {
			InputStream is = null;
			try {
				is = new FileInputStream(path);
				Bitmap bitmap = decodeBitmap(is);
				if (bitmap == null) return null;
				drawable = new BitmapDrawable(bitmap);
				map.put(path, new WeakReference(drawable));
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				MiscUtils.closeQuietly(is);
			}
			return drawable;
		} else {
			return drawable;
		}
	}

	/**
	 * Appends " chapter in (ids)" to column, so column must be SQL that reads correctly with that
	 * tail; e.g. ids [1,2,3,4,5] give "<column> chapter in (1,2,3,4,5)". The result is the first
	 * column of the first row, with 725 returned when there is no row or on any error. Blocks
	 * until ready, because getChapterQuestionIds waits.
	 */
	public static int countQuestionsInChapters(String column)
	{
		int count = 725;
		SQLiteDatabase db = null;
		Cursor cursor = null;
		try
		{
			db = ChapterUtils.getDbHelper().getWritableDatabase();
			List chapterQuestionList = MyApplication.getInstance().getChapterQuestionIds();
			StringBuilder builder = new StringBuilder(column).append(" chapter in (");
			for (int i = 0; i < chapterQuestionList.size(); i++)
			{
				if (i > 0)
					builder.append(",");
				builder.append(chapterQuestionList.get(i));
			}
			builder.append(")");
			cursor = db.rawQuery(builder.toString(), null);
			if (cursor.moveToNext())
				count = cursor.getInt(0);
			return count;
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		finally
		{
			DbUtils.closeCursor(cursor);
			ChapterUtils.closeDatabase(db);
		}
		return count;
	}

	public static Bitmap decodeBitmapFile(File src) {
		InputStream is = null;
		Bitmap bitmap = null;
		try {
			is = new FileInputStream(src);
			bitmap = decodeBitmap(is);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			MiscUtils.closeQuietly(is);
		}
		return bitmap;
	}

	/**
	 * Equal densities mean the decoder applies no density scaling. Catching Throwable also covers
	 * OutOfMemoryError; a collection is then requested and null returned.
	 */
	private static Bitmap decodeBitmap(InputStream is) {
		Bitmap bitmap = null;
		try {
			BitmapFactory.Options opts = new BitmapFactory.Options();
			opts.inDensity = 160;
			opts.inTargetDensity = 160;
			opts.inScreenDensity = 160;
			bitmap = BitmapFactory.decodeStream(is, null, opts);
		} catch (Throwable e) {
			e.printStackTrace();
			System.gc();
			System.gc();
		}
		return bitmap;
	}

	/**
	 * Returns null both when there is no entry and when the referent was collected; in the second
	 * case the entry is dropped so the caller reloads and re-caches it.
	 */
	private static Drawable getCachedDrawable(Map map, String path) {
		WeakReference ref = (WeakReference) map.get(path);
		if (ref != null) {
			Drawable drawable = (Drawable) ref.get();
			if (drawable != null) {
				return drawable;
			} else {
				map.remove(path);
				return null;
			}
		} else {
			return null;
		}
	}

	/**
	 * Same flow as loadCachedDrawable, but opened through the AssetManager; assets and files share
	 * drawableCache, keyed by name or path.
	 */
	private Drawable loadAssetDrawable(String fileName, Map map) {
		Drawable drawable = getCachedDrawable(map, fileName);
		if (drawable == null) {
			InputStream is = null;
			try {
				is = getAssets().open(fileName);
				Bitmap bitmap = decodeBitmap(is);
				if (bitmap == null) return null;
				drawable = new BitmapDrawable(bitmap);
				map.put(fileName, new WeakReference(drawable));
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				MiscUtils.closeQuietly(is);
			}
			return drawable;
		} else {
			return drawable;
		}
	}

	/**
	 * The caller owns the returned stream and must close it.
	 */
	public static DataInputStream getDataInputStream(String assetName)
			throws IOException {
		AssetManager assetManager = getInstance().getAssets();
		InputStream is = assetManager.open(assetName);
		DataInputStream dis = new DataInputStream(is);
		return dis;
	}

	public static MyApplication getInstance() {
		return instance;
	}

	private synchronized void initialize() {
		settings = new UserConfig();
		soundPool = new SoundPool(1, AudioManager.STREAM_NOTIFICATION, 0);
		soundId = soundPool.load(this, R.raw.capture, 1);

		drawableCache = new HashMap();
		CommonConfig.init(this);
		ActivityUtils.init();


		new DataLoaderThread(this).start();
		new ResourceLoaderThread(this).start();
		//百度统计
		StatService.setAppKey("YOUR_BAIDU_APP_KEY");
		StatService.setSessionTimeOut(30);
		StatService.setSendLogStrategy(this, SendStrategyEnum.APP_START, 1, false);

		// getIdentifier returns 0 when no string named "vr" exists, and then no channel is set.
		int getchannelId =  getResources().getIdentifier("vr", "string", getPackageName());
		if(getchannelId!=0)
		{
			String getchannel = getString(getchannelId);
			StatService.setAppChannel(this, getchannel, true);
		}

	}

	/**
	 * Re-checks ready after every wake-up. An interrupt ends the wait and the method returns even
	 * though ready may still be false.
	 */
	private void waitUntilReady() {
		synchronized (lock) {
			try {
				while (!ready) {
					lock.wait();
				}
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}

	public final Drawable getQuestionDrawable(Question question) {
		String mediaPath = question.getMediaPath();
		if (MiscUtils.isEmpty(mediaPath)) {
			return null;
		} else {
			return loadCachedDrawable(mediaPath, drawableCache);
		}
	}

	/**
	 * subjectId 2 selects the second list and any other value the first. The chosen list is
	 * replaced by a new one before filling, so holders of the old list keep its old contents. Each
	 * title is the entry count plus "题", e.g. 12 gives "12题", and all items share one icon
	 * instance.
	 */
	public final void initQuestionList(int examType,int subjectId)
	{
		Drawable icon = getResources().getDrawable(R.drawable.icon_exerciselist);
		/*
		按考试类型和科目选择要填充的列表
		*/
		List finalList = null;
		if(examType == 100)
		{
			if(subjectId == 2)
			{
				specialList2 = new ArrayList();
				finalList = specialList2;
			}
			else
			{
				specialList1 = new ArrayList();
				finalList = specialList1;
			}
		}
		else
		{
			if(subjectId == 2)
			{
				subjectTwoList = new ArrayList();
				finalList = subjectTwoList;
			}
			else
			{
				subjectOneList = new ArrayList();
				finalList = subjectOneList;
			}
		}

		List exerciseEntries = DbUtils.loadExerciseEntries(subjectId,examType);
		int length = exerciseEntries.size();
		for (int i = 0; i < length; i++) {
			ExerciseEntry entry = (ExerciseEntry) exerciseEntries.get(i);
			ListItem item = new ListItem();
			item.icon = icon;
			item.type = entry.getType();
			item.title = new StringBuilder(String.valueOf(entry
					.getCount())).append("题").toString();
			item.extras.put("chapter", entry.getChapter());
			item.extras.put("chapterId", entry.getChapterId());
			finalList.add(item);
		}
	}

	/*设置提示音可用*/
	public final void setSoundEnabled(boolean soundEnabled) {
		this.soundEnabled = soundEnabled;
	}

	public final boolean isSoundEnabled()
	{
		return soundEnabled;
	}

	public final Bitmap loadAssetBitmap(String fileName) {
		InputStream is = null;
		Bitmap bitmap = null;
		try {
			is = getAssets().open(fileName);
			bitmap = decodeBitmap(is);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			MiscUtils.closeQuietly(is);
		}
		return bitmap;
	}

	/**
	 * Full volume on both channels, no loop, normal rate; soundEnabled is not checked here.
	 */
	public final void playSound() {
		soundPool.play(soundId, 1.0F, 1.0F, 1, 0, 1.0F);
	}

	public final Drawable getAssetDrawable(String fileName) {
		return loadAssetDrawable(fileName, drawableCache);
	}

	public final UserConfig getSettings() {
		return settings;
	}

	public final DisplayMetrics getDisplayMetrics() {
		DisplayMetrics metrics = new DisplayMetrics();
		WindowManager wm = (WindowManager) getSystemService("window");
		wm.getDefaultDisplay().getMetrics(metrics);
		return metrics;
	}

	/**
	 * Exam type 200 gives chapters 14 to 20; any other type gives 1 to 4 plus 6 when automatic,
	 * else plus 5. The fixed-size Arrays.asList view is copied so the caller may modify the
	 * result.
	 */
	public final List getChapterQuestionIds() {
		waitUntilReady();
		List chapters;
		switch (settings.getExamType()) {
		case 200:
			chapters = Arrays.asList(new Integer[] { Integer.valueOf(14),
					Integer.valueOf(15), Integer.valueOf(16),
					Integer.valueOf(17), Integer.valueOf(18),
					Integer.valueOf(19), Integer.valueOf(20) });
			break;

		default:
			if (settings.isAutomatic()) {
				chapters =  Arrays.asList(new Integer[] { Integer.valueOf(1),
						Integer.valueOf(2), Integer.valueOf(3),
						Integer.valueOf(4), Integer.valueOf(6) });
			}else {
				chapters = Arrays.asList(new Integer[] { Integer.valueOf(1),
						Integer.valueOf(2), Integer.valueOf(3),
						Integer.valueOf(4), Integer.valueOf(5) });
			}
			break;
		}
		return new ArrayList(chapters);
	}

	/**
	 * Matches initQuestionList for subjects 1 and 2; any other subject falls back to specialList1.
	 * The result is null if that list was never built.
	 */
	public final List getQuestionList()
	{
		waitUntilReady();
		int examType = settings.getExamType();
		int subjectId = settings.getSubject();
		List rList = specialList1;
		if (subjectId == 1)
		{
			if (examType == 100)
				rList = specialList1;
			else
				rList = subjectOneList;
		}
		else if (subjectId == 2)
		{
			if (examType == 100)
				rList = specialList2;
			else
				rList = subjectTwoList;
		}
		return rList;
	}

	public final List getQuestionListForMode() {
		waitUntilReady();
		if (settings.getSubject() == 1) {
			if (settings.isSpecialMode()) {
				return questionListSpecialAll;
			} else {
				return questionListSpecialPartial;
			}
		} else {
			if (settings.isSpecialMode()) {
				return questionListAll;
			} else {
				return questionListPartial;
			}
		}
	}

	/** The sections of the current chapters. */
	public final List getSectionList() {
		waitUntilReady();
		return DbUtils.loadSectionItems();
	}

	/** The weak points: the overview first, then one item per top-level weak point. */
	public final List getQiangHuaList() {
		waitUntilReady();
		List list = new ArrayList();
		list.add(DbUtils.createQiangHuaOverviewItem());
		list.addAll(DbUtils.createQiangHuaNodeItems(null));
		return list;
	}

	/**
	 * Only waits for readiness; always returns null.
	 */
	public final List getPlaceholderList() {
		waitUntilReady();
		return null;
	}

	@Override
	public void onCreate() {
		LogUtils.debug("AppLog", "@@@@@@@@@@@@@@@@@Application.onCreate...");
		super.onCreate();
		// Published before initialize so anything it starts can reach getInstance.
		instance = this;
		initialize();
	}

	@Override
	public void onTerminate() {
		LogUtils.debug("AppLog", "@@@@@@@@@@@@@@@@@Application.onTerminate...");
		super.onTerminate();
		soundPool.release();
		instance = null;
	}

}
