/*
 * Opens the screen that advertises other apps and checks two of its reward labels, which are shown
 * with a thousands separator. It then clicks four views, both images and buttons, and checks that
 * each one starts an ACTION_VIEW intent for a market details page of its own package. Finally the
 * back button finishes the screen.
 */
package eu.telridor.dragopet.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import eu.telridor.dragopet.xmass.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OtherProductsTest {

    @Test
    public void productsShowTheirRewardsAndOpenTheirStorePages() {
        OtherProductsActivity a = Robolectric.buildActivity(OtherProductsActivity.class).setup().get();
        assertEquals("3,000", ((TextView) a.findViewById(R.id.reward_free_rdp)).getText().toString());
        assertEquals("4,000", ((TextView) a.findViewById(R.id.reward_paid_lj)).getText().toString());
        // buttons and packages are parallel arrays: the view at index i must open the store page
        // of the package at the same index.
        int[] buttons = {R.id.image_rdp, R.id.button_free_fd, R.id.button_paid_ej, R.id.image_up};
        String[] packages = {"eu.telridor.real.dragon.pet", "eu.telridor.floppydragon", "eu.telridor.elementaljewels",
                "eu.telridor.unicornpet"};
        for (int i = 0; i < buttons.length; i++) {
            a.findViewById(buttons[i]).performClick();
            // getNextStartedActivity removes the intent it returns, so each round sees only the
            // intent of its own click.
            Intent page = shadowOf(a).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, page.getAction());
            assertEquals("market://details?id=" + packages[i], page.getDataString());
        }
        a.findViewById(R.id.pet_stats_back_button).performClick();
        assertTrue(a.isFinishing());
    }
}
