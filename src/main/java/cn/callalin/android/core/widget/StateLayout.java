/*
 * A FrameLayout that holds up to five children, for the loading, error, network-error, empty and
 * content states, and makes only the one matching mState visible. addView sorts each child into
 * its slot by id, and any child without a state id becomes the content. The constructor inflates
 * the four state layouts from attributes and gives each its state id. Each show method sets the
 * state, then pushes the stored text and icon into the child's text1, icon and progress views. The
 * text and icon setters store the value and update the current view at once. Error and
 * network-error views get click listeners built with this layout.
 */
package cn.callalin.android.core.widget;

import listener.ErrorClickListener;
import listener.NetErrorClickListener;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.annotation.UiThread;
import android.text.Html;
import android.text.Spannable;
import android.text.Spanned;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.callalin.android.framework.core.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Random;

public class StateLayout extends FrameLayout {
    public static final int STATE_EMPTY = 5;
    public static final int STATE_NET_ERROR = 4;
    public static final int STATE_ERROR = 3;
    public static final int STATE_CONTENT = 2;
    public static final int STATE_LOADING = 1;

    public View loadingView = null;
    public View errorView = null;
    public View netErrorView = null;
    public View emptyView = null;
    public View contentView = null;
    /**
     * Loading is the state used when no csl__state attribute is given.
     */
    public int mState = STATE_LOADING;

    public CharSequence loadingText;
    /**
     * Icon resource fields stay 0 unless set; a Drawable setter writes -1 so that setViewIcon uses
     * the drawable instead.
     */
    public @DrawableRes
    int loadingIconRes;
    public Drawable loadingIcon;

    public CharSequence errorText;
    public @DrawableRes
    int errorIconRes;
    public Drawable errorIcon;

    public CharSequence netErrorText;
    public @DrawableRes
    int netErrorIconRes;
    public Drawable netErrorIcon;

    public CharSequence mEmptyText;
    public @DrawableRes
    int emptyIconRes;
    public Drawable emptyIcon;

