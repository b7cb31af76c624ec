/*
 * Builds the player's top bar. It always creates a menu head and a menu control, and creates
 * traffic and weather buttons only when the profile has a non-empty URL for them. When a button is
 * not created, its static hide method removes its views from the layout instead. Every control
 * then gets initialize() and setupView() in list order.
 */
package com.mirabex.tunekast3.ui;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.mirabex.tunekast3.R;
import com.mirabex.tunekast3.data.DataManager;
import com.mirabex.tunekast3.ui.controls.MenuHeadControl;
import com.mirabex.tunekast3.ui.controls.NewRadioMenuControl;
import com.mirabex.tunekast3.ui.controls.NewRadioTrafficButton;
import com.mirabex.tunekast3.ui.controls.NewRadioWeatherButton;
import com.mirabex.tunekast3.utils.calculations.UiCalculations;

import java.util.ArrayList;
import java.util.List;

/**
 * The radio player's top bar and menu header. Traffic and weather buttons exist only when the
 * station profile has their URL.
 */
public class NewRadioPlayer implements MenuController {

    /**
     * Bound to the main looper, so anything posted through getHandler runs on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final DataManager dataManager;

    public NewRadioPlayer(DataManager dataManager) {
        this.dataManager = dataManager;
    }

    public void setup(Activity activity, UiCalculations calculations, ViewGroup playerLayout) {
        List<UiControl> controls = new ArrayList<>();
        // Head and menu go first, so they are also initialized and set up before the optional
        // buttons.
        controls.add(new MenuHeadControl(this, R.layout.activity_main));
        controls.add(new NewRadioMenuControl(this, R.layout.activity_main));
        if (isSupportTraffic()) {
            NewRadioTrafficButton traffic = new NewRadioTrafficButton(this, R.layout.activity_main);
            // The context is set before initialize() runs in the loop below.
            traffic.setContext(activity);
            controls.add(traffic);
        } else {
            NewRadioTrafficButton.hideTraffic(playerLayout);
        }
        if (isSupportWeather()) {
            NewRadioWeatherButton weather = new NewRadioWeatherButton(this, R.layout.activity_main);
            weather.setContext(activity);
            controls.add(weather);
        } else {
            NewRadioWeatherButton.hideWeather(playerLayout);
        }

        // For example, a profile with an empty traffic_url and a set weather_url gives three
        // controls here, and the traffic views are already hidden.
        for (UiControl control : controls) {
            control.initialize();
            control.setupView(calculations, playerLayout);
        }
    }

    @Override
    public Handler getHandler() {
        return handler;
    }

    @Override
    public DataManager getDataManager() {
        return dataManager;
    }

    public String getStationTitle() {
        return dataManager.getStationProfile().getTitle();
    }

    public boolean isSupportTraffic() {
        // optString never returns null, so only an empty or missing URL makes this false.
        return !TextUtils.isEmpty(dataManager.getStationProfile().getTrafficUrl());
    }

    public boolean isSupportWeather() {
        return !TextUtils.isEmpty(dataManager.getStationProfile().getWeatherUrl());
    }
}
