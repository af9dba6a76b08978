/*
 * Shows the chosen string of a list as text with a tinted arrow icon, and on click lays a
 * full-screen overlay over the current activity's decor view holding a vertical list of all
 * choices, placed just under this view. Touching the overlay outside the rows removes it. Tapping
 * a row removes it, updates the shown text and index, then notifies the OnSelectedListener. The
 * data list and index are shared between the setters and the menu builder, which reads them again
 * on each click.
 */
package cn.callalin.android.mars.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.UnitUtils;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.Logger;
import cn.callalin.android.mars.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 点击后弹出下拉选项的文本菜单
 *
 */
public class MarsSlideMenuView extends AppCompatTextView implements View.OnClickListener {

    /**
     * Read from CallalinConfig's context when the class is initialized, so that context must
     * already be set before any instance is created or inflated.
     */
    private static final int DEFAULT_MENU_TEXT_COLOR = CallalinConfig.getContext().getResources().getColor(R.color.mars__primary_color);
    private static final int DEFAULT_SELECTOR_TEXT_COLOR = CallalinConfig.getContext().getResources().getColor(R.color.white);
    private static final int DEFAULT_SELECTOR_BACKGROUND_COLOR = CallalinConfig.getContext().getResources().getColor(R.color.mars__primary_color);

    private List<String> data = new ArrayList<>();
    private MarsSlideMenuView.OnSelectedListener selectedListener;

    private int menuTextColor = DEFAULT_MENU_TEXT_COLOR;
    private int selectorTextColor = DEFAULT_SELECTOR_TEXT_COLOR;
    private int selectorBackGroundColor = DEFAULT_SELECTOR_BACKGROUND_COLOR;

    /**
     * Position of the current choice in data; the menu paints that row in the primary color. It is
     * not checked against data's size, so a value outside 0..size-1 highlights no row.
     */
    private int index = 0;

    public MarsSlideMenuView(Context context) {
        super(context);
        init(null);
    }

    public MarsSlideMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public MarsSlideMenuView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    public void setOnSelectedListener(MarsSlideMenuView.OnSelectedListener onSelectedListener) {
        this.selectedListener = onSelectedListener;
    }

    private void init(AttributeSet attrs) {
        if (attrs != null) {
            // Colors are read by position 0, 2 and 3 in the MarsSlideMenuView styleable array, and
            // any attribute left unset falls back to the matching default.
            TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.MarsSlideMenuView);
            menuTextColor = ta.getColor(0, DEFAULT_MENU_TEXT_COLOR);
            selectorTextColor = ta.getColor(2, DEFAULT_SELECTOR_TEXT_COLOR);
            selectorBackGroundColor = ta.getColor(3, DEFAULT_SELECTOR_BACKGROUND_COLOR);
            ta.recycle();
        }
        setTextColor(menuTextColor);


        Drawable drawable = getResources().getDrawable(R.drawable.jiaolian__ic_jiaolianxiangqing_jiantou_blue);
        if (drawable != null) {
            // A new mutated copy keeps the color filter from tinting other users of the same
            // drawable resource. The arrow goes at the right end of the text, in the menu text
            // color.
            Drawable wrappedDrawable = drawable.getConstantState().newDrawable().mutate();
            Logger.d("Mars", "menuTextColor=" + menuTextColor);
            wrappedDrawable.setColorFilter(menuTextColor, PorterDuff.Mode.SRC_ATOP);
            setCompoundDrawablesWithIntrinsicBounds(null, null, wrappedDrawable, null);
        }

