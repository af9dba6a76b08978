/*
 * Shows a confirmation dialog before an action that costs coins. The reminder text is fetched from
 * the server through HttpApiHelper. If the request reports an API failure or throws, the dialog
 * falls back to a built-in message. The two entry points differ in which API they call and what
 * key they send. showRemindDialog sends an id and a type; showConsumeDialog sends an enrollment id
 * and wraps a plain DialogInterface listener. Every path, including the fallback, ends in
 * ConsumeCoinsHelper.showInfoDialog with the same fixed title and the caller's listener, so the
 * user can still confirm when the fetch fails.
 */
package cn.callalin.android.mars.common.util;

import android.content.Context;
import android.content.DialogInterface;

import cn.callalin.android.core.api.ApiResponse;
import cn.callalin.android.mars.coach.business.main.inquiry.consumecoins.ConsumeCoinsHelper;
import cn.callalin.android.mars.coach.business.main.inquiry.consumecoins.ConsumeCoinsHelper.ConsumeCoinsInfoModel;
import cn.callalin.android.mars.coach.business.main.inquiry.consumecoins.http.ConsumeCoinsRemindMessageApi;
import cn.callalin.android.mars.common.dialog.EventDialogOnClickListener;
import cn.callalin.android.mars.core.http.HttpApiHelper;
import cn.callalin.android.mars.core.http.HttpCallback;

public class ConsumeCoinsCustomUtils {
    private static final String TITLE = "温馨提示";
    private static final String defaultRemindMessage = "给一名询价学员发消息或打电话，将消耗金币，支付金币成功后，再次联系该学员不再消耗金币";

    private ConsumeCoinsCustomUtils() {
    }

    public static void showRemindDialog(final Context context, final long id, final int type, final EventDialogOnClickListener listener) {
        // The callback is a raw HttpCallback, so onSuccess receives Object and casts it; the cast
        // holds only because request() returns the remind model.
        HttpApiHelper.execute(new HttpCallback() {
            @Override
            public void onSuccess(Object model) {
                handleRemindModel((ConsumeCoinsRemindMessageApi.ConsumeCoinsRemindMessageModel) model);
            }

            @Override
            public Object request() throws Exception {
                return requestRemindModel();
            }

            public ConsumeCoinsRemindMessageApi.ConsumeCoinsRemindMessageModel requestRemindModel() throws Exception {
                return new ConsumeCoinsRemindMessageApi().fetchRemindMessage(id, type);
            }

            public void handleRemindModel(ConsumeCoinsRemindMessageApi.ConsumeCoinsRemindMessageModel model) {
                // A remind type of 2 logs an analytics event and tags the listener with an event
                // name before the listener is put into the dialog model.
                if (model.getRemindType() == 2) {
                    MarsUtils.onEvent("学员询价-限制询价弹窗呼出");
                    listener.setEvent("学员询价-确定-限制询价弹窗");
                }
                // The server's message is used as the dialog body exactly as returned.
                ConsumeCoinsInfoModel consumeCoinsInfoModel = new ConsumeCoinsInfoModel(TITLE, model.getRemindMessage(), listener);
                ConsumeCoinsHelper.showInfoDialog(context, consumeCoinsInfoModel);
            }

            @Override
            public void onApiFailure(final int errorCode, String errorMessage, ApiResponse response) {
                // The base handling runs first, then the default-text dialog is shown with the
                // same listener, so the confirm action stays reachable without the server text.
                super.onApiFailure(errorCode, errorMessage, response);
                showFallbackDialog(listener, context);
            }

            @Override
            public void onException(Exception exception) {
                super.onException(exception);
                showFallbackDialog(listener, context);
            }
        });

    }

    /**
     * The same reminder for a row that knows no target mode: it is fetched for the enrollment
     * alone, and listener runs when the user confirms.
     */
    public static void showConsumeDialog(final Context context, final long baomingId, final DialogInterface.OnClickListener listener) {
        // The caller's plain listener is wrapped so the dialog gets an EventDialogOnClickListener.
        // On click, the base class handling runs before the caller's listener. A null listener
        // throws only when the user clicks.
        final EventDialogOnClickListener confirmListener = new EventDialogOnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                super.onClick(dialog, which);
                listener.onClick(dialog, which);
            }
        };
        HttpApiHelper.execute(new HttpCallback<String>() {
            @Override
            public String request() throws Exception {
                // The class is fully qualified because an API class with the same simple name is
                // already imported from another package.
                return new cn.callalin.android.mars.refactor.business.consumecoins.http.ConsumeCoinsRemindMessageApi()
                        .fetchRemindMessage(baomingId).getRemindMessage();
            }

            @Override
            public void onSuccess(String message) {
                ConsumeCoinsHelper.showInfoDialog(context, new ConsumeCoinsInfoModel(TITLE, message, confirmListener));
            }

            @Override
            public void onApiFailure(int errorCode, String errorMessage, ApiResponse response) {
                super.onApiFailure(errorCode, errorMessage, response);
                showFallbackDialog(confirmListener, context);
            }

            @Override
            public void onException(Exception exception) {
                super.onException(exception);
                showFallbackDialog(confirmListener, context);
            }
        });
    }

    private static void showFallbackDialog(EventDialogOnClickListener listener, Context context) {
        ConsumeCoinsHelper.showInfoDialog(context, new ConsumeCoinsInfoModel(TITLE, defaultRemindMessage, listener));
    }
}
