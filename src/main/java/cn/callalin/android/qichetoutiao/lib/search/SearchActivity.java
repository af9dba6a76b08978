/*
 * Runs the search screen, in a general mode and a car mode chosen by the Config's searchType. The
 * static start methods pack a Config into the launch intent, and onCreate reads it back to decide
 * which panels to load or whether to search at once. Typing starts a SuggestSearchTask on each
 * change, and submitting goes through loadData to a WordLookupRunnable. doSearch adds the result
 * fragment on the first search and reuses it afterwards, until closeResultFor removes it.
 * resultShown, resultFragment, suggestEnabled and searchConfig are shared with the helper
 * runnables through the static ...Of accessors.
 */
package cn.callalin.android.qichetoutiao.lib.search;

import cn.callalin.android.sdk.advert.ad.AdManager;

import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.core.utils.ToastUtils;

import app.cache.ArticleCacheDb;

import cn.callalin.android.core.config.BackgroundExecutor;

import api.HotSearchApi;
import api.ItemListDialog;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.qichetoutiao.lib.NoSaveStateBaseActivity;
import cn.callalin.android.qichetoutiao.lib.R;
import cn.callalin.android.qichetoutiao.lib.entity.SearchHistoryEntity;
import cn.callalin.android.qichetoutiao.lib.search.entity.SearchHotEntity;
import cn.callalin.android.qichetoutiao.lib.search.entity.SearchSurpriseEntity;
import cn.callalin.android.qichetoutiao.lib.search.entity.SuggestWordsEntity;
import cn.callalin.android.qichetoutiao.lib.search.tab.SearchResultTabAllFragment;
import cn.callalin.android.qichetoutiao.lib.search.views.SearchCategoryBottomView;
import cn.callalin.android.qichetoutiao.lib.search.views.SearchTabView;
import cn.callalin.android.qichetoutiao.lib.search.views.SuggestWordsView;
import cn.callalin.android.qichetoutiao.lib.util.EventUtil;
import cn.callalin.android.sdk.advert.ad.AdItemHandler;
import cn.callalin.android.sdk.advert.ad.AdOptions;


import java.util.ArrayList;
import java.util.List;

import navigation.ArticleNavigator;

import searchpage.WordLookupRunnable;
import searchpage.WordSaveRunnable;
import searchpage.FinishActivityRunnable;
import searchpage.HideSearchCallback;
import searchpage.SuggestItemClickListener;
import searchpage.HighlightToggler;
import searchpage.SeriesBrandProvider;
import searchkit.CloseRunnable;
import util.Analytics;
import searchkit.HotListRunnable;
import searchkit.SurpriseItemClickListener;
import searchkit.HistoryItemClickListener;
import searchkit.PostSearchRunnable;
import searchkit.StatusBarRunnable;
import searchkit.InitialSearchRunnable;
import searchkit.ThirdLoginFlow;
import utils.ActivityLauncher;
import searchpage.SearchFlags;

import tg.FloatingViewHelper;
import cipher.CipherUtils;

import app.search.api.SearchRequest;

import cn.callalin.android.core.config.BackgroundExecutor;
import task.ApiTask;

/**
 * 搜索
 */
public class SearchActivity extends NoSaveStateBaseActivity implements TextWatcher, View.OnClickListener, TextView.OnEditorActionListener, HighlightToggler, SeriesBrandProvider {
	/**
	 * Intent extra key: startImpl stores a serializable Config under it, and onCreate also accepts
	 * a plain string under the same key as a fallback.
	 */
	public static final String LABEL_INFO_KEY = "label_info";
	// searchType value of the car search
	private static final int SEARCH_TYPE_CAR = 2;
	public EditText searchInput;
	public ImageView clearInput;
	public TextView searchButton;

	public SuggestWordsView suggestView;
	public View historyContainer, hotContainer, clearHistoryView;
	public SearchTabView historyTabView, hotTabView;
	public LinearLayout surpriseContainer;
	public LinearLayout topContainer;
	/**
	 * Gates suggestion display. It is true while resumed and while typing, and false after
	 * doSearch or onPause, so a late suggestion reply hides the list instead of covering results.
	 */
	public boolean suggestEnabled;

