/*
 * Plays the food-fall game under Robolectric: catching food raises the score, catching an
 * uneatable item ends the game, six missed foods end it, and caught food adds up toward a catch
 * achievement. After each start or restart the game's own thread is halted and the item timer is
 * pushed a minute ahead. From then on only items the test adds fall, and each game.draw onto an
 * off-screen 320×480 canvas is one frame. The rewards are checked in the end dialog, the wallet
 * (200 coins at the start), the trainer points and FFMem's best and overall counts.
 */
package eu.telridor.foodfall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

import eu.telridor.achievements.AchievementManager;
import eu.telridor.dragopet.achievements.Achievements;
import eu.telridor.dragopet.utilities.DPWallet;
import eu.telridor.dragopet.utilities.IntentHelper;
import eu.telridor.dragopet.utilities.PetTrainer;
import eu.telridor.dragopet.xmass.R;
import eu.telridor.foodfall.components.BitmapManager;
import eu.telridor.foodfall.items.Food;
import eu.telridor.foodfall.items.Item;
import eu.telridor.foodfall.items.Uneatable;
import eu.telridor.wallet.Currency;

@RunWith(RobolectricTestRunner.class)
public class FoodFallTest {

	private final Context context = RuntimeEnvironment.getApplication();
	/**
	 * An off-screen bitmap gives draw a real canvas without any surface.
	 */
	private final Canvas canvas = new Canvas(Bitmap.createBitmap(320, 480, Bitmap.Config.ARGB_8888));
	private FFActivity activity;
	private FFGame game;
	private FFSurface surface;

	@Before
	public void silentMusic() {
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
	}

	private static String text(Dialog dialog, int id) {
		return ((TextView) dialog.findViewById(id)).getText().toString();
	}

	// the game as the games book starts it; its frame thread is stopped so the test steps the frames itself
	private void start() throws InterruptedException {
		// The intent is the one the games book uses, and setup() shows the start dialog.
		activity = Robolectric.buildActivity(FFActivity.class, IntentHelper.getFoodFall(context)).setup().get();
		ShadowDialog.getLatestDialog().findViewById(R.id.button_start).performClick();
		stopFrames();
	}

	private void stopFrames() throws InterruptedException {
		// The game field is read again on every call, so after Resume or Retry the helpers work on
		// whatever game the activity then holds.
		game = ReflectionHelpers.getField(activity, "game");
		surface = (FFSurface) activity.findViewById(R.id.ff_surface);
		FFThread thread = ReflectionHelpers.getField(game, "thread");
		// Clearing the running flag and then joining for up to two seconds lets the loop finish
		// its current frame before the test draws.
		thread.setRunning(false);
		thread.join(2000);
		// the next item falls only after its delay
		ReflectionHelpers.setField(game, "timeLastGenerate", System.currentTimeMillis() + 60000);
	}

	private List<Item> items() {
		return ReflectionHelpers.getField(game, "items");
	}

	private BitmapManager bitmaps() {
		return ReflectionHelpers.getField(activity, "bitmapManager");
	}

	// drops an item at x, then steps the frames until it is caught or gone (or the game ends)
	private void drop(Item item) {
		items().add(item);
		// At most 500 frames. The loop ends once the item has left the list, by being caught or by
		// falling out, or once the game is no longer STARTED.
		for (int i = 0; i < 500 && items().contains(item) && game.getState() == State.STARTED; i++) {
			game.draw(canvas);
		}
		// Score labels and the end dialog are updated through the main looper, so it is run after
		// the frames.
		ShadowLooper.idleMainLooper();
	}

	private Food food(float x) {
		// Each food starts at y 0 with the first food bitmap.
		return new Food(bitmaps().getFoodBitmap(0), x, 0, 4, 160);
	}

