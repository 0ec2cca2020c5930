/*
 * Base for a full-screen shop that cannot be cancelled with back. The constructor sets the layout,
 * keeps the activity and memory, and wires the back button to dismiss, but unlike the other
 * dialogs it does not show itself. The item and skill shops, trainer, wallet, decorator memory and
 * data, icons and decorator layout come from abstract getters. createShop is not called here, so
 * building the shop and showing the dialog fall to the subclass or caller.
 */
package eu.telridor.defender.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import eu.telridor.decorator.Decorator;
import eu.telridor.decorator.DecoratorData;
import eu.telridor.decorator.DecoratorMem;
import eu.telridor.decorator.ItemShop;
import eu.telridor.decorator.SkillShop;
import eu.telridor.defender.memory.DefenderMemory;
import eu.telridor.trainer.Trainer;
import eu.telridor.wallet.Wallet;

public abstract class ShopDialog extends Dialog {
    protected final Activity activity;
    protected final DefenderMemory memory;
    /**
     * This class never assigns the decorator; it is left for subclass code to set.
     */
    protected Decorator decorator;
    protected View backButton;

    public ShopDialog(final Activity aActivity, final DefenderMemory aMemory) {
        super(aActivity, android.R.style.Theme_NoTitleBar_Fullscreen);
        super.requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (isTransparent()) {
            getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
        setContentView(getLayoutId());
        setCancelable(false);

        activity = aActivity;
        memory = aMemory;

        // Runs after activity and memory are assigned, so an override can already use them.
        initComponents();
    }

    protected boolean isTransparent() {
        return false;
    }

    protected abstract int getLayoutId();

    protected void initComponents() {
        backButton = findViewById(getBackButtonId());
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    protected abstract int getBackButtonId();

    protected abstract void createShop();

    protected abstract ItemShop getItemShop();

    protected abstract SkillShop getSkillShop();

    protected abstract Trainer getTrainer();

    protected abstract Wallet getWallet();

    protected abstract DecoratorMem getDecoratorMem();

    protected abstract DecoratorData getDecoratorData();

    protected abstract int getIconArrowLeftResId();

    protected abstract int getIconArrowRightResId();

    protected abstract int getIconBuyButtonResId();

    protected abstract int getDecoratorLayoutId();

    protected abstract ViewGroup getDecoratorLayout();
}
