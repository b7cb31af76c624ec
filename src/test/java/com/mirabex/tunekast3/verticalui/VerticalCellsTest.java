/*
 * Checks the cells of the vertical list after a start with no profile argument. Indices 1 and 2
 * are carousel slides, 3 is the current item, and 4 to 6 are more items. Tests tap cells and
 * compare the intent extras, the pause state of the audio controller and the flags kept in the
 * shared carousel data. They also cover clearing a cell, the atlas bitmap cache and the login
 * path, which depends on a token in the default shared preferences.
 */
package com.mirabex.tunekast3.verticalui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.BitmapDrawable;
import android.preference.PreferenceManager;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;

import com.mirabex.tunekast3.AppTest;
import com.mirabex.tunekast3.R;
import com.mirabex.tunekast3.activities.WebContentActivity;
import com.mirabex.tunekast3.controllers.AudioServiceController;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import java.lang.reflect.Field;
import java.util.Map;

public class VerticalCellsTest extends AppTest {

    /**
     * Key of the analytics event extra that carousel and more-item taps may carry.
     */
    private static final String ANALYTICS = "com.mirabex.KJHMFM.EXTRA_ANALYTIC_EVENT";

    @SuppressWarnings("unchecked")
    private <T extends VerticalItemView> T cell(int index) {
        return (T) this.<ViewGroup>view(R.id.vertical_list).getChildAt(index);
    }

    /** CarouselBlockData has no getters: the flag is read as the next screen would keep it. */
    private static boolean marked(VerticalItemView slide, String field) throws Exception {
        // The field is looked up by name, so renaming radioWasPaused or episodeWasPaused in
        // CarouselBlockData breaks these tests with NoSuchFieldException.
        Field flag = CarouselBlockData.class.getDeclaredField(field);
        flag.setAccessible(true);
        return flag.getBoolean(slide.getData().getData());
    }

    @Test
    public void carouselSlideTapPausesTheRadioAndSendsTheSlide() throws Exception {
        start(null);
        VerticalViewCarouselCell first = cell(1);
        VerticalViewCarouselCell second = cell(2);
        assertEquals("Morning show", first.getTitleView().getText().toString());
        // The counter reads position / count, one-based: the first of two slides shows "1 / 2".
        assertEquals("1 / 2", first.getCounterView().getText().toString());
        assertEquals("2 / 2", second.getCounterView().getText().toString());
        // Both slides share one CarouselBlockData, so a flag set by tapping one slide is visible
        // through the other.
        assertSame(first.getData().getData(), second.getData().getData());

        assertExtras(tap(first), SLIDER, "action_type", "web1", "action_url", "https://www.example.com/morning",
                "line2", "Weekdays from six", "line3", "Morning show", "img_url", "file:///android_asset/slide1.png",
                "img_md5", "slide1-1", ANALYTICS, "carousel_morning");
        // The first tap pauses the playing radio and records that in the shared data's
        // radioWasPaused flag.
        assertFalse(activity.getAudioServiceController().isRadioPlaying());
        assertTrue(marked(first, "radioWasPaused"));

        // The second slide has no next-screen title and no analytics event.
        Intent intent = tap(second);
        assertExtras(intent, SLIDER, "next_screen_title", "More");
        assertFalse(intent.hasExtra(ANALYTICS));

        // After clearing, the title and counter are both empty and getData() returns null. A tap
        // still sends a SLIDER intent, but with an empty action_url.
        first.clearBlockData();
        assertEquals("", first.getTitleView().getText().toString() + first.getCounterView().getText());
        assertNull(first.getData());
        assertExtras(tap(first), SLIDER, "action_url", "");
    }

    @Test
    public void carouselPausesAPlayingEpisodeWhenNoRadioPlays() throws Exception {
        start(null);
        AudioServiceController audio = activity.getAudioServiceController();
        audio.play("https://www.example.com/episode.mp3", true);
        // Playback starts only after the looper runs, so isEpisodePlaying is checked after idle().
        idle();
        assertTrue(audio.isEpisodePlaying());

        tap(cell(1));
        // The tap pauses the episode and sets episodeWasPaused only; radioWasPaused stays false.
        assertFalse(audio.isEpisodePlaying());
        assertTrue(marked(cell(1), "episodeWasPaused"));
        assertFalse(marked(cell(1), "radioWasPaused"));
    }

