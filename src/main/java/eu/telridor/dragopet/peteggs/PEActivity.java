/*
 * Runs a three-egg guessing game that stakes the player's coins. The player sets a bid in
 * PEDialogInitial, which calls changeBid or resetBid and then startGame. Tapping an egg locks all
 * three eggs. After 1500 ms userChoosed randomly picks the coin egg and reveals it. After another
 * 1500 ms it settles the bid against the wallet, records the result in PEMemory, logs analytics,
 * checks achievements and shows PEDialogWin or PEDialogLose. Those dialogs read userBid before
 * reset clears it, and their retry path calls reset and reopens the initial dialog.
 */
package eu.telridor.dragopet.peteggs;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import eu.telridor.dragopet.achievements.Unlocker;
import eu.telridor.dragopet.activity.AllActivity;
import eu.telridor.dragopet.utilities.DPUtil;
import eu.telridor.dragopet.utilities.DPWallet;
import eu.telridor.dragopet.xmass.R;
import eu.telridor.dutils.sfx.DUtilsSfx;
import eu.telridor.thirdparties.analytics.Analytics;
import eu.telridor.thirdparties.analytics.events.PetEggsEvent;
import eu.telridor.wallet.Currency;
import eu.telridor.wallet.Wallet;

public class PEActivity extends AllActivity {

	/**
	 * Created while the activity is built on the main thread, so runnables posted here run on the
	 * UI thread, where the egg views can be touched.
	 */
	private Handler handler = new Handler();
	
	private static final String COLON = ":";
	private static final String EMPTY_STRING = " ";
	
	private Wallet wallet;
	private PEMemory memory;
	
	private Animation animationEggNormal;
	private Animation animationEggChoosed;
	private Animation animationEggNotChoosed;
	
	private ImageView viewEgg0;
	private ImageView viewEgg1;
	private ImageView viewEgg2;
	private TextView textBid;
	private String labelBid;
	/**
	 * Coins at stake this round. changeBid keeps it between 0 and the wallet's coin balance, and
	 * the result dialogs read it before reset sets it back to 0.
	 */
	private int userBid = 0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		DUtilsSfx.setMusicStream(this);
		
		loadLabels();
		loadAnimations();
		
		setContentView(R.layout.pe_main_layout);
		
		initComponents();
		reset();
		
		// The dialog is shown before wallet and memory are assigned. Its bid buttons reach
		// changeBid only on later clicks, after onCreate has returned.
		new PEDialogInitial(this).show();
		
