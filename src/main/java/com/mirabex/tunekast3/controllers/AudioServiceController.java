/*
 * Plays one URL at a time on a single MediaPlayer. The player is reused for every play call and
 * starts on its own once async preparation finishes. A flag records whether the current source is
 * an episode, so the two playing checks can tell radio from episode.
 */
package com.mirabex.tunekast3.controllers;

import android.media.MediaPlayer;

import com.axhive.logging.LogFactory;

import java.io.IOException;

/**
 * One media player for the radio stream or an episode.
 */
public class AudioServiceController {

    private final MediaPlayer mediaPlayer = new MediaPlayer();
    private boolean episode;

    public AudioServiceController() {
        // Starts playback as soon as prepareAsync completes, so play never blocks on buffering.
        mediaPlayer.setOnPreparedListener(MediaPlayer::start);
    }

    public void play(String url, boolean episode) {
        this.episode = episode;
        // Returns the reused player to its idle state, which setDataSource needs before a new
        // source can be set.
        mediaPlayer.reset();
        try {
            mediaPlayer.setDataSource(url);
            mediaPlayer.prepareAsync();
        } catch (IOException e) {
            LogFactory.get().i(AudioServiceController.class, "Cannot play " + url + ": " + e);
        }
    }

    public boolean isRadioPlaying() {
        // Pausing leaves the flag alone, so after a pause this reads false only because isPlaying
        // is false.
        return !episode && mediaPlayer.isPlaying();
    }

    public void pauseRadio() {
        mediaPlayer.pause();
    }

    public boolean isEpisodePlaying() {
        return episode && mediaPlayer.isPlaying();
    }

    public void pauseEpisode() {
        mediaPlayer.pause();
    }
}
