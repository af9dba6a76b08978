/*
 * Keeps an in-app page stack inside one FrameLayout. pageHistory holds entries in push order, and
 * each entry's pageView becomes null once that view is destroyed. Pushing adds a new PageView on
 * top, popping destroys the top and resumes the entry below, and popToPage unwinds to a named
 * entry, recreating its view from saved state when needed. Layout transitions are switched off for
 * the first push and the last pop. Views beyond the newest maxPageCount are handed to
 * RecyclePageRunnable, and an entry just below the top without a view is handed to
 * RestorePageRunnable, both after 200 ms. The class also caches one AsteroidResourceCache per URL
 * host.
 */
package ui.page;

import cn.callalin.android.core.utils.StringUtils;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.LayoutTransition;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.DisplayMetrics;
import android.widget.FrameLayout;

import cn.callalin.android.core.ui.page.PageAppConfig;
import cn.callalin.android.core.ui.page.PageArgument;
import cn.callalin.android.core.ui.page.PageHistory;
import cn.callalin.android.core.ui.page.PageView;
import cn.callalin.android.core.webview.core.page.AsteroidManager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import webcache.AsteroidHelper;
import webcache.AsteroidResourceCache;

public class PageManager {
    /**
     * Only stored and read through setVisible and isVisible in this class.
     */
    public volatile boolean visible = true;
    /**
     * This class only reads it. When false, pushPage stores a pendingAction and popPageIfReady
     * does nothing but return true.
     */
    public volatile boolean transitionsReady = true;
    /**
     * Holds only the latest deferred push: a second push while transitions are not ready replaces
     * the first. Nothing in this class runs it.
     */
    public volatile Runnable pendingAction;
    public PageAppConfig config;
    public FrameLayout container;
    public Context context;
    /**
     * Number of newest entries whose views are kept when pushing. Read once from config.
     */
    public int maxPageCount;
    /**
     * Ordered oldest to newest. onRestoreInstanceState replaces the whole list.
     */
    public List<PageHistory> pageHistory;
    public PageShownListener listener;
    /**
     * Entry currently shown. Null until the first push.
     */
    public PageHistory currentPage;

    /**
     * New children slide in from the right edge while fading from half to full opacity, and
     * removed children slide out to the right while fading out. Every type runs for 300 ms with no
     * start delay. The animators are built with null targets, and LayoutTransition applies them to
     * each child being added or removed. Width is the screen width in pixels at construction.
     */
    public PageManager(Context context, PageAppConfig config) {
        this.context = context;
        this.config = config;
        this.pageHistory = new ArrayList<>(20);
        this.container = new FrameLayout(context);
        this.maxPageCount = config.getMaxPageCount();
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();

        LayoutTransition layoutTransition = new LayoutTransition();
        layoutTransition.addTransitionListener(new PageTransitionListener(this));
        layoutTransition.setAnimator(LayoutTransition.APPEARING, createEnterAnimator(displayMetrics.widthPixels));
        layoutTransition.setAnimator(LayoutTransition.DISAPPEARING, createExitAnimator(displayMetrics.widthPixels));

        // 减少交互时间
        layoutTransition.setStartDelay(LayoutTransition.APPEARING, 0);
        layoutTransition.setStartDelay(LayoutTransition.DISAPPEARING, 0);
        layoutTransition.setStartDelay(LayoutTransition.CHANGE_APPEARING, 0);
        layoutTransition.setStartDelay(LayoutTransition.CHANGE_DISAPPEARING, 0);

        layoutTransition.setDuration(LayoutTransition.APPEARING, 300);
        layoutTransition.setDuration(LayoutTransition.DISAPPEARING, 300);
        layoutTransition.setDuration(LayoutTransition.CHANGE_APPEARING, 300);
        layoutTransition.setDuration(LayoutTransition.CHANGE_DISAPPEARING, 300);
        container.setLayoutTransition(layoutTransition);
    }

