/*
 * Reads the station's settings straight from the wrapped JSON object on each call. optString turns
 * non-string values into text, and the held object is not copied, so later changes to it show up.
 */
package com.mirabex.tunekast3.models;

import org.json.JSONObject;

/**
 * The station's profile. A missing key reads as empty.
 */
public class StationProfile {

    private final JSONObject json;

    public StationProfile(JSONObject json) {
        this.json = json;
    }

    public String getTitle() {
        return json.optString("title");
    }

    public String getWebSiteUrl() {
        return json.optString("web_site_url");
    }

    public String getLogoUrl() {
        return json.optString("logo_url");
    }

    public String getWeatherUrl() {
        return json.optString("weather_url");
    }

    public String getTrafficUrl() {
        return json.optString("traffic_url");
    }

    public String getStreamUrl() {
        return json.optString("stream_url");
    }
}
