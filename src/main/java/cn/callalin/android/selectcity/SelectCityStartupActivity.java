package cn.callalin.android.selectcity;

import android.support.v7.app.AppCompatActivity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import cn.callalin.android.core.data.CityNameCodeMapping;

/**
 * Lists the cities; the one picked goes back to the caller as RESULT_CITY_CODE and
 * RESULT_CITY_NAME.
 */
public class SelectCityStartupActivity extends AppCompatActivity {

    public static final String RESULT_CITY_CODE = "RESULT_CITY_CODE";
    public static final String RESULT_CITY_NAME = "RESULT_CITY_NAME";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final List<String> codes = new ArrayList<>(CityNameCodeMapping.getCities().keySet());
        final List<String> names = new ArrayList<>(CityNameCodeMapping.getCities().values());
        ListView listView = new ListView(this);
        listView.setId(android.R.id.list);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        listView.setOnItemClickListener((parent, view, position, id) -> {
            setResult(RESULT_OK, new Intent()
                    .putExtra(RESULT_CITY_CODE, codes.get(position))
                    .putExtra(RESULT_CITY_NAME, names.get(position)));
            finish();
        });
        setContentView(listView);
        setTitle("选择城市");
    }
}
