package datasource;

import rx.Single;

/** Subscribes the user to the cars of the comma-joined ids; answers whether it was stored. */
public interface SubscribeService {

    Single<Boolean> subscribe(String ids);
}
