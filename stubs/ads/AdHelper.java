// Stand-in for the maker's ad service as a topic list uses it (its ad helper): the ad service is
// not rebuilt, so there is never an ad and the page is never asked to show one.
package ads;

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