    /**
     * The annotation lists no allowed values and is kept only in source, so it checks nothing.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface State {

    }

    @Override
    public boolean canScrollVertically(int direction) {
        // While content is shown, the content child's scroll position answers; in other states the
        // FrameLayout default applies.
        if (getState() == STATE_CONTENT && contentView != null) {
            return contentView.canScrollVertically(direction);
        }
        return super.canScrollVertically(direction);
    }

    @UiThread
    public View getEmptyView() {
        return emptyView;
    }

    @UiThread
    public View getErrorView() {
        return errorView;
    }

    @UiThread
    public View getLoadView() {
        return loadingView;
    }

    @UiThread
    public View getNetErrorView() {
        return netErrorView;
    }

    public int getState() {
        return mState;
    }

    public OnRefreshListener mOnRefreshListener;

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        // ViewGroup routes its other addView overloads here, so every child, whether from XML,
        // addLayout or a set*View method, is sorted by this code.
        int viewId = child.getId();
        if (viewId == R.id.loading_layout) {
            // Each state slot takes one child; a second child with the same id throws
            // IllegalStateException.
            if (loadingView != null) throw new IllegalStateException("已经有LoadingLayout了");
            loadingView = child;
        } else if (viewId == R.id.error_layout) {
            if (errorView != null) throw new IllegalStateException("已经有ErrorLayout了");
            errorView = child;
        } else if (viewId == R.id.net_error_layout) {
            if (netErrorView != null) throw new IllegalStateException("已经有NetErrorLayout了");
            netErrorView = child;
        } else if (viewId == R.id.empty_layout) {
            if (emptyView != null) throw new IllegalStateException("已经有EmptyLayout了");
            emptyView = child;
        } else {
            // any view without a state id becomes the content view
            if (contentView != null) throw new IllegalStateException("已经有ContentLayout了");
            contentView = child;
        }

        // Reapplying the current state gives the new child the right visibility. For example, an
        // error view added while mState is loading goes through showLoading and ends up GONE.
        setState(mState);
    }

    @UiThread
    private void applyState(@State int state) {
        mState = state;

        // Only the view for mState becomes VISIBLE and the rest become GONE; null slots are
        // skipped.
        setViewVisible(mState == STATE_LOADING, loadingView);
        setViewVisible(mState == STATE_ERROR, errorView);
        setViewVisible(mState == STATE_NET_ERROR, netErrorView);
        setViewVisible(mState == STATE_EMPTY, emptyView);
        setViewVisible(mState == STATE_CONTENT, contentView);
    }

    @UiThread
    public void setContentView(@NonNull View contentView) {
        // The old content is removed and its field cleared first, otherwise addView's duplicate
        // check would throw.
        if (this.contentView != null) {
            removeView(this.contentView);
            this.contentView = null;
        }

        addView(contentView);
        if (getState() == STATE_CONTENT) {
            showContent();
        }
    }

    @UiThread
    public void setEmptyIcon(@DrawableRes int resId) {
        // The drawable is cleared so the resource wins in setViewIcon.
        this.emptyIcon = null;
        this.emptyIconRes = resId;
        setViewIcon(emptyView, null, emptyIconRes);
    }

    @UiThread
    public void setEmptyIcon(Drawable icon) {
        this.emptyIcon = icon;
        // -1 makes setViewIcon skip the resource branch. If icon is null, the image is hidden and
        // the progress view is shown.
        this.emptyIconRes = -1;
        setViewIcon(emptyView, emptyIcon, -1);
    }

    @UiThread
    public void setEmptyText(@StringRes int resId) {
        mEmptyText = getResources().getString(resId);
        setViewText(emptyView, mEmptyText);
    }

    @UiThread
    public void setEmptyText(CharSequence text) {
        mEmptyText = text;
        setViewText(emptyView, mEmptyText);
    }

    @UiThread
    public void setEmptyView(@NonNull View emptyView) {
        // The id is set before addView so the view lands in the empty slot whatever id it had.
        emptyView.setId(R.id.empty_layout);

        if (this.emptyView != null) {
            removeView(this.emptyView);
            this.emptyView = null;
        }

        addView(emptyView);
        if (getState() == STATE_EMPTY) {
            showEmpty();
        }
    }

    @UiThread
    public void setErrorIcon(@DrawableRes int resId) {
        this.errorIcon = null;
        this.errorIconRes = resId;
        setViewIcon(errorView, null, errorIconRes);
    }

    @UiThread
    public void setErrorIcon(Drawable icon) {
        this.errorIcon = icon;
        this.errorIconRes = -1;
        setViewIcon(errorView, errorIcon, -1);
    }

    @UiThread
    public void setErrorText(@StringRes int resId) {
        errorText = getResources().getString(resId);
        setViewText(errorView, errorText);
    }

    @UiThread
    public void setErrorText(CharSequence text) {
        errorText = text;
        setViewText(errorView, errorText);
    }

    @UiThread
    public void setErrorView(@NonNull View errorView) {
        errorView.setId(R.id.error_layout);
        if (this.errorView != null) {
            removeView(this.errorView);
            this.errorView = null;
        }

        addView(errorView);
        if (getState() == STATE_ERROR) {
            showError();
        }
    }

    @UiThread
    public void setLoadView(@NonNull View loadView) {
        loadView.setId(R.id.loading_layout);
        if (this.loadingView != null) {
            removeView(this.loadingView);
            this.loadingView = null;
        }

        addView(loadView);
        if (getState() == STATE_LOADING) {
            showLoading();
        }
    }

    @UiThread
    public void setLoadingIcon(@DrawableRes int resId) {
        this.loadingIcon = null;
        this.loadingIconRes = resId;
        setViewIcon(loadingView, null, loadingIconRes);
    }

    @UiThread
    public void setLoadingIcon(Drawable icon) {
        this.loadingIcon = icon;
        this.loadingIconRes = -1;
        setViewIcon(loadingView, loadingIcon, -1);
    }

    @UiThread
    public void setLoadingText(@StringRes int resId) {
        loadingText = getResources().getString(resId);
        setViewText(loadingView, loadingText);
    }

    @UiThread
    public void setLoadingText(CharSequence text) {
        loadingText = text;
        setViewText(loadingView, loadingText);
    }

    @UiThread
    public void setNetErrorIcon(@DrawableRes int resId) {
        this.netErrorIcon = null;
        this.netErrorIconRes = resId;
        setViewIcon(netErrorView, null, netErrorIconRes);
    }

    @UiThread
    public void setNetErrorIcon(Drawable icon) {
        this.netErrorIcon = icon;
        this.netErrorIconRes = -1;
        setViewIcon(netErrorView, netErrorIcon, -1);
    }

    @UiThread
    public void setNetErrorText(@StringRes int resId) {
        netErrorText = getResources().getString(resId);
        setViewText(netErrorView, netErrorText);
    }

    @UiThread
    public void setNetErrorText(CharSequence text) {
        netErrorText = text;
        setViewText(netErrorView, netErrorText);
    }

    @UiThread
    public void setNetErrorView(@NonNull View netErrorView) {
        netErrorView.setId(R.id.net_error_layout);
        if (this.netErrorView != null) {
            removeView(this.netErrorView);
            this.netErrorView = null;
        }

        addView(netErrorView);
        if (getState() == STATE_NET_ERROR) {
            showNetError();
        }
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.mOnRefreshListener = listener;
    }

    /**
     * A value outside 1..5 matches no case and leaves mState and visibility unchanged.
     */
    @UiThread
    public void setState(@State int state) {
        switch (state) {
            case STATE_LOADING:
                showLoading();
                break;
            case STATE_ERROR:
                showError();
                break;
            case STATE_NET_ERROR:
                showNetError();
                break;
            case STATE_CONTENT:
                showContent();
                break;
            case STATE_EMPTY:
                showEmpty();
                break;
        }
    }

