/*
 * Converts the game's saved progress to one JSON document and back, for a GameState caller that
 * stores plain bytes. save asks each store for its current values, nests them under fixed
 * top-level keys and encodes the text with the platform default charset. load decodes and parses
 * the bytes the same way, then passes each top-level section that is present to a matching restore
 * method, which writes the values back into the stores through the Context or Activity. The PROP_
 * constants are the only link between the two directions, so a key a get method writes must be
 * read through the same constant in its restore method. Missing sections and fields are skipped,
 * and the current stored value stays in place.
 */
package eu.telridor.dragopet.state;

import android.app.Activity;
import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import eu.telridor.dragopet.DpDebug;
import eu.telridor.dragopet.achievements.Achievements;
import eu.telridor.dragopet.arena.events.BattleEvent;
import eu.telridor.dragopet.arena.events.red_family.RedFamilyEvent;
import eu.telridor.dragopet.arena.stats.ArenaCounters;
import eu.telridor.dragopet.arena.stats.OfflineCounters;
import eu.telridor.dragopet.dialog.promotions.FlappyDragonPromotion;
import eu.telridor.dragopet.dialog.promotions.JewelsFreePromotion;
import eu.telridor.dragopet.dialog.promotions.JewelsPremiumPromotion;
import eu.telridor.dragopet.dialog.promotions.LaboratoryPromotion;
import eu.telridor.dragopet.dialog.promotions.RealDragonPromotion;
import eu.telridor.dragopet.dialog.promotions.UnicornPromotion;
import eu.telridor.dragopet.dialog.promotions.UnicornRidePromotion;
import eu.telridor.dragopet.dragomole.system.MoleMemory;
import eu.telridor.dragopet.dragondefender.DragonDefenderMemory;
import eu.telridor.dragopet.memory.DPSettDragon;
import eu.telridor.dragopet.memory.DPSettEgg;
import eu.telridor.dragopet.memory.DPSettGame;
import eu.telridor.dragopet.memory.DPSettGameFast;
import eu.telridor.dragopet.memory.DPSettUser;
import eu.telridor.dragopet.memory.DPUserAmounts;
import eu.telridor.dragopet.memory.DPUserScores;
import eu.telridor.dragopet.memory.DSUpgrades;
import eu.telridor.dragopet.memory.DragonMem;
import eu.telridor.dragopet.memory.capsules.DragonParams;
import eu.telridor.dragopet.memory.capsules.DragonStatsData;
import eu.telridor.dragopet.notifications.NotificationSettings;
import eu.telridor.dragopet.peteggs.PEMemory;
import eu.telridor.dragopet.peteggs.PEMemoryImpl;
import eu.telridor.dragopet.utilities.DPWallet;
import eu.telridor.dragopet.utilities.GsonUtils;
import eu.telridor.dragopet.utilities.PetTrainer;
import eu.telridor.dragopet.utilities.stats.DragonStats;
import eu.telridor.dragopet.utilities.stats.PetStats;
import eu.telridor.flappydragon.memory.DragonFlappyMem;
import eu.telridor.flappydragon.memory.FlappyMem;
import eu.telridor.foodfall.FFMem;
import eu.telridor.thirdparties.analytics.Analytics;
import eu.telridor.thirdparties.analytics.events.LoadEvent;
import eu.telridor.thirdparties.analytics.events.SaveEvent;

/**
 * Holds no fields besides constants, so one instance can serve any number of save and load calls.
 * Every store is read or written anew on each call.
 */
public class DpState implements GameState {

