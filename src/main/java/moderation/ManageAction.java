/*
 * Base for manage actions. Subclasses supply a type number, a title and the work that execute
 * runs.
 */
package moderation;

public abstract class ManageAction {
    public final int attr;

    public ManageAction(int attr) {
        this.attr = attr;
    }

    public abstract int getActionType();

    public abstract String getActionTitle();

    public abstract void execute();
}