    @UiThread
    public void showContent() {
        // Content gets no text or icon; only visibility changes.
        applyState(STATE_CONTENT);
    }

    @UiThread
    public void showEmpty() {
        applyState(STATE_EMPTY);
        setViewText(emptyView, mEmptyText);
        setViewIcon(emptyView, emptyIcon, emptyIconRes);
    }

    @UiThread
    public void showError() {
        applyState(STATE_ERROR);
        setViewText(errorView, errorText);
        setViewIcon(errorView, errorIcon, errorIconRes);

        if (errorView != null) {
            // A new listener is attached each time the error state is shown.
            errorView.setOnClickListener(new ErrorClickListener(this));
        }
    }

    @UiThread
    public void showLoading() {
        applyState(STATE_LOADING);
        setViewText(loadingView, loadingText);
        setViewIcon(loadingView, loadingIcon, loadingIconRes);
    }

    @UiThread
    public void showNetError() {
        applyState(STATE_NET_ERROR);
        setViewText(netErrorView, netErrorText);
        setViewIcon(netErrorView, netErrorIcon, netErrorIconRes);

        if (netErrorView != null) {
            netErrorView.setOnClickListener(new NetErrorClickListener(this));
        }
    }

    public interface OnRefreshListener {
        void onRefresh();
    }

    public StateLayout(@NonNull Context context) {
        this(context, null);
    }

