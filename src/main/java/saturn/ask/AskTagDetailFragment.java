/*
 * Hosts the sub-tab pager for one question-and-answer tag, which is identified either by a
 * positive tag id or by a type plus a name. onCreate reads the arguments, defaults the selected
 * sub-tab to UNSOLVED, registers an event listener and starts a background load. onInflated then
 * sends a tag detail request; its callback, TagDetailCallback2, stores the result, sets the real
 * tag id and builds the pages. Pages exist only once tagId is positive. Static accessors expose
 * private state to the helper classes of this package.
 */
package saturn.ask;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;

import app.analytics.EventCenter;
import app.tabs.TabFragment;
import app.tabs.TabInfo;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.saturn.R;
import cn.callalin.android.saturn.sdk.data.AskTagSubTab;
import cn.callalin.android.saturn.sdk.model.TagDetailJsonData;
import cn.callalin.android.ui.framework.widget.tab.PagerSlidingTabStrip;
import listener.TopicListListener;
import request.TagDetailRequestBuilder;
import statistics.StatisticsLogger;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.core.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class AskTagDetailFragment extends TabFragment {
    public static final String EXTRA_TAG_ID = "extra.tag.id";
    public static final int POST_DELAY_MS = 500;
    public static final String EXTRA_TAG_NAME = "extra.tag.name";
    public static final String EXTRA_TAG_TYPE = "extra.tag.type";
    public static final String EXTRA_SELECT_TAB_NAME = "__extra_select_tab_name";
    /**
     * A positive id selects the id-based lookup. A value of 0, which is what Bundle.getLong
     * returns when no id argument was given, selects the lookup by tagType and tagName.
     */
    public long tagId;
    public long tagType;
    public String tagName;
    /**
     * Non-null after onCreate. getIndex switches on it, and a switch on a null enum throws.
     */
    public AskTagSubTab selectTab;

    public ImageView publishButton;

    /**
     * Read and written by helpers through getTagDetailJsonData and setTagDetailJsonData.
     * tagDetailData below is filled separately by TagDetailCallback2 from the request sent in
     * onInflated.
     */
    public TagDetailJsonData tagDetailJsonData;
    public TagDetailJsonData tagDetailData;

    /**
     * Registered in onCreate and unregistered in onDestroy, so events reach this fragment for its
     * whole created lifetime.
     */
    public TopicListListener eventListener = new AskTagEventHandler(this);

    private void loadTagById(long tagId) {
        CallalinConfig.execute(new LoadTagByIdTask(this, tagId));
    }

    private void loadTagByTypeName(long tagType, String tagName) {
        CallalinConfig.execute(new LoadTagByNameTask(this, tagType, tagName));
    }

    /**
     * Positions 0 to 2 each log one event, matching the indices getIndex returns. Any other
     * position logs nothing.
     */
    private void logTabSelected(int position) {
        switch (position) {
            case 0:
                StatisticsLogger.onEvent("问答标签页-点击精华知识");
                break;
            case 1:
                StatisticsLogger.onEvent("问答标签页-点击已解决");
                break;
            case 2:
                StatisticsLogger.onEvent("问答标签页-点击待解决");
                break;
        }
    }

    // Accessors used by the helper classes of this package
    public static TagDetailJsonData getTagDetailJsonData(AskTagDetailFragment fragment) {
        return fragment.tagDetailJsonData;
    }

    private void postTagLoaded() {
        ToastUtils.post(new TagLoadedTask(this));
    }

    public static void notifyTagLoaded(AskTagDetailFragment fragment) {
        fragment.postTagLoaded();
    }

    private void postTagLoadFailed() {
        ToastUtils.post(new TagLoadFailedTask(this));
    }

    public static void notifyTagLoadFailed(AskTagDetailFragment fragment) {
        fragment.postTagLoadFailed();
    }

    /**
     * Makes the same id-or-name choice as requestTagDetail. For example, tagId 0 with tagType 3
     * and name "x" loads by type 3 and "x".
     */
    private void loadTag() {
        if (tagId > 0) {
            loadTagById(tagId);
        } else {
            loadTagByTypeName(tagType, tagName);
        }
    }

    public static ImageView getPublishButton(AskTagDetailFragment fragment) {
        return fragment.publishButton;
    }

    @Override
    public void onInflated(View view, Bundle savedInstanceState) {
        super.onInflated(view, savedInstanceState);

        // The cast assumes the publish view in saturn__fragment_ask_tag_tab is an ImageView.
        this.publishButton = (ImageView) view.findViewById(R.id.publish);
        // Sent only after inflation. The callback calls setupPages, which uses tabStrip.
        requestTagDetail();
    }

    private void requestTagDetail() {
        TagDetailRequestBuilder builder = new TagDetailRequestBuilder();
        if (tagId > 0) {
            builder.setTagId(tagId);
        } else {
            builder.setType(tagType).setName(tagName);
        }
        builder.setDataCallback(new TagDetailCallback2(this)).build().send();
    }

    public static void reloadTag(AskTagDetailFragment fragment) {
        fragment.loadTag();
    }

    public static TagDetailJsonData getTagDetailData(AskTagDetailFragment fragment) {
        return fragment.tagDetailData;
    }

    public static int getSelectedIndex(AskTagDetailFragment fragment) {
        return fragment.getIndex();
    }

    /**
     * Maps selectTab to a pager position: HIGHLIGHTED gives 0, SOLVED gives 1, and anything else,
     * including the default UNSOLVED, gives 2.
     */
    private int getIndex() {
        switch (selectTab) {
            case SOLVED:
                return 1;
            case HIGHLIGHTED:
                return 0;
            default:
                return 2;
        }
    }

    @NonNull
    public static Bundle createArguments(long tagId, String selectTab) {
        Bundle args = new Bundle();
        args.putLong(EXTRA_TAG_ID, tagId);
        if (selectTab != null) {
            args.putString(EXTRA_SELECT_TAB_NAME, selectTab);
        }
        return args;
    }

    @Override
    public String getStatName() {
        return "问答标签详情页";
    }

    @Override
    public int getLayoutResId() {
        return R.layout.saturn__fragment_ask_tag_tab;
    }

    @Override
    public List<TabInfo> getFragmentInfos() {
        // There are no pages until a positive id is known. TagDetailCallback2 sets the id and then
        // calls setupPages.
        if (tagId <= 0) {
            return new ArrayList<>();
        }
        List<TabInfo> fragmentInfos = new ArrayList<>();
        // Builds one page per AskTagSubTab constant, in declaration order. Each tab key is the
        // page's position as a string, such as "0", and getDefaultTabKey has to produce one of
        // these keys.
        for (int i = 0; i < AskTagSubTab.values().length; i++) {
            AskTagSubTab tab = AskTagSubTab.values()[i];
            TabInfo tabInfo = new TabInfo(
                    new PagerSlidingTabStrip.Tab(String.valueOf(i), tab.getTabName()),
                    AskTagTabFragment.class,
                    AskTagTabFragment.createArguments(tagId, tab.name()));
            fragmentInfos.add(tabInfo);
        }
        return fragmentInfos;
    }

    @Override
    public String getDefaultTabKey() {
        // For example, selectTab SOLVED gives the key "1", which is the second page built above.
        return String.valueOf(getIndex());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments!= null) {
            tagId = arguments.getLong(EXTRA_TAG_ID);
            tagType = arguments.getLong(EXTRA_TAG_TYPE);
            tagName = arguments.getString(EXTRA_TAG_NAME);
            String tabName = arguments.getString(EXTRA_SELECT_TAB_NAME);
            // An empty or missing tab name leaves selectTab null, so the check below sets it to
            // UNSOLVED.
            if (StringUtils.isNotEmpty(tabName)) {
                selectTab = AskTagSubTab.from(tabName);
            }
        }
        if (selectTab == null) {
            selectTab = AskTagSubTab.UNSOLVED;
        }
        EventCenter.getInstance().register(eventListener);
        // The load starts here, before the view exists. requestTagDetail follows later in
        // onInflated.
        loadTag();
    }

    @Override
    public void onDestroy() {
        EventCenter.getInstance().unregister(eventListener);
        super.onDestroy();
    }

    @Override
    public void setupPages() {
        super.setupPages();
        // Refreshes the strip so its tabs match the page list that super.setupPages has just
        // rebuilt.
        tabStrip.notifyDataSetChanged();
    }

    /**
     * 某个页面被选中时调用
     *
     * @param position 位置
     */
    @Override
    public void onPageSelected(int position) {
        super.onPageSelected(position);
        logTabSelected(position);
    }

    public static TagDetailJsonData setTagDetailJsonData(AskTagDetailFragment fragment, TagDetailJsonData tagDetailJsonData) {
        fragment.tagDetailJsonData = tagDetailJsonData;
        return tagDetailJsonData;
    }

    public static TagDetailJsonData setTagDetailData(AskTagDetailFragment fragment, TagDetailJsonData data) {
        fragment.tagDetailData = data;
        return data;
    }

    /**
     * Creates a name-based instance with no id argument, so lookups go by tagType and tagName
     * until the callback supplies the id.
     */
    public static AskTagDetailFragment newInstanceWithName(Context context, long tagType, String tagName) {
        Bundle bundle = createArgumentsWithType(tagType, tagName, null);
        return (AskTagDetailFragment) Fragment.instantiate(context, AskTagDetailFragment.class.getName(), bundle);
    }

    public static AskTagDetailFragment newInstanceWithTab(Context context, long tagId, String selectTab) {
        Bundle bundle = createArguments(tagId, selectTab);
        return (AskTagDetailFragment) Fragment.instantiate(context, AskTagDetailFragment.class.getName(), bundle);
    }

    public static AskTagDetailFragment newInstance(Context context, long tagId) {
        Bundle bundle = createArguments(tagId, null);
        return (AskTagDetailFragment) Fragment.instantiate(context, AskTagDetailFragment.class.getName(), bundle);
    }

    public static long setTagId(AskTagDetailFragment fragment, long tagId) {
        fragment.tagId = tagId;
        return tagId;
    }

    public static AskTagDetailFragment newInstanceWithTypeAndTab(Context context, long tagType, String tagName, String selectTab) {
        Bundle bundle = createArgumentsWithType(tagType, tagName, selectTab);
        return (AskTagDetailFragment) Fragment.instantiate(context, AskTagDetailFragment.class.getName(), bundle);
    }

    @NonNull
    public static Bundle createArgumentsWithType(long tagType, String tagName, String selectTab) {
        Bundle args = new Bundle();
        args.putLong(EXTRA_TAG_TYPE, tagType);
        args.putString(EXTRA_TAG_NAME, tagName);
        if (selectTab != null) {
            args.putString(EXTRA_SELECT_TAB_NAME, selectTab);
        }
        return args;
    }
}
