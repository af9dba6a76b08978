package ads;

/**
 * Loads the ads of a topic list through the ad service. Stand-in part: the maker's ad service is
 * not rebuilt, so there is never an ad and the page is never asked to show one.
 */
public class AdHelper {
    public Callback callback;

    /**
     * The page whose ads are loaded.
     */
    public interface Callback {
        void loadAd2(boolean forced);
    }

    public AdHelper(Callback callback) {
        this.callback = callback;
    }

    public void release() {
        callback = null;
    }
}