    /**
     * Key names of the saved JSON. load looks each one up by its exact string, so changing a value
     * means documents written before the change lose that field when restored. The Java constant
     * names can be renamed freely.
     */
    private static final String PROP_ACHIEVEMENTS = "achievements";
    private static final String PROP_USER = "user";
    private static final String PROP_DECORATOR = "decorator";
    private static final String PROP_ARENA_COUNTERS = "arena_counters";
    private static final String PROP_MINI_GAMES = "mini_games";
    private static final String PROP_ARENA_EVENTS = "arena_events";
    private static final String PROP_PET = "pet";
    private static final String PROP_PET_NAME = "pet_name";
    private static final String PROP_PET_AGE = "pet_age";
    private static final String PROP_PET_STADIUM = "pet_stadium";
    private static final String PROP_PET_STADIUM_VALUE = "pet_stadium_value";
    private static final String PROP_PET_SKIN_COLOR = "pet_skin_color";
    private static final String PROP_PET_SKIN_POTIONS = "pet_skin_potions";
    private static final String PROP_EGG = "egg";
    private static final String PROP_EGG_HATCH_TIME = "hatch_time";
    private static final String PROP_EGG_SCALE = "scale";
    private static final String PROP_EGG_TEMPERATURE = "temperature";
    private static final String PROP_EGG_EXTREME_TEMPERATURE_COUNTER = "extreme_temperature_counter";
    private static final String PROP_DRAGON = "dragon";
    private static final String PROP_DRAGON_STATS = "dragon_stats";
    private static final String PROP_DRAGON_PARAMS = "dragon_params";
    private static final String PROP_DRAGON_BATONS = "dragon_batons";
    private static final String PROP_DRAGON_INJECTIONS = "dragon_injections";
    private static final String PROP_DRAGON_IS_SICK = "dragon_is_sick";
    private static final String PROP_USER_SETTINGS = "user_settings";
    private static final String PROP_USER_SETTINGS_MUSIC_VOLUME = "user_settings_music_volume";
    private static final String PROP_USER_SETTINGS_SOUND_VOLUME = "user_settings_sound_volume";
    private static final String PROP_USER_SETTINGS_NOTIFICATIONS = "user_settings_notifications";
    private static final String PROP_USER_SETTINGS_NOTIFICATIONS_MODE = "notifications_mode";
    private static final String PROP_USER_SETTINGS_VIBRATIONS = "user_settings_vibrations";
    private static final String PROP_USER_SETTINGS_NIGHT_TIME = "user_settings_night_time";
    private static final String PROP_USER_FOODS = "user_foods";
    private static final String PROP_USER_FOODS_BURGER = "user_foods_burger";
    private static final String PROP_USER_FOODS_CARROT = "user_foods_carrot";
    private static final String PROP_USER_FOODS_STEAK = "user_foods_steak";
    private static final String PROP_USER_FOODS_CHICKEN = "user_foods_chicken";
    private static final String PROP_USER_FOODS_WATERMELLON = "user_foods_watermellon";
    private static final String PROP_USER_OTHER_ITEMS = "user_other_items";
    private static final String PROP_USER_OTHER_ITEMS_PURPLE = "user_other_items_purples";
    private static final String PROP_USER_OTHER_ITEMS_BLUE = "user_other_items_blues";
    private static final String PROP_USER_OTHER_ITEMS_YELLOW = "user_other_items_yellows";
    private static final String PROP_USER_OTHER_ITEMS_GREEN = "user_other_items_greens";
    private static final String PROP_USER_OTHER_ITEMS_RED = "user_other_items_reds";
    private static final String PROP_PROMOTIONS = "promotions";
    /**
     * Short keys for the promotion reward flags; each one pairs with one promotion class in both
     * getPromotions and restorePromotions.
     */
    private static final String PROP_PROMOTIONS_FD = "fd";
    private static final String PROP_PROMOTIONS_RDP = "rdp";
    private static final String PROP_PROMOTIONS_LCS = "lcs";
    private static final String PROP_PROMOTIONS_UP = "up";
    private static final String PROP_PROMOTIONS_UR = "ur";
    private static final String PROP_PROMOTIONS_EJ = "ej";
    private static final String PROP_PROMOTIONS_EJF = "ejf";
    private static final String PROP_DRAGON_SCALE = "dragon_scale";
    private static final String PROP_DRAGON_EVOLVE_FACTOR = "dragon_evolve_factor";
    /**
     * Flags in the pet section that tell which sub-object, dragon or egg, was written; these two
     * keys use camel case, unlike the rest.
     */
    private static final String PROP_HAS_EGG = "hasEgg";
    private static final String PROP_HAS_DRAGON = "hasDragon";
    private static final String PROP_USER_WALLET = "user_wallet";
    private static final String PROP_TRAINER = "trainer";
    private static final String PROP_TRAINER_LEVEL = "trainer_level";
    private static final String PROP_TRAINER_POINTS = "trainer_points";
    private static final String PROP_PET_STATS = "pet_stats";
    private static final String PROP_ARENA_EVENT_RED_FAMILY = "red_family";
    /**
     * Keys inside the mini_games section, one per mini-game store.
     */
    private static final String PROP_MINI_GAMES_DRAGON_HUNTER = "mg_dh";
    private static final String PROP_MINI_GAMES_DRAGO_MOLE = "mg_dm";
    private static final String PROP_MINI_GAMES_PET_EGGS = "mg_pe";
    private static final String PROP_MINI_GAMES_DRAGON_DEFENDER = "mg_dd";
    private static final String PROP_MINI_GAMES_FOOD_FALL = "mg_ff";
    private static final String PROP_MINI_GAMES_FLAPPY_DRAGON = "mg_fd";
    private static final String PROP_MINI_GAMES_TTT = "mg_ttt";

    /**
     * Rebuilds stored progress from bytes produced by save. It returns false only when the root is
     * not a JSON object. Otherwise it restores each present top-level key in turn and returns
     * true, even if no known key was found.
     */
    @Override
    public boolean load(Activity activity, Context context, byte[] bytes) {
        // Decodes with the platform default charset, the same one getBytes uses in save, so bytes
        // written and read on one device match.
        String restoreString = new String(bytes);
        // JsonParser.parse throws a JsonSyntaxException on malformed text, and nothing here
        // catches it, so such input leaves load through that exception rather than a false return.
        JsonParser parser = new JsonParser();
        JsonElement parser_output = parser.parse(restoreString);
        DpDebug.print("restoring: \n" + restoreString);
        // A root such as an array, a number or null returns false before any store is touched.
        if (parser_output == null || parser_output.isJsonNull() || !parser_output.isJsonObject()) {
            return false;
        }
        JsonObject savedJson = parser_output.getAsJsonObject();
        // Sections are restored in the same order save writes them. Each block runs only when its
        // key exists, so a partial document updates just the stores it names.
        if (savedJson.has(PROP_PET)) {
            JsonElement petElem = savedJson.get(PROP_PET);
            restorePet(context, petElem);
        }
        if (savedJson.has(PROP_USER)) {
            JsonElement userElem = savedJson.get(PROP_USER);
            restoreUser(context, userElem);
        }
        if (savedJson.has(PROP_TRAINER)) {
            JsonElement userElem = savedJson.get(PROP_TRAINER);
            restoreTrainer(context, userElem);
        }
        if (savedJson.has(PROP_PET_STATS)) {
            JsonElement petStatsElem = savedJson.get(PROP_PET_STATS);
            restorePetStats(activity, context, petStatsElem);
        }
        if (savedJson.has(PROP_ARENA_COUNTERS)) {
            JsonElement arenaCounterElem = savedJson.get(PROP_ARENA_COUNTERS);
            restoreArenaCounters(context, arenaCounterElem);
        }
        if (savedJson.has(PROP_ACHIEVEMENTS)) {
            JsonElement achievementElem = savedJson.get(PROP_ACHIEVEMENTS);
            restoreAchievements(context, achievementElem);
        }
        if (savedJson.has(PROP_DECORATOR)) {
            JsonElement petDecoratorElement = savedJson.get(PROP_DECORATOR);
            restoreDecorator(context, petDecoratorElement);
        }
        if (savedJson.has(PROP_MINI_GAMES)) {
            JsonElement miniGamesElement = savedJson.get(PROP_MINI_GAMES);
            restoreMiniGames(context, miniGamesElement);
        }
        if (savedJson.has(PROP_ARENA_EVENTS)) {
            JsonElement battleEventsElement = savedJson.get(PROP_ARENA_EVENTS);
            restoreEvents(activity, context, battleEventsElement);
        }
        if (savedJson.has(PROP_PROMOTIONS)) {
            JsonElement promotionsElem = savedJson.get(PROP_PROMOTIONS);
            restorePromotions(context, promotionsElem);
        }
        // Reached only after a successful parse, once every present section has been written back;
        // the false return above skips it.
        DPUserScores.setAchievementsStatsCurrentTime(context);

        // The load analytics event is registered only on this success path.
        Analytics.registerEvent(new LoadEvent());
        return true;
    }

