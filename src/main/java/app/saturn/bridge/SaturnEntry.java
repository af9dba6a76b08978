/*
 * Singleton entry point a host app calls to start the module and open its channel dialog, handing
 * setup to its own facade object and keeping the config it was given. initWithConfig passes the
 * config to the facade before storing it, so getAppConfig() returns null until that call has
 * finished.
 */
package app.saturn.bridge;

import config.SaturnAppConfig;

import dialog.ChannelChooseDialog;

import text.TextTransformer;

import android.app.Activity;
import android.app.Application;

import java.util.ArrayList;

public class SaturnEntry {

    /**
     * Built with new rather than taken from SaturnFacade.getInstance(), so setup done through this
     * field lands on a separate facade object.
     */
    public SaturnFacade facade = new SaturnFacade();
    public SaturnAppConfig appConfig;

    private static final class EntryHolder {
        public static final SaturnEntry INSTANCE = new SaturnEntry();

        public EntryHolder() {
        }
    }

    public static SaturnEntry getInstance() {
        return EntryHolder.INSTANCE;
    }

    public SaturnAppConfig getAppConfig() {
        return appConfig;
    }

    public void initWithConfig(Application application, SaturnAppConfig appConfig) {
        facade.initSdk(application, appConfig);
        this.appConfig = appConfig;
    }

    public void initModules(Application application) {
        facade.initModules(application);
    }

    public String transformString(String org) {
        return TextTransformer.transform(org);
    }

    public void openChannelDialog(Activity activity, ChannelChooseDialog.Callback callback) {
        // The dialog is opened with tag id 0 and this fixed list of three integer options.
        ArrayList<Integer> arrayList = new ArrayList();
        arrayList.add(100);
        arrayList.add(105);
        arrayList.add(120);
        ChannelChooseDialog channelChooseDialog = new ChannelChooseDialog(activity, 0L,arrayList);
        channelChooseDialog.setCallback(callback);
        channelChooseDialog.show();
    }
}
