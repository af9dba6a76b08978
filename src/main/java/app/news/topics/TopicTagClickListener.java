/*
 * Handles taps on topic tags by jumping the topic list to the section for that tag. It counts the
 * list rows taken by the topics before the tapped one, and it detaches the scroll listener during
 * the jump and reattaches it later.
 */
package app.news.topics;

import android.view.View;

import cn.callalin.android.core.utils.ToastUtils;
import cn.callalin.android.qichetoutiao.lib.entity.AllTopicsEntity;
import cn.callalin.android.qichetoutiao.lib.util.EventUtil;
import cn.callalin.android.shrinkflowLayout.FlowLayout;
import cn.callalin.android.shrinkflowLayout.TagFlowLayout;

public class TopicTagClickListener implements TagFlowLayout.OnTagClickListener {

    public final TopicFragment topicFragment;
    public final AllTopicsEntity topicEntity;

    public TopicTagClickListener(TopicFragment topicFragment, AllTopicsEntity topicEntity) {
        this.topicFragment = topicFragment;
        this.topicEntity = topicEntity;
    }

    @Override
    public void onShrinkStateChanged() {
        // When the tag layout shrinks or expands, the header layout listener is added again for
        // this entity.
        topicFragment.addHeaderLayoutListener(topicEntity, true);
    }

    @Override
    public boolean onTagClick(View view, int position, FlowLayout parent) {
        // 累加所选标签之前各专题在列表中所占的行数
        int selectItemOffset = 0;
        for (int i = 0; i < topicEntity.topics.size() && i < position; i++) {
            if (topicEntity.topics.get(i).topicType == 5) {
                // Topics of type 5 take a title row plus one row per 4 items, rounded up: 10 items
                // give 10/4 + 1 + 1 = 4 rows, 8 items give 2 + 1 + 0 = 3. Other topics take one
                // row per item plus a title row, so 3 items give 4.
                selectItemOffset += topicEntity.topics.get(i).itemList.size() / 4 + 1 + (topicEntity.topics.get(i).itemList.size() % 4 == 0 ? 0 : 1);
            } else {
                selectItemOffset += topicEntity.topics.get(i).itemList.size() + 1;
            }
        }
        // Both containers are moved up by the header container's height, which hides the header.
        TopicFragment.getHeaderContainer(topicFragment).setTranslationY(-TopicFragment.getHeaderContainer(topicFragment).getMeasuredHeight());
        TopicFragment.getTitleItemContainer(topicFragment).setTranslationY(-TopicFragment.getHeaderContainer(topicFragment).getMeasuredHeight());
        // Removed so that the programmatic jump does not trigger the fragment's scroll handling;
        // ReattachScrollListener restores it 200 ms later.
        TopicFragment.getListView(topicFragment).setOnScrollListener(null);
        // List headers come before the topic rows, so their count is added to the offset; the top
        // gap equals the title container's height, so the section starts just below the title bar.
        TopicFragment.getListView(topicFragment).setSelectionFromTop(selectItemOffset + TopicFragment.getListView(topicFragment).getHeaderViewsCount(), TopicFragment.getTitleItemContainer(topicFragment).getMeasuredHeight());
        ToastUtils.postDelayed(new ReattachScrollListener(this), 200L);
        EventUtil.onEvent("专题页-标签点击总量");
        return true;
    }
}