        setOnClickListener(this);
    }

    private static ColorStateList createTextColorStateList(int idle, int focused, int unable) {
        int[] colors = new int[]{focused, idle, unable};
        int[][] states = new int[3][];
        states[0] = new int[]{android.R.attr.state_pressed, android.R.attr.state_enabled};
        states[1] = new int[]{android.R.attr.state_enabled};
        states[2] = new int[]{-android.R.attr.state_enabled};
        ColorStateList colorList = new ColorStateList(states, colors);
        return colorList;
    }

    /**
     * The list is kept as given and not copied, and null becomes an empty list. Only the shown
     * text changes, to the first item; index keeps its value.
     */
    public void setData(List<String> data) {
        this.data = data != null ? data : new ArrayList<String>();
        if (!CollectionUtils.isEmpty(data)) {
            setText(data.get(0));
        }
    }

    public List<String> getData() {
        return data;
    }

    public int getIndex() {
        return index;
    }

    /**
     * The index is stored even when out of range, but the text changes only for a valid position.
     * With three items, setIndex(2) shows the third item, while setIndex(5) leaves the text as it
     * was.
     */
    public void setIndex(int index) {
        this.index = index;
        if (index >= 0 && index < data.size()) {
            setText(data.get(index));
        }
    }

    /**
     * The list is placed with margins taken from this view's on-screen position. For a view at
     * (40, 300) with height 50, the list starts at left 40 and top 350 and is as wide as this
     * view. With empty data, an empty bordered container is shown and any touch removes it.
     */
    private void showDropDownMenu() {
        final int[] location = new int[2];
        getLocationOnScreen(location);
        final int selfWidth = getWidth();
        int viewHeight = getHeight();
        if (getContext() == null) {
            return;
        }
        final FrameLayout overlay = new FrameLayout(getContext());
        overlay.setLayoutParams(new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT
        ));
        // Any touch event reaching the overlay itself, that is outside the rows, closes the menu
        // by removing it from the decor view and consumes the event.
        overlay.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (v == overlay) {
                    FrameLayout frameLayout = (FrameLayout) CallalinConfig.getCurrentActivity().getWindow().getDecorView();
                    frameLayout.removeView(overlay);
                    return true;
                }
                return false;
            }
        });

        LinearLayout linearLayout = new LinearLayout(getContext());
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                selfWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.leftMargin = location[0];
        layoutParams.topMargin = location[1] + viewHeight;
        linearLayout.setLayoutParams(layoutParams);

        linearLayout.setBackgroundResource(R.drawable.wallet__bg_dialog);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        int padding = UnitUtils.dip2px(0.5f);
        linearLayout.setPadding(padding, padding, padding, padding);
        overlay.addView(linearLayout);

        int i = 0;
        for (final String d : data) {
            final TextView itemView = new TextView(getContext());
            itemView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, UnitUtils.dip2px(36)));
            itemView.setText(d);
            itemView.setTextSize(14);
            itemView.setTextColor(selectorTextColor);
            // The current choice is drawn in the primary color instead of selectorTextColor.
            if (i == index) {
                itemView.setTextColor(getResources().getColor(R.color.mars__primary_color));
            }

            // Rows reuse this view's padding so their text lines up with the text shown in the
            // menu view itself.
            itemView.setPadding(getPaddingLeft(), getPaddingTop(), getPaddingRight(), getPaddingBottom());
            final int itemIndex = i;
            itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (v == itemView) {
                        setText(itemView.getText());

                        FrameLayout frameLayout = (FrameLayout) CallalinConfig.getCurrentActivity().getWindow().getDecorView();
                        frameLayout.removeView(overlay);

                        // setIndex sets the same text again and records the position. The listener
                        // then gets that position and the item string read from data.
                        setIndex(itemIndex);
                        if (selectedListener != null) {
                            selectedListener.onItemSelected(itemIndex, data.get(itemIndex));
                        }
                    }
                }
            });
            linearLayout.addView(itemView);

            // 分割线
            if (i < data.size() - 1) {
                // A 1 px line goes only between rows: for three items it follows rows 0 and 1, and
                // nothing follows the last row.
                View divider = new View(getContext());
                divider.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1));
                divider.setBackgroundColor(getResources().getColor(R.color.mars__divider_line_color));
                linearLayout.addView(divider);
            }

            i++;
        }

        FrameLayout frameLayout = (FrameLayout) CallalinConfig.getCurrentActivity().getWindow().getDecorView();
        frameLayout.addView(overlay);
    }

    @Override
    public void onClick(View v) {
        showDropDownMenu();
    }

    public interface OnSelectedListener {
        void onItemSelected(int position, String item);
    }
}
