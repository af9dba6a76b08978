/*
 * Shows one list screen whose content depends on the list type in the launching intent, with
 * traffic signs as the default. onViewLoad reads the type, title options and strengthening step
 * from the intent and sets the header title. createListAdapter then fills dataList for that type,
 * and createOnItemClickListener picks the click handler; for two types it also loads an ad web
 * view. Several types build per-chapter count rows under a leading total row and show a clear
 * button. dataList is shared with the adapter and is refreshed on resume for the strengthening
 * overview, and in onActivityResult after practice or exam screens return.
 */
package com.zenranix.jiakao.android;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.zenranix.jiakao.android.model.ListItem;
import com.zenranix.jiakao.android.adapter.ListItemAdapter;
import com.zenranix.jiakao.android.data.ExamRecord;
import com.zenranix.jiakao.android.data.MyApplication;
import com.zenranix.jiakao.android.kehuo.R;
import com.zenranix.jiakao.android.utils.ChapterUtils;
import com.zenranix.jiakao.android.utils.DataUtils;
import com.zenranix.jiakao.android.utils.DbUtils;
import com.zenranix.jiakao.android.utils.MiscUtils;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Properties;

/**
 * 通用的显示列表的组件
 */
public class CommonList extends BaseActivity {

	/** 按照这个类型来显示列表 */

	public final static String INTENT_LIST_TYPE = "__list_type__";
	public final static String INTENT_TITLE = "__title__";

	public final static String INTENT_QIANG_HUA_NODE_LIST = "qiang_hua_node_list";
	public final static String INTENT_QIANG_HUA_STEP = "qiang_hua_step";

	/** 控制去掉 title 后缀 */

	public final static String INTENT_CHANGE_TITLE = "change_title_";

	/** 显示技巧类 */

	public final static String INTENT_SKILL_PATH = "__skill_path__";
	public final static String INTENT_SKILL_SHOW_TYPE = "__skill_show_type__";

	/** 显示交通标志 */

	public final static int LIST_TYPE_TRAFFIC_MARK = 1985;
	/** 显示考试记录 */
	public final static int LIST_TYPE_EXAM_LIST = 1989;
	/** 显示技巧列表 */
	public final static int LIST_TYPE_SKILL = 1982;
	/** 显示薄弱点强化列表 */
	public final static int LIST_TYPE_QIANGHUA = 1988;
	/** 显示我的收藏列表 */
	public final static int LIST_TYPE_MY_FAVOR = 1983;
	/** 显示我的错题集合列表 */
	public final static int LIST_TYPE_MY_ERROR = 1984;
	/** 显示章节列表 */
	public final static int LIST_TYPE_CHAPTER_LIST = 1986;
	/** 显示小节列表 */
	public final static int LIST_TYPE_SECTION_LIST = 1987;

	/** 显示考前必做 */
	public final static int LIST_TYPE_BEFORE_EXAM = 1999;
	/** 科目二所有考题 */
	public final static int LIST_TYPE_SUBJECT_TWO = 2009;
	/** 科目三所有考题 */
	public final static int LIST_TYPE_SUBJECT_THREE = 2019;
	/** 开车之前 */
	public final static int LIST_TYPE_START_OFF = 2029;
	/** 道路交通法规 */
	public final static int LIST_TYPE_LAW = 2039;
	/** 驾驶技能 */
	public final static int LIST_TYPE_DRIVE_SKILL = 2049;

	private ListView listView;

	/**
	 * Rows shown by the adapter. Some types fill this list in place, while others replace the
	 * reference with a list from the application or a helper, so the adapter built at the end of
	 * createListAdapter wraps whichever list is current at that point.
	 */
	List dataList = new LinkedList();

	ListItemAdapter adapter;

	/**
	 * Node list from the intent, used only to build the strengthening rows when the step is not 1.
	 */
	ArrayList qiangHuaNodeList;
	int qiangHuaStep;

	private int listType;

	@Override
	protected int getLayoutId() {

		return R.layout.common_list;
	}

	public String getVersion() {

		return "4.3";
	}

