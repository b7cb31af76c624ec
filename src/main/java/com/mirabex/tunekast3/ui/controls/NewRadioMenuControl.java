/*
 * Sets up the top-bar menu button and the station title beside it. setupView shows the menu layout
 * and makes the button and the layout broadcast an open-menu request. It fills the title from the
 * player, then narrows the title so it leaves room for the traffic and weather buttons the player
 * supports. hideTopBar hides the same layout from a static context.
 */
package com.mirabex.tunekast3.ui.controls;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.mirabex.tunekast3.R;
import com.mirabex.tunekast3.ui.MenuActions;
import com.mirabex.tunekast3.ui.NewRadioPlayer;
import com.mirabex.tunekast3.ui.UiControl;
import com.mirabex.tunekast3.ui.UiController;
import com.mirabex.tunekast3.utils.calculations.CalculationTypes;
import com.mirabex.tunekast3.utils.calculations.UiCalculations;

import java.util.HashMap;

public class NewRadioMenuControl extends UiControl {

    private View button;
    private RelativeLayout layout;
    private TextView stationTitle;

    public NewRadioMenuControl(UiController player, int layoutResId) {
        super(player, layoutResId);
    }

    /**
     * Does nothing when the given layout has no menu_button_layout.
     */
    public static void hideTopBar(ViewGroup playerLayout) {
        View topBarLayout = playerLayout.findViewById(R.id.menu_button_layout);
        if (topBarLayout != null) {
            topBarLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void setupView(UiCalculations calculations, View topView) {
        super.setupView(calculations, topView);

        layout = topView.findViewById(R.id.menu_button_layout);
        layout.setVisibility(View.VISIBLE);
        button = topView.findViewById(R.id.menu_button_view);
        stationTitle = topView.findViewById(R.id.station_title);

        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setAction("com.mirabex.KJHMFM.menuItemClicked");
                intent.putExtra("com.mirabex.KJHMFM.EXTRA_APP_REF_NAME", MenuActions.OPEN_MENU);
                LocalBroadcastManager.getInstance(v.getContext()).sendBroadcast(intent);
            }
        };

        button.setOnClickListener(listener);
        layout.setOnClickListener(listener);
        layout.setVisibility(View.VISIBLE);

        // The title view may be absent from the layout, so each use is null-checked; the player
        // must be a NewRadioPlayer or the cast throws.
        if (stationTitle != null) {
            stationTitle.setText(((NewRadioPlayer) player).getStationTitle());
        }

        // Shadows the player field with the narrower type.
        NewRadioPlayer player = (NewRadioPlayer) this.player;

        // Each supported side button adds its size plus one margin; with none, one button size is
        // still reserved. Two margins are then added and the total doubled. Example: size 48,
        // margin 16, both buttons: 64+64=128, +32=160, ×2=320, so the title gets the screen width
        // minus 320; with neither: 48+32=80, ×2=160.
        int layoutSize = calculations.get(R.id.ui_top_bar_controls_size, CalculationTypes.Height);
        int layoutMainMargin = calculations.get(R.id.ui_main_player_button_left_margin, CalculationTypes.Width);
        int layoutWidth = 0;
        if (player.isSupportTraffic()) {
            layoutWidth += layoutSize + layoutMainMargin;
        }

        if (player.isSupportWeather()) {
            layoutWidth += layoutSize + layoutMainMargin;
        }

        if (layoutWidth == 0) {
            layoutWidth = layoutSize;
        }

        layoutWidth += layoutMainMargin * 2;
        layoutWidth *= 2;

        if (stationTitle != null) {
            int titleWidth = calculations.getScreenWidth() - layoutWidth;
            ViewGroup.LayoutParams layoutParams = stationTitle.getLayoutParams();
            layoutParams.width = titleWidth;
            stationTitle.setLayoutParams(layoutParams);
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
        return "Menu controller";
    }
}