    /**
     * Turns off all five transition types, including CHANGING, which the constructor does not
     * configure. Used so the first page appears and the last page goes without animation.
     */
    private void disableTransitionTypes() {
        LayoutTransition layoutTransition = container.getLayoutTransition();
        if (layoutTransition != null) {
            layoutTransition.disableTransitionType(LayoutTransition.APPEARING);
            layoutTransition.disableTransitionType(LayoutTransition.DISAPPEARING);
            layoutTransition.disableTransitionType(LayoutTransition.CHANGE_APPEARING);
            layoutTransition.disableTransitionType(LayoutTransition.CHANGE_DISAPPEARING);
            layoutTransition.disableTransitionType(LayoutTransition.CHANGING);
        }
    }

    private void enableTransitionTypes() {
        LayoutTransition layoutTransition = container.getLayoutTransition();
        if (layoutTransition != null) {
            layoutTransition.enableTransitionType(LayoutTransition.APPEARING);
            layoutTransition.enableTransitionType(LayoutTransition.DISAPPEARING);
            layoutTransition.enableTransitionType(LayoutTransition.CHANGE_APPEARING);
            layoutTransition.enableTransitionType(LayoutTransition.CHANGE_DISAPPEARING);
            layoutTransition.enableTransitionType(LayoutTransition.CHANGING);
        }
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    /**
     * When transitions are not ready, the pop is skipped but true is still returned, which a
     * caller cannot tell apart from a handled pop.
     */
    public boolean popPageIfReady(@Nullable String jumpTo) {
        if (transitionsReady) {
            return popPage(jumpTo);
        }
        return true;
    }

    /**
     * Returns false with an empty stack or a stack of one. With one entry, that entry is removed
     * and destroyed, but its view stays in the container and nothing is resumed.
     */
    private boolean popPage(@Nullable String jumpTo) {
        if (pageHistory.isEmpty()) {
            return false;
        }
        if (jumpTo != null) {
            return popToPage(jumpTo);
        }
        boolean pageRemoved = true;
        if (pageHistory.size() == 1) {
            // 只有1个页面则关闭所有动画
            disableTransitionTypes();
            pageRemoved = false;
        } else {
            // 不是最后一页则激活动画
            enableTransitionTypes();
        }
        // 取消当前显示页面
        PageHistory pageHistory = this.pageHistory.remove(this.pageHistory.size() - 1);
        PageView pageView = pageHistory.pageView;
        pageView.doPause();
        pageView.doDestroy();
        if (pageRemoved) {
            container.removeView(pageView);
        }
        pageHistory.pageView = null;

        // 恢复上一个页面
        if (pageRemoved) {
            PageHistory nextPageHistory = this.pageHistory.get(this.pageHistory.size() - 1);
            // If the entry below has no view, no page is resumed and currentPage is not changed
            // here.
            if (nextPageHistory != null
                    && nextPageHistory.pageView != null) {
                currentPage = nextPageHistory;
                nextPageHistory.pageView
                        .doResume(currentPage.getPageArgument());
                notifyPageShown(currentPage.pageView);
            }
        }
        // 预渲染前一页
        restorePreviousPage();
        return pageRemoved;
    }

    /**
     * Walks down from the top, saving each non-matching entry's state into pageState and
     * destroying its view, until the first entry whose name equals target. That entry becomes
     * currentPage: it is resumed if its view is alive, otherwise recreated and restored from
     * pageState. For example, with [A, B, C, D] and target B, D and C are saved and destroyed, B
     * is shown, and history becomes [A, B]. With no match, every live view is destroyed and false
     * is returned.
     */
    private boolean popToPage(String target) {
        boolean pageRemoved = false;
        int i = pageHistory.size() - 1;
        while (i >= 0) {
            PageHistory pageHistory = this.pageHistory.get(i);
            if (!target.equals(pageHistory.getPageName())) {
                PageView pageView = pageHistory.pageView;
                if (pageView != null) {
                    pageHistory.pageState = pageView.doSaveInstanceState();
                    pageView.doDestroy();
                    disableTransitionTypes();
                    container.removeView(pageView);
                    pageHistory.pageView = null;
                }
                --i;
                continue;
            }
            // Acts only when currentPage still holds a view and differs from the target. The loop
            // above has already cleared the view of a current page that was in history.
            PageView currentView = currentPage.pageView;
            if (currentView != null && currentPage != pageHistory) {
                currentView.doPause();
                currentView.doDestroy();
                container.removeView(currentView);
            }

            PageView pageView = pageHistory.pageView;
            if (pageView == null) {
                pageView = createPageView(pageHistory);
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                // Index 0 places the recreated view beneath every other child in the container.
                container.addView(pageView, 0, layoutParams);
                pageView.doRestoreInstanceState(pageHistory.pageState);
            } else {
                pageView.doResume(pageHistory.getPageArgument());
            }
            currentPage = pageHistory;
            notifyPageShown(currentPage.pageView);
            pageRemoved = true;
            break;
        }
        // Removes every entry above currentPage. If currentPage is not in history, indexOf gives
        // -1 and the loop removes every entry.
        int currentIndex = this.pageHistory.indexOf(currentPage);
        for (int j = this.pageHistory.size() - 1; j > currentIndex; --j) {
            this.pageHistory.remove(j);
        }
        // 再次重新渲染前一页面
        restorePreviousPage();
        return pageRemoved;
    }

    /**
     * Enter animation: alpha from 0.5 to 1 and translationX from width to 0, played together.
     */
    private Animator createEnterAnimator(int width) {
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(
                ObjectAnimator.ofFloat(null, "Alpha", 0.5f, 1.0f),
                ObjectAnimator.ofFloat(null, "translationX", width, 0f)
        );
        return animatorSet;
    }

    /**
     * Exit animation: alpha from 1 to 0 and translationX from 0 to width, played together.
     */
    private Animator createExitAnimator(int width) {
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(
                ObjectAnimator.ofFloat(null, "Alpha", 1.0f, 0.0f),
                ObjectAnimator.ofFloat(null, "translationX", 0, width)
        );
        return animatorSet;
    }

    /**
     * Links the new view to its history entry and gives the view this manager.
     */
    private PageView createPageView(PageHistory history) {
        PageView pageView = new PageView(context, this, history);
        history.pageView = pageView;
        return pageView;
    }

    /**
     * Pushes at once when transitions are ready. Otherwise it defers by storing a PushPageRunnable
     * in pendingAction, replacing any earlier one.
     */
    public void pushPage(PageHistory page) {
        if (transitionsReady) {
            showPage(page);
        } else {
            pendingAction = new PushPageRunnable(page);
        }
    }

    private class PushPageRunnable implements Runnable {
        private PageHistory page;

        public PushPageRunnable(PageHistory page) {
            this.page = page;
        }

        @Override
        public void run() {
            showPage(page);
        }
    }

    /**
     * The first page is added without animation and nothing is paused. Later pushes pause the
     * previous top, then add the new view, resume it with its argument and report it to the
     * listener.
     */
    private void showPage(PageHistory page) {
        boolean needAnimation = true;
        if (pageHistory.isEmpty()) {
            disableTransitionTypes();
            needAnimation = false;
        } else {
            // 后续页面，那么创建动画
            enableTransitionTypes();
        }
        if (needAnimation) {
            PageHistory prevPage = pageHistory.get(pageHistory.size() - 1);
            prevPage.pageView.doPause();
        }
        PageView pageView = createPageView(page);
        currentPage = page;
        pageHistory.add(page);
        // -1 is MATCH_PARENT for both dimensions.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-1, -1);
        container.addView(pageView, layoutParams);
        pageView.doResume(page.getPageArgument());
        notifyPageShown(currentPage.pageView);

        // Once history exceeds maxPageCount, the entry maxPageCount places below the new top is
        // handed to RecyclePageRunnable after 200 ms. For example, with maxPageCount 3 and five
        // entries, index 1 is handed over, leaving indices 2 to 4 untouched.
        if (pageHistory.size() > maxPageCount) {
            PageHistory pageHistory = this.pageHistory.get(this.pageHistory.size() - maxPageCount - 1);
            PageView oldPageView = pageHistory.pageView;
            if (oldPageView != null) {
                // 回收超出数量上限的页面
                container.postDelayed(new RecyclePageRunnable(this, pageHistory, oldPageView), 200);
            }
        }
    }

    /**
     * Throws NullPointerException before the first push, because currentPage is still null; the
     * same holds for setPageArgument.
     */
    public void setCurrentPageName(String pageName) {
        currentPage.setPageName(pageName);
    }

    public FrameLayout getContainer() {
        return container;
    }

    /**
     * Saves the whole history list under __page_history__. This succeeds only if every PageHistory
     * entry is serializable.
     */
    public void onSaveInstanceState(Bundle outState) {
        outState.putSerializable("__page_history__", ((Serializable) pageHistory));
    }

    /**
     * Replaces the list with the saved one without recreating views or changing currentPage. A
     * missing key leaves pageHistory null, because the old list is cleared and then overwritten.
     */
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            return;
        }
        pageHistory.clear();
        //noinspection unchecked
        pageHistory = ((List<PageHistory>) savedInstanceState.get("__page_history__"));
    }

    public void disableTransitions() {
        disableTransitionTypes();
    }

    public void setPageArgument(PageArgument pageArgument) {
        currentPage.setPageArgument(pageArgument);
    }

    public void setListener(PageShownListener listener) {
        this.listener = listener;
    }

    private void notifyPageShown(PageView currentPageView) {
        if (listener != null) {
            listener.onPageShown(currentPageView);
        }
    }

    /**
     * Null when there is no current page or its view has been destroyed.
     */
    @Nullable
    public PageContent getCurrentPage() {
        PageHistory currentPage = this.currentPage;
        if (currentPage != null
                && currentPage.pageView != null) {
            return currentPage.pageView.getPage();
        }
        return null;
    }

    public PageView getCurrentPageView() {
        PageHistory currentPage = this.currentPage;
        return currentPage == null ? null : currentPage.pageView;
    }

    /**
     * With at least two entries, posts RestorePageRunnable 200 ms later for the entry just below
     * the top when that entry has no view. With fewer than two entries, it does nothing.
     */
    private void restorePreviousPage() {
        if (pageHistory.size() >= 2) {
            PageHistory previousPage = pageHistory.get(pageHistory.size() - 2);
            if (previousPage.pageView == null) {
                container.postDelayed(new RestorePageRunnable(this, previousPage), 200);
            }
        }
    }

    /**
     * True only with at least two entries, which is the case where popPage can return true.
     */
    public boolean canGoBack() {
        return pageHistory.size() > 1;
    }

    public boolean isVisible() {
        return visible;
    }

    /**
     * One resource cache per host, shared across threads.
     */
    public final Map<String, AsteroidResourceCache> hostCache = new ConcurrentHashMap<>();

    @Nullable
    public AsteroidResourceCache getHostSession(String url) {
        if (!AsteroidHelper.isSupportedUrl(url)) {
            return null;
        }
        String host = Uri.parse(url).getHost();
        if (!StringUtils.isNotEmpty(host)) {
            return null;
        }
        AsteroidResourceCache session = hostCache.get(host);
        if (session == null) {
            synchronized (hostCache) {
                session = hostCache.get(host);
                if (session == null) {
                    session = new AsteroidResourceCache(host, context, AsteroidManager.getInstance());
                    hostCache.put(host, session);
                }
            }
        }
        return session;
    }
}
