/*
 * Reacts to tag selection by setting the activity title to "choose:" followed by the set's
 * toString, for example "choose:[0, 2]".
 */
package app.news.topics;

import cn.callalin.android.shrinkflowLayout.TagFlowLayout;

import java.util.Set;

public class TagChooseListener implements TagFlowLayout.OnSelectListener {

    public final TopicFragment topicFragment;

    public TagChooseListener(TopicFragment topicFragment) {
        this.topicFragment = topicFragment;
    }

    @Override
    public void onSelected(Set<Integer> selectPosSet) {
        topicFragment.getActivity().setTitle("choose:" + selectPosSet.toString());
    }
}
