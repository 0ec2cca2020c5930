/*
 * Builds the catalogue of decorator items once, in the constructor, and exposes it as a list of
 * ItemGroup objects through getGroups. createData creates eight groups in a fixed order: hats,
 * glasses, scarfs, seasons, trees, rocks, Halloween and decorations. It fills each group with
 * items that pair an OWN and an INS key from WorldConfig with a localized label, a drawable,
 * numeric values and a layout id. The Activity resolves string resources, and the same
 * DecoratorMem and Messages instances are handed to every group. Hats, glasses and scarfs use
 * DragoItemCloth, seasons and trees use DragoItemSingle, and the rest use DragoItemMulti.
 */
package eu.telridor.dragopet.game.world;

import android.app.Activity;

import eu.telridor.decorator.DecoratorData;
import eu.telridor.decorator.DecoratorMem;
import eu.telridor.decorator.MessagesProvider;
import eu.telridor.decorator.items.ItemGroup;
import eu.telridor.dragopet.decorator.items.DragoItemCloth;
import eu.telridor.dragopet.decorator.items.DragoItemMulti;
import eu.telridor.dragopet.decorator.items.DragoItemSingle;
import eu.telridor.dragopet.utilities.Messages;
import eu.telridor.dragopet.xmass.R;

import java.util.ArrayList;

/**
 * The only state is the group list, which is filled during construction. No method here refills
 * it, so picking up changed resources or keys needs a new WorldData.
 */
public class WorldData implements DecoratorData {

    /**
     * Java runs this initializer before the constructor body, so the list already exists when
     * createData starts appending to it. The list order is the order of the groups.add calls.
     */
    private ArrayList<ItemGroup> groups = new ArrayList<ItemGroup>();
    /**
     * Both layout constants resolve to R.layout.decorator_item, so passing either one currently
     * gives the same layout. Pointing one of them at another layout would affect only the items
     * built with that constant.
     */
    private static final int LAYOUT_ID_ITEM_SINGLE = R.layout.decorator_item;
    private static final int LAYOUT_ID_ITEM_MULTI = R.layout.decorator_item;

    /**
     * The activity and mem are used only while the constructor runs, inside createData. mem is
     * passed to every ItemGroup, so all eight groups share that one instance.
     */
    public WorldData(Activity activity, DecoratorMem mem) {

        createData(activity, mem);
    }

    /**
     * Returns the field itself rather than a copy, so a caller that adds or removes groups changes
     * what this object returns on later calls.
     */
    @Override
    public ArrayList<ItemGroup> getGroups() {

        // The field starts non-null and is reassigned only inside this branch, so in the code here
        // this branch does not run. It ensures a list is returned rather than null.
        if (groups == null)
            groups = new ArrayList<ItemGroup>();
        return groups;
    }

