/*
 * Shows a horizontally scrolling strip of date cells with an indicator that slides to the selected
 * cell. bindDates rebuilds one ReserveDateItemView and one divider per date and fills each cell's
 * labels. It decides each red dot from the last book id and date held by RedDotUtils, stores the
 * new ones, then clicks the first cell. A click hides a visible red dot, resets the previous
 * cell's colours, animates the indicator, records selectedItem and notifies the listener. Only the
 * newest indicator animation paints its cell white.
 */
package cn.callalin.android.mars.coach.business.main.timetable.widget;

import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.DensityUtils;
import cn.callalin.android.core.utils.StringUtils;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import cn.callalin.android.mars.coach.R;
import cn.callalin.android.mars.coach.business.home.reddot.HomePageRedDotManager;
import cn.callalin.android.mars.coach.business.home.reddot.RedDotItem;
import cn.callalin.android.mars.coach.business.main.timetable.RedDotUtils;
import cn.callalin.android.mars.coach.business.main.timetable.mvp.model.CourseDateListModel;

import java.util.List;

public class ReserveDatesContainerView extends HorizontalScrollView {

    public LinearLayout dateContainer;
    public LinearLayout dividerContainer;
    public View indicator;
    private ObjectAnimator indicatorAnimator;
    public ReserveDateItemView selectedItem;//选中的日期

    /**
     * These are the colours for cells that are not selected. selectPosition gives the old cell's
     * week, status and rest normalTextColor and its date selectedTextColor; the selected cell
     * turns white only when the indicator lands.
     */
    public int selectedTextColor = Color.parseColor("#333333");
    public int normalTextColor = Color.parseColor("#666666");

    /**
     * Sizes are dp values converted to pixels. Each cell gets 72 by 58 dp with a 10 dp gap on its
     * right, and the same params object sizes its divider.
     */
    public int itemMargin = DensityUtils.dip2px(10);
    public int itemWidth = DensityUtils.dip2px(72);
    public int itemHeight = DensityUtils.dip2px(58);

    public ReserveDatesContainerView(Context context) {
        super(context);
    }

