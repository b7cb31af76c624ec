/*
 * Base for Robolectric tests that launch MainActivity, optionally with a replacement station
 * profile, then tap views and check the local broadcasts. Every test first registers a media
 * source so the stream can play. A test calls start, then tap or waitFor, then assertExtras on the
 * intent it got back.
 */
package com.mirabex.tunekast3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.view.View;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.mirabex.tunekast3.activities.MainActivity;
import com.mirabex.tunekast3.data.DataManager;
import com.mirabex.tunekast3.models.StationProfile;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import roboguice.RoboGuice;

/**
 * Starts the app as its launcher does and records the local broadcasts that taps send.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    /**
     * The actions and extra keys the tests expect on tap broadcasts, used as they stand.
     */
    protected static final String MENU = "com.mirabex.KJHMFM.menuItemClicked";
    protected static final String SLIDER = "com.mirabex.KJHMFM.sliderOrCurrentMasterItemClicked";
    protected static final String REF = "com.mirabex.KJHMFM.EXTRA_APP_REF_NAME";
    protected static final String EXTRAS = "com.mirabex.KJHMFM.menuItemExtras";

    /**
     * Both are set by start. profile stays null when start gets null.
     */
    protected MainActivity activity;
    protected StationProfile profile;
    protected final List<Intent> broadcasts = new ArrayList<>();

    @Before
    public void registerStream() {
        // The host's part: Robolectric's media player plays only sources it knows.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
    }

    /**
     * Starts MainActivity. A non-null profile replaces station.json's, and the field profile can
     * then be changed.
     */
    protected void start(JSONObject stationProfile) {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class);
        if (stationProfile != null) {
            Application app = RuntimeEnvironment.getApplication();
            profile = new StationProfile(stationProfile);
            // The base constructor still runs, so station.json must load, and the blocks still
            // come from it. Only getStationProfile is replaced, and it reads the field on every
            // call.
            DataManager dataManager = new DataManager(app) {
                @Override
                public StationProfile getStationProfile() {
                    return profile;
                }
            };
            // Has to happen before setup(), because the activity's fields are injected during
            // onCreate.
            RoboGuice.overrideApplicationInjector(app, binder -> binder.bind(DataManager.class).toInstance(dataManager));
        }
        // setup() runs create, start and resume. The receiver is registered only after that, so
        // anything broadcast during creation is not recorded.
        activity = controller.setup().get();
        IntentFilter filter = new IntentFilter(MENU);
        filter.addAction(SLIDER);
        LocalBroadcastManager.getInstance(activity).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                broadcasts.add(intent);
            }
        }, filter);
        // Runs tasks already queued on the main looper before the test continues.
        idle();
    }

    protected void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Runs the main looper until the condition holds, for work on other threads; fails after 5 s.
     */
    protected void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Checks the condition before each 50 ms sleep, for up to 100 rounds, about 5 s in all.
        // The assertion then checks it once more.
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    /**
     * Taps the view and returns the broadcast that the tap sent, or null.
     */
    protected Intent tap(View view) {
        // Clearing first means only broadcasts sent by this tap can be returned.
        broadcasts.clear();
        view.performClick();
        idle();
        // If one tap sends several broadcasts, only the last one is returned.
        return broadcasts.isEmpty() ? null : broadcasts.get(broadcasts.size() - 1);
    }

    /**
     * Asserts the intent's action, then its string extras given as name and value pairs.
     */
    protected static void assertExtras(Intent intent, String action, String... extras) {
        assertEquals(action, intent.getAction());
        for (int i = 0; i < extras.length; i += 2) {
            // Reads the extras as name and value pairs, using the name as the failure message. An
            // odd count makes the last read run past the array and throw.
            assertEquals(extras[i], extras[i + 1], intent.getStringExtra(extras[i]));
        }
    }

    protected <T extends View> T view(int id) {
        // Looks the view up in the activity started by start, so that must run first.
        return activity.findViewById(id);
    }
}