		wallet = new DPWallet(getApplicationContext());
		memory = new PEMemoryImpl(getApplicationContext());
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		DPUtil.resumeMusicMenu(this);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		DPUtil.pauseMusicMenu();
	}
	
	/**
	 * Back is swallowed, so the game can only be left through the dialogs' buttons, which call
	 * finish.
	 */
	@Override
	public void onBackPressed() {
		// do nothing
	}
	
	private void initComponents() {
		textBid = (TextView) findViewById(R.id.pe_bid_text);
		viewEgg0 = (ImageView) findViewById(R.id.pe_egg0_view);
		viewEgg1 = (ImageView) findViewById(R.id.pe_egg1_view);
		viewEgg2 = (ImageView) findViewById(R.id.pe_egg2_view);
		// Relies on loadLabels having run first in onCreate; with labelBid still null the text
		// would begin with "null".
		updateBid();
	}

	private void loadAnimations() {
		animationEggNormal = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.egg_normal);
		animationEggChoosed = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.egg_choosed);
		animationEggNotChoosed = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.egg_not_choosed);
	}
	
	private void loadLabels() {
		labelBid = getString(R.string.bid) + COLON + EMPTY_STRING;
	}
	
	/**
	 * Rearms all three eggs and shows them closed for a new round. It is called in onCreate and
	 * from the win and lose dialogs before a new PEDialogInitial opens.
	 */
	public void reset() {
		viewEgg0.setOnClickListener(listener);
		viewEgg1.setOnClickListener(listener);
		viewEgg2.setOnClickListener(listener);
		
		viewEgg0.setBackgroundResource(R.drawable.egg_closed);
		viewEgg1.setBackgroundResource(R.drawable.egg_closed);
		viewEgg2.setBackgroundResource(R.drawable.egg_closed);
		
		userBid = 0;
		updateBid();
	}
	
	private void updateBid() {
		textBid.setText(labelBid + getUserBidString());
	}

	/**
	 * All three eggs share one Animation instance. Only the initial dialog calls this, once a
	 * positive bid is set.
	 */
	public void startGame() {
		viewEgg0.setAnimation(animationEggNormal);
		viewEgg0.startAnimation(animationEggNormal);
		viewEgg1.setAnimation(animationEggNormal);
		viewEgg1.startAnimation(animationEggNormal);
		viewEgg2.setAnimation(animationEggNormal);
		viewEgg2.startAnimation(animationEggNormal);
	}
	
	/**
	 * Shared by all three eggs. Detaching it from every egg first makes the first tap the only
	 * choice of the round, until reset attaches it again.
	 */
	private View.OnClickListener listener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			viewEgg0.setOnClickListener(null);
			viewEgg1.setOnClickListener(null);
			viewEgg2.setOnClickListener(null);
			
			switch (v.getId()) {
			case R.id.pe_egg0_view:
				// The chosen egg's number is handed on after 1500 ms, while the chosen and
				// not-chosen animations set below play.
				v.postDelayed(new Runnable() {
					@Override
					public void run() {
						userChoosed(0);
					}
				}, 1500);
				
				viewEgg0.setAnimation(animationEggChoosed);
				viewEgg1.setAnimation(animationEggNotChoosed);
				viewEgg2.setAnimation(animationEggNotChoosed);
				
				break;
			case R.id.pe_egg1_view:
				v.postDelayed(new Runnable() {
					@Override
					public void run() {
						userChoosed(1);
					}
				}, 1500);
				
				viewEgg0.setAnimation(animationEggNotChoosed);
				viewEgg1.setAnimation(animationEggChoosed);
				viewEgg2.setAnimation(animationEggNotChoosed);
				
				break;
			case R.id.pe_egg2_view:
				v.postDelayed(new Runnable() {
					@Override
					public void run() {
						userChoosed(2);
					}
				}, 1500);
				
				viewEgg0.setAnimation(animationEggNotChoosed);
				viewEgg1.setAnimation(animationEggNotChoosed);
				viewEgg2.setAnimation(animationEggChoosed);
				
				break;
			}
		}
	};
	
	/**
	 * Clamps after adding: a result below 0 becomes 0, and one above the wallet's coin balance
	 * becomes the balance. Example with 250 coins: a bid of 200 plus 100 gives 300, capped to 250;
	 * then minus 1000 gives -750, raised to 0. This cap keeps the stake no larger than the balance
	 * at bidding time.
	 */
	public void changeBid(final int value) {
		userBid += value;
		
		if (userBid < 0) {
			userBid = 0;
		}
		
		final int amount = wallet.getAmount(Currency.COINS);
		if (userBid > amount) {
			userBid = amount;
		}
		
		updateBid();
	}
	
	public int getUserBid() {
		return userBid;
	}
	
	public String getUserBidString() {
		return DPUtil.formatNumber(userBid);
	}
	
	public void resetBid() {
		userBid = 0;
		updateBid();
	}
	
	/**
	 * Math.random() lies in [0, 1), so multiplying by 3 and truncating gives 0, 1 or 2 with equal
	 * chance. For example, 0.7 gives 2.1, hence 2, which puts the coin in egg 2. The player wins
	 * only when that index equals eggNr.
	 */
	private void userChoosed(final int eggNr) {
		final int random = ((int) (Math.random() * 3)) % 3;
		
		switch (random) {
		case 0:
			viewEgg0.setBackgroundResource(R.drawable.egg_open_with_coin);
			viewEgg1.setBackgroundResource(R.drawable.egg_open);
			viewEgg2.setBackgroundResource(R.drawable.egg_open);
			break;
		case 1:
			viewEgg0.setBackgroundResource(R.drawable.egg_open);
			viewEgg1.setBackgroundResource(R.drawable.egg_open_with_coin);
			viewEgg2.setBackgroundResource(R.drawable.egg_open);
			break;
		case 2:
			viewEgg0.setBackgroundResource(R.drawable.egg_open);
			viewEgg1.setBackgroundResource(R.drawable.egg_open);
			viewEgg2.setBackgroundResource(R.drawable.egg_open_with_coin);
			break;
		}
		
		// A second 1500 ms delay lets the opened eggs show before the animations are cleared and
		// the result dialog covers them.
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				viewEgg0.clearAnimation();
				viewEgg1.clearAnimation();
				viewEgg2.clearAnimation();
				
				if (random == eggNr) {
					memory.updateWins();
					// The stake is also the prize, so a win adds exactly userBid coins and a loss
					// removes the same amount.
					memory.updateWonAmount(userBid);
					wallet.add(Currency.COINS, userBid);
					
					new PEDialogWin(PEActivity.this).show();
					
					// Analytics failures, Errors included, are printed and dropped so they cannot
					// stop the round from finishing.
					try {
						Analytics.registerEvent(new PetEggsEvent(PetEggsEvent.Mode.WON));
					} catch (Exception e) {
						e.printStackTrace();
					} catch (Error e) {
						e.printStackTrace();
					}
				} else {
					memory.updateLoses();
					memory.updateLostAmount(userBid);
					wallet.remove(Currency.COINS, userBid);

					new PEDialogLose(PEActivity.this).show();
					
					try {
						Analytics.registerEvent(new PetEggsEvent(PetEggsEvent.Mode.LOST));
					} catch (Exception e) {
						e.printStackTrace();
					} catch (Error e) {
						e.printStackTrace();
					}
				}
				
				// Runs after the memory counters are updated in either branch, so the achievement
				// checks see this round's result.
				Unlocker.validatePetEggsAchievements(PEActivity.this, memory);
			}
		}, 1500);
	}
	
}