    /**
     * Builds the document from current store values. Every top-level key is written even when its
     * store holds nothing, so a later load visits each restore method.
     */
    @Override
    public byte[] save(Activity activity, Context context) {
        JsonObject saveJson = new JsonObject();
        // Keys are added in the same order load restores them.
        saveJson.add(PROP_PET, getPet(context));
        saveJson.add(PROP_USER, getUser(context));
        saveJson.add(PROP_TRAINER, getTrainer(context));
        saveJson.add(PROP_PET_STATS, getPetStats(activity, context));
        saveJson.add(PROP_ARENA_COUNTERS, getArenaCounters(context));
        saveJson.add(PROP_ACHIEVEMENTS, getAchievements(context));
        saveJson.add(PROP_DECORATOR, getDecorator(context));
        saveJson.add(PROP_MINI_GAMES, getMiniGames(context));
        // Events are read through the Activity, not the Context, because the event class is built
        // from an Activity.
        saveJson.add(PROP_ARENA_EVENTS, getEvents(activity));
        saveJson.add(PROP_PROMOTIONS, getPromotions(context));
        // Gson serializes the JsonObject tree directly. A default Gson does not serialize nulls,
        // so members holding JsonNull, such as a null dragon stats entry, are left out of the
        // text.
        Gson gson = new Gson();
        String outputJson = gson.toJson(saveJson);
        DpDebug.print("saving: \n" + outputJson);
        Analytics.registerEvent(new SaveEvent());
        return outputJson.getBytes();
    }

    /**
     * Restores the dragon or egg body, then the pet flags, then name, age, stadium, skin color and
     * skin potions. A missing hasEgg or hasDragon counts as false, and when both are true only the
     * dragon body is restored, as in getPet. For example, {"hasEgg":true,"egg":{...}} with no
     * hasDragon restores the egg and then stores dragon=false and egg=true.
     */
    private void restorePet(Context context, JsonElement petElem) {
        // Anything other than a JSON object leaves every pet store untouched.
        if (petElem == null || petElem.isJsonNull() || !petElem.isJsonObject()) {
            return;
        }
        JsonObject petJson = petElem.getAsJsonObject();
        boolean hasEgg = false;
        if (petJson.has(PROP_HAS_EGG)) {
            // getAsJsonPrimitive casts the member, so a non-primitive value such as an object
            // throws ClassCastException, which ends load.
            JsonPrimitive hasEggObj = petJson.getAsJsonPrimitive(PROP_HAS_EGG);
            hasEgg = hasEggObj.getAsBoolean();
        }
        boolean hasDragon = false;
        if (petJson.has(PROP_HAS_DRAGON)) {
            JsonPrimitive hasDragonObj = petJson.getAsJsonPrimitive(PROP_HAS_DRAGON);
            hasDragon = hasDragonObj.getAsBoolean();
        }
        // A body is restored only when its flag is also true; a dragon object next to
        // hasDragon=false is ignored.
        if (petJson.has(PROP_DRAGON) && hasDragon) {
            JsonElement elem = petJson.get(PROP_DRAGON);
            restoreDragonState(context, elem);
        } else if (petJson.has(PROP_EGG) && hasEgg) {
            JsonElement elem = petJson.get(PROP_EGG);
            restoreEggState(context, elem);
        }
        // Any Exception or Error from storing the two flags is printed and swallowed, so the name,
        // age and skin fields below are still restored.
        try {
            DPSettGame.dragonValue(context, hasDragon);
            DPSettGame.eggValue(context, hasEgg);
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Error e) {
            e.printStackTrace();
        }
        if (petJson.has(PROP_PET_NAME)) {
            JsonPrimitive primitive = petJson.getAsJsonPrimitive(PROP_PET_NAME);
            String value = primitive.getAsString();
            DPSettGame.saveDragonName(context, value);
        }
        if (petJson.has(PROP_PET_AGE)) {
            JsonPrimitive primitive = petJson.getAsJsonPrimitive(PROP_PET_AGE);
            long value = primitive.getAsLong();
            DPSettGame.saveDragonAge(context, value);
        }
        // The stadium is stored twice, as text above and as a number here, through two overloads
        // of saveDragonStadium. When both keys exist, both calls run, text first.
        if (petJson.has(PROP_PET_STADIUM)) {
            JsonPrimitive primitive = petJson.getAsJsonPrimitive(PROP_PET_STADIUM);
            String value = primitive.getAsString();
            DPSettGame.saveDragonStadium(context, value);
        }
        if (petJson.has(PROP_PET_STADIUM_VALUE)) {
            JsonPrimitive primitive = petJson.getAsJsonPrimitive(PROP_PET_STADIUM_VALUE);
            int value = primitive.getAsInt();
            DPSettGame.saveDragonStadium(context, value);
        }
        if (petJson.has(PROP_PET_SKIN_COLOR)) {
            JsonPrimitive primitive = petJson.getAsJsonPrimitive(PROP_PET_SKIN_COLOR);
            int color = primitive.getAsInt();
            DPSettGame.saveDragonSkinColor(context, color);
        }
        // Skin potions go through a DecoratorWrapper bound to the same path string getPet uses.
        // The two strings must stay identical for a restored value to land where it is later read.
        if (petJson.has(PROP_PET_SKIN_POTIONS)) {
            DecoratorWrapper decoratorWrapper = new DecoratorWrapper(context, "potionsXshopX01Xpath");
            decoratorWrapper.restoreFromJsonElement(petJson.get(PROP_PET_SKIN_POTIONS));
        }
    }

