/*
 * Per-block state shared by all slides of one carousel.
 */
package com.mirabex.tunekast3.verticalui;

/**
 * Shared by the slides of one carousel block: which audio a slide's tap paused.
 */
public class CarouselBlockData {

	/**
	 * Both flags are false until a slide sets them.
	 */
	private boolean radioWasPaused;
	private boolean episodeWasPaused;

	public void setRadioWasPaused(boolean radioWasPaused) {
		this.radioWasPaused = radioWasPaused;
	}

	public void setEpisodeWasPaused(boolean episodeWasPaused) {
		this.episodeWasPaused = episodeWasPaused;
	}
}
