/*
 * Form for creating or editing a course: name, type, price, pick-up mode, training time, charge
 * mode, students per car and description. It is opened with a full CourseModel to edit, or with an
 * id that onStartLoading fetches and fills in. With neither, the form starts empty with type C1.
 * Choices made in dialogs are held in int fields, while typed values are read from the views when
 * confirming. submit checks the fields in a fixed order, then creates a course when there is no
 * courseModel, or updates the loaded one. On success it sets RESULT_OK, finishes the activity and
 * refreshes the user.
 */
package cn.callalin.android.mars.refactor.business.microschool.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.core.utils.ToastUtils;
import cn.callalin.android.mars.R;
import cn.callalin.android.mars.core.refactor.fragment.MarsAsyncLoadFragment;
import cn.callalin.android.mars.refactor.business.exam.ChargeModeConstantHelper;
import cn.callalin.android.mars.refactor.business.exam.listener.ChargeModeClickedListener;
import cn.callalin.android.mars.refactor.business.microschool.http.CourseApi;
import cn.callalin.android.mars.refactor.business.microschool.mvp.model.CourseModel;
import cn.callalin.android.mars.refactor.business.microschool.mvp.model.TrainingTimeModel;
import cn.callalin.android.mars.refactor.business.microschool.mvp.view.ChooseCourseTypeView;
import cn.callalin.android.mars.refactor.common.manager.MarsUserManager;
import cn.callalin.android.mars.refactor.common.model.MarsUser;
import cn.callalin.android.mars.refactor.http.HttpApiHelper;
import cn.callalin.android.mars.refactor.http.HttpCallback;
import cn.callalin.android.mars.uicore.view.MarsFormEditText;
import cn.callalin.android.mars.view.singlechoosedialog.SingleChooseDialogFragment;

import java.util.ArrayList;
import java.util.List;

public class CourseFragment extends MarsAsyncLoadFragment implements View.OnClickListener {

    private ChooseCourseTypeView courseTypeView;
    private MarsFormEditText nameEdit;
    private MarsFormEditText priceEdit;
    private TextView pickUpView;
    private TextView trainingTimeView;
    private TextView feeModeView;
    private MarsFormEditText studentsPerCarEdit;
    private MarsFormEditText descriptionEdit;
    private View confirmView;

    /**
     * Stays 0 when built by newEditInstance, because getLong falls back to 0, so no fetch runs.
     */
    private long courseId;

    private CourseModel courseModel;
    private List<TrainingTimeModel> trainingTimeList;
    /**
     * -1 marks a choice not yet made; for pickUpType it also means no row is checked when the
     * dialog opens.
     */
    private int price = -1;
    private int trainingTime = -1;
    private int pickUpType = -1;
    private int chargeMode = -1;
    private String name;
    private int studentsPerCar = 0;
    private String description;

    /**
     * Index in this array is the pickUpType value: 0 coach pick-up, 1 shuttle bus, 2 on one's own.
     */
    private final static String[] DELIVERY_TYPES = new String[]{"教练接送", "班车接送", "自行前往"};

