/*
 * Lets the school edit the distance range within which it receives price inquiries. The starting
 * range and address come in through the intent and seed an AskPriceRangeFragment, which holds the
 * editing state. A "保存" button in the title bar sends the fragment's current range, address and
 * coordinates to the server and closes the screen only on a confirmed success. Back asks before
 * discarding changes.
 */
package cn.callalin.android.mars.refactor.business.microschool.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.DisplayUtils;
import cn.callalin.android.mars.R;
import cn.callalin.android.mars.refactor.business.microschool.fragment.AskPriceRangeFragment;
import cn.callalin.android.mars.refactor.business.settings.http.SettingHttpHelper;
import cn.callalin.android.mars.coach.common.model.SetStatusModel;
import cn.callalin.android.mars.core.http.HttpApiHelper;
import cn.callalin.android.mars.core.http.HttpCallback;
import cn.callalin.android.mars.common.util.MarsUtils;
import cn.callalin.android.ui.framework.activity.BaseTitleActivity;

/**
 * 招生信息 - 询价接收范围
 */
public class AskPriceRangeActivity extends BaseTitleActivity {

    private AskPriceRangeFragment priceRangeFragment;

    /**
     * The range and address travel as the "extra.range" and "extra.address" extras that onCreate
     * reads back.
     */
    public static void start(Context context, int range, String address) {
        Intent intent = new Intent(context, AskPriceRangeActivity.class);
        intent.putExtra("extra.range", range);
        intent.putExtra("extra.address", address);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without an intent or its extras, the fragment starts with a range of 0 and a null
        // address.
        int range = 0;
        String address = null;
        Intent intent = getIntent();
        if (intent != null) {
            range = intent.getIntExtra("extra.range", 0);
            address = intent.getStringExtra("extra.address");
        }

        priceRangeFragment = AskPriceRangeFragment.newInstance(this, range, address);
        replaceFragment(priceRangeFragment);

        // The save action is a plain TextView added to the right of the title bar, filling its
        // height and set 14dp in from the edge.
        TextView confirmView = new TextView(this);
        confirmView.setText("保存");
        confirmView.setTextColor(getResources().getColor(R.color.mars__black_666666));
        confirmView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params.setMargins(0, 0, DisplayUtils.dip2px(14.0F), 0);
        params.gravity = Gravity.CENTER;
        confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Values are read from the fragment at click time, so they include any edits made
                // since the screen opened.
                submitPriceRange(priceRangeFragment.getRange(),
                        priceRangeFragment.getAddress(),
                        priceRangeFragment.getLongitude(),
                        priceRangeFragment.getLatitude());
            }
        });
        getTitleView().addRightView(confirmView, params);
    }

    @Override
    public void onBackPressed() {
        // When the fragment reports a changed range, the dialog's "继续编辑" button only dismisses it
        // (null listener) and "放弃" finishes the screen. An unchanged range falls through to normal
        // back handling.
        if (priceRangeFragment != null && priceRangeFragment.isRangeChanged()) {
            new AlertDialog.Builder(this)
                    .setMessage("是否放弃对接受询价距离对修改")
                    .setPositiveButton("继续编辑", null)
                    .setNegativeButton("放弃", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            finish();
                        }
                    })
                    .create()
                    .show();
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected String getTitleText() {
        return "询价设置";
    }

    /**
     * Logs the save event, then sends the update through HttpApiHelper. The screen closes only
     * when a non-null model reports success; any other result leaves it open with the edits
     * intact.
     */
    private void submitPriceRange(final int range, final String address, final double longitude, final double latitude) {
        MarsUtils.onEvent("招生信息-接收距离询价范围");
        HttpApiHelper.executeAsync(new HttpCallback<SetStatusModel>() {
            @Override
            public SetStatusModel request() throws Exception {
                return SettingHttpHelper.updateAskPriceRange(range, address, longitude, latitude);
            }

            @Override
            public void onSuccess(SetStatusModel model) {
                if (model != null && model.isSuccess()) {
                    finish();
                }
            }

        });
    }

}
