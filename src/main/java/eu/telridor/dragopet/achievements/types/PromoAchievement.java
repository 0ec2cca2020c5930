/*
 * Promotes another app. While the achievement is not completed, its detail dialog shows an install
 * button, which opens the store page for the package given at construction. It tries a market:
 * link first and falls back to the web store page when no activity can handle that link.
 */
package eu.telridor.dragopet.achievements.types;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.View.OnClickListener;

import eu.telridor.dragopet.xmass.R;

public class PromoAchievement extends DragoAchievement {
    
    protected final String applicationPackage;

    public PromoAchievement(String key, String title, String description, 
            int iconResourceId, int points, int coins, String applicationPackage) {
        super(key, title, description, iconResourceId, points, coins);
        this.applicationPackage = applicationPackage;
    }

    @Override
    public void doAdditionalInitializationsBeforeDisplayDialog(final Activity activity, Dialog dialog) {
        // Does nothing for a null dialog or activity, or once the achievement is completed. The
        // button then keeps whatever visibility the layout gives it.
        if (dialog != null && activity != null && !isCompleted(activity)) {
            dialog.findViewById(getInstallButtonId()).setVisibility(View.VISIBLE);
            dialog.findViewById(getInstallButtonId()).setOnClickListener(
                    new OnClickListener() {

                @Override
                public void onClick(View v) {
                    openApplication(activity, applicationPackage);
                }
            });
        }
    }
    
    protected void openApplication(Activity activity, String appPackage) {
        try {
            // An ActivityNotFoundException here means no installed app handles market: links. The
            // fallback opens the same package id over http, and a failure there is only printed.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackage)));
        } catch (ActivityNotFoundException e) {
            try {
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + appPackage)));
            } catch (Exception innerException) {
                innerException.printStackTrace();
            }
        }
    }
    
    public int getInstallButtonId() {
        return R.id.achievement_install_button;
    }
}