	/**
	 * Runs once from onViewLoad after listType and qiangHuaStep are read; a type matching no case
	 * leaves dataList as the empty initial list, giving an adapter with no rows.
	 */
	private ListItemAdapter createListAdapter() {

		switch (listType) {
		case CommonList.LIST_TYPE_EXAM_LIST: {

			initExamList();
		}
			break;
		case CommonList.LIST_TYPE_QIANGHUA: {

			qiangHuaNodeList = (ArrayList) getIntent().getSerializableExtra(
					INTENT_QIANG_HUA_NODE_LIST);

			initQianghuaData();

			break;
		}
		case CommonList.LIST_TYPE_SKILL: {

			// A line wrapped in square brackets starts a section, and the lines after it become
			// its content, each ending in a newline; for example [A], a1, a2, [B], b1 gives row A
			// with a1\na2\n and row B with b1\n. Lines before the first title are dropped because
			// the builder is cleared when that title arrives.
			String path = getIntent().getStringExtra(INTENT_SKILL_PATH);

			if (MiscUtils.isNotEmpty(path)) {

				Drawable icon = getResources().getDrawable(
						R.drawable.icon_skilllist);

				List skillList = DataUtils.readLines(path);

				StringBuilder skillTextBuilder = new StringBuilder();
				String title = null;

				for (Object object : skillList) {

					String line = (String) object;

					if (line.startsWith("[") && line.endsWith("]")) {

						// 代表是标题

						if (title != null) {

							ListItem listItem = new ListItem();

							listItem.icon = icon;
							listItem.title = title;
							listItem.extras.put("content",
									skillTextBuilder.toString());

							dataList.add(listItem);

						}

						skillTextBuilder.setLength(0);

						title = line.substring(1, line.length() - 1);

					} else {

						skillTextBuilder.append(line).append("\n");
					}
				}

				// Flushes the last section, which has no following title to trigger it.
				if (title != null) {

					ListItem listItem = new ListItem();

					listItem.icon = icon;
					listItem.title = title;
					listItem.extras.put("content", skillTextBuilder.toString());

					dataList.add(listItem);
				}
			}

		}
			break;
		case CommonList.LIST_TYPE_TRAFFIC_MARK: {

			Drawable icon = getResources().getDrawable(R.drawable.icon_imglist);

			// 交通标志
			for (int i = 0; i < 11; i++) {

				char letter = (char) (i + 97);

				String path = "trafficMark/" + letter + "/";

				InputStream inputStream = null;
				Properties properties = new Properties();

				try {

					inputStream = DataUtils
							.openStream(null,
									path + "desc.properties");

					properties.load(inputStream);

					String categoryName = properties.getProperty("title");

					ListItem listItem = new ListItem();

					listItem.icon = icon;
					listItem.title = categoryName;
					listItem.extras.put("folder", path);
					// Counts every property except the title, so a file with a title and 20 other
					// keys shows 共20张.
					listItem.info = "共" + (properties.size() - 1) + "张";

					dataList.add(listItem);

				} catch (Exception e) {

					e.printStackTrace();

				} finally {

					MiscUtils.closeQuietly(inputStream);
				}
			}

		}
			break;
		case CommonList.LIST_TYPE_MY_ERROR: {

			List chapterList = MyApplication.getInstance().getQuestionList();
			List errorIdList = MyApplication.getInstance().getChapterQuestionIds();

			Drawable icon = getResources().getDrawable(R.drawable.home_wdct_n);

			// One-element array so that the clear listener holds the same total this loop
			// accumulates.
			final int[] totalCount = new int[1];
			// 带上章节的题目数
			for (Object chap : chapterList) {

				ListItem listItem = (ListItem) chap;

				Integer chapterIndex = (Integer) listItem.extras.get("chapter");

				// Only chapters whose index appears in the id list get a row, with that chapter's
				// count taken from ChapterUtils.
				if (errorIdList.contains(chapterIndex)) {

					int count = ChapterUtils.getErrorCount(chapterIndex);

					ListItem errStat = new ListItem();
					errStat.icon = icon;
					errStat.info = count + "题";
					errStat.title = listItem.type;
					errStat.extras.put("chapter", chapterIndex);
					errStat.extras.put("count", count);

					totalCount[0] += count;

					dataList.add(errStat);
				}
			}

			ListItem errStat = new ListItem();
			errStat.icon = icon;
			errStat.info = totalCount[0] + "题";
			errStat.title = "所有错题";
			errStat.extras.put("chapter", 0);
			errStat.extras.put("count", totalCount[0]);

			// The total row goes first with chapter 0. onActivityResult relies on both: it skips
			// chapter 0 when recounting and writes the sum into row 0. With chapter rows of 3 and
			// 5 errors, this row shows 8题.
			dataList.add(0, errStat);

			final Button clearButton = (Button) findViewById(R.id.btn_clear_errors);

			clearButton.setVisibility(View.VISIBLE);
			clearButton.setOnClickListener(new ClearErrorListener(this,
					totalCount));

		}
			break;
		case CommonList.LIST_TYPE_MY_FAVOR: {

			List chapterList = MyApplication.getInstance().getQuestionList();
			List favorList = MyApplication.getInstance().getChapterQuestionIds();

			final Drawable icon = getResources().getDrawable(
					R.drawable.home_wdsc_n);

			final int[] totalCount = new int[1];
			// 带上章节的题目数
			for (Object chap : chapterList) {

				ListItem listItem = (ListItem) chap;

				Integer chapterIndex = (Integer) listItem.extras.get("chapter");

				// Same row layout as the error list, but counts come from getFavorCount and the
				// shared clear button is relabelled for favourites.
				if (favorList.contains(chapterIndex)) {

					int count = ChapterUtils.getFavorCount(chapterIndex);

					ListItem favorStat = new ListItem();
					favorStat.icon = icon;
					favorStat.info = count + "题";
					favorStat.title = listItem.type;
					favorStat.extras.put("chapter", chapterIndex);
					favorStat.extras.put("count", count);

					totalCount[0] += count;

					dataList.add(favorStat);
				}
			}

			ListItem favorStat = new ListItem();
			favorStat.icon = icon;
			favorStat.info = totalCount[0] + "题";
			favorStat.title = "所有收藏";
			favorStat.extras.put("chapter", 0);
			favorStat.extras.put("count", totalCount[0]);

			dataList.add(0, favorStat);

			final Button clearButton = (Button) findViewById(R.id.btn_clear_errors);

			clearButton.setText("清空我的收藏");
			clearButton.setVisibility(View.VISIBLE);
			clearButton.setOnClickListener(new ClearFavorListener(this,
					totalCount));
		}
			break;
		case CommonList.LIST_TYPE_BEFORE_EXAM: {

			// These types replace dataList with a prebuilt list from DataUtils instead of filling
			// it.
			dataList = DataUtils.getBeforeExamList();
		}
			break;
		case CommonList.LIST_TYPE_SUBJECT_TWO: {

			dataList = DataUtils.getSubjectTwoList();
		}
			break;
		case CommonList.LIST_TYPE_SUBJECT_THREE: {

			dataList = DataUtils.getSubjectThreeList();
		}
			break;
		case CommonList.LIST_TYPE_START_OFF: {

			dataList = DataUtils.getStartOffList();
		}
			break;
		case CommonList.LIST_TYPE_LAW: {

			dataList = DataUtils.getLawList();
		}
			break;
		case CommonList.LIST_TYPE_DRIVE_SKILL: {

			dataList = DataUtils.getDriveSkillList();
		}
			break;
		case CommonList.LIST_TYPE_SECTION_LIST: {

			// Chapter defaults to 1 when the intent has none; the sections of that chapter are
			// copied in their list order.
			int chapter = getIntent().getIntExtra("chapter", 1);

			List chapterList = MyApplication.getInstance().getSectionList();

			Drawable icon = getResources()
					.getDrawable(R.drawable.icon_exerciselist);

			for (Iterator iter = chapterList.iterator(); iter.hasNext();) {

				ListItem listItem = (ListItem) iter.next();

				int chapterIndex = (Integer) listItem.extras.get("chapter");

				if (chapterIndex == chapter)
					dataList.add(listItem);
			}

			// An aggregate row with section 0 is prepended only when the chapter has more than one
			// section; a single-section chapter shows just that section.
			if (dataList.size() > 1) {

				ListItem allIn = new ListItem();
				allIn.icon = icon;
				allIn.title = "本章所有";
				allIn.extras.put("chapter", chapter);
				allIn.extras.put("section", 0);
				dataList.add(0, allIn);
			}
		}
			break;
		case CommonList.LIST_TYPE_CHAPTER_LIST: {
			dataList = MyApplication.getInstance().getQuestionList();
		}
			break;
		}

		return new ListItemAdapter(this, dataList);
	}

