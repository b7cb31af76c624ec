/*
 * Builds one carousel block's slides through BlockFactory.createCell, then fills each slide from
 * its JSON item and asks it to load its image.
 */
package com.mirabex.tunekast3.verticalui;

import android.view.ViewGroup;

import com.mirabex.tunekast3.R;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Builds a carousel block: one cell per slide, all sharing the block's CarouselBlockData.
 */
public class CarouselBlockController {

	private final BlockFactory factory;

	public CarouselBlockController(BlockFactory factory) {
		this.factory = factory;
	}

	public BlockFactory getFactory() {
		return factory;
	}

	public void build(ViewGroup list, JSONArray items) {
		// One instance per block, handed to every slide as its block data, so all slides of the
		// block share its state.
		CarouselBlockData blockData = new CarouselBlockData();
		for (int i = 0; i < items.length(); i++) {
			JSONObject item = items.optJSONObject(i);
			VerticalViewCarouselCell cell = (VerticalViewCarouselCell) factory.createCell(list,
					R.layout.vertical_view_carousel_cell, item, i, blockData);
			cell.setCarouselController(this);
			// Each slide gets its 1-based index and the total. With three slides that is (1,3),
			// (2,3) and (3,3).
			cell.setCounterText(i + 1, items.length());
			cell.setTitleText(item.optString("title"));
			cell.setUrl(item.optString("url"));
			cell.setDestType(item.optString("dest_type"));
			cell.setLine1(item.optString("line1"));
			cell.setNextScreenTitle(item.optString("next_screen_title"));
			cell.setImgUrl(item.optString("img_url"));
			cell.setImgMd5(item.optString("img_md5"));
			cell.setImageLogicalName(item.optString("image_name"));
			// optBoolean gives false when the key is missing.
			cell.setPauseAudio(item.optBoolean("pause_audio"));
			// Runs after the image URL, md5 and logical name are set, because the load uses them.
			cell.loadImageFromCache();
		}
	}
}
