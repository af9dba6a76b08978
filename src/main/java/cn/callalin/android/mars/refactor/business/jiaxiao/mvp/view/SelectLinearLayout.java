/*
 * Turns a LinearLayout's children into selectable options by giving each child a click listener
 * that forwards the tap and the child's index to a SelectHandler. The handler is chosen by
 * SelectHandlerFactory from the two flags, so every constructor sets the flags before calling
 * init. Listeners are attached once inflation finishes; children added later get none unless
 * bindChildren is called again. Listener, extra view and list item setup are all passed straight
 * on to the handler.
 */
package cn.callalin.android.mars.refactor.business.jiaxiao.mvp.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import cn.callalin.android.mars.R;
import cn.callalin.android.mars.refactor.business.jiaxiao.SelectHandler;
import cn.callalin.android.mars.refactor.business.jiaxiao.SelectHandlerFactory;
import cn.callalin.android.mars.refactor.business.jiaxiao.listener.OnItemSelectListener;

/**
 * 线性布局的选择控件，子View（选项）的点击交由SelectHandler处理
 */
public class SelectLinearLayout extends LinearLayout {
    private SelectHandler selectHandler;

    /**
     * Both flags default to false, and the one-argument constructor leaves them that way before
     * the handler is created.
     */
    private boolean singleSelect = false;
    private boolean multiSelect = false;

    public SelectLinearLayout(Context context) {
        super(context);
        init();
    }

    public SelectLinearLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Reads the SelectLinearLayout attributes from the XML tag, falling back to values from
        // defStyle.
        TypedArray array = context.obtainStyledAttributes(attrs,
                R.styleable.SelectLinearLayout, defStyle, 0);

        // Index 0 is read as singleSelect and index 1 as multiSelect, so these indices must follow
        // the attribute order in the styleable.
        singleSelect = array.getBoolean(0, false);
        multiSelect = array.getBoolean(1, false);

        // The TypedArray is recycled before init, after both values have been copied into fields.
        array.recycle();
        // init runs last so the factory sees the flags just read; creating the handler earlier
        // would build it from the false defaults.
        init();
    }

    public SelectLinearLayout(Context context, boolean singleSelect, boolean multiSelect) {
        super(context);
        this.singleSelect = singleSelect;
        this.multiSelect = multiSelect;
        init();
    }

    public SelectLinearLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void init() {
        selectHandler = SelectHandlerFactory.create(singleSelect, multiSelect);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        bindChildren();
    }

    /**
     * Calling this again replaces each child's click listener, since a view keeps only one; null
     * children are skipped.
     */
    public void bindChildren() {
        for (int i = 0; i < getChildCount(); i++) {
            // The index is copied into a final local for each child, so each listener reports the
            // position the child had when binding ran.
            final int position = i;
            View view = getChildAt(i);
            if (view != null) {
                view.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        bindItem(v, position);
                    }
                });
            }
        }
    }

    private void bindItem(View view, int position) {
        selectHandler.bindItem(view, position);
    }

    public void setOnItemSelectListener(OnItemSelectListener selectListener) {
        selectHandler.setOnItemSelectListener(selectListener);
    }

    public void setMoreSelectView(View view) {
        selectHandler.setMoreSelectView(view);
    }

    public void initView(View selectListViewItern) {
        selectHandler.initView(selectListViewItern);
    }
}
