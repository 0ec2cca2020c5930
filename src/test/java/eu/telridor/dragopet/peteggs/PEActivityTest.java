/*
 * Plays the pet-eggs bidding game through its dialogs and checks the wallet, the win and loss
 * counts and the egg image after a pick. The test accepts either outcome, so each assertion ties
 * the type of the result dialog to the matching coins, counters and reward text. A second test
 * checks how the bid buttons keep the bid between 0 and the wallet.
 */
package eu.telridor.dragopet.peteggs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.TextView;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import eu.telridor.dragopet.utilities.DPWallet;
import eu.telridor.dragopet.utilities.IntentHelper;
import eu.telridor.dragopet.xmass.R;
import eu.telridor.wallet.Currency;

@RunWith(RobolectricTestRunner.class)
public class PEActivityTest {

	@Test
	public void pickedEggWinsOrLosesTheBid() {
		PEActivity activity = Robolectric.buildActivity(PEActivity.class,
				IntentHelper.getPetEggs(RuntimeEnvironment.getApplication())).setup().get();
		Dialog initial = ShadowDialog.getLatestDialog();
		initial.findViewById(R.id.button_plus_100).performClick();
		initial.findViewById(R.id.button_try).performClick();
		assertFalse(initial.isShowing());

		activity.findViewById(R.id.pe_egg1_view).performClick();
		// Four seconds of looper time let the pick play out and the result dialog appear.
		ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);

		Dialog result = ShadowDialog.getLatestDialog();
		boolean won = result instanceof PEDialogWin;
		PEMemory memory = new PEMemoryImpl(activity);
		int coinRes = shadowOf(activity.findViewById(R.id.pe_egg1_view).getBackground()).getCreatedFromResId();
		assertEquals(won, coinRes == R.drawable.egg_open_with_coin);
		// The wallet starts at 200 and the bid is 100, so a win leaves 300 and a loss leaves 100.
		assertEquals(won ? 300 : 100, new DPWallet(activity).getAmount(Currency.COINS));
		assertEquals(won ? 1 : 0, memory.getWins());
		assertEquals(won ? 0 : 1, memory.getLoses());
		assertEquals(won ? "+100" : "-100", ((TextView) result.findViewById(R.id.text_reward)).getText().toString());

		// try again: a new bid on closed eggs, or back to the pet
		result.findViewById(R.id.button_try_again).performClick();
		Dialog again = ShadowDialog.getLatestDialog();
		assertTrue(again instanceof PEDialogInitial && again.isShowing());
		// Trying again clears the previous bid back to 0.
		assertEquals(0, activity.getUserBid());
		again.findViewById(R.id.button_back).performClick();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void bidStaysWithinTheWallet() {
		PEActivity activity = Robolectric.buildActivity(PEActivity.class).setup().get();
		Dialog initial = ShadowDialog.getLatestDialog();
		TextView bid = initial.findViewById(R.id.bid_field);

		initial.findViewById(R.id.button_plus_1000).performClick();
		// Adding 1000 to a wallet of 200 caps the bid at 200; the minus buttons then floor it at
		// 0.
		assertEquals("200", bid.getText().toString());
		initial.findViewById(R.id.button_minus_100).performClick();
		assertEquals(100, activity.getUserBid());
		initial.findViewById(R.id.button_minus_1000).performClick();
		assertEquals("0", bid.getText().toString());

		// no game without a bid
		initial.findViewById(R.id.button_try).performClick();
		assertTrue(initial.isShowing());

		initial.findViewById(R.id.button_plus_100).performClick();
		initial.findViewById(R.id.button_reset).performClick();
		assertEquals(0, activity.getUserBid());
	}
}
