package network;

import android.app.Application;

/**
 * The start-up hook of the community's network layer. Its clients are made when a request is
 * sent, so there is nothing to set up.
 */
public final class NetworkInitializer {

    private NetworkInitializer() {
    }

    public static void init(Application application) {
    }
}
