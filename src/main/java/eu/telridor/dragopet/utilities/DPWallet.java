/*
 * Configures WalletBase for this app with a storage path, two amount keys and default amounts. It
 * also supplies the layout, view and icon resource ids and the preferences mode, and leaves the
 * premium currency disabled with no icon. Both feedback hooks are empty. The JSON methods export
 * and restore the inherited coins and premium amounts.
 */
package eu.telridor.dragopet.utilities;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.ViewGroup;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import eu.telridor.dragopet.DpDebug;
import eu.telridor.dragopet.xmass.R;
import eu.telridor.wallet.WalletBase;

public class DPWallet extends WalletBase {

	public static final String PATH_WALLET = "dragopet.user.wallet";

	/**
	 * These opaque strings are returned as the coins and premium keys; changing them would stop
	 * previously stored amounts being found under the new keys.
	 */
	private static final String KEY_COINS = "84x1203pc01";
	private static final String KEY_PREMIUM = "84x1213pc11";

	public DPWallet(Context context) {
		super(context, null);
	}

	public DPWallet(Context context, ViewGroup viewGroup) {
		super(context, viewGroup);
	}

	@Override
	protected void makeCoinsFeedback() {

	}

	@Override
	protected void makeLackofMoneyFeedback() {

	}

	@Override
	public String getPath() {
		return PATH_WALLET;
	}

	@Override
	public String getKeyCoins() {
		return KEY_COINS;
	}

	@Override
	public String getKeyPremium() {
		return KEY_PREMIUM;
	}

	@Override
	public int getCoinsDefaultAmount() {
		// New wallets start with 200 coins, and with 10 premium units even though hasPremium
		// reports false.
		return 200;
	}

	@Override
	public boolean hasPremium() {
		return false;
	}

	@Override
	public int getPremiumDefaultAmount() {
		return 10;
	}

	@Override
	public int getWalletLayoutId() {
		return R.layout.wallet;
	}

	@Override
	public int getCoinsLayoutId() {
		return R.id.wallet_coins_layout;
	}

	@Override
	public int getPremiumLayoutId() {
		return R.id.wallet_premium_layout;
	}

	@Override
	public int getCoinsIconId() {
		return R.id.wallet_coins_icon;
	}

	@Override
	public int getPremiumIconId() {
		return R.id.wallet_premium_icon;
	}

	@Override
	public int getCoinsInputViewId() {
		return R.id.wallet_coins_value;
	}

	@Override
	public int getPremiumInputViewId() {
		return R.id.wallet_premium_value;
	}

	@Override
	public int getBackgroundViewId() {
		return R.xml.wallet_layout_border;
	}

	@Override
	public int getBackgroundElemId() {
		return R.xml.wallet_value_border;
	}

	@Override
	public int getCoinCurrencyIconBitmapResourceId() {
		return R.drawable.coin_gold;
	}

	@Override
	public int getPremiumCurrencyIconBitmapResourceId() {
		return 0;
	}

	@SuppressLint("InlinedApi")
	@Override
	public int getSharedPreferencesMode() {
		// MODE_MULTI_PROCESS is chosen only from SDK level 11, where the constant exists; earlier
		// levels use MODE_PRIVATE.
		return DpDebug.SDK_VERSION >= 11 ? Context.MODE_MULTI_PROCESS
				: Context.MODE_PRIVATE;
	}

	public JsonObject getAsJsonObject() {
		JsonObject rootObject = new JsonObject();
		rootObject.addProperty("coins", coins);
		rootObject.addProperty("premium", premium);
		return rootObject;
	}

	/**
	 * Input that is null, JSON null or not an object leaves the wallet unchanged. A missing field
	 * sets that amount to 0 rather than its default, and a non-numeric value throws.
	 */
	public void restoreFromJsonElement(JsonElement el) {
		if (el != null && !el.isJsonNull() && el.isJsonObject()) {
			JsonObject jsObject = el.getAsJsonObject();
			int coins = jsObject.has("coins") ? jsObject
					.getAsJsonPrimitive("coins").getAsInt() : 0;
			int premium = jsObject.has("premium") ? jsObject
					.getAsJsonPrimitive("premium").getAsInt() : 0;
			setCoinsAmount(coins);
			setPremiumAmount(premium);
		}
	}
}
