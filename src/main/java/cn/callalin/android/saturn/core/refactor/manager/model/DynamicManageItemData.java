package cn.callalin.android.saturn.core.refactor.manager.model;

/**
 * A manage action that the server offers the signed-in user on a topic or a reply: its label, the
 * path it posts to, and whether it asks for a confirmation first.
 */
public class DynamicManageItemData {
    private String label;
    private String action;
    private boolean confirm;

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public boolean isConfirm() {
        return confirm;
    }

    public void setConfirm(boolean confirm) {
        this.confirm = confirm;
    }
}
