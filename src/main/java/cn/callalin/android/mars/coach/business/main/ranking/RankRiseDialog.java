/*
 * Shows a full-screen dialog that announces the user's rank in the current city, built from a
 * CoachRankingModel passed through the fragment arguments. newInstance stores the model in a
 * Bundle, onCreate reads it back into myRank, and onCreateDialog inflates the layout and binds it,
 * so myRank must be set before the dialog is built. The share button sends the rank difference to
 * ShareManager, and the shared callback records an analytics event when a share succeeds.
 */
package cn.callalin.android.mars.coach.business.main.ranking;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.callalin.android.mars.coach.R;
import cn.callalin.android.mars.coach.business.main.ranking.mvp.model.CoachRankingModel;
import cn.callalin.android.mars.coach.common.utils.MarsImageUtils;
import cn.callalin.android.mars.common.util.MarsUtils;
import cn.callalin.android.share.refactor.ShareManager;

import java.util.HashMap;
import java.util.Map;

import target.ShareTarget;

import sharecallback.ShareCallback;

public class RankRiseDialog extends DialogFragment {
    /**
     * Bundle key that newInstance writes the model under and onCreate reads it back from.
     */
    public static final String EXTRA_MY_RANK_MODEL = "__extra_my_rank_model__";

    public CoachRankingModel myRank;
    /**
     * Only onShareSuccess does anything: it logs an event whose name ends with the chosen
     * channel's name. Every other callback stage is left empty.
     */
    public ShareCallback callback = new ShareCallback() {
        @Override
        public void onPrepare(ShareManager.Params params) {
        }

        @Override
        public void onPrepared(ShareManager.Params params) {
        }

        @Override
        public void onPrepareFailed(ShareManager.Params params, Throwable throwable) {
        }

        @Override
        public void onShareStart(ShareTarget shareChannel) {
        }

        @Override
        public void onShareSuccess(ShareTarget shareChannel) {
            MarsUtils.onEvent("分享成功-排名提升-" + shareChannel.getName());
        }

        @Override
        public void onShareFailed(ShareTarget shareChannel, int code, Throwable throwable) {
        }

        @Override
        public void onPreparedFailed(ShareManager.Params params, Throwable throwable) {
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Depends on the arguments set by newInstance, because getArguments() is null for a
        // fragment created without them. The model is read here because onCreate runs before
        // onCreateDialog, which needs myRank.
        myRank = (CoachRankingModel) getArguments().getSerializable(EXTRA_MY_RANK_MODEL);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The dialog uses the transparent activity style and the content view from
        // mars__dialog_rank_rise.
        Dialog dialog = new Dialog(getContext(), R.style.mars__transparent_activity);
        View view = View.inflate(getContext(), R.layout.mars__dialog_rank_rise, null);
        // Views are bound before setContentView, and each bound value comes from the myRank loaded
        // in onCreate.
        bindViews(view);
        dialog.setContentView(view);

        return dialog;
    }

    private void bindViews(View view) {
        ImageView imgAvatar = (ImageView) view.findViewById(R.id.img_avatar);
        MarsImageUtils.loadPlaceholderImage(imgAvatar, myRank.getAvatar());
        TextView tvName = (TextView) view.findViewById(R.id.tv_name);
        tvName.setText(myRank.getName());
        TextView tvRank = (TextView) view.findViewById(R.id.tv_rank);
        // The city comes from MarsUtils, not from the model. For rank number 3 the text is the
        // city name followed by 排名第3名.
        tvRank.setText(String.format("%1$s排名第%2$d名", MarsUtils.getCityName(), myRank.getRankNum()));
        view.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        view.findViewById(R.id.tv_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The extra parameters carry a single entry, rankRise, which is the rank
                // difference as text. For example, a difference of 5 is sent as "5".
                ShareManager.Params params = new ShareManager.Params("jiaolianbaodian-jlbd");
                Map<String, String> requestData = new HashMap<>();
                requestData.put("rankRise", myRank.getRankDiff() + "");
                params.setExtraParameterJson(requestData);
                ShareManager.getInstance().shareWithCallback(params, callback);
                MarsUtils.onEvent("炫耀一下-弹窗呼出-排名提升-教练排行");
                // The dialog closes as soon as the share starts, and the result of the share
                // arrives only through callback.
                dismiss();
            }
        });
        view.findViewById(R.id.tv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    /**
     * Builds the dialog with the model in its arguments. Use this factory instead of the
     * constructor so that onCreate can find myRank.
     */
    public static RankRiseDialog newInstance(CoachRankingModel myRank) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(EXTRA_MY_RANK_MODEL, myRank);
        RankRiseDialog dialog = new RankRiseDialog();
        dialog.setArguments(bundle);
        return dialog;
    }
}
