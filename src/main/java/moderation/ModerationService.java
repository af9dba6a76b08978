package moderation;

import cn.callalin.android.saturn.core.refactor.detail.model.TopicDetailCommonViewModel;
import android.app.Activity;
import android.app.ProgressDialog;

import api.ApiRequester;
import app.saturn.AsyncLoader;
import app.saturn.SaturnLog;
import cn.callalin.android.core.config.BackgroundExecutor;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.saturn.R;
import cn.callalin.android.saturn.core.newly.topic.privilege.PageLocation;
import cn.callalin.android.saturn.core.newly.topic.privilege.PageLocationData;
import cn.callalin.android.saturn.core.refactor.manager.model.DynamicManageItemData;
import cn.callalin.android.saturn.core.topiclist.mvp.model.TopicListCommonViewModel;
import cn.callalin.android.saturn.core.ui.ListDialog;
import cn.callalin.android.saturn.manager.ManagerDialogHelper;
import cn.callalin.android.saturn.sdk.model.TagDetailJsonData;
import cn.callalin.android.saturn.sdk.model.TopicListJsonData;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import util.NameValuePair;

/**
 * The community's moderation menus: the manage actions on a topic or a reply, sent to the manage
 * API. The server lists the actions it grants the signed-in user; with none, no menu opens.
 */
public class ModerationService {

    public static final ApiRequester managerApi = new ApiRequester();

    private static final String[] DELETE_REASONS = {"广告", "色情低俗", "人身攻击", "与主题无关", "重复发帖"};

    /** How a shielded topic is hidden: from all but its author, or from everyone. */
    private static final String[] MODE_OPTIONS = {"仅作者可见", "所有人不可见"};

    /** The shield mode last picked (an index into getModeOptions()). */
    public static int selectedMode;

    /** The moderator's tag edit under way, registered with EventCenter until the search page answers. */
    public static TagEditCallback tagEditCallback;

    /** The topic a menu acts on, and the tag it was opened under. */
    public static class TopicContext {
        public final TopicListJsonData topicData;
        public long tagId;

        public TopicContext(TopicListCommonViewModel model) {
            this.topicData = model.topicData;
        }

        public TopicContext(TopicDetailCommonViewModel model) {
            this.topicData = model.topicData;
        }
    }

    public static String[] getDeleteReasons() {
        return DELETE_REASONS;
    }

    public static String[] getModeOptions() {
        return MODE_OPTIONS;
    }

    public static void setModeIndex(int index) {
        selectedMode = index;
    }

    /** After a shield mode is picked: asks for the reason. */
    public static void applyMode(Activity activity, TopicContext holder, PageLocationData pageLocation) {
        List<ListDialog.ItemData> reasons = new ArrayList<>();
        for (String reason : getDeleteReasons()) {
            reasons.add(new ListDialog.ItemData(reason, R.color.saturn__comment_text_menu_blue));
        }
        ListDialog listDialog = new ListDialog(activity, "请选择屏蔽的原因", reasons);
        listDialog.setItemClickListener(new ReasonClickListener(activity, holder, pageLocation, reasons));
        listDialog.show();
    }

