/*
 * Lifecycle listener that gives activities swipe-back navigation with a parallax view of the
 * previous activity. It records each created activity in an OrderedMap and removes it on destroy.
 * The background view asks that map for the entry before the current activity and draws that
 * activity's window behind the swipe. Gestures are enabled only for CallalinActivity subclasses
 * when a boolean resource allows it, and obtainLayout reuses an existing ParallaxBackLayout or
 * creates one on request.
 */
package swipeback;

import lifecycle.ActivityLifecycleAdapter;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import cn.callalin.android.core.config.CallalinActivity;
import cn.callalin.android.framework.core.R;

import com.github.anzewei.parallaxbacklayout.ParallaxBack;
import com.github.anzewei.parallaxbacklayout.widget.ParallaxBackLayout;

/**
 * 滑动返回页面管理
 */
public class SwipeBackManager extends ActivityLifecycleAdapter {

    /**
     * Created eagerly, so getInstance needs no locking.
     */
    public static SwipeBackManager instance = new SwipeBackManager();

    /**
     * Per-activity value stored in the map; it holds only the activity reference.
     */
    public static class ActivityHolder {
        public Activity activity;

        public static Activity setActivity(ActivityHolder holder, Activity activity) {
            holder.activity = activity;
            return activity;
        }
    }

    public static SwipeBackManager getInstance() {
        return instance;
    }

    /**
     * 添加activity时用到的map
     */
    public collection.OrderedMap<Activity, ActivityHolder> activityHolders = new collection.OrderedMap<>();

    /**
     * Static access for the nested ActivityBackground, which holds no manager reference; it
     * returns the raw map type.
     */
    public static collection.OrderedMap getActivityHolders(SwipeBackManager manager) {
        return manager.activityHolders;
    }

    /**
     * The swipe starts only from the left edge, in edge mode, with the parallax layout type.
     */
    public void configureLayout(ParallaxBackLayout swipeBackLayout) {
        swipeBackLayout.setEdgeFlag(ParallaxBack.Edge.LEFT.getValue());
        swipeBackLayout.setEdgeMode(ParallaxBack.EdgeMode.EDGE.getValue());
        swipeBackLayout.setLayoutType(ParallaxBack.Layout.PARALLAX.getValue(), null);
    }


    public static class ActivityBackground implements ParallaxBackLayout.IBackgroundView {
        public Activity mActivity;
        public Activity previousActivity;

        public ActivityBackground(Activity activity) {
            this.mActivity = activity;
        }

        @Override
        public boolean canGoBack() {
            // canGoBack stores the previous activity for draw, so draw paints nothing until
            // canGoBack has found one.
            previousActivity = (Activity) getActivityHolders(SwipeBackManager.instance).before(mActivity);
            return previousActivity != null;
        }

        @Override
        public void draw(Canvas canvas) {
            if (previousActivity != null) {
                previousActivity.getWindow().getDecorView().requestLayout();
                // The previous activity's whole decor view is drawn into the swiping layout's
                // canvas as the backdrop.
                previousActivity.getWindow().getDecorView().draw(canvas);
            }
        }

    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        ActivityHolder holder = new ActivityHolder();
        // The activity is recorded before the check below, so size() is at least 1 there and the
        // size() > 0 condition always holds.
        activityHolders.put(activity, holder);
        holder.activity = activity;
        // 只有MucangActivity且开启了侧滑配置时才支持侧滑返回
        Resources resources = activity.getResources();
        // Activities of other types, or a false core__swipe_back_enabled resource, get no swipe
        // layout.
        if (activity instanceof CallalinActivity && resources.getBoolean(R.bool.core__swipe_back_enabled)
                && activityHolders.size() > 0) {
            ParallaxBackLayout swipeBackLayout = enableGesture(activity);
            // A newly created layout was already configured inside obtainLayout, so it gets the
            // same settings twice.
            configureLayout(swipeBackLayout);
        }
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Removing the entry on destroy keeps finished activities out of the background lookup.
        activityHolders.remove(activity);
    }

    public void disableGesture(Activity activity) {
        // Looks up the layout without creating one, so an activity that never had swipe-back is
        // left unchanged.
        ParallaxBackLayout swipeBackLayout = findLayout(activity);
        if (swipeBackLayout != null) {
            swipeBackLayout.setEnableGesture(false);
        }
    }

    public ParallaxBackLayout enableGesture(Activity activity) {
        // With orCreate true, obtainLayout creates the layout when it is missing, so the result is
        // never null.
        ParallaxBackLayout swipeBackLayout = obtainLayout(activity, true);
        swipeBackLayout.setEnableGesture(true);
        return swipeBackLayout;
    }

    public ParallaxBackLayout findLayout(Activity activity) {
        return obtainLayout(activity, false);
    }
    private ParallaxBackLayout obtainLayout(Activity activity, boolean orCreate) {
        // 先查找 DecorView 的第一个子 View
        ViewGroup root = (ViewGroup) activity.getWindow().getDecorView();
        View mContent = root.getChildAt(0);
        if (mContent instanceof ParallaxBackLayout) {
            return (ParallaxBackLayout) mContent;
        }
        // 再按 id 查找已挂载的侧滑布局，找不到时按需创建
        View mAttachedContent = activity.findViewById(com.github.anzewei.parallaxbacklayout.R.id.pllayout);
        if (mAttachedContent instanceof ParallaxBackLayout) {
            return (ParallaxBackLayout) mAttachedContent;
        }
        if (orCreate) {
            ParallaxBackLayout layout = new ParallaxBackLayout(activity);
            // The fixed id lets later findViewById lookups find this same layout again.
            layout.setId(com.github.anzewei.parallaxbacklayout.R.id.pllayout);
            layout.attachToActivity(activity);
            layout.setBackgroundView(new ActivityBackground(activity));
            configureLayout(layout);
            return layout;
        } else {
            return null;
        }
    }
}
