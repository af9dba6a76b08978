package cn.callalin.android.message;

/**
 * Settings of the message center: the tabs it hides and the package of the app that hosts it.
 */
public class MessageConfig {
    private int hideTabs;
    private String hostPackage;

    public void setHideTabs(int hideTabs) {
        this.hideTabs = hideTabs;
    }

    public void setHostPackage(String hostPackage) {
        this.hostPackage = hostPackage;
    }
}
