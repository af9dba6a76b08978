package cn.callalin.android.core.ui.page;

import java.io.Serializable;

/**
 * What a page is handed each time it comes back on top; kept in its history entry, so it is saved
 * with the screen's state.
 */
public class PageArgument implements Serializable {
}