    public static CourseFragment newEditInstance(CourseModel courseModel) {
        Bundle args = new Bundle();
        args.putSerializable("COURSE", courseModel);
        CourseFragment fragment = new CourseFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public static CourseFragment newInstanceById(long id) {
        Bundle args = new Bundle();
        args.putSerializable("ID", id);
        CourseFragment fragment = new CourseFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void onStartLoading() {
        // Only an id greater than 0 triggers a fetch. The fetched model becomes courseModel, so
        // confirming later updates instead of creating.
        if (courseId > 0) {
            HttpApiHelper.executeWithDialog(true, "加载中...", new HttpCallback<CourseModel>() {
                @Override
                public CourseModel request() throws Exception {
                    return new CourseApi().getCourse(courseId);
                }

                @Override
                public void onSuccess(CourseModel result) {
                    courseModel = result;
                    fillForm(result);
                }
            });
        }
    }

    @Override
    protected void initView(View rootView, Bundle savedInstanceState) {
        // Each factory method sets only one of the two keys; a missing COURSE reads as null and a
        // missing ID as 0.
        courseModel = (CourseModel) getArguments().getSerializable("COURSE");
        courseId = getArguments().getLong("ID");

        nameEdit = (MarsFormEditText) findViewById(R.id.name);
        courseTypeView = (ChooseCourseTypeView) findViewById(R.id.type);
        priceEdit = (MarsFormEditText) findViewById(R.id.price);
        pickUpView = (TextView) findViewById(R.id.pick_up);
        feeModeView = (TextView) findViewById(R.id.fee_mode);
        trainingTimeView = (TextView) findViewById(R.id.training_time);
        studentsPerCarEdit = (MarsFormEditText) findViewById(R.id.student_per_car);
        descriptionEdit = (MarsFormEditText) findViewById(R.id.description);
        confirmView = findViewById(R.id.confirm);

        trainingTimeView.setOnClickListener(this);
        confirmView.setOnClickListener(this);
        pickUpView.setOnClickListener(this);
        feeModeView.setOnClickListener(this);

        fillForm(courseModel);
    }

    private void fillForm(CourseModel model) {
        if (model != null) {
            // Only these three selections are copied into fields. The other values are read back
            // from the views in submit.
            trainingTime = model.getTrainingTime();
            pickUpType = model.getPickUpType();
            chargeMode = model.getChargeMode();

            courseTypeView.setType(model.getType());
            nameEdit.setText(model.getName());
            priceEdit.setText(String.valueOf(model.getPrice()));
            trainingTimeView.setText(model.getTrainingTimeDesc());
            pickUpView.setText(model.getPickUpTypeString());
            feeModeView.setText(chargeModeText(model.getChargeMode()));
            // Zero or fewer students shows as empty, so submit will ask for the number again.
            studentsPerCarEdit.setText(model.getStudentsPerCar() > 0 ? String.valueOf(model.getStudentsPerCar()) : null);
            descriptionEdit.setText(model.getDescription());
        } else {
            trainingTimeView.setText(null);
            studentsPerCarEdit.setText(null);
            descriptionEdit.setText(null);
            pickUpView.setText(null);
            feeModeView.setText(null);

            // A new course starts with type C1.
            courseTypeView.setType("C1");
        }
    }

    /**
     * 收费模式：0.传统模式 / 1.计时付费 / 2.先学后付 / 3.支持分期
     */
    private String chargeModeText(int chargeMode) {
        // Any mode outside 0 to 3 maps to an empty string, which leaves feeModeView blank and
        // makes submit ask for a charge mode.
        String result = "";
        switch (chargeMode) {
            case 0:
                result = "传统模式";
                break;
            case 1:
                result = "计时付费";
                break;
            case 2:
                result = "先学后付";
                break;
            case 3:
                result = "支持分期";
                break;
            default:
                break;
        }
        return result;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.mars__fragment_course;
    }

    @Override
    public void onClick(View view) {
        if (view == confirmView) {
            submit();
        } else if (view == trainingTimeView) {
            showTrainingTimeDialog();
        } else if (view == pickUpView) {
            showPickUpDialog();
        } else if (view == feeModeView) {
            showChargeModeDialog();
        }
    }

    private void showPickUpDialog() {
        // The chosen index is stored as pickUpType as it is, and the matching DELIVERY_TYPES label
        // is shown.
        new AlertDialog.Builder(getContext())
                .setTitle("选择接送方式")
                .setSingleChoiceItems(DELIVERY_TYPES, pickUpType, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        pickUpType = i;
                        pickUpView.setText(DELIVERY_TYPES[i]);
                        dialogInterface.dismiss();
                    }
                }).show();
    }

    private void showChargeModeDialog() {
        // The index and the label arrive through separate callbacks: chargeMode from
        // onChargeTypeClicked and the text from onChargeModeTitleClicked. submit checks only the
        // text.
        SingleChooseDialogFragment.Companion
                .newInstance(ChargeModeConstantHelper.INSTANCE.getChargeModes())
                .setChargeModeClickedListener(new ChargeModeClickedListener() {
                    @Override
                    public void onChargeTypeClicked(int i) {
                        chargeMode = i;
                    }

                    @Override
                    public void onChargeModeTitleClicked(String s) {
                        feeModeView.setText(s);
                    }
                })
                .showDialog();
    }

    private void showTrainingTimeDialog() {
        // Training times are fetched on the first click and cached. A failed fetch leaves the list
        // null, so the next click tries again.
        if (trainingTimeList == null) {
            HttpApiHelper.execute(new HttpCallback<List<TrainingTimeModel>>() {
                @Override
                public List<TrainingTimeModel> request() throws Exception {
                    return new CourseApi().getTrainingTimes();
                }

                @Override
                public void onSuccess(List<TrainingTimeModel> result) {
                    trainingTimeList = result;
                    showTrainingTimeList();
                }

                @Override
                public void onException(Exception e) {
                    ToastUtils.showToast("网络错误，暂时无法加载学车时间数据");
                }
            });
        } else {
            showTrainingTimeList();
        }
    }

