/*
 * Moves the pet game forward by one tick for each broadcast, chosen by the intent's action. The
 * egg and dragon flags are read once at the start. While there is an egg, temperature and
 * hatch-time ticks change its saved state. While there is a dragon, the stat, discipline and
 * evolve ticks lower or raise its saved values. Every path then either refreshes the status
 * notification on a background thread or cancels it, using one fixed notification id.
 */
package eu.telridor.dragopet.receiver;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import eu.telridor.dragopet.DpDebug;
import eu.telridor.dragopet.memory.DPSettDragon;
import eu.telridor.dragopet.memory.DPSettEgg;
import eu.telridor.dragopet.memory.DPSettGame;
import eu.telridor.dragopet.memory.DPSettGameFast;
import eu.telridor.dragopet.memory.DPSettUser;
import eu.telridor.dragopet.memory.DPUserScores;
import eu.telridor.dragopet.memory.capsules.DragonParams;
import eu.telridor.dragopet.notifications.NotificationPetStatus;
import eu.telridor.dragopet.notifications.NotificationProvider;
import eu.telridor.dragopet.service.DragoPetService;
import eu.telridor.dragopet.utilities.SleepTime;

public class GameReceiver extends BroadcastReceiver {

    public static final String ACTION_DISCIPLINE = "eu.telridor.dragopet.game.service.ACTION_DISCIPLINE";
    public static final String ACTION_EVOLVE = "eu.telridor.dragopet.game.service.ACTION_EVOLVE";
    public static final String ACTION_HAPPINESS = "eu.telridor.dragopet.game.service.ACTION_HAPPINESS";
    public static final String ACTION_HUNGER = "eu.telridor.dragopet.game.service.ACTION_FEEDING";
    public static final String ACTION_HYGIENE = "eu.telridor.dragopet.game.service.ACTION_HYGIENE";
    public static final String ACTION_TEMP = "eu.telridor.dragopet.game.service.ACTION_TEMP";
    public static final String ACTION_TIME = "eu.telridor.dragopet.game.service.ACTION_TIME";
    public static final String ACTION_NOTIFICATION = "eu.telridor.dragopet.game.service.ACTION_NOTIFICATION_UPDATE";
    
    /**
     * Divisors for the evolution step. The larger one, 3.25, slows evolution. It is used by day or
     * when any stat is 46 or below. The smaller one, 1.75, is used only at night when all four
     * stats are above 46.
     */
    private static final float NIGHT_EVOLUTION_FACTOR_STEP = 3.25f;
    private static final float DAY_EVOLUTION_FACTOR_STEP = 7f / 4f;
    
    private boolean sickness = false;
    
    /**
     * Shared by the notification thread and dismissNotification; each path fetches the system
     * service again before using it.
     */
    private NotificationManager notificationManager = null;

    @Override
    public void onReceive(Context context, Intent intent) {
        
        final String action = intent.getAction();
        NotificationPetStatus petStatus = new NotificationPetStatus();
        petStatus.dragonName = DPSettGame.getDragonName(context);
        
        // Egg is checked before dragon, so if both flags are set, only the egg logic runs for this
        // broadcast.
        boolean egg = DPSettGame.hasEgg(context);
        boolean dragon = DPSettGame.hasDragon(context);
        
        if (egg) {
        
            petStatus.isEgg = true;
            // Taken before any tick is handled, so the notification shows the temperature from
            // before this tick.
            petStatus.temperature = DPSettEgg.getTemperature(context);
            
            if (action.equals(ACTION_TEMP)) {
            
                attendTempAction(context, petStatus);
            }
            else 
                if (action.equals(ACTION_TIME)) {
                attendHatchTimeAction(context, petStatus);
            }
        }
        else 
            if (dragon) {
            
            try {
                attendDragon(context, action, petStatus);
            }
            catch (Exception e) {
                
                e.printStackTrace();
            }
        }
        
        // Uses the flags read at the start. If the emergency check turns the dragon flag on, this
        // broadcast still cancels the notification below, and the next broadcast sees the dragon.
        if (!egg && !dragon) {
        
            if (DPSettGame.emergencyValidation(context)) {
                
                DPSettGame.dragonValue(context, true);
            }
        }
        
        if (!egg && !dragon) {
         
            dismissNotification(context);
        }
        else {

            // Runs on its own thread, so onReceive returns before the notification is built.
            sendNotification(context, petStatus);
        }   
    }

