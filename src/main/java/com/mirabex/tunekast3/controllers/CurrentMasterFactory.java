/*
 * Wraps one JSON item of a "current" block as the interface the current-playing cell reads. Each
 * getter reads its key on every call, so a missing key gives an empty string.
 */
package com.mirabex.tunekast3.controllers;

import org.json.JSONObject;

/**
 * Makes the current-playing cell's item from a "current" block item.
 */
public class CurrentMasterFactory {

    /**
     * The six values a current-playing cell shows or uses: its atm type and URL, title,
     * description, and image URL with its md5.
     */
    public interface CurrentPlayingDisplayableItem {

        String playDisplayableGetCellAtmType();

        String playDisplayableGetCellAtmUrl();

        String playDisplayableGetTitle();

        String playDisplayableGetDescription();

        String playDisplayableGetCellImageUrl();

        String playDisplayableGetCellImageMd5();
    }

    public static CurrentPlayingDisplayableItem createItem(final JSONObject item) {
        // The anonymous class keeps a reference to the item itself, so later edits to that
        // JSONObject show through the getters.
        return new CurrentPlayingDisplayableItem() {
            public String playDisplayableGetCellAtmType() {
                return item.optString("atm_type");
            }

            public String playDisplayableGetCellAtmUrl() {
                return item.optString("atm_url");
            }

            public String playDisplayableGetTitle() {
                return item.optString("title");
            }

            public String playDisplayableGetDescription() {
                return item.optString("description");
            }

            public String playDisplayableGetCellImageUrl() {
                return item.optString("img_url");
            }

            public String playDisplayableGetCellImageMd5() {
                return item.optString("img_md5");
            }
        };
    }
}
