/*
 * Handles one intent unless practice settings are disabled. An action matching the question action
 * records a practice with the questionId and kemuStyle extras. An action matching the upload
 * action forces an upload.
 */
package practice;

import android.content.Intent;
import android.text.TextUtils;

public final class ExamIntentTask implements Runnable {
    @Override
    public final void run() {
        try {
            Intent intent = this.intent;
            if (!PracticeSettings.isDisabled(PracticeSettings.INSTANCE)) {
                String action = PracticeSettings.INSTANCE.getQuestionAction();
                if (TextUtils.equals(action, intent.getAction())) {
                    // A missing questionId extra is recorded as 0.
                    int questionId = intent.getIntExtra("questionId", 0);
                    String kemuStyle = intent.getStringExtra(PracticeSettings.INSTANCE.getExtraKemuStyle());
                    PracticeSettings.recordPractice(PracticeSettings.INSTANCE, questionId, kemuStyle);
                }

                // The two checks are independent, so an action equal to both runs both steps.
                action = PracticeSettings.INSTANCE.getUploadAction();
                if (TextUtils.equals(action, intent.getAction())) {
                    PracticeSettings.forceUpload(PracticeSettings.INSTANCE);
                }
            }
        } catch (Exception e) {
            // Exceptions are printed and do not escape run.
            e.printStackTrace();
        }

    }

    public final Intent intent;

    public ExamIntentTask(Intent intent) {
        super();
        this.intent = intent;
    }
}
