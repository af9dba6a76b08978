/*
 * Provides a LinearLayout whose children become selectable items. Single or multi choice comes
 * from two boolean flags, set either from XML styled attributes or from a constructor. Every
 * constructor sets the flags first and then calls init, which asks SelectHandlerFactory for a
 * handler matching them. After inflation, each child gets a click listener that passes the child
 * and its index to that handler. Selection state, the "more" view and the item-select listener are
 * all held by the handler, not by this layout.
 */
package cn.callalin.android.mars.coach.business.microschool.jiaxiao.mvp.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import cn.callalin.android.mars.R;
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.SelectHandler;
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.SelectHandlerFactory;
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.listener.OnItemSelectListener;

/**
 * 可以被选中的控件，可以是单选，或者多选
 */
public class SelectLinearLayout extends LinearLayout {
    /**
     * The handler is built from these values at construction. Changing them afterwards does not
     * replace selectHandler.
     */
    public boolean singleChoice = false;
    public boolean multiChoice = false;

    public SelectHandler selectHandler;

    public SelectLinearLayout(Context context) {
        super(context);
        init();

    }

    public SelectLinearLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Indices 0 and 1 are read positionally from the SelectLinearLayout styleable, with false as
     * the default. The attributes are read before init so the handler sees the XML values.
     */
    public SelectLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.SelectLinearLayout, defStyleAttr, 0);
        singleChoice = ta.getBoolean(0, false);
        multiChoice = ta.getBoolean(1, false);
        ta.recycle();
        init();
    }

    public SelectLinearLayout(Context context, boolean singleChoice, boolean multiChoice) {
        super(context);
        this.singleChoice = singleChoice;
        this.multiChoice = multiChoice;
        init();
    }

    /**
     * Called last in every constructor, so the flags already hold their final values when the
     * factory picks a handler.
     */
    private void init() {
        selectHandler = SelectHandlerFactory.createHandler(singleChoice, multiChoice);
    }


    private void selectItem(View view, int index) {
        selectHandler.bindItemView(view, index);
    }

    /**
     * Each listener captures the child's index at bind time, so children added, removed or
     * reordered later need another call to this method. Calling it again replaces any click
     * listener already set on a child.
     */
    public void bindChildClickListeners() {
        for (int i = 0; i < getChildCount(); i++) {
            View view = getChildAt(i);
            final int finalI = i;
            if (view != null) {
                view.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectItem(v, finalI);
                    }
                });

            }
        }
    }

    public void selectView(View v) {
        selectHandler.initView(v);
    }

    /**
     * Children from XML exist only at this point, which is why listeners are bound here and not in
     * the constructors.
     */
    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        bindChildClickListeners();
    }

    public void setMoreSelectView(View moreView) {
        selectHandler.setMoreSelectView(moreView);
    }

    public void setOnItemSelectListener(OnItemSelectListener listener) {
        selectHandler.setOnItemSelectListener(listener);
    }

}
