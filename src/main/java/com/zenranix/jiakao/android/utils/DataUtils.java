package com.zenranix.jiakao.android.utils;

import android.graphics.drawable.Drawable;

import com.zenranix.jiakao.android.data.MyApplication;
import com.zenranix.jiakao.android.kehuo.R;
import com.zenranix.jiakao.android.model.ListItem;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/** Files of the app (cache, screenshots) and its text assets. */
public final class DataUtils {

	private DataUtils() {
	}

	/** A file in dir, or with no dir the asset at path. */
	public static InputStream openStream(File dir, String path) throws IOException {
		return dir == null ? MyApplication.getInstance().getAssets().open(path) : new FileInputStream(new File(dir, path));
	}

	/** The lines of an asset, without blank ones; empty when it can't be read. */
	public static List<String> readLines(String path) {
		return splitLines(readAssetText(path));
	}

	public static List<String> splitLines(String text) {
		List<String> lines = new ArrayList<String>();
		for (String line : text.split("\r?\n")) {
			if (line.trim().length() > 0) {
				lines.add(line.trim());
			}
		}
		return lines;
	}

	/** An asset as UTF-8 text; empty when it can't be read. */
	public static String readAssetText(String path) {
		InputStream in = null;
		try {
			in = openStream(null, path);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[8192];
			for (int n; (n = in.read(buffer)) > 0; ) {
				out.write(buffer, 0, n);
			}
			return out.toString("UTF-8");
		} catch (IOException e) {
			e.printStackTrace();
			return "";
		} finally {
			MiscUtils.closeQuietly(in);
		}
	}

	private static File cacheDir() {
		return MyApplication.getInstance().getCacheDir();
	}

	public static File getCacheFile(String name) {
		return new File(cacheDir(), name);
	}

	/** The screenshot of the home page that is shared. */
	public static File getImageFile() {
		return new File(MyApplication.getInstance().getFilesDir(), "capture.png");
	}

	public static File createTempFile() {
		try {
			return File.createTempFile("download", ".tmp", cacheDir());
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	public static void writeBytes(byte[] bytes, File file) {
		OutputStream out = null;
		try {
			out = new FileOutputStream(file);
			out.write(bytes);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		} finally {
			MiscUtils.closeQuietly(out);
		}
	}

	public static void copyFile(File from, File to) {
		InputStream in = null;
		try {
			in = new FileInputStream(from);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[8192];
			for (int n; (n = in.read(buffer)) > 0; ) {
				out.write(buffer, 0, n);
			}
			writeBytes(out.toByteArray(), to);
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			MiscUtils.closeQuietly(in);
		}
	}

	/** The question bank's change log, or an empty text when there is none. */
	public static String getUpdateLog() {
		File log = new File(MyApplication.getInstance().getFilesDir(), "update_log.txt");
		if (!log.exists()) {
			return "";
		}
		try {
			BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(log), "UTF-8"));
			StringBuilder text = new StringBuilder();
			for (String line; (line = reader.readLine()) != null; ) {
				text.append(line).append('\n');
			}
			reader.close();
			return text.toString();
		} catch (IOException e) {
			return "";
		}
	}

	/** A list of texts, read from the asset data/lists/NAME.txt: one "title=asset path" a line. */
	private static List loadList(String name, int iconId) {
		Drawable icon = MyApplication.getInstance().getResources().getDrawable(iconId);
		List items = new ArrayList();
		for (String line : readLines("data/lists/" + name + ".txt")) {
			String[] parts = line.split("=", 2);
			ListItem item = new ListItem();
			item.icon = icon;
			item.title = parts[0];
			item.extras.put("path", parts.length > 1 ? parts[1] : "");
			items.add(item);
		}
		return items;
	}

	public static List getBeforeExamList() {
		return loadList("before_exam", R.drawable.icon_skilllist);
	}

	public static List getSubjectTwoList() {
		return loadList("subject_two", R.drawable.icon_skilllist);
	}

	public static List getSubjectThreeList() {
		return loadList("subject_three", R.drawable.icon_skilllist);
	}

	public static List getStartOffList() {
		return loadList("start_off", R.drawable.icon_skilllist);
	}

	public static List getLawList() {
		return loadList("law", R.drawable.icon_skilllist);
	}

	public static List getDriveSkillList() {
		return loadList("drive_skill", R.drawable.icon_skilllist);
	}

	public static List loadMijiList() {
		return loadList("miji", R.drawable.icon_skilllist);
	}
}