	/**
	 * Clears and refills dataList in place, so the adapter already holding this list sees the new
	 * records after notifyDataSetChanged in onActivityResult. A null record list returns early,
	 * leaving the list empty and the clear button untouched.
	 */
	private void initExamList() {

		dataList.clear();

		final Drawable icon = getResources().getDrawable(R.drawable.icon_ksjl);

		final List list = ChapterUtils.getExamRecords();

		if (list == null) {

			return;
		}

		for (Object object : list) {

			ExamRecord exam = (ExamRecord) object;

			ListItem listItem = new ListItem();
			listItem.icon = icon;
			listItem.title = exam.getLabel() + "(" + exam.getScore() + "分)";
			listItem.info = exam.getSummary();
			listItem.extras.put("record", exam);

			dataList.add(listItem);
		}

		final Button clearButton = (Button) findViewById(R.id.btn_clear_errors);

		clearButton.setText("清空所有记录");
		clearButton.setVisibility(View.VISIBLE);
		clearButton.setOnClickListener(new ClearExamRecordListener(this));
	}

	/**
	 * Step 1 takes the application's strengthening list and overwrites its first entry with a
	 * freshly built overview item, so that list needs at least one entry; any other step builds
	 * rows from the node list passed in the intent.
	 */
	private void initQianghuaData() {

		if (qiangHuaStep == 1) {

			dataList = MyApplication.getInstance().getQiangHuaList();

			dataList.set(0, DbUtils.createQiangHuaOverviewItem());

		} else {

			dataList = DbUtils.createQiangHuaNodeItems(qiangHuaNodeList);
		}
	}

