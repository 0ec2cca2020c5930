/*
 * Checks the language picker and its hand-over to the main menu. Tapping the Polish row, which is
 * row 13 of 18, stores "pl", finishes the picker and starts the main menu. A menu built from that
 * intent then runs with a Polish locale and shows the Polish flag on its language shortcut. The
 * back button stores nothing but still returns to the menu, and row 0 stores "en".
 */
package eu.telridor.dragopet.activity.language;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import eu.telridor.dragopet.activity.MainMenuActivity;
import eu.telridor.dragopet.memory.DPSettUser;
import eu.telridor.dragopet.xmass.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LanguageTest {

    @Test
    public void tappedLanguageIsSavedAndTheMenuReopensInIt() {
        LanguageActivity picker = Robolectric.buildActivity(LanguageActivity.class).setup().get();
        ViewGroup rows = (ViewGroup) picker.findViewById(R.id.languages_layout);
        // The row count and the position of the Polish row are fixed: if rows are added or
        // reordered, index 13 and the count here must change together.
        assertEquals(18, rows.getChildCount());
        assertEquals(picker.getString(R.string.lang_polish),
                ((TextView) rows.getChildAt(13).findViewById(R.id.name)).getText().toString());
        rows.getChildAt(13).performClick();

        assertEquals("pl", DPSettUser.loadLanguage(RuntimeEnvironment.getApplication()));
        assertTrue(picker.isFinishing());
        Intent next = shadowOf(picker).getNextStartedActivity();
        assertEquals(MainMenuActivity.class.getName(), next.getComponent().getClassName());
        // Building the menu from the picker's own intent shows that the stored language is applied
        // when the menu is created.
        MainMenuActivity menu = Robolectric.buildActivity(MainMenuActivity.class, next).setup().get();
        assertEquals("pl", menu.getResources().getConfiguration().locale.getLanguage());
        ImageView flag = (ImageView) menu.findViewById(R.id.language_shortcut);
        // getCreatedFromResId tells which drawable resource the flag image was loaded from.
        assertEquals(R.drawable.flag_pl, shadowOf(flag.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void defaultRowTakesTheSystemLanguageAndBackSavesNothing() {
        LanguageActivity picker = Robolectric.buildActivity(LanguageActivity.class).setup().get();
        picker.findViewById(R.id.pet_stats_back_button).performClick();
        // Back leaves the stored language unchanged from its value before the test and still opens
        // the main menu.
        assertEquals("", DPSettUser.loadLanguage(picker));
        assertEquals(MainMenuActivity.class.getName(), shadowOf(picker).getNextStartedActivity().getComponent().getClassName());
        ((ViewGroup) picker.findViewById(R.id.languages_layout)).getChildAt(0).performClick();
        assertEquals("en", DPSettUser.loadLanguage(picker));
    }
}
