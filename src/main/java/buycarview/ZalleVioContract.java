package buycarview;

import java.util.List;

import app.listener.BaseListener;
import homepage.ZalleVioItem;

/** Shows the stage-sale tiers: loading, then the tiers or the error. */
public interface ZalleVioContract extends BaseListener {

    void onStageSaleLoading();

    void onStageSalesLoaded(List<ZalleVioItem> items);

    void onStageSaleError(String msg);
}