    /** Shields the topic in the mode given; lists then drop it as they do a deleted one. */
    public static void applyReason(Activity activity, long topicId, PageLocationData pageLocation, String reason, String mode) {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new NameValuePair("id", String.valueOf(topicId)));
        params.add(new NameValuePair("reason", reason));
        params.add(new NameValuePair("mode", mode));
        params.add(pageLocation.toNameValuePare());
        runManageRequest(activity, "屏蔽", managerApi, "/api/open/manage/topic/shield.htm", params,
                new TopicDeleteLoadingCallback(topicId, activity));
    }

    /** Loads the topic's tags, then opens the tag search for the moderator to set them anew. */
    public static void moveTopic(Activity activity, long topicId, long tagId, int topicType, TagChangeCallback callback,
                                 PageLocationData pageLocation) {
        ProgressDialog progressDialog = new ProgressDialog(activity);
        progressDialog.setMessage("载入标签中...");
        BackgroundExecutor.execute(new FetchTagsTask(activity, progressDialog, topicId, activity, callback, pageLocation,
                tagId, topicType));
    }

    /** Sends the tags removed and added (oldTags against newTags), then tells callback, if any. */
    public static void updateTags(Activity activity, long topicId, Collection<TagDetailJsonData> oldTags,
                                  Collection<TagDetailJsonData> newTags, TagChangeCallback callback,
                                  PageLocationData pageLocation) {
        ProgressDialog dialog = new ProgressDialog(activity);
        dialog.setMessage("修改标签中...");
        dialog.show();
        CallalinConfig.execute(new TagDiffRunnable(newTags, oldTags, topicId, pageLocation, dialog, callback));
    }

    /** Posts params to url behind a loading box titled with action; callback may be null. */
    public static void runManageRequest(Activity activity, String action, ApiRequester api, String url,
                                        List params, AsyncLoader.LoadSuccessCallback callback) {
        new AsyncLoader(activity).load(new UrlLoadingTask(api, url, params), "正在" + action, action + "成功", callback);
    }

    /**
     * The topic's menu: delete, shield, move to other tags, recommend (and, once recommended, edit
     * the recommendations), the best and top flags, then the actions the server grants.
     */
    public static void showTopicActions(final Activity activity, final TopicContext holder, final PageLocationData pageLocation) {
        showTopicActions(activity, holder, pageLocation, null);
    }

    /**
     * A list row's topic menu: a move of the topic to other tags is told to callback, which puts
     * the new tags into the row. zoneId is the zone the row was listed in.
     */
    public static void show(Activity activity, TopicContext holder, TagChangeCallback callback, long zoneId) {
        showTopicActions(activity, holder, new PageLocationData(PageLocation.topicDetail), callback);
    }

    private static void showTopicActions(final Activity activity, final TopicContext holder,
                                         final PageLocationData pageLocation, TagChangeCallback callback) {
        ManagerDialogHelper helper = new ManagerDialogHelper(activity);
        helper.addItem("删除", new DeleteReasonDialogListener(activity, holder, pageLocation));
        helper.addItem("屏蔽", new ListDialog.ItemClickListener() {
            @Override
            public void onItemClicked(int position) {
                List<ListDialog.ItemData> modes = new ArrayList<>();
                for (String mode : getModeOptions()) {
                    modes.add(new ListDialog.ItemData(mode, R.color.saturn__comment_text_menu_blue));
                }
                ListDialog listDialog = new ListDialog(activity, "请选择屏蔽方式", modes);
                listDialog.setItemClickListener(new ModeSwitchClickListener(activity, holder, pageLocation));
                listDialog.show();
            }
        });
        helper.addItem("移动", new MoveTopicClickListener(activity, holder, callback, pageLocation));
        helper.addItem("推荐到主题", new RecommendClickListener(holder, pageLocation, holder.tagId));
        if ((holder.topicData.getAttr() & 64) != 0) {
            helper.addItem("修改推荐", new TopicAttrClickListener(holder, pageLocation, true));
        }
        long topicId = holder.topicData.getTopicId();
        boolean best = (holder.topicData.getAttr() & 2) != 0;
        helper.addItem(best ? "取消精华" : "加精华", "/api/open/manage/topic/jinghua.htm",
                flagParams(topicId, !best, pageLocation), new TopicFlagSetCallback(!best, holder, activity), false);
        boolean top = (holder.topicData.getAttr() & 1) != 0;
        helper.addItem(top ? "取消置顶" : "置顶", "/api/open/manage/topic/zhiding.htm",
                flagParams(topicId, !top, pageLocation), new TopicFlagUnsetCallback(!top, holder, activity), false);
        CallalinConfig.execute(new FetchListRunnable(true, topicId, pageLocation, 0, helper, activity));
    }

    private static List<NameValuePair> flagParams(long topicId, boolean enable, PageLocationData pageLocation) {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new NameValuePair("id", String.valueOf(topicId)));
        params.add(new NameValuePair("enable", String.valueOf(enable)));
        params.add(pageLocation.toNameValuePare());
        return params;
    }

    /** A reply's menu: delete with a reason, then the actions the server grants. */
    public static void showCommentManage(final Activity activity, final long commentId, final long topicId,
                                         final PageLocationData data) {
        ManagerDialogHelper helper = new ManagerDialogHelper(activity);
        helper.addItem("删除", new ListDialog.ItemClickListener() {
            @Override
            public void onItemClicked(int position) {
                List<ListDialog.ItemData> reasons = new ArrayList<>();
                for (String reason : getDeleteReasons()) {
                    reasons.add(new ListDialog.ItemData(reason, R.color.saturn__comment_text_menu_blue));
                }
                ListDialog listDialog = new ListDialog(activity, "请选择删除的原因", reasons);
                listDialog.setItemClickListener(new DeleteCommentClickListener(reasons, commentId, data, activity, topicId));
                listDialog.show();
            }
        });
        CallalinConfig.execute(new FetchListRunnable(false, topicId, data, commentId, helper, activity));
    }

    /** Adds the granted actions to the menu and opens it; runs on the main thread. */
    public static void handleListResult(List results, ManagerDialogHelper dialogHelper, long topicId, long commentId,
                                        Activity activity) {
        for (Object result : results) {
            DynamicManageItemData item = (DynamicManageItemData) result;
            dialogHelper.addItem(item.getLabel(), new ManageItemClickListener(item, activity, topicId, commentId));
        }
        dialogHelper.showDialog();
    }

    /** Adds or removes one tag of the topic (url tells which); blocking, a failure is logged. */
    public static void sendTagChange(String url, long topicId, long tagId, PageLocationData pageLocation) {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new NameValuePair("topicId", String.valueOf(topicId)));
        params.add(new NameValuePair("tagId", String.valueOf(tagId)));
        params.add(pageLocation.toNameValuePare());
        try {
            managerApi.postPairs(url, params);
        } catch (Exception e) {
            SaturnLog.printError(e);
        }
    }
}
