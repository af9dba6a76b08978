/*
 * Builds a row of equal-width text tabs with 1-pixel dividers from a string array and keeps
 * exactly one tab marked selected. setTabTextsWithSelection rebuilds the children and then applies
 * the chosen index. Clicks go through updateSelection, which matches on each tab's stored index
 * and skips the dividers. The listener hears about every programmatic selection and every click.
 */
package cn.callalin.android.mars.uicore.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.mars.R;

public class TabButtonLayout extends LinearLayout {
    private int selectedIndex = 0;
    private String[] tabTexts;
    /**
     * In dip units, as applied in addTabs.
     */
    private float textSize = 15;
    private ColorStateList textColors;
    private int dividerColor;
    private int tabBackground;

    private OnTabSelectedListener tabSelectedListener;

    public TabButtonLayout(Context context) {
        super(context);
        init(context, null, 0, 0);
    }

    public TabButtonLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, null, 0, 0);
    }

    public TabButtonLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr, 0);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public TabButtonLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs, defStyleAttr, defStyleRes);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        // The text colors are a state list, so a tab's selected state alone switches its text
        // color.
        textColors = context.getResources().getColorStateList(R.color.mars__tab_button_text_color);
        dividerColor = Color.parseColor("#e0e0e0");
        tabBackground = R.drawable.mars__tab_buttom_bg;
    }

    public void setTabTexts(String[] tabTexts) {
        setTabTextsWithSelection(tabTexts, 0);
    }

    public void setTabTextsWithSelection(String[] tabTexts, int selectedIndex) {
        this.tabTexts = tabTexts;
        addTabs();
        // Set after addTabs, which resets the index to 0, so the requested index wins.
        this.selectedIndex = selectedIndex;
        updateSelection(this.selectedIndex);

        // The listener is told even for a programmatic selection.
        if (tabSelectedListener != null) {
            tabSelectedListener.onTabSelected(this.selectedIndex);
        }
    }

    private void addTabs() {
        // With null or empty texts the existing children stay, and the later updateSelection still
        // applies to them.
        if (tabTexts == null || tabTexts.length == 0) {
            return;
        }

        removeAllViews();
        selectedIndex = 0;

        // Width 0 with weight 1 shares the row equally among all tabs.
        LinearLayout.LayoutParams tabLp = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
        LinearLayout.LayoutParams dividerLp = new LinearLayout.LayoutParams(1, LinearLayout.LayoutParams.MATCH_PARENT);

        int tabCount = tabTexts.length;
        for (int i = 0; i < tabCount; i++) {
            TabButton tabButton = new TabButton(getContext());
            tabButton.setText(tabTexts[i]);
            tabButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
            tabButton.setTextColor(textColors);
            tabButton.setBackgroundResource(tabBackground);
            // Stored so that clicks and updateSelection can find the tab's position without
            // counting dividers.
            tabButton.tabIndex = i;

            if (selectedIndex == i) {
                tabButton.setSelected(true);
            }

            tabButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A click changes the selection only while a listener is registered.
                    if (tabSelectedListener != null) {
                        TabButton tabButton = (TabButton) view;
                        selectedIndex = tabButton.tabIndex;
                        updateSelection(selectedIndex);
                        tabSelectedListener.onTabSelected(selectedIndex);
                    }
                }
            });

            addView(tabButton, tabLp);

            // Dividers go only between tabs, so three texts give five children: tab, divider, tab,
            // divider, tab.
            if (i < tabCount - 1) {
                View dividerView = new View(getContext());
                dividerView.setBackgroundColor(dividerColor);
                addView(dividerView, dividerLp);
            }
        }
    }

    private void updateSelection(int selected) {
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            // Dividers are skipped. An index that matches no tab leaves every tab unselected.
            if (child instanceof TabButton) {
                TabButton tabButton = (TabButton) child;
                if (tabButton.tabIndex == selected) {
                    tabButton.setSelected(true);
                } else {
                    tabButton.setSelected(false);
                }
            }
        }
    }

    public void setOnTabSelectedListener(OnTabSelectedListener listener) {
        this.tabSelectedListener = listener;
    }

    private class TabButton extends TextView {
        private int tabIndex;

        public TabButton(Context context) {
            super(context);
            init();
        }

        public TabButton(Context context, AttributeSet attrs) {
            super(context, attrs);
            init();
        }

        public TabButton(Context context, AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);
            init();
        }

        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        public TabButton(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
            super(context, attrs, defStyleAttr, defStyleRes);
            init();
        }

        private void init() {
            setGravity(Gravity.CENTER);
        }
    }

    public interface OnTabSelectedListener {
        void onTabSelected(int selected);
    }
}
