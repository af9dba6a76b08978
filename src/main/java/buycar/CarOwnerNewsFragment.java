package buycar;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import app.base.BaseFragment;

import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.core.utils.ToastUtils;
import cn.callalin.drunkremind.android.lib.R;
import cn.callalin.drunkremind.android.lib.detail.presenter.ClueSubmitPresenter;
import cn.callalin.drunkremind.android.lib.model.entity.QueryConfig;
import cn.callalin.drunkremind.android.model.CarInfo;
import cn.callalin.drunkremind.android.model.ClueAddModel;

import service.ClueSubmitApiService;

import view.ClueSubmitView;

/**
 * Asks a car's owner for the price: the user leaves a phone number, which goes to the server as
 * an inquiry on the car, and the car joins the user's favourites.
 */
public class CarOwnerNewsFragment extends BaseFragment implements ClueSubmitView {
    private static final String KEY_CAR_INFO = "car_info";
    private static final String KEY_QUERY_CONFIG = "query_config";

    public CarInfo carInfo;
    public QueryConfig queryConfig;
    public EditText phoneEdit;
    public ClueSubmitPresenter presenter;

    public static CarOwnerNewsFragment newInstance(CarInfo carInfo, QueryConfig queryConfig) {
        Bundle args = new Bundle();
        args.putParcelable(KEY_CAR_INFO, carInfo);
        args.putSerializable(KEY_QUERY_CONFIG, queryConfig);
        CarOwnerNewsFragment fragment = new CarOwnerNewsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initArguments(Bundle data) {
        carInfo = data.getParcelable(KEY_CAR_INFO);
        queryConfig = (QueryConfig) data.getSerializable(KEY_QUERY_CONFIG);
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.optimus__car_owner_news_fragment, container, false);
        ((TextView) root.findViewById(R.id.tv_car_name)).setText(carInfo.getDisplayShortName());
        phoneEdit = root.findViewById(R.id.et_phone);
        Button submit = root.findViewById(R.id.btn_submit);
        if (queryConfig != null && StringUtils.isNotEmpty(queryConfig.buttonText)) {
            submit.setText(queryConfig.buttonText);
        }
        submit.setOnClickListener(new SubmitClickListener());
        presenter = new ClueSubmitPresenter(new ClueSubmitApiService());
        presenter.attachView(this);
        return root;
    }

    @Override
    public void initData() {
    }

    @Override
    public void onSubmitSuccess(Boolean directlyShow) {
        ToastUtils.showToast("提交成功，车主会尽快联系您");
    }

    @Override
    public void onSubmitError(int errCode, String msg) {
        presenter.setSubmitting(false);
        ToastUtils.showToast(msg);
    }

    @Override
    public void onSubmitNetError(String msg) {
        presenter.setSubmitting(false);
        ToastUtils.showToast("请检查网络连接!");
    }

    private class SubmitClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            String phone = phoneEdit.getText().toString().trim();
            if (phone.length() != 11) {
                ToastUtils.showToast("请输入正确的手机号");
                return;
            }
            ClueAddModel model = new ClueAddModel();
            model.carId = carInfo.id;
            model.phone = phone;
            presenter.setSubmitting(true);
            presenter.submitClueWithCar(model, carInfo);
        }
    }
}