	/**
	 * Returns null for a skill list without a path and for any type not listed, leaving rows
	 * unclickable. For subject two and three it also loads the ad web view as a side effect.
	 */
	private AdapterView.OnItemClickListener createOnItemClickListener() {

		AdapterView.OnItemClickListener listener = null;

		switch (listType) {
		case CommonList.LIST_TYPE_TRAFFIC_MARK:

			listener = new TrafficMarkClickListener(this);
			break;

		case CommonList.LIST_TYPE_CHAPTER_LIST:

			listener = new ChapterClickListener(this);
			break;

		case CommonList.LIST_TYPE_MY_ERROR:

			listener = new ErrorItemClickListener(this);
			break;

		case CommonList.LIST_TYPE_MY_FAVOR:

			listener = new FavorItemClickListener(this);
			break;

		case CommonList.LIST_TYPE_SKILL: {

			String path = getIntent().getStringExtra(INTENT_SKILL_PATH);

			if (MiscUtils.isNotEmpty(path)) {
				listener = new SkillItemClickListener(this);
			}
		}
			break;

		case CommonList.LIST_TYPE_QIANGHUA:

			listener = new QiangHuaClickListener(this);
			break;

		case CommonList.LIST_TYPE_SECTION_LIST:

			listener = new SectionClickListener(this);
			break;

		case CommonList.LIST_TYPE_EXAM_LIST:

			listener = new ExamRecordClickListener(this);
			break;

		case CommonList.LIST_TYPE_BEFORE_EXAM:
		case CommonList.LIST_TYPE_SUBJECT_TWO:
		case CommonList.LIST_TYPE_SUBJECT_THREE:
		case CommonList.LIST_TYPE_LAW:
		case CommonList.LIST_TYPE_DRIVE_SKILL:

			listener = new QuestionClickListener(this);

			if (listType == CommonList.LIST_TYPE_SUBJECT_TWO
					|| listType == CommonList.LIST_TYPE_SUBJECT_THREE) {

				initAdWebView();
			}
			break;

		case CommonList.LIST_TYPE_START_OFF:

			listener = new StartOffClickListener(this);
			break;
		}

		return listener;
	}

	/**
	 * Loads the ad page into the list's web view. The fragment carries ad id 28 for subject two
	 * and 32 otherwise, and shared parameters are then appended with the same version string that
	 * getVersion returns.
	 */
	private void initAdWebView() {

		WebView listWebView = (WebView) findViewById(R.id.list_webview);

		cn.callalin.android.common.activity.utils.WebViewUtils.setupWebView(this, listWebView, true);

		// The activity is exposed to page script as mcwebcore only on API 17 and later.
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) {
			listWebView.addJavascriptInterface(this, "mcwebcore");
		}

		listWebView.setWebViewClient(new AdWebViewClient(this));

		listWebView.setWebChromeClient(new AdWebChromeClient(this, listWebView));

