package action;

import android.content.Context;

import app.saturn.bridge.SaturnFacade;

/**
 * Opens the community's pages for the app: a school's page is the community tag page of that
 * school (SaturnFacade), under the tag the community's settings name.
 */
public class ActionManager {

    private static final ActionManager INSTANCE = new ActionManager();

    public static ActionManager getInstance() {
        return INSTANCE;
    }

    public Config getConfig() {
        return new Config(SaturnFacade.getInstance().getConfig().tagType);
    }

    public void navigate(Context context, long pageId, long schoolCode, String schoolName) {
        SaturnFacade.getInstance().openTagDetailBySchool(context, pageId, schoolCode, schoolName);
    }

    public static class Config {
        /** The community tag that schools' pages stand under. */
        public final long schoolPageId;

        public Config(long schoolPageId) {
            this.schoolPageId = schoolPageId;
        }
    }
}
