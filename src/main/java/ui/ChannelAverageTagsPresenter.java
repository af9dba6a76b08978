/*
 * Shows a row of channel tags by label name and sends taps to the tapped tag's channel. The name
 * list is built in dataList order, so a tapped position maps straight back to its tag in the
 * model.
 */
package ui;

import cn.callalin.android.core.utils.CollectionUtils;

import app.presenter.BasePresenter2;

import cn.callalin.android.saturn.core.topiclist.mvp.model.ChannelTagHorizontalViewModel;
import cn.callalin.android.saturn.core.topiclist.mvp.view.ChannelAverageTagsView;
import cn.callalin.android.saturn.sdk.model.TagDetailJsonData;

import java.util.ArrayList;
import java.util.List;

public class ChannelAverageTagsPresenter extends BasePresenter2<ChannelAverageTagsView, ChannelTagHorizontalViewModel> {

    public ChannelAverageTagsPresenter(ChannelAverageTagsView view) {
        super(view);
    }

    @Override
    public void bind(ChannelTagHorizontalViewModel model) {
        // Null or empty data returns early and leaves the view's previous tags and listener in
        // place.
        if (model == null || CollectionUtils.isEmpty(model.dataList)) {
            return;
        }

        // One name per tag, in order: three tags give names at positions 0 to 2 that match
        // dataList.get(0) to get(2).
        List<String> tagNameList = new ArrayList<>();
        for (TagDetailJsonData tagDetailJsonData : model.dataList) {
            tagNameList.add(tagDetailJsonData.getLabelName());
        }
        view.setTagList(tagNameList);
        view.setOnTagClickListener(new ChannelTagClickListener(this, model));
    }
}
