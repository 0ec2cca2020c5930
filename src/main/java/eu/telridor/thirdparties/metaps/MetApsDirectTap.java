/*
 * Starts the DirectTap ad SDK and fills caller-supplied layouts with an icon strip or a banner.
 * Every display method first checks the network and the ads setting and clears the layout when
 * either fails, so stale ads vanish. Icon methods size icons from the screen width and can skip
 * display at random. The SDK calls are wrapped to catch both Exception and Error, so SDK failures,
 * including missing library classes, only print a stack trace.
 */
package eu.telridor.thirdparties.metaps;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

import com.directtap.DirectTap;
import com.directtap.DirectTapBanner;
import com.directtap.DirectTapIcon;

import eu.telridor.dragopet.DpDebug;
import eu.telridor.dragopet.memory.DPAds;
import eu.telridor.dragopet.xmass.R;
import eu.telridor.dutils.network.NetworkController;

public class MetApsDirectTap {
	private static final String KEY = "YOUR_DIRECTTAP_APP_ID";
	
	/**
	 * init needs to run before the icon and banner builders; any failure is printed and swallowed,
	 * so callers get no signal that start-up failed.
	 */
	public static void init(Activity currentActivity){
		try {
			DirectTap.Starter starter = new DirectTap.Starter(currentActivity, KEY)
			.setTestMode(false);
			starter.start();
		} catch (Exception e) {
			e.printStackTrace();
		} catch (Error e) {
			e.printStackTrace();
		}
	}
	
	public static void showSingleIconInMenuBar(final Activity currentActivity, ViewGroup layout){
		showSingleIconInMenuBar(currentActivity, layout, false);
	}
	
	/**
	 * Shows one icon in a menu-bar layout, making the layout visible; with takeChances set, about
	 * one call in three returns without touching the layout.
	 */
	public static void showSingleIconInMenuBar(final Activity currentActivity, ViewGroup layout, boolean takeChances){		
		try {
			// Both checks come before the random skip, so when ads are off or offline the layout
			// is always cleared.
			if(!NetworkController.hasNetwork(currentActivity) || !DPAds.isAdsEnabled(currentActivity)){
				if(layout != null){
					layout.removeAllViews();
				}
				return;
			}
			// A random skip leaves whatever the layout already contains in place, since it returns
			// before removeAllViews.
			if(takeChances){
				if(randomOneInThree()){
					return;
				}
			}
			int screenWidth;
			int iconSize;
			// If reading display metrics or the dimension resource fails, the defaults are a
			// 320-pixel width and 80-pixel icons.
			try {
				DisplayMetrics metrics = new DisplayMetrics();
				currentActivity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
				screenWidth 		= metrics.widthPixels;
				iconSize			= currentActivity.getResources().getDimensionPixelSize(R.dimen.icon_medium);
			} catch (Exception e){
				e.printStackTrace();
				screenWidth = 320;
				iconSize = 80;
			}
			// Screens 800 pixels wide or more override the resource size with 110, for example a
			// 1080-pixel screen gets 110-pixel icons.
			if(screenWidth >= 800){
				iconSize = 110;
			}
			DirectTapIcon icon = new DirectTap.Icon(currentActivity)
				.setIconSize(iconSize)
				.setIconNumber(1)
				.setIconOrientation(1)
				.build();
			// A null layout is detected only after the icon is built, so the SDK still creates an
			// icon that is then dropped.
			if(icon == null || layout == null)
				return;
			// Only this single-icon path forces the layout visible; showIcons leaves visibility as
			// it is.
			layout.setVisibility(View.VISIBLE);
			
			// Clearing first keeps exactly one ad icon in the layout on repeated calls.
			layout.removeAllViews();
			layout.addView(icon);
		} catch (Exception e) {
			e.printStackTrace();
		} catch (Error e) {
			e.printStackTrace();
		}
	}
	
	public static void showIcons(final Activity currentActivity, ViewGroup layout){
		showIcons(currentActivity, layout, false);
	}
	
	/**
	 * Math.random lies in [0,1), so the truncated product is 0, 1 or 2 with equal odds and only 1
	 * counts as a hit.
	 */
	private static boolean randomOneInThree(){
		int rand = (int) (Math.random()*3);
		DpDebug.printInfo("rand="+rand);
		return (rand == 1);
	}
	
	/**
	 * Shows a horizontal strip of several icons; the gating, random skip and sizing follow the
	 * single-icon method.
	 */
	public static void showIcons(final Activity currentActivity, ViewGroup layout, boolean takeChances){
		try {
			if(!NetworkController.hasNetwork(currentActivity) || !DPAds.isAdsEnabled(currentActivity)){
				if(layout != null){
					layout.removeAllViews();
				}
				return;
			}
			if(takeChances){
				if(randomOneInThree()){
					return;
				}
			}
			int screenWidth;
			int iconSize;
			// Four icons by default; wide screens of 800 pixels or more raise this to five along
			// with the 110-pixel size.
			int iconNumber = 4;
			try {
				DisplayMetrics metrics = new DisplayMetrics();
				currentActivity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
				screenWidth 		= metrics.widthPixels;
				iconSize			= currentActivity.getResources().getDimensionPixelSize(R.dimen.icon_medium);
			} catch (Exception e){
				e.printStackTrace();
				screenWidth = 320;
				iconSize = 80;
			}
			if(screenWidth >= 800){
				iconSize = 110;
				iconNumber = 5;
			}
			DirectTapIcon icon = new DirectTap.Icon(currentActivity)
				.setIconSize(iconSize)
				.setIconNumber(iconNumber)
				.setIconOrientation(0)
				.build();
			if(icon == null || layout == null)
				return;
			
			layout.removeAllViews();
			layout.addView(icon);
		} catch (Exception e) {
			e.printStackTrace();
		} catch (Error e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Shows a banner stretched to the screen width, choosing its size from the height the caller
	 * passes in.
	 */
	public static void showBanner(final Activity currentActivity, ViewGroup layout, int screenHeigth){
		try {
			if(!NetworkController.hasNetwork(currentActivity) || !DPAds.isAdsEnabled(currentActivity)){
				if(layout != null){
					layout.removeAllViews();
				}
				return;
			}
			DirectTapBanner banner = null;
			// Heights above 480 use the large banner, so 480 itself still gets the regular one.
			if(screenHeigth > 480){
				banner = new DirectTap.LargeBanner(currentActivity)
					.setBannerFitScreenWidth(true)
					.build();
			} else {
				banner = new DirectTap.Banner(currentActivity)
					.setBannerFitScreenWidth(true)
					.build();
			}
			if(banner == null || layout == null)
				return;
			
			layout.removeAllViews();
			layout.addView(banner);
		} catch (Exception e) {
			e.printStackTrace();
		} catch (Error e) {
			e.printStackTrace();
		}
	}
}
