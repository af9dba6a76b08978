/*
 * Maps a template's halftime day list to seven weekday checkboxes and reads the checked boxes back
 * as day numbers, using 1 for Monday up to 7 for Sunday. bindTemplate only sets the check states;
 * getCheckedDays builds a fresh list from the current state of the boxes each time it is called.
 */
package cn.callalin.android.mars.refactor.business.reservation.mvp.presenter;

import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.mars.coach.business.main.timetable.mvp.model.TemplateModel;
import cn.callalin.android.mars.refactor.business.reservation.mvp.view.BookingRestItemView;
import cn.callalin.android.ui.framework.mvp.BaseModel;
import cn.callalin.android.ui.framework.mvp.BasePresenter;

import java.util.ArrayList;
import java.util.List;

public class BookingRestPresenter extends BasePresenter {
    public BookingRestPresenter(BookingRestItemView view) {
        super(view);
    }

    @Override
    public void bind(BaseModel model) {
        bindTemplate((TemplateModel) model);
    }

    /**
     * A null model leaves the boxes unchanged; a null or empty halftime list unchecks all seven,
     * because containsDay returns false for each day.
     */
    public void bindTemplate(TemplateModel model) {
        if (model != null) {
            ((BookingRestItemView) view).getMonday().setChecked(containsDay(model.getHalftime(), 1));
            ((BookingRestItemView) view).getTuesday().setChecked(containsDay(model.getHalftime(), 2));
            ((BookingRestItemView) view).getWednesday().setChecked(containsDay(model.getHalftime(), 3));
            ((BookingRestItemView) view).getThursday().setChecked(containsDay(model.getHalftime(), 4));
            ((BookingRestItemView) view).getFriday().setChecked(containsDay(model.getHalftime(), 5));
            ((BookingRestItemView) view).getSaturday().setChecked(containsDay(model.getHalftime(), 6));
            ((BookingRestItemView) view).getSunday().setChecked(containsDay(model.getHalftime(), 7));
        }
    }

    /**
     * The result always comes out in Monday-to-Sunday order whatever order the template used, so
     * binding [7, 1] and reading it back gives [1, 7]; with no boxes checked the result is an
     * empty list.
     */
    public List<Integer> getCheckedDays() {
        List<Integer> list = new ArrayList<Integer>();
        if (((BookingRestItemView) view).getMonday().isChecked()) {
            list.add(1);
        }
        if (((BookingRestItemView) view).getTuesday().isChecked()) {
            list.add(2);
        }
        if (((BookingRestItemView) view).getWednesday().isChecked()) {
            list.add(3);
        }
        if (((BookingRestItemView) view).getThursday().isChecked()) {
            list.add(4);
        }
        if (((BookingRestItemView) view).getFriday().isChecked()) {
            list.add(5);
        }
        if (((BookingRestItemView) view).getSaturday().isChecked()) {
            list.add(6);
        }
        if (((BookingRestItemView) view).getSunday().isChecked()) {
            list.add(7);
        }
        return list;
    }

    /**
     * Guards against a null or empty list before the lookup; the int is boxed to Integer, so
     * contains compares by value.
     */
    private boolean containsDay(List<Integer> days, int day) {
        return !CollectionUtils.isEmpty(days) && days.contains(day);
    }
}
