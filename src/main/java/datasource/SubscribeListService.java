package datasource;

import cn.callalin.drunkremind.android.lib.base.PagingResponse;
import cn.callalin.drunkremind.android.model.CarInfo;
import rx.Single;

/** The cars of the user's subscriptions, a page at a time (a null cursor asks for the first). */
public interface SubscribeListService {

    Single<PagingResponse<CarInfo>> getSubscribeList(String cursor);
}
