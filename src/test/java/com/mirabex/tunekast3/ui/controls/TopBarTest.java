/*
 * Checks the top bar: the menu header with the logo, the title, the menu button, and the traffic
 * and weather buttons. Each test starts the activity with a station profile built here. It then
 * asserts pixel sizes under the fixed screen qualifiers and the extras of the intent that a tap
 * produces. Some tests change the profile field after start, to show that the values are read when
 * the tap happens. Others build controls again against the same content view, to check that they
 * work alone.
 */
package com.mirabex.tunekast3.ui.controls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.mirabex.tunekast3.AppTest;
import com.mirabex.tunekast3.R;
import com.mirabex.tunekast3.data.DataManager;
import com.mirabex.tunekast3.models.StationProfile;
import com.mirabex.tunekast3.ui.NewRadioPlayer;
import com.mirabex.tunekast3.utils.calculations.UiCalculations;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.annotation.Config;

import roboguice.RoboGuice;

/**
 * At 360 x 960 dp the width scale is 1 and the height scale 1.5: a control is 60 px, the margin 8.
 */
@Config(qualifiers = "w360dp-h960dp")
public class TopBarTest extends AppTest {

    private static JSONObject profile(String... urlKeys) throws Exception {
        JSONObject json = new JSONObject().put("title", "Test FM").put("web_site_url", "https://site.test/")
                .put("logo_url", "file:///android_asset/logo.png");
        for (String key : urlKeys) {
            json.put(key, "https://" + key + ".test/");
        }
        return json;
    }

    private int leftMargin(int id) {
        // The cast throws ClassCastException if the view's layout params are not margin params, so
        // this only suits views laid out with margins.
        return ((ViewGroup.MarginLayoutParams) view(id).getLayoutParams()).leftMargin;
    }

    @Test
    public void menuHeaderShowsTheLogoAndOpensTheWebSiteReadAtTapTime() throws Exception {
        start(profile());
        View header = view(R.id.menu_header);
        // The header height, 144 px, is asserted under this class's qualifiers; a different screen
        // configuration changes it.
        assertEquals(144, header.getLayoutParams().height);
        ImageView logo = view(R.id.menu_station_image);
        // The logo loads asynchronously, so the taps below wait until it has a drawable.
        waitFor(() -> logo.getDrawable() != null);

        // The profile is replaced after setup, so the changed URL can only appear if the controls
        // read the profile at tap time rather than keeping the value seen at start.
        profile = new StationProfile(profile().put("web_site_url", "https://changed.test/"));
        assertExtras(tap(header), SLIDER, "action_type", "web1", "action_url", "https://changed.test/");
        assertExtras(tap(logo), SLIDER, "action_url", "https://changed.test/");
    }

    @Test
    public void menuButtonShowsTheTitleBesideTheButtonsAndOpensTheMenu() throws Exception {
        start(profile("traffic_url", "weather_url"));
        TextView title = view(R.id.station_title);
        assertEquals("Test FM", title.getText().toString());
        // With both buttons shown, each side loses (60 + 8) * 2 + 8 * 2 = 152 px, so the title
        // gets 360 - 304 = 56 px.
        assertEquals(360 - ((60 + 8) * 2 + 8 * 2) * 2, title.getLayoutParams().width);
        assertExtras(tap(view(R.id.menu_button_view)), MENU, REF, "open_menu");
        assertExtras(tap(view(R.id.menu_button_layout)), MENU, REF, "open_menu");

        // Hiding is checked through the menu button layout, which must become GONE rather than
        // INVISIBLE.
        NewRadioMenuControl.hideTopBar(view(android.R.id.content));
        assertEquals(View.GONE, view(R.id.menu_button_layout).getVisibility());

        ((ViewGroup) title.getParent()).removeView(title);
        NewRadioPlayer player = new NewRadioPlayer(RoboGuice.getInjector(activity).getInstance(DataManager.class));
        // A new control set up on the existing content view replaces the click handling, and the
        // tap below must still open the menu.
        new NewRadioMenuControl(player, R.layout.activity_main).setupView(new UiCalculations(activity), view(android.R.id.content));
        assertExtras(tap(view(R.id.menu_button_view)), MENU, REF, "open_menu");
    }

