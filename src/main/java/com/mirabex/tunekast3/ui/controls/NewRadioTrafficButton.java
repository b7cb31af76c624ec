/*
 * Sets up the traffic button in the player's top bar. setContext must be called before initialize,
 * because initialize passes the context to RoboGuice injection and the click listener later uses
 * it to read the title string and send the broadcast. setupView binds the layout and the normal
 * and alert images and makes the layout visible. It wires the layout and the normal button to a
 * local broadcast that opens the traffic screen, then sizes both images through the calculations.
 * hideTraffic hides the same layout from a static context.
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
import com.mirabex.tunekast3.ui.MenuActions;
import com.mirabex.tunekast3.ui.NewRadioPlayer;
import com.mirabex.tunekast3.ui.UiControl;
import com.mirabex.tunekast3.ui.UiController;
import com.mirabex.tunekast3.utils.calculations.UiCalculations;

import java.util.HashMap;

import roboguice.RoboGuice;

public class NewRadioTrafficButton extends UiControl {

    private Context context;
    private View button;
    private View alertButton;
    private RelativeLayout layout;

    public void setContext(Context context) {
        this.context = context;
    }

    public NewRadioTrafficButton(UiController player, int layoutResId) {
        super(player, layoutResId);
    }

    @Override
    public void initialize() {
        super.initialize();
        RoboGuice.injectMembers(context, this);
    }

    /**
     * Applies one drawable to both the normal and the alert image; a view that is still null
     * before setupView is skipped. The casts require both ids to resolve to ImageViews.
     */
    public void setBackground(Drawable drawable) {
        if (button != null) {
            ((ImageView) button).setImageDrawable(drawable);
        }

        if (alertButton != null) {
            ((ImageView) alertButton).setImageDrawable(drawable);
        }
    }

    public static void hideTraffic(ViewGroup playerLayout) {
        View topBarLayout = playerLayout.findViewById(R.id.traffic_button_layout);
        if (topBarLayout != null) {
            topBarLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void setupView(UiCalculations calculations, View topView) {
        super.setupView(calculations, topView);
        layout = topView.findViewById(R.id.traffic_button_layout);
        button = topView.findViewById(R.id.traffic_button);
        alertButton = topView.findViewById(R.id.traffic_alert_button);
        // This listener goes on the normal button and the layout only, not on the alert button.
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The extras name the traffic menu entry and event and carry the localized screen
                // title read from the stored context.
                Intent intent = new Intent();
                intent.setAction("com.mirabex.KJHMFM.menuItemClicked");
                intent.putExtra("com.mirabex.KJHMFM.USE_NAME", true);
                intent.putExtra("nxt_scrn_title", context.getString(R.string.traffic_title));
                intent.putExtra("com.mirabex.KJHMFM.menuItemExtras", MenuActions.TRAFFIC_NAME);
                intent.putExtra("com.mirabex.KJHMFM.EXTRA_APP_REF_NAME", MenuActions.EVENT_TRAFFIC);
                LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
            }
        };

        button.setOnClickListener(listener);
        layout.setOnClickListener(listener);
        layout.setVisibility(View.VISIBLE);

        // Common calculations
        calculations.setup(R.id.ui_top_bar_controls_size, button);
        calculations.setup(R.id.ui_top_bar_controls_size, alertButton);
        // The left margin is applied only for a NewRadioPlayer that also supports weather,
        // matching the per-button margin NewRadioMenuControl reserves when it computes the top-bar
        // width.
        if (player instanceof NewRadioPlayer) {
            if (((NewRadioPlayer) player).isSupportWeather()) {
                calculations.setup(R.id.ui_main_player_button_left_margin, layout);
            }
        }
    }

    @Override
    public HashMap<String, View> listUsedViews() {
        HashMap<String, View> views = new HashMap<>();
        views.put("layout", layout);
        views.put("button", button);
        return views;
    }

    @Override
    public String getName() {
        return "Traffic controller";
    }
}
