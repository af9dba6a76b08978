/*
 * Binds a topic model to a MarsTopicTitleItemView. A null topic hides the whole item. Otherwise
 * the item is shown, and the title row gets the topic's title plus a logged click that routes to
 * that topic's detail page. An empty title hides the title row.
 */
package cn.callalin.android.mars.saturn;

import android.view.View;

import cn.callalin.android.core.activity.UrlRouter;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.mars.refactor.common.ClickLog;
import cn.callalin.android.mars.refactor.common.MarsLogClickListener;
import cn.callalin.android.saturn.sdk.model.TopicListJsonData;
import cn.callalin.android.mars.saturn.view.MarsTopicTitleItemView;
import cn.callalin.android.ui.framework.mvp.BaseModel;
import cn.callalin.android.ui.framework.mvp.BasePresenter;

public class MarsTopicTitlePresenter extends BasePresenter {

    public MarsTopicTitlePresenter(MarsTopicTitleItemView marsTopicTitleItemView) {
        super(marsTopicTitleItemView);
    }

    @Override
    public void bind(BaseModel model) {
        // Any other model type throws ClassCastException here.
        showTopic((TopicListJsonData) model);
    }

    public void showTopic(final TopicListJsonData topic) {
        // A null topic hides the item instead of binding.
        if(topic == null){
            ((MarsTopicTitleItemView)view).getView().setVisibility(View.GONE);
            return;
        }
        ((MarsTopicTitleItemView)view).getTopicTitleLinear().setOnClickListener(new MarsLogClickListener() {
            @Override
            protected ClickLog doClick(View view) {
                // The topic's id is appended to the detail route. The returned ClickLog is the
                // entry that the logging listener records for this click.
                UrlRouter.navigate("http://saturn.nav.callalin.cn/topic/detail?topicId=" + topic.getTopicId());
                return new ClickLog.Builder("首页-精华帖").build();
            }
        });
        ((MarsTopicTitleItemView)view).getView().setVisibility(View.VISIBLE);
        // The item view is made visible first, since an earlier null bind may have hidden it. An
        // empty title then hides only the title row, which also hides its click target.
        if(StringUtils.isEmpty(topic.getTitle())){
            ((MarsTopicTitleItemView)view).getTopicTitleLinear().setVisibility(View.GONE);
        }else{
            ((MarsTopicTitleItemView)view).getTopicTitleLinear().setVisibility(View.VISIBLE);
            ((MarsTopicTitleItemView)view).getTopicTitleInfo().setText(topic.getTitle());
        }
    }
}