		StringBuilder srcBuilder = new StringBuilder(
				"http://static.adsdk.example/asserts/javascript/advert-sdk/v1/");

		if (listType == CommonList.LIST_TYPE_SUBJECT_TWO) {

			srcBuilder.append("#adid=" + 28);

		} else {

			srcBuilder.append("#adid=" + 32);
		}

		cn.callalin.android.common.activity.utils.UrlUtils.appendCommonParams(srcBuilder, "4.3", false);

		Log.i("info", srcBuilder.toString());

		listWebView.loadUrl(srcBuilder.toString());
	}

	/**
	 * When the change-title flag is true, which is the default, skill and traffic sign lists get
	 * the title prefix with no trail and other types get the trail from setTopTitle; when it is
	 * false, the raw title is shown.
	 */
	@Override
	protected void onViewLoad(Bundle savedInstanceState, View mainView) {
		super.onViewLoad(savedInstanceState, mainView);

		Intent intent = getIntent();

		boolean removeSuffix = intent.getBooleanExtra(INTENT_CHANGE_TITLE,
				true);

		// 获取从外部传进来的参数
		listType = intent.getIntExtra(CommonList.INTENT_LIST_TYPE,
				LIST_TYPE_TRAFFIC_MARK);

		// Read before createListAdapter, which branches on it through initQianghuaData.
		qiangHuaStep = getIntent().getIntExtra(INTENT_QIANG_HUA_STEP, 1);

		String title = intent.getStringExtra(INTENT_TITLE);

		String title2 = MiscUtils.getTitlePrefix();

		if (removeSuffix) {

			if (listType == LIST_TYPE_SKILL
					|| listType == LIST_TYPE_TRAFFIC_MARK) {

				setTopTitleWithoutTrail(title2 + title);

			} else {

				setTopTitle(title);
			}

		} else {

			setTopTitleWithoutTrail(title);
		}

		listView = (ListView) findViewById(R.id.my_list);

		adapter = createListAdapter();

		AdapterView.OnItemClickListener listener = createOnItemClickListener();

		if (adapter != null) {

			listView.setAdapter(adapter);
		}

		if (listener != null) {

			listView.setOnItemClickListener(listener);
		}
	}

	@Override
	protected void onResume() {

		super.onResume();

		// Rebuilds the overview row each time the first strengthening step comes back to the
		// foreground, then hands the list to the adapter again.
		if (listType == LIST_TYPE_QIANGHUA && qiangHuaStep == 1) {

			dataList.set(0, DbUtils.createQiangHuaOverviewItem());
			adapter.setData(dataList);
			adapter.notifyDataSetChanged();
		}
	}

	private static final int REQUEST_PRACTICE_ERROR = 1999;
	private static final int REQUEST_PRACTICE_FAVOR = 2000;
	private static final int REQUETS_EXAM_LIST = 2001;
	private static final int REQUEST_PRACTICE_QIANG_HUA = 2002;

	/**
	 * For error and favourite practice results, recounts every chapter row whatever the result
	 * code and sums the counts into the total row at index 0; chapters now at 2 and 4 give 6题.
	 * Exam records reload only on RESULT_OK.
	 */
	@SuppressWarnings("unchecked")
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		switch (requestCode) {

		case REQUEST_PRACTICE_ERROR:
		case REQUEST_PRACTICE_FAVOR: {

			int totalCount = 0;

			for (Object object : dataList) {

				ListItem countItem = (ListItem) object;

				// The total row has chapter 0, so this check keeps it out of the sum.
				int chapterIndex = (Integer) countItem.extras.get("chapter");

				if (chapterIndex > 0) {

					int count;

					if (requestCode == REQUEST_PRACTICE_ERROR)
						count = ChapterUtils.getErrorCount(chapterIndex);

					else
						count = ChapterUtils.getFavorCount(chapterIndex);

					totalCount += count;

					countItem.info = count + "题";
					countItem.extras.put("count", count);
				}
			}

			ListItem allItem = (ListItem) dataList.get(0);

			allItem.extras.put("count", totalCount);
			allItem.info = totalCount + "题";

			adapter.notifyDataSetChanged();
		}
			break;

		case REQUETS_EXAM_LIST: {

			if (resultCode == RESULT_OK) {

				initExamList();
				adapter.notifyDataSetChanged();
			}
		}
			break;
		}
	}
}
