package view;

import app.listener.BaseListener;

/**
 * Hears how sending a buyer's inquiry went.
 */
public interface ClueSubmitView extends BaseListener {

    void onSubmitSuccess(Boolean directlyShow);

    void onSubmitError(int errCode, String msg);

    void onSubmitNetError(String msg);
}
