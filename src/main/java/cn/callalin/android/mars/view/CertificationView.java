package cn.callalin.android.mars.view;

import cn.callalin.android.mars.api.pojo.TrainFieldCertificationInfo;
import cn.callalin.android.mars.core.manager.uiinterface.BaseUI;

/**
 * The training field's certification page, as CertificationPresenter answers it.
 */
public interface CertificationView extends BaseUI {
    void onSubmitSuccess();

    void onSubmitFailed();

    void onCertificationInfoLoaded(TrainFieldCertificationInfo info);

    void onCertificationInfoLoadFailed();
}
