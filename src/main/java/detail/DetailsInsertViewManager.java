package detail;

import android.view.View;
import android.view.ViewGroup;

/**
 * Holds the factory of the views an article's detail page inserts into its text, such as the
 * author's business card.
 */
public class DetailsInsertViewManager {

    public interface ItemFactory {
        /** The business card of the user with the id, for the parent it goes into. */
        View createBusinessCard(ViewGroup parent, long id);
    }

    private static final DetailsInsertViewManager INSTANCE = new DetailsInsertViewManager();

    private ItemFactory cardFactory;

    public static DetailsInsertViewManager getInstance() {
        return INSTANCE;
    }

    public void setCardFactory(ItemFactory cardFactory) {
        this.cardFactory = cardFactory;
    }
}