    @Test
    public void carouselImagesComeThroughTheAtlasCache() throws Exception {
        start(null);
        VerticalViewCarouselCell second = cell(2);
        Map<String, Bitmap> cache = second.controller.getCarouselMasterAtlasCache();
        // The cache is filled asynchronously, so both slide bitmaps must be present before one is
        // swapped in below.
        waitFor(() -> cache.containsKey("slide1") && cache.containsKey("slide2"));

        second.setImageLogicalName("slide1");
        // Loading by logical name takes the bitmap from the atlas cache. The second cell must then
        // show the very Bitmap stored under "slide1", not a copy.
        second.loadImageFromCache();
        assertSame(cache.get("slide1"), ((BitmapDrawable) second.getImageView().getDrawable()).getBitmap());
    }

    @Test
    public void currentItemTapSendsTheItemUntilCleared() {
        start(null);
        VerticalViewCurrentPlayingCell cell = cell(3);
        assertExtras(tap(cell), SLIDER, "action_type", "web1", "action_url", "https://www.example.com/now",
                "line2", "Now playing", "line3", "The song on air", "img_url", "file:///android_asset/logo.png",
                "img_md5", "logo-1", "login_url", "");
        // Tapping the image sends the same item intent as tapping the cell.
        assertExtras(tap(cell.getImageView()), SLIDER, "line2", "Now playing");

        cell.clearBlockData();
        // Once cleared, neither the cell nor its image sends anything.
        assertNull(tap(cell));
        assertNull(tap(cell.getImageView()));
    }

    @Test
    public void moreWeatherAndTrafficItemsOpenTheProfileScreens() {
        start(null);
        VerticalViewMoreCell weather = cell(4);
        assertExtras(tap(weather), MENU, EXTRAS, "weather", REF, "event_weather",
                "nxt_scrn_url", "https://www.example.com/weather", "nxt_scrn_title", "Weather");
        assertExtras(tap(cell(5)), MENU, EXTRAS, "traffic", REF, "event_traffic",
                "nxt_scrn_url", "https://www.example.com/traffic", "nxt_scrn_title", "Traffic");

        ImageView arrow = weather.findViewById(R.id.more_view_image_view);
        // The arrow is tinted with the theme color in SRC_IN mode, so the comparison relies on
        // PorterDuffColorFilter equality by color and mode.
        assertEquals(new PorterDuffColorFilter(activity.getColor(R.color.theme_color), PorterDuff.Mode.SRC_IN),
                arrow.getColorFilter());

        // A more item that is not ready ignores taps.
        weather.setReady(false);
        assertNull(tap(weather));
    }

    @Test
    public void moreItemAsksForLoginUntilATokenIsStored() {
        start(null);
        VerticalViewMoreCell members = cell(6);
        // With no stored token, the tap sends no intent. It starts WebContentActivity for result
        // with request code 1499 instead.
        assertNull(tap(members));
        ShadowActivity.IntentForResult login = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(1499, login.requestCode);
        assertEquals(WebContentActivity.class.getName(), login.intent.getComponent().getClassName());

        // The login activity is built from the captured intent, to check that it titles itself
        // "Sign in" and loads the login URL in its WebView.
        WebContentActivity web = Robolectric.buildActivity(WebContentActivity.class, login.intent).setup().get();
        assertEquals("Sign in", web.getTitle().toString());
        WebView page = (WebView) web.<ViewGroup>findViewById(android.R.id.content).getChildAt(0);
        assertEquals("https://www.example.com/login", shadowOf(page).getLastLoadedUrl());

        // commit() writes synchronously, so the token is stored before the next tap reads it.
        PreferenceManager.getDefaultSharedPreferences(activity).edit().putString("stored_login_token_member", "t").commit();
        members.setExtendedData("extended");
        Intent intent = tap(members);
        assertExtras(intent, MENU, EXTRAS, "web1", REF, "web1", "nxt_scrn_url", "https://www.example.com/members",
                "view_type", "https://www.example.com/members", "src_url", "https://www.example.com/members.json",
                "nxt_scrn_title", "Members", ANALYTICS, "more_members");
        assertEquals("extended", intent.getSerializableExtra("EXTENDED_DATA"));
        // With a token stored, the tap sends the members screen intent and starts no login
        // activity.
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
    }
}
