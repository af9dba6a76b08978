package cn.callalin.android.ui.widget.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A view that the user pulls past its start (or end) to refresh it: a label above (or below) the
 * refreshable view tells whether letting go refreshes, and the refresh listener runs when it does.
 * The view stays refreshing until onRefreshComplete.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    public enum Mode {
        DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH;

        boolean permitsPullFromStart() {
            return this == PULL_FROM_START || this == BOTH;
        }

        boolean permitsPullFromEnd() {
            return this == PULL_FROM_END || this == BOTH;
        }
    }

    public enum State {
        RESET, PULL_TO_REFRESH, RELEASE_TO_REFRESH, REFRESHING
    }

    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    public interface OnPullEventListener<V extends View> {
        void onPullEvent(PullToRefreshBase<V> refreshView, State state, Mode direction);
    }

    public interface OnLastItemVisibleListener {
        void onLastItemVisible();
    }

    /**
     * The texts of the label at one end.
     */
    public interface ILoadingLayout {
        void setPullLabel(CharSequence label);

        void setRefreshingLabel(CharSequence label);

        void setReleaseLabel(CharSequence label);
    }

    private final T refreshableView;
    private final LoadingLayout headerLayout;
    private final LoadingLayout footerLayout;
    private final int touchSlop;
    private Mode mode = Mode.PULL_FROM_START;
    private Mode currentDirection;
    private State state = State.RESET;
    private float startY;
    private boolean beingDragged;
    private boolean scrollingWhileRefreshingEnabled;
    private OnRefreshListener<T> onRefreshListener;
    private OnRefreshListener2<T> onRefreshListener2;
    private OnPullEventListener<T> onPullEventListener;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        headerLayout = new LoadingLayout(context);
        footerLayout = new LoadingLayout(context);
        refreshableView = createRefreshableView(context, attrs);
        addView(headerLayout, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
        addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        addView(footerLayout, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    // Whether the refreshable view shows its first (last) content at its top (bottom) edge.
    protected abstract boolean isReadyForPullStart();

    protected abstract boolean isReadyForPullEnd();

    public final T getRefreshableView() {
        return refreshableView;
    }

    public Mode getMode() {
        return mode;
    }

    public void setMode(Mode mode) {
        this.mode = mode;
    }

    public State getState() {
        return state;
    }

    public boolean isRefreshing() {
        return state == State.REFRESHING;
    }

    public void setScrollingWhileRefreshingEnabled(boolean enabled) {
        scrollingWhileRefreshingEnabled = enabled;
    }

    // Over-scrolling past the ends is not drawn here, so this changes nothing.
    public void setPullToRefreshOverScrollEnabled(boolean enabled) {
    }

    public void setOnRefreshListener(OnRefreshListener<T> listener) {
        onRefreshListener = listener;
        onRefreshListener2 = null;
    }

    public void setOnRefreshListener(OnRefreshListener2<T> listener) {
        onRefreshListener2 = listener;
        onRefreshListener = null;
    }

    public void setOnPullEventListener(OnPullEventListener<T> listener) {
        onPullEventListener = listener;
    }

    public ILoadingLayout getLoadingLayoutProxy(boolean includeStart, boolean includeEnd) {
        final LoadingLayout start = includeStart ? headerLayout : null;
        final LoadingLayout end = includeEnd ? footerLayout : null;
        return new ILoadingLayout() {
            @Override
            public void setPullLabel(CharSequence label) {
                if (start != null) start.pullLabel = label;
                if (end != null) end.pullLabel = label;
            }

            @Override
            public void setRefreshingLabel(CharSequence label) {
                if (start != null) start.refreshingLabel = label;
                if (end != null) end.refreshingLabel = label;
            }

            @Override
            public void setReleaseLabel(CharSequence label) {
                if (start != null) start.releaseLabel = label;
                if (end != null) end.releaseLabel = label;
            }
        };
    }

    // Starts a refresh from the start, as a pull would.
    public void setRefreshing() {
        currentDirection = mode.permitsPullFromEnd() && !mode.permitsPullFromStart() ? Mode.PULL_FROM_END : Mode.PULL_FROM_START;
        setState(State.REFRESHING);
    }

    // doScroll: the header is shown either way here.
    public void setRefreshing(boolean doScroll) {
        setRefreshing();
    }

    public void onRefreshComplete() {
        if (isRefreshing()) {
            setState(State.RESET);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (mode == Mode.DISABLED || (isRefreshing() && !scrollingWhileRefreshingEnabled)) {
            return isRefreshing() && !scrollingWhileRefreshingEnabled;
        }
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            startY = event.getY();
            beingDragged = false;
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            startDragIfPulled(event.getY());
        }
        return beingDragged;
    }

    // A move past the touch slop away from a ready end starts a pull from that end.
    private void startDragIfPulled(float y) {
        float diff = y - startY;
        if (diff > touchSlop && mode.permitsPullFromStart() && isReadyForPullStart()) {
            currentDirection = Mode.PULL_FROM_START;
            beingDragged = true;
        } else if (diff < -touchSlop && mode.permitsPullFromEnd() && isReadyForPullEnd()) {
            currentDirection = Mode.PULL_FROM_END;
            beingDragged = true;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mode == Mode.DISABLED || isRefreshing()) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Kept only when a pull could start here, so that the moves that follow arrive.
                startY = event.getY();
                beingDragged = false;
                return isReadyForPullStart() || isReadyForPullEnd();
            case MotionEvent.ACTION_MOVE:
                if (!beingDragged) {
                    startDragIfPulled(event.getY());
                }
                if (beingDragged) {
                    // The label follows the finger at half its distance.
                    LoadingLayout layout = currentDirection == Mode.PULL_FROM_START ? headerLayout : footerLayout;
                    int height = (int) (Math.abs(event.getY() - startY) / 2);
                    layout.setPullHeight(height);
                    setState(height >= layout.threshold() ? State.RELEASE_TO_REFRESH : State.PULL_TO_REFRESH);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (beingDragged) {
                    beingDragged = false;
                    setState(state == State.RELEASE_TO_REFRESH ? State.REFRESHING : State.RESET);
                }
                return true;
            default:
                return true;
        }
    }

    private void setState(State newState) {
        state = newState;
        LoadingLayout layout = currentDirection == Mode.PULL_FROM_END ? footerLayout : headerLayout;
        switch (newState) {
            case RESET:
                headerLayout.setPullHeight(0);
                footerLayout.setPullHeight(0);
                break;
            case PULL_TO_REFRESH:
                layout.setText(layout.pullLabel);
                break;
            case RELEASE_TO_REFRESH:
                layout.setText(layout.releaseLabel);
                break;
            case REFRESHING:
                layout.setText(layout.refreshingLabel);
                layout.setPullHeight(layout.threshold());
                break;
        }
        if (onPullEventListener != null) {
            onPullEventListener.onPullEvent(this, newState, currentDirection);
        }
        if (newState == State.REFRESHING) {
            callRefreshListener();
        }
    }

    private void callRefreshListener() {
        if (onRefreshListener != null) {
            onRefreshListener.onRefresh(this);
        } else if (onRefreshListener2 != null) {
            if (currentDirection == Mode.PULL_FROM_END) {
                onRefreshListener2.onPullUpToRefresh(this);
            } else {
                onRefreshListener2.onPullDownToRefresh(this);
            }
        }
    }

    /**
     * The label at one end; it has no height until pulled.
     */
    static class LoadingLayout extends TextView {
        CharSequence pullLabel = "下拉刷新";
        CharSequence releaseLabel = "松开刷新";
        CharSequence refreshingLabel = "正在刷新…";

        LoadingLayout(Context context) {
            super(context);
            setGravity(Gravity.CENTER);
        }

        int threshold() {
            return (int) (48 * getResources().getDisplayMetrics().density);
        }

        void setPullHeight(int pixels) {
            android.view.ViewGroup.LayoutParams params = getLayoutParams();
            params.height = pixels;
            setLayoutParams(params);
        }
    }
}