    /**
     * Writes each dragon field that is present to its store and ignores a non-object element as a
     * whole. Stats and params are rebuilt into fresh holder objects before being stored. Batons,
     * injections, sickness, scale and evolve factor are single primitives.
     */
    private void restoreDragonState(Context context, JsonElement dragonElem) {
        if (GsonUtils.isJsonObject(dragonElem)) {
            JsonObject dragonJson = dragonElem.getAsJsonObject();
            if (dragonJson.has(PROP_DRAGON_STATS)) {
                JsonElement element = dragonJson.get(PROP_DRAGON_STATS);
                DragonStatsData dragonStats = new DragonStatsData();
                dragonStats.restoreFromJsonElement(element);
                DragonMem.setDragonStats(context, dragonStats);
            }
            if (dragonJson.has(PROP_DRAGON_PARAMS)) {
                DragonParams dragonParams = new DragonParams();
                dragonParams.restoreFromJsonElement(dragonJson.get(PROP_DRAGON_PARAMS));
                DPSettDragon.saveDragonAttributes(context, dragonParams);
            }
            if (dragonJson.has(PROP_DRAGON_BATONS)) {
                JsonPrimitive batonsObj = dragonJson.getAsJsonPrimitive(PROP_DRAGON_BATONS);
                int batonsValue = batonsObj.getAsInt();
                DPSettDragon.setBatonsAmount(context, batonsValue);
            }
            if (dragonJson.has(PROP_DRAGON_INJECTIONS)) {
                JsonPrimitive injectionsObj = dragonJson.getAsJsonPrimitive(PROP_DRAGON_INJECTIONS);
                int injectionsCounter = injectionsObj.getAsInt();
                DPSettDragon.setInjectionsCounter(context, injectionsCounter);
            }
            if (dragonJson.has(PROP_DRAGON_IS_SICK)) {
                JsonPrimitive isSickObj = dragonJson.getAsJsonPrimitive(PROP_DRAGON_IS_SICK);
                boolean isSick = isSickObj.getAsBoolean();
                DPSettDragon.saveDragonSickValue(context, isSick);
            }
            // Scale and evolve factor go to DPSettGameFast rather than DPSettDragon, the same
            // stores getDragonState reads them from.
            if (dragonJson.has(PROP_DRAGON_SCALE)) {
                JsonPrimitive scaleObj = dragonJson.getAsJsonPrimitive(PROP_DRAGON_SCALE);
                float eggScale = scaleObj.getAsFloat();
                DPSettGameFast.setDragonScale(context, eggScale);
            }
            if (dragonJson.has(PROP_DRAGON_EVOLVE_FACTOR)) {
                JsonPrimitive scaleObj = dragonJson.getAsJsonPrimitive(PROP_DRAGON_EVOLVE_FACTOR);
                float eggScale = scaleObj.getAsFloat();
                DPSettGameFast.setDragonEvolveFactor(context, eggScale);
            }
        }
    }

    /**
     * Restores the egg fields written by getEggState. Each one is optional, and a non-object
     * element changes nothing.
     */
    private void restoreEggState(Context context, JsonElement eggElem) {
        if (GsonUtils.isJsonObject(eggElem)) {
            JsonObject eggJson = eggElem.getAsJsonObject();
            if (eggJson.has(PROP_EGG_HATCH_TIME)) {
                JsonPrimitive hatchTimeObj = eggJson.getAsJsonPrimitive(PROP_EGG_HATCH_TIME);
                int hatchTimeInt = hatchTimeObj.getAsInt();
                DPSettEgg.setHatchTime(context, hatchTimeInt);
            }
            if (eggJson.has(PROP_EGG_SCALE)) {
                JsonPrimitive scaleObj = eggJson.getAsJsonPrimitive(PROP_EGG_SCALE);
                float eggScale = scaleObj.getAsFloat();
                DPSettEgg.setEggScale(context, eggScale);
            }
            if (eggJson.has(PROP_EGG_TEMPERATURE)) {
                JsonPrimitive temperatureObj = eggJson.getAsJsonPrimitive(PROP_EGG_TEMPERATURE);
                int eggTemperature = temperatureObj.getAsInt();
                DPSettEgg.setTemperature(context, eggTemperature);
            }
            if (eggJson.has(PROP_EGG_EXTREME_TEMPERATURE_COUNTER)) {
                DPSettEgg.resetExtremeTemperatureCounter(context);
            }
        }
    }

    /**
     * Dispatches the four user sub-sections written by getUser. Each is optional and independent,
     * so a missing wallet does not stop foods or items from being restored.
     */
    private void restoreUser(Context context, JsonElement userElem) {
        if (GsonUtils.isJsonObject(userElem)) {
            JsonObject rootUserJson = userElem.getAsJsonObject();
            if (rootUserJson.has(PROP_USER_SETTINGS)) {
                JsonElement settUserElem = rootUserJson.get(PROP_USER_SETTINGS);
                restoreUserSettings(context, settUserElem);
            }
            if (rootUserJson.has(PROP_USER_FOODS)) {
                JsonElement foodsElem = rootUserJson.get(PROP_USER_FOODS);
                restoreUserFoods(context, foodsElem);
            }
            if (rootUserJson.has(PROP_USER_WALLET)) {
                JsonElement walletElem = rootUserJson.get(PROP_USER_WALLET);
                restoreUserWallet(context, walletElem);
            }
            if (rootUserJson.has(PROP_USER_OTHER_ITEMS)) {
                JsonElement otherElem = rootUserJson.get(PROP_USER_OTHER_ITEMS);
                restoreUserOtherItems(context, otherElem);
            }
        }
    }

    /**
     * Maps each colored item key to a store key, passed as it stands. These store keys must match
     * the ones in getUserOtherItems color by color, or amounts are restored under the wrong color.
     */
    private void restoreUserOtherItems(Context context, JsonElement otherElem) {
        if (GsonUtils.isJsonObject(otherElem)) {
            JsonObject userJson = otherElem.getAsJsonObject();
            if (userJson.has(PROP_USER_OTHER_ITEMS_PURPLE)) {
                JsonPrimitive object = userJson.getAsJsonPrimitive(PROP_USER_OTHER_ITEMS_PURPLE);
                int foodValue = object.getAsInt();
                String elementKey = "81xds_elem00";
                DPUserAmounts.setDsElemAmount(context, elementKey, foodValue);
            }
            if (userJson.has(PROP_USER_OTHER_ITEMS_BLUE)) {
                JsonPrimitive object = userJson.getAsJsonPrimitive(PROP_USER_OTHER_ITEMS_BLUE);
                int foodValue = object.getAsInt();
                String elementKey = "81xds_elem01";
                DPUserAmounts.setDsElemAmount(context, elementKey, foodValue);
            }
            if (userJson.has(PROP_USER_OTHER_ITEMS_YELLOW)) {
                JsonPrimitive object = userJson.getAsJsonPrimitive(PROP_USER_OTHER_ITEMS_YELLOW);
                int foodValue = object.getAsInt();
                String elementKey = "81xds_elem02";
                DPUserAmounts.setDsElemAmount(context, elementKey, foodValue);
            }
            if (userJson.has(PROP_USER_OTHER_ITEMS_GREEN)) {
                JsonPrimitive object = userJson.getAsJsonPrimitive(PROP_USER_OTHER_ITEMS_GREEN);
                int foodValue = object.getAsInt();
                String elementKey = "81xds_elem03";
                DPUserAmounts.setDsElemAmount(context, elementKey, foodValue);
            }
            if (userJson.has(PROP_USER_OTHER_ITEMS_RED)) {
                JsonPrimitive object = userJson.getAsJsonPrimitive(PROP_USER_OTHER_ITEMS_RED);
                int foodValue = object.getAsInt();
                String elementKey = "81xds_elem04";
                DPUserAmounts.setDsElemAmount(context, elementKey, foodValue);
            }
        }
    }

