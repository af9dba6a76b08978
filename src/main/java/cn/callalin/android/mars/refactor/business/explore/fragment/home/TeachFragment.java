/*
 * Builds the teaching page of the main screen from default data, supplying neither a fetch result
 * nor a load task. It can also point a guide at the grid titled "约课管理" among the recycler view's
 * children. showGuide waits for the next layout pass when the page is not in layout, and records
 * in MarsPreferences once the guide has been shown.
 */
package cn.callalin.android.mars.refactor.business.explore.fragment.home;

import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;

import cn.callalin.android.mars.core.refactor.MarsPreferences;
import cn.callalin.android.mars.coach.business.main.fragment.home.BaseMainPageFragment;
import cn.callalin.android.mars.coach.business.main.model.BaseMainPageModel;
import cn.callalin.android.mars.refactor.business.explore.model.TeachPageModel;
import cn.callalin.android.mars.coach.business.main.utils.DefaultDataUtils;
import cn.callalin.android.mars.coach.business.main.view.BogusGridWithTitleView;
import cn.callalin.android.mars.view.GuideView;

import java.util.List;

public class TeachFragment extends BaseMainPageFragment<TeachPageModel> {

    @Override
    public TeachPageModel fetchData() {
        return null;
    }

    @Override
    public List<BaseMainPageModel> convertToModels(TeachPageModel pageModel) {
        // The page model is ignored; this returns the same default data as buildModels.
        return DefaultDataUtils.getTeachDefaultData();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initArguments(Bundle savedInstanceState) {

    }

    @Override
    public BaseMainPageFragment<TeachPageModel>.LoadAllTask createLoadTask() {
        return null;
    }

    @Override
    public List<BaseMainPageModel> buildModels() {
        return DefaultDataUtils.getTeachDefaultData();
    }

    public void showGuide(final GuideView.OnDismissListener onDismissListener) {
        // When the fragment is in layout, the children can be searched immediately.
        if (isInLayout()) {
            showBookingGuide(onDismissListener);
        } else {
            // The search is deferred to the next layout pass so the recycler's children exist; it
            // is skipped if the fragment is hidden by then.
            recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    contentView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    if (!isHidden()) {
                        showBookingGuide(onDismissListener);
                    }
                }
            });
        }
    }

    private void showBookingGuide(GuideView.OnDismissListener dismissListener) {
        // Only children currently attached to the recycler are scanned. If no grid is attached, no
        // guide is shown.
        int childCount = recyclerView.getChildCount();
        BogusGridWithTitleView bookingManagerView = null;
        // Falls back to the last grid view when no "约课管理" grid is found
        for (int i = 0; i < childCount; ++i) {
            View child = recyclerView.getChildAt(i);
            if (child instanceof BogusGridWithTitleView) {
                bookingManagerView = (BogusGridWithTitleView) child;
                if ("约课管理".equals(bookingManagerView.getTitleView().getTitle().getText())) {
                    break;
                }
            }
        }

        // The preference flag is set only when a guide was actually shown.
        if (bookingManagerView != null) {
            GuideView guideView = new GuideView(getContext());
            guideView.setOnDismissListener(dismissListener);
            guideView.show(getActivity(), bookingManagerView.getTitleView().getTitle(), "新版约课功能上线啦！\n学员用驾考宝典App可自助约课啦~");
            MarsPreferences.setGuideShowed("Teach_Fragment_Booking_Manager", true);
        }
    }

}
