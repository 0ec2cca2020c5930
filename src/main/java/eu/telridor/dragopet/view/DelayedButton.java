package eu.telridor.dragopet.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

import eu.telridor.dragopet.memory.DPSettDragon;

/** Klasa przycisku z opcja opoznienia w aktywacji. */
public class DelayedButton extends Button
{
    /**
     * Backgrounds applied by enable() and disable(). Set them through setResources() before either
     * is called; until then both ids are 0.
     */
    private int resIdEnabledState;
    private int resIdDisabledState;
    private boolean isSyringe = false;
    
    public DelayedButton(Context context)
    {
        super(context);
    }

    public DelayedButton(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }

    public DelayedButton(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }
    
    /** Ustawia zasoby do wylaczenia i wlaczenia przycisku.
        @param resIdEnabledState    id zasobu wlaczenia przycisku
        @param resIdDisabledState   id zasobu wylaczenia przycisku */
    public void setResources(int resIdEnabledState, int resIdDisabledState)
    {
        this.resIdEnabledState = resIdEnabledState;
        this.resIdDisabledState = resIdDisabledState;
    }
    
    /** Ustawia specjalny tryb - aktywny dla zastrzyku. */
    public void setSyringeMode()
    {
        isSyringe = true;
    }
    
    /** Wlacza przycisk.
        W trybie zastrzyku przycisk wlacza sie tylko, gdy smok jest chory
        i od ostatniego zastrzyku minela co najmniej godzina. */
    public void enable()
    {
        // Posted to the view's queue, so the state change runs on the UI thread and
        // enable()/disable() may be called from any thread. Posted changes apply in call order.
        post(new Runnable()
        {
            @Override
            public void run()
            {
                if (isSyringe)
                {
                    // In syringe mode, a dragon that is not sick leaves the button in whatever
                    // state it already had.
                    boolean isSick = DPSettDragon.isDragonSick(getContext());
                    if (isSick)
                    {
                        /* chory, sprawdz czas od ostatniego zastrzyku */
                        long timeLastInjection = DPSettDragon.getDragonInjectionTime(getContext());
                        long now = System.currentTimeMillis();
                        long diff = now - timeLastInjection;
                        // One hour is 3,600,000 ms. A last injection 59 minutes ago gives diff
                        // 3,540,000, so the button is left as it was.
                        long hour = 60*60*1000;
                        if (diff >= hour)
                        {
                            setEnabled(true);
                            setBackgroundResource(resIdEnabledState);
                        }
                    }
                }
                else
                {
                    setEnabled(true);
                    setBackgroundResource(resIdEnabledState);
                }
            }
        });
    }
    
    /** Wylacza przycisk. */
    public void disable()
    {
        post(new Runnable()
        {
            @Override
            public void run()
            {
                setEnabled(false);
                setBackgroundResource(resIdDisabledState);
            }
        });
    }
}
