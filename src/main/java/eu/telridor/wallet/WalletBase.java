/*
 * Holds coin and premium balances stored in shared preferences; the file, keys, defaults and
 * layout ids come from abstract getters. Every read and change reloads from preferences first, and
 * every change writes both amounts back and refreshes the text views, so instances using the same
 * file see each other's changes. The wallet view is inflated and installed only when a container
 * is given.
 */
package eu.telridor.wallet;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import eu.telridor.dutils.tools.Formats;

/**
 * Coins and premium amounts kept in shared preferences, shown in the given
 * layout (if any).
 */
public abstract class WalletBase implements Wallet {

	private final SharedPreferences preferences;
	private TextView coinsText;
	private TextView premiumText;

	protected int coins;
	protected int premium;

	public WalletBase(Context context, ViewGroup viewGroup) {
		// The abstract getters run inside this constructor, so subclass overrides must not rely on
		// the subclass's own fields, which are not yet initialised here.
		preferences = context.getSharedPreferences(getPath(), getSharedPreferencesMode());
		load();
		if (viewGroup != null) {
			View view = LayoutInflater.from(context).inflate(getWalletLayoutId(), viewGroup, false);
			view.setBackgroundResource(getBackgroundViewId());
			prepareElem(view, getCoinsLayoutId(), getCoinsIconId(), getCoinCurrencyIconBitmapResourceId(), true);
			prepareElem(view, getPremiumLayoutId(), getPremiumIconId(), getPremiumCurrencyIconBitmapResourceId(), hasPremium());
			coinsText = (TextView) view.findViewById(getCoinsInputViewId());
			premiumText = (TextView) view.findViewById(getPremiumInputViewId());
			// Any earlier content of the container is removed, so only this wallet view remains.
			viewGroup.removeAllViews();
			viewGroup.addView(view);
			show();
		}
	}

	private void prepareElem(View view, int layoutId, int iconId, int iconResId, boolean visible) {
		View layout = view.findViewById(layoutId);
		// When hasPremium() is false, the premium part is hidden with GONE, which frees its space.
		layout.setVisibility(visible ? View.VISIBLE : View.GONE);
		layout.setBackgroundResource(getBackgroundElemId());
		// A resource id of 0 means no icon, so the layout's own image stays.
		if (iconResId != 0) {
			((ImageView) view.findViewById(iconId)).setImageResource(iconResId);
		}
	}

	private void load() {
		coins = preferences.getInt(getKeyCoins(), getCoinsDefaultAmount());
		premium = preferences.getInt(getKeyPremium(), getPremiumDefaultAmount());
	}

	private void save() {
		// commit() writes synchronously before the text views are refreshed.
		preferences.edit().putInt(getKeyCoins(), coins).putInt(getKeyPremium(), premium).commit();
		show();
	}

	private void show() {
		if (coinsText != null) {
			coinsText.setText(formatValue(coins));
		}
		if (premiumText != null) {
			premiumText.setText(formatValue(premium));
		}
	}

	private void change(Currency currency, int value) {
		// Reloading first applies the change to the stored amount, not a stale copy in memory: 50
		// stored coins plus a value of -20 saves 30.
		load();
		if (currency == Currency.PREMIUM) {
			premium += value;
		} else {
			coins += value;
		}
		save();
	}

	@Override
	public boolean buy(Currency currency, int price) {
		// A failed check gives feedback and returns false without touching the balance.
		if (!validatePrice(currency, price)) {
			makeLackofMoneyFeedback();
			return false;
		}
		change(currency, -price);
		return true;
	}

	@Override
	public void add(Currency currency, int value) {
		change(currency, value);
		if (currency == Currency.COINS) {
			// Only coin additions trigger the coins feedback.
			makeCoinsFeedback();
		}
	}

	@Override
	public void remove(Currency currency, int value) {
		// Unlike buy(), this subtracts without checking the balance, so 10 coins minus 30 stores
		// -20.
		change(currency, -value);
	}

	@Override
	public boolean validatePrice(Currency currency, int price) {
		// Equality passes: 100 coins can pay a price of 100.
		return getAmount(currency) >= price;
	}

	@Override
	public int getAmount(Currency currency) {
		load();
		return currency == Currency.PREMIUM ? premium : coins;
	}

	@Override
	public void update() {
		load();
		show();
	}

	public void setCoinsAmount(int amount) {
		load();
		coins = amount;
		save();
	}

	public void setPremiumAmount(int amount) {
		load();
		premium = amount;
		save();
	}

	public String formatValue(int value) {
		return Formats.formatNumber(value);
	}

	protected abstract void makeCoinsFeedback();

	protected abstract void makeLackofMoneyFeedback();

	public abstract String getPath();

	public abstract String getKeyCoins();

	public abstract String getKeyPremium();

	public abstract int getCoinsDefaultAmount();

	public abstract boolean hasPremium();

	public abstract int getPremiumDefaultAmount();

	public abstract int getWalletLayoutId();

	public abstract int getCoinsLayoutId();

	public abstract int getPremiumLayoutId();

	public abstract int getCoinsIconId();

	public abstract int getPremiumIconId();

	public abstract int getCoinsInputViewId();

	public abstract int getPremiumInputViewId();

	public abstract int getBackgroundViewId();

	public abstract int getBackgroundElemId();

	public abstract int getCoinCurrencyIconBitmapResourceId();

	public abstract int getPremiumCurrencyIconBitmapResourceId();

	public abstract int getSharedPreferencesMode();
}