    /**
     * Hands the whole wallet element to DPWallet, which reads its own format. There is no object
     * check here, unlike the other user sections.
     */
    private void restoreUserWallet(Context context, JsonElement walletElem) {
        DPWallet wallet = new DPWallet(context);
        wallet.restoreFromJsonElement(walletElem);
    }

    /**
     * Sets each food amount that is present; the chicken entry goes through setFoodKfc, the
     * counterpart of getFoodKfc in getUserFoods.
     */
    private void restoreUserFoods(Context context, JsonElement userElem) {
        if (GsonUtils.isJsonObject(userElem)) {
            JsonObject userJson = userElem.getAsJsonObject();
            if (userJson.has(PROP_USER_FOODS_BURGER)) {
                JsonPrimitive object = userJson.getAsJsonPrimitive(PROP_USER_FOODS_BURGER);
                int foodValue = object.getAsInt();
                DPUserAmounts.setFoodBurger(context, foodValue);
            }
            if (userJson.has(PROP_USER_FOODS_CARROT)) {
                JsonPrimitive object = userJson.getAsJsonPrimitive(PROP_USER_FOODS_CARROT);
                int foodValue = object.getAsInt();
                DPUserAmounts.setFoodCarrot(context, foodValue);
            }
            if (userJson.has(PROP_USER_FOODS_STEAK)) {
                JsonPrimitive object = userJson.getAsJsonPrimitive(PROP_USER_FOODS_STEAK);
                int foodValue = object.getAsInt();
                DPUserAmounts.setFoodSteak(context, foodValue);
            }
            if (userJson.has(PROP_USER_FOODS_CHICKEN)) {
                JsonPrimitive object = userJson.getAsJsonPrimitive(PROP_USER_FOODS_CHICKEN);
                int foodValue = object.getAsInt();
                DPUserAmounts.setFoodKfc(context, foodValue);
            }
            if (userJson.has(PROP_USER_FOODS_WATERMELLON)) {
                JsonPrimitive object = userJson.getAsJsonPrimitive(PROP_USER_FOODS_WATERMELLON);
                int foodValue = object.getAsInt();
                DPUserAmounts.setFoodWatermellon(context, foodValue);
            }
        }
    }

    /**
     * Volumes are read as floats, notification and vibration toggles as booleans and night time as
     * a string, the same types getUserSettings writes.
     */
    private void restoreUserSettings(Context context, JsonElement userElem) {
        if (GsonUtils.isJsonObject(userElem)) {
            JsonObject userJson = userElem.getAsJsonObject();
            if (userJson.has(PROP_USER_SETTINGS_MUSIC_VOLUME)) {
                JsonPrimitive scaleObj = userJson.getAsJsonPrimitive(PROP_USER_SETTINGS_MUSIC_VOLUME);
                float eggScale = scaleObj.getAsFloat();
                DPSettUser.setMusicVolume(context, eggScale);
            }
            if (userJson.has(PROP_USER_SETTINGS_SOUND_VOLUME)) {
                JsonPrimitive scaleObj = userJson.getAsJsonPrimitive(PROP_USER_SETTINGS_SOUND_VOLUME);
                float eggScale = scaleObj.getAsFloat();
                DPSettUser.setSoundVolume(context, eggScale);
            }
            if (userJson.has(PROP_USER_SETTINGS_NOTIFICATIONS)) {
                JsonPrimitive scaleObj = userJson.getAsJsonPrimitive(PROP_USER_SETTINGS_NOTIFICATIONS);
                boolean isEnable = scaleObj.getAsBoolean();
                DPSettUser.setNotificationsMode(context, isEnable);
            }
            // The notifications mode is passed as a raw primitive to NotificationSettings, which
            // interprets it itself; it is separate from the boolean notifications toggle above.
            if (userJson.has(PROP_USER_SETTINGS_NOTIFICATIONS_MODE)) {
                NotificationSettings notificationSettings = new NotificationSettings(context);
                notificationSettings.setNotificationModeFromJson(userJson.getAsJsonPrimitive(PROP_USER_SETTINGS_NOTIFICATIONS_MODE));
            }
            if (userJson.has(PROP_USER_SETTINGS_VIBRATIONS)) {
                JsonPrimitive scaleObj = userJson.getAsJsonPrimitive(PROP_USER_SETTINGS_VIBRATIONS);
                boolean isEnable = scaleObj.getAsBoolean();
                DPSettUser.setVibrationsMode(context, isEnable);
            }
            if (userJson.has(PROP_USER_SETTINGS_NIGHT_TIME)) {
                JsonPrimitive nightTimeObj = userJson.getAsJsonPrimitive(PROP_USER_SETTINGS_NIGHT_TIME);
                String nightTime = nightTimeObj.getAsString();
                DPSettUser.setNightTime(context, nightTime);
            }
        }
    }

    /**
     * Level and points are restored separately, so a document with only one of them leaves the
     * other at its current value.
     */
    private void restoreTrainer(Context context, JsonElement trainerElem) {
        if (GsonUtils.isJsonObject(trainerElem)) {
            JsonObject trainerJson = trainerElem.getAsJsonObject();
            if (trainerJson.has(PROP_TRAINER_LEVEL)) {
                JsonPrimitive levelObj = trainerJson.getAsJsonPrimitive(PROP_TRAINER_LEVEL);
                int level = levelObj.getAsInt();
                PetTrainer.setLevel(context, level);
            }
            if (trainerJson.has(PROP_TRAINER_POINTS)) {
                JsonPrimitive pointsObj = trainerJson.getAsJsonPrimitive(PROP_TRAINER_POINTS);
                int points = pointsObj.getAsInt();
                PetTrainer.setPoints(context, points);
            }
        }
    }

