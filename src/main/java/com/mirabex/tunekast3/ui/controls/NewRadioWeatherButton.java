/*
 * Sets up the weather button in the player's top bar. setContext must precede initialize, since
 * initialize injects the data manager and helpers through RoboGuice using that context. setupView
 * makes the layout visible, binds the normal and alert images, points all three views at one
 * listener and sizes both images. A click does not broadcast directly: it posts a runnable to the
 * player's handler, which reads the station profile and sends the local broadcast that opens the
 * weather screen with the profile's weather URL.
 */
package com.mirabex.tunekast3.ui.controls;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.mirabex.tunekast3.R;
import com.mirabex.tunekast3.data.DataManager;
import com.mirabex.tunekast3.location.LocationProvider;
import com.mirabex.tunekast3.models.StationProfile;
import com.mirabex.tunekast3.ui.MenuActions;
import com.mirabex.tunekast3.ui.UiControl;
import com.mirabex.tunekast3.ui.UiController;
import com.mirabex.tunekast3.utils.calculations.UiCalculations;
import com.mirabex.tunekast3.utils.weather.WeatherHelper;
import com.google.inject.Inject;

import java.util.HashMap;

import roboguice.RoboGuice;

public class NewRadioWeatherButton extends UiControl {

    private Context context;
    private View button;
    private View alertButton;
    private RelativeLayout layout;

    /**
     * Set only by RoboGuice.injectMembers in initialize and null until then, so requestWeather
     * must not run earlier.
     */
    @Inject
    private DataManager dataManager;

    @Inject
    private LocationProvider locationProvider;

    @Inject
    private WeatherHelper weatherHelper;

    public NewRadioWeatherButton(UiController player, int layoutResId) {
        super(player, layoutResId);
    }

    public void setContext(Context context) {
        this.context = context;
    }

    /**
     * Applies one drawable to both the normal and the alert image; a view still null before
     * setupView is skipped, and both must be ImageViews.
     */
    public void setBackground(Drawable drawable) {
        if (button != null) {
            ((ImageView) button).setImageDrawable(drawable);
        }

        if (alertButton != null) {
            ((ImageView) alertButton).setImageDrawable(drawable);
        }
    }

    @Override
    public void initialize() {
        super.initialize();
        RoboGuice.injectMembers(context, this);
    }

    public static void hideWeather(ViewGroup playerLayout) {
        View topBarLayout = playerLayout.findViewById(R.id.weather_button_layout);
        if (topBarLayout != null) {
            topBarLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void setupView(UiCalculations calculations, View topView) {
        super.setupView(calculations, topView);
        layout = topView.findViewById(R.id.weather_button_layout);
        layout.setVisibility(View.VISIBLE);
        button = topView.findViewById(R.id.weather_button);
        alertButton = topView.findViewById(R.id.weather_alert_button);
        // The request is posted to the player's handler rather than run inline, so it runs later
        // on the thread of that handler's looper.
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                player.getHandler().post(requestWeatherRunnable);
            }
        };

        button.setOnClickListener(listener);
        alertButton.setOnClickListener(listener);
        layout.setOnClickListener(listener);

        // Common calculations
        calculations.setup(R.id.ui_top_bar_controls_size, button);
        calculations.setup(R.id.ui_top_bar_controls_size, alertButton);
    }

    /**
     * Created once with the instance, so every click posts the same runnable.
     */
    private Runnable requestWeatherRunnable = new Runnable() {
        @Override
        public void run() {
            requestWeather();
        }
    };

    /**
     * With no station profile the click is dropped. Otherwise the extras carry the weather menu
     * entry, the event name, the localized screen title and the profile's weather URL.
     */
    private void requestWeather() {
        StationProfile profile = dataManager.getStationProfile();
        if (profile != null) {
            Intent intent = new Intent();
            intent.setAction("com.mirabex.KJHMFM.menuItemClicked");
            intent.putExtra("com.mirabex.KJHMFM.USE_NAME", true);
            intent.putExtra("com.mirabex.KJHMFM.menuItemExtras", MenuActions.WEATHER_MENU_NAME);
            intent.putExtra("com.mirabex.KJHMFM.EXTRA_APP_REF_NAME", MenuActions.EVENT_WEATHER);
            intent.putExtra("nxt_scrn_title", context.getString(R.string.weather_title));
            intent.putExtra("nxt_scrn_url", profile.getWeatherUrl());
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        }
    }

    @Override
    public HashMap<String, View> listUsedViews() {
        HashMap<String, View> views = new HashMap<>();
        views.put("layout", layout);
        views.put("button", button);
        views.put("alert_button", alertButton);
        return views;
    }

    @Override
    public String getName() {
        return "New Weather controller";
    }

}
