package cn.callalin.android.mars.manager;

/**
 * Loads the coach's certification and submits the uploaded identity and licence images.
 */
public interface CoachCertificationManager {
    void submitCertification(String certificateCode, String certificateValue);

    void viewCertification();
}