    /**
     * Pet stats are restored through DragonStats built on the Activity. A null Activity is logged,
     * and the restore is still attempted.
     */
    private void restorePetStats(Activity activity, Context context, JsonElement petElem) {
        if (activity == null) {
            DpDebug.printError("Activity was null during saving game state");
        }
        PetStats stats = new DragonStats(activity);
        stats.restoreFromJson(petElem);
    }


    /**
     * Passes the whole arena section, an object keyed by arena mode as getArenaCounters writes it,
     * to the offline counters.
     */
    private void restoreArenaCounters(Context context, JsonElement arenaCounterElem) {
        ArenaCounters offlineArenaCounters = new OfflineCounters(context);
        offlineArenaCounters.restoreFromJson(arenaCounterElem);
    }


    /**
     * Achievements read their own sub-format. The Context is passed both to the constructor and to
     * the restore call, as the getter also does.
     */
    private void restoreAchievements(Context context, JsonElement achievementElem) {
        Achievements achievements = new Achievements(context);
        achievements.restoreFromJsonElement(context, achievementElem);
    }

    /**
     * Uses the same path string as getDecorator, so save and load address the same decorator
     * store.
     */
    private void restoreDecorator(Context context, JsonElement petDecoratorElement) {
        DecoratorWrapper decoratorWrapper = new DecoratorWrapper(context, "decoratorXdragoPetX01Xpath");
        decoratorWrapper.restoreFromJsonElement(petDecoratorElement);
    }

    /**
     * JsonObject.get returns null for an absent key, so each of the first five stores receives
     * null when its mini-game is missing from the document. Only the flappy entry is checked with
     * has first.
     */
    private void restoreMiniGames(Context context, JsonElement miniGamesElement) {
        if (GsonUtils.isJsonObject(miniGamesElement)) {
            JsonObject miniGamesRoot = miniGamesElement.getAsJsonObject();
            FFMem.restoreFromJsonElement(context, miniGamesRoot.get(PROP_MINI_GAMES_FOOD_FALL));
            DSUpgrades.restoreFromJsonElement(context, miniGamesRoot.get(PROP_MINI_GAMES_DRAGON_HUNTER));
            MoleMemory.restoreFromJsonElement(context, miniGamesRoot.get(PROP_MINI_GAMES_DRAGO_MOLE));
            PEMemory peMemory = new PEMemoryImpl(context);
            peMemory.restoreFromJsonElement(miniGamesRoot.get(PROP_MINI_GAMES_PET_EGGS));
            // Both identifying strings must equal the ones in getMiniGames, so that restore writes
            // the same store save reads.
            DragonDefenderMemory dragonDefenderMemory = new DragonDefenderMemory(context, "defenderXdpXmemX01", "ddX01X");
            dragonDefenderMemory.restoreFromJsonElement(miniGamesRoot.get(PROP_MINI_GAMES_DRAGON_DEFENDER));
            if (miniGamesRoot.has(PROP_MINI_GAMES_FLAPPY_DRAGON)) {
                FlappyMem flappyMem = new DragonFlappyMem(context);
                flappyMem.restoreFromJsonElement(miniGamesRoot.get(PROP_MINI_GAMES_FLAPPY_DRAGON));
            }
        }
    }

    /**
     * Only the red family event is restored; other keys under arena_events are ignored.
     */
    private void restoreEvents(Activity activity, Context context, JsonElement battleEventsElement) {
        if (GsonUtils.isJsonObject(battleEventsElement)) {
            JsonObject battleEventsRoot = battleEventsElement.getAsJsonObject();
            if (battleEventsRoot.has(PROP_ARENA_EVENT_RED_FAMILY)) {
                JsonElement redFamilyElem = battleEventsRoot.get(PROP_ARENA_EVENT_RED_FAMILY);
                BattleEvent event = new RedFamilyEvent(activity);
                event.restoreEventStateFromJson(redFamilyElem);
            }
        }
    }

    /**
     * Only flags that are present and true are applied, and a false or missing flag makes no call.
     * A restore can therefore mark a promotion as rewarded but never clears one already set. For
     * example, {"fd":false,"up":true} marks only UnicornPromotion.
     */
    private void restorePromotions(Context context, JsonElement promotionsElem) {
        if (GsonUtils.isJsonObject(promotionsElem)) {
            JsonObject promotionsJson = promotionsElem.getAsJsonObject();
            // The has check runs first, so a missing key never reaches getAsJsonPrimitive.
            if (promotionsJson.has(PROP_PROMOTIONS_FD) && promotionsJson.getAsJsonPrimitive(PROP_PROMOTIONS_FD).getAsBoolean()) {
                FlappyDragonPromotion.setUserRewarded(context);
            }
            if (promotionsJson.has(PROP_PROMOTIONS_RDP) && promotionsJson.getAsJsonPrimitive(PROP_PROMOTIONS_RDP).getAsBoolean()) {
                RealDragonPromotion.setUserRewarded(context);
            }
            if (promotionsJson.has(PROP_PROMOTIONS_LCS) && promotionsJson.getAsJsonPrimitive(PROP_PROMOTIONS_LCS).getAsBoolean()) {
                LaboratoryPromotion.setUserRewarded(context);
            }
            if (promotionsJson.has(PROP_PROMOTIONS_UP) && promotionsJson.getAsJsonPrimitive(PROP_PROMOTIONS_UP).getAsBoolean()) {
                UnicornPromotion.setUserRewarded(context);
            }
            if (promotionsJson.has(PROP_PROMOTIONS_UR) && promotionsJson.getAsJsonPrimitive(PROP_PROMOTIONS_UR).getAsBoolean()) {
                UnicornRidePromotion.setUserRewarded(context);
            }
            if (promotionsJson.has(PROP_PROMOTIONS_EJ) && promotionsJson.getAsJsonPrimitive(PROP_PROMOTIONS_EJ).getAsBoolean()) {
                JewelsFreePromotion.setUserRewarded(context);
            }
            if (promotionsJson.has(PROP_PROMOTIONS_EJF) && promotionsJson.getAsJsonPrimitive(PROP_PROMOTIONS_EJF).getAsBoolean()) {
                JewelsPremiumPromotion.setUserRewarded(context);
            }
        }
    }