	public SearchCategoryBottomView bottomView;
	public SearchResultTabAllFragment.Config searchConfig;
	/**
	 * True once a result fragment has been committed. doSearch uses it to choose between adding a
	 * fragment and reusing the existing one.
	 */
	public boolean resultShown;

	/**
	 * Set together with resultShown and cleared to null in closeResultFor, so the next doSearch
	 * builds a fresh fragment.
	 */
	public SearchResultTabAllFragment resultFragment;

	/**
	 * Fallback ids returned by getSeriesId and getBrandId when the Config carries no positive id.
	 * doSearch resets both to -1.
	 */
	public long seriesId, brandId;

	/**
	 * Toggled through the HighlightToggler callbacks. The search button does nothing while it is
	 * false.
	 */
	public boolean inputActive;

	public static void startDefault() {
		startSearch(false, null, true);
	}

	public static void startWithText(String label) {
		startSearch(false, label, true);
	}

	public static void startFromCategoryEdit() {
		startSearch(true, null, true);
	}

	public static void startWithOption(String label, boolean showAddCategoryOpt) {
		startSearch(false, label, showAddCategoryOpt);
	}

	public static void startWithLabel(boolean fromCategoryEdit, String label) {
		startSearch(fromCategoryEdit, label, true);
	}

	/**
	 * Car mode sets searchType to SEARCH_TYPE_CAR and leaves isFromCategoryEdit and
	 * showAddCategoryOpt at their Config defaults. The -1 ids never win in getSeriesId or
	 * getBrandId, because those require a value above 0.
	 */
	public static void startCarSearch(@Nullable String label) {
		SearchResultTabAllFragment.Config config = new SearchResultTabAllFragment.Config();
		config.brandId = -1;
		config.seriesId = -1;
		config.wordId = -1;
		config.searchText = label;
		config.searchType = SEARCH_TYPE_CAR;
		startImpl(config);
	}

	/**
	 * Every general start path funnels here with ids of -1 and wordId -1. For example,
	 * startWithText("abc") becomes startSearch(false, "abc", true).
	 */
	public static void startSearch(boolean fromCategoryEdit, String label, boolean showAddCategoryOpt) {
		SearchResultTabAllFragment.Config config = new SearchResultTabAllFragment.Config();
		config.brandId = -1;
		config.seriesId = -1;
		config.wordId = -1;
		config.isFromCategoryEdit = fromCategoryEdit;
		config.searchText = label;
		config.showAddCategoryOpt = showAddCategoryOpt;

		startImpl(config);
	}

