/*
 * Shows the current coach's new rank in a dialog and lets them share it. newInstance stores the
 * ranking model in the fragment arguments, and onCreate reads it back into myRank. onCreateDialog
 * then inflates the layout and bindViews fills it from that model, so the arguments must be read
 * before the dialog is built. The show button sends a share request carrying the rank difference,
 * logs an event and closes the dialog. When a share succeeds, shareCallback logs another event
 * that names the channel.
 */
package cn.callalin.android.mars.refactor.business.ranking;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.callalin.android.mars.R;
import cn.callalin.android.mars.refactor.business.ranking.mvp.model.CoachRankingModel;
import cn.callalin.android.mars.refactor.common.utils.ImageUtils;
import cn.callalin.android.mars.util.MarsUtils;
import cn.callalin.android.share.refactor.ShareManager;

import java.util.HashMap;
import java.util.Map;

import sharemodel.ShareChannel;

import sharelistener.ShareListener;

public class RankRiseDialog extends DialogFragment {
    /**
     * Argument key written by newInstance and read back in onCreate.
     */
    private static final String EXTRA_MY_RANK_MODEL = "__extra_my_rank_model__";

    /**
     * Filled in onCreate; every binding in bindViews reads it, so it must be set before
     * onCreateDialog runs.
     */
    private CoachRankingModel myRank;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Relies on the arguments set by newInstance; fragment arguments are kept when the system
        // recreates the fragment, so the model is also restored then.
        this.myRank = (CoachRankingModel) getArguments().getSerializable(EXTRA_MY_RANK_MODEL);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getContext(), R.style.core__base_dialog);
        View view = View.inflate(getContext(), R.layout.mars__dialog_rank_rise, null);

        bindViews(view);

        dialog.setContentView(view);

        return dialog;
    }

    private void bindViews(View view) {
        ImageUtils.setAvatar((ImageView) view.findViewById(R.id.avatar), myRank.getAvatar());
        ((TextView) view.findViewById(R.id.name)).setText(myRank.getName());
        ((TextView) view.findViewById(R.id.rank)).setText(String.format("%1$s排名第%2$d名", MarsUtils.getCityName(), myRank.getRankNum()));
        view.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        view.findViewById(R.id.show).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The key string is passed to ShareManager unchanged.
                ShareManager.Params params = new ShareManager.Params("jiaolianbaodian-jlbd");
                Map<String, String> map = new HashMap<>();
                // The string concatenation turns the numeric difference into text, so a rise of 3
                // is sent as "3".
                map.put("rankRise", "" + myRank.getRankDiff());
                params.setExtraParams(map);
                // Share results come back through shareCallback, where only a successful share
                // does any work.
                ShareManager.getInstance().share(params, shareCallback);

                MarsUtils.onEvent("炫耀一下-弹窗呼出-排名提升-教练排行");
                dismiss();
            }
        });
        view.findViewById(R.id.share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    /**
     * Each callback except onShareSuccess is empty; on success the event name ends with the chosen
     * channel's name.
     */
    private ShareListener shareCallback = new ShareListener() {
        @Override
        public void onShareStarted(ShareManager.Params params) {

        }

        @Override
        public void onShareChannelSelected(ShareChannel shareChannel) {

        }

        @Override
        public void onShareSuccess(ShareChannel shareChannel) {
            MarsUtils.onEvent("分享成功-排名提升-" + shareChannel.getName());
        }

        @Override
        public void onShareError(ShareChannel shareChannel, int i, Throwable throwable) {

        }

        @Override
        public void onShareCompleted(ShareManager.Params params) {

        }

        @Override
        public void onShareException(ShareManager.Params params, Throwable throwable) {

        }

        @Override
        public void onShareFailed(ShareManager.Params params, Throwable throwable) {

        }
    };

    /**
     * Puts the model into the arguments as a Serializable, which is how onCreate gets it back; use
     * this factory rather than the bare constructor.
     */
    public static RankRiseDialog newInstance(CoachRankingModel myRank) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(EXTRA_MY_RANK_MODEL, myRank);
        RankRiseDialog dialog = new RankRiseDialog();
        dialog.setArguments(bundle);
        return dialog;
    }
}
