package service;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

import api.ApiBaseRequest;
import rx.Single;
import rx.schedulers.Schedulers;

import cn.callalin.drunkremind.android.model.CarInfo;

/**
 * Fetches a car from the API host off the main thread and answers on the main thread.
 */
public class CarDetailServiceImpl extends ApiBaseRequest implements CarDetailService {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    @Override
    public Single<CarInfo> getCarDetail(final String carId) {
        return Single.fromCallable(new Callable<CarInfo>() {
            @Override
            public CarInfo call() throws Exception {
                return httpGetData("/api/open/car/detail.htm?id=" + carId, CarInfo.class);
            }
        }).subscribeOn(Schedulers.io()).observeOn(Schedulers.from(new Executor() {
            @Override
            public void execute(Runnable command) {
                MAIN.post(command);
            }
        }));
    }
}
