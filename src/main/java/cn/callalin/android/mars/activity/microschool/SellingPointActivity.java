/*
 * Shows a fixed grid of service feature labels for either a driving school or a coach, and lets
 * the user tick some of them and save. The label list is chosen from the Type extra passed by
 * start(). afterViews builds the adapter and, when the current user is a coach or the type is
 * SCHOOL, asks the manager to load the stored selection. The manager is given this activity as its
 * SellingPointUI, whose showSellingPoints and onSellingPointsError callbacks apply a loaded
 * selection and report a save. Back presses ask for confirmation once the adapter reports a
 * checkbox click.
 */
package cn.callalin.android.mars.activity.microschool;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.GridView;

import cn.callalin.android.mars.R;
import cn.callalin.android.mars.adapter.SellingPointAdapter;
import cn.callalin.android.mars.common.manager.MarsManager;
import cn.callalin.android.mars.manager.SellingPointManager;
import cn.callalin.android.mars.manager.impl.SellingPointManagerImpl;
import cn.callalin.android.mars.common.manager.vo.UserRole;
import cn.callalin.android.mars.uicore.base.MarsBaseTopBarBackUIActivity;
import cn.callalin.android.mars.uicore.util.MarsCoreUtils;
import cn.callalin.android.mars.uiinterface.SellingPointUI;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

/**
 * 服务特色设置
 *
 */
public class SellingPointActivity extends MarsBaseTopBarBackUIActivity implements SellingPointUI {

    /**
     * Besides naming a column count, this value is passed to adapter.setMaxSelect in afterViews.
     */
    private static final int COLUMN_COUNT = 3;

    /**
     * Labels offered when type is COACH; showSellingPoints drops any stored label whose text is
     * not in the active list, so stored entries must match these strings exactly.
     */
    private static final String[] COACH_SELLING_POINTS = {
            "一人一车",
            "拿证快",
            "场地近",
            "价格低",
            "不吸烟",
            "幽默",
            "吃饭AA",
            "星级教练",
            "态度非常非常好",
            "包接送"
    };

    private static final String[] SCHOOL_SELLING_POINTS = {
            "场地规范",
            "拿证快",
            "一人一车",
            "交通便利",
            "分期付款",
            "通过率高",
            "包接送",
            "费用全包",
            "星级教练",
            "性价比高"
    };

    /**
     * Carried as a Serializable intent extra under the key "TYPE"; it picks the label list and is
     * passed to the manager on both load and save.
     */
    public enum Type {
        SCHOOL,
        COACH
    }

    private Type type;

    private GridView gridView = null;
    private FloatingActionButton saveButton = null;

    private SellingPointAdapter adapter = null;

    private SellingPointManager manager = null;

    public static void start(Activity activity, Type type) {
        Intent intent = new Intent(activity, SellingPointActivity.class);
        intent.putExtra("TYPE", type);
        activity.startActivity(intent);
    }

    @Override
    public String getStatName() {
        return "服务特色";
    }

    @Override
    public int getLayoutId() {
        return R.layout.mars__activity_selling_point;
    }

    @Override
    public void initViews() {
        gridView = (GridView) findViewById(R.id.gridview_service);
        saveButton = (FloatingActionButton) findViewById(R.id.service_save_fab);
    }

    @Override
    public void bindListeners() {
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same gate as the load in afterViews: when the user is not a coach and the type
                // is COACH, boxes can be ticked but nothing is saved.
                if (MarsManager.getInstance().getUserRole() == UserRole.COACH || SellingPointActivity.this.type == Type.SCHOOL) {
                    manager.saveSellingPoints(type, adapter.getSelectedPoints());
                }
            }
        });
    }

    @Override
    public void loadArguments(Bundle bundle) {
        if (bundle != null) {
            // If the bundle is null, type stays null; afterViews then shows the school labels,
            // since only COACH picks the coach list, and the load and save gates depend on the
            // user role alone.
            this.type = (Type) bundle.getSerializable("TYPE");
        }
    }

    @Override
    public void afterViews() {
        this.manager = new SellingPointManagerImpl(this);
        adapter = new SellingPointAdapter();
        gridView.setAdapter(adapter);
        adapter.setMaxSelect(COLUMN_COUNT);

        List<String> sellingPoints = Arrays.asList(type == Type.COACH ? COACH_SELLING_POINTS : SCHOOL_SELLING_POINTS);
        adapter.setDataList(sellingPoints);

        // The stored selection is requested only under the same gate used for saving; otherwise no
        // selection is loaded.
        if (MarsManager.getInstance().getUserRole() == UserRole.COACH || this.type == Type.SCHOOL) {
            manager.loadSellingPoints(type);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onBackPressed() {
        // The discard dialog appears only when the adapter reports a checkbox click; its negative
        // button "放弃" finishes without saving, and the positive one keeps editing.
        if (adapter.isCheckboxClicked()) {
            AlertDialog alertDialog = new AlertDialog.Builder(this)
                    .setTitle("是否放弃对资料的修改")
                    .setNegativeButton("放弃", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            SellingPointActivity.this.finish();
                        }
                    })
                    .setPositiveButton("继续编辑", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .create();
            alertDialog.show();
        } else {
            super.onBackPressed();
        }
    }

    public void onRetry() {

    }

    @Override
    public void onSellingPointsError(Exception exception) {
        // This callback carries the save result: a null exception means the save succeeded, so the
        // screen closes, while any other value only shows a failure toast.
        if (exception == null) {
            MarsCoreUtils.showToast("保存成功");
            finish();
        } else {
            MarsCoreUtils.showToast("保存失败");
        }
    }

    @Override
    public void showSellingPoints(List<CharSequence> sellingPoints, Exception exception) {
        if (exception == null) {
            // Filters the list in place; for example, with type COACH a stored "场地规范" is not among
            // the coach labels, so it is removed before the selection is applied.
            if (sellingPoints != null) {
                // 去除App不支持的特色
                Iterator<CharSequence> iterator = sellingPoints.iterator();
                while (iterator.hasNext()) {
                    CharSequence charSequence = iterator.next();
                    if (!adapter.getDataList().contains(charSequence.toString())) {
                        iterator.remove();
                    }
                }
            }
            // The cast requires the list to be an ArrayList or null; a null list is passed through
            // unfiltered.
            adapter.setSelectedPoints((ArrayList<CharSequence>) sellingPoints);
            adapter.notifyDataSetChanged();
        } else {
            MarsCoreUtils.showToast(exception.getMessage());
        }
    }
}