    /**
     * Fills petStatus with the current stats and runs the one tick that matches the action.
     * Unknown actions only fill the status. Sleep hours come from the user's night-time setting;
     * if parsing or the night check throws, night stays false and the tick uses daytime rules.
     */
    private void attendDragon(Context context, final String action, NotificationPetStatus petStatus) {

        petStatus.isDragon = true;
        
        boolean night = false;
        
        try {
        
            String hourds = DPSettUser.getNightTime(context);
            
            SleepTime sleepTime = new SleepTime(hourds);
            
            night = SleepTime.isNight(sleepTime);
        }
        catch (Exception e) {

            e.printStackTrace();
        }
        
        petStatus.isSleeping = night;
        
        boolean disease = DPSettDragon.isDragonSick(context);
        petStatus.statusDisease = disease;
        
        DragonParams dParams = DPSettDragon.getDragonAttributes(context);
        final int hygiene = dParams.hygiene;
        final int happiness = dParams.happiness;
        final int discipline = dParams.discipline;
        final int hunger = dParams.hunger;
        
        // The baton count raises the discipline and happiness steps at night, and the hygiene step
        // before it is capped.
        int baton = DPSettDragon.getBatonsAmount(context);
        
        petStatus.hygiene = hygiene;
        petStatus.discipline = discipline;
        petStatus.happiness = happiness;
        petStatus.feeding = hunger;

        DpDebug.print(action);
        
        if (action.equals(ACTION_HUNGER)) {
            
            attendHungerAction(context, hunger, happiness, baton, night);
        }
        else 
            if (action.equals(ACTION_DISCIPLINE)) {
            
            attendDisciplineAction(context, discipline, happiness, baton, night);
        }
        else 
            if (action.equals(ACTION_HAPPINESS)) {
            
            attendHappinessAction(context, happiness, discipline, baton, night);
        }
        else 
            if (action.equals(ACTION_HYGIENE)) {
            
            attendHygieneAction(context, hygiene, baton, night);
        }
        else 
            if (action.equals(ACTION_EVOLVE)) {
            
                // A sick dragon neither evolves nor rolls for sickness on evolve ticks.
                if (!disease) {
                    attendEvolveAction(context, hunger, discipline, happiness, hygiene, night);

                    // disease treshold and temperature
                    if (!disease) {
                        int ttreshold;
                        // The stat sum is scaled to a percentage of 800, with a floor of 30.
                        // Example: stats 50 each give 200, so 25, raised to 30. A roll of 0 to 29
                        // then makes the dragon sick on 0, 1 or 2, a 3-in-30 chance. Stats of 100
                        // each give 50, a 3-in-50 chance. Sums above 800 give more than 100 and
                        // skip the roll.
                        int ttemperature = hunger + discipline + happiness + hygiene;
                        ttemperature = (int) Math.max(30f, ((ttemperature * 100f) / 800f));

                        if (ttemperature <= 100) {
                            ttreshold = (int) (Math.random() * ttemperature);
                            ttreshold = (int) Math.min(15f, ttreshold);

                            if (ttreshold < 3) {
                                DPSettDragon.saveDragonSickValue(context, true);
                            }

                        }
                    }
                }
        }
    }
    
    /**
     * Builds the notification off the calling thread and posts it under
     * NotificationProvider.NOTIFICATION_ID, so each post replaces the previous one. Errors as well
     * as exceptions are caught, so a failure never escapes the thread.
     */
    class NotificationRunnable implements Runnable {

