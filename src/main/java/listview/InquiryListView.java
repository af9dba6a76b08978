package listview;

import android.os.Bundle;

/**
 * A pager page that is told when the pager hands it new arguments.
 */
public interface InquiryListView {

    default void updateArguments(Bundle args) {
        onArgumentsChanged(args);
    }

    default void onArgumentsChanged(Bundle args) {
    }
}
