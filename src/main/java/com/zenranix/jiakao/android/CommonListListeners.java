package com.zenranix.jiakao.android;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.ProgressBar;

import com.zenranix.jiakao.android.data.ExamRecord;
import com.zenranix.jiakao.android.data.MyApplication;
import com.zenranix.jiakao.android.data.Question;
import com.zenranix.jiakao.android.data.QuestionDataList;
import com.zenranix.jiakao.android.model.ListItem;
import com.zenranix.jiakao.android.utils.ChapterUtils;
import com.zenranix.jiakao.android.utils.DbUtils;

import java.util.ArrayList;
import java.util.List;

/* The clicks of CommonList's lists, and the ad pages of CommonList and Main. */

abstract class CommonListItemListener implements AdapterView.OnItemClickListener {
	final CommonList list;

	CommonListItemListener(CommonList list) {
		this.list = list;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		onItemClick((ListItem) list.dataList.get(position), position);
	}

	abstract void onItemClick(ListItem item, int position);

	final Intent practice(int mode, Object chapter) {
		Intent intent = new Intent(list, Practice.class);
		intent.putExtra("__pratice_mode__", mode);
		intent.putExtra("__chapter__", (Integer) chapter);
		return intent;
	}

	final void showText(ListItem item, String extra, Object value) {
		Intent intent = new Intent(list, ShowTextContent.class);
		intent.putExtra("__title__", item.title);
		intent.putExtra(extra, (String) value);
		list.startActivity(intent);
	}
}

/** A chapter with several sections opens its sections, any other its practice. */
final class ChapterClickListener extends CommonListItemListener {
	ChapterClickListener(CommonList list) {
		super(list);
	}

	@Override
	void onItemClick(ListItem item, int position) {
		Integer chapter = (Integer) item.extras.get("chapter");
		if (DbUtils.countSections(chapter) > 1) {
			Intent intent = new Intent(list, CommonList.class);
			intent.putExtra(CommonList.INTENT_LIST_TYPE, CommonList.LIST_TYPE_SECTION_LIST);
			intent.putExtra(CommonList.INTENT_TITLE, item.type);
			intent.putExtra("chapter", (int) chapter);
			list.startActivity(intent);
		} else {
			list.startActivity(practice(1, chapter));
		}
	}
}

final class SectionClickListener extends CommonListItemListener {
	SectionClickListener(CommonList list) {
		super(list);
	}

	@Override
	void onItemClick(ListItem item, int position) {
		list.startActivity(practice(1, item.extras.get("chapter")).putExtra("__section__", (Integer) item.extras.get("section")));
	}
}

final class ErrorItemClickListener extends CommonListItemListener {
	ErrorItemClickListener(CommonList list) {
		super(list);
	}

	@Override
	void onItemClick(ListItem item, int position) {
		if ((Integer) item.extras.get("count") > 0) {
			list.startActivityForResult(practice(5, item.extras.get("chapter")), 1999);
		}
	}
}

final class FavorItemClickListener extends CommonListItemListener {
	FavorItemClickListener(CommonList list) {
		super(list);
	}

	@Override
	void onItemClick(ListItem item, int position) {
		if ((Integer) item.extras.get("count") > 0) {
			list.startActivityForResult(practice(4, item.extras.get("chapter")), 2000);
		}
	}
}

final class ExamRecordClickListener extends CommonListItemListener {
	ExamRecordClickListener(CommonList list) {
		super(list);
	}

	@Override
	void onItemClick(ListItem item, int position) {
		ArrayList<ExamRecord> records = new ArrayList<ExamRecord>();
		for (Object object : list.dataList) {
			records.add((ExamRecord) ((ListItem) object).extras.get("record"));
		}
		Intent intent = new Intent(list, ViewExam.class);
		intent.putParcelableArrayListExtra("__exam_record_list__", records);
		intent.putExtra("__exam_index__", position);
		list.startActivityForResult(intent, 2001);
	}
}

final class TrafficMarkClickListener extends CommonListItemListener {
	TrafficMarkClickListener(CommonList list) {
		super(list);
	}

	@Override
	void onItemClick(ListItem item, int position) {
		Intent intent = new Intent(list, Illustration.class);
		intent.putExtra("__desc_file_folder__", (String) item.extras.get("folder"));
		intent.putExtra("__title__", item.title);
		list.startActivity(intent);
	}
}

final class SkillItemClickListener extends CommonListItemListener {
	SkillItemClickListener(CommonList list) {
		super(list);
	}

	@Override
	void onItemClick(ListItem item, int position) {
		showText(item, "__text_content__", item.extras.get("content"));
	}
}

final class QuestionClickListener extends CommonListItemListener {
	QuestionClickListener(CommonList list) {
		super(list);
	}

	@Override
	void onItemClick(ListItem item, int position) {
		showText(item, "__text_path__", item.extras.get("path"));
	}
}