        private final Context context;
        private NotificationPetStatus petStatus = null;
        
        public NotificationRunnable(Context context, NotificationPetStatus petStatus) {
            
            this.context = context;
            this.petStatus = petStatus;
        }

        @Override
        public void run() {
        
            try {
                Notification notification = NotificationProvider.getNotification(context, petStatus);

                if (notification != null) {

                    GameReceiver.this.notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                    GameReceiver.this.notificationManager.notify(NotificationProvider.NOTIFICATION_ID, notification);
                }
            }
            catch (Exception e) {

                e.printStackTrace();
            }
            catch (Error e) {

                e.printStackTrace();
            }
        }
    }
    
    private void sendNotification(Context context, NotificationPetStatus petStatus) {
        
        Thread notificationStart = new Thread(new NotificationRunnable(context, petStatus));
        notificationStart.start();
    }
    
    /**
     * Cancels the same fixed id that NotificationRunnable posts.
     */
    private void dismissNotification(Context context) {

        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancel(NotificationProvider.NOTIFICATION_ID);
    }

    /**
     * By day the step is 1. At night it is happiness / 24, rounded and at least 1. The sickness
     * field adds 3, and the step is capped at 6. At 48 or below, the step is forced to 1 by day or
     * 2 at night. Example: night, happiness 100, hunger 60 gives round(4.17) = 4, so hunger
     * becomes 56. The result is floored at 0.
     */
    private void attendHungerAction(Context context, int hunger, int happiness, int baton, boolean night) {

        int step = Math.round(happiness / 24f);
        if (step < 1 || !night) {
            step = 1;
        }

        if (sickness) {
            step = step + 3;
        }
        step = (step > 6) ? (6) : (step);

        // prevent zero hunger after night
        if (!night && hunger <= 48) {

            step = 1;
        }
        else if (hunger <= 48) {

            step = 2;
        }
        hunger = hunger - step;

        if (hunger < 1)
            hunger = 0;

        // baton
        int batonStep = 2;
        // A baton is won only when the roll below lands exactly on 1, so a higher remaining hunger
        // makes it rarer. By day, hunger 58 gives a range of 60, a 1-in-60 chance. At night,
        // hunger 56 gives 2 + 6 = 8, a 1-in-8 chance. At hunger 0, either way, the range is 2, a
        // 1-in-2 chance.
        if (night) {

            batonStep += (int)(hunger / 9f);
        }
        else {

            batonStep += hunger;
        }
        batonStep = (int)(Math.random() * batonStep);
        
        if (batonStep == 1) {

            ++baton;
            // The baton count is capped at 5.
            DPSettDragon.setBatonsAmount(context, (baton > 5) ? 5 : baton);
        }
        
        updateHunger(context, hunger);
    }   
    
    private void attendDisciplineAction(Context context, int discipline, int happiness, int baton, boolean night) {
        
        // At night, both rounded happiness / 40 and half of (baton + 1), truncated, raise the
        // step. Example: happiness 80 and 3 batons give 2 + 2 = 4. The day rule, the cap at 6 and
        // the rule for values of 48 or below work as in the hunger tick.
        int step = Math.round(happiness / 40f) + (int) ((baton+1) / 2f);
        if (step < 1 || !night) {
            step = 1;
        }

        if (sickness) {

            step = step + 3;
        }
        step = (step > 6) ? (6) : (step);

        // prevent zero discipline after night
        if (!night && discipline <= 48) {
            step = 1;
        }
        else if (discipline <= 48) {

            step = 2;
        }
        
        discipline = discipline - step;
        
        if (discipline < 1)
            discipline = 0;
        
        updateDiscipline(context, discipline);
    }
    
