/*
 * Shows a horizontally scrolling strip of date tiles and tracks which one is selected.
 * setCourseDates rebuilds one ReserveDateItemView per model, decides each tile's red dot from the
 * values RedDotUtils kept from the previous call, saves the new date and book id, and then selects
 * tile 0. A tap on a tile, or clickDateAt, clears that tile's dot, restyles every tile through
 * selectDate and reports the position to the listener. selectDate reads dataList by child index,
 * so the list and the tiles must stay the same length and in the same order.
 */
package cn.callalin.android.mars.refactor.business.reservation.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.DensityUtils;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.mars.R;
import cn.callalin.android.mars.refactor.business.home.RedPointManager;
import cn.callalin.android.mars.refactor.business.reservation.RedDotUtils;
import cn.callalin.android.mars.refactor.business.reservation.model.BookingCourseModelList;

import java.util.List;

public class ReserveDatesContainerView extends HorizontalScrollView {

    private LinearLayout datesContainer;

    /**
     * Kept parallel to the children of datesContainer; selectDate colours each status text from
     * the entry at the same index.
     */
    private List<BookingCourseModelList.CourseDataListModel> dataList;
    private OnDateSelectedListener dateSelectedListener;
    private int textColorDark = Color.parseColor("#333333");
    private int textColorGray = Color.parseColor("#666666");
    private int textColorBlue = Color.parseColor("#1dacf9");
    /**
     * Sizes are converted from dp to pixels once, when the view is constructed.
     */
    private int itemMargin = DensityUtils.dip2px(10.0F);
    private int itemWidth = DensityUtils.dip2px(75.0F);
    private int itemHeight = DensityUtils.dip2px(72.0F);

    public ReserveDatesContainerView(Context context) {
        super(context);
    }

    public ReserveDatesContainerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ReserveDatesContainerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        datesContainer = (LinearLayout) findViewById(R.id.dates_container);
    }

    public void setOnDateSelectedListener(OnDateSelectedListener dateSelectedListener) {
        this.dateSelectedListener = dateSelectedListener;
    }

    /**
     * An index past the end makes getChildAt return null and nothing happens. A valid index runs
     * the tile's normal click listener, so it also clears the red dot and notifies the listener.
     */
    public void clickDateAt(int index) {
        View childAt = datesContainer.getChildAt(index);
        if (childAt != null) {
            childAt.performClick();
        }
    }

    public void setCourseDates(final List<BookingCourseModelList.CourseDataListModel> dataList, final long bookId, String lastCourseDate) {
        // An empty list returns before anything changes, so the old tiles, dataList and the stored
        // red-dot values all stay as they were.
        if (CollectionUtils.isEmpty(dataList)) {
            return;
        }
        this.dataList = dataList;
        datesContainer.removeAllViews();
        for (final BookingCourseModelList.CourseDataListModel model : dataList) {
            final ReserveDateItemView itemView = ReserveDateItemView.inflate(getContext());

            // A dot can only appear on tiles whose date equals lastCourseDate. It shows when no
            // last date was stored yet. Otherwise it shows when bookId is at least the stored last
            // book id and is not the id stored at the last dot click. Example: with stored
            // lastBookId 5 and lastClickedBookId 5, bookId 5 gets no dot and bookId 6 gets one.
            // Every dot shown also adds an EXAMINE_COURSE entrance.
            if (lastCourseDate != null && lastCourseDate.equals(model.getCourseDate())) {
                if (StringUtils.isEmpty(RedDotUtils.getLastBookCourseDate())) {
                    itemView.getRedDot().setVisibility(VISIBLE);
                    RedPointManager.Companion.getInstance().addEntrance(RedPointManager.RedPointEntrance.EXAMINE_COURSE);
                } else if (bookId >= RedDotUtils.getLastBookId() && RedDotUtils.getLastClickedBookId() != bookId) {
                    itemView.getRedDot().setVisibility(VISIBLE);
                    RedPointManager.Companion.getInstance().addEntrance(RedPointManager.RedPointEntrance.EXAMINE_COURSE);
                }
            }

            // With a start time, the day row shows the date at 12sp and the lower row shows the
            // time. Without one, the day row shows the weekday at 14sp and the lower row shows the
            // date.
            if (StringUtils.isNotEmpty(model.getStartTime())) {
                itemView.getDay().setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                itemView.getDay().setText(model.getCourseDate());
                itemView.getDate().setText(model.getStartTime());
            } else {
                itemView.getDay().setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                itemView.getDay().setText(model.getWeekName());
                itemView.getDate().setText(model.getCourseDate());
            }

            // A count of zero or less falls back to the server status name; 3 booked, for example,
            // shows "已预约3人".
            if (model.getBookedNum() <= 0) {
                itemView.getStatus().setText(model.getStatusName());
            } else {
                itemView.getStatus().setText(String.format("已预约%d人", model.getBookedNum()));
            }
            itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The dot is cleared only while it is visible, and the book id is stored as
                    // clicked. A later setCourseDates with the same bookId then fails the second
                    // dot condition, unless the stored last date is empty.
                    if (itemView.getRedDot().getVisibility() == VISIBLE) {
                        itemView.getRedDot().setVisibility(INVISIBLE);
                        RedDotUtils.setLastClickedBookId(bookId);
                        RedPointManager.Companion.getInstance().removeEntrance(RedPointManager.RedPointEntrance.EXAMINE_COURSE);
                    }
                    // The position comes from indexOf on the list captured at bind time, so it is
                    // the index of the first element equal to this model.
                    selectDate(dataList.indexOf(model));

                    if (dateSelectedListener != null)
                        dateSelectedListener.onDateSelected(dataList.indexOf(model), model);
                }
            });

            // Every tile gets the same fixed width and height, with a right margin as the gap
            // between tiles.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(this.itemWidth, this.itemHeight);
            params.setMargins(0, 0, itemMargin, 0);
            datesContainer.addView(itemView, params);
        }

        // These are written only after the loop, so the dot checks above compare against the
        // previous call's values. Writing them first would make bookId always equal the stored id.
        RedDotUtils.setLastBookCourseDate(lastCourseDate);
        RedDotUtils.setLastBookId(bookId);

        // The first tile is highlighted without notifying the listener; only clicks report a
        // selection.
        selectDate(0);
    }

    /**
     * First resets every tile to unselected colours, then highlights the tile at index in white.
     * An out-of-range index leaves all tiles unselected. A status of 0 is drawn blue and any other
     * status gray.
     */
    private void selectDate(int index) {
        // 设置未选中状态
        for (int i = 0; i < datesContainer.getChildCount(); i++) {
            ReserveDateItemView itemView = (ReserveDateItemView) datesContainer.getChildAt(i);
            itemView.setSelected(false);
            itemView.getDay().setTextColor(textColorDark);
            itemView.getDate().setTextColor(textColorGray);
            itemView.getStatus().setTextColor(dataList.get(i).getStatus() == 0 ? textColorBlue : textColorGray);
        }

        // 设置选中状态
        if (index >= 0 && index < datesContainer.getChildCount()) {
            ReserveDateItemView currentItem = (ReserveDateItemView) datesContainer.getChildAt(index);
            currentItem.setSelected(true);
            currentItem.getDay().setTextColor(Color.WHITE);
            currentItem.getDate().setTextColor(Color.WHITE);
            currentItem.getStatus().setTextColor(Color.WHITE);
        }
    }

    public interface OnDateSelectedListener {
        void onDateSelected(int position, BookingCourseModelList.CourseDataListModel model);
    }
}