    /**
     * Writes every promotion flag, true or false, under its short key.
     */
    private JsonObject getPromotions(Context context) {
        JsonObject promotionsJson = new JsonObject();
        promotionsJson.addProperty(PROP_PROMOTIONS_FD, FlappyDragonPromotion.wasUserRewarded(context));
        promotionsJson.addProperty(PROP_PROMOTIONS_RDP, RealDragonPromotion.wasUserRewarded(context));
        promotionsJson.addProperty(PROP_PROMOTIONS_LCS, LaboratoryPromotion.wasUserRewarded(context));
        promotionsJson.addProperty(PROP_PROMOTIONS_UP, UnicornPromotion.wasUserRewarded(context));
        promotionsJson.addProperty(PROP_PROMOTIONS_UR, UnicornRidePromotion.wasUserRewarded(context));
        promotionsJson.addProperty(PROP_PROMOTIONS_EJ, JewelsFreePromotion.wasUserRewarded(context));
        promotionsJson.addProperty(PROP_PROMOTIONS_EJF, JewelsPremiumPromotion.wasUserRewarded(context));
        return promotionsJson;
    }

    /**
     * Writes one entry per mini-game store, each through the same store and identifying strings
     * that restoreMiniGames uses.
     */
    private JsonObject getMiniGames(Context context) {
        JsonObject miniGamesJson = new JsonObject();
        miniGamesJson.add(PROP_MINI_GAMES_FOOD_FALL, FFMem.getAsJsonElement(context));
        miniGamesJson.add(PROP_MINI_GAMES_DRAGON_HUNTER, DSUpgrades.getAsJsonElement(context));
        miniGamesJson.add(PROP_MINI_GAMES_DRAGO_MOLE, MoleMemory.getAsJsonElement(context));
        PEMemory peMemory = new PEMemoryImpl(context);
        miniGamesJson.add(PROP_MINI_GAMES_PET_EGGS, peMemory.getAsJsonElement());
        DragonDefenderMemory dragonDefenderMemory = new DragonDefenderMemory(context, "defenderXdpXmemX01", "ddX01X");
        miniGamesJson.add(PROP_MINI_GAMES_DRAGON_DEFENDER, dragonDefenderMemory.getAsJsonElement());
        FlappyMem flappyMem = new DragonFlappyMem(context);
        // Flappy is always written here, so the has check in restoreMiniGames only matters for
        // documents that lack this key.
        miniGamesJson.add(PROP_MINI_GAMES_FLAPPY_DRAGON, flappyMem.getAsJsonElement());
        return miniGamesJson;
    }

    /**
     * The red family event is the only event written; its state comes from a RedFamilyEvent built
     * on the Activity.
     */
    private JsonObject getEvents(Activity activity) {
        JsonObject eventsJson = new JsonObject();
        RedFamilyEvent battleEvent = new RedFamilyEvent(activity);
        eventsJson.add(PROP_ARENA_EVENT_RED_FAMILY, battleEvent.getEventStateAsJson());
        return eventsJson;
    }

    /**
     * Groups the four sub-sections that restoreUser dispatches, each built by its own getter.
     */
    private JsonObject getUser(Context context) {
        JsonObject userJsonObject = new JsonObject();
        userJsonObject.add(PROP_USER_SETTINGS, getUserSettings(context));
        userJsonObject.add(PROP_USER_FOODS, getUserFoods(context));
        userJsonObject.add(PROP_USER_WALLET, getUserWallet(context));
        userJsonObject.add(PROP_USER_OTHER_ITEMS, getUserOtherItems(context));
        return userJsonObject;
    }

    private JsonObject getTrainer(Context context) {
        JsonObject trainerJson = new JsonObject();
        trainerJson.addProperty(PROP_TRAINER_LEVEL, PetTrainer.getLevel(context));
        trainerJson.addProperty(PROP_TRAINER_POINTS, PetTrainer.getPoints(context));
        return trainerJson;
    }

    /**
     * Without an Activity an empty object is written in place of stats, so a later load passes
     * that empty object to DragonStats.restoreFromJson.
     */
    private JsonElement getPetStats(Activity activity, Context context) {
        JsonElement petJson;
        if (activity != null) {
            PetStats stats = new DragonStats(activity);
            petJson = stats.getAsJson();
        } else {
            petJson = new JsonObject();
        }
        return petJson;
    }

    /**
     * Writes a one-member object whose name is the current arena mode and whose value is that
     * mode's stats; for a mode named M the result is {"M": stats}.
     */
    private JsonObject getArenaCounters(Context context) {
        ArenaCounters arenaCounters = new OfflineCounters(context);
        JsonObject mode_elem = new JsonObject();
        // Only the current mode's stats are saved.
        mode_elem.add(arenaCounters.getArenaMode(), arenaCounters.getArenaStats());
        return mode_elem;
    }

    /**
     * Same path string as restoreDecorator, so the saved element is the one that will be restored.
     */
    private JsonElement getDecorator(Context context) {
        DecoratorWrapper decorator = new DecoratorWrapper(context, "decoratorXdragoPetX01Xpath");
        return decorator.getAsJsonElement();
    }

    private JsonElement getAchievements(Context context) {
        Achievements achievements = new Achievements(context);
        return achievements.getAsJsonElement(context);
    }

    /**
     * The wallet builds its own object, which restoreUserWallet later hands back to DPWallet
     * unchanged.
     */
    private JsonObject getUserWallet(Context context) {
        DPWallet wallet = new DPWallet(context);
        return wallet.getAsJsonObject();
    }

    /**
     * Builds the settings object with the keys restoreUserSettings reads. The notifications toggle
     * and the notifications mode are kept as separate entries.
     */
    private JsonObject getUserSettings(Context context) {
        NotificationSettings notificationSettings = new NotificationSettings(context);
        JsonObject settings_element = new JsonObject();
        settings_element.addProperty(PROP_USER_SETTINGS_MUSIC_VOLUME, DPSettUser.getMusicVolume(context));
        settings_element.addProperty(PROP_USER_SETTINGS_SOUND_VOLUME, DPSettUser.getSoundVolume(context));
        settings_element.addProperty(PROP_USER_SETTINGS_NOTIFICATIONS, DPSettUser.getNotificationsMode(context));
        settings_element.addProperty(PROP_USER_SETTINGS_VIBRATIONS, DPSettUser.getVibrationsMode(context));
        settings_element.addProperty(PROP_USER_SETTINGS_NIGHT_TIME, DPSettUser.getNightTime(context));
        settings_element.add(PROP_USER_SETTINGS_NOTIFICATIONS_MODE, notificationSettings.getNotificationModeAsJson());
        return settings_element;
    }

