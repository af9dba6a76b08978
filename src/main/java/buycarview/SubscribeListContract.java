package buycarview;

import java.util.List;

import app.listener.RefreshListener;
import cn.callalin.drunkremind.android.model.CarInfo;

/** Shows the cars of the user's subscriptions: the first page, then each further page. */
public interface SubscribeListContract extends RefreshListener {

    void onSubscribeListLoaded(List<CarInfo> cars, boolean hasMore);

    void onSubscribeListMoreLoaded(List<CarInfo> cars, boolean hasMore);

    void onSubscribeListError(String msg);
}