    public ReserveDatesContainerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ReserveDatesContainerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        dateContainer = (LinearLayout) findViewById(R.id.days_container);
        dividerContainer = (LinearLayout) findViewById(R.id.dividers_container);
        indicator = findViewById(R.id.indicator);
        indicator.setX(DensityUtils.dip2px(15));
    }

    /**
     * This goes through the cell's click listener, so selection, red dot and callback update just
     * as for a tap. An out-of-range position yields a null child and is ignored.
     */
    public void clickItem(int position) {
        View item = dateContainer.getChildAt(position);
        if (item != null)
            item.performClick();
    }

    public interface OnDateSelectedListener {
        void onDateSelected(int position, CourseDateListModel item);
    }

    public OnDateSelectedListener dateSelectedListener;

    public void setOnDateSelectedListener(OnDateSelectedListener dateSelectedListener) {
        this.dateSelectedListener = dateSelectedListener;
    }

    /** The older version's booking page's form: each day shows its work or rest label. */
    public void setCourseDates(List<CourseDateListModel> dates, long bookId, String lastBookCourseDate) {
        bindDates(dates, bookId, lastBookCourseDate, false);
    }

    public void bindDates(
            final List<CourseDateListModel> dates,
            final long bookId,
            final String lastBookCourseDate,
            boolean showIsAllRest) {
        // A null or empty list returns before clearing, so the cells already shown and the current
        // selection stay as they were.
        if (CollectionUtils.isEmpty(dates))
            return;

        // Cells and dividers are cleared and added together so they stay paired by index.
        // selectedItem still refers to a cell from the previous binding until the first cell is
        // clicked at the end.
        dateContainer.removeAllViews();
        dividerContainer.removeAllViews();
        for (final CourseDateListModel date : dates) {
            final ReserveDateItemView dateItem = ReserveDateItemView.newInstance(getContext());
            markRedDot(bookId, lastBookCourseDate, date, dateItem);
            dateItem.getDate().setText(formatCourseDate(date.getCourseDate()));
            // A date with a start time shows that time in the status label, replaces the week
            // label with 开放预约 at 12sp, and hides the rest label. A date without one shows its week
            // name and hides the status label.
            if (StringUtils.isNotEmpty(date.getStartTime())) {
                dateItem.getRest().setVisibility(View.GONE);
                dateItem.getRest().setVisibility(View.GONE);
                dateItem.getStatus().setVisibility(View.VISIBLE);
                dateItem.getStatus().setText(date.getStartTime());
                dateItem.getWeek().setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                dateItem.getWeek().setText("开放预约");
            } else {
                dateItem.getStatus().setVisibility(View.GONE);
                dateItem.getWeek().setText(date.getWeekName());
                // With showIsAllRest false, the rest label is shown with 工作 for status 0, 休息 for
                // status 2 and blank text for any other status. With it true, only status 2 sets
                // 休息, and every other status hides the label.
                if (!showIsAllRest) {
                    dateItem.getRest().setVisibility(View.VISIBLE);
                    String restDesc = "";
                    if (date.getStatus() == 0)
                        restDesc = "工作";
                    else if (date.getStatus() == 2)
                        restDesc = "休息";
                    dateItem.getRest().setText(restDesc);
                } else {
                    if (date.getStatus() == 2) {
                        dateItem.getRest().setText("休息");
                    } else {
                        dateItem.getRest().setVisibility(View.GONE);
                    }
                }
            }

            dateItem.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Hiding the dot also stores this book id as clicked. markRedDot will then not
                    // show the dot again for the same id, and the matching home-page coach dot is
                    // removed.
                    if (dateItem.getRedDot().getVisibility() == View.VISIBLE) {
                        dateItem.getRedDot().setVisibility(View.INVISIBLE);
                        RedDotUtils.setLastClickedBookId(bookId);
                        HomePageRedDotManager.INSTANCE.removeCoachDot(RedDotItem.WDKB.getTitle());
                    }
                    // selectPosition runs before selectedItem is replaced, so it resets the old
                    // cell. The position is found with indexOf at click time: the first index
                    // whose model equals this date.
                    selectPosition(dates.indexOf(date));
                    selectedItem = dateItem;
                    if (dateSelectedListener != null) {
                        dateSelectedListener.onDateSelected(dates.indexOf(date), date);
                    }
                }
            });

            LinearLayout.LayoutParams dateItemParams = new LinearLayout.LayoutParams(itemWidth, itemHeight);
            dateItemParams.setMargins(0, 0, itemMargin, 0);
            dateContainer.addView(dateItem, dateItemParams);

            View divider = new View(getContext());
            divider.setBackgroundResource(R.drawable.timetable__booking_date_item_divider);
            dividerContainer.addView(divider, dateItemParams);
        }

        // These values are saved only after every cell has been marked, because markRedDot
        // compares against what the previous binding stored. Saving earlier would make a
        // first-ever binding see a non-empty stored date.
        RedDotUtils.setLastBookCourseDate(lastBookCourseDate);
        RedDotUtils.setLastBookId(bookId);

        // Since this goes through the click listener, it moves the indicator and fires the
        // callback for position 0. A red dot on the first cell is hidden and recorded as clicked
        // at once.
        if (dateContainer.getChildCount() > 0) {
            dateContainer.getChildAt(0).performClick();
        }
    }

    /**
     * The dot can appear only on the cell whose course date equals lastBookCourseDate. If no date
     * was stored before, it always shows there. Otherwise it shows when bookId is at least the
     * stored last book id and differs from the last clicked id. For example, with stored id 5,
     * clicked id 5 and new id 6, the dot shows; rebinding with 6 after it was clicked does not.
     * Each shown dot also adds the home-page coach dot.
     */
    private void markRedDot(long bookId, String lastBookCourseDate, CourseDateListModel date, ReserveDateItemView dateItem) {
        if (lastBookCourseDate == null) {
            return;
        }

        if (lastBookCourseDate.equals(date.getCourseDate())) {
            if (StringUtils.isEmpty(RedDotUtils.getLastBookCourseDate())) {
                dateItem.getRedDot().setVisibility(View.VISIBLE);
                HomePageRedDotManager.INSTANCE.addCoachDot(RedDotItem.WDKB.getTitle());
            } else {
                if (bookId >= RedDotUtils.getLastBookId() && RedDotUtils.getLastClickedBookId() != bookId) {
                    dateItem.getRedDot().setVisibility(View.VISIBLE);
                    HomePageRedDotManager.INSTANCE.addCoachDot(RedDotItem.WDKB.getTitle());
                }
            }
        }
    }

    /**
     * Splits on dashes and turns the second and third parts into month and day labels without a
     * leading zero, so a month part 03 becomes 3. A null date, or one without exactly three parts,
     * gives an empty label.
     */
    private String formatCourseDate(String date) {
        if (date == null) {
            return "";
        }
        String[] dateParts = date.split("-");
        if (dateParts.length == 3) {
            return stripLeadingZero(dateParts[1]) + "月" + stripLeadingZero(dateParts[2]) + "日";
        }
        return "";
    }

    private String stripLeadingZero(String part) {
        if (part.startsWith("0")) {
            return part.substring(1);
        } else {
            return part;
        }
    }

    /**
     * A rest label reading 休息 gets a lighter grey than the other labels. A position of -1, or one
     * past the last child, leaves the indicator where it is.
     */
    private void selectPosition(int position) {
        if (selectedItem != null) {
            selectedItem.getWeek().setTextColor(normalTextColor);
            selectedItem.getDate().setTextColor(selectedTextColor);
            selectedItem.getStatus().setTextColor(normalTextColor);
            int restTextColor = normalTextColor;
            if ("休息".equals(selectedItem.getRest().getText().toString())) {
                restTextColor = Color.parseColor("#999999");
            }
            selectedItem.getRest().setTextColor(restTextColor);
        }
        if (position >= 0 && position < dateContainer.getChildCount()) {
            animateToItem((ReserveDateItemView) dateContainer.getChildAt(position));
        }
    }

    private void animateToItem(final ReserveDateItemView view) {
        if (indicator == null)
            return;

        float targetX = view.getX();
        // A cell whose x is 0, such as one not yet laid out, is sent to the same 15 dp start that
        // onFinishInflate gives the indicator.
        if (targetX == 0) {
            targetX = DensityUtils.dip2px(15);
        }

        ObjectAnimator animator = ObjectAnimator.ofFloat(indicator, "translationX", indicator.getX(), targetX);
        animator.setDuration(200);
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // cancel() on an older animator still fires its onAnimationEnd. By then
                // indicatorAnimator already holds the new animator, so the older one returns here,
                // and fast taps leave only the last chosen cell white.
                if (animation != indicatorAnimator)
                    return;
                view.setBackgroundColor(Color.TRANSPARENT);
                view.getWeek().setTextColor(Color.WHITE);
                view.getDate().setTextColor(Color.WHITE);
                view.getStatus().setTextColor(Color.WHITE);
                view.getRest().setTextColor(Color.WHITE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        ObjectAnimator previous = indicatorAnimator;
        indicatorAnimator = animator;
        if (previous != null)
            previous.cancel();
        animator.start();
    }

}