    private void attendHappinessAction(Context context, int happiness, int discipline, int baton, boolean night) {
        
        // Same as discipline, with the roles of happiness and discipline swapped.
        int step = Math.round(discipline / 40f) + (int) ((baton+1) / 2f);
        
        // Here sickness is added before the day reset, so by day the step is always 1, even with
        // sickness. In the other stat ticks, the bonus is added after the reset.
        if (sickness) {

            step = step + 3;
        }
        if (step < 1 || !night) {
            step = 1;
        }

        step = (step > 6) ? (6) : (step);

        // prevent zero happiness after night
        if (!night && happiness <= 48) {
            step = 1;
        }
        else if (happiness <= 48) {

            step = 2;
        }
        
        happiness = happiness - step;
        
        if (happiness < 1)
            happiness = 0;
        
        updateHappiness(context, happiness);
    }
    
    private void attendHygieneAction(Context context, int hygiene, int baton, boolean night) {
        
        // For baton counts 0 to 5, the sum is 6 to 9. At night the cap below brings it to 6 (or to
        // 2 at 48 or below). By day it becomes 1.
        int step = 6 + (int) ((baton+1) / 2f); // 6..12
        if (step < 1 || !night) {
            step = 1;
        }

        if (sickness) {

            step = step + 3;
        }

        step = (step > 6) ? (6) : (step);

        // prevent zero hygiene after night
        if (!night && hygiene <= 48) {
            step = 1;
        }
        else if (hygiene <= 48) {

            step = 2;
        }
        
        hygiene = hygiene - step;
        
        if (hygiene < 1)
            hygiene = 0;
        
        updateHygiene(context, hygiene);
    }
    
    /**
     * Adds the step from countEvolutionFactorStep to the stored evolve factor. The factor only
     * grows here, because the step is never negative for non-negative stats.
     */
    private void attendEvolveAction(Context context, int hunger, int discipline, int happiness, int hygiene, boolean night) {
        
        float step = countEvolutionFactorStep(hunger, discipline, happiness, hygiene, night);
        float evolutionValue = DPSettGameFast.getDragonEvolveFactor(context);
        
        evolutionValue = evolutionValue + step;
        updateEvolution(context, evolutionValue);
    }
    
    private float countEvolutionFactorStep(int hunger, int discipline, int happiness, int hygiene, boolean night) {
        
        float evolutionStep = 0f;
        
        // The stat sum / 800. Example: stats of 100 each give 400 / 800 = 0.5. At night with all
        // stats above 46 this gives 0.5 / 1.75 ≈ 0.286, and otherwise 0.5 / 3.25 ≈ 0.154. A zero
        // sum skips the division.
        evolutionStep = (hygiene + happiness + discipline + hunger) / 200f;
        evolutionStep = evolutionStep / 4f;
        
        if (evolutionStep > 0) {
        
            if (!night || !validateEvolveDangerTresholds(hunger, discipline, happiness, hygiene)) {

                evolutionStep = evolutionStep / NIGHT_EVOLUTION_FACTOR_STEP;
            }
            else {

                evolutionStep = evolutionStep / DAY_EVOLUTION_FACTOR_STEP;
            }
        }
        
        return evolutionStep;
    }
    
    private boolean validateEvolveDangerTresholds(int hunger, int discipline, int happiness, int hygiene) {
        
        return (validateEvolveDangerTreshold(hunger) && validateEvolveDangerTreshold(discipline) 
                && validateEvolveDangerTreshold(happiness) && validateEvolveDangerTreshold(hygiene));
    }
    
    private boolean validateEvolveDangerTreshold(int value) {
        
        return (value > 46);
    }
    
    private void updateEvolution(Context context, float value) {
        
        DPSettGameFast.setDragonEvolveFactor(context, value);
    }
    
    private void updateHunger(Context context, int value) {
        
        DPSettDragon.setHungerLevel(context, value);
    }
    
    private void updateDiscipline(Context context, int value) {
        
        DPSettDragon.setDisciplineLevel(context, value);
    }
    