    private void showTrainingTimeList() {
        final List<String> trainingTimes = new ArrayList<>();
        // Row 0 stays preselected when no key matches, for example when trainingTime is still -1.
        // If keys repeat, the last match wins.
        int selectItem = 0;
        for (int i = 0; i < trainingTimeList.size(); i++) {
            final String timeDesc = trainingTimeList.get(i).getValue();
            trainingTimes.add(timeDesc);
            if (trainingTime == trainingTimeList.get(i).getKey())
                selectItem = i;
        }

        new AlertDialog.Builder(getContext())
                .setTitle("选择训练时间")
                .setSingleChoiceItems(trainingTimes.toArray(new String[trainingTimes.size()]), selectItem, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // Stores the option's key, not its row index, because fillForm and the
                        // requests use key values.
                        trainingTime = trainingTimeList.get(i).getKey();
                        trainingTimeView.setText(trainingTimes.get(i));
                        dialogInterface.dismiss();
                    }
                }).show();
    }

    private void submit() {
        // Checks run in order, and only the first failing one shows its toast.
        if (TextUtils.isEmpty(nameEdit.getText())) {
            ToastUtils.showToast("请填写课程名称");
        } else if (TextUtils.isEmpty(priceEdit.getText())) {
            ToastUtils.showToast("课程费用不可低于500");
        } else if (Integer.parseInt(priceEdit.getText().toString()) < 500) {
            ToastUtils.showToast("请输入大于500元的课程费用");
        } else if (TextUtils.isEmpty(pickUpView.getText())) {
            ToastUtils.showToast("请选择接送方式");
        } else if (TextUtils.isEmpty(trainingTimeView.getText())) {
            ToastUtils.showToast("请选择学车时间");
        } else if (TextUtils.isEmpty(feeModeView.getText())) {
            ToastUtils.showToast("请选择收费模式");
        } else if (studentsPerCarEdit.getEditableText().toString().length() <= 0) {
            ToastUtils.showToast("请填写同时上课人数");
        } else if (studentsPerCarEdit.testValidity()) {
            studentsPerCar = Integer.parseInt(studentsPerCarEdit.getText().toString());

            showLoadingWithMessage("正在处理...");

            // Typed values are copied into fields before the request, because request() reads them
            // later.
            name = nameEdit.getText().toString();
            description = descriptionEdit.getText().toString();
            price = Integer.parseInt(priceEdit.getText().toString());
            // A null courseModel means create; a model from the arguments or from the fetch means
            // update by its jiaxiao course id.
            if (courseModel == null) {
                HttpApiHelper.execute(new HttpCallback<Void>() {
                    @Override
                    public Void request() throws Exception {
                        String courseType = courseTypeView.getType();
                        new CourseApi().createCourse(name, courseType, price, trainingTime, studentsPerCar, pickUpType, chargeMode, description);
                        // The user is refreshed inside the same request. If the refresh fails, the
                        // create is still reported as done, and onSuccess refreshes the user again.
                        try {
                            // The user is refreshed inside the same request. Any failure is
                            // swallowed, so the create is still reported as done.
                            checkUserRefreshed();
                        } catch (Exception ignored) {
                        }
                        return null;
                    }

                    @Override
                    public void onSuccess(Void result) {
                        ToastUtils.showToast("创建班型成功");
                        if (getActivity() != null) {
                            getActivity().setResult(Activity.RESULT_OK);
                            getActivity().finish();
                        }
                        // 刷新
                        MarsUserManager.getInstance().refreshUserAsync();
                    }

                    @Override
                    public void onFinish() {
                        hideLoading();
                    }
                });
            } else {
                HttpApiHelper.execute(new HttpCallback<Void>() {
                    @Override
                    public Void request() throws Exception {
                        String courseType = courseTypeView.getType();
                        new CourseApi().updateCourse(courseModel.getJiaxiaoCourseId(), name, courseType, price,
                                trainingTime, studentsPerCar, pickUpType, chargeMode, description);
                        return null;
                    }

                    @Override
                    public void onSuccess(Void result) {
                        ToastUtils.showToast("修改班型成功");
                        if (getActivity() != null) {
                            getActivity().setResult(Activity.RESULT_OK);
                            getActivity().finish();
                            // Unlike the create path, the refresh after an update runs only while
                            // the activity is still attached.
                            MarsUserManager.getInstance().refreshUserAsync();
                        }
                    }

                    @Override
                    public void onFinish() {
                        hideLoading();
                    }
                });
            }
        }
    }

    /**
     * Refreshes the user synchronously. A null result becomes an HttpException; otherwise
     * onLoginSucceed2 runs with the new user stored.
     */
    private void checkUserRefreshed() throws InternalException, ApiException, HttpException {
        MarsUser user = MarsUserManager.getInstance().refreshUser();
        if (user == null) {
            throw new HttpException("获取最新的用户失败");
        } else {
            MarsUserManager.getInstance().onLoginSucceed2();
        }
    }
}
