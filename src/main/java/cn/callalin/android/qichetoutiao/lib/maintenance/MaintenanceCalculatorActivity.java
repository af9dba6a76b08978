package cn.callalin.android.qichetoutiao.lib.maintenance;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import app.maintenance.CalculatorPlanFetchTask;
import app.maintenance.CalculatorPlanListener;
import app.maintenance.CheckBoxToggleListener;
import app.maintenance.ItemEnableListener;
import app.maintenance.MaintenancePlanManager;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.qichetoutiao.lib.BaseActivity;
import cn.callalin.android.qichetoutiao.lib.R;
import cn.callalin.android.qichetoutiao.lib.entity.MaintenanceItem;
import cn.callalin.android.qichetoutiao.lib.entity.MaintenancePlanData;

/**
 * The maintenance calculator: the work categories of the saved car's plan, each to tick in or out.
 */
public class MaintenanceCalculatorActivity extends BaseActivity {
    public List<MaintenanceItem> maintenanceItems = new ArrayList<>();
    private MaintenanceCarData carData;
    private ListView listView;
    private final CalculatorPlanListener planListener = new CalculatorPlanListener(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.toutiao__maintenance_calculator);
    }

    @Override
    public void initData() {
        carData = MaintenanceCarData.parseFromSPCache();
    }

    @Override
    public void initView() {
        setTitleText("保养计算器");
        listView = (ListView) findViewById(R.id.maintenance_calculator_list);
        listView.setAdapter(new ItemAdapter());
        MaintenancePlanManager.addListener(planListener);
        if (carData != null) {
            CallalinConfig.execute(new CalculatorPlanFetchTask(this, carData));
        }
    }

    @Override
    public void releaseResources() {
        MaintenancePlanManager.removeListener(planListener);
    }

    public boolean isPageDestroyed() {
        return isFinishing() || isDestroyed();
    }

    public static void showPlan(MaintenanceCalculatorActivity activity, MaintenancePlanData plan, MaintenanceCarData carData) {
        activity.carData = carData;
        activity.maintenanceItems = plan.categories != null ? plan.categories : new ArrayList<MaintenanceItem>();
        ((BaseAdapter) activity.listView.getAdapter()).notifyDataSetChanged();
    }

    @Override
    public String getStatName() {
        return "保养计算器";
    }

    private class ItemAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return maintenanceItems.size();
        }

        @Override
        public Object getItem(int position) {
            return maintenanceItems.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.toutiao__maintenance_calculator_item, parent, false);
            MaintenanceItem item = maintenanceItems.get(position);
            ((TextView) view.findViewById(R.id.maintenance_item_name)).setText(item.name);
            CheckBox checkBox = (CheckBox) view.findViewById(R.id.maintenance_item_check);
            checkBox.setChecked(item.enable);
            checkBox.setOnCheckedChangeListener(new ItemEnableListener(MaintenanceCalculatorActivity.this, position));
            view.setOnClickListener(new CheckBoxToggleListener(MaintenanceCalculatorActivity.this, checkBox));
            return view;
        }
    }
}
