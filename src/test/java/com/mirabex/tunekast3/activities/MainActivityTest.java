/*
 * Starts the main activity with no profile argument and checks what the first screen shows: the
 * station title and logo, and a vertical list built from the items that start loads. The radio is
 * expected to be playing as soon as start returns, with no idle() call in between.
 */
package com.mirabex.tunekast3.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.TextView;

import com.mirabex.tunekast3.AppTest;
import com.mirabex.tunekast3.R;
import com.mirabex.tunekast3.verticalui.VerticalViewCarouselCell;
import com.mirabex.tunekast3.verticalui.VerticalViewCurrentPlayingCell;
import com.mirabex.tunekast3.verticalui.VerticalViewMoreCell;

import org.junit.Test;

public class MainActivityTest extends AppTest {

    @Test
    public void startShowsTitleLogoAndOneCellPerItem() {
        start(null);

        assertEquals("Tunekast Radio", this.<TextView>view(R.id.station_title).getText().toString());
        assertNotNull(view(R.id.menu_station_image));
        ViewGroup list = view(R.id.vertical_list);
        // The menu header, two slides, one current item and three more items.
        assertEquals(7, list.getChildCount());
        // Index 0 is the menu header, whose type is not checked; only the cells after it are.
        assertTrue(list.getChildAt(1) instanceof VerticalViewCarouselCell);
        assertTrue(list.getChildAt(2) instanceof VerticalViewCarouselCell);
        assertTrue(list.getChildAt(3) instanceof VerticalViewCurrentPlayingCell);
        // Indices 4 to 6 are the last three children, so the count of 7 above and this loop must
        // change together.
        for (int i = 4; i < 7; i++) {
            assertTrue(list.getChildAt(i) instanceof VerticalViewMoreCell);
        }
        assertTrue(activity.getAudioServiceController().isRadioPlaying());
    }
}