	/**
	 * Launches from the current activity when there is one, and otherwise from the application
	 * context.
	 */
	public static void startImpl(SearchResultTabAllFragment.Config info) {
		Context context = CallalinConfig.getCurrentActivity();
		boolean isActivityContext;
		if (context == null) {
			isActivityContext = false;
			context = CallalinConfig.getContext();
		} else {
			isActivityContext = true;
		}

		Intent intent = new Intent(context, SearchActivity.class);
		//如果不是activity，添加下面代码，用于跳出新的显示栈
		if (!isActivityContext) {
			// Starting an activity from a non-activity context requires FLAG_ACTIVITY_NEW_TASK,
			// otherwise Android rejects the call.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		intent.putExtra(LABEL_INFO_KEY, info);
		context.startActivity(intent);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		int statusBarColor;
		boolean isLightStatusBar;
		// Chooses a white status bar with the light flag or a black one without it. The light flag
		// is applied later through a posted runnable, after the layout is set.
		if (CipherUtils.isDarkModeSupported()) {
			statusBarColor = 0xffffffff;
			isLightStatusBar = true;
		} else {
			statusBarColor = 0xff000000;
			isLightStatusBar = false;
		}

		inputActive = true;

		setContentView(R.layout.toutiao__news_search_fragment);
		setStatusBarColor(statusBarColor);
		ToastUtils.post(new StatusBarRunnable(this, isLightStatusBar));

		findViewById(R.id.search_bar_back).setOnClickListener(this);

		resultShown = false;

		searchButton = (TextView) this.findViewById(R.id.search_textview);
		clearInput = (ImageView) this.findViewById(R.id.clearInput);
		searchInput = (EditText) this.findViewById(R.id.searchInputEditText);
		searchButton.setOnClickListener(this);
		clearInput.setOnClickListener(this);
		searchInput.addTextChangedListener(this);
		// The submit button stays disabled and the clear icon hidden until text arrives through
		// afterTextChanged or setInputText.
		searchButton.setEnabled(false);
		clearInput.setVisibility(View.INVISIBLE);

		bottomView = (SearchCategoryBottomView) findViewById(R.id.search_bottom);
		bottomView.setVisibility(View.INVISIBLE);

		historyContainer = this.findViewById(R.id.search_history_container);
		hotContainer = this.findViewById(R.id.search_hot_container);

		historyTabView = (SearchTabView) this.findViewById(R.id.search_history);
		hotTabView = (SearchTabView) this.findViewById(R.id.search_hot);
		clearHistoryView = this.findViewById(R.id.clear_search_history);

		clearHistoryView.setOnClickListener(this);

		surpriseContainer = (LinearLayout) this.findViewById(R.id.layout_have_surprise);

		topContainer = (LinearLayout) this.findViewById(R.id.search_top_container);

		suggestView = (SuggestWordsView) findViewById(R.id.suggest_view);
		suggestView.setVisibility(View.GONE);

		// If the extra holds a String instead of a Config, the cast throws ClassCastException. The
		// catch then keeps that string as searchText in a new Config.
		try {
			Intent intent = getIntent();
			searchConfig = (SearchResultTabAllFragment.Config) intent.getSerializableExtra(LABEL_INFO_KEY);
		} catch (Throwable e) {
			searchConfig = new SearchResultTabAllFragment.Config();
			try {
				searchConfig.searchText = getIntent().getStringExtra(LABEL_INFO_KEY);
			} catch (Throwable ignored) {
			}
		}
		// A missing extra yields null, so a default Config guarantees searchConfig is non-null for
		// the rest of onCreate.
		if (searchConfig == null) {
			searchConfig = new SearchResultTabAllFragment.Config();
		}

		// Car mode relabels the submit button as a cancel action and drops the surprise panel. It
		// loads hot series both locally and from the network.
		suggestView.setShowViewAfterClick(searchConfig.searchType == SEARCH_TYPE_CAR);
		searchInput.setOnEditorActionListener(this);
		if (searchConfig.searchType == SEARCH_TYPE_CAR) {
			searchInput.setHint("请搜索品牌或车");
			searchButton.setText("取消");
			surpriseContainer.setVisibility(View.GONE);
			((TextView) findViewById(R.id.second_title)).setText("热门车系");
			loadHotListNow();
			BackgroundExecutor.execute(new HotSearchTask(this));
			String defText = searchConfig.searchText;
			if (StringUtils.isNotEmpty(defText)) {
				// A preset car query is run through a posted runnable, after layout. History is
				// loaded only when there is no preset text.
				ToastUtils.post(new InitialSearchRunnable(this, handler, defText));
			} else {
				loadHistoryDelayed();
			}
		} else {
			// General mode with preset text fills the input without triggering the watcher and
			// looks the word up at once. It then hides every browse panel so only results show.
			if (StringUtils.isNotEmpty(searchConfig.searchText)) {
				String defText = searchConfig.searchText;
				setInputText(defText);
				loadData(searchButton, searchConfig.searchText, searchConfig.wordId);

				clearHistoryView.setVisibility(View.INVISIBLE);
				hotContainer.setVisibility(View.INVISIBLE);
				historyContainer.setVisibility(View.INVISIBLE);
				surpriseContainer.setVisibility(View.GONE);
				topContainer.setVisibility(View.GONE);
			} else {
				//热门推荐异步获取后展示
				BackgroundExecutor.execute(new HotSearchWithAdTask(this));
				// The ad-backed hot list and the surprise list load in parallel on the background
				// executor. The local hot list and the delayed history load are started alongside
				// them.
				BackgroundExecutor.execute(new SurpriseSearchTask(this));
				loadHotListNow();
				loadHistoryDelayed();
			}
		}
		EventUtil.onEvent("搜索-搜索列表页-页面pv");
		EventUtil.deleteCacheKey("搜索-搜索列表页-页面uv");
	}

	@Override
	public String getStatName() {
		return "页面：新闻－搜索";
	}

	/**
	 * Posts ThirdLoginFlow on the main thread 500 ms after creation, with the activity's handler.
	 */
	private void loadHistoryDelayed() {
		ToastUtils.postDelayed(new ThirdLoginFlow(this, handler), 500);
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		// The keyboard search action only hides the keyboard in car mode. In general mode it
		// starts a lookup for the trimmed text, and blank input is ignored.
		if (actionId == EditorInfo.IME_ACTION_SEARCH) {
			if (searchConfig.searchType == SEARCH_TYPE_CAR) {
				FloatingViewHelper.hide(searchInput);
			} else {
				String input = searchInput.getText().toString().trim();
				if (!TextUtils.isEmpty(input)) {
					if (searchConfig != null) {
						// Resets the incoming Config before a user-typed search, which is then run
						// with word id -1.
						searchConfig.reset();
					}
					loadData(v, input, -1);
				}
			}
			// Returns true for the search action in both modes, so the IME does not handle it
			// further. All other actions return false.
			return true;
		} else {
			return false;
		}
	}

	@Override
	public void onInputActivated() {
		inputActive = true;
	}

	@Override
	public void onInputDeactivated() {
		inputActive = false;
	}

	private void loadHotListNow() {
		final int searchType = searchConfig.searchType;
		// Runs HotListRunnable on the background executor with the current searchType.
		BackgroundExecutor.getInstance().submit(new HotListRunnable(this, searchType));
	}

	@Override
	public void onResume() {
		super.onResume();
		suggestEnabled = true;
	}

	@Override
	public void onPause() {
		super.onPause();
		suggestEnabled = false;
		if (searchInput != null) {
			FloatingViewHelper.hide(searchInput);
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Drops the support library's saved fragment state, so a recreated activity does not
		// restore a stale result fragment while resultShown starts out false.
		outState.remove("android:support:fragments");
	}

	private void loadData(final View animView, String text, long word) {
		// Resolves the text through WordLookupRunnable on CallalinConfig's executor. animView and
		// the word id are handed along to it.
		CallalinConfig.execute(new WordLookupRunnable(this, text, animView, word));
	}

	private void doSearch(View animView, String text, boolean isHighlight, long wordId) {
		// Hides suggestions and clears the series and brand fallbacks before validating. An empty
		// query therefore still resets them before the toast.
		suggestView.setVisibility(View.GONE);
		setSeriesAndBrand(-1, -1);
		if (StringUtils.isEmpty(text)) {
			ToastUtils.showToast("请输入正确的搜索词~");
			return;
		}

		// Turns suggestions off so replies from typing that are still in flight cannot reappear
		// over the results.
		suggestEnabled = false;
		bottomView.bindSearchText(text, searchConfig.isFromCategoryEdit);
		// Builds a new fragment Config that copies the launch options and adds the query text,
		// highlight flag and word id.
		if (!resultShown || resultFragment == null) {
			SearchResultTabAllFragment.Config info = new SearchResultTabAllFragment.Config();
			info.isFromCategoryEdit = searchConfig.isFromCategoryEdit;
			info.isHighlight = isHighlight;
			info.staticsName = "搜索列表";
			info.searchText = text;
			info.showAddCategoryOpt = searchConfig.showAddCategoryOpt;
			info.wordId = wordId;
			info.brandId = searchConfig.brandId;
			info.seriesId = searchConfig.seriesId;
			info.force = searchConfig.force;
			info.pageName = searchConfig.pageName;
			info.type = searchConfig.type;
			info.searchType = searchConfig.searchType;
			resultFragment = SearchResultTabAllFragment.newInstance(info);
			try {
				// commitAllowingStateLoss lets the add go through even after the state has been
				// saved. resultShown is set only if the commit does not throw, so a failed add is
				// retried on the next search.
				getSupportFragmentManager().beginTransaction().add(R.id.search_content, resultFragment).commitAllowingStateLoss();
				resultShown = true;
			} catch (Throwable e) {
				resultShown = false;
			}
		} else {
			// With a fragment already shown, the same fragment re-runs the query instead of
			// stacking a second one.
			resultFragment.search(text, isHighlight, wordId, false);
		}
		FloatingViewHelper.hide(searchInput);
		EventUtil.onEvent("搜索-搜索列表页-提交总次数");

		// 提交搜索记录
		BackgroundExecutor.getInstance().submit(new WordSaveRunnable(this, text, wordId));
	}

	// 用户搜索词存储
	private void saveKeywordHistory(String keyword, String type) {
		// Saves the keyword with its type and the current searchType, then posts
		// PostSearchRunnable to the main thread with the handler.
		ArticleCacheDb.getInstance().saveSearchHistoryWithExtra(keyword, type, searchConfig.searchType);
		// 刷新存储的搜索词
		ToastUtils.post(new PostSearchRunnable(this, handler));
	}

	private void openChannel(long id, String name) {
		// The channel id and name are concatenated into the query string as they are.
		ArticleNavigator.open("http://news.nav.example/channel_list?id=" + id + "&name=" + name);
	}

	// Nothing to do when the surprise list fails to load
	private void handleSurpriseFailure() {
	}

	/**
	 * Called with the results of a SuggestSearchTask. Item clicks go to SuggestItemClickListener.
	 */
	private void updateSuggestions(List<SuggestWordsEntity> list, String input) {
		if (suggestEnabled) {
			suggestView.showSuggestWords(list, input, new SuggestItemClickListener(this));
		} else {
			suggestView.setVisibility(View.GONE);
		}
	}

	private void setInputText(String text) {
		// Detaches the watcher while setting text, so a programmatic change does not start
		// suggestions or close results. The button and clear icon are then updated by hand to
		// match.
		searchInput.removeTextChangedListener(this);
		searchInput.setText(text);
		searchInput.addTextChangedListener(this);
		if (StringUtils.isEmpty(text)) {
			searchButton.setEnabled(false);
			clearInput.setVisibility(View.GONE);
		} else {
			searchButton.setEnabled(true);
			clearInput.setVisibility(View.VISIBLE);
		}
	}

	private void hideHotContainerNow() {
		hotContainer.setVisibility(View.GONE);
	}

	private void clearHistory() {
		int searchType = searchConfig.searchType;
		// Hands the clear-history work to a background runnable, together with the current search
		// type.
		BackgroundExecutor.getInstance().submit(new Analytics(this, searchType));
	}

	@Override
	public void show(boolean visible) {
		// The bottom category view becomes visible only when both the caller and
		// SearchFlags.enabled allow it. Otherwise it stays INVISIBLE and keeps its layout space.
		if (bottomView == null) {
			return;
		}
		if (visible && SearchFlags.enabled) {
			bottomView.setVisibility(View.VISIBLE);
		} else {
			bottomView.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	public void onBackPressed() {
		// Clears the input silently first, then takes the first case that applies: close
		// suggestions, finish when launched with text, close results, or default back.
		setInputText("");
		if (suggestView != null && suggestView.getVisibility() == View.VISIBLE) {
			suggestView.setVisibility(View.GONE);
		} else {
			if (searchConfig != null && StringUtils.isNotEmpty(searchConfig.searchText)) {
				//外部跳进来，直接关闭
				FloatingViewHelper.hide(searchInput);
				// Hides the keyboard and then finishes 64 ms later through a posted runnable.
				ToastUtils.postDelayed(new FinishActivityRunnable(this), 64);
			} else if (resultShown) {
				closeResultFor();
			} else {
				super.onBackPressed();
			}
		}
	}

	private void closeResultFor() {
		// Skips fragment work once the activity is finished.
		if (isActivityFinished()) {
			return;
		}
		if (resultShown) {
			// Clears the flag before removal, so callers that check resultShown while the removal
			// runs see it as closed.
			resultShown = false;
			if (resultFragment != null) {
				getSupportFragmentManager().beginTransaction().remove(resultFragment).commitAllowingStateLoss();
				setInputText("");
				ToastUtils.post(new HideSearchCallback(this, handler));
				resultFragment = null;
			}
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	@Override
	public void afterTextChanged(Editable s) {
		// Empty text hides suggestions and closes any results. Non-empty text enables submit and
		// starts a suggestion request for each change, passing "car" or "info" and the car flag.
		String text = s.toString();
		boolean empty = StringUtils.isEmpty(text);
		clearInput.setVisibility(empty ? View.GONE : View.VISIBLE);
		if (empty) {
			searchButton.setEnabled(false);
			suggestView.setVisibility(View.GONE);
			closeResultFor();
		} else {
			searchButton.setEnabled(true);
			suggestEnabled = true;
			BackgroundExecutor.execute(new SuggestSearchTask(this, s.toString(), getSearchTypeName(), searchConfig.searchType == SEARCH_TYPE_CAR));
		}
	}

	private String getSearchTypeName() {
		// Maps searchType to the type string sent with suggestion requests: "car" for
		// SEARCH_TYPE_CAR, "info" for every other value.
		if (searchConfig.searchType == SEARCH_TYPE_CAR) {
			return "car";
		} else {
			return "info";
		}
	}

	private void showSurprise(List<SearchSurpriseEntity> list) {
		// An empty list hides the surprise panel and returns.
		if (CollectionUtils.isEmpty(list)) {
			surpriseContainer.setVisibility(View.GONE);
			return;
		} else {
			surpriseContainer.setVisibility(View.VISIBLE);
		}
		// Each module inflates one row with its title and item tabs and appends it to topContainer
		// in list order.
		for (int i = 0; i < list.size(); i++) {
			View rootView = LayoutInflater.from(this).inflate(R.layout.toutiao__news_search_surprise_item, topContainer, false);
			TextView title = (TextView) rootView.findViewById(R.id.tv_surprise_title);
			SearchTabView tabView = (SearchTabView) rootView.findViewById(R.id.surprise_tab_view);
			title.setText(list.get(i).module);
			tabView.setItems(list.get(i).itemList, new SurpriseItemClickListener(this));
			topContainer.addView(rootView);
		}
	}

	private void showHotList(List<SearchHotEntity> list) {
		// Clicks on hot items are handled by ActivityLauncher.
		hotTabView.setItems(list, new ActivityLauncher(this));
	}

	/**
	 * Splits the entries into parallel text and extra lists that share indexes, which is the shape
	 * setHistoryItems takes.
	 */
	private void showHistory(List<SearchHistoryEntity> list) {
		historyContainer.setVisibility(View.VISIBLE);
		List<String> aliasList = new ArrayList<>();
		List<String> extraList = new ArrayList<>();
		for (SearchHistoryEntity history : list) {
			aliasList.add(history.text);
			extraList.add(history.extra);
		}
		historyTabView.setHistoryItems(aliasList, extraList, new HistoryItemClickListener(this));
	}

	@Override
	public void onClick(View v) {
		// Dispatches on the id of the clicked view. The back arrow hides the keyboard and closes
		// 64 ms later, matching onBackPressed.
		int id = v.getId();
		if (id == R.id.search_bar_back) {
			FloatingViewHelper.hide(searchInput);
			ToastUtils.postDelayed(new CloseRunnable(this), 64);
		} else if (id == R.id.search_textview) {
			// In car mode the search button acts as cancel, through onBackPressed. In general mode
			// it resets the Config and looks up the raw, untrimmed input with word id -1.
			if (inputActive && searchConfig != null) {
				if (searchConfig.searchType == SEARCH_TYPE_CAR) {
					onBackPressed();
				} else {
					searchConfig.reset();
					loadData(v, searchInput.getText().toString(), -1);
					EventUtil.onEvent("发现-搜索功能-提交-点击总次数");
				}
			}
		} else if (id == R.id.clearInput) {
			// Setting empty text fires afterTextChanged, which hides suggestions and closes the
			// results.
			searchInput.setText("");
			EventUtil.onEvent("发现-搜索功能-取消-点击总次数");
		} else if (id == R.id.clear_search_history) {
			clearHistory();
		}
	}

	@Override
	public void setSeriesAndBrand(long seriesId, long brandId) {
		// Stores the fallback ids. doSearch calls this with -1 for both.
		this.brandId = brandId;
		this.seriesId = seriesId;
	}

	@Override
	public long getSeriesId() {
		// A positive series id in the launch Config overrides the value set through
		// setSeriesAndBrand. For example, a Config seriesId of 0 or -1 falls back to the field.
		if (searchConfig != null && searchConfig.seriesId > 0) {
			return searchConfig.seriesId;
		}
		return seriesId;
	}

	@Override
	public long getBrandId() {
		// Same rule for the brand id: a Config value above 0 wins, otherwise the field is
		// returned.
		if (searchConfig != null && searchConfig.brandId > 0) {
			return searchConfig.brandId;
		}
		return brandId;
	}

	@Override
	public void updateCategory(String label) {
		if (bottomView == null) {
			return;
		}
		// Rebinds the bottom view to the new label with the launch Config's category-edit flag.
		if(searchConfig != null){
			bottomView.bindSearchText(label, searchConfig.isFromCategoryEdit);
		}
	}

	// Accessors used by the search helper classes
	public static String searchTypeNameOf(SearchActivity activity) {
		return activity.getSearchTypeName();
	}

	public static EditText searchInputOf(SearchActivity activity) {
		return activity.searchInput;
	}

	public static SuggestWordsView suggestViewOf(SearchActivity activity) {
		return activity.suggestView;
	}

	public static SearchResultTabAllFragment.Config searchConfigOf(SearchActivity activity) {
		return activity.searchConfig;
	}

	public static void loadHotListOf(SearchActivity activity) {
		activity.loadHotListNow();
	}

	public static void closeResultOf(SearchActivity activity) {
		activity.closeResultFor();
	}

	public static View historyContainerOf(SearchActivity activity) {
		return activity.historyContainer;
	}

	public static void onSurpriseFailure(SearchActivity activity) {
		activity.handleSurpriseFailure();
	}

	public static void hideHotContainerOf(SearchActivity activity) {
		activity.hideHotContainerNow();
	}

	public static boolean resultShownOf(SearchActivity activity) {
		return activity.resultShown;
	}

	public static TextView searchButtonOf(SearchActivity activity) {
		return activity.searchButton;
	}

	public static void openChannelOf(SearchActivity activity, long id, String name) {
		activity.openChannel(id, name);
	}

	/**
	 * Takes a raw List and passes it on unchecked, so callers must supply SearchSurpriseEntity
	 * items.
	 */
	public static void showSurpriseOf(SearchActivity activity, List list) {
		activity.showSurprise(list);
	}

	public static void showHotListOf(SearchActivity activity, List list) {
		activity.showHotList(list);
	}

	public static void showHistoryOf(SearchActivity activity, List list) {
		activity.showHistory(list);
	}

	public static void showSuggestions(SearchActivity activity, List list, String input) {
		activity.updateSuggestions(list, input);
	}

	public static void setInputTextOf(SearchActivity activity, String text) {
		activity.setInputText(text);
	}

	public static void loadDataOf(SearchActivity activity, View animView, String text, long word) {
		activity.loadData(animView, text, word);
	}

	public static void saveKeywordHistoryOf(SearchActivity activity, String keyword, String type) {
		activity.saveKeywordHistory(keyword, type);
	}

	public static void doSearchOf(SearchActivity activity, View animView, String text, boolean isHighlight, long wordId) {
		activity.doSearch(animView, text, isHighlight, wordId);
	}

	/**
	 * Fetches hot car series for car mode. A null or empty reply is treated as a failure, which
	 * hides the hot container.
	 */
	private static class HotSearchTask extends ApiTask<SearchActivity, List<SearchHotEntity>> {

		public HotSearchTask(SearchActivity ref) {
			super(ref);
		}

		@Override
		public List<SearchHotEntity> request() throws Exception {
			return new SearchRequest().getHotSeries();
		}

		@Override
		public void onApiSuccess(List<SearchHotEntity> list) {
			SearchActivity activity = get();
			if (CollectionUtils.isNotEmpty(list)) {
				showHotListOf(activity, list);
			} else {
				onApiFailure(new Exception("获取数据为空"));
			}
		}

		@Override
		public void onApiFailure(Exception exception) {
			super.onApiFailure(exception);
			// The hot container is hidden on any failure, including the empty reply that
			// onApiSuccess forwards here.
			hideHotContainerOf(get());
		}
	}

	/**
	 * Loads the general hot list and appends at most one ad entry, whose name is the ad title and
	 * whose tag is the ad handler.
	 */
	private static class HotSearchWithAdTask extends ApiTask<SearchActivity, List<SearchHotEntity>> {

		public HotSearchWithAdTask(SearchActivity ref) {
			super(ref);
		}

		@Override
		public List<SearchHotEntity> request() throws Exception {
			List<SearchHotEntity> list = new HotSearchApi().get();

			// A null handler means no ad or a load error, and the list is then returned unchanged.
			AdItemHandler adItemHandler = loadAd(280);
			if (adItemHandler != null) {
				SearchHotEntity searchHotEntity = new SearchHotEntity();
				searchHotEntity.name = adItemHandler.getTitle();
				searchHotEntity.tag = adItemHandler;
				// With no list from the API, the ad becomes the only entry.
				if (list == null) {
					list = new ArrayList<>();
					list.add(searchHotEntity);
				} else {
					// 最多只能插 10个元素，这里保留 9个，保证有空位置插入广告
					int size = list.size();
					// Trims from the end so removals do not shift the remaining indexes. With 12
					// entries it removes indexes 11, 10 and 9, keeping 9; with 5 entries the loop
					// does not run.
					for (int i = size - 1; i > 8; i--) {
						list.remove(i);
					}
					// The ad goes last, as the 10th entry after trimming or right after a shorter
					// list.
					list.add(list.size(), searchHotEntity);
				}
			}
			return list;
		}

		@Override
		public void onApiSuccess(List<SearchHotEntity> list) {
			SearchActivity activity = get();
			if (CollectionUtils.isNotEmpty(list)) {
				showHotListOf(activity, list);
			} else {
				onApiFailure(new Exception("获取数据为空"));
			}
		}

		@Override
		public void onApiFailure(Exception exception) {
			super.onApiFailure(exception);
			hideHotContainerOf(get());
		}

		/**
		 * Requests ads for the given id and returns the first handler. Any Throwable is printed
		 * and turned into null, so an ad failure never fails the hot list request.
		 */
		public AdItemHandler loadAd(int adId) {
			AdOptions options = new AdOptions.Builder(adId)
					.build();
			try {
				AdManager.AdResult result = AdManager.getInstance().load(options);
				if (result != null) {
					final List<AdItemHandler> adItemHandlers = result.getAdItemHandlers();
					if (CollectionUtils.isNotEmpty(adItemHandlers)) {
						return adItemHandlers.get(0);
					}
				}
			} catch (Throwable ex) {
				ex.printStackTrace();
			}
			return null;
		}
	}

	/**
	 * Loads the surprise modules for general mode. Both callbacks return early if the activity is
	 * gone or finished before touching views.
	 */
	private static class SurpriseSearchTask extends ApiTask<SearchActivity, List<SearchSurpriseEntity>> {

		public SurpriseSearchTask(SearchActivity ref) {
			super(ref);
		}

		@Override
		public List<SearchSurpriseEntity> request() throws Exception {
			return new ItemListDialog().getSurpriseList();
		}

		@Override
		public void onApiSuccess(List<SearchSurpriseEntity> list) {
			SearchActivity activity = get();
			if (activity == null || activity.isActivityFinished()) {
				return;
			}

			showSurpriseOf(activity, list);
		}

		@Override
		public void onApiFailure(Exception exception) {
			super.onApiFailure(exception);
			SearchActivity activity = get();
			if (activity == null || activity.isActivityFinished()) {
				return;
			}

			onSurpriseFailure(activity);
		}
	}

	/**
	 * Requests suggestions for one snapshot of the input and passes the same keywords back with
	 * the reply.
	 */
	public static class SuggestSearchTask extends ApiTask<SearchActivity, List<SuggestWordsEntity>> {

		public final String keywords;
		public final String type;
		public final boolean isCarSearch;

		public SuggestSearchTask(SearchActivity ref, String keywords, String type, boolean isCarSearch) {
			super(ref);
			this.keywords = keywords;
			this.type = type;
			this.isCarSearch = isCarSearch;
		}

		@Override
		public List<SuggestWordsEntity> request() throws Exception {
			return new SearchRequest().getSuggestWords(keywords, type, isCarSearch);
		}

		@Override
		public void onApiSuccess(List<SuggestWordsEntity> list) {
			showSuggestions(get(), list, keywords);
		}

		@Override
		public void onApiFailure(Exception exception) {
			super.onApiFailure(exception);
		}
	}
}