    @Test
    public void onlySupportedButtonsShowAndTakeRoomFromTheTitle() throws Exception {
        start(profile("traffic_url"));
        assertEquals(View.VISIBLE, view(R.id.traffic_button_layout).getVisibility());
        assertEquals(View.GONE, view(R.id.weather_button_layout).getVisibility());
        // With only the traffic button, each side loses 68 + 16 = 84 px, so the title gets 360 -
        // 168 = 192 px. The traffic layout's left margin is then 0, while it is 8 when weather
        // also shows.
        assertEquals(360 - ((60 + 8) + 8 * 2) * 2, view(R.id.station_title).getLayoutParams().width);
        assertEquals(0, leftMargin(R.id.traffic_button_layout));

        start(profile());
        assertEquals(View.GONE, view(R.id.traffic_button_layout).getVisibility());
        assertEquals(View.GONE, view(R.id.weather_button_layout).getVisibility());
        // With no optional buttons, each side loses 60 + 16 = 76 px, so the title gets 360 - 152 =
        // 208 px.
        assertEquals(360 - (60 + 8 * 2) * 2, view(R.id.station_title).getLayoutParams().width);
    }

    @Test
    public void trafficButtonIsSizedAndOpensTheTrafficScreen() throws Exception {
        start(profile("traffic_url", "weather_url"));
        assertEquals(60, view(R.id.traffic_button).getLayoutParams().width);
        assertEquals(60, view(R.id.traffic_alert_button).getLayoutParams().height);
        assertEquals(8, leftMargin(R.id.traffic_button_layout));

        Intent intent = tap(view(R.id.traffic_button));
        assertExtras(intent, MENU, "nxt_scrn_title", "Traffic", EXTRAS, "traffic", REF, "event_traffic");
        // The USE_NAME flag must be present and true; the default of false makes a missing extra
        // fail.
        assertTrue(intent.getBooleanExtra("com.mirabex.KJHMFM.USE_NAME", false));
        // The surrounding layout is also clickable and sends the same screen as the button.
        assertExtras(tap(view(R.id.traffic_button_layout)), MENU, EXTRAS, "traffic");
    }

    @Test
    public void weatherTapIsPostedToThePlayerAndOpensTheWeatherScreen() throws Exception {
        start(profile("weather_url"));
        assertEquals(View.GONE, view(R.id.traffic_button_layout).getVisibility());
        assertEquals(60, view(R.id.weather_button).getLayoutParams().width);

        // The list is cleared so that index 0 below can only be the intent from this click.
        broadcasts.clear();
        view(R.id.weather_button).performClick();
        // The weather click is posted rather than sent at once: nothing arrives until idle() runs
        // the main looper.
        assertTrue(broadcasts.isEmpty());
        idle();
        Intent intent = broadcasts.get(0);
        assertExtras(intent, MENU, EXTRAS, "weather", REF, "event_weather", "nxt_scrn_title", "Weather",
                "nxt_scrn_url", "https://weather_url.test/");
        assertTrue(intent.getBooleanExtra("com.mirabex.KJHMFM.USE_NAME", false));
        assertExtras(tap(view(R.id.weather_alert_button)), MENU, EXTRAS, "weather");
        assertExtras(tap(view(R.id.weather_button_layout)), MENU, EXTRAS, "weather");

        // With no profile, a weather tap must send nothing, so tap returns null.
        profile = null;
        assertNull(tap(view(R.id.weather_button)));
    }

    @Test
    public void setBackgroundSetsTheButtonAndItsAlert() throws Exception {
        start(profile("traffic_url", "weather_url"));
        // Fresh controls are bound to the running activity's views, so setBackground acts on the
        // same image views that view() finds.
        NewRadioPlayer player = new NewRadioPlayer(RoboGuice.getInjector(activity).getInstance(DataManager.class));
        NewRadioTrafficButton traffic = new NewRadioTrafficButton(player, R.layout.activity_main);
        NewRadioWeatherButton weather = new NewRadioWeatherButton(player, R.layout.activity_main);
        traffic.setupView(new UiCalculations(activity), view(android.R.id.content));
        weather.setupView(new UiCalculations(activity), view(android.R.id.content));

        ColorDrawable drawable = new ColorDrawable(0xFF00FF00);
        traffic.setBackground(drawable);
        weather.setBackground(drawable);
        // The same drawable instance must land on both the button and its alert image; assertSame
        // checks identity, not equality.
        for (int id : new int[] {R.id.traffic_button, R.id.traffic_alert_button, R.id.weather_button, R.id.weather_alert_button}) {
            assertSame(drawable, ((ImageView) view(id)).getDrawable());
        }
    }
}
