package ui;

import app.listener.BaseListener;

import cn.callalin.drunkremind.android.model.CarInfo;

/**
 * The car detail screen as its presenter sees it: a car shown natively, a car whose page is a web
 * page, or why none could be had.
 */
public interface BuyCarDetailView extends BaseListener {

    void showCarInfoFragment(CarInfo carInfo);

    void showHtml5Fragment(CarInfo carInfo);

    void onGetCarInfoNetError(String errorTip);

    void onGetCarInfoError(int errorCode, String errorTip);
}
