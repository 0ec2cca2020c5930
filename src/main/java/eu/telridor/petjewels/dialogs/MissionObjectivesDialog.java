/*
 * Shows a mission's objectives before the game starts, reading goal, restriction and required
 * amounts from a MissionConfig. The base constructor sets the layout, then initComponents wires
 * the start, cancel and help buttons to the mediator and shows only the goal and restriction
 * sections that fit the config. Each button plays a click sound, forwards to the mediator and
 * dismisses, and the dialog also dismisses itself whenever its window loses focus.
 */
package eu.telridor.petjewels.dialogs;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewParent;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import eu.telridor.dragopet.xmass.R;
import eu.telridor.dutils.sfx.DUtilsSfx;
import eu.telridor.petjewels.EJApp;
import eu.telridor.petjewels.EJResources;
import eu.telridor.petjewels.base.components.ActivityMediator;
import eu.telridor.petjewels.base.enums.Goals;
import eu.telridor.petjewels.base.enums.Restrictions;
import eu.telridor.petjewels.base.providers.FieldsProvider;
import eu.telridor.petjewels.base.utils.JewelsUtils;
import eu.telridor.petjewels.system.MissionConfig;

public class MissionObjectivesDialog extends EjDialog {

    /**
     * Mediator instance.
     */
    private final ActivityMediator mediator;
    /**
     * Mission config instance.
     */
    private final MissionConfig config;

    public MissionObjectivesDialog(MissionConfig config, Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.mediator = getMediator(context);
        this.config = config;
        initComponents(context);
    }

    public MissionObjectivesDialog(MissionConfig config, Context context, int theme) {
        super(context, theme);
        this.mediator = getMediator(context);
        this.config = config;
        initComponents(context);
    }

    public MissionObjectivesDialog(MissionConfig config, Context context) {
        super(context);
        this.mediator = getMediator(context);
        this.config = config;
        // initComponents runs after config and mediator are assigned because its listeners and
        // sections read them; the layout already exists from the base constructor.
        initComponents(context);
    }

    private ActivityMediator getMediator(Context context) {
        // Null when the context does not implement ActivityMediator.
        return context instanceof ActivityMediator ? (ActivityMediator) context : null;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Losing focus, for example when another window comes on top, closes the dialog without
        // starting the game or returning to the menu.
        if(!hasFocus){
            dismiss();
        }
    }

    @Override
    protected void addContentView() {
        setContentView(R.layout.jewels_dialog_mission_objectives);
    }

    @Override
    public void show() {
        super.show();
        EJApp.print("should show mission objectives dialog");
        DUtilsSfx.playSound(EJResources.soundAlarm01, 0.9f, EJResources.SOUNDS);
    }

