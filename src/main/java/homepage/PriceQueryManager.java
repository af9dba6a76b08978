package homepage;

import cn.callalin.android.core.utils.ToastUtils;
import cn.callalin.drunkremind.android.lib.detail.presenter.ClueSubmitPresenter;
import cn.callalin.drunkremind.android.model.CarInfo;
import cn.callalin.drunkremind.android.model.ClueAddModel;
import service.ClueSubmitApiService;
import view.ClueSubmitView;

/** The car list's one-key price query: sends an inquiry on the car and tells the user how it went. */
public class PriceQueryManager implements ClueSubmitView {
    public final ClueSubmitPresenter presenter = new ClueSubmitPresenter(new ClueSubmitApiService());

    public PriceQueryManager() {
        presenter.attachView(this);
    }

    public void query(CarInfo carInfo) {
        ClueAddModel model = new ClueAddModel();
        model.carId = carInfo.id;
        presenter.submitClueWithCar(model, carInfo);
    }

    @Override
    public void onSubmitSuccess(Boolean directlyShow) {
        ToastUtils.showToast("询价成功，商家会尽快联系您");
    }

    @Override
    public void onSubmitError(int errCode, String msg) {
        ToastUtils.showToast(msg);
    }

    @Override
    public void onSubmitNetError(String msg) {
        ToastUtils.showToast("请检查网络连接!");
    }
}
