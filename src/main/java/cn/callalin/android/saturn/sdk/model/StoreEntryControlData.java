package cn.callalin.android.saturn.sdk.model;

/**
 * Whether a topic's page shows the entry to the maker's store, and the page it opens.
 */
public class StoreEntryControlData {
    private boolean showButton;
    private String navProtocol;

    public boolean isShowButton() {
        return showButton;
    }

    public String getNavProtocol() {
        return navProtocol;
    }
}
