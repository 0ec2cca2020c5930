/*
 * Builds the achievement views and the two reward steps from view ids that a subclass supplies.
 * updateView fills a list cell and wires a click on it to openDialog, which shows the details and
 * the completion state. grantReward adds the coins and points, shows the reward dialog, saves the
 * status and then calls the subclass hook. Both dialogs show the points and coins rows only for
 * values above zero.
 */
package eu.telridor.achievements;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * An achievement is an event that the user reaches.
 */
public abstract class AchievementBase extends Achievement {	

    public AchievementBase(String key, String title, String message, int iconId,
                int points, int coins) {
        super(key, title, message, iconId, points, coins);
    }

    /**
     * Update the miniature view with icon and title.
     */
    @Override
    protected void updateView(final Activity activity, View itemView, int width, int height) {
        this.activity = activity;

        // Lookups are cast and used without null checks, so each miniature id that the subclass
        // returns must exist in itemView.
        ImageView icon = (ImageView) itemView.findViewById(getMiniatureIconImageViewResourceId());
        icon.setBackgroundResource(getIconId());

        TextView title = (TextView) itemView.findViewById(getMiniatureTitleTextViewResourceId());
        // The width is the cell width that Adapter passes, so long titles wrap inside the cell.
        title.setWidth(width);
        title.setText(getTitle());

        View layout = itemView.findViewById(getMiniatureLayoutResourceId());
        layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openDialog(activity);
                }
        });

        View completed = itemView.findViewById(getMiniatureLayoutCompletedResourceId());
        // The view behind getMiniatureLayoutCompletedResourceId is hidden once the achievement is
        // completed and shown while it is not. The dialog's completed layout follows the reverse
        // rule.
        if(isCompleted(activity)) {
            completed.setVisibility(View.GONE);
        } else {
            completed.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void grantReward(Activity activity) {

        // Steps run in this order: coins, points, dialog, save, hook. If an earlier step throws,
        // saveStatus is skipped, so a later unlock finds the achievement incomplete and grants the
        // reward again.
        addCoins(activity.getApplicationContext(), coins);
        addPoints(activity, points);
        openRewardDialog(activity);
        saveStatus(activity);

        // Abstract method
        doAdditionalOperationsOnGrantReward(activity);
    }

    /**
     * Marks the achievement completed by saving its status alone, with no coins, points or dialog;
     * JSON restore uses this.
     */
    @Override
    protected void setCompleted(Context activity) {
        saveStatus(activity);
    }

    @Override
    protected void openDialog(final Activity activity) {		
        final Dialog dialog = new Dialog(activity);
        // The transparent window background lets the layout's own shape show, and the dialog is
        // centred on screen.
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        
        dialog.setContentView(getAchievementDialogLayoutResourceId());		
        
        View closeButton = dialog.findViewById(getDialogCloseButtonId());
        closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                        dialog.dismiss();
                }
        });
        
        ImageView icon = (ImageView) dialog.findViewById(getDialogIconImageViewId());
        icon.setBackgroundResource(getIconId());

        TextView title = (TextView) dialog.findViewById(getDialogTitleTextViewId());
        title.setText(getTitle());

        TextView text = (TextView) dialog.findViewById(getDialogDescriptionTextViewId());
        text.setText(getMessage());

        View viewPP = dialog.findViewById(getDialogPointsLayoutId());
        // Rows are hidden for zero or negative values. For example, points = 5 shows " x 5", while
        // points = 0 hides the points row.
        if(getPoints() > 0) {
            viewPP.setVisibility(View.VISIBLE);
            TextView reward = (TextView) dialog.findViewById(getDialogPointsTextViewId());
            reward.setText(" x " + getPoints());
        } else {
            viewPP.setVisibility(View.GONE);
        }

        View viewCoins = dialog.findViewById(getDialogCoinsLayoutId());
        if(getCoins() > 0) {
            viewCoins.setVisibility(View.VISIBLE);
            TextView reward = (TextView) dialog.findViewById(getDialogCoinsTextViewId());
            reward.setText(" x " + getCoins());
        } else {
            viewCoins.setVisibility(View.GONE);
        }

        View completed = dialog.findViewById(getDialogCompletedLayoutId());
        // The completion marker is re-read from storage each time the dialog opens, so it reflects
        // any unlock since the cell was drawn.
        if(isCompleted(activity)) {
            completed.setVisibility(View.VISIBLE);
        } else {
            completed.setVisibility(View.GONE);
        }

        // The hook runs after every standard view is filled and before show, so a subclass can
        // change those views or add its own.
        doAdditionalInitializationsBeforeDisplayDialog(activity, dialog);
        dialog.show();
    }

    @Override
    protected void openRewardDialog(Activity activity) {

        final Dialog dialog = new Dialog(activity);
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        // The reward dialog has the same layout pattern as openDialog, but it has no completed
        // section and no subclass hook.
        dialog.setContentView(getAchievementRewardDialogLayoutResourceId());

        View closeButton = dialog.findViewById(getRewardDialogCloseButtonId());
        closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                        dialog.dismiss();
                }
        });
        
        ImageView icon = (ImageView) dialog.findViewById(getRewardDialogIconImageViewId());
        icon.setBackgroundResource(getIconId());

        TextView title = (TextView) dialog.findViewById(getRewardDialogTitleTextViewId());
        title.setText(getTitle());

        TextView text = (TextView) dialog.findViewById(getRewardDialogDescriptionTextViewId());
        text.setText(getMessage());

        View viewPP = dialog.findViewById(getRewardDialogPointsLayoutId());
        if(getPoints() > 0) {
            viewPP.setVisibility(View.VISIBLE);
            TextView reward = (TextView) dialog.findViewById(getRewardDialogPointsTextViewId());
            reward.setText(" x " + getPoints());
        } else {
            viewPP.setVisibility(View.GONE);
        }

        View viewCoins = dialog.findViewById(getRewardDialogCoinsLayoutId());
        if(getCoins() > 0) {
            viewCoins.setVisibility(View.VISIBLE);
            TextView reward = (TextView) dialog.findViewById(getRewardDialogCoinsTextViewId());
            reward.setText(" x " + getCoins());
        } else {
            viewCoins.setVisibility(View.GONE);
        }
        
        dialog.show();
    }

    /**
     * Each miniature id must exist in the inflated item view. Dialog ids must exist in the
     * achievement dialog layout, and reward ids in the reward dialog layout.
     */
    public abstract int getMiniatureIconImageViewResourceId();
    public abstract int getMiniatureTitleTextViewResourceId();
    public abstract int getMiniatureLayoutResourceId();
    public abstract int getMiniatureLayoutCompletedResourceId();
    public abstract int getAchievementDialogLayoutResourceId();
    public abstract int getDialogCloseButtonId();
    public abstract int getDialogIconImageViewId();
    public abstract int getDialogTitleTextViewId();
    public abstract int getDialogDescriptionTextViewId();
    public abstract int getDialogPointsLayoutId();
    public abstract int getDialogPointsTextViewId();
    public abstract int getDialogCoinsLayoutId();
    public abstract int getDialogCoinsTextViewId();
    public abstract int getDialogCompletedLayoutId();
    public abstract int getAchievementRewardDialogLayoutResourceId();
    public abstract int getRewardDialogCloseButtonId();
    public abstract int getRewardDialogIconImageViewId();
    public abstract int getRewardDialogTitleTextViewId();
    public abstract int getRewardDialogDescriptionTextViewId();
    public abstract int getRewardDialogPointsLayoutId();
    public abstract int getRewardDialogPointsTextViewId();
    public abstract int getRewardDialogCoinsLayoutId();
    public abstract int getRewardDialogCoinsTextViewId();
    public abstract void doAdditionalInitializationsBeforeDisplayDialog(Activity activity, Dialog dialog);    
    /**
     * Called last in grantReward, after the status has been saved.
     */
    public abstract void doAdditionalOperationsOnGrantReward(Activity activity);
}
