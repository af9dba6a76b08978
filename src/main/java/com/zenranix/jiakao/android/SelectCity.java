package com.zenranix.jiakao.android;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.zenranix.jiakao.android.data.MyApplication;
import com.zenranix.jiakao.android.data.UserConfig;
import com.zenranix.jiakao.android.utils.DataUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks the exam area: a province, then its city and, with __city_data_type__ 2, the driving
 * school there. Areas come from the asset data/cities.txt ("province=city,city"), schools from
 * data/schools.txt ("city=id:school,id:school"). The choice is kept in the settings and returned
 * as __select_province_result__ and __select_city_result__.
 */
public class SelectCity extends BaseActivity implements AdapterView.OnItemClickListener {

	private ListView listView;
	private final List<String> names = new ArrayList<String>();
	private final List<String> values = new ArrayList<String>();
	private String province;
	private String city;

	@Override
	protected int getLayoutId() {
		return 0;
	}

	@Override
	protected View getLayoutView() {
		listView = new ListView(this);
		listView.setOnItemClickListener(this);
		return listView;
	}

	@Override
	protected void onViewLoad(android.os.Bundle savedInstanceState, View mainView) {
		setTopTitleWithoutTrail("选择省份");
		show(DataUtils.readLines("data/cities.txt"), false);
	}

	/** Lines "name=value"; with split, the value is a comma list. */
	private void show(List<String> lines, boolean split) {
		names.clear();
		values.clear();
		for (String line : lines) {
			String[] parts = line.split("=", 2);
			names.add(parts[0]);
			values.add(parts.length > 1 ? parts[1] : "");
		}
		listView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names));
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (province == null) {
			province = names.get(position);
			List<String> cities = new ArrayList<String>();
			for (String name : values.get(position).split(",")) {
				cities.add(name);
			}
			setTopTitleWithoutTrail("选择城市");
			show(cities, false);
			return;
		}
		UserConfig settings = MyApplication.getInstance().getSettings();
		if (city == null) {
			city = names.get(position);
			settings.setProvince(province);
			settings.setCity(city);
			if (getIntent().getIntExtra("__city_data_type__", 1) == 2) {
				List<String> schools = new ArrayList<String>();
				schools.add("未报考驾校=-1");
				for (String line : DataUtils.readLines("data/schools.txt")) {
					if (line.startsWith(city + "=")) {
						for (String school : line.substring(city.length() + 1).split(",")) {
							String[] parts = school.split(":", 2);
							schools.add(parts[1] + "=" + parts[0]);
						}
					}
				}
				setTopTitleWithoutTrail("选择驾校");
				show(schools, false);
				return;
			}
		} else {
			settings.setSchoolName(names.get(position));
			settings.setSchoolId(Integer.parseInt(values.get(position)));
		}
		settings.save();
		setResult(RESULT_OK, new Intent().putExtra("__select_city_result__", city).putExtra("__select_province_result__", province));
		finish();
	}
}
