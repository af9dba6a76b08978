package oilrecord;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import api.ApiBaseRequest;
import app.saturn.AsyncLoader;
import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.core.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import util.NameValuePair;

/**
 * 加油记录: a fill-up of the user's car, its money, litres and the odometer's mileage, sent to the
 * server; the page closes once it is kept.
 */
public class AddOilRecordFragment extends Fragment {
    public EditText moneyEdit;
    public EditText litreEdit;
    public EditText mileageEdit;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout form = new LinearLayout(getContext());
        form.setOrientation(LinearLayout.VERTICAL);
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        form.setPadding(pad, pad, pad, pad);
        moneyEdit = addField(form, "加油金额（元）");
        litreEdit = addField(form, "加油量（升）");
        mileageEdit = addField(form, "当前里程（公里）");
        TextView submit = new TextView(getContext());
        submit.setText("保存");
        submit.setPadding(pad, pad, pad, pad);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
        form.addView(submit);
        return form;
    }

    private EditText addField(LinearLayout form, String hint) {
        EditText edit = new EditText(getContext());
        edit.setHint(hint);
        edit.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        form.addView(edit);
        return edit;
    }

    /** All three are needed; the record is sent as typed. */
    private void save() {
        final String money = moneyEdit.getText().toString().trim();
        final String litre = litreEdit.getText().toString().trim();
        final String mileage = mileageEdit.getText().toString().trim();
        if (money.isEmpty() || litre.isEmpty() || mileage.isEmpty()) {
            ToastUtils.showToast("请填写完整的加油记录");
            return;
        }
        new AsyncLoader(getActivity()).load(new AsyncLoader.LoadTask() {
            @Override
            public void doLoading() throws Exception {
                new OilRecordApi().addRecord(money, litre, mileage);
            }
        }, "正在保存", "保存成功", new AsyncLoader.LoadSuccessCallback() {
            @Override
            public void onLoadingSuccess() {
                if (getActivity() != null) {
                    getActivity().finish();
                }
            }

            @Override
            public void onLoadingFailure() {
            }
        });
    }

    /** The community API's fill-up records; blocking. */
    public static class OilRecordApi extends ApiBaseRequest {
        public void addRecord(String money, String litre, String mileage) throws InternalException, ApiException, HttpException {
            List<NameValuePair> params = new ArrayList<>();
            params.add(new NameValuePair("money", money));
            params.add(new NameValuePair("litre", litre));
            params.add(new NameValuePair("mileage", mileage));
            httpPost("/api/open/oil-record/create.htm", params);
        }
    }
}
