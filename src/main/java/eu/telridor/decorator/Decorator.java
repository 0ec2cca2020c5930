/*
 * Builds a shop screen from DecoratorData: each item group becomes an inflated row with a name and
 * a ViewFlipper holding one ItemView per item, paged by left and right arrow regions. Construction
 * inflates everything once; update() then refreshes every created ItemView against the store that
 * matches its kind (skill, repeatable or plain), using the trainer's current level. Subclasses
 * supply the row layout, the view ids and click feedback, and ItemViews call back into
 * validatePrice and buy, which delegate to the Wallet.
 */
package eu.telridor.decorator;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ViewFlipper;

import eu.telridor.decorator.exceptions.ItemException;
import eu.telridor.decorator.exceptions.LayoutException;
import eu.telridor.decorator.items.Item;
import eu.telridor.decorator.items.ItemGroup;
import eu.telridor.decorator.items.ItemRepeatable;
import eu.telridor.decorator.items.ItemSkill;
import eu.telridor.decorator.items.ItemView;
import eu.telridor.trainer.Trainer;
import eu.telridor.wallet.Currency;
import eu.telridor.wallet.Wallet;

import java.util.ArrayList;

public abstract class Decorator {

    private static final String TAG = "Decorator";
    private final Activity activity;
    private final MessagesProvider messages;
    private final int layoutId;
    private final int resIdArrowLeft;
    private final int resIdArrowRight;
    private final int resIdBuyButtonIcon;
    private DecoratorData data;
    private DecoratorMem memory;
    private ItemShop shopMem;
    private SkillShop skillShop;
    private Wallet wallet;
    private Trainer trainer;
    /**
     * Every ItemView created across all groups, in creation order; update() walks this list.
     */
    private ArrayList<ItemView> itemsView;

    /**
     * Looks up the container by layoutId in the activity, so the activity's content view must
     * already be set; shopMem and skillShop stay null with this constructor.
     */
    public Decorator(Activity activity, DecoratorData data, DecoratorMem memory, Wallet wallet,
            Trainer trainer, int layoutId, int resIdArrowLeft, int resIdArrowRight,
            int resIdBuyButtonIcon, MessagesProvider messages) {
        this.activity = activity;
        this.data = data;
        this.memory = memory;
        this.layoutId = layoutId;
        this.resIdArrowLeft = resIdArrowLeft;
        this.resIdArrowRight = resIdArrowRight;
        this.resIdBuyButtonIcon = resIdBuyButtonIcon;
        this.wallet = wallet;
        this.trainer = trainer;
        this.messages = messages;
        itemsView = new ArrayList<>();
        LayoutInflater inflanter = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        initView(inflanter);
    }

    /**
     * Same as the first constructor but keeps an ItemShop for repeatable items; skillShop stays
     * null.
     */
    public Decorator(Activity activity, DecoratorData data, DecoratorMem memory, ItemShop shopMem,
            Wallet wallet, Trainer trainer, int layoutId, int resIdArrowLeft, int resIdArrowRight,
            int resIdBuyButtonIcon, MessagesProvider messages) {
        this.activity = activity;
        this.data = data;
        this.memory = memory;
        this.shopMem = shopMem;
        this.layoutId = layoutId;
        this.resIdArrowLeft = resIdArrowLeft;
        this.resIdArrowRight = resIdArrowRight;
        this.resIdBuyButtonIcon = resIdBuyButtonIcon;
        this.wallet = wallet;
        this.trainer = trainer;
        this.messages = messages;
        itemsView = new ArrayList<>();
        LayoutInflater inflanter = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        initView(inflanter);
    }

    /**
     * Full set of stores, still resolving the container by layoutId in the activity.
     */
    public Decorator(Activity activity, DecoratorData data, DecoratorMem memory, ItemShop shopMem,
            SkillShop skillShop, Wallet wallet, Trainer trainer, int layoutId, int resIdArrowLeft,
            int resIdArrowRight, int resIdBuyButtonIcon, MessagesProvider messages) {
        this.activity = activity;
        this.data = data;
        this.memory = memory;
        this.shopMem = shopMem;
        this.skillShop = skillShop;
        this.layoutId = layoutId;
        this.resIdArrowLeft = resIdArrowLeft;
        this.resIdArrowRight = resIdArrowRight;
        this.resIdBuyButtonIcon = resIdBuyButtonIcon;
        this.wallet = wallet;
        this.trainer = trainer;
        this.messages = messages;
        itemsView = new ArrayList<>();
        LayoutInflater inflanter = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        initView(inflanter);
    }

    /**
     * Takes the container directly instead of finding it by id, and unlike the other constructors
     * catches exceptions thrown while building groups.
     */
    public Decorator(Activity activity, ViewGroup decoratorLayout, DecoratorData data,
                     DecoratorMem memory, ItemShop shopMem, SkillShop skillShop,
                     Wallet wallet, Trainer trainer, int layoutId, int resIdArrowLeft,
                     int resIdArrowRight, int resIdBuyButtonIcon, MessagesProvider messages) {
        this.activity = activity;
        this.data = data;
        this.memory = memory;
        this.shopMem = shopMem;
        this.skillShop = skillShop;
        this.layoutId = layoutId;
        this.resIdArrowLeft = resIdArrowLeft;
        this.resIdArrowRight = resIdArrowRight;
        this.resIdBuyButtonIcon = resIdBuyButtonIcon;
        this.wallet = wallet;
        this.trainer = trainer;
        this.messages = messages;
        itemsView = new ArrayList<>();
        LayoutInflater inflanter = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        initView(inflanter, decoratorLayout);
    }

