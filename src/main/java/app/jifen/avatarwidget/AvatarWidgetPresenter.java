/*
 * Turns avatar widget screen actions into background requests and offers static helpers over the
 * loaded widget data. Each request builds the API objects it needs and passes them, with its
 * arguments and this presenter, to a task. The helpers mark the widget that matches a given one as
 * selected and find the first selected index in a list. They also convert a section index into an
 * adapter position that counts one title row per section, matching the row layout of
 * AvatarWidgetAdapter.
 */
package app.jifen.avatarwidget;

import cn.callalin.android.core.utils.StringUtils;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.jifen.lib.api.JifenBuyAvatarWidgetApi;
import cn.callalin.android.jifen.lib.api.JifenDeleteUserAvatarWidgetApi;
import cn.callalin.android.jifen.lib.api.JifenGetAllAvatarWidgetApi;
import cn.callalin.android.jifen.lib.api.JifenGetBoughtAvatarWidgetApi;
import cn.callalin.android.jifen.lib.api.JifenGetUserAvatarWidgetApi;
import cn.callalin.android.jifen.lib.api.JifenSetUserAvatarWidgetApi;
import cn.callalin.android.jifen.lib.data.AvatarWidgetInfo;
import cn.callalin.android.jifen.lib.data.AvatarWidgetSectionInfo;

import java.util.Iterator;
import java.util.List;

/**
 * Each request shows loading first, then hands an API object to a task run through
 * CallalinConfig.execute.
 */
public class AvatarWidgetPresenter {
    public AvatarWidgetView view;

    public AvatarWidgetPresenter(AvatarWidgetView view) {
        this.view = view;
    }

    public static AvatarWidgetView getView(AvatarWidgetPresenter presenter) {
        return presenter.view;
    }

    public void buyAvatarWidget(final String widgetId) {
        // A null id returns before showLoading, so no loading state appears for a request that is
        // never sent; the other requests that take an id guard the same way.
        if (widgetId == null) {
            return;
        }
        this.view.showLoading();
        JifenBuyAvatarWidgetApi buyAvatarWidgetApi = new JifenBuyAvatarWidgetApi();
        CallalinConfig.execute(new BuyAvatarWidgetTask(this, buyAvatarWidgetApi, widgetId));
    }

    public void getUserAvatarWidget(final String widgetId) {
        if (widgetId == null) {
            return;
        }
        this.view.showLoading();
        JifenGetUserAvatarWidgetApi getUserAvatarWidgetApi = new JifenGetUserAvatarWidgetApi();
        CallalinConfig.execute(new GetUserAvatarWidgetTask(this, getUserAvatarWidgetApi, widgetId));
    }

    public boolean containsWidget(String widgetId, List<AvatarWidgetInfo> data) {
        // A null or empty id is never found; otherwise ids are compared ignoring case, and the
        // first match ends the scan.
        if (!StringUtils.isNotEmpty(widgetId)) {
            return false;
        }
        for (AvatarWidgetInfo info : data) {
            if (widgetId.equalsIgnoreCase(info.getWidgetId())) {
                return true;
            }
        }
        return false;
    }

    public void loadUserWidgets(final String widgetId) {
        if (widgetId == null) {
            return;
        }
        this.view.showLoading();
        // Loading and applying both give their task the bought-widget API and the all-widget API.
        JifenGetBoughtAvatarWidgetApi jifenGetBoughtAvatarWidgetApi = new JifenGetBoughtAvatarWidgetApi();
        JifenGetAllAvatarWidgetApi getAllAvatarWidgetApi = new JifenGetAllAvatarWidgetApi();
        CallalinConfig.execute(new LoadAvatarWidgetsTask(this, jifenGetBoughtAvatarWidgetApi, widgetId, getAllAvatarWidgetApi));
    }

    public void setUserAvatarWidget(final String widgetId) {
        if (widgetId == null) {
            return;
        }
        this.view.showLoading();
        JifenSetUserAvatarWidgetApi setUserAvatarWidgetApi = new JifenSetUserAvatarWidgetApi();
        CallalinConfig.execute(new SetUserAvatarWidgetTask(this, setUserAvatarWidgetApi, widgetId));
    }

    public void deleteUserAvatarWidget() {
        this.view.showLoading();
        // Deleting takes no id, so nothing is checked before loading is shown.
        JifenDeleteUserAvatarWidgetApi deleteUserAvatarWidgetApi = new JifenDeleteUserAvatarWidgetApi();
        CallalinConfig.execute(new DeleteUserAvatarWidgetTask(this, deleteUserAvatarWidgetApi));
    }

    // Index of the first selected widget, or the list size if none is selected.
    public static int indexOfSelected(List<AvatarWidgetInfo> data) {
        int selectedIndex = 0;
        Iterator<AvatarWidgetInfo> iterator = data.iterator();
        // next() is called inside the condition, so counting stops on the first selected widget:
        // flags false, false, true give 2.
        while (iterator.hasNext() && !iterator.next().isSelected()) {
            selectedIndex++;
        }
        return selectedIndex;
    }

    public void applyAvatarWidget(final String widgetId, final AvatarWidgetInfo widgetInfo, final int section) {
        if (widgetId == null) {
            return;
        }
        this.view.showLoading();
        JifenGetBoughtAvatarWidgetApi jifenGetBoughtAvatarWidgetApi = new JifenGetBoughtAvatarWidgetApi();
        JifenGetAllAvatarWidgetApi getAllAvatarWidgetApi = new JifenGetAllAvatarWidgetApi();
        CallalinConfig.execute(new ApplyAvatarWidgetTask(this, jifenGetBoughtAvatarWidgetApi, widgetId, getAllAvatarWidgetApi, section, widgetInfo));
    }

    public static void markSelected(List<AvatarWidgetInfo> allSectionData, AvatarWidgetInfo selectedAvatarWidgetInfo) {
        // Only widgets whose id equals the given one, ignoring case, are flagged; other widgets
        // keep their current flag, and a null selection changes nothing.
        if (selectedAvatarWidgetInfo != null) {
            for (AvatarWidgetInfo info : allSectionData) {
                String widgetId = info.getWidgetId();
                if (widgetId != null && widgetId.equalsIgnoreCase(selectedAvatarWidgetInfo.getWidgetId())) {
                    info.setSelected(true);
                }
            }
        }
    }

    // Adapter position of the selected widget in the given section; every section adds one title row.
    public static int computePosition(List<AvatarWidgetSectionInfo> sections, int position) {
        AvatarWidgetSectionInfo sectionInfo = null;
        int computedPos = 0;
        // Each section up to and including the target adds its title row, and each section before
        // the target also adds its widget count. With section sizes 3 and 5 and position 1, the
        // loop gives 3 + 1 + 1 = 5, the row of the first widget in section 1.
        for (int i = 0; i <= position; i++) {
            // position has to be a valid index, since sections.get throws past the end of the
            // list.
            sectionInfo = sections.get(i);
            if (!(i >= position || sectionInfo == null)) {
                int itemCount = sectionInfo.getAvatarWidgetList().size();
                if (itemCount > 0) {
                    computedPos += itemCount;
                }
            }
            computedPos++;
        }
        // The offset of the selected widget is added, so a selected third widget in that example
        // gives 5 + 2 = 7.
        if (sectionInfo != null) {
            computedPos += indexOfSelected(sectionInfo.getAvatarWidgetList());
        }
        return computedPos;
    }
}
