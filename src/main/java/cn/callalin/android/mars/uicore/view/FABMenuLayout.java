package cn.callalin.android.mars.uicore.view;

import android.content.Context;
import android.support.design.widget.FloatingActionButton;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A floating menu: its last FloatingActionButton child is the main button (index 0), the ones
 * above it are the action buttons (index 1, 2, ... from the bottom up), shown only while the
 * menu is expanded.
 */
public class FABMenuLayout extends LinearLayout {

    public interface OnMenuClickListener {
        void onMenuClick(int index, FloatingActionButton floatingActionButton, FABMenuLayout fabMenuLayout);
    }

    private final List<FloatingActionButton> actionButtons = new ArrayList<>();
    private OnMenuClickListener onMenuClickListener;
    private boolean expand;

    public FABMenuLayout(Context context) {
        this(context, null);
    }

    public FABMenuLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // children from the bottom up: the main button first, then the action buttons
        for (int i = getChildCount() - 1; i >= 0; i--) {
            final FloatingActionButton button = (FloatingActionButton) getChildAt(i);
            final int index = getChildCount() - 1 - i;
            if (index > 0) {
                actionButtons.add(button);
                button.setVisibility(GONE);
            }
            button.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onMenuClickListener != null) {
                        onMenuClickListener.onMenuClick(index, button, FABMenuLayout.this);
                    }
                }
            });
        }
    }

    public void setOnMenuClickListener(OnMenuClickListener onMenuClickListener) {
        this.onMenuClickListener = onMenuClickListener;
    }

    public void toggle() {
        if (expand) {
            collapse();
        } else {
            expand = true;
            setActionButtonsVisibility(VISIBLE);
        }
    }

    public void collapse() {
        expand = false;
        setActionButtonsVisibility(GONE);
    }

    public void dismiss() {
        collapse();
    }

    public void hideMenu() {
        collapse();
    }

    public boolean isExpand() {
        return expand;
    }

    public int getActionButtonCount() {
        return actionButtons.size();
    }

    public void removeLastActionButton() {
        removeView(actionButtons.remove(actionButtons.size() - 1));
    }

    private void setActionButtonsVisibility(int visibility) {
        for (FloatingActionButton button : actionButtons) {
            button.setVisibility(visibility);
        }
    }
}
