package cn.callalin.android.mars.refactor.business.explore.fragment.home;

import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;

import cn.callalin.android.mars.core.refactor.MarsPreferences;
import cn.callalin.android.mars.refactor.business.explore.model.BaseMainPageModel;
import cn.callalin.android.mars.refactor.business.explore.model.TeachPageModel;
import cn.callalin.android.mars.refactor.business.explore.utils.DefaultDataUtils;
import cn.callalin.android.mars.refactor.business.explore.view.BogusGridWithTitleView;
import cn.callalin.android.mars.view.GuideView;

import java.util.List;

/**
 * Teaching home page built from fixed default items. It has no page model or load task, so both
 * methods return null.
 */
public class TeachFragment extends BaseMainPageFragment<TeachPageModel> {

    @Override
    protected TeachPageModel getPageModel() {
        return null;
    }

    @Override
    protected List<BaseMainPageModel> buildItems(TeachPageModel pageModel) {
        return DefaultDataUtils.INSTANCE.getTeachDefaultData();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onInitData(Bundle savedInstanceState) {

    }

    @Override
    protected BaseMainPageFragment<TeachPageModel>.LoadAllTask createLoadAllTask() {
        return null;
    }

    @Override
    protected List<BaseMainPageModel> getDefaultItems() {
        return DefaultDataUtils.INSTANCE.getTeachDefaultData();
    }

    /**
     * When isInLayout() is false, the guide waits for the next global layout so the grid children
     * exist and have positions. It is skipped if the fragment was hidden in the meantime.
     */
    public void showGuide(final GuideView.OnDismissListener onDismissListener) {
        if (isInLayout()) {
            showBookingGuide(onDismissListener);
        } else {
            gridContainer.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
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

    /**
     * If there is no BogusGridWithTitleView child at all, no guide is shown and the
     * "Teach_Fragment_Booking_Manager" flag is not written.
     */
    private void showBookingGuide(GuideView.OnDismissListener dismissListener) {
        int childCount = gridContainer.getChildCount();
        BogusGridWithTitleView bookingManagerView = null;
        // Falls back to the last grid view when no "约课管理" grid is found
        for (int i = 0; i < childCount; ++i) {
            View child = gridContainer.getChildAt(i);
            if (child instanceof BogusGridWithTitleView) {
                bookingManagerView = (BogusGridWithTitleView) child;
                if ("约课管理".equals(bookingManagerView.getLabel().getText())) {
                    break;
                }
            }
        }

        if (bookingManagerView != null) {
            GuideView guideView = new GuideView(getContext());
            guideView.setOnDismissListener(dismissListener);
            guideView.show(getActivity(), bookingManagerView.getLabel(), "新版约课功能上线啦！\n学员用驾考宝典App可自助约课啦~");
            // The flag is written as soon as the guide is shown, not when it is dismissed.
            MarsPreferences.putBoolean("Teach_Fragment_Booking_Manager", true);
        }
    }

}