final class StartOffClickListener extends CommonListItemListener {
	StartOffClickListener(CommonList list) {
		super(list);
	}

	@Override
	void onItemClick(ListItem item, int position) {
		showText(item, "__text_path__", item.extras.get("path"));
	}
}

/** A weak point with finer points opens them; one without practises its questions (the overview: all errors). */
final class QiangHuaClickListener extends CommonListItemListener {
	QiangHuaClickListener(CommonList list) {
		super(list);
	}

	@Override
	void onItemClick(ListItem item, int position) {
		ArrayList nodes = (ArrayList) item.extras.get("nodes");
		int tagId = (Integer) item.extras.get("tag_id");
		if (!nodes.isEmpty()) {
			Intent intent = new Intent(list, CommonList.class);
			intent.putExtra(CommonList.INTENT_LIST_TYPE, CommonList.LIST_TYPE_QIANGHUA);
			intent.putExtra(CommonList.INTENT_TITLE, item.title);
			intent.putExtra(CommonList.INTENT_QIANG_HUA_STEP, 2);
			intent.putExtra(CommonList.INTENT_QIANG_HUA_NODE_LIST, nodes);
			list.startActivity(intent);
			return;
		}
		List<Question> questions = new ArrayList<Question>();
		if (tagId == 0) {
			questions = ChapterUtils.getErrors(0);
		} else {
			for (Integer id : DbUtils.getTagQuestionIds(tagId)) {
				questions.add(new Question(id));
			}
		}
		if (questions.isEmpty()) {
			return;
		}
		Integer from = (Integer) MyApplication.getInstance().getSettings().getTagIndexMap().get(tagId);
		Intent intent = new Intent(list, Practice.class);
		intent.putExtra("__pratice_mode__", 8);
		intent.putExtra("__tag_id__", tagId);
		intent.putExtra("__intent_title__", item.title);
		intent.putExtra("__qiang_hua_data_list__", new QuestionDataList(questions));
		intent.putExtra("__from_index__", from == null || from >= questions.size() ? 0 : from);
		list.startActivityForResult(intent, 2002);
	}
}

/** Empties the errors of every listed chapter. */
final class ClearErrorListener implements View.OnClickListener {
	private final CommonList list;
	private final int[] totalCount;

	ClearErrorListener(CommonList list, int[] totalCount) {
		this.list = list;
		this.totalCount = totalCount;
	}

	@Override
	public void onClick(View v) {
		ChapterUtils.clearErrors(0);
		ClearFavorListener.zero(list, totalCount);
	}
}

final class ClearFavorListener implements View.OnClickListener {
	private final CommonList list;
	private final int[] totalCount;

	ClearFavorListener(CommonList list, int[] totalCount) {
		this.list = list;
		this.totalCount = totalCount;
	}

	static void zero(CommonList list, int[] totalCount) {
		totalCount[0] = 0;
		for (Object object : list.dataList) {
			ListItem item = (ListItem) object;
			item.info = "0题";
			item.extras.put("count", 0);
		}
		list.adapter.notifyDataSetChanged();
	}

	@Override
	public void onClick(View v) {
		ChapterUtils.clearFavorites(0);
		zero(list, totalCount);
	}
}

final class ClearExamRecordListener implements View.OnClickListener {
	private final CommonList list;

	ClearExamRecordListener(CommonList list) {
		this.list = list;
	}

	@Override
	public void onClick(View v) {
		ChapterUtils.clearExamRecords();
		list.dataList.clear();
		list.adapter.notifyDataSetChanged();
		v.setVisibility(View.GONE);
	}
}

/** An ad page: shown once loaded; a page that fails is marked so that it is not shown. */
final class AdWebViewClient extends WebViewClient {
	private final CommonList list;
	private final Main main;
	private final ProgressBar bar;
	private final int position;

	AdWebViewClient(CommonList list) {
		this(list, null, null, -1);
	}

	AdWebViewClient(Main main, ProgressBar bar, int position, String url) {
		this(null, main, bar, position);
	}

	private AdWebViewClient(CommonList list, Main main, ProgressBar bar, int position) {
		this.list = list;
		this.main = main;
		this.bar = bar;
		this.position = position;
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		if (bar != null) {
			bar.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		if (bar != null) {
			bar.setVisibility(View.GONE);
		}
		if (list != null) {
			view.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		if (main != null) {
			main.adWebErrorStates[position] = true;
		} else {
			view.setVisibility(View.GONE);
		}
	}
}

final class AdWebChromeClient extends WebChromeClient {
	private final ProgressBar bar;

	AdWebChromeClient(CommonList list, WebView webView) {
		this.bar = null;
	}

	AdWebChromeClient(Main main, String title, ProgressBar bar) {
		this.bar = bar;
	}

	@Override
	public void onProgressChanged(WebView view, int progress) {
		if (bar != null) {
			bar.setProgress(progress);
		}
	}
}
