/*
 * Lists other apps, each with a logo image, a free install button (some also have a paid one) and
 * the reward shown for installing it. initComponents wires every image and button to one shared
 * listener. That listener maps the clicked view's id to a package name and opens the package's
 * Google Play page. The promotion and unlock checks run again on every resume, including a return
 * from a store page opened here. A back button plays feedback and closes the screen.
 */
package eu.telridor.dragopet.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import eu.telridor.dragopet.Helper;
import eu.telridor.dragopet.achievements.Unlocker;
import eu.telridor.dragopet.dialog.promotions.FlappyDragonPromotion;
import eu.telridor.dragopet.dialog.promotions.JewelsFreePromotion;
import eu.telridor.dragopet.dialog.promotions.JewelsPremiumPromotion;
import eu.telridor.dragopet.dialog.promotions.LaboratoryHDPromotion;
import eu.telridor.dragopet.dialog.promotions.LaboratoryPromotion;
import eu.telridor.dragopet.dialog.promotions.Promotion;
import eu.telridor.dragopet.dialog.promotions.RealDragonPromotion;
import eu.telridor.dragopet.dialog.promotions.UnicornPromotion;
import eu.telridor.dragopet.dialog.promotions.UnicornRidePromotion;
import eu.telridor.dragopet.xmass.R;
import eu.telridor.dutils.tools.Common;

public class OtherProductsActivity extends AllActivity {

    /**
     * An entry's image and its free button open the same package, while a paid button opens a
     * different package; a view id not listed here does nothing.
     */
    private OnClickListener clickListener = new OnClickListener() {

        @Override
        public void onClick(View v) {

            if (v.getId() == R.id.image_lj || v.getId() == R.id.button_free_lj) {
                showProduct("eu.telridor.laboratory.jewels");
            } else if (v.getId() == R.id.button_paid_lj) {
                showProduct("eu.telridor.best.laboratory.jewels");
            } else if (v.getId() == R.id.image_up || v.getId() == R.id.button_free_up) {
                showProduct("eu.telridor.unicornpet");
            } else if (v.getId() == R.id.image_ur || v.getId() == R.id.button_free_ur) {
                showProduct("eu.telridor.unicornride");
            } else if (v.getId() == R.id.image_fd || v.getId() == R.id.button_free_fd) {
                showProduct("eu.telridor.floppydragon");
            } else if (v.getId() == R.id.image_ej || v.getId() == R.id.button_free_ej) {
                showProduct("eu.telridor.elementaljewels.free");
            } else if (v.getId() == R.id.button_paid_ej) {
                showProduct("eu.telridor.elementaljewels");
            } else if (v.getId() == R.id.image_rdp || v.getId() == R.id.button_free_rdp) {
                showProduct("eu.telridor.real.dragon.pet");
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_other_products);
        initComponents();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both checks run on every resume, so they also run after the player comes back from the
        // store page opened by showProduct.
        Promotion.validatePromotion(this);
        Unlocker.validatePromotions(this);
    }

    /**
     * Groups thousands with the default locale: for example, 15000 becomes "15,000" in an English
     * locale and "15.000" in a German one. The lint warning for the implicit locale is suppressed
     * here.
     */
    @SuppressLint("DefaultLocale")
    public static String formatScore(int score) {
        return String.format("%,d", score);
    }

    private void initComponents() {

        // The back button gives button feedback and closes only this screen.
        findViewById(R.id.pet_stats_back_button).setOnClickListener(
                new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        Helper.playButtonFeedback();
                        finish();
                    }
                });

        // Each entry's image and free button get the shared listener, and its reward label shows
        // the matching promotion's INSTALLATION_REWARD through formatScore.
        findViewById(R.id.image_rdp).setOnClickListener(clickListener);
        findViewById(R.id.button_free_rdp).setOnClickListener(clickListener);
        ((TextView) findViewById(R.id.reward_free_rdp)).setText(formatScore(RealDragonPromotion.INSTALLATION_REWARD));

        findViewById(R.id.image_lj).setOnClickListener(clickListener);
        findViewById(R.id.button_free_lj).setOnClickListener(clickListener);
        // A paid entry has its own button and its own reward label, taken from a separate
        // promotion class than the free one.
        findViewById(R.id.button_paid_lj).setOnClickListener(clickListener);
        ((TextView) findViewById(R.id.reward_free_lj)).setText(formatScore(LaboratoryPromotion.INSTALLATION_REWARD));
        ((TextView) findViewById(R.id.reward_paid_lj)).setText(formatScore(LaboratoryHDPromotion.INSTALLATION_REWARD));

        findViewById(R.id.image_up).setOnClickListener(clickListener);
        findViewById(R.id.button_free_up).setOnClickListener(clickListener);
        ((TextView) findViewById(R.id.reward_free_up)).setText(formatScore(UnicornPromotion.INSTALLATION_REWARD));

        findViewById(R.id.image_fd).setOnClickListener(clickListener);
        findViewById(R.id.button_free_fd).setOnClickListener(clickListener);
        ((TextView) findViewById(R.id.reward_free_fd)).setText(formatScore(FlappyDragonPromotion.INSTALLATION_REWARD));

        findViewById(R.id.image_ur).setOnClickListener(clickListener);
        findViewById(R.id.button_free_ur).setOnClickListener(clickListener);
        ((TextView) findViewById(R.id.reward_free_ur)).setText(formatScore(UnicornRidePromotion.INSTALLATION_REWARD));

        findViewById(R.id.image_ej).setOnClickListener(clickListener);
        findViewById(R.id.button_free_ej).setOnClickListener(clickListener);
        findViewById(R.id.button_paid_ej).setOnClickListener(clickListener);
        ((TextView) findViewById(R.id.reward_free_ej)).setText(formatScore(JewelsFreePromotion.INSTALLATION_REWARD));
        ((TextView) findViewById(R.id.reward_paid_ej)).setText(formatScore(JewelsPremiumPromotion.INSTALLATION_REWARD));
    }

    /**
     * Passes the package name to Common.openApplicationGooglePlayPage, which this activity uses
     * for every product entry.
     */
    private void showProduct(String packageName) {
        Common.openApplicationGooglePlayPage(this, packageName);
    }
}
