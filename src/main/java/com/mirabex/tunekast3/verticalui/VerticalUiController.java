/*
 * State one station screen's cells share: the activity, the sizing helper, the theme and a bitmap
 * cache keyed by logical image name. checkAndLoadImage serves an image from that cache or loads it
 * with Glide and fills the cache.
 */
package com.mirabex.tunekast3.verticalui;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.bumptech.glide.signature.ObjectKey;
import com.mirabex.tunekast3.activities.MainActivity;
import com.mirabex.tunekast3.ui.UiManager;
import com.mirabex.tunekast3.utils.GlideApp;
import com.mirabex.tunekast3.utils.calculations.UiCalculations;

import java.util.HashMap;
import java.util.Map;

/**
 * What the cells of the vertical station screen share: sizes, theme and the image cache.
 */
public class VerticalUiController {

	private final MainActivity mainActivity;
	private final UiCalculations calculations;
	private final UiManager uiManager;
	/**
	 * A plain HashMap with no eviction. Entries stay as long as this controller does.
	 */
	private final Map<String, Bitmap> carouselMasterAtlasCache = new HashMap<>();

	public VerticalUiController(MainActivity mainActivity, UiCalculations calculations) {
		this.mainActivity = mainActivity;
		this.calculations = calculations;
		// Created here, so every cell of this screen shares one UiManager.
		this.uiManager = new UiManager(mainActivity);
	}

	public UiCalculations getCalculations() {
		return calculations;
	}

	public MainActivity getMainActivity() {
		return mainActivity;
	}

	public UiManager getUiManager() {
		return uiManager;
	}

	public Map<String, Bitmap> getCarouselMasterAtlasCache() {
		return carouselMasterAtlasCache;
	}

	/**
	 * Shows the bitmap cached under the logical name, or loads the URL with the md5 as its signature
	 * and, with useCache, caches what it loads under that name.
	 */
	public void checkAndLoadImage(final String logicalName, String url, String md5, ImageView view,
			final Map<String, Bitmap> cache, Drawable placeholder, Drawable error, final boolean useCache) {
		// A cache hit shows the stored bitmap and skips Glide entirely, along with the placeholder
		// and md5 check. With useCache false, the URL is always loaded and nothing is stored.
		if (useCache && cache.containsKey(logicalName)) {
			view.setImageBitmap(cache.get(logicalName));
			return;
		}
		// The md5 is the signature, so a different md5 for the same URL makes Glide treat it as a
		// new image instead of reusing its own cached copy.
		GlideApp.with(view).asBitmap().load(url).signature(new ObjectKey(md5)).placeholder(placeholder).error(error)
				.into(new BitmapImageViewTarget(view) {
					@Override
					protected void setResource(Bitmap resource) {
						// The null check keeps a cleared or failed load from putting null in the
						// cache.
						if (useCache && resource != null) {
							cache.put(logicalName, resource);
						}
						super.setResource(resource);
					}
				});
	}
}