	// drags the bag so that its middle is under x
	private void dragBag(float x) {
		surface.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, x, 400, 0));
	}

	@Test
	public void catchingFoodThenTrashEndsAPaidGame() throws Exception {
		start();
		game.draw(canvas);
		dragBag(100);
		for (int i = 0; i < 4; i++) {
			// Subtracting half the item width centres the item on x = 100, under the bag's middle.
			// With a width of 40, it starts at 80.
			drop(food(100 - bitmaps().getItemWidth() / 2f));
		}
		assertEquals(4, game.getScore());
		assertEquals("4", activity.getTextScoreValue().getText().toString());

		drop(new Uneatable(bitmaps().getUneatableBitmap(0), 100 - bitmaps().getItemWidth() / 2f, 0, 4, 160));
		assertEquals(State.END, game.getState());
		Dialog end = ShadowDialog.getLatestDialog();
		assertTrue(end.isShowing());
		assertEquals("4", text(end, R.id.text_score));
		assertEquals("4", text(end, R.id.text_best_score));
		// Four catches give 6 coins and 3 trainer points, so the wallet goes from 200 to 206.
		assertEquals("6", text(end, R.id.reward_coins_value));
		assertEquals("3", text(end, R.id.reward_points_value));
		assertEquals(206, new DPWallet(context).getAmount(Currency.COINS));
		assertEquals(3, PetTrainer.getPoints(context));
		assertEquals(4, FFMem.getBest(context));
		assertEquals(4, FFMem.getOverall(context));

		end.findViewById(R.id.button_back).performClick();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void sixMissedFoodsEndTheGame() throws Exception {
		start();
		// once its delay has passed a new item falls from the top
		ReflectionHelpers.setField(game, "timeLastGenerate", 1L);
		game.draw(canvas);
		// Exactly one item was generated in that frame.
		assertEquals(1, items().size());
		items().clear();
		// The generated item is removed and the timer pushed ahead again, so only the test's drops
		// fall after this.
		ReflectionHelpers.setField(game, "timeLastGenerate", System.currentTimeMillis() + 60000);

		// With the bag at 60 and every food at 250, each food misses the bag.
		dragBag(60);
		for (int i = 0; i < 5; i++) {
			drop(food(250));
		}
		assertEquals(State.STARTED, game.getState());
		// Five misses still leave the game running.
		assertEquals("5", activity.getTextMissedValue().getText().toString());
		drop(food(250));
		assertEquals(State.END, game.getState());
		Dialog end = ShadowDialog.getLatestDialog();
		assertEquals("6", text(end, R.id.text_missed));
		// No catches means no coin reward, so the balance stays at 200.
		assertEquals("0", text(end, R.id.reward_coins_value));
		assertEquals(200, new DPWallet(context).getAmount(Currency.COINS));
	}

	@Test
	public void eachGameCountsOnceTowardsTheCatchAchievements() throws Exception {
		// The achievement manager is set up on a plain activity so that FF_BEGINNER can be
		// checked.
		AchievementManager.init(Robolectric.setupActivity(android.app.Activity.class), "010ach", new Achievements(context));
		// Starting at 245 overall, four catches reach 249, one short of the 250 that the final
		// assertion ties to FF_BEGINNER.
		FFMem.saveOverall(context, 245);
		start();
		game.draw(canvas);
		dragBag(100);
		for (int i = 0; i < 4; i++) {
			drop(food(100 - bitmaps().getItemWidth() / 2f));
		}

		// Back pauses; Resume goes on; End from the pause ends the game
		activity.onBackPressed();
		assertEquals(State.PAUSED, game.getState());
		ShadowDialog.getLatestDialog().findViewById(R.id.button_resume).performClick();
		// Resume starts the frame thread again, so it is halted once more.
		stopFrames();
		assertEquals(State.STARTED, game.getState());
		activity.onBackPressed();
		ShadowDialog.getLatestDialog().findViewById(R.id.button_end).performClick();
		assertEquals(State.END, game.getState());
		assertEquals(249, FFMem.getOverall(context));
		// At 249 the achievement is still open.
		assertFalse(AchievementManager.isCompleted(activity, Achievements.FF_BEGINNER));

		// Retry: one more catch reaches 250
		ShadowDialog.getLatestDialog().findViewById(R.id.button_retry).performClick();
		// Retry starts a new game and thread, so they are fetched and halted again, and the score
		// is back to 0.
		stopFrames();
		assertEquals(0, game.getScore());
		game.draw(canvas);
		dragBag(100);
		drop(food(100 - bitmaps().getItemWidth() / 2f));
		// The uneatable item ends the game, which saves the one new catch into the overall count.
		drop(new Uneatable(bitmaps().getUneatableBitmap(0), 100 - bitmaps().getItemWidth() / 2f, 0, 4, 160));
		assertEquals(250, FFMem.getOverall(context));
		assertTrue(AchievementManager.isCompleted(activity, Achievements.FF_BEGINNER));
	}
}
