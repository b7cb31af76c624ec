package com.mirabex.tunekast3.activities;

import android.os.Bundle;

import com.google.inject.Inject;
import com.mirabex.tunekast3.R;
import com.mirabex.tunekast3.controllers.AudioServiceController;
import com.mirabex.tunekast3.data.DataManager;
import com.mirabex.tunekast3.models.StationProfile;
import com.mirabex.tunekast3.ui.NewRadioPlayer;
import com.mirabex.tunekast3.utils.calculations.UiCalculations;
import com.mirabex.tunekast3.verticalui.BlockFactory;
import com.mirabex.tunekast3.verticalui.VerticalUiController;

import roboguice.RoboGuice;
import roboguice.activity.RoboActivity;

/**
 * The station screen: the player's top bar and menu header over the station's blocks, with the
 * radio stream playing.
 */
public class MainActivity extends RoboActivity {

    static {
        // Turns off RoboGuice's generated annotation databases, so it finds injection points by
        // reflection instead.
        RoboGuice.setUseAnnotationDatabases(false);
    }

    /**
     * Null until super.onCreate runs, because RoboActivity injects the fields there. Nothing may
     * read it before that call.
     */
    @Inject
    private DataManager dataManager;

    private AudioServiceController audioServiceController;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before every findViewById below, because the player and the block factory look
        // up views of this layout.
        setContentView(R.layout.activity_main);

        UiCalculations calculations = new UiCalculations(this);
        audioServiceController = new AudioServiceController();
        new NewRadioPlayer(dataManager).setup(this, calculations, findViewById(android.R.id.content));

        VerticalUiController verticalUi = new VerticalUiController(this, calculations);
        new BlockFactory(this, verticalUi).build(findViewById(R.id.vertical_list), dataManager.getBlocks());

        // false marks the source as the radio stream, not an episode, so isRadioPlaying reports
        // it.
        audioServiceController.play(getStationProfile().getStreamUrl(), false);
    }

    public StationProfile getStationProfile() {
        return dataManager.getStationProfile();
    }

    public AudioServiceController getAudioServiceController() {
        return audioServiceController;
    }
}