    public StateLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, R.attr.coreStateLayoutStyle);
    }

    /**
     * Attributes are read and the state is applied before any state view exists, so setState here
     * only records mState. Each addLayout below then goes through addView, which reapplies that
     * state to the new view. setState calls overridable show methods, so a subclass's showContent
     * runs from here.
     */
    public StateLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.core__state_layout, defStyleAttr, 0);

        // All four slots default to the same common layout, inflated four times and told apart
        // only by the ids addLayout sets.
        int loadingViewId = a.getResourceId(R.styleable.core__state_layout_csl__loading_layout,
                R.layout.core__state_layout_common);
        int errorViewId = a.getResourceId(R.styleable.core__state_layout_csl__error_layout,
                R.layout.core__state_layout_common);
        int netErrorViewId = a.getResourceId(R.styleable.core__state_layout_csl__net_error_layout,
                R.layout.core__state_layout_common);
        int emptyViewId = a.getResourceId(R.styleable.core__state_layout_csl__empty_layout,
                R.layout.core__state_layout_common);

        // a random entry of the loading text list takes precedence over the single loading text
        int textListId = a.getResourceId(R.styleable.core__state_layout_csl__loading_text_list, 0);
        // 0 means the attribute is absent.
        if (textListId > 0) {
            String[] res = context.getResources().getStringArray(textListId);
            if (res.length > 0) {
                // A new Random per instance, so two layouts from the same XML can show different
                // entries.
                loadingText = res[new Random().nextInt(res.length)];
            }
        }

        // The single text is used only when the list is absent or empty.
        if (loadingText == null) {
            loadingText = a.getText(R.styleable.core__state_layout_csl__loading_text);
        }
        // Without this attribute the value stays 0, and setViewIcon hides the image and shows the
        // progress view.
        loadingIconRes = a.getResourceId(R.styleable.core__state_layout_csl__loading_icon, loadingIconRes);

        errorText = a.getString(R.styleable.core__state_layout_csl__error_text);
        errorIconRes = a.getResourceId(R.styleable.core__state_layout_csl__error_icon, errorIconRes);

        netErrorText = a.getString(R.styleable.core__state_layout_csl__net_error_text);
        netErrorIconRes = a.getResourceId(R.styleable.core__state_layout_csl__net_error_icon, netErrorIconRes);

        mEmptyText = a.getString(R.styleable.core__state_layout_csl__empty_text);
        emptyIconRes = a.getResourceId(R.styleable.core__state_layout_csl__empty_icon, emptyIconRes);

        setState(a.getInt(R.styleable.core__state_layout_csl__state, mState));
        a.recycle();

        addLayout(loadingViewId, R.id.loading_layout);
        addLayout(errorViewId, R.id.error_layout);
        addLayout(netErrorViewId, R.id.net_error_layout);
        addLayout(emptyViewId, R.id.empty_layout);
    }

    @Override
    public FrameLayout.LayoutParams generateDefaultLayoutParams() {
        // Used by addLayout, so inflated state views fill the layout and their XML size is
        // replaced.
        return new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    @SuppressLint("ResourceType")
    public View addLayout(@LayoutRes int resource, int id) {
        // A resource of 0 or less adds nothing and returns null. An id of 0 keeps the id from the
        // layout XML.
        if (resource > 0) {
            // Inflating against this parent without attaching still parses the root's layout
            // attributes, but addView below replaces them with the default params.
            View view = LayoutInflater.from(getContext()).inflate(resource, this, false);
            if (id != 0) view.setId(id);
            addView(view, generateDefaultLayoutParams());
            return view;
        }
        return null;
    }

    @SuppressLint("ResourceType")
    @UiThread
    public void setViewVisible(boolean visible, View view) {
        if (!visible) {
            // Visibility is set only when it differs. GONE is used rather than INVISIBLE, so
            // hidden views take no space.
            if (view != null && view.getVisibility() != View.GONE) {
                view.setVisibility(View.GONE);
            }
        } else {
            if (view != null && view.getVisibility() != View.VISIBLE) {
                view.setVisibility(View.VISIBLE);
            }
        }
    }

    @SuppressLint("ResourceType")
    @UiThread
    private void setViewIcon(View state, Drawable icon, @DrawableRes int iconRes) {
        if (state != null) {
            View iconView = state.findViewById(android.R.id.icon);
            View progress = state.findViewById(android.R.id.progress);
            if (iconView instanceof ImageView) {
                ImageView imageView = (ImageView) iconView;
                if (icon != null) {
                    imageView.setImageDrawable(icon);
                    imageView.setVisibility(View.VISIBLE);
                    if (progress != null) progress.setVisibility(View.GONE);
                } else if (iconRes > 0) {
                    imageView.setImageResource(iconRes);
                    imageView.setVisibility(View.VISIBLE);
                    if (progress != null) progress.setVisibility(View.GONE);
                } else {
                    imageView.setImageDrawable(null);
                    imageView.setVisibility(View.GONE);
                    if (progress != null) progress.setVisibility(View.VISIBLE);
                }
                // Animated drawables are started here, since setting them does not start them.
                if (imageView.getDrawable() instanceof AnimationDrawable) {
                    ((AnimationDrawable) imageView.getDrawable()).start();
                }
            }
        }
    }

    @UiThread
    public void setViewText(View state, CharSequence text) {
        if (state != null) {
            View view = state.findViewById(android.R.id.text1);
            if (view instanceof TextView) {
                // Spanned text is kept as is. Other non-null text is parsed as HTML, so
                // "a<b>b</b>" shows with b in bold. null clears the field. A state view without a
                // TextView as text1 is left unchanged.
                if (text instanceof Spanned) {
                    ((TextView) view).setText(text);
                } else if (text != null) {
                    ((TextView) view).setText(Html.fromHtml(text.toString()));
                } else {
                    ((TextView) view).setText(null);
                }
            }
        }
    }
}