    private JsonObject getUserFoods(Context context) {
        JsonObject user_elem = new JsonObject();
        user_elem.addProperty(PROP_USER_FOODS_BURGER, DPUserAmounts.getFoodBurger(context));
        user_elem.addProperty(PROP_USER_FOODS_CARROT, DPUserAmounts.getFoodCarrot(context));
        user_elem.addProperty(PROP_USER_FOODS_STEAK, DPUserAmounts.getFoodSteak(context));
        user_elem.addProperty(PROP_USER_FOODS_CHICKEN, DPUserAmounts.getFoodKfc(context));
        user_elem.addProperty(PROP_USER_FOODS_WATERMELLON, DPUserAmounts.getFoodWatermellon(context));
        return user_elem;
    }

    /**
     * Same store keys as restoreUserOtherItems, in the same color order.
     */
    private JsonObject getUserOtherItems(Context context) {
        JsonObject user_elem = new JsonObject();
        user_elem.addProperty(PROP_USER_OTHER_ITEMS_PURPLE, DPUserAmounts.getDsElemAmount(context, "81xds_elem00"));
        user_elem.addProperty(PROP_USER_OTHER_ITEMS_BLUE, DPUserAmounts.getDsElemAmount(context, "81xds_elem01"));
        user_elem.addProperty(PROP_USER_OTHER_ITEMS_YELLOW, DPUserAmounts.getDsElemAmount(context, "81xds_elem02"));
        user_elem.addProperty(PROP_USER_OTHER_ITEMS_GREEN, DPUserAmounts.getDsElemAmount(context, "81xds_elem03"));
        user_elem.addProperty(PROP_USER_OTHER_ITEMS_RED, DPUserAmounts.getDsElemAmount(context, "81xds_elem04"));
        return user_elem;
    }

    /**
     * Decides from the stored flags which pet body to write. When both flags are true, only the
     * dragon body is written, matching restorePet.
     */
    private JsonObject getPet(Context context) {
        JsonObject savedObjectJson = new JsonObject();
        boolean hasDragon = DPSettGame.hasDragon(context);
        boolean hasEgg = DPSettGame.hasEgg(context);
        if (!hasEgg && !hasDragon) {
            // When neither an egg nor a dragon is recorded, emergencyValidation supplies the
            // dragon flag. If it returns true, hasDragon is written as true and the dragon body
            // follows, even though the stored flag was false.
            hasDragon = DPSettGame.emergencyValidation(context);
        }
        savedObjectJson.addProperty(PROP_HAS_DRAGON, hasDragon);
        savedObjectJson.addProperty(PROP_HAS_EGG, hasEgg);
        if (hasDragon) {
            savedObjectJson.add(PROP_DRAGON, getDragonState(context));
        } else if (hasEgg) {
            savedObjectJson.add(PROP_EGG, getEggState(context));
        }
        // Name, age, stadium and skin fields are written at every pet stage, so they are saved and
        // restored for an egg too.
        savedObjectJson.addProperty(PROP_PET_NAME, DPSettGame.getDragonName(context));
        savedObjectJson.addProperty(PROP_PET_AGE, DPSettGame.getDragonAge(context));
        // The stadium is written both as its toString text and as an int; restorePet stores both
        // forms.
        savedObjectJson.addProperty(PROP_PET_STADIUM, DPSettGame.getDragonStadium(context).toString());
        savedObjectJson.addProperty(PROP_PET_STADIUM_VALUE, DPSettGame.getDragonStadiumInt(context));
        savedObjectJson.addProperty(PROP_PET_SKIN_COLOR, DPSettGame.getDragonSkinColor(context));
        DecoratorWrapper wrapper = new DecoratorWrapper(context, "potionsXshopX01Xpath");
        JsonElement element = wrapper.getAsJsonElement();
        savedObjectJson.add(PROP_PET_SKIN_POTIONS, element);
        return savedObjectJson;
    }

    /**
     * Collects the dragon fields that restoreDragonState reads back, from DragonMem, DPSettDragon
     * and DPSettGameFast.
     */
    private JsonObject getDragonState(Context context) {
        JsonObject dragonJson = new JsonObject();
        DragonStatsData stats = DragonMem.getDragonStats(context);
        DragonParams params = DPSettDragon.getDragonAttributes(context);
        // A null stats or params object is added as JsonNull. The default Gson in save drops it
        // from the text, so load finds no key and keeps the current store value.
        dragonJson.add(PROP_DRAGON_STATS, stats == null ? null : stats.getAsJsonObject());
        dragonJson.add(PROP_DRAGON_PARAMS, params == null ? null : params.getAsJsonObject());
        dragonJson.addProperty(PROP_DRAGON_BATONS, DPSettDragon.getBatonsAmount(context));
        dragonJson.addProperty(PROP_DRAGON_INJECTIONS, DPSettDragon.getInjectionsCounter(context));
        dragonJson.addProperty(PROP_DRAGON_IS_SICK, DPSettDragon.isDragonSick(context));
        dragonJson.addProperty(PROP_DRAGON_SCALE, DPSettGameFast.getDragonScale(context));
        dragonJson.addProperty(PROP_DRAGON_EVOLVE_FACTOR, DPSettGameFast.getDragonEvolveFactor(context));
        return dragonJson;
    }

    /**
     * Writes hatch time, scale, temperature and the extreme temperature counter, the keys
     * restoreEggState looks for.
     */
    private JsonObject getEggState(Context context) {
        JsonObject eggElement = new JsonObject();
        eggElement.addProperty(PROP_EGG_HATCH_TIME, DPSettEgg.getHatchTime(context));
        float scale = DPSettEgg.getEggScale(context);
        eggElement.addProperty(PROP_EGG_SCALE, scale);
        int temperature = DPSettEgg.getTemperature(context);
        eggElement.addProperty(PROP_EGG_TEMPERATURE, temperature);
        int extremeTemperatureCounter = DPSettEgg.getExtremeTemperatureCounter(context);
        eggElement.addProperty(PROP_EGG_EXTREME_TEMPERATURE_COUNTER, extremeTemperatureCounter);
        return eggElement;
    }
}