    /**
     * Each group follows the same steps: create an ItemGroup, call addItem for each of its items,
     * then append it with groups.add. The local variable group is reused for every group, so each
     * group must be appended before the next new ItemGroup replaces it; otherwise that group is
     * silently lost.
     */
    private void createData(Activity activity, DecoratorMem mem) {

        // One Messages instance is created per build and shared by all eight groups as their
        // MessagesProvider.
        MessagesProvider msg = new Messages();
        ItemGroup group;

        // Every item constructor here takes, in order, the OWN key, the INS key, a label, a
        // drawable id, an int between 0 and 5000, the constant 1, a boolean and a layout id.
        // Across all calls in createData, the boolean is true exactly where the int is 0.
        group = new ItemGroup(activity, mem, activity.getString(R.string.group_hats), msg);
        // hats
        group.addItem(new DragoItemCloth(
                WorldConfig.OWN_WIZARDHAT_ASTRO,
                WorldConfig.INS_WIZARDHAT_ASTRO,
                activity.getString(R.string.hat_wizard_astro),
                R.drawable.item_hat_wizard_astro, 5000, 1,
                false, LAYOUT_ID_ITEM_MULTI));
        // The item list is built in call order, so the hats appear here as wizard, then baseball,
        // then top hats, with the "Nothing" entry last.
        group.addItem(new DragoItemCloth(
                WorldConfig.OWN_WIZARDHAT_FIRE,
                WorldConfig.INS_WIZARDHAT_FIRE,
                activity.getString(R.string.hat_wizard_fire),
                R.drawable.item_hat_wizard_fire, 3000, 1,
                false, LAYOUT_ID_ITEM_MULTI));
        group.addItem(new DragoItemCloth(
                WorldConfig.OWN_WIZARDHAT_NATURE,
                WorldConfig.INS_WIZARDHAT_NATURE,
                activity.getString(R.string.hat_wizard_nature),
                R.drawable.item_hat_wizard_nature, 2500, 1,
                false, LAYOUT_ID_ITEM_MULTI));
        group.addItem(new DragoItemCloth(
                WorldConfig.OWN_WIZARDHAT_PINK,
                WorldConfig.INS_WIZARDHAT_PINK,
                activity.getString(R.string.hat_wizard_pink),
                R.drawable.item_hat_wizard_pink, 1500, 1,
                false, LAYOUT_ID_ITEM_MULTI));
        group.addItem(new DragoItemCloth(
                WorldConfig.OWN_WIZARDHAT_SOLAR,
                WorldConfig.INS_WIZARDHAT_SOLAR,
                activity.getString(R.string.hat_wizard_solar),
                R.drawable.item_hat_wizard_solar, 3500,
                1, false, LAYOUT_ID_ITEM_MULTI));
        group.addItem(new DragoItemCloth(
                WorldConfig.OWN_WIZARDHAT_VIOLET,
                WorldConfig.INS_WIZARDHAT_VIOLET,
                activity.getString(R.string.hat_wizard_violet),
                R.drawable.item_hat_wizard_violet, 3000,
                1, false, LAYOUT_ID_ITEM_MULTI));

        group.addItem(new DragoItemCloth(
                WorldConfig.OWN_BASEBALLHAT_CLASSIC,
                WorldConfig.INS_BASEBALLHAT_CLASSIC,
                activity.getString(R.string.hat_baseball_classic),
                R.drawable.item_hat_bball_classic, 4000,
                1, false, LAYOUT_ID_ITEM_MULTI));
        // Drawable names do not always repeat the key words: the drago cap uses
        // item_hat_bball_green, and the sweet cap uses item_hat_bball_pink. Keys and images are
        // linked only by their position in the argument list.
        group.addItem(new DragoItemCloth(
                WorldConfig.OWN_BASEBALLHAT_DRAGO,
                WorldConfig.INS_BASEBALLHAT_DRAGO,
                activity.getString(R.string.hat_baseball_drago),
                R.drawable.item_hat_bball_green, 3500, 1,
                false, LAYOUT_ID_ITEM_MULTI));
        group.addItem(new DragoItemCloth(
                WorldConfig.OWN_BASEBALLHAT_FIRE,
                WorldConfig.INS_BASEBALLHAT_FIRE,
                activity.getString(R.string.hat_baseball_fire),
                R.drawable.item_hat_bball_fire, 2000, 1,
                false, LAYOUT_ID_ITEM_MULTI));
        group.addItem(new DragoItemCloth(
                WorldConfig.OWN_BASEBALLHAT_SEA,
                WorldConfig.INS_BASEBALLHAT_SEA,
                activity.getString(R.string.hat_baseball_sea),
                R.drawable.item_hat_bball_sea, 1500, 1,
                false, LAYOUT_ID_ITEM_MULTI));
        group.addItem(new DragoItemCloth(
                WorldConfig.OWN_BASEBALLHAT_STAR,
                WorldConfig.INS_BASEBALLHAT_STAR,
                activity.getString(R.string.hat_baseball_star),
                R.drawable.item_hat_bball_star, 3500,
                1, false, LAYOUT_ID_ITEM_MULTI));
        group.addItem(new DragoItemCloth(
                WorldConfig.OWN_BASEBALLHAT_SWEET,
                WorldConfig.INS_BASEBALLHAT_SWEET,
                activity.getString(R.string.hat_baseball_sweet),
                R.drawable.item_hat_bball_pink, 1500, 1,
                false, LAYOUT_ID_ITEM_MULTI));

        // TOP Hat 1-7
        group.addItem(new DragoItemCloth(WorldConfig.OWN_TOPHAT_CLASSIC,
                WorldConfig.INS_TOPHAT_CLASSIC,
                activity.getString(R.string.hat_top_classic),
                R.drawable.item_hat_top_classic, 4000, 1,
                false, LAYOUT_ID_ITEM_MULTI));
        // The top hat values range from 2000 to 5000; here, Irish and Wonderland both pass 5000.
        group.addItem(new DragoItemCloth(WorldConfig.OWN_TOPHAT_IRISH,
                WorldConfig.INS_TOPHAT_IRISH,
                activity.getString(R.string.hat_top_irish),
                R.drawable.item_hat_top_irish, 5000, 1,
                false, LAYOUT_ID_ITEM_MULTI));
        group.addItem(new DragoItemCloth(WorldConfig.OWN_TOPHAT_WONDERLAND,
                WorldConfig.INS_TOPHAT_WONDERLAND,
                activity.getString(R.string.hat_top_wonderland),
                R.drawable.item_hat_top_wonderland, 5000,
                1, false, LAYOUT_ID_ITEM_MULTI));
        group.addItem(new DragoItemCloth(WorldConfig.OWN_TOPHAT_ASTRO,
                WorldConfig.INS_TOPHAT_ASTRO,
                activity.getString(R.string.hat_top_astro),
                R.drawable.item_hat_top_astro, 3000, 1,
                false, LAYOUT_ID_ITEM_MULTI));
        group.addItem(new DragoItemCloth(WorldConfig.OWN_TOPHAT_FIRE,
                WorldConfig.INS_TOPHAT_FIRE,
                activity.getString(R.string.hat_top_fire),
                R.drawable.item_hat_top_fire, 2500, 1,
                false, LAYOUT_ID_ITEM_MULTI));
        group.addItem(new DragoItemCloth(WorldConfig.OWN_TOPHAT_PINK,
                WorldConfig.INS_TOPHAT_PINK,
                activity.getString(R.string.hat_top_pink),
                R.drawable.item_hat_top_pink, 2000, 1,
                false, LAYOUT_ID_ITEM_MULTI));
        group.addItem(new DragoItemCloth(WorldConfig.OWN_TOPHAT_STEEL,
                WorldConfig.INS_TOPHAT_STEEL,
                activity.getString(R.string.hat_top_steel),
                R.drawable.item_hat_top_steel, 2500, 1,
                false, LAYOUT_ID_ITEM_MULTI));

        // NOTHING Hat
        group.addItem(new DragoItemCloth(WorldConfig.OWN_HAT_NOTHING,
                WorldConfig.INS_HAT_NOTHING, "", R.drawable.item_nothing,
                0, 1, true,
                LAYOUT_ID_ITEM_MULTI));

        // The hats group is appended only after its final "Nothing" entry, which passes an empty
        // label, item_nothing, 0 and true. The glasses and scarfs groups end the same way.
        groups.add(group);

        // Glasses
        group = new ItemGroup(activity, mem, activity.getString(R.string.group_glasses), msg);

        // Nerd Glasses 1-6
        group.addItem(new DragoItemCloth(WorldConfig.OWN_NERDGLASSES_BLUE,
                WorldConfig.INS_NERDGLASSES_BLUE,
                activity.getString(R.string.glasses_nerd_blue),
                R.drawable.item_glass_nerd_blue, 2000, 1,
                false, LAYOUT_ID_ITEM_MULTI));
        // Glasses values range from 1000 (pink) to 5000 (modern black), and each glasses item is a
        // DragoItemCloth with LAYOUT_ID_ITEM_MULTI.
        group.addItem(new DragoItemCloth(WorldConfig.OWN_NERDGLASSES_FIRE,
                WorldConfig.INS_NERDGLASSES_FIRE,
                activity.getString(R.string.glasses_nerd_fire),
                R.drawable.item_glass_nerd_fire, 3000, 1,
                false, LAYOUT_ID_ITEM_MULTI));
        group.addItem(new DragoItemCloth(WorldConfig.OWN_NERDGLASSES_GREEN,
                WorldConfig.INS_NERDGLASSES_GREEN,
                activity.getString(R.string.glasses_nerd_green),
                R.drawable.item_glass_nerd_green, 1500, 1,
                false, LAYOUT_ID_ITEM_MULTI));
        group.addItem(new DragoItemCloth(WorldConfig.OWN_NERDGLASSES_PINK,
                WorldConfig.INS_NERDGLASSES_PINK,
                activity.getString(R.string.glasses_nerd_pink),
                R.drawable.item_glass_nerd_pink, 1000, 1,
                false, LAYOUT_ID_ITEM_MULTI));
        group.addItem(new DragoItemCloth(WorldConfig.OWN_NERDGLASSES_STEEL,
                WorldConfig.INS_NERDGLASSES_STEEL,
                activity.getString(R.string.glasses_nerd_steel),
                R.drawable.item_glass_nerd_steel, 2000, 1,
                false, LAYOUT_ID_ITEM_MULTI));
        group.addItem(new DragoItemCloth(WorldConfig.OWN_NERDGLASSES_VIOLET,
                WorldConfig.INS_NERDGLASSES_VIOLET,
                activity.getString(R.string.glasses_nerd_violet),
                R.drawable.item_glass_nerd_violet, 1500,
                1, false, LAYOUT_ID_ITEM_MULTI));

        // Modern Glasses 1-1
        group.addItem(new DragoItemCloth(WorldConfig.OWN_MODERNGLASSES_BLACK,
                WorldConfig.INS_MODERNGLASSES_BLACK,
                activity.getString(R.string.glasses_modern_black),
                R.drawable.item_glass_modern_black, 5000,
                1, false, LAYOUT_ID_ITEM_MULTI));

        // NOTHING Glasses
        group.addItem(new DragoItemCloth(WorldConfig.OWN_GLASSES_NOTHING,
                WorldConfig.INS_GLASSES_NOTHING, "",
                R.drawable.item_nothing, 0,
                1, true, LAYOUT_ID_ITEM_MULTI));

        // The glasses group becomes the second entry in the list, after hats.
        groups.add(group);

        // Scarfy
        group = new ItemGroup(activity, mem, activity.getString(R.string.group_scarfs), msg);

        // Scarfs 1-6
        group.addItem(new DragoItemCloth(
                WorldConfig.OWN_SCARF_ASTRO,
                WorldConfig.INS_SCARF_ASTRO,
                activity.getString(R.string.scarf_astro),
                R.drawable.item_scarf_astro, 3500,
                1, false, LAYOUT_ID_ITEM_MULTI));
        group.addItem(new DragoItemCloth(
                WorldConfig.OWN_SCARF_FIRE,
                WorldConfig.INS_SCARF_FIRE,
                activity.getString(R.string.scarf_fire),
                R.drawable.item_scarf_fire, 2000, 1, false,
                LAYOUT_ID_ITEM_MULTI));
        // The nature scarf is paired with item_scarf_green, a drawable name that does not match
        // its key word.
        group.addItem(new DragoItemCloth(
                WorldConfig.OWN_SCARF_NATURE,
                WorldConfig.INS_SCARF_NATURE,
                activity.getString(R.string.scarf_nature),
                R.drawable.item_scarf_green, 2000, 1, false,
                LAYOUT_ID_ITEM_MULTI));
        group.addItem(new DragoItemCloth(
                WorldConfig.OWN_SCARF_PINK,
                WorldConfig.INS_SCARF_PINK,
                activity.getString(R.string.scarf_pink),
                R.drawable.item_scarf_pink, 1000, 1, false,
                LAYOUT_ID_ITEM_MULTI));
        group.addItem(new DragoItemCloth(
                WorldConfig.OWN_SCARF_SOLAR,
                WorldConfig.INS_SCARF_SOLAR,
                activity.getString(R.string.scarf_solar),
                R.drawable.item_scarf_solar, 4000, 1, false,
                LAYOUT_ID_ITEM_MULTI));
        group.addItem(new DragoItemCloth(
                WorldConfig.OWN_SCARF_VIOLET,
                WorldConfig.INS_SCARF_VIOLET,
                activity.getString(R.string.scarf_violet),
                R.drawable.item_scarf_violet, 1500, 1,
                false, LAYOUT_ID_ITEM_MULTI));

        // NOTHING Scarfs
        group.addItem(new DragoItemCloth(WorldConfig.OWN_SCARF_NOTHING,
                WorldConfig.INS_SCARF_NOTHING, "",
                R.drawable.item_nothing, 0,
                1, true, LAYOUT_ID_ITEM_MULTI));

        // The scarfs group becomes the third entry, which completes the three DragoItemCloth
        // groups.
        groups.add(group);

        // Seasons
        group = new ItemGroup(activity, mem, activity.getString(R.string.group_seasons), msg);

        // Both season items are DragoItemSingle objects with LAYOUT_ID_ITEM_SINGLE, and both pass
        // 0 and true.
        group.addItem(new DragoItemSingle(
                WorldConfig.OWN_SEASON_SUMMER,
                WorldConfig.INS_SEASON_SUMMER,
                activity.getString(R.string.item_summer),
                R.drawable.icon_summer, 0,
                1, true, LAYOUT_ID_ITEM_SINGLE));
        group.addItem(new DragoItemSingle(
                WorldConfig.OWN_SEASON_WINTER,
                WorldConfig.INS_SEASON_WINTER,
                activity.getString(R.string.item_winter),
                R.drawable.icon_winter, 0,
                1, true, LAYOUT_ID_ITEM_SINGLE));

        // The seasons group becomes the fourth entry.
        groups.add(group);

        // Trees
        group = new ItemGroup(activity, mem, activity.getString(R.string.group_trees), msg);

        // Trees 1-3
        group.addItem(new DragoItemSingle(
                WorldConfig.OWN_TREE_SUMMER,
                WorldConfig.INS_TREE_SUMMER,
                activity.getString(R.string.item_summer_tree),
                R.drawable.icon_tree_summer, 0,
                1, true, LAYOUT_ID_ITEM_SINGLE));
        group.addItem(new DragoItemSingle(
                WorldConfig.OWN_TREE_WINTER,
                WorldConfig.INS_TREE_WINTER,
                activity.getString(R.string.item_winter_tree),
                R.drawable.icon_tree_winter, 0,
                1, true, LAYOUT_ID_ITEM_SINGLE));
        // The Christmas tree is the only tree with a nonzero int (1000), and it passes false,
        // while the summer and winter trees pass 0 and true.
        group.addItem(new DragoItemSingle(
                WorldConfig.OWN_TREE_XMASS,
                WorldConfig.INS_TREE_XMASS,
                activity.getString(R.string.item_christmas_tree),
                R.drawable.icon_tree_xmas, 1000,
                1, false, LAYOUT_ID_ITEM_SINGLE));

        // The trees group becomes the fifth entry.
        groups.add(group);

        // Skalki
        group = new ItemGroup(activity, mem, activity.getString(R.string.group_rocks), msg);

        // Rocks 1-3
        group.addItem(new DragoItemMulti(WorldConfig.OWN_ROCK_HUGE,
                WorldConfig.INS_ROCK_HUGE, activity.getString(R.string.item_rock_huge),
                R.drawable.icon_rock_huge, 0,
                1, true, LAYOUT_ID_ITEM_MULTI));
        // All three rocks are DragoItemMulti objects that pass 0 and true, and they use
        // LAYOUT_ID_ITEM_MULTI like the wearables.
        group.addItem(new DragoItemMulti(WorldConfig.OWN_ROCK_MEDIUM,
                WorldConfig.INS_ROCK_MEDIUM,
                activity.getString(R.string.item_rock_medium),
                R.drawable.icon_rock_medium, 0,
                1, true, LAYOUT_ID_ITEM_MULTI));
        group.addItem(new DragoItemMulti(WorldConfig.OWN_ROCK_SMALL,
                WorldConfig.INS_ROCK_SMALL, activity.getString(R.string.item_rock_small),
                R.drawable.icon_rock_small, 0,
                1, true, LAYOUT_ID_ITEM_MULTI));

        // The rocks group becomes the sixth entry.
        groups.add(group);

        // Halloween
        group = new ItemGroup(activity, mem, activity.getString(R.string.group_halloween), msg);

        // The candles, pumpkins and tombstones each pass 500, and the ghost passes 1000; all four
        // pass false.
        group.addItem(new DragoItemMulti(WorldConfig.OWN_HALLOWEEN_CANDLES,
                WorldConfig.INS_HALLOWEEN_CANDLES,
                activity.getString(R.string.item_candles), R.drawable.icon_candles,
                500, 1,
                false, LAYOUT_ID_ITEM_MULTI));
        group.addItem(new DragoItemMulti(WorldConfig.OWN_HALLOWEEN_PUMPKINS,
                WorldConfig.INS_HALLOWEEN_PUMPKINS,
                activity.getString(R.string.item_pumpkins), R.drawable.icon_pumpkins,
                500, 1,
                false, LAYOUT_ID_ITEM_MULTI));
        group.addItem(new DragoItemMulti(WorldConfig.OWN_HALLOWEEN_TOMBSTONES,
                WorldConfig.INS_HALLOWEEN_TOMBSTONES,
                activity.getString(R.string.item_tombstones),
                R.drawable.icon_tombstones, 500, 1,
                false, LAYOUT_ID_ITEM_MULTI));
        group.addItem(new DragoItemMulti(WorldConfig.OWN_HALLOWEEN_GHOST,
                WorldConfig.INS_HALLOWEEN_GHOST,
                activity.getString(R.string.item_ghost), R.drawable.icon_ghost,
                1000, 1,
                false, LAYOUT_ID_ITEM_MULTI));

        // The Halloween group becomes the seventh entry.
        groups.add(group);

        // Ozdoby
        group = new ItemGroup(activity, mem, activity.getString(R.string.group_decorations), msg);

        // Every decoration is a DragoItemMulti with a nonzero int and false, with values from 1000
        // to 1500.
        group.addItem(new DragoItemMulti(WorldConfig.OWN_DECOR_SNOWMAN,
                WorldConfig.INS_DECOR_SNOWMAN,
                activity.getString(R.string.item_snowman), R.drawable.icon_snowman,
                1000, 1, false, LAYOUT_ID_ITEM_MULTI));
        // The treasure box and the well use the drawables skarb and studnia, whose names do not
        // repeat the key words. Their link to the keys rests only on this argument list.
        group.addItem(new DragoItemMulti(WorldConfig.OWN_DECOR_TREASUREBOX,
                WorldConfig.INS_DECOR_TREASUREBOX,
                activity.getString(R.string.item_treasure),
                R.drawable.skarb, 1500, 1,
                false, LAYOUT_ID_ITEM_MULTI));
        group.addItem(new DragoItemMulti(WorldConfig.OWN_DECOR_WELL,
                WorldConfig.INS_DECOR_WELL,
                activity.getString(R.string.item_well), R.drawable.studnia,
                1500, 1, false, LAYOUT_ID_ITEM_MULTI));

        // The decorations group is appended last. After this the list holds eight groups, at
        // indices 0 (hats) through 7 (decorations).
        groups.add(group);
    }

}
