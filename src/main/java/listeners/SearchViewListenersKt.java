/*
 * Static helpers that attach function-style listeners to ActionMenuView, SearchView and Toolbar.
 * Each setter that takes a single function wraps it in a small adapter class from this package.
 * The suggestion and query-text setters work differently: they create a holder, run the caller's
 * init function on it to fill its fields, and only then register it.
 */
package listeners;

import kotlin.Unit;

import android.support.v7.widget.ActionMenuView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;

import org.jetbrains.annotations.NotNull;

import kotlin.jvm.functions.Function2;

/**
 * 为ActionMenuView, SearchView, Toolbar设置以函数形式给出的监听器
 */
public final class SearchViewListenersKt {

    /**
     * ActionMenuView菜单项点击事件<br/>
     */
    public static final void setActionMenuItemClickListener(ActionMenuView receiver, @NotNull kotlin.jvm.functions.Function1<? super MenuItem, Boolean> listener) {
        // A null listener is passed on as null instead of being wrapped, so no adapter is
        // registered. The other single-function setters here follow the same pattern.
        receiver.setOnMenuItemClickListener(listener == null?null:new ActionMenuAdapter(listener));
    }

    /**
     * SearchView搜索按钮点击事件<br/>
     */
    public static final void setSearchClickListener(SearchView receiver, @NotNull kotlin.jvm.functions.Function1<? super View, Unit> listener) {
        receiver.setOnSearchClickListener(listener == null?null:new ViewClickAdapter(listener));
    }

    /**
     * 需要提供SuggestionListenerHolder 中定义的onSuggestionSelect,onSuggestionClick方法。<br/>
     */
    public static final void setSuggestionListener(SearchView receiver, @NotNull kotlin.jvm.functions.Function1<? super SuggestionListenerHolder, Unit> init) {
        SuggestionListenerHolder holder = new SuggestionListenerHolder();
        // init runs before registration, so the holder already has its select and click functions
        // when the SearchView first calls it. Functions assigned to the holder later still take
        // effect, because it reads its fields on each event.
        init.invoke(holder);
        receiver.setOnSuggestionListener(holder);
    }

    /**
     * SearchView关闭事件<br/>
     */
    public static final void setCloseListener(SearchView receiver, @NotNull kotlin.jvm.functions.Function0<Boolean> listener) {
        receiver.setOnCloseListener(listener == null?null:new SearchCloseAdapter(listener));
    }

    /**
     * 搜索框焦点变化事件<br/>
     */
    public static final void setQueryTextFocusChangeListener(SearchView receiver, @NotNull Function2<? super View, ? super Boolean, Unit> listener) {
        receiver.setOnQueryTextFocusChangeListener(listener == null?null:new QueryFocusAdapter(listener));
    }

    /**
     * 需要提供QueryTextListenerHolder 中定义的onQueryTextSubmit,onQueryTextChange方法。<br/>
     */
    public static final void setQueryTextListener(SearchView receiver, @NotNull kotlin.jvm.functions.Function1<? super QueryTextListenerHolder, Unit> init) {
        // Follows the same order as setSuggestionListener: init fills the holder, then the holder
        // is registered.
        QueryTextListenerHolder holder = new QueryTextListenerHolder();
        init.invoke(holder);
        receiver.setOnQueryTextListener(holder);
    }

    /**
     * Toolbar菜单项点击事件<br/>
     */
    public static final void setToolbarMenuItemClickListener(Toolbar receiver, @NotNull kotlin.jvm.functions.Function1<? super MenuItem, Boolean> listener) {
        receiver.setOnMenuItemClickListener(listener == null?null:new ToolbarMenuAdapter(listener));
    }
}
