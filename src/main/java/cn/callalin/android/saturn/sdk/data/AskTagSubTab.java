package cn.callalin.android.saturn.sdk.data;

/**
 * The tabs of a question tag's page, in the order they are shown.
 */
public enum AskTagSubTab {
    HIGHLIGHTED("精华知识"), SOLVED("已解决"), UNSOLVED("待解决");

    private final String tabName;

    AskTagSubTab(String tabName) {
        this.tabName = tabName;
    }

    public String getTabName() {
        return tabName;
    }

    /**
     * The tab of that enum name, or null for an unknown one.
     */
    public static AskTagSubTab from(String name) {
        for (AskTagSubTab tab : values()) {
            if (tab.name().equals(name)) {
                return tab;
            }
        }
        return null;
    }
}
