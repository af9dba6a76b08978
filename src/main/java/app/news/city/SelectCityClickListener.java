package app.news.city;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import cn.callalin.android.core.data.CityNameCodeMapping;
import cn.callalin.android.qichetoutiao.lib.news.localcity.SelectCityResult;

/**
 * Lets the user pick the local news city. The pick is kept as the news city and broadcast as the
 * city choice's result, which the local city list takes in.
 */
class SelectCityClickListener implements View.OnClickListener {
    private final LocalCityNewsFragment fragment;

    SelectCityClickListener(LocalCityNewsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Map<String, String> cities = CityNameCodeMapping.getCities();
        final List<String> codes = new ArrayList<>(cities.keySet());
        final List<String> names = new ArrayList<>(cities.values());
        new AlertDialog.Builder(fragment.getActivity())
                .setTitle("选择城市")
                .setItems(names.toArray(new String[0]), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        CityUtil.setCityCode(codes.get(which));
                        CityUtil.setCityName(names.get(which));
                        Intent intent = new Intent("cn.callalin.android.qichetoutiao.select_city_result");
                        intent.putExtra("__select_city_key__", new SelectCityResult(codes.get(which), names.get(which)));
                        LocalBroadcastManager.getInstance(fragment.getContext()).sendBroadcast(intent);
                    }
                })
                .show();
    }
}
