package buycarview;

import app.listener.BaseListener;

/** Shows how many cars a filter keeps, after the delay the request was made with (milliseconds). */
public interface BuyCarFilterContract extends BaseListener {

    void onFilterCount(int count, long delay);

    void onFilterCountError(String msg);
}
