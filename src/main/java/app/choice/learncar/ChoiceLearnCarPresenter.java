/*
 * Binds a learn-car choice item by splitting one ChoiceLearnCarModel across three child
 * presenters: a title row, a picture list and a zone section. The constructor builds each child
 * from the matching sub-view of the given view, or passes null to it when the view itself is null.
 * bind then sends each part of the model to its child and skips any part that is null, so the
 * children never receive a null model from here.
 */
package app.choice.learncar;

import android.view.View;
import android.widget.LinearLayout;

import app.presenter.BasePresenter2;
import cn.callalin.android.saturn.core.topiclist.mvp.model.HotListPicItemModel;
import cn.callalin.android.saturn.core.topiclist.mvp.model.HotListPicLayoutModel;
import cn.callalin.android.saturn.learn.choice.mvp.model.ChoiceLearnCarModel;
import cn.callalin.android.saturn.learn.choice.mvp.view.ChoiceLearnCarView;
import cn.callalin.android.saturn.learn.zone.mvp.model.ChoiceTitleModel;
import cn.callalin.android.saturn.learn.zone.mvp.model.ChoiceZoneModel;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import ui.PicListPresenter;

public final class ChoiceLearnCarPresenter extends BasePresenter2<ChoiceLearnCarView, ChoiceLearnCarModel> {
    @NotNull
    public final TitlePresenter2 titlePresenter;
    @NotNull
    public final PicListPresenter picPresenter;
    /**
     * The zone section is handled by ChoiceChatPresenter, the same presenter that the vote, count
     * animation and countdown classes in this package read and update.
     */
    @NotNull
    public final ChoiceChatPresenter zonePresenter;

    @NotNull
    public final TitlePresenter2 getTitlePresenter() {
        return this.titlePresenter;
    }

    @NotNull
    public final PicListPresenter getPicPresenter() {
        return this.picPresenter;
    }

    @NotNull
    public final ChoiceChatPresenter getZonePresenter() {
        return this.zonePresenter;
    }

    @Override
    public void bind(@Nullable ChoiceLearnCarModel model) {
        ChoiceTitleModel titleModel;
        // When the model or its title model is null, the title row is hidden (View.GONE). The
        // picture and zone sections get no bind call when their data is missing, so they keep what
        // they last showed.
        if (model == null || (titleModel = model.getTitleModel()) == null) {
            ChoiceLearnCarView view = this.view;
            if (view != null) {
                LinearLayout title = view.getTitle();
                if (title != null) {
                    title.setVisibility(View.GONE);
                }
            }
        } else {
            // This branch only binds the title; it does not set the row's visibility itself, so a
            // row hidden by an earlier bind is not made visible again by this presenter.
            this.titlePresenter.bind(titleModel);
        }
        if (model != null) {
            HotListPicLayoutModel imageInfoList = model.getImageInfoList();
            if (imageInfoList != null) {
                List<HotListPicItemModel> dataList = imageInfoList.getDataList();
                if (dataList != null) {
                    // The picture presenter gets a new HotListPicLayoutModel built from the data
                    // list alone, not the layout model held by the input.
                    this.picPresenter.bind(new HotListPicLayoutModel(dataList));
                }
            }
        }
        if (model != null) {
            ChoiceZoneModel zone = model.getZone();
            if (zone != null) {
                this.zonePresenter.bind(zone);
            }
        }
    }

    public ChoiceLearnCarPresenter(@Nullable ChoiceLearnCarView view) {
        super(view);
        // The children are created once here and reused by every later bind, so each one stays
        // attached to the same sub-view.
        this.picPresenter = new PicListPresenter(view != null ? view.getXhxc() : null);
        this.zonePresenter = new ChoiceChatPresenter(view != null ? view.getZone() : null);
        this.titlePresenter = new TitlePresenter2(view != null ? view.getTitle() : null);
    }
}
