/*
 * Shows the coin-cost reminder dialog before an inquiring student is contacted. It asks the server
 * for a message for that student through HttpApiHelper, and on success passes that text to
 * ConsumeCoinsHelper. On an error code or an exception it shows a fixed local text instead. Each
 * of the three outcome paths ends in the same dialog call, with the same title and listener.
 */
package cn.callalin.android.mars.util;

import android.content.Context;
import android.content.DialogInterface;

import cn.callalin.android.core.api.ApiResponse;
import cn.callalin.android.mars.refactor.business.consumecoins.http.ConsumeCoinsRemindMessageApi;
import cn.callalin.android.mars.refactor.http.HttpApiHelper;
import cn.callalin.android.mars.refactor.http.HttpCallback;

/**
 * 消耗金币提示的工具类
 *
 */
public class ConsumeCoinsCustomUtils {

    /**
     * Title shared by the server-text dialog and the fallback dialog.
     */
    private static final String TITLE = "温馨提示";
    /**
     * Body text used when the remind-message request fails.
     */
    private static final String CONSUME_COINS_REMIND_TEXT = "给一名询价学员发消息或打电话，将消耗金币，支付金币成功后，再次联系该学员不再消耗金币";

    /**
     * Only static helpers exist here, so the class cannot be instantiated.
     */
    private ConsumeCoinsCustomUtils() {
    }

    /**
     * 弹出消耗金币的提示
     */
    public static void showConsumeCoinsRemind(final Context context, final long studentId, final DialogInterface.OnClickListener listener) {
        HttpApiHelper.execute(new HttpCallback<ConsumeCoinsRemindMessageApi.ConsumeCoinsRemindMessageModel>() {
            @Override
            public ConsumeCoinsRemindMessageApi.ConsumeCoinsRemindMessageModel request() throws Exception {
                // The student id is the only input to the request.
                return new ConsumeCoinsRemindMessageApi().fetchRemindMessage(studentId);
            }

            @Override
            public void onSuccess(ConsumeCoinsRemindMessageApi.ConsumeCoinsRemindMessageModel model) {
                ConsumeCoinsInfoModel infoModel = new ConsumeCoinsInfoModel(TITLE,  model.getRemindMessage(), listener);
                ConsumeCoinsHelper.showConsumeCoinsDialog(context, infoModel);
            }

            @Override
            public void onError(int errorCode, String message, ApiResponse apiResponse) {
                // Keeps the base callback's handling, then falls back to the local text so that a
                // reminder is still shown.
                super.onError(errorCode, message, apiResponse);
                showFallbackRemind(listener, context);
            }

            @Override
            public void onException(Exception e) {
                // Same fallback as an error code: the base handling runs first, then the fixed
                // text is shown.
                super.onException(e);
                showFallbackRemind(listener, context);
            }
        });
    }

    private static void showFallbackRemind(DialogInterface.OnClickListener listener, Context context) {
        ConsumeCoinsInfoModel infoModel = new ConsumeCoinsInfoModel(TITLE,  CONSUME_COINS_REMIND_TEXT, listener);
        ConsumeCoinsHelper.showConsumeCoinsDialog(context, infoModel);
    }
}
