package cn.callalin.android.mars.manager;

import cn.callalin.android.mars.api.vo.SchoolCertificationPost;

/**
 * The training field's certification: loads the request it sent last and sends a new one.
 */
public interface CertificationPresenter {
    void loadCertificationInfo();

    void submitCertification(SchoolCertificationPost post);
}
