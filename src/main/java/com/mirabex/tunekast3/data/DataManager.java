/*
 * Loads station.json from the app's assets once, in the singleton's constructor. It keeps the
 * parsed profile and the "blocks" array for every screen that injects it.
 */
package com.mirabex.tunekast3.data;

import android.app.Application;

import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.mirabex.tunekast3.models.StationProfile;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.util.Scanner;

/**
 * The station's data, read once from the asset station.json.
 */
@Singleton
public class DataManager {

    private final StationProfile stationProfile;
    private final JSONArray blocks;

    @Inject
    public DataManager(Application application) {
        // try-with-resources closes the asset stream even if parsing throws.
        try (InputStream in = application.getAssets().open("station.json")) {
            // The \A delimiter makes the whole stream a single token, so next() returns the entire
            // file. An empty file has no token, and Scanner then throws NoSuchElementException,
            // which the catch below does not wrap.
            JSONObject station = new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
            stationProfile = new StationProfile(station);
            // optJSONArray returns null when "blocks" is missing or is not an array.
            blocks = station.optJSONArray("blocks");
        } catch (IOException | JSONException e) {
            // Any read or parse failure stops construction, so no DataManager ever exists without
            // a profile.
            throw new IllegalStateException("Cannot read station.json", e);
        }
    }

    public StationProfile getStationProfile() {
        return stationProfile;
    }

    public JSONArray getBlocks() {
        return blocks;
    }
}
