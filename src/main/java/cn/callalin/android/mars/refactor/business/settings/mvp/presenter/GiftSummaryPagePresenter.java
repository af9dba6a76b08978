/*
 * Fills one page of the gift summary pager, which has four fixed slots, each holding a gift type
 * name and a count. bind casts to a page model, and renderSummaryPage copies each non-null slot
 * into its text and count views. It hides both views of a null slot with INVISIBLE, so the other
 * slots keep their positions. GiftSummaryPresenter builds pages four items at a time, so only its
 * last page can have null slots.
 */
package cn.callalin.android.mars.refactor.business.settings.mvp.presenter;

import android.view.View;

import cn.callalin.android.mars.refactor.business.settings.model.GiftSummaryPageModel;
import cn.callalin.android.mars.refactor.business.settings.mvp.view.GiftSummaryPageView;
import cn.callalin.android.ui.framework.mvp.BaseModel;
import cn.callalin.android.ui.framework.mvp.MvpPresenter;

/**
 * 礼物汇总分页（一页4个）
 */
public class GiftSummaryPagePresenter extends MvpPresenter {
    @Override
    public void bind(BaseModel model) {
        GiftSummaryPageModel summaryPageModel = (GiftSummaryPageModel) model;
        renderSummaryPage(summaryPageModel);
    }

    public GiftSummaryPagePresenter(GiftSummaryPageView view) {
        super(view);
    }

    public void renderSummaryPage(GiftSummaryPageModel model) {
        if (model != null) {
            // Example: a last page holding two items shows slots 1 and 2 and blanks slots 3 and 4.
            // The filled branch does not set visibility, so a slot stays as its view already is.
            if (model.getModel1() != null) {
                ((GiftSummaryPageView) view).getText1().setText(model.getModel1().getGiftTypeName());
                ((GiftSummaryPageView) view).getCount1().setText(String.valueOf(model.getModel1().getCount()));
            } else {
                ((GiftSummaryPageView) view).getText1().setVisibility(View.INVISIBLE);
                ((GiftSummaryPageView) view).getCount1().setVisibility(View.INVISIBLE);
            }

            // Slots 2 to 4 follow the same rule as slot 1, each reading its own model getter and
            // its own pair of views.
            if (model.getModel2() != null) {
                ((GiftSummaryPageView) view).getText2().setText(model.getModel2().getGiftTypeName());
                ((GiftSummaryPageView) view).getCount2().setText(String.valueOf(model.getModel2().getCount()));
            } else {
                ((GiftSummaryPageView) view).getText2().setVisibility(View.INVISIBLE);
                ((GiftSummaryPageView) view).getCount2().setVisibility(View.INVISIBLE);
            }

            if (model.getModel3() != null) {
                ((GiftSummaryPageView) view).getText3().setText(model.getModel3().getGiftTypeName());
                ((GiftSummaryPageView) view).getCount3().setText(String.valueOf(model.getModel3().getCount()));
            } else {
                ((GiftSummaryPageView) view).getText3().setVisibility(View.INVISIBLE);
                ((GiftSummaryPageView) view).getCount3().setVisibility(View.INVISIBLE);
            }

            if (model.getModel4() != null) {
                ((GiftSummaryPageView) view).getText4().setText(model.getModel4().getGiftTypeName());
                ((GiftSummaryPageView) view).getCount4().setText(String.valueOf(model.getModel4().getCount()));
            } else {
                ((GiftSummaryPageView) view).getText4().setVisibility(View.INVISIBLE);
                ((GiftSummaryPageView) view).getCount4().setVisibility(View.INVISIBLE);
            }
        }
    }
}