    private void updateHappiness(Context context, int value) {
        
        DPSettDragon.setHappinessLevel(context, value);
    }
    
    private void updateHygiene(Context context, int value) {
        
        DPSettDragon.setHygieneLevel(context, value);
    }
    
    /**
     * A visible oven is checked first, so it overrides the fan. The oven raises the temperature by
     * 1. Otherwise the egg cools by 2 with the fan or by 1 without it. On reaching the maximum or
     * minimum, the new temperature is not saved: the extreme counter is checked, and at 0 or below
     * the egg is boiled or frozen and its alarms stop. Otherwise updateExtremeTemperatureCounter
     * is called.
     */
    private void attendTempAction(Context context, NotificationPetStatus petStatus) {
     
        boolean fan = DPSettEgg.isFanVisible(context);
        boolean oven = DPSettEgg.isOvenVisible(context);
        
        int temperature = petStatus.temperature;
        if (oven) {
            
            ++temperature;
            if (temperature >= DragoPetService.EGG_TEMPERATURE_MAXIMUM) {
                
                int extremeTicks = DPSettEgg.getExtremeTemperatureCounter(context);
                if (extremeTicks <= 0) {
                 
                    DPSettGame.makeEggBoiled(context);
                    DragoPetService.stopEggAlarms(context);
                }
                else {
                    DPSettEgg.updateExtremeTemperatureCounter(context);
                }
            }
            else {
                
                updateTemperature(context, temperature);
            }
        }
        else {
            
            if (fan) {
                
                temperature = temperature - 2;
            }
            else {
             
                --temperature;
            }
            
            if (temperature <= DragoPetService.EGG_TEMPERATURE_MINIMUM) {
                
                int extremeTicks = DPSettEgg.getExtremeTemperatureCounter(context);
                if (extremeTicks <= 0) {
                 
                    DPSettGame.makeEggFrozen(context);
                    DragoPetService.stopEggAlarms(context);
                }
                else {
                    DPSettEgg.updateExtremeTemperatureCounter(context);
                }
            }
            else {
                
                updateTemperature(context, temperature);
            }
        }
    }
    
    /**
     * Clamps to 0 through the maximum and resets the extreme counter. The counter is reset only
     * after a tick that stays inside the limits.
     */
    private void updateTemperature(Context context, int temperature) {
        
        if (temperature < 0) {
            temperature = 0;
        }
        else 
            if (temperature > DragoPetService.EGG_TEMPERATURE_MAXIMUM) {
            temperature = DragoPetService.EGG_TEMPERATURE_MAXIMUM;
        }
        
        DPSettEgg.resetExtremeTemperatureCounter(context);
        DPSettEgg.setTemperature(context, temperature);
    }
    
    private void attendHatchTimeAction(Context context, NotificationPetStatus petStatus) {

        // Hatch time counts down only at temperatures 19 to 27, read before this tick's change.
        // Outside that band the countdown pauses.
        if (petStatus.temperature > 18 && petStatus.temperature < 28) {
        
            int hatchTime = DPSettEgg.getHatchTime(context);
            --hatchTime;

            // When the decrement reaches 0 or below, the egg hatches instead of saving the new
            // time. A stored time of 1 hatches on the next valid tick.
            if (hatchTime < 1) {

                performHatching(context, hatchTime);
            }
            else {

                updateHatchTime(context, hatchTime);
            }
        }
    }
    
    private void updateHatchTime(Context context, int value) {
        
        DPSettEgg.setHatchTime(context, value);
    }
    
    /**
     * Hatches the egg, stops the egg alarms, and records the current time for achievement stats.
     * Once the egg flag is off, later broadcasts take the dragon path, if the dragon flag is on.
     */
    private void performHatching(Context context, int value) {
        
        DPSettGame.hatchEgg(context);
        DragoPetService.stopEggAlarms(context);
        DPUserScores.setAchievementsStatsCurrentTime(context);
    }
    
    
}
