/*
 * Checks a topic before publishing: text lengths first, then the count of user-chosen tags against
 * a range from SaturnRemoteConfig. Each check toasts the first rule broken and returns false.
 * validateDraft chains both checks for a saved draft, and the other methods can be called on their
 * own.
 */
package app.saturn.coin;

import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.core.utils.ToastUtils;

import android.support.annotation.StringRes;
import android.util.Pair;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.saturn.R;
import cn.callalin.android.saturn.core.api.data.topic.PublishTopicTag;
import cn.callalin.android.saturn.core.data.SaturnRemoteConfig;
import cn.callalin.android.saturn.core.db.data.DraftData;
import cn.callalin.android.saturn.sdk.model.TagDetailJsonData;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import taghistory.TagHistory;

public class TopicPublishValidator {

    /**
     * Inclusive title bounds, applied only when titles are expected.
     */
    public static final Pair<Integer, Integer> TITLE_RANGE =
            new Pair<>(4, 30);

    /**
     * Only the minimum, 4, is enforced in this class.
     */
    public static final Pair<Integer, Integer> CONTENT_RANGE =
            new Pair<>(4, 3000);

    public static boolean validateDraft(DraftData draftData, boolean isTitleHabit) {
        // A missing draft or entity fails without any toast.
        if (draftData == null || draftData.getDraftEntity() == null) {
            return false;
        }

        // Type 105 requires both title and content with at least 4 characters each, whatever
        // isTitleHabit says.
        if (draftData.getDraftEntity().getPublishTopicType() == 105) {
            String title = draftData.getDraftEntity().getTitle();
            String content = draftData.getDraftEntity().getContent();
            if (StringUtils.isEmpty(title) || StringUtils.isEmpty(content)) {
                ToastUtils.showToast("标题或内容不能为空");
                return false;
            }
            if (title.length() < 4 || content.length() < 4) {
                ToastUtils.showToast("标题或内容不能少于4个字");
                return false;
            }
        } else if (!checkTitleAndContent(draftData.getDraftEntity().getTitle(), draftData.getDraftEntity().getContent(), isTitleHabit)) {
            return false;
        }

        // System tags are stored as a JSON string. A null parse result becomes an empty list,
        // which fails whenever the remote minimum is above zero.
        List<PublishTopicTag> tags = JSON.parseObject(draftData.getDraftEntity().getSystemTags(), new PublishTopicTagListType());
        if (tags == null) {
            tags = new ArrayList<>();
        }
        return checkTagCount(tags);
    }

    /**
     * Formats a string resource with args and shows it as a toast.
     */
    public static void showToast(@StringRes int resId, Object... args) {
        ToastUtils.showToast(CallalinConfig.getContext().getString(resId, args));
    }

    public static boolean checkTagCount(List<PublishTopicTag> tags) {
        Pair<Integer, Integer> newTopicTagCountRange = SaturnRemoteConfig.getNewTopicTagCountRange();
        int systemTagCount = 0;
        for (PublishTopicTag tag : tags) {
            if (tag.getType() == 6 || tag.getType() == 7) {
                systemTagCount++;
            }
        }
        // Tags of type 6 or 7 are not counted. For example, 5 tags with 2 of type 6 count as 3, so
        // a range of (1, 3) passes and (4, 6) fails.
        if ((tags.size() - systemTagCount) < newTopicTagCountRange.first) {
            showToast(R.string.saturn__topic_new_message_tags_less, newTopicTagCountRange.first);
            return false;
        }
        if ((tags.size() - systemTagCount) > newTopicTagCountRange.second) {
            showToast(R.string.saturn__topic_new_message_tags_more, newTopicTagCountRange.second);
            return false;
        }
        return true;
    }

    public static boolean checkTitleAndContent(String title, String content, boolean isTitle) {
        // This fails only when both are empty. A single empty field is judged by the later rules.
        if (StringUtils.isEmpty(title) && StringUtils.isEmpty(content)) {
            showToast(R.string.saturn__topic_new_message_empty_title_content);
            return false;
        }
        // With isTitle true and a title present, 3 characters fails here and 31 fails below.
        if (isTitle && !StringUtils.isEmpty(title) && title.length() < TITLE_RANGE.first) {
            showToast(R.string.saturn__topic_new_message_title_short, TITLE_RANGE.first);
            return false;
        }
        if (isTitle && !StringUtils.isEmpty(title) && title.length() > TITLE_RANGE.second) {
            showToast(R.string.saturn__topic_new_message_title_long, TITLE_RANGE.second);
            return false;
        }

        // Without a title habit, content is required. With one, a title with empty content passes.
        if (!isTitle && StringUtils.isEmpty(content)) {
            showToast(R.string.saturn__topic_new_message_empty_content);
            return false;
        }
        // Content shorter than 4 fails in either mode, but only when some content exists.
        if (!StringUtils.isEmpty(content) && content.length() < CONTENT_RANGE.first) {
            showToast(R.string.saturn__topic_new_message_content_short, CONTENT_RANGE.first);
            return false;
        }
        return true;
    }

    public static void recordTagHistory(Collection<TagDetailJsonData> tagDetailJsonDataList) {
        if (CollectionUtils.isNotEmpty(tagDetailJsonDataList)) {
            for (TagDetailJsonData tag : tagDetailJsonDataList) {
                TagHistory.record(tag);
            }
        }
    }

    /**
     * Unlike checkTagCount, every element counts here, so 3 selected tags against a range of (1,
     * 5) pass.
     */
    public static boolean checkTagCountRange(Collection selectedTagSet) {
        Pair<Integer, Integer> newTopicTagCountRange = SaturnRemoteConfig.getNewTopicTagCountRange();
        if (selectedTagSet.size() < newTopicTagCountRange.first) {
            showToast(R.string.saturn__topic_new_message_tags_less, newTopicTagCountRange.first);
            return false;
        }
        if (selectedTagSet.size() > newTopicTagCountRange.second) {
            showToast(R.string.saturn__topic_new_message_tags_more, newTopicTagCountRange.second);
            return false;
        }
        return true;
    }
}
