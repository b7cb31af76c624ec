/*
 * Builds the menu header: a station logo loaded by URL over a clickable header area. setupView
 * binds both views and points them at one listener that sends a local broadcast asking to open the
 * station web site. It then sets the header height from the calculations and loads the logo;
 * loadLogoImage can be called again later to reload it.
 */
package com.mirabex.tunekast3.ui.controls;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.mirabex.tunekast3.R;
import com.mirabex.tunekast3.ui.UiController;
import com.mirabex.tunekast3.utils.GlideApp;
import com.mirabex.tunekast3.utils.calculations.UiCalculations;

import java.util.HashMap;

public class MenuHeadControl extends MenuControl {

    public static final float LOGO_SCALE = 1.7f;

    private ImageView stationImage;
    private ViewGroup layout;

    public MenuHeadControl(UiController player, int layoutResId) {
        super(player, layoutResId);
    }

    @Override
    public void setupView(UiCalculations calculations, View topView) {
        super.setupView(calculations, topView);

        layout = topView.findViewById(R.id.menu_header);
        stationImage = topView.findViewById(R.id.menu_station_image);

        // One listener serves both views. The web-site URL is read from the station profile at
        // click time, not at setup, so a profile changed after setup is still used.
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String stationUrl = asMenu().getDataManager().getStationProfile().getWebSiteUrl();
                Intent intent = new Intent();
                intent.setAction("com.mirabex.KJHMFM.sliderOrCurrentMasterItemClicked");
                intent.putExtra("action_type", "web1");
                intent.putExtra("action_url", stationUrl);
                LocalBroadcastManager.getInstance(v.getContext()).sendBroadcast(intent);
            }
        };
        layout.setOnClickListener(listener);
        stationImage.setOnClickListener(listener);

        // The cast requires the header's parent to be a RelativeLayout; only the height is
        // changed, and the width stays as the layout declares it.
        RelativeLayout.LayoutParams relLayoutParams = (RelativeLayout.LayoutParams) layout.getLayoutParams();
        relLayoutParams.height = (int) calculations.scaledHeightDimen(R.dimen.n_menu_logo_size);
        layout.setLayoutParams(relLayoutParams);

        loadLogoImage();
    }

    /**
     * Requires setupView to have run first, since stationImage is bound there; Glide loads the URL
     * asynchronously into the view.
     */
    public void loadLogoImage() {
        String logoUrl = asMenu().getDataManager().getStationProfile().getLogoUrl();

        GlideApp.with(stationImage)
                .load(logoUrl)
                .into(stationImage);
    }

    @Override
    public HashMap<String, View> listUsedViews() {
        HashMap<String, View> views = new HashMap<>();
        views.put("layout", layout);
        views.put("stationImage", stationImage);
        return views;
    }

    @Override
    public String getName() {
        return "Menu Header";
    }

}
