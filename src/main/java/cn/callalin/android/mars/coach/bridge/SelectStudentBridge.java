/*
 * Declares a named JavaScript bridge that only passes its name to JsBridge.
 */
package cn.callalin.android.mars.coach.bridge;

import cn.callalin.android.core.webview.core.JsBridge;

public class SelectStudentBridge extends JsBridge {
    public SelectStudentBridge(String name) {
        super(name);
    }
}
