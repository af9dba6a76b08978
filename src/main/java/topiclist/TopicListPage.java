package topiclist;

import android.widget.ImageView;

/**
 * What a page showing a tag's topic list can be asked to do from outside.
 */
public interface TopicListPage {

    void scrollToTop();

    void updateCommentCount(long topicId, int count);

    void setupAdImage(ImageView statusAds);
}
