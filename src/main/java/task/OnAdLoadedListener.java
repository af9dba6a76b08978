package task;

import android.app.Activity;
import android.support.v4.app.DialogFragment;
import android.util.Log;
import android.view.View;

import java.util.List;
import java.util.Map;

import cn.callalin.android.qichetoutiao.lib.util.EventUtil;

/**
 * A dialog that a page shows over itself; made for a page, it is that page's back button; the
 * shared instance opens the feedback page for an application and category, with its themes and
 * the fragment shown at its bottom.
 * Stand-in part: the maker's feedback service is not rebuilt, so show() only logs what would open.
 */
public class OnAdLoadedListener extends DialogFragment implements View.OnClickListener, Runnable {
    /** As the news library's event helper's listener: the events counted once a day together. */
    private List<String> events;

    public OnAdLoadedListener(List<String> events) {
        this.events = events;
    }

    @Override
    public void run() {
        EventUtil.onEvent(events);
    }


    private static final OnAdLoadedListener INSTANCE = new OnAdLoadedListener();

    private Activity page;
    private String application;
    private String category;
    private Map<String, String> themeMap;
    private Class<?> fragmentClass;

    public OnAdLoadedListener() {
    }

    public OnAdLoadedListener(Activity page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        page.onBackPressed();
    }

    public static OnAdLoadedListener getInstance() {
        return INSTANCE;
    }

    public void setApplication(String application) {
        this.application = application;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setThemeMap(Map<String, String> themeMap) {
        this.themeMap = themeMap;
    }

    public void setFragmentClass(Class<?> fragmentClass) {
        this.fragmentClass = fragmentClass;
    }

    /**
     * Opens the feedback page this instance is set up for. Called with no arguments; the varargs
     * form leaves a dialog subclass free to declare its own no-argument show().
     */
    public void show(Object... none) {
        Log.i("Feedback", "feedback service not available: " + application + "/" + category
                + " themes " + themeMap + " bottom " + fragmentClass);
    }
}