    /**
     * Initialize components.
     */
    @SuppressLint("DefaultLocale")
    private void initComponents(Context context){
        // Replaces the transparent background set by EjDialog with a mission-specific color
        // resource.
        getWindow().setBackgroundDrawableResource(R.color.dialog_mission_completed_transparency);
        findViewById(R.id.dialog_game_objectives_start_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DUtilsSfx.playSound(EJResources.soundButton2, 0.9f, EJResources.SOUNDS);
                // Start is the only button that begins the game; it plays a click sound and
                // dismisses after telling the mediator.
                mediator.startGame();
                dismiss();
            }
        });
        findViewById(R.id.dialog_game_objectives_cancel_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DUtilsSfx.playSound(EJResources.soundButton2, 0.9f, EJResources.SOUNDS);
                mediator.backToMenu();
                dismiss();
            }
        });
        // open help
        findViewById(R.id.dialog_game_objectives_help_button).setAnimation(AnimationUtils.loadAnimation(context, R.anim.anim_help_button));
        // The help button gets an animation loaded from resources before its listener is set; a
        // click opens help and closes this dialog.
        findViewById(R.id.dialog_game_objectives_help_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DUtilsSfx.playSound(EJResources.soundGlassBroken, 0.59999996f, EJResources.SOUNDS);
                mediator.openHelp();
                dismiss();
            }
        });

        // requested score
        final TextView score = (TextView) findViewById(R.id.objective_score);
        // The required score is formatted by JewelsUtils.formatScore and shown for every goal
        // type.
        score.setText(JewelsUtils.formatScore(config.getReqScore()));

        // objectives layout
        switch (config.getGoal()) {
            // COLLECT hides the remove-all section and shows either the bring-down counter or the
            // per-color counters, never both.
            case COLLECT:
                findViewById(R.id.mission_objectives_remove_all).setVisibility(View.GONE);
                // A positive drop-down requirement takes priority over color counts, e.g.
                // getReqDropDown() of 3 shows only "3" in the bring-down counter, and the color
                // counters are not filled.
                if (config.getReqDropDown() > 0) {
                    findViewById(R.id.mission_objectives_collect).setVisibility(View.GONE);
                    findViewById(R.id.mission_objectives_bring_down).setVisibility(View.VISIBLE);
                    final TextView counter = (TextView) findViewById(R.id.bring_down_counter);
                    counter.setText(String.valueOf(config.getReqDropDown()));
                } else {
                    findViewById(R.id.mission_objectives_bring_down).setVisibility(View.GONE);
                    findViewById(R.id.mission_objectives_collect).setVisibility(View.VISIBLE);
                    fillObjectivesCounters(config);
                }
                break;
            // FIELDS shows how many fields must be cleared, counted from the config's field data
            // by FieldsProvider.
            case FIELDS:
                findViewById(R.id.mission_objectives_collect).setVisibility(View.GONE);
                findViewById(R.id.mission_objectives_bring_down).setVisibility(View.GONE);
                findViewById(R.id.mission_objectives_remove_all).setVisibility(View.VISIBLE);

                final TextView counter = (TextView) findViewById(R.id.remove_all_counter);
                counter.setText(String.valueOf(FieldsProvider.countFields(config.getFields())));
                break;
            // Any other goal hides the whole goals block.
            default:
                findViewById(R.id.dialog_game_goals_layout).setVisibility(View.GONE);
                break;
        }

        // restrictions layout
        switch (config.getRestriction()) {
            // TIME and INCREMENTAL_TIME share the time layout and show the formatted maximum time.
            case TIME:
            case INCREMENTAL_TIME:
                findViewById(R.id.mission_restriction_moves_layout).setVisibility(View.GONE);
                // Visibility is set explicitly for the restriction block and both of its
                // sub-layouts, so the result does not depend on layout defaults.
                findViewById(R.id.mission_restriction_time_layout).setVisibility(View.VISIBLE);
                findViewById(R.id.dialog_game_restriction_layout).setVisibility(View.VISIBLE);

                final TextView counter = (TextView) findViewById(R.id.restriction_time_counter);
                counter.setText(JewelsUtils.formatTime(config.getMaxTime()));
                break;
            // MOVES shows the move limit with a label derived from the moves string resource.
            case MOVES:
                findViewById(R.id.mission_restriction_moves_layout).setVisibility(View.VISIBLE);
                findViewById(R.id.mission_restriction_time_layout).setVisibility(View.GONE);
                findViewById(R.id.dialog_game_restriction_layout).setVisibility(View.VISIBLE);

                final TextView counter1 = (TextView) findViewById(R.id.restriction_moves_counter);
                final TextView label = (TextView) findViewById(R.id.restriction_moves_label);

                final String movesLabel = context.getString(R.string.text_label_moves);

                if(movesLabel != null){
                    // Colons are stripped and the text lowercased, e.g. "Moves:" becomes "moves";
                    // toLowerCase uses the default locale, which the DefaultLocale suppression
                    // covers.
                    String newLabel = movesLabel.replaceAll(":","");
                    try {
                        newLabel = newLabel.toLowerCase();
                    }catch (Exception exc){
                        exc.printStackTrace();
                    }
                    label.setText(newLabel);
                }

                final int maxMoves = config.getMaxMoves();
                counter1.setText(String.valueOf(maxMoves));
                break;
            // Other restrictions hide the restriction block entirely.
            default:
                findViewById(R.id.dialog_game_restriction_layout).setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Fill objectives counters.
     */
    private void fillObjectivesCounters(MissionConfig config) {
        // Each color requirement goes to its own counter; colors with no requirement are hidden by
        // fillCounter.
        if (config != null) {
            // electrical
            fillCounter((TextView) findViewById(R.id.game_objectives_counters_gems_electricity_text), config.getReqElectrical());
            // poison
            fillCounter((TextView) findViewById(R.id.game_objectives_counters_gems_poison_text), config.getReqPoison());
            // earth
            fillCounter((TextView) findViewById(R.id.game_objectives_counters_gems_earth_text), config.getReqEarth());
            // water
            fillCounter((TextView) findViewById(R.id.game_objectives_counters_gems_water_text), config.getReqWater());
            // fire
            fillCounter((TextView) findViewById(R.id.game_objectives_counters_gems_fire_text), config.getReqFire());
            // ice
            fillCounter((TextView) findViewById(R.id.game_objectives_counters_gems_ice_text), config.getReqIce());
            // air
            fillCounter((TextView) findViewById(R.id.game_objectives_counters_gems_air_text), config.getReqAir());
        }
    }

    /**
     * Fill a single counter, hiding its parent when the value is not positive.
     */
    private void fillCounter(TextView view, int value) {
        // A null view, when an id is not found in the layout, is skipped.
        if (view != null) {
            view.setText(String.valueOf(value));
            // Zero or negative values hide the counter's parent view, so a mission needing only
            // fire and ice shows just those two counters.
            if (value <= 0) {
                final ViewParent vp = view.getParent();
                if (vp instanceof View) {
                    ((View) vp).setVisibility(View.GONE);
                }
            }
        }
    }
}