    /**
     * Picks the store by the item's runtime type: ItemSkill is tested first, then ItemRepeatable,
     * and anything else uses the selection memory. Each item is caught separately, so one failing
     * view does not stop the rest from refreshing.
     */
    public void update() {
        for (ItemView itemView : itemsView) {
            try {
                Item item = itemView.getItem();
                if (item instanceof ItemSkill) {
                    itemView.updateSkillsLayout(activity, this, skillShop, trainer.getLevel());
                } else if (item instanceof ItemRepeatable) {
                    itemView.updateLayout(activity, this, shopMem, trainer.getLevel());
                } else {
                    itemView.updateLayout(activity, this, memory, trainer.getLevel());
                }
            } catch (ItemException e) {
                e.printStackTrace();
            } catch (LayoutException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * A missing container only logs an error, leaving itemsView empty so update() does nothing.
     */
    private void initView(LayoutInflater inflanter) {
        ViewGroup decoratorLayout = (ViewGroup) activity.findViewById(layoutId);
        if (decoratorLayout == null) {
            Log.e(TAG, "decorator layout is null");
        } else {
            ArrayList<ItemGroup> groups = data.getGroups();
            createGroups(inflanter, decoratorLayout, groups);
        }
    }

    private void initView(LayoutInflater inflanter, ViewGroup decoratorLayout) {
        if (decoratorLayout == null) {
            Log.e(TAG, "decorator layout is null");
        } else {
            try {
                ArrayList<ItemGroup> groups = data.getGroups();
                createGroups(inflanter, decoratorLayout, groups);
            } catch (Exception exc) {
                exc.printStackTrace();
            }
        }
    }

    /**
     * Clearing the container first means building into a reused layout replaces old rows instead
     * of appending to them.
     */
    private void createGroups(LayoutInflater inflater, ViewGroup layout, ArrayList<ItemGroup> groups) {
        try {
            layout.removeAllViews();
        } catch(Exception exc) {
            exc.printStackTrace();
        }
        for (ItemGroup group : groups) {
            ArrayList<Item> items = group.getItems();
            // The abstract id getters are first reached here while the superclass constructor
            // runs, before any subclass field initializers, so they must return constants rather
            // than read subclass fields. The row is inflated without a parent and then appended,
            // giving one row per group in data order.
            ViewGroup groupLayout = (ViewGroup) inflater.inflate(getRowLayoutResourceId(), null);
            layout.addView(groupLayout);
            TextView groupName = (TextView) groupLayout.findViewById(getRowNameTextViewId());
            groupName.setText(group.getName());
            createGroupItems(inflater, groupLayout, group, items);
        }
    }

    private void createGroupItems(final LayoutInflater inflater, final ViewGroup groupLayout,
            final ItemGroup group, ArrayList<Item> items) {
        // Without a flipper in the row the group gets no item views and no arrow listeners, only a
        // logged error.
        final ViewFlipper flipper = (ViewFlipper) groupLayout.findViewById(getItemsViewFlipperId());
        if (flipper != null) {
            flipper.removeAllViews();
            for (Item item : items) {
                ItemView itemView = createItemView(inflater, item);
                // Creation errors are printed and the loop goes on; the item's layout is still
                // added to the flipper and registered for updates.
                try {
                    itemView.createItem(activity, inflater, resIdBuyButtonIcon);
                } catch (ItemException e) {
                    e.printStackTrace();
                } catch (LayoutException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                flipper.addView(itemView.getLayout());
                // The view is registered both here, for update(), and on its group.
                itemsView.add(itemView);
                group.addView(itemView);
            }

            addRowListeners(groupLayout, flipper);
        } else {
            Log.e(TAG, "flipper is null");
        }
    }

    /**
     * Click handlers go on the surrounding left and right regions while the arrow drawables go on
     * the inner button views, so the whole region is tappable.
     */
    private void addRowListeners(final ViewGroup groupLayout, final ViewFlipper flipper) {
        final View layoutLeft = groupLayout.findViewById(getRowLeftButtonViewId());
        final View layoutRight = groupLayout.findViewById(getRowRightButtonViewId());
        final View buttonLeft = groupLayout.findViewById(getRowLeftButtonId());
        final View buttonRight = groupLayout.findViewById(getRowRightButtonId());

        buttonLeft.setBackgroundResource(resIdArrowLeft);
        layoutLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Feedback runs before the page change; ViewFlipper wraps around, so tapping left
                // on the first item shows the last.
                changeItemFeedback();
                flipper.showPrevious();
            }
        });

        buttonRight.setBackgroundResource(resIdArrowRight);
        layoutRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                changeItemFeedback();
                flipper.showNext();
            }
        });
    }

    /**
     * Inflated once per group; it must contain the name TextView and, if it has the flipper, all
     * four arrow views named by the getters below.
     */
    public abstract int getRowLayoutResourceId();

    public abstract int getRowNameTextViewId();

    public abstract int getItemsViewFlipperId();

    public abstract int getRowLeftButtonViewId();

    public abstract int getRowRightButtonViewId();

    public abstract int getRowLeftButtonId();

    public abstract int getRowRightButtonId();

    /**
     * Overridable factory that every item in every group passes through, so subclasses can return
     * a specialised ItemView.
     */
    public ItemView createItemView(LayoutInflater inflater, Item item) {
        return new ItemView(item, inflater, messages);
    }
    
    /**
     * Both delegate to the Wallet passed at construction, giving ItemViews access to it only
     * through these two calls.
     */
    public boolean validatePrice(Currency payment, int price) {
        return wallet.validatePrice(payment, price);
    }

    public boolean buy(Currency payment, int price) {
        return wallet.buy(payment, price);
    }

    /**
     * Called on every arrow tap, before the flipper changes page.
     */
    public abstract void changeItemFeedback();
}
