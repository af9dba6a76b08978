package cn.callalin.android.qichetoutiao.lib.maintenance;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import app.maintenance.MaintenancePlanManager;
import app.maintenance.RemoteMenuApi;
import app.maintenance.SearchEditorActionListener;
import app.maintenance.ToolOverlayRemoveListener;
import app.maintenance.ToolPlanListener;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.Logger;
import cn.callalin.android.core.utils.ToastUtils;
import cn.callalin.android.qichetoutiao.lib.BaseActivity;
import cn.callalin.android.qichetoutiao.lib.R;

/**
 * The car-maintenance tool: the saved car with its next service, and a search of the problem
 * directory whose matches cover the page until closed.
 */
public class MaintenanceToolMainActivity extends BaseActivity {
    private View contentLayout;
    private EditText searchInput;
    private View searchButton;
    private TextView mileageView;
    private final ToolPlanListener planListener = new ToolPlanListener(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.toutiao__maintenance_tool_main);
    }

    @Override
    public void initData() {
    }

    @Override
    public void initView() {
        setTitleText("保养工具");
        contentLayout = findViewById(R.id.maintenance_content_layout);
        searchInput = (EditText) findViewById(R.id.maintenance_search_input);
        searchButton = findViewById(R.id.maintenance_search_button);
        mileageView = (TextView) findViewById(R.id.maintenance_car_mileage);
        searchInput.setOnEditorActionListener(new SearchEditorActionListener(this));
        searchButton.setOnClickListener(this);
        MaintenancePlanManager.addListener(planListener);
        MaintenancePlanManager.restoreFromCache();
    }

    @Override
    public void releaseResources() {
        MaintenancePlanManager.removeListener(planListener);
    }

    public boolean isPageDestroyed() {
        return isFinishing() || isDestroyed();
    }

    public static EditText getSearchInput(MaintenanceToolMainActivity activity) {
        return activity.searchInput;
    }

    public static View getSearchButton(MaintenanceToolMainActivity activity) {
        return activity.searchButton;
    }

    public static View getContentLayout(MaintenanceToolMainActivity activity) {
        return activity.contentLayout;
    }

    public static void onOverlayRemoved(MaintenanceToolMainActivity activity) {
        activity.searchInput.setText("");
    }

    public static void updateCar(MaintenanceToolMainActivity activity, MaintenanceCarData carData) {
        activity.mileageView.setText("已行驶" + carData.mileage + "km");
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == searchButton) {
            search(searchInput.getText().toString().trim());
        }
    }

    private void search(final String query) {
        if (query.isEmpty()) {
            return;
        }
        CallalinConfig.execute(new Runnable() {
            @Override
            public void run() {
                final List<String> matches = new ArrayList<>();
                try {
                    for (RemoteMenuData menu : new RemoteMenuApi().getCachedMenu(0)) {
                        if (menu.name != null && menu.name.contains(query)) {
                            matches.add(menu.name);
                        }
                    }
                } catch (Exception e) {
                    Logger.e("MaintenanceTool", e.getLocalizedMessage());
                    ToastUtils.post(new Runnable() {
                        @Override
                        public void run() {
                            if (!isPageDestroyed()) {
                                Toast.makeText(MaintenanceToolMainActivity.this, "搜索失败，请稍后重试", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                    return;
                }
                ToastUtils.post(new Runnable() {
                    @Override
                    public void run() {
                        if (!isPageDestroyed()) {
                            showMatches(matches);
                        }
                    }
                });
            }
        });
    }

    private void showMatches(List<String> matches) {
        View overlay = LayoutInflater.from(this).inflate(R.layout.toutiao__maintenance_search_overlay, null);
        ((ListView) overlay.findViewById(R.id.maintenance_overlay_list))
                .setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, matches));
        overlay.findViewById(R.id.maintenance_overlay_close).setOnClickListener(new ToolOverlayRemoveListener(this, overlay));
        contentLayout.setVisibility(View.GONE);
        ((ViewGroup) getWindow().getDecorView()).addView(overlay);
    }

    @Override
    public String getStatName() {
        return "保养工具";
    }
}
